/*
 * Stops a workflow step while the entity check query still returns rows. Configured items to skip
 * are loaded into a map, and the check runs with the request parameters. Any returned row raises
 * the SMSG_DS006 message in the session language.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;
import jspeed.websvc.WSParam;

public class CheckEntityReqBeforeProcess implements IApplication {

	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		TeleminfoReqDAO	elemreqDAO = new TeleminfoReqDAO(dba);
		
		try {
			//검증 생략될 항목
			String[] notValidChkItem = StringHelper.split(SysHandler.getInstance().getProperty("MODEL_REQ_NOT_VALIDE_ITEM"),',',true,true);
			HashMap itemParam = new HashMap();
			if(notValidChkItem!=null){
				for(int i =0;i < notValidChkItem.length;i++){
					// Each item is stored as both key and value, so the map works as a set of
					// names to skip.
					itemParam.put(notValidChkItem[i],notValidChkItem[i]);
				}
			}
			
			CacheResultSet entityRs = elemreqDAO.getCheckEntityAndAttributeAddInfoReqByEntityIds(params.getHashMap(),itemParam);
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
