/*
 * Wraps the queries under mm.TutwdicDAO, passing fixed query ids and caller maps to CommonDAO's
 * executeQuery and executeUpdate. Some methods first print a trace line to standard output.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TutwdicDAO extends CommonDAO {
  public TutwdicDAO() throws Exception {
    super();
  }

  public TutwdicDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }

  public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
    return executeQuery("mm.TutwdicDAO.findByPrimaryKey", pk);
  }

  public CacheResultSet findAll() throws Exception {
    return executeQuery("mm.TutwdicDAO.findAll");
  }
    
    /**
     * Shares the query id of the no-argument findAll but supplies param to it, so both overloads
     * run the same stored statement.
     */
    public CacheResultSet findAll(HashMap param) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@ 새거 : TutwdicDAO.java findAll() ");
        return executeQuery("mm.TutwdicDAO.findAll", param);
    }

  public int insert(HashMap param) throws Exception {
      // The trace line printed here names TutwImpl.java, not this class.
      System.out.println("============== TutwImpl.java insert()  시작 ");
    return executeUpdate("mm.TutwdicDAO.insert", param);
  }

  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TutwdicDAO.update", param);
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TutwdicDAO.delete", param);
  }
  /**
   * Runs a separate query id from findByPrimaryKey while taking the same kind of key map.
   */
  public CacheResultSet findByPrimaryKeyWithUTWCnt(HashMap pk) throws Exception {
    return executeQuery("mm.TutwdicDAO.findByPrimaryKeyWithUTWCnt", pk);
  }


  public CacheResultSet findAllConvertible(HashMap param) throws Exception {
    return executeQuery("mm.TutwdicDAO.findAllConvertible",param);
  }

  public int updateDelYn(HashMap param) throws Exception{
    return executeUpdate("mm.TutwdicDAO.updateDelYn",param);
  }
    
    /**
     * Prints a trace line, then runs the stored query with the caller's map.
     */
    public CacheResultSet findUTWDataDicListByUserId(HashMap param) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@ 새거 : TutwdicDAO.java findUTWDataDicListByUserId() ");
        return executeQuery("mm.TutwdicDAO.findUTWDataDicListByUserId", param);
    }

}
