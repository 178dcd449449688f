/*
 * Runs request-related queries under mm.TutwcmpdreqDAO through CommonDAO, building SQL text
 * through QueryService only for findAllByReqList.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TutwcmpdreqDAO extends CommonDAO {
  public TutwcmpdreqDAO(DBAssistant _dba) throws Exception {
    super(_dba);
  }

  public TutwcmpdreqDAO() throws Exception {
    super();
  }

  /**
   * p goes with the query id to QueryService.getSQL to produce the text; param accompanies that
   * text into executeQuery.
   */
  public CacheResultSet findAllByReqList(HashMap param, HashMap p)
        throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwcmpdreqDAO.findAllByReqList", p);
    return executeQuery("mm.TutwcmpdreqDAO.findAllByReqList", query, param);
  }

  public CacheResultSet findByUtwDeleteValidCheck(HashMap parm) throws Exception {
    return executeQuery("mm.TutwcmpdreqDAO.findByUtwDeleteValidCheck",parm);
  }
  public int insert(HashMap parm) throws Exception {
    return executeUpdate("mm.TutwcmpdreqDAO.insert", parm  );
  }

  public int delete(HashMap parm) throws Exception {
    return executeUpdate("mm.TutwcmpdreqDAO.delete", parm  );
  }

  /**
   * The query id here sits under the mm.TutwcmpdDAO namespace rather than this class's own, so it
   * runs whatever statement is stored under that id.
   */
  public int deleteFromUtwid(HashMap parm) throws Exception {
    return executeUpdate("mm.TutwcmpdDAO.deleteFromUtwid", parm);
  }
}
