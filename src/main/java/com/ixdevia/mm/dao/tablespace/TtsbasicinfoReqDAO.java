package com.ixdevia.mm.dao.tablespace;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Request-side DAO for tablespace basic info. It mirrors TtsbasicinfoDAO, plus moves by element
 * info id.
 */
public class TtsbasicinfoReqDAO extends CommonDAO {

	public TtsbasicinfoReqDAO() throws Exception {
        super();
    }

    public TtsbasicinfoReqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
	
	/**
	 * <pre>
	 * 테이블스페이스 기본 정보 요청 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public Map findAllTablespaceBasicInfoReq(HashMap param) throws Exception {
        // Returns the first matching row as a map, or null if there is none. Any further rows are
        // dropped.
        CacheResultSet rs = executeQuery("mm.TtsbasicinfoReqDAO.findAllTablespaceBasicInfoReq", param);
        
        if(rs.next()) {
        	Map result = rs.getMap();
        	return result;
        }
        else {
        	return null;
        }
    }

	/**
	 * <pre>
	 * 테이블스페이스 기본 정보 요청 Insert
	 * </pre>
	 * @param param
	 * @throws Exception
	 */
    public void insertTablespaceBasicInfoReq(HashMap param) throws Exception {
        executeUpdate("mm.TtsbasicinfoReqDAO.insertTablespaceBasicInfoReq", param);
    }

    /**
     * Separate named query from insertTablespaceBasicInfoReq. The affected row count is discarded.
     */
    public void insertTablespaceBasicInfoToReq(HashMap param) throws Exception {
        executeUpdate("mm.TtsbasicinfoReqDAO.insertTablespaceBasicInfoToReq", param);
    }

    public boolean existTablespaceReq(HashMap param) throws Exception {
        // Returns false on an empty result and true as soon as one row exists.
        CacheResultSet rs = executeQuery("mm.TtsbasicinfoReqDAO.existTablespaceReq", param);
        
        if(rs.next()) {
        	return true;
        }
        else {
        	return false;
        }
    }

	/**
	 * <pre>
	 * 테이블스페이스 기본 정보 요청 삭제
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int deleteTablespaceBasicInfoReq(HashMap param) throws Exception {
        return executeUpdate("mm.TtsbasicinfoReqDAO.deleteTablespaceBasicInfoReq" , param);
    }
    
	/**
	 * <pre>
	 * 테이블스페이스 기본 정보 요청 삭제
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteTablespaceBasicInfoFromReqByElemInfoId(HashMap param) throws Exception {
	    // The returned count is zero when no request row has the given element info id.
	    return executeUpdate("mm.TtsbasicinfoReqDAO.deleteTablespaceBasicInfoFromReqByElemInfoId", param);
	}

	/**
	 * <pre>
	 * 테이블스페이스 기본 정보 요청 삽입
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int insertTablespaceBasicInfoFromReqByElemInfoId(HashMap param) throws Exception {
        // Returns the number of rows inserted for the element info id. Zero means the source query
        // found nothing.
        return executeUpdate("mm.TtsbasicinfoReqDAO.insertTablespaceBasicInfoFromReqByElemInfoId", param);
    }

    public void insert(HashMap param) throws Exception {
    	executeUpdate("mm.TtsbasicinfoReqDAO.insert", param);
    }
}
