/*
 * Checks a model request before the workflow goes on. The request row gives REQ_DT and the element
 * id, and comes from the approval detail when INST_ID is set and from the work box detail
 * otherwise. The request record found by those keys must not have a validation flag of null or
 * "N". The entity and attribute check, skipping configured items, must return no row. Each failure
 * throws a message in the session language, which is logged and rethrown.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;
import jspeed.websvc.WSParam;

public class CheckModelReqBeforeProcess implements IApplication {

	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		try {
			MmworksboxdetailDAO dao = null;
	    	MmapprrequestdetailDAO apprDao = null;
	    	
	    	
	    	CacheResultSet rs = null;
	    	
	    	if(params.getParameter("INST_ID") != null && !"".equals(params.getParameter("INST_ID"))){
	    		apprDao = new MmapprrequestdetailDAO(dba);
	    		rs = apprDao.findByApprId(params.getHashMap());
	    	}else{
	    		dao = new MmworksboxdetailDAO(dba);
	        	rs = dao.findByBoxId(params.getHashMap());
	    	}
	  
	    	System.out.println("====INST===="+params.getParameter("INST_ID"));
	    	TeleminfoReqDAO	elemreqDAO = new TeleminfoReqDAO(dba);
	    	
	    	HashMap reqParam = new HashMap();
	    	// With no request row, reqParam stays empty and both later lookups run without keys.
	    	if(rs.next()){
	    		reqParam.put("REQ_DT", rs.getString("REQ_DT"));
	    		reqParam.put("ELEM_INFO_ID", rs.getString("TRG_ID"));  
	    	}
	    	
	    	String[] notValidChkItem = StringHelper.split(SysHandler.getInstance().getProperty("MODEL_REQ_NOT_VALIDE_ITEM"),',',true,true);
			
			//요청 검증 성공 여부 확인.
			CacheResultSet reqRs = elemreqDAO.findByPrimaryKey(reqParam);
			// If no record is found, the flag is not checked. A null flag raises SMSG_DS004 and
			// "N" raises SMSG_DS005, while any other value such as "Y" passes.
			if(reqRs.next()){
				if(reqRs.getString("VALD_CHECK_SUCC_YN") == null){
					throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS004",params.getParameter("SESS_LANG_TYPE")));
				}else if("N".equals(reqRs.getString("VALD_CHECK_SUCC_YN"))) {
					throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS005",params.getParameter("SESS_LANG_TYPE")));
				}
			}
			
			HashMap itemParam = new HashMap();
			if(notValidChkItem!=null){
				for(int i =0;i < notValidChkItem.length;i++){
					itemParam.put(notValidChkItem[i],notValidChkItem[i]);
				}
			}
	    	// This runs only after the flag check passes, so a flag error is reported before
	    	// SMSG_DS006.
	    	CacheResultSet entityRs = elemreqDAO.getCheckEntityAndAttributeAddInfoReq(reqParam, itemParam);
			if(entityRs != null && entityRs.next()){
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS006",params.getParameter("SESS_LANG_TYPE"))); 
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return "success";
	}

}
