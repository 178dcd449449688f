package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TelemfileDAO;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * <p> Title: NewUserDefMeta </p>
 * 사용자정의 메타(MM_UD_META_{코드}) 요청 WorkItem. The request rows come from the same input form
 * as user-defined objects (OBJ_ID, OBJ_TP_CD, OBJ_NM, DAT_STRC_ID, UDP_ID/UDP_VAL per row), so the
 * row loop and checks of NewUserDefObjWorkItem are kept; the object is stored as an element
 * (MM_ELEM_INFO_REQ + variable columns) instead of MM_REL_OBJ.
 */
public class NewUserDefMetaWorkItem extends NewUserDefObjWorkItem {

	TeleminfoReqDAO eleminfoReqDAO = null;
	TelemvarcolvalReqDAO valReqDAO = null;
	TelemvarcoltypeDAO typeDAO = null;
	TeleminfoDAO eleminfoDAO = null;
	TelemvarcolvalDAO valDAO = null;
	TelemvarcolmapDAO mapDAO = null;
	TelemrelDAO relDAO = null;
	TelemfileDAO fileDAO = null;

	public NewUserDefMetaWorkItem(DBAssistant dba, String tblName) throws Exception {
		super(dba, tblName);
		eleminfoReqDAO = new TeleminfoReqDAO(dba);
		valReqDAO = new TelemvarcolvalReqDAO(dba);
		typeDAO = new TelemvarcoltypeDAO(dba);
		eleminfoDAO = new TeleminfoDAO(dba);
		valDAO = new TelemvarcolvalDAO(dba);
		mapDAO = new TelemvarcolmapDAO(dba);
		relDAO = new TelemrelDAO(dba);
		fileDAO = new TelemfileDAO(dba);
	}

