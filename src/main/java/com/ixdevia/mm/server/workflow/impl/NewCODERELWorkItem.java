/*
 * Turns batches of code value relation change requests into request rows, validates each row, and
 * later moves accepted requests into the live relation table. addReq reads parallel arrays from
 * the info map, one index per row. For each row it fills one reused param map, picks a check by
 * edit type and request type code, then inserts, keeps or deletes the request row and records a
 * result map. The two DAO fields are shared by all methods and created lazily by getDAO, so the
 * check and write helpers depend on addReq having created them first. deploy and deployAdm act on
 * the request found by relation id and request date.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelreqDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * A workItem for CODERELWorkItem
 */
public class NewCODERELWorkItem extends AbstractWorkItem
{
    public static final String REQ_INSERT = "";
    /**
     * addReq compares edit types against these same literal strings rather than the constants.
     */
    public static final String REQ_UPDATE = "UPDATE";
    public static final String REQ_DELETE = "DELETE";

    /**
     * Writes to the live relation table during deploy; null until getDAO runs.
     */
    TcodedomvalrelDAO tcodedomvalrelDAO = null;
    /**
     * Reads and writes request rows. getDAO sets it, and listGetReq replaces it on each call.
     */
    TcodedomvalrelreqDAO tcodedomvalrelreqDAO = null;

    /**
     *
     * @param dba The dba.
     * @param tblName The table name.
     * @exception Exception on failure.
     */
    public NewCODERELWorkItem(DBAssistant dba, String tblName) throws Exception {
    	// No DAO is built here; both fields stay null until getDAO or listGetReq runs.
    	super(dba, tblName);
    }

