/*
 * Wraps two named queries in the mm.TtsAddclobinfoDAO group: an existence check that reduces the
 * result to a boolean, and a lookup that returns its CacheResultSet unchanged. Both take the
 * caller's param map as given.
 */
package com.ixdevia.mm.dao.tablespace;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TtsAddclobinfoDAO extends CommonDAO {

	public TtsAddclobinfoDAO() throws Exception {
        super();
    }

    public TtsAddclobinfoDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
    
    /**
     * Returns true as soon as the first rs.next() succeeds, and no further rows are read.
     */
    public boolean existTablespace(HashMap param) throws Exception {
        CacheResultSet rs = executeQuery("mm.TtsAddclobinfoDAO.existTablespace", param);
        
        if(rs.next()) {
        	return true;
        }
        else {
        	return false;
        }
    }
    
	/**
	 * <pre>
	 * 테이블스페이스 추가 정보(부가정보, LOB필드)조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findAllTablespaceAddClobInfo(HashMap param) throws Exception {
        return executeQuery("mm.TtsAddclobinfoDAO.findAllTablespaceAddClobInfo", param);
    }
}
