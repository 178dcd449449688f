/*
 * Turns a batch of code value relation requests into request rows, and later applies approved
 * requests to the relation table. addReq splits the array-valued fields of info into one parameter
 * map per row, picks a validation check from the request type (WFGB_I, WFGB_U, WFGB_D) and the
 * edit type, then inserts, keeps or deletes the request row through the request DAO and reports
 * one result map per row. The two DAOs are fields shared across calls and created lazily on the
 * inherited dba by getDAO, which addReq, deploy and deployAdm call first. deploy and deployAdm
 * then copy a request into the relation table or delete from it by CODE_VAL_REL_ID and REQ_DT, and
 * deployAdm first updates the request's approval status. listGetReq reads requests back by a key
 * list.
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

public class NewCODERELMAPWorkItem extends AbstractWorkItem {

    public static final String REQ_INSERT = "";
    public static final String REQ_UPDATE = "UPDATE";
    public static final String REQ_DELETE = "DELETE";

    /**
     * Both DAO fields live as long as the work item and are reused by later calls; they stay null
     * until getDAO or listGetReq assigns them.
     */
    TcodedomvalrelDAO       tcodedomvalrelDAO    = null;
    TcodedomvalrelreqDAO    tcodedomvalrelreqDAO = null;


    /**
     * Passes dba and tblName to AbstractWorkItem; the DAOs built later use the inherited dba
     * field.
     */
    public NewCODERELMAPWorkItem(DBAssistant dba, String tblName) throws Exception{
        super(dba, tblName);
    }

    /**
     * Delegates to the three-argument addReq, passing the work item's own dba.
     */
    public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
        return this.addReq(reqDate, info, this.dba);
    }

    /**
     * Looks up request rows whose relation keys are in keyList, and returns them under
     * RETURN_CODE_DOM_VAL_REL. Each call replaces the request DAO field with a new one on dba, so
     * later methods reuse that instance.
     */
    public HashMap listGetReq(HashMap info, String keyList) throws Exception {
        HashMap result = new HashMap();
        tcodedomvalrelreqDAO = new TcodedomvalrelreqDAO(dba);

        try {

            String langCd = (String)info.get("SESS_LANG_TYPE");
            String ufwDicId = (String)info.get("UFW_DIC_ID");
            HashMap p = new HashMap();
            // Writes LANG_CD into the caller's info map, so the caller sees that key afterwards.
            // UFW_DIC_ID is put back with the value it already had.
            info.put("LANG_CD", langCd);
            info.put("UFW_DIC_ID", ufwDicId);
            p.put("CODE_DOM_VAL_REL_KEY_LIST", keyList);
            result.put("RETURN_CODE_DOM_VAL_REL", tcodedomvalrelreqDAO.findAllByReqList(info, p));

        }catch(Exception e){
            throw e;

        }

        return result;
    }

    /**
     * Expects REQ_TP_CD to hold one entry per input row, with every other column given as a
     * parallel array indexed the same way. Returns one result map per row carrying REQ_DT,
     * REQ_TP_CD, VALD_CHECK_SUCC_YN, ID, VALID_ID, ERROR_ID, ERROR_MSG and LINE. A row that fails
     * inside the inner try is reported rather than thrown, so the remaining rows still run.
     */
    public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@@@ NewCODERELMAPWorkItem.addReq  info ==> " + info);
        String codeValRelId  = null;
        HashMap[] result = null;
        try{
            try{
                // Must run before any row is processed, because checkInsertValid, insertReq and
                // deleteReq use the request DAO field without creating it.
                getDAO();

                ArrayHelper ah = new ArrayHelper();
                Object reqTpCd = info.get("REQ_TP_CD");
                // When ah.isArray reports false for REQ_TP_CD, no row is processed and the method
                // returns null.
                if(ah.isArray(reqTpCd)){
                    // A single map is reused for every row; each key is rewritten on every pass
                    // before it is used, so no value carries over from the previous row.
                    HashMap param = new HashMap();
                    Object[] reqTpCdArray         = ah.fetchArrayOfArray(reqTpCd);
                    // A column missing from info gives a null array, and every row then gets null
                    // for that field.
                    Object[] reqEditTypeArray     = info.get("REQ_EDIT_TYPE") != null ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;
                    Object[] reqDtArray           = info.get("REQ_DT") != null ? ah.fetchArrayOfArray(info.get("REQ_DT")) : null;
                    Object[] relTpCdArray         = info.get("REL_TP_CD") != null ? ah.fetchArrayOfArray(info.get("REL_TP_CD")) : null;
                    Object[] srcCodeDomNmArray    = info.get("SRC_CODE_DOM_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_CODE_DOM_NM")) : null;
                    Object[] srcCodeValArray      = info.get("SRC_CODE_VAL") != null ? ah.fetchArrayOfArray(info.get("SRC_CODE_VAL")) : null;
                    Object[] srcCodeValNmArray    = info.get("SRC_CODE_VAL_NM") != null ? ah.fetchArrayOfArray(info.get("SRC_CODE_VAL_NM")) : null;
                    Object[] srcUfwDicIdArray     = info.get("SRC_UFW_DIC_ID") != null ? ah.fetchArrayOfArray(info.get("SRC_UFW_DIC_ID")) : null;
                    Object[] trgCodeDomNmArray    = info.get("TRG_CODE_DOM_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_CODE_DOM_NM")) : null;
                    Object[] trgCodeValArray      = info.get("TRG_CODE_VAL") != null ? ah.fetchArrayOfArray(info.get("TRG_CODE_VAL")) : null;
                    Object[] trgCodeValNmArray    = info.get("TRG_CODE_VAL_NM") != null ? ah.fetchArrayOfArray(info.get("TRG_CODE_VAL_NM")) : null;
                    Object[] trgUfwDicIdArray     = info.get("TRG_UFW_DIC_ID") != null ? ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_ID")) : null;
                    Object[] codeValRelIdArray    = info.get("CODE_VAL_REL_ID") != null ? ah.fetchArrayOfArray(info.get("CODE_VAL_REL_ID")) : null;
                    Object[] lineArray        = info.get("LINE") != null ? ah.fetchArrayOfArray(info.get("LINE")) : null;

                    // The result length follows REQ_TP_CD. Each other column array is read at the
                    // same index, so it must be at least this long.
                    result   = new HashMap[reqTpCdArray.length];
                    String reqEditType = null;
                    for(int i=0; i<reqTpCdArray.length; i++){
                        // A missing or blank edit type becomes null. Null marks a new request,
                        // which is validated by request type and then inserted.
                        reqEditType     = (reqEditTypeArray != null && reqEditTypeArray[i] != null && "".equals(reqEditTypeArray[i]) == false) ? (String)reqEditTypeArray[i] : null;
                        param.put("REQ_DT"          , (reqDtArray           != null && reqDtArray[i]           != null && "".equals(reqDtArray[i]) == false) ? reqDtArray[i] : null);
                        param.put("REL_TP_CD"       , (relTpCdArray         != null && relTpCdArray[i]         != null && "".equals(relTpCdArray[i]) == false) ? relTpCdArray[i] : null);
                        param.put("SRC_CODE_DOM_NM" , (srcCodeDomNmArray    != null && srcCodeDomNmArray[i]    != null && "".equals(srcCodeDomNmArray[i]) == false) ? srcCodeDomNmArray[i] : null);
                        param.put("SRC_CODE_VAL"    , (srcCodeValArray      != null && srcCodeValArray[i]      != null && "".equals(srcCodeValArray[i]) == false) ? srcCodeValArray[i] : null);
                        param.put("SRC_CODE_VAL_NM" , (srcCodeValNmArray    != null && srcCodeValNmArray[i]    != null && "".equals(srcCodeValNmArray[i]) == false) ? srcCodeValNmArray[i] : null);
                        param.put("SRC_UFW_DIC_ID"  , (srcUfwDicIdArray     != null && srcUfwDicIdArray[i]     != null && "".equals(srcUfwDicIdArray[i]) == false) ? srcUfwDicIdArray[i] : null);
                        // DAT_STRC_ID and CODE_VAL_REL_GRP_CD come from the top level of info and
                        // are the same for every row.
                        param.put("DAT_STRC_ID"     , info.get("DAT_STRC_ID"));
                        param.put("CODE_VAL_REL_GRP_CD"  , info.get("CODE_VAL_REL_GRP_CD"));
                        param.put("TRG_CODE_DOM_NM" , (trgCodeDomNmArray    != null && trgCodeDomNmArray[i]    != null && "".equals(trgCodeDomNmArray[i]) == false) ? trgCodeDomNmArray[i] : null);
                        param.put("TRG_CODE_VAL"    , (trgCodeValArray      != null && trgCodeValArray[i]      != null && "".equals(trgCodeValArray[i]) == false) ? trgCodeValArray[i] : null);
                        param.put("TRG_CODE_VAL_NM" , (trgCodeValNmArray    != null && trgCodeValNmArray[i]    != null && "".equals(trgCodeValNmArray[i]) == false) ? trgCodeValNmArray[i] : null);
                        param.put("TRG_UFW_DIC_ID"  , (trgUfwDicIdArray     != null && trgUfwDicIdArray[i]     != null && "".equals(trgUfwDicIdArray[i]) == false) ? trgUfwDicIdArray[i] : null);
                        param.put("CODE_VAL_REL_ID" , (codeValRelIdArray    != null && codeValRelIdArray[i]    != null && "".equals(codeValRelIdArray[i]) == false) ? codeValRelIdArray[i] : null);
                        param.put("REQ_TP_CD"       , reqTpCdArray[i]);
                        // The session language is stored under two keys, because the check methods
                        // read SESS_LANG_TYPE while the DAO queries use LANG_CD.
                        param.put("LANG_CD"         , info.get("SESS_LANG_TYPE"));
                        param.put("SESS_LANG_TYPE"  , info.get("SESS_LANG_TYPE"));
                        // A missing SESS_USER_ID throws here, outside the per-row try, so the
                        // exception ends the whole call instead of failing one row.
                        param.put("SESS_USER_ID"    , info.get("SESS_USER_ID").toString());
                        param.put("SESS_DEPT_ID"    , info.get("SESS_DEPT_ID"));

                        try{
                            // The row's result map is created before any work, so the catch below
                            // always has a map to fill.
                            result[i] = new HashMap();
                            // Reset so that a row that fails or is skipped never reports the
                            // previous row's id.
                            codeValRelId = null;

                            HashMap chkValid = null;

                            // Example: with no edit type and REQ_TP_CD WFGB_I, checkInsertValid
                            // runs. If it finds no conflict, insertReq writes a new request row
                            // and its generated id is reported as ID.
                            if(reqEditType == null || "".equals(reqEditType)){
                                 if("WFGB_I".equals(reqTpCdArray[i])){
                                     chkValid = this.checkInsertValid(param);
                                 }else if("WFGB_U".equals(reqTpCdArray[i])){
                                     chkValid = this.checkUpdateValid(param);
                                 }else if("WFGB_D".equals(reqTpCdArray[i])){
                                     chkValid = this.checkDeleteValid(param);
                                 }

                            }else if("UPDATE".equals(reqEditType)){
                                 // Editing an existing request, even one with type WFGB_I, goes
                                 // through the update check and not the insert conflict query.
                                 if("WFGB_I".equals(reqTpCdArray[i])){
                                     chkValid = this.checkUpdateValid(param);
                                 }else if("WFGB_U".equals(reqTpCdArray[i])){
                                     chkValid = this.checkUpdateValid(param);
                                 }else if("WFGB_D".equals(reqTpCdArray[i])){
                                     chkValid = this.checkDeleteValid(param);
                                 }

                            }else if("DELETE".equals(reqEditType)){
                                 // Removing a request skips validation and is treated as passed.
                                 // If no branch above matches, chkValid stays null and the next
                                 // line throws, which the catch turns into a failed row.
                                 chkValid = new HashMap();
                                 chkValid.put("VALID_ID", null);
                                 chkValid.put("ERROR_ID", null);
                                 chkValid.put("ERROR_MSG", null);
                                 chkValid.put("VALD_CHECK_SUCC_YN", "Y");
                            }

                            // Copied into param so that insertReq can store the check outcome and
                            // the error id with the request row.
                            param.put("VALID_ID", chkValid.get("VALID_ID"));
                            param.put("ERROR_ID", chkValid.get("ERROR_ID"));
                            param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                            param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

                            // Only an explicit "N" blocks the write; any other value, including
                            // null, lets the row proceed.
                            if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN")) == false){
                                if(reqEditType == null){
                                    codeValRelId = this.insertReq(reqDate, param);

                                }else if("".equals(reqEditType)){
                                    codeValRelId = this.insertReq(reqDate, param);

                                }else if("UPDATE".equals(reqEditType)){
                                    // An edited request keeps its existing id and no row is
                                    // written here.
                                    codeValRelId = (String)param.get("CODE_VAL_REL_ID");

                                }else if("DELETE".equals(reqEditType)){
                                    // Deletes the request row itself, identified by the row's own
                                    // REQ_DT and CODE_VAL_REL_ID.
                                    codeValRelId = this.deleteReq(reqDate, param);
                                }
                            }
                            // A new request reports the reqDate it was written with. An edited
                            // request reports the REQ_DT it already had.
                            if( reqEditType == null){
                                result[i].put("REQ_DT"        , reqDate);
                            }else{
                                result[i].put("REQ_DT"        , param.get("REQ_DT"));
                            }
                            System.out.println("reqTpCdArray[i]===>"+reqTpCdArray[i]);
                            System.out.println("codeValRelId===>"+codeValRelId);
                            result[i].put("REQ_TP_CD"     , reqTpCdArray[i]);
                            result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
                            result[i].put("ID"            , codeValRelId);
                            result[i].put("VALID_ID"      , chkValid.get("VALID_ID"));

                            // A failed check reports the generic id EXCEPTION, but ERROR_MSG below
                            // still carries the check's own message.
                            if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
                                result[i].put("ERROR_ID"      , "EXCEPTION");

                            }else{
                                result[i].put("ERROR_ID"      , chkValid.get("ERROR_ID"));
                            }

                            result[i].put("ERROR_MSG"     , chkValid.get("ERROR_MSG"));
                            // LINE is echoed back so the caller can match each result to its input
                            // line.
                            result[i].put("LINE"          , (lineArray != null && lineArray[i] != null && "".equals(lineArray[i]) == false) ? lineArray[i] : null);


                        }catch(Exception e){
                            // Undoes the request writes of this call so far, so earlier written rows
                            // are reported as failed too. The row is then reported with the
                            // generic SMSG_ST011 message in the session language, and the next row
                            // is processed.
                            tcodedomvalrelreqDAO.rollback();
                            failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
                            System.out.println("NewCODERELMAPWorkItem.addReq.ERROR ==> " + e.getMessage());
                            System.out.println("NewCODERELMAPWorkItem.addReq.LINE ==> "  + (i+1));
                            e.printStackTrace();

                            if( reqEditType == null){
                                result[i].put("REQ_DT"        , reqDate);
                            }else{
                                result[i].put("REQ_DT"        , param.get("REQ_DT"));
                            }

                            result[i].put("REQ_TP_CD"     , reqTpCdArray[i]);
                            result[i].put("VALD_CHECK_SUCC_YN", "N");

                            result[i].put("VALD_CHECK_SUCC_YN", "N");
                            result[i].put("ID"            , null);
                            result[i].put("VALID_ID"      , null);
                            result[i].put("ERROR_ID"      , "EXCEPTION");
                            result[i].put("ERROR_MSG"     , MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
                            result[i].put("LINE"          , (lineArray != null && lineArray[i] != null && "".equals(lineArray[i]) == false) ? lineArray[i] : null);
                        }
                    }
                }

            }catch(Exception e){
                // Errors outside the per-row try, such as a column array shorter than REQ_TP_CD,
                // are printed and rethrown, so the whole call fails without a result array.
                e.printStackTrace();
                throw e;
            }

        }catch(Exception e){
            throw e;

        }
        return result;
    }

    public HashMap[] utwValidCheck(HashMap info) throws Exception {
        HashMap[] result = null;
        return result;
    }

    /**
     * Asks the request DAO whether the relation described by this row conflicts with existing
     * data. Only the first returned row is read: it marks the check as failed with its
     * CODE_VAL_REL_ID, MM_CD and MM_CD_MSG. No rows means the check passes with null ids. The
     * request DAO field must already be set, as addReq ensures through getDAO.
     */
    public HashMap checkInsertValid(HashMap info) throws Exception {

        String langCd        = (String)info.get("SESS_LANG_TYPE");
        String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        String relTpCd       = (String)info.get("REL_TP_CD");
        String trgCodeDomNm  = (String)info.get("TRG_CODE_DOM_NM");
        String trgCodeVal    = (String)info.get("TRG_CODE_VAL");
        String trgCodeValNm  = (String)info.get("TRG_CODE_VAL_NM");
        String trgUfwDicId   = (String)info.get("TRG_UFW_DIC_ID");
        String srcCodeDomNm  = (String)info.get("SRC_CODE_DOM_NM");
        String srcCodeVal    = (String)info.get("SRC_CODE_VAL");
        String srcCodeValNm  = (String)info.get("SRC_CODE_VAL_NM");
        String srcUfwDicId   = (String)info.get("SRC_UFW_DIC_ID");
        HashMap param = new HashMap();
        param.put("LANG_CD", langCd);
        param.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
        param.put("REL_TP_CD", relTpCd);
        param.put("TRG_CODE_DOM_NM", trgCodeDomNm);
        param.put("TRG_CODE_VAL", trgCodeVal);
        param.put("TRG_CODE_VAL_NM", trgCodeValNm);
        param.put("TRG_UFW_DIC_ID", trgUfwDicId);
        param.put("SRC_CODE_DOM_NM", srcCodeDomNm);
        param.put("SRC_CODE_VAL", srcCodeVal);
        param.put("SRC_CODE_VAL_NM", srcCodeValNm);
        param.put("SRC_UFW_DIC_ID", srcUfwDicId);
        CacheResultSet rs = tcodedomvalrelreqDAO.findByCoderelInsertValidCheck(param);

        HashMap result = new HashMap();
        System.out.println("row cnt==="+rs.getRowCount());
        if(rs.next()){
            String codeValRelId =  rs.getString("CODE_VAL_REL_ID");
            String mmCd =  rs.getString("MM_CD");
            String mmCdMsg =  rs.getString("MM_CD_MSG");

            result.put("VALID_ID" , codeValRelId);
            result.put("ERROR_ID" , mmCd);
            result.put("ERROR_MSG" , mmCdMsg);
            result.put("VALD_CHECK_SUCC_YN", "N");

        }else{
            result.put("VALID_ID" , null);
            result.put("ERROR_ID" , null);
            result.put("ERROR_MSG" , null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        // The row's group, source and target values are echoed back beside the outcome; addReq
        // itself reads only the four outcome keys.
        result.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
        result.put("TRG_CODE_DOM_NM", trgCodeDomNm);
        result.put("TRG_CODE_VAL", trgCodeVal);
        result.put("TRG_CODE_VAL_NM", trgCodeValNm);
        result.put("SRC_CODE_DOM_NM", srcCodeDomNm);
        result.put("SRC_CODE_VAL", srcCodeVal);
        result.put("SRC_CODE_VAL_NM", srcCodeValNm);

        return result;
    }

    /**
     * Runs no query. It always reports success with null VALID_ID, ERROR_ID and ERROR_MSG, and
     * echoes the group code and the TRG_CODE_VAL_ID and SRC_CODE_VAL_ID keys from info.
     */
    public HashMap checkUpdateValid(HashMap info) throws Exception {
        String langCd        = (String)info.get("SESS_LANG_TYPE");
        String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        String trgCodeValId  = (String)info.get("TRG_CODE_VAL_ID");
        String srcCodeValId    = (String)info.get("SRC_CODE_VAL_ID");

        HashMap result = new HashMap();
        result.put("VALID_ID" , null);
        result.put("ERROR_ID" , null);
        result.put("ERROR_MSG" , null);
        result.put("VALD_CHECK_SUCC_YN", "Y");
        result.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
        result.put("TRG_CODE_VAL_ID", trgCodeValId);
        result.put("SRC_CODE_VAL_ID", srcCodeValId);
        return result;
    }


    /**
     * Like checkUpdateValid, it runs no query and always reports success, echoing the same three
     * keys.
     */
    public HashMap checkDeleteValid(HashMap info) throws Exception {
        String langCd        = (String)info.get("SESS_LANG_TYPE");
        String codeValRelGrpCd = (String)info.get("CODE_VAL_REL_GRP_CD");
        String trgCodeValId  = (String)info.get("TRG_CODE_VAL_ID");
        String srcCodeValId    = (String)info.get("SRC_CODE_VAL_ID");

        HashMap result = new HashMap();
        result.put("VALID_ID" , null);
        result.put("ERROR_ID" , null);
        result.put("ERROR_MSG" , null);
        result.put("VALD_CHECK_SUCC_YN", "Y");
        result.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
        result.put("TRG_CODE_VAL_ID", trgCodeValId);
        result.put("SRC_CODE_VAL_ID", srcCodeValId);
        return result;
    }

    /**
     * Writes one request row under a freshly generated hex UUID and returns that id, which addReq
     * reports as ID. Any DAO exception is printed and rethrown, so addReq's per-row catch marks
     * the row as failed.
     */
    public String insertReq(String reqDate, HashMap info) throws Exception {
        String codeValRelId   = null;
        String codeValRelGrpCd  = null;
        String relTpCd        = null;
        String trgCodeDomNm   = null;
        String trgCodeVal     = null;
        String trgCodeValNm   = null;
        String trgUfwDicId    = null;
        String srcCodeDomNm   = null;
        String srcCodeVal     = null;
        String srcCodeValNm   = null;
        String srcUfwDicId    = null;
        String apprStatTpCd   = null;
        String reqTpCd        = null;
        String valdCheckSuccYn = null;
        String datStrcId      = null;
        String updId          = null;

        try{
            UUIDHexGenerator gen = new UUIDHexGenerator();
            codeValRelId  = gen.generate().toString();

            codeValRelGrpCd  = (String)info.get("CODE_VAL_REL_GRP_CD");
            relTpCd        = (String)info.get("REL_TP_CD");
            trgCodeDomNm   = (String)info.get("TRG_CODE_DOM_NM");
            trgCodeVal     = (String)info.get("TRG_CODE_VAL");
            trgCodeValNm   = (String)info.get("TRG_CODE_VAL_NM");
            trgUfwDicId    = (String)info.get("TRG_UFW_DIC_ID");
            srcCodeDomNm   = (String)info.get("SRC_CODE_DOM_NM");
            srcCodeVal     = (String)info.get("SRC_CODE_VAL");
            srcCodeValNm   = (String)info.get("SRC_CODE_VAL_NM");
            srcUfwDicId    = (String)info.get("SRC_UFW_DIC_ID");
            // Every new request row is stored with approval status WFST_B.
            apprStatTpCd   = "WFST_B";
            reqTpCd       = (String)info.get("REQ_TP_CD");//IUD
            valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
            datStrcId     = (String)info.get("DAT_STRC_ID");
            updId         = (String)info.get("SESS_USER_ID");

            HashMap param = new HashMap();
            param.put("REQ_DT", reqDate);
            param.put("CODE_VAL_REL_ID", codeValRelId);
            param.put("CODE_VAL_REL_GRP_CD", codeValRelGrpCd);
            param.put("REL_TP_CD", relTpCd);
            param.put("TRG_CODE_DOM_NM", trgCodeDomNm);
            param.put("TRG_CODE_VAL", trgCodeVal);
            param.put("TRG_CODE_VAL_NM", trgCodeValNm);
            param.put("TRG_UFW_DIC_ID", trgUfwDicId);
            param.put("SRC_CODE_DOM_NM", srcCodeDomNm);
            param.put("SRC_CODE_VAL", srcCodeVal);
            param.put("SRC_CODE_VAL_NM", srcCodeValNm);
            param.put("SRC_UFW_DIC_ID", srcUfwDicId);
            param.put("APPR_STAT_TP_CD", apprStatTpCd);
            param.put("REQ_TP_CD", reqTpCd);
            param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
            // The check's ERROR_ID is stored in the ERROR_CD column.
            param.put("ERROR_CD", info.get("ERROR_ID"));
            param.put("UPD_ID", updId);
            param.put("DAT_STRC_ID", datStrcId);

            // Delete requests are written through insertForDelete; insert and update requests use
            // the plain insert.
            if("WFGB_D".equals(reqTpCd)){
                tcodedomvalrelreqDAO.insertForDelete(param);
            }else{
                tcodedomvalrelreqDAO.insert(param);
            }

        }catch(Exception e){
            System.out.println("NewCODERELMAPWorkItem.insertReq.ERROR ==> " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return codeValRelId;
    }

    public String updateReq(String reqDate, HashMap info) throws Exception {
        String codeValRelId = null;
        return codeValRelId;
    }

    /**
     * Ignores the reqDate argument and keys the delete on the REQ_DT and CODE_VAL_REL_ID already
     * in info. It returns that id, so addReq reports the removed request's id.
     */
    public String deleteReq(String reqDate, HashMap info) throws Exception {
        String reqDt    = null;
        String codeValRelId    = null;
        try{
            reqDt = (String)info.get("REQ_DT");
            codeValRelId = (String)info.get("CODE_VAL_REL_ID");

            HashMap param = new HashMap();
            param.put("REQ_DT", reqDt);
            param.put("CODE_VAL_REL_ID", codeValRelId);
            tcodedomvalrelreqDAO.delete(param);

        }catch(Exception e){
            System.out.println("NewCODERELMAPWorkItem.updateReq.ERROR ==> " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return codeValRelId;
    }

    /**
     * Creates each DAO that is still missing on the same dba. Each DAO is checked for null.
     */
    private void getDAO() throws Exception {
        if( tcodedomvalrelDAO == null ){
            tcodedomvalrelDAO  = new TcodedomvalrelDAO(dba);
        }
        // If listGetReq has already run, this field holds the DAO it created, and that DAO is
        // kept.
        if( tcodedomvalrelreqDAO == null ){
            tcodedomvalrelreqDAO = new TcodedomvalrelreqDAO(dba);
        }
    }

    /**
     * Applies one request, found by id and reqDt, to the relation table. Types other than WFGB_I
     * and WFGB_D leave the table unchanged, and a null reqType throws NullPointerException.
     */
    public void deploy(String id, String reqDt, String reqType) throws Exception{
        getDAO();

        HashMap param = new HashMap();
        param.put("CODE_VAL_REL_ID", id);
        param.put("REQ_DT", reqDt);

        // update requests need no change in the relation table
        if(reqType.equals("WFGB_I")){
            tcodedomvalrelDAO.insertFromReq(param);
        }else if(reqType.equals("WFGB_D")){
            tcodedomvalrelDAO.deleteFromReq(param);
        }
    }

    /**
     * Takes ID, REQ_DT and REQ_TP_CD from info, the keys that addReq places in each result row. It
     * first updates the request row's approval status for every type, then changes the relation
     * table as deploy does. A missing REQ_TP_CD throws only after the status update has run.
     */
    public void deployAdm(HashMap info) throws Exception {
        String id      = (String)info.get("ID");
        String reqDt   = (String)info.get("REQ_DT");
        String reqType = (String)info.get("REQ_TP_CD");

        getDAO();

        HashMap param = new HashMap();
        param.put("CODE_VAL_REL_ID", id);
        param.put("REQ_DT", reqDt);

        tcodedomvalrelreqDAO.updateApprstattpcd(param);

        if(reqType.equals("WFGB_I")){
            tcodedomvalrelDAO.insertFromReq(param);

        }else if(reqType.equals("WFGB_D")){
            tcodedomvalrelDAO.deleteFromReq(param);
        }
    }
}
