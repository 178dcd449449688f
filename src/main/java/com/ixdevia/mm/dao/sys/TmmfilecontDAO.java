/*
 * Maps find, insert, update and delete to CommonDAO statements keyed "mm.TmmfilecontDAO." plus the
 * method name. Each method takes a HashMap of named values and returns either a CacheResultSet or
 * the update count.
 */
package com.ixdevia.mm.dao.sys;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TmmfilecontDAO extends CommonDAO {

    public TmmfilecontDAO() throws Exception {
        super();
    }

	public TmmfilecontDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		CacheResultSet crs = executeQuery("mm.TmmfilecontDAO.findByPrimaryKey", pk);
		return crs;
	}

	public CacheResultSet findAll() throws Exception {
		return this.executeQuery("mm.TmmfilecontDAO.findAll");
	}

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TmmfilecontDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TmmfilecontDAO.update", param);
	}

	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TmmfilecontDAO.delete", param);
	}

}
