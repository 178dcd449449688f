/*
 * Runs named SQL statements for split Ufw init data, with ids formed as mm.TinitUfwSplitDAO plus
 * the method name, through CommonDAO helpers. findPhscNmAll returns a ResultSet from
 * executeRepeatQuery, and the other finders return a CacheResultSet.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TinitUfwSplitDAO extends CommonDAO {

	public TinitUfwSplitDAO() throws Exception {
		super();
	}
	/**
	 * Passes a caller-supplied DBAssistant up to CommonDAO instead of using the no-argument setup.
	 */
	public TinitUfwSplitDAO(final DBAssistant dba) throws Exception {
		super(dba);
	}
	
	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitUfwSplitDAO.deleteAll");
	}

	
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitUfwSplitDAO.getMaxSeq");
	}

	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwSplitDAO.load", param);
	}

	/**
	 * The empty map only fills executeRepeatQuery's parameter slot, so this query gets no caller
	 * values.
	 */
	public ResultSet findPhscNmAll() throws Exception {
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitUfwSplitDAO.findPhscNmAll", param);
	}
	public CacheResultSet findUtwIdByUtwNm(HashMap param) throws Exception {
		return executeQuery("mm.TinitUfwSplitDAO.findUtwIdByUtwNm", param);
	}
	
	public int deleteUfwCmpd(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwSplitDAO.deleteUfwCmpd");
	}
		
	
	public int deleteUfwCmpdReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwSplitDAO.deleteUfwCmpdReq");
	}

	
	/**applydt변경**/
	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUfwSplitDAO.updateApplydt", param);
	}
	

}
