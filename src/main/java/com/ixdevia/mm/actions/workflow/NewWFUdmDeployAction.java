/*
 * Saves a workflow request for the target type named in TRG_TP_CD and, when the saved group passed
 * validation, deploys it at once. execute uploads attached files, opens a transaction, and adds
 * session values to the input: the EDA flag, the department and the action itself. It then calls
 * the work item's addReq with today's date. After the request is committed, selectDeployYn decides
 * whether deployAdm runs. The outcome is written as GRP_ERROR_ID into the first result map, and
 * the whole result array is returned under RETURN.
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

public class NewWFUdmDeployAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		System.out.println("NewWFUdmDeployAction===> start..");

		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();

		
		try {
			IMMFile imf = new MMFileImpl();
			// The upload runs before begin(), outside the transaction that the later rollbacks
			// cover.
			imf.upload(in, this);
			
			dao.begin();
			
			String targetType = (String)in.get("TRG_TP_CD");
			
			SessionHelper sessionHelper = new SessionHelper(getSession());
			
			WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), sessionHelper.getLangType());

			AbstractWorkItem item = wf.getWorkItem(targetType);
			
			String reqDate = DateUtil.getToday();
			
			// EDA 구축 여부
			MMSessionHelper helper = new MMSessionHelper(getSession());
			if(helper.isEDA()) {
				// EDA_YN is set only when the session is EDA; otherwise the input keeps whatever
				// value it already had.
				in.put("EDA_YN", "Y");
			}
			
			// 세션 정보 추가
			in.put("SESS_DEPT_ID", sessionHelper.getDeptId().toString());
			
			// MM Action을 전달함
			in.put("MMAction", this);
			
			HashMap[] result = item.addReq(reqDate, in);

                        
            // The request is committed before deploying, so the rollbacks below cannot undo the
            // saved request.
            dao.commit();

            // Only the first map of the array is used; an empty array makes this read throw, which
            // ends in the outer catch.
            HashMap info = result[0];
            
            System.out.println("NewWFUdmDeployAction info===>" + info);
            
			// selectDeployYn returns null when no group row is found, so a missing row and any
			// value other than Y both take the else branch, which sets no error message.
			if ("Y".equals( selectDeployYn(dao.getDBAssistant(), info) ) ) {
				try {
					// The language comes from the input's SESS_LANG_TYPE, not from the session
					// helper.
					info.put("LANG_CD", in.get("SESS_LANG_TYPE"));
					item.deployAdm(info);
					info.put("GRP_ERROR_ID", "DEPLOY_OK");
					dao.commit();
				} catch (Exception e) {
					e.printStackTrace();
					dao.rollback();
					info.put("GRP_ERROR_ID", "DEPLOY_ERR");
					info.put("GRP_ERROR_MSG", "적용중 예외 상황이 발생하였습니다. 시스템 관리자에게 문의하세요.");
				}	
			} else {
				info.put("GRP_ERROR_ID", "DEPLOY_ERR");
			}
			
			genOutputHash(outputHash, result,"RETURN");

			dao.commit();
			
		} catch (Exception e) {
			dao.rollback();

			e.printStackTrace();
			
			throw e;
		}  finally {
			if (dao != null) dao.close();
		}

		return outputHash;
	}
	
	/**
	 * Finds the relation group by REL_GRP_ID and its GRP_REQ_DT, which is passed as REQ_DT, and
	 * reads VALD_CHECK_SUCC_YN from the first row only.
	 */
	private String selectDeployYn(DBAssistant dba, HashMap info) throws Exception{
		
		System.out.println("selectDeployYn===> start..");
		TlgclrelgrpreqDAO tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO(dba);
		
		String result = null;
		HashMap param = new HashMap();
		
		param.put("REL_GRP_ID", (String)info.get("REL_GRP_ID"));
		param.put("REQ_DT", (String)info.get("GRP_REQ_DT"));
		
		CacheResultSet rs = tlgclrelgrpreqDAO.selectFromRelgrpid(param);
		
		System.out.println("selectDeployYn.row cnt===" + rs.getRowCount());
		
		if (rs.next()) {
			result = rs.getString("VALD_CHECK_SUCC_YN");
		}
		
		System.out.println("selectDeployYn.result===> "+ result);
		
		
		return result; 
	}
}
