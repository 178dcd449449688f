package com.ixdevia.mm.server.deploy;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 코드 배포 (TableDeployMgr 와 같은 흐름)
 */
public class CodeDeployMgr {

	IMMDeploy iMMDeploy;

	DeployModel deployModel = new DeployModel();

	//코드 배포 로그 메니져
	CodeDeployLogMgr deployLogMgr = new CodeDeployLogMgr();

	public CodeDeployMgr() throws Exception {

	}

	/**
	 * 코드 배포
	 * 1. 배포 타겟/유형 별 설정된 IMMDeploy 구현 클래스로 배포 (<trg>.<tp>.CLASS)
	 * 2. 설정이 없으면 배포할 코드 목록을 조회(건수)하고 배포 결과만 기록
	 * 3. 성공/실패 모두 배포 로그 기록
	 */
	public void codeDeploy(HashMap in) throws Exception {
		deployModel.initialize(in);

		String className = SysHandler.getInstance().getProperty(deployModel.getDeployTrgCd() + "." + deployModel.getDeployTpCd() + ".CLASS");
		if (className != null) {
			iMMDeploy = (IMMDeploy) Class.forName(className).newInstance();
		}

		try {
			if (iMMDeploy != null) {
				iMMDeploy.deploy(deployModel);
			} else {
				deployModel.setTableCnt(readDeployCodes());
			}
		} catch (Exception e) {
			deployModel.setDeploySuccYn("N");
			deployModel.setDeployRtnMsg(e.getMessage());
			throw e;
		} finally {
			deployModel.setDeployEndDt(DateUtil.getToday());
			deployLogMgr.writeLog(deployModel);
		}
	}

	/**
	 * Reads the code rows of every deploy object: MM_CODE_DOM_REQ gives the code domain, its values
	 * and combo values; the relation/map types give the domain value relations. Returns the row count.
	 */
	private int readDeployCodes() throws Exception {
		TdeploymgtDAO deploymgtDAO = new TdeploymgtDAO();
		try {
			Object[] objIds = DeployModel.toArray(deployModel.getDeployObjId());
			Object[] reqDts = DeployModel.toArray(deployModel.getReqDt());
			String tpCd = deployModel.getDeployTpCd();
			int cnt = 0;
			for (int i = 0; i < objIds.length; i++) {
				HashMap param = new HashMap();
				param.put("DEPLOY_OBJ_ID", objIds[i]);
				param.put("REQ_DT", i < reqDts.length ? reqDts[i] : null);
				param.put("DEPLOY_TP_CD", tpCd);
				param.put("DEPLOY_TRG_CD", deployModel.getDeployTrgCd());
				HashMap p = new HashMap();
				if ("MM_CODE_DOM_REQ".equals(tpCd)) {
					cnt += count(deploymgtDAO.findByCodeDeploy(param, p));
					cnt += count(deploymgtDAO.findByCodevalDeploy(param, p));
					cnt += count(deploymgtDAO.findByCombocodevalDeploy(param, p));
				} else if ("MM_CODE_DOM_VAL_REL_REQ".equals(tpCd) || "MM_CODE_DOM_VAL_MAP_REQ".equals(tpCd)) {
					cnt += count(deploymgtDAO.findByCodedomvalrelDeploy(param, p));
				}
			}
			return cnt;
		} finally {
			deploymgtDAO.close();
		}
	}

	private static int count(CacheResultSet rs) throws Exception {
		return rs == null ? 0 : rs.getRowCount();
	}

	/**
	 * 배포 모델 정보
	 */
	public DeployModel getDeployModel() {
		return deployModel;
	}
}
