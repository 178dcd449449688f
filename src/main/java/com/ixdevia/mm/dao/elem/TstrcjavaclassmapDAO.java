/*
 * Inserts rows through a single named statement, "mm.TstrcjavaclassmapDAO.insert", passing the
 * caller's map to the executeUpdate inherited from CommonDAO and returning its int result.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

/**
 * DAO class for Table <nobr><b>TSTRCJAVACLASSMAP</b></nobr>
 */
public class TstrcjavaclassmapDAO extends CommonDAO
{
	
	public TstrcjavaclassmapDAO() throws Exception
	{
		super();
	}

	public TstrcjavaclassmapDAO(DBAssistant _dba) throws Exception
	{
		super(_dba);
	}

	public int insert(HashMap param) throws Exception
	{
		return executeUpdate("mm.TstrcjavaclassmapDAO.insert", param);
	}
	
}