    /**
     * Add a request.
     * @param reqDate request date.
     * @param info The request info.
     * @return result
     * @exception Exception on failure.
     */
    @Override
	public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
        // Delegates to the three-argument overload, using the dba field inherited from
        // AbstractWorkItem.
        return addReq(reqDate, info, dba);
	}

    /**
     * Looks up request rows for a list of relation keys and wraps the DAO result under
     * RETURN_CODE_DOM_VAL_REL.
     */
    @Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception
	{
		HashMap result = new HashMap();
		// A fresh request DAO replaces any earlier one, and getDAO will then keep using this one.
		tcodedomvalrelreqDAO = new TcodedomvalrelreqDAO(dba);

		try
		{
			String langCd = (String) info.get("SESS_LANG_TYPE");
			String ufwDicId = (String)info.get("UFW_DIC_ID");

			HashMap p = new HashMap();
			// LANG_CD is written into the caller's own info map, not into p, so the caller sees
			// the added key; the DAO receives both maps.
			info.put("LANG_CD", langCd);
			info.put("UFW_DIC_ID", ufwDicId);
			p.put("CODE_DOM_VAL_REL_KEY_LIST", keyList);

            result.put("RETURN_CODE_DOM_VAL_REL", tcodedomvalrelreqDAO.findAllByReqList(info, p));

			return result;
		}
		catch(Exception e)
		{
			// Rethrown unchanged, so the caller handles any lookup failure.
			throw e;
		}
	}

   /**
     * Add a request.
     * @param reqDate request date.
     * @param info The request info.
     * @param dba The dba.
     * @return result
     * @exception Exception on failure.
     */
    public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@@@ NewCODERELWorkItem.addReq  info ==> "+info);

        String codeValRelId = null;
        HashMap[] result = null;

        try
        {
			// Must run before the helpers below, because checkInsertValid, insertReq and deleteReq
			// all use tcodedomvalrelreqDAO.
			getDAO();
			ArrayHelper ah = new ArrayHelper();

			Object reqTpCd_in = info.get("REQ_TP_CD");

			// If REQ_TP_CD is not an array, nothing is processed and the method returns null.
			if(ah.isArray(reqTpCd_in))
			{
				HashMap param		  = new HashMap();

				Object reqTpCdArray[]   = ah.fetchArrayOfArray(reqTpCd_in);
				// Each optional field is either absent (null array) or an array indexed in step
				// with REQ_TP_CD. A present array shorter than REQ_TP_CD throws before the per-row
				// try, so the outer catch aborts the whole call.
				Object reqEditTypeArray[] = info.get("REQ_EDIT_TYPE") != null ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;

				Object reqDtArray[]		= info.get("REQ_DT")		  != null ? ah.fetchArrayOfArray(info.get("REQ_DT"))		  : null;
				Object relTpCdArray[]	= info.get("REL_TP_CD")		!= null ? ah.fetchArrayOfArray(info.get("REL_TP_CD"))		: null;
				Object srcCodeDomNmArray[]= info.get("SRC_CODE_DOM_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_CODE_DOM_NM")) : null;
				Object srcCodeValArray[]  = info.get("SRC_CODE_VAL")	  != null ? ah.fetchArrayOfArray(info.get("SRC_CODE_VAL"))	  : null;
				Object srcCodeValNmArray[]= info.get("SRC_CODE_VAL_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_CODE_VAL_NM")) : null;
				Object trgCodeDomNmArray[]= info.get("TRG_CODE_DOM_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_CODE_DOM_NM")) : null;
				Object trgCodeValArray[]  = info.get("TRG_CODE_VAL")	  != null ? ah.fetchArrayOfArray(info.get("TRG_CODE_VAL"))	  : null;
				Object trgCodeValNmArray[]= info.get("TRG_CODE_VAL_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_CODE_VAL_NM")) : null;
				Object codeValRelIdArray[]= info.get("CODE_VAL_REL_ID") != null ? ah.fetchArrayOfArray(info.get("CODE_VAL_REL_ID")) : null;

				Object lineArray[]  = info.get("LINE")	  != null ? ah.fetchArrayOfArray(info.get("LINE"))	  : null;

				// One result map per request row, filled in the same order as the input.
				result = new HashMap[reqTpCdArray.length];
				String reqEditType = null;

				// param is reused across rows; every key that insertReq reads is rewritten for
				// each row before use, so values do not leak between rows.
				for(int i=0; i<reqTpCdArray.length; i++)
				{
					// Both null and empty edit types become null, so a row with no edit type takes
					// the new-request path. For example, "" and a missing entry both give null,
					// while "DELETE" stays "DELETE".
					reqEditType = reqEditTypeArray==null||(reqEditTypeArray!=null&&reqEditTypeArray[i]==null)||(reqEditTypeArray!=null&&"".equals(reqEditTypeArray[i]))?null:(String)reqEditTypeArray[i];

					// Empty strings in the optional arrays are stored as null, so the checks and
					// DAOs never see "".
					param.put("REQ_DT"		 ,reqDtArray		!=null&&reqDtArray[i]		!=null&&!"".equals(reqDtArray[i])		?reqDtArray[i]		:null);
					param.put("REL_TP_CD"	  ,relTpCdArray	!=null&&relTpCdArray[i]	!=null&&!"".equals(relTpCdArray[i])	?relTpCdArray[i]	:null);
					param.put("SRC_CODE_DOM_NM",srcCodeDomNmArray!=null&&srcCodeDomNmArray[i]!=null&&!"".equals(srcCodeDomNmArray[i])?srcCodeDomNmArray[i]:null);
					param.put("SRC_CODE_VAL"	 ,srcCodeValArray!=null&&srcCodeValArray[i]!=null&&!"".equals(srcCodeValArray[i])?srcCodeValArray[i]:null);
					param.put("SRC_CODE_VAL_NM",srcCodeValNmArray!=null&&srcCodeValNmArray[i]!=null&&!"".equals(srcCodeValNmArray[i])?srcCodeValNmArray[i]:null);

					param.put("UFW_DIC_ID"		  	,info.get("UFW_DIC_ID"));
					param.put("DAT_STRC_ID"		  	,info.get("DAT_STRC_ID"));
					param.put("CODE_VAL_REL_GRP_CD"	,info.get("CODE_VAL_REL_GRP_CD"));
					param.put("TRG_CODE_DOM_NM"		,trgCodeDomNmArray!=null&&trgCodeDomNmArray[i]!=null&&!"".equals(trgCodeDomNmArray[i])?trgCodeDomNmArray[i]:null);
					param.put("TRG_CODE_VAL"			,trgCodeValArray!=null&&trgCodeValArray[i]!=null&&!"".equals(trgCodeValArray[i])?trgCodeValArray[i]:null);
					param.put("TRG_CODE_VAL_NM"	 ,trgCodeValNmArray!=null&&trgCodeValNmArray[i]!=null&&!"".equals(trgCodeValNmArray[i])?trgCodeValNmArray[i]:null);
					param.put("CODE_VAL_REL_ID"	,codeValRelIdArray!=null&&codeValRelIdArray[i]!=null&&!"".equals(codeValRelIdArray[i])?codeValRelIdArray[i]:null);
					param.put("REQ_TP_CD"		  	,reqTpCdArray[i]);
					param.put("LANG_CD", 		  	info.get("SESS_LANG_TYPE"));
					param.put("SESS_LANG_TYPE",   	info.get("SESS_LANG_TYPE"));
					// toString needs a non-null SESS_USER_ID. This line is outside the per-row
					// try, so a missing user id ends the whole call through the outer catch.
					param.put("SESS_USER_ID",   	info.get("SESS_USER_ID").toString());
					param.put("SESS_DEPT_ID",   	info.get("SESS_DEPT_ID"));

					try
					{
						result[i] = new HashMap();
						// Reset so a row that fails validation reports a null ID rather than the
						// previous row's id.
						codeValRelId = null;

						HashMap chkValid = null;
						if (reqEditType!=null&&(!"".equals(reqEditType)))
						{
							// For an UPDATE edit type, both WFGB_I and WFGB_U use
							// checkUpdateValid, because an existing request row is being edited
							// rather than created.
							if("UPDATE".equals(reqEditType))
							{
								if("WFGB_I".equals(reqTpCdArray[i]))
									chkValid = checkUpdateValid(param);
								else if("WFGB_U".equals(reqTpCdArray[i]))
									chkValid = checkUpdateValid(param);
								else if("WFGB_D".equals(reqTpCdArray[i]))
									chkValid = checkDeleteValid(param);
							}
							else if("DELETE".equals(reqEditType))
							{
								// A DELETE edit type skips checking and is always marked as
								// passing.
								chkValid = new HashMap();

								chkValid.put("VALID_ID",null);
								chkValid.put("ERROR_ID",null);
								chkValid.put("ERROR_MSG",null);
								chkValid.put("VALD_CHECK_SUCC_YN","Y");
							}
						}
						//reqEditType이 없을때 insert 및 continue
						else
						{
							// Only rows without an edit type run checkInsertValid, which queries
							// for conflicting relations. A REQ_TP_CD other than the three codes
							// leaves chkValid null, so the next line throws and the catch below
							// reports the row.
							if("WFGB_I".equals(reqTpCdArray[i]))
								chkValid = checkInsertValid(param);
							else if("WFGB_U".equals(reqTpCdArray[i]))
								chkValid = checkUpdateValid(param);
							else if("WFGB_D".equals(reqTpCdArray[i]))
								chkValid = checkDeleteValid(param);
						}

						// The check outcome is copied into param so insertReq can store it;
						// ERROR_ID becomes the row's ERROR_CD.
						param.put("VALID_ID"		  ,chkValid.get("VALID_ID"));
						param.put("ERROR_ID"		  ,chkValid.get("ERROR_ID"));
						param.put("ERROR_MSG"		  ,chkValid.get("ERROR_MSG"));
						param.put("VALD_CHECK_SUCC_YN",chkValid.get("VALD_CHECK_SUCC_YN"));

						// A row is written only when validation did not answer "N"; a failed row
						// gets a result map but no request row.
						if(!"N".equals(chkValid.get("VALD_CHECK_SUCC_YN")))
						{
							if(reqEditType == null)
							{
								// A new request row is created under a generated id, with reqDate
								// as its request date.
								codeValRelId =   insertReq(reqDate, param);
							}
							else
							{
								if("".equals(reqEditType))
								{
									codeValRelId =   insertReq(reqDate, param);
								}
								else if("UPDATE".equals(reqEditType))
								{
									// An edited request keeps its existing id, and no row is
									// written here.
									codeValRelId =  (String)param.get("CODE_VAL_REL_ID");
								}
								else if("DELETE".equals(reqEditType))
								{
									// Removes the request row keyed by this row's REQ_DT and
									// CODE_VAL_REL_ID.
									codeValRelId =   deleteReq(reqDate, param);	//reqDate not exists
								}
							}
						}

						// New requests report the batch date; edited or deleted ones report their
						// own stored REQ_DT.
						if(reqEditType == null)
							result[i].put("REQ_DT"		 ,reqDate                         );
						else
							result[i].put("REQ_DT"		 ,param.get("REQ_DT"   )          );
						System.out.println("reqTpCdArray[i]===>"+reqTpCdArray[i]);
						System.out.println("codeValRelId===>"+codeValRelId);
						result[i].put("REQ_TP_CD"	  	,reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN",chkValid.get("VALD_CHECK_SUCC_YN"));
						// ID is the generated id for inserts, the existing id for edits and
						// deletes, and null when validation failed.
						result[i].put("ID"			 ,codeValRelId);
						result[i].put("VALID_ID"	   ,chkValid.get("VALID_ID"));
						// Any failed check is reported with ERROR_ID "EXCEPTION", while its
						// ERROR_MSG keeps the check's own message.
						if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN")))
						{
							result[i].put("ERROR_ID"	,"EXCEPTION");
						}
						else
						{
							result[i].put("ERROR_ID"	,chkValid.get("ERROR_ID"));
						}
						result[i].put("ERROR_MSG"	,chkValid.get("ERROR_MSG"));
						// LINE echoes the caller's line marker so each result can be matched to
						// its input row.
						result[i].put("LINE"			,lineArray!=null&&lineArray[i]!=null&&!"".equals(lineArray[i])?lineArray[i]:null);
					}
					catch(Exception e)
					{
						// A failing row is rolled back through the request DAO, with the rows written
						// before it in this call, and all are recorded as errors. The loop then
						// continues with the next row.
						tcodedomvalrelreqDAO.rollback();
						failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
						System.out.println("NewCODERELWorkItem.addReq.ERROR ==> "+ e.getMessage());
						System.out.println("NewCODERELWorkItem.addReq.LINE ==> "+ (i + 1));
						e.printStackTrace();

						// The failed row gets the same REQ_DT rule as a successful row, but its ID
						// and VALID_ID are cleared.
						if(reqEditType == null)
							result[i].put("REQ_DT"		 ,reqDate                          );
						else
							result[i].put("REQ_DT"		 ,param.get("REQ_DT")          );

						result[i].put("REQ_TP_CD"	  	  ,reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN","N");
						result[i].put("VALD_CHECK_SUCC_YN","N");
						result[i].put("ID"			 ,null);
						result[i].put("VALID_ID"	   ,null);
						result[i].put("ERROR_ID"	,"EXCEPTION");
						// The message comes from MessageHandler under key SMSG_ST011 in the
						// session language, not from the exception.
						result[i].put("ERROR_MSG"	,MessageHandler.getInstance().getMessage("SMSG_ST011", (String) info.get("SESS_LANG_TYPE")));
						result[i].put("LINE"			,lineArray!=null&&lineArray[i]!=null&&!"".equals(lineArray[i])?lineArray[i]:null);
					}
				}
			}
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	// Only failures outside the per-row try reach here, and they are rethrown after being
        	// printed.
        	throw e;
        }

        // Holds one map per input row, including rows that failed.
        return result;
    }

    public HashMap[] utwValidCheck(HashMap info) throws Exception{
    	HashMap[] result = null;

    	return result;
    }

    /**
     * Asks the request DAO for relations that would clash with the proposed one. Any returned row
     * means failure, and the first row's id, code and message are reported. With no rows the check
     * passes and every error field is null. The same UFW_DIC_ID is sent as both the source and the
     * target dictionary id.
     */
    public HashMap checkInsertValid(HashMap info) throws Exception
    {
        String langCd = (String)info.get("SESS_LANG_TYPE");
        String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        String relTpCd = (String)info.get("REL_TP_CD");
        String trgCodeDomNm = (String)info.get("TRG_CODE_DOM_NM");
        String trgCodeVal = (String)info.get("TRG_CODE_VAL");
        String trgCodeValNm = (String)info.get("TRG_CODE_VAL_NM");
        String ufwDicId = (String)info.get("UFW_DIC_ID");
        String srcCodeDomNm = (String)info.get("SRC_CODE_DOM_NM");
        String srcCodeVal = (String)info.get("SRC_CODE_VAL");
        String srcCodeValNm = (String)info.get("SRC_CODE_VAL_NM");

        HashMap param		  = new HashMap();
        param.put("LANG_CD",			langCd);
        param.put("CODE_VAL_REL_GRP_CD",	codeValRelGrpCd);
        param.put("REL_TP_CD",			relTpCd);
        param.put("TRG_CODE_DOM_NM",		trgCodeDomNm);
        param.put("TRG_CODE_VAL",		trgCodeVal);
        param.put("TRG_CODE_VAL_NM",	trgCodeValNm);
        param.put("TRG_UFW_DIC_ID",		ufwDicId);
        param.put("SRC_CODE_DOM_NM",		srcCodeDomNm);
        param.put("SRC_CODE_VAL",			srcCodeVal);
        param.put("SRC_CODE_VAL_NM",		srcCodeValNm);
        param.put("SRC_UFW_DIC_ID",		ufwDicId);

        // Uses tcodedomvalrelreqDAO directly, so getDAO must already have run.
        CacheResultSet rs = tcodedomvalrelreqDAO.findByCoderelInsertValidCheck(param);

        HashMap result = new HashMap();
        System.out.println("row cnt==="+rs.getRowCount());

        if(rs.next())
        {
            String codeValRelId = rs.getString("CODE_VAL_REL_ID");
            String mmCd = rs.getString("MM_CD");
            String mmCdMsg = rs.getString("MM_CD_MSG");

            result.put("VALID_ID",codeValRelId);
            result.put("ERROR_ID",mmCd);
            result.put("ERROR_MSG",mmCdMsg);
            result.put("VALD_CHECK_SUCC_YN","N");
        }
        else
        {
            result.put("VALID_ID",null);
            result.put("ERROR_ID",null);
            result.put("ERROR_MSG",null);
            result.put("VALD_CHECK_SUCC_YN","Y");
        }

        // The checked relation fields are echoed back, but addReq copies only the four status keys
        // from this map.
        result.put("CODE_VAL_REL_GRP_CD",	codeValRelGrpCd);
        result.put("TRG_CODE_DOM_NM",		trgCodeDomNm);
        result.put("TRG_CODE_VAL",			trgCodeVal);
        result.put("TRG_CODE_VAL_NM",		trgCodeValNm);
        result.put("SRC_CODE_DOM_NM",		srcCodeDomNm);
        result.put("SRC_CODE_VAL",			srcCodeVal);
        result.put("SRC_CODE_VAL_NM",		srcCodeValNm);

        return result;
    }

    /**
     * Makes no database call; it always reports success and echoes the group code and the two
     * value ids from info.
     */
    public HashMap checkUpdateValid(HashMap info) throws Exception
    {
        String langCd = (String)info.get("SESS_LANG_TYPE");
        String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        String trgCodeValId = (String)info.get("TRG_CODE_VAL_ID");
        String srcCodeValId = (String)info.get("SRC_CODE_VAL_ID");

        HashMap result = new HashMap();
        result.put("VALID_ID",null);
        result.put("ERROR_ID",null);
        result.put("ERROR_MSG",null);
        result.put("VALD_CHECK_SUCC_YN","Y");

        result.put("CODE_VAL_REL_GRP_CD",	codeValRelGrpCd);
        result.put("TRG_CODE_VAL_ID",		trgCodeValId);
        result.put("SRC_CODE_VAL_ID",		srcCodeValId);

        return result;
    }

    /**
     * Like checkUpdateValid, it always passes without a lookup.
     */
    public HashMap checkDeleteValid(HashMap info) throws Exception
    {
        String langCd = (String)info.get("SESS_LANG_TYPE");
        String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        String trgCodeValId = (String)info.get("TRG_CODE_VAL_ID");
        String srcCodeValId = (String)info.get("SRC_CODE_VAL_ID");

        HashMap result = new HashMap();
        result.put("VALID_ID",null);
        result.put("ERROR_ID",null);
        result.put("ERROR_MSG",null);
        result.put("VALD_CHECK_SUCC_YN","Y");

        result.put("CODE_VAL_REL_GRP_CD",	codeValRelGrpCd);
        result.put("TRG_CODE_VAL_ID",		trgCodeValId);
        result.put("SRC_CODE_VAL_ID",		srcCodeValId);

        return result;
    }

    /**
     * Builds a request row from the validated param map and returns its newly generated id. The
     * request date comes from the reqDate argument, not from info.
     */
    public String insertReq(String reqDate, HashMap info) throws Exception
    {
        String codeValRelId = null;
        String codeValRelGrpCd = null;
        String relTpCd = null;
        String trgCodeDomNm = null;
        String trgCodeVal = null;
        String trgCodeValNm = null;
        String ufwDicId = null;
        String srcCodeDomNm = null;
        String srcCodeVal   = null;
        String srcCodeValNm = null;
        String apprStatTpCd = null;
        String reqTpCd = null;
        String valdCheckSuccYn = null;
        String datStrcId = null;
        String updId	  = null;
        try
        {
        	UUIDHexGenerator gen = new UUIDHexGenerator();
        	// A new id is generated for every call, so repeated inserts of the same relation give
        	// separate request rows.
        	codeValRelId = gen.generate().toString();
        	codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        	relTpCd = (String)info.get("REL_TP_CD");
        	trgCodeDomNm = (String)info.get("TRG_CODE_DOM_NM");
        	trgCodeVal = (String)info.get("TRG_CODE_VAL");
        	trgCodeValNm = (String)info.get("TRG_CODE_VAL_NM");
        	ufwDicId = (String)info.get("UFW_DIC_ID");
        	srcCodeDomNm = (String)info.get("SRC_CODE_DOM_NM");
        	srcCodeVal   = (String)info.get("SRC_CODE_VAL");
        	srcCodeValNm = (String)info.get("SRC_CODE_VAL_NM");

        	// Every new request row starts with approval state WFST_B.
        	apprStatTpCd = "WFST_B";
        	reqTpCd = (String)info.get("REQ_TP_CD");
        	valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
			datStrcId = (String)info.get("DAT_STRC_ID");
			updId = (String)info.get("SESS_USER_ID");

			HashMap param = new HashMap();
        	param.put("REQ_DT" , reqDate);
        	param.put("CODE_VAL_REL_ID", 	   codeValRelId);
        	param.put("CODE_VAL_REL_GRP_CD",   codeValRelGrpCd);
        	param.put("REL_TP_CD",  		   relTpCd);
        	param.put("TRG_CODE_DOM_NM",	   trgCodeDomNm);
        	param.put("TRG_CODE_VAL",  		   trgCodeVal);
        	param.put("TRG_CODE_VAL_NM",	   trgCodeValNm);
        	param.put("TRG_UFW_DIC_ID", 	   ufwDicId);
        	param.put("SRC_CODE_DOM_NM",  	   srcCodeDomNm);
        	param.put("SRC_CODE_VAL",	       srcCodeVal);
        	param.put("SRC_CODE_VAL_NM", 	   srcCodeValNm);
        	param.put("SRC_UFW_DIC_ID",        ufwDicId);
        	param.put("APPR_STAT_TP_CD", 	   apprStatTpCd);
        	param.put("REQ_TP_CD",  		   reqTpCd);
        	param.put("VALD_CHECK_SUCC_YN",    valdCheckSuccYn);
        	// Carries the check's ERROR_ID into the row's ERROR_CD column.
        	param.put("ERROR_CD", info.get("ERROR_ID"));
			param.put("UPD_ID", updId);
			param.put("DAT_STRC_ID", datStrcId);
        	// Delete requests use a separate DAO insert; WFGB_I and WFGB_U rows use the plain
        	// insert.
        	if("WFGB_D".equals(reqTpCd))
				tcodedomvalrelreqDAO.insertForDelete(param);
        	else
        		tcodedomvalrelreqDAO.insert(param);
        }
        catch(Exception e)
        {
            System.out.println("NewCODERELWorkItem.insertReq.ERROR ==> "+ e.getMessage());
            e.printStackTrace();
            throw e;
        }

        // Only reached when the DAO insert succeeded; failures are rethrown above.
        return codeValRelId;
    }

    public String updateReq(String reqDate, HashMap info) throws Exception
    {
        String codeValRelId =null;

        return codeValRelId;
    }

    /**
     * Deletes the request row identified by REQ_DT and CODE_VAL_REL_ID from info and ignores the
     * reqDate argument. It returns the id it deleted by.
     */
    public String deleteReq(String reqDate, HashMap info) throws Exception
    {
        String reqDt = null;
        String codeValRelId = null;

        try
        {
            reqDt = (String)info.get("REQ_DT");
            codeValRelId = (String)info.get("CODE_VAL_REL_ID");
			HashMap param = new HashMap();
			param.put("REQ_DT",  reqDt);
			param.put("CODE_VAL_REL_ID", codeValRelId);
			// Depends on tcodedomvalrelreqDAO having been created by getDAO.
			tcodedomvalrelreqDAO.delete(param);
        }
        catch(Exception e)
        {
            System.out.println("NewCODERELWorkItem.updateReq.ERROR ==> "+ e.getMessage());
            e.printStackTrace();
            throw e;
        }

        return codeValRelId;
    }

    /**
     * Each DAO is created only while it is still null.
     */
    private void getDAO() throws Exception {
		// Keeping the existing objects means later calls reuse the DAOs already tied to dba.
		if(tcodedomvalrelDAO == null) {
			tcodedomvalrelDAO = new TcodedomvalrelDAO(dba);
		}
		if(tcodedomvalrelreqDAO == null) {
			tcodedomvalrelreqDAO = new TcodedomvalrelreqDAO(dba);
		}
	}

    /**
     * Copies a WFGB_I request into the live table or applies a WFGB_D request's removal, both
     * matched by id and reqDt. reqType must not be null, since equals is called on it.
     */
    @Override
    public void deploy(String id, String reqDt, String reqType) throws Exception {
		// deploy can be called without addReq, so the DAOs are created here.
		getDAO();

		HashMap param = new HashMap();
		param.put("CODE_VAL_REL_ID", id);
		param.put("REQ_DT", reqDt);

		// WFGB_U needs no deployment step
		if(reqType.equals("WFGB_I")) {
			tcodedomvalrelDAO.insertFromReq(param);
		} else if(reqType.equals("WFGB_D")) {
			tcodedomvalrelDAO.deleteFromReq(param);
		}
	}

	@Override
	public void deployAdm(HashMap info) throws Exception {
		// Reads id, date and request type from info, so REQ_TP_CD must be present here.
		String id = (String)info.get("ID");
		String reqDt = (String)info.get("REQ_DT");
		String reqType = (String)info.get("REQ_TP_CD");

		getDAO();

		HashMap param = new HashMap();
		param.put("CODE_VAL_REL_ID", id);
		param.put("REQ_DT", reqDt);

		// Updates the request's approval state before touching the live table, for every request
		// type including WFGB_U.
		tcodedomvalrelreqDAO.updateApprstattpcd(param);

		// WFGB_U needs no deployment step
		if(reqType.equals("WFGB_I")) {
			tcodedomvalrelDAO.insertFromReq(param);
		} else if(reqType.equals("WFGB_D")) {
			tcodedomvalrelDAO.deleteFromReq(param);
		}
	}

}
