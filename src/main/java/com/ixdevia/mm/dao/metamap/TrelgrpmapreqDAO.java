/*
 * Deletes and inserts relation group mapping request rows, handing the caller's map and a
 * statement id to the inherited update helper.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class TrelgrpmapreqDAO extends CommonDAO {
  /**
   * Static, shared by all instances, starting at -1.
   */
  static long maxSeq = -1;

  public TrelgrpmapreqDAO() throws Exception {}
  public TrelgrpmapreqDAO(DBAssistant dba) throws Exception {super(dba); }

  /** 그룹에 의한 삭제 */
  public int deleteFromGrp(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapreqDAO.deleteFromGrp", param);
  }

  /** 관계정의 매핑 저장 */
  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapreqDAO.insert", param);
  }

} //class
