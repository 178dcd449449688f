/*
 * Data access for the column-domain table. Each method passes a HashMap to a statement named
 * mm.TcoldomDAO.<method> through CommonDAO and returns either a CacheResultSet or the update
 * count. The two cache-list lookups first build SQL text through QueryService from a second map.
 * The three validation lookups return rows for the caller to check for insert, update or delete.
 * findTotCntByUfwDicIdAndColDomNm is the only method that reads its own result, turning the first
 * row's TOT_CNT column into an int, or -1 when there is no row.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TcoldomDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TcoldomDAO() throws Exception {
	super();
    }
    public TcoldomDAO (DBAssistant _dba)	throws Exception {
	// The DBAssistant is handed to CommonDAO unchanged and is used for every statement this
	// instance runs.
	super(_dba);
    }
    
    //-----------------------------------------------------
    // COLDOM Cache list
    //-----------------------------------------------------
    public CacheResultSet findByUfwdicid(HashMap param, HashMap p) throws Exception {
    	// p is used only to get the SQL text, and param only when it runs; findByColdomnm below
    	// splits its two maps the same way.
    	String query = QueryService.getInstance().getSQL("mm.TcoldomDAO.findByUfwdicid", p);
    	CacheResultSet crs = this.executeQuery("mm.TcoldomDAO.findByUfwdicid", query, param);
    	return crs;
    }
    
    //-----------------------------------------------------
    // COLDOM Cache list
    //-----------------------------------------------------
    public CacheResultSet findByColdomnm(HashMap param, HashMap p) throws Exception {
    	String query = QueryService.getInstance().getSQL("mm.TcoldomDAO.findByColdomnm", p);
    	CacheResultSet crs = this.executeQuery("mm.TcoldomDAO.findByColdomnm", query, param);
    	return crs;
    }

    //-----------------------------------------------------
    // COLDOM table의 Insert시 Valid check 검색
    //-----------------------------------------------------
    public CacheResultSet findByInsertValidCheck(HashMap param) throws Exception {
	// Both an empty and a non-empty result are returned as they are; this method makes no decision
	// about the insert.
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findByInsertValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOM table의 Update시 Valid check 검색
    //-----------------------------------------------------
    public CacheResultSet findByUpdateValidCheck(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findByUpdateValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOM table의 Delete시 Valid check 검색
    //-----------------------------------------------------
    public CacheResultSet findByDeleteValidCheck(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findByDeleteValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcoldomDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 변경
    //-----------------------------------------------------
    public int update(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcoldomDAO.update", param);
	return count;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcoldomDAO.delete", param);
	return count;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 조회
    //-----------------------------------------------------
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
	// The map is named pk, but it is passed exactly like the other parameter maps.
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findByPrimaryKey", pk);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 전체 조회
    //-----------------------------------------------------
    public CacheResultSet findAll() throws Exception {
	// The statement runs without any parameters, so the result holds whatever that statement
	// selects, with no filter added here.
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findAll");
	return crset;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 삭제
    //-----------------------------------------------------
    public int deleteByUfwDicId(HashMap param) throws Exception {
	// Uses its own deleteByUfwDicId key instead of delete, so param must carry what that statement
	// expects.
	int count = this.executeUpdate("mm.TcoldomDAO.deleteByUfwDicId", param);
	return count;
    }

    //-----------------------------------------------------
    // key별 COLDOM List 조회
    //-----------------------------------------------------
    public CacheResultSet findAllByColDomNm(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findAllByColDomNm", param);
	return crset;
    }

    //-----------------------------------------------------
    // key별 COLDOM List 조회
    //-----------------------------------------------------
    public CacheResultSet findAllByUfwDicId(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findAllByUfwDicId", param);
	return crset;
    }
    
    //-----------------------------------------------------
    // key별 COLDOM List 조회
    //-----------------------------------------------------
    public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findConvertibleByPrimaryKey", param);
	return crset;
    }

    //-----------------------------------------------------
    // key별 COLDOM 건수 조회 (없으면 -1)
    //-----------------------------------------------------
    public int findTotCntByUfwDicIdAndColDomNm(HashMap param) throws Exception {
	// Runs the count statement and looks only at its first row.
	CacheResultSet crset = this.executeQuery("mm.TcoldomDAO.findTotCntByUfwDicIdAndColDomNm", param);
	// With no row the method returns -1 instead of 0, so callers can tell "nothing returned" from
	// a real count. A row with TOT_CNT 0 yields 0, a row with TOT_CNT 3 yields 3, and no row
	// yields -1.
	if(crset.next()) {
	    // The value is read by the column name TOT_CNT, so the statement must return a column
	    // under exactly that name.
	    return crset.getInt("TOT_CNT");
	}
	return -1;
    }

    //-----------------------------------------------------
    // COLDOM table에 대한 변경
    //-----------------------------------------------------
    public int setDelYn(HashMap param) throws Exception {
	// Runs the setDelYn statement, which is separate from update and delete, and returns its count
	// unchanged.
	int count = this.executeUpdate("mm.TcoldomDAO.setDelYn", param);
	return count;
    }

    //-----------------------------------------------------
    // TCOLDOM table에 대한 입력
    //-----------------------------------------------------
    public int insertFromReq(HashMap param) throws Exception {
    	// insertFromReq and deleteFromReq are separate keys from insert and delete, so they can
    	// take different entries in param.
    	int count = this.executeUpdate("mm.TcoldomDAO.insertFromReq", param);
    	return count;
    }
    
    //-----------------------------------------------------
    // TCOLDOM table에 대한 Delete
    //-----------------------------------------------------
    public int deleteFromReq(HashMap param) throws Exception {
    	int count = this.executeUpdate("mm.TcoldomDAO.deleteFromReq", param);
    	return count;
    }
}
