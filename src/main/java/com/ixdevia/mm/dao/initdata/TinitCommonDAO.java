/*
 * Serves the log listing and log detail lookups, plus a user DEP_ID lookup and a findBySys query.
 * findLogList and findLogInfo each choose among three query ids, based on the TABLE_NM entry of
 * the bind map and the DATAFLOW_BATCH_ACTION system property. In every variant, hmInfo shapes the
 * SQL text through QueryService and hm supplies the binds.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * @sql xml에서 쿼리작성...
 *
 */
public class TinitCommonDAO extends CommonDAO {
	
	public TinitCommonDAO() throws Exception {super();}
	
	/**
	 * Passes the caller's DBAssistant to CommonDAO's constructor; the no-argument constructor
	 * calls super() without one.
	 */
	public TinitCommonDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public String findByCuserForDepid(HashMap hm) throws Exception {
		
		String retStr = "";
		
		// Uses the common.CuserDAO primary-key query id, not one of this class's own. Only the
		// first row's DEP_ID is read, and when no row comes back the method returns the empty
		// string set above.
		CacheResultSet rs = executeQuery("common.CuserDAO.findByPrimaryKey", hm);
		if(rs.next()) retStr = rs.getString("DEP_ID");
		
		return retStr;
	}

	public CacheResultSet findBySys(HashMap hm) throws Exception {
		return executeQuery("mm.TinitCommonDAO.findBySys", hm);		
	}

	public CacheResultSet findLogList(HashMap hm, HashMap hmInfo) throws Exception {
		
		// Putting the constant first in equals means a missing TABLE_NM, or an unset property
		// further down, cannot throw NullPointerException. Either case simply falls through to the
		// matching else branch.
		if("MM_INIT_REL".equals(hm.get("TABLE_NM"))) {			
			String dataflowBatchAction = SysHandler.getInstance().getProperty("DATAFLOW_BATCH_ACTION");
			
			// The property is read on each call and compared against a full class name. A batch
			// action configured under any other name therefore gets the plain MM_INIT_REL variant.
			// findLogInfo below branches the same way.
			if("com.ixdevia.mm.action.admin.initdata.INITSCBankLoadAction".equals(dataflowBatchAction)) {		
				String query = QueryService.getInstance().getSQL("mm.TinitCommonDAO.findLogListBymminitrelBySC", hmInfo);
				return executeQuery("mm.TinitCommonDAO.findLogListBymminitrelBySC", query, hm);
			}else {
				String query = QueryService.getInstance().getSQL("mm.TinitCommonDAO.findLogListBymminitrel", hmInfo);
				return executeQuery("mm.TinitCommonDAO.findLogListBymminitrel", query, hm);				
			}
		}else {
			String query = QueryService.getInstance().getSQL("mm.TinitCommonDAO.findLogList", hmInfo);
			return executeQuery("mm.TinitCommonDAO.findLogList", query, hm);
		}
	}

	public CacheResultSet findLogInfo(HashMap hm, HashMap hmInfo) throws Exception {
		
		
		if("MM_INIT_REL".equals(hm.get("TABLE_NM"))) {
			
			String dataflowBatchAction = SysHandler.getInstance().getProperty("DATAFLOW_BATCH_ACTION");		
			if("com.ixdevia.mm.action.admin.initdata.INITSCBankLoadAction".equals(dataflowBatchAction)) {
				String query = QueryService.getInstance().getSQL("mm.TinitCommonDAO.findLogInfoBymminitrelBySC", hmInfo);
				return executeQuery("mm.TinitCommonDAO.findLogInfoBymminitrelBySC", query, hm);
			}else {
				String query = QueryService.getInstance().getSQL("mm.TinitCommonDAO.findLogInfoBymminitrel", hmInfo);
				return executeQuery("mm.TinitCommonDAO.findLogInfoBymminitrel", query, hm);
			}
		}else {		
			String query = QueryService.getInstance().getSQL("mm.TinitCommonDAO.findLogInfo", hmInfo);
			return executeQuery("mm.TinitCommonDAO.findLogInfo", query, hm);
		}
	}

}
