/*
 * Keeps UTW name request rows through statements under mm.TutwnmreqDAO ids. Insert, update and
 * delete hand their map to CommonDAO's executeUpdate, and the single lookup builds its SQL text
 * before running it.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TutwnmreqDAO extends CommonDAO {
    public TutwnmreqDAO() throws Exception {
        super();
    }

    public TutwnmreqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }
    public QueryHelper getQueryHelper() throws Exception {
        return super.getQueryHelper();
    }
    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwnmreqDAO.insert", param);
    }

    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwnmreqDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwnmreqDAO.delete", param);
    }

	  /**
	   * Unlike the map-only lookups, this first gets the SQL text from QueryService using p. Only
	   * that text, together with param, goes to executeQuery.
	   */
	  public CacheResultSet findFromReq(HashMap param, HashMap p) throws Exception {
	    String query = QueryService.getInstance().getSQL("mm.TutwnmreqDAO.findFromReq", p);
	    return this.executeQuery("mm.TutwnmreqDAO.findFromReq", query, param);
	  }
}
