/*
 * Runs only before an instance exists, that is when INST_ID is null or empty. It looks up the
 * user's group and role for the business from the flattened parameters and stores them; with an
 * INST_ID it changes nothing.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.user.TusergrouproleDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class GetUserGroupRoleApp implements IApplication {
    @Override
    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
    	
		//파라미터 체크 
    	if(param.getParameter("INST_ID") == null || param.getParameter("INST_ID").length() == 0){ 		
    		TusergrouproleDAO dao = new TusergrouproleDAO(dba); 
        	CacheResultSet rs = dao.findGroupRoleByUserIdAndBiz(param.toOneParameterMap());
        	
        	// Only the first row is used. When there is no row, the step fails with the localized
        	// SMSG_WF013 message.
        	if(rs.next()){
        		param.setParameter("GROUP_ID",rs.getBigDecimal("GROUP_ID"));
        		// The same group id is stored both as the current group and as the instance's
        		// starting group.
        		param.setParameter("INST_START_GROUP_ID",rs.getBigDecimal("GROUP_ID"));
        		param.setParameter("ROLE_ID",rs.getBigDecimal("ROLE_ID"));
        	}else{
        		throw new Exception(MessageHandler.getInstance().getMessage("SMSG_WF013", param.getParameter("SESS_LANG_TYPE")));
        	}
        	
        	return "sucess"; 
    	} else {
    		return "sucess"; 
    	} 
    }
}
