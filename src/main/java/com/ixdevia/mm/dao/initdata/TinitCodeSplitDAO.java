/*
 * Groups the named statements for a staging table of uploaded split-code data: clearing and
 * loading it, deleting compound rows, reading names, looking up ids by name, and inserting
 * compound rows into a target and its request counterpart. Each method forwards one statement key
 * to CommonDAO's executeUpdate, executeQuery or executeRepeatQuery.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * DAO class for Table <nobr><b>TinitCodeSplit</b></nobr>
 */
public class TinitCodeSplitDAO extends CommonDAO
{

	public TinitCodeSplitDAO() throws Exception
	{
		super();
	}


	/**
	 * Passes a caller-supplied DBAssistant to CommonDAO instead of the default set up by the
	 * no-argument constructor.
	 */
	public TinitCodeSplitDAO(DBAssistant dba) throws Exception
	{
		super(dba);
	}
	
	/**
	 * delete all rows
	 */
	public int deleteAll() throws Exception{
		// An empty Object array is bound, so the statement runs with no criteria.
		return executeUpdate("mm.TinitCodeSplitDAO.deleteAll", new Object[0]);
	}

	/**
	 * Excel Load
	 */
	public int load(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeSplitDAO.load", param);
	}
	
	/**
	 * Delete Row by param
	 */
	public int deleteCodeCmpd(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeSplitDAO.deleteCodeCmpd", param);
	}
	/**
	 * Request-side counterpart of deleteCodeCmpd; each runs separately, so clearing both takes two
	 * calls.
	 */
	public int deleteCodeCmpdReq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeSplitDAO.deleteCodeCmpdReq", param);
	}

	public ResultSet findPhscNmAll() throws Exception{
		// An empty map satisfies executeRepeatQuery, and the result is a plain ResultSet.
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitCodeSplitDAO.findPhscNmAll", param);
	}

	public CacheResultSet findUtwIdByUtwNm(HashMap param) throws Exception {
        // The caller's map carries the name to look up; the matching id comes back in the returned
        // CacheResultSet.
        return executeQuery("mm.TinitCodeSplitDAO.findUtwIdByUtwNm", param);
    }
	
	/**
	 * Insert Row by param
	 */
	public int insertUfwCmpd(HashMap param) throws Exception{
        return executeUpdate("mm.TinitCodeSplitDAO.insertUfwCmpd", param);
    }
    /**
     * Request-side counterpart of insertUfwCmpd, issued as its own call.
     */
    public int insertUfwCmpdReq(HashMap param) throws Exception{
        return executeUpdate("mm.TinitCodeSplitDAO.insertUfwCmpdReq", param);
    }

	public int updateApplydt(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeSplitDAO.updateApplydt", param);
	}
}
