package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * Reads and writes the deployment log table through CommonDAO. findByDeployobjid builds its SQL
 * text from one map through QueryService, then runs it with another; insert returns the update
 * count unchanged.
 */
public class TdeploymgtlogDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TdeploymgtlogDAO() throws Exception {
	super();
    }
    public TdeploymgtlogDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }

    //-----------------------------------------------------
    // TDEPLOYMGTLOG LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findByDeployobjid(HashMap param, HashMap p) throws Exception {
	// p only shapes the SQL text, and param supplies the values for the run.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtlogDAO.findByDeployobjid", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtlogDAO.findByDeployobjid", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTLOG Table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	// The log insert count is returned without any check.
	int count = this.executeUpdate("mm.TdeploymgtlogDAO.insert", param);
	return count;
    }
}
