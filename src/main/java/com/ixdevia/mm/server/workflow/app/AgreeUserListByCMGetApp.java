/*
 * Finds the users who must agree to a request by asking a configurable IAppInterface, then returns
 * their user rows. The request row comes from the approval detail when INST_ID is set and from the
 * work box detail otherwise. Its REQ_DT and DAT_STRC_ID are copied into the shared WSParam, and
 * that drives the changed-element query. Each changed element becomes an OR-joined SQL predicate
 * for the interface. The interface's META_VALUE results become an OR-joined LOGIN_ID filter for
 * the final user query.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.structure.IAppInterface;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.table.IFieldListValue;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;
import jspeed.websvc.WSParam;

public class AgreeUserListByCMGetApp implements IFieldListValue, IApplication{
    public CacheResultSet getFieldList(QueryHelper qHelper, WSParam param) throws Exception {
        DBAssistant dba = new DBAssistant(this);
        dba.setQueryHelper(qHelper);
        return getFieldList(dba, param);
    }
	
    public CacheResultSet getFieldList(DBAssistant dba, WSParam param) throws Exception {
    	MmworksboxdetailDAO dao = null;
    	MmapprrequestdetailDAO apprDao = null;
    	
    	TeleminfoReqDAO	elemreqDAO = new TeleminfoReqDAO(dba);
    	
    	CacheResultSet rs = null;
    	
    	if(param.getParameter("INST_ID") != null && !"".equals(param.getParameter("INST_ID"))){
    		apprDao = new MmapprrequestdetailDAO(dba);
    		rs = apprDao.findByApprId(param.getHashMap());
    	}else{
    		dao = new MmworksboxdetailDAO(dba);
        	rs = dao.findByBoxId(param.getHashMap());
    	}
  
    	System.out.println("====INST===="+param.getParameter("INST_ID")+":"+rs);
    	// Only the first row is used. With no row, REQ_DT and DAT_STRC_ID keep whatever the caller
    	// already put in param.
    	if(rs.next()){
    		param.setParameter("REQ_DT", rs.getString("REQ_DT"));
    		param.setParameter("DAT_STRC_ID", rs.getString("DAT_STRC_ID"));
    	}
    		CacheResultSet elemPhscNmRs = elemreqDAO.findeChangeByReqdt(param.getHashMap());
    		// The class is read from configuration, and CMInterface is used when IA_APP_CLASS_NAME
    		// is unset. A class that is not an IAppInterface fails the cast with
    		// ClassCastException.
    		String className = SysHandler.getInstance().getProperty("IA_APP_CLASS_NAME");
    		if(className == null ) {
    			className = "com.ixdevia.mm.server.structure.impl.CMInterface";
    		}
    		IAppInterface appIf = (IAppInterface) Class.forName(className).newInstance();
    		HashMap paramMap = new HashMap();
    		
    		String sysId = "";
    		String elemPhscNm = "";
    		String[] sysIdArray = null;
    		String collectId = null;
    		String spath = null;
    		
    		String callTargetList = "";
    		if(elemPhscNmRs.getRowCount() > 0){
    			
    			int i = 0;
    			while(elemPhscNmRs.next()){
    				sysId = elemPhscNmRs.getString("SYS_ID");
    				elemPhscNm = elemPhscNmRs.getString("ELEM_PHSC_NM");
        			if(sysId != null){
        				// SYS_ID is split on '.' into a collect id and a path. For example,
        				// "12.ORDERS" with element name CUST gives COLLECT_ID = 12, SPATH =
        				// '/ORDERS/' and SNAME = 'CUST'.
        				sysIdArray = StringHelper.split(sysId, '.', true, true);
        				collectId = toNumberLiteral(sysIdArray[0]);
        				spath = escapeLiteral(sysIdArray[1]);
        			}
        			elemPhscNm = escapeLiteral(elemPhscNm);
        			// The first element opens the group with "and (" and later elements add "or
        			// (...)" terms. The closing parenthesis is appended after the loop.
        			if(i == 0) callTargetList += "\n and ( (CES.COLLECT_ID = "+ collectId+" and CES.SPATH = '/"+spath+"/' AND CES.SNAME = '"+elemPhscNm+"' ) ";
        			else callTargetList += "\n or (CES.COLLECT_ID = "+ collectId+" and CES.SPATH = '/"+spath+"/' AND CES.SNAME = '"+elemPhscNm+"' ) ";
        			i++;
    			}
    			callTargetList += ")";
    		}else{
    			// With no changed elements, a fixed predicate on COLLECT_ID 0 and the name NONE is
    			// sent, so the clause is never empty.
    			callTargetList = "\n and CES.COLLECT_ID = 0 and CES.SPATH = '/NONE/' AND CES.SNAME = 'NONE'  ";
    		}
    		paramMap.put("CALL_TARGET_LIST",callTargetList);
    		CacheResultSet agreeUserRs = appIf.getAgreeUser(param.getHashMap(),paramMap);
    		
    		// Starting with a 'NONE' term lets each found id be added with a leading OR.
    		String loginIdList = " OR LOGIN_ID = 'NONE' ";
    		while(agreeUserRs.next()){
    			loginIdList += "\n OR LOGIN_ID = '" + escapeLiteral(agreeUserRs.getString("META_VALUE")) + "' ";
    		}
    		paramMap.put("LOGIN_ID",loginIdList);

    		CacheResultSet reqAgreeUserRs = elemreqDAO.findeUserByLoginid(param.getHashMap(), paramMap);
    	
    	return reqAgreeUserRs;
	}
        
    public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
        params.addOutputHash("AGREE_USER_INFO", getFieldList(dba, params));
      
        return "success";
    }

    /**
     * Doubles single quotes so the value fits inside a quoted SQL literal, turning O'NEIL into
     * O''NEIL. Null stays null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Parses the text as a long and prints it back, so " 007 " becomes "7". Non-numeric text
     * throws NumberFormatException.
     */
    private static String toNumberLiteral(String value) {
        return value == null ? null : String.valueOf(Long.parseLong(value.trim()));
    }

}
