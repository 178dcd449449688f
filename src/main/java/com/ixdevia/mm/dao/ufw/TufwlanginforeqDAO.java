/*
 * Stores and lists request rows for UFW language info. insert and update pass the caller's map to
 * executeUpdate under fixed query IDs. findAllByReqList gets its SQL text from QueryService using
 * p, then runs it with param and returns a CacheResultSet.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TufwlanginforeqDAO extends CommonDAO	{
	
	public TufwlanginforeqDAO()  throws Exception  {}
	
	public TufwlanginforeqDAO(DBAssistant _dba)  throws Exception  {
		super(_dba);
	}
	//요청서버
	//클라이언트 요청 insert
	public int insert(HashMap parm) throws Exception{
		return executeUpdate("mm.TufwlanginforeqDAO.insert", parm);
	}
	//클라이언트 요청 update
	public int update(HashMap parm) throws Exception{
		return executeUpdate("mm.TufwlanginforeqDAO.update", parm);
	}
	
	
	//요청서버 리스트
	//특정 UFW+언어코드의 메타정보 설정값 요청 리스트 조회
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TufwlanginforeqDAO.findAllByReqList";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	};
	
}
