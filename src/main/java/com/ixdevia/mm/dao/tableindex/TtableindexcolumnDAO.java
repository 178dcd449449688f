/*
 * Runs queries and updates through CommonDAO statements under "mm.TtableindexcolumnDAO.". Lookups
 * by table and index pass positional arrays, and the rest pass the caller's HashMap unchanged.
 */
package com.ixdevia.mm.dao.tableindex;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TtableindexcolumnDAO extends CommonDAO {

	public TtableindexcolumnDAO() throws Exception {
		super();
	}

	public TtableindexcolumnDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public int deleteModelAllByLnkInfo(HashMap paramo) throws Exception {
		return this.executeUpdate("mm.TtableindexcolumnDAO.deleteModelAllByLnkInfo", paramo);
	}

	public CacheResultSet findAllTableindexColumn(HashMap param) throws Exception {
		return executeQuery("mm.TtableindexcolumnDAO.findAllTableindexColumn", param);
	}

	public CacheResultSet findIndexColumn(String tableId, String indexId) throws Exception {
		// Order matters for positional binding: tableId is the first parameter and indexId the
		// second.
		String params[] = new String[] { tableId, indexId };
		return executeQuery("mm.TtableindexcolumnDAO.findIndexColumn", params);
	}

	/**
	 * 인덱스 부분확인 조회
	 * 
	 * @param tableId
	 * @param indexId
	 */
	public CacheResultSet findIndexPart(String tableId, String indexId) throws Exception {
		// Binds the same two positional values as findIndexColumn, in the same order, against the
		// findIndexPart statement.
		String params[] = new String[] { tableId, indexId };
		return executeQuery("mm.TtableindexcolumnDAO.findIndexPart", params);
	}

	public CacheResultSet findAllTableindexPart(HashMap param) throws Exception {
		return executeQuery("mm.TtableindexcolumnDAO.findAllTableindexPart", param);
	}

	public int insertFromElem(HashMap paramo) throws Exception {
		return this.executeUpdate("mm.TtableindexcolumnDAO.insertFromElem", paramo);
	}
}
