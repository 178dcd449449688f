/*
 * Holds a single finder for variable-column value history rows. It passes the caller's map under a
 * fixed key to the inherited executeQuery and returns the CacheResultSet unchanged.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TelemvarcolvalhistDAO extends CommonDAO {
	public TelemvarcolvalhistDAO() throws Exception {
		super();
	}

	public TelemvarcolvalhistDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findElemVarColValHistByColPhscNm(HashMap param) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcolvalhistDAO.findElemVarColValHistByColPhscNm", param);
		return cs;
	}
}
