/*
 * Runs queries and updates through CommonDAO statements under "mm.TtableindexDAO.". Parameters are
 * either a HashMap of named values or a positional String array.
 */
package com.ixdevia.mm.dao.tableindex;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TtableindexDAO extends CommonDAO {

	public TtableindexDAO() throws Exception {
		super();
	}

	public TtableindexDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findAllTableindex(HashMap param) throws Exception {
		return executeQuery("mm.TtableindexDAO.findAllTableindex", param);
	}
	
	/**
	 * 엔티티 정보 ID(TBL_ATTR_ID)로 해당 테이블의 인덱스 정의서 조회
	 */
	public CacheResultSet findAllTableindex(String tableId) throws Exception {
		// Uses the same statement key as the HashMap overload, but binds tableId as the single
		// positional parameter instead of a named value.
		String[] params = { tableId };
		return executeQuery("mm.TtableindexDAO.findAllTableindex", params);
	}

	

	public int deleteModelAllByLnkInfo(HashMap paramo) throws Exception {
		return this.executeUpdate("mm.TtableindexDAO.deleteModelAllByLnkInfo",
				paramo);
	}

	public int insertFromElem(HashMap paramo) throws Exception {
		return this.executeUpdate("mm.TtableindexDAO.insertFromElem", paramo);
	}

	/**
	 * 테이블 인덱스 존재여부 조회
	 * 
	 * @param paramMap
	 * @return 존재하면 true, 없으면 false
	 */
	public boolean existTableindex(HashMap paramMap) throws Exception {
		CacheResultSet rs = executeQuery("mm.TtableindexDAO.existTableindex",
				paramMap);
		boolean reVal;
		// Only the first row is checked, so any non-empty result yields true and an empty one
		// yields false.
		if (rs.next()) {
			reVal = true;
		} else {
			reVal = false;
		}
		return reVal;
	}
	
	/**
	 *  해당 테이블의 일부인덱스 요청정보 조회
	 * 
	 */
	public CacheResultSet findExistPartIndex(String tableId) throws Exception {
		String[] params = { tableId };
		// The statement comes from the "mm.TtableindexReqDAO." key space, with tableId as its only
		// positional parameter.
		return executeQuery("mm.TtableindexReqDAO.findExistPartIndex", params);
	}
}
