/*
 * Holds three named queries under mm.TutwlanginfoDAO: two writes that pass the caller's map to
 * executeUpdate, and one lookup that builds its SQL text before running it.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TutwlanginfoDAO extends CommonDAO {
  public TutwlanginfoDAO() throws Exception {
    super();
  }

  public TutwlanginfoDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }
  public int insertFromReq(HashMap parm) throws Exception {
    return executeUpdate("mm.TutwlanginfoDAO.insertFromReq",parm);
  }
  public int updateFromReq(HashMap parm) throws Exception {
    return executeUpdate("mm.TutwlanginfoDAO.updateFromReq",parm);
  }

    /**
     * p produces the SQL text through QueryService.getSQL, and param is passed with that text to
     * executeQuery.
     */
    public CacheResultSet findAllByUtwid(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwlanginfoDAO.findAllByUtwid", p);
        return executeQuery("mm.TutwlanginfoDAO.findAllByUtwid", query, param);
    }
}
