/*
 * Writes to TCODEVALLANGINFO through the insertFromReq and updateFromReq statements and returns
 * their counts. It also lists rows by code value id, using SQL text that QueryService builds from
 * one map before CommonDAO runs it with another.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TcodevallanginfoDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TcodevallanginfoDAO() throws Exception {
	super();
    }
    public TcodevallanginfoDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }

    //-----------------------------------------------------
    // TCODEVALLANGINFO table에 대한 입력
    //-----------------------------------------------------
    public int insertFromReq(HashMap parm) throws Exception {
	// param goes to executeUpdate unchanged, and the count it reports is returned without any
	// check.
	int count = this.executeUpdate("mm.TcodevallanginfoDAO.insertFromReq", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEVALLANGINFO table에 대한 수정
    //-----------------------------------------------------
    public int updateFromReq(HashMap parm) throws Exception {
	// Uses the updateFromReq key; the statement behind that key decides which rows change.
	int count = this.executeUpdate("mm.TcodevallanginfoDAO.updateFromReq", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEVALLANGINFO Table Cache list
    //-----------------------------------------------------
    public CacheResultSet findAllByCodevalid(HashMap param, HashMap p) throws Exception {
	// p feeds only QueryService when the SQL text is produced; param supplies the values when the
	// text runs.
	String query = QueryService.getInstance().getSQL("mm.TcodevallanginfoDAO.findAllByCodevalid", p);
	CacheResultSet crs = this.executeQuery("mm.TcodevallanginfoDAO.findAllByCodevalid", query, param);
	return crs;
    }
}
