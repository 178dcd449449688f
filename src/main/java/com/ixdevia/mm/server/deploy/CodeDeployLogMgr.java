package com.ixdevia.mm.server.deploy;

import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtlogDAO;

import java.util.HashMap;

/**
 * 배포 로그 메니져 (코드/테이블 배포 공통)
 */
public class CodeDeployLogMgr {

	/**
	 * Per deployed object one MM_DEPLOY_MGT row (latest state the deploy lists read: DEPLOY_DT,
	 * DEPLOY_SUCC_YN per DEPLOY_OBJ_ID/REQ_DT/DEPLOY_TP_CD/DEPLOY_TRG_CD) and one MM_DEPLOY_MGT_LOG
	 * row (with end time and message), in one transaction.
	 */
	public void writeLog(DeployModel deployModel) throws Exception {
		TdeploymgtDAO deploymgtDAO = new TdeploymgtDAO();
		TdeploymgtlogDAO deploymgtlogDAO = new TdeploymgtlogDAO(deploymgtDAO.getDBAssistant());
		try {
			deploymgtDAO.begin();
			Object[] objIds = DeployModel.toArray(deployModel.getDeployObjId());
			Object[] reqDts = DeployModel.toArray(deployModel.getReqDt());
			for (int i = 0; i < objIds.length; i++) {
				HashMap param = new HashMap();
				param.put("DEPLOY_OBJ_ID", objIds[i]);
				param.put("REQ_DT", i < reqDts.length ? reqDts[i] : null);
				param.put("DEPLOY_TP_CD", deployModel.getDeployTpCd());
				param.put("DEPLOY_TRG_CD", deployModel.getDeployTrgCd());
				param.put("DEPLOY_DT", deployModel.getDeployDt());
				param.put("DEPLOY_END_DT", deployModel.getDeployEndDt());
				param.put("DEPLOY_SUCC_YN", deployModel.getDeploySuccYn());
				param.put("DEPLOY_RTN_MSG", deployModel.getDeployRtnMsg());
				param.put("TABLE_CNT", Integer.valueOf(deployModel.getTableCnt()));
				deploymgtDAO.insert(param);
				deploymgtlogDAO.insert(param);
			}
			deploymgtDAO.commit();
		} catch (Exception e) {
			deploymgtDAO.rollback();
			throw e;
		} finally {
			deploymgtDAO.close();
		}
	}
}
