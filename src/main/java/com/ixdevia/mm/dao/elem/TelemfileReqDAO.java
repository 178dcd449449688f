/*
 * Runs insert, update and delete for the mm.TelemfileReqDAO statement keys. Each forwards the
 * caller's map to the inherited executeUpdate and returns its int result, and no query method is
 * offered here.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class TelemfileReqDAO extends CommonDAO {

	public TelemfileReqDAO() throws Exception {
		super();
	}


	public TelemfileReqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}



	public int insert(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileReqDAO.insert", _p);
	}


	public int update(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileReqDAO.update", _p);
	}


	public int delete(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileReqDAO.delete", _p);
	}


}
