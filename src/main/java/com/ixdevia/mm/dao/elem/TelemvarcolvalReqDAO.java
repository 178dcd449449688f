/*
 * Maintains request-side variable-column value rows. Deletes by request date go through
 * executeUpdate, include-child deletes and inserts copied from value rows go through
 * executeRepeatUpdate, and one method checks whether data exists.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TelemvarcolvalReqDAO extends CommonDAO {
	public TelemvarcolvalReqDAO() throws Exception {
		super();
	}

	public TelemvarcolvalReqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public int deleteByReqDt(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalReqDAO.deleteByReqDt", param);
	}

	public int deleteByReqDtEleminfoid(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalReqDAO.deleteByReqDtEleminfoid", param);
	}

	public int deleteIncludeChild(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolvalReqDAO.deleteIncludeChild", params);
	}

	public int insertFromVal(HashMap params) throws Exception {
		return this.executeRepeatUpdate("mm.TelemvarcolvalReqDAO.insertFromVal", params);
	}

	/**
	 * Only checks for a first row: it returns true as soon as next() succeeds and false when the
	 * result is empty, without reading the row.
	 */
	public boolean existDataByType(HashMap param) throws Exception {
		CacheResultSet rs = this.executeQuery("mm.TelemvarcolvalReqDAO.existDataByType", param);
		if (rs.next()) return true;
		return false;
	}

	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalReqDAO.delete", param);
	}
}
