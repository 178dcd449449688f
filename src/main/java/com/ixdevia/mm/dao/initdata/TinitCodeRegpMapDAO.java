/*
 * Groups the named statements for a staging table of uploaded code mapping data: clearing and
 * loading it, trimming values, finding nulls, marking errors, reading the maximum sequence and
 * inserting into a value-relation target. Each method forwards one statement key to the
 * executeUpdate, executeQuery or executeRepeatQuery inherited from CommonDAO.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * DAO class for Table <nobr><b>TinitCodeRegpMap</b></nobr>
 */
public class TinitCodeRegpMapDAO extends CommonDAO
{

	public TinitCodeRegpMapDAO() throws Exception
	{
		super();
	}


	/**
	 * delete all rows
	 */
	public int deleteAll() throws Exception{
		// Binds an empty Object array, so every row the statement targets is removed without
		// criteria.
		return executeUpdate("mm.TinitCodeRegpMapDAO.deleteAll", new Object[0]);
	}

	/**
	 * Excel Load
	 */
	public int load(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpMapDAO.load", param);
	}

	/**
	 * Insert Row by param
	 */
	public int insertCodeDomValRel(HashMap param) throws Exception{
		// The key sits under this class's "mm.TinitCodeRegpMapDAO" prefix, and the full string is
		// what gets looked up.
		return executeUpdate("mm.TinitCodeRegpMapDAO.insertCodeDomValRel", param);
	}

	/**
	 * 업로드한 엑셀 데이터 조회
	 */	
	public ResultSet findCodeRegpMap() throws Exception{
		HashMap param = new HashMap();
		// An empty map satisfies executeRepeatQuery; the result is a plain ResultSet rather than a
		// CacheResultSet.
		return executeRepeatQuery("mm.TinitCodeRegpMapDAO.findCodeRegpMap", param);
	}
	
	/**
	 * Find All Null Data
	 */	
	public CacheResultSet findNullData() throws Exception{
		// Key-only overload, so no values are bound.
		return executeQuery("mm.TinitCodeRegpMapDAO.findNullData");
	}

	/**
	 * update Error
	 */
	public int updateError(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpMapDAO.updateError", param);
	}
	
	/**
	 * update trim
	 */
	public int updateTrim(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpMapDAO.updateTrim", param);
	}
	
	/**
	 * Find Max Sequence
	 */	
	public CacheResultSet getMaxSeq() throws Exception
	{
		return executeQuery("mm.TinitCodeRegpMapDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpMapDAO.updateApplydt", param);
	}
}
