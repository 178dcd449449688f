/*
 * Wraps named statements under the mm.TelemfileDAO prefix: one primary-key lookup that returns a
 * CacheResultSet, and several updates that return the int from the inherited executeUpdate. Each
 * method forwards the caller's HashMap as its parameters, so the map must carry whatever keys the
 * named statement binds. The FromReq variants and deleteByeleminfoid are separate statement keys
 * that run the same way.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TelemfileDAO extends CommonDAO {

	public TelemfileDAO() throws Exception {
		super();
	}


	public TelemfileDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}


	public CacheResultSet findByPrimaryKey(HashMap _p) throws Exception {
		return executeQuery("mm.TelemfileDAO.findByPrimaryKey", _p);
	}


	public int insert(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.insert", _p);
	}


	public int update(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.update", _p);
	}


	public int delete(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.delete", _p);
	}


	public int insertFromReq(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.insertFromReq", _p);
	}


	public int updateFromReq(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.updateFromReq", _p);
	}


	public int deleteFromReq(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.deleteFromReq", _p);
	}


	public int deleteByeleminfoid(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemfileDAO.deleteByeleminfoid", _p);
	}


}
