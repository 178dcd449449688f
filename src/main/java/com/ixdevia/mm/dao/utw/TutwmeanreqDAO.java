/*
 * Gives callers single-statement access to request rows. Each method passes its map to CommonDAO
 * under an id of the form mm.TutwmeanreqDAO plus the method name, and returns either a
 * CacheResultSet or executeUpdate's int. The lookup and the delete keyed by UTW id plus request
 * date take the same kind of map. A caller can read a set of rows and then clear it with one map.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TutwmeanreqDAO extends CommonDAO {
    public TutwmeanreqDAO() throws Exception {
        super();
    }

    public TutwmeanreqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return this.executeQuery("mm.TutwmeanreqDAO.findByPrimaryKey", pk);
    }

    public CacheResultSet findAll() throws Exception {
        return this.executeQuery("mm.TutwmeanreqDAO.findAll");
    }

    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanreqDAO.insert", param);
    }

    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanreqDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanreqDAO.delete", param);
    }

    public CacheResultSet findByUtwIdAndReqDt(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanreqDAO.findByUtwIdAndReqDt", param);
    }

    public int deleteByUtwIdAndReqDt(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanreqDAO.deleteByUtwIdAndReqDt", param);
    }
}
