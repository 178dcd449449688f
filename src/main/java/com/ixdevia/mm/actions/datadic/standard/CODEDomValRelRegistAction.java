/*
 * Registers a request for code domain value relations and tries to deploy each validated request
 * row. Any uploaded file is stored first, then a workflow item saves the request and returns one
 * map per row. Each row is marked DEPLOY_OK or DEPLOY_ERR, and the rows are returned under the
 * RETURN key.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.mm.server.workflow.impl.NewCODERELMAPWorkItem;

import java.util.HashMap;

public class CODEDomValRelRegistAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();

		try{
			IMMFile imf = new MMFileImpl();
			// The upload runs before dao.begin(), so it happens outside the transaction that
			// follows.
			imf.upload(in, this);
			dao.begin();

			String targetType = (String)in.get("TRG_TP_CD");
			SessionHelper sessionHelper = new SessionHelper(getSession());
			WorkFlowApplication wfa = new WorkFlowApplication(dao.getDBAssistant(), sessionHelper.getLangType());

			String reqDate = DateUtil.getToday();

			AbstractWorkItem wi = new NewCODERELMAPWorkItem(dao.getDBAssistant(), "MM_CODE_DOM_VAL_REL_REQ");

			/** EDA 구분자 **/
			MMSessionHelper msh = new MMSessionHelper(getSession());
			// EDA_YN is set only for EDA sessions; otherwise the key is left absent.
			if( msh.isEDA() )
				in.put("EDA_YN", "Y");
			/** EDA 구분자 **/
			in.put("SESS_DEPT_ID",sessionHelper.getDeptId().toString());
			in.put("MMAction", this);
			HashMap[] rList = wi.addReq(reqDate, in);
			HashMap info   = null;
			String valdCheckSuccYn = "";
			
			// Saved requests are committed before any deployment, so a later per-row rollback
			// cannot remove them.
			dao.commit();
			
			for (int i = 0; i < rList.length; i++) {
				info = rList[i];
				valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
				in.put("REQ_DT",    info.get("REQ_DT"));

				/******************************************** 검증 성공이면.. ********************************************/
				if ("Y".equals(valdCheckSuccYn)) {
					try {
						// Only rows whose VALD_CHECK_SUCC_YN is exactly "Y" reach deployment; null
						// or other values fall to the else branch.
						wi.deployAdm(info);
						/** vald_ID 결과를 저장해 주시면 됩니다. */
						info.put("VALID_ID", "DEPLOY_OK");
						info.put("TRG_TP_CD", targetType);
						dao.commit();
					}
					catch (Exception e) {
						e.printStackTrace();
						// A failed deploy is rolled back and recorded on its row, and the loop
						// goes on to the next row.
						dao.rollback();
						/** vald_ID 결과를 저장해 주시면 됩니다. */
						info.put("VALID_ID", "DEPLOY_ERR");
						info.put("ERROR_MSG", new StringBuilder().append("적용중 예외 상황이 발생하였습니다. 시스템 관리자에게 문의하세요. (").append(e.getMessage()).append(")").toString());
					}
				}
				/******************************************** 검증 실패이면.. ********************************************/
				else {
					info.put("VALID_ID", "DEPLOY_ERR");
				}

			}
			genOutputHash(outputHash, rList, "RETURN");
			dao.commit();
		}
		catch(Exception e)
		{
			// Any other failure rolls back uncommitted work and rethrows, and finally still closes
			// the DAO.
			dao.rollback();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if(dao != null)
				dao.close();
		}

		return outputHash;
	}
}
