/*
 * Handles workflow requests for UFW entries in a word dictionary, in three stages: submit, list,
 * deploy. addReq takes parallel per-row arrays from the caller. It runs each row through a
 * configurable validation class, then through this class's own SQL-backed checks. Rows that pass
 * are written to the request tables: the main row, UTW mappings, attachments, language items, UDP
 * values and info-type relations. listGetReq reads those pending request rows back. deploy and
 * deployAdm copy an approved request into the live tables. The DAOs are shared instance fields
 * filled lazily by getDAO, so every check and write method needs getDAO to have run on the same
 * instance first.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.UDPHelper;
import com.ixdevia.mm.dao.community.TattachfileDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.dao.ufw.TufwlanginfoDAO;
import com.ixdevia.mm.dao.ufw.TufwlanginforeqDAO;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;
import com.ixdevia.mm.dao.ufw.TufwreqDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdreqDAO;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.datadic.AbstractValidationCheck;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

/**
 * Workflow item for UFW requests. The inherited dba is the only connection source: getDAO builds
 * every DAO from it, and a DAO is created once per instance and then reused for every call made on
 * that instance.
 */
public class NewUFWWorkItem extends AbstractWorkItem {

    // Request edit types
    public static final String REQ_INSERT = "";    // INSERT
    /**
     * Compared against each row's REQ_EDIT_TYPE and each language entry's LANG_REQ_EDIT_TYPE. A
     * missing or blank edit type means a new request row, UPDATE means editing a pending request
     * row, and DELETE means flagging one.
     */
    public static final String REQ_UPDATE = "UPDATE";     // UPDATE
    public static final String REQ_DELETE = "DELETE";     // DELETE

    /**
     * Every DAO field stays null until getDAO runs, and getDAO only tests tufwreqDAO to decide
     * whether to build them all. Setting that one field elsewhere would therefore stop the others
     * from being created.
     */
    TufwDAO tufwDAO = null;
    TutwcmpdDAO tutwcmpdDAO = null;
    TufwreqDAO tufwreqDAO = null;
    TutwcmpdreqDAO tutwcmpdreqDAO = null;
    TufwrelDAO tufwrelDAO = null;
    TattachfileDAO tattachfileDAO = null;
    TufwlanginfoDAO tufwlanginfoDAO = null;
    TufwlanginforeqDAO tufwlanginforeqDAO = null;
    TudpvalreqDAO tudpvalreqDAO = null;
    TudpvalDAO tudpvalDAO = null;
    TudpdefDAO tudpdefDAO = null;
    TlgclrelDAO tlgclrelDAO = null;
    TlgclrelreqDAO tlgclrelreqDAO = null;
    TinfotypeDAO tinfotypeDAO = null;
    TufwdicDAO tufwdicDAO = null;

    /**
     * Only hands the connection and table name to AbstractWorkItem; no DAO is opened until a
     * method calls getDAO.
     */
    public NewUFWWorkItem(DBAssistant dba, String tblName)
            throws Exception {
        super(dba, tblName);
    }


