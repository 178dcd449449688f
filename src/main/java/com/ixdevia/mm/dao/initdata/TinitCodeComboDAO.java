/*
 * Groups the named statements for a staging table of uploaded spreadsheet code-combo data:
 * clearing it, loading rows, trimming values, finding nulls, marking errors, reading the maximum
 * sequence and copying rows into the combo and request targets. Each method hands exactly one
 * statement key to the executeUpdate, executeQuery or executeRepeatQuery inherited from CommonDAO.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * DAO class for Table <nobr><b>TinitCodeCombo</b></nobr>
 */
public class TinitCodeComboDAO extends CommonDAO
{

	public TinitCodeComboDAO() throws Exception
	{
		super();
	}


	/**
	 * delete all rows
	 */
	public int deleteAll() throws Exception{
		// An empty Object array is passed, so the statement runs with no bound values.
		return executeUpdate("mm.TinitCodeComboDAO.deleteAll", new Object[0]);
	}

	/**
	 * Excel Load
	 */
	public int load(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeComboDAO.load", param);
	}
	
	/**
	 * Insert Req Row by param
	 */
	public int insertCodeComboReq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeComboDAO.insertCodeComboReq", param);
	}
	
	/**
	 * Insert Row by param
	 */
	public int insertCodeCombo(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeComboDAO.insertCodeCombo", param);
	}
	
	
	/**
	 * 업로드한 엑셀 데이터 조회
	 */	
	public ResultSet findCodeCombo() throws Exception{
		HashMap param = new HashMap();
		// executeRepeatQuery needs a map, so an empty one is built here; the result is a plain
		// ResultSet rather than the CacheResultSet the other finders return.
		return executeRepeatQuery("mm.TinitCodeComboDAO.findCodeCombo", param);
	}
	

	/**
	 * update trim
	 */
	public int updateTrim(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeComboDAO.updateTrim", param);
	}
	
	/**
	 * Find All Null Data
	 */	
	public CacheResultSet findNullData() throws Exception
	{
		// This executeQuery overload takes only the statement key, so nothing is bound.
		return executeQuery("mm.TinitCodeComboDAO.findNullData");
	}

	/**
	 * update Error
	 */
	public int updateError(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeComboDAO.updateError", param);
	}
	
	/**
	 * Find Max Sequence
	 */	
	public CacheResultSet getMaxSeq() throws Exception
	{
		// Also uses the key-only overload; the caller reads the maximum value from the returned
		// CacheResultSet.
		return executeQuery("mm.TinitCodeComboDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeComboDAO.updateApplydt", param);
	}
}
