/*
 * Takes batches of UTW dictionary rows through a request-and-approval workflow: rows are
 * validated, staged in request tables, and later copied into the live tables. addReq splits
 * parallel arrays from the caller's map into one parameter map per row and runs a pluggable
 * validation class, then one of the check methods here. If the checks pass, it writes the row
 * through insertReq, updateReq or deleteReq. deploy and deployAdm then replay the staged rows for
 * one UTW_ID and REQ_DT into the live DAOs, picking the steps by request type. All DAOs share the
 * inherited DBAssistant and are built lazily by getDAO, which only the public entry points call,
 * so the check and write methods rely on an entry point having run it first.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.UDPHelper;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
import com.ixdevia.mm.dao.utw.TabbrDAO;
import com.ixdevia.mm.dao.utw.TabbrreqDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdreqDAO;
import com.ixdevia.mm.dao.utw.TutwdicDAO;
import com.ixdevia.mm.dao.utw.TutwlanginfoDAO;
import com.ixdevia.mm.dao.utw.TutwlanginforeqDAO;
import com.ixdevia.mm.dao.utw.TutwnmDAO;
import com.ixdevia.mm.dao.utw.TutwnmreqDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapreqDAO;
import com.ixdevia.mm.server.datadic.AbstractValidationCheck;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;


/**
 * Workflow item for UTW requests: addReq and utwValidCheck stage and check rows, listGetReq reads
 * staged rows back with their UDP values, and deploy/deployAdm publish an approved request to the
 * live tables.
 */
public class NewUTWWorkItem extends AbstractWorkItem {

	/**
	 * addReq treats a null or empty REQ_EDIT_TYPE as a new request, which this empty constant
	 * mirrors, while "UPDATE" and "DELETE" pick the edit and withdraw paths; addReq compares
	 * against string literals rather than these constants.
	 */
	public static final String REQ_INSERT = "";
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";

	/**
	 * Every DAO field below stays null until getDAO runs, and all of them share the DBAssistant
	 * the instance was built with.
	 */
	TutwDAO tutwDAO = null;
	TutwtpmapDAO tutwtpmapDAO = null;
	TutwnmDAO tutwnmDAO = null;
	TabbrDAO tabbrDAO = null;
	TutwreqDAO tutwreqDAO = null;
	TutwtpmapreqDAO tutwtpmapreqDAO = null;
	TutwnmreqDAO tutwnmreqDAO = null;
	TabbrreqDAO tabbrreqDAO = null;
	TutwcmpdreqDAO tutwcmpdreqDAO = null;
	TutwlanginfoDAO tutwlanginfoDAO = null;
	TutwlanginforeqDAO tutwlanginforeqDAO = null;
	TudpvalreqDAO tudpvalreqDAO = null;
	TudpvalDAO tudpvalDAO = null;
	TudpdefDAO tudpdefDAO = null;
	TutwdicDAO tutwdicDAO = null;

	/**
	 * Only stores the DBAssistant and table name through AbstractWorkItem; no DAO is opened until
	 * the first call to an entry point.
	 */
	public NewUTWWorkItem(DBAssistant dba, String tblName) throws Exception {

		super(dba, tblName);

	}

