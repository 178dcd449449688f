/*
 * Before approval continues, checks that the requested model is still in step with its source
 * metadata database. The instance yields a link id, a physical element name and a request date.
 * The link id yields the connection settings used to open MetaFromDB, which runs the syncCheck
 * query for that name. The request fails with message SMSG_DS007 when the request date is
 * numerically larger than the PDRMD value returned. The result set and connection are closed on
 * every path.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;
import com.ixdevia.mm.dao.workflow.TapprinfoDAO;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;
import jspeed.websvc.WSParam;

/**
*  
*  Review by Modeling 
*  
*/

public class SyncByModelMmr implements IApplication {
	
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		ResultSet rs3 = null;
		MetaFromDB db = null;
		
		try {
			/** Retrieve Model Name of the Application */
			TapprinfoDAO apprInfoDAO =  new TapprinfoDAO(dba);
			HashMap param = new HashMap();
			param.put("INST_ID", params.getParameter("INST_ID"));
			String sLnkInfoId = ""; String sElemPhscNm = ""; String sReqDt = null;
			// Builds the bracketed display name of code LORP/P in the default language; a physical
			// name made of this prefix followed by ORDERS is cut to ORDERS below.
			String sPhscStr = "[" + CodeHandler.getInstance().getDisplayNm("LORP", "P", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")) + "]";
			CacheResultSet rs1 = apprInfoDAO.findModelNameByInstId(param);
			
			//Retrieve from the first row of the result 
			if(rs1.next()) {
				sLnkInfoId = rs1.getString("LNK_INFO_ID");
				sElemPhscNm = rs1.getString("ELEM_PHSC_NM");
				sReqDt = rs1.getString("REQ_DT");
				if (sElemPhscNm.startsWith(sPhscStr)) 
					sElemPhscNm = sElemPhscNm.substring(sPhscStr.length(), sElemPhscNm.length()); 
			}
			
			//Connect Meta DB by sLnkInfoId
			TlnkinfoDAO linkInfoDAO = new TlnkinfoDAO();
			HashMap param2 = new HashMap();
			param2.put("LNK_INFO_ID", sLnkInfoId);
			CacheResultSet rs2 = linkInfoDAO.findByPrimaryKey(param2);
			// Empty defaults remain when no link row exists, and MetaFromDB is still constructed
			// with them.
			String sUri = ""; String sUser = ""; String sPwd = ""; String sProdNm = ""; String sProdVer = "";
			
			if(rs2.next()) {
				sUri = rs2.getString("URI"); 
				sUser = rs2.getString("LNK_USER");  
				sPwd = rs2.getString("LNK_USER_PWD"); 
				sProdNm = rs2.getString("PRDT_CD"); 
				sProdVer = rs2.getString("PRDT_VER");
			}
			
			db = new MetaFromDB(sProdNm, sProdVer, sUri, sUser, sPwd);
			HashMap param3 = new HashMap();
			param3.put("ELEM_PHSC_NM", sElemPhscNm);
			rs3 = db.executeQuery("syncCheck", param3);
			
			/** Retrieve  Model by Name */
			String sPdrMd = null; 
			if(rs3.next()) {
				sPdrMd = rs3.getString("PDRMD");
			}
			/** Validation if the Meta Model was changed */
			
			String[] mParam = {"", ""};
			mParam[0] = sElemPhscNm;
			mParam[1] = CodeHandler.getInstance().getDisplayNm("PRDT", sProdNm, params.getParameter("SESS_LANG_TYPE"));
			// Compares the two values as longs: a request value of 1500 against a PDRMD of 1200
			// throws, while 1200 against 1500 passes.
			if (StringHelper.parseLong(sReqDt) > StringHelper.parseLong(sPdrMd)){
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS007", params.getParameter("SESS_LANG_TYPE")));
			} 

		} catch(Exception  e) {
			// The trace is printed and the same exception rethrown, so the workflow still sees the
			// failure.
			e.printStackTrace();
			throw e;
		} finally {
			// Closes the result set before its connection; either one still null because the
			// failure came before it was created is skipped.
			if (rs3 != null)  rs3.close();
			if (db != null)   db.close();
		}
		
		return "success";
	}
}
