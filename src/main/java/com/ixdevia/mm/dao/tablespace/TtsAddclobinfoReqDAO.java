package com.ixdevia.mm.dao.tablespace;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Request-side counterpart of TtsAddclobinfoDAO. Update methods return the executeUpdate row
 * count, except insert, which discards it.
 */
public class TtsAddclobinfoReqDAO extends CommonDAO {

	public TtsAddclobinfoReqDAO() throws Exception {
        super();
    }

    public TtsAddclobinfoReqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
	
	/**
	 * Returns the number of rows deleted. Zero means no request row matched the parameters.
	 */
	public int deleteTablespaceAddClobInfoReq(HashMap param) throws Exception {
	    return executeUpdate("mm.TtsAddclobinfoReqDAO.deleteTablespaceAddClobInfoReq", param);
	}
	
	public void insert(HashMap param) throws Exception {
	    executeUpdate("mm.TtsAddclobinfoReqDAO.insert", param);
	}
	
    /**
     * An empty result gives false, never null. Only the existence of a first row is checked.
     */
    public boolean existTablespaceReq(HashMap param) throws Exception {
        CacheResultSet rs = executeQuery("mm.TtsAddclobinfoReqDAO.existTablespaceReq", param);
        
        if(rs.next()) {
        	return true;
        }
        else {
        	return false;
        }
    }
    
	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보,LOB필드) 요청 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceAddClobInfoReq(HashMap param) throws Exception {
        return executeQuery("mm.TtsAddclobinfoReqDAO.findAllTablespaceAddClobInfoReq", param);
    }

	/**
	 * <pre>
	 * 신규 테이블스페이스 추가정보(부가정보,Lob필드) 요청 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceAddClobInitReq(HashMap param) throws Exception {
        return executeQuery("mm.TtsAddclobinfoReqDAO.findAllTablespaceAddClobInitReq", param);
    }

    /**
     * <pre>
     * 테이블스페이스 요청 삭제
     * </pre>
     * @param param
     * @return
     * @throws Exception
     */
	public int deleteTablespaceAddClobInfoFromReqByElemInfoId(HashMap param) throws Exception {
	    // Usually paired with insertTablespaceAddClobInfoFromReqByElemInfoId below. A zero return
	    // means nothing matched the given element info id.
	    return executeUpdate("mm.TtsAddclobinfoReqDAO.deleteTablespaceAddClobInfoFromReqByElemInfoId", param);
	}

	/**
	 * <pre>
	 * 테이블스페이스 요청 삽입
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int insertTablespaceAddClobInfoFromReqByElemInfoId(HashMap param) throws Exception {
        // Returns the inserted row count. Zero means the query's source rows were empty for this
        // element info id.
        return executeUpdate("mm.TtsAddclobinfoReqDAO.insertTablespaceAddClobInfoFromReqByElemInfoId", param);
    }

}