	/**
	 * 요청 리스트 조회: keyList is the MM_ELEM_INFO_REQ key condition, info holds ELEM_TP_ID_LIST;
	 * one column per variable column of those element types.
	 */
	@Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		HashMap p = new HashMap();
		p.put("MM_ELEM_INFO_REQ_KEY_LIST", keyList);
		p.put("ELEM_TP_ID_LIST", info.get("ELEM_TP_ID_LIST"));
		StringBuffer udpList = new StringBuffer();
		HashSet cols = new HashSet();
		CacheResultSet rs = typeDAO.findByelemtpidList(info, p);
		while (rs.next()) {
			String col = rs.getString("COL_PHSC_NM");
			if (col != null && cols.add(col))
				udpList.append("\n, FN_ELEMVARCOL_REQ(A.ELEM_INFO_ID, '").append(col).append("', A.REQ_DT) AS ").append(col);
		}
		p.put("UDP_LIST", udpList.toString());
		HashMap result = new HashMap();
		result.put("RETURN", eleminfoReqDAO.findAllByReqList(info, p));
		return result;
	}

	// The object checks of the parent read MM_REL_OBJ_REQ; an element request has none.
	@Override
	public HashMap checkUpdateValid(HashMap info) throws Exception {
		return checkInsertValid(info);
	}

	@Override
	public HashMap checkDeleteValid(HashMap info) throws Exception {
		return checkInsertValid(info);
	}

	/**
	 * 요청 등록: MM_ELEM_INFO_REQ row + its variable columns (UDP_ID / UDP_VAL of the row).
	 */
	@Override
	public String insertReq(String reqDate, HashMap info) throws Exception {
		String id = "WFGB_I".equals(info.get("REQ_TP_CD")) ? new UUIDHexGenerator().generate().toString() : (String) info.get("OBJ_ID");
		HashMap param = elemParam(id, reqDate, info);
		param.put("REQ_TP_CD", info.get("REQ_TP_CD"));
		param.put("APPR_STAT_TP_CD", "WFST_B");
		eleminfoReqDAO.insert(param);
		insertColumns(param, info);
		return id;
	}

	/**
	 * 요청 수정: the request row is updated and its variable columns written again.
	 */
	@Override
	public String updateReq(String reqDate, HashMap info) throws Exception {
		String id = (String) info.get("OBJ_ID");
		HashMap param = elemParam(id, (String) info.get("REQ_DT"), info);
		eleminfoReqDAO.updateForuserdifinedMeta(param);
		valReqDAO.deleteByReqDtEleminfoid(param);
		insertColumns(param, info);
		return id;
	}

	/**
	 * 요청 취소: the request row and its variable columns are removed.
	 */
	@Override
	public String deleteReq(String reqDate, HashMap info) throws Exception {
		String id = (String) info.get("OBJ_ID");
		HashMap param = elemParam(id, (String) info.get("REQ_DT"), info);
		valReqDAO.deleteByReqDtEleminfoid(param);
		eleminfoReqDAO.delete(param);
		return id;
	}

	private HashMap elemParam(String id, String reqDt, HashMap info) {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);
		param.put("ELEM_TP_ID", info.get("OBJ_TP_CD"));
		param.put("ELEM_PHSC_NM", info.get("OBJ_NM"));
		param.put("ELEM_LGCL_NM", info.get("OBJ_NM"));
		param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
		param.put("DEL_YN", "N");
		param.put("SESS_USER_ID", info.get("SESS_USER_ID"));
		param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
		param.put("UPD_ID", info.get("SESS_USER_ID"));
		param.put("UPD_DT", DateUtil.getToday());
		param.put("VALD_CHECK_SUCC_YN", info.get("VALD_CHECK_SUCC_YN"));
		param.put("ERROR_CD", info.get("ERROR_CD"));
		return param;
	}

	private void insertColumns(HashMap param, HashMap info) throws Exception {
		ArrayList cols = (ArrayList) info.get("UDP_ID");
		ArrayList vals = (ArrayList) info.get("UDP_VAL");
		for (int i = 0; cols != null && i < cols.size(); i++) {
			if (cols.get(i) == null || "".equals(cols.get(i))) continue;
			HashMap col = new HashMap(param);
			col.put("COL_PHSC_NM", cols.get(i));
			col.put("STR_VAL", vals != null && i < vals.size() ? vals.get(i) : null);
			col.put("REF_VAL_ID", "");
			eleminfoReqDAO.insertColumnAddBatch(col);
		}
		eleminfoReqDAO.executeBatchAll();
	}

	/**
	 * 정보 확정: the request is copied into MM_ELEM_INFO and its variable columns, relations and
	 * files; an update replaces them, a delete sets DEL_YN.
	 */
	@Override
	public void deploy(String id, String reqDt, String reqType) throws Exception {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);
		param.put("UPD_DT", DateUtil.getToday());
		if ("WFGB_U".equals(reqType) || "WFGB_D".equals(reqType)) {
			valDAO.insertHistoryFromReq(param);
		}
		if ("WFGB_U".equals(reqType)) {
			valDAO.deleteByeleminfoid(param);
			mapDAO.deleteByeleminfoid(param);
			relDAO.deleteByeleminfoid(param);
			fileDAO.deleteFromReq(param);
			eleminfoDAO.delete(param);
		}
		if ("WFGB_I".equals(reqType) || "WFGB_U".equals(reqType)) {
			eleminfoDAO.insertFromReq(param);
			valDAO.insertFromReqForUserdef(param);
			mapDAO.insertFromReqForUserdef(param);
			relDAO.insertFromReqForUserdef(param);
			fileDAO.insertFromReq(param);
		} else if ("WFGB_D".equals(reqType)) {
			eleminfoDAO.updateDelYn(param);
		}
	}

	/**
	 * 관리자 즉시 반영: approval state of the request, then deploy.
	 */
	@Override
	public void deployAdm(HashMap info) throws Exception {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", info.get("ID"));
		param.put("REQ_DT", info.get("REQ_DT"));
		eleminfoReqDAO.updateApprstattpcd(param);
		deploy((String) info.get("ID"), (String) info.get("REQ_DT"), (String) info.get("REQ_TP_CD"));
	}
}
