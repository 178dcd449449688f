/*
 * Writes rows through a single named insert query, with query execution inherited from CommonDAO.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class MMbizutwdicmapDAO extends CommonDAO {
  public MMbizutwdicmapDAO() throws Exception {
    super();
  }

  public MMbizutwdicmapDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }

  public int insert(HashMap param) throws Exception {
    // Prints a trace line to standard output on every insert, then returns whatever int the
    // inherited executeUpdate yields for the caller's map.
    System.out.println("============== MMbizutwdicmapDAO.java insert()  시작 ");
    return executeUpdate("mm.MMbizutwdicmapDAO.insert", param);
  }
}
