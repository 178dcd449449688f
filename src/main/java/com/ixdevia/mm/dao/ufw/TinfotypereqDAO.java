/*
 * Holds the request records for info types: list and lookup queries, insert, update, delete-flag
 * updates, and validation queries for insert, update and delete. Methods taking two maps first ask
 * QueryService for the SQL of the query ID using p, then execute that text with param. One-map
 * methods let CommonDAO resolve the SQL from the ID. No state is kept between calls, so the caller
 * decides the order of calls and how they are grouped.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TinfotypereqDAO extends CommonDAO{

	public TinfotypereqDAO(DBAssistant _dba) throws Exception{
		super(_dba);
	}
	public TinfotypereqDAO() throws Exception{	}
	
	
	//요청 목록 전체
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypereqDAO.findAllByReqList";
		// The SQL text depends on p while the values come from param, and the two maps are used at
		// different steps.
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	//특정 infotypeid에 해당하는 요청 리스트 조회
	public CacheResultSet findByInfotypeId(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.findByInfotypeId";
		
		return executeQuery(queryID, parm);
	}
	
	// 특정 정보 유형ID, 요청일자에 해당하는 요청 조회
	public CacheResultSet findByInfotypeIdReqdt(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.findByInfotypeIdReqdt";
		
		return executeQuery(queryID, parm);
	}
	
	//요청 입력
	public int insert(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.insert";
		return executeUpdate(queryID, parm);
	}
	
	//테스트 요청 입력
	public int insertTest(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.insertTest";
		return executeUpdate(queryID, parm);
	}
	
	//요청 수정
	public int update(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.update";
		return executeUpdate(queryID, parm);
	}	
	
	//이전 요청번호의 ENDDATE update
	public int updatePrevEndDate(HashMap parm) throws Exception{
		// Updating the earlier request's end date is a separate call from insert, and nothing here
		// links the two, so a caller that needs both must invoke each.
		String queryID = "mm.TinfotypereqDAO.updatePrevEndDate";
		return executeUpdate(queryID, parm);
	}	
	
	//승인상태코드 update
	public int updateApprstattpcd(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.updateApprstattpcd";
		return executeUpdate(queryID, parm);
	}
	
	//삭제여부 update
	public int updateDelYn(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.updateDelYn";
		return executeUpdate(queryID, parm);
	}
	
	//infotypeid로 삭제된 요청 목록 삭제여부 update
	public int updateDelYnByInfotypeid(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypereqDAO.updateDelYnByInfotypeid";
		return executeUpdate(queryID, parm);
	}
	
	// 정보 유형 입력 유효성 검사 조회
	public CacheResultSet findByInfotypeInsertValidCheck(HashMap parm, HashMap p) throws Exception{
		// The validation queries only read, and the caller inspects the returned rows to decide
		// whether the write may go ahead. None of these methods blocks a write itself.
		String queryID = "mm.TinfotypereqDAO.findByInfotypeInsertValidCheck";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, parm);
	}
	
	// 정보 유형 수정 유효성 검사 조회
	public CacheResultSet findByInfotypeUpdateValidCheck(HashMap parm, HashMap p) throws Exception{
		String queryID = "mm.TinfotypereqDAO.findByInfotypeUpdateValidCheck";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, parm);
	}
	
	// 정보 유형 요청 수정 유효성 검사 조회
	public CacheResultSet findByInfotypeReqUpdateValidCheck(HashMap parm, HashMap p) throws Exception{
		String queryID = "mm.TinfotypereqDAO.findByInfotypeReqUpdateValidCheck";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, parm);
	}	
	
	
	// 정보 유형 삭제 유효성 검사 조회
	public CacheResultSet findByInfotypeDeleteValidCheck(HashMap parm, HashMap p) throws Exception{
		String queryID = "mm.TinfotypereqDAO.findByInfotypeDeleteValidCheck";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, parm);
	}
	
	
	

}
