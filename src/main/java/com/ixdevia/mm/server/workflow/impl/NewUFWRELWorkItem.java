/*
 * Applies a batch of relation edits, one per input line, through a TufwrelDAO built on the
 * caller's DBAssistant. addReq splits the request map into parallel per-column arrays. For each
 * line it builds one parameter map, picks insert, update or delete from EDIT_TYPE, runs the
 * matching check, then calls insertReq or deleteReq. Only inserts are checked against the
 * database, by checkInsertValid, which treats any row from the DAO's validation query as a
 * rejection. Each line gets its own result map with ERROR_ID, ERROR_MSG and LINE, and a line that
 * throws inside the per-line block is recorded while the loop moves on.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Has no instance fields. Every method works only on the maps and DAO passed in.
 */
public class NewUFWRELWorkItem
{
	public NewUFWRELWorkItem() throws Exception {} 
	
	/**
	 * Edit-type codes read from EDIT_TYPE. Insert is the empty code, and addReq also treats a
	 * missing code as insert.
	 */
	public static final String REQ_INSERT = ""; 
	public static final String REQ_UPDATE = "UPDATE"; 
	public static final String REQ_DELETE = "DELETE"; 
	
	/**
	 * Returns one result map per entry of LINE, in the same order. It returns null when LINE is
	 * not an array, because result is only allocated inside that branch. Any other column key may
	 * be missing, which leaves its array and its parameter null. When a column is present it is
	 * read at the same index i, so it must be at least as long as LINE. UFW_REL_TP_CD and the
	 * session values are single values shared by all lines. Exceptions outside the per-line try
	 * are printed and rethrown.
	 */
	public HashMap[] addReq(HashMap info, DBAssistant dba)	throws Exception
	{
		TufwrelDAO                  tufwrelDAO			= null;
		
		String codeValRelId		= null;
		
		HashMap[] 					result				= null;

		try{
			System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  tufwrelDAO ==> " + tufwrelDAO);
			
			tufwrelDAO = new TufwrelDAO(dba);
			
			System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  tufwrelDAO ==> " + tufwrelDAO);
			
			ArrayHelper ah 					= new ArrayHelper();
			Object[] lineArray			= null;

			Object[] editTypeArray	= null;
			Object[] srcUfwNmArray	= null;
			Object[] srcPhscNmArray	= null;
			Object[] srcUfwIdArray	= null;
			Object[] srcUfwDicNmArray	= null;
			Object[] trgUfwNmArray	= null;
			Object[] trgPhscNmArray	= null;
			Object[] trgUfwIdArray	= null;
			Object[] trgUfwDicNmArray	= null;

			// LINE values are only echoed back in each result, so the caller can match each result
			// to its input row.
			Object         line				=  info.get("LINE");
			if (ah.isArray(line))
			{
				// One map is reused for every line. Each put overwrites the previous line's value,
				// so any key not set again keeps the earlier line's value.
				HashMap param                                       = new HashMap();

				lineArray      = ah.fetchArrayOfArray(line);
				
				editTypeArray      = info.get("EDIT_TYPE") != null ? ah.fetchArrayOfArray(info.get("EDIT_TYPE")) : null;	
				srcUfwNmArray      = info.get("SRC_UFW_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_UFW_NM")) : null;	
				srcPhscNmArray      = info.get("SRC_PHSC_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_PHSC_NM")) : null;	
				srcUfwIdArray      = info.get("SRC_UFW_ID") != null ? ah.fetchArrayOfArray(info.get("SRC_UFW_ID")) : null;	
				srcUfwDicNmArray      = info.get("SRC_UFW_DIC_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_UFW_DIC_NM")) : null;	
				
