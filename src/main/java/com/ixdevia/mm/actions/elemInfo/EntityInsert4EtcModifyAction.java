/*
 * Builds a modification request for an "etc" model: it makes sure a model request header exists,
 * then copies each selected entity, together with its children, relations, mappings and,
 * optionally, table indexes, from the info tables into the request tables. execute runs everything
 * on reqDao's transaction, with every DAO sharing its DB assistant. insertModel writes into the
 * same input map that the entity loop later reads, so it must run first, and the loop then
 * overwrites REQ_TP_CD and ELEM_INFO_ID for each entity. Batches are flushed and committed at the
 * end, or rolled back on any exception.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Model 수정 ( 기타 전용 )
 *
 */
public class EntityInsert4EtcModifyAction extends MMAction {

    /**
     * Model 요청내용이 존재하지 않는 경우
     * Model 요청내용 추가
     * @param reqDao
     * @param relReqDao
     * @param in
     * @throws Exception
     */
    private void insertModel(TeleminfoReqDAO reqDao,TelemrelReqDAO relReqDao, HashMap in) throws Exception {
        // These puts overwrite keys in the caller's map, and apart from the removed
        // APPR_STAT_TP_CD they stay in place for the entity inserts that follow, so ELEM_TP_ID is
        // still "Model" there.
        in.put("REQ_TP_CD", "WFGB_U");
        in.put("APPR_STAT_TP_CD", "WFST_B");
        in.put("MODEL_TYPE", "P");
        in.put("ELEM_TP_ID", "Model");
        in.put("MODEL_NAME", in.get("NAMESPACE"));
        in.put("ELEM_PHSC_NM", in.get("NAMESPACE"));
        in.put("ELEM_LGCL_NM", in.get("NAMESPACE"));
        in.put("VALD_CHECK_SUCC_YN", "Y");
        // The header, its model columns and a relation with a null parent and order 0 are queued
        // only when no model request header exists yet, so a repeated call for the same request
        // adds no second model row.
        CacheResultSet rs = reqDao.findModelReqHeaderInfo(in);
        if(!rs.next()) {
            reqDao.insertAddBatch(in);
            reqDao.insertColumnAddBatch(ElementTypeHandler.getInstance().getElementType("Model"), in, true);
            relReqDao.insertAddBatch(null, (String)in.get("ELEM_INFO_ID"), 0, "RLTP_P", (String)in.get("REQ_DT"));
        }
        // Removed so that the approval status is not carried into the entity copies.
        in.remove("APPR_STAT_TP_CD");
    }

