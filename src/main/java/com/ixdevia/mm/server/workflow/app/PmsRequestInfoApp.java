/*
 * Builds the project-part view for a workflow instance and publishes it as named output hashes.
 * When INST_ID is present, execute loads the request row and its attached files. It then always
 * loads the grid column definitions for screen GRID_PMS_0001, followed by the rows returned by
 * getFieldList. getFieldList runs two queries: first the project codes visible to the instance,
 * then the project-part list filtered by a quoted list built from those codes.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.dao.workflow.MmapprfileDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestDAO;
import com.ixdevia.mm.dao.workflow.TapprpmsDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
*  
*  Project Part Service
*  
*/

public class PmsRequestInfoApp implements IApplication {

	/**
	 * Information of the Project Part 
	 */
	public CacheResultSet getFieldList(DBAssistant dba, WSParam param) throws Exception {
		TapprpmsDAO apprpmsDAO =  new TapprpmsDAO(dba);		
		CacheResultSet instRs = null;
		CacheResultSet apprpmsRs = null;
		
		HashMap in = new HashMap();
		HashMap p = new HashMap();
		
		// A null or empty INST_ID returns null without querying, so execute publishes a null
		// PMS_RESULT.
		if (param.getParameter("INST_ID") == null || "".equals(param.getParameter("INST_ID")))
			return apprpmsRs;
		else {
			in.put("INST_ID", param.getParameter("INST_ID")); 
			in.put("SESS_LANG_TYPE", param.getParameter("SESS_LANG_TYPE"));
			//Retrieve Instance View 
			instRs = apprpmsDAO.findPmsListByPmsView(in);
			// The '-999' seed keeps the list non-empty even when the view returns no rows; codes A
			// and B give "'-999', 'A', 'B'".
			String inVPmsView = "'-999'";
			//Build a quoted list of the project codes 
			while(instRs.next()) {
				inVPmsView = inVPmsView + ", " + quoteLiteral(instRs.getString("PJT_CODE"));
			}
			
			p.put("IN_V_PMS_VIEW", inVPmsView);
			// Retrieve Information of the Project Part 
			apprpmsRs = apprpmsDAO.findPmsListByProcess(in, p);
			return apprpmsRs;
		}
	}

	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so O'K becomes 'O''K'; a
	 * null becomes the text 'null' through String.valueOf.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	/**
	 * Run Application
	 */
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		
		/** Retrieve  Request  */
		
		MmapprrequestDAO reqDao = new MmapprrequestDAO(dba);
		String id = params.getParameter("INST_ID");
		// The request and file outputs are skipped for an empty INST_ID, but the header and
		// project-part outputs below are still set.
		if (id != null && id.length() > 0){
			HashMap param2 = new HashMap();
			param2.put("INST_ID",  params.getParameter("INST_ID"));
			param2.put("SESS_LANG_TYPE",  params.getParameter("SESS_LANG_TYPE"));
			params.addOutputHash("MAIN_RESULT", reqDao.findByPrimaryKey(param2));

			/** Retrieve the files of the Request  */
			
			MmapprfileDAO fileDao = new MmapprfileDAO(dba);
			params.addOutputHash("APPR_FILE",fileDao.findByApprId(id));
		}
		
		/** Retrieve the type of the grid columns by Application Id  */
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dba);
		HashMap in = new HashMap();
		in.put("SCR_ID", "GRID_PMS_0001");
		in.put("ELEM_TP_ID", "Pms");
		in.put("SESS_LANG_TYPE", params.getParameter("SESS_LANG_TYPE"));
		CacheResultSet scrRs = scrDao.findListByScrId(in);

		/** Set Output  */
		params.addOutputHash("PMS_HEADER_LIST", scrRs);
		params.addOutputHash("PMS_RESULT", getFieldList(dba,params));
		
		return "success";
	}
}
