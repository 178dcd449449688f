/*
 * Inserts stage info request rows with a single statement that takes no values.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class TstageinforeqDAO extends CommonDAO {
  public TstageinforeqDAO() throws Exception {}
  public TstageinforeqDAO(DBAssistant _dba) throws Exception {super(_dba); }

  public int insertBymminitstage(HashMap param) throws Exception {
    // The statement gets an empty value array, and nothing from param is passed.
    return executeUpdate("mm.TstageinforeqDAO.insertBymminitstage", new Object[]{});
  }

} //class
