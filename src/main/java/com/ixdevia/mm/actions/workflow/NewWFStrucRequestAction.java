/*
 * Registers a structure request document of the type named by TRG_TP_CD. Files in the input are
 * uploaded first. Inside a transaction, the matching work item's addReq receives the EDA marker
 * and the session department id. The returned maps are placed in the output and the transaction is
 * committed. Exceptions roll back, are printed and are rethrown, and the DAO is always closed.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

/**
 * MM 구조 요청문서 등록 요청
 */
public class NewWFStrucRequestAction extends MMAction {

    /**
     * Registers a structure request of the type given in TRG_TP_CD. Failures are rolled back and
     * rethrown.
     */
    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHash = new HashMap();
        CommonDAO dao = new CommonDAO();
        
        try {
        	IMMFile imf = new MMFileImpl();
        	// The upload runs before dao.begin, outside the transaction that a later rollback
        	// ends.
        	imf.upload(in, this);
            dao.begin();
            // 요청문서의 타입에 따라 요청을 처리하기 위해 Workitem을 생성한다. 
            String targetType = (String)in.get("TRG_TP_CD"); //대상타입
            // 세션 정보 처리 
            SessionHelper sessionHelper = new SessionHelper(this.getSession());        	      
            WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(),sessionHelper.getLangType());             
            AbstractWorkItem item = wf.getWorkItem(targetType);
            String reqDate = DateUtil.getToday();
            
            //EDA등록 구분자
            MMSessionHelper helper = new MMSessionHelper(getSession());
            if(helper.isEDA()){
            	in.put("EDA_YN","Y");	
            }
            
            // A null department id makes toString() throw here, which rolls back the whole
            // request.
            in.put("SESS_DEPT_ID",sessionHelper.getDeptId().toString());
            HashMap[]  result = item.addReq(reqDate, in);
            
			// Results are keyed RESULT here, whereas the other request and deploy actions use
			// RETURN.
			genOutputHash(outputHash, result, "RESULT"); 
            
            dao.commit();
        }catch(Exception e){
            dao.rollback();
            e.printStackTrace();
            throw e;
        }finally{
            if(dao!=null) dao.close();
        }
       
        return outputHash;

        
    }
}
