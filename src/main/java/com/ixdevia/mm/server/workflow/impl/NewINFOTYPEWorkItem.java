/*
 * Stages, validates and deploys change requests for infotype definitions in a data dictionary.
 * addReq unpacks a batch of parallel arrays from info into one parameter map per row. It runs a
 * configurable validation class and then this class's own query-backed checks, and passes rows
 * that pass to insertReq, updateReq or deleteReq, returning one result map per row. A request row
 * consists of a header, a set of DBMS datatype mappings and UDP values, keyed by infotype id and
 * request date. deploy and deployAdm later copy a request of type WFGB_I, WFGB_U or WFGB_D from
 * the request tables into the live tables. The check and write methods use DAO fields that getDAO
 * fills, so they depend on addReq having called it first.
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
import com.ixdevia.mm.dao.ufw.TcoldomDAO;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.dao.ufw.TinfotypedbmsmapDAO;
import com.ixdevia.mm.dao.ufw.TinfotypedbmsmapreqDAO;
import com.ixdevia.mm.dao.ufw.TinfotypereqDAO;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.server.datadic.AbstractValidationCheck;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * The dba field inherited from AbstractWorkItem is the connection every DAO in this class is built
 * on.
 */
public class NewINFOTYPEWorkItem extends AbstractWorkItem {

    public static final String REQ_INSERT = "";
    
    /**
     * Values of a row's REQ_EDIT_TYPE that route it to checkReqUpdateValid and updateReq, or
     * straight to deleteReq; a missing or empty edit type means a new request that goes through
     * insertReq.
     */
    public static final String REQ_UPDATE = "UPDATE";

    public static final String REQ_DELETE = "DELETE";

    /**
     * DAO fields stay null until getDAO creates them all on the inherited dba; listGetReq replaces
     * the two request DAOs with fresh instances of its own.
     */
    TinfotypeDAO tinfotypeDAO = null;

    TinfotypedbmsmapDAO tinfotypedbmsmapDAO = null;

    TinfotypereqDAO tinfotypereqDAO = null;

    TinfotypedbmsmapreqDAO tinfotypedbmsmapreqDAO = null;
    
    TcoldomDAO tcoldomDAO = null;

    TufwdicDAO tufwdicDAO = null;
    
    TudpdefDAO tudpdefDAO = null;
    
    TudpvalDAO tudpvalDAO = null;
    
    TudpvalreqDAO tudpvalreqDAO = null;
    
	/**
	 * Both arguments go unchanged to AbstractWorkItem, which supplies the dba used below.
	 */
	public NewINFOTYPEWorkItem(DBAssistant dba, String tblName)
			throws Exception {
		super(dba, tblName);
	}