				trgUfwNmArray      = info.get("TRG_UFW_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_UFW_NM")) : null;	
				trgPhscNmArray      = info.get("TRG_PHSC_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_PHSC_NM")) : null;	
				trgUfwIdArray      = info.get("TRG_UFW_ID") != null ? ah.fetchArrayOfArray(info.get("TRG_UFW_ID")) : null;	
				trgUfwDicNmArray      = info.get("TRG_UFW_DIC_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_NM")) : null;	
				
				// One slot per LINE entry; the length of LINE drives the loop.
				result   = new HashMap[lineArray.length];

				String editType         = null;
				
				for (int i = 0; i < lineArray.length; i++)
				{
					editType      = null != editTypeArray && null != editTypeArray[i] && !"".equals(editTypeArray[i]) ? (String) editTypeArray[i] : null;
					
					param.put("UFW_REL_TP_CD"  				, info.get("UFW_REL_TP_CD"));
					
					// Every column uses the same rule: a missing array, a null entry or an empty
					// string all become null, so the DAO sees null instead of "".
					param.put("SRC_UFW_NM"  				, null != srcUfwNmArray && null != srcUfwNmArray[i] && !"".equals(srcUfwNmArray[i]) ? srcUfwNmArray[i] : null);
					param.put("SRC_PHSC_NM"  				, null != srcPhscNmArray && null != srcPhscNmArray[i] && !"".equals(srcPhscNmArray[i]) ? srcPhscNmArray[i] : null);
					param.put("SRC_UFW_ID"  				, null != srcUfwIdArray && null != srcUfwIdArray[i] && !"".equals(srcUfwIdArray[i]) ? srcUfwIdArray[i] : null);
					param.put("SRC_UFW_DIC_NM"  			, null != srcUfwDicNmArray && null != srcUfwDicNmArray[i] && !"".equals(srcUfwDicNmArray[i]) ? srcUfwDicNmArray[i] : null);
					
					param.put("TRG_UFW_NM"  				, null != trgUfwNmArray && null != trgUfwNmArray[i] && !"".equals(trgUfwNmArray[i]) ? trgUfwNmArray[i] : null);
					param.put("TRG_PHSC_NM"  				, null != trgPhscNmArray && null != trgPhscNmArray[i] && !"".equals(trgPhscNmArray[i]) ? trgPhscNmArray[i] : null);
					param.put("TRG_UFW_ID"  				, null != trgUfwIdArray && null != trgUfwIdArray[i] && !"".equals(trgUfwIdArray[i]) ? trgUfwIdArray[i] : null);
					param.put("TRG_UFW_DIC_NM"  			, null != trgUfwDicNmArray && null != trgUfwDicNmArray[i] && !"".equals(trgUfwDicNmArray[i]) ? trgUfwDicNmArray[i] : null);
					
					// LANG_CD and SESS_LANG_TYPE carry the same session language. checkInsertValid
					// reads SESS_LANG_TYPE and passes it on as LANG_CD.
					param.put("LANG_CD"  				    , info.get("SESS_LANG_TYPE"));
					

					param.put("SESS_LANG_TYPE"  		 	, info.get("SESS_LANG_TYPE"));
					// toString is called on SESS_USER_ID, so a missing user id throws here. That
					// is outside the per-line try, so it ends the whole call through the outer
					// catch.
					param.put("SESS_USER_ID"    		 	, info.get("SESS_USER_ID")	.toString());
					param.put("SESS_DEPT_ID"    		 	, info.get("SESS_DEPT_ID"));
					
					try
					{
						// Created before any other step so the catch below can fill in this line's
						// result.
						result[i] = new HashMap();
						
						HashMap chkValid		    = null;
						
						System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 15[" + editType + "]");
						
						System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 15[]");
						if (editType == null || "".equals(editType))
						{
							System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 16" + tufwrelDAO);
							// Inserts are the only edits checked against the database.
							chkValid		= checkInsertValid(param, tufwrelDAO);
							
							System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 17" + tufwrelDAO);
						}
						else if (REQ_UPDATE.equals(editType))
						{
							// Update and delete get a blank check with no VALD_CHECK_SUCC_YN,
							// which the flag test below treats as passing.
							chkValid		= new HashMap();
							chkValid.put("ERROR_ID", null);
							chkValid.put("ERROR_MSG", null);
						} 
						else if (REQ_DELETE.equals(editType))
						{
							chkValid		= new HashMap();
							chkValid.put("ERROR_ID", null);
							chkValid.put("ERROR_MSG", null);
						} 

						
						param.put("ERROR_ID", chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						
					    // Only an explicit "N" blocks the change; a missing flag counts as
					    // success.
					    if (!"N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) 
						{
					    	if (editType == null || "".equals(editType))
							{
								System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  editType ==> 3 ");
								
								codeValRelId	= insertReq(param, tufwrelDAO);
							}
				            else if (REQ_UPDATE.equals(editType))
				            {
				            	// updates need no database change here
						    } 
				            else if (REQ_DELETE.equals(editType))
				            {
				                codeValRelId	= deleteReq(param, tufwrelDAO);
						    }
						}
				        
          				// A rejected insert is reported with ERROR_ID EXCEPTION and the validation
          				// query's MM_CD_MSG as its message. A passing line reports a null
          				// ERROR_ID. Example: a conflicting insert yields EXCEPTION plus the row's
          				// message, while a successful delete yields null for both.
          				if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) (result[i]).put("ERROR_ID", "EXCEPTION");
          				else (result[i]).put("ERROR_ID", chkValid.get("ERROR_ID"));
						
						(result[i]).put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						(result[i]).put("LINE", lineArray != null && null != lineArray[i] && !"".equals(lineArray[i]) ? lineArray[i] : null);              		
					    
					}
					catch (Exception e)
					{
						System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 16" + tufwrelDAO);
						
						// Rolls back through the shared DAO, records the localized SMSG_ST011
						// message for this line, and continues with the next line instead of
						// rethrowing. A validation rejection never reaches here, so it causes no
						// rollback.
						tufwrelDAO.rollback();
						
						System.out.println("NewUFWRELWorkItem.addReq.ERROR ==> " + e.getMessage());
						System.out.println("NewUFWRELWorkItem.addReq.LINE ==> " + (i+1));
						
						e.printStackTrace();
						
						(result[i]).put("ERROR_ID", "EXCEPTION");
						(result[i]).put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String) info.get("SESS_LANG_TYPE")));
						(result[i]).put("LINE", lineArray != null && null != lineArray[i] && !"".equals(lineArray[i]) ? lineArray[i] : null);              		
					} 
				}	
	          		
			} 
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			throw e;
		} 
		
		return result;
	}

	/**
	 * Runs the DAO's insert validation query with the line's language, relation type code, and
	 * source and target fields. If the query returns rows, only the first is read: its MM_CD and
	 * MM_CD_MSG become ERROR_ID and ERROR_MSG, and VALD_CHECK_SUCC_YN is "N". No row gives null
	 * errors and "Y". The result also echoes the relation type and the source and target names,
	 * physical names and ids, but not the dictionary names.
	 */
	public HashMap checkInsertValid(HashMap info, TufwrelDAO tufwrelDAO) throws Exception
	{ 
		
		// Reads SESS_LANG_TYPE, not LANG_CD, from the map built by addReq. Each value is cast to
		// String, so these entries must hold strings or null.
		String langCd                           = (String) info.get("SESS_LANG_TYPE");
		String ufwRelTpCd      = (String) info.get("UFW_REL_TP_CD");
		
		String trgUfwNm      = (String) info.get("TRG_UFW_NM");
		String trgPhscNm      = (String) info.get("TRG_PHSC_NM");
		String trgUfwId      = (String) info.get("TRG_UFW_ID");
		String trgUfwDicNm      = (String) info.get("TRG_UFW_DIC_NM");
		
		String srcUfwNm      = (String) info.get("SRC_UFW_NM");
		String srcPhscNm      = (String) info.get("SRC_PHSC_NM");
		String srcUfwId      = (String) info.get("SRC_UFW_ID");
		String srcUfwDicNm      = (String) info.get("SRC_UFW_DIC_NM");
		
		HashMap param   		= new HashMap();

		param.put("LANG_CD", langCd);				
		param.put("UFW_REL_TP_CD", ufwRelTpCd);	
		param.put("TRG_UFW_NM", trgUfwNm);		
		param.put("TRG_PHSC_NM", trgPhscNm);		
		param.put("TRG_UFW_ID", trgUfwId);		
		param.put("TRG_UFW_DIC_NM", trgUfwDicNm);		
		
		param.put("SRC_UFW_NM", srcUfwNm);		
		param.put("SRC_PHSC_NM", srcPhscNm);		
		param.put("SRC_UFW_ID", srcUfwId);		
		param.put("SRC_UFW_DIC_NM", srcUfwDicNm);		

		
		System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 20" + tufwrelDAO);
		CacheResultSet rs	  	= tufwrelDAO.findByUfwrelInsertValidCheck(param);
		System.out.println("@@@@@@@@@@@@@@@@@ NewUFWRELWorkItem.addReq  info ==> 21" + tufwrelDAO);

		
		HashMap result				  	= new HashMap();
		

		System.out.println("row cnt===" + rs.getRowCount());
		
		// Any returned row counts as a failed check, whatever its codes.
		if (rs.next())
		{
			String mmCd 				= rs.getString("MM_CD");
			String mmCdMsg				= rs.getString("MM_CD_MSG");
			
			result.put("ERROR_ID", mmCd);
			result.put("ERROR_MSG", mmCdMsg);
			result.put("VALD_CHECK_SUCC_YN", "N");
		}
		else
		{
			result.put("ERROR_ID", null);
			result.put("ERROR_MSG", null);
			result.put("VALD_CHECK_SUCC_YN", "Y");
		}
		
		result.put("UFW_REL_TP_CD", ufwRelTpCd);


		result.put("TRG_UFW_NM", trgUfwNm);					  
		result.put("TRG_PHSC_NM", trgPhscNm);					  
		result.put("TRG_UFW_ID", trgUfwId);
		result.put("SRC_UFW_NM", srcUfwNm);					  
		result.put("SRC_PHSC_NM", srcPhscNm);					  
		result.put("SRC_UFW_ID", srcUfwId);					  

		return result;
		
	}
	
	/**
	 * Runs no database query. Returns null ERROR_ID and ERROR_MSG and echoes UFW_REL_TP_CD and the
	 * source and target code value ids. It sets no VALD_CHECK_SUCC_YN, which addReq's flag test
	 * treats as passing.
	 */
	public HashMap checkUpdateValid(HashMap info, TufwrelDAO tufwrelDAO) throws Exception
	{ 
		
		String langCd                           = (String) info.get("SESS_LANG_TYPE");
		String ufwRelTpCd      = (String) info.get("UFW_REL_TP_CD");
		String trgCodeValId      = (String) info.get("TRG_CODE_VAL_ID");
		String srcCodeValId      = (String) info.get("SRC_CODE_VAL_ID");
		
		HashMap result				  	= new HashMap();
		
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		
		
		result.put("UFW_REL_TP_CD", ufwRelTpCd);
		result.put("TRG_CODE_VAL_ID", trgCodeValId);		
		result.put("SRC_CODE_VAL_ID", srcCodeValId);					  

		return result;
		
	}
	
	/**
	 * Same shape as checkUpdateValid and also runs no query. The returned map has null errors and
	 * only echoes the relation type and the code value ids.
	 */
	public HashMap checkDeleteValid(HashMap info, TufwrelDAO tufwrelDAO) throws Exception
	{ 
		
		String langCd                           = (String) info.get("SESS_LANG_TYPE");
		String ufwRelTpCd      = (String) info.get("UFW_REL_TP_CD");
		String trgCodeValId      = (String) info.get("TRG_CODE_VAL_ID");
		String srcCodeValId      = (String) info.get("SRC_CODE_VAL_ID");
		
		HashMap result				  	= new HashMap();
		
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		
		
		result.put("UFW_REL_TP_CD", ufwRelTpCd);
		result.put("TRG_CODE_VAL_ID", trgCodeValId);		
		result.put("SRC_CODE_VAL_ID", srcCodeValId);					  

		return result;
		
	}
	
	/**
	 * Inserts one relation from the source and target names, physical names and dictionary names,
	 * plus UFW_REL_TP_CD; no ids are passed to the DAO. Returns the source name. Failures are
	 * printed and rethrown, so addReq's per-line catch rolls back and marks the line.
	 */
	public String insertReq(HashMap info, TufwrelDAO tufwrelDAO) throws Exception
	{
		String rtnVal = null;
		
		String trgUfwNm      					= null;
		String trgPhscNm      				= null;
		String trgUfwDicNm      			= null;
		String srcUfwNm      					= null;
		String srcPhscNm      				= null;
		String srcUfwDicNm      			= null;

		try{
			
			new UUIDHexGenerator();
			
			
			trgUfwNm      = (String) info.get("TRG_UFW_NM");
			trgPhscNm      = (String) info.get("TRG_PHSC_NM");
			trgUfwDicNm      = (String) info.get("TRG_UFW_DIC_NM");
			
			srcUfwNm      = (String) info.get("SRC_UFW_NM");
			srcPhscNm      = (String) info.get("SRC_PHSC_NM");
			srcUfwDicNm      = (String) info.get("SRC_UFW_DIC_NM");
					
			HashMap param   		= new HashMap();
			param.put("TRG_UFW_NM", trgUfwNm);					  
			param.put("TRG_PHSC_NM", trgPhscNm);  
			param.put("TRG_UFW_DIC_NM", trgUfwDicNm);
			
			param.put("SRC_UFW_NM", srcUfwNm);					  
			param.put("SRC_PHSC_NM", srcPhscNm);  
			param.put("SRC_UFW_DIC_NM", srcUfwDicNm);
			
			param.put("UFW_REL_TP_CD", info.get("UFW_REL_TP_CD"));
			
			// Columns that addReq turned into null reach the DAO as null.
			tufwrelDAO.insert(param);
			rtnVal	= srcUfwNm;

        }
        catch (Exception e) 
        {
            System.out.println("NewUFWRELWorkItem.insertReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			
        	throw e;
        }

        return rtnVal;
	}
	
	
	/**
	 * Deletes the relation matched by source id, target id and UFW_REL_TP_CD, whereas insertReq
	 * works from names. Returns the source id. Errors are printed and rethrown to addReq's
	 * per-line catch.
	 */
	public String deleteReq(HashMap info, TufwrelDAO tufwrelDAO) throws Exception
	{

		String rtnVal = null;
		
		String srcUfwId      					= null;
		String trgUfwId      				= null;
		try{
			
			HashMap param   		= new HashMap();
			
			srcUfwId      = (String) info.get("SRC_UFW_ID");
			trgUfwId      = (String) info.get("TRG_UFW_ID");
			
			param.put("SRC_UFW_ID", srcUfwId);
			param.put("TRG_UFW_ID", trgUfwId);
			
			param.put("UFW_REL_TP_CD", info.get("UFW_REL_TP_CD"));
			
			
			
			tufwrelDAO.delete(param);
			rtnVal	= srcUfwId;
			

        }
        catch (Exception e) 
        {
            System.out.println("NewUFWRELWorkItem.updateReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			
        	throw e;
        }

        return rtnVal;
    }	
	
}
