/*
 * Runs one set of named queries. Insert, update and delete forward the caller's map to the
 * inherited executeUpdate under fixed ids. findFromReq first builds its SQL text through
 * QueryService and then runs that text. Apart from what CommonDAO supplies, the class keeps no
 * state of its own.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TabbrreqDAO extends CommonDAO {
  public TabbrreqDAO() throws Exception {
    super();
  }

  public TabbrreqDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }

  public QueryHelper getQueryHelper() throws Exception {
    return super.getQueryHelper();
  }

  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TabbrreqDAO.insert", param);
  }

  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TabbrreqDAO.update", param);
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TabbrreqDAO.delete", param);
  }

  /**
   * Needs two maps: p goes with the query id to QueryService.getSQL to produce the SQL text, and
   * param is passed with that text to executeQuery.
   */
  public CacheResultSet findFromReq(HashMap param, HashMap p)
      throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TabbrreqDAO.findFromReq", p);
    return executeQuery("mm.TabbrreqDAO.findFromReq", query, param);
  }

}
