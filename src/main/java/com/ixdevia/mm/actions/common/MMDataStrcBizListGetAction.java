/*
 * Chooses a data structure business list query by MODEL_APPR_TP_CD and returns its rows under
 * RESULT. Both delete flags are set to N first. The view-process and default branches also set
 * AUTO_COLLECT_YN from the ETC_OBJECT_REQ_PROCESS_MODEL property, and user-defined meta requests
 * choose an EDA or user query by the session role.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.common.server.CommonAdminInfoMgr;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class  MMDataStrcBizListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		System.out.println(" @@@@@@@@@@@@@@@@@@@@ MMDataStrcBizListGetAction.java execute() @@@@@@@@@@@@@@@@@");
 
        HashMap outputHashMap = new LinkedHashMap();
		CacheResultSet rs = null;
		CommonAdminInfoMgr mgr = null; 
		TdatstrcDAO dao = new TdatstrcDAO();
		try {
			mgr = new CommonAdminInfoMgr();
			rs = mgr.getCUser(in);
			String loginId= null;
			// The delete flags are written into the caller's map, so they reach whichever query
			// runs below.
			in.put("DEL_YN_1", "N");
			in.put("DEL_YN_2", "N");
			
			if(rs.next()){
				loginId = rs.getString("LOGIN_ID");			
			}
			
			if("STANDARD_REQ".equals(in.get("MODEL_APPR_TP_CD"))){
				genOutputHash(outputHashMap, dao.findDatStrcBizListByUserIdStandard(in), "RESULT");
			} else if("MODEL_PROCESS_REQ".equals(in.get("MODEL_APPR_TP_CD"))){
				genOutputHash(outputHashMap, dao.findDatStrcBizListByUserIdWriteAuth(in), "RESULT");
			} else if("VIEW_PROCESS_REQ".equals(in.get("MODEL_APPR_TP_CD"))){
				String modelType = SysHandler.getInstance().getProperty("ETC_OBJECT_REQ_PROCESS_MODEL");
				// Only the value C turns auto collection on; any other value, including a missing
				// property, gives N.
				if("C".equals(modelType)){
					in.put("AUTO_COLLECT_YN", "Y");
				} else {
					in.put("AUTO_COLLECT_YN", "N");
				}
				genOutputHash(outputHashMap, dao.findDatStrcBizListByUserId(in), "RESULT");
			} else if("USER_DEF_META_PROCESS_REQ".equals(in.get("MODEL_APPR_TP_CD"))){
				MMSessionHelper helper = new MMSessionHelper(this.getSession());
				if(helper.isEDA()) {
					genOutputHash(outputHashMap, dao.findDatstrcForUserdefByEDA(in), "RESULT");
				} else {
					genOutputHash(outputHashMap, dao.findDatstrcForUserdefByUser(in), "RESULT");
				}
			} else {
				// Any other or missing approval type falls through to the same flag logic and
				// query as VIEW_PROCESS_REQ.
				String modelType = SysHandler.getInstance().getProperty("ETC_OBJECT_REQ_PROCESS_MODEL");
				if("C".equals(modelType)){
					in.put("AUTO_COLLECT_YN", "Y");
				} else {
					in.put("AUTO_COLLECT_YN", "N");
				}
				genOutputHash(outputHashMap, dao.findDatStrcBizListByUserId(in), "RESULT");
			}


		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
