/*
 * Reads and writes user business authority records by handing a statement key and parameter map to
 * CommonDAO's executeQuery or executeUpdate. Writes return affected row counts and reads return a
 * CacheResultSet. Besides reads and writes by primary key, it deletes all of a user's rows or
 * those for one user and target. Its Convertible reads return the DATASTORE structure named in
 * their own comments.
 */
package com.ixdevia.mm.dao.jobdir;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TuserbizauthmngDAO extends CommonDAO{
	public TuserbizauthmngDAO() throws Exception { }

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TuserbizauthmngDAO.findByPrimaryKey",pk);
	}

	public CacheResultSet findAll() throws Exception {
		return executeQuery("mm.TuserbizauthmngDAO.findAll");
	}

	public int insert(HashMap param) throws Exception {
		return  executeUpdate("mm.TuserbizauthmngDAO.insert",param);
	}

	public int update(HashMap param) throws Exception {
		return  executeUpdate("mm.TuserbizauthmngDAO.update",param);
	}

	public int delete(HashMap param) throws Exception {
		return  executeUpdate("mm.TuserbizauthmngDAO.delete",param);
	}
	
	/**
	 * Narrower than deleteByUserId: both the user id and the target id must be present in param.
	 */
	public int deleteByUserIdAndTrgId(HashMap param) throws Exception {
		return  executeUpdate("mm.TuserbizauthmngDAO.deleteByUserIdAndTrgId",param);
	}

	public int deleteByUserId(HashMap param) throws Exception {
		return  executeUpdate("mm.TuserbizauthmngDAO.deleteByUserId",param);
	}
	
	/**
	 * 회원업무권한 전체조회(DATASTORE 구조)
	 */
	public CacheResultSet findAllConvertible(HashMap param) throws Exception{
		return  executeQuery("mm.TuserbizauthmngDAO.findAllConvertible",param);
	}
	
	/**
	 * 회원업무권한 조회(DATASTORE)
	 */
	public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception{
		return  executeQuery("mm.TuserbizauthmngDAO.findConvertibleByPrimaryKey",param);
	}
}
