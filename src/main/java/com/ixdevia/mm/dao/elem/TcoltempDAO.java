/*
 * Runs two named update statements, mm.TcoltempDAO.insert and mm.TcoltempDAO.deleteByInstId,
 * through the inherited CommonDAO executeUpdate, passing the caller's map unchanged and returning
 * its int result.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class TcoltempDAO extends CommonDAO {

	public TcoltempDAO() throws Exception {
		super();
	}


	public TcoltempDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}


	public int insert(HashMap _p) throws Exception {
		return executeUpdate("mm.TcoltempDAO.insert", _p);
	}


	public int deleteByInstId(HashMap _p) throws Exception {
		return executeUpdate("mm.TcoltempDAO.deleteByInstId", _p);
	}

}
