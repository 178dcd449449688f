/*
 * Writes and queries the file field object request table, where the CLOB methods pick out a row by
 * the pair FILED_OBJ_ID and REQ_DT. insertFromClob and updateFromClob each pack param into three
 * arrays for dba.executeUpdateLOBUsingId: a positional value array, a two-part select key and a
 * one-element CLOB array. insert, update, updateDelYn and insertFromInit hand the map straight to
 * executeUpdate under fixed ids. findAllByReqList builds its SQL from one map and binds the other.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 파일필드옵젝트요청관리 Table 접근 클래스
 */
public class TfilefiledobjreqDAO extends CommonDAO {
    public TfilefiledobjreqDAO() throws Exception {
    }

    public TfilefiledobjreqDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    /*****************************************************************************************
     * clob 필드를 함께 저장하기 위한 method
     *****************************************************************************************/

    @SuppressWarnings("rawtypes")
    public int insertFromClob(HashMap param) throws Exception {
        // Nineteen positional values in the placeholder order of
        // mm.TfilefiledobjreqDAO.insertFromClob. FILE_OBJ_ID and FILE_REQ_DT are separate map keys
        // from FILED_OBJ_ID and REQ_DT, and any absent key binds null.
        Object[] exeParams = {
                param.get("FILED_OBJ_ID"),
                param.get("REQ_DT"),
                param.get("FILED_OBJ_KOR_NM"),
                param.get("FILED_OBJ_ENG_NM"),
                param.get("FILED_OBJ_TYPE"),
                param.get("ST_POS"),
                param.get("END_POS"),
                param.get("FILED_OBJ_DESC"),
                param.get("DISP_ODR"),
                param.get("CRE_ID"),
                param.get("DEL_YN"),
                param.get("CRE_DT"),
                param.get("UPD_ID"),
                param.get("UPD_DT"),
                param.get("FILE_OBJ_ID"),
                param.get("FILE_REQ_DT"),
                param.get("REQ_TP_CD"),
                param.get("VALD_CHECK_SUCC_YN"),
                param.get("ERROR_CD")
        };

        // The pair FILED_OBJ_ID and REQ_DT selects the inserted row so FILED_OBJ_DEF can be stored
        // in it. Both values are also the first two in exeParams, so the select finds the row just
        // written.
        Object[] selParams = {
                param.get("FILED_OBJ_ID")
                , param.get("REQ_DT")
        };

        // lob value
        Object[] lobData = {
                param.get("FILED_OBJ_DEF")
        };

        // The insert and the CLOB write go through a single call on dba, whose int result is
        // returned.
        return dba.executeUpdateLOBUsingId("mm.TfilefiledobjreqDAO.insertFromClob", exeParams, "mm.TfilefiledobjreqDAO.selectFromClob", selParams, lobData);
    }

    @SuppressWarnings("rawtypes")
    public int updateFromClob(HashMap param) throws Exception {
        // Thirteen values, the last two of which repeat the selParams key below, so the update and
        // the CLOB write reach the same request row.
        Object[] exeParams = {
                param.get("FILED_OBJ_KOR_NM"),
                param.get("FILED_OBJ_ENG_NM"),
                param.get("FILED_OBJ_TYPE"),
                param.get("ST_POS"),
                param.get("END_POS"),
                param.get("FILED_OBJ_DESC"),
                param.get("DISP_ODR"),
                param.get("UPD_ID"),
                param.get("UPD_DT"),
                param.get("VALD_CHECK_SUCC_YN"),
                param.get("ERROR_CD"),
                param.get("FILED_OBJ_ID"),
                param.get("REQ_DT")
        };

        Object[] selParams = {
                param.get("FILED_OBJ_ID")
                , param.get("REQ_DT")
        };

        // update value
        Object[] lobData = {
                param.get("FILED_OBJ_DEF")
        };

        return dba.executeUpdateLOBUsingId("mm.TfilefiledobjreqDAO.updateFromClob", exeParams, "mm.TfilefiledobjreqDAO.selectFromClob", selParams, lobData);
    }

    @SuppressWarnings("rawtypes")
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjreqDAO.insert", param);
    }

    @SuppressWarnings("rawtypes")
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjreqDAO.update", param);
    }

    @SuppressWarnings("rawtypes")
    public int updateDelYn(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjreqDAO.updateDelYn", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
        // p 로 SQL 문을 생성한 뒤 param 을 적용하여 조회
        String query = QueryService.getInstance().getSQL("mm.TfilefiledobjreqDAO.findAllByReqList", p);
        // The text built from p runs with param as its bind values.
        return executeQuery("mm.TfilefiledobjreqDAO.findAllByReqList", query, param);
    }

    @SuppressWarnings("rawtypes")
    public int insertFromInit(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjreqDAO.insertFromInit", param);
    }
}
