/*
 * Inserts and updates TCODEVALLANGINFOREQ rows through CommonDAO's executeUpdate and returns the
 * reported counts. It lists request rows with SQL text that QueryService builds from one map,
 * which is then run with the values of a second map.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TcodevallanginforeqDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TcodevallanginforeqDAO() throws Exception {
	super();
    }
    public TcodevallanginforeqDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }

    //-----------------------------------------------------
    // TCODEVALLANGINFOREQ table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap parm) throws Exception {
	// The key strings, not the method names, select the SQL, so renaming insert or update must
	// keep mm.TcodevallanginforeqDAO.insert and .update as they are.
	int count = this.executeUpdate("mm.TcodevallanginforeqDAO.insert", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEVALLANGINFOREQ table에 대한 수정
    //-----------------------------------------------------
    public int update(HashMap parm) throws Exception {
	int count = this.executeUpdate("mm.TcodevallanginforeqDAO.update", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEVALLANGINFOREQ table Request list 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
	// p only affects the SQL text; param is used only when executeQuery runs that text.
	String query = QueryService.getInstance().getSQL("mm.TcodevallanginforeqDAO.findAllByReqList", p);
	CacheResultSet crs = this.executeQuery("mm.TcodevallanginforeqDAO.findAllByReqList", query, param);
	return crs;
    }
}
