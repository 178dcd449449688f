/*
 * Turns user-defined object requests into workflow request rows, checks them, and later copies
 * approved requests into the master tables. addReq walks the parallel arrays of a batch one row at
 * a time. For each row it picks a check (checkInsertValid, checkUpdateValid, checkReqUpdateValid
 * or checkDeleteValid), then writes through insertReq, updateReq or deleteReq, and returns one
 * result map per row. listGetReq reads pending requests with their user-defined property values,
 * and deploy and deployAdm apply one request to the master object and property tables and then
 * rebuild the tree cache. Every public entry first calls getDAO, which fills the five DAO fields
 * shared by all methods.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.metamap.TrelobjreqDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * <p> Title: NewUserDefObject </p>
 */
public class NewUserDefObjWorkItem extends AbstractWorkItem {
	/**
	 * The three request edit types; the UPDATE and DELETE words are also compared as literals in
	 * addReq.
	 */
	public static final String REQ_INSERT = "";
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";
	
	/**
	 * All five DAOs stay null until getDAO builds them together on the inherited dba, so any
	 * method that uses one needs getDAO to have run first.
	 */
	TrelobjDAO trelobjDAO = null;
	TrelobjreqDAO trelobjreqDAO = null;
	TudpvalreqDAO tudpvalreqDAO = null;
	TudpvalDAO tudpvalDAO = null;
	TudpdefDAO tudpdefDAO = null;
	/**
	 * Constructor of the class
	 * @param dba DBAssistant
	 * @param tblName table name
	 */
	public NewUserDefObjWorkItem(DBAssistant dba, String tblName)
			throws Exception {
		super(dba, tblName);
	}

