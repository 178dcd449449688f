/*
 * Returns the agree users for a request, with no collect-model branch. The request row comes from
 * the approval detail when INST_ID is set and from the work box detail otherwise. Its first row
 * fills a new map with REQ_DT, the element id, the target type, the configured DBA and DW role ids
 * and the session user. Only that map, not the WSParam, reaches the agree-user query. execute
 * publishes the result as AGREE_USER_INFO.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.table.IFieldListValue;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class AgreeUserListByDevProcessGetAppNonCheck implements IFieldListValue, IApplication{
    public CacheResultSet getFieldList(QueryHelper qHelper, WSParam param) throws Exception {
        DBAssistant dba = new DBAssistant(this);
        dba.setQueryHelper(qHelper);
        return getFieldList(dba, param);
    }
	
    public CacheResultSet getFieldList(DBAssistant dba, WSParam param) throws Exception {
    	MmworksboxdetailDAO dao = null;
    	MmapprrequestdetailDAO apprDao = null;
    
    	
    	CacheResultSet rs = null;
    	
    	if(param.getParameter("INST_ID") != null && !"".equals(param.getParameter("INST_ID"))){
    		apprDao = new MmapprrequestdetailDAO(dba);
    		rs = apprDao.findByApprId(param.getHashMap());
    	}else{
    		dao = new MmworksboxdetailDAO(dba);
        	rs = dao.findByBoxId(param.getHashMap());
    	}
  
    	System.out.println("====INST===="+param.getParameter("INST_ID"));
    	TeleminfoReqDAO	elemreqDAO = new TeleminfoReqDAO(dba);
    	
    	// When the request lookup finds no row, this map stays empty. The query is then called
    	// with no keys at all, role ids included.
    	HashMap reqParam = new HashMap();
    	if(rs.next()){
    		System.out.println("====REQ_DT===="+rs.getString("REQ_DT"));
    		reqParam.put("REQ_DT", rs.getString("REQ_DT"));
    		reqParam.put("ELEM_INFO_ID", rs.getString("TRG_ID"));
    		reqParam.put("TRG_TP_CD", rs.getString("TRG_TP_CD"));
    		reqParam.put("DBA_ROLE_ID", SysHandler.getInstance().getProperty("DBA_ROLE_ID"));
    		reqParam.put("DW_ROLE_ID", SysHandler.getInstance().getProperty("DW_ROLE_ID"));
    		reqParam.put("REQ_USER_ID", param.getParameter("SESS_USER_ID"));
    	}
    	
    	CacheResultSet reqAgreeUserRs = elemreqDAO.findAllByReqAgreeUserNonCheck(reqParam);
    	
    	return reqAgreeUserRs;
	}
        
    /**
     * The output is stored only if getFieldList returns. Any exception propagates and "success" is
     * not returned.
     */
    public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
        params.addOutputHash("AGREE_USER_INFO", getFieldList(dba, params));
      
        return "success";
    }

}
