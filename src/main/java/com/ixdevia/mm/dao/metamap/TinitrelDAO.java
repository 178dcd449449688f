/*
 * Handles initial relation data through several groups of statements: a delete, fill-in and check
 * updates, and existence selects. Two further groups hold mapping records taken from Informatica
 * and their log rows. Most relation steps pick their statement id through DBUtil.getQueryId from
 * the ROOT_ELEM_TP_ID in param and a base id, so one method can run a different registered
 * statement per root element type. Bulk loads go through addBatch with the per-instance
 * batchCount, which both constructors set via init; the remaining methods run fixed ids, with or
 * without their map.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TinitrelDAO extends CommonDAO {
    // addBatch 시 execute batch 단위 (DATAFLOW.EXECUTEBATCH.COUNT 로 변경 가능)
    int batchCount = 100;

    public TinitrelDAO() throws Exception {
        // Runs after the implicit CommonDAO constructor, so each new instance reads the property
        // again.
        init();
    }

    private void init() {
        try {
            // For example, a property value of 500 sets batchCount to 500. A missing property or
            // text such as 1e3 makes Integer.parseInt throw, and the empty catch leaves 100 in
            // place. A value such as -5 parses and is kept, as no range check follows.
            String batchCnt = SysHandler.getInstance().getProperty("DATAFLOW.EXECUTEBATCH.COUNT");
            batchCount = Integer.parseInt(batchCnt);
        } catch (Exception e) {
        }
    }

    public TinitrelDAO(DBAssistant _dba) throws Exception {
        super(_dba);
        // Runs after super(_dba), so the batch size is set whichever constructor creates the
        // object.
        init();
    }

    @SuppressWarnings("rawtypes")
    public int deleteByApplydt(HashMap param) throws Exception {
        // ROOT_ELEM_TP_ID is cast to String, so a non-String value throws ClassCastException
        // before any SQL runs. DBUtil.getQueryId combines it with the base id to give the id that
        // actually executes.
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.deleteByApplydt");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateNVL(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateNVL");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateBySeqForRelgrpid(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateBySeqForRelgrpid");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByForRelgrpid(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByForRelgrpid");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateBySeqForLgclrelid(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateBySeqForLgclrelid");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByRelgrpidForR(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByRelgrpidForR");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateBySrcobjidForR(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateBySrcobjidForR");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByTrgobjidForR(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByTrgobjidForR");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByLgclrelidForR(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByLgclrelidForR");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByGrptpcdCheck(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByGrptpcdCheck");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByGrpTrgtblfileCheck(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByGrpTrgtblfileCheck");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByGrpDupCheck(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByGrpDupCheck");
        return executeUpdate(queryId);
    }

    @SuppressWarnings("rawtypes")
    public int updateByDupCheck(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByDupCheck");
        return executeUpdate(queryId);
    }

    public int updateByTrgExistCheck(HashMap param) throws Exception {
        // Unlike the neighbouring checks, this id is fixed and does not depend on ROOT_ELEM_TP_ID.
        return executeUpdate("mm.TinitrelDAO.updateByTrgExistCheck");
    }

    public int updateBySrcExistCheck(HashMap param) throws Exception {
        return executeUpdate("mm.TinitrelDAO.updateBySrcExistCheck");
    }

    @SuppressWarnings("rawtypes")
    public int updateByApplydt(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.updateByApplydt");
        // The chosen id runs with param bound, so ROOT_ELEM_TP_ID selects the statement while the
        // same map also supplies its values.
        return executeUpdate(queryId, param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet selectByApplydt(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.selectByApplydt");
        // Uses the same id selection as the update steps and returns the rows as a CacheResultSet.
        return executeQuery(queryId, param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet selectByTrgExistCheck(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.selectByTrgExistCheck");
        return executeQuery(queryId, param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet selectBySrcExistCheck(HashMap param) throws Exception {
        String queryId = DBUtil.getQueryId((String) param.get("ROOT_ELEM_TP_ID"), "mm.TinitrelDAO.selectBySrcExistCheck");
        return executeQuery(queryId, param);
    }

    @SuppressWarnings("rawtypes")
    public int updateByErrorcd(HashMap param) throws Exception {
        return executeUpdate("mm.TinitrelDAO.updateByErrorcd", param);
    }

    @SuppressWarnings("rawtypes")
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TinitrelDAO.insert", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TinitrelDAO.findAll");
    }

    @SuppressWarnings("rawtypes")
    public void updateBySrcobjidAddBatch(HashMap params) throws Exception {
        // Queues one row for mm.TinitrelDAO.updateBySrcobjid with the configured batchCount.
        // Unlike updateBySrcobjidForR, this id is not passed through DBUtil.getQueryId.
        addBatch("mm.TinitrelDAO.updateBySrcobjid", params, batchCount);
    }

    @SuppressWarnings("rawtypes")
    public void updateByTrgobjidAddBatch(HashMap params) throws Exception {
        addBatch("mm.TinitrelDAO.updateByTrgobjid", params, batchCount);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findByEleminfoid(HashMap parm) throws Exception {
        return executeQuery("mm.TinitrelDAO.findByEleminfoid", parm);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findByFiledobjid(HashMap parm) throws Exception {
        return executeQuery("mm.TinitrelDAO.findByFiledobjid", parm);
    }

    /******************************************************************************************
     * Informatica Mapping 정보와 요청테이블간에 매핑 정보
     *****************************************************************************************/
    public void deleteInformaticaAll() throws Exception {
        // Runs without bind values, and the int count from executeUpdate is dropped, so the caller
        // gets no row count back.
        executeUpdate("mm.TinitrelDAO.deleteInformaticaAll");
    }

    public void deleteInformaticaTempAll() throws Exception {
        executeUpdate("mm.TinitrelDAO.deleteInformaticaTempAll");
    }

    public void deleteInformaticaExtractAll() throws Exception {
        executeUpdate("mm.TinitrelDAO.deleteInformaticaExtractAll");
    }

    @SuppressWarnings("rawtypes")
    public void insertInformatica(HashMap params) throws Exception {
        executeUpdate("mm.TinitrelDAO.insertInformatica", params);
    }

    @SuppressWarnings("rawtypes")
    public void insertInformaticaAddBatch(HashMap params) throws Exception {
        // Uses the same statement as insertInformatica, but each call queues the row and passes
        // the batchCount set in init.
        addBatch("mm.TinitrelDAO.insertInformatica", params, batchCount);
    }

    public CacheResultSet findMappingname() throws Exception {
        return executeQuery("mm.TinitrelDAO.findMappingname");
    }

    @SuppressWarnings("rawtypes")
    public void insertInformaticaTempByInfo(HashMap params) throws Exception {
        executeUpdate("mm.TinitrelDAO.insertInformaticaTempByInfo", params);

    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findExtractByInformaticaTemp(HashMap params) throws Exception {
        return executeQuery("mm.TinitrelDAO.findExtractByInformaticaTemp", params);
    }

    public void insertInformaticaExtract(HashMap params) throws Exception {
        executeUpdate("mm.TinitrelDAO.insertInformaticaExtract", params);
    }

    public void insertInformaticaExtractAddBatch(HashMap params) throws Exception {
        // Batched form of insertInformaticaExtract, with the same statement id and batchCount.
        addBatch("mm.TinitrelDAO.insertInformaticaExtract", params, batchCount);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findDataflow() throws Exception {
        return executeQuery("mm.TinitrelDAO.findDataflow");
    }

    /******************************************************************************************
     * Informatica 로그 정보
     *****************************************************************************************/
    public void deleteAllInformaticalog() throws Exception {
        // Clears the log rows by a fixed id and drops the row count.
        executeUpdate("mm.TinitrelDAO.deleteAllInformaticalog");
    }

    @SuppressWarnings("rawtypes")
    public void insertInformaticalog(HashMap params) throws Exception {
        executeUpdate("mm.TinitrelDAO.insertInformaticalog", params);
    }

    @SuppressWarnings("rawtypes")
    public void insertInformaticalogAddBatch(HashMap params) throws Exception {
        // Batched form of insertInformaticalog, with the same statement id and batchCount.
        addBatch("mm.TinitrelDAO.insertInformaticalog", params, batchCount);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findInformaticalog(HashMap params) throws Exception {
        return executeQuery("mm.TinitrelDAO.findInformaticalog", params);
    }

    public CacheResultSet findRelgrpnmforError() throws Exception {
        return executeQuery("mm.TinitrelDAO.findRelgrpnmforError");
    }
}
