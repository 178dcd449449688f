package com.ixdevia.mm.dao.tablespace;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Reads and writes tablespace additional info, keyed by table id or by a parameter map.
 */
public class TtsaddinfoDAO extends CommonDAO {

	public TtsaddinfoDAO() throws Exception {
        super();
    }

    public TtsaddinfoDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
	
	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceAddInfo(HashMap param) throws Exception {
        return executeQuery("mm.TtsaddinfoDAO.findAllTablespaceAddInfo", param);
    }
    
	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 조회
	 * </pre>
	 * @param tableId
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceAddInfo(String tableId) throws Exception {
        // Overload of the map version that runs the same query id with tableId as the single
        // positional bind value. The query must accept exactly that one argument.
        return executeQuery("mm.TtsaddinfoDAO.findAllTablespaceAddInfo", new String[] { tableId });
    }

	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) Insert
	 * </pre>
	 * @param param
	 * @throws Exception
	 */
    public void insertTablespaceAddInfo(HashMap param) throws Exception {
        executeUpdate("mm.TtsaddinfoDAO.insertTablespaceAddInfo", param);
    }

	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보) 삭제
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int deleteTablespaceAddInfo(HashMap param) throws Exception {
        // Returns the deleted row count, which is zero when nothing matched.
        return executeUpdate("mm.TtsaddinfoDAO.deleteTablespaceAddInfo" , param);
    }

}
