/*
 * Wraps three named statements, for deleting, inserting and looking up rows by key, each passing
 * the caller's map to the executeUpdate or executeQuery inherited from CommonDAO.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Entity변경사유 DAO
 */
public class TtblchgrsnDAO extends CommonDAO
{

	public TtblchgrsnDAO() throws Exception
	{
		super();
	}

	public TtblchgrsnDAO(DBAssistant dba) throws Exception
	{
		super(dba);
	}

	/**
	 * Delete-Row by param
	 */
	public int delete(HashMap param) throws Exception
	{
		return executeUpdate("mm.TtblchgrsnDAO.delete", param);
	}

	/**
	 * Insert-Row by param
	 */
	public int insert(HashMap param) throws Exception
	{
		return executeUpdate("mm.TtblchgrsnDAO.insert", param);
	}
	
	/**
	 * query by pk
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByPrimaryKey(HashMap param) throws Exception
	{
		// The statement key ends in a lowercase "Primarykey", unlike the method name; it is looked
		// up exactly as spelled, so a rename on either side must keep the two matching.
		return executeQuery("mm.TtblchgrsnDAO.findByPrimarykey", param);
	}
}
