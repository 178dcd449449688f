/*
 * A thin data-access class whose three write methods each pass the caller's map unchanged to
 * CommonDAO.executeUpdate under a fixed query id in the mm.TabbrDAO namespace.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TabbrDAO extends CommonDAO {
  public TabbrDAO() throws Exception {
    super();
  }

  public TabbrDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }

  /**
   * Returns the inherited QueryHelper through a public method on this class.
   */
  public QueryHelper getQueryHelper() throws Exception {
    return super.getQueryHelper();
  }

  public int insertFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TabbrDAO.insertFromReq", param);
  }

  public int updateFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TabbrDAO.updateFromReq", param);
  }

  public int deleteFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TabbrDAO.deleteFromReq", param);
  }
}
