/*
 * Writes UFW language info rows from client requests and lists the settings for one UFW and
 * language code. The list fetches its SQL text from QueryService with p before executing it with
 * param, while the writes go straight to executeUpdate.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TufwlanginfoDAO extends CommonDAO {

	public TufwlanginfoDAO()  throws Exception  {}
	
	public TufwlanginfoDAO(DBAssistant _dba)  throws Exception  {
		super(_dba);
	}
	
	//클라이언트 요청 insert
	public int insertFromReq(HashMap parm) throws Exception{
		return executeUpdate("mm.TufwlanginfoDAO.insertFromReq", parm);
	}	
	//클라이언트 요청 update
	public int updateFromReq(HashMap parm) throws Exception{
		return executeUpdate("mm.TufwlanginfoDAO.updateFromReq", parm);
	}
	//특정 UFW+언어코드의 메타정보 설정값 리스트 조회
	public CacheResultSet findAllByUfwid(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TufwlanginfoDAO.findAllByUfwid";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	};
	
}
