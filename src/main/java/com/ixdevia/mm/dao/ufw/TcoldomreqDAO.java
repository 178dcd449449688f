/*
 * Manages the column-domain request table through CommonDAO. It has insert, update and delete
 * statements, four validation lookups that return a CacheResultSet for the caller to judge, a
 * request list and an approval-state update. All statement keys follow mm.TcoldomreqDAO.<method>.
 * Only findAllByReqList builds its SQL text first, through QueryService from a separate map.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TcoldomreqDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TcoldomreqDAO() throws Exception {
	super();
    }
    public TcoldomreqDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }

    //-----------------------------------------------------
    // COLDOMREQ table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	// The count from executeUpdate is returned unchecked, and the same is true of update and
	// delete.
	int count = this.executeUpdate("mm.TcoldomreqDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // COLDOMREQ table에 대한 수정
    //-----------------------------------------------------
    public int update(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcoldomreqDAO.update", param);
	return count;
    }

    //-----------------------------------------------------
    // COLDOMREQ table에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcoldomreqDAO.delete", param);
	return count;
    }

    //-----------------------------------------------------
    // COLDOMREQ table의 Insert시 Validation Check 검색
    //-----------------------------------------------------
    public CacheResultSet findByInsertValidCheck(HashMap param) throws Exception {
	// Returns rows without deciding anything; whether they block the insert is the caller's
	// decision.
	CacheResultSet crset = this.executeQuery("mm.TcoldomreqDAO.findByInsertValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOMREQ table의 Update시 Validation Check 검색
    //-----------------------------------------------------
    public CacheResultSet findByUpdateValidCheck(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomreqDAO.findByUpdateValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOMREQ table의 Update시 Validation Check 검색
    //-----------------------------------------------------
    public CacheResultSet findByReqUpdateValidCheck(HashMap param) throws Exception {
	// Runs a different statement from findByUpdateValidCheck even though both concern updates, so
	// callers pick by which check's statement they need.
	CacheResultSet crset = this.executeQuery("mm.TcoldomreqDAO.findByReqUpdateValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOMREQ table의 Delete시 Validation Check 검색
    //-----------------------------------------------------
    public CacheResultSet findByDeleteValidCheck(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TcoldomreqDAO.findByDeleteValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // COLDOMREQ Table Request list 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByReqList(HashMap param,HashMap p) throws Exception {
	// p only shapes the SQL text from QueryService; param supplies the values when that text is
	// run.
	String query = QueryService.getInstance().getSQL("mm.TcoldomreqDAO.findAllByReqList", p);
	CacheResultSet crs = this.executeQuery("mm.TcoldomreqDAO.findAllByReqList", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // TCOLDOMREQ table의 승인상태를 update
    //-----------------------------------------------------
    public int updateApprstattpcd(HashMap param) throws Exception {
	// Changes the approval state through its own statement; param must hold what that statement
	// expects.
	int count = this.executeUpdate("mm.TcoldomreqDAO.updateApprstattpcd", param);
	return count;
    }

}
