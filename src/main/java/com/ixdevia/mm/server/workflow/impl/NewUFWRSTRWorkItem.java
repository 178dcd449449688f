/*
 * Applies a batch of grid rows to the restricted-word table, one row per entry of the LINE array.
 * addReq reads the row values as parallel arrays from the request map and copies each row, plus
 * the session fields, into one shared parameter map. It then picks a validator and a writer from
 * the row's EDIT_TYPE. Every write goes through the single TrstrufwDAO created per call. Each row
 * gets a result map (ERROR_ID, ERROR_MSG, LINE), so one bad row does not stop the others.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TrstrufwDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewUFWRSTRWorkItem {
	
	/**
	 * An insert is signalled by an empty or missing EDIT_TYPE entry, matching this empty constant;
	 * addReq tests for null or "" directly.
	 */
	public static final String REQ_INSERT = "";
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";
	
	public NewUFWRSTRWorkItem() throws Exception {
	}
	
	/**
	 * Returns one result per LINE entry. For example, LINE=[1,2,3] with
	 * EDIT_TYPE=["","UPDATE","DELETE"] validates and inserts row 1, runs the update check before
	 * updating row 2, and soft-deletes row 3 with no lookup. Every non-null parallel array must be
	 * at least as long as LINE, because indexing happens before the per-row try.
	 */
	public HashMap[] addReq(HashMap info, DBAssistant dba) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		HashMap chkValid = null;
		String rstrUfwId = null;
		HashMap[] result = null;
		
		try { 
			System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRSTRWorkItem.addReq  trstrDAO ==> " + trstrufwDAO);
			trstrufwDAO = new TrstrufwDAO(dba);
			System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRSTRWorkItem.addReq  trstrDAO ==> " + trstrufwDAO);
			ArrayHelper ah = new ArrayHelper();
			Object line = info.get("LINE");
			if (ah.isArray(line)) {
				// Created once and reused for every row. Each iteration overwrites all the keys it
				// reads, so values from the previous row are replaced, not merged.
				HashMap param = new HashMap();
				Object[] lineArray = ah.fetchArrayOfArray(line);
				Object[] editTypeArray = (info.get("EDIT_TYPE")!=null)?ah.fetchArrayOfArray(info.get("EDIT_TYPE")):null;
				Object[] ufwNmArray = (info.get("UFW_NM")!=null)?ah.fetchArrayOfArray(info.get("UFW_NM")):null;
				Object[] phscNmArray = (info.get("PHSC_NM")!=null)?ah.fetchArrayOfArray(info.get("PHSC_NM")):null;
				Object[] rstrUfwIdArray = (info.get("RSTR_UFW_ID")!=null)?ah.fetchArrayOfArray(info.get("RSTR_UFW_ID")):null;
				Object[] rstrUfwNmArray = (info.get("RSTR_UFW_NM")!=null)?ah.fetchArrayOfArray(info.get("RSTR_UFW_NM")):null;
				Object[] rstrUfwDefArray = (info.get("RSTR_UFW_DEF")!=null)?ah.fetchArrayOfArray(info.get("RSTR_UFW_DEF")):null;
				Object[] rstrUfwDescArray = (info.get("RSTR_UFW_DESC")!=null)?ah.fetchArrayOfArray(info.get("RSTR_UFW_DESC")):null;
				// Slots are filled inside the loop. Any exception thrown before the inner try
				// leaves later slots null and is rethrown by the outer catch.
				result = new HashMap[lineArray.length];
				String editType = null;
				for (int i=0; i<lineArray.length; i++) {
					// Null and "" both become null, so the insert tests below see one form. Any
					// text other than UPDATE or DELETE reaches neither the validator nor the
					// writer branches.
					editType = (editTypeArray!=null && editTypeArray[i]!=null && !"".equals(editTypeArray[i]))?(String)editTypeArray[i]:null;
					// The dictionary id is a single value for the whole batch, not a per-row
					// array.
					param.put("UFW_DIC_ID", info.get("UFW_DIC_ID"));
					param.put("UFW_NM", ((ufwNmArray!=null && ufwNmArray[i]!=null && !"".equals(ufwNmArray[i]))?ufwNmArray[i]:null));
					param.put("PHSC_NM", ((phscNmArray!=null && phscNmArray[i]!=null && !"".equals(phscNmArray[i]))?phscNmArray[i]:null));
					param.put("RSTR_UFW_ID", ((rstrUfwIdArray!=null&&rstrUfwIdArray[i]!=null && !"".equals(rstrUfwIdArray[i]))?rstrUfwIdArray[i]:null));
					param.put("RSTR_UFW_NM", ((rstrUfwNmArray!=null&&rstrUfwNmArray[i]!=null && !"".equals(rstrUfwNmArray[i]))?rstrUfwNmArray[i]:null));
					param.put("RSTR_UFW_DEF", ((rstrUfwDefArray!=null && rstrUfwDefArray[i]!=null && !"".equals(rstrUfwDefArray[i]))?rstrUfwDefArray[i]:null));
					param.put("RSTR_UFW_DESC", ((rstrUfwDescArray!=null && rstrUfwDescArray[i]!=null && !"".equals(rstrUfwDescArray[i]))?rstrUfwDescArray[i]:null));
					
					// 공통 정보 setting
					param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
					param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
					// toString() requires SESS_USER_ID to be present. It runs outside the inner
					// try, so a missing user id aborts the whole batch instead of marking one row.
					param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
					param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));
					
					try {
						result[i] = new HashMap();
						chkValid = null;
						
						System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRSTRWorkItem.addReq  info ==> 15[" + editType + "]");
						
						// Insert and update rows are checked against the database first; the
						// validator's map decides whether the write runs.
						if (editType == null || "".equals(editType)) { // Add
							chkValid = checkInsertValid(param, trstrufwDAO);
						} else {
							if (REQ_UPDATE.equals(editType)) {
								chkValid = checkUpdateValid(param, trstrufwDAO);
							} else if (REQ_DELETE.equals(editType)) {
								// Delete rows skip any lookup. This map has no VALD_CHECK_SUCC_YN
								// key, so the "N" test below is false and the delete always runs.
								chkValid = new HashMap();
								chkValid.put("ERROR_ID", null);
								chkValid.put("ERROR_MSG", null);
							}
						}
						param.put("ERROR_ID", chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						// Only an explicit "N" from a validator blocks the write. A missing flag
						// lets it proceed.
						if(!"N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							if (editType == null || "".equals(editType)) { // Add
								rstrUfwId = insertReq(param, trstrufwDAO);
							} else {
								if (REQ_UPDATE.equals(editType)) {
									rstrUfwId = updateReq(param, trstrufwDAO);
								} else if (REQ_DELETE.equals(editType)) {
									rstrUfwId = deleteReq(param, trstrufwDAO);
								}
							}
						}
						
						// On a failed check, the ERROR_ID becomes the fixed "EXCEPTION" and the
						// validator's code is dropped, while its message is kept. On success both
						// are null.
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							result[i].put("ERROR_ID", "EXCEPTION");
						} else {
							result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
						}
						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						result[i].put("LINE", ((lineArray!=null&&lineArray[i]!=null && !"".equals(lineArray[i]))?lineArray[i]:null));
					} catch(Exception e) {
						System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRSTRWorkItem.addReq  info ==> 16" + trstrufwDAO);
						// Rolls back the shared DAO and records a localized SMSG_ST011 message for
						// this row. The loop then continues with the next row.
						trstrufwDAO.rollback();
						System.out.println("NewUFWRSTRWorkItem.addReq.ERROR ==> " + e.getMessage());
						System.out.println("NewUFWRSTRWorkItem.addReq.LINE ==> " + (i+1));
						e.printStackTrace();
						result[i].put("ERROR_ID", "EXCEPTION");
						result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
						result[i].put("LINE", ((lineArray!=null&&lineArray[i]!=null && !"".equals(lineArray[i]))?lineArray[i]:null));
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
		// Stays null when LINE is not an array, so callers get null rather than an empty array.
		return result;
	}
	
	//Check InsertValid
	public HashMap checkInsertValid(HashMap info, TrstrufwDAO trstrufwDAO) throws Exception {
		// Session language is passed to the query as LANG_CD, so the message text returned by the
		// check is localized.
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String rstrUfwNm = (String)info.get("RSTR_UFW_NM");
		String ufwDicId = ((String)info.get("UFW_DIC_ID"));
		String ufwNm = (String)info.get("UFW_NM");
		String phscNm = (String)info.get("PHSC_NM");
		
		HashMap  param = new HashMap();
		param.put("LANG_CD", langCd);
		param.put("RSTR_UFW_NM", rstrUfwNm);
		param.put("UFW_DIC_ID", ufwDicId);
		param.put("UFW_NM", ufwNm);
		param.put("PHSC_NM", phscNm);
		
		// Any returned row means the new name conflicts. An empty result set means the insert may
		// go ahead.
		CacheResultSet rs = trstrufwDAO.findByRstrInsertValidCheck(param);
		
		HashMap result = new HashMap();
		System.out.println("row cnt===" + rs.getRowCount());
		// Only the first conflicting row is read; its MM_CD and MM_CD_MSG become the error id and
		// message, and the flag is set to "N".
		if (rs.next()) {
			rs.getString("RSTR_UFW_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN","N");
		} else {
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN","Y");
		}
		
		// Echoes the identifying fields of the checked row back to the caller alongside the
		// verdict.
		result.put("UFW_DIC_ID", (String)info.get("UFW_DIC_ID"));
		result.put("UFW_NM", (String)info.get("UFW_NM"));
		result.put("PHSC_NM", (String)info.get("PHSC_NM"));
		return result;
	}
	
	//checkUpdateValid
	public HashMap checkUpdateValid(HashMap info, TrstrufwDAO trstrufwDAO) throws Exception {
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String rstrUfwNm = (String)info.get("RSTR_UFW_NM");
		String ufwDicId = ((String)info.get("UFW_DIC_ID"));
		String ufwNm = (String)info.get("UFW_NM");
		String phscNm = (String)info.get("PHSC_NM");
		String rstrUfwId		= (String)info.get("RSTR_UFW_ID");
		
		HashMap param = new HashMap();
		param.put("LANG_CD", langCd);
		param.put("RSTR_UFW_NM", rstrUfwNm);
		param.put("UFW_DIC_ID", ufwDicId);
		param.put("UFW_NM", ufwNm);
		param.put("PHSC_NM", phscNm);
		param.put("RSTR_UFW_ID", rstrUfwId);
		
		// Same check as for inserts, but it also sends RSTR_UFW_ID so the query can take into
		// account the record being edited. Any returned row sets the flag to "N".
		CacheResultSet rs = trstrufwDAO.findByRstrUpdateValidCheck(param);
		
		HashMap result = new HashMap();
		System.out.println("row cnt===" + rs.getRowCount());
		if (rs.next()) {
			rstrUfwId = rs.getString("RSTR_UFW_ID");
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN","N");
		} else {
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN","Y");
		}
		
		result.put("UFW_DIC_ID", (String)info.get("UFW_DIC_ID"));
		result.put("UFW_NM", (String)info.get("UFW_NM"));
		result.put("PHSC_NM", (String)info.get("PHSC_NM"));
		return result;
	}
	//checkDeleteValid
	public HashMap checkDeleteValid(HashMap info, TrstrufwDAO trstrufwDAO) throws Exception {
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");

		String trgCodeValId = (String)info.get("TRG_CODE_VAL_ID");
		String srcCodeValId = (String)info.get("SRC_CODE_VAL_ID");
		// No database call: both error fields are always null, and three code-value keys from the
		// input are echoed back.
		HashMap result = new HashMap();
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		
		result.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
		result.put("TRG_CODE_VAL_ID", trgCodeValId);
		result.put("SRC_CODE_VAL_ID", srcCodeValId);

		return result;
	}
	//Insert
	public String insertReq(HashMap info, TrstrufwDAO trstrufwDAO) throws Exception {
		String rstrUfwNm = null;
		String rstrUfwDef = null;
		String rstrUfwDesc = null;
		String ufwDicId = null;
		String ufwNm = null;
		String phscNm = null;
		String rstrUfwId = null;
		String lastUpdId = null;
		String lastUpdDt = null;
		String delYn = null;
		
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			rstrUfwNm = (String)info.get("RSTR_UFW_NM");
			rstrUfwDef = (String)info.get("RSTR_UFW_DEF");
			rstrUfwDesc = (String)info.get("RSTR_UFW_DESC");
			ufwDicId = (String)info.get("UFW_DIC_ID");
			ufwNm = (String)info.get("UFW_NM");
			phscNm = (String)info.get("PHSC_NM");
			// Each insert gets a fresh generated key, so any RSTR_UFW_ID supplied in the row is
			// ignored; the new key is returned.
			rstrUfwId  = gen.generate().toString(); // 생성된 RSTR_UFW_ID
			lastUpdId  = (String)info.get("SESS_USER_ID");
			lastUpdDt  = DateUtil.getToday();
			// New records start as not deleted, and are stamped with the session user and today's
			// date from DateUtil.
			delYn  = "N";
			
			HashMap param = new HashMap();
			
			param.put("RSTR_UFW_NM",rstrUfwNm);
			param.put("RSTR_UFW_DEF",rstrUfwDef);
			param.put("RSTR_UFW_DESC",rstrUfwDesc);
			param.put("UFW_DIC_ID",ufwDicId);
			param.put("UFW_NM",ufwNm);
			param.put("PHSC_NM",phscNm);
			param.put("RSTR_UFW_ID",rstrUfwId);
			param.put("DEL_YN",delYn);
			param.put("LAST_UPD_ID",lastUpdId);
			param.put("LAST_UPD_DT",lastUpdDt);
			
			// Exceptions are logged and rethrown so addReq's per-row catch rolls back and records
			// the row as failed.
			trstrufwDAO.insert(param);
			return rstrUfwId;
		} catch(Exception e) {
			System.out.println("NewUFWRSTRWorkItem.insertReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	//Update
	public String updateReq(HashMap info, TrstrufwDAO trstrufwDAO) throws Exception {
		String rstrUfwNm = null;
		String rstrUfwDef = null;
		String rstrUfwDesc = null;
		String ufwDicId = null;
		String ufwNm = null;
		String phscNm = null;
		String rstrUfwId = null;
		String lastUpdId = null;
		String lastUpdDt = null;
		String delYn = null;
		
		try {
			new UUIDHexGenerator();
			rstrUfwNm = (String)info.get("RSTR_UFW_NM");
			rstrUfwDef = (String)info.get("RSTR_UFW_DEF");
			rstrUfwDesc = (String)info.get("RSTR_UFW_DESC");
			ufwDicId = (String)info.get("UFW_DIC_ID");
			ufwNm = (String)info.get("UFW_NM");
			phscNm = (String)info.get("PHSC_NM");
			// The key comes from the row itself, so an update needs the existing RSTR_UFW_ID in
			// its row.
			rstrUfwId  = (String)info.get("RSTR_UFW_ID");
			lastUpdId  = (String)info.get("SESS_USER_ID");
			lastUpdDt  = DateUtil.getToday();
			// An update always writes DEL_YN "N", so editing a soft-deleted record also clears its
			// delete flag.
			delYn  = "N";
			
			HashMap param = new HashMap();
			
			param.put("RSTR_UFW_NM",rstrUfwNm);
			param.put("RSTR_UFW_DEF",rstrUfwDef);
			param.put("RSTR_UFW_DESC",rstrUfwDesc);
			param.put("UFW_DIC_ID",ufwDicId);
			param.put("UFW_NM",ufwNm);
			param.put("PHSC_NM",phscNm);
			param.put("RSTR_UFW_ID",rstrUfwId);
			param.put("DEL_YN",delYn);
			param.put("LAST_UPD_ID",lastUpdId);
			param.put("LAST_UPD_DT",lastUpdDt);
			trstrufwDAO.update(param);
			return rstrUfwId;
		} catch(Exception e) {
			System.out.println("NewUFWRSTRWorkItem.updateReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	//Delete
	public String deleteReq(HashMap info, TrstrufwDAO trstrufwDAO) throws Exception {
		String rstrUfwId = null;
		String lastUpdId = null;
		String lastUpdDt = null;
		String delYn = null;
		
		try {
			// Only the key and the audit fields are sent; the row's name, definition and
			// description values are not used.
			rstrUfwId  = (String)info.get("RSTR_UFW_ID");
			lastUpdId  = (String)info.get("SESS_USER_ID");
			lastUpdDt  = DateUtil.getToday();
			// "Y" marks the record deleted; updateDelYn changes this flag rather than removing the
			// row.
			delYn  = "Y";
			
			HashMap param = new HashMap();
			param.put("RSTR_UFW_ID",rstrUfwId);
			param.put("DEL_YN",delYn);
			param.put("LAST_UPD_ID",lastUpdId);
			param.put("LAST_UPD_DT",lastUpdDt);
			// soft delete via DEL_YN flag
			trstrufwDAO.updateDelYn(param);
			
			return rstrUfwId;
		} catch(Exception e) {
			System.out.println("NewUFWRSTRWorkItem.deleteReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
}
