/*
 * Holds request rows for UTW type mappings through statements under mm.TutwtpmapreqDAO ids run by
 * CommonDAO. Insert and key-based delete sit beside a lookup and a delete that both take UTW id
 * plus request date. The same map can read that set of rows and then remove it. The class has no
 * update method.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class  TutwtpmapreqDAO extends CommonDAO {

    public TutwtpmapreqDAO() throws Exception {
        super();
    }

    public TutwtpmapreqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    /**
     * Returns the inherited helper unchanged, unlike TutwlangnmreqDAO's getter, which asks for one
     * bound to a statement id.
     */
    public QueryHelper getQueryHelper() throws Exception {
        return super.getQueryHelper();
    }

  public int insert(HashMap param) throws Exception {
    return this.executeUpdate("mm.TutwtpmapreqDAO.insert", param);
  }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwtpmapreqDAO.delete", param);
    }

  public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
    return this.executeQuery("mm.TutwtpmapreqDAO.findByPrimaryKey", pk);
  }
  
  public CacheResultSet findByUtwIdAndReqDt(HashMap param) throws Exception {
    return this.executeQuery("mm.TutwtpmapreqDAO.findByUtwIdAndReqDt", param);
  }

  public CacheResultSet findAll() throws Exception {
    return this.executeQuery("mm.TutwtpmapreqDAO.findAll");
  }

  /**
   * Removes every row the stored statement matches for the UTW id and request date in param, which
   * may be several.
   */
  public int deleteByUtwIdAndReqDt(HashMap param) throws Exception {
    return this.executeUpdate("mm.TutwtpmapreqDAO.deleteByUtwIdAndReqDt", param);
  }
}
