/*
 * Runs three read-only column list queries, each built in two steps. QueryService turns the
 * statement id and the map p into SQL text, then the inherited executeQuery runs that text with
 * param as its values.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class VdatstrccolumlistDAO extends CommonDAO {
  public VdatstrccolumlistDAO() throws Exception {}
  public VdatstrccolumlistDAO(DBAssistant _dba) throws Exception {super(_dba); }

  public CacheResultSet findAll(HashMap param, HashMap p) throws Exception {
    // The same id goes to getSQL and to executeQuery, which also receives the built text.
    // findTableAll and findAllForDatstrcnm repeat this with their own ids.
    String query = QueryService.getInstance().getSQL("mm.VdatstrccolumlistDAO.findAll", p);
    return executeQuery("mm.VdatstrccolumlistDAO.findAll", query, param);
  }

  public CacheResultSet findTableAll(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.VdatstrccolumlistDAO.findTableAll", p);
    return executeQuery("mm.VdatstrccolumlistDAO.findTableAll", query, param);
  }

  public CacheResultSet findAllForDatstrcnm(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.VdatstrccolumlistDAO.findAllForDatstrcnm", p);
    return executeQuery("mm.VdatstrccolumlistDAO.findAllForDatstrcnm", query, param);
  }
} //class
