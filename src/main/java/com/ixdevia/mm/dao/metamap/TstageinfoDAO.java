/*
 * Deletes, inserts and queries stage info rows through CommonDAO helpers.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TstageinfoDAO extends CommonDAO {
  public TstageinfoDAO() throws Exception {}
  public TstageinfoDAO(DBAssistant _dba) throws Exception {super(_dba); }

  public int deleteBymminitstage(HashMap param) throws Exception {
    // The param map is ignored, and the statement runs with an empty value array.
    // insertBymminitstage works the same way, so neither can be narrowed by caller input.
    return executeUpdate("mm.TstageinfoDAO.deleteBymminitstage", new Object[]{});
  }

  public int insertBymminitstage(HashMap param) throws Exception {
    return executeUpdate("mm.TstageinfoDAO.insertBymminitstage", new Object[]{});
  }

  public CacheResultSet findByrelgrpid(HashMap param) throws Exception {

    return executeQuery("mm.TstageinfoDAO.findByrelgrpid", param);
  }
} //class
