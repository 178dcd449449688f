/*
 * Reads and writes request rows for info-type to DBMS mappings. The list query takes two maps: p
 * goes to QueryService to get the SQL text for the query ID, and param is used when that text
 * runs. The other methods pass one map straight to executeQuery or executeUpdate under a fixed ID.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TinfotypedbmsmapreqDAO extends CommonDAO {

	public TinfotypedbmsmapreqDAO(DBAssistant _dba) throws Exception{
		super(_dba);
	}
	public TinfotypedbmsmapreqDAO() throws Exception{	}
	
	
	//요청 목록 전체
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypedbmsmapreqDAO.findAllByReqList";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	// 특정 정보 유형ID, 요청일자에 해당하는 요청 조회
	public CacheResultSet findByInfotypeIdReqdt(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapreqDAO.findByInfotypeIdReqdt";
		
		return executeQuery(queryID, parm);
	}
	
	//요청 입력
	public int insert(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapreqDAO.insert";
		return executeUpdate(queryID, parm);
	}
	
	
	//요청 삭제
	public int delete(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypedbmsmapreqDAO.delete";
		return executeUpdate(queryID, parm);
	}
	

}
