/*
 * Forwards named queries under mm.TutwcmpdDAO to CommonDAO: lookups return a CacheResultSet and
 * writes return the int from executeUpdate. insertFromReq has two overloads that share one query
 * id. One overload takes a map and the other takes positional values, so the stored statement is
 * reached either by named keys or by argument order.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TutwcmpdDAO extends CommonDAO {
  public TutwcmpdDAO() throws Exception {
    super();
  }

  public TutwcmpdDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }

  public CacheResultSet findChgImpact(HashMap param) throws Exception {
    return executeQuery("mm.TutwcmpdDAO.findChgImpact", param);
  }
  public CacheResultSet findByUfwId(HashMap param) throws Exception {
    return executeQuery("mm.TutwcmpdDAO.findByUfwId", param);
  }

  public int insertFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.insertFromReq", param);
  }

  public int deleteFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.deleteFromReq", param);
  }

  public CacheResultSet  findByPrimaryKey(HashMap pk) throws Exception {
    return executeQuery("mm.TutwcmpdDAO.findByPrimaryKey",pk);
  }

  public CacheResultSet findAll() throws Exception {
    return executeQuery("mm.TutwcmpdDAO.findAll");
  }

  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.insert", param);
  }

  /**
   * Passes id and then reqDt as an Object array, so their order must match the placeholders of the
   * stored insertFromReq statement, unlike the map overload, which supplies values by key.
   */
  public int insertFromReq(String id, String reqDt) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.insertFromReq", new Object[] {id, reqDt});
  }


  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.update", param);
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.delete", param);
  }

  /**
   * Runs a different query id from delete, with the caller's map unchanged.
   */
  public int deleteByUfwId(HashMap param) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.deleteByUfwId", param);
  }

  public CacheResultSet findByUtwId(HashMap param) throws Exception {
    return executeQuery("mm.TutwcmpdDAO.findByUtwId", param);
  }
    
    public CacheResultSet findByUfwDicId(HashMap param) throws Exception {
        return executeQuery("mm.TutwcmpdDAO.findByUfwDicId", param);
    }
}
