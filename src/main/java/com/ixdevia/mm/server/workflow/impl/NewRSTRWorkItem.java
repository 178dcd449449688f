/*
 * Applies a batch of edits to translation-word rows of a dictionary. addReq splits the parallel
 * column arrays in the request map into one parameter map per line, validates it, and then calls
 * insertReq, updateReq or deleteReq according to that line's edit type. The validation methods
 * query the DAO and report a conflict as VALD_CHECK_SUCC_YN "N", taking the code and message from
 * the first row found. Every call goes through the one TrstrDAO built from the caller's
 * DBAssistant. A line that throws rolls that DAO back while the remaining lines still run.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.utw.TrstrDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 *
 * Class Name : NewRSTRWorkItem.java <br>
 * Description : 영한사전 DB입력 처리.<br>
 */

public class NewRSTRWorkItem {

    /** 등록 */
    public static final String REQ_INSERT		= "";

	/** 수정 */
	public static final String REQ_UPDATE		= "UPDATE";

	/** 삭제 */
	public static final String REQ_DELETE		= "DELETE";

	/**
     * The Constructor
	 * @throws Exception Exception
     */
    public NewRSTRWorkItem() throws Exception {}

	/**
	 * insert / update / delete
	 * @param info HashMap
	 * @param dba DBAssistant
	 * @return HashMap[]
	 * @throws Exception Exception
	 */
	public HashMap[] addReq(HashMap info, DBAssistant dba) throws Exception {
		TrstrDAO trstrDAO = null;

		String rstrId = null;

		try {
			// Stays null when LINE is not an array, so such a request returns null rather than an
			// empty array.
			HashMap[] result = null;

			System.out.println("@@@@@@@@@@@@@@@@@ NewRSTRWorkItem.addReq"+" "+" trstrDAO ==> "+trstrDAO);

			// One DAO, bound to the caller's DBAssistant, is shared by all lines and by every
			// helper call below.
			trstrDAO = new TrstrDAO(dba);

			System.out.println("@@@@@@@@@@@@@@@@@ NewRSTRWorkItem.addReq"+" "+" trstrDAO ==> "+trstrDAO);


			ArrayHelper ah = new ArrayHelper();
			Object line     = info.get("LINE");

			if(ah.isArray(line)){
				String editType = null;
				// A single parameter map is reused for all lines; every key the helpers read is
				// put again on each line, so no value carries over from the previous line.
				HashMap param = new HashMap();

				// LINE sets the row count, and every other column is read at index i. Any column
				// that is present must therefore be at least as long as LINE; a shorter one throws
				// before the per-row try and aborts the whole call. A missing column leaves its
				// array null, and every row then gets null for that key.
				Object[] lineArray     = ah.fetchArrayOfArray(line);		//라인항목
				Object[] editTypeArray = info.get("EDIT_TYPE") != null ? ah.fetchArrayOfArray(info.get("EDIT_TYPE")) : null;		//편집구분
				Object[] utwNmArray = info.get("UTW_NM") != null ? ah.fetchArrayOfArray(info.get("UTW_NM")) : null;		//원문단어명
				Object[] abbrArray = info.get("ABBR") != null ? ah.fetchArrayOfArray(info.get("ABBR")) : null;		//약어유무
				Object[] rstrIdArray = info.get("RSTR_ID") != null ? ah.fetchArrayOfArray(info.get("RSTR_ID")) : null;		//대역어ID
				Object[] rstrNmArray = info.get("RSTR_NM") != null ? ah.fetchArrayOfArray(info.get("RSTR_NM")) : null;	    //대역어명
				Object[] rstrDefArray = info.get("RSTR_DEF") != null ? ah.fetchArrayOfArray(info.get("RSTR_DEF")) : null;	  	//전문용어원어명
				Object[] rstrDescArray = info.get("RSTR_DESC") != null ? ah.fetchArrayOfArray(info.get("RSTR_DESC")) : null;	//설명

				result = new HashMap[lineArray.length];

				// For line i, an empty or missing edit type becomes null and means insert; only
				// the exact strings "UPDATE" and "DELETE" select the other branches.
				for(int i=0 ;i<lineArray.length ; i++){

					//편집구분
					editType = editTypeArray != null && editTypeArray[i] != null && !"".equals(editTypeArray[i]) ? (String)editTypeArray[i] : null;
					param.put("UTW_DIC_ID",   info.get("UTW_DIC_ID"));
					// Empty strings in any column become null here, so helpers never see "" for
					// these keys.
					param.put("UTW_NM",   utwNmArray != null && utwNmArray[i] != null && !"".equals(utwNmArray[i]) ? utwNmArray[i] : null);
					param.put("ABBR",   abbrArray != null && abbrArray[i] != null && !"".equals(abbrArray[i]) ? abbrArray[i] : null);
					param.put("RSTR_ID",   rstrIdArray != null && rstrIdArray[i] != null && !"".equals(rstrIdArray[i]) ? rstrIdArray[i] : null);
					param.put("RSTR_NM",   rstrNmArray != null && rstrNmArray[i] != null && !"".equals(rstrNmArray[i]) ? rstrNmArray[i] : null);
					param.put("RSTR_DEF",   rstrDefArray != null && rstrDefArray[i] != null && !"".equals(rstrDefArray[i]) ? rstrDefArray[i] : null);
					param.put("RSTR_DESC",   rstrDescArray != null && rstrDescArray[i] != null && !"".equals(rstrDescArray[i]) ? rstrDescArray[i] : null);
					// LANG_CD and SESS_LANG_TYPE both carry the session language; the validation
					// methods read SESS_LANG_TYPE.
					param.put("LANG_CD",   info.get("SESS_LANG_TYPE"));
					param.put("SESS_LANG_TYPE",   info.get("SESS_LANG_TYPE"));
					// SESS_USER_ID must be non-null, because this call sits outside the per-row
					// try; a null throws, and the outer catch rethrows it out of addReq.
					param.put("SESS_USER_ID",   info.get("SESS_USER_ID").toString());
					param.put("SESS_DEPT_ID",   info.get("SESS_DEPT_ID"));

					// From here to the matching catch, failures are handled per line: the DAO is
					// rolled back, the line is reported as EXCEPTION, and the loop continues with
					// the next line.
					try {
						result[i] = new HashMap();
						HashMap chkValid = null;

						System.out.println("@@@@@@@@@@@@@@@@@ NewRSTRWorkItem.addReq"+" "+" info ==> 15["+editType+"]");

						//등록일때
						if(editType == null || "".equals(editType)){
							//등록시 검증로직
							chkValid = checkInsertValid(param, trstrDAO);
						//수정일때
						} else if(NewRSTRWorkItem.REQ_UPDATE.equals(editType)){
							//수정시 검증로직
							chkValid = checkUpdateValid(param, trstrDAO);
						//삭제일때
						} else if(NewRSTRWorkItem.REQ_DELETE.equals(editType)){
							// Deletion skips validation. This map has no VALD_CHECK_SUCC_YN, so
							// the check below sees null, which is not "N", and the delete goes
							// ahead.
							chkValid = new HashMap();
							chkValid.put("ERROR_ID",   null);
							chkValid.put("ERROR_MSG",   null);
						}

						param.put("ERROR_ID", chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));

						// Only an explicit "N" blocks the write; a check map without the key
						// counts as passed.
						if(!"N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							//등록일때
							if(editType == null || "".equals(editType)){
								// insertReq generates a fresh id, so any RSTR_ID given on an
								// insert line is ignored.
								rstrId = insertReq(param, trstrDAO);
							//수정일때
							} else if(NewRSTRWorkItem.REQ_UPDATE.equals(editType)){
								rstrId = updateReq(param, trstrDAO);
							//삭제일때
							} else if(NewRSTRWorkItem.REQ_DELETE.equals(editType)){
								rstrId = deleteReq(param, trstrDAO);
							}
						}

						//result.put errorId;
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							// A validation failure reports ERROR_ID as EXCEPTION but keeps the
							// query's message. The query's own code reaches only param, not the
							// result.
							result[i].put("ERROR_ID", "EXCEPTION");
						} else {
							result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
						}

						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));

						//result.put line;
						result[i].put("LINE", lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]) ? lineArray[i] : null);

					} catch(Exception e){
						System.out.println("@@@@@@@@@@@@@@@@@ NewRSTRWorkItem.addReq"+" "+" info ==> 16"+trstrDAO);
						// The rollback runs before the result is filled, so a line that failed
						// mid-write is undone through the shared DAO.
						trstrDAO.rollback();

						System.out.println("NewRSTRWorkItem.addReq.ERROR ==> "+e.getMessage());
						System.out.println("NewRSTRWorkItem.addReq.LINE ==> "+(i+1));
						e.printStackTrace();

						result[i].put("ERROR_ID", "EXCEPTION");
						// The result shows the message for key SMSG_ST011 in the session language,
						// not the exception's own text.
						result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
						result[i].put("LINE", lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]) ? lineArray[i] : null);
					}
				}
			}

			// One entry per line, in input order, and each echoes LINE so the caller can match
			// outcomes to input rows.
			return result;

		} catch(Exception e){
			e.printStackTrace();
			// Errors outside the per-row try, such as a short column array or a missing user id,
			// are logged and rethrown, so no partial result is returned.
			throw e;
		}
	}

	/**
 	 * 등록시 검증로직
 	 * 1. 동의어 사전 등록시 대역어명 또는 전문용어원어명이 대역어의 대역어명, 동의어, 약어, 전문용어원어명과 일치하는지 체크
 	 * @param info HashMap
 	 * @param trstrDAO TrstrDAO
 	 * @throws Exception Exception
 	 * @return HashMap
 	 */
 	@SuppressWarnings("unchecked")
 	public HashMap checkInsertValid(HashMap info, TrstrDAO trstrDAO) throws Exception {

 		// Any row returned by the insert check query counts as a conflict, and only the first row
 		// is used. For example, with two conflicting rows the result carries the first row's MM_CD
 		// and MM_CD_MSG and VALD_CHECK_SUCC_YN "N". With zero rows, both error fields are null and
 		// the flag is "Y".
 		String langCd    = (String)info.get("SESS_LANG_TYPE");
 		String rstrNm    = (String)info.get("RSTR_NM");
 		String utwDicId  = (String)info.get("UTW_DIC_ID");
 		String utwNm     = (String)info.get("UTW_NM");
 		String abbr      = (String)info.get("ABBR");

		HashMap param = new HashMap();
		param.put("LANG_CD",    langCd);
		param.put("RSTR_NM",    rstrNm);
		param.put("UTW_DIC_ID", utwDicId);
		param.put("UTW_NM",     utwNm);
		param.put("ABBR",       abbr);

		CacheResultSet rs = trstrDAO.findByRstrInsertValidCheck(param);

		HashMap result= new HashMap();	//return 용.

		System.out.println("row cnt==="+rs.getRowCount());

		if(rs.next()){
			String rstrId   = rs.getString("RSTR_ID");
			String mmCd     = rs.getString("MM_CD");
			String mmCdMsg  = rs.getString("MM_CD_MSG");

			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);

			result.put("VALD_CHECK_SUCC_YN", "N");
		} else {
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);

	 		result.put("VALD_CHECK_SUCC_YN", "Y");
		}

		// These three keys are echoed whether the check passed or failed.
		result.put("UTW_DIC_ID", utwDicId);
		result.put("UTW_NM", utwNm);
		result.put("ABBR", abbr);

		return result;
 	}

  	/**
 	 * 수정시 검증로직
 	 * 1. 수정시 대역어명 또는 전문용어원어명이 다른 대역어의 대역어명, 동의어, 약어, 전문용어원어명과 일치하는지 체크
 	 * @param info HashMap
 	 * @param trstrDAO TrstrDAO
 	 * @throws Exception Exception
 	 * @return HashMap
 	 */
 	@SuppressWarnings("unchecked")
 	public HashMap checkUpdateValid(HashMap info, TrstrDAO trstrDAO) throws Exception {

 		// Same contract as checkInsertValid, except that the RSTR_ID of the row being edited is
 		// also sent, and the DAO's update check query is used.
 		String langCd    = (String)info.get("SESS_LANG_TYPE");
 		String rstrNm    = (String)info.get("RSTR_NM");
 		String utwDicId  = (String)info.get("UTW_DIC_ID");
 		String utwNm     = (String)info.get("UTW_NM");
 		String abbr      = (String)info.get("ABBR");
 		String rstrId    = (String)info.get("RSTR_ID");

		HashMap param = new HashMap();
		param.put("LANG_CD",    langCd);
		param.put("RSTR_NM",    rstrNm);
		param.put("UTW_DIC_ID", utwDicId);
		param.put("UTW_NM",     utwNm);
		param.put("ABBR",       abbr);
		param.put("RSTR_ID",    rstrId);

		CacheResultSet rs = trstrDAO.findByRstrUpdateValidCheck(param);

		HashMap result= new HashMap();	 //return 용.

		System.out.println("row cnt==="+rs.getRowCount());

		// As with inserts, only the first returned row supplies the error code and message.
		if(rs.next()){
			rstrId          = rs.getString("RSTR_ID");
			String mmCd     = rs.getString("MM_CD");
			String mmCdMsg  = rs.getString("MM_CD_MSG");

			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);

			result.put("VALD_CHECK_SUCC_YN", "N");
		} else {
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);

	 		result.put("VALD_CHECK_SUCC_YN", "Y");
		}

		result.put("UTW_DIC_ID", utwDicId);
		result.put("UTW_NM", utwNm);
		result.put("ABBR", abbr);

		return result;
 	}

	/**
	 * 삭제시 검증로직
	 * @param info HashMap
	 * @param trstrDAO TrstrDAO
	 * @throws Exception Exception
	 * @return HashMap
	 */
	public HashMap checkDeleteValid(HashMap info, TrstrDAO trstrDAO) throws Exception {

		// Makes no DAO call and always reports null errors without a VALD_CHECK_SUCC_YN key,
		// echoing the code-value keys it was given.
		String langCd            = (String)info.get("SESS_LANG_TYPE");
		String codeValRelGrpCd   = (String)info.get("CODE_VAL_REL_GRP_CD");
		String trgCodeValId      = (String)info.get("TRG_CODE_VAL_ID");
		String srcCodeValId      = (String)info.get("SRC_CODE_VAL_ID");

		HashMap result = new HashMap();	//return 용.

		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);

		result.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
		result.put("TRG_CODE_VAL_ID", trgCodeValId);
		result.put("SRC_CODE_VAL_ID", srcCodeValId);

		return result;
	}

  	/**
	 * insert
	 * @param info Hashmap
	 * @param trstrDAO TrstrDAO
	 * @throws Exception Exception
	 * @return String
	 */
	public String insertReq(HashMap info, TrstrDAO trstrDAO) throws Exception {

 		String rstrNm     = null;		//대역어명
 		String rstrDef    = null;		//전문용어원어명
 		String rstrDesc   = null;		//설명
 		String utwDicId   = null;		//원문사전ID
 		String utwNm      = null;		//원문단어명
 		String abbr       = null;		//약어유무
 		String rstrId     = null;		//대역어ID
 		String updId      = null;		//등록자ID
 		String updDt      = null;		//등록일자
 		String delYn      = null;		//삭제여부


		try {

			UUIDHexGenerator gen = new UUIDHexGenerator();

			rstrNm = (String)info.get("RSTR_NM");		//대역어명
			rstrDef = (String)info.get("RSTR_DEF");		//전문용어원어명
			rstrDesc = (String)info.get("RSTR_DESC");		//설명
			utwDicId = (String)info.get("UTW_DIC_ID");		//원문사전ID
			utwNm = (String)info.get("UTW_NM");		//원문단어명
			abbr = (String)info.get("ABBR");		//약어유무
			// The id for a new row is generated here, written with the row and returned to the
			// caller.
			rstrId = gen.generate().toString();		//대역어ID(자동생성)
			updId = (String)info.get("SESS_USER_ID");		//등록자ID
			// UPD_ID and UPD_DT record the creating user and today's date from DateUtil.getToday;
			// a new row starts with DEL_YN "N".
			updDt = DateUtil.getToday();		//등록일자
			delYn = "N";		//삭제여부

			HashMap param = new HashMap();
			param.put("RSTR_NM",    rstrNm);
			param.put("RSTR_DEF",   rstrDef);
			param.put("RSTR_DESC",  rstrDesc);
			param.put("UTW_DIC_ID", utwDicId);
			param.put("UTW_NM",     utwNm);
			param.put("ABBR",       abbr);
			param.put("RSTR_ID",    rstrId);
			param.put("DEL_YN",     delYn);
			param.put("UPD_ID",     updId);
			param.put("UPD_DT",     updDt);

			trstrDAO.insert(param);

			return rstrId;

		} catch(Exception e){
			// Exceptions are logged and rethrown, so the per-row catch in addReq performs the
			// rollback.
			System.out.println("NewRSTRWorkItem.insertReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * update
	 * @param info Hashmap
	 * @param trstrDAO TrstrDAO
	 * @throws Exception Exception
	 * @return String
	 */
	public String updateReq(HashMap info, TrstrDAO trstrDAO) throws Exception {

 		String rstrNm     = null;		//대역어명
 		String rstrDef    = null;		//전문용어원어명
 		String rstrDesc   = null;		//설명
 		String utwDicId   = null;		//원문사전ID
 		String utwNm      = null;		//원문단어명
 		String abbr       = null;		//약어유무
 		String rstrId     = null;		//대역어ID
 		String updId      = null;		//등록자ID
 		String updDt      = null;		//등록일자
 		String delYn      = null;		//삭제여부


		try {

			UUIDHexGenerator gen = new UUIDHexGenerator();

			rstrNm = (String)info.get("RSTR_NM");		//대역어명
			rstrDef = (String)info.get("RSTR_DEF");		//전문용어원어명
			rstrDesc = (String)info.get("RSTR_DESC");		//설명
			utwDicId = (String)info.get("UTW_DIC_ID");		//원문사전ID
			utwNm = (String)info.get("UTW_NM");		//원문단어명
			abbr = (String)info.get("ABBR");		//약어유무
			// Unlike insertReq, the row is identified by the RSTR_ID from the request, and that
			// same id is returned.
			rstrId = (String)info.get("RSTR_ID");		//대역어ID
			updId = (String)info.get("SESS_USER_ID");		//수정자ID
			updDt = DateUtil.getToday();		//수정일자
			// DEL_YN is sent as "N" together with the edited fields and the updater's id and date.
			delYn = "N";		//삭제여부

			HashMap param = new HashMap();
			param.put("RSTR_NM",    rstrNm);
			param.put("RSTR_DEF",   rstrDef);
			param.put("RSTR_DESC",  rstrDesc);
			param.put("UTW_DIC_ID", utwDicId);
			param.put("UTW_NM",     utwNm);
			param.put("ABBR",       abbr);
			param.put("RSTR_ID",    rstrId);
			param.put("DEL_YN",     delYn);
			param.put("UPD_ID",     updId);
			param.put("UPD_DT",     updDt);

			// Any exception from the DAO rises to addReq, which rolls back and marks the line as
			// EXCEPTION.
			trstrDAO.update(param);

			return rstrId;
		} catch(Exception e){
			System.out.println("NewRSTRWorkItem.insertReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

  	/**
	 * delete
	 * @param info Hashmap
	 * @param trstrDAO TrstrDAO
	 * @throws Exception Exception
	 * @return String
	 */
	public String deleteReq(HashMap info, TrstrDAO trstrDAO) throws Exception {

 		String rstrId     = null;		//대역어ID
 		String updId      = null;		//수정자ID
 		String updDt      = null;		//수정일자
 		String delYn      = null;		//삭제여부

		try {

			rstrId = (String)info.get("RSTR_ID");		//대역어ID
			updId = (String)info.get("SESS_USER_ID");		//수정자ID
			updDt = DateUtil.getToday();		//수정일자
			// Deletion is a flag change through updateDelYn, not a row removal: only the id,
			// DEL_YN "Y", the updater and today's date are sent.
			delYn = "Y";		//삭제여부

			HashMap param = new HashMap();
			param.put("RSTR_ID", rstrId);
		    param.put("DEL_YN",  delYn);
		    param.put("UPD_ID",  updId);
		    param.put("UPD_DT",  updDt);

			trstrDAO.updateDelYn(param);

			// Returns the request's RSTR_ID unchanged; a null id in the request is passed to the
			// DAO and returned as null.
			return rstrId;
		} catch(Exception e){
			System.out.println("NewRSTRWorkItem.insertReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
}
