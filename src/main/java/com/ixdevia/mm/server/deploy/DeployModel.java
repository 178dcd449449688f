package com.ixdevia.mm.server.deploy;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;

import java.util.HashMap;

/**
 * 배포 모델 정보: 배포 대상/유형, 배포 객체(DEPLOY_OBJ_ID, REQ_DT: list of lists), 배포 일시와 결과.
 */
public class DeployModel {

	private String deployTrgCd;
	private String deployTpCd;
	private Object deployObjId;
	private Object reqDt;
	private String deployDt;
	private String deployEndDt;
	private String deploySuccYn = "Y";
	private String deployRtnMsg;
	private int tableCnt;

	/**
	 * Reads the deploy request and stamps the deploy time (yyyyMMddHHmmss).
	 */
	public void initialize(HashMap in) {
		deployTrgCd = (String) in.get("DEPLOY_TRG_CD");
		deployTpCd = (String) in.get("DEPLOY_TP_CD");
		deployObjId = in.get("DEPLOY_OBJ_ID");
		reqDt = in.get("REQ_DT");
		deployDt = DateUtil.getToday();
	}

	/**
	 * A list of lists as a flat array, a single value as a one-element array, null as empty.
	 */
	static Object[] toArray(Object value) throws Exception {
		ArrayHelper ah = new ArrayHelper();
		if (ah.isArray(value)) {
			Object[] arr = ah.fetchArrayOfArray(value);
			return arr == null ? new Object[0] : arr;
		}
		return value == null ? new Object[0] : new Object[] { value };
	}

	public String getDeployTrgCd() {
		return deployTrgCd;
	}

	public String getDeployTpCd() {
		return deployTpCd;
	}

	public Object getDeployObjId() {
		return deployObjId;
	}

	public Object getReqDt() {
		return reqDt;
	}

	public String getDeployDt() {
		return deployDt;
	}

	public String getDeployEndDt() {
		return deployEndDt;
	}

	public void setDeployEndDt(String deployEndDt) {
		this.deployEndDt = deployEndDt;
	}

	public String getDeploySuccYn() {
		return deploySuccYn;
	}

	public void setDeploySuccYn(String deploySuccYn) {
		this.deploySuccYn = deploySuccYn;
	}

	public String getDeployRtnMsg() {
		return deployRtnMsg;
	}

	public void setDeployRtnMsg(String deployRtnMsg) {
		this.deployRtnMsg = deployRtnMsg;
	}

	public int getTableCnt() {
		return tableCnt;
	}

	public void setTableCnt(int tableCnt) {
		this.tableCnt = tableCnt;
	}
}
