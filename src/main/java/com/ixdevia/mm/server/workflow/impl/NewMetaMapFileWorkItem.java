/*
 * Stores file-definition change requests and their per-field rows in request tables, checks them,
 * and later applies an approved request to the main tables. addReq reads the file-level fields
 * from the caller's map and picks a file check from FILE_REQ_TP_CD (WFGB_I, WFGB_U, WFGB_D) or
 * from FILE_REQ_EDIT_TYPE (UPDATE, DELETE). If the check passes, it writes the file request, then
 * walks parallel per-field arrays and writes each field row the same way, building one result map
 * per row. One param map is shared and overwritten by the file step and by every field row, so the
 * order of puts matters. deploy and deployAdm copy a request into the main tables by its type,
 * commit, and reload the tree cache.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.dao.metamap.TfilefiledobjDAO;
import com.ixdevia.mm.dao.metamap.TfilefiledobjreqDAO;
import com.ixdevia.mm.dao.metamap.TrelfileobjDAO;
import com.ixdevia.mm.dao.metamap.TrelfileobjreqDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewMetaMapFileWorkItem extends AbstractWorkItem {
	public static final String REQ_INSERT = "";
	/**
	 * Compared with FILE_REQ_EDIT_TYPE and with each row's REQ_EDIT_TYPE; the insert path is
	 * chosen by a null-or-empty test on those values instead.
	 */
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";


	/**
	 * Main-table DAOs, used only by deploy and deployAdm; they stay null until getDAO runs.
	 */
	TfilefiledobjDAO tfilefiledobjDAO = null;
	TrelfileobjDAO trelfileobjDAO = null;

	/**
	 * Request-table DAOs used by the check and write methods; getDAO creates them, and listGetReq
	 * replaces them with new instances on each call.
	 */
	TfilefiledobjreqDAO tfilefiledobjreqDAO = null;
	TrelfileobjreqDAO trelfileobjreqDAO = null;

	/**
	 * The inherited dba passed here is the one every DAO in this class is built on.
	 */
	public NewMetaMapFileWorkItem(DBAssistant dba, String tblName) throws Exception {
		super(dba, tblName);
	}

	/**
	 * Uses the instance's own dba, so callers that hold no DBAssistant can still submit a request.
	 */
	public HashMap[] addReq(String reqDate,  java.util.HashMap info) throws Exception {
		return addReq(reqDate,info, dba);
	}

	/**
	 * Builds fresh request DAOs before querying, so it works without getDAO having run. It writes
	 * LANG_CD and FILE_OBJ_ID (copied from TRG_ID) into the caller's own info map, which stays
	 * changed after return. keyList reaches only findAllByReqList, through the separate map p.
	 * Results come back under RETURN_GRP (file request) and RETURN (field requests).
	 */
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		HashMap result = new HashMap();
		this.tfilefiledobjreqDAO = new TfilefiledobjreqDAO(this.dba);
		this.trelfileobjreqDAO = new TrelfileobjreqDAO(this.dba);

		try {
			String langCd = (String)info.get("SESS_LANG_TYPE");
			HashMap p = new HashMap();
			info.put("LANG_CD",langCd);
			info.put("FILE_OBJ_ID",(String)info.get("TRG_ID"));
			// Puts REQ_DT back under the same key with the same value, so the map's contents do
			// not change here.
			info.put("REQ_DT",(String)info.get("REQ_DT"));

			p.put("FILE_FILED_OBJ_REQ_KEY_LIST",keyList);
			result.put("RETURN_GRP", this.trelfileobjreqDAO.selectFromRelgrpid(info));
			result.put("RETURN", this.tfilefiledobjreqDAO.findAllByReqList(info, p));

			return result;
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * Returns one result map per field row, or a single map carrying only the file outcome when no
	 * field rows are processed. Exceptions from the file step propagate to the caller. An
	 * exception inside one field row is caught and recorded in that row's map, and the loop moves
	 * on to the next row.
	 */
	public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapFileWorkItem.addReq  info ==> "+info);
		String lgclRelId = null;
		HashMap[] result = null;
		try {
			try {
				// Must run before any check or write call, since those read the request DAO
				// fields. It only creates DAOs while tfilefiledobjDAO is null, so request DAOs
				// already replaced by listGetReq are kept.
				getDAO();

				String fileObjId = (String)info.get("FILE_OBJ_ID"); // 파일id
				String fileReqDt = (String)info.get("FILE_REQ_DT"); // 파일요청dt
				String fileObjNm = (String)info.get("FILE_OBJ_NM"); // 파일명
				String fileObjPos = (String)info.get("FILE_OBJ_POS"); // 파일pos
				String fileObjTotLen = (String)info.get("FILE_OBJ_TOT_LEN"); // 파일총길이
				String fileObjDesc = (String)info.get("FILE_OBJ_DESC"); // 파일설명
				String fileTpCd = (String)info.get("FILE_TP_CD"); // 파일타입코드
				String datStrcId = (String)info.get("DAT_STRC_ID"); // 데이터구조id
				String fileReqTpCd = (String)info.get("FILE_REQ_TP_CD"); // 요청타입코드
				String fileReqEditType = (String)info.get("FILE_REQ_EDIT_TYPE"); // 수정타입
				// This map is the shared working state: file values go in first, then each loop
				// pass overwrites the row keys, and the final contents are what updateFromRel
				// receives at the end.
				HashMap param = new HashMap();
				param.put("FILE_OBJ_ID",fileObjId);
				param.put("FILE_REQ_DT",fileReqDt);
				param.put("FILE_OBJ_NM",fileObjNm);
				param.put("FILE_OBJ_POS",fileObjPos);
				param.put("FILE_OBJ_TOT_LEN",fileObjTotLen);
				param.put("FILE_OBJ_DESC",fileObjDesc);
				param.put("FILE_TP_CD",fileTpCd);
				param.put("DAT_STRC_ID",datStrcId);
				param.put("FILE_REQ_TP_CD",fileReqTpCd);
				param.put("LANG_CD",info.get("SESS_LANG_TYPE"));

				param.put("SESS_LANG_TYPE",info.get("SESS_LANG_TYPE"));
				// SESS_USER_ID must be present, because toString on a missing value throws before
				// any check or write runs.
				param.put("SESS_USER_ID",info.get("SESS_USER_ID").toString());
				param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));

				HashMap chkFileValid = null;

				System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapFileWorkItem.addReq  grpReqTpCd ==>"+fileReqTpCd+"<==");
				System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapFileWorkItem.addReq  grpReqEditType ==>"+fileReqEditType+"<==");
				// An empty or missing edit type means a new request, checked by its WFGB code. Any
				// edit type means an existing request is being changed. Example:
				// FILE_REQ_EDIT_TYPE "UPDATE" runs checkFileReqUpdateValid whatever FILE_REQ_TP_CD
				// holds. Callers must send one of these combinations, because every step below
				// reads chkFileValid.
				if(fileReqEditType == null || "".equals(fileReqEditType)) {
					if( "WFGB_I".equals(fileReqTpCd) ){
						// 파일 INSERT 유효성 체크
						chkFileValid = checkFileInsertValid(param);
					}else if( "WFGB_U".equals(fileReqTpCd) ){
						// 파일 UPDATE 유효성 체크
						chkFileValid = checkFileUpdateValid(param);
					}else if( "WFGB_D".equals(fileReqTpCd) ){
						// 파일 DELETE 유효성 체크
						chkFileValid = checkFileDeleteValid(param);
					}
				}else{
					if (REQ_UPDATE.equals(fileReqEditType)) {
						chkFileValid = checkFileReqUpdateValid(param);
					} else if (REQ_DELETE.equals(fileReqEditType)) {
						// Withdrawing a stored request runs no database check and is treated as
						// passed.
						chkFileValid = new HashMap();
						chkFileValid.put("VALID_ID",null);
						chkFileValid.put("ERROR_ID",null);
						chkFileValid.put("ERROR_MSG",null);
						chkFileValid.put("VALD_CHECK_SUCC_YN","Y");
					}
				}

				// Copied under FILE_-prefixed keys so the file write methods can store the outcome
				// as VALD_CHECK_SUCC_YN and ERROR_CD without clashing with the per-row keys set
				// later.
				param.put("FILE_ERROR_ID",chkFileValid.get("ERROR_ID"));
				param.put("FILE_ERROR_MSG",chkFileValid.get("ERROR_MSG"));
				param.put("FILE_VALD_CHECK_SUCC_YN",chkFileValid.get("VALD_CHECK_SUCC_YN"));

				System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapFileWorkItem.addReq  chkGrpValid ==> "+chkFileValid);
				// The test is "not N", so a check result of "Y" or null lets the file request be
				// written; only an explicit "N" skips the write.
				if( !"N".equals(chkFileValid.get("VALD_CHECK_SUCC_YN")) ){
					if(fileReqEditType == null || "".equals(fileReqEditType)) {
						System.out.println("REQ_INSERT.equals(fileReqEditType)===>");
						// A new request is stamped with reqDate, and because insertReq copies
						// FILE_REQ_DT from param, every field row inserted below carries the same
						// request date as its file.
						param.put("FILE_REQ_DT",reqDate);
						fileObjId = insertFileReq(reqDate, param);
					}else{
						if (REQ_UPDATE.equals(fileReqEditType)) {
							System.out.println("REQ_UPDATE.equals(fileReqEditType)===>");
							fileObjId = updateFileReq(reqDate, param);
						} else if (REQ_DELETE.equals(fileReqEditType)) {
							System.out.println("REQ_DELETE.equals(fileReqEditType)===>");
							fileObjId = deleteFileReq(reqDate, param);
						}
					}
					// The id returned by the write, which is new for WFGB_I, is put back so each
					// field row's FILE_OBJ_ID points at the file request just written.
					param.put("FILE_OBJ_ID",fileObjId);
				}

				ArrayHelper ah = new ArrayHelper();
				Object[] reqTpCdArray = null;
				Object[] lineArray = null;
				Object[] reqEditTypeArray = null;

				Object reqTpCd = info.get("REQ_TP_CD");
				// Field rows run only when REQ_TP_CD arrives as an array and the file check is
				// exactly "Y". This is stricter than the file write above, which also accepts
				// null.
				if( ah.isArray(reqTpCd) && "Y".equals(chkFileValid.get("VALD_CHECK_SUCC_YN")) ){

					Object[] filedReqDtArray = null;
					Object[] filedObjKorNmArray = null;
					Object[] filedObjEngNmArray = null;
					Object[] filedObjTypeArray = null;
					Object[] stPosArray = null;
					Object[] endPosArray = null;
					Object[] filedObjDefArray = null;
					Object[] filedObjDescArray = null;
					Object[] filedTpCdArray = null;
					Object[] filedObjIdArray = null;
					reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
					// Each column comes in as a parallel array indexed by row. A missing key gives
					// a null array, so that column is null for every row. LINE is read without a
					// null check in the loop, so it must be sent whenever REQ_TP_CD is.
					lineArray = (info.get("LINE") != null) ? ah.fetchArrayOfArray(info.get("LINE")) : null;
					reqEditTypeArray = (info.get("REQ_EDIT_TYPE") != null) ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;
					filedReqDtArray = (info.get("FILED_REQ_DT") != null) ? ah.fetchArrayOfArray(info.get("FILED_REQ_DT")) : null;
					filedObjKorNmArray = (info.get("FILED_OBJ_KOR_NM") != null) ? ah.fetchArrayOfArray(info.get("FILED_OBJ_KOR_NM")) : null;
					filedObjEngNmArray = (info.get("FILED_OBJ_ENG_NM") != null) ? ah.fetchArrayOfArray(info.get("FILED_OBJ_ENG_NM")) : null;
					filedObjTypeArray = (info.get("FILED_OBJ_TYPE") != null) ? ah.fetchArrayOfArray(info.get("FILED_OBJ_TYPE")) : null;

					stPosArray = (info.get("ST_POS") != null) ? ah.fetchArrayOfArray(info.get("ST_POS")) : null;
					endPosArray = (info.get("END_POS") != null) ? ah.fetchArrayOfArray(info.get("END_POS")) : null;
					filedObjDefArray = (info.get("FILED_OBJ_DEF") != null) ? ah.fetchArrayOfArray(info.get("FILED_OBJ_DEF")) : null;
					filedObjDescArray = (info.get("FILED_OBJ_DESC") != null) ? ah.fetchArrayOfArray(info.get("FILED_OBJ_DESC")) : null;
					filedTpCdArray = (info.get("FILED_TP_CD") != null) ? ah.fetchArrayOfArray(info.get("FILED_TP_CD")) : null;
					filedObjIdArray = (info.get("FILED_OBJ_ID") != null) ? ah.fetchArrayOfArray(info.get("FILED_OBJ_ID")) : null;

					// Every parallel array that is present must be at least as long as REQ_TP_CD,
					// or indexing by i throws outside the per-row catch.
					result = new HashMap[reqTpCdArray.length];
					String reqEditType = null;
					for (int i = 0; i < reqTpCdArray.length; i++) {
						// PARAM SET
						param.put("REQ_TP_CD",reqTpCdArray[i]);
						param.put("LINE",lineArray[i]);

						// Blank values become null, so a blank edit type selects the insert path.
						// Example: REQ_EDIT_TYPE {"", "UPDATE"} inserts row 0 and updates row 1.
						reqEditType = ( (reqEditTypeArray != null && reqEditTypeArray[i] != null) && !"".equals(reqEditTypeArray[i]) ) ? (String)reqEditTypeArray[i] : null;

						// Each row key is put on every pass, even when null, so a value from the
						// previous row cannot carry over through the shared param map.
						param.put("FILED_REQ_DT", ( (filedReqDtArray != null && filedReqDtArray[i] != null) && !"".equals(filedReqDtArray[i]) ) ? filedReqDtArray[i] : null);
						param.put("FILED_OBJ_KOR_NM", ( (filedObjKorNmArray != null && filedObjKorNmArray[i] != null) && !"".equals(filedObjKorNmArray[i]) ) ? filedObjKorNmArray[i] : null);
						param.put("FILED_OBJ_ENG_NM", ( (filedObjEngNmArray != null && filedObjEngNmArray[i] != null) && !"".equals(filedObjEngNmArray[i]) ) ? filedObjEngNmArray[i] : null);
						param.put("FILED_OBJ_TYPE", ( (filedObjTypeArray != null && filedObjTypeArray[i] != null) && !"".equals(filedObjTypeArray[i]) ) ? filedObjTypeArray[i] : null);

						param.put("ST_POS", ( (stPosArray != null && stPosArray[i] != null) && !"".equals(stPosArray[i]) ) ? stPosArray[i] : null);
						param.put("END_POS", ( (endPosArray != null && endPosArray[i] != null) && !"".equals(endPosArray[i]) ) ? endPosArray[i] : null);
						param.put("FILED_OBJ_DEF", ( (filedObjDefArray != null && filedObjDefArray[i] != null) && !"".equals(filedObjDefArray[i]) ) ? filedObjDefArray[i] : null);
						param.put("FILED_OBJ_DESC", ( (filedObjDescArray != null && filedObjDescArray[i] != null) && !"".equals(filedObjDescArray[i]) ) ? filedObjDescArray[i] : null);
						param.put("FILED_TP_CD", ( (filedTpCdArray != null && filedTpCdArray[i] != null) && !"".equals(filedTpCdArray[i]) ) ? filedTpCdArray[i] : null);
						param.put("FILED_OBJ_ID", ( (filedObjIdArray != null && filedObjIdArray[i] != null) && !"".equals(filedObjIdArray[i]) ) ? filedObjIdArray[i] : null);
						// Per-row guard: a failure here affects only this row's result. Rows and
						// the file request written earlier are not undone in this method.
						try {
							// Created first so the catch block below always has a map to fill.
							result[i] = new HashMap();

							HashMap chkValid = new HashMap();

							// For an edited row, both WFGB_I and WFGB_U go to checkUpdateValid.
							// chkValid starts as an empty map, so an unmatched code leaves
							// VALD_CHECK_SUCC_YN null, which the "not N" test below lets through.
							if(reqEditType == null || "".equals(reqEditType)) {
								if( "WFGB_I".equals(reqTpCdArray[i]) ){
									// 유효성 체크
									chkValid = checkInsertValid(param);
								}else if( "WFGB_U".equals(reqTpCdArray[i]) ){
									// 유효성 체크
									chkValid = checkUpdateValid(param);
								}else if( "WFGB_D".equals(reqTpCdArray[i]) ){
									// 유효성 체크
									chkValid = checkDeleteValid(param);
								}
							}else{
								if (REQ_UPDATE.equals(reqEditType)) {
									if( "WFGB_I".equals(reqTpCdArray[i]) ){
										// 유효성 체크
										chkValid = checkUpdateValid(param);
									}else if( "WFGB_U".equals(reqTpCdArray[i]) ){
										// 유효성 체크
										chkValid = checkUpdateValid(param);
									}else if( "WFGB_D".equals(reqTpCdArray[i]) ){
										// 유효성 체크
										chkValid = checkDeleteValid(param);
									}
								} else if (REQ_DELETE.equals(reqEditType)) {
									chkValid = new HashMap();
									chkValid.put("VALID_ID",null);
									chkValid.put("ERROR_ID",null);
									chkValid.put("ERROR_MSG",null);
									chkValid.put("VALD_CHECK_SUCC_YN","Y");
								}
							}



							// Copied into the keys insertReq and updateReq store as
							// VALD_CHECK_SUCC_YN and ERROR_CD.
							param.put("VALID_ID",chkValid.get("VALID_ID"));
							param.put("ERROR_ID",chkValid.get("ERROR_ID"));
							param.put("ERROR_MSG",chkValid.get("ERROR_MSG"));
							param.put("VALD_CHECK_SUCC_YN",chkValid.get("VALD_CHECK_SUCC_YN"));

							// Same "not N" rule as the file step: only an explicit "N" stops the
							// row write.
							if( !"N".equals(chkValid.get("VALD_CHECK_SUCC_YN")) ){
								if(reqEditType == null || "".equals(reqEditType)) {
									System.out.println("REQ_INSERT.equals(reqEditType)===>");
									lgclRelId = insertReq(reqDate, param);
								}else{
									if (REQ_UPDATE.equals(reqEditType)) {
										System.out.println("REQ_UPDATE.equals(reqEditType)===>");
										lgclRelId = updateReq(reqDate, param);
									} else if (REQ_DELETE.equals(reqEditType)) {
										System.out.println("REQ_DELETE.equals(reqEditType)===>");
										lgclRelId = deleteReq(reqDate, param);
									}
								}

							}

							// The file-level outcome is repeated in every row's result, so a
							// caller can read it from any entry.
							result[i].put("FILE_REQ_TP_CD", fileReqTpCd);
							result[i].put("FILE_REQ_DT", param.get("FILE_REQ_DT"));
							result[i].put("FILE_ID", fileObjId);
							result[i].put("FILE_VALD_CHECK_SUCC_YN", chkFileValid.get("VALD_CHECK_SUCC_YN"));
							// A failed check reports the fixed id "EXCEPTION" rather than the code
							// returned by the query. That code is still stored in the table
							// through FILE_ERROR_ID.
							if( "N".equals(chkFileValid.get("VALD_CHECK_SUCC_YN")) ){
								result[i].put("FILE_ERROR_ID", "EXCEPTION");
							}else{
								result[i].put("FILE_ERROR_ID", chkFileValid.get("ERROR_ID"));
							}
							result[i].put("FILE_ERROR_MSG", chkFileValid.get("ERROR_MSG"));


							// A new row reports reqDate, which insertReq stored as its REQ_DT. An
							// edited row reports the date it was sent with, which identifies the
							// stored row.
							if (reqEditType == null || "".equals(reqEditType)) {
								result[i].put("FILED_REQ_DT",reqDate);
							}else{
								result[i].put("FILED_REQ_DT", param.get("FILED_REQ_DT"));
							}

							result[i].put("ID", lgclRelId);
							result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
							result[i].put("VALID_ID", chkValid.get("VALID_ID"));
							if( "N".equals(chkValid.get("VALD_CHECK_SUCC_YN")) ){
								result[i].put("ERROR_ID", "EXCEPTION");
							}else{
								result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
							}
							result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));

							// Blank line values are reported as null, matching the normalisation
							// used for the other columns.
							result[i].put("LINE", (lineArray != null && lineArray[i] != null) && !"".equals(lineArray[i]) ? lineArray[i] : null);
							System.out.println("NewMetaMapFileWorkItem.addReq end...===>");

						} catch (Exception e) {
							System.out.println("NewMetaMapFileWorkItem.addReq.ERROR ==> "+e.getMessage());
							System.out.println("NewMetaMapFileWorkItem.addReq.LINE ==> "+(i+1));
							e.printStackTrace();

							result[i].put("FILE_REQ_TP_CD", fileReqTpCd);
							result[i].put("FILE_REQ_DT", param.get("FILE_REQ_DT"));
							result[i].put("FILE_ID", fileObjId);
							result[i].put("FILE_VALD_CHECK_SUCC_YN", chkFileValid.get("VALD_CHECK_SUCC_YN"));
							if( "N".equals(chkFileValid.get("VALD_CHECK_SUCC_YN")) ){
								result[i].put("FILE_ERROR_ID", "EXCEPTION");
							}else{
								result[i].put("FILE_ERROR_ID", chkFileValid.get("ERROR_ID"));
							}
							result[i].put("FILE_ERROR_MSG", chkFileValid.get("ERROR_MSG"));

							// Chooses the reported date the same way as the success path: edited
							// rows echo their own date, new rows get reqDate.
							if( (reqEditType != null && !"".equals(reqEditType)) ){
								result[i].put("FILED_REQ_DT", param.get("FILED_REQ_DT"));
							}else{
								result[i].put("FILED_REQ_DT", reqDate);
							}

							result[i].put("ID", null);
							result[i].put("VALD_CHECK_SUCC_YN", "N");
							result[i].put("VALID_ID", null);
							result[i].put("ERROR_ID", "EXCEPTION");
							result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
							result[i].put("LINE", (lineArray != null && lineArray[i] != null) && !"".equals(lineArray[i]) ? lineArray[i] : null);
						}
					}

				}else{
					// Reached when REQ_TP_CD is absent or not an array, or the file check was not
					// "Y". The single entry carries only file-level keys, with every row key set
					// to null.
					result = new HashMap[1];
					result[0] = new HashMap();

					result[0].put("FILE_REQ_TP_CD",fileReqTpCd);
					result[0].put("FILE_REQ_DT",param.get("FILE_REQ_DT"));
					result[0].put("FILE_ID",fileObjId);
					result[0].put("FILE_VALD_CHECK_SUCC_YN", chkFileValid.get("VALD_CHECK_SUCC_YN"));
					if( "N".equals(chkFileValid.get("VALD_CHECK_SUCC_YN")) ){
						result[0].put("FILE_ERROR_ID", "EXCEPTION");
					}else{
						result[0].put("FILE_ERROR_ID", chkFileValid.get("ERROR_ID"));
					}
					result[0].put("FILE_ERROR_MSG", chkFileValid.get("ERROR_MSG"));

					result[0].put("FILED_REQ_DT", null);
					result[0].put("ID", null);
					result[0].put("VALD_CHECK_SUCC_YN", null);
					result[0].put("VALID_ID", null);
					result[0].put("ERROR_ID", null);
					result[0].put("ERROR_MSG", null);
					result[0].put("LINE", null);
				}

				// Runs once after all rows, with param holding the file id and the last row's
				// values.
				this.trelfileobjreqDAO.updateFromRel(param);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}


		} finally {

		}

		return result;
	}

	/**
	 * 파일 INSERT 유효성 CHECK
	 */
	public HashMap checkFileInsertValid( HashMap info ) throws Exception{
		System.out.println("checkFileInsertValid===> start..");
		// Sends only the language and file name to the conflict query.
		HashMap param = new HashMap();
		param.put("LANG_CD", (String)info.get("SESS_LANG_TYPE"));
		param.put("FILE_OBJ_NM", (String)info.get("FILE_OBJ_NM"));
		CacheResultSet rs = this.trelfileobjreqDAO.findByFileInsertValidCheck(param);

		HashMap result = new HashMap();
		System.out.println("checkFileInsertValid.row cnt==="+rs.getRowCount());

		// 유효한 값이 없다면
		if( rs.next() ){
			String relGrpId = rs.getString("FILE_OBJ_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("VALID_ID", relGrpId);
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		}else{
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		return result;
	}

	/**
	 * 파일 UPDATE 유효성 CHECK
	 */
	public HashMap checkFileUpdateValid( HashMap info ) throws Exception{
		System.out.println("checkFileUpdateValid===> start..");
		// Keyed by file id and position instead of name, using the update-specific query.
		HashMap param = new HashMap();
		param.put("LANG_CD", (String)info.get("SESS_LANG_TYPE"));
		param.put("FILE_OBJ_POS", (String)info.get("FILE_OBJ_POS"));
		param.put("FILE_OBJ_ID", (String)info.get("FILE_OBJ_ID"));
		CacheResultSet rs = this.trelfileobjreqDAO.findByFileUpdateValidCheck(param);

		HashMap result = new HashMap();
		System.out.println("checkFileUpdateValid.row cnt==="+rs.getRowCount());

		// 유효한 값이 없다면
		if( rs.next() ){
			String relGrpId = rs.getString("FILE_OBJ_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("VALID_ID", relGrpId);
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		}else{
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		return result;
	}


	/**
	 * Same result shape as the other file checks. addReq calls it when an already stored request
	 * is edited, and it goes through its own request-edit query.
	 */
	public HashMap checkFileReqUpdateValid( HashMap info ) throws Exception{
		System.out.println("checkFileReqUpdateValid===> start..");
		HashMap param = new HashMap();
		param.put("LANG_CD", (String)info.get("SESS_LANG_TYPE"));
		param.put("FILE_OBJ_POS", (String)info.get("FILE_OBJ_POS"));
		param.put("FILE_OBJ_ID", (String)info.get("FILE_OBJ_ID"));
		CacheResultSet rs = this.trelfileobjreqDAO.findByFileReqUpdateValidCheck(param);

		HashMap result = new HashMap();
		System.out.println("checkFileReqUpdateValid.row cnt==="+rs.getRowCount());

		// 유효한 값이 없다면
		if( rs.next() ){
			String relGrpId = rs.getString("FILE_OBJ_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("VALID_ID", relGrpId);
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		}else{
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		return result;
	}

	/**
	 * 파일 DELETE 유효성 CHECK
	 */
	public HashMap checkFileDeleteValid( HashMap info ) throws Exception{
		System.out.println("checkFileDeleteValid===> start..");
		// Keyed by file id and position, using the delete-specific query. A returned row blocks
		// the delete request.
		HashMap param = new HashMap();
		param.put("LANG_CD", (String)info.get("SESS_LANG_TYPE"));
		param.put("FILE_OBJ_POS", (String)info.get("FILE_OBJ_POS"));
		param.put("FILE_OBJ_ID", (String)info.get("FILE_OBJ_ID"));
		CacheResultSet rs = this.trelfileobjreqDAO.findByFileDeleteValidCheck(param);

		HashMap result = new HashMap();
		System.out.println("checkFileDeleteValid.row cnt==="+rs.getRowCount());

		// 유효한 값이 없다면
		if( rs.next() ){
			String relGrpId = rs.getString("FILE_OBJ_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("VALID_ID", relGrpId);
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		}else{
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		return result;
	}

	/**
	 * 요청 INSERT 유효성 CHECK
	 */
	public HashMap checkInsertValid( HashMap info ) throws Exception{
		// Runs no query and returns "Y" for any input, so new field rows are not blocked at this
		// step.
		System.out.println("checkInsertValid===> start..");
		HashMap result = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");

		return result;
	}

	/**
	 * 요청 UPDATE 유효성 CHECK
	 */
	public HashMap checkUpdateValid( HashMap info ) throws Exception{
		// Also runs no query and returns "Y" for any input. addReq uses it for both new WFGB_U
		// rows and edited WFGB_I/WFGB_U rows.
		System.out.println("checkUpdateValid===> start..");
		HashMap result = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");

		return result;
	}

	/**
	 * 요청 DELETE 유효성 CHECK
	 */
	public HashMap checkDeleteValid( HashMap info ) throws Exception{
		// Also runs no query and returns "Y" for any input.
		System.out.println("checkDeleteValid===> start..");
		HashMap result = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");

		return result;
	}

	/**
	 * Returns the file id that field rows link to. Exceptions are printed and rethrown, so
	 * addReq's outer catch ends the whole call.
	 */
	public String insertFileReq(String reqDate, HashMap info) throws Exception {
		System.out.println("insertFileReq===> start..");
		String fileObjId = null;
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			// Only a new-file request gets a generated id. Update and delete requests reuse the
			// caller's FILE_OBJ_ID so they refer to the existing file.
			if ( "WFGB_I".equals(info.get("FILE_REQ_TP_CD")) ) {
				fileObjId = gen.generate().toString();
			} else {
				fileObjId = (String) info.get("FILE_OBJ_ID");
			}

			HashMap param = new HashMap();
			param.put("FILE_OBJ_ID", fileObjId);
			// The request is keyed by id plus reqDate, which is also the date addReq placed in
			// FILE_REQ_DT.
			param.put("REQ_DT", reqDate);
			param.put("FILE_OBJ_NM", (String)info.get("FILE_OBJ_NM"));
			param.put("FILE_OBJ_POS", (String)info.get("FILE_OBJ_POS"));
			param.put("FILE_OBJ_TOT_LEN", (String)info.get("FILE_OBJ_TOT_LEN"));
			param.put("FILE_OBJ_DESC", (String)info.get("FILE_OBJ_DESC"));
			param.put("FILE_TP_CD", (String)info.get("FILE_TP_CD"));
			param.put("DAT_STRC_ID", (String)info.get("DAT_STRC_ID"));
			param.put("DEL_YN", "N");
			param.put("CRE_ID", (String)info.get("SESS_USER_ID"));
			// CRE_DT and UPD_DT both come from DateUtil.getToday, so a new request starts with
			// equal create and update dates.
			param.put("CRE_DT", DateUtil.getToday());
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			// Set on every new file request; deploy and deployAdm later change the approval status
			// through updateApprstattpcd.
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("REQ_TP_CD",(String)info.get("FILE_REQ_TP_CD"));
			// Reads the FILE_-prefixed outcome keys that addReq set from the file check.
			param.put("VALD_CHECK_SUCC_YN", (String)info.get("FILE_VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD",(String)info.get("FILE_ERROR_ID"));


			this.trelfileobjreqDAO.insert(param);
		} catch(Exception e){
			System.out.println("NewMetaMapFileWorkItem.insertFileReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return fileObjId;
	}

	public String updateFileReq(String reqDate, HashMap info) throws Exception {
		System.out.println("updateFileReq===> start..");
		// Editing keeps the stored id, and the stored request date in FILE_REQ_DT is sent as
		// REQ_DT to pick the row.
		String fileObjId = (String)info.get("FILE_OBJ_ID");
		try {
			new UUIDHexGenerator();

			HashMap param = new HashMap();
			param.put("FILE_OBJ_ID", fileObjId);
			param.put("REQ_DT", (String)info.get("FILE_REQ_DT"));
			param.put("FILE_OBJ_NM", (String)info.get("FILE_OBJ_NM"));
			param.put("FILE_OBJ_POS", (String)info.get("FILE_OBJ_POS"));
			param.put("FILE_OBJ_TOT_LEN", (String)info.get("FILE_OBJ_TOT_LEN"));
			param.put("FILE_OBJ_DESC", (String)info.get("FILE_OBJ_DESC"));
			param.put("FILE_TP_CD", (String)info.get("FILE_TP_CD"));
			param.put("DAT_STRC_ID", (String)info.get("DAT_STRC_ID"));
			// Only update fields are set here; creation fields and approval status are left as
			// they were.
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			param.put("VALD_CHECK_SUCC_YN", (String)info.get("FILE_VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD",(String)info.get("FILE_ERROR_ID"));

			this.trelfileobjreqDAO.update(param);
		} catch(Exception e){
			System.out.println("NewMetaMapFileWorkItem.updateFileReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return fileObjId;
	}

	public String deleteFileReq(String reqDate, HashMap info) throws Exception {
		System.out.println("deleteFileReq===> start..");
		// Marks the stored request through updateDelYn, keyed by id and its stored request date;
		// only the updater is recorded.
		String fileObjId = (String)info.get("FILE_OBJ_ID");
		try {

			HashMap param = new HashMap();
			param.put("FILE_OBJ_ID", fileObjId);
			param.put("REQ_DT", (String)info.get("FILE_REQ_DT"));
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));

			this.trelfileobjreqDAO.updateDelYn(param);
		} catch(Exception e){
			System.out.println("NewMetaMapFileWorkItem.deleteFileReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return fileObjId;
	}



	/**
	 * Writes one field row and returns its id. The row is tied to its file through FILE_OBJ_ID and
	 * FILE_REQ_DT, which addReq set before the loop.
	 */
	public String insertReq(String reqDate, HashMap info) throws Exception {
		System.out.println("insertReq===> start..");
		String filedObjId = null;
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			// Mirrors insertFileReq: only WFGB_I rows get a generated id, and other types reuse
			// FILED_OBJ_ID.
			if ( "WFGB_I".equals(info.get("REQ_TP_CD")) ) {
				filedObjId = gen.generate().toString();
			} else {
				filedObjId = (String) info.get("FILED_OBJ_ID");
			}

			HashMap param = new HashMap();
			param.put("FILED_OBJ_ID", filedObjId);
			param.put("REQ_DT", reqDate);
			param.put("FILED_OBJ_KOR_NM", (String)info.get("FILED_OBJ_KOR_NM"));
			param.put("FILED_OBJ_ENG_NM", (String)info.get("FILED_OBJ_ENG_NM"));
			param.put("FILED_OBJ_TYPE", (String)info.get("FILED_OBJ_TYPE"));
			param.put("ST_POS", (String)info.get("ST_POS"));
			param.put("END_POS", (String)info.get("END_POS"));
			param.put("FILED_OBJ_DEF", (String)info.get("FILED_OBJ_DEF"));
			param.put("FILED_OBJ_DESC", (String)info.get("FILED_OBJ_DESC"));
			param.put("FILED_TP_CD", (String)info.get("FILED_TP_CD"));

			// The input line number is stored as the display order, so rows keep the order in
			// which they were sent.
			param.put("DISP_ODR", (String)info.get("LINE"));

			param.put("DEL_YN", "N");
			param.put("CRE_ID", (String)info.get("SESS_USER_ID"));
			param.put("CRE_DT", DateUtil.getToday());
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			param.put("FILE_OBJ_ID",(String)info.get("FILE_OBJ_ID"));
			param.put("FILE_REQ_DT",(String)info.get("FILE_REQ_DT"));
			param.put("REQ_TP_CD",(String)info.get("REQ_TP_CD"));
			param.put("VALD_CHECK_SUCC_YN", (String)info.get("VALD_CHECK_SUCC_YN"));
			// ERROR_ID from the row check is stored as ERROR_CD.
			param.put("ERROR_CD",(String)info.get("ERROR_ID"));


			this.tfilefiledobjreqDAO.insert(param);
		} catch(Exception e){
			System.out.println("NewMetaMapFileWorkItem.insertReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return filedObjId;
	}

	public String updateReq(String reqDate, HashMap info) throws Exception {
		System.out.println("updateReq===> start..");
		// The row is picked by its existing id and the FILED_REQ_DT sent with it, not by reqDate.
		String filedObjId = (String)info.get("FILED_OBJ_ID");
		try {
			new UUIDHexGenerator();

			HashMap param = new HashMap();
			param.put("FILED_OBJ_ID", filedObjId);
			param.put("REQ_DT", (String)info.get("FILED_REQ_DT"));
			param.put("FILED_OBJ_KOR_NM", (String)info.get("FILED_OBJ_KOR_NM"));
			param.put("FILED_OBJ_ENG_NM", (String)info.get("FILED_OBJ_ENG_NM"));
			param.put("FILED_OBJ_TYPE", (String)info.get("FILED_OBJ_TYPE"));
			param.put("ST_POS", (String)info.get("ST_POS"));
			param.put("END_POS", (String)info.get("END_POS"));
			param.put("FILED_OBJ_DEF", (String)info.get("FILED_OBJ_DEF"));
			param.put("FILED_OBJ_DESC", (String)info.get("FILED_OBJ_DESC"));
			param.put("FILED_TP_CD", (String)info.get("FILED_TP_CD"));

			param.put("DISP_ODR", (String)info.get("LINE"));

			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			param.put("FILE_OBJ_ID",(String)info.get("FILE_OBJ_ID"));
			param.put("FILE_REQ_DT",(String)info.get("FILE_REQ_DT"));
			param.put("REQ_TP_CD",(String)info.get("REQ_TP_CD"));
			param.put("VALD_CHECK_SUCC_YN", (String)info.get("VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD",(String)info.get("ERROR_ID"));

			this.tfilefiledobjreqDAO.update(param);
		} catch(Exception e){
			System.out.println("NewMetaMapFileWorkItem.updateReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return filedObjId;
	}

	public String deleteReq(String reqDate, HashMap info) throws Exception {
		System.out.println("deleteReq===> start..");
		// Marks the field request through updateDelYn using the same id-plus-FILED_REQ_DT key as
		// updateReq.
		String filedObjId = (String)info.get("FILED_OBJ_ID");
		try {
			new UUIDHexGenerator();

			HashMap param = new HashMap();
			param.put("FILED_OBJ_ID", filedObjId);
			param.put("REQ_DT", (String)info.get("FILED_REQ_DT"));
			param.put("UPD_ID", (String)info.get("SESS_USER_ID"));

			this.tfilefiledobjreqDAO.updateDelYn(param);
		} catch(Exception e){
			System.out.println("NewMetaMapFileWorkItem.deleteReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return filedObjId;
	}





	/**
	 * Lazy creation keyed on one field: all four DAOs are built together on the inherited dba, so
	 * a null tfilefiledobjDAO means none of them exist yet.
	 */
	private void getDAO() throws Exception {
		if (tfilefiledobjDAO == null) {
			tfilefiledobjDAO = new TfilefiledobjDAO(dba);
			trelfileobjDAO = new TrelfileobjDAO(dba);
			this.tfilefiledobjreqDAO = new TfilefiledobjreqDAO(dba);
			this.trelfileobjreqDAO = new TrelfileobjreqDAO(dba);
		}
	}

	/**
	 * Applies a stored request to the main tables. reqType must not be null, because equals is
	 * called on it. A type other than the three codes only updates the approval status before the
	 * commit.
	 */
	public void deploy(String id, String reqDt, String reqType)	throws Exception {
		getDAO();

		HashMap param = new HashMap();
		param.put("FILE_OBJ_ID",id);
		param.put("REQ_DT",reqDt);

		// The request's approval status is updated before any main-table change, using the same id
		// and date key as every statement below.
		this.trelfileobjreqDAO.updateApprstattpcd(param);

		// 반영 시작
		if( reqType.equals("WFGB_I") ){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_I*************************");
			System.out.println("***************************************************************************");
			// 메타파일관계 INSERT
			this.trelfileobjDAO.insertFromReq(param);
			// 메타파일 INSERT
			this.tfilefiledobjDAO.insertFromReq(param);
		}else if( reqType.equals("WFGB_U") ){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_U*************************");
			System.out.println("***************************************************************************");
			// 메타파일관계 UPDATE
			this.trelfileobjDAO.updateFromReq(param);
			// 메타파일 INSERT
			this.tfilefiledobjDAO.insertFromReq(param);
			// For an update, field rows go through insertFromReq, updateFromReq and
			// updateDelYnFromReq in that order, all with the same id and request date.
			this.tfilefiledobjDAO.updateFromReq(param);
			this.tfilefiledobjDAO.updateDelYnFromReq(param);
		}else if( reqType.equals("WFGB_D") ){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_D*************************");
			System.out.println("***************************************************************************");
			// 메타파일관계 DELETE
			this.trelfileobjDAO.updateDelYn(param);
			// 메타파일관계 요청정보 DELETE
			this.trelfileobjreqDAO.updateDelYnByFileobjid(param);
			// A delete marks the relation, its request rows and the field rows by the same id and
			// date.
			this.tfilefiledobjDAO.updateDelYnFromReq(param);
		}
		// Every DAO here is built on the same dba, and this single commit is issued only after all
		// statements for the type have run.
		this.trelfileobjDAO.commit();

		//트리핸들러 업데이트
		TreeHandler.clearTreeMap();
		// The tree cache is cleared and reloaded after the commit, so it is rebuilt from the
		// applied rows.
		TreeHandler.getInstance().reload();
	}
	
	/**
	 * Same steps as deploy, but the id, date and type are read from FILE_ID, FILE_REQ_DT and
	 * FILE_REQ_TP_CD, the keys addReq writes into each result map. FILE_REQ_TP_CD must be present,
	 * because equals is called on it below.
	 */
	public void deployAdm(HashMap info)	throws Exception {
		String id=(String)info.get("FILE_ID");
		String reqDt=(String)info.get("FILE_REQ_DT");
		String reqType=(String)info.get("FILE_REQ_TP_CD");
		
		getDAO();

		HashMap param = new HashMap();
		param.put("FILE_OBJ_ID",id);
		param.put("REQ_DT",reqDt);

		this.trelfileobjreqDAO.updateApprstattpcd(param);

		// 반영 시작
		if( reqType.equals("WFGB_I") ){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_I*************************");
			System.out.println("***************************************************************************");
			// 메타파일관계 INSERT
			this.trelfileobjDAO.insertFromReq(param);
			// 메타파일 INSERT
			this.tfilefiledobjDAO.insertFromReq(param);
		}else if( reqType.equals("WFGB_U") ){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_U*************************");
			System.out.println("***************************************************************************");
			// 메타파일관계 UPDATE
			this.trelfileobjDAO.updateFromReq(param);
			// 메타파일 INSERT
			this.tfilefiledobjDAO.insertFromReq(param);
			this.tfilefiledobjDAO.updateFromReq(param);
			this.tfilefiledobjDAO.updateDelYnFromReq(param);
		}else if( reqType.equals("WFGB_D") ){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_D*************************");
			System.out.println("***************************************************************************");
			// 메타파일관계 DELETE
			this.trelfileobjDAO.updateDelYn(param);
			// 메타파일관계 요청정보 DELETE
			this.trelfileobjreqDAO.updateDelYnByFileobjid(param);
			this.tfilefiledobjDAO.updateDelYnFromReq(param);
		}
		this.trelfileobjDAO.commit();

		//트리핸들러 업데이트
		TreeHandler.clearTreeMap();
		TreeHandler.getInstance().reload();
	}
}
