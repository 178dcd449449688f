/*
 * Runs group-role business authority statements by passing a statement key, and usually a
 * parameter map, to the inherited executeQuery or executeUpdate. Reads return a CacheResultSet and
 * writes return the affected row count. Besides reads and writes by primary key, it deletes rows
 * scoped to a group, a role or both. It also reads rows by group and builds access trees, either
 * for a given user or, with no parameters, for an admin.
 */
package com.ixdevia.mm.dao.jobdir;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TgrouprolebizauthmngDAO extends CommonDAO{
	public TgrouprolebizauthmngDAO() throws Exception { }
	/**
	 * Passes the caller's DBAssistant to the CommonDAO constructor so this DAO runs its statements
	 * through that assistant instead of one it sets up itself.
	 */
	public TgrouprolebizauthmngDAO(DBAssistant _dba) throws Exception { super(_dba); }

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TgrouprolebizauthmngDAO.findByPrimaryKey",pk);
	}

	public CacheResultSet findAll() throws Exception {
		return executeQuery("mm.TgrouprolebizauthmngDAO.findAll");
	}

	public int insert(HashMap param) throws Exception {
		return  executeUpdate("mm.TgrouprolebizauthmngDAO.insert",param);
	}

	public int update(HashMap param) throws Exception {
		return  executeUpdate("mm.TgrouprolebizauthmngDAO.update",param);
	}

	public int delete(HashMap param) throws Exception {
		return  executeUpdate("mm.TgrouprolebizauthmngDAO.delete",param);
	}
	
	/**
	 * Deletes by the group and role ids in param rather than by the full primary key, so the
	 * returned count can be more than one.
	 */
	public int deleteByGroupIdRoleId(HashMap param) throws Exception {
		return  executeUpdate("mm.TgrouprolebizauthmngDAO.deleteByGroupIdRoleId",param);
	}	

	public int deleteByGroupId(HashMap param) throws Exception {
		return  executeUpdate("mm.TgrouprolebizauthmngDAO.deleteByGroupId",param);
	}
	
	public int deleteByRoleId(HashMap param) throws Exception {
		return  executeUpdate("mm.TgrouprolebizauthmngDAO.deleteByRoleId",param);
	}
	public CacheResultSet findConvertibleAll(HashMap param) throws Exception {
		return executeQuery("mm.TgrouprolebizauthmngDAO.findConvertibleAll",param);
	}  
	public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception {
		return executeQuery("mm.TgrouprolebizauthmngDAO.findConvertibleByPrimaryKey",param);
	}
	/**
	 * Takes the user id in param; the admin variant below runs the same kind of tree query with no
	 * parameters.
	 */
	public CacheResultSet findUtwUfwAclTreeByUserId(HashMap param) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ TgrouprolebizauthmngDAO.java findUtwUfwAclTreeByUserId() ");
		return executeQuery("mm.TgrouprolebizauthmngDAO.findUtwUfwAclTreeByUserId", param);
	}
	public CacheResultSet findUtwUfwAclTree4Admin() throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ TgrouprolebizauthmngDAO.java findUtwUfwAclTree4Admin() ");
		return executeQuery("mm.TgrouprolebizauthmngDAO.findUtwUfwAclTree4Admin");
	}
	public CacheResultSet findDatStrcAclTreeByUserId(HashMap param) throws Exception {
		return executeQuery("mm.TgrouprolebizauthmngDAO.findDatStrcAclTreeByUserId",param);
	}
	
	/**
	 * Selects by group id alone, the read counterpart of deleteByGroupId.
	 */
	public CacheResultSet findByGroupId(HashMap param) throws Exception {
		return executeQuery("mm.TgrouprolebizauthmngDAO.findByGroupId",param);	
	}
}