	/**
	 * Delegates to the three-argument form with the inherited DBAssistant.
	 */
	@Override
	public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
		return addReq(reqDate, info, dba);
	}

	/**
	 * Returns a map with RETURN_UTW and RETURN_UTW_LANG, read from the UTW request DAO and the
	 * language-info request DAO. Both queries get the same info map and the same extra map holding
	 * a generated UDP column list and the caller's keyList. The method also writes LANG_CD, TRG_ID
	 * and UDP_TRG_TP_CD into the caller's info map, so the caller sees those keys afterwards.
	 */
	@Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		HashMap result = new HashMap();
		getDAO();

		StringBuffer udpList = new StringBuffer();

		try {
			String langCd = (String) info.get("SESS_LANG_TYPE");
			String utwDicId = (String) info.get("UTW_DIC_ID");

			HashMap p = new HashMap();
			
			info.put("LANG_CD", langCd);
			info.put("UTW_DIC_ID", utwDicId);
			
			// The UDP definition lookup receives the whole info map, so TRG_ID (the dictionary id)
			// and the UDTP_UTW target type are set on it first to choose which UDP definitions
			// apply.
			info.put("TRG_ID", utwDicId);
			info.put("UDP_TRG_TP_CD", "UDTP_UTW");
			
			CacheResultSet rs = this.tudpdefDAO.findByPrimaryKey(info);
			
			// Each UDP definition adds one correlated subquery column named after its UDP_ID. For
			// example, a text UDP "U1" and a CLOB UDP "U2" give ", (SELECT UDP_VAL ...) U1,
			// (SELECT UDP_VAL_CLOB ...) U2". No definitions gives an empty list.
			while (rs.next()) {

				// The fragment refers to the alias A, with its UTW_ID and REQ_DT, so it only
				// resolves inside an outer request query that uses that alias.
				if ("CLOB".equals(rs.getString("FILED_INPUT_TP_CD")) ) {
					udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID AND REG_DT = A.REQ_DT) " + rs.getString("UDP_ID"));
				} else {
					udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID AND REG_DT = A.REQ_DT) " + rs.getString("UDP_ID"));
				}
			}

			p.put("UDP_LIST", udpList.toString());

			// UTW_KEY_LIST is passed through as given; what it must contain is defined by the DAO
			// queries that consume it.
			p.put("UTW_KEY_LIST", keyList);

			result.put("RETURN_UTW", this.tutwreqDAO.findAllByReqList(info, p));
			result.put("RETURN_UTW_LANG", this.tutwlanginforeqDAO.findAllByReqList(info, p));
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * Processes every row of the batch and returns one result map per row, at the same index as
	 * the input arrays. Nothing happens, and null is returned, unless REQ_TP_CD holds an array.
	 * Each row is checked twice: first by the class named in the UTW.VALIDATION.CLASS property,
	 * then, only if that passes, by this class's own checks. The row is written only when the
	 * final verdict is not N and validOnly is false. A failure inside a row's inner try is caught
	 * per row, so later rows still run.
	 */
	public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ NewUTWWorkItem.addReq  info ==> " + info);
		String reqUtwId = null;
		HashMap[] result = null;

		try {
			getDAO();

			ArrayHelper ah = new ArrayHelper();
			Object reqTpCd = info.get("REQ_TP_CD");
			// A single REQ_TP_CD value, not an array, skips all processing and leaves the result
			// null.
			if (ah.isArray(reqTpCd)) {

				// One map is reused for every row. Keys set before the inner try are overwritten
				// each pass, but keys set later, such as UTW_NM_ID and ABBR_ID, keep the previous
				// row's values until that row reaches them.
				HashMap param = new HashMap();

				// Every array is read at index i for each i below reqTpCdArray.length, so each
				// array that is present must have at least that many entries. UTW_NM, ABBR and
				// EN_NM are read with no null guard and must always be present.
				Object[] reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
				Object[] reqEditTypeArray = ((info.get("REQ_EDIT_TYPE") != null) ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE"))
						: null);
				Object[] reqDtArray = ((info.get("REQ_DT") != null) ? ah.fetchArrayOfArray(info.get("REQ_DT")) : null);
				Object[] utwIdArray = ((info.get("UTW_ID") != null) ? ah.fetchArrayOfArray(info.get("UTW_ID")) : null);
				Object[] orgUtwNmIdArray = ((info.get("ORG_UTW_NM_ID") != null) ? ah.fetchArrayOfArray(info.get("ORG_UTW_NM_ID"))
						: null);
				Object[] orgAbbrIdArray = ((info.get("ORG_ABBR_ID") != null) ? ah.fetchArrayOfArray(info.get("ORG_ABBR_ID")) : null);
				Object[] utwNmArray = ah.fetchArrayOfArray(info.get("UTW_NM"));
				Object[] abbrArray = ah.fetchArrayOfArray(info.get("ABBR"));
				Object[] enNmArray = ah.fetchArrayOfArray(info.get("EN_NM"));
				Object[] utwTpCdArray = ((info.get("UTW_TP_CD") != null) ? ah.fetchArrayOfArray(info.get("UTW_TP_CD")) : null);
				Object[] utwDefArray = ((info.get("UTW_DEF") != null) ? ah.fetchArrayOfArray(info.get("UTW_DEF")) : null);
				Object[] utwDescArray = ((info.get("UTW_DESC") != null) ? ah.fetchArrayOfArray(info.get("UTW_DESC")) : null);
				Object[] synonymYnArray = ((info.get("SYNONYM_YN") != null) ? ah.fetchArrayOfArray(info.get("SYNONYM_YN")) : null);
				Object[] homonymYnArray = ((info.get("HOMONYM_YN") != null) ? ah.fetchArrayOfArray(info.get("HOMONYM_YN")) : null);
				Object[] lineArray = ((info.get("LINE") != null) ? ah.fetchArrayOfArray(info.get("LINE")) : null);
				Object[] errorIdArray = ((info.get("ERROR_ID") != null) ? ah.fetchArrayOfArray(info.get("ERROR_ID")) : null);
				Object[] trgUtwDicIdArray = ((info.get("TRG_UTW_DIC_ID") != null) ? ah.fetchArrayOfArray(info.get("TRG_UTW_DIC_ID"))
						: null);
				Object[] trgUtwDicNmArray = ((info.get("TRG_UTW_DIC_NM") != null) ? ah.fetchArrayOfArray(info.get("TRG_UTW_DIC_NM"))
						: null);

				// Element i of these lists is handed on under the same key and cast again to
				// ArrayList in insertReq and updateReq, so each element is itself the list of
				// language items or UDP values for row i.
				ArrayList utwItemTpCdArray = ((info.get("UTW_ITEM_TP_CD") != null) ? (ArrayList) info.get("UTW_ITEM_TP_CD") : null);
				ArrayList utwLangCdArray = ((info.get("UTW_LANG_CD") != null) ? (ArrayList) info.get("UTW_LANG_CD") : null);
				ArrayList utwItemTpValArray = ((info.get("UTW_ITEM_TP_VAL") != null) ? (ArrayList) info.get("UTW_ITEM_TP_VAL") : null);
				ArrayList langReqTpCdArray = ((info.get("LANG_REQ_TP_CD") != null) ? (ArrayList) info.get("LANG_REQ_TP_CD") : null);
				ArrayList langReqEditTypeArray = ((info.get("LANG_REQ_EDIT_TYPE") != null) ? (ArrayList) info.get("LANG_REQ_EDIT_TYPE") : null);

				ArrayList udpIdArray = ((info.get("UDP_ID") != null) ? (ArrayList) info.get("UDP_ID") : null);
				ArrayList udpValArray = ((info.get("UDP_VAL") != null) ? (ArrayList) info.get("UDP_VAL") : null);
				ArrayList filedInputTpCdArray = ((info.get("FILED_INPUT_TP_CD") != null) ? (ArrayList) info.get("FILED_INPUT_TP_CD") : null);
				Object[] domGrpIdArray = ((info.get("DOM_GRP_ID") != null) ? ah.fetchArrayOfArray(info.get("DOM_GRP_ID")) : null);

				// One slot per request type entry; a slot is filled either on success or in the
				// catch below.
				result = new HashMap[reqTpCdArray.length];

				String reqEditType = null;
				for (int i = 0; i < reqTpCdArray.length; i++) {

					// An empty edit type counts as none, so "" and a missing value both take the
					// new-request path.
					reqEditType = ((reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i])) ? (String) reqEditTypeArray[i]
							: null);

					// Optional per-row values follow the same rule: a missing array, a null entry
					// or an empty string all become null in param.
					param.put("REQ_DT", ((reqDtArray != null && reqDtArray[i] != null && !"".equals(reqDtArray[i])) ? reqDtArray[i] : null));
					param.put("UTW_ID", ((utwIdArray != null && utwIdArray[i] != null && !"".equals(utwIdArray[i])) ? utwIdArray[i] : null));
		            param.put("ORG_UTW_NM_ID", ((orgUtwNmIdArray != null && orgUtwNmIdArray[i] != null && !"".equals(orgUtwNmIdArray[i])) ? orgUtwNmIdArray[i] : null));
		            param.put("ORG_ABBR_ID", ((orgAbbrIdArray != null && orgAbbrIdArray[i] != null && !"".equals(orgAbbrIdArray[i])) ? orgAbbrIdArray[i] : null));
					// Index errors from these required arrays, like any failure before the inner
					// try, are not caught per row; they reach the outer catch and end the whole
					// call.
					param.put("UTW_NM", utwNmArray[i]);
					param.put("ABBR", abbrArray[i]);
					param.put("EN_NM", enNmArray[i]);
					param.put("UTW_TP_CD", ((utwTpCdArray != null && utwTpCdArray[i] != null && !"".equals(utwTpCdArray[i])) ? utwTpCdArray[i] : null));
					param.put("UTW_DEF", ((utwDefArray != null && utwDefArray[i] != null && !"".equals(utwDefArray[i])) ? utwDefArray[i] : null));
					param.put("UTW_DESC", ((utwDescArray != null && utwDescArray[i] != null && !"".equals(utwDescArray[i])) ? utwDescArray[i] : null));
					// These come from the batch itself, not from a row, so every row shares the
					// same data structure, dictionary and session values.
					param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
		            param.put("UTW_DIC_ID", info.get("UTW_DIC_ID"));
		            param.put("SYNONYM_YN", ((synonymYnArray != null && synonymYnArray[i] != null && !"".equals(synonymYnArray[i])) ? synonymYnArray[i] : null));
		            param.put("HOMONYM_YN", ((homonymYnArray != null && homonymYnArray[i] != null && !"".equals(homonymYnArray[i])) ? homonymYnArray[i] : null));
		            param.put("REQ_TP_CD", reqTpCdArray[i]);
					param.put("DEL_YN", "N");
					// LANG_CD is used by the write DAOs, while the check methods read
					// SESS_LANG_TYPE; both get the session language.
					param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
		            param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
		            // SESS_USER_ID must be present, because toString on a missing value throws
		            // here, outside the per-row try, and ends the whole batch.
		            param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
		            param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));
					
		            String errorId = ((errorIdArray != null && errorIdArray[i] != null && !"".equals(errorIdArray[i])) ? (String) errorIdArray[i] : null);
					// With DIC_COPY_YN set to Y, the check methods and the main request insert use
					// this row's TRG_UTW_DIC_ID in place of the batch's UTW_DIC_ID.
					param.put("DIC_COPY_YN", info.get("DIC_COPY_YN"));
					param.put("TRG_UTW_DIC_ID", ((trgUtwDicIdArray != null && trgUtwDicIdArray[i] != null && !"".equals(trgUtwDicIdArray[i])) ? trgUtwDicIdArray[i] : null));
					param.put("TRG_UTW_DIC_NM", ((trgUtwDicNmArray != null && trgUtwDicNmArray[i] != null && !"".equals(trgUtwDicNmArray[i])) ? trgUtwDicNmArray[i] : null));
					
					param.put("UTW_ITEM_TP_CD", ((utwItemTpCdArray != null && utwItemTpCdArray.get(i) != null && !"".equals(utwItemTpCdArray.get(i))) ? utwItemTpCdArray.get(i) : null));
					param.put("UTW_LANG_CD", ((utwLangCdArray != null && utwLangCdArray.get(i) != null && !"".equals(utwLangCdArray.get(i))) ? utwLangCdArray.get(i) : null));
					param.put("UTW_ITEM_TP_VAL", ((utwItemTpValArray != null && utwItemTpValArray.get(i) != null && !"".equals(utwItemTpValArray.get(i))) ? utwItemTpValArray.get(i) : null));
					param.put("LANG_REQ_TP_CD", ((langReqTpCdArray != null && langReqTpCdArray.get(i) != null && !"".equals(langReqTpCdArray.get(i))) ? langReqTpCdArray.get(i) : null));
					param.put("LANG_REQ_EDIT_TYPE", ((langReqEditTypeArray != null && langReqEditTypeArray.get(i) != null && !"".equals(langReqEditTypeArray.get(i))) ? langReqEditTypeArray.get(i) : null));
					
					param.put("UDP_ID", ((udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i))) ? udpIdArray.get(i) : null));
					param.put("UDP_VAL", ((udpValArray != null && udpValArray.get(i) != null && !"".equals(udpValArray.get(i))) ? udpValArray.get(i) : null));
					param.put("FILED_INPUT_TP_CD", ((filedInputTpCdArray != null && filedInputTpCdArray.get(i) != null && !"".equals(filedInputTpCdArray.get(i))) ? filedInputTpCdArray.get(i) : null));

					param.put("DOM_GRP_ID", ((domGrpIdArray != null && domGrpIdArray[i] != null && !"".equals(domGrpIdArray[i])) ? domGrpIdArray[i] : null));
					
					try {
						// The map is created first so the catch below always has a slot to fill
						// for this row.
						result[i] = new HashMap();
						HashMap chkValid = null;

						System.out.println("\uc6cc\ud06c\ud50c\ub85c\uc6b0 \uc791\uc5c5\uc800\uc7a5 \uc2dc NewUTWWorkItem.addReq.reqEditType ==> [" + reqEditType + "]");					
						System.out.println("\uc6cc\ud06c\ud50c\ub85c\uc6b0 \uc791\uc5c5\uc800\uc7a5 \uc2dc NewUTWWorkItem.addReq.reqTpCdArray[i] ==> [" + reqTpCdArray[i] + "]");					

						String className = null;
						// Without the property set, the default validation class in the
						// datadic.impl package is used. The named class is loaded and instantiated
						// by reflection for each row and must extend AbstractValidationCheck.
						className = SysHandler.getInstance().getProperty("UTW.VALIDATION.CLASS");
						if(className == null){
							className = "com.ixdevia.mm.server.datadic.impl.DefaultValidationCheck";
						}
						
						System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  className ==>" + className + "<==");
					
						// Only the codes WFGB_I, WFGB_U and WFGB_D select a check. Any other code
						// leaves chkValid null, so the test below throws and the row ends in the
						// catch.
						if ("WFGB_I".equals(reqTpCdArray[i])) {
							chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkInsertValid(param);
						}else if ("WFGB_U".equals(reqTpCdArray[i])) {
							chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkUpdateValid(param);
						}else if ("WFGB_D".equals(reqTpCdArray[i])) {
							chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkDeleteValid(param);
						}
						
						// If the pluggable check returns anything but Y, its map is kept as the
						// verdict and this class's checks are skipped.
						if ("Y".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
							// For a new request, the check matches the request type: insert,
							// update or delete validation against existing data.
							if (reqEditType == null || "".equals(reqEditType)) {
								if ("WFGB_I".equals(reqTpCdArray[i])) {
									chkValid = checkInsertValid(param);
								}else if ("WFGB_U".equals(reqTpCdArray[i])) {
									chkValid = checkUpdateValid(param);
								}else if ("WFGB_D".equals(reqTpCdArray[i])) {
									chkValid = checkDeleteValid(param);
								}
							} else if ("UPDATE".equals(reqEditType)) {
								chkValid = checkReqUpdateValid(param);							

							} else if ("DELETE".equals(reqEditType)) {

								// Withdrawing a request needs no lookup. A success verdict is
								// built here, and the row's own synonym and homonym flags are
								// carried through so the result still reports them.
								chkValid = new HashMap();
								chkValid.put("VALID_ID", null);
								chkValid.put("ERROR_ID", null);
								chkValid.put("ERROR_MSG", null);
								chkValid.put("SYNONYM_YN", ((synonymYnArray != null && synonymYnArray[i] != null && !"".equals(synonymYnArray[i])) ? synonymYnArray[i] : null));
								chkValid.put("HOMONYM_YN", ((homonymYnArray != null && homonymYnArray[i] != null && !"".equals(homonymYnArray[i])) ? homonymYnArray[i] : null));
								chkValid.put("VALD_CHECK_SUCC_YN", "Y");
							}
						}
						
						// Copies the verdict into param for the write methods. For example, when
						// checkInsertValid returns HOMONYM_YN Y and UTW_NM_ID "X", insertReq
						// reuses "X" and writes no new name request row.
						param.put("UTW_NM_ID", chkValid.get("UTW_NM_ID"));
						param.put("ABBR_ID", chkValid.get("ABBR_ID"));
						param.put("SYNONYM_YN", chkValid.get("SYNONYM_YN"));
						param.put("HOMONYM_YN", chkValid.get("HOMONYM_YN"));
						
						param.put("VALID_ID", chkValid.get("VALID_ID"));
						param.put("ERROR_ID", chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

						// A failed row, or any row of a check only (utwValidCheck), writes
						// nothing. The ID reported back is the incoming UTW_ID, which may be null.
						if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN")) || validOnly) {
							reqUtwId = (String) param.get("UTW_ID");

						} else {

							// A non-empty edit type other than UPDATE or DELETE writes nothing,
							// and reqUtwId keeps whatever value it held from the previous row.
							if (reqEditType != null && !"".equals(reqEditType)) {
								if ("UPDATE".equals(reqEditType)) {
									reqUtwId = updateReq(reqDate, param);
								} else if ("DELETE".equals(reqEditType)) {
									reqUtwId = deleteReq(reqDate, param);
								}
							} else {
								// A new request is stamped with the batch's reqDate, while UPDATE
								// and DELETE act on the row's existing REQ_DT.
								reqUtwId = insertReq(reqDate, param);
							}
						}
						
						result[i].put("SYNONYM_YN", chkValid.get("SYNONYM_YN"));
						result[i].put("HOMONYM_YN", chkValid.get("HOMONYM_YN"));
						
						// New requests report the batch date, and edited requests report their own
						// date. For example, reqDate "20240102" for a new row, but the row's
						// REQ_DT for an UPDATE row.
						if (reqEditType == null) {
							result[i].put("REQ_DT", reqDate);
						} else {
							result[i].put("REQ_DT", param.get("REQ_DT"));
						}
						result[i].put("REQ_TP_CD", reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
						// The UTW_ID returned by the write, or the incoming UTW_ID when nothing
						// was written.
						result[i].put("ID", reqUtwId);
						result[i].put("VALID_ID", chkValid.get("VALID_ID"));

						// A failed check always reports ERROR_ID as EXCEPTION, while ERROR_MSG
						// still carries the check's own message.
						if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
							result[i].put("ERROR_ID", "EXCEPTION");
						} else {
							result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
						}
						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						// LINE is echoed so the caller can match each result back to its input
						// line.
						result[i].put("LINE", ((lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null));

					} catch (Exception e) {
						// On a row failure, these four request DAOs are rolled back.
						// failWrittenRows then receives the result array, the failing index and
						// the session language, and the loop moves on to the next row.
						this.tutwtpmapreqDAO.rollback();
						this.tutwreqDAO.rollback(); 
						this.tutwnmreqDAO.rollback();
						this.tabbrreqDAO.rollback(); 
						failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));

						System.out.println("NewUTWWorkItem.addReq.ERROR ==> " + e.getMessage());					
						System.out.println("NewUTWWorkItem.addReq.LINE ==> " + (i + 1));					
						e.printStackTrace();
						// The flags come from param, which holds the row's input flags or, if the
						// failure came after the verdict, the verdict's flags.
						result[i].put("SYNONYM_YN", param.get("SYNONYM_YN"));
						result[i].put("HOMONYM_YN", param.get("HOMONYM_YN"));

						if (reqEditType == null) {
							result[i].put("REQ_DT", reqDate);
						} else {
							result[i].put("REQ_DT", param.get("REQ_DT"));
						}
						result[i].put("REQ_TP_CD", reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN", "N");
						result[i].put("ID", null);
						result[i].put("VALID_ID", null);
						result[i].put("ERROR_ID", "EXCEPTION");
						// The message is the SMSG_ST011 text in the session language, in place of
						// the exception's own message.
						result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String) info.get("SESS_LANG_TYPE")));
						result[i].put("LINE", ((lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null));
					}
				}

			}
		} catch (Exception e) {
			// Reached only by failures outside the per-row try, such as an index error, a missing
			// SESS_USER_ID or DAO creation; the batch then yields no results.
			throw e;
		}

		return result;
	}

	/** Set while utwValidCheck runs addReq: the rows are validated and nothing is written. */
	private boolean validOnly = false;

	/**
	 * Runs the full two-stage check on every row with writes turned off and returns the same
	 * per-row result maps. reqDate is null, so new-request rows report a null REQ_DT. The finally
	 * block clears validOnly even when addReq throws, so later addReq calls on this instance write
	 * again.
	 */
	public HashMap[] utwValidCheck(HashMap info) throws Exception {
		validOnly = true;
		try {
			return addReq(null, info, dba);
		} finally {
			validOnly = false;
		}
	}

	/**
	 * Checks a new UTW row against existing data and returns a verdict map. The dictionary row,
	 * taken from the target dictionary when DIC_COPY_YN is Y, supplies per-dictionary switches.
	 * These become quoted 'Y'/'N' SQL fragments for findByUtwInsertValidCheck. With no dictionary
	 * row, the synonym and homonym switches default to Y and the rest to N. The result always ends
	 * with the input UTW_NM, EN_NM and ABBR.
	 */
	public HashMap checkInsertValid(HashMap info) throws Exception {
		String langCd = (String) info.get("SESS_LANG_TYPE");
		String utwDicId = (String) info.get("UTW_DIC_ID");
		String utwNm = (String) info.get("UTW_NM");
		String enNm = (String) info.get("EN_NM");
		String abbr = (String) info.get("ABBR");
		String dicCopyYn = (String) info.get("DIC_COPY_YN");
		String trgUtwDicId = (String) info.get("TRG_UTW_DIC_ID");

		HashMap param = new HashMap();
		param.put("LANG_CD", langCd);

		if ("Y".equals(dicCopyYn)) {
			param.put("UTW_DIC_ID", trgUtwDicId);
		} else {
			param.put("UTW_DIC_ID", utwDicId);
		}

		param.put("UTW_NM", utwNm);
		param.put("EN_NM", enNm);
		param.put("ABBR", abbr);

		CacheResultSet dicRs = this.tutwdicDAO.findByPrimaryKey(param);

		// The synonym and homonym switches start at "Y", so they stay on when the dictionary has
		// no row; the others start empty and so map to 'N' below.
		String checkSMSG_UT014 = "Y";
		String checkSMSG_UT015 = "Y";
		String checkSMSG_UT013 = "";
		String checkSMSG_UT017 = "";
		String checkSMSG_UT012 = "";

		if (dicRs.next()) {
			checkSMSG_UT014 = dicRs.getString("SYNONYM_YN");
			checkSMSG_UT015 = dicRs.getString("HOMONYM_YN");

			checkSMSG_UT013 = dicRs.getString("CHECK_SMSG_UT013");
			checkSMSG_UT017 = dicRs.getString("CHECK_SMSG_UT017");
			checkSMSG_UT012 = dicRs.getString("CHECK_SMSG_UT012");
		}

		// When SET_CASESENSITIVE_YN is N, the query gets UPPER( and ) fragments to wrap compared
		// values in; any other value, including an unset one, leaves them empty.
		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

		HashMap p = new HashMap();
		// The session language goes into the query as a single-quoted literal built by
		// quoteLiteral.
		p.put("LANG_CD", quoteLiteral(info.get("SESS_LANG_TYPE")));
		
		if ("N".equals(caseSensitiveYn)) {
			p.put("UPPERCASE_ST", " UPPER(");
			p.put("UPPERCASE_END", ") ");
		} else {
			p.put("UPPERCASE_ST", "");
			p.put("UPPERCASE_END", "");
		}

		// Each switch is turned into a quoted literal for the query: a switch of exactly "Y" gives
		// 'Y', and anything else, including null, gives 'N'.
		if ("Y".equals(checkSMSG_UT013)) {
			p.put("CHECK_SMSG_UT013", "'Y'");
		} else {
			p.put("CHECK_SMSG_UT013", "'N'");
		}

		if ("Y".equals(checkSMSG_UT014)) {
			p.put("CHECK_SYNONYM_YN", "'Y'");
		} else {
			p.put("CHECK_SYNONYM_YN", "'N'");
		}

		if ("Y".equals(checkSMSG_UT015)) {
			p.put("CHECK_HOMONYM_YN", "'Y'");
		} else {
			p.put("CHECK_HOMONYM_YN", "'N'");
		}

		// This switch also changes the message key the query is given under SMSG_UT017, and the
		// HOMONYM_YN it passes in, together with its literal.
		if ("Y".equals(checkSMSG_UT017)) {
			p.put("SMSG_UT017", "SMSG_UT015");
			p.put("HOMONYM_YN", "Y");
			p.put("CHECK_SMSG_UT017", "'Y'");
		} else {
			p.put("SMSG_UT017", "SMSG_UT017");
			p.put("HOMONYM_YN", "N");
			p.put("CHECK_SMSG_UT017", "'N'");
		}

		if ("Y".equals(checkSMSG_UT012)) {
			p.put("CHECK_SMSG_UT012", "'Y'");
		} else {
			p.put("CHECK_SMSG_UT012", "'N'");
		}

		CacheResultSet rs = tutwreqDAO.findByUtwInsertValidCheck(param, p);

		HashMap result = new HashMap();

		System.out.println("row cnt===" + rs.getRowCount());
		// Each matching row overwrites the result, and the loop stops at the first row whose
		// VALD_CHECK_SUCC_YN is N. So the verdict is the first failing row or, if none fails, the
		// last row.
		if (rs.getRowCount() > 0) {
			while (rs.next()) {
				result.put("VALID_ID", rs.getString("UTW_ID"));
				result.put("UTW_NM_ID", rs.getString("UTW_NM_ID"));
				result.put("ABBR_ID", rs.getString("ABBR_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("SYNONYM_YN", rs.getString("SYNONYM_YN"));
				result.put("HOMONYM_YN", rs.getString("HOMONYM_YN"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

				if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
					break;
				}
			}
		} else {
			result.put("VALID_ID", null);
			result.put("UTW_NM_ID", null);
			result.put("ABBR_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("SYNONYM_YN", "N");
			result.put("HOMONYM_YN", "N");
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		result.put("UTW_NM", utwNm);
		result.put("EN_NM", enNm);
		result.put("ABBR", abbr);

		return result;
	}

	/**
	 * Same verdict building as checkInsertValid, for a change to an existing UTW. UTW_ID is added
	 * to the lookup, and there is one more switch, UT020, which is passed to
	 * findByUtwUpdateValidCheck.
	 */
	public HashMap checkUpdateValid(HashMap info) throws Exception {
		String langCd = (String) info.get("SESS_LANG_TYPE");
		String utwId = (String) info.get("UTW_ID");
		String utwDicId = (String) info.get("UTW_DIC_ID");
		String utwNm = (String) info.get("UTW_NM");
		String enNm = (String) info.get("EN_NM");
		String abbr = (String) info.get("ABBR");
		String dicCopyYn = (String) info.get("DIC_COPY_YN");
		String trgUtwDicId = (String) info.get("TRG_UTW_DIC_ID");
		
		HashMap param = new HashMap();
		param.put("LANG_CD", langCd);
		param.put("UTW_ID", utwId);

		if ("Y".equals(dicCopyYn)) {
			param.put("UTW_DIC_ID", trgUtwDicId);
		} else {
			param.put("UTW_DIC_ID", utwDicId);
		}
		param.put("UTW_NM", utwNm);
		param.put("EN_NM", enNm);
		param.put("ABBR", abbr);

		CacheResultSet dicRs = this.tutwdicDAO.findByPrimaryKey(param);

		String checkSMSG_UT014 = "Y";
		String checkSMSG_UT015 = "Y";
		String checkSMSG_UT020 = "";
		String checkSMSG_UT013 = "";
		String checkSMSG_UT017 = "";
		String checkSMSG_UT012 = "";

		if (dicRs.next()) {
			checkSMSG_UT014 = dicRs.getString("SYNONYM_YN");
			checkSMSG_UT015 = dicRs.getString("HOMONYM_YN");

			checkSMSG_UT020 = dicRs.getString("CHECK_SMSG_UT020");
			checkSMSG_UT013 = dicRs.getString("CHECK_SMSG_UT013");
			checkSMSG_UT017 = dicRs.getString("CHECK_SMSG_UT017");
			checkSMSG_UT012 = dicRs.getString("CHECK_SMSG_UT012");
		}

		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

		HashMap p = new HashMap();
		p.put("LANG_CD", quoteLiteral(info.get("SESS_LANG_TYPE")));
		
		if ("N".equals(caseSensitiveYn)) {
			p.put("UPPERCASE_ST", " UPPER(");
			p.put("UPPERCASE_END", ") ");
		} else {
			p.put("UPPERCASE_ST", "");
			p.put("UPPERCASE_END", "");
		}

		// This switch is inverted: a dictionary value of Y sends 'N', and anything else, including
		// no dictionary row, sends 'Y'.
		if ("Y".equals(checkSMSG_UT020)) {
			p.put("CHECK_SMSG_UT020", "'N'");
		} else {
			p.put("CHECK_SMSG_UT020", "'Y'");
		}

		if ("Y".equals(checkSMSG_UT013)) {
			p.put("CHECK_SMSG_UT013", "'Y'");
		} else {
			p.put("CHECK_SMSG_UT013", "'N'");
		}

		if ("Y".equals(checkSMSG_UT014)) {
			p.put("CHECK_SYNONYM_YN", "'Y'");
		} else {
			p.put("CHECK_SYNONYM_YN", "'N'");
		}

		if ("Y".equals(checkSMSG_UT015)) {
			p.put("CHECK_HOMONYM_YN", "'Y'");
		} else {
			p.put("CHECK_HOMONYM_YN", "'N'");
		}

		if ("Y".equals(checkSMSG_UT017)) {
			p.put("SMSG_UT017", "SMSG_UT015");
			p.put("HOMONYM_YN", "Y");
			p.put("CHECK_SMSG_UT017", "'Y'");
		} else {
			p.put("SMSG_UT017", "SMSG_UT017");
			p.put("HOMONYM_YN", "N");
			p.put("CHECK_SMSG_UT017", "'N'");
		}

		if ("Y".equals(checkSMSG_UT012)) {
			p.put("CHECK_SMSG_UT012", "'Y'");
		} else {
			p.put("CHECK_SMSG_UT012", "'N'");
		}

		CacheResultSet rs = tutwreqDAO.findByUtwUpdateValidCheck(param, p);

		HashMap result = new HashMap();

		System.out.println("row cnt===" + rs.getRowCount());
		if (rs.getRowCount() > 0) {
			while (rs.next()) {
				result.put("VALID_ID", rs.getString("UTW_ID"));
				result.put("UTW_NM_ID", rs.getString("UTW_NM_ID"));
				result.put("ABBR_ID", rs.getString("ABBR_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("SYNONYM_YN", rs.getString("SYNONYM_YN"));
				result.put("HOMONYM_YN", rs.getString("HOMONYM_YN"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

				if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
					break;
				}
			}
		} else {
			result.put("VALID_ID", null);
			result.put("UTW_NM_ID", null);
			result.put("ABBR_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("SYNONYM_YN", "N");
			result.put("HOMONYM_YN", "N");
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		result.put("UTW_NM", utwNm);
		result.put("EN_NM", enNm);
		result.put("ABBR", abbr);

		return result;
	}

	/**
	 * Builds the same switches and parameters as checkUpdateValid but queries
	 * findByUtwReqUpdateValidCheck. addReq uses it when an existing request row is edited
	 * (REQ_EDIT_TYPE "UPDATE").
	 */
	public HashMap checkReqUpdateValid(HashMap info) throws Exception {
		String langCd = (String) info.get("SESS_LANG_TYPE");
		String utwId = (String) info.get("UTW_ID");
		String utwDicId = (String) info.get("UTW_DIC_ID");
		String utwNm = (String) info.get("UTW_NM");
		String enNm = (String) info.get("EN_NM");
		String abbr = (String) info.get("ABBR");
		String dicCopyYn = (String) info.get("DIC_COPY_YN");
		String trgUtwDicId = (String) info.get("TRG_UTW_DIC_ID");
		
		HashMap param = new HashMap();
		param.put("LANG_CD", langCd);
		param.put("UTW_ID", utwId);

		if ("Y".equals(dicCopyYn)) {
			param.put("UTW_DIC_ID", trgUtwDicId);
		} else {
			param.put("UTW_DIC_ID", utwDicId);
		}	
		param.put("UTW_NM", utwNm);
		param.put("EN_NM", enNm);
		param.put("ABBR", abbr);

		CacheResultSet dicRs = this.tutwdicDAO.findByPrimaryKey(param);

		String checkSMSG_UT014 = "Y";
		String checkSMSG_UT015 = "Y";
		String checkSMSG_UT020 = "";
		String checkSMSG_UT013 = "";
		String checkSMSG_UT017 = "";
		String checkSMSG_UT012 = "";

		if (dicRs.next()) {
			checkSMSG_UT014 = dicRs.getString("SYNONYM_YN");
			checkSMSG_UT015 = dicRs.getString("HOMONYM_YN");

			checkSMSG_UT020 = dicRs.getString("CHECK_SMSG_UT020");
			checkSMSG_UT013 = dicRs.getString("CHECK_SMSG_UT013");
			checkSMSG_UT017 = dicRs.getString("CHECK_SMSG_UT017");
			checkSMSG_UT012 = dicRs.getString("CHECK_SMSG_UT012");
		}

		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

		HashMap p = new HashMap();
		p.put("LANG_CD", quoteLiteral(info.get("SESS_LANG_TYPE")));
		
		if ("N".equals(caseSensitiveYn)) {
			p.put("UPPERCASE_ST", " UPPER(");
			p.put("UPPERCASE_END", ") ");
		} else {
			p.put("UPPERCASE_ST", "");
			p.put("UPPERCASE_END", "");
		}

		// Inverted like the update check: a dictionary value of Y sends 'N', and anything else
		// sends 'Y'.
		if ("Y".equals(checkSMSG_UT020)) {
			p.put("CHECK_SMSG_UT020", "'N'");
		} else {
			p.put("CHECK_SMSG_UT020", "'Y'");
		}

		if ("Y".equals(checkSMSG_UT013)) {
			p.put("CHECK_SMSG_UT013", "'Y'");
		} else {
			p.put("CHECK_SMSG_UT013", "'N'");
		}

		if ("Y".equals(checkSMSG_UT014)) {
			p.put("CHECK_SYNONYM_YN", "'Y'");
		} else {
			p.put("CHECK_SYNONYM_YN", "'N'");
		}

		if ("Y".equals(checkSMSG_UT015)) {
			p.put("CHECK_HOMONYM_YN", "'Y'");
		} else {
			p.put("CHECK_HOMONYM_YN", "'N'");
		}

		if ("Y".equals(checkSMSG_UT017)) {
			p.put("SMSG_UT017", "SMSG_UT015");
			p.put("HOMONYM_YN", "Y");
			p.put("CHECK_SMSG_UT017", "'Y'");
		} else {
			p.put("SMSG_UT017", "SMSG_UT017");
			p.put("HOMONYM_YN", "N");
			p.put("CHECK_SMSG_UT017", "'N'");
		}

		if ("Y".equals(checkSMSG_UT012)) {
			p.put("CHECK_SMSG_UT012", "'Y'");
		} else {
			p.put("CHECK_SMSG_UT012", "'N'");
		}

		CacheResultSet rs = tutwreqDAO.findByUtwReqUpdateValidCheck(param, p);

		HashMap result = new HashMap();

		System.out.println("row cnt===" + rs.getRowCount());
		if (rs.getRowCount() > 0) {
			while (rs.next()) {
				result.put("VALID_ID", rs.getString("UTW_ID"));
				result.put("UTW_NM_ID", rs.getString("UTW_NM_ID"));
				result.put("ABBR_ID", rs.getString("ABBR_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("SYNONYM_YN", rs.getString("SYNONYM_YN"));
				result.put("HOMONYM_YN", rs.getString("HOMONYM_YN"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

				if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
					break;
				}
			}
		} else {
			result.put("VALID_ID", null);
			result.put("UTW_NM_ID", null);
			result.put("ABBR_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("SYNONYM_YN", "N");
			result.put("HOMONYM_YN", "N");
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		result.put("UTW_NM", utwNm);
		result.put("EN_NM", enNm);
		result.put("ABBR", abbr);

		return result;
	}

	/**
	 * Verdict for removing a UTW. The lookup key is only the language, UTW_ID and the dictionary
	 * id, again the target one when DIC_COPY_YN is Y. The only switch is UT021, and no case
	 * setting is applied. The names in the result come straight from the input.
	 */
	public HashMap checkDeleteValid(HashMap info) throws Exception {
		String langCd = (String) info.get("SESS_LANG_TYPE");
		String utwId = (String) info.get("UTW_ID");
		String utwNm = (String) info.get("UTW_NM");
		String enNm = (String) info.get("EN_NM");
		String abbr = (String) info.get("ABBR");

		HashMap param = new HashMap();
		param.put("LANG_CD", langCd);
		param.put("UTW_ID", utwId);

		String dicCopyYn = (String) info.get("DIC_COPY_YN");
		String trgUtwDicId = (String) info.get("TRG_UTW_DIC_ID");
		String utwDicId = (String) info.get("UTW_DIC_ID");
		
		
		if ("Y".equals(dicCopyYn)) {
			param.put("UTW_DIC_ID", trgUtwDicId);
		} else {
			param.put("UTW_DIC_ID", utwDicId);
		}		
		
		CacheResultSet dicRs = this.tutwdicDAO.findByPrimaryKey(param);

		String checkSMSG_UT021 = "";

		if (dicRs.next()) {
			checkSMSG_UT021 = dicRs.getString("CHECK_SMSG_UT021");
		}

		HashMap p = new HashMap();
		p.put("LANG_CD", quoteLiteral(info.get("SESS_LANG_TYPE")));

		// Inverted: a dictionary value of Y sends 'N', and anything else, including no dictionary
		// row, sends 'Y'.
		if ("Y".equals(checkSMSG_UT021)) {
			p.put("CHECK_SMSG_UT021", "'N'");
		} else {
			p.put("CHECK_SMSG_UT021", "'Y'");
		}

		CacheResultSet rs = tutwreqDAO.findByUtwDeleteValidCheck(param, p);

		HashMap result = new HashMap();

		System.out.println("row cnt===" + rs.getRowCount());
		if (rs.getRowCount() > 0) {
			while (rs.next()) {
				result.put("VALID_ID", rs.getString("UTW_ID"));
				result.put("UTW_NM_ID", rs.getString("UTW_NM_ID"));
				result.put("ABBR_ID", rs.getString("ABBR_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("SYNONYM_YN", rs.getString("SYNONYM_YN"));
				result.put("HOMONYM_YN", rs.getString("HOMONYM_YN"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

				if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
					break;
				}
			}
		} else {
			result.put("VALID_ID", null);
			result.put("UTW_NM_ID", null);
			result.put("ABBR_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("SYNONYM_YN", "N");
			result.put("HOMONYM_YN", "N");
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		result.put("UTW_NM", utwNm);
		result.put("EN_NM", enNm);
		result.put("ABBR", abbr);

		return result;
	}

	/**
	 * Stages one request and returns its UTW_ID. It writes name and abbreviation request rows when
	 * needed, then the main request row, the type mapping, language rows and UDP values, all keyed
	 * by reqDate and the UTW_ID. Calls run in that order on the request DAOs, and any failure is
	 * rethrown to addReq, which rolls back and reports the row.
	 */
	public String insertReq(String reqDate, HashMap info) throws Exception {

		String utwId = null;
		String utwDicId = null;
		String utwNmId = null;
		String abbrId = null;
		String apprStatTpCd = null;
		String reqTpCd = null;
		String datStrcId = null;
		String valdCheckId = null;
		String utwDef = null;
		String utwDesc = null;
		String endDt = null;
		String delYn = null;
		String synonymYn = null;
		String homonymYn = null;
		String reqDeptId = null;
		String updId = null;
		String updDt = null;
		String valdCheckSuccYn = null;
		String utwTpCd = null;
		String utwNm = null;
		String abbr = null;
		String enNm = null;

		String dicCopyYn = null;

		String trgUtwDicId = null;

		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

			// A new UTW gets a fresh generated id, while update and delete requests keep the
			// existing UTW_ID; any other request type leaves it null.
			if ("WFGB_I".equals(info.get("REQ_TP_CD"))) {
				utwId = gen.generate().toString();
			} else if ("WFGB_U".equals(info.get("REQ_TP_CD"))) {
				utwId = (String) info.get("UTW_ID");
			} else if ("WFGB_D".equals(info.get("REQ_TP_CD"))) {
				utwId = (String) info.get("UTW_ID");
			}
			utwDicId = (String) info.get("UTW_DIC_ID");
			apprStatTpCd = "WFST_B";

			reqTpCd = (String) info.get("REQ_TP_CD");
			datStrcId = (String) info.get("DAT_STRC_ID");
			// A new validation-check id is generated for every staged request, whatever its type.
			valdCheckId = gen.generate().toString();
			utwDef = (String) info.get("UTW_DEF");
			utwDesc = (String) info.get("UTW_DESC");
			endDt = null;
			delYn = "N";
			synonymYn = (String) info.get("SYNONYM_YN");
			homonymYn = (String) info.get("HOMONYM_YN");
			reqDeptId = (String) info.get("SESS_DEPT_ID");
			updId = (String) info.get("SESS_USER_ID");
			updDt = DateUtil.getToday();
			valdCheckSuccYn = (String) info.get("VALD_CHECK_SUCC_YN");

			utwTpCd = (String) info.get("UTW_TP_CD");

			// A delete request writes no name or abbreviation rows and copies the current ids from
			// the live UTW row for this language.
			if ("WFGB_D".equals(info.get("REQ_TP_CD"))) {
				HashMap param4 = new HashMap();

				param4.put("UTW_ID", utwId);
				param4.put("LANG_CD", (String) info.get("LANG_CD"));
				CacheResultSet rs = this.tutwDAO.findByPrimaryKey(param4);
				if (rs.next()) {
					abbrId = rs.getString("ABBR_ID");
					utwNmId = rs.getString("UTW_NM_ID");
				}
			} else {
				// A synonym reuses the ABBR_ID found during validation, and a homonym reuses the
				// UTW_NM_ID. Otherwise a new id is generated. Only an explicit N writes a new
				// request row below, so a null flag still gets a fresh id but no row.
				if ("Y".equals(synonymYn)) {
					abbrId = (String) info.get("ABBR_ID");
				} else {
					abbrId = gen.generate().toString();
				}
				if ("Y".equals(homonymYn)) {
					utwNmId = (String) info.get("UTW_NM_ID");
				} else {
					utwNmId = gen.generate().toString();
				}
				utwNm = (String) info.get("UTW_NM");
				abbr = (String) info.get("ABBR");
				enNm = (String) info.get("EN_NM");

				HashMap param2 = new HashMap();
				param2.put("UTW_NM_ID", utwNmId);
				param2.put("UTW_NM", utwNm);
				// These name and abbreviation rows take the batch dictionary id, while the main
				// request row below switches to the target dictionary when DIC_COPY_YN is Y.
				param2.put("UTW_DIC_ID", utwDicId);
				if ("N".equals(homonymYn)) {
					this.tutwnmreqDAO.insert(param2);
				}
				HashMap param3 = new HashMap();
				param3.put("ABBR_ID", abbrId);
				param3.put("ABBR", abbr);
				param3.put("EN_NM", enNm);
				param3.put("UTW_DIC_ID", utwDicId);
				if ("N".equals(synonymYn)) {
					this.tabbrreqDAO.insert(param3);
				}
			}

			dicCopyYn = (String) info.get("DIC_COPY_YN");
			trgUtwDicId = (String) info.get("TRG_UTW_DIC_ID");

			HashMap param = new HashMap();
			param.put("DIC_COPY_YN", dicCopyYn);

			param.put("REQ_DT", reqDate);
			param.put("UTW_ID", utwId);
			param.put("UTW_DIC_ID", utwDicId);
			param.put("UTW_NM_ID", utwNmId);
			param.put("ABBR_ID", abbrId);
			param.put("APPR_STAT_TP_CD", apprStatTpCd);
			param.put("REQ_TP_CD", reqTpCd);
			param.put("DAT_STRC_ID", datStrcId);
			param.put("VALD_CHECK_ID", valdCheckId);
			param.put("UTW_DEF", utwDef);
			param.put("UTW_DESC", utwDesc);
			param.put("END_DT", endDt);
			param.put("DEL_YN", delYn);
			param.put("SYNONYM_YN", synonymYn);
			param.put("HOMONYM_YN", homonymYn);
			param.put("REQ_DEPT_ID", reqDeptId);
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
			// The main request row records the verdict's ERROR_ID under ERROR_CD, and starts in
			// approval state WFST_B with DEL_YN N and no end date.
			param.put("ERROR_CD", info.get("ERROR_ID"));
			param.put("DOM_GRP_ID", info.get("DOM_GRP_ID"));

			if ("Y".equals(dicCopyYn)) {
				param.put("UTW_DIC_ID", trgUtwDicId);
			} else {
				param.put("UTW_DIC_ID", utwDicId);
			}

			this.tutwreqDAO.insert(param);

			HashMap param1 = new HashMap();
			// A request with no type code is mapped to UTWC_QUALIFIER.
			if (utwTpCd == null) {
				param1.put("UTW_TP_CD", "UTWC_QUALIFIER");
			} else {
				param1.put("UTW_TP_CD", utwTpCd);
			}
			param1.put("REQ_DT", reqDate);
			param1.put("UTW_ID", utwId);
			this.tutwtpmapreqDAO.insert(param1);

			HashMap param4 = new HashMap();

			param4.put("UTW_ID", utwId);
			param4.put("REQ_DT", reqDate);

			// These are row i's lists from addReq. The companion lists are read by the same index
			// as UTW_ITEM_TP_CD, so they must be present and at least as long whenever it is.
			ArrayList utwItemTpCdArray = (ArrayList) info.get("UTW_ITEM_TP_CD");
			ArrayList utwLangCdArray = (ArrayList) info.get("UTW_LANG_CD");
			ArrayList utwItemTpValArray = (ArrayList) info.get("UTW_ITEM_TP_VAL");
			ArrayList langReqTpCdArray = (ArrayList) info.get("LANG_REQ_TP_CD");
			ArrayList langReqEditTypeArray = (ArrayList) info.get("LANG_REQ_EDIT_TYPE");

			for (int i = 0; (utwItemTpCdArray != null) && (i < utwItemTpCdArray.size()); i++) {
				System.out.println("NewUTWWorkItem.insertReq utwItemTpCdArray ==>" + utwItemTpCdArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.insertReq utwLangCdArray ==>" + utwLangCdArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.insertReq utwItemTpValArray ==>" + utwItemTpValArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.insertReq langReqTpCdArray ==>" + langReqTpCdArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.insertReq langReqEditTypeArray ==>" + langReqEditTypeArray.get(i) + "<==");

				param4.put("UTW_ITEM_TP_CD", ((utwItemTpCdArray != null && utwItemTpCdArray.get(i) != null && !"".equals(utwItemTpCdArray
						.get(i))) ? utwItemTpCdArray.get(i) : null));
				param4.put("LANG_CD", ((utwLangCdArray != null && utwLangCdArray.get(i) != null && !"".equals(utwLangCdArray.get(i))) ? utwLangCdArray
						.get(i) : null));
				param4.put("UTW_ITEM_TP_VAL", ((utwItemTpValArray != null && utwItemTpValArray.get(i) != null && !"".equals(utwItemTpValArray
						.get(i))) ? utwItemTpValArray.get(i) : null));
				param4.put("REQ_TP_CD", ((langReqTpCdArray != null && langReqTpCdArray.get(i) != null && !"".equals(langReqTpCdArray
						.get(i))) ? langReqTpCdArray.get(i) : null));
				param4.put("LANG_REQ_EDIT_TYPE", ((langReqEditTypeArray != null && langReqEditTypeArray.get(i) != null && !"".equals(langReqEditTypeArray
						.get(i))) ? langReqEditTypeArray.get(i) : null));

				// Language items marked DELETE are not staged. The item's own LANG_REQ_TP_CD is
				// stored as its REQ_TP_CD.
				if (!"DELETE".equals(langReqEditTypeArray.get(i))) {
					this.tutwlanginforeqDAO.insert(param4);
				}
			}

			HashMap param2 = new HashMap();
			param2.put("TRG_ID", utwId);
			param2.put("REQ_DT", reqDate);

			ArrayList udpIdArray = (ArrayList) info.get("UDP_ID");
			ArrayList udpValArray = (ArrayList) info.get("UDP_VAL");
			ArrayList filedInputTpCdArray = (ArrayList) info.get("FILED_INPUT_TP_CD");

			for (int i = 0; (udpIdArray != null) && (i < udpIdArray.size()); i++) {
				System.out.println("NewUFWWorkItem.insertReq udpIdArray ==>" + udpIdArray.get(i) + "<==");
				System.out.println("NewUFWWorkItem.insertReq udpValArray ==>" + udpValArray.get(i) + "<==");

				param2.put("UDP_ID", ((udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i))) ? udpIdArray.get(i) : null));

				// A CLOB field stores its value in UDP_VAL_CLOB with an empty UDP_VAL, and other
				// fields do the reverse.
				if ("CLOB".equals(filedInputTpCdArray.get(i))) {
					param2.put("UDP_VAL", "");
					param2.put("UDP_VAL_CLOB", ((udpValArray != null && udpValArray.get(i) != null && !"".equals(udpValArray.get(i))) ? udpValArray
							.get(i) : null));
				} else {
					param2.put("UDP_VAL", ((udpValArray != null && udpValArray.get(i) != null && !"".equals(udpValArray.get(i))) ? udpValArray
							.get(i) : null));
					param2.put("UDP_VAL_CLOB", "");
				}

				UDPHelper udpHelper = new UDPHelper();

				// The stored UDP_VAL is whatever UDPHelper.udpValGenerator returns for this UDP
				// id, the value, the UDTP_UTW target type and the batch dictionary id.
				param2.put("UDP_VAL", udpHelper.udpValGenerator(info, this.tudpdefDAO, (String) param2.get("UDP_ID"), (String) param2
						.get("UDP_VAL"), "UDTP_UTW", (String) info.get("UTW_DIC_ID")));

				// Entries with a missing or empty UDP_ID still pass through the generator, but are
				// not written.
				if ((udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i)))) {
					this.tudpvalreqDAO.insert(param2);
				}
			}
		} catch (Exception e) {
			throw e;
		}

		return utwId;
	}

	/**
	 * Reworks an existing request row identified by the row's REQ_DT and UTW_ID, not by reqDate.
	 * It finds or creates the name and abbreviation request rows, updates the main request row,
	 * replaces its type mapping, and writes the language and UDP entries. Returns the UTW_ID it
	 * was given.
	 */
	public String updateReq(String reqDate, HashMap info) throws Exception {

		String reqDt = null;
		String utwId = null;
		String utwDicId = null;
		String orgUtwNmId = null;
		String orgAbbrId = null;
		String utwNmId = null;
		String abbrId = null;
		String utwDef = null;
		String utwDesc = null;
		String synonymYn = null;
		String homonymYn = null;
		String updDt = null;
		String valdCheckSuccYn = null;
		String utwTpCd = null;
		String utwNm = null;
		String abbr = null;
		String enNm = null;

		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

			reqDt = (String) info.get("REQ_DT");
			utwId = (String) info.get("UTW_ID");
			utwDicId = (String) info.get("UTW_DIC_ID");
			utwDef = (String) info.get("UTW_DEF");
			utwDesc = (String) info.get("UTW_DESC");
			synonymYn = (String) info.get("SYNONYM_YN");
			homonymYn = (String) info.get("HOMONYM_YN");
			updDt = DateUtil.getToday();
			valdCheckSuccYn = (String) info.get("VALD_CHECK_SUCC_YN");

            orgUtwNmId = (String) info.get("ORG_ABBR_ID");
            orgAbbrId = (String) info.get("ORG_UTW_NM_ID");
			utwNm = (String) info.get("UTW_NM");
			abbr = (String) info.get("ABBR");
			enNm = (String) info.get("EN_NM");

			utwTpCd = (String) info.get("UTW_TP_CD");

			// Same case switch as the checks, used here by the name and abbreviation lookups.
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

			HashMap p = new HashMap();
			if ("N".equals(caseSensitiveYn)) {
				p.put("UPPERCASE_ST", " UPPER(");
				p.put("UPPERCASE_END", ") ");
			} else {
				p.put("UPPERCASE_ST", "");
				p.put("UPPERCASE_END", "");
			}

				
				HashMap param2 = new HashMap();
				param2.put("REQ_DT", reqDt);
				param2.put("UTW_ID", utwId);
				param2.put("UTW_NM", utwNm);
				param2.put("UTW_DIC_ID", utwDicId);

				// A name request row already staged under this REQ_DT, UTW_ID, name and dictionary
				// keeps its id and is updated; otherwise a new id is generated and a new row
				// inserted.
				CacheResultSet rs = this.tutwnmreqDAO.findFromReq(param2, p);

				if (rs.next()) {
					utwNmId = rs.getString("UTW_NM_ID");
					param2.put("UTW_NM_ID", utwNmId);
					this.tutwnmreqDAO.update(param2);
				} else {
					utwNmId = gen.generate().toString();
					param2.put("UTW_NM_ID", utwNmId);
					this.tutwnmreqDAO.insert(param2);
				}

				
				HashMap param3 = new HashMap();
				param3.put("REQ_DT", reqDt);
				param3.put("UTW_ID", utwId);
				param3.put("ABBR", abbr);
				param3.put("EN_NM", enNm);
				param3.put("UTW_DIC_ID", utwDicId);
				// Same find-or-create rule for the abbreviation, matched on ABBR and EN_NM.
				rs = this.tabbrreqDAO.findFromReq(param3, p);

				if (rs.next()) {
					abbrId = rs.getString("ABBR_ID");
					param3.put("ABBR_ID", abbrId);
					this.tabbrreqDAO.update(param3);
				} else {
					abbrId = gen.generate().toString();
					param3.put("ABBR_ID", abbrId);
					this.tabbrreqDAO.insert(param3);
				}

			HashMap param = new HashMap();

			param.put("REQ_DT", reqDt);
			param.put("UTW_ID", utwId);
			param.put("UTW_NM_ID", utwNmId);
			param.put("ABBR_ID", abbrId);
			param.put("UTW_DEF", utwDef);
			param.put("UTW_DESC", utwDesc);
			param.put("SYNONYM_YN", synonymYn);
			param.put("HOMONYM_YN", homonymYn);
			param.put("UPD_DT", updDt);
			param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
			param.put("ERROR_CD", info.get("ERROR_ID"));
			param.put("DOM_GRP_ID", info.get("DOM_GRP_ID"));

			// The main row picks up the ids just found or created, so it must be updated after
			// both lookups.
			this.tutwreqDAO.update(param);

			HashMap param1 = new HashMap();
			param1.put("REQ_DT", reqDt);
			param1.put("UTW_ID", utwId);
			// The old mapping is deleted before the new one is inserted, so this request keeps a
			// single type mapping; a missing type code maps to UTWC_NONE here, unlike insertReq.
			this.tutwtpmapreqDAO.delete(param1);

			if (utwTpCd == null) {
				param1.put("UTW_TP_CD", "UTWC_NONE");
			} else {
				param1.put("UTW_TP_CD", utwTpCd);
			}

			this.tutwtpmapreqDAO.insert(param1);


			HashMap param4 = new HashMap();
			param4.put("UTW_ID", utwId);
			param4.put("REQ_DT", reqDt);

			ArrayList utwItemTpCdArray = (ArrayList) info.get("UTW_ITEM_TP_CD");
			ArrayList utwLangCdArray = (ArrayList) info.get("UTW_LANG_CD");
			ArrayList utwItemTpValArray = (ArrayList) info.get("UTW_ITEM_TP_VAL");
			ArrayList langReqTpCdArray = (ArrayList) info.get("LANG_REQ_TP_CD");
			ArrayList langReqEditTypeArray = (ArrayList) info.get("LANG_REQ_EDIT_TYPE");

			for (int i = 0; (utwItemTpCdArray != null) && (i < utwItemTpCdArray.size()); i++) {
				System.out.println("NewUTWWorkItem.updateReq utwItemTpCdArray ==>" + utwItemTpCdArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.updateReq utwLangCdArray ==>" + utwLangCdArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.updateReq utwItemTpValArray ==>" + utwItemTpValArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.updateReq langReqTpCdArray ==>" + langReqTpCdArray.get(i) + "<==");
				System.out.println("NewUTWWorkItem.updateReq langReqEditTypeArray ==>" + langReqEditTypeArray.get(i) + "<==");

				param4.put("UTW_ITEM_TP_CD", ((utwItemTpCdArray != null && utwItemTpCdArray.get(i) != null && !"".equals(utwItemTpCdArray
						.get(i))) ? utwItemTpCdArray.get(i) : null));
				param4.put("LANG_CD", ((utwLangCdArray != null && utwLangCdArray.get(i) != null && !"".equals(utwLangCdArray.get(i))) ? utwLangCdArray
						.get(i) : null));
				param4.put("UTW_ITEM_TP_VAL", ((utwItemTpValArray != null && utwItemTpValArray.get(i) != null && !"".equals(utwItemTpValArray
						.get(i))) ? utwItemTpValArray.get(i) : null));
				param4.put("REQ_TP_CD", ((langReqTpCdArray != null && langReqTpCdArray.get(i) != null && !"".equals(langReqTpCdArray
						.get(i))) ? langReqTpCdArray.get(i) : null));
				param4.put("LANG_REQ_EDIT_TYPE", ((langReqEditTypeArray != null && langReqEditTypeArray.get(i) != null && !"".equals(langReqEditTypeArray
						.get(i))) ? langReqEditTypeArray.get(i) : null));

				// Each language item not marked DELETE is passed to insert and then to update with
				// the same parameters.
				if (!"DELETE".equals(langReqEditTypeArray.get(i))) {
					this.tutwlanginforeqDAO.insert(param4);
					this.tutwlanginforeqDAO.update(param4);
				}
			}


			HashMap param5 = new HashMap();
			param5.put("TRG_ID", utwId);
			param5.put("REQ_DT", reqDt);

			ArrayList udpIdArray = (ArrayList) info.get("UDP_ID");
			ArrayList udpValArray = (ArrayList) info.get("UDP_VAL");
			ArrayList filedInputTpCdArray = (ArrayList) info.get("FILED_INPUT_TP_CD");

			for (int i = 0; (udpIdArray != null) && (i < udpIdArray.size()); i++) {
				System.out.println("NewUFWWorkItem.updateReq udpIdArray ==>" + udpIdArray.get(i) + "<==");
				System.out.println("NewUFWWorkItem.updateReq udpValArray ==>" + udpValArray.get(i) + "<==");

				param5.put("UDP_ID", ((udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i))) ? udpIdArray.get(i) : null));

				// CLOB values go to UDP_VAL_CLOB and others to UDP_VAL, and the generator output
				// then replaces UDP_VAL, as in insertReq.
				if ("CLOB".equals(filedInputTpCdArray.get(i))) {
					param5.put("UDP_VAL", "");
					param5.put("UDP_VAL_CLOB", ((udpValArray != null && udpValArray.get(i) != null && !"".equals(udpValArray.get(i))) ? udpValArray
							.get(i) : null));
				} else {
					param5.put("UDP_VAL", ((udpValArray != null && udpValArray.get(i) != null && !"".equals(udpValArray.get(i))) ? udpValArray
							.get(i) : null));
					param5.put("UDP_VAL_CLOB", "");
				}

				UDPHelper udpHelper = new UDPHelper();

				param5.put("UDP_VAL", udpHelper.udpValGenerator(info, this.tudpdefDAO, (String) param5.get("UDP_ID"), (String) param5
						.get("UDP_VAL"), "UDTP_UTW", (String) info.get("UTW_DIC_ID")));

				// Each UDP entry with an id is passed to insert and then to update on the UDP
				// request DAO.
				if ((udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i)))) {
					this.tudpvalreqDAO.insert(param5);
					this.tudpvalreqDAO.update(param5);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return utwId;
	}

	/**
	 * Withdraws a request by setting its delete flag through updateDelYn, keyed by the row's own
	 * REQ_DT and UTW_ID. The reqDate argument is not read.
	 */
	public String deleteReq(String reqDate, HashMap info) throws Exception {
		String reqDt = null;
		String utwId = null;
		try {
			reqDt = (String) info.get("REQ_DT");
			utwId = (String) info.get("UTW_ID");

			HashMap param = new HashMap();
			param.put("REQ_DT", reqDt);
			param.put("UTW_ID", utwId);
			this.tutwreqDAO.updateDelYn(param);


		} catch (Exception e) {
			throw e;
		}

		return utwId;
	}

	/**
	 * Publishes one approved request. The id is set as both UTW_ID and TRG_ID because the UDP
	 * tables are keyed by TRG_ID. First, earlier rows for the id are closed with today's END_DT;
	 * then the steps for reqType run. reqType must not be null, and a type other than the three
	 * codes only closes earlier rows.
	 */
	@Override
	public void deploy(String id, String reqDt, String reqType) throws Exception {
		getDAO();

		HashMap param = new HashMap();
		param.put("UTW_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);
		param.put("END_DT", DateUtil.getToday());

		System.out.println("NewUTWWorkItem.deploy.id ==> " + id);
		System.out.println("NewUTWWorkItem.deploy.id ==> " + reqDt);
		System.out.println("NewUTWWorkItem.deploy.id ==> " + reqType);

		this.tutwreqDAO.updatePrevEndDate(param);

		// For a new UTW, the name and abbreviation rows are copied before the main row that
		// carries their ids. Then the type map, synonym and homonym flags, language rows and UDP
		// values follow.
		if (reqType.equals("WFGB_I")) {

			this.tutwnmDAO.insertFromReq(param);
			this.tabbrDAO.insertFromReq(param);
			this.tutwDAO.insertFromReq(param);
			this.tutwtpmapDAO.insertFromReq(param);
			this.tutwDAO.updateFromReqForSynonymyn(param);
			this.tutwDAO.updateFromReqForHomonymyn(param);

			this.tutwlanginfoDAO.insertFromReq(param);
			this.tutwlanginfoDAO.updateFromReq(param);

			this.tudpvalDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_U")) {

			// An update first removes the live type mapping, copies new name and abbreviation
			// rows, updates the main row, and then re-inserts the mapping from the request.
			this.tutwtpmapDAO.deleteFromReq(param);

			this.tutwnmDAO.insertFromReq(param);

			this.tabbrDAO.insertFromReq(param);

			this.tutwDAO.updateFromReq(param);
			this.tutwtpmapDAO.insertFromReq(param);
			this.tutwDAO.updateFromReqForSynonymyn(param);
			this.tutwDAO.updateFromReqForHomonymyn(param);

			this.tutwlanginfoDAO.insertFromReq(param);
			this.tutwlanginfoDAO.updateFromReq(param);

			// UDP values are replaced by deleting the live ones and copying the staged set.
			this.tudpvalDAO.deleteFromReq(param);
			this.tudpvalDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_D")) {
			// A delete marks the live UTW and its request rows as deleted, releases the synonym
			// and homonym flags, and removes compound request rows that use this UTW_ID.
			this.tutwDAO.updateDelYn(param);
			this.tutwreqDAO.updateDelYnByUtwid(param);
			this.tutwDAO.updateFromReqForSynonymynRelease(param);
			this.tutwDAO.updateFromReqForHomonymynRelease(param);

			this.tutwcmpdreqDAO.deleteFromUtwid(param);

		}
	}

	/**
	 * Same publish steps as deploy, but the id, date and type come from the map (ID, REQ_DT,
	 * REQ_TP_CD). The approval state is also updated before the type branch, and the update path
	 * uses updateFromReqAdm.
	 */
	@Override
	public void deployAdm(HashMap info) throws Exception {
		String id = (String) info.get("ID");
		String reqDt = (String) info.get("REQ_DT");
		String reqType = (String) info.get("REQ_TP_CD");
		getDAO();

		HashMap param = new HashMap();
		param.put("UTW_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);
		param.put("END_DT", DateUtil.getToday());

		System.out.println("NewUTWWorkItem.deploy.id ==> " + id);
		System.out.println("NewUTWWorkItem.deploy.id ==> " + reqDt);
		System.out.println("NewUTWWorkItem.deploy.id ==> " + reqType);

		this.tutwreqDAO.updatePrevEndDate(param);

		// The approval state is set here for every request type, including types that match no
		// branch below.
		this.tutwreqDAO.updateApprstattpcd(param);
		if (reqType.equals("WFGB_I")) {

			this.tutwnmDAO.insertFromReq(param);
			this.tabbrDAO.insertFromReq(param);
			this.tutwDAO.insertFromReq(param);
			this.tutwtpmapDAO.insertFromReq(param);
			this.tutwDAO.updateFromReqForSynonymyn(param);
			this.tutwDAO.updateFromReqForHomonymyn(param);

			this.tutwlanginfoDAO.insertFromReq(param);
			this.tutwlanginfoDAO.updateFromReq(param);

			this.tudpvalDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_U")) {

			this.tutwtpmapDAO.deleteFromReq(param);

			this.tutwnmDAO.insertFromReq(param);

			this.tabbrDAO.insertFromReq(param);

			this.tutwDAO.updateFromReqAdm(param);
			this.tutwtpmapDAO.insertFromReq(param);
			this.tutwDAO.updateFromReqForSynonymyn(param);
			this.tutwDAO.updateFromReqForHomonymyn(param);

			this.tutwlanginfoDAO.insertFromReq(param);
			this.tutwlanginfoDAO.updateFromReq(param);

			this.tudpvalDAO.deleteFromReq(param);
			this.tudpvalDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_D")) {
			this.tutwDAO.updateDelYn(param);
			this.tutwreqDAO.updateDelYnByUtwid(param);
			this.tutwDAO.updateFromReqForSynonymynRelease(param);
			this.tutwDAO.updateFromReqForHomonymynRelease(param);

			this.tutwcmpdreqDAO.deleteFromUtwid(param);

		}
	}


	/**
	 * Builds a single-quoted SQL literal, doubling any embedded quote. For example, KO becomes
	 * 'KO' and O'K becomes 'O''K'. A null becomes 'null' through String.valueOf.
	 */
	private static String quoteLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Creates all fifteen DAOs on first use, guarded only by tutwDAO being null, and reuses them
	 * afterwards. Every DAO is bound to the inherited DBAssistant.
	 */
	private void getDAO() throws Exception {
		if (this.tutwDAO == null) {
			this.tutwDAO = new TutwDAO(dba);
			this.tutwtpmapDAO = new TutwtpmapDAO(dba);
			this.tutwnmDAO = new TutwnmDAO(dba);
			this.tabbrDAO = new TabbrDAO(dba);
			this.tutwreqDAO = new TutwreqDAO(dba);
			this.tutwtpmapreqDAO = new TutwtpmapreqDAO(dba);
			this.tutwnmreqDAO = new TutwnmreqDAO(dba);
			this.tabbrreqDAO = new TabbrreqDAO(dba);
			this.tutwcmpdreqDAO = new TutwcmpdreqDAO(dba);
			this.tutwlanginfoDAO = new TutwlanginfoDAO(dba);
			this.tutwlanginforeqDAO = new TutwlanginforeqDAO(dba);
			this.tudpvalreqDAO = new TudpvalreqDAO(dba);
			this.tudpvalDAO = new TudpvalDAO(dba);
			this.tudpdefDAO = new TudpdefDAO(dba);
			this.tutwdicDAO = new TutwdicDAO(dba);
		}

	}
}
