/*
 * Reads and writes relation object rows through CommonDAO helpers, naming each statement by an id
 * of the form mm.TrelobjDAO.<name>. Simple methods pass one HashMap as the values. The variants
 * that take two maps first ask QueryService to build SQL text from the second map, then run that
 * text with the first map's values. findCountByObjNm is the only method that reads a row itself,
 * turning the result into a count.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TrelobjDAO extends CommonDAO {
  public TrelobjDAO() throws Exception {}
  public TrelobjDAO(DBAssistant _dba) throws Exception {super(_dba); }

  /** 관계객체 저장 */
  public int insertFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.insertFromReq", param);
  }

  /** 관계객체 삭제 */
  public int deleteFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.deleteFromReq", param);
  }

  /** 선행작업으로 만들어진 데이터 전송 */
  public int insertFrom(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.insertFrom", param);
  }

  /** 해당 relgrpid에 대한 모든 관계를 검색 */
  public CacheResultSet findAllByObjdef(HashMap param) throws Exception {
    return executeQuery("mm.TrelobjDAO.findAllByObjdef", param);
  }

  /** 관계객체 저장 */
  public int insertFromReqUserdef(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.insertFromReqUserdef", param);
  }

  /** 관계객체 수정 */
  public int updateFromReqUserdef(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.updateFromReqUserdef", param);
  }

  /** 관계객체 삭제 */
  public int updateDelYn(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.updateDelYn", param);
  }

  //Trelobj 전체조회
  public CacheResultSet findAll(HashMap param, HashMap p) throws Exception {
    // p only shapes the SQL text returned by getSQL, while param is what executeQuery receives as
    // values. The id is passed again together with the built text.
    String query = QueryService.getInstance().getSQL("mm.TrelobjDAO.findAll", p);
    return executeQuery("mm.TrelobjDAO.findAll", query, param);
  }

  //Trelobj(List) 조회
  public CacheResultSet findAllByObjid(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TrelobjDAO.findAllByObjid", p);
    return executeQuery("mm.TrelobjDAO.findAllByObjid", query, param);
  }

  //Trelobj(List) UserDef
  public CacheResultSet findAllUserDef(HashMap param, HashMap p) throws Exception {
    // Uses the same build-then-run pattern as the two-map findAll, with its own statement id.
    String query = QueryService.getInstance().getSQL("mm.TrelobjDAO.findAllUserDef", p);
    return executeQuery("mm.TrelobjDAO.findAllUserDef", query, param);
  }


  //Trelobj 전체조회
  public CacheResultSet findAllByLoad(HashMap param) throws Exception {
    return executeQuery("mm.TrelobjDAO.findAllByLoad", param);
  }

  public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
    return executeQuery("mm.TrelobjDAO.findByPrimaryKey", pk);
  }

  /**
   * Shares the id mm.TrelobjDAO.findAll with the two-map findAll, but runs it without building SQL
   * from a map and with no values.
   */
  public CacheResultSet findAll() throws Exception {
    return executeQuery("mm.TrelobjDAO.findAll");
  }

  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.insert", param);
  }

  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.update", param);
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjDAO.delete", param);
  }

  /** Request에 의한 건수 체크 (결과가 없으면 1) */
  public int findCountByObjNm(HashMap param) throws Exception {
    // Only the first row's CNT column is read. If no row comes back, the method returns 1 instead
    // of 0, the same value a count of one would give.
    CacheResultSet rs =  executeQuery("mm.TrelobjDAO.findCountByObjNm", param);
    if(rs.next()) return rs.getInt("CNT");
    return 1;
  }

  public CacheResultSet findAllBy(HashMap param) throws Exception {

    return executeQuery("mm.TrelobjDAO.findAllBy", param);
  }

} //class
