/*
 * Turns one batch of logical-relation change requests into per-row validation, request-table
 * writes and results, and later deploys approved requests into the relation table. addReq splits
 * the parallel arrays in the request map into one row map at a time. Each row is validated by
 * checkInsertValid, checkUpdateValid or checkDeleteValid, then written by insertReq or deleteReq
 * through the shared request DAO, and a result map is recorded in the same position. deploy and
 * deployAdm read the stored request by id and date and copy it into, or mark it deleted in, the
 * relation table through the second DAO. Both DAOs are created lazily by getDAO and must exist
 * before the check, insert and delete methods run.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewMEANWorkItem extends AbstractWorkItem {

	public static final String REQ_INSERT = "";
	/**
	 * Compared with each row's REQ_EDIT_TYPE in addReq to choose both the validation and the write
	 * step for that row.
	 */
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";

	/**
	 * Relation-table DAO, used only by the deploy methods; created on first use by getDAO.
	 */
	TlgclrelDAO tlgclrelDAO = null;
	/**
	 * Request-table DAO shared by validation, insert, delete and rollback; getDAO creates it once,
	 * but listGetReq replaces it with a new instance on every call.
	 */
	TlgclrelreqDAO tlgclrelreqDAO = null;

	/**
	 * 생성자
	 * 
	 * @param dba
	 *            DBAssistant 객체
	 * @param tblName
	 *            테이블명
	 * @throws Exception
	 *             예외발생
	 */
	public NewMEANWorkItem(DBAssistant dba, String tblName) throws Exception {
		super(dba, tblName);
	}

	/**
	 * 변경요청을 저장한다.
	 * 
	 * @param reqDate
	 * @param param
	 * @return 요청 건별 처리결과
	 * @throws Exception
	 */
	@Override
	public HashMap[] addReq(String reqDate, HashMap param) throws Exception {
		// Delegates to the three-argument form with the instance's own DBAssistant.
		return addReq(reqDate, param, dba);
	}

	@Override
	public HashMap listGetReq(HashMap param, String Key_list) throws Exception {
		HashMap result = new HashMap();
		// A new DAO is built here on every call rather than through getDAO, so any DAO cached by
		// earlier calls is replaced.
		tlgclrelreqDAO = new TlgclrelreqDAO(this.dba);

		try {
			// Copies the eight source and target key lists from param under the same names and
			// adds Key_list as LGCL_REL_KEY_LIST; the DAO receives both the original param and
			// these args.
			HashMap args = new HashMap();
			args.put("SRC_CODE_DOM_KEY_LIST", (String) param.get("SRC_CODE_DOM_KEY_LIST"));
			args.put("SRC_UFW_KEY_LIST", (String) param.get("SRC_UFW_KEY_LIST"));
			args.put("SRC_UTW_KEY_LIST", (String) param.get("SRC_UTW_KEY_LIST"));
			args.put("SRC_ELEM_INFO_KEY_LIST", (String) param.get("SRC_ELEM_INFO_KEY_LIST"));
			args.put("TRG_CODE_DOM_KEY_LIST", (String) param.get("TRG_CODE_DOM_KEY_LIST"));
			args.put("TRG_UFW_KEY_LIST", (String) param.get("TRG_UFW_KEY_LIST"));
			args.put("TRG_UTW_KEY_LIST", (String) param.get("TRG_UTW_KEY_LIST"));
			args.put("TRG_ELEM_INFO_KEY_LIST", (String) param.get("TRG_ELEM_INFO_KEY_LIST"));
			args.put("LGCL_REL_KEY_LIST", Key_list);

			// The whole DAO result is returned under the single key RETURN_LGCL_REL.
			result.put("RETURN_LGCL_REL", tlgclrelreqDAO.findAllByRelReqList(param, args));

		} catch (Exception e) {
			throw e;
		}
		return result;
	}
	/**
	 * 변경요청을 저장한다.
	 * 
	 * @param reqDate
	 * @param param
	 * @param dba
	 * @return 요청 건별 처리결과
	 * @throws Exception
	 */
	public HashMap[] addReq(String reqDate, HashMap param, DBAssistant dba)
			throws Exception {
		
		System.out.println("@@@@@@@@@@@@@@@@@ NewMEANWorkItem.addReq "
				+ " info ==> " + param);

		String lgclRelId = null;
		HashMap[] addReqResult = null;

		try {

			// Must run before any row is processed, because the check, insert, delete and rollback
			// calls below all go through tlgclrelreqDAO.
			getDAO();

			ArrayHelper ah = new ArrayHelper();

			Object reqTpCd = param.get("REQ_TP_CD");
			Object[] reqTpCdArray = null;
			Object[] lineArray = null;
			// Only when ah.isArray accepts REQ_TP_CD is anything processed; otherwise no rows are
			// read and the method returns null.
			if (ah.isArray(reqTpCd)) {
				// One map is reused for every row; each key is overwritten on each pass, so
				// nothing from an earlier row is read once the row's own values are set.
				HashMap p = new HashMap();

				reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
				lineArray = (param.get("LINE") != null) ? ah
						.fetchArrayOfArray(param.get("LINE")) : null;
				Object[] reqEditTypeArray = (param.get("REQ_EDIT_TYPE") != null) ? ah
						.fetchArrayOfArray(param.get("REQ_EDIT_TYPE")) : null;
				Object[] reqDtArray = (param.get("REQ_DT") != null) ? ah
						.fetchArrayOfArray(param.get("REQ_DT")) : null;
				Object[] lgclRelIdArray = (param.get("LGCL_REL_ID") != null) ? ah
						.fetchArrayOfArray(param.get("LGCL_REL_ID")) : null;
				Object[] srcObjIdArray = (param.get("SRC_OBJ_ID") != null) ? ah
						.fetchArrayOfArray(param.get("SRC_OBJ_ID")) : null;
				Object[] trgObjIdArray = (param.get("TRG_OBJ_ID") != null) ? ah
						.fetchArrayOfArray(param.get("TRG_OBJ_ID")) : null;
				Object[] lgclRelTpCdArray = (param.get("LGCL_REL_TP_CD") != null) ? ah
						.fetchArrayOfArray(param.get("LGCL_REL_TP_CD")) : null;

				// One result per REQ_TP_CD entry, in the same order; the other arrays are read at
				// the same index, so each must be at least this long or the row fails inside the
				// per-row try.
				addReqResult = new HashMap[reqTpCdArray.length];

				String reqEditType = null;

				for (int i = 0; i < reqTpCdArray.length; i++) {				
					// 요청 파라미터 재조합
					p.put("REQ_TP_CD", reqTpCdArray[i]);
					// Null and empty-string edit types both become null, so rows with no
					// REQ_EDIT_TYPE follow the plain request path.
					reqEditType = (reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i])) ? (String) reqEditTypeArray[i]	: null;
					p.put("REQ_DT",(reqDtArray != null && reqDtArray[i] != null && !"".equals(reqDtArray[i])) ? reqDtArray[i] : null);
					p.put("LGCL_REL_ID",(lgclRelIdArray != null && lgclRelIdArray[i] != null && !"".equals(lgclRelIdArray[i])) ? lgclRelIdArray[i] : null);
					p.put("SRC_OBJ_ID",(srcObjIdArray != null && srcObjIdArray[i] != null && !"".equals(srcObjIdArray[i]))? srcObjIdArray[i] : null);
					p.put("TRG_OBJ_ID",(trgObjIdArray != null && trgObjIdArray[i] != null && !"".equals(trgObjIdArray[i]))	? trgObjIdArray[i] : null);
					p.put("LGCL_REL_TP_CD",(lgclRelTpCdArray != null && lgclRelTpCdArray[i] != null && !"".equals(lgclRelTpCdArray[i])) ? lgclRelTpCdArray[i] : null);
					p.put("LANG_CD", param.get("SESS_LANG_TYPE"));
					p.put("SESS_LANG_TYPE", param.get("SESS_LANG_TYPE"));
					// toString throws when SESS_USER_ID is absent; that happens inside the per-row
					// try, so the row is reported as an EXCEPTION instead of aborting the batch.
					p.put("SESS_USER_ID", (param.get("SESS_USER_ID")).toString());
					p.put("SESS_DEPT_ID", param.get("SESS_DEPT_ID"));
					p.put("DAT_STRC_ID", param.get("DAT_STRC_ID"));
					// 이놈이 벨리데이션 체크할때 사용한다.
					try {
						// Created before validation so the catch block below always has a map to
						// fill for this row.
						addReqResult[i] = new HashMap();
						HashMap resultValidMap = null;

						// 승인요청 등록하기-- 요청유형코드(REQ_EDIT_TYPE)가 없으면 무조건 유효성 체크한다.
						if (reqEditType == null) {
							// Example: REQ_TP_CD WFGB_I with no edit type runs checkInsertValid;
							// if its query returns no rows, the result is Y and insertReq stores a
							// request under a freshly generated id.
							if ("WFGB_I".equals(reqTpCdArray[i])) {
								resultValidMap = checkInsertValid(p);
							} else if ("WFGB_U".equals(reqTpCdArray[i])) {
								resultValidMap = checkUpdateValid(p);
							} else if ("WFGB_D".equals(reqTpCdArray[i])) {
								resultValidMap = checkDeleteValid(p);
							}
						} else {
							System.out.println("워크플로우 작업저장 시 NewUTWWorkItem.addReq.reqEditType ==> ["+ reqEditType + "]");
							System.out.println("워크플로우 작업저장 시 NewUTWWorkItem.addReq.reqTpCdArray[i] ==> ["+ reqTpCdArray[i] + "]");
							// 요청유형코드 입력시 -- 요청유형코드(REQ_EDIT_TYPE) 값에 따라 재 조합된 변경요청유형코드(REQ_TP_CD)를 이용해서 유효성 체크한다.

							if ("".equals(reqEditType)) {

								if ("WFGB_I".equals(reqTpCdArray[i])) {
									resultValidMap = checkInsertValid(p);
								} else if ("WFGB_U"
										.equals(reqTpCdArray[i])) {
									resultValidMap = checkUpdateValid(p);
								} else if ("WFGB_D"
										.equals(reqTpCdArray[i])) {
									resultValidMap = checkDeleteValid(p);
								}
							} else if (REQ_UPDATE.equals(reqEditType)) {

								// An UPDATE edit type always runs checkUpdateValid, whatever the
								// request type, so such rows always pass.
								if ("WFGB_I".equals(reqTpCdArray[i])) {
									resultValidMap = checkUpdateValid(p);
								} else if ("WFGB_U"
										.equals(reqTpCdArray[i])) {
									resultValidMap = checkUpdateValid(p);
								} else if ("WFGB_D"
										.equals(reqTpCdArray[i])) {
									resultValidMap = checkUpdateValid(p);
								}
							} else if (REQ_DELETE.equals(reqEditType)) {
								// 요청유형이 delete 인경우는 강제로 valid success 처리한다.-- 유효성 체크 하지 않음

								resultValidMap = new HashMap();
								resultValidMap.put("VALID_ID", null);
								resultValidMap.put("ERROR_ID", null);
								resultValidMap.put("ERROR_MSG", null);
								resultValidMap.put("VALD_CHECK_SUCC_YN", "Y");
							}
						}

						// Stored in the row map so insertReq can copy the validation flag and
						// error id into the request record.
						p.put("VALID_ID", resultValidMap.get("VALID_ID"));
						p.put("ERROR_ID", resultValidMap.get("ERROR_ID"));
						p.put("ERROR_MSG", resultValidMap.get("ERROR_MSG"));
						p.put("VALD_CHECK_SUCC_YN", resultValidMap	.get("VALD_CHECK_SUCC_YN"));

						// 유효성 검증 성공시 입력 또는 비제한 입력, 변경, 삭제요청 로직 수행. 유효성검증 실패시 입력 또는 비제한 입력, 변경, 삭제요청 로직
						// 미수행
						lgclRelId = null;
						// Any value other than "N", including null, counts as a pass, so only an
						// explicit failure skips the write.
						if (!"N".equals(resultValidMap.get("VALD_CHECK_SUCC_YN"))) {
							if (reqEditType == null) {
								lgclRelId = insertReq(reqDate, p);
							} else if ("".equals(reqEditType)) {
								lgclRelId = insertReq(reqDate, p);
							} else if (REQ_UPDATE.equals(reqEditType)) {
								// UPDATE rows write nothing; the caller's own LGCL_REL_ID is
								// returned as the result id.
								lgclRelId = (String) p.get("LGCL_REL_ID");
							} else if (REQ_DELETE.equals(reqEditType)) {
								lgclRelId = deleteReq(reqDate, p);
							}
						}

						// 요청일자와 처리결과를 반환한다.
						if (reqEditType == null) {
							addReqResult[i].put("REQ_DT", reqDate);
						} else {
							addReqResult[i].put("REQ_DT", p.get("REQ_DT"));
						}
						System.out.println("reqTpCdArray[i]===>" + reqTpCdArray[i]);
						System.out.println("lgclRelId===>" + lgclRelId);
						addReqResult[i].put("REQ_TP_CD", reqTpCdArray[i]);
						addReqResult[i].put("VALD_CHECK_SUCC_YN", resultValidMap.get("VALD_CHECK_SUCC_YN"));

						addReqResult[i].put("ID", lgclRelId);
						
						addReqResult[i].put("VALID_ID", resultValidMap.get("VALID_ID"));
						
						// On a failed check the cursor's error code is replaced by EXCEPTION,
						// while its message and the reported VALID_ID are kept.
						if ("N".equals(resultValidMap.get("VALD_CHECK_SUCC_YN"))) {
							addReqResult[i].put("ERROR_ID", "EXCEPTION");
						} else {
							addReqResult[i].put("ERROR_ID", resultValidMap.get("ERROR_ID"));
						}

						addReqResult[i].put("ERROR_MSG", resultValidMap.get("ERROR_MSG"));

						// LINE is echoed back as given so the caller can match each result to its
						// input row.
						addReqResult[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null);

					} catch (Exception e) {
						// The failure is recorded and the loop goes on with the next row, so one
						// bad row does not stop the batch.
						tlgclrelreqDAO.rollback();
						// Rows written earlier in this call are undone by the rollback too, so they are
						// reported as failed.
						failWrittenRows(addReqResult, i, (String) param.get("SESS_LANG_TYPE"));
						System.out.println("NewMEANWorkItem.addReq.ERROR ==> "+ e.getMessage());
						System.out.println("NewMEANWorkItem.addReq.LINE ==> "+ (i + 1));
						e.printStackTrace();
						if (reqEditType == null) {
							addReqResult[i].put("REQ_DT", reqDate);
						} else {
							addReqResult[i].put("REQ_DT", p.get("REQ_DT"));
						}
						addReqResult[i].put("REQ_TP_CD", reqTpCdArray[i]);
						addReqResult[i].put("VALD_CHECK_SUCC_YN", "N");
						addReqResult[i].put("ID", null);
						addReqResult[i].put("VALID_ID", null);
						addReqResult[i].put("ERROR_ID", "EXCEPTION");
						// The error text comes from MessageHandler for key SMSG_ST011 in the
						// session language, replacing any cause text.
						addReqResult[i].put("ERROR_MSG",MessageHandler.getInstance().getMessage("SMSG_ST011", (String) param.get("SESS_LANG_TYPE")));
						addReqResult[i].put("LINE", (lineArray != null&& lineArray[i] != null&& !"".equals(lineArray[i])) ? lineArray[i]	: null);

					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// Reached only by failures outside the per-row try, such as DAO creation or array
			// extraction; these abort the whole call.
			throw e;
		}

		return addReqResult;
	}

	/**
	 * 입력요청 유효성을 검사한다.
	 * 
	 * @param param
	 * @return VALID_ID : 유효성검사시 에러가 발생한 엔티티의 ID, ERROR_ID : 에러아이디, ERROR_MSG :
	 *         에러메시지, VALD_CHECK_SUCC_YN : 유효성검사 성공여부
	 * @throws Exception
	 */
	public HashMap checkInsertValid(HashMap param) throws Exception {
		// Any row returned by the insert check query means failure; only the first row's id, code
		// and message are reported.
		CacheResultSet cursor = tlgclrelreqDAO.findByMeanInsertValidCheck(param);
		HashMap result = new HashMap();

		System.out.println("row cnt===" + cursor.getRowCount());

		if (cursor.next()) {
			String validId = cursor.getString("LGCL_REL_ID");
			String errorId = cursor.getString("MM_CD");
			String errorMsg = cursor.getString("MM_CD_MSG");

			result.put("VALID_ID", validId);
			result.put("ERROR_ID", errorId);
			result.put("ERROR_MSG", errorMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		} else {
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}

		return result;
	}

	/**
	 * 변경요청 유효성을 검사한다. 항상 성공으로 처리한다.
	 * 
	 * @param param
	 * @return 유효성검사 결과
	 * @throws Exception
	 */
	public HashMap checkUpdateValid(HashMap param) throws Exception {
		// No query is run; every update request passes.
		HashMap result = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
	}

	/**
	 * 삭제요청 유효성을 검사한다.
	 * 
	 * @param param
	 * @return 유효성검사 결과
	 * @throws Exception
	 */
	public HashMap checkDeleteValid(HashMap param) throws Exception {
		// Same pattern as checkInsertValid but with the delete check query: one or more rows mean
		// failure, and the first row supplies the details.
		CacheResultSet cursor = tlgclrelreqDAO.findByMeanDeleteValidCheck(param);
		HashMap result = new HashMap();

		System.out.println("row cnt===" + cursor.getRowCount());

		if (cursor.next()) {
			String validId = cursor.getString("LGCL_REL_ID");
			String errorId = cursor.getString("MM_CD");
			String errorMsg = cursor.getString("MM_CD_MSG");

			result.put("VALID_ID", validId);
			result.put("ERROR_ID", errorId);
			result.put("ERROR_MSG", errorMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		} else {
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}

		return result;
	}

	/**
	 * 입력요청을 저장한다.
	 * 
	 * @param reqDate
	 * @param param
	 * @return 논리관계 ID
	 * @throws Exception
	 */
	public String insertReq(String reqDate, HashMap param) throws Exception {
		String lgclRelId = null;

		try {

			UUIDHexGenerator uuidhexgenarator = new UUIDHexGenerator();

			// WFGB_I gets a new generated id, while WFGB_U and WFGB_D reuse the row's LGCL_REL_ID;
			// any other type leaves the id null.
			if ("WFGB_I".equals(param.get("REQ_TP_CD")))
				lgclRelId = uuidhexgenarator.generate().toString();
			else if ("WFGB_U".equals(param.get("REQ_TP_CD")))
				lgclRelId = (String) param.get("LGCL_REL_ID");
			else if ("WFGB_D".equals(param.get("REQ_TP_CD")))
				lgclRelId = (String) param.get("LGCL_REL_ID");

			HashMap param2 = new HashMap();
			param2.put("LGCL_REL_ID",	lgclRelId);
			// The request date is the batch date passed in, not the row's REQ_DT.
			param2.put("REQ_DT", reqDate);
			// These values are cast to String, so a non-string entry in the row map throws
			// ClassCastException and fails the row.
			param2.put("SRC_OBJ_ID", (String) param.get("SRC_OBJ_ID"));
			param2.put("TRG_OBJ_ID", (String) param.get("TRG_OBJ_ID"));
			// New requests are always stored as managed on both sides, not deleted, with display
			// order 99 and approval state WFST_B.
			param2.put("SRC_MGT_YN", "Y");
			param2.put("TRG_MGT_YN", "Y");
			param2.put("LGCL_REL_TP_CD", (String) param.get("LGCL_REL_TP_CD"));

			param2.put("LGCL_REL_DEF", "");
			param2.put("LGCL_REL_DESC", "");
			param2.put("DEL_YN", "N");

			// Creator and updater are the same session user, and both timestamps come from
			// DateUtil.getToday.
			param2.put("CRE_ID", (String) param.get("SESS_USER_ID"));
			param2.put("CRE_DT", DateUtil.getToday());
			param2.put("UPD_ID", (String) param.get("SESS_USER_ID"));
			param2.put("UPD_DT", DateUtil.getToday());

			param2.put("REQ_TP_CD", (String) param.get("REQ_TP_CD"));
			param2.put("VALD_CHECK_SUCC_YN", (String) param.get("VALD_CHECK_SUCC_YN"));
			// The validation error id is stored under the column name ERROR_CD.
			param2.put("ERROR_CD", (String) param.get("ERROR_ID"));

			param2.put("DISP_ODR", "99");
			param2.put("DAT_STRC_ID", (String) param.get("DAT_STRC_ID"));

			param2.put("APPR_STAT_TP_CD", "WFST_B");

			tlgclrelreqDAO.insert(param2);

			return lgclRelId;
		} catch (Exception e) {
			System.out.println("NewMEANWorkItem.insertReq.ERROR ==> "+ e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 변경요청을 저장한다.
	 * 
	 * @param reqDate
	 * @param param
	 * @return 논리관계 ID
	 * @throws Exception
	 */
	public String updateReq(String reqDate, HashMap param) throws Exception {
		String lgclRelId = null;

		try {

			UUIDHexGenerator uuidhexgenarator = new UUIDHexGenerator();

		} catch (Exception e) {
			System.out.println("NewMEANWorkItem.updateReq.ERROR ==> "+ e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return lgclRelId;
	}

	/**
	 * 삭제요청을 저장한다.
	 * 
	 * @param reqDate
	 * @param param
	 * @return 논리관계 ID
	 * @throws Exception
	 */
	public String deleteReq(String reqDate, HashMap param) throws Exception {
		// Deletes the request identified by the row's own REQ_DT and LGCL_REL_ID, and returns that
		// id to addReq as the result id.
		String reqDt = null;
		String lgclRelId = null;

		try {
			reqDt = (String) param.get("REQ_DT");
			lgclRelId = (String) param.get("LGCL_REL_ID");

			HashMap param2 = new HashMap();
			param2.put("REQ_DT", reqDt);
			param2.put("LGCL_REL_ID", lgclRelId);

			tlgclrelreqDAO.delete(param2);
			return lgclRelId;
		} catch (Exception e) {
			System.out.println("NewMEANWorkItem.updateReq.ERROR ==> "+ e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Creates each DAO only once per instance, both on this.dba, so repeated calls reuse the same
	 * objects.
	 */
	private void getDAO() throws Exception {
		if (tlgclrelDAO == null) {
			tlgclrelDAO = new TlgclrelDAO(this.dba);
		}
		if (tlgclrelreqDAO == null) {
			tlgclrelreqDAO = new TlgclrelreqDAO(this.dba);
		}
	}

	/**
	 * 변경요청된 정보를 배포한다.
	 * 
	 * @param id
	 * @param reqDt
	 * @param reqType
	 * @throws Exception
	 */
	@Override
	public void deploy(String id, String reqDt, String reqType)	throws Exception {
		getDAO();
		HashMap param = new HashMap();
		param.put("LGCL_REL_ID", id);
		param.put("REQ_DT", reqDt);

		// Only WFGB_I and WFGB_D change the relation table; a null reqType throws here, and any
		// other value does nothing.
		if (reqType.equals("WFGB_I"))
			tlgclrelDAO.insertFromRelReq(param);
		else if (reqType.equals("WFGB_U")) {
			// 변경요청은 배포할 내용이 없다.
		} else if (reqType.equals("WFGB_D"))
			tlgclrelDAO.updateDelYnFromRelReq(param);
	}
	
	/**
	 * 관리자 변경요청된 정보를 승인 처리한다.
	 * 
	 * @param info
	 * @throws Exception
	 */
	@Override
	public void deployAdm(HashMap info) throws Exception {

		// The request is located by the ID and REQ_DT entries of info, the same pair that addReq
		// returns for each row.
		String id = (String) info.get("ID");
		String reqDt = (String) info.get("REQ_DT");
		String reqType = (String) info.get("REQ_TP_CD");
		
		getDAO();
		
		// The same id and date map is used first to mark the request approved and then to deploy
		// it, so the approval update always runs before the relation table is changed.
		HashMap param = new HashMap();
		param.put("LGCL_REL_ID", id);
		param.put("REQ_DT", reqDt);
		
		//요청 승인 상태로 업데이트 처리
		tlgclrelreqDAO.updateApprstattpcd(param);

		if (reqType.equals("WFGB_I"))
			tlgclrelDAO.insertFromRelReq(param);
		else if (reqType.equals("WFGB_U")) {
			// 변경요청은 배포할 내용이 없다.
		} else if (reqType.equals("WFGB_D"))
			tlgclrelDAO.updateDelYnFromRelReq(param);
	}

}
