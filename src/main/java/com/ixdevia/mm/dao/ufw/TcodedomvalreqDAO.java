/*
 * Reads and writes the TCODEDOMVALREQ request table by passing HashMap parameters to statements
 * named mm.TcodedomvalreqDAO.<method>, through CommonDAO's executeQuery and executeUpdate.
 * findAllByReqList has QueryService build its SQL text from one map and then runs it with values
 * from another. findByPrimaryKey returns rows for the caller to check, and insert, update,
 * updateForCodevalid and delete return the update count unchanged.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TcodedomvalreqDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TcodedomvalreqDAO() throws Exception {
	super();
    }
    public TcodedomvalreqDAO (DBAssistant _dba)	throws Exception {
	// The DBAssistant passes straight to CommonDAO, so it decides where this DAO's statements run.
	super(_dba);
    }

    //-----------------------------------------------------
    // TCODEDOMVALREQ table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
	// p only shapes the SQL text returned by QueryService; param is used only when executeQuery
	// runs that text.
	String query = QueryService.getInstance().getSQL("mm.TcodedomvalreqDAO.findAllByReqList", p);
	CacheResultSet crs = this.executeQuery("mm.TcodedomvalreqDAO.findAllByReqList", query, param);
	return crs;
    }


    //-----------------------------------------------------
    // TCODEDOMVALREQ table의 업무키 Valid check
    //-----------------------------------------------------
    public CacheResultSet findByPrimaryKey(HashMap parm) throws Exception {
	// No exception is raised here whether the key is present or absent; the caller reads the
	// result set to decide.
	CacheResultSet crs = this.executeQuery("mm.TcodedomvalreqDAO.findByPrimaryKey", parm);
	return crs;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREQ table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap parm) throws Exception {
	int count = this.executeUpdate("mm.TcodedomvalreqDAO.insert", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREQ table에 대한 수정
    //-----------------------------------------------------
    public int update(HashMap parm) throws Exception {
	int count = this.executeUpdate("mm.TcodedomvalreqDAO.update", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREQ table에 대한 수정
    //-----------------------------------------------------
    public int updateForCodevalid(HashMap parm) throws Exception {
	// Runs a statement separate from update, so changing one statement key leaves the other
	// untouched.
	int count = this.executeUpdate("mm.TcodedomvalreqDAO.updateForCodevalid", parm);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREQ table에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap parm) throws Exception {
	// The delete count is returned without checking, so a caller that expects a row to be removed
	// must test the value itself.
	int count = this.executeUpdate("mm.TcodedomvalreqDAO.delete", parm);
	return count;
    }
}