    /**
     * Delegates to the three-argument overload, passing the inherited dba.
     */
    @Override
    public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
    	return addReq(reqDate, info, dba);
    }
    
    /**
     * Reads pending requests for the keys in keyList and returns the header rows under
     * RETURN_INFOTYPE and the DBMS mapping rows under RETURN_INFOTYPE_DBMS_MAP.
     */
    @Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception
	{
    	HashMap result = new HashMap();
    	tinfotypereqDAO = new  TinfotypereqDAO(dba);
		tinfotypedbmsmapreqDAO = new  TinfotypedbmsmapreqDAO(dba);
		
		StringBuffer udpList = new StringBuffer();
		try{
	        String langCd =(String)info.get("SESS_LANG_TYPE");
	        String ufwDicId = (String)info.get("UFW_DIC_ID");
	        String udpTrgTpCd = "UDTP_INFOTYPE";
			
	        HashMap p = new HashMap();
	        // These puts write into the caller's info map, so LANG_CD, TRG_ID and UDP_TRG_TP_CD
	        // remain in it after the call; TRG_ID is given the dictionary id.
	        info.put("LANG_CD", langCd);
	        info.put("UFW_DIC_ID", ufwDicId);
	        info.put("TRG_ID", ufwDicId);
	        info.put("UDP_TRG_TP_CD", udpTrgTpCd);
	        p.put("UDP_LIST", udpList.toString());
	        p.put("INFOTYPE_KEY_LIST", keyList);
	        
	        // Both finders receive the same pair of maps: info carries the filter values and p
	        // carries the key list.
	        result.put("RETURN_INFOTYPE", tinfotypereqDAO.findAllByReqList(info, p));
			result.put("RETURN_INFOTYPE_DBMS_MAP", tinfotypedbmsmapreqDAO.findAllByReqList(info, p));
			
		}
		catch(Exception e){
			throw e;
		}
		return result;
	}
  
    /**
     * Processes one row per entry of the REQ_TP_CD array, and result[i] always describes row i. A
     * row that fails validation is reported but not written, and a row that throws rolls back both
     * request DAOs and marks earlier written rows as failed. Later rows are still processed after
     * either kind of failure.
     */
    public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
    	System.out.println("@@@@@@@@@@@@@@@@@ NewINFOTYPEWorkItem.addReq  info ==> "+info );
		String reqInfotypeId = null;
		HashMap[] result = null;
    	
    	try{
    		// Must come first: the check and write methods called below use the DAO fields it
    		// fills.
    		getDAO();
    		ArrayHelper ah= new ArrayHelper();
    		Object reqTpCd = info.get("REQ_TP_CD");
    		
    		HashMap param;
    		Object[] reqTpCdArray;
    		Object[] reqEditTypeArray;
            Object[] reqDtArray;
            Object[] infotypeIdArray;
            Object[] colDomIdArray;
            Object[] dbmsDatatypeArray;
            Object[] dbmsTpCdArray;
            Object[] infotypeNmArray;
            Object[] infotypeLgclNmArray;
            Object[] infotypeDefArray;
            Object[] infotypeDescArray;
            Object[] dfltScalArray;
            Object[] dfltPrcsArray;
            Object[] unitArray;
            ArrayList udpIdArray;
            ArrayList udpValArray;
            ArrayList filedInputTpCdArray;
            ArrayList mapDbmsDatatypeArray;
            ArrayList mapDbmsTpCdArray;
            ArrayList  scalArray;
            ArrayList   prcsArray;
            ArrayList   dispOdrArray;
            Object[] lineArray;
            Object[] errorIdArray;
            Object[] trgUfwDicIdArray;
            Object[] trgUfwDicNmArray;
            Object[] colDomNmArray;
            Object[] domGrpNmArray;

            String reqEditType;
			
    		// Only the array form of REQ_TP_CD is handled; otherwise result stays null and null is
    		// returned.
    		if(ah.isArray(reqTpCd))
    		{
    			param = new HashMap();
    			
    			reqTpCdArray= ah.fetchArrayOfArray(reqTpCd);
                // Fields read with a null guard are optional and become null arrays. COL_DOM_ID,
                // DBMS_DATATYPE, DBMS_TP_CD, INFOTYPE_NM, INFOTYPE_LGCL_NM, DFLT_SCAL, DFLT_PRCS
                // and UNIT are indexed for every row without a guard, so they must yield arrays at
                // least as long as REQ_TP_CD.
                reqEditTypeArray = info.get("REQ_EDIT_TYPE")!=null ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;
                reqDtArray = info.get("REQ_DT")!=null ? ah.fetchArrayOfArray(info.get("REQ_DT")) : null;
                infotypeIdArray = info.get("INFOTYPE_ID")!=null ? ah.fetchArrayOfArray(info.get("INFOTYPE_ID")) : null;
                colDomIdArray = ah.fetchArrayOfArray(info.get("COL_DOM_ID"));
    			dbmsDatatypeArray = ah.fetchArrayOfArray(info.get("DBMS_DATATYPE"));
                dbmsTpCdArray = ah.fetchArrayOfArray(info.get("DBMS_TP_CD"));
                infotypeNmArray = ah.fetchArrayOfArray(info.get("INFOTYPE_NM"));
                infotypeLgclNmArray = ah.fetchArrayOfArray(info.get("INFOTYPE_LGCL_NM"));
                infotypeDefArray = info.get("INFOTYPE_DEF")!=null ? ah.fetchArrayOfArray(info.get("INFOTYPE_DEF")) : null;
                infotypeDescArray = info.get("INFOTYPE_DESC")!=null ? ah.fetchArrayOfArray(info.get("INFOTYPE_DESC")) : null;
    			dfltScalArray = ah.fetchArrayOfArray(info.get("DFLT_SCAL"));
    			dfltPrcsArray = ah.fetchArrayOfArray(info.get("DFLT_PRCS"));
                unitArray = ah.fetchArrayOfArray(info.get("UNIT"));
                // These stay lists whose element i is row i's own entry; insertReq and updateReq
                // cast that entry back to an ArrayList and loop over it, so each element is itself
                // a per-row list.
                udpIdArray = info.get("UDP_ID")!=null ? (ArrayList)info.get("UDP_ID") : null;
    	    	udpValArray = info.get("UDP_VAL")!=null ? (ArrayList)info.get("UDP_VAL") : null;
                filedInputTpCdArray = info.get("FILED_INPUT_TP_CD")!=null ? (ArrayList)info.get("FILED_INPUT_TP_CD") : null;
   	        	mapDbmsDatatypeArray = (ArrayList)info.get("MAP_DBMS_DATATYPE");
   	        	mapDbmsTpCdArray = (ArrayList)info.get("MAP_DBMS_TP_CD");
   	        	scalArray = info.get("SCAL")!=null ? (ArrayList)info.get("SCAL") : null;
   	        	prcsArray = info.get("PRCS")!=null ? (ArrayList)info.get("PRCS") : null;
       	    	dispOdrArray = (ArrayList)info.get("DISP_ODR");
   	        	lineArray = info.get("LINE")!=null ? ah.fetchArrayOfArray(info.get("LINE")) : null;
                errorIdArray = info.get("ERROR_ID")!=null ? ah.fetchArrayOfArray(info.get("ERROR_ID")) : null;
                
                trgUfwDicIdArray = info.get("TRG_UFW_DIC_ID")!=null ? ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_ID")) : null;
                trgUfwDicNmArray = info.get("TRG_UFW_DIC_NM")!=null ? ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_NM")) : null;
                colDomNmArray = info.get("COL_DOM_NM")!=null ? ah.fetchArrayOfArray(info.get("COL_DOM_NM")) :null;
                domGrpNmArray = info.get("DOM_GRP_NM")!=null ? ah.fetchArrayOfArray(info.get("DOM_GRP_NM")) : null;
    	        
    	    	// The result array has one slot per request row, so a batch of three rows returns
    	    	// three maps in input order.
    	    	result = new HashMap[reqTpCdArray.length];
                	    	
    	    		reqEditType = null;
    	    		// A single param map is reused for every row; each key is overwritten per row,
    	    		// and the validation keys are reset before any write.
    	    		for (int i = 0; i < reqTpCdArray.length; i++) {
                     
    	    			// Same normalisation as each optional field below: a missing array, a null
    	    			// element or an empty string all become null. For example an edit type of
    	    			// "" is treated as a new request.
    	    			reqEditType = reqEditTypeArray!=null&&reqEditTypeArray[i]!=null&&!"".equals(reqEditTypeArray[i]) ? (String)reqEditTypeArray[i] : null;
    	    			param.put("REQ_DT", reqDtArray!=null&&reqDtArray[i]!=null&&!"".equals(reqDtArray[i]) ? reqDtArray[i] : null);
                     
    	    			param.put("INFOTYPE_ID", infotypeIdArray!=null&&infotypeIdArray[i]!=null&&!"".equals(infotypeIdArray[i]) ? infotypeIdArray[i] : null);
                     
                        // Dictionary-wide values come from info itself and are the same for every
                        // row.
                        param.put("UFW_DIC_ID", info.get("UFW_DIC_ID"));
                                     
                        param.put("COL_DOM_ID", colDomIdArray[i]);
                     
    	    			param.put("DBMS_DATATYPE", dbmsDatatypeArray[i]);
                        System.out.println(":::::::::::::::::DBMS_DATATYPE:" + dbmsDatatypeArray[i]);
                     
                        param.put("DBMS_TP_CD", dbmsTpCdArray[i]);
                     
                        param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
                     
                        param.put("INFOTYPE_NM", infotypeNmArray[i]);
                     
                        param.put("INFOTYPE_LGCL_NM", infotypeLgclNmArray[i]);
                     
                        param.put("INFOTYPE_DEF", infotypeDefArray!=null&&infotypeDefArray[i]!=null&&!"".equals(infotypeDefArray[i]) ? infotypeDefArray[i] : null);
                     
                        param.put("INFOTYPE_DESC", infotypeDescArray!=null&&infotypeDescArray[i]!=null&&!"".equals(infotypeDescArray[i]) ? infotypeDescArray[i] : null);
                     
                        param.put("DFLT_SCAL", dfltScalArray!=null&&dfltScalArray[i]!=null&&!"".equals(dfltScalArray[i]) ? dfltScalArray[i] : null);
                     
    	    			param.put("DFLT_PRCS", dfltPrcsArray!=null&&dfltPrcsArray[i]!=null&&!"".equals(dfltPrcsArray[i]) ? dfltPrcsArray[i] : null);
                     
                        param.put("UNIT", unitArray!=null&&unitArray[i]!=null&&!"".equals(unitArray[i]) ? unitArray[i] : null);
                        
                        param.put("UDP_ID", udpIdArray!=null&&udpIdArray.get(i)!=null&&!"".equals(udpIdArray.get(i)) ? udpIdArray.get(i) : null);
                     
                        param.put("UDP_VAL", udpValArray!=null&&udpValArray.get(i)!=null&&!"".equals(udpValArray.get(i)) ? udpValArray.get(i) : null);
                     
                        param.put("FILED_INPUT_TP_CD", filedInputTpCdArray!=null&&filedInputTpCdArray.get(i)!=null&&!"".equals(filedInputTpCdArray.get(i)) ? filedInputTpCdArray.get(i) : null);
                     
                        param.put("MAP_DBMS_DATATYPE", mapDbmsDatatypeArray!=null&&mapDbmsDatatypeArray.get(i)!=null&&!"".equals(mapDbmsDatatypeArray.get(i)) ? mapDbmsDatatypeArray.get(i) : null);
                     
                        param.put("MAP_DBMS_TP_CD", mapDbmsTpCdArray!=null&&mapDbmsTpCdArray.get(i)!=null&&!"".equals(mapDbmsTpCdArray.get(i)) ? mapDbmsTpCdArray.get(i) : null);
                     
                        param.put("SCAL", scalArray!=null&&scalArray.get(i)!=null&&!"".equals(scalArray.get(i)) ? scalArray.get(i) : null);
                     
                        param.put("PRCS", prcsArray!=null&&prcsArray.get(i)!=null&&!"".equals(prcsArray.get(i)) ? prcsArray.get(i) : null);
                     
    	    			param.put("DISP_ODR", dispOdrArray!=null&&dispOdrArray.get(i)!=null&&!"".equals(dispOdrArray.get(i)) ? dispOdrArray.get(i) : null);
                     
    	    			param.put("REQ_TP_CD", reqTpCdArray[i]);
                     
                        param.put("DEL_YN", "N");
                     
                        param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
                        
                        param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
                     
                        // SESS_USER_ID must be present, since toString runs outside the per-row
                        // try and a null here aborts the whole call.
                        param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
                     
                        param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));
                     
                        String errorId = errorIdArray!=null&&errorIdArray[i]!=null&&!"".equals(errorIdArray[i]) ? (String)errorIdArray[i] : null;

                    param.put("DIC_COPY_YN", info.get("DIC_COPY_YN"));
                     
                        param.put("TRG_UFW_DIC_ID", trgUfwDicIdArray!=null&&trgUfwDicIdArray[i]!=null&&!"".equals(trgUfwDicIdArray[i]) ? trgUfwDicIdArray[i] : null);
                     
                        param.put("TRG_UFW_DIC_NM", trgUfwDicNmArray!=null&&trgUfwDicNmArray[i]!=null&&!"".equals(trgUfwDicNmArray[i]) ? trgUfwDicNmArray[i] : null);
                     
                        param.put("COL_DOM_NM", colDomNmArray!=null&&colDomNmArray[i]!=null&&!"".equals(colDomNmArray[i]) ? colDomNmArray[i] : null);
                                     
                        param.put("DOM_GRP_NM", domGrpNmArray!=null&&domGrpNmArray[i]!=null&&!"".equals(domGrpNmArray[i]) ? domGrpNmArray[i] : null);
    					
    	    			// Everything from here is per row, so an exception only marks this row and
    	    			// the loop goes on.
    	    			try{
    	    				result[i] = new HashMap();
    	    			
    	    				HashMap chkValid = null;
    	    			
    	    				//데이터 사전별 검증체크를 위해 프로퍼티에 설정된 클래스 내의 validation 체크 메소드 호출
    	    				String className = null;
                         // The first validation stage uses a class named by the
                         // INFOTYPE.VALIDATION.CLASS property, falling back to
                         // DefaultValidationCheck, and a new instance is created by reflection for
                         // each row.
                         className = SysHandler.getInstance().getProperty("INFOTYPE.VALIDATION.CLASS");
    	    			
    	    				if(className == null)
    	    					className = "com.ixdevia.mm.server.datadic.impl.DefaultValidationCheck";
    	    			
    	    				System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  className ==>" + className + "<==");
    	    				// The stage-one check is chosen by request type: WFGB_I calls
    	    				// checkInsertValid, WFGB_U calls checkUpdateValid and WFGB_D calls
    	    				// checkDeleteValid on the loaded class.
    	    				if("WFGB_I".equals(reqTpCdArray[i])){
    	    					chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkInsertValid(param);
    	    				}else if("WFGB_U".equals(reqTpCdArray[i])){
    	    					chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkUpdateValid(param);
    	    				}else if("WFGB_D".equals(reqTpCdArray[i])){
    	    					chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkDeleteValid(param);
    	    				}
    	    			
                    //validation 체크가 성공했을 경우에만 아래 기본 로직 수행
    	    			if("Y".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
    	    				// The second stage runs only if stage one passed and replaces its
    	    				// result. New requests (edit type null) use this class's checks by
    	    				// request type, REQ_UPDATE uses checkReqUpdateValid, and REQ_DELETE is
    	    				// given a success result without any query.
    	    				if(reqEditType == null){
    	    					if("WFGB_I".equals(reqTpCdArray[i])){
                                chkValid = checkInsertValid(param);
                             } else if("WFGB_U".equals(reqTpCdArray[i])){
                                chkValid = checkUpdateValid(param);
                             } else if("WFGB_D".equals(reqTpCdArray[i])){
                                chkValid = checkDeleteValid(param);
                             }
                        } else if("".equals(reqEditType)){
                            if("WFGB_I".equals(reqTpCdArray[i])){
                                chkValid = checkInsertValid(param);
                             } else if("WFGB_U".equals(reqTpCdArray[i])){
                                chkValid = checkUpdateValid(param);
                             } else if("WFGB_D".equals(reqTpCdArray[i])){
                                chkValid = checkDeleteValid(param);
                             }
                        } else if(REQ_UPDATE.equals(reqEditType)){
					    	chkValid = checkReqUpdateValid(param);
					    } else if(REQ_DELETE.equals(reqEditType)){
					    	chkValid = new HashMap();
					    	chkValid.put("VALID_ID", null);
					    	chkValid.put("ERROR_ID", null);				    	
					    	chkValid.put("ERROR_MSG", null);				    	
					    	chkValid.put("VALD_CHECK_SUCC_YN", "Y");
					    }
    	    			}
    	    			
                         // Copied into param before writing because insertReq and updateReq store
                         // VALD_CHECK_SUCC_YN and ERROR_ID from it; doing it on every row also
                         // clears the previous row's values.
                         param.put("VALID_ID", chkValid.get("VALID_ID"));
                         param.put("ERROR_ID", chkValid.get("ERROR_ID"));
                         param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                         param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
                     
    	    			// A failed row is not written, and its reported ID is the row's own
    	    			// INFOTYPE_ID, which is null for a new request.
    	    			if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
                            reqInfotypeId = (String)param.get("INFOTYPE_ID");
                        } else{
                            // Passing rows are written according to edit type: new requests go
                            // through insertReq, REQ_UPDATE through updateReq and REQ_DELETE
                            // through deleteReq; each returns the infotype id used.
                            if(reqEditType == null){
                                reqInfotypeId = insertReq(reqDate, param);
                            } else if("".equals(reqEditType)){
                                reqInfotypeId = insertReq(reqDate, param);
                            } else if(REQ_UPDATE.equals(reqEditType)){
                                    reqInfotypeId = updateReq(reqDate, param);
                            } else if(REQ_DELETE.equals(reqEditType)){
                                    reqInfotypeId = deleteReq(reqDate, param);
                            }
                        }

                         // A new request is stamped with the caller's reqDate, while an edited
                         // request keeps the REQ_DT it already had.
                         if(reqEditType == null){
                            result[i].put("REQ_DT", reqDate);
                        } else{
                            result[i].put("REQ_DT", param.get("REQ_DT"));
                        }

                         result[i].put("REQ_TP_CD", reqTpCdArray[i]);
                     
    	    				result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

                         result[i].put("ID", reqInfotypeId);
                     
                         result[i].put("VALID_ID", chkValid.get("VALID_ID"));
                     
    	    				// Any validation failure reports ERROR_ID as EXCEPTION while keeping
    	    				// the check's own ERROR_MSG.
    	    				if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN")))
                            result[i].put("ERROR_ID", "EXCEPTION");
                        else
                            result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));

    	    				result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));

                         // LINE is echoed back so the caller can match each result to its input
                         // line.
                         result[i].put("LINE", lineArray!=null&&lineArray[i]!=null&&!"".equals(lineArray[i]) ? lineArray[i] : null);
    				} catch(Exception e)
    				{
    					// Both request DAOs are rolled back, because a row may already have
    					// written a header and mapping rows.
    					tinfotypedbmsmapreqDAO.rollback();
    					tinfotypereqDAO.rollback();
    					// Rows written earlier in this call are undone by the rollback too, so they are
    					// reported as failed.
    					failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
    					
    	        		System.out.println("NewINFOTYPEWorkItem.addReq.ERROR ==> " + e.getMessage());
    	    			System.out.println("NewINFOTYPEWorkItem.addReq.LINE ==> " + (i + 1));
    	    			e.printStackTrace();
    					
    					// The failed row's result takes the same shape as a normal result, with
    					// success N, no ID and no VALID_ID.
    					if(reqEditType == null)
    						result[i].put("REQ_DT", reqDate);
    					else
    						result[i].put("REQ_DT", param.get("REQ_DT"));

                     result[i].put("REQ_TP_CD", reqTpCdArray[i]);

                     result[i].put("VALD_CHECK_SUCC_YN", "N");

                     result[i].put("ID", null);

                     result[i].put("VALID_ID", null);
                     result[i].put("ERROR_ID", "EXCEPTION");
                     // The message is the SMSG_ST011 entry from MessageHandler in the session
                     // language.
                     result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));

                     result[i].put("LINE", lineArray!=null&&lineArray[i]!=null&&!"".equals(lineArray[i]) ? lineArray[i] : null);
    				}
    			}

    		}

    	}
    	catch(Exception e){
    		// Errors raised outside the per-row try, such as while reading the arrays, leave the
    		// method instead of being turned into row results.
    		throw e;
    	}
    	return result;
    }
    
	public HashMap[] utwValidCheck(HashMap info) throws Exception {
		HashMap[] result = null;
		
		return result;
	}
    
    /**
     * Runs the insert validation query and condenses its rows into one map with VALID_ID,
     * ERROR_ID, ERROR_MSG and VALD_CHECK_SUCC_YN, plus INFOTYPE_NM.
     */
    public HashMap checkInsertValid(HashMap info) throws Exception{
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String ufwDicId = (String)info.get("UFW_DIC_ID");
		String infotypeNm = (String)info.get("INFOTYPE_NM");
		String dicCopyYn = (String)info.get("DIC_COPY_YN");
		String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");	
		String colDomNm = (String)info.get("COL_DOM_NM");
		String domGrpNm = (String)info.get("DOM_GRP_NM");
		String dbmsDatatype = (String)info.get("DBMS_DATATYPE");
		String dfltScal = (String)info.get("DFLT_SCAL");
		String dfltPrcs = (String)info.get("DFLT_PRCS");
		
		HashMap param = new HashMap();
		
    	param.put("LANG_CD", langCd);
		// With DIC_COPY_YN = Y the row is checked against the target dictionary it is being copied
		// into, not the session's dictionary.
		if("Y".equals(dicCopyYn)) {
			param.put("UFW_DIC_ID", trgUfwDicId);
		}else {
			param.put("UFW_DIC_ID", ufwDicId);
		}
    	param.put("INFOTYPE_NM", infotypeNm);
		param.put("COL_DOM_NM", colDomNm);
		param.put("DOM_GRP_NM", domGrpNm);
		param.put("DBMS_DATATYPE", dbmsDatatype);
		param.put("DFLT_SCAL", dfltScal);
		param.put("DFLT_PRCS", dfltPrcs);
		
		// When SET_CASESENSITIVE_YN is N, the fragments " UPPER(" and ") " are passed so the query
		// compares names case-insensitively; any other value passes empty fragments.
		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
		
		HashMap p = new HashMap();
		// The language code is wrapped in single quotes because p holds fragments placed into the
		// query text, not bound values.
		p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");
		if("N".equals(caseSensitiveYn)){
			p.put("UPPERCASE_ST", " UPPER(");
			p.put("UPPERCASE_END", ") ");
		} else{
			p.put("UPPERCASE_ST", "");
			p.put("UPPERCASE_END", "");
		}
		CacheResultSet rs = tinfotypereqDAO.findByInfotypeInsertValidCheck(param, p);
		
    	HashMap result = new HashMap();
    	
    	
    	System.out.println("row cnt===" + rs.getRowCount());
    	// Each row overwrites the result, but a row with success N stops the loop. For rows Y, N,
    	// Y the second row is reported; for Y, Y the last one is. No rows at all means success
    	// with null ids.
    	if(rs.getRowCount() > 0){
    		while(rs.next())
			{

				result.put("VALID_ID", rs.getString("INFOTYPE_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
				
				if("N".equals(rs.getString("VALD_CHECK_SUCC_YN")))
					break;
			}
    	} else {
    		result.put("VALID_ID", null);
			result.put("ERROR_ID", null);	    	
			result.put("ERROR_MSG", null);	    	
			result.put("VALD_CHECK_SUCC_YN", "Y");	    	
    	}
    	result.put("INFOTYPE_NM", infotypeNm);
    	
    	
    	return result;
    }
    
    /**
     * Same shape as checkInsertValid, but it also passes INFOTYPE_ID and adds a dictionary-level
     * switch read before the update validation query.
     */
    public HashMap checkUpdateValid(HashMap info) throws Exception{
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String ufwDicId = (String)info.get("UFW_DIC_ID");
		String infotypeId = (String)info.get("INFOTYPE_ID");
		String infotypeNm = (String)info.get("INFOTYPE_NM");
		String dicCopyYn = (String)info.get("DIC_COPY_YN");
		String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");
		String colDomNm = (String)info.get("COL_DOM_NM");
		String domGrpNm = (String)info.get("DOM_GRP_NM");
		String dbmsDatatype = (String)info.get("DBMS_DATATYPE");
		String dfltScal = (String)info.get("DFLT_SCAL");
		String dfltPrcs = (String)info.get("DFLT_PRCS");
		
		HashMap param = new HashMap();
		
    	param.put("LANG_CD", langCd);
		if("Y".equals(dicCopyYn)) {
			param.put("UFW_DIC_ID", trgUfwDicId);
		}else {
			param.put("UFW_DIC_ID", ufwDicId);
		}
    	param.put("INFOTYPE_ID", infotypeId);
		param.put("INFOTYPE_NM", infotypeNm);
		param.put("COL_DOM_NM", colDomNm);
		param.put("DOM_GRP_NM", domGrpNm);
		param.put("DBMS_DATATYPE", dbmsDatatype);
		param.put("DFLT_SCAL", dfltScal);
		param.put("DFLT_PRCS", dfltPrcs);
		// Passed along with the key to the dictionary lookup below.
		param.put("DEL_YN_1", "N");
		param.put("DEL_YN_2", "N");
		
		// Only the first dictionary row is read; if there is none, the flag keeps its initial
		// value.
		CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
		
		String checkSMSG_IF012 = "";
		if(dicRs.next()){
			checkSMSG_IF012 = dicRs.getString("CHECK_SMSG_IF012");
		}
		
		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
		
		HashMap p = new HashMap();
		p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");
		if("N".equals(caseSensitiveYn)){
			p.put("UPPERCASE_ST", " UPPER(");
			p.put("UPPERCASE_END", ") ");
		} else{
			p.put("UPPERCASE_ST", "");
			p.put("UPPERCASE_END", "");
		}
		// The flag is inverted into a quoted fragment: a dictionary value of Y sends 'N', and any
		// other value, including no row found, sends 'Y'.
		if("Y".equals(checkSMSG_IF012)){
			p.put("CHECK_SMSG_IF012", "'N'");
		}else{
			p.put("CHECK_SMSG_IF012", "'Y'");
		}
		CacheResultSet rs = tinfotypereqDAO.findByInfotypeUpdateValidCheck(param, p);
		
    	HashMap result = new HashMap();
    	
    	
    	System.out.println("row cnt===" + rs.getRowCount());
    	if(rs.getRowCount() > 0){
    		while(rs.next())
			{

				result.put("VALID_ID", rs.getString("INFOTYPE_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
				
				if("N".equals(rs.getString("VALD_CHECK_SUCC_YN")))
					break;
			}
    	} else {
    		result.put("VALID_ID", null);
			result.put("ERROR_ID", null);	    	
			result.put("ERROR_MSG", null);	    	
			result.put("VALD_CHECK_SUCC_YN", "Y");	    	
    	}
    	result.put("INFOTYPE_NM", infotypeNm);
    	
    	
    	return result;

    }
    
	/**
	 * Validates an edit to a request that already exists, using the request-update query; unlike
	 * checkUpdateValid it reads no dictionary switch.
	 */
	public HashMap checkReqUpdateValid(HashMap info) throws Exception {
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String ufwDicId = (String)info.get("UFW_DIC_ID");
		String infotypeId = (String)info.get("INFOTYPE_ID");
		String infotypeNm = (String)info.get("INFOTYPE_NM");
		String dicCopyYn = (String)info.get("DIC_COPY_YN");
		String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");
		String colDomNm = (String)info.get("COL_DOM_NM");
		String domGrpNm = (String)info.get("DOM_GRP_NM");
		String dbmsDatatype = (String)info.get("DBMS_DATATYPE");
		String dfltScal = (String)info.get("DFLT_SCAL");
		String dfltPrcs = (String)info.get("DFLT_PRCS");
		
		HashMap param = new HashMap();
		
    	param.put("LANG_CD", langCd);
		if("Y".equals(dicCopyYn)) {
			param.put("UFW_DIC_ID", trgUfwDicId);
		}else {
			param.put("UFW_DIC_ID", ufwDicId);
		}
    	param.put("INFOTYPE_ID", infotypeId);
		param.put("INFOTYPE_NM", infotypeNm);
		param.put("COL_DOM_NM", colDomNm);
		param.put("DOM_GRP_NM", domGrpNm);
		param.put("DBMS_DATATYPE", dbmsDatatype);
		param.put("DFLT_SCAL", dfltScal);
		param.put("DFLT_PRCS", dfltPrcs);
		
		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
		
		HashMap p = new HashMap();
		p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");
		if("N".equals(caseSensitiveYn)){
			p.put("UPPERCASE_ST", " UPPER(");
			p.put("UPPERCASE_END", ") ");
		} else{
			p.put("UPPERCASE_ST", "");
			p.put("UPPERCASE_END", "");
		}
		CacheResultSet rs = tinfotypereqDAO.findByInfotypeReqUpdateValidCheck(param, p);
		
    	HashMap result = new HashMap();
    	
    	
    	System.out.println("row cnt===" + rs.getRowCount());
    	if(rs.getRowCount() > 0){
    		while(rs.next())
			{

				result.put("VALID_ID", rs.getString("INFOTYPE_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
				
				if("N".equals(rs.getString("VALD_CHECK_SUCC_YN")))
					break;
			}
    	} else {
    		result.put("VALID_ID", null);
			result.put("ERROR_ID", null);	    	
			result.put("ERROR_MSG", null);	    	
			result.put("VALD_CHECK_SUCC_YN", "Y");	    	
    	}
    	result.put("INFOTYPE_NM", infotypeNm);
    	
    	
    	return result;
	}
    
    /**
     * Validates a delete request using only the dictionary, id and name; no case-insensitive
     * fragments are passed.
     */
    public HashMap checkDeleteValid(HashMap info) throws Exception{
		String langCd = (String)info.get("SESS_LANG_TYPE");
		String ufwDicId = (String)info.get("UFW_DIC_ID");
		String infotypeId = (String)info.get("INFOTYPE_ID");
		String infotypeNm = (String)info.get("INFOTYPE_NM");
		String dicCopyYn = (String)info.get("DIC_COPY_YN");
		String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");
		
		HashMap param = new HashMap();
		
    	param.put("LANG_CD", langCd);
		if("Y".equals(dicCopyYn)) {
			param.put("UFW_DIC_ID", trgUfwDicId);
		}else {
			param.put("UFW_DIC_ID", ufwDicId);
		}
    	param.put("INFOTYPE_ID", infotypeId);
		param.put("INFOTYPE_NM", infotypeNm);
		param.put("DEL_YN_1", "N");
		param.put("DEL_YN_2", "N");
		
		CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
		
		String checkSMSG_IF013 = "";
		if(dicRs.next()){
			checkSMSG_IF013 = dicRs.getString("CHECK_SMSG_IF013");
		}
		
		// CHECK_SMSG_IF013 from the dictionary is inverted as in checkUpdateValid: Y sends 'N',
		// and anything else sends 'Y'.
		HashMap p = new HashMap();
		p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");
		if("Y".equals(checkSMSG_IF013)){
			p.put("CHECK_SMSG_IF013", "'N'");
		}else{
			p.put("CHECK_SMSG_IF013", "'Y'");
		}
		CacheResultSet rs = tinfotypereqDAO.findByInfotypeDeleteValidCheck(param, p);
		
    	HashMap result = new HashMap();
    	
    	
    	System.out.println("row cnt===" + rs.getRowCount());
    	if(rs.getRowCount() > 0){
    		while(rs.next())
			{

				result.put("VALID_ID", rs.getString("INFOTYPE_ID"));
				result.put("ERROR_ID", rs.getString("MM_CD"));
				result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
				result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
				
				if("N".equals(rs.getString("VALD_CHECK_SUCC_YN")))
					break;
			}
    	} else {
    		result.put("VALID_ID", null);
			result.put("ERROR_ID", null);	    	
			result.put("ERROR_MSG", null);	    	
			result.put("VALD_CHECK_SUCC_YN", "Y");	    	
    	}
    	result.put("INFOTYPE_NM", infotypeNm);
    	
    	
    	return result;
    }
    
    /**
     * Writes one new request: a header row, then one DBMS mapping row per MAP_DBMS_DATATYPE entry,
     * then one UDP value row per non-empty UDP_ID. All three are keyed by the returned infotype id
     * and reqDate.
     */
    public String insertReq(String reqDate, HashMap info) throws Exception {
		String infotypeId = null;
		String colDomId = null;
		String dbmsDatatype = null;
		String dbmsTpCd = null;
		String apprStatTpCd = null;
		String reqTpCd = null;
		String datStrcId = null;
		String valdCheckId = null;
		String infotypeNm = null;
		String infotypeLgclNm = null;
		String infotypeDef = null;
		String infotypeDesc = null;
		String dfltScal = null;
		String dfltPrcs = null;
		String reqDeptId = null;
		String updId = null;
		String updDt = null;
		String endDt = null;
		String delYn = null;
		String valdCheckSuccYn = null;
		String dicCopyYn = null;
		String trgUfwDicId = null;
		String colDomNm = (String)info.get("COL_DOM_NM");
		try{
			UUIDHexGenerator gen = new UUIDHexGenerator();	

			// Insert requests get a fresh generated id; update and delete requests reuse the
			// existing INFOTYPE_ID, so the request rows point at the live record.
			if("WFGB_I".equals(info.get("REQ_TP_CD"))){		
				infotypeId = gen.generate().toString();
			} else if("WFGB_U".equals(info.get("REQ_TP_CD"))){		
				infotypeId = (String)info.get("INFOTYPE_ID");
			} else if("WFGB_D".equals(info.get("REQ_TP_CD"))){				
				infotypeId = (String)info.get("INFOTYPE_ID");
			}
			dbmsDatatype = (String)info.get("DBMS_DATATYPE");
			dbmsTpCd = (String)info.get("DBMS_TP_CD");
			// Every new request header starts with approval status WFST_B and today's date as
			// UPD_DT.
			apprStatTpCd = "WFST_B";
			reqTpCd = (String)info.get("REQ_TP_CD");
			datStrcId = (String)info.get("DAT_STRC_ID");
			// Each request gets its own generated validation id, separate from the infotype id.
			valdCheckId = gen.generate().toString();
			infotypeNm = (String)info.get("INFOTYPE_NM");
			infotypeLgclNm = (String)info.get("INFOTYPE_LGCL_NM");
			infotypeDef = (String)info.get("INFOTYPE_DEF");
			infotypeDesc = (String)info.get("INFOTYPE_DESC");
			dfltScal = (String)info.get("DFLT_SCAL");
			dfltPrcs = (String)info.get("DFLT_PRCS");
			reqDeptId = (String)info.get("SESS_DEPT_ID");
			updId = (String)info.get("SESS_USER_ID");
			updDt = DateUtil.getToday();
			endDt = null;
			delYn = "N";
			valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
			dicCopyYn = (String)info.get("DIC_COPY_YN");
			trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");
			
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			HashMap p = new HashMap();
			if("N".equals(caseSensitiveYn)){
				p.put("UPPERCASE_ST", " UPPER(");
				p.put("UPPERCASE_END", ") ");
			} else{
				p.put("UPPERCASE_ST", "");
				p.put("UPPERCASE_END", "");
			}
			// When copying into another dictionary, the column domain is found again by name in
			// the target dictionary, because the source COL_DOM_ID belongs to the source
			// dictionary. If no domain matches, COL_DOM_ID is stored as null.
			if("Y".equals(dicCopyYn)) {
				HashMap param3 = new HashMap();
				param3.put("UFW_DIC_ID", trgUfwDicId);
				param3.put("COL_DOM_NM", colDomNm);
				
				CacheResultSet rs = tcoldomDAO.findByColdomnm(param3, p); 
				if(rs.next()) {
					colDomId = rs.getString("COL_DOM_ID");					
				}
			}else {
				colDomId = (String)info.get("COL_DOM_ID");
			}

			HashMap param = new HashMap();
			param.put("DIC_COPY_YN", dicCopyYn);
			// The header is filed under the target dictionary when copying, and under the row's
			// own dictionary otherwise.
			param.put("UFW_DIC_ID", "Y".equals(dicCopyYn) ? trgUfwDicId : info.get("UFW_DIC_ID"));
			param.put("REQ_DT", reqDate);
			param.put("INFOTYPE_ID", infotypeId);
			param.put("COL_DOM_ID", colDomId);
			param.put("DBMS_DATATYPE", dbmsDatatype);
			param.put("DBMS_TP_CD", dbmsTpCd);
			param.put("APPR_STAT_TP_CD", apprStatTpCd);
			param.put("REQ_TP_CD", reqTpCd);
			param.put("DAT_STRC_ID", datStrcId);
			param.put("VALD_CHECK_ID", valdCheckId);
			param.put("INFOTYPE_NM", infotypeNm);
			param.put("INFOTYPE_LGCL_NM", infotypeLgclNm);
			param.put("INFOTYPE_DEF", infotypeDef);
			param.put("INFOTYPE_DESC", infotypeDesc);
			param.put("DFLT_SCAL", dfltScal);
			param.put("DFLT_PRCS", dfltPrcs);
			param.put("UNIT", (String)info.get("UNIT"));
			param.put("REQ_DEPT_ID", reqDeptId);
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			param.put("END_DT", endDt);
			param.put("DEL_YN", delYn);
			param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
			param.put("ERROR_CD", info.get("ERROR_ID"));
			
			tinfotypereqDAO.insert(param);
			
			
			// param1 is reused for every mapping row; its key stays fixed while the per-row values
			// are overwritten each time.
			HashMap param1 = new HashMap();
			param1.put("INFOTYPE_ID", infotypeId);
			param1.put("REQ_DT", reqDate);
			
        	ArrayList mapDbmsDatatypeArray = (ArrayList)info.get("MAP_DBMS_DATATYPE");
        	ArrayList mapDbmsTpCdArray = (ArrayList)info.get("MAP_DBMS_TP_CD");
        	ArrayList  scalArray = (ArrayList)info.get("SCAL");
        	ArrayList   prcsArray = (ArrayList)info.get("PRCS");
        	ArrayList   dispOdrArray = (ArrayList)info.get("DISP_ODR");
		
        	System.out.println("NewINFOTYPEWorkItem.insertReq mapDbmsDatatypeArray ==> " + mapDbmsDatatypeArray);
        	System.out.println("NewINFOTYPEWorkItem.insertReq mapDbmsTpCdArray ==> " + mapDbmsTpCdArray);
        	System.out.println("NewINFOTYPEWorkItem.insertReq scalArray ==> " + scalArray);
        	System.out.println("NewINFOTYPEWorkItem.insertReq prcsArray ==> " + prcsArray);
        	System.out.println("NewINFOTYPEWorkItem.insertReq dispOdrArray ==> " + dispOdrArray);
		
		// MAP_DBMS_DATATYPE sets the row count; the other lists are read at the same index when
		// they are present, so they must be at least as long.
		for(int i = 0; mapDbmsDatatypeArray != null && i < mapDbmsDatatypeArray.size(); i++)
		{
			param1.put("DBMS_DATATYPE", mapDbmsDatatypeArray!=null&&mapDbmsDatatypeArray.get(i)!=null&&!"".equals(mapDbmsDatatypeArray.get(i)) ? mapDbmsDatatypeArray.get(i) : null);
			param1.put("DBMS_TP_CD", mapDbmsTpCdArray!=null&&mapDbmsTpCdArray.get(i)!=null&&!"".equals(mapDbmsTpCdArray.get(i)) ? mapDbmsTpCdArray.get(i) : null);
			param1.put("SCAL", scalArray!=null&&scalArray.get(i)!=null&&!"".equals(scalArray.get(i)) ? scalArray.get(i) : null);
			param1.put("PRCS", prcsArray!=null&&prcsArray.get(i)!=null&&!"".equals(prcsArray.get(i)) ? prcsArray.get(i) : null);
			param1.put("DISP_ODR", dispOdrArray!=null&&dispOdrArray.get(i)!=null&&!"".equals(dispOdrArray.get(i)) ? dispOdrArray.get(i) : null);
			
			tinfotypedbmsmapreqDAO.insert(param1);
					
		}
		
		// UDP values are keyed by TRG_ID, which here is the infotype id.
		HashMap param2 = new HashMap();
		param2.put("TRG_ID", infotypeId);
		param2.put("REQ_DT", reqDate);

    			
    	ArrayList udpIdArray =(ArrayList) info.get("UDP_ID");
    	ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
        ArrayList filedInputTpCdArray = (ArrayList)info.get("FILED_INPUT_TP_CD");
    			
		for (int i = 0; udpIdArray != null && i < udpIdArray.size(); i++) {


                 System.out.println("NewUFWWorkItem.insertReq udpIdArray ==>" + udpIdArray.get(i) + "<==");
                 System.out.println("NewUFWWorkItem.insertReq udpValArray ==>" + udpValArray.get(i) + "<==");

                 param2.put("UDP_ID", udpIdArray!=null&&udpIdArray.get(i)!=null&&!"".equals(udpIdArray.get(i)) ? udpIdArray.get(i) : null);

                 // A CLOB field stores its value in UDP_VAL_CLOB and leaves UDP_VAL empty; any
                 // other field type does the reverse. FILED_INPUT_TP_CD must be present whenever
                 // UDP_ID is.
                 if("CLOB".equals(filedInputTpCdArray.get(i))) {
                      param2.put("UDP_VAL", "");
                      param2.put("UDP_VAL_CLOB", udpValArray!=null&&udpValArray.get(i)!=null&&!"".equals(udpValArray.get(i)) ? udpValArray.get(i) : null);
                 } else {
                      param2.put("UDP_VAL", udpValArray!=null&&udpValArray.get(i)!=null&&!"".equals(udpValArray.get(i)) ? udpValArray.get(i) : null);
                      param2.put("UDP_VAL_CLOB", "");
                 }
                             
                 UDPHelper udpHelper = new UDPHelper();
                 // UDP_VAL is then replaced by what udpValGenerator returns for this UDP id and
                 // the UDTP_INFOTYPE target type.
                 param2.put("UDP_VAL", udpHelper.udpValGenerator(info, tudpdefDAO, (String)param2.get("UDP_ID"), (String)param2.get("UDP_VAL"), "UDTP_INFOTYPE", (String)info.get("UFW_DIC_ID")));
      
				// Entries with a null or empty UDP_ID are skipped, so only UDPs with an id are
				// stored.
				if(!(udpIdArray!=null&&udpIdArray.get(i)==null||"".equals(udpIdArray.get(i))))
						tudpvalreqDAO.insert(param2);
	     }
		
		}
		catch(Exception e){
			throw e;
		}
		return infotypeId;


    }
    
    /**
     * Rewrites an existing request identified by the row's own REQ_DT and INFOTYPE_ID; the reqDate
     * argument is not used. The header is updated in place with today's date.
     */
    public String updateReq(String reqDate, HashMap info) throws Exception {
    	String reqDt = null;
		String infotypeId = null;
		String colDomId = null;
		String dbmsDatatype = null;
		String dbmsTpCd = null;
		String infotypeNm = null;
		String infotypeLgclNm = null;
		String infotypeDef = null;
		String infotypeDesc = null;
		String dfltScal = null;
		String dfltPrcs = null;
		String updDt = null;
		String valdCheckSuccYn = null;

		
		try{
			
			new UUIDHexGenerator();		

			reqDt = (String)info.get("REQ_DT");
			infotypeId = (String)info.get("INFOTYPE_ID");
			colDomId = (String)info.get("COL_DOM_ID");
			dbmsDatatype = (String)info.get("DBMS_DATATYPE");
			dbmsTpCd = (String)info.get("DBMS_TP_CD");
			infotypeNm = (String)info.get("INFOTYPE_NM");
			infotypeLgclNm = (String)info.get("INFOTYPE_LGCL_NM");
			infotypeDef = (String)info.get("INFOTYPE_DEF");
			infotypeDesc = (String)info.get("INFOTYPE_DESC");
			dfltScal = (String)info.get("DFLT_SCAL");
			dfltPrcs = (String)info.get("DFLT_PRCS");
			updDt = DateUtil.getToday();
			valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
			
			
    		HashMap param = new HashMap();
    		param.put("REQ_DT", reqDt);
    		param.put("INFOTYPE_ID", infotypeId);
    		param.put("COL_DOM_ID", colDomId);
    		param.put("DBMS_DATATYPE", dbmsDatatype);
    		param.put("DBMS_TP_CD", dbmsTpCd);
    		param.put("INFOTYPE_NM", infotypeNm);
    		param.put("INFOTYPE_LGCL_NM", infotypeLgclNm);
    		param.put("INFOTYPE_DEF", infotypeDef);
    		param.put("INFOTYPE_DESC", infotypeDesc);
    		param.put("DFLT_SCAL", dfltScal);
    		param.put("DFLT_PRCS", dfltPrcs);
    		param.put("UNIT", (String)info.get("UNIT"));
    		param.put("UPD_DT", updDt);
    		param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
    		param.put("ERROR_CD", info.get("ERROR_ID"));
			
    		tinfotypereqDAO.update(param);
			
		
    		HashMap param1 = new HashMap();		
			param1.put("INFOTYPE_ID", infotypeId);    			

			param1.put("REQ_DT", reqDt);
			
			// All mapping rows of this request are deleted first and then rebuilt from the
			// submitted lists, so the stored set ends up exactly matching the input.
			tinfotypedbmsmapreqDAO.delete(param1);

        	ArrayList mapDbmsDatatypeArray = (ArrayList)info.get("MAP_DBMS_DATATYPE");
        	ArrayList mapDbmsTpCdArray = (ArrayList)info.get("MAP_DBMS_TP_CD");
        	ArrayList  scalArray = (ArrayList)info.get("SCAL");
        	ArrayList   prcsArray = (ArrayList)info.get("PRCS");
        	ArrayList   dispOdrArray = (ArrayList)info.get("DISP_ODR");    			
			
    			System.out.println("NewINFOTYPEWorkItem.insertReq mapDbmsDatatypeArray ==> " + mapDbmsDatatypeArray);
    			System.out.println("NewINFOTYPEWorkItem.insertReq mapDbmsTpCdArray ==> " + mapDbmsTpCdArray);
    			System.out.println("NewINFOTYPEWorkItem.insertReq scalArray ==> " + scalArray);
    			System.out.println("NewINFOTYPEWorkItem.insertReq prcsArray ==> " + prcsArray);
    			System.out.println("NewINFOTYPEWorkItem.insertReq dispOdrArray ==> " + dispOdrArray);
    			

    			// Same per-index mapping rows as in insertReq, written under the request's
    			// existing REQ_DT.
    			for(int i = 0; mapDbmsDatatypeArray != null && i < mapDbmsDatatypeArray.size(); i++)
    			{

    					
    					param1.put("DBMS_DATATYPE", mapDbmsDatatypeArray!=null&&mapDbmsDatatypeArray.get(i)!=null&&!"".equals(mapDbmsDatatypeArray.get(i)) ? mapDbmsDatatypeArray.get(i) : null);
    					param1.put("DBMS_TP_CD", mapDbmsTpCdArray!=null&&mapDbmsTpCdArray.get(i)!=null&&!"".equals(mapDbmsTpCdArray.get(i)) ? mapDbmsTpCdArray.get(i) : null);
    					param1.put("SCAL", scalArray!=null&&scalArray.get(i)!=null&&!"".equals(scalArray.get(i)) ? scalArray.get(i) : null);
    					param1.put("PRCS", prcsArray!=null&&prcsArray.get(i)!=null&&!"".equals(prcsArray.get(i)) ? prcsArray.get(i) : null);
    					param1.put("DISP_ODR", dispOdrArray!=null&&dispOdrArray.get(i)!=null&&!"".equals(dispOdrArray.get(i)) ? dispOdrArray.get(i) : null);
    					
    					tinfotypedbmsmapreqDAO.insert(param1);
    							
    			}
    			
    			HashMap param2 = new HashMap();
    			param2.put("TRG_ID", infotypeId);
    			param2.put("REQ_DT", reqDt);
            	
            	ArrayList udpIdArray =(ArrayList) info.get("UDP_ID");
            	ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
                ArrayList filedInputTpCdArray = (ArrayList)info.get("FILED_INPUT_TP_CD");

    			
    	        // UDP values are prepared as in insertReq, with the same CLOB split and generator
    	        // step, and entries with a null or empty UDP_ID are skipped.
    	        for (int i = 0; udpIdArray != null && i < udpIdArray.size(); i++) {


                    System.out.println("NewUFWWorkItem.updateReq udpIdArray ==>" + udpIdArray.get(i) + "<==");
                    System.out.println("NewUFWWorkItem.updateReq udpValArray ==>" + udpValArray.get(i) + "<==");

                    param2.put("UDP_ID", udpIdArray!=null&&udpIdArray.get(i)!=null&&!"".equals(udpIdArray.get(i)) ? udpIdArray.get(i) : null);

                    if("CLOB".equals(filedInputTpCdArray.get(i))) {
                         param2.put("UDP_VAL", "");
                         param2.put("UDP_VAL_CLOB", udpValArray!=null&&udpValArray.get(i)!=null&&!"".equals(udpValArray.get(i)) ? udpValArray.get(i) : null);
                    } else {
                         param2.put("UDP_VAL", udpValArray!=null&&udpValArray.get(i)!=null&&!"".equals(udpValArray.get(i)) ? udpValArray.get(i) : null);
                         param2.put("UDP_VAL_CLOB", "");
                    }
                                
                    UDPHelper udpHelper = new UDPHelper();
                    param2.put("UDP_VAL", udpHelper.udpValGenerator(info, tudpdefDAO, (String)param2.get("UDP_ID"), (String)param2.get("UDP_VAL"), "UDTP_INFOTYPE", (String)info.get("UFW_DIC_ID")));
         
    	            if(!(udpIdArray!=null&&udpIdArray.get(i)==null||"".equals(udpIdArray.get(i)))) {
    	            	
    	            	tudpvalreqDAO.insert(param2);
    	                tudpvalreqDAO.update(param2);
    	            }
    			}
		
    	}
		catch(Exception e){
			throw e;
		}
    	return infotypeId;


    }
    
    /**
     * Marks the request header identified by the row's REQ_DT and INFOTYPE_ID through updateDelYn;
     * mapping and UDP rows are not touched and reqDate is not used.
     */
    public String deleteReq(String reqDate, HashMap info) throws Exception {
    	String infotypeId = null;
		String reqDt = null;
		
		try{

			reqDt = (String)info.get("REQ_DT");
			infotypeId = (String)info.get("INFOTYPE_ID");
			
			HashMap param = new HashMap();
			param.put("REQ_DT", reqDt);
			param.put("INFOTYPE_ID", infotypeId);
			
			tinfotypereqDAO.updateDelYn(param);
		}catch(Exception e){
			throw e;
		}
    	return infotypeId;
    }
    
    /**
     * Creates every DAO on the instance's dba. Only tinfotypeDAO is tested, so the whole set is
     * built together the first time it is null and never again afterwards.
     */
    private void getDAO() throws Exception{
    	if(tinfotypeDAO == null){
    		tinfotypeDAO = new TinfotypeDAO(dba);
    		tinfotypedbmsmapDAO = new TinfotypedbmsmapDAO(dba);
 
    		tinfotypereqDAO = new TinfotypereqDAO(dba);
    		tinfotypedbmsmapreqDAO = new TinfotypedbmsmapreqDAO(dba);
    		
    		tcoldomDAO = new TcoldomDAO(dba);
    		tudpvalreqDAO = new TudpvalreqDAO(dba);
    		tudpvalDAO = new TudpvalDAO(dba);
    		tudpdefDAO = new TudpdefDAO(dba);
    		
    		tufwdicDAO = new TufwdicDAO(dba);
        }
    }

    /**
     * Moves an approved request into the live tables. reqType must be non-null because equals is
     * called on it; any type other than the three listed only closes the previous request.
     */
    @Override
    public void deploy(String id, String reqDt,String reqType) throws Exception{	        	
		getDAO();
		
		HashMap param = new HashMap();
		param.put("INFOTYPE_ID", id);
		param.put("REQ_DT", reqDt);
		// TRG_ID repeats the id because the UDP DAOs key their rows by TRG_ID rather than
		// INFOTYPE_ID.
		param.put("TRG_ID", id);
		param.put("END_DT", DateUtil.getToday());
		
    	
		// Closes the previous request for this id by setting END_DT to today before the live rows
		// change.
		tinfotypereqDAO.updatePrevEndDate(param);	

		// Insert copies the header, mappings and UDP values from the request tables into the live
		// tables.
		if(reqType.equals("WFGB_I")){

			tinfotypeDAO.insertFromReq(param);
			tinfotypedbmsmapDAO.insertFromReq(param);

			tudpvalDAO.insertFromReq(param);					
		}else if(reqType.equals("WFGB_U")){

			tinfotypeDAO.updateFromReq(param);

			// Live mappings and UDP values are deleted before being copied again, so the live set
			// becomes the request's set rather than an addition to it.
			tinfotypedbmsmapDAO.deleteFromReq(param);
			tinfotypedbmsmapDAO.insertFromReq(param);

			tudpvalDAO.deleteFromReq(param);				
			tudpvalDAO.insertFromReq(param);	        	        	

		}else if(reqType.equals("WFGB_D")){

			// Delete marks the live record and then the request rows for the same infotype id.
			tinfotypeDAO.updateDelYn(param);
			tinfotypereqDAO.updateDelYnByInfotypeid(param);
		}	
    }
    
    
    /**
     * Same deployment as deploy, taking ID, REQ_DT and REQ_TP_CD from info. It also sets the
     * request's approval status, and updates the header through updateFromReqAdm.
     */
    @Override
    public void deployAdm(HashMap info) throws Exception{

	        String id = (String) info.get("ID");
	        String reqDt = (String) info.get("REQ_DT");
			String reqType = (String) info.get("REQ_TP_CD");
	      
			getDAO();
			
			HashMap param = new HashMap();
			param.put("INFOTYPE_ID", id);
			param.put("REQ_DT", reqDt);
			param.put("TRG_ID", id);
			param.put("END_DT", DateUtil.getToday());
			System.out.println("NewUTWWorkItem.deploy.id ==> " + id);
			System.out.println("NewUTWWorkItem.deploy.id ==> " + reqDt);
			System.out.println("NewUTWWorkItem.deploy.id ==> " + reqType);
			
			tinfotypereqDAO.updatePrevEndDate(param);	
        	// The approval status is set here before the live tables change, a step deploy does
        	// not take.
        	tinfotypereqDAO.updateApprstattpcd(param);

			if(reqType.equals("WFGB_I")){
				
				tinfotypeDAO.insertFromReq(param);
				tinfotypedbmsmapDAO.insertFromReq(param);

				tudpvalDAO.insertFromReq(param);					
			}else if(reqType.equals("WFGB_U")){
				
				tinfotypeDAO.updateFromReqAdm(param);		

				tinfotypedbmsmapDAO.deleteFromReq(param);
				tinfotypedbmsmapDAO.insertFromReq(param);

				tudpvalDAO.deleteFromReq(param);				
				tudpvalDAO.insertFromReq(param);	        	        	

			}else if(reqType.equals("WFGB_D")){
				
				tinfotypeDAO.updateDelYn(param);
				tinfotypereqDAO.updateDelYnByInfotypeid(param);
			}	
	  
    }
    
}
