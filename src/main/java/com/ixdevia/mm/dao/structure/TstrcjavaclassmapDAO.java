/*
 * Reads, inserts and deletes rows through the mm.TstrcjavaclassmapDAO statement keys, forwarding
 * the caller's HashMap to the inherited CommonDAO helpers. deleteByDatStrcId hands the map to a
 * delete statement keyed by data structure ID.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TstrcjavaclassmapDAO extends CommonDAO {

  public TstrcjavaclassmapDAO() throws Exception {
  }
  
  public CacheResultSet findAllByDatStrcId(HashMap param) throws Exception {
    return executeQuery("mm.TstrcjavaclassmapDAO.findAllByDatStrcId", param);
}
  

  public TstrcjavaclassmapDAO(DBAssistant dba) throws Exception {
    super(dba);
  }
  
  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TstrcjavaclassmapDAO.insert", param);
  }
  
  /**
   * 데이터스트럭쳐 아이디로 javaclassmap 삭제
   */
  public int deleteByDatStrcId(HashMap param) throws Exception{
  	return executeUpdate("mm.TstrcjavaclassmapDAO.deleteByDatStrcId", param);
  } 
}
