/*
 * Runs named SQL statements against a mapping between data structures and their elements, covering
 * lookups, inserts, batch inserts, updates and deletes. Each method passes a query key plus either
 * a HashMap or a positional String array to the executeQuery, executeUpdate, executeRepeatQuery or
 * addBatch methods inherited from CommonDAO. Most methods return the CacheResultSet as is, while a
 * few read only the first row and return one column, null, or a count. The class keeps no state of
 * its own, so everything depends on the DBAssistant held by the parent.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TdatstrcelemmapDAO extends CommonDAO {

	public TdatstrcelemmapDAO() throws Exception {
	}

	/**
	 * Passes the caller's DBAssistant up to CommonDAO, so this DAO's statements run through it.
	 */
	public TdatstrcelemmapDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}

    public String getDatStrcPathByEntityId(String p_PrtClassTp) throws Exception {
    	ResultSet rs = null;
     	try {
    	    // The one argument is bound by position. Only the first row's first column is read,
    	    // and further rows are ignored.
    	    rs = executeRepeatQuery("mm.TdatstrcelemmapDAO.getDatStrcPathByEntityId", new String[]{p_PrtClassTp});
    	    if(rs.next()){
    	    	return rs.getString(1);
    	    }
    	    return null;
    	} finally {
    	    // This is the only method here that closes its result, because executeRepeatQuery
    	    // returns a plain ResultSet. The CacheResultSet results in the other methods are not
    	    // closed.
    	    if (rs != null) rs.close();
    	}
    }
    
    /**
     * Primary Key 조회
     */
    public CacheResultSet findByPrimaryKey(java.util.HashMap pk) throws Exception {
        return executeQuery("mm.TdatstrcelemmapDAO.findByPrimaryKey", pk);
    }
    
    /**
     * 데이터스트럭쳐 ID로 조회
     */
    public String getLnkInfoByDatStrcId(HashMap param) throws Exception {
        // The key is findElemInfoByDatStrcId, not a name matching this method. Only LNK_INFO_ID of
        // the first row is returned, and null comes back when no row matches.
        CacheResultSet rs = executeQuery("mm.TdatstrcelemmapDAO.findElemInfoByDatStrcId", param);
        if(rs.next()) return rs.getString("LNK_INFO_ID");
    	return null;
    }
    
    /**
     * 전체 목록을 조회
     */
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TdatstrcelemmapDAO.findAll");
    }
    
    /**
     * 데이터 입력
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TdatstrcelemmapDAO.insert", param);
    }

    /**
     * 데이터 입력
     */
    public void addBatch(ArrayList param, int cnt) throws Exception {
        // Queues every map under the same insert statement with the same cnt. An empty list queues
        // nothing, and an element that is not a HashMap throws ClassCastException.
        for (int i=0; i<param.size(); i++) {
        	addBatch("mm.TdatstrcelemmapDAO.insert", (HashMap)param.get(i), cnt);
        }
    }

   public void insertSubElement(HashMap param) throws Exception
   {
		   
	}
   
    /**
     * 데이터 수정
     */
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TdatstrcelemmapDAO.update", param);
    }
    
    /**
     * 데이터 삭제
     */
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TdatstrcelemmapDAO.delete", param);
    }
    
    /**
     * 엘리먼트 정보로 데이터스트럭쳐 정보 조회
     */
    public CacheResultSet findElemListByDatStrcIdAndElemTpId(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcelemmapDAO.findElemListByDatStrcIdAndElemTpId", param);
    }
    
    /**
     * 엘리먼트 전체 정보 조회
     */
    public CacheResultSet findAllElemList() throws Exception {
    	HashMap param = new HashMap();
    	// No caller map is taken, so the language bind comes from default.LangType in
    	// jspeed.properties. If that property is absent, its lookup decides what is bound.
    	param.put("SESS_LANG_TYPE", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"));
        return executeQuery("mm.TdatstrcelemmapDAO.findAllElemList", param);
    }
    
    /**
     * 모든 데이터스트럭쳐와 엘리먼트 정보 조회
     */
    public CacheResultSet findAllDatStrcElemInfo(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcelemmapDAO.findAllDatStrcElemInfo", param);
    }
        
    /**
     * 부모 엘리먼트와 결과셋 조회
     */
    public CacheResultSet findElemListByDatStrcIdAndElemTpIdAndParElemInfoId(HashMap param) throws Exception{
      	return executeQuery("mm.TdatstrcelemmapDAO.findElemListByDatStrcIdAndElemTpIdAndParElemInfoId", param);
    }

    /**
     * 부모 엘리먼트 유형과 결과셋 조회
     */
    public CacheResultSet findElemListByDatStrcIdAndElemTpIdAndParElemTpId(HashMap param) throws Exception{
      	return executeQuery("mm.TdatstrcelemmapDAO.findElemListByDatStrcIdAndElemTpIdAndParElemTpId", param);
    }

    /**
     * 부모 엘리먼트와 결과셋 조회
     */
    public CacheResultSet findElemSubListByParElemInfoId(HashMap param) throws Exception{
      	return executeQuery("mm.TdatstrcelemmapDAO.findElemSubListByParElemInfoId", param);
    }
    
    /**
     * 데이터스트럭쳐 전체 삭제
     */
    public int deleteByDatStrcId(HashMap param) throws Exception{
    	return executeUpdate("mm.TdatstrcelemmapDAO.deleteByDatStrcId", param);
    }
    
    /**
     *  엘리먼트 부자간 관계 카운트
     */
    public int findByPaentAndChild(HashMap param) throws Exception{
      	// Returns CNT from the first row.
      	CacheResultSet rs = executeQuery("mm.TdatstrcelemmapDAO.findByPaentAndChild", param);
    	if (rs.next()) return rs.getInt("CNT");
      	// An empty result raises a bare Exception with no message instead of returning zero, so
      	// callers cannot tell this case apart by text.
      	throw new Exception();
    }
    
    /**
     *  비자동수집모델 전체 조회
     *  @param STRC_TP_CD N 비자동수집모델 Y 자동수집모델
     */
    public CacheResultSet findModelElemInfoDetailByDatStrcId(HashMap param) throws Exception{
      	// Shares its query key with findCollectModelElemInfoDetailByDatStrcId below and differs
      	// only in the first bind value. For DAT_STRC_ID "D1" the binds are {"N","D1"}. A missing
      	// DAT_STRC_ID binds null, and a non-String value throws ClassCastException.
      	return executeQuery("mm.TdatstrcelemmapDAO.findModelElemInfoDetailByDatStrcId", 
                new String[]{"N", (String)param.get("DAT_STRC_ID")});
    }
    
    /**
     *  자동수집모델 전체 조회
     *  @param STRC_TP_CD N 비자동수집모델 Y 자동수집모델
     */
    public CacheResultSet findCollectModelElemInfoDetailByDatStrcId(HashMap param) throws Exception{
      	// Same statement as above, but the binds become {"Y","D1"} for DAT_STRC_ID "D1".
      	return executeQuery("mm.TdatstrcelemmapDAO.findModelElemInfoDetailByDatStrcId", 
                new String[]{"Y", (String)param.get("DAT_STRC_ID")});
    }
    
    /**
     *  자동수집모델 하나만 조회
     */
    public CacheResultSet findModelElemInfoDetailCollectByDatStrcId(HashMap param) throws Exception{
      	// This uses a different key, findCollectModelElemInfoDetailByDatStrcId, and passes the
      	// caller's map unchanged.
      	return executeQuery("mm.TdatstrcelemmapDAO.findCollectModelElemInfoDetailByDatStrcId", param);
    }

    /**
     *  모델이 참조하는 스키마스트럭쳐 정보와 사용자별 엘리먼트정보 테이블 조회
     */
    public CacheResultSet findDatStrucInfoByModelElemInfoId(HashMap param) throws Exception{
      	return executeQuery("mm.TdatstrcelemmapDAO.findDatStrucInfoByModelElemInfoId", param);
    }
    
    /**
     * 모델 정보와 스키마스트럭쳐 정보 조회
     * */
    public CacheResultSet findModelInfoAndDatStrcByModelType(HashMap param) throws Exception{
 	   return executeQuery("mm.TdatstrcelemmapDAO.findModelInfoAndDatStrcByModelType", param);
 	}

    /**
     * 데이터스트럭쳐 정보 조회
     * */
    public CacheResultSet findSchemaInfoAndDatStrcByDatStrcId(HashMap param) throws Exception{
    	   return executeQuery("mm.TdatstrcelemmapDAO.findSchemaInfoAndDatStrcByDatStrcId", param);
    }
    
    /**
     * 데이터스트럭쳐 정보 조회
     * */
    public CacheResultSet findSchemaListAndDatStrc(HashMap param) throws Exception{
    	   return executeQuery("mm.TdatstrcelemmapDAO.findSchemaListAndDatStrc", param);
    }
    
    /**
     * 시스템매핑 시 매핑된 데이터스트럭쳐에 대한 모델정보 조회
     * */
    public CacheResultSet findModelInfoAndDatStrcByDatStrcId(HashMap param) throws Exception{
    	   return executeQuery("mm.TdatstrcelemmapDAO.findModelInfoAndDatStrcByDatStrcId", param);
    }
    
	/**
	 * 속성 ID로 엘리먼트 ID 검색
	 * 속성ID로 해당되는 엘리먼트ID 반환(메타매핑 시 조회)
	 * */
  public String findDatStrcIdByElemInfoId(String p_AttId)
  throws Exception {
    CacheResultSet rset = executeQuery(
      "mm.TdatstrcelemmapDAO.findDatStrcIdByElemInfoId",
      new String[]{p_AttId});
    // Returns the first column of the first row, or null when the element ID matches nothing.
    if (rset.next()) return rset.getString(1);
    return null;
  }
	/**
	 * 속성 ID, 요청일자로 엘리먼트 ID 검색
	 * 속성ID로 해당되는 엘리먼트ID 반환(메타매핑 시 조회)
	 * */
public String findDatStrcIdByElemInfoIdReqDt(String p_AttId, String p_req_dt)
throws Exception {
  CacheResultSet rset = executeQuery(
	"mm.TdatstrcelemmapDAO.findDatStrcIdByElemInfoIdReqDt",
	new String[]{p_AttId, p_req_dt});
  // Works like findDatStrcIdByElemInfoId but binds the request date as the second positional
  // value.
  if (rset.next()) return rset.getString(1);
  return null;
}
  
	public CacheResultSet checkValidation(HashMap param, HashMap sqlParam)
	throws Exception {
		// The two maps play different roles. sqlParam shapes the SQL text taken from QueryService,
		// and param then supplies the bind values when that text is executed under the same key.
		String query = QueryService.getInstance().getSQL(
			"mm.TdatstrcelemmapDAO.checkValidation",
			sqlParam);
		return executeQuery("mm.TdatstrcelemmapDAO.checkValidation",
			query, param);
	}
	
}
