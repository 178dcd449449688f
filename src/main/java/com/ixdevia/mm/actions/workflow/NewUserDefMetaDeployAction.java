/*
 * Uploads the request's file, then registers a user-defined meta request through the MM_UD_META
 * work item and deploys each resulting entry that passed validation. The CommonDAO transaction is
 * committed after each successful deployment and rolled back after a failed one, so entries
 * succeed or fail independently. Every entry is tagged with VALID_ID DEPLOY_OK or DEPLOY_ERR, and
 * the whole array is returned under RETURN.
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

public class NewUserDefMetaDeployAction extends MMAction{   

	public HashMap execute(HashMap in) throws Exception{
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		try{
			IMMFile imf = new MMFileImpl();
			imf.upload(in,this);			
			
			dao.begin();
			SessionHelper sessionHelper = new SessionHelper(this.getSession());
			WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(),sessionHelper.getLangType());
			AbstractWorkItem item = wf.getWorkItem("MM_UD_META");//워크아이템 생성			
			String reqDate = DateUtil.getToday();
			MMSessionHelper helper = new MMSessionHelper(this.getSession());
			
			if(helper.isEDA()){
				in.put("EDA_YN","Y");
			}
			
			in.put("SESS_DEPT_ID",sessionHelper.getDeptId().toString());			
			// The action itself travels in the input map so addReq receives it along with the
			// request fields.
			in.put("MMAction",this);
			HashMap[] result = item.addReq(reqDate,in);
			for(int i = 0 ; i < result.length ; i++){
				HashMap info = result[i];				
				String valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
				System.out.println("NewUserDefMetaDeployAction valdCheckSuccYn ==>  " + valdCheckSuccYn);
				// Any value other than exactly Y, including null, skips deployment and marks the
				// entry DEPLOY_ERR without an ERROR_MSG.
				if("Y".equals(valdCheckSuccYn)){
					try{
						item.deployAdm(info);
						info.put("VALID_ID", "DEPLOY_OK");
						// Committing per entry keeps earlier deployments even if a later one
						// fails.
						dao.commit();//단위별 밸리데이션체크 완료시 커밋
					}catch(Exception e){
						dao.rollback();//에러발생시 해당아이템에 대한 작업모두 취소
						e.printStackTrace();
						info.put("VALID_ID", "DEPLOY_ERR");
						info.put("ERROR_MSG", "적용중 예외 상황이 발생하였습니다. 시스템 관리자에게 문의하세요.");//에러메시지는 여기에
					}
				}else{
					info.put("VALID_ID", "DEPLOY_ERR");
				}
			}	
			genOutputHash(outputHash, result, "RETURN");					
			dao.commit();
		}catch(Exception e){
			// Errors are printed and rethrown to the caller after the rollback.
			dao.rollback();
			e.printStackTrace();
			throw e;
		}finally{
			if(dao != null){
				dao.close();
			}
		}
		return outputHash;
	}
}
