/*
 * Reads and writes the file field object table through statements registered under fixed
 * mm.TfilefiledobjDAO.* ids, handing each parameter map to the CommonDAO helpers. The methods fall
 * into three groups: request-driven writes and lookups, initialization writes and selects, and a
 * CLOB-aware update. The CLOB update binds positional values, a row key and the definition text in
 * one call on dba. The constructor that takes a DBAssistant passes it to CommonDAO through super,
 * and the no-argument one relies on CommonDAO's own default.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 파일필드옵젝트관리 Table 접근 클래스
 */
public class TfilefiledobjDAO extends CommonDAO {
    public TfilefiledobjDAO() throws Exception {
    }

    public TfilefiledobjDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    /***********************************************************************
     * 파일필드옵젝트관리 - 요청 SQL
     ************************************************************************/
    @SuppressWarnings("rawtypes")
    public int insertFromReq(HashMap param) throws Exception {
        // The return value is the int row count from executeUpdate, and the statement takes its
        // values from param by key.
        return (int) executeUpdate("mm.TfilefiledobjDAO.insertFromReq", param);
    }

    @SuppressWarnings("rawtypes")
    public int updateFromReq(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.updateFromReq", param);
    }

    @SuppressWarnings("rawtypes")
    public int updateDelYnFromReq(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.updateDelYnFromReq", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findAll(HashMap param) throws Exception {
        return executeQuery("mm.TfilefiledobjDAO.findAll", param);
    }

    /**
     * p 로 SQL 문을 생성한 뒤 param 을 적용하여 조회한다.
     * 
     * @param param 조회 파라미터
     * @param p     SQL 생성에 사용되는 파라미터
     */
    @SuppressWarnings("rawtypes")
    public CacheResultSet findAllColumlist(HashMap param, HashMap p) throws Exception {
        // Builds the SQL text from p first, so p sets the statement's shape and param supplies
        // only the bind values. The signature lets one map serve both roles.
        String query = QueryService.getInstance().getSQL("mm.TfilefiledobjDAO.findAllColumlist", p);

        // The generated text runs here, not the registered one, and the same id goes with it to
        // CommonDAO.
        return executeQuery("mm.TfilefiledobjDAO.findAllColumlist", query, param);
    }

    /************************************************************************
     * 파일필드옵젝트관리 - 초기화 SQL
     ************************************************************************/
    @SuppressWarnings("rawtypes")
    public int insertFromInit(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.insertFromInit", param);
    }

    @SuppressWarnings("rawtypes")
    public int updateFromInit(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.updateFromInit", param);
    }

    @SuppressWarnings("rawtypes")
    public int updateDelYnFromInit(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.updateDelYnFromInit", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet selectFromInitU(HashMap param) throws Exception {
        return executeQuery("mm.TfilefiledobjDAO.selectFromInitU", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet selectFromInitD(HashMap param) throws Exception {
        return executeQuery("mm.TfilefiledobjDAO.selectFromInitD", param);
    }

    /*****************************************************************************************
     * clob 필드를 함께 저장하기 위한 method
     *****************************************************************************************/

    @SuppressWarnings("rawtypes")
    public int updateFromClob(HashMap param) throws Exception {
        // Positional values for the update statement, whose order must match its placeholders,
        // with FILED_OBJ_ID last. A key absent from param binds null, because HashMap.get returns
        // null for a missing key.
        Object[] exeParams = {
                param.get("FILED_OBJ_KOR_NM"),
                param.get("FILED_OBJ_TYPE"),
                param.get("ST_POS"),
                param.get("END_POS"),
                param.get("DISP_ODR"),
                param.get("UPD_ID"),
                param.get("UPD_DT"),
                param.get("REQ_DT"),
                param.get("FILED_OBJ_ID")
        };

        // This one-element key feeds mm.TfilefiledobjDAO.selectFromClob. It must name the same row
        // the update targets, and FILED_OBJ_ID is also the update's last value.
        Object[] selParams = {
                param.get("FILED_OBJ_ID") // before image를 조회하기 위한 key
        };

        // update value
        Object[] lobData = {
                param.get("FILED_OBJ_DEF")
        };

        // Passes the update id and values, the select id and key, and the FILED_OBJ_DEF value to
        // dba in one call, then returns its int result. dba is the helper field inherited from
        // CommonDAO.
        return dba.executeUpdateLOBUsingId("mm.TfilefiledobjDAO.updateFromClob", exeParams, "mm.TfilefiledobjDAO.selectFromClob", selParams, lobData);
    }

    @SuppressWarnings("rawtypes")
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.update", param);
    }

    @SuppressWarnings("rawtypes")
    public int updateDelYnFrom(HashMap param) throws Exception {
        return executeUpdate("mm.TfilefiledobjDAO.updateDelYnFrom", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet findByprimarykey(HashMap param) throws Exception {
        // Returns the rows matching the key values in param as a CacheResultSet from executeQuery.
        return executeQuery("mm.TfilefiledobjDAO.findByprimarykey", param);
    }
}
