/*
 * Tracks per-element parse records keyed by ELEM_INFO_ID. Each method builds its own HashMap from
 * plain arguments, so callers supply neither statement keys nor column names, and hands it to
 * executeQuery or executeUpdate.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class  TerdparseDAO extends CommonDAO {
	public TerdparseDAO() throws Exception {
		super();
	}

	public TerdparseDAO(DBAssistant dba) throws Exception {
		super(dba);
	}
	
	/**
	 * Calls next() to test for a row. When a row exists, initRow is called on the set before it is
	 * returned; when none exists, the same set is returned without that call.
	 */
	public CacheResultSet isParsing(String elemInfoId) throws Exception {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID",elemInfoId);
		CacheResultSet rs = null;
		rs = this.executeQuery("mm.TerdparseDAO.isParsing", param);
		if(rs.next()) {
			rs.initRow();
			return rs;
		} else {
			return rs;
		}
	}
	
	/**
	 * PARSE_DT gets reqDate, UPD_DT gets updDt, DAT_STRC_ID is copied from in, and INSERT_REQ_YN
	 * is always "N"; a null in throws NullPointerException.
	 */
	public int insertParseYn(String elemInfoId, String updDt, String reqDate, HashMap in) throws Exception {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", elemInfoId);
		param.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
		param.put("PARSE_DT", reqDate);
		param.put("UPD_DT", updDt);
		param.put("INSERT_REQ_YN", "N");
		return this.executeUpdate("mm.TerdparseDAO.insertParseYn", param);
	}
	
	public int updateParseYn(String elemInfoId, String reqDate) throws Exception {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", elemInfoId);
		param.put("PARSE_DT", reqDate);
		return this.executeUpdate("mm.TerdparseDAO.updateParseYn", param);
	}
	
	public int deleteParseTbl(String elemInfoId) throws Exception {
		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", elemInfoId);
		return this.executeUpdate("mm.TerdparseDAO.deleteParseTbl", param);
	}

}
