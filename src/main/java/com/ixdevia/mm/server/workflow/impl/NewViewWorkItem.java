/*
 * Manages workflow requests for model views and their attributes. listGetReq reads pending view
 * requests with their attribute rows and SRC text. addReq validates submitted views and records
 * them and their attributes as request rows. deploy applies a stored request through the DAOs
 * without the Req suffix. In addReq, each VIEW_INFO row passes through a check*Valid method into
 * insertReq or updateReq, and the DAO batches these queue are executed once per view. The DAO
 * fields are shared and built by getDAO, so the check methods, insertReq and updateReq rely on an
 * entry point having called it first.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * The inherited dba field is the DBAssistant that every DAO built by getDAO receives.
 */
public class NewViewWorkItem extends AbstractWorkItem {

    /**
     * Edit-type codes found in entry 0 of each view and attribute row. addReq turns an empty code
     * into null, and null marks a row that does not exist yet.
     */
    public static final String REQ_INSERT = "";
    public static final String REQ_UPDATE = "UPDATE";
    public static final String REQ_DELETE = "DELETE";

    /**
     * getDAO creates all nine together when eleminfoDAO is null, so these are either all null or
     * all set. The same instances, and any batches they have queued, are reused across calls on
     * this work item.
     */
    TeleminfoDAO eleminfoDAO = null;
    TeleminfoReqDAO eleminforeqDAO = null;
    TelemrelDAO elemrelDAO = null;
    TelemrelReqDAO elemrelreqDAO = null;
    TelemvarcolmapDAO elemvarcolmapDAO = null;
    TelemvarcolmapReqDAO elemvarcolmapreqDAO = null;
    TelemvarcolvalDAO elemvarcolvalDAO = null;
    TelemvarcolvalReqDAO elemvarcolvalreqDAO = null;
    TdatstrcelemmapDAO datstrcmapDAO = null;

    /**
     * Only hands the connection and table name to the superclass; no DAO exists until getDAO runs.
     */
    public NewViewWorkItem(DBAssistant dba, String tblName) throws Exception {
        super(dba, tblName);
    }

