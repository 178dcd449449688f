package com.ixdevia.mm.dao.tablespace;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Request-side DAO for tablespace additional info. Query ids are class-qualified strings, so
 * renaming a method does not change the SQL it runs.
 */
public class TtsAddinfoReqDAO extends CommonDAO {

	public TtsAddinfoReqDAO() throws Exception {
        super();
    }

    public TtsAddinfoReqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
	
	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 요청 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceAddInfoReq(HashMap param) throws Exception {
        return executeQuery("mm.TtsAddinfoReqDAO.findAllTablespaceAddInfoReq", param);
    }

	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 요청 Insert
	 * </pre>
	 * @param param
	 * @throws Exception
	 */
    public void insertTablespaceAddInfoReq(HashMap param) throws Exception {
        executeUpdate("mm.TtsAddinfoReqDAO.insertTablespaceAddInfoReq", param);
    }

    /**
     * Same shape as insertTablespaceAddInfoReq but runs a different named query. No row count is
     * returned, so callers cannot tell whether a row was written.
     */
    public void insertTablespaceAddInfoToReq(HashMap param) throws Exception {
        executeUpdate("mm.TtsAddinfoReqDAO.insertTablespaceAddInfoToReq", param);
    }

	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 요청 삭제
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int deleteTablespaceAddInfoReq(HashMap param) throws Exception {
        return executeUpdate("mm.TtsAddinfoReqDAO.deleteTablespaceAddInfoReq" , param);
    }
    
	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 요청 삭제
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteTablespaceAddInfoFromReqByElemInfoId(HashMap param) throws Exception {
	    // Returns the deleted row count. The Javadoc matches deleteTablespaceAddInfoReq, but this
	    // runs a separate query keyed by element info id.
	    return executeUpdate("mm.TtsAddinfoReqDAO.deleteTablespaceAddInfoFromReqByElemInfoId", param);
	}

	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 요청 삽입
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int insertTablespaceAddInfoFromReqByElemInfoId(HashMap param) throws Exception {
        // Returns the number of rows inserted. Zero means the query matched no source rows.
        return executeUpdate("mm.TtsAddinfoReqDAO.insertTablespaceAddInfoFromReqByElemInfoId", param);
    }

    public void insert(HashMap param) throws Exception {
        executeUpdate("mm.TtsAddinfoReqDAO.insert", param);
    }
    
}
