/*
 * Runs three statements on initial stage data under fixed mm.TinitstageDAO.* ids. Only insert
 * binds values from its map, and each method returns the affected row count from executeUpdate.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class TinitstageDAO extends CommonDAO {
    public TinitstageDAO() throws Exception {
    }

    public TinitstageDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TinitstageDAO.delete");
    }

    @SuppressWarnings("rawtypes")
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TinitstageDAO.insert", param);
    }

    public int updateByForRelgrpid(HashMap param) throws Exception {
        return executeUpdate("mm.TinitstageDAO.updateByForRelgrpid");
    }
}
