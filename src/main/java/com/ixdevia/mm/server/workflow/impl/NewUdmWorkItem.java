/*
 * Records a relation-group change request, with its attachment files and its numbered lines, in
 * the request tables, and later applies an approved request to the live group and mapping tables.
 * addReq checks the group header against the database and writes, edits or flags the group
 * request. If that check passed and per-line codes were sent, it runs group-wide deletes on the
 * line-request DAOs and writes each line again, returning one result map per line. The DAOs live
 * in instance fields that getDAO fills from the shared dba, so each public entry point that writes
 * calls getDAO before using them. deploy and deployAdm update the request's status and then, by
 * request code, insert, refresh or flag the group and its mapping rows.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.community.TattachfileDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpreqDAO;
import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;
import com.ixdevia.mm.dao.metamap.TrelgrpmapreqDAO;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

public class NewUdmWorkItem extends AbstractWorkItem {
	/**
	 * Edit-type values read from GRP_REQ_EDIT_TYPE and REQ_EDIT_TYPE; addReq treats a null or
	 * empty edit type as a new request by testing for null and "" directly, not by comparing with
	 * REQ_INSERT.
	 */
	public static final String REQ_INSERT = "";
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";

	/**
	 * DAOs for the live group, mapping and element tables, used by deploy and deployAdm; getDAO
	 * creates these together with the four below.
	 */
	TelemrelDAO telemrelDAO = null;
	TrelgrpmapDAO trelgrpmapDAO = null;
	TlgclrelgrpDAO tlgclrelgrpDAO = null;

	/**
	 * DAOs for the request tables and the attachment table, used while a request is being
	 * recorded.
	 */
	TelemrelReqDAO telemrelReqDAO = null;
	TrelgrpmapreqDAO trelgrpmapreqDAO = null;
	TlgclrelgrpreqDAO tlgclrelgrpreqDAO = null;
	TattachfileDAO tattachfileDAO = null;

	/**
	 * The DAOs are not built here; getDAO creates them on first use from the dba passed to
	 * AbstractWorkItem.
	 */
	public NewUdmWorkItem(DBAssistant dba,String tblName) throws Exception{
		super(dba,tblName);
	}

	/**
	 * Uses the dba inherited from AbstractWorkItem.
	 */
	@Override
	public HashMap[] addReq(String reqDate,HashMap info) throws Exception{
		return addReq(reqDate,info,dba);
	}

	/**
	 * Builds its two DAOs directly instead of through getDAO, replacing whatever those fields
	 * held; because getDAO only tests trelgrpmapDAO, a later getDAO call still creates the whole
	 * set.
	 */
	@Override
	public HashMap listGetReq(HashMap info,String keyList) throws Exception{
		HashMap result = new HashMap();


		tlgclrelgrpreqDAO= new TlgclrelgrpreqDAO(dba);
		telemrelReqDAO = new TelemrelReqDAO(dba);
		try{
			 String langCd = (String)info.get("SESS_LANG_TYPE");

			HashMap p = new HashMap();
			// The caller's info map is changed in place: the two DAO calls receive LANG_CD from
			// the session language, REL_GRP_ID from TRG_ID and GRP_REQ_DT from REQ_DT.
			info.put("LANG_CD",langCd);
			info.put("REL_GRP_ID",(String)info.get("TRG_ID"));
			info.put("GRP_REQ_DT",(String)info.get("REQ_DT"));
			p.put("ELEM_REL_KEY_LIST",keyList);

			result.put("RETURN_GRP",tlgclrelgrpreqDAO.selectFromRelgrpid(info));
			result.put("RETURN",telemrelReqDAO.findAllByReqList(info));

		}catch (Exception e){
			throw e;
		}
		return result;
	}

    /**
     * Group fields arrive as single values and line fields (REQ_TP_CD, LINE, REL_REQ_DT,
     * PAR_ELEM_INFO_ID, ELEM_INFO_ID, REL_TP_CD, ELEM_REL_DESC) as parallel arrays indexed by
     * line. Returns one map per line, or one group-only map when the group check did not return
     * "Y" or REQ_TP_CD is not an array. An exception inside one line is caught and written into
     * that line's map; any other exception is printed and rethrown.
     */
    public HashMap[] addReq(String reqDate,HashMap info,DBAssistant dba) throws Exception{
		System.out.println("@@@@@@@@@@@@@@@@@ NewUdmWorkItem.addReq  info ==> "+info);
		HashMap[] result = null;
		String id = null;
		try{
			// Must run before the check and write helpers, which all use the DAO fields.
			getDAO();

			Object mmAction = info.get("MMAction");
			String relGrpId = (String)info.get("REL_GRP_ID");
			String grpReqDt   = (String)info.get("GRP_REQ_DT");
			String relGrpTpCd   = (String)info.get("REL_GRP_TP_CD");
			String relGrpNm      = (String)info.get("REL_GRP_NM");
			String relGrpDef     = (String)info.get("REL_GRP_DEF");
			String relGrpDesc  = (String)info.get("REL_GRP_DESC");
			String relGrpDtl    = (String)info.get("REL_GRP_DTL");
			String datStrcId     = (String)info.get("DAT_STRC_ID");

			String grpReqTpCd   = (String)info.get("GRP_REQ_TP_CD");
			String grpReqEditType   = (String)info.get("GRP_REQ_EDIT_TYPE");
			// One working map is shared by the group helpers and every pass of the line loop; each
			// pass rewrites all line keys, so no line inherits values from the line before it.
			HashMap param = new HashMap();
	
			param.put("MMAction",mmAction);
		
			param.put("FILE_TP_CD",info.get("FILE_TP_CD"));
			param.put("USER_FILE_NM",info.get("USER_FILE_NM"));
			param.put("FILE_SEQ",info.get("FILE_SEQ"));

			
			param.put("REL_GRP_ID",relGrpId);
			param.put("GRP_REQ_DT",grpReqDt);
			param.put("REL_GRP_TP_CD",relGrpTpCd);
			param.put("REL_GRP_NM",relGrpNm);
			param.put("REL_GRP_DEF",relGrpDef);
			param.put("REL_GRP_DESC",relGrpDesc);
			param.put("REL_GRP_DTL",relGrpDtl);
			param.put("DAT_STRC_ID",datStrcId);
			param.put("GRP_REQ_TP_CD",grpReqTpCd);
			param.put("LANG_CD",info.get("SESS_LANG_TYPE"));
			param.put("SESS_LANG_TYPE",info.get("SESS_LANG_TYPE"));
			// A missing SESS_USER_ID makes toString throw NullPointerException, which ends the
			// call before any database write.
			param.put("SESS_USER_ID",info.get("SESS_USER_ID").toString());
			param.put("SESS_DEPT_ID",info.get("SESS_DEPT_ID"));

			ArrayHelper ah = new com.ixdevia.mm.common.util.ArrayHelper();
			// Only the first element of TRG_DAT_STRC_NM is kept; a missing or empty first value is
			// stored as null.
			Object[] datStrcNmArray = (info.get("TRG_DAT_STRC_NM") != null) ? ah.fetchArrayOfArray(info.get("TRG_DAT_STRC_NM")) : null;
			param.put("DAT_STRC_NM",(datStrcNmArray !=null && datStrcNmArray[0] != null && !"".equals(datStrcNmArray[0]))?datStrcNmArray[0]:null);

			

			// Stays null if no branch below matches, that is an empty edit type with a group code
			// other than the three, or an edit type other than UPDATE and DELETE; the
			// chkGrpValid.get call below then throws NullPointerException.
			HashMap chkGrpValid  = null;
			System.out.println("@@@@@@@@@@@@@@@@@ NewUdmWorkItem.addReq  grpReqTpCd ==>"+grpReqTpCd+"<==");
			System.out.println("@@@@@@@@@@@@@@@@@ NewUdmWorkItem.addReq  grpReqEditType ==>"+grpReqEditType+"<==");
			// With no edit type the group code selects which database check runs; an UPDATE edit
			// uses the request-specific check, and a DELETE edit runs no check and counts as
			// passed.
			if (grpReqEditType == null || "".equals(grpReqEditType)){
				if ("WFGB_I".equals(grpReqTpCd)){	                //그룹 신규
					chkGrpValid  = checkGrpInsertValid(param);
				}else if ("WFGB_U".equals(grpReqTpCd)){	        //그룹 정보 변경
					chkGrpValid  = checkGrpUpdateValid(param);
				}else if ("WFGB_D".equals(grpReqTpCd)){	        //그룹 삭제
					chkGrpValid  = checkGrpDeleteValid(param);
				}
			}else{
			  if (REQ_UPDATE.equals(grpReqEditType)){	    //그룹 요청서 정보 변경
					chkGrpValid  = checkGrpReqUpdateValid(param);
			    }else if (REQ_DELETE.equals(grpReqEditType)){	//그룹 요청서 정보 삭제
					chkGrpValid  = new HashMap();
					chkGrpValid.put("VALID_ID", null);
					chkGrpValid.put("ERROR_ID", null);
					chkGrpValid.put("ERROR_MSG", null);
					chkGrpValid.put("VALD_CHECK_SUCC_YN", "Y");
				}	
			}
			// Copied into param so insertGrpReq and updateGrpReq store the group check outcome on
			// the request row.
			param.put("GRP_ERROR_ID", chkGrpValid.get("ERROR_ID"));
			param.put("GRP_ERROR_MSG", chkGrpValid.get("ERROR_MSG"));
			param.put("GRP_VALD_CHECK_SUCC_YN", chkGrpValid.get("VALD_CHECK_SUCC_YN"));

			System.out.println("@@@@@@@@@@@@@@@@@ NewUdmWorkItem.addReq  chkGrpValid ==> "+chkGrpValid);

			// The group check methods return only "Y" or "N", so the group request is written only
			// when the check passed.
			if(!"N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))){
			
				if (grpReqEditType == null || "".equals(grpReqEditType)){	//그룹 요청서 등록
						System.out.println("REQ_INSERT.equals(grpReqEditType)===>");
						// A new group request is stored under this call's reqDate, overriding any
						// GRP_REQ_DT sent in; every result map then reports this date.
						param.put("GRP_REQ_DT",reqDate);
						// Returns a freshly generated id for WFGB_I and the submitted REL_GRP_ID
						// for other codes.
						relGrpId = insertGrpReq(reqDate,param);	
				}else if (REQ_UPDATE.equals(grpReqEditType)){	//그룹 수정
					System.out.println("REQ_UPDATE.equals(grpReqEditType)===>");
					relGrpId = updateGrpReq(reqDate,param);			
				}else if (REQ_DELETE.equals(grpReqEditType)){	//그룹 삭제
					System.out.println("REQ_DELETE.equals(grpReqEditType)===>");
					relGrpId = deleteGrpReq(reqDate,param);					
				}           
			}
			// Holds the id returned by the write, or the submitted id when the group check failed
			// and nothing was written.
			param.put("REL_GRP_ID",relGrpId);
			Object reqTpCd = info.get("REQ_TP_CD");
			// Lines are handled only when REQ_TP_CD is an array and the group check returned
			// exactly "Y"; a failed check or a non-array REQ_TP_CD goes to the single group-only
			// result below.
			if (ah.isArray(reqTpCd) && "Y".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))){
				// Both group-wide deletes run before any line is written, so every submitted line
				// is written again in the loop.
				telemrelReqDAO.deleteFromGrp(param);
				trelgrpmapreqDAO.deleteFromGrp(param);	
				Object[] reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
				// Each array must be at least as long as REQ_TP_CD; a shorter one, or a missing
				// LINE array, throws at the param.put calls before the per-line try, which ends
				// the whole call rather than one line.
				Object[] lineArray = (info.get("LINE") != null) ? ah.fetchArrayOfArray(info.get("LINE")) : null;
				Object[] reqEditTypeArray = (info.get("REQ_EDIT_TYPE") != null) ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;
				Object[] relReqDtArray = (info.get("REL_REQ_DT") != null) ? ah.fetchArrayOfArray(info.get("REL_REQ_DT")) : null;				
				Object[] parElemInfoId = (info.get("PAR_ELEM_INFO_ID") != null) ? ah.fetchArrayOfArray(info.get("PAR_ELEM_INFO_ID")) : null;				
				Object[] elemInfoId = (info.get("ELEM_INFO_ID") != null) ? ah.fetchArrayOfArray(info.get("ELEM_INFO_ID")) : null;				
				Object[] relTpCd = (info.get("REL_TP_CD") != null) ? ah.fetchArrayOfArray(info.get("REL_TP_CD")) : null;				
				Object[] elemRelDesc = (info.get("ELEM_REL_DESC") != null) ? ah.fetchArrayOfArray(info.get("ELEM_REL_DESC")) : null;				
				result = new HashMap[reqTpCdArray.length];
				String reqEditType = null;
				for (int i=0;i<reqTpCdArray.length;i++){
					param.put("REQ_TP_CD",reqTpCdArray[i]);
					param.put("LINE",lineArray[i]);
					// Missing or empty entries in each optional array become null for that line.
					reqEditType = (reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i])) ? (String)reqEditTypeArray[i] : null;
					param.put("REL_REQ_DT",(relReqDtArray != null && relReqDtArray[i]!= null && !"".equals(relReqDtArray[i])) ? relReqDtArray[i] : null);			
					param.put("PAR_ELEM_INFO_ID",(parElemInfoId!= null && parElemInfoId[i]!= null && !"".equals(parElemInfoId[i])) ? parElemInfoId[i] : null);			
					param.put("ELEM_INFO_ID",(elemInfoId!= null && elemInfoId[i]!= null && !"".equals(elemInfoId[i])) ? elemInfoId[i] : null);			
					param.put("REL_TP_CD",(relTpCd!= null && relTpCd[i]!= null && !"".equals(relTpCd[i])) ? relTpCd[i] : null);			
					param.put("ELEM_REL_DESC",(elemRelDesc!= null && elemRelDesc[i]!= null && !"".equals(elemRelDesc[i])) ? elemRelDesc[i] : null);			
					try{
					
						result[i] = new HashMap();
						// Starts empty, so a line code matching no branch leaves
						// VALD_CHECK_SUCC_YN null; that is not "N", so the line then goes through
						// insertReq.
						HashMap chkValid = new HashMap();

                    
						// Under an UPDATE edit both WFGB_I and WFGB_U lines use checkUpdateValid,
						// and a DELETE edit passes without a check; all three line check methods
						// here return "Y".
						if (reqEditType == null || "".equals(reqEditType)){
							if ("WFGB_I".equals(reqTpCdArray[i])){	                //신규
								chkValid = checkInsertValid(param);
							}else if ("WFGB_U".equals(reqTpCdArray[i])){	        //정보 변경
								chkValid = checkUpdateValid(param);
							}else if ("WFGB_D".equals(reqTpCdArray[i])){	        //삭제
								chkValid = checkDeleteValid(param);
							}
						}else{
							if (REQ_UPDATE.equals(reqEditType)){	//요청서 수정
								if ("WFGB_I".equals(reqTpCdArray[i])){	                //신규
									chkValid = checkUpdateValid(param);
								}else if ("WFGB_U".equals(reqTpCdArray[i])){	        //정보 변경
									chkValid = checkUpdateValid(param);
								}else if ("WFGB_D".equals(reqTpCdArray[i])){	        //삭제
									chkValid = checkDeleteValid(param);
								}
							}else if (REQ_DELETE.equals(reqEditType)){	//요청서 삭제
								chkValid = new HashMap();
								chkValid.put("VALID_ID", null);
								chkValid.put("ERROR_ID", null);
								chkValid.put("ERROR_MSG", null);
								chkValid.put("VALD_CHECK_SUCC_YN", "Y");
							}
						}
						param.put("VALID_ID", chkValid.get("VALID_ID"));
						param.put("ERROR_ID", chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

                        
						// A failed line updates the group request through updateFromRel; a DELETE
						// line only gets its id from deleteReq; every other line, UPDATE edits
						// included, is written by insertReq. For example a line with edit type
						// UPDATE and code WFGB_U passes checkUpdateValid and is inserted with
						// REQ_DT set to reqDate.
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							tlgclrelgrpreqDAO.updateFromRel(param);
						}else if (REQ_DELETE.equals(reqEditType)){
							// deleteReq writes nothing and returns the parent and element ids
							// joined by a comma, so a deleted line is not written again after the
							// deletes that ran before the loop.
							id = deleteReq(reqDate,param);
						}else{
							System.out.println("REQ_INSERT.equals(reqEditType)===>");
							id = insertReq(reqDate,param);
						}

						result[i].put("GRP_REQ_TP_CD",grpReqTpCd);
						result[i].put("GRP_REQ_DT",param.get("GRP_REQ_DT"));
						result[i].put("REL_GRP_ID",relGrpId);
						result[i].put("GRP_VALD_CHECK_SUCC_YN",chkGrpValid.get("VALD_CHECK_SUCC_YN"));
						// Inside the loop the group check has already returned "Y", so this takes
						// the check's own ERROR_ID; the "EXCEPTION" branch matters only when the
						// structure is reused elsewhere.
						if("N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))){
							result[i].put("GRP_ERROR_ID","EXCEPTION");
				        }else{
				            result[i].put("GRP_ERROR_ID",chkGrpValid.get("ERROR_ID"));				
				        }			        
						result[i].put("GRP_ERROR_MSG",chkGrpValid.get("ERROR_MSG"));				
				        
						// New and updated rows report the request date of this call, under which
						// insertReq stores them, and deleted rows report the date they were
						// submitted with.
						if (reqEditType == null || "".equals(reqEditType) || REQ_UPDATE.equals(reqEditType)){	
							result[i].put("REL_REQ_DT", reqDate);				
						}else{
							result[i].put("REL_REQ_DT", param.get("REL_REQ_DT"));				
						}
						result[i].put("ID",id);				
						result[i].put("VALD_CHECK_SUCC_YN",chkValid.get("VALD_CHECK_SUCC_YN"));				
						result[i].put("VALID_ID", chkValid.get("VALID_ID"));
				        // A failed line reports the fixed code "EXCEPTION" in place of the check's
				        // error code, while ERROR_MSG below still carries the check's message.
				        if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							result[i].put("ERROR_ID","EXCEPTION");
				        }else{
				            result[i].put("ERROR_ID",chkValid.get("ERROR_ID"));				
				        }			        
						result[i].put("ERROR_MSG",chkValid.get("ERROR_MSG"));				
						result[i].put("LINE",(lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null);				
						System.out.println("NewUdmWorkItem.addReq end...===>");
						
					}catch (Exception e){
						// A failure in one line is logged with its 1-based position and turned
						// into a failed result for that line, and the loop continues with the next
						// line.
						System.out.println("NewUdmWorkItem.addReq.ERROR ==> "+e.getMessage());
						System.out.println("NewUdmWorkItem.addReq.LINE ==> "+(i+1));
						e.printStackTrace();

						result[i].put("GRP_REQ_TP_CD",grpReqTpCd);
						result[i].put("GRP_REQ_DT",param.get("GRP_REQ_DT"));
						result[i].put("REL_GRP_ID",relGrpId);
						
						result[i].put("GRP_VALD_CHECK_SUCC_YN",chkGrpValid.get("VALD_CHECK_SUCC_YN"));
						if("N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))){
							result[i].put("GRP_ERROR_ID","EXCEPTION");
				        }else{
				            result[i].put("GRP_ERROR_ID",chkGrpValid.get("ERROR_ID"));				
				        }			        
						result[i].put("GRP_ERROR_MSG",chkGrpValid.get("ERROR_MSG"));				
						
						// Unlike the success path, a failing UPDATE line reports the REL_REQ_DT it
						// was submitted with instead of reqDate.
						if (reqEditType == null || "".equals(reqEditType)){	
							result[i].put("REL_REQ_DT", reqDate);				
						}else{
							result[i].put("REL_REQ_DT", param.get("REL_REQ_DT"));				
						}
						result[i].put("ID",null);				
						result[i].put("VALD_CHECK_SUCC_YN","N");				
						result[i].put("VALID_ID", null);
						result[i].put("ERROR_ID","EXCEPTION");
						// The message is looked up under the SMSG_ST011 key in the session
						// language.
						result[i].put("ERROR_MSG",MessageHandler.getInstance().getMessage("SMSG_ST011",(String)info.get("SESS_LANG_TYPE")));
						result[i].put("LINE",(lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null);				

					}
				}
			}else{
				// Only group fields are filled here; every line field is null because no line was
				// processed.
				result = new HashMap[1];
				result[0] = new HashMap();
				result[0].put("GRP_REQ_TP_CD",grpReqTpCd);
				result[0].put("GRP_REQ_DT",param.get("GRP_REQ_DT"));
				result[0].put("REL_GRP_ID",relGrpId);
				
				result[0].put("GRP_VALD_CHECK_SUCC_YN",chkGrpValid.get("VALD_CHECK_SUCC_YN"));
				if("N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))){
					result[0].put("GRP_ERROR_ID","EXCEPTION");
		        }else{
		            result[0].put("GRP_ERROR_ID",chkGrpValid.get("ERROR_ID"));				
		        }			        
				result[0].put("GRP_ERROR_MSG",chkGrpValid.get("ERROR_MSG"));				
				result[0].put("REL_REQ_DT", null);				
				result[0].put("ID",null);				
				result[0].put("VALD_CHECK_SUCC_YN",null);				
				result[0].put("VALID_ID", null);
				result[0].put("ERROR_ID",null);
				result[0].put("ERROR_MSG",null);
				result[0].put("LINE",null);				
			}
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * Looks up a conflicting row by group name and language; a returned row fails the check, and
	 * its first row supplies VALID_ID, the error code and the message, while an empty result
	 * passes with all three null.
	 */
	public HashMap checkGrpInsertValid(HashMap info) throws Exception{
		System.out.println("checkGrpInsertValid===> start..");
		HashMap param = new HashMap();
		param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
		param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));

		CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpInsertValidCheck(param);

		HashMap result  = new HashMap();

		System.out.println("checkGrpInsertValid.row cnt==="+rs.getRowCount());
        if (rs.next()){
            String relGrpId = rs.getString("REL_GRP_ID");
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
	 * Same result shape as checkGrpInsertValid, but the lookup also receives the group id.
	 */
	public HashMap checkGrpUpdateValid(HashMap info) throws Exception{
		System.out.println("checkGrpUpdateValid===> start..");
		HashMap param = new HashMap();
		param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
		param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
		param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));

		CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpUpdateValidCheck(param);

		HashMap result  = new HashMap();

		System.out.println("checkGrpUpdateValid.row cnt==="+rs.getRowCount());
        if (rs.next()){
            String relGrpId = rs.getString("REL_GRP_ID");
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
	 * Check used when an existing group request is edited; it sends the same name, id and language
	 * as checkGrpUpdateValid to a separate DAO query.
	 */
	public HashMap checkGrpReqUpdateValid(HashMap info) throws Exception{
		System.out.println("checkGrpReqUpdateValid===> start..");
		HashMap param = new HashMap();
		param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
		param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
		param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));

		CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpReqUpdateValidCheck(param);

		HashMap result  = new HashMap();

		System.out.println("checkGrpReqUpdateValid.row cnt==="+rs.getRowCount());
        if (rs.next()){
            String relGrpId = rs.getString("REL_GRP_ID");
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
	 * Check used for a new group delete request; same inputs and result shape as
	 * checkGrpUpdateValid.
	 */
	public HashMap checkGrpDeleteValid(HashMap info) throws Exception{
		System.out.println("checkGrpDeleteValid===> start..");
		HashMap param = new HashMap();
		param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
		param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
		param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));

		CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpDeleteValidCheck(param);

		HashMap result  = new HashMap();
		
		System.out.println("checkGrpDeleteValid.row cnt==="+rs.getRowCount());
        if (rs.next()){
            String relGrpId = rs.getString("REL_GRP_ID");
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
	 * Passes every line without a database lookup; info is not read.
	 */
	public HashMap checkInsertValid(HashMap info) throws Exception{
		HashMap result  = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
	}

	/**
	 * Passes every line without a database lookup, like checkInsertValid.
	 */
	public HashMap checkUpdateValid(HashMap info) throws Exception{
		HashMap result  = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
	}

	/**
	 * Passes every line without a database lookup, like checkInsertValid.
	 */
	public HashMap checkDeleteValid(HashMap info) throws Exception{
		HashMap result  = new HashMap();
  		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
	}

	/**
	 * Writes one group request row under reqDate with the group check outcome, then writes its
	 * attachment rows; returns the group id it used.
	 */
	public String insertGrpReq(String reqDate,HashMap info) throws Exception{
		System.out.println("insertGrpReq===> start..");
		String relGrpId = null;
		try{
			UUIDHexGenerator gen = new UUIDHexGenerator();
            if ("WFGB_I".equals(info.get("GRP_REQ_TP_CD"))){	//신규
				relGrpId = gen.generate().toString();			
            }else{
				relGrpId = (String)info.get("REL_GRP_ID");			
            }
			HashMap param = new HashMap();
			param.put("REL_GRP_ID", relGrpId);
			param.put("REQ_DT", 		reqDate);
			param.put("REL_GRP_TP_CD", 		(String)info.get("REL_GRP_TP_CD"));

			param.put("REL_GRP_NM", 			(String)info.get("REL_GRP_NM"));
			param.put("REL_GRP_DEF", 			(String)info.get("REL_GRP_DEF"));
			param.put("REL_GRP_DESC", 	(String)info.get("REL_GRP_DESC"));
			param.put("REL_GRP_DTL", 	(String)info.get("REL_GRP_DTL"));

			param.put("DEL_YN",		   "N");
			param.put("CRE_ID",		   (String)info.get("SESS_USER_ID"));
			param.put("CRE_DT",		   DateUtil.getToday());
			param.put("UPD_ID",		   (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT",		   DateUtil.getToday());
			// A new group request starts with approval status code WFST_B and DEL_YN "N".
			param.put("APPR_STAT_TP_CD","WFST_B");
			param.put("REQ_TP_CD", 	(String)info.get("GRP_REQ_TP_CD"));
	
			param.put("VALD_CHECK_SUCC_YN", 	(String)info.get("GRP_VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD", 	(String)info.get("GRP_ERROR_ID"));
			param.put("DAT_STRC_ID",			(String)info.get("DAT_STRC_ID"));

			tlgclrelgrpreqDAO.insertByUdm(param);

			MMAction action = (MMAction)info.get("MMAction");
			ArrayHelper ah = new com.ixdevia.mm.common.util.ArrayHelper();
			Object fileTeCd = info.get("FILE_TP_CD");
			// Attachments are handled only when FILE_TP_CD is an array; USER_FILE_NM and FILE_SEQ
			// are read as arrays parallel to it.
			if (ah.isArray(fileTeCd)){
		

				// The same param map is reused for the attachment rows, so BOARD_ID links each
				// file to the group id and the group columns stay in the map.
				param.put("BOARD_ID",relGrpId);
				param.put("CRE_ID",		   (String)info.get("SESS_USER_ID"));
				param.put("CRE_DT",		   DateUtil.getToday());

				
				Object[] fileTeCdArray = ah.fetchArrayOfArray(fileTeCd);
				Object[] userFileNmArray = (info.get("USER_FILE_NM") != null) ? ah.fetchArrayOfArray(info.get("USER_FILE_NM")) : null;
				Object[] fileSeqArray = (info.get("FILE_SEQ") != null) ? ah.fetchArrayOfArray(info.get("FILE_SEQ")) : null;
				
				// i counts only the rows whose file is saved, while index walks every row. For
				// codes [WFGB_D, WFGB_I, WFGB_U], saveAttach receives 0 for the second row and 1
				// for the third.
				int i = 0;
				for (int index=0;index<fileTeCdArray.length;index++){
					String fileTpCd = (fileTeCdArray != null && fileTeCdArray[index] != null && !"".equals(fileTeCdArray[index])) 
									    ? (String)fileTeCdArray[index] : null;
					String userFileName = (userFileNmArray != null && userFileNmArray[index] != null && !"".equals(userFileNmArray[index])) 
									   	    		      	? (String)userFileNmArray[index] : null;
					String fileSeq	 = (fileSeqArray != null && fileSeqArray[index] != null && !"".equals(fileSeqArray[index])) 
					                                     	? (String)fileSeqArray[index] : null;

					// Read again for each file and prefixed with WEB_INF_REAL_PATH, adding "/"
					// only when the configured value lacks one; "upload" becomes WEB_INF_REAL_PATH
					// + "/upload". A missing property makes startsWith throw NullPointerException.
					String dir = PropertyService.getInstance().getProperty("mm.config", "usermap.uploadDir");	
					System.out.println("dir====>"+dir);		
					dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/") ? "" : "/") + dir;
					System.out.println("dir====>"+dir);		
					String fileName = null;
					if ("WFGB_I".equals(fileTpCd) || "WFGB_U".equals(fileTpCd)){	//추가/수정 : 첨부파일
						fileName = action.saveAttach(i++,dir,userFileName,false);			
					}else if ("WFGB_D".equals(fileTpCd)){	//삭제 : 첨부파일
						// A deleted attachment is stored with an empty physical name; any other
						// code leaves fileName null and no attachment DAO call is made.
						fileName = "";			
					}
					param.put("FILE_SEQ", fileSeq);
					param.put("PHSC_FILE_NM", fileName);
					param.put("USER_FILE_NM", userFileName);
					// FILE_POS stores the configured directory as written, not the absolute path
					// built above.
					param.put("FILE_POS", PropertyService.getInstance().getProperty("mm.config", "usermap.uploadDir"));	
					System.out.println("usermap.uploadDir = "+PropertyService.getInstance().getProperty("mm.config", "usermap.uploadDir"));
					System.out.println("fileName = "+fileName);
					System.out.println("userFileName = "+userFileName);
					
					if ("WFGB_I".equals(fileTpCd)){	//추가 : 첨부파일
						tattachfileDAO.insertByFileseq(param);			
					} else if ("WFGB_U".equals(fileTpCd)){	//수정 : 첨부파일
						tattachfileDAO.updateByFileseq(param);			
					} else if ("WFGB_D".equals(fileTpCd)){	//삭제 : 첨부파일
						tattachfileDAO.deleteFromIdAndNm(param);			
					} 
				}
			}
        }catch (Exception e){
			System.out.println("NewUdmWorkItem.insertGrpReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return relGrpId;

	}
	
	/**
	 * Updates the group request row keyed by REL_GRP_ID and the submitted GRP_REQ_DT (not this
	 * call's reqDate), then handles attachments with the same rules and saveAttach counter as
	 * insertGrpReq.
	 */
	public String updateGrpReq(String reqDate,HashMap info) throws Exception{
		System.out.println("updateGrpReq===> start..");
		String relGrpId = (String)info.get("REL_GRP_ID");
		try{
			new UUIDHexGenerator();
			HashMap param = new HashMap();
			param.put("REL_GRP_ID", 	relGrpId);
			param.put("REQ_DT", 		(String)info.get("GRP_REQ_DT"));
			param.put("REL_GRP_TP_CD", 		(String)info.get("REL_GRP_TP_CD"));

			param.put("REL_GRP_NM", 			(String)info.get("REL_GRP_NM"));
			param.put("REL_GRP_DEF", 			(String)info.get("REL_GRP_DEF"));
			param.put("REL_GRP_DESC", 	(String)info.get("REL_GRP_DESC"));
			param.put("REL_GRP_DTL", 	(String)info.get("REL_GRP_DTL"));

			param.put("UPD_ID",		   (String)info.get("SESS_USER_ID"));
			param.put("UPD_DT",		   DateUtil.getToday());
			param.put("VALD_CHECK_SUCC_YN", 	(String)info.get("GRP_VALD_CHECK_SUCC_YN"));
			param.put("ERROR_CD", 	(String)info.get("GRP_ERROR_ID"));
			param.put("DAT_STRC_ID",			(String)info.get("DAT_STRC_ID"));
			tlgclrelgrpreqDAO.updateByUdm(param);

			MMAction action = (MMAction)info.get("MMAction");
			ArrayHelper ah = new com.ixdevia.mm.common.util.ArrayHelper();
			Object fileTeCd = info.get("FILE_TP_CD");
			if (ah.isArray(fileTeCd)){
				param.put("BOARD_ID",relGrpId);
				param.put("CRE_ID",		   (String)info.get("SESS_USER_ID"));
				param.put("CRE_DT",		   DateUtil.getToday());

				
				Object[] fileTeCdArray = ah.fetchArrayOfArray(fileTeCd);
				Object[] userFileNmArray = (info.get("USER_FILE_NM") != null) ? ah.fetchArrayOfArray(info.get("USER_FILE_NM")) : null;
				Object[] fileSeqArray = (info.get("FILE_SEQ") != null) ? ah.fetchArrayOfArray(info.get("FILE_SEQ")) : null;
				
				int i = 0;
				for (int index=0;index<fileTeCdArray.length;index++){
					String fileTpCd = (fileTeCdArray != null && fileTeCdArray[index] != null && !"".equals(fileTeCdArray[index])) 
									    ? (String)fileTeCdArray[index] : null;
					String userFileName = (userFileNmArray != null && userFileNmArray[index] != null && !"".equals(userFileNmArray[index])) 
									   	       			     ? (String)userFileNmArray[index] : null;
					String fileSeq	 = (fileSeqArray != null && fileSeqArray[index] != null && !"".equals(fileSeqArray[index])) 
					                                     	? (String)fileSeqArray[index] : null;

					
					String dir = PropertyService.getInstance().getProperty("mm.config", "usermap.uploadDir");	
					System.out.println("dir====>"+dir);		
					dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/") ? "" : "/") + dir;
					System.out.println("dir====>"+dir);		

					String fileName = null;
					if ("WFGB_I".equals(fileTpCd) || "WFGB_U".equals(fileTpCd)){	//추가/수정 : 첨부파일
						fileName = action.saveAttach(i++,dir,userFileName,false);			
					}else if ("WFGB_D".equals(fileTpCd)){	//삭제 : 첨부파일
						fileName = "";			
					}
					param.put("FILE_SEQ", fileSeq);
					param.put("PHSC_FILE_NM", fileName);
					param.put("USER_FILE_NM", userFileName);
					param.put("FILE_POS", PropertyService.getInstance().getProperty("mm.config", "usermap.uploadDir"));	
					System.out.println("usermap.uploadDir = "+PropertyService.getInstance().getProperty("mm.config", "usermap.uploadDir"));
					System.out.println("fileName = "+fileName);
					System.out.println("userFileName = "+userFileName);
					
					if ("WFGB_I".equals(fileTpCd)){	//추가 : 첨부파일
						tattachfileDAO.insertByFileseq(param);			
					} else if ("WFGB_U".equals(fileTpCd)){	//수정 : 첨부파일
						tattachfileDAO.updateByFileseq(param);			
					} else if ("WFGB_D".equals(fileTpCd)){	//삭제 : 첨부파일
						tattachfileDAO.deleteFromIdAndNm(param);			
					} 
				}
			}
			
        }catch (Exception e){
			System.out.println("NewUdmWorkItem.updateGrpReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return relGrpId;

	}

	/**
	 * Flags the group request keyed by REL_GRP_ID and the submitted GRP_REQ_DT through
	 * updateDelYn, recording the session user, and returns that group id.
	 */
	public String deleteGrpReq(String reqDate,HashMap info) throws Exception{
		System.out.println("deleteGrpReq===> start..");
		String relGrpId = (String)info.get("REL_GRP_ID");
		try{
			HashMap param = new HashMap();
			param.put("REL_GRP_ID", 	relGrpId);
			param.put("REQ_DT", 		(String)info.get("GRP_REQ_DT"));

			param.put("UPD_ID",		   (String)info.get("SESS_USER_ID"));
			tlgclrelgrpreqDAO.updateDelYn(param);

        }catch (Exception e){
			System.out.println("NewUdmWorkItem.deleteGrpReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return relGrpId;

	}

 	/**
 	 * Writes one line into the mapping request table, using the line number as DISP_ODR. Returns
 	 * the parent and element ids joined by a comma; a null id appears as the text "null", so
 	 * PAR_ELEM_INFO_ID null and ELEM_INFO_ID "E1" give "null,E1".
 	 */
 	public String insertReq(String reqDate,HashMap info) throws Exception{
		System.out.println("insertReq===> start..");
		String id = info.get("PAR_ELEM_INFO_ID")+","+info.get("ELEM_INFO_ID"); 
		try{
		HashMap param = new HashMap();
		param.put("PAR_ELEM_INFO_ID", (String)info.get("PAR_ELEM_INFO_ID"));
		param.put("ELEM_INFO_ID", (String)info.get("ELEM_INFO_ID"));
		// Both REQ_DT and REL_REQ_DT take this call's date, which is why addReq reports reqDate as
		// REL_REQ_DT for new and updated lines.
		param.put("REQ_DT", 		reqDate);
		param.put("REL_TP_CD", 		(String)info.get("REL_TP_CD"));
		param.put("REL_GRP_ID", 	(String)info.get("REL_GRP_ID"));
		param.put("GRP_REQ_DT", 	(String)info.get("GRP_REQ_DT"));
		param.put("REL_REQ_DT", 	reqDate);
		param.put("DISP_ODR", 			(String)info.get("LINE"));
		param.put("ELEM_REL_DESC", (String)info.get("ELEM_REL_DESC"));
		param.put("DEL_YN",		   "N");
		param.put("CRE_ID",		   (String)info.get("SESS_USER_ID"));
		param.put("CRE_DT",		   DateUtil.getToday());
		param.put("UPD_ID",		   (String)info.get("SESS_USER_ID"));
		param.put("UPD_DT",		   DateUtil.getToday());
		param.put("REQ_TP_CD", 	(String)info.get("REQ_TP_CD"));
 		// The line check outcome is stored on the row next to its error code.
 		param.put("VALD_CHECK_SUCC_YN", 	(String)info.get("VALD_CHECK_SUCC_YN"));
		param.put("ERROR_CD", 	(String)info.get("ERROR_ID"));
		param.put("APPR_STAT_TP_CD","");
		trelgrpmapreqDAO.insert(param);
		
        }catch (Exception e){
			System.out.println("NewUdmWorkItem.insertReq.ERROR ==> "+e.getMessage());
			e.printStackTrace();
			throw e;
		}

		return id;

	}


	/**
	 * Writes nothing; returns only the comma-joined parent and element ids, in the same form as
	 * insertReq.
	 */
	public String updateReq(String reqDate,HashMap info) throws Exception{
		System.out.println("updateReq===> start..");
		String id = info.get("PAR_ELEM_INFO_ID")+","+info.get("ELEM_INFO_ID"); 
		return id;

	}

	/**
	 * Writes nothing; returns only the comma-joined parent and element ids, which addReq puts into
	 * the result as ID.
	 */
	public String deleteReq(String reqDate,HashMap info) throws Exception{
		System.out.println("deleteReq===> start..");
		String id = info.get("PAR_ELEM_INFO_ID")+","+info.get("ELEM_INFO_ID"); 
		return id;

	}

	/**
	 * Creates all seven DAOs on the shared dba the first time; only trelgrpmapDAO is tested, so
	 * DAOs assigned elsewhere, as listGetReq does, are replaced when that field is still null.
	 */
	private void getDAO() throws Exception{
		if(trelgrpmapDAO == null){
			telemrelDAO = new TelemrelDAO(dba);			
			trelgrpmapDAO = new TrelgrpmapDAO(dba);			
			tlgclrelgrpDAO = new TlgclrelgrpDAO(dba);			

			telemrelReqDAO = new TelemrelReqDAO(dba);			
			trelgrpmapreqDAO = new TrelgrpmapreqDAO(dba);			
			tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO(dba);			
			tattachfileDAO = new TattachfileDAO(dba);			
		}
	}  

	/**
	 * The status update always runs first; reqType then picks the live-table changes, and a code
	 * other than the three changes only the status. A null reqType throws NullPointerException
	 * after the status update. LANG_CD comes from the default language property, not from a
	 * session.
	 */
	@Override
	public void deploy(String id,String reqDt,String reqType) throws Exception{
		getDAO();
		HashMap param = new HashMap();
		param.put("REL_GRP_ID",id);
		param.put("REQ_DT",reqDt);
		param.put("LANG_CD",PropertyService.getInstance().getProperty("jspeed.properties","default.LangType"));
		//요청 상태 정보 갱신
		tlgclrelgrpreqDAO.updateApprstattpcd(param);

		//-------------------------------------------------------------
		//모델(맵) 관리, 모델 신규 : 신규 모델(맵) 등록
		//-------------------------------------------------------------
		if(reqType.equals("WFGB_I")){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_I*************************");
			System.out.println("***************************************************************************");
			// The group row is inserted before its mapping rows.
			tlgclrelgrpDAO.insertFromReq(param);
			trelgrpmapDAO.insertFromReq(param);
			
		//-------------------------------------------------------------
		//모델(맵) 관리, 모델 변경 : 모델 정보 갱신
		//-------------------------------------------------------------
		}else if(reqType.equals("WFGB_U")){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_U*************************");
			System.out.println("***************************************************************************");
			tlgclrelgrpDAO.updateFromReq(param);
				//맵 매핑 테이블에서 맵 관계 정보 삭제
				trelgrpmapDAO.deleteFromReq(param);
				//요청 테이블에서 맵 관계 정보를 맵 관계 정보 테이블에 삽입
				trelgrpmapDAO.insertFromReq(param);
				
		//-------------------------------------------------------------
		//모델(맵) 관리, 모델 삭제 : 삭제 플래그 설정 & 매핑(관계) 정보 삭제
		//-------------------------------------------------------------
		}else if(reqType.equals("WFGB_D")){
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_D*************************");
			System.out.println("***************************************************************************");
			//그룹(맵) 및 요청서 테이블의 삭제여부 설정
			tlgclrelgrpDAO.updateDelYn(param);
			tlgclrelgrpreqDAO.updateDelYnByRelGrpid(param);
			//맵 관계 삭제
			trelgrpmapDAO.deleteFromReq(param);

		}

	}
	/**
	 * Same steps as deploy, but the id, date and request type come from the REL_GRP_ID, GRP_REQ_DT
	 * and GRP_REQ_TP_CD keys of info.
	 */
	@Override
	public void deployAdm(HashMap info) throws Exception {
			String id = (String)info.get("REL_GRP_ID");
			String reqDt = (String)info.get("GRP_REQ_DT");
			String reqType = (String)info.get("GRP_REQ_TP_CD");
			getDAO();
			HashMap param = new HashMap();
			param.put("REL_GRP_ID",id);
			param.put("REQ_DT",reqDt);
			param.put("LANG_CD",PropertyService.getInstance().getProperty("jspeed.properties","default.LangType"));

			//요청 상태 정보 갱신
			tlgclrelgrpreqDAO.updateApprstattpcd(param);

			//-------------------------------------------------------------
			//모델(맵) 관리, 모델 신규 : 신규 모델(맵) 등록
			//-------------------------------------------------------------
			if(reqType.equals("WFGB_I")){
				System.out.println("***************************************************************************");
				System.out.println("********************WFGB_I*************************");
				System.out.println("***************************************************************************");
				tlgclrelgrpDAO.insertFromReq(param);
				trelgrpmapDAO.insertFromReq(param);
				
			//-------------------------------------------------------------
			//모델(맵) 관리, 모델 변경 : 모델 정보 갱신
			//-------------------------------------------------------------
			}else if(reqType.equals("WFGB_U")){
				System.out.println("***************************************************************************");
				System.out.println("********************WFGB_U*************************");
				System.out.println("***************************************************************************");
				tlgclrelgrpDAO.updateFromReq(param);
					//맵 매핑 테이블에서 맵 관계 정보 삭제
					trelgrpmapDAO.deleteFromReq(param);
					//요청 테이블에서 맵 관계 정보를 맵 관계 정보 테이블에 삽입
					trelgrpmapDAO.insertFromReq(param);
					
			//-------------------------------------------------------------
			//모델(맵) 관리, 모델 삭제 : 삭제 플래그 설정 & 매핑(관계) 정보 삭제
			//-------------------------------------------------------------
			}else if(reqType.equals("WFGB_D")){
				System.out.println("***************************************************************************");
				System.out.println("********************WFGB_D*************************");
				System.out.println("***************************************************************************");
				//그룹(맵) 및 요청서 테이블의 삭제여부 설정
				tlgclrelgrpDAO.updateDelYn(param);
				tlgclrelgrpreqDAO.updateDelYnByRelGrpid(param);
				//맵 관계 삭제
				trelgrpmapDAO.deleteFromReq(param);

			}
	}
}
