/*
 * Data access for the info-type to DBMS mapping rows. Each method sends a fixed query ID and the
 * caller's parameter map to the CommonDAO helpers. Reads return a CacheResultSet, and writes
 * return the int from executeUpdate.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TinfotypedbmsmapDAO extends CommonDAO {

	public TinfotypedbmsmapDAO(DBAssistant _dba) throws Exception{
		super(_dba);
	}
	public TinfotypedbmsmapDAO() throws Exception{	}
	
	
	//infotypeid에 대한 infotypedbmsmap 데이터 조회
	public CacheResultSet findByInfotypeId(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapDAO.findByInfotypeId";
		
		// The query is resolved from its ID alone, with no second map to shape the SQL text,
		// unlike the two-map list methods in sibling DAOs.
		return executeQuery(queryID, parm);
	}
	
	
	//객체 정보 insert시
	public int insertFromReq(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapDAO.insertFromReq";
		return executeUpdate(queryID, parm);
	}
	
	//객체 정보 update시
	public int updateFromReq(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapDAO.updateFromReq";
		return executeUpdate(queryID, parm);
	}
	
	//객체 정보 delete시	
	public int deleteFromReq(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapDAO.deleteFromReq";
		return executeUpdate(queryID, parm);
	}
	
	

}
