package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * Each method forwards a fixed query ID of the form "mm.TinfotypeDAO.<method>". That string is the
 * lookup key for the SQL, so renaming a method does not change which statement runs.
 */
public class TinfotypeDAO extends CommonDAO{

	public TinfotypeDAO(DBAssistant _dba) throws Exception{
		super(_dba);
	}
	/**
	 * Takes no DBAssistant and relies on the no-argument CommonDAO constructor instead.
	 */
	public TinfotypeDAO() throws Exception{	}
	
	//모델의 전체 데이터 조회
	public CacheResultSet findAll(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypeDAO.findAll";
		// p only shapes the SQL text fetched for this ID, while param carries the bind values.
		// Swapping the two maps puts values in the wrong place.
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	//유형 복사시 리스트
	public CacheResultSet findAllForCopy(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypeDAO.findAllForCopy";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	
	//Key로 단일 데이터 조회
	public CacheResultSet findByPrimaryKey(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypeDAO.findByPrimaryKey";
		
		// No SQL text is built here. Only the ID and the bind map are handed to CommonDAO, so
		// every key the statement needs must already be in parm.
		return executeQuery(queryID, parm);
	}
	
	//내부 진단 요청 데이터 insert시
	public int insertFromReq(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypeDAO.insertFromReq";
		
		return executeUpdate(queryID, parm);
	}
	
	//내부 진단 요청 데이터 수정시 (변경 요청 시) - 사용자
	public int updateFromReq(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypeDAO.updateFromReq";
		
		return executeUpdate(queryID, parm);
	}
	
	//내부 진단 요청 데이터 수정시 (변경 요청 시) - 관리자
	public int updateFromReqAdm(HashMap parm) throws Exception{
		// Same shape as updateFromReq but with a separate query ID, so the user and admin paths
		// run different statements. The caller picks which one.
		String queryID = "mm.TinfotypeDAO.updateFromReqAdm";
		
		return executeUpdate(queryID, parm);
	}
	
	//내부 진단 요청 데이터 삭제여부 업데이트
	public int updateDelYn(HashMap parm) throws Exception{
		String queryID = "mm.TinfotypeDAO.updateDelYn";
		
		return executeUpdate(queryID, parm);
	}
	
	
	//데이터 구조 완료변경시 영향도 조회 다이얼로그용
	public CacheResultSet findByChgImpactList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypeDAO.findByChgImpactList";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	
	
	//원출처 전체 데이터 조회
	public CacheResultSet findAllFromsrc(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypeDAO.findAllFromsrc";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	//원출처 전체 데이터 조회_요청
	public CacheResultSet findAllFromsrcForreq(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypeDAO.findAllFromsrcForreq";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	
	//구분자ID로 전체 데이터 조회
	public CacheResultSet findAllByColdomid(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TinfotypeDAO.findAllByColdomid";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	

}
