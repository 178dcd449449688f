/*
 * Reads and writes UTW relation rows through statements under mm.TutwrelDAO ids run by CommonDAO.
 * Two queries named as insert validity checks, one of them keyed by UTW id, return result sets for
 * the caller to inspect. None of the three inserts consults them, so any check has to be made by
 * the caller before inserting.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TutwrelDAO extends CommonDAO {
    public TutwrelDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public TutwrelDAO() throws Exception {
        super();
    }


    public CacheResultSet findMappingUtw(HashMap parm) throws Exception {
        return this.executeQuery("mm.TutwrelDAO.findMappingUtw", parm);
    }

    /**
     * p only shapes the SQL text that QueryService returns for the id, and param goes with that
     * text to executeQuery. findMappingUtw above uses the stored statement directly with its
     * single map.
     */
    public CacheResultSet findAllMappingUtw(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwrelDAO.findAllMappingUtw", p);
        return this.executeQuery("mm.TutwrelDAO.findAllMappingUtw", query, param);
    }

    /**
     * The three inserts differ only in the statement id they run (insertForCopy, insert,
     * insertByUtwId). Each takes a map and returns executeUpdate's int.
     */
    public int insertForCopy(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwrelDAO.insertForCopy", param);
    }
    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwrelDAO.insert", param);
    }
    public int insertByUtwId(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwrelDAO.insertByUtwId", param);
    }

    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwrelDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwrelDAO.delete", param);
    }

    public CacheResultSet findByUtwrelInsertValidCheck(HashMap parm) throws Exception {
        return this.executeQuery("mm.TutwrelDAO.findByUtwrelInsertValidCheck", parm);
    }

    public CacheResultSet findByUtwrelInsertValidCheckByUtwId(HashMap parm) throws Exception {
        return this.executeQuery("mm.TutwrelDAO.findByUtwrelInsertValidCheckByUtwId", parm);
    }
}
