/*
 * Returns the users named as reporters on a workflow instance. The QueryHelper overload wraps the
 * helper in a new DBAssistant and delegates to the DBAssistant overload. That overload reads the
 * request row, turns its comma-separated REPORTER_USER_IDS into a quoted list and passes it as
 * WHEREFIELD to the user lookup. execute publishes the result as REPORTER_USER_INFO.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.dao.user.TuserDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.table.IFieldListValue;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;
import jspeed.websvc.WSParam;

/**
 * Ref User
 * 
 *  1. Get the list of the Ref User Codes in the Instance Request <br>
 *  2. Retrieve the User List <br>
 *  
 */

public class ReporterUserListByProcessGetApp implements IFieldListValue, IApplication {
	/**
	 * Entry point for callers holding only a QueryHelper; the new DBAssistant is bound to it so
	 * both overloads query through the same helper.
	 */
	public CacheResultSet getFieldList(QueryHelper qHelper, WSParam param) throws Exception {
		DBAssistant dba = new DBAssistant(this);
		dba.setQueryHelper(qHelper);
		return this.getFieldList(dba, param);
	}
	
	/**
	 * Retrieve the list of Ref Users of the process definition
	 */
	public CacheResultSet getFieldList(DBAssistant dba, WSParam param)	throws Exception {
		MmapprrequestDAO dao = null;
		TuserDAO daoUser = new TuserDAO(dba);
		CacheResultSet rs = null;
		CacheResultSet reporterUserRs = null;
		
		HashMap p = new HashMap();
		
		// A null or empty INST_ID returns null without touching the database.
		if (param.getParameter("INST_ID") == null || "".equals(param.getParameter("INST_ID")))
			return reporterUserRs;
		else {
			HashMap param2 = new HashMap();
			param2.put("INST_ID",  param.getParameter("INST_ID"));
			param2.put("SESS_LANG_TYPE",  param.getParameter("SESS_LANG_TYPE"));
			dao = new MmapprrequestDAO(dba);
			// Retrieve Main Instance Information 
			rs = dao.findByPrimaryKey(param2); 
		
			String[] reportUserIds = null;
			// '-1' stays only when no request row is found or the split yields null or no
			// elements; the first id replaces it rather than being appended, so ids u1 and u2 give
			// "'u1','u2'".
			String reportUserString = "'-1'";
			
			if(rs.next()) {
				// Change retrieved String to array
				reportUserIds = StringHelper.split(rs.getString("REPORTER_USER_IDS"),',', true, true); 
				// Change array to string
				if (reportUserIds != null) {
					for (int i=0; i < reportUserIds.length; i++) {
						if (i==0)
							reportUserString = quoteLiteral(reportUserIds[i]);
						else 
							reportUserString = reportUserString + "," + quoteLiteral(reportUserIds[i]);
					}
				}
			}
			p.put("WHEREFIELD", reportUserString);
			p.put("SESS_USER_ID",  param.getParameter("SESS_USER_ID"));
			p.put("SESS_LANG_TYPE",  param.getParameter("SESS_LANG_TYPE"));
			reporterUserRs = daoUser.findReporterUserList(p);
			
		}	
		return reporterUserRs;
	}
	/**
	 * Run Application
	 */
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		params.addOutputHash("REPORTER_USER_INFO", getFieldList(dba,params));
		return "success";
	}

	/**
	 * Quotes each id and doubles embedded single quotes, so O'K becomes 'O''K'.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

}
