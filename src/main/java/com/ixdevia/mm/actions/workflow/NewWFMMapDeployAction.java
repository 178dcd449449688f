/*
 * Registers a deploy request and deploys it only when validation has passed. Files in the input
 * are uploaded first. A transaction is then opened, and the request is registered through the work
 * item chosen by TRG_TP_CD. Deployment runs only when both the group validation flag returned by
 * addReq and the stored VALD_CHECK_SUCC_YN read by selectDeployYn are "Y". The outcome is written
 * into the first result map as GRP_ERROR_ID, and only DEPLOY_OK commits. Every other outcome rolls
 * back, including the registration made by addReq.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpreqDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * MM 사상요청서 배포 요청
 */
public class NewWFMMapDeployAction extends MMAction 
{
    public HashMap execute(HashMap in) throws Exception 
    { 
    	System.out.println("NewWFMMapDeployAction===> start..");
        HashMap outputHash = new HashMap();
        CommonDAO dao = new CommonDAO();
        
        try {
        	IMMFile imf = new MMFileImpl();
			// Upload runs before dao.begin, so it happens ahead of the transaction that the
			// rollbacks below end.
			imf.upload(in, this);
			
            dao.begin();

            // 요청문서의 타입에 따라 요청을 처리하기 위해 Workitem을 생성한다. 
            String targetType = (String)in.get("TRG_TP_CD"); //대상타입
            
            // 세션 정보 처리 
            SessionHelper sessionHelper = new SessionHelper(this.getSession());        	      
            WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(),sessionHelper.getLangType());             
            // The same work item serves both addReq and deployAdm, so TRG_TP_CD fixes the kind of
            // both registration and deployment.
            AbstractWorkItem item = wf.getWorkItem(targetType);
            String reqDate = DateUtil.getToday();
            //EDA등록 구분자
            MMSessionHelper helper = new MMSessionHelper(getSession());
            // EDA_YN is only ever set to "Y" here; for other sessions it is left as the caller
            // sent it.
            if(helper.isEDA()){
            	in.put("EDA_YN","Y");	
            }
            in.put("SESS_DEPT_ID", sessionHelper.getDeptId().toString());
            // Only result[0] is checked and updated below; the whole array is still returned under
            // RETURN.
            HashMap[]  result = item.addReq(reqDate, in);
			HashMap info = result[0]; //RETURN
			System.out.println("NewWFMMapDeployAction info===>"+info);
			// The && short-circuits, so selectDeployYn queries only when the addReq flag is "Y". A
			// missing or non-"Y" flag goes to the else branch, which sets DEPLOY_ERR with no
			// message.
			if ("Y".equals(info.get("GRP_VALD_CHECK_SUCC_YN")) 
					&& "Y".equals(selectDeployYn(dao.getDBAssistant(), info))) {	// 사상도 검증성공을 한 경우에만 배포요청서 실행 가능				
				try {	
					// deployAdm takes its language from the input's SESS_LANG_TYPE, copied into
					// info as LANG_CD.
					info.put("LANG_CD",  in.get("SESS_LANG_TYPE"));
					item.deployAdm(info);
					info.put("GRP_ERROR_ID","DEPLOY_OK");
				} catch (Exception e) {
					e.printStackTrace();
					// After this rollback GRP_ERROR_ID is DEPLOY_ERR, so the check after the
					// output is built rolls back again as well.
					dao.rollback();
					info.put("GRP_ERROR_ID","DEPLOY_ERR");
					info.put("GRP_ERROR_MSG","적용중 예외 상황이 발생하였습니다. 시스템 관리자에게 문의하세요.");
				}
			}		
			else {
				info.put("GRP_ERROR_ID","DEPLOY_ERR");
			}
			// The output is built from result before commit or rollback, so the error fields put
			// into info reach the caller either way.
			genOutputHash(outputHash, result, "RETURN");
            
            // For example, flag "Y", lookup "Y" and deployAdm returning normally give DEPLOY_OK
            // and a commit. Any other path rolls back.
            if ("DEPLOY_OK".equals(info.get("GRP_ERROR_ID"))) 
            	dao.commit();
            else
            	dao.rollback();
        }catch(Exception e){
            dao.rollback();
            e.printStackTrace();
            throw e;
        }finally{
            if(dao!=null) dao.close();
        }
        
        return outputHash;
    }
    
    /**
     * 해당 relgrpid, reqdt의 배포 성공 여부 획득
     * @return
     * @throws Exception
     */
    private String selectDeployYn(DBAssistant dba, HashMap info) throws Exception {    	    	
    	System.out.println("selectDeployYn===> start..");
    	TlgclrelgrpreqDAO tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO(dba);
    	String result = null;
		
		HashMap param = new HashMap();    				
		// The lookup keys come from the addReq result: GRP_ID becomes REL_GRP_ID and GRP_REQ_DT
		// becomes REQ_DT.
		param.put("REL_GRP_ID", (String)info.get("GRP_ID")); 
		param.put("REQ_DT", (String)info.get("GRP_REQ_DT"));
					
		CacheResultSet rs  =  tlgclrelgrpreqDAO.selectFromRelgrpid(param);
		System.out.println("selectDeployYn.row cnt==="+rs.getRowCount());
	
		// Only the first row is read. With no row the result stays null, which the caller treats
		// as not validated.
		if (rs.next()) {   					 
			result = rs.getString("VALD_CHECK_SUCC_YN");			
		}
		System.out.println("selectDeployYn.result===> "+result);
		return result;
	}
    
}
