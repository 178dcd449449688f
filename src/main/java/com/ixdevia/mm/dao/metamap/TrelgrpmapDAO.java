/*
 * Inserts, updates and deletes relation group mappings and runs one list query, each time passing
 * the caller's HashMap and a statement id to the CommonDAO helpers.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TrelgrpmapDAO extends CommonDAO {
  /**
   * Static, so one value is shared by all instances of this class, starting at -1.
   */
  static long maxSeq = -1;

  public TrelgrpmapDAO() throws Exception {}
  public TrelgrpmapDAO(DBAssistant dba) throws Exception {super(dba); }

  /** Request에 의한 저장 */
  public int insertFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapDAO.insertFromReq", param);
  }

  /** Request에 의한 수정 */
  public int updateFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapDAO.updateFromReq", param);
  }

  /** Request에  의한 삭제 */
  public int deleteFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapDAO.deleteFromReq", param);
  }

  /** srctrg 리스트 검색 */
  public CacheResultSet selectBySrctrg(HashMap param) throws Exception {
    // Unlike the write methods, this returns rows as a CacheResultSet instead of an int.
    return executeQuery("mm.TrelgrpmapDAO.selectBySrctrg", param);
  }

  /** 관계정의 매핑 저장 */
  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapDAO.insert", param);
  }

  /** 관계정의 매핑삭제 */
  public int deleteByRelgrpidNamespace(HashMap param) throws Exception {
    return executeUpdate("mm.TrelgrpmapDAO.deleteByRelgrpidNamespace", param);
  }

}
