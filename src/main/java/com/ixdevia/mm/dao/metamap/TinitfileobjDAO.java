/*
 * Issues a delete and a set of updates against initial file object data, using statement ids in
 * the mm.TinitfileobjDAO namespace. Most of these statements run by id alone; only updateByApplydt
 * and selectByApplydt pass their map through to CommonDAO. Each update returns the row count from
 * executeUpdate.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TinitfileobjDAO extends CommonDAO {
    public TinitfileobjDAO() throws Exception {
    }

    public TinitfileobjDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    public int deleteByApplydt(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.deleteByApplydt");
    }

    public int updateNVL(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateNVL");
    }

    public int updateBySeqForFileobjid(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateBySeqForFileobjid");
    }

    public int updateByForFileobjid(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateByForFileobjid");
    }

    public int updateBySeqForfiledobjid(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateBySeqForfiledobjid");
    }

    public int updateByFileDupCheck(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateByFileDupCheck");
    }

    public int updateByDupCheck(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateByDupCheck");
    }

    public int updateByExistDatstrcnm(HashMap param) throws Exception {
        return executeUpdate("mm.TinitfileobjDAO.updateByExistDatstrcnm");
    }

    @SuppressWarnings("rawtypes")
    public int updateByApplydt(HashMap param) throws Exception {
        // Binds the values in param into the statement and returns the number of rows it changed.
        return executeUpdate("mm.TinitfileobjDAO.updateByApplydt", param);
    }

    @SuppressWarnings("rawtypes")
    public CacheResultSet selectByApplydt(HashMap param) throws Exception {
        // Returns the rows selected with the values in param as a CacheResultSet.
        return executeQuery("mm.TinitfileobjDAO.selectByApplydt", param);
    }
}
