/*
 * Runs the insert, history-insert and delete statements under the mm.TelemrelvarcolmapDAO keys by
 * forwarding the caller's map to the inherited executeUpdate, and adds an existence check.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TelemrelvarcolmapDAO extends CommonDAO {
	
	static long maxSeq = -1;       
	
	public TelemrelvarcolmapDAO() throws Exception {
		super();
	}


	public TelemrelvarcolmapDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}


	public int insert(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelvarcolmapDAO.insert", _p);
	}


	public int insertHistory4DeleteBykey(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelvarcolmapDAO.insertHistory4DeleteBykey", _p);
	}

	
	public int delete4DeleteBykey(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelvarcolmapDAO.delete4DeleteBykey", _p);
	}
	
	/**
	 * Returns true when the parameterless isExistCheck query yields at least one row and false
	 * when the result is empty. Only the first row is looked at.
	 */
	public boolean isExistCheck() throws Exception {
		boolean flag = false;
		CacheResultSet rs = executeQuery("mm.TelemrelvarcolmapDAO.isExistCheck");
		if(rs.next()) {
			flag = true;
		}
		return flag;
	}

}
