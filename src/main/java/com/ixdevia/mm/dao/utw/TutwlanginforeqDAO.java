/*
 * Writes and reads request rows through SQL statements stored under mm.TutwlanginforeqDAO ids, and
 * leaves connection and execution to CommonDAO. Insert and update pass the caller's map straight
 * to executeUpdate.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TutwlanginforeqDAO extends CommonDAO {

    public TutwlanginforeqDAO() throws Exception {
        super();
    }

    public TutwlanginforeqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public int insert(HashMap parm) throws Exception{
      return executeUpdate("mm.TutwlanginforeqDAO.insert",parm);
    }

    public int update(HashMap parm) throws Exception{
      return executeUpdate("mm.TutwlanginforeqDAO.update",parm);
    }

  /**
   * The map p is used only to get the SQL text for the id from QueryService. That text then runs
   * through executeQuery with param.
   */
  public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwlanginforeqDAO.findAllByReqList", p);
    return this.executeQuery("mm.TutwlanginforeqDAO.findAllByReqList", query, param);
  }
}
