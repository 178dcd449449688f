/*
 * Groups the named statements for a staging table of uploaded code relation data: clearing and
 * loading it, trimming values, finding nulls, marking errors and reading the maximum sequence,
 * then inserting into a relation target and its request counterpart. Each method forwards one
 * statement key to the executeUpdate, executeQuery or executeRepeatQuery inherited from CommonDAO.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * DAO class for Table <nobr><b>TinitCodeRegpRel</b></nobr>
 */
public class TinitCodeRegpRelDAO extends CommonDAO
{

	public TinitCodeRegpRelDAO() throws Exception
	{
		super();
	}


	/**
	 * delete all rows
	 */
	public int deleteAll() throws Exception{
		// Binds an empty Object array, so the statement runs with no criteria.
		return executeUpdate("mm.TinitCodeRegpRelDAO.deleteAll", new Object[0]);
	}

	/**
	 * Excel Load
	 */
	public int load(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpRelDAO.load", param);
	}

	/**
	 * Insert Row by param
	 */
	public int insertCodeRegpRel(HashMap param) throws Exception{
		// Writes one row to the relation target; insertCodeRegpRelReq below is a separate call for
		// the request counterpart.
		return executeUpdate("mm.TinitCodeRegpRelDAO.insertCodeRegpRel", param);
	}

	/**
	 * Insert Req Row by param
	 */
	public int insertCodeRegpRelReq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeRegpRelDAO.insertCodeRegpRelReq", param);
	}
	/**
	 * 업로드한 엑셀 데이터 조회
	 */	
	public ResultSet findCodeRegpRel() throws Exception{
		HashMap param = new HashMap();
		// An empty map satisfies executeRepeatQuery; the result is a plain ResultSet rather than a
		// CacheResultSet.
		return executeRepeatQuery("mm.TinitCodeRegpRelDAO.findCodeRegpRel", param);
	}
	
	/**
	 * Find All Null Data
	 */	
	public CacheResultSet findNullData() throws Exception{
		// Key-only executeQuery overload, so no values are bound.
		return executeQuery("mm.TinitCodeRegpRelDAO.findNullData");
	}

	/**
	 * update Error
	 */
	public int updateError(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpRelDAO.updateError", param);
	}
	
	/**
	 * update trim
	 */
	public int updateTrim(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpRelDAO.updateTrim", param);
	}
	
	/**
	 * Find Max Sequence
	 */	
	public CacheResultSet getMaxSeq() throws Exception
	{
		return executeQuery("mm.TinitCodeRegpRelDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeRegpRelDAO.updateApplydt", param);
	}
}
