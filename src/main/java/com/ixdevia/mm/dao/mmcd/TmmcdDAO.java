/*
 * Gives access to code rows through named queries. Each method passes a fixed query id, and
 * usually the caller's HashMap of bind values, to the executeQuery or executeUpdate inherited from
 * CommonDAO, and returns that CacheResultSet or int unchanged. The class declares no fields of its
 * own. Its two constructors only pick between CommonDAO's default setup and a given DBAssistant.
 */
package com.ixdevia.mm.dao.mmcd;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.record.JDTORecordFactory;

public class TmmcdDAO extends CommonDAO {
	
	public TmmcdDAO() throws Exception {
		super();
	}

	public TmmcdDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TmmcdDAO.findByPrimaryKey", pk);
	}
	public CacheResultSet findAll() throws Exception{
		return executeQuery("mm.TmmcdDAO.findAll");
	}
	public CacheResultSet findAcitveAll() throws Exception{
		return executeQuery("mm.TmmcdDAO.findAcitveAll");
	}

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdDAO.insert", param);
	}

	/**
	 * Runs the same insert query id as the one-argument insert, but on the DBAssistant passed in
	 * rather than through executeUpdate. The map is first wrapped as a record from
	 * JDTORecordFactory. That dba may differ from the one this DAO was built with.
	 */
	public int insert(DBAssistant dba, HashMap param) throws Exception {
		return dba.executeUpdateUsingId("mm.TmmcdDAO.insert", JDTORecordFactory.getInstance().create(param));
	}

	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdDAO.update", param);
	}

	public int updateEtc(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdDAO.updateEtc", param);
	}


	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdDAO.delete", param);
	}

	public CacheResultSet findFilteredByMMCdGrpIdAndLang(HashMap param) throws Exception {
		return executeQuery("mm.TmmcdDAO.findFilteredByMMCdGrpIdAndLang", param);
	}
	public CacheResultSet findFilteredByMMCdGrpId(HashMap param) throws Exception {
		return executeQuery("mm.TmmcdDAO.findFilteredByMMCdGrpId", param);
	}
	public CacheResultSet findFilteredByMMCdGrpIdAndExLang(HashMap param) throws Exception {
		return executeQuery("mm.TmmcdDAO.findFilteredByMMCdGrpIdAndExLang", param);
	}
	public CacheResultSet findFilteredByLang(HashMap param) throws Exception {
		return executeQuery("mm.TmmcdDAO.findFilteredByLang", param);
	}
	// the SQL text is built from p, then run with param as bind values
	public CacheResultSet findAllByuserdef(HashMap param, HashMap p) throws Exception {
        // The query id is used twice: once to fetch SQL text shaped by p, and again as the name
        // passed with that text and param to executeQuery.
        String query = QueryService.getInstance().getSQL("mm.TmmcdDAO.findAllByuserdef", p);
        return executeQuery("mm.TmmcdDAO.findAllByuserdef", query, param);
	}
	public CacheResultSet findKeyByuserdef(HashMap param) throws Exception {
		return executeQuery("mm.TmmcdDAO.findKeyByuserdef", param);
	}
	
	public int deleteByMmcdgrpid(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdDAO.deleteByMmcdgrpid", param);
	}
}
