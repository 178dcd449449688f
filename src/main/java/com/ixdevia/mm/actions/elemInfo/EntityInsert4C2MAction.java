/*
 * Copies selected collected entities into the request tables as change requests, all within one
 * transaction opened on reqDao. execute first reads the data structure's index parsing flag. For
 * each ENTITIES row it then checks for a duplicate namespace and for workflow edit rights, inserts
 * the element request and its parent relation and mapping, and adds child attributes, indexes and
 * keys through AttributeIndexInsert4C2MAction, followed by variable column values. Every DAO
 * shares reqDao's DB assistant, so the batched inserts are flushed with executeBatchAll and
 * committed together, or rolled back on any exception. getInfo loads the collected element row,
 * and getChild lists its matching child elements for the managed model.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;
import com.ixdevia.mm.dao.elem.TnotChkElemDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 선택 Entity Insert
 *
 */
public class EntityInsert4C2MAction extends MMAction {

    /**
     * 요청내용 임시테이블 삽입
     * @param in
     * @return
     * @throws Exception
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        TeleminfoReqDAO reqDao = new TeleminfoReqDAO();
        // The transaction begins before the other DAOs are built on reqDao.getDBAssistant(), so
        // all of their writes join it; commit, rollback and close are called only on reqDao.
        reqDao.begin();
        TelemvarcolmapReqDAO mapReqDao = new TelemvarcolmapReqDAO(reqDao.getDBAssistant());
        TeleminfoDAO dao = new TeleminfoDAO(reqDao.getDBAssistant());
        TelemrelReqDAO relReqDao = new TelemrelReqDAO(reqDao.getDBAssistant());
        TelemvarcolvalReqDAO valReqDao = new TelemvarcolvalReqDAO(reqDao.getDBAssistant());
        TdatstrcDAO datstrcDAO = new TdatstrcDAO(reqDao.getDBAssistant());
        // Used as a helper rather than run as an action: its insert method receives the same
        // shared DAOs, so child rows land in the same transaction.
        AttributeIndexInsert4C2MAction aiaction = new AttributeIndexInsert4C2MAction();
        try {
            // 데이터 구조 정보 조회
            CacheResultSet datstrcRs = datstrcDAO.findByPrimaryKey(in);
            // Stays empty when no data structure row is found; only "Y" enables the ModelIndex
            // inserts further down.
            String indexParsingYn = "";
            if(datstrcRs.next()) {
                indexParsingYn = datstrcRs.getString("INDEX_PARSING_YN");
            }
            ArrayList entities = (ArrayList) in.get("ENTITIES");
            String reqDt = (String) in.get("REQ_DT");
            // A missing or empty REQ_DT falls back to today, and this single value is used as both
            // REQ_DT and UPD_DT for every entity in the call.
            if(in.get("REQ_DT") == null || "".equals(in.get("REQ_DT"))) {
                reqDt = DateUtil.getToday();
            }
            WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), (String)in.get("SESS_LANG_TYPE"));
            // The "MM_ELEM_INFO" work item decides below whether the session user may edit each
            // entity.
            AbstractWorkItem work = wf.getWorkItem("MM_ELEM_INFO");
            ArrayList idList = new ArrayList();
            HashMap info = new HashMap();
            // A null ENTITIES skips the loop, so the call commits nothing but still returns an
            // empty RESULT.
            for (int i = 0; entities != null  && i < entities.size(); i++) {
                // Entity 정보 조회
                ArrayList list = (ArrayList) entities.get(i);
                // Each row is laid out as [request type code, collected entity id, optional
                // managed entity id]; rows with fewer than two items are skipped without error.
                if(list.size() >= 2) {
                    String reqTpCd = (String) list.get(0);
                    String collectEntityId = (String) list.get(1);
                    // "WFGB_S" is stored as "WFGB_U"; every other request type code passes through
                    // unchanged.
                    if(reqTpCd.equals("WFGB_S") ) {
                        reqTpCd = "WFGB_U";
                    }
                    // The collected element's row map is reused as the parameter map for all
                    // inserts of this entity, and the steps below add keys to it.
                    info = (HashMap) getInfo(dao, collectEntityId);
                    // A non-null id means a request for the same link, element type and namespace
                    // already exists for reqDt; the exception message starts with the namespace,
                    // and the catch block rolls back the whole call.
                    String dupId = reqDao.findIdByNameSpace((String)in.get("MNG_LNK_INFO_ID"), (String)info.get("ELEM_TP_ID"), (String)info.get("NAMESPACE"), reqDt);
                    if(dupId != null) {
                        throw new Exception(info.get("NAMESPACE") + ":" + CodeHandler.getInstance().getDisplayNm("SMSG", "SMSG_ME031", (String)in.get("SESS_LANG_TYPE")));
                    }
                    info.put("REQ_TP_CD", reqTpCd);
                    info.put("LNK_INFO_ID", in.get("MNG_LNK_INFO_ID"));
                    info.put("REQ_DT", reqDt);
                    info.put("UPD_DT", reqDt);
                    info.put("SESS_USER_ID", in.get("SESS_USER_ID"));
                    info.put("SESS_LANG_TYPE", in.get("SESS_LANG_TYPE"));
                    // 관리대상 Entity ID 는 세 번째 항목이 있을 때만 존재
                    String entityId = list.size() > 2 ? (String) list.get(2) : null;
                    boolean isEditable = false;
                    // Without a managed id, the latest request status for the namespace is
                    // checked; if a row exists and editing is refused, SMSG_DS002 is raised with
                    // that row's user name, position and department. If there is no row, the
                    // entity proceeds as new.
                    if(entityId == null || "".equals(entityId)) {
                        CacheResultSet rs = reqDao.getLastStatusByNamespace((String)in.get("SESS_LANG_TYPE"), (String) in.get("MNG_LNK_INFO_ID"), (String)info.get("ELEM_TP_ID"), (String)info.get("NAMESPACE"));
                        if(rs.next()) {
                            isEditable = work.isEditable(rs.getString("UPD_ID"), rs.getString("APPR_STAT_TP_CD"), in.get("SESS_USER_ID").toString());
                            if(!isEditable) {
                                String[] mParam = {""};
                                mParam[0] = rs.getString("USER_NM") + " " + rs.getString("POSITION_CODE_NM") + "[" + rs.getString("DEP_NM") + "]";
                                throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS002", (String)in.get("SESS_LANG_TYPE"), mParam));
                            }
                        }
                    }
                    else {
                        // With a managed id, the edit check uses the user and that id; on refusal
                        // the holder's name is looked up, and mParam stays "" when no user row is
                        // found.
                        isEditable = work.isEditable(in.get("SESS_USER_ID").toString(), entityId);
                        if(!isEditable) {
                            HashMap param2 = new HashMap();
                            param2.put("ELEM_INFO_ID",entityId);
                            param2.put("SESS_LANG_TYPE", (String)in.get("SESS_LANG_TYPE"));

                            CacheResultSet userRs = reqDao.getUserInfoByElemInfoReq(param2);
                            String[] mParam = {""};
                            if(userRs.next()){
                                mParam[0] = userRs.getString("USER_NM") + " " + userRs.getString("POSITION_CODE_NM") + "[" + userRs.getString("DEP_NM") + "]";
                            }
                            throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS002", (String) in.get("SESS_LANG_TYPE"), mParam));
                        }
                    }
                    // Every request inserted here starts with approval status WFST_B.
                    info.put("APPR_STAT_TP_CD", "WFST_B");
                    // A managed id becomes the request's ELEM_INFO_ID; otherwise the key is
                    // removed, and after insertAddBatch the id is read back from info, so new
                    // entities take whatever id the insert leaves there.
                    if(entityId != null && !"".equals(entityId)) {
                        info.put("ELEM_INFO_ID", list.get(2));
                    }
                    else {
                        info.remove("ELEM_INFO_ID");
                    }
                    // Entity 삽입
                    reqDao.insertAddBatch(info);
                    if(entityId == null || "".equals(entityId)) entityId = (String) info.get("ELEM_INFO_ID");
                    // Each processed entity adds one (reqDt, id) pair, and these pairs become the
                    // RESULT rows.
                    idList.add(new Object[]{reqDt, info.get("ELEM_INFO_ID")});
                    // Links the entity request to the managed model with order 1 and type RLTP_P;
                    // the row is batched until relReqDao.executeBatchAll.
                    relReqDao.insertAddBatch((String)in.get("MNG_MODEL_INFO_ID"), (String)info.get("ELEM_INFO_ID"), 1, "RLTP_P",reqDt);
                    // OLD_ELEM_INFO_ID points the mapping copy at the collected entity it came
                    // from.
                    info.put("OLD_ELEM_INFO_ID", collectEntityId);
                    mapReqDao.insertFromMap(info);
                    // These keys are added only after the mapping insert, for the child inserts
                    // and the value copy that follow.
                    info.put("MNG_LNK_INFO_ID", in.get("MNG_LNK_INFO_ID"));
                    info.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
                    // An ELEM_TP_ID of "Entity" gets Attribute, optional ModelIndex, ModelPK and
                    // ModelFK children, the last three with their column types; any other type is
                    // handled through ModelViewAttribute children only.
                    if("Entity".equals(info.get("ELEM_TP_ID"))) {
                        ArrayList attributes = getChild("Attribute", dao, in, collectEntityId);
                        aiaction.insert("Attribute", null, reqDao, dao, mapReqDao, relReqDao, valReqDao,
                                        entityId, reqDt, info, attributes);
                        if("Y".equals(indexParsingYn)) {
                            ArrayList indexes = getChild("ModelIndex", dao, in, collectEntityId);
                            aiaction.insert("ModelIndex", "ModelIndexColumn", reqDao, dao, mapReqDao, relReqDao, valReqDao,
                                            entityId, reqDt, info, indexes);
                        }
                        ArrayList pks = getChild("ModelPK", dao, in, collectEntityId);
                        aiaction.insert("ModelPK", "ModelPKColumn", reqDao, dao, mapReqDao, relReqDao, valReqDao,
                                        entityId, reqDt, info, pks);
                        ArrayList fks = getChild("ModelFK", dao, in, collectEntityId);
                        aiaction.insert("ModelFK", "ModelFKColumn", reqDao, dao, mapReqDao, relReqDao, valReqDao,
                                        entityId, reqDt, info, fks);
                    }
                    else {
                        ArrayList attributes = getChild("ModelViewAttribute", dao, in, collectEntityId);
                        aiaction.insert("ModelViewAttribute", null, reqDao, dao, mapReqDao, relReqDao, valReqDao,
                                        entityId, reqDt, info, attributes);
                    }
                    // Variable column values are copied after all children of this entity have
                    // been queued.
                    valReqDao.insertFromVal(info);
                }
            }
            //일괄 저장
            reqDao.executeBatchAll();
            //일괄 저장
            relReqDao.executeBatchAll();
            // [UDP 필드 사용 금지] 처리
            String columnExceptYn = SysHandler.getInstance().getProperty("UDP_FIELD.COLUMN.EXCEPT_YN");
            String tableExceptYn = SysHandler.getInstance().getProperty("UDP_FIELD.TABLE.EXCEPT_YN");
            // Runs when either property is non-empty. info holds the map of the last processed
            // entity, or the empty HashMap if none was processed. Exceptions here are printed and
            // not rethrown, so the commit below still runs.
            if((columnExceptYn != null && columnExceptYn.length() > 0) || (tableExceptYn != null && tableExceptYn.length() > 0)) {
                TnotChkElemDAO notChkElemDAO = null;
                try {
                    notChkElemDAO = new TnotChkElemDAO(reqDao.getDBAssistant());
                    notChkElemDAO.deleteByUDP(info);
                    notChkElemDAO.insertByUDP(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            reqDao.commit();
            // RESULT has the columns REQ_DT and ELEM_INFO_ID, with one row per processed entity in
            // input order.
            CacheResultSet result = new CacheResultSet(new String[]{"REQ_DT", "ELEM_INFO_ID"}, idList);
            genOutputHash(outputHash, result, "RESULT");
        } catch(Exception e) {
            // Rollback comes before the rethrow; finally then closes reqDao, which owns the
            // connection shared by every DAO above.
            reqDao.rollback();
            throw e;
        } finally {
            if(reqDao != null)
                reqDao.close();
        }
        return outputHash;
    }

    /**
     * 관리대상 Entity 정보 동일한 Attribute, Index, PK, FK 정보 조회
     * @param elemTypeName
     * @param dao
     * @param in
     * @param collectEntityId
     * @return
     * @throws Exception
     */
    private ArrayList getChild(String elemTypeName, TeleminfoDAO dao, HashMap in, String collectEntityId) throws Exception {
        // Queries the elements of elemTypeName under the collected parent that match elements of
        // the managed link, and returns rows of five strings: request type, collected id, managed
        // id, physical name and logical name, which is the list handed to aiaction.insert.
        HashMap info = new HashMap();
        info.put("ELEM_TP_ID", elemTypeName);
        ElementType elemType = ElementTypeHandler.getInstance().getElementType(elemTypeName);
        info.put("SCR_ID", "GRID_DS_0049");
        info.put("SESS_LANG_TYPE", in.get("SESS_LANG_TYPE"));
        info.put("COLLECT_PAR_ELEM_INFO_ID", collectEntityId);
        info.put("MNG_LNK_INFO_ID", in.get("MNG_LNK_INFO_ID"));
        CacheResultSet rs = dao.getSameElemInCollect_Mng_Model(elemType, null, info);
        ArrayList result = new ArrayList();
        while(rs.next()) {
            ArrayList row = new ArrayList();
            row.add(rs.getString("REQ_TP_CD"));
            row.add(rs.getString("ELEM_INFO_ID"));
            row.add(rs.getString("MNG_ELEM_INFO_ID"));
            row.add(rs.getString("ELEM_PHSC_NM"));
            row.add(rs.getString("ELEM_LGCL_NM"));
            result.add(row);
        }
        return result;
    }

    /**
     * 기본 정보 조회
     * @param dao
     * @param elemInfoId
     * @return
     * @throws Exception
     */
    private Map getInfo(TeleminfoDAO dao, String elemInfoId) throws Exception {
        // Returns the first primary key match as a column map, or null when the id is not found.
        HashMap pk = new HashMap();
        pk.put("ELEM_INFO_ID", elemInfoId);
        CacheResultSet rs = dao.findByPrimaryKey(pk);
        if(rs.next()) {
            return rs.getMap();
        }
        return null;
    }
}