    /**
     * 요청내용 임시테이블 삽입 ( 기타 전용 )
     * @param in
     * @return
     * @throws Exception
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        TeleminfoReqDAO reqDao = new TeleminfoReqDAO();
        reqDao.begin();
        TelemvarcolmapReqDAO mapReqDao = new TelemvarcolmapReqDAO(reqDao.getDBAssistant());
        TeleminfoDAO dao = new TeleminfoDAO(reqDao.getDBAssistant());
        TelemrelReqDAO relReqDao = new TelemrelReqDAO(reqDao.getDBAssistant());
        TdatstrcelemmapDAO datDao = new TdatstrcelemmapDAO(reqDao.getDBAssistant());
        TtableindexReqDAO indexReq = new TtableindexReqDAO(reqDao.getDBAssistant());
        TtableindexcolumnReqDAO indexColReq = new TtableindexcolumnReqDAO(reqDao.getDBAssistant());
        try {
            String reqDt = (String) in.get("REQ_DT");
            // The model row for the data structure is merged into in and overwrites same-named
            // keys; its ELEM_INFO_ID becomes modelId, and without a row the caller's value is
            // used.
            CacheResultSet rs = datDao.findModelElemInfoDetailByDatStrcId(in);
            if(rs.next()) {
                in.putAll(rs.getMap());
            }
            String modelId = (String)in.get("ELEM_INFO_ID");
            WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), (String)in.get("SESS_LANG_TYPE"));
            // The multi-user edit check runs only when no REQ_DT was given, which is the start of
            // a new request; calls that carry an existing request date skip it.
            if(reqDt == null || "".equals(reqDt)) {
                // 멀티 작업 제한
                AbstractWorkItem work = wf.getWorkItem("MM_ELEM_INFO");
                boolean isEditable = work.isEditable(in.get("SESS_USER_ID").toString(), modelId);

                if(!isEditable) {
                    HashMap param2 = new HashMap();
                    param2.put("ELEM_INFO_ID",modelId);
                    param2.put("SESS_LANG_TYPE", (String)in.get("SESS_LANG_TYPE"));

                    CacheResultSet userRs = reqDao.getUserInfoByElemInfoReq(param2);
                    String[] mParam = {""};
                    if(userRs.next()){
                        mParam[0] = userRs.getString("USER_NM") + " " + userRs.getString("POSITION_CODE_NM") + "[" + userRs.getString("DEP_NM") + "]";
                    }
                    throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS002", (String) in.get("SESS_LANG_TYPE"), mParam));
                }
            }
            // 기타 전용 Entity 선택영역 get
            // Only the first inner list of ENTITIES is used, and each of its items is an entity id
            // string.
            ArrayList entities = (ArrayList) ((ArrayList) in.get("ENTITIES")).get(0);
            // The date is filled in only after the edit check, so that check still sees the
            // caller's empty REQ_DT.
            if(reqDt == null || "".equals(reqDt)) {
                reqDt = DateUtil.getToday();
                in.put("REQ_DT", reqDt);
            }
            in.put("UPD_DT", reqDt);

            // Model 변경내용 추가
            insertModel(reqDao, relReqDao, in);
            // 삽입
            in.put("REQ_TP_CD", "WFGB_S");
            ArrayList idList = new ArrayList();
            // ELEM_INFO_ID in in is replaced for each entity, so after the loop it holds the last
            // entity's id, not modelId.
            for(int i = 0; entities != null && i < entities.size(); i++) {
                String entityId = (String)entities.get(i);
                idList.add(new String[]{reqDt, entityId});
                in.put("ELEM_INFO_ID", entityId);
                // 기타 전용 Entity 및 모든 child 삽입
                reqDao.insertIncludeChildFromInfo(in);

                // Model 과 entity 관계 삽입
                relReqDao.insertAddBatch(modelId, entityId, 1, "RLTP_P", reqDt);

                // Entity 에 포함된 릴례이션 정보 삽입
                relReqDao.insertIncludeChildFromRel(in);

                // Entity 에 포함된 매핑 정보 삽입
                mapReqDao.insertFromMapIncludeChild(in);

                // 기타 전용 Table Index 및 릴레이션 정보 삽입
                if("Y".equals(in.get("INDEX_PARSING_YN"))) {
                    // INDEX_PARSING_YN may come from the merged model row or from the caller;
                    // index, index column and partition column copies run only for "Y".
                    indexReq.insertTableIndexReqFromInfo(in);
                    indexColReq.insertFromInfoByElemInfoID(in);
                    indexColReq.insertPartFromInfoByElemInfoID(in);
                }
            }
            //일괄 저장
            reqDao.executeBatchAll();
            //일괄 저장
            relReqDao.executeBatchAll();
            // The reqDao batch and then the relReqDao batch are flushed before this commit; rows
            // written directly by the include-child calls go into the same transaction.
            reqDao.commit();
            CacheResultSet result = new CacheResultSet(new String[]{"REQ_DT", "ELEM_INFO_ID"}, idList);
            genOutputHash(outputHash, result, "RESULT");
        } catch(Exception e) {
            reqDao.rollback();
            throw e;
        } finally {
            if(reqDao != null)
                reqDao.close();
        }
        return outputHash;
    }
}
