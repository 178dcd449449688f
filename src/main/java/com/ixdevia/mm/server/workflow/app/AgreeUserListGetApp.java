/*
 * Collects the users who must agree to a request built from table elements. The request row set,
 * from approval or work box detail, is handed as is to the request DAO. That DAO's rows are
 * filtered, and their TABLE_ELEM_INFO_ID values form a quoted, comma-separated key list. The key
 * list and the session user drive the element DAO's agree-user query. execute publishes the result
 * as AGREE_USER_INFO.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.ufw.TufwreqDAO;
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

public class AgreeUserListGetApp implements IFieldListValue, IApplication{
    public CacheResultSet getFieldList(QueryHelper qHelper, WSParam param) throws Exception {
        DBAssistant dba = new DBAssistant(this);
        dba.setQueryHelper(qHelper);
        return getFieldList(dba, param);
    }
	
    public CacheResultSet getFieldList(DBAssistant dba, WSParam param) throws Exception {
    	MmworksboxdetailDAO dao = null;
    	MmapprrequestdetailDAO apprDao = null;
    	CheckDAO checkDAO = null;
    	
    	
    	CacheResultSet rs = null;
    	
    	if(param.getParameter("INST_ID") != null && !"".equals(param.getParameter("INST_ID"))){
    		apprDao = new MmapprrequestdetailDAO(dba);
    		rs = apprDao.findByApprId(param.getHashMap());
    	}else{
    		dao = new MmworksboxdetailDAO(dba);
        	rs = dao.findByBoxId(param.getHashMap());
    	}
  
    	
    	checkDAO = new CheckDAO(dba);
    	TufwreqDAO tufwreqDAO = new TufwreqDAO(dba);
    	
    	TeleminfoDAO		elemdao  = new TeleminfoDAO(dba);
    	
    	// rs is passed without calling next() on it here.
    	CacheResultSet ufwRs = tufwreqDAO.findAllByReqAgreeUser(rs);
    	StringBuffer keyList = new StringBuffer();
    	while(ufwRs.next()){
    		//자동수집이 아닌 P 유형 모델만 포함.
    		if("N".equals(ufwRs.getString("AUTO_COLLECT_YN")) && "P".equals(ufwRs.getString("MODEL_TYPE"))){
    			// A comma goes before every id except the first, so ids A1 and B'2 give
    			// 'A1','B''2'.
    			if(keyList.length() < 1){
    				keyList.append("'"+escapeLiteral(ufwRs.getString("TABLE_ELEM_INFO_ID")) +"'");
    			}else{
    				keyList.append(",'"+escapeLiteral(ufwRs.getString("TABLE_ELEM_INFO_ID"))+"'");
    			}
    		}
    	}
    	// With no matching rows the list becomes '', so KEY_LIST always holds at least one quoted
    	// value.
    	if(keyList.length() < 1){
    		keyList.append("''");
    	}
    	CacheResultSet reqAgreeUserRs = null;
    	if(keyList.length() > 1){
    		HashMap p = new HashMap();
    		p.put("KEY_LIST", keyList.toString());
    		p.put("REQ_USER_ID", param.getParameter("SESS_USER_ID"));
    		reqAgreeUserRs = elemdao.findAllByUfwAgreeUser(p);
    		
    	}
    	
    	return reqAgreeUserRs;
	}
        
    public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
        params.addOutputHash("AGREE_USER_INFO", getFieldList(dba, params));
      
        return "success";
    }

    /**
     * Doubles single quotes so the id fits inside its quoted literal. Null stays null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