    /**
     * Delegates to the three-argument overload with the connection this item was built with.
     */
    @Override
    public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
        return addReq(reqDate, info, this.dba);
    }

    /**
     * Builds one extra select column per UDP definition of the dictionary, then runs four
     * pending-request queries that share the same parameter maps. The result holds the UFW rows,
     * UTW mappings, language rows and added info types under four RETURN_ keys. The caller's info
     * map is modified in place with LANG_CD, TRG_ID and UDP_TRG_TP_CD.
     */
    @Override
    public HashMap listGetReq(HashMap info, String keyList) throws Exception {
        HashMap result = new HashMap();
        getDAO();

        StringBuffer udpList = new StringBuffer();

        try {
            String langCd = (String) info.get("SESS_LANG_TYPE");
            String ufwDicId = (String) info.get("UFW_DIC_ID");         // 단어사전ID[TUFWDIC]
            String udpTrgTpCd = "UDTP_UFW";
            HashMap p = new HashMap();

            info.put("LANG_CD", langCd);
            info.put("UFW_DIC_ID", ufwDicId);
            info.put("TRG_ID", ufwDicId);
            info.put("UDP_TRG_TP_CD", udpTrgTpCd);

            // The definitions are looked up with TRG_ID set to the dictionary id and the target
            // type fixed to UDTP_UFW, so only this dictionary's UFW-level UDPs add columns.
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(info);

            // Each definition appends one scalar subquery aliased by its UDP_ID, matched to the
            // request row on A.UFW_ID and A.REQ_DT. CLOB inputs read UDP_VAL_CLOB and all others
            // read UDP_VAL. For definitions U1 (text) and U2 (CLOB) the text becomes ", (SELECT
            // UDP_VAL … ) U1, (SELECT UDP_VAL_CLOB … ) U2". With no definitions it is empty.
            while (rs.next()) {
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL_REQ WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.UFW_ID AND REG_DT = A.REQ_DT) ").append(rs.getString("UDP_ID"));
                } else {
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.UFW_ID AND REG_DT = A.REQ_DT) ").append(rs.getString("UDP_ID"));
                }
            }

            // p carries ready-made SQL text: the UDP column list and the caller's key list. All
            // four queries receive the same p and info.
            p.put("UDP_LIST", udpList.toString());
            p.put("UFW_KEY_LIST", keyList);
            result.put("RETURN_UFW", this.tufwreqDAO.findAllByReqList(info, p));
            result.put("RETURN_UTW_CMPD", this.tutwcmpdreqDAO.findAllByReqList(info, p));
            result.put("RETURN_UFW_LANG", this.tufwlanginforeqDAO.findAllByReqList(info, p));
            result.put("RETURN_ADD_INFOTYPE", this.tinfotypeDAO.findAllFromsrcForreq(info, p));
            return result;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Processes a batch in which each request field arrives as a parallel array and index i across
     * them describes one row. The result holds one map per row with REQ_DT, REQ_TP_CD,
     * VALD_CHECK_SUCC_YN, ID, VALID_ID, ERROR_ID, ERROR_MSG and LINE. A row that fails inside the
     * per-row try is reported and the loop goes on to the next row. Failures before that try, such
     * as a missing SESS_USER_ID or a short list, abort the whole call.
     */
    public HashMap[] addReq(String reqDate, HashMap info ,DBAssistant dba  )
            throws Exception {

        System.out.println("@@@@@@@@@@@@@@@@@ NewUFWWorkItem.addReq  info ==> " + info);

        String reqUfwId = null;
        HashMap result[] = null;

        try {
            getDAO();
            ArrayHelper ah = new ArrayHelper();
            Object reqTpCd = info.get("REQ_TP_CD");
            Object mmAction = info.get("MMAction");

            // Only an array-form REQ_TP_CD is processed; a single value falls to the else branch
            // and the method returns null.
            if (ah.isArray(reqTpCd)) {
                // One parameter map is reused for every row. Every key that the validation and
                // write methods read is reassigned at the top of each iteration or at the copy of
                // validation results, so values do not carry over from the previous row.
                HashMap param = new HashMap();
                param.put("MMAction", mmAction);

                Object reqTpCdArray[] = ah.fetchArrayOfArray(reqTpCd);
                Object reqEditTypeArray[] = (info.get("REQ_EDIT_TYPE") != null) ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;
                Object reqDtArray[] = (info.get("REQ_DT") != null) ? ah.fetchArrayOfArray(info.get("REQ_DT")) : null;
                Object ufwIdArray[] = (info.get("UFW_ID") != null) ? ah.fetchArrayOfArray(info.get("UFW_ID")) : null;
                Object infotypeNmArray[] = (info.get("INFOTYPE_NM") != null) ? ah.fetchArrayOfArray(info.get("INFOTYPE_NM")) : null;
                Object codeDomNmArray[] = (info.get("CODE_DOM_NM") != null) ? ah.fetchArrayOfArray(info.get("CODE_DOM_NM")) : null;
                // UFW_NM and PHSC_NM are fetched without a null guard, and INFOTYPE_NM is indexed
                // later without one, so these three are expected in every request.
                Object ufwNmArray[] = ah.fetchArrayOfArray(info.get("UFW_NM"));
                Object phscNmArray[] = ah.fetchArrayOfArray(info.get("PHSC_NM"));
                Object ufwDefArray[] = (info.get("UFW_DEF") != null) ? ah.fetchArrayOfArray(info.get("UFW_DEF")) : null;
                Object ufwDescArray[] = (info.get("UFW_DESC") != null) ? ah.fetchArrayOfArray(info.get("UFW_DESC")) : null;
                // The list-valued fields are passed on per row as element i, and insertReq and the
                // check methods cast that element back to ArrayList. Each element of UTW_ID, the
                // FILE_ lists, the language lists, the UDP lists and ADD_INFOTYPE_ID must
                // therefore itself be a list, or null or blank.
                ArrayList utwIdArray = (info.get("UTW_ID") != null) ? (ArrayList) info.get("UTW_ID") : null;    // utw
                Object lineArray[] = (info.get("LINE") != null) ? ah.fetchArrayOfArray(info.get("LINE")) : null;     // mass upload line
                Object errorIdArray[] = (info.get("ERROR_ID") != null) ? ah.fetchArrayOfArray(info.get("ERROR_ID")) : null;     // mamual error_id
                Object trgUfwDicIdArray[] = (info.get("TRG_UFW_DIC_ID") != null) ? ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_ID")) : null;
                Object trgUfwDicNmArray[] = (info.get("TRG_UFW_DIC_NM") != null) ? ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_NM")) : null;
                Object srcUfwNmArray[] = (info.get("SRC_UFW_NM") != null) ? ah.fetchArrayOfArray(info.get("SRC_UFW_NM")) : null;

                ArrayList fileTpCdArray = (info.get("FILE_TP_CD") != null) ? (ArrayList) info.get("FILE_TP_CD") : null;    // 요청구분 코드(WFGB_I , WFGB_U, WFGB_D)
                ArrayList userFileNmArray = (info.get("USER_FILE_NM") != null) ? (ArrayList) info.get("USER_FILE_NM") : null;    // 사용자 파일명
                ArrayList fileSeqArray = (info.get("FILE_SEQ") != null) ? (ArrayList) info.get("FILE_SEQ") : null;    // 파일순번

                ArrayList ufwItemTpCdArray = (info.get("UFW_ITEM_TP_CD") != null) ? (ArrayList) info.get("UFW_ITEM_TP_CD") : null;    // 용어항목유형코드[CUSG]
                ArrayList ufwLangCdArray = (info.get("UFW_LANG_CD") != null) ? (ArrayList) info.get("UFW_LANG_CD") : null;    // 용어언어코드
                ArrayList ufwItemTpValArray = (info.get("UFW_ITEM_TP_VAL") != null) ? (ArrayList) info.get("UFW_ITEM_TP_VAL") : null;    // 용어항목유형값[CUSG.MM_CODE_VAL]
                ArrayList langReqTpCdArray = (info.get("LANG_REQ_TP_CD") != null) ? (ArrayList) info.get("LANG_REQ_TP_CD") : null;    // 다국어요청유형코드
                ArrayList langReqEditTypeArray = (info.get("LANG_REQ_EDIT_TYPE") != null) ? (ArrayList) info.get("LANG_REQ_EDIT_TYPE") : null;    // 다국어요청 편집 유형

                ArrayList udpIdArray = (info.get("UDP_ID") != null) ? (ArrayList) info.get("UDP_ID") : null;    // 사용자정의변수id
                ArrayList udpValArray = (info.get("UDP_VAL") != null) ? (ArrayList) info.get("UDP_VAL") : null;     // 사용자정의변수값
                ArrayList filedInputTpCdArray = (info.get("FILED_INPUT_TP_CD") != null) ? (ArrayList) info.get("FILED_INPUT_TP_CD") : null;    // 필드입력유형코드
                ArrayList addInfotypeIdArray = (info.get("ADD_INFOTYPE_ID") != null) ? (ArrayList) info.get("ADD_INFOTYPE_ID") : null;    // 추가정보타입ID

                // Exactly one result slot per REQ_TP_CD entry. Every other array is indexed by the
                // same i, so each must be at least that long when present.
                result = new HashMap[reqTpCdArray.length];
                String reqEditType = null;

                for (int i = 0; i < reqTpCdArray.length; i++) {
                    // A missing or blank edit type becomes null. Null selects the plain I/U/D
                    // checks and insertReq, which generates a fresh REQ_DT-keyed request row.
                    reqEditType = (reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i])) ? (String) reqEditTypeArray[i] : null; //  요청편집유형

                    // The row's own REQ_DT only matters for edits: updateReq and deleteReq use it
                    // with UFW_ID to find the pending request row. New rows are keyed by the
                    // reqDate argument instead.
                    param.put("REQ_DT"    , (reqDtArray != null && reqDtArray[i] != null && !"".equals(reqDtArray[i])) ? reqDtArray[i] : null);

                    param.put("UFW_ID"    , (ufwIdArray != null && ufwIdArray[i] != null && !"".equals(ufwIdArray[i])) ? ufwIdArray[i] : null);      // 용어ID

                    // Dictionary-wide values come straight from info and are the same for every
                    // row.
                    param.put("UFW_DIC_ID", info.get("UFW_DIC_ID"));         // 단어집ID
                    param.put("INFOTYPE_NM", infotypeNmArray[i]);            // 인포타입명
                    param.put("CODE_DOM_NM", (codeDomNmArray != null && codeDomNmArray[i] != null && !"".equals(codeDomNmArray[i])) ? codeDomNmArray[i] : null);            // 도메인명
                    param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));       // 데이터구조ID[TDATSTRC]
                    param.put("UFW_NM"    , ufwNmArray[i]);                  // 용어명
                    param.put("PHSC_NM"   , (phscNmArray != null && phscNmArray[i] != null && !"".equals(phscNmArray[i])) ? phscNmArray[i] : null);                 // 물리명
                    param.put("UFW_DEF"   , (ufwDefArray != null && ufwDefArray[i] != null && !"".equals(ufwDefArray[i])) ? ufwDefArray[i] : null);                 // 용어 정의
                    param.put("UFW_DESC"  , (ufwDescArray != null && ufwDescArray[i] != null && !"".equals(ufwDescArray[i])) ? ufwDescArray[i] : null);                 // 용어 설명
                    // Unlike the language and UDP lists below, this and the FILE_ lists also
                    // accept an empty list, which gives null for every row.
                    param.put("UTW_ID"    , (utwIdArray == null || utwIdArray.size() == 0 || utwIdArray.get(i) == null || "".equals(utwIdArray.get(i))) ? null : utwIdArray.get(i));                 // utw
                    param.put("REQ_TP_CD" , reqTpCdArray[i]);                // 요청구분 코드(WFGB_I , WFGB_U, WFGB_D) [TCOMMCDVAL]
                    param.put("DEL_YN", "N");                   // 삭제여부
                    param.put("LANG_CD" , info.get("SESS_LANG_TYPE"));       // 언어코드
                    param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
                    // SESS_USER_ID must be present: toString on null throws here, outside the
                    // per-row try, and aborts the whole batch.
                    param.put("SESS_USER_ID" , info.get("SESS_USER_ID").toString());       // 사용자ID
                    param.put("SESS_DEPT_ID" , info.get("SESS_DEPT_ID"));     // 부서ID
                    param.put("EDA_YN" , info.get("EDA_YN"));     // EDA 판단 변수
                    String errorId = (errorIdArray != null && errorIdArray[i] != null && !"".equals(errorIdArray[i])) ? (String)errorIdArray[i] : null;
                    
                    // 사전복사에 대한 처리
                    param.put("DIC_COPY_YN"   , info.get("DIC_COPY_YN"));                 // 사전복사여부
                    // When DIC_COPY_YN is Y, the checks and insertReq use this target dictionary
                    // id in place of UFW_DIC_ID.
                    param.put("TRG_UFW_DIC_ID", (trgUfwDicIdArray != null && trgUfwDicIdArray[i] != null && !"".equals(trgUfwDicIdArray[i])) ? trgUfwDicIdArray[i] : null);                 // 대상단어사전ID
                    param.put("TRG_UFW_DIC_NM", (trgUfwDicNmArray != null && trgUfwDicNmArray[i] != null && !"".equals(trgUfwDicNmArray[i])) ? trgUfwDicNmArray[i] : null);                 // 대상단어사전명
                    param.put("SRC_UFW_NM"    , (srcUfwNmArray != null && srcUfwNmArray[i] != null && !"".equals(srcUfwNmArray[i])) ? srcUfwNmArray[i] : null);                 // 원천용어명

                    param.put("FILE_TP_CD" , (fileTpCdArray == null || fileTpCdArray.size() == 0 || fileTpCdArray.get(i) == null || "".equals(fileTpCdArray.get(i))) ? null : fileTpCdArray.get(i));                 // 요청구분 코드(WFGB_I , WFGB_U, WFGB_D)
                    param.put("USER_FILE_NM" , (userFileNmArray == null || userFileNmArray.size() == 0 || userFileNmArray.get(i) == null || "".equals(userFileNmArray.get(i))) ? null : userFileNmArray.get(i));                 // 사용자 파일명
                    param.put("FILE_SEQ" , (fileSeqArray == null || fileSeqArray.size() == 0 || fileSeqArray.get(i) == null || "".equals(fileSeqArray.get(i))) ? null : fileSeqArray.get(i));                 // 파일순번
                    
                    // These lists are indexed without a size check. When present, each must have
                    // an entry for every row, or the IndexOutOfBoundsException escapes the batch.
                    param.put("UFW_ITEM_TP_CD" , (ufwItemTpCdArray == null || ufwItemTpCdArray.get(i) == null || "".equals(ufwItemTpCdArray.get(i))) ? null : ufwItemTpCdArray.get(i));                 // 용어항목유형
                    param.put("UFW_LANG_CD"  , (ufwLangCdArray == null || ufwLangCdArray.get(i) == null || "".equals(ufwLangCdArray.get(i))) ? null : ufwLangCdArray.get(i));                 // 용어언어코드
                    param.put("UFW_ITEM_TP_VAL"  , (ufwItemTpValArray == null || ufwItemTpValArray.get(i) == null || "".equals(ufwItemTpValArray.get(i))) ? null : ufwItemTpValArray.get(i));                 // 용어항목유형값
                    param.put("LANG_REQ_TP_CD"  , (langReqTpCdArray == null || langReqTpCdArray.get(i) == null || "".equals(langReqTpCdArray.get(i))) ? null : langReqTpCdArray.get(i));                 // 다국어요청유형코드
                    param.put("LANG_REQ_EDIT_TYPE"  , (langReqEditTypeArray == null || langReqEditTypeArray.get(i) == null || "".equals(langReqEditTypeArray.get(i))) ? null : langReqEditTypeArray.get(i));                 // 다국어요청 편집 유형

                    param.put("UDP_ID"  , (udpIdArray == null || udpIdArray.get(i) == null || "".equals(udpIdArray.get(i))) ? null : udpIdArray.get(i));                 // 사용자정의변수id
                    param.put("UDP_VAL"  , (udpValArray == null || udpValArray.get(i) == null || "".equals(udpValArray.get(i))) ? null : udpValArray.get(i));                 // 사용자정의변수값
                    param.put("FILED_INPUT_TP_CD" , (filedInputTpCdArray == null || filedInputTpCdArray.get(i) == null || "".equals(filedInputTpCdArray.get(i))) ? null : filedInputTpCdArray.get(i));                 // 필드입력유형코드
                    param.put("ADD_INFOTYPE_ID" , (addInfotypeIdArray == null || addInfotypeIdArray.get(i) == null || "".equals(addInfotypeIdArray.get(i))) ? null : addInfotypeIdArray.get(i));                 // 추가정보타입ID

                    // Per-row containment: an exception from validation or writing is turned into
                    // an EXCEPTION result for this row, and the loop carries on with the next row.
                    try {
                        result[i] = new HashMap();
                        HashMap chkValid = null;

                        String className = null;
                        
                        // 1. valid Check  
                        className = SysHandler.getInstance().getProperty("UFW.VALIDATION.CLASS");
                        // The first-stage checker is named by the UFW.VALIDATION.CLASS property,
                        // with the default class when the property is unset. A new instance is
                        // created by reflection for every row, so the class needs a public
                        // no-argument constructor and must extend AbstractValidationCheck.
                        if(className == null) className = "com.ixdevia.mm.server.datadic.impl.DefaultValidationCheck";
                        System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  className ==>" + className + "<==");

                        // A REQ_TP_CD other than WFGB_I, WFGB_U or WFGB_D leaves chkValid null.
                        // The get on the next check then throws, and the catch block reports the
                        // row as EXCEPTION.
                        if ("WFGB_I".equals(reqTpCdArray[i])) {
                            chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkInsertValid(param);
                        } else if ("WFGB_U".equals(reqTpCdArray[i])) {
                            chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkUpdateValid(param);
                        } else if ("WFGB_D".equals(reqTpCdArray[i])) {
                            chkValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkDeleteValid(param);
                        }

                        // 2. 기본 검증 통과시 요청편집유형별 검증
                        if("Y".equals(chkValid.get("VALD_CHECK_SUCC_YN")) ) {
                            if (reqEditType == null) {
                                if ("WFGB_I".equals(reqTpCdArray[i])) {
                                    chkValid = checkInsertValid(param);
                                } else if ("WFGB_U".equals(reqTpCdArray[i])) {
                                    chkValid = checkUpdateValid(param);
                                } else if ("WFGB_D".equals(reqTpCdArray[i])) {
                                    chkValid = checkDeleteValid(param);
                                }
                            } else {
                                if ("".equals(reqEditType)) {
                                    if ("WFGB_I".equals(reqTpCdArray[i])) {
                                        chkValid = checkInsertValid(param);
                                    } else if ("WFGB_U".equals(reqTpCdArray[i])) {
                                        chkValid = checkUpdateValid(param);
                                    } else if ("WFGB_D".equals(reqTpCdArray[i])) {
                                        chkValid = checkDeleteValid(param);
                                    }
                                } else if (REQ_UPDATE.equals(reqEditType)) {
                                    chkValid = checkReqUpdateValid(param);
                                } else if (REQ_DELETE.equals(reqEditType)) {
                                    chkValid = new HashMap();
                                    chkValid.put("VALID_ID", null);
                                    chkValid.put("ERROR_ID", null);
                                    chkValid.put("ERROR_MSG", null);
                                    chkValid.put("VALD_CHECK_SUCC_YN", "Y");
                                }
                            }
                        }

                        // 3. 검증결과를 넣음
                        param.put("VALID_ID", chkValid.get("VALID_ID") );
                        param.put("ERROR_ID", chkValid.get("ERROR_ID") );
                        param.put("ERROR_MSG", chkValid.get("ERROR_MSG") );
                        param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN") );
                        // 4. 검증되면 요청테이블에 반영
                        if("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
                            reqUfwId = (String)param.get("UFW_ID");
                        } else {
                            // The write dispatch mirrors the edit-type dispatch above. Each branch
                            // returns the UFW id that the request row was stored under.
                            if (reqEditType == null) {
                                reqUfwId = insertReq(reqDate, param);
                            } else {
                                if ("".equals(reqEditType)) {
                                    reqUfwId = insertReq(reqDate, param);
                                } else if (REQ_UPDATE.equals(reqEditType)) {
                                    reqUfwId = updateReq(reqDate, param);
                                } else if (REQ_DELETE.equals(reqEditType)) {
                                    reqUfwId = deleteReq(reqDate, param);
                                }
                            }
                        }

                        // 5. RESULT SET
                        if (reqEditType == null) {
                            result[i].put("REQ_DT", reqDate);
                        } else {
                            result[i].put("REQ_DT", param.get("REQ_DT"));
                        }
                        result[i].put("REQ_TP_CD", reqTpCdArray[i]);
                        result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
                        result[i].put("ID", reqUfwId);
                        result[i].put("VALID_ID", chkValid.get("VALID_ID"));
                        // On a validation failure the returned ERROR_ID is always EXCEPTION and
                        // the check's own code, such as SMSG_VD026, is dropped. Only ERROR_MSG
                        // keeps the specific reason.
                        if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
                            result[i].put("ERROR_ID", "EXCEPTION");
                        } else {
                            result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
                        }
                        result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                        // Echoes the upload line number so the caller can match each result to its
                        // source line; it is null when none was sent.
                        result[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null);
                    } catch (Exception e) {
                        // Both request DAOs are rolled back before anything is reported. This
                        // means the database work of the whole call is undone, not only this
                        // row's.
                        this.tutwcmpdreqDAO.rollback();
                        this.tufwreqDAO.rollback();
                        // Rows written earlier in this call are undone by the rollback too, so they are
                        // reported as failed.
                        failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
                        System.out.println("NewUFWWorkItem.addReq.ERROR ==> " + e.getMessage());
                        System.out.println("NewUFWWorkItem.addReq.LINE ==> " + (i + 1));
                        e.printStackTrace();

                        // Same shape as the success result, with fixed failure values and the
                        // generic SMSG_ST011 message in the session language.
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
                        result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
                        result[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i])) ? lineArray[i] : null);
                    }
                }

                return result;
            } else {
                return result;
             }
        } catch (Exception e) {
            throw e;
        }
    }

    public HashMap[] utwValidCheck (HashMap info) throws Exception {
        HashMap result[] = null;
        return result;
    }

    /**
     * Validates a new UFW row. It reads rule flags from the dictionary row, builds bind values in
     * param and SQL text in p, and runs findByUfwInsertValidCheck. Each returned row is one rule
     * outcome. The first N outcome wins; if there is none, the last row's values remain; if no
     * rows return, the result is success. A final physical-name rule can override any of these
     * outcomes.
     */
    public HashMap checkInsertValid(HashMap info) throws Exception {
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String ufwDicId = (String) info.get("UFW_DIC_ID");
        String ufwNm = (String) info.get("UFW_NM");
        String phscNm = (String) info.get("PHSC_NM");
        String infotypeNm = (String) info.get("INFOTYPE_NM");
        String codeDomNm = (String) info.get("CODE_DOM_NM");
        String edaYn = (String) info.get("EDA_YN");
        String dicCopyYn = (String) info.get("DIC_COPY_YN");
        String trgUfwDicId = (String) info.get("TRG_UFW_DIC_ID");
        // These two properties are only defaults: a matching dictionary row replaces
        // UFW_CHECK_PHSC_NAME with its own column.
        String checkEbcdicLength = SysHandler.getInstance().getProperty("CHECK_EBCDIC_LENGTH");
        String ufwCheckPhscName = SysHandler.getInstance().getProperty("UFW_CHECK_PHSC_NAME");

        HashMap param = new HashMap();
        param.put("LANG_CD", langCd);                // 언어코드
        // A dictionary copy is validated against the target dictionary, because that is where
        // insertReq will store the row.
        if("Y".equals(dicCopyYn)) {
            param.put("UFW_DIC_ID", trgUfwDicId);
        } else {
            param.put("UFW_DIC_ID", ufwDicId);           // 단어집ID
        }
        param.put("DEL_YN_1", "N");                  // 삭제여부
        param.put("DEL_YN_2", "N");                  // 삭제여부

        // The dictionary must exist and not be deleted (both DEL_YN keys N) for its flags to
        // apply. Without a row, the property default stays and the UF023 flag stays empty.
        CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
        String checkSMSG_UF023 = "";

        if(dicRs.next()) {
            ufwCheckPhscName = dicRs.getString("UFW_CHECK_PHSC_NAME");
            checkSMSG_UF023 = dicRs.getString("CHECK_SMSG_UF023");
        }

        param.put("UFW_NM"   , ufwNm);            // 용어명
        param.put("PHSC_NM"  , phscNm);           // 물리명
        param.put("INFOTYPE_NM"  , infotypeNm);           // 인포타입
        param.put("CODE_DOM_NM"  , codeDomNm);           // 도메인명
        // 2. EBCDIC 처리 - EBCDIC 처리시 글자길에 대한 처리
        if("Y".equals(checkEbcdicLength)){
            param.put("UFW_NM_LEN", StringUtils.getEbcdicByteLen(ufwNm) + "");
            param.put("PHSC_NM_LEN", StringUtils.getEbcdicByteLen(phscNm) + "");
        } else {
            param.put("UFW_NM_LEN", StringUtils.getByteLen(ufwNm) + "");
            param.put("PHSC_NM_LEN", StringUtils.getByteLen(phscNm) + "");
        }

        //  U/I 설정을 위한 변수 (MM_DSET_PROPERTY에서 관리)
        String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN") ;
        HashMap p = new HashMap();
        // Values in p are spliced into the query as SQL text rather than passed as values, which
        // is why the language code is wrapped in single quotes here.
        p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");

        // Only an explicit N supplies the UPPER( and ) fragments, making the comparisons
        // case-insensitive. Any other value, null included, leaves both fragments empty.
        if ("N".equals(caseSensitiveYn)) {
            p.put("UPPERCASE_ST" , " UPPER(");
            p.put("UPPERCASE_END", ") " );
        } else {
            p.put("UPPERCASE_ST" , "");
            p.put("UPPERCASE_END", "" );
        }

        // The flag is inverted into an SQL literal: a dictionary value of Y gives 'N', and
        // anything else, including no dictionary row, gives 'Y'.
        if("Y".equals(checkSMSG_UF023)) {
            p.put("CHECK_SMSG_UF023", "'N'");
        } else {
            p.put("CHECK_SMSG_UF023", "'Y'");
        }

        // With no domain name the fragment is AND 1 <> 1, which makes whatever condition it is
        // appended to false, so the domain rule cannot match. Otherwise AND 1 = 1 leaves that
        // condition as it is.
        if("".equals(codeDomNm) || codeDomNm == null) {
            p.put("CHECK_SMSG_UF025", " AND 1 <> 1 ");
        } else {
            p.put("CHECK_SMSG_UF025", " AND 1 = 1 ");
        }
        
        // 조회SQL시 파라미터로 넘어온 utw리스트를 WHERE절에 추가함
        ArrayList utwIdArray = (info.get("UTW_ID") != null) ? (ArrayList) info.get("UTW_ID") : null;    // utw
        // The IN list always starts with 'NONE', so it is never empty even without UTW ids, and
        // quotes inside ids are doubled. For UTW_ID [A1, O'B] the fragment becomes AND TRG_OBJ_ID
        // IN ('NONE' ,'A1','O''B').
        String trgObjId ="\n AND TRG_OBJ_ID IN ('NONE' ";
        
        for (int i = 0; utwIdArray != null && i < utwIdArray.size(); i++) {
            trgObjId+= ",'"+String.valueOf(utwIdArray.get(i)).replace("'", "''")+"'";
        }    	
        trgObjId+=")";        

        p.put("TRG_OBJ_ID", trgObjId);
        
        CacheResultSet rs = tufwreqDAO.findByUfwInsertValidCheck(param, p);
        HashMap result = new HashMap();

        System.out.println("row cnt===" + rs.getRowCount());

        // 1. 검증됬으면 FLAG 처리
        if (rs.getRowCount() > 0) {
            while(rs.next()) {
                result.put("VALID_ID", rs.getString("UFW_ID"));
                result.put("ERROR_ID", rs.getString("MM_CD"));
                result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
                result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

                // 2. 검증BREAK
                if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
                    break;
                }
            }
        }else{
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        System.out.println("edaYn===>" + edaYn);
        
        // 물리명 필수 여부
        if(("Y".equals(edaYn) || "Y".equals(ufwCheckPhscName)) && (phscNm == null || phscNm.length() < 1)) {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", "SMSG_VD026");
            result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_VD026", langCd));
            result.put("VALD_CHECK_SUCC_YN", "N");	//검증실패
        }

        result.put("UFW_NM", ufwNm);           // 용어명
        result.put("PHSC_NM", phscNm);           // 물리명

        return result;
    }

    /**
     * Same procedure as checkInsertValid, but for an existing UFW. UFW_ID is added to the bind
     * values, two dictionary flags (UF014 and UF024) are inverted into SQL literals, and
     * findByUfwUpdateValidCheck is run.
     */
    public HashMap checkUpdateValid(HashMap info) throws Exception {
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String ufwId = (String) info.get("UFW_ID");
        String ufwDicId = (String) info.get("UFW_DIC_ID");
        String ufwNm = (String) info.get("UFW_NM");
        String phscNm = (String) info.get("PHSC_NM");
        String infotypeNm = (String) info.get("INFOTYPE_NM");
        String codeDomNm = (String) info.get("CODE_DOM_NM");
        String edaYn = (String) info.get("EDA_YN");
        String dicCopyYn = (String) info.get("DIC_COPY_YN");
        String trgUfwDicId = (String) info.get("TRG_UFW_DIC_ID");
        String checkEbcdicLength = SysHandler.getInstance().getProperty("CHECK_EBCDIC_LENGTH");

        String ufwCheckPhscName = SysHandler.getInstance().getProperty("UFW_CHECK_PHSC_NAME");

        HashMap param = new HashMap();
        param.put("LANG_CD", langCd);                // 언어코드
        param.put("UFW_ID", ufwId);                // 용어ID
        // As on insert, a copy request is checked against the target dictionary rather than the
        // source.
        if("Y".equals(dicCopyYn)) {
            param.put("UFW_DIC_ID", trgUfwDicId);
        } else {
            param.put("UFW_DIC_ID", ufwDicId);           // 단어집ID
        }
        param.put("DEL_YN_1", "N");                   // 삭제여부
        param.put("DEL_YN_2", "N");                   // 삭제여부

        CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
        String checkSMSG_UF014 = "";
        String checkSMSG_UF024 = "";

        if(dicRs.next()) {
            ufwCheckPhscName = dicRs.getString("UFW_CHECK_PHSC_NAME");
            checkSMSG_UF014 = dicRs.getString("CHECK_SMSG_UF014");
            checkSMSG_UF024 = dicRs.getString("CHECK_SMSG_UF024");
        }

        param.put("UFW_NM"   , ufwNm);                   // 용어명
        param.put("PHSC_NM"  , phscNm);           		 // 물리명
        param.put("INFOTYPE_NM"  , infotypeNm);          // 인포타입명
        param.put("CODE_DOM_NM"  , codeDomNm);           // 도메인명
        // 2. EBCDIC 처리 - EBCDIC 처리시 글자길에 대한 처리
        if("Y".equals(checkEbcdicLength)){
            param.put("UFW_NM_LEN", StringUtils.getEbcdicByteLen(ufwNm) + "");
            param.put("PHSC_NM_LEN", StringUtils.getEbcdicByteLen(phscNm) + "");
        } else {
            param.put("UFW_NM_LEN", StringUtils.getByteLen(ufwNm) + "");
            param.put("PHSC_NM_LEN", StringUtils.getByteLen(phscNm) + "");
        }

        //  U/I 설정을 위한 변수 (MM_DSET_PROPERTY에서 관리)
        String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
        HashMap p = new HashMap();
        p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");

        if ("N".equals(caseSensitiveYn)) {
            p.put("UPPERCASE_ST" , " UPPER(");
            p.put("UPPERCASE_END", ") " );
        } else {
            p.put("UPPERCASE_ST" , "");
            p.put("UPPERCASE_END", "" );
        }

        // Y in the dictionary turns into the literal 'N', and any other value, including a missing
        // dictionary row, turns into 'Y'.
        if("Y".equals(checkSMSG_UF014)) {
            p.put("CHECK_SMSG_UF014", "'N'");
        } else {
            p.put("CHECK_SMSG_UF014", "'Y'");
        }

        if("Y".equals(checkSMSG_UF024)) {
            p.put("CHECK_SMSG_UF024", "'N'");
        } else {
            p.put("CHECK_SMSG_UF024", "'Y'");
        }

        // An empty or null domain name disables the domain condition through the always-false AND
        // 1 <> 1.
        if("".equals(codeDomNm) || codeDomNm == null) {
            p.put("CHECK_SMSG_UF025", " AND 1 <> 1 ");
        } else {
            p.put("CHECK_SMSG_UF025", " AND 1 = 1 ");
        }
        
        // 조회SQL시 파라미터로 넘어온 utw리스트를 WHERE절에 추가함
        ArrayList utwIdArray = (info.get("UTW_ID") != null) ? (ArrayList) info.get("UTW_ID") : null;    // utw
        // Same 'NONE'-led IN list as on insert, with single quotes doubled inside each UTW id.
        String trgObjId ="\n AND TRG_OBJ_ID IN ('NONE' ";
        
        for (int i = 0; utwIdArray != null && i < utwIdArray.size(); i++) {
            trgObjId+= ",'"+String.valueOf(utwIdArray.get(i)).replace("'", "''")+"'";
        }    	
        trgObjId+=")";        

        p.put("TRG_OBJ_ID", trgObjId);
        
        CacheResultSet rs = tufwreqDAO.findByUfwUpdateValidCheck(param, p);
        HashMap result = new HashMap();

        System.out.println("row cnt===" + rs.getRowCount());
        // 1. 검증됬으면 FLAG 처리
        if (rs.getRowCount() > 0) {
            while(rs.next()) {
                result.put("VALID_ID", rs.getString("UFW_ID"));
                result.put("ERROR_ID", rs.getString("MM_CD"));
                result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
                result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

                // 2. 검증BREAK
                if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
                    break;
                }
            }
        }else{
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        // 물리명 필수 여부
        if(("Y".equals(edaYn) || "Y".equals(ufwCheckPhscName)) && (phscNm == null || phscNm.length() < 1)) {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", "SMSG_VD026");
            result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_VD026", langCd));
            result.put("VALD_CHECK_SUCC_YN", "N");	//검증실패
        }

        result.put("UFW_NM", ufwNm);           // 용어명
        result.put("PHSC_NM", phscNm);           // 물리명

        return result;
    }

    /**
     * Checks an edit to a request row that is still pending, using findByUfwReqUpdateValidCheck.
     * Only the UF024 dictionary flag is passed; UF014 is not part of this check.
     */
    public HashMap checkReqUpdateValid(HashMap info) throws Exception {
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String ufwId = (String) info.get("UFW_ID");
        String ufwDicId = (String) info.get("UFW_DIC_ID");
        String ufwNm = (String) info.get("UFW_NM");
        String phscNm = (String) info.get("PHSC_NM");
        String infotypeNm = (String) info.get("INFOTYPE_NM");
        String codeDomNm = (String) info.get("CODE_DOM_NM");
        String edaYn = (String) info.get("EDA_YN");
        String dicCopyYn = (String) info.get("DIC_COPY_YN");
        String trgUfwDicId = (String) info.get("TRG_UFW_DIC_ID");
        String checkEbcdicLength = SysHandler.getInstance().getProperty("CHECK_EBCDIC_LENGTH");
        String ufwCheckPhscName = SysHandler.getInstance().getProperty("UFW_CHECK_PHSC_NAME");

        // The bind values are the same as in checkUpdateValid. The DEL_YN keys are added after the
        // lengths but before the dictionary lookup, which needs them.
        HashMap param = new HashMap();


        param.put("LANG_CD", langCd);                // 언어코드
        param.put("UFW_ID", ufwId);                // 용어ID
        if("Y".equals(dicCopyYn)) {
            param.put("UFW_DIC_ID", trgUfwDicId);
        } else {
            param.put("UFW_DIC_ID", ufwDicId);           // 단어집ID
        }

        param.put("UFW_NM"   , ufwNm);                   // 용어명
        param.put("PHSC_NM"  , phscNm);           		 // 물리명
        param.put("INFOTYPE_NM"  , infotypeNm);          // 인포타입명
        param.put("CODE_DOM_NM"  , codeDomNm);           // 도메인명
        // 2. EBCDIC 처리 - EBCDIC 처리시 글자길에 대한 처리
        if("Y".equals(checkEbcdicLength)){
            param.put("UFW_NM_LEN", StringUtils.getEbcdicByteLen(ufwNm) + "");
            param.put("PHSC_NM_LEN", StringUtils.getEbcdicByteLen(phscNm) + "");
        } else {
            param.put("UFW_NM_LEN", StringUtils.getByteLen(ufwNm) + "");
            param.put("PHSC_NM_LEN", StringUtils.getByteLen(phscNm) + "");
        }

        param.put("DEL_YN_1", "N");                   // 삭제여부
        param.put("DEL_YN_2", "N");                   // 삭제여부

        // 물리명 필수 여부 처리
        CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
        String checkSMSG_UF024 = "";

        // Without a dictionary row, the property default decides whether the physical name is
        // required, and UF024 becomes 'Y'.
        if(dicRs.next()) {
            ufwCheckPhscName = dicRs.getString("UFW_CHECK_PHSC_NAME");
            checkSMSG_UF024 = dicRs.getString("CHECK_SMSG_UF024");
        }

        //  U/I 설정을 위한 변수 (MM_DSET_PROPERTY에서 관리)
        String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN") ;
        HashMap p = new HashMap();
        p.put("LANG_CD", "'" + info.get("SESS_LANG_TYPE") + "'");

        if ("N".equals(caseSensitiveYn)) {
            p.put("UPPERCASE_ST" , " UPPER(");
            p.put("UPPERCASE_END", ") " );
        } else {
            p.put("UPPERCASE_ST" , "");
            p.put("UPPERCASE_END", "" );
        }

        // Y in the dictionary becomes the literal 'N', and any other value becomes 'Y'.
        if("Y".equals(checkSMSG_UF024)) {
            p.put("CHECK_SMSG_UF024", "'N'");
        } else {
            p.put("CHECK_SMSG_UF024", "'Y'");
        }

        if("".equals(codeDomNm) || codeDomNm == null) {
            p.put("CHECK_SMSG_UF025", " AND 1 <> 1 ");
        } else {
            p.put("CHECK_SMSG_UF025", " AND 1 = 1 ");
        }
        
        // 조회SQL시 파라미터로 넘어온 utw리스트를 WHERE절에 추가함
        ArrayList utwIdArray = (info.get("UTW_ID") != null) ? (ArrayList) info.get("UTW_ID") : null;    // utw
        // The UTW ids are again listed behind a leading 'NONE', with quotes doubled.
        String trgObjId ="\n AND TRG_OBJ_ID IN ('NONE' ";
        
        for (int i = 0; utwIdArray != null && i < utwIdArray.size(); i++) {
            trgObjId+= ",'"+String.valueOf(utwIdArray.get(i)).replace("'", "''")+"'";
        }    	
        trgObjId+=")";        

        p.put("TRG_OBJ_ID", trgObjId);
        
        CacheResultSet rs = tufwreqDAO.findByUfwReqUpdateValidCheck(param, p);
        HashMap result = new HashMap();

        System.out.println("row cnt===" + rs.getRowCount());
        // 1. 검증됬으면 FLAG 처리
        if (rs.getRowCount() > 0) {
            while(rs.next()) {
                result.put("VALID_ID", rs.getString("UFW_ID"));
                result.put("ERROR_ID", rs.getString("MM_CD"));
                result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
                result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

                // 2. 검증BREAK
                if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
                    break;
                }
            }
        }else{
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        // 물리명 필수 여부
        if(("Y".equals(edaYn) || "Y".equals(ufwCheckPhscName)) && (phscNm == null || phscNm.length() < 1)) {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", "SMSG_VD026");
            result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_VD026", langCd));
            result.put("VALD_CHECK_SUCC_YN", "N");	//검증실패
        }

        result.put("UFW_NM", ufwNm);           // 용어명
        result.put("PHSC_NM", phscNm);           // 물리명

        return result;
    }

    /**
     * Validates a delete request through findByUfwDeleteValidCheck. Unlike the other checks, it
     * computes no lengths, sends no domain or UTW fragment, and does not apply the physical-name
     * rule. Only the UF016 flag and the case setting shape the query.
     */
    public HashMap checkDeleteValid(HashMap info) throws Exception {
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String ufwId = (String) info.get("UFW_ID");
        String ufwDicId = (String) info.get("UFW_DIC_ID");
        String ufwNm = (String) info.get("UFW_NM");
        String phscNm = (String) info.get("PHSC_NM");
        String infotypeNm = (String) info.get("INFOTYPE_NM");
        String dicCopyYn = (String) info.get("DIC_COPY_YN");
        String trgUfwDicId = (String) info.get("TRG_UFW_DIC_ID");

        HashMap param = new HashMap();
        param.put("LANG_CD", langCd);             
        param.put("UFW_ID", ufwId); 
        if("Y".equals(dicCopyYn)) {
            param.put("UFW_DIC_ID", trgUfwDicId); 
        } else {
            param.put("UFW_DIC_ID", ufwDicId);         
        }
        param.put("UFW_NM"   , ufwNm);           
        param.put("PHSC_NM"  , phscNm);        
        param.put("INFOTYPE_NM"  , infotypeNm);        
        param.put("DEL_YN_1", "N");                       
        param.put("DEL_YN_2", "N");                  

        // Both DEL_YN keys are set before this lookup, so a deleted dictionary contributes no
        // flag, and UF016 then becomes 'Y'.
        CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
        String checkSMSG_UF016 = "";
        
        if(dicRs.next()) {
        	checkSMSG_UF016 = dicRs.getString("CHECK_SMSG_UF016");
        }

        //  U/I 설정을 위한 변수 (MM_DSET_PROPERTY에서 관리)
        String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN") ;
        HashMap p = new HashMap();
        p.put("LANG_CD", "'"+info.get("SESS_LANG_TYPE")+"'");

        if ("N".equals(caseSensitiveYn)) {
            p.put("UPPERCASE_ST" , " UPPER(");
            p.put("UPPERCASE_END", ") " );
        } else {
            p.put("UPPERCASE_ST" , "");
            p.put("UPPERCASE_END", "" );
        }

        // The same inversion: Y gives 'N', and anything else gives 'Y'.
        if("Y".equals(checkSMSG_UF016)) {
            p.put("CHECK_SMSG_UF016", "'N'");
        } else {
            p.put("CHECK_SMSG_UF016", "'Y'");
        }

        CacheResultSet rs = tufwreqDAO.findByUfwDeleteValidCheck(param, p);
        HashMap result = new HashMap();

        System.out.println("row cnt===" + rs.getRowCount());
        // 1. 검증됬으면 FLAG 처리
        if (rs.getRowCount() > 0) {
            while(rs.next()) {
                result.put("VALID_ID", rs.getString("UFW_ID"));
                result.put("ERROR_ID", rs.getString("MM_CD"));
                result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
                result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));

                // 2. 검증BREAK
                if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
                    break;
                }
            }
        }else{
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        result.put("UFW_NM", ufwNm);           // 용어명
        result.put("PHSC_NM", phscNm);

        return result;
    }

    /**
     * Writes one new request row plus its child rows, all keyed by reqDate and the UFW id, and
     * returns that id. WFGB_I gets a freshly generated id, while WFGB_U and WFGB_D reuse the given
     * UFW_ID. The row starts in approval state WFST_B. Validation results already copied into info
     * are stored with it.
     */
    public String insertReq(String reqDate, HashMap info) throws Exception {
        String ufwId = null;              //용어ID             				[TUFW]
        String ufwDicId = null;           //단어집ID               				[TUFWDIC]
        String infotypeNm = null;           				// 인포타입명
        String codeDomNm = null;           				// 도메인명
        String apprStatTpCd = null;           //결재상태유형코드                      [TCOMMCDVAL]
        String reqTpCd = null;           //요청구분 코드(WFGB_I , WFGB_U, WFGB_D)  [TCOMMCDVAL]
        String datStrcId = null;           //데이터구조ID                            [TDATSTRC]
        String ufwNm = null;           //용어명
        String phscNm = null;           //물리명
        String valdCheckId = null;           //검증ID
        String ufwDef = null;              //용어 정의
        String ufwDesc = null;             //용어 설명
        String endDt = null;             //종료일자
        String delYn = null;             //삭제여부
        String reqDeptId = null;             //요청부서ID
        String updId = null;             //변경자ID
        String updDt = null;             //변경일시
        String valdCheckSuccYn = null;
        String dicCopyYn = null;             // 사전복사여부
        String trgUfwDicId = null;           //대상단어사전ID


        try {
            MMAction action = (MMAction)info.get("MMAction");
            // One generator supplies the new UFW id, the VALD_CHECK_ID and one LGCL_REL_ID per
            // added info type, so each of these is a separate value.
            UUIDHexGenerator gen = new UUIDHexGenerator();
            // Any other request type leaves ufwId null, and the request rows are then written with
            // a null id.
            if ("WFGB_I".equals(info.get("REQ_TP_CD"))) {
                ufwId = gen.generate().toString();
            } else if ("WFGB_U".equals(info.get("REQ_TP_CD"))) {
                ufwId = (String)info.get("UFW_ID");
            } else if ("WFGB_D".equals(info.get("REQ_TP_CD"))) {
                ufwId = (String)info.get("UFW_ID");
            }

            ufwDicId = (String) info.get("UFW_DIC_ID");
            apprStatTpCd = "WFST_B";
            reqTpCd      = (String) info.get("REQ_TP_CD");
            datStrcId    = (String) info.get("DAT_STRC_ID");
            valdCheckId  = gen.generate().toString();
            infotypeNm   = (String) info.get("INFOTYPE_NM");
            codeDomNm    = (String) info.get("CODE_DOM_NM");
            ufwNm        = (String) info.get("UFW_NM");
            phscNm       = (String) info.get("PHSC_NM");
            ufwDef       = (String) info.get("UFW_DEF");
            ufwDesc      = (String) info.get("UFW_DESC");
            endDt        = null;
            reqDeptId    = (String) info.get("SESS_DEPT_ID");
            updId        = (String) info.get("SESS_USER_ID");
            updDt        = DateUtil.getToday();
            delYn        = "N";
            valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");

            dicCopyYn    = (String)info.get("DIC_COPY_YN");        
            trgUfwDicId  = (String)info.get("TRG_UFW_DIC_ID");        

            HashMap param = new HashMap();
            param.put("REQ_DT"      , reqDate);
            param.put("UFW_ID"      , ufwId);                         // 용어ID
            // A copy request is stored under the target dictionary. The copy link further down is
            // written with the source dictionary id and SRC_UFW_NM.
            if("Y".equals(dicCopyYn)) {
                param.put("UFW_DIC_ID"  , trgUfwDicId);           // 단어집ID
            } else {
                param.put("UFW_DIC_ID"  , ufwDicId);           // 단어집ID
            }
            param.put("DIC_COPY_YN"   , dicCopyYn);                 // 사전복사여부
            param.put("APPR_STAT_TP_CD"    , apprStatTpCd);       // 결재상태
            param.put("REQ_TP_CD"   , reqTpCd);
            param.put("DAT_STRC_ID" , datStrcId);
            param.put("VALD_CHECK_ID" ,valdCheckId);
            param.put("INFOTYPE_NM" ,infotypeNm);                 // 인포타입명
            param.put("CODE_DOM_NM" ,codeDomNm);                 // 도메인명
            param.put("UFW_NM"      , ufwNm);                         // 용어명
            param.put("PHSC_NM"     , phscNm);                        // 물리명
            param.put("UFW_DEF"     , ufwDef);                        // 용어정의
            param.put("UFW_DESC"    , ufwDesc);                       // 용어설명
            param.put("END_DT"      , endDt);                         // 종료일자
            param.put("REQ_DEPT_ID" , reqDeptId);          // 조직코드
            param.put("UPD_ID"      , updId);                         // 변경자ID
            param.put("UPD_DT"      , updDt);                         // 변경시간
            param.put("DEL_YN"      , delYn);                         // 삭제여부
            param.put("VALD_CHECK_SUCC_YN" , valdCheckSuccYn);        // 검증여부
            param.put("ERROR_CD"    , info.get("ERROR_ID"));          // 에러코드



            this.tufwreqDAO.insert(param);

            // UTW 매핑 INSERT
            HashMap param1 = new HashMap();
            param1.put("REQ_DT", reqDate);
            param1.put("UFW_ID", ufwId); // 용어ID

            ArrayList utwIdArray = (info.get("UTW_ID") != null) ? (ArrayList) info.get("UTW_ID") : null;    // utw

            // SEQ is the 1-based position in the list, counting blanks that are skipped. For [U1,
            // "", U3] only U1 (SEQ 1) and U3 (SEQ 3) are inserted.
            for (int i = 0; utwIdArray != null && i < utwIdArray.size(); i++) {
                param1.put("SEQ", (i+1) + "");

                param1.put("UTW_ID", (utwIdArray == null || utwIdArray.get(i) == null || "".equals(utwIdArray.get(i))) ? null : utwIdArray.get(i));

                if (param1.get("UTW_ID") != null && !"".equals(param1.get("UTW_ID"))) {
                    this.tutwcmpdreqDAO.insert(param1);
                }
            }

			// 사전복사 요청시 자동매핑 처리
			if("Y".equals(dicCopyYn)) {
                System.out.println("<== 사전간 복사일때 용어 자동 매핑 시작 ==>");
				HashMap param2 = new HashMap();
				param2.put("UFW_DIC_ID", ufwDicId);                  				
				param2.put("UFW_NM", (String)info.get("SRC_UFW_NM"));
				param2.put("TRG_UFW_ID", ufwId);

				this.tufwrelDAO.insertForCopy(param2);
			}              

            ArrayList fileTpCdArray = (info.get("FILE_TP_CD") != null) ? (ArrayList) info.get("FILE_TP_CD") : null;    // 요청구분 코드(WFGB_I , WFGB_U, WFGB_D)
            ArrayList userFileNmArray = (info.get("USER_FILE_NM") != null) ? (ArrayList) info.get("USER_FILE_NM") : null;    // 사용자 파일명
            ArrayList fileSeqArray = (info.get("FILE_SEQ") != null) ? (ArrayList) info.get("FILE_SEQ") : null;    // 파일순번

            // Attachment writes reuse the request's param map, so each attachment call also
            // carries every request field, with BOARD_ID set to the UFW id.
            param.put("BOARD_ID", ufwId);
            param.put("CRE_ID", updId);
            param.put("CRE_DT", DateUtil.getToday());   

            // index counts only saved WFGB_I/WFGB_U files, so saveAttach receives the nth upload
            // rather than the list position. For FILE_TP_CD [WFGB_D, WFGB_I], the second entry
            // saves upload 0.
            int index = 0;
            for (int i = 0; fileTpCdArray != null && i < fileTpCdArray.size(); i++) {
                String fileTpCd = (fileTpCdArray == null || fileTpCdArray.get(i) == null || "".equals(fileTpCdArray.get(i))) ? null : (String)fileTpCdArray.get(i);
                String userFileName = (userFileNmArray == null || userFileNmArray.get(i) == null || "".equals(userFileNmArray.get(i))) ? null : (String)userFileNmArray.get(i);
                String fileSeq = (fileSeqArray == null || fileSeqArray.get(i) == null || "".equals(fileSeqArray.get(i))) ? null : (String)fileSeqArray.get(i);

                String dir = PropertyService.getInstance().getProperty("mm.config", "standard.uploadDir");
                System.out.println("dir====>" +dir);
                // The configured directory is resolved under WEB-INF, and a slash is added when
                // missing, so upload becomes WEB_INF_REAL_PATH/upload. FILE_POS below stores the
                // unresolved property value.
                dir = MMAppInit.WEB_INF_REAL_PATH +( dir.startsWith("/") ? "" : "/" ) + dir;
                System.out.println("dir====>" +dir);
                String fileName = null;

                // A blank or unknown file type leaves fileName null, and no attachment call is
                // made for that entry.
                if ("WFGB_I".equals(fileTpCd) || "WFGB_U".equals(fileTpCd)) {
                    fileName = action.saveAttach(index++, dir, userFileName, false);
                } else if ("WFGB_D".equals(fileTpCd)) {
                    fileName = "";
                }

                param.put("FILE_SEQ"    , fileSeq);    				// 파일 시퀀스
                param.put("PHSC_FILE_NM", fileName);                // 파일명(PHYSICAL)
                param.put("USER_FILE_NM", userFileName);                // 사용자 파일명
                param.put("FILE_POS"    , PropertyService.getInstance().getProperty("mm.config", "standard.uploadDir"));

                System.out.println("board.uploadDir = " + PropertyService.getInstance().getProperty("mm.config", "standard.uploadDir"));
                System.out.println("fileName = " + fileName);
                System.out.println("userFileName = " + userFileName);

                if ("WFGB_I".equals(fileTpCd)) {
                    this.tattachfileDAO.insertByFileseq(param);
                } else if ("WFGB_U".equals(fileTpCd)) {
                    this.tattachfileDAO.updateByFileseq(param);
                } else if ("WFGB_D".equals(fileTpCd)) {
                	this.tattachfileDAO.deleteFromIdAndNm(param);
                }
            }


            // 다국어 정보 insert
            HashMap param4 = new HashMap();
            param4.put("UFW_ID", ufwId);
            param4.put("REQ_DT", reqDate);

            ArrayList ufwItemTpCdArray = (info.get("UFW_ITEM_TP_CD") != null) ? (ArrayList) info.get("UFW_ITEM_TP_CD") : null;    // 용어항목유형코드[CUSG]
            ArrayList ufwLangCdArray = (info.get("UFW_LANG_CD") != null) ? (ArrayList) info.get("UFW_LANG_CD") : null;    // 용어언어코드
            ArrayList ufwItemTpValArray = (info.get("UFW_ITEM_TP_VAL") != null) ? (ArrayList) info.get("UFW_ITEM_TP_VAL") : null;    // 용어항목유형값[CUSG.MM_CODE_VAL]
            ArrayList langReqTpCdArray = (info.get("LANG_REQ_TP_CD") != null) ? (ArrayList) info.get("LANG_REQ_TP_CD") : null;    // 다국어요청유형코드
            ArrayList langReqEditTypeArray = (info.get("LANG_REQ_EDIT_TYPE") != null) ? (ArrayList) info.get("LANG_REQ_EDIT_TYPE") : null;    // 다국어요청 편집 유형

            // The println calls index all five language lists, so whenever UFW_ITEM_TP_CD is
            // present the other four must be present and at least as long. Entries whose edit type
            // is DELETE are not written.
            for (int i = 0; ufwItemTpCdArray != null && i < ufwItemTpCdArray.size(); i++) {
                System.out.println("NewUFWWorkItem.insertReq ufwItemTpCdArray ==>" + ufwItemTpCdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.insertReq ufwLangCdArray ==>" + ufwLangCdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.insertReq ufwItemTpValArray ==>" + ufwItemTpValArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.insertReq langReqTpCdArray ==>" + langReqTpCdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.insertReq langReqEditTypeArray ==>" + langReqEditTypeArray.get(i) + "<==");

                param4.put("UFW_ITEM_TP_CD" , (ufwItemTpCdArray == null || ufwItemTpCdArray.get(i) == null || "".equals(ufwItemTpCdArray.get(i))) ? null : ufwItemTpCdArray.get(i));                 // 용어항목유형
                param4.put("LANG_CD"  , (ufwLangCdArray == null || ufwLangCdArray.get(i) == null || "".equals(ufwLangCdArray.get(i))) ? null : ufwLangCdArray.get(i));                 // 용어언어코드
                param4.put("UFW_ITEM_TP_VAL"  , (ufwItemTpValArray == null || ufwItemTpValArray.get(i) == null || "".equals(ufwItemTpValArray.get(i))) ? null : ufwItemTpValArray.get(i));                 // 용어항목유형값
                param4.put("REQ_TP_CD"  , (langReqTpCdArray == null || langReqTpCdArray.get(i) == null || "".equals(langReqTpCdArray.get(i))) ? null : langReqTpCdArray.get(i));                 // 다국어요청유형코드
                param4.put("LANG_REQ_EDIT_TYPE"  , (langReqEditTypeArray == null || langReqEditTypeArray.get(i) == null || "".equals(langReqEditTypeArray.get(i))) ? null : langReqEditTypeArray.get(i));                 // 다국어요청 편집 유형

                if(!REQ_DELETE.equals(langReqEditTypeArray.get(i))) {
                    this.tufwlanginforeqDAO.insert(param4);
                }
            }

            // 사용자 정의변수 정보 insert
            HashMap param2 = new HashMap();
            param2.put("TRG_ID", ufwId);
            param2.put("REQ_DT", reqDate);

            ArrayList udpIdArray = (info.get("UDP_ID") != null) ? (ArrayList) info.get("UDP_ID") : null;    // 사용자정의변수id
            ArrayList udpValArray = (info.get("UDP_VAL") != null) ? (ArrayList) info.get("UDP_VAL") : null;     // 사용자정의변수값
            ArrayList filedInputTpCdArray = (info.get("FILED_INPUT_TP_CD") != null) ? (ArrayList) info.get("FILED_INPUT_TP_CD") : null;    // 필드입력유형코드

            for (int i = 0; udpIdArray != null && i < udpIdArray.size(); i++) {
                System.out.println("NewUFWWorkItem.insertReq udpIdArray ==>" + udpIdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.insertReq udpValArray ==>" + udpValArray.get(i) + "<==");

                param2.put("UDP_ID" , (udpIdArray == null || udpIdArray.get(i) == null || "".equals(udpIdArray.get(i))) ? null : udpIdArray.get(i));                 // 사용자정의변수id
                /* ClOB 처리 */
                if("CLOB".equals(filedInputTpCdArray.get(i))) {
                    param2.put("UDP_VAL", ""); // 사용자정의변수값

                    param2.put("UDP_VAL_CLOB", (udpValArray == null || udpValArray.get(i) == null || "".equals(udpValArray.get(i))) ? null : udpValArray.get(i));
                } else {
                    param2.put("UDP_VAL", (udpValArray == null || udpValArray.get(i) == null || "".equals(udpValArray.get(i))) ? null : udpValArray.get(i)); // 사용자정의변수값

                    param2.put("UDP_VAL_CLOB", "");
                }
                /* ClOB 처리 */

                /* udp_val값 object data 처리 */
                UDPHelper udpHelper = new UDPHelper();
        		// The stored UDP_VAL is whatever udpValGenerator returns. It receives the row map,
        		// the definition DAO, the UDP id, the value from the branch above, the UDTP_UFW
        		// target type and the dictionary id.
        		param2.put("UDP_VAL", udpHelper.udpValGenerator(info, tudpdefDAO, (String) param2.get("UDP_ID"), (String)param2.get("UDP_VAL"), "UDTP_UFW", (String)info.get("UFW_DIC_ID")));

                // A blank UDP_ID skips the insert, but the generator above has already run for
                // that entry.
                if (udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i))) {
                    this.tudpvalreqDAO.insert(param2);
                }
            }

            // 추가정보타입 INSERT
            ArrayList addInfotypeIdArray = (info.get("ADD_INFOTYPE_ID") != null) ? (ArrayList) info.get("ADD_INFOTYPE_ID") : null;    // 추가정보타입ID

            // Each non-blank ADD_INFOTYPE_ID becomes one logical relation of type
            // RELT_UFW_INFOTYPE from this UFW, with a new id and DISP_ODR 99. The remaining
            // columns are empty strings.
            for (int i = 0; addInfotypeIdArray != null && i < addInfotypeIdArray.size(); i++) {
                HashMap param5 = new HashMap();
                param5.put("LGCL_REL_ID", gen.generate().toString());
                param5.put("REQ_DT"      , reqDate);
                param5.put("SRC_OBJ_ID", ufwId);
                param5.put("TRG_OBJ_ID", addInfotypeIdArray.get(i));
                param5.put("SRC_MGT_YN", "");
                param5.put("TRG_MGT_YN", "");
                param5.put("LGCL_REL_TP_CD", "RELT_UFW_INFOTYPE");
                param5.put("LGCL_REL_DEF", "");
                param5.put("LGCL_REL_DESC", "");
                param5.put("DEL_YN", "N");
                param5.put("CRE_ID", "");
                param5.put("CRE_DT", "");
                param5.put("UPD_ID", "");
                param5.put("UPD_DT", "");
                param5.put("REQ_TP_CD", "");
                param5.put("VALD_CHECK_SUCC_YN", "");
                param5.put("ERROR_CD", "");
                param5.put("DISP_ODR", "99");
                param5.put("DAT_STRC_ID", "");
                param5.put("APPR_STAT_TP_CD", "");

                if (addInfotypeIdArray.get(i) != null && !"".equals(addInfotypeIdArray.get(i))) {
                    this.tlgclrelreqDAO.insert(param5);
                }
            }

            return ufwId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Rewrites a pending request row and its children in place. The row is keyed by the REQ_DT and
     * UFW_ID in info, not by the reqDate argument. UTW mappings and info-type relations are
     * deleted and rebuilt. Language and UDP entries get an insert followed by an update each. The
     * method returns the UFW id.
     */
    public String updateReq(String reqDate, HashMap info) throws Exception {
        String reqDt = null;              // 요청일자[TAPPRSTATCHNG]              
        String ufwId = null;              // 용어ID             				[TUFW]
        String ufwDicId = null;           // 단어집ID               				[TUFWDIC]
        String infotypeNm = null;         // 인포타입명            				
        String codeDomNm = null;          // 도메인명              				
        String ufwNm = null;              // 용어명
        String phscNm = null;             // 물리명
        String ufwDef = null;             // 용어 정의
        String ufwDesc = null;            // 용어 설명
        String updDt = null;              // 변경일시
        String valdCheckSuccYn = null;    // 검증성공여부
        String dicCopyYn = null;             // 사전복사여부
        String trgUfwDicId = null;           //대상단어사전ID

        try {
            MMAction action = (MMAction) info.get("MMAction");

            UUIDHexGenerator gen = new UUIDHexGenerator();
            reqDt        = (String) info.get("REQ_DT");         // 요청일자
            ufwId        = (String) info.get("UFW_ID");         // 용어ID
            ufwDicId     = (String) info.get("UFW_DIC_ID");     // 단어집ID
            infotypeNm   = (String) info.get("INFOTYPE_NM");    // 인포타입명
            codeDomNm    = (String) info.get("CODE_DOM_NM");    // 도메인명
            ufwNm        = (String) info.get("UFW_NM");         // 용어명
            phscNm       = (String) info.get("PHSC_NM");        // 물리명
            ufwDef       = (String) info.get("UFW_DEF");        // 용어정의
            ufwDesc      = (String) info.get("UFW_DESC");		// 용어설명
            updDt        = DateUtil.getToday();                 // 변경시간
            valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN"); // 검증성공여부

            dicCopyYn    = (String)info.get("DIC_COPY_YN");        
            trgUfwDicId  = (String)info.get("TRG_UFW_DIC_ID");        


            HashMap param = new HashMap();
            param.put("REQ_DT"      , reqDt);                         // P.K  
            param.put("UFW_ID"      , ufwId);                         // P.K

            // As on insert, a copy request is kept under the target dictionary.
            if("Y".equals(dicCopyYn)) {
                param.put("UFW_DIC_ID"  , trgUfwDicId);           // 단어집ID
            } else {
                param.put("UFW_DIC_ID"  , ufwDicId);           // 단어집ID
            }            

            param.put("INFOTYPE_NM" ,infotypeNm);                 // 인포타입명
            param.put("CODE_DOM_NM" ,codeDomNm);                 // 도메인명
            param.put("UFW_NM"      , ufwNm);                         // 용어명
            param.put("PHSC_NM"     , phscNm);                        // 물리명
            param.put("UFW_DEF"     , ufwDef);                        // 용어정의
            param.put("UFW_DESC"    , ufwDesc);                       // 용어설명       
            param.put("UPD_DT"      , updDt);                         // 변경시간
            param.put("VALD_CHECK_SUCC_YN"      , valdCheckSuccYn);                         // 검증성공여부      
            param.put("ERROR_CD"  , info.get("ERROR_ID"));     // 에러코드

            this.tufwreqDAO.update(param);

            // UTW 매핑 UPDATE
            HashMap param1 = new HashMap();
            param1.put("REQ_DT", reqDt);
            param1.put("UFW_ID", ufwId); // 용어ID

            // 일단 기존 데이터 삭제 처리
            this.tutwcmpdreqDAO.delete(param1);

            ArrayList utwIdArray = (info.get("UTW_ID") != null) ? (ArrayList) info.get("UTW_ID") : null;    // utw

            for (int i = 0; utwIdArray != null && i < utwIdArray.size(); i++) {
                param1.put("SEQ", (i+1) + "");

                param1.put("UTW_ID", (utwIdArray == null || utwIdArray.get(i) == null || "".equals(utwIdArray.get(i))) ? null : utwIdArray.get(i));

                if (param1.get("UTW_ID") != null && !"".equals(param1.get("UTW_ID"))) {
                    this.tutwcmpdreqDAO.insert(param1);
                }
            }


            ArrayList fileTpCdArray = (info.get("FILE_TP_CD") != null) ? (ArrayList) info.get("FILE_TP_CD") : null;    // 요청구분 코드(WFGB_I , WFGB_U, WFGB_D)
            ArrayList userFileNmArray = (info.get("USER_FILE_NM") != null) ? (ArrayList) info.get("USER_FILE_NM") : null;    // 사용자 파일명
            ArrayList fileSeqArray = (info.get("FILE_SEQ") != null) ? (ArrayList) info.get("FILE_SEQ") : null;    // 파일순번

            param.put("BOARD_ID", ufwId);
            param.put("CRE_ID", (String) info.get("SESS_USER_ID"));
            param.put("CRE_DT", DateUtil.getToday());   

            // As on insert, index advances only for saved WFGB_I/WFGB_U files, keeping saveAttach
            // aligned with the actual uploads.
            int index = 0;
            for (int i = 0; fileTpCdArray != null && i < fileTpCdArray.size(); i++) {
                String fileTpCd = (fileTpCdArray == null || fileTpCdArray.get(i) == null || "".equals(fileTpCdArray.get(i))) ? null : (String)fileTpCdArray.get(i);
                String userFileName = (userFileNmArray == null || userFileNmArray.get(i) == null || "".equals(userFileNmArray.get(i))) ? null : (String)userFileNmArray.get(i);
                String fileSeq = (fileSeqArray == null || fileSeqArray.get(i) == null || "".equals(fileSeqArray.get(i))) ? null : (String)fileSeqArray.get(i);

                String dir = PropertyService.getInstance().getProperty("mm.config", "standard.uploadDir");
                System.out.println("dir====>" +dir);
                // Same WEB-INF-relative directory as insertReq; FILE_POS keeps the raw property
                // value.
                dir = MMAppInit.WEB_INF_REAL_PATH +( dir.startsWith("/") ? "" : "/" ) + dir;
                System.out.println("dir====>" +dir);
                String fileName = null;

                if ("WFGB_I".equals(fileTpCd) || "WFGB_U".equals(fileTpCd)) {
                    fileName = action.saveAttach(index++, dir, userFileName, false);
                } else if ("WFGB_D".equals(fileTpCd)) {
                    fileName = "";
                }

                param.put("FILE_SEQ"    , fileSeq);    				// 파일 시퀀스
                param.put("PHSC_FILE_NM", fileName);                // 파일명(PHYSICAL)
                param.put("USER_FILE_NM", userFileName);                // 사용자 파일명
                param.put("FILE_POS"    , PropertyService.getInstance().getProperty("mm.config", "standard.uploadDir"));

                System.out.println("board.uploadDir = " + PropertyService.getInstance().getProperty("mm.config", "standard.uploadDir"));
                System.out.println("fileName = " + fileName);
                System.out.println("userFileName = " + userFileName);

                if ("WFGB_I".equals(fileTpCd)) {
                    this.tattachfileDAO.insertByFileseq(param);
                } else if ("WFGB_U".equals(fileTpCd)) {
                    this.tattachfileDAO.updateByFileseq(param);
                } else if ("WFGB_D".equals(fileTpCd)) {
                    this.tattachfileDAO.deleteFromIdAndNm(param);
                }
            }


            // 다국어 정보 update
            HashMap param4 = new HashMap();
            param4.put("UFW_ID", ufwId);
            param4.put("REQ_DT", reqDt);

            ArrayList ufwItemTpCdArray = (info.get("UFW_ITEM_TP_CD") != null) ? (ArrayList) info.get("UFW_ITEM_TP_CD") : null;    // 용어항목유형코드[CUSG]
            ArrayList ufwLangCdArray = (info.get("UFW_LANG_CD") != null) ? (ArrayList) info.get("UFW_LANG_CD") : null;    // 용어언어코드
            ArrayList ufwItemTpValArray = (info.get("UFW_ITEM_TP_VAL") != null) ? (ArrayList) info.get("UFW_ITEM_TP_VAL") : null;    // 용어항목유형값[CUSG.MM_CODE_VAL]
            ArrayList langReqTpCdArray = (info.get("LANG_REQ_TP_CD") != null) ? (ArrayList) info.get("LANG_REQ_TP_CD") : null;    // 다국어요청유형코드
            ArrayList langReqEditTypeArray = (info.get("LANG_REQ_EDIT_TYPE") != null) ? (ArrayList) info.get("LANG_REQ_EDIT_TYPE") : null;    // 다국어요청 편집 유형

            // All five language lists must be present and equally long whenever UFW_ITEM_TP_CD is
            // sent, and DELETE-typed entries are skipped.
            for (int i = 0; ufwItemTpCdArray != null && i < ufwItemTpCdArray.size(); i++) {
                System.out.println("NewUFWWorkItem.updateReq ufwItemTpCdArray ==>" + ufwItemTpCdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.updateReq ufwLangCdArray ==>" + ufwLangCdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.updateReq ufwItemTpValArray ==>" + ufwItemTpValArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.updateReq langReqTpCdArray ==>" + langReqTpCdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.updateReq langReqEditTypeArray ==>" + langReqEditTypeArray.get(i) + "<==");

                param4.put("UFW_ITEM_TP_CD" , (ufwItemTpCdArray == null || ufwItemTpCdArray.get(i) == null || "".equals(ufwItemTpCdArray.get(i))) ? null : ufwItemTpCdArray.get(i));                 // 용어항목유형
                param4.put("LANG_CD"  , (ufwLangCdArray == null || ufwLangCdArray.get(i) == null || "".equals(ufwLangCdArray.get(i))) ? null : ufwLangCdArray.get(i));                 // 용어언어코드
                param4.put("UFW_ITEM_TP_VAL"  , (ufwItemTpValArray == null || ufwItemTpValArray.get(i) == null || "".equals(ufwItemTpValArray.get(i))) ? null : ufwItemTpValArray.get(i));                 // 용어항목유형값
                param4.put("REQ_TP_CD"  , (langReqTpCdArray == null || langReqTpCdArray.get(i) == null || "".equals(langReqTpCdArray.get(i))) ? null : langReqTpCdArray.get(i));                 // 다국어요청유형코드
                param4.put("LANG_REQ_EDIT_TYPE"  , (langReqEditTypeArray == null || langReqEditTypeArray.get(i) == null || "".equals(langReqEditTypeArray.get(i))) ? null : langReqEditTypeArray.get(i));                 // 다국어요청 편집 유형

                if(!REQ_DELETE.equals(langReqEditTypeArray.get(i))) {
                    this.tufwlanginforeqDAO.insert(param4);        // 데이터 없을경우 수행
                    this.tufwlanginforeqDAO.update(param4);        // 데이터 있을경우 수행
                }
            }

            // 사용자 정의변수 정보 insert
            HashMap param2 = new HashMap();
            param2.put("TRG_ID", ufwId);
            param2.put("REQ_DT", reqDt);

            ArrayList udpIdArray = (info.get("UDP_ID") != null) ? (ArrayList) info.get("UDP_ID") : null;    // 사용자정의변수id
            ArrayList udpValArray = (info.get("UDP_VAL") != null) ? (ArrayList) info.get("UDP_VAL") : null;     // 사용자정의변수값
            ArrayList filedInputTpCdArray = (info.get("FILED_INPUT_TP_CD") != null) ? (ArrayList) info.get("FILED_INPUT_TP_CD") : null;    // 필드입력유형코드

            for (int i = 0; udpIdArray != null && i < udpIdArray.size(); i++) {
                System.out.println("NewUFWWorkItem.updateReq udpIdArray ==>" + udpIdArray.get(i) + "<==");
                System.out.println("NewUFWWorkItem.updateReq udpValArray ==>" + udpValArray.get(i) + "<==");

                param2.put("UDP_ID" , (udpIdArray == null || udpIdArray.get(i) == null || "".equals(udpIdArray.get(i))) ? null : udpIdArray.get(i));                 // 사용자정의변수id
                /* ClOB 처리 */
                if("CLOB".equals(filedInputTpCdArray.get(i))) {
                    param2.put("UDP_VAL", ""); // 사용자정의변수값

                    param2.put("UDP_VAL_CLOB", (udpValArray == null || udpValArray.get(i) == null || "".equals(udpValArray.get(i))) ? null : udpValArray.get(i));
                } else {
                    param2.put("UDP_VAL", (udpValArray == null || udpValArray.get(i) == null || "".equals(udpValArray.get(i))) ? null : udpValArray.get(i)); // 사용자정의변수값

                    param2.put("UDP_VAL_CLOB", "");
                }
                /* ClOB 처리 */

                /* udp_val값 object data 처리 */
                UDPHelper udpHelper = new UDPHelper();
        		param2.put("UDP_VAL", udpHelper.udpValGenerator(info, tudpdefDAO, (String) param2.get("UDP_ID"), (String)param2.get("UDP_VAL"), "UDTP_UFW", (String)info.get("UFW_DIC_ID")));

                if (udpIdArray != null && udpIdArray.get(i) != null && !"".equals(udpIdArray.get(i))) {
                    this.tudpvalreqDAO.insert(param2);        /* 데이터 없을경우 수행 */
                    this.tudpvalreqDAO.update(param2);        /* 데이터 있을경우 수행 */
                }
            }

            // 추가정보타입 INSERT
            ArrayList addInfotypeIdArray = (info.get("ADD_INFOTYPE_ID") != null) ? (ArrayList) info.get("ADD_INFOTYPE_ID") : null;    // 추가정보타입ID

            for (int i = 0; addInfotypeIdArray != null && i < addInfotypeIdArray.size(); i++) {
                HashMap param5 = new HashMap();
                param5.put("LGCL_REL_ID", gen.generate().toString());
                param5.put("REQ_DT"      , reqDt);
                param5.put("SRC_OBJ_ID", ufwId);
                param5.put("TRG_OBJ_ID", addInfotypeIdArray.get(i));
                param5.put("SRC_MGT_YN", "");
                param5.put("TRG_MGT_YN", "");
                param5.put("LGCL_REL_TP_CD", "RELT_UFW_INFOTYPE");
                param5.put("LGCL_REL_DEF", "");
                param5.put("LGCL_REL_DESC", "");
                param5.put("DEL_YN", "N");
                param5.put("CRE_ID", "");
                param5.put("CRE_DT", "");
                param5.put("UPD_ID", "");
                param5.put("UPD_DT", "");
                param5.put("REQ_TP_CD", "");
                param5.put("VALD_CHECK_SUCC_YN", "");
                param5.put("ERROR_CD", "");
                param5.put("DISP_ODR", "99");
                param5.put("DAT_STRC_ID", "");
                param5.put("APPR_STAT_TP_CD", "");

                // The delete runs only on the first iteration. An absent or empty ADD_INFOTYPE_ID
                // list therefore leaves existing relations untouched, while a list holding one
                // blank entry clears them all and inserts nothing.
                if (i == 0) { this.tlgclrelreqDAO.deleteFromSrc(param5); }        /* 모든정보 삭제후 아래문장에 생성문장 실행(delete-insert)*/

                if (addInfotypeIdArray.get(i) != null && !"".equals(addInfotypeIdArray.get(i))) {
                    this.tlgclrelreqDAO.insert(param5);
                }
            }

            return ufwId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Handles a DELETE edit by flagging only the request row found by REQ_DT and UFW_ID through
     * updateDelYn. No child rows are touched here, and the UFW id is returned.
     */
    public String deleteReq(String reqDate, HashMap info) throws Exception {
        String ufwId = null;            // 용어ID             				[TUFW]
        String reqDt = null;            // 요청일자
        try {
            reqDt = (String) info.get("REQ_DT");
            ufwId = (String) info.get("UFW_ID"); // 용어ID
            HashMap param = new HashMap();
            param.put("REQ_DT", reqDt);
            param.put("UFW_ID", ufwId);
            this.tufwreqDAO.updateDelYn(param);

            return ufwId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds every DAO from the inherited connection on the first call and does nothing on later
     * calls. The check, insertReq, updateReq and deleteReq methods do not call it themselves.
     */
    private void getDAO() throws Exception {
        if (this.tufwreqDAO == null) {
            this.tufwDAO = new TufwDAO(dba);
            this.tutwcmpdDAO = new TutwcmpdDAO(dba);
            this.tufwreqDAO = new TufwreqDAO(dba);
            this.tutwcmpdreqDAO = new TutwcmpdreqDAO(dba);

            this.tufwrelDAO = new TufwrelDAO(dba);

            this.tattachfileDAO = new TattachfileDAO(dba);

            this.tufwlanginfoDAO = new TufwlanginfoDAO(dba);
            this.tufwlanginforeqDAO = new TufwlanginforeqDAO(dba);

            // 사용자정의변수 요청테이블 및 히스토리테이블
            this.tudpvalreqDAO = new TudpvalreqDAO(dba);
            this.tudpvalDAO = new TudpvalDAO(dba);

            // UDP 포맷 처리
            this.tudpdefDAO = new TudpdefDAO(dba);
            // 추가정보타입 관련 처리
            this.tlgclrelDAO = new TlgclrelDAO(dba);
            this.tlgclrelreqDAO = new TlgclrelreqDAO(dba);

            this.tinfotypeDAO = new TinfotypeDAO(dba);

            this.tufwdicDAO = new TufwdicDAO(dba);


        }
    }
    /**
     * @see AbstractWorkItem#deploy(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void deploy(String id, String reqDt, String reqType) throws Exception {
        // Applies an approved request. It first closes the earlier state with today's END_DT, then
        // acts by type. An insert copies the request rows into the live tables. An update
        // refreshes the main row and rebuilds UTW, UDP and relation rows. A delete flags the live
        // row and every request row of that UFW. Any other type only closes the earlier state, and
        // a null reqType throws.
        this.getDAO();

        HashMap param = new HashMap();
        // The same id goes under UFW_ID, TRG_ID and SRC_OBJ_ID, because the UFW, UDP and relation
        // DAOs each key on a different column name.
        param.put("UFW_ID", id);
        param.put("TRG_ID", id);
        param.put("SRC_OBJ_ID", id);
        param.put("REQ_DT", reqDt);
        param.put("END_DT", DateUtil.getToday());
        // 1. 기존 데이터 END_DT 처리
        tufwreqDAO.updatePrevEndDate(param);
        // 2. I/U/D
        if (reqType.equals("WFGB_I")) {
        	tufwDAO.insertFromReq(param);
        	tutwcmpdDAO.insertFromReq(param);
        	// The language insert is followed by an update, so that language entries are added and
        	// also refreshed from the request.
        	tufwlanginfoDAO.insertFromReq(param);
        	tufwlanginfoDAO.updateFromReq(param);
        	tudpvalDAO.insertFromReq(param);
			tlgclrelDAO.insertFromRelReqForsrc(param);
        } else if (reqType.equals("WFGB_U")) {
        	tufwDAO.updateFromReq(param);
        	// Rebuilding by delete and then insert drops live mappings, UDP values and relations
        	// that are no longer in the request.
        	tutwcmpdDAO.deleteFromReq(param);
        	tutwcmpdDAO.insertFromReq(param);
        	tufwlanginfoDAO.insertFromReq(param);
        	tufwlanginfoDAO.updateFromReq(param);
        	tudpvalDAO.deleteFromReq(param);
        	tudpvalDAO.insertFromReq(param);
			tlgclrelDAO.deleteFromsrc(param);//대상오브젝트 전체수정 Logic(delete/Insert)         	
			tlgclrelDAO.insertFromRelReqForsrc(param);//대상오브젝트 전체수정 Logic(delete/Insert)         	

        } else if (reqType.equals("WFGB_D")) {
        	// The live row and every request row of this UFW id are flagged as deleted; nothing is
        	// physically removed here.
        	tufwDAO.updateDelYn(param);
        	tufwreqDAO.updateDelYnByUfwid(param);
        }
    }
    /**
     * 관리자 수동 승인/배포를 지원하는 반영 로직 및 DAO operation 
     * @param info ID, REQ_DT, REQ_TP_CD 정보
     */
    @Override
    public void deployAdm(HashMap info) throws Exception {
        // The manual path used by administrators. It reads ID, REQ_DT and REQ_TP_CD from info,
        // also updates the approval state of the request row, and refreshes the main row through
        // updateFromReqAdm. Otherwise it follows the same steps as deploy.
        String id       = (String)info.get("ID");
        String reqDt    = (String)info.get("REQ_DT");
        String reqType  = (String)info.get("REQ_TP_CD");

        this.getDAO();

        HashMap param = new HashMap();
        param.put("UFW_ID", id);
        param.put("TRG_ID", id);
        param.put("SRC_OBJ_ID", id);
        param.put("REQ_DT", reqDt);
        param.put("END_DT", DateUtil.getToday());
        // 1. 기존 데이터 END_DT 처리
        tufwreqDAO.updatePrevEndDate(param);
        // The approval-state update runs right after the previous state is closed and before any
        // live-table write.
        tufwreqDAO.updateApprstattpcd(param);
        // 2. I/U/D
        if (reqType.equals("WFGB_I")) {
        	tufwDAO.insertFromReq(param);
        	tutwcmpdDAO.insertFromReq(param);
        	tufwlanginfoDAO.insertFromReq(param);
        	tufwlanginfoDAO.updateFromReq(param);
        	tudpvalDAO.insertFromReq(param);
			tlgclrelDAO.insertFromRelReqForsrc(param);
        } else if (reqType.equals("WFGB_U")) {
        	// Only this call differs from the update branch of deploy; the child-table rebuilds
        	// are the same.
        	tufwDAO.updateFromReqAdm(param);
        	tutwcmpdDAO.deleteFromReq(param);
        	tutwcmpdDAO.insertFromReq(param);
        	tufwlanginfoDAO.insertFromReq(param);
        	tufwlanginfoDAO.updateFromReq(param);
        	tudpvalDAO.deleteFromReq(param);
        	tudpvalDAO.insertFromReq(param);
			tlgclrelDAO.deleteFromsrc(param);//대상오브젝트 전체수정 Logic(delete/Insert)         	
			tlgclrelDAO.insertFromRelReqForsrc(param);//대상오브젝트 전체수정 Logic(delete/Insert)         	
        } else if (reqType.equals("WFGB_D")) {
        	// As in deploy, a delete only sets the delete flags on the live row and on all request
        	// rows of the UFW.
        	tufwDAO.updateDelYn(param);
        	tufwreqDAO.updateDelYnByUfwid(param);
        }
    }
}