    /**
     * Delegates to the three-argument form with the inherited dba.
     */
    @Override
    public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
        return addReq(reqDate, info, dba);
    }

    /**
     * 뷰 요청 정보와 뷰 속성 목록, 뷰 SRC 목록을 조회한다.
     * 
     * @param info 사용자요청정보
     * @param keyList 조회 조건 (whereList)
     * @return HashMap 조회 결과
     * @exception Exception
     */
    @Override
    public HashMap listGetReq(HashMap info, String keyList) throws Exception {
        // The result holds three entries: the view rows, the attribute rows of all views combined,
        // and an array of SRC maps with one slot per view in the same order.
        HashMap result = new HashMap();
        getDAO();
        CacheResultSet attributeRs = null;
        CacheResultSet tmpRs2 = null;
        CacheResultSet rs1 = null;
        CacheResultSet rs2 = null;
        CacheResultSet rs3 = null;
        HashMap[] srcResult = null;
        String refAttributeId = null;
        StringBuffer sb = null;

        try {
            // Main 정보 조회
            HashMap p = new HashMap();
            // The same p map is passed to the attribute query below with its whereList and
            // fieldList unchanged. fieldList appends a DEFINITION column computed by
            // FN_ELEMVARCOL_CLOB_REQ from each row's J.ELEM_INFO_ID and J.REQ_DT.
            p.put("whereList", keyList);
            p.put("fieldList", " ,FN_ELEMVARCOL_CLOB_REQ(J.ELEM_INFO_ID,'DEFINITION',J.REQ_DT) AS DEFINITION ");
            // info is the caller's map and is changed in place. ELEM_TP_ID is set here, and the
            // loop overwrites ELEM_TP_ID, KEYFIELD, ELEM_INFO_ID and REQ_DT, so after return they
            // hold the last view's values.
            info.put("ELEM_TP_ID", "ModelView");
            rs1 = eleminforeqDAO.findDetailElemInfoList(info, p);

            // Sized from the row count before iterating, so index j fills one slot per view row
            // and the array order matches RETURN_VIEW_LIST.
            srcResult = new HashMap[rs1.getRowCount()];
            int j =0;

            // 속성정보 조회
            while (rs1.next()) {
                refAttributeId = "";

                // Each view's attributes are looked up by its ELEM_INFO_ID and REQ_DT under
                // element type ModelViewAttribute, with KEYFIELD set to KEY_SEQ.
                info.put("KEYFIELD", "KEY_SEQ");
                info.put("ELEM_TP_ID", "ModelViewAttribute");
                info.put("ELEM_INFO_ID", rs1.getString("ELEM_INFO_ID"));
                info.put("REQ_DT", rs1.getString("REQ_DT"));
                // 속성 정보 List 조회
                attributeRs = eleminforeqDAO.getLowerDetailVarColMapListByType(ElementTypeHandler.getInstance().getElementType(
                    (String) info.get("ELEM_TP_ID")), info, p);

                // SRC is read as a large column value for the same view and request date. It comes
                // back as a StringBuffer, which is turned into a String in srcMap.
                HashMap param = new HashMap();
                param.put("ELEM_INFO_ID", rs1.getString("ELEM_INFO_ID"));
                param.put("COL_PHSC_NM", "SRC");
                param.put("REQ_DT", rs1.getString("REQ_DT"));
                // Large Column Src조회
                sb = eleminforeqDAO.getLargeColumnValue(param);
                HashMap srcMap = new HashMap();
                srcMap.put("SRC", sb.toString());
                srcMap.put("VIEW_ELEM_INFO_ID", rs1.getString("ELEM_INFO_ID"));
                srcMap.put("REQ_DT", rs1.getString("REQ_DT"));

                srcResult[j] = srcMap;
                
                // The first view's attribute set becomes rs2 itself, and later sets are appended
                // with addAll, giving one combined list in view order. For example, views with 3
                // and 2 attributes yield 5 rows, the first 3 belonging to the first view.
                if( j == 0 ){
                    rs2 = attributeRs;
                }else{
                    rs2.addAll(attributeRs);
                }
                j++;
            }

            // The loop left rs1 past its last row. initRow puts it back at the start so the caller
            // can iterate it again; rs2 is reset the same way below.
            rs1.initRow();
            result.put("RETURN_VIEW_LIST", rs1);

            // With no view rows, the empty view list stands in for the attribute list.
            if (rs2 == null) {
                rs2 = rs1;
            }
            rs2.initRow();
            result.put("RETURN_VIEW_ATTRIBUTE_LIST", rs2);

            // srcResult entries line up with RETURN_VIEW_LIST by position. With no view rows it is
            // an empty array, not null.
            result.put("RETURN_VIEW_SRC_LIST", srcResult);

            return result;

        } catch (Exception e) {
            // Rethrows unchanged, so any DAO failure ends the call with no partial result.
            throw e;
        }
    }

    /**
     * 뷰와 뷰 속성의 변경된 정보를 요청으로 저장(Insert, Update, Delete)
     * - 전달된 정보 --> info --> VIEW_INFO(ArrayList)
     * -- VIEW_INFO[X] -->(ArrayList)
     * [0] REQ_EDIT_TYPE(New:Null 또는 "", 기존:UPDATE, DELETE)
     * [1] REQ_TP_CD(WFGB_I, WFGB_U, WFGB_D)
     * [2] ELEM_INFO_ID(기존정보 변경시)
     * [3] ELEM_PHSC_NM
     * [4] ELEM_LGCL_NM
     * [5] DEFINITION
     * [6] SRC
     * [7] REQ_DT(기존정보 변경시)
     * -- VIEW_COL_INFO_[X][Y] -->(ArrayList)
     * 		[0] REQ_EDIT_TYPE(New:Null 또는 "", 기존:UPDATE, DELETE)
     * 		[1] REQ_TP_CD(WFGB_I, WFGB_U, WFGB_D)
     * 		[2] ELEM_INFO_ID(기존정보 변경시)
     * 		[3] ATTRIUBTE_ID
     * 		[4] REF_LOGICAL_ENTITY_NAME
     * 		[5] REF_PHYSICAL_ENTITY_NAME
     * 		[6] LOGICAL_ATTRIBUTE_NAME
     * 		[7] PHYSICAL_ATTRIBUTE_NAME
     * 		[8] ATTRIBUTE_ALIAS
     * 		[9] ATTRIBUTE_DISP_YN
     * 		[10] KEY_SEQ
     * 사용정보
     * : SESS_LANG_TYPE, DAT_STRC_ID, MODEL_NAME, LNK_INFO_ID, SESS_USER_ID
     * 리턴값
     * 항목별 REQ_DT, REQ_TP_CD, VALD_CHECK_SUCC_YN, ELEM_INFO_ID, VALID_ID, ERROR_ID, ERROR_MSG, ATTRIBUTE_ELEM_INFO_ID
     */
    public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@@@ NewViewWorkItem.addReq  info ==> "+info);
        // viewParam and viewColParam are reused across rows. viewParam is cleared for each view,
        // while viewColParam is not cleared but has every key overwritten for each attribute row.
        HashMap viewParam = new HashMap();
        HashMap viewColParam = new HashMap();
        HashMap paramElem = new HashMap();
        String reqEditType = null;
        String reqEditTypeColumn = null;
        String reqEntityId = null;
        String reqAttributeId = null;
        String modelType = null;
        String strAttrElemInfoId = null;
        CacheResultSet rs = null;
        HashMap[] result = null;

        try {
            // Must run before validation and before insertReq and updateReq, which use the DAO
            // fields without creating them.
            getDAO();
            // 모델동기화 처리 조건 조회(ETC_OBJECT_REQ_PROCESS_MODEL)
        	SysHandler sysHandler = SysHandler.getInstance();
        	// The property value C selects the Collect lookup of the model element for
        	// DAT_STRC_ID; any other value, including a missing one, selects the plain lookup.
        	modelType = sysHandler.getProperty("ETC_OBJECT_REQ_PROCESS_MODEL");
            if("C".equals(modelType)){
            	rs = datstrcmapDAO.findModelElemInfoDetailCollectByDatStrcId(info);
            }else{
            	rs = datstrcmapDAO.findModelElemInfoDetailByDatStrcId(info);
            }           
            // Only the first returned row is used. MODEL_NAME becomes the prefix of every
            // NAMESPACE built below, LNK_INFO_ID is copied onto each element, and
            // MODEL_ELEM_INFO_ID becomes the parent of new views. With no row, these keys keep
            // whatever the caller put in info.
            if (rs.next()) {
                info.put("MODEL_NAME", rs.getString("NAMESPACE"));
                info.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
                info.put("MODEL_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
            }

            // VIEW_INFO 사이즈 만큼 변경처리
            ArrayList viewArray = (ArrayList) info.get("VIEW_INFO");

            result = new HashMap[viewArray.size()];
            for (int i = 0; i < viewArray.size(); i++) {
                String reqDt = null;
                HashMap chkValid = null;
                // A result map is created before the skip test, so a skipped row still yields an
                // empty map at its index.
                result[i] = new HashMap();
                viewParam.clear();
                reqEntityId = null;
                strAttrElemInfoId = "";
                ArrayList viewVal = (ArrayList) viewArray.get(i);
                // Entry 1 is REQ_TP_CD. A row with a null or empty code is skipped and writes
                // nothing.
                if (viewVal.get(1) == null || "".equals(viewVal.get(1)) || viewVal.size() == 0) {
                    continue;
                }
                // These reads sit outside the per-row try block. A view row with fewer than eight
                // entries therefore throws to the outer catch and aborts the whole call instead of
                // failing only that row.
                viewParam.put("REQ_EDIT_TYPE", viewVal.get(0));
                viewParam.put("REQ_TP_CD", viewVal.get(1));
                viewParam.put("ELEM_INFO_ID", viewVal.get(2));
                viewParam.put("ELEM_PHSC_NM", viewVal.get(3));
                viewParam.put("ELEM_LGCL_NM", viewVal.get(4));
                viewParam.put("DEFINITION", viewVal.get(5));
                viewParam.put("SRC", viewVal.get(6));
                viewParam.put("REQ_DT", viewVal.get(7));

                // An empty edit type becomes null, so a new row is recognised by null in all later
                // branches.
                reqEditType = ("".equals(viewParam.get("REQ_EDIT_TYPE"))) ? null : (String) viewParam.get("REQ_EDIT_TYPE");

                // A row with no edit type runs the insert, update or delete check named by its
                // REQ_TP_CD (WFGB_I, WFGB_U, WFGB_D). Edit type UPDATE always runs the update
                // check, and edit type DELETE skips the query and gets a passing result. Anything
                // else leaves chkValid null, and the next access to it ends in the catch below,
                // marking the row failed.
                try {
                    // 서버 밸리데이션 체크
                    if (reqEditType == null) {
                        if ("WFGB_I".equals(viewParam.get("REQ_TP_CD"))) {
                            chkValid = checkInsertValid(info, viewParam);
                        } else if ("WFGB_U".equals(viewParam.get("REQ_TP_CD"))) {
                            chkValid = checkUpdateValid(info, viewParam);
                        } else if ("WFGB_D".equals(viewParam.get("REQ_TP_CD"))) {
                            chkValid = checkDeleteValid(info, viewParam);
                        }
                    } else if ("".equals(reqEditType)) {
                        if ("WFGB_I".equals(viewParam.get("REQ_TP_CD"))) {
                            chkValid = checkInsertValid(info, viewParam);
                        } else if ("WFGB_U".equals(viewParam.get("REQ_TP_CD"))) {
                            chkValid = checkUpdateValid(info, viewParam);
                        } else if ("WFGB_D".equals(viewParam.get("REQ_TP_CD"))) {
                            chkValid = checkDeleteValid(info, viewParam);
                        }
                    } else if (REQ_UPDATE.equals(reqEditType)) {
                        chkValid = checkUpdateValid(info, viewParam);
                    } else if (REQ_DELETE.equals(reqEditType)) {
                        // A DELETE row needs no database check. This map has the same four keys
                        // that the check methods return on success.
                        chkValid = new HashMap();
                        chkValid.put("VALID_ID", null);
                        chkValid.put("ERROR_ID", null);
                        chkValid.put("ERROR_MSG", null);
                        chkValid.put("VALD_CHECK_SUCC_YN", "Y");
                    }
                    // 밸리데이션 체크 성공시 처리 진행.
                    if (!"N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {

                        // VIEW 메인 정보 처리(New, 수정, 삭제 등..)
                        paramElem.clear();
                        // Any value other than N counts as passing. paramElem starts as a copy of
                        // all of info, so session and model keys travel with every element, and
                        // the row fields below override any keys with the same name.
                        paramElem.putAll(info);
                        // For a new view, ELEM_INFO_ID from the input is passed on only for WFGB_U
                        // or WFGB_D codes. This call's request date is used as both REQ_DT and
                        // UPD_DT, and approval state WFST_B and hierarchy level 1 are set.
                        if (reqEditType == null) {
                            if ("WFGB_U".equals(viewParam.get("REQ_TP_CD")) || "WFGB_D".equals(viewParam.get("REQ_TP_CD"))) {
                                paramElem.put("ELEM_INFO_ID", viewParam.get("ELEM_INFO_ID")); // 수정, 삭제시
                            }
                            paramElem.put("ELEM_PHSC_NM", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("ELEM_LGCL_NM", viewParam.get("ELEM_LGCL_NM"));
                            // NAMESPACE is the model name and the view's physical name joined by a
                            // dot, so model SALES and view V_ORDER give SALES.V_ORDER.
                            paramElem.put("NAMESPACE", info.get("MODEL_NAME") + "." + viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("ELEM_TP_ID", "ModelView");
                            paramElem.put("LNK_INFO_ID", info.get("LNK_INFO_ID"));
                            paramElem.put("UPD_DT", reqDate);
                            paramElem.put("REQ_DT", reqDate);
                            paramElem.put("SESS_USER_ID", info.get("SESS_USER_ID"));
                            paramElem.put("REQ_TP_CD", viewParam.get("REQ_TP_CD"));
                            paramElem.put("APPR_STAT_TP_CD", "WFST_B");
                            paramElem.put("DEFINITION", viewParam.get("DEFINITION"));
                            paramElem.put("SRC", viewParam.get("SRC"));

                            paramElem.put("ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("PHYSICAL_ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("LOGICAL_ENTITY_NAME", viewParam.get("ELEM_LGCL_NM"));
                            paramElem.put("HIER_LVL", "1");
                            // 상위연결객체를 모델로 변경

                            paramElem.put("PAR_ELEM_INFO_ID", info.get("MODEL_ELEM_INFO_ID"));
                            // insertReq returns the id assigned to the new request row. That id
                            // becomes the parent of each new attribute below, and reqDt carries
                            // this call's date to those attributes and to the result.
                            reqEntityId = insertReq(reqDate, paramElem);
                            reqDt = reqDate;
                        } else if ("".equals(reqEditType)) {
                            if ("WFGB_U".equals(viewParam.get("REQ_TP_CD")) || "WFGB_D".equals(viewParam.get("REQ_TP_CD"))) {
                                paramElem.put("ELEM_INFO_ID", viewParam.get("ELEM_INFO_ID")); // 수정, 삭제시
                            }
                            paramElem.put("ELEM_PHSC_NM", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("ELEM_LGCL_NM", viewParam.get("ELEM_LGCL_NM"));
                            paramElem.put("NAMESPACE", info.get("MODEL_NAME") + "." + viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("ELEM_TP_ID", "ModelView");
                            paramElem.put("LNK_INFO_ID", info.get("LNK_INFO_ID"));
                            paramElem.put("UPD_DT", reqDate);
                            paramElem.put("REQ_DT", reqDate);
                            paramElem.put("SESS_USER_ID", info.get("SESS_USER_ID"));
                            paramElem.put("REQ_TP_CD", viewParam.get("REQ_TP_CD"));
                            paramElem.put("APPR_STAT_TP_CD", "WFST_B");
                            paramElem.put("DEFINITION", viewParam.get("DEFINITION"));
                            paramElem.put("SRC", viewParam.get("SRC"));

                            paramElem.put("ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("PHYSICAL_ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("LOGICAL_ENTITY_NAME", viewParam.get("ELEM_LGCL_NM"));
                            paramElem.put("HIER_LVL", "1");
                            // 상위연결객체를 모델로 변경
                            paramElem.put("PAR_ELEM_INFO_ID", info.get("MODEL_ELEM_INFO_ID"));
                            reqEntityId = insertReq(reqDate, paramElem);
                            reqDt = reqDate;
                        } else if (REQ_UPDATE.equals(reqEditType)) {
                            // For an existing request, its own ELEM_INFO_ID and REQ_DT are kept,
                            // and REQ_DT is also used as UPD_DT, so updateReq rewrites that row
                            // instead of creating a new one. NAMESPACE, hierarchy level and parent
                            // are not set here, leaving only what the info copy holds.
                            paramElem.put("ELEM_INFO_ID", viewParam.get("ELEM_INFO_ID"));
                            paramElem.put("REQ_DT", viewParam.get("REQ_DT"));
                            paramElem.put("UPD_DT", viewParam.get("REQ_DT"));
                            paramElem.put("SESS_USER_ID", info.get("SESS_USER_ID"));
                            paramElem.put("REQ_TP_CD", viewParam.get("REQ_TP_CD"));
                            paramElem.put("ELEM_TP_ID", "ModelView");
                            paramElem.put("DEFINITION", viewParam.get("DEFINITION"));
                            paramElem.put("SRC", viewParam.get("SRC"));

                            paramElem.put("ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("PHYSICAL_ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                            paramElem.put("LOGICAL_ENTITY_NAME", viewParam.get("ELEM_LGCL_NM"));
                            // updateReq returns the ELEM_INFO_ID it was given, so reqEntityId is
                            // the existing id and the attribute rows below attach to it.
                            reqEntityId = updateReq(reqDate, paramElem);
                            reqDt = (String) viewParam.get("REQ_DT");
                        } else if (REQ_DELETE.equals(reqEditType)) {
                        }
                        // 하부 항목까지 처리
                        ArrayList viewColArray = (ArrayList) info.get("VIEW_COL_INFO_" + i);
                        // Attributes of view i come from VIEW_COL_INFO_i, matched by index, so the
                        // third view's columns are under VIEW_COL_INFO_2, and the list must exist
                        // even if empty. For a DELETE view, reqEntityId and reqDt remain null
                        // through this loop.
                        for (int j = 0; j < viewColArray.size(); j++) {
                            // paramElem is rebuilt from info for each attribute, so no key set for
                            // the view or a previous attribute carries over.
                            paramElem.clear();
                            paramElem.putAll(info);
                            ArrayList viewColVal = (ArrayList) viewColArray.get(j);
                            // Same skip rule as for views: a null or empty REQ_TP_CD leaves the
                            // attribute out, including out of the id list built below.
                            if (viewColVal.get(1) == null || "".equals(viewColVal.get(1)) || viewColVal.size() == 0) {
                                continue;
                            }
                            viewColParam.put("REQ_EDIT_TYPE", viewColVal.get(0));
                            viewColParam.put("REQ_TP_CD", viewColVal.get(1));
                            viewColParam.put("ELEM_INFO_ID", viewColVal.get(2));
                            viewColParam.put("ATTRIUBTE_ID", viewColVal.get(3));
                            viewColParam.put("REF_LOGICAL_ENTITY_NAME", viewColVal.get(4));
                            viewColParam.put("REF_PHYSICAL_ENTITY_NAME", viewColVal.get(5));
                            viewColParam.put("LOGICAL_ATTRIBUTE_NAME", viewColVal.get(6));
                            viewColParam.put("PHYSICAL_ATTRIBUTE_NAME", viewColVal.get(7));
                            viewColParam.put("ATTRIBUTE_ALIAS", viewColVal.get(8));
                            viewColParam.put("ATTRIBUTE_DISP_YN", viewColVal.get(9));
                            viewColParam.put("KEY_SEQ", viewColVal.get(10));
                            // Every attribute takes its view's request date, so a view and its
                            // attributes share one REQ_DT.
                            viewColParam.put("REQ_DT", reqDt);

                            reqEditTypeColumn = ("".equals(viewColVal.get(0))) ? null : (String) viewColVal.get(0);

                            // A new attribute is built like a new view, but with element type
                            // ModelViewAttribute, hierarchy level 2, an empty approval state and
                            // the view's request id as parent.
                            if (reqEditTypeColumn == null) {
                                if ("WFGB_U".equals(viewColParam.get("REQ_TP_CD")) || "WFGB_D".equals(viewColParam.get("REQ_TP_CD"))) {
                                    paramElem.put("ELEM_INFO_ID", viewColParam.get("ELEM_INFO_ID")); // 수정, 삭제시
                                }
                                paramElem.put("ELEM_PHSC_NM", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("ELEM_LGCL_NM", viewColParam.get("LOGICAL_ATTRIBUTE_NAME"));
                                // A three-part NAMESPACE: model, view and attribute physical names
                                // joined by dots, such as SALES.V_ORDER.ORDER_NO.
                                paramElem.put("NAMESPACE", info.get("MODEL_NAME") + "." + viewParam.get("ELEM_PHSC_NM") + "."
                                    + viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("ELEM_TP_ID", "ModelViewAttribute");
                                paramElem.put("LNK_INFO_ID", info.get("LNK_INFO_ID"));
                                paramElem.put("REQ_DT", reqDt);
                                paramElem.put("UPD_DT", reqDt);
                                paramElem.put("SESS_USER_ID", info.get("SESS_USER_ID"));
                                paramElem.put("REQ_TP_CD", viewColParam.get("REQ_TP_CD"));
                                paramElem.put("APPR_STAT_TP_CD", "");
                                // The value stored under ATTRIUBTE_ID in viewColParam is passed on
                                // under ATTRIBUTE_ID. ENTITY_NAME is the owning view's physical
                                // name.
                                paramElem.put("ATTRIBUTE_ID", viewColParam.get("ATTRIUBTE_ID"));
                                paramElem.put("ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                                paramElem.put("ATTRIBUTE_NAME", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("PHYSICAL_ATTRIBUTE_NAME", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("LOGICAL_ATTRIBUTE_NAME", viewColParam.get("LOGICAL_ATTRIBUTE_NAME"));
                                paramElem.put("REF_PHYSICAL_ENTITY_NAME", viewColParam.get("REF_PHYSICAL_ENTITY_NAME"));
                                paramElem.put("REF_LOGICAL_ENTITY_NAME", viewColParam.get("REF_LOGICAL_ENTITY_NAME"));
                                paramElem.put("ENTITY_ALIAS", "");
                                paramElem.put("ATTRIBUTE_ALIAS", viewColParam.get("ATTRIBUTE_ALIAS"));
                                paramElem.put("ATTRIBUTE_DISP_YN", viewColParam.get("ATTRIBUTE_DISP_YN"));
                                paramElem.put("KEY_SEQ", viewColParam.get("KEY_SEQ"));
                                paramElem.put("HIER_LVL", "2");
                                paramElem.put("PAR_ELEM_INFO_ID", reqEntityId);

                                reqAttributeId = insertReq(reqDt, paramElem);
                            } else if ("".equals(reqEditTypeColumn)) {
                                if ("WFGB_U".equals(viewColParam.get("REQ_TP_CD")) || "WFGB_D".equals(viewColParam.get("REQ_TP_CD"))) {
                                    paramElem.put("ELEM_INFO_ID", viewColParam.get("ELEM_INFO_ID")); // 수정, 삭제시
                                }
                                paramElem.put("ELEM_PHSC_NM", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("ELEM_LGCL_NM", viewColParam.get("LOGICAL_ATTRIBUTE_NAME"));
                                paramElem.put("NAMESPACE", info.get("MODEL_NAME") + "." + viewParam.get("ELEM_PHSC_NM") + "."
                                    + viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("ELEM_TP_ID", "ModelViewAttribute");
                                paramElem.put("LNK_INFO_ID", info.get("LNK_INFO_ID"));
                                paramElem.put("REQ_DT", reqDt);
                                paramElem.put("UPD_DT", reqDt);
                                paramElem.put("SESS_USER_ID", info.get("SESS_USER_ID"));
                                paramElem.put("REQ_TP_CD", viewColParam.get("REQ_TP_CD"));
                                paramElem.put("APPR_STAT_TP_CD", "");
                                paramElem.put("ATTRIBUTE_ID", viewColParam.get("ATTRIUBTE_ID"));
                                paramElem.put("ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                                paramElem.put("ATTRIBUTE_NAME", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("PHYSICAL_ATTRIBUTE_NAME", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("LOGICAL_ATTRIBUTE_NAME", viewColParam.get("LOGICAL_ATTRIBUTE_NAME"));
                                paramElem.put("REF_PHYSICAL_ENTITY_NAME", viewColParam.get("REF_PHYSICAL_ENTITY_NAME"));
                                paramElem.put("REF_LOGICAL_ENTITY_NAME", viewColParam.get("REF_LOGICAL_ENTITY_NAME"));
                                paramElem.put("ENTITY_ALIAS", "");
                                paramElem.put("ATTRIBUTE_ALIAS", viewColParam.get("ATTRIBUTE_ALIAS"));
                                paramElem.put("ATTRIBUTE_DISP_YN", viewColParam.get("ATTRIBUTE_DISP_YN"));
                                paramElem.put("KEY_SEQ", viewColParam.get("KEY_SEQ"));
                                paramElem.put("HIER_LVL", "2");
                                paramElem.put("PAR_ELEM_INFO_ID", reqEntityId);
                                reqAttributeId = insertReq(reqDt, paramElem);
                            } else if (REQ_UPDATE.equals(reqEditTypeColumn)) {
                                // An existing attribute keeps its ELEM_INFO_ID and uses the view's
                                // reqDt for REQ_DT and UPD_DT. Hierarchy level and parent are not
                                // set here.
                                paramElem.put("ELEM_INFO_ID", viewColParam.get("ELEM_INFO_ID"));
                                paramElem.put("REQ_DT", reqDt);
                                paramElem.put("UPD_DT", reqDt);
                                paramElem.put("SESS_USER_ID", info.get("SESS_USER_ID"));
                                paramElem.put("REQ_TP_CD", viewColParam.get("REQ_TP_CD"));
                                paramElem.put("ELEM_TP_ID", "ModelViewAttribute");
                                paramElem.put("ATTRIBUTE_ID", viewColParam.get("ATTRIUBTE_ID"));
                                paramElem.put("ENTITY_NAME", viewParam.get("ELEM_PHSC_NM"));
                                paramElem.put("ATTRIBUTE_NAME", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("PHYSICAL_ATTRIBUTE_NAME", viewColParam.get("PHYSICAL_ATTRIBUTE_NAME"));
                                paramElem.put("LOGICAL_ATTRIBUTE_NAME", viewColParam.get("LOGICAL_ATTRIBUTE_NAME"));
                                paramElem.put("REF_PHYSICAL_ENTITY_NAME", viewColParam.get("REF_PHYSICAL_ENTITY_NAME"));
                                paramElem.put("REF_LOGICAL_ENTITY_NAME", viewColParam.get("REF_LOGICAL_ENTITY_NAME"));
                                paramElem.put("ENTITY_ALIAS", "");
                                paramElem.put("ATTRIBUTE_ALIAS", viewColParam.get("ATTRIBUTE_ALIAS"));
                                paramElem.put("ATTRIBUTE_DISP_YN", viewColParam.get("ATTRIBUTE_DISP_YN"));
                                paramElem.put("KEY_SEQ", viewColParam.get("KEY_SEQ"));
                                reqAttributeId = updateReq(reqDt, paramElem);
                            } else if (REQ_DELETE.equals(reqEditTypeColumn)) {
                                // A deleted attribute queues nothing; its id is only reported back
                                // in the id list.
                                reqAttributeId = (String) viewColParam.get("ELEM_INFO_ID");
                            }
                            // Ids are joined with | in input order, so attributes 101, 102 and 103
                            // give 101|102|103. The string starts empty for each view.
                            if( "".equals(strAttrElemInfoId) ){
                                strAttrElemInfoId = reqAttributeId;
                            }else{
                                strAttrElemInfoId += "|"+ reqAttributeId;
                            }                            
                        }
                        // 누적된 배치 실행
                        eleminforeqDAO.executeBatchAll();
                        // Batches are executed once per view, after the view and all its
                        // attributes are queued. An exception from any of them falls to the catch
                        // below and marks this view failed.
                        elemrelreqDAO.executeBatchAll();
                        elemvarcolmapreqDAO.executeBatchAll();
                        elemvarcolvalDAO.executeBatchAll();
                    } else {
                        // A failed check queues nothing and reports the id that came in with the
                        // row.
                        reqEntityId = (String) viewParam.get("ELEM_INFO_ID");
                    }

                    // 밸리데이션 체크시 성공여부에 따라 처리
                    if (!"N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
                        // 체크로직통과시 성공여부 업데이트
                        HashMap mapTemp = new HashMap();
                        // Runs only for a passing check, after the batches are executed, and
                        // records the outcome on the request row found by reqEntityId and reqDt.
                        // VALD_CHECK_ID receives the check's ERROR_ID, which is null on success.
                        mapTemp.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
                        mapTemp.put("VALD_CHECK_ID", chkValid.get("ERROR_ID"));
                        mapTemp.put("ELEM_INFO_ID", reqEntityId);
                        mapTemp.put("REQ_DT", reqDt);
                        eleminforeqDAO.updateModelReqValdCheckSuccYn(mapTemp);
                    }
                    
                    result[i].put("REQ_DT", reqDt);
                    // A failed check reports ERROR_ID as EXCEPTION, while ERROR_MSG and VALID_ID
                    // still come from the check's result.
                    if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
                        result[i].put("ERROR_ID", "EXCEPTION");
                    } else {
                        result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
                    }

                    result[i].put("REQ_TP_CD", viewParam.get("REQ_TP_CD"));
                    result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
                    result[i].put("ELEM_INFO_ID", reqEntityId);
                    result[i].put("VALID_ID", chkValid.get("VALID_ID"));
                    result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                    result[i].put("ATTRIBUTE_ELEM_INFO_ID", strAttrElemInfoId);

                } catch (Exception e) {
                    // Any exception while validating, queuing or executing for this view marks
                    // only this row failed, with the SMSG_ST011 message in the session language.
                    // The loop then goes on to the next view, and REQ_DT holds whatever value
                    // reqDt had reached.
                    System.out.println("NewViewWorkItem.addReq.ERROR ==> "+ e.getMessage());
                    System.out.println("NewViewWorkItem.addReq.LINE ==> "+ (i+1));
                    e.printStackTrace();
                    result[i].put("REQ_DT", reqDt);
                    result[i].put("REQ_TP_CD", viewParam.get("REQ_TP_CD"));
                    result[i].put("VALD_CHECK_SUCC_YN", "N");
                    result[i].put("ELEM_INFO_ID", null);
                    result[i].put("VALID_ID", null);
                    result[i].put("ERROR_ID", "EXCEPTION");
                    result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011",
                        (String) info.get("SESS_LANG_TYPE")));
                    result[i].put("ATTRIBUTE_ELEM_INFO_ID", null);
                }
            }
        } catch (Exception e) {
            // Failures outside the per-row block, such as the model lookup, a missing VIEW_INFO or
            // a short view row, end the whole call.
            throw e;
        }

        // Entries line up with VIEW_INFO by index.
        return result;
    }
    
    /**
     * Builds the query parameters from the view fields plus language, data structure, model name
     * and link id from info; addReq's model lookup sets the last two. The query returns rows only
     * for violations. The first row's ELEM_INFO_ID, MM_CD and MM_CD_MSG become VALID_ID, ERROR_ID
     * and ERROR_MSG with VALD_CHECK_SUCC_YN N, and no row means Y with the other three null.
     * Requires getDAO to have run.
     */
    public HashMap checkInsertValid(HashMap info, HashMap view) throws Exception {
        HashMap result = new HashMap();
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String datStrcId = (String) info.get("DAT_STRC_ID");
        String modelName = (String) info.get("MODEL_NAME");
        String lnkinfoid = (String) info.get("LNK_INFO_ID");

        HashMap param = new HashMap();
        param.putAll(view);
        param.put("SESS_LANG_TYPE", langCd);
        param.put("DAT_STRC_ID", datStrcId);
        param.put("MODEL_NAME", modelName);
        param.put("LNK_INFO_ID", lnkinfoid);

        CacheResultSet chkRs = eleminforeqDAO.findByViewInsertValidCheck(param);
        if (chkRs.next()) {
            result.put("VALID_ID", chkRs.getString("ELEM_INFO_ID"));
            result.put("ERROR_ID", chkRs.getString("MM_CD"));
            result.put("ERROR_MSG", chkRs.getString("MM_CD_MSG"));
            result.put("VALD_CHECK_SUCC_YN", "N");
        } else {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        return result;
    }

    /**
     * Same parameters and result shape as checkInsertValid, but runs the update check query.
     * addReq uses it for new rows coded WFGB_U and for every row with edit type UPDATE.
     */
    public HashMap checkUpdateValid(HashMap info, HashMap view) throws Exception {
        HashMap result = new HashMap();
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String datStrcId = (String) info.get("DAT_STRC_ID");
        String modelName = (String) info.get("MODEL_NAME");
        String lnkinfoid = (String) info.get("LNK_INFO_ID");

        HashMap param = new HashMap();
        param.putAll(view);
        param.put("SESS_LANG_TYPE", langCd);
        param.put("DAT_STRC_ID", datStrcId);
        param.put("MODEL_NAME", modelName);
        param.put("LNK_INFO_ID", lnkinfoid);

        CacheResultSet chkRs = eleminforeqDAO.findByViewUpdateValidCheck(param);
        if (chkRs.next()) {
            result.put("VALID_ID", chkRs.getString("ELEM_INFO_ID"));
            result.put("ERROR_ID", chkRs.getString("MM_CD"));
            result.put("ERROR_MSG", chkRs.getString("MM_CD_MSG"));
            result.put("VALD_CHECK_SUCC_YN", "N");
        } else {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        return result;
    }

    /**
     * Same shape again, with the delete check query. addReq calls it only for rows without an edit
     * type that are coded WFGB_D, since rows with edit type DELETE pass without a query.
     */
    public HashMap checkDeleteValid(HashMap info, HashMap view) throws Exception {
        HashMap result = new HashMap();
        String langCd = (String) info.get("SESS_LANG_TYPE");
        String datStrcId = (String) info.get("DAT_STRC_ID");
        String modelName = (String) info.get("MODEL_NAME");
        String lnkinfoid = (String) info.get("LNK_INFO_ID");

        HashMap param = new HashMap();
        param.putAll(view);
        param.put("SESS_LANG_TYPE", langCd);
        param.put("DAT_STRC_ID", datStrcId);
        param.put("MODEL_NAME", modelName);
        param.put("LNK_INFO_ID", lnkinfoid);

        CacheResultSet chkRs = eleminforeqDAO.findByViewDeleteValidCheck(param);
        if (chkRs.next()) {
            result.put("VALID_ID", chkRs.getString("ELEM_INFO_ID"));
            result.put("ERROR_ID", chkRs.getString("MM_CD"));
            result.put("ERROR_MSG", chkRs.getString("MM_CD_MSG"));
            result.put("VALD_CHECK_SUCC_YN", "N");
        } else {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        return result;
    }
    
    /**
     * Queues three writes: the request element row, whose id comes back from insertAddBatch; the
     * element's column values for its ELEM_TP_ID; and a relation of type RLTP_P from
     * PAR_ELEM_INFO_ID to the new id at level HIER_LVL. addReq executes the batches afterwards.
     */
    public String insertReq(String reqDate, HashMap info) throws Exception {
        String elemInfoId = null;
        try {
            elemInfoId = eleminforeqDAO.insertAddBatch(info);
            // The new id is written into the caller's map before the column batch, so the columns
            // are keyed to it. This replaces any ELEM_INFO_ID copied from the input.
            info.put("ELEM_INFO_ID", elemInfoId);
            eleminforeqDAO.insertColumnAddBatch(ElementTypeHandler.getInstance()
                .getElementType((String) info.get("ELEM_TP_ID")), info, true);
            // HIER_LVL must be a numeric string; addReq passes 1 for views and 2 for attributes,
            // and anything else makes parseInt throw.
            elemrelreqDAO
                .insertAddBatch((String) info.get("PAR_ELEM_INFO_ID"), elemInfoId, Integer.parseInt((String) info
                    .get("HIER_LVL")), "RLTP_P", reqDate);
        } catch (Exception e) {
            // Failures are printed and passed on to the caller.
            System.out.println("NewViewWorkItem.insertReq.ERROR ==> "+ e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return elemInfoId;
    }
    
    /**
     * Returns the ELEM_INFO_ID it was given and queues an update of the request row, followed by a
     * full replacement of its column values. No relation row is queued here.
     */
    public String updateReq(String reqDate, HashMap info) throws Exception {
        String elemInfoId = (String) info.get("ELEM_INFO_ID");
        try {
            eleminforeqDAO.updateAddBatch(info);
            info.put("REQ_ELEM_INFO_ID", info.get("ELEM_INFO_ID"));
            // Columns are deleted before being reinserted from info, so after both batches run the
            // row holds exactly the values in info. Reversing the order would remove the new
            // values.
            eleminforeqDAO.deleteColumnAddBatch(ElementTypeHandler.getInstance().getElementType(
                (String) info.get("ELEM_TP_ID")), info);
            eleminforeqDAO.insertColumnAddBatch(ElementTypeHandler.getInstance().getElementType(
                (String) info.get("ELEM_TP_ID")), info, true);
        } catch (Exception e) {
            // As in insertReq, failures are printed and passed on to the caller.
            System.out.println("NewViewWorkItem.updateReq.ERROR ==> "+ e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return elemInfoId;
    }
    
    /**
     * Only eleminfoDAO is tested, which works because all nine fields are assigned together in
     * this block.
     */
    private void getDAO() throws Exception {
        if (eleminfoDAO == null) {
            eleminfoDAO = new TeleminfoDAO(dba);
            eleminforeqDAO = new TeleminfoReqDAO(dba);
            elemrelDAO = new TelemrelDAO(dba);
            elemrelreqDAO = new TelemrelReqDAO(dba);
            elemvarcolmapDAO = new TelemvarcolmapDAO(dba);
            elemvarcolmapreqDAO = new TelemvarcolmapReqDAO(dba);
            elemvarcolvalDAO = new TelemvarcolvalDAO(dba);
            elemvarcolvalreqDAO = new TelemvarcolvalReqDAO(dba);
            datstrcmapDAO = new TdatstrcelemmapDAO(dba);
        }
    }
    
    /**
     * Applies the request identified by trgId and reqDt: the view row and each of its
     * ModelViewAttribute rows are processed according to reqType, with UPD_DT set to today's date.
     * Calls ending in AddBatch are queued and executed by the four executeBatchAll calls at the
     * end, while copyHistory and deleteFromReqByElemInfoId are called directly.
     */
    @Override
    public void deploy(String trgId, String reqDt, String reqType) throws Exception {
        getDAO();
        HashMap param = new HashMap();
        HashMap param2 = new HashMap();
        param.put("ELEM_INFO_ID", trgId);
        param.put("REQ_DT", reqDt);
        String runDate = DateUtil.getToday();
        param.put("UPD_DT", runDate);
        // The attribute rows are fetched with the same ELEM_INFO_ID and REQ_DT before any branch
        // runs, so every branch sees the attribute list of this request.
        CacheResultSet elemRs = eleminforeqDAO.findByPrimaryKey(param);
        CacheResultSet rs = eleminforeqDAO.findLowerDetailListByType(ElementTypeHandler.getInstance().getElementType(
            "ModelViewAttribute"), param);
        // Names, request type and updater come from the request row, and the updater id is stored
        // as both SESS_USER_ID and UPD_ID. With no row, param keeps only ELEM_INFO_ID, REQ_DT and
        // UPD_DT.
        if (elemRs.next()) {
            param.put("ELEM_PHSC_NM", elemRs.getString("ELEM_PHSC_NM"));
            param.put("ELEM_LGCL_NM", elemRs.getString("ELEM_LGCL_NM"));
            param.put("REQ_TP_CD", elemRs.getString("REQ_TP_CD"));
            param.put("SESS_USER_ID", elemRs.getString("UPD_ID"));
            param.put("UPD_ID", elemRs.getString("UPD_ID"));
        }
        // param2 starts as a copy of the view's parameters, so attribute operations reuse REQ_DT,
        // UPD_DT and the updater and only replace the keys set in the loops.
        param2.putAll(param);

        // reqType chooses the action for the view: WFGB_I inserts, WFGB_U records history and
        // rewrites, and WFGB_D marks the view deleted. Any other value queues nothing, though the
        // batches are still executed.
        if (reqType.equals("WFGB_I")) {
            eleminfoDAO.insertFromReqAddBatch(param);
            elemvarcolmapDAO.insertFromReqAddBatch(param);
            elemvarcolvalDAO.insertFromReqAddBatch(param);
            elemrelDAO.insertFromReqAddBatch(param);

            // For an inserted view, each attribute is inserted the same way with only ELEM_INFO_ID
            // changed, so the view's names and request type stay in param2.
            while (rs.next()) {
                param2.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
                eleminfoDAO.insertFromReqAddBatch(param2);
                elemvarcolmapDAO.insertFromReqAddBatch(param2);
                elemvarcolvalDAO.insertFromReqAddBatch(param2);
                elemrelDAO.insertFromReqAddBatch(param2);
            }
        } else if (reqType.equals("WFGB_U")) {
            // 이력 남기고.
            eleminfoDAO.copyHistory(runDate, trgId);
            // Together with the element history copied just above, history is taken before the
            // deletes that follow, so it reflects the rows before this deploy. The relation copy
            // also receives reqDt.
            elemvarcolvalDAO.copyHistory(runDate, trgId);
            elemrelDAO.copyHistory(runDate, trgId, reqDt);

            // 삭제하고 신규 등록하면...
            elemvarcolmapDAO.deleteFromReqByElemInfoId(param);
            elemvarcolvalDAO.deleteFromReqByElemInfoId(param);
            elemrelDAO.deleteFromReqByElemInfoId(param);

            // The element row is updated in place, while its column mappings, values and
            // relations, deleted just above, are reinserted from the request.
            eleminfoDAO.updateAddBatch(param);
            elemvarcolmapDAO.insertFromReqAddBatch(param);
            elemvarcolvalDAO.insertFromReqAddBatch(param);
            elemrelDAO.insertFromReqAddBatch(param);

            String colReqType = null;
            // Within an updated view, each attribute follows its own REQ_TP_CD, so one deploy can
            // insert, rewrite and delete attributes side by side. Names and updater are refreshed
            // per row, unlike in the insert branch.
            while (rs.next()) {
                param2.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
                param2.put("ELEM_PHSC_NM", rs.getString("ELEM_PHSC_NM"));
                param2.put("ELEM_LGCL_NM", rs.getString("ELEM_LGCL_NM"));
                param2.put("REQ_TP_CD", rs.getString("REQ_TP_CD"));
                param2.put("SESS_USER_ID", rs.getString("UPD_ID"));

                colReqType = rs.getString("REQ_TP_CD");

                if (colReqType.equals("WFGB_I")) {
                    eleminfoDAO.insertFromReqAddBatch(param2);
                    elemvarcolmapDAO.insertFromReqAddBatch(param2);
                    elemvarcolvalDAO.insertFromReqAddBatch(param2);
                    elemrelDAO.insertFromReqAddBatch(param2);
                } else if (colReqType.equals("WFGB_U")) {
                    // 이력 남기고.
                    eleminfoDAO.copyHistory(runDate, (String) param2.get("ELEM_INFO_ID"));
                    elemvarcolvalDAO.copyHistory(runDate, (String) param2.get("ELEM_INFO_ID"));
                    elemrelDAO.copyHistory(runDate, (String) param2.get("ELEM_INFO_ID"), reqDt);

                    // 삭제하고 신규 등록하면...
                    elemvarcolmapDAO.deleteFromReqByElemInfoId(param2);
                    elemvarcolvalDAO.deleteFromReqByElemInfoId(param2);
                    elemrelDAO.deleteFromReqByElemInfoId(param2);

                    eleminfoDAO.updateAddBatch(param2);
                    elemvarcolmapDAO.insertFromReqAddBatch(param2);
                    elemvarcolvalDAO.insertFromReqAddBatch(param2);
                    elemrelDAO.insertFromReqAddBatch(param2);
                } else if (colReqType.equals("WFGB_D")) {
                    param2.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
                    eleminfoDAO.updateDeleteFromReqAddBatch(param2);
                }
            }
        } else if (reqType.equals("WFGB_D")) {
            // Deleting a view marks the view and every one of its attribute rows through
            // updateDeleteFromReqAddBatch.
            eleminfoDAO.updateDeleteFromReqAddBatch(param);
            while (rs.next()) {
                param2.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
                eleminfoDAO.updateDeleteFromReqAddBatch(param2);
            }
        }

        (eleminfoDAO).executeBatchAll();
        (elemvarcolmapDAO).executeBatchAll();
        (elemvarcolvalDAO).executeBatchAll();
        (elemrelDAO).executeBatchAll();
    }

    @Override
    public void deployAdm(HashMap info) throws Exception {
    }
}
