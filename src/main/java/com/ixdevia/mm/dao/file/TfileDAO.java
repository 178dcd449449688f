package com.ixdevia.mm.dao.file;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Attached File Info. DAO
 */
public class TfileDAO extends CommonDAO
{

	public TfileDAO() throws Exception
	{
		super();
	}

	public TfileDAO(DBAssistant dba) throws Exception
	{
		super(dba);
	}

	/**
	 * query by pk
	 * @param pk
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception
	{
		// Returns the result set as is; callers test next() to see whether the file row was found.
		return executeQuery("mm.TfileDAO.findByPrimaryKey", pk);
	}
}
