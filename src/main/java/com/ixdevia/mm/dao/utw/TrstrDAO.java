/*
 * Groups the named queries under mm.TrstrDAO: six lookups that return a CacheResultSet and four
 * writes that return the int from executeUpdate. Each one delegates to CommonDAO with the caller's
 * map. Only findAllByRstrnm builds its SQL text through QueryService before executing.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TrstrDAO extends CommonDAO {
  public TrstrDAO() throws Exception {
    super();
  }

  public TrstrDAO(DBAssistant dba) throws Exception {
    super(dba);
  }

  public CacheResultSet  findByPrimaryKey(HashMap pk) throws Exception {
    return executeQuery("mm.TrstrDAO.findByPrimaryKey",pk);
  }

  /**
   * p feeds QueryService.getSQL to produce the statement text, and param goes with that text to
   * executeQuery, so callers must supply both maps.
   */
  public CacheResultSet findAllByRstrnm(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TrstrDAO.findAllByRstrnm", p);
        return executeQuery("mm.TrstrDAO.findAllByRstrnm", query, param);
  }

  public CacheResultSet findByUtwid(HashMap parm) throws Exception {
    return executeQuery("mm.TrstrDAO.findByUtwid",parm);
  }

  public CacheResultSet findByRstrid(HashMap parm) throws Exception {
    return executeQuery("mm.TrstrDAO.findByRstrid",parm);
  }

  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TrstrDAO.insert", param);
  }

  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TrstrDAO.update", param);
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TrstrDAO.delete", param);
  }

  /**
   * Runs its own query id, separate from delete, and passes the caller's map unchanged.
   */
  public int updateDelYn(HashMap param) throws Exception {
    return executeUpdate("mm.TrstrDAO.updateDelYn", param);
  }

  /**
   * Both validity checks only return the result set; any decision based on its rows is left to the
   * caller.
   */
  public CacheResultSet findByRstrInsertValidCheck(HashMap parm) throws Exception {
    return executeQuery("mm.TrstrDAO.findByRstrInsertValidCheck",parm);
  }
  public CacheResultSet findByRstrUpdateValidCheck(HashMap parm) throws Exception {
    return executeQuery("mm.TrstrDAO.findByRstrUpdateValidCheck",parm);
  }
}
