/*
 * Clears and refills request-side variable-column map rows. Deletes by request date use
 * executeUpdate with the caller's map. The include-child, copy-from-map and attribute-reference
 * operations go through executeRepeatUpdate. findByPrimaryKey builds its SQL from one map and
 * binds values from another.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TelemvarcolmapReqDAO extends CommonDAO {
	public TelemvarcolmapReqDAO() throws Exception {
		super();
	}

	public TelemvarcolmapReqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public int deleteByReqDt(HashMap param) throws Exception {
		return executeUpdate("mm.TelemvarcolmapReqDAO.deleteByReqDt", param);
	}

	public int deleteByReqDtEleminfoid(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapReqDAO.deleteByReqDtEleminfoid", param);
	}
	
	/**
	 * Binds the two strings by position as a String array, reqDt first and attributeId second,
	 * instead of using a named map.
	 */
	public int deleteByAttributeRef(String reqDt, String attributeId) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolmapReqDAO.deleteByAttributeRef", new String[]{reqDt, attributeId});
	}

	public int deleteIncludeChild(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolmapReqDAO.deleteIncludeChild", params);
	}

	public int insertFromMapIncludeChild(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolmapReqDAO.insertFromMapIncludeChild", params);
	}

	/**
	 * The method name and the statement key differ: this runs the key ending insertFromMapChild.
	 */
	public int insertChildFromMap(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolmapReqDAO.insertFromMapChild", params);
	}

	public int insertFromMap(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolmapReqDAO.insertFromMap", params);
	}

	public int insertFromMapExcludeObj(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolmapReqDAO.insertFromMapExcludeObj", params);
	}

	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapReqDAO.delete", param);
	}

	public int copyByelemtpid(HashMap param) throws Exception {
		return executeUpdate("mm.TelemvarcolmapReqDAO.copyByelemtpid", param);
	}

	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapReqDAO.insert", param);
	}

	/**
	 * p is used only to produce the SQL text through QueryService, and param is the only map given
	 * to executeQuery, so each entry must be in the map that matches its role.
	 */
	public CacheResultSet findByPrimaryKey(HashMap param, HashMap p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemvarcolmapReqDAO.findByPrimaryKey", p);
		return this.executeQuery("mm.TelemvarcolmapReqDAO.findByPrimaryKey", query, param);
	}
}