	/**
	 * 저장 기능 ( 해당테이블의 TRANSACTION FILE에 INSERT ). 기본적인 CHECK 기능 포함.
	 * @param reqDate request day
	 * @param info Object information
	 * @return returnValue
	 * @throws Exception Exception
	 */
	@Override
	public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
		// Uses the dba inherited from the base class.
		return addReq(reqDate, info, dba);
	}
	
	/**
	 * 요청 리스트 조회
	 * @param info
	 * @param keyList
	 * @return
	 * @throws Exception 
	 */
	@Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		
		// The only key put in the result is RETURN, which holds the request list found by the key
		// list.
		HashMap result = new HashMap();

		//거래용 DAO 생성함.
		this.getDAO();
		
		try {
			HashMap p = new HashMap();
			p.put("REL_OBJ_KEY_LIST", keyList);
			
			// udp list
			StringBuffer udpList = new StringBuffer();
			// These puts change the caller's info map, which is then passed as the filter for the
			// property definition lookup.
			info.put("LANG_CD", (String)info.get("SESS_LANG_TYPE"));
			info.put("TRG_ID", "MM_REL_OBJ");
			info.put("UDP_TRG_TP_CD", (String)info.get("UDP_TRG_TP_CD"));
			CacheResultSet rs = tudpdefDAO.findByPrimaryKey(info);
			// For each property definition of the MM_REL_OBJ target, adds one selected column
			// named by its UDP_ID, whose value is taken from MM_UDP_VAL_REQ for the same object
			// and request date; with no definitions UDP_LIST stays empty and no columns are added.
			while (rs.next()) {
				udpList.append("\n, (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = '")
				.append(rs.getString("UDP_ID"))
				.append("' AND TRG_ID = OBJ_ID AND REG_DT = REQ_DT) ")
				.append(rs.getString("UDP_ID"));
			}
			p.put("UDP_LIST", udpList.toString());
			
			result.put("RETURN", trelobjreqDAO.findAllByReqList(info, p));
		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/**
	 * 저장 기능 ( 해당테이블의 TRANSACTION FILE에 INSERT ). 기본적인 CHECK 기능 포함.
	 * @param reqDate request day
	 * @param info Object information
	 * @param dba DBAssistant
	 * @return returnValue
	 * @throws Exception Exception
	 */
	public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba)
			throws Exception {
		
		System.out.println( "@@@@@@@@@@@@@@@@@ NewUserDefObjWorkItem.addReq" + " " + " info ==> " + info );
		
		
		String reqObjId = null;
		
		//리턴 파라메터 배열 선언함.
		HashMap[] result = null;
		
		try {
			//거래용 DAO 생성함.
			this.getDAO();

			// Each per-row field arrives as an array and is read at the same index i as REQ_TP_CD,
			// so every non-null array must be at least as long as the request type array.
			ArrayHelper ah = new ArrayHelper();

			Object reqTpCd = info.get("REQ_TP_CD");
			
			// When REQ_TP_CD is not an array the whole block is skipped and the method returns
			// null.
			if (ah.isArray(reqTpCd)) {
				HashMap param = new HashMap();
				Object[] reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
				Object[] lineArray = info.get("LINE") != null ? ah.fetchArrayOfArray(info.get("LINE")):null;
				Object[] reqEditTypeArray = info.get("REQ_EDIT_TYPE")!=null?ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")):null;
				Object[] reqDtArray = info.get("REQ_DT")!=null?ah.fetchArrayOfArray(info.get("REQ_DT")):null;
				Object[] datStrcIdArray = info.get("DAT_STRC_ID")!=null?ah.fetchArrayOfArray(info.get("DAT_STRC_ID")):null;
				Object[] objIdArray = info.get("OBJ_ID")!=null?ah.fetchArrayOfArray(info.get("OBJ_ID")):null;
				Object[] objTpCdArray = info.get("OBJ_TP_CD")!=null?ah.fetchArrayOfArray(info.get("OBJ_TP_CD")):null;
				Object[] objNmArray = info.get("OBJ_NM")!=null?ah.fetchArrayOfArray(info.get("OBJ_NM")):null;
				Object[] objDefArray = info.get("OBJ_DEF")!=null?ah.fetchArrayOfArray(info.get("OBJ_DEF")):null;
				Object[] objDescArray = info.get("OBJ_DESC")!=null?ah.fetchArrayOfArray(info.get("OBJ_DESC")):null;
				Object[] symbolCdArray = info.get("SYMBOL_CD")!=null?ah.fetchArrayOfArray(info.get("SYMBOL_CD")):null;
				Object[] errorIdArray = info.get("ERROR_ID")!=null?ah.fetchArrayOfArray(info.get("ERROR_ID")):null;
				
				// UDP_ID and UDP_VAL are lists read per row by index; insertReq and updateReq then
				// cast the row's element to ArrayList, so each element is expected to be that
				// row's own list of property ids or values.
				ArrayList udpIdArray = info.get("UDP_ID")!=null?(ArrayList)info.get("UDP_ID"):null;
				ArrayList udpValArray = info.get("UDP_VAL")!=null?(ArrayList)info.get("UDP_VAL"):null;
				
				// One result map per request type, filled in order, whether the row passes, fails
				// the check or throws.
				result = new HashMap[reqTpCdArray.length];
				
				String reqEditType = null;
				
				// param is created once and reused for every row; each listed key is overwritten
				// on every pass, and the check result keys are set only after the check has run.
				for (int i = 0; i < reqTpCdArray.length; i++) {
					
					// An empty edit type counts as none, which marks the row as a new request
					// rather than an edit of an existing one.
					reqEditType = reqEditTypeArray!=null&&reqEditTypeArray[i]!=null&&!("").equals(reqEditTypeArray[i])?(String)reqEditTypeArray[i]:null;
					param.put("REQ_TP_CD", reqTpCdArray[i]);
					param.put("REQ_DT", reqDtArray!=null&&reqDtArray[i]!=null&&!("").equals(reqDtArray[i])?reqDtArray[i]:null);
					param.put("DAT_STRC_ID", datStrcIdArray!=null&&datStrcIdArray[i]!=null&&!("").equals(datStrcIdArray[i])?datStrcIdArray[i]:null);
					param.put("OBJ_ID", objIdArray!=null&&objIdArray[i]!=null&&!("").equals(objIdArray[i])?objIdArray[i]:null);
					param.put("OBJ_TP_CD", objTpCdArray!=null&&objTpCdArray[i]!=null&&!("").equals(objTpCdArray[i])?objTpCdArray[i]:null);
					// OBJ_NM is copied as is, without the empty-to-null step used for the other
					// fields.
					param.put("OBJ_NM", objNmArray[i]);
					param.put("OBJ_DEF", objDefArray!=null&&objDefArray[i]!=null&&!("").equals(objDefArray[i])?objDefArray[i]:null);
					param.put("OBJ_DESC", objDescArray!=null&&objDescArray[i]!=null&&!("").equals(objDescArray[i])?objDescArray[i]:null);
					param.put("SYMBOL_CD", symbolCdArray!=null&&symbolCdArray[i]!=null&&!("").equals(symbolCdArray[i])?symbolCdArray[i]:null);
				
					param.put("DEL_YN", "N");
					param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
					param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
					// SESS_USER_ID must be present, since toString is called on it.
					param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
					param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));
					
					//UDP 값 set.
					param.put("UDP_ID", udpIdArray!=null&&udpIdArray.get(i)!=null&&!("").equals(udpIdArray.get(i))?udpIdArray.get(i):null);
					param.put("UDP_VAL", udpValArray!=null&&udpValArray.get(i)!=null&&!("").equals(udpValArray.get(i))?udpValArray.get(i):null);

					
					try {
						result[i] = new HashMap();
						
						HashMap chkValid = null;
						
						System.out.println("워크플로우 작업저장 시 NewUserDefObjWorkItem.addReq.reqEditType ==> [" + reqEditType + "]" );
						System.out.println("워크플로우 작업저장 시 NewUserDefObjWorkItem.addReq.reqTpCdArray[i] ==> [" + reqTpCdArray[i] + "]" );

						// 1. Check Validation
						if(reqEditType!=null&&!("").equals(reqEditType)){
								// An edit of an existing request takes the request-side check,
								// while a cancel always passes.
								if("UPDATE".equals(reqEditType))chkValid = checkReqUpdateValid(param);// 수정시 마스터참조validation
								else if("DELETE".equals(reqEditType)){	// 취소시
									chkValid = new HashMap();
									chkValid.put("VALID_ID", null);
									chkValid.put("ERROR_ID", null);
									chkValid.put("ERROR_MSG", null);
									chkValid.put("VALD_CHECK_SUCC_YN", "Y");
								}
						}else{
							// With no edit type the check follows the request type; for example
							// WFGB_U runs checkUpdateValid, and if its query returns a row the
							// result has VALD_CHECK_SUCC_YN N.
							if("WFGB_I".equals(reqTpCdArray[i]))chkValid = checkInsertValid(param);
							else if("WFGB_U".equals(reqTpCdArray[i]))chkValid = checkUpdateValid(param);
							else if("WFGB_D".equals(reqTpCdArray[i]))chkValid = checkDeleteValid(param);
						}

						// 2. Set Validation check result
						param.put("VALID_ID", chkValid.get("VALID_ID"));
						param.put("ERROR_ID", chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

						// 3. If validation check fails then nothing happens.
						//	- if not, execute according to the request type.
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) reqObjId = (String)param.get("OBJ_ID");
						else{
							if(reqEditType!=null&&!("").equals(reqEditType)){
								if("UPDATE".equals(reqEditType)) reqObjId = updateReq(reqDate, param);
								else if("DELETE".equals(reqEditType)) reqObjId = deleteReq(reqDate, param);
							}else reqObjId  = insertReq(reqDate, param);
						}

						// A new request is stamped with the reqDate of this call, while an edited
						// or cancelled request keeps the REQ_DT it already has.
						if(reqEditType==null) result[i].put("REQ_DT", reqDate);
						else result[i].put("REQ_DT", param.get("REQ_DT"));// 수정시여부..
						result[i].put("REQ_TP_CD", reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));					
						result[i].put("ID", reqObjId);

						result[i].put("VALID_ID", chkValid.get("VALID_ID"));
						// A failed check is reported with ERROR_ID EXCEPTION instead of the code
						// the check returned, while ERROR_MSG keeps the check's message.
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) result[i].put("ERROR_ID", "EXCEPTION");
						else result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						result[i].put("LINE", lineArray!=null&&lineArray[i]!=null&&!("").equals(lineArray[i])?lineArray[i]:null);
					} catch (Exception e) {
						// The rollback undoes every row written so far in this call, not only the
						// failing one, so those rows are reported as failed too, with a message in
						// the session language. The loop then goes on with the remaining rows.
						trelobjreqDAO.rollback();
						failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));

						System.out.println("NewUserDefObjWorkItem.addReq.ERROR ==> " + e.getMessage() );
						System.out.println("NewUserDefObjWorkItem.addReq.LINE ==> " + (i + 1));
						e.printStackTrace();
						
						// The failing row itself gets ID null, check result N and the SMSG_ST011
						// message in the session language, keeping its LINE so the caller can
						// match it to the input.
						if(reqEditType==null) result[i].put("REQ_DT", reqDate);
						else result[i].put("REQ_DT", param.get("REQ_DT"));// 수정시여부..
						result[i].put("REQ_TP_CD", reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN", "N");					
						result[i].put("ID", null);

						result[i].put("VALID_ID", null);
						result[i].put("ERROR_ID", "EXCEPTION");
						result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));					
						result[i].put("LINE", lineArray!=null&&lineArray[i]!=null&&!("").equals(lineArray[i])?lineArray[i]:null);
					}
				}
				// Returns from inside the array branch after every row has been handled.
				return result;
			}
		} catch (Exception e) {
			throw e;
		}
		return result;

	}

	/**
	 * insert일때의 체크벨리데이션
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public HashMap checkInsertValid(HashMap info) throws Exception {

		// Insert requests are not checked: this map always reports success with no id, code or
		// message.
		HashMap result = new HashMap();
		
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		
		return result;
	}

	/**
	 * update일때의 체크벨리데이션
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public HashMap checkUpdateValid(HashMap info) throws Exception {

		System.out.println("checkUpdateValid===> start..");
		// Uses trelobjreqDAO without calling getDAO, so addReq must have built the DAOs first.
		CacheResultSet rs = trelobjreqDAO.findByFileUpdateValidCheck(info);

		HashMap result = new HashMap();

		System.out.println("checkUpdateValid.row cnt===" + rs.getRowCount());
		
		// Only the first returned row is read; any row at all means failure, and its OBJ_ID, MM_CD
		// and MM_CD_MSG become VALID_ID, ERROR_ID and ERROR_MSG.
		if (rs.next()) {
			String relGrpId = rs.getString("OBJ_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");
			
			result.put("VALID_ID", relGrpId);
			result.put("ERROR_ID", mmCd);// error 가 있으면 
			result.put("ERROR_MSG", mmCdMsg);// error 가 있으면 
			result.put("VALD_CHECK_SUCC_YN", "N");
		}else {
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		return result;
	}
	/**
	 * 수정요청건들시 수행
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public HashMap checkReqUpdateValid(HashMap info) throws Exception {
		// Edits of an existing request are not checked; this always reports success.
		HashMap result = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
	}

	/**
	 * delete일때의 체크벨리데이션
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public HashMap checkDeleteValid(HashMap info) throws Exception {
		
		System.out.println("checkDeleteValid===> start..");
		
		// Like checkUpdateValid, relies on getDAO having run, and any returned row marks the
		// delete request as failed.
		CacheResultSet rs = trelobjreqDAO.findByFileDeleteValidCheck(info);
		
		HashMap result = new HashMap();
		
		System.out.println("checkDeleteValid.row cnt===" + rs.getRowCount());
		
		if (rs.next()) {
			String relGrpId = rs.getString("OBJ_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("VALID_ID", relGrpId);
			result.put("ERROR_ID", mmCd);// error 가 있으면 
			result.put("ERROR_MSG", mmCdMsg);// error 가 있으면 
			result.put("VALD_CHECK_SUCC_YN", "N");
		} 
		else{
			result.put("VALID_ID", null);
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		return result;
	}

	/**
	 * TRANSACTION 파일에 INSERT
	 * @param reqDate request date
	 * @param info Object information
	 * @return the object id
	 * @throws Exception
	 */
	public String insertReq(String reqDate, HashMap info) throws Exception {
		String objId = null;

		try {
			
			// WFGB_I gets a fresh generated hex id, WFGB_U and WFGB_D reuse the given OBJ_ID, and
			// any other type leaves objId null.
			UUIDHexGenerator gen = new UUIDHexGenerator();
			
			if ("WFGB_I".equals(info.get("REQ_TP_CD"))) 
				objId = gen.generate().toString();
			else if ("WFGB_U".equals(info.get("REQ_TP_CD"))) 
				objId = (String) info.get("OBJ_ID");
			else if ("WFGB_D".equals(info.get("REQ_TP_CD"))) 
				objId = (String) info.get("OBJ_ID");
			
			HashMap param = new HashMap();
            
			param.put("OBJ_ID", objId); 
			param.put("REQ_DT", reqDate); 
			param.put("OBJ_TP_CD", (String) info.get("OBJ_TP_CD")); 
			param.put("OBJ_NM", (String) info.get("OBJ_NM")); 
			param.put("OBJ_DEF", (String) info.get("OBJ_DEF")); 
			param.put("OBJ_DESC", (String) info.get("OBJ_DESC")); 
			param.put("OBJ_DTL", ""); 
			param.put("SYMBOL_CD", (String) info.get("SYMBOL_CD")); 
			param.put("DEL_YN", "N");
			param.put("CRE_ID", (String) info.get("SESS_USER_ID"));
			// CRE_DT is read once and copied into UPD_DT, so both hold the same date on a new
			// request.
			param.put("CRE_DT", DateUtil.getToday());
			param.put("UPD_ID", (String) info.get("SESS_USER_ID"));
			param.put("UPD_DT", param.get("CRE_DT"));
			// Every new request row starts with approval status WFST_B.
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("REQ_TP_CD", (String) info.get("REQ_TP_CD"));
			param.put("VALD_CHECK_SUCC_YN", (String) info.get("VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD", (String) info.get("ERROR_CD"));
			param.put("DAT_STRC_ID", (String) info.get("DAT_STRC_ID"));
			
			trelobjreqDAO.insert(param);

			//udp insert 처리.
			HashMap param2 = new HashMap();
			// TRG_ID and REQ_DT stay fixed for the whole loop, while UDP_ID and UDP_VAL are
			// overwritten on each pass.
			param2.put("TRG_ID", objId);
			param2.put("REQ_DT", reqDate);
			ArrayList udpIdArray = (ArrayList) info.get("UDP_ID");
			ArrayList udpValArray = (ArrayList) info.get("UDP_VAL");

			// UDP_VAL must be at least as long as UDP_ID. For example, UDP_ID [A, empty] with
			// UDP_VAL [1, 2] writes one row, for A with value 1, and skips the entry whose id is
			// empty.
			for(int i=0;udpIdArray!=null&&i<udpIdArray.size();i++){
				System.out.println("NewUserDefObjWorkItem.insertReq udpIdArray ==>" +udpIdArray.get(i) + "<==");
				System.out.println("NewUserDefObjWorkItem.insertReq udpValArray ==>" +udpValArray.get(i) + "<==");
				
				param2.put("UDP_ID", udpIdArray!=null&&udpIdArray.get(i)!=null&&!("").equals(udpIdArray.get(i))?udpIdArray.get(i):null);
				param2.put("UDP_VAL", udpValArray!=null&&udpValArray.get(i)!=null&&!("").equals(udpValArray.get(i))?udpValArray.get(i):null);
				if(udpIdArray!=null&&udpIdArray.get(i)!=null&&!("").equals(udpIdArray.get(i))) 
				tudpvalreqDAO.insert(param2);
			}
			
		} catch (Exception e) {
			throw e;
		}
		return objId;
	}

	/**
	 * Object(테이블)의 수정 요청을 트랜잭션파일에 UPDATE 
	 * @param reqDate request day
	 * @param info Object information
	 * @return the object id
	 * @throws Exception SQLException
	 */
	public String updateReq(String reqDate, HashMap info) throws Exception {
		String objId = null;

		try {
			
			HashMap param = new HashMap();
            
			// Keeps the row's existing OBJ_ID and REQ_DT as the key and refreshes only the update
			// columns; the creation columns are not touched.
			objId = (String) info.get("OBJ_ID");
			
			param.put("OBJ_ID", objId); 
			param.put("REQ_DT", (String) info.get("REQ_DT")); 
			param.put("OBJ_TP_CD", (String) info.get("OBJ_TP_CD")); 
			param.put("OBJ_NM", (String) info.get("OBJ_NM")); 
			param.put("OBJ_DEF", (String) info.get("OBJ_DEF")); 
			param.put("OBJ_DESC", (String) info.get("OBJ_DESC")); 
			param.put("SYMBOL_CD", (String) info.get("SYMBOL_CD")); 
			param.put("UPD_ID", (String) info.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			param.put("VALD_CHECK_SUCC_YN", (String) info.get("VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD", (String) info.get("ERROR_CD"));
			param.put("DAT_STRC_ID", (String) info.get("DAT_STRC_ID"));
			
			trelobjreqDAO.update(param);

			//udp insert 처리.
			HashMap param2 = new HashMap();
			param2.put("TRG_ID", objId);
			param2.put("REQ_DT", (String) info.get("REQ_DT"));
			ArrayList udpIdArray = (ArrayList)info.get("UDP_ID");
			ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
		
			// Uses the same skip rule as insertReq: property entries with a null or empty id are
			// not written.
			for(int i=0;udpIdArray!=null&&i<udpIdArray.size();i++){
				System.out.println("NewUserDefObjWorkItem.updateReq udpIdArray ==>" +udpIdArray.get(i) + "<==");
				System.out.println("NewUserDefObjWorkItem.updateReq udpValArray ==>" +udpValArray.get(i) + "<==");
				
				param2.put("UDP_ID", udpIdArray!=null&&udpIdArray.get(i)!=null&&!("").equals(udpIdArray.get(i))?udpIdArray.get(i):null);
				param2.put("UDP_VAL", udpValArray!=null&&udpValArray.get(i)!=null&&!("").equals(udpValArray.get(i))?udpValArray.get(i):null);
				if(udpIdArray!=null&&udpIdArray.get(i)!=null&&!("").equals(udpIdArray.get(i))) {
				tudpvalreqDAO.insert(param2);	// first insert
				tudpvalreqDAO.update(param2);	// second  update 
				}
			}
			
		} catch (Exception e) {
			throw e;
		}
		return objId;
	}

	/**
	 * Object(테이블)의 삭제 요청을 트랜잭션파일의 DEL_YN을 체크함. (정보결과 표시제외)
	 * @param reqDate request day
	 * @param info Object information
	 * @return the object id
	 * @throws Exception Exception
	 */
	public String deleteReq(String reqDate, HashMap info) throws Exception {
		String reqDt = null;
		String objId = null;

		try {
			
			// The request row is found by its own REQ_DT and OBJ_ID, not by the reqDate argument,
			// and only its delete flag and update columns change.
			reqDt = (String) info.get("REQ_DT"); 
			objId = (String) info.get("OBJ_ID");
			
			HashMap param = new HashMap();
            
			param.put("REQ_DT", reqDt); 
			param.put("OBJ_ID", objId); 
			param.put("UPD_ID", (String) info.get("SESS_USER_ID")); 
			param.put("UPD_DT", DateUtil.getToday()); 
			
			trelobjreqDAO.updateDelYn(param);
			
		} catch (Exception e) {
			throw e;
		}
		return objId;
	}

	/**
	 * 정보 확정 기능
	 * @param id request id
	 * @param reqDt request day
	 * @param reqType the request type
	 * @throws Exception Exception
	 */
	@Override
	public void deploy(String id, String reqDt, String reqType)
			throws Exception {
		// OBJ_ID and TRG_ID carry the same id because the object DAO and the property value DAO
		// key on different column names.
		getDAO();
		HashMap param = new HashMap();
		param.put("OBJ_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);

		System.out.println("NewUserDefObjWorkItem.deploy.id ==> " + id );
		System.out.println("NewUserDefObjWorkItem.deploy.id ==> " + reqDt );
		System.out.println("NewUserDefObjWorkItem.deploy.id ==> " + reqType );
		
		// A request type other than the three known ones changes no data but still commits and
		// reloads the tree.
		if (reqType.equals("WFGB_I")) {
			trelobjDAO.insertFromReqUserdef(param);

			//UDP 삽입.
			tudpvalDAO.insertFromReq(param);

		} else if (reqType.equals("WFGB_U")) {
			// Property values for an update are replaced as a whole: the old values are deleted
			// before the request values are inserted.
			trelobjDAO.updateFromReqUserdef(param);

			//UDP 삭제후 삽입으로 처리함.
			tudpvalDAO.deleteFromReqByobjreq(param);
			tudpvalDAO.insertFromReq(param);

		} else if (reqType.equals("WFGB_D")) {
			// A delete request only flags the master object; its property values are left as they
			// are.
			trelobjDAO.updateDelYn(param);
		}
		
		// A single commit on trelobjDAO ends the step after the object and property writes.
		trelobjDAO.commit();
		
		// The tree map is cleared before reload so the tree is rebuilt from the data just
		// committed.
		TreeHandler.clearTreeMap();
		TreeHandler.getInstance().reload();
	}

	/**
	 * Same flow as deploy, but takes the id, date and type from a map and first updates the
	 * request row's approval status, so that change is part of the same commit.
	 */
	@Override
	public void deployAdm(HashMap info)	throws Exception {
		
		String id = (String) info.get("ID");
		String reqDt = (String) info.get("REQ_DT");
		String reqType = (String) info.get("REQ_TP_CD");

		getDAO();
		HashMap param = new HashMap();

		param.put("OBJ_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);

		System.out.println("NewUserDefObjWorkItem.deploy.id ==> " + id );
		System.out.println("NewUserDefObjWorkItem.deploy.id ==> " + reqDt );
		System.out.println("NewUserDefObjWorkItem.deploy.id ==> " + reqType );

		// The approval status is changed before the master tables are written.
		trelobjreqDAO.updateApprstattpcd(param);
		
		if (reqType.equals("WFGB_I")) {

			trelobjDAO.insertFromReqUserdef(param);

			//UDP 삽입.
			tudpvalDAO.insertFromReq(param);

		} else if (reqType.equals("WFGB_U")) {
			
			trelobjDAO.updateFromReqUserdef(param);

			//UDP 삭제후 삽입으로 처리함.
			tudpvalDAO.deleteFromReqByobjreq(param);
			tudpvalDAO.insertFromReq(param);

		} else if (reqType.equals("WFGB_D")) {
			trelobjDAO.updateDelYn(param);
		}
		
		trelobjDAO.commit();
		
		TreeHandler.clearTreeMap();
		TreeHandler.getInstance().reload();

	}


	/**
	 * 거래용 DAO를 생성한다.
	 */
	private void getDAO() throws Exception {
		//거래용 DAO 생성함.
		if (trelobjDAO == null) {
			// Only trelobjDAO is tested, so the five DAOs are always created together, once per
			// instance, all on the same dba.
			trelobjDAO = new TrelobjDAO(dba);
			trelobjreqDAO = new TrelobjreqDAO(dba);
			tudpvalreqDAO = new TudpvalreqDAO(dba);
			tudpvalDAO = new TudpvalDAO(dba);
			tudpdefDAO = new TudpdefDAO(dba);
		}
	}

}
