/*
 * Returns the users who must agree to a development request. Role ids from system properties and
 * the session user are written into the WSParam first, so both lookups see them. When
 * CollectorUtil reports the collect model, one query by entity ids answers directly. Otherwise the
 * request row supplies REQ_DT, the element id and the target type for the agree-user query. That
 * row comes from the approval detail when INST_ID is set and from the work box detail otherwise.
 * execute publishes the result as AGREE_USER_INFO.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.table.IFieldListValue;
import com.ixdevia.wf.inst.app.IApplication;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class AgreeUserListByDevProcessGetApp implements IFieldListValue, IApplication{
    /**
     * Wraps the QueryHelper in a DBAssistant bound to this object and delegates, so both entry
     * points share one implementation.
     */
    public CacheResultSet getFieldList(QueryHelper qHelper, WSParam param) throws Exception {
        DBAssistant dba = new DBAssistant(this);
        dba.setQueryHelper(qHelper);
        return getFieldList(dba, param);
    }
	
    public CacheResultSet getFieldList(DBAssistant dba, WSParam param) throws Exception {
    	MmworksboxdetailDAO dao = null;
    	MmapprrequestdetailDAO apprDao = null;
    	
    	//dba role ,dw role, 요청 요청자 
    	param.setParameter("DBA_ROLE_ID", SysHandler.getInstance().getProperty("DBA_ROLE_ID"));
    	param.setParameter("DW_ROLE_ID", SysHandler.getInstance().getProperty("DW_ROLE_ID"));
    	// REQ_USER_ID is taken from the caller's session user id.
    	param.setParameter("REQ_USER_ID", param.getParameter("SESS_USER_ID"));
    	
    	TeleminfoReqDAO	elemreqDAO = new TeleminfoReqDAO(dba);
    	
    	
    	if(CollectorUtil.isFromCollectModel()){
    		CacheResultSet reqAgreeUserRs = elemreqDAO.findAllByReqAgreeUserByEntityIds(param.toOneParameterMap());
    		return reqAgreeUserRs;
    		
    	}else{

	    	CacheResultSet rs = null;
	    	
	    	if(param.getParameter("INST_ID") != null && !"".equals(param.getParameter("INST_ID"))){
	    		apprDao = new MmapprrequestdetailDAO(dba);
	    		rs = apprDao.findByApprId(param.getHashMap());
	    	}else{
	    		dao = new MmworksboxdetailDAO(dba);
	        	rs = dao.findByBoxId(param.getHashMap());
	    	}
	  
	    	System.out.println("====INST===="+param.getParameter("INST_ID")+":"+rs);
	    	
	    	// Only the first request row is used. With none, REQ_DT, ELEM_INFO_ID and TRG_TP_CD
	    	// stay as the caller set them.
	    	if(rs.next()){
	    		System.out.println("====REQ_DT===="+rs.getString("REQ_DT"));
	    		param.setParameter("REQ_DT", rs.getString("REQ_DT"));
	    		param.setParameter("ELEM_INFO_ID", rs.getString("TRG_ID"));
	    		param.setParameter("TRG_TP_CD", rs.getString("TRG_TP_CD"));
	    	}
	    	
	    	CacheResultSet reqAgreeUserRs = elemreqDAO.findAllByReqAgreeUser(param.toOneParameterMap());
	
	    	return reqAgreeUserRs;
    	}
	}
        
    public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
        params.addOutputHash("AGREE_USER_INFO", getFieldList(dba, params));
      
        return "success";
    }

}
