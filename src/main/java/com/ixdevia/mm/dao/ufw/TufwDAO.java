/*
 * Central access to UFW records: list, copy, impact and non-standard queries, request-driven and
 * direct writes, and counting helpers that reduce a result set to one value. Methods with two maps
 * fetch SQL text from QueryService using p and then execute it with param, while the rest pass a
 * literal query ID to CommonDAO. The single-value helpers read only the first row and differ on an
 * empty result: the long counts return -1, while the int count and the UFW_ID lookup throw.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TufwDAO extends CommonDAO {

	public TufwDAO(DBAssistant _dba) throws Exception{
		super(_dba);
	}

	public TufwDAO() throws Exception {
	}

	public CacheResultSet findAllBy(HashMap param, HashMap p) throws Exception {
		String queryID = "mm.TufwDAO.findAllBy";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	public CacheResultSet findAllByMean(HashMap pk) throws Exception {
		return executeQuery("mm.TufwDAO.findAllByMean", pk);
	}
	
	public CacheResultSet findAllByForCopy(HashMap param, HashMap p) throws Exception {
		String queryID = "mm.TufwDAO.findAllByForCopy";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}

	/**
	 * Even the primary-key lookup goes through QueryService, so p can change the SQL text of this
	 * single-record read.
	 */
	public CacheResultSet findByPrimaryKey(HashMap param, HashMap p) throws Exception {
		String queryID = "mm.TufwDAO.findByPrimaryKey";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}

	public CacheResultSet findByInfotypeid(HashMap pk) throws Exception {
		return executeQuery("mm.TufwDAO.findByInfotypeid", pk);
	}
	
	public CacheResultSet findByCodedomid(HashMap pk) throws Exception {
		return executeQuery("mm.TufwDAO.findByCodedomid", pk);
	}
	
	//요청에 대한 Insert
	public int insertFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TufwDAO.insertFromReq", param);
	}
	
	//요청에 대한 Update
	public int updateFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TufwDAO.updateFromReq", param);
	}
	
	//요청에 대한 Update (운영자)
	public int updateFromReqAdm(HashMap param) throws Exception {
		return executeUpdate("mm.TufwDAO.updateFromReqAdm", param);
	}
	
	//삭제여부 Update
	public int updateDelYn(HashMap param) throws Exception {
		return executeUpdate("mm.TufwDAO.updateDelYn", param);
	}
	
	//데이터 구조 완료변경시 영향도 조회 다이얼로그용
	public CacheResultSet findByChgImpactList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TufwDAO.findByChgImpactList";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	//비표준 리스트 조회
	public CacheResultSet findByNonStdList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TufwDAO.findByNonStdList";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	//비표준 구조 리스트 조회
	public CacheResultSet findByNonStdStrcList(HashMap param, HashMap p) throws Exception{
		String queryID = "mm.TufwDAO.findByNonStdStrcList";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}
	
	public CacheResultSet findByUfwValidCheck(HashMap param) throws Exception {
		return executeQuery("mm.TufwDAO.findByUfwValidCheck", param);
	}

	//ufw 전체 데이터 조회
	public CacheResultSet findAll() throws Exception{
		String queryID = "mm.TufwDAO.findAll";

		// Runs with no parameters, so the result is whatever the findAll query selects, with no
		// caller filters.
		return executeQuery(queryID);
	}

	//ufw 데이터 insert시
	public int insert(HashMap param) throws Exception{
		String queryID = "mm.TufwDAO.insert";
		return executeUpdate(queryID, param);
	}

	//ufw 데이터 update시
	public int update(HashMap param) throws Exception{

		String queryID = "mm.TufwDAO.update";
		return executeUpdate(queryID, param);
	}

	//ufw 데이터 delete시
	public int delete(HashMap param) throws Exception{
		String queryID = "mm.TufwDAO.delete";
		return executeUpdate(queryID, param);
	}
	

	public CacheResultSet findAllByPhscNm(HashMap param) throws Exception {
		return executeQuery("mm.TufwDAO.findAllByPhscNm", param);
	}
	
	public CacheResultSet findAllByUfwNm(HashMap param) throws Exception {
		return executeQuery("mm.TufwDAO.findAllByUfwNm", param);
	}
	
	public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception {
		return executeQuery("mm.TufwDAO.findConvertibleByPrimaryKey", param);
	}

	/**
	 * ColDomId에게 적용해야 하는 STD 들의 리스트를 조회한다
	 * @param param
	 * @throws Exception
	 */
	public CacheResultSet findApplySTDByColDomId(HashMap param) throws Exception {
		return executeQuery("mm.TufwDAO.findApplySTDByColDomId", param);
	}

	/**
	 * CodeDomId에게 적용해야 하는 STD 들의 리스트를 조회한다
	 * @param param
	 * @throws Exception
	 */
	public CacheResultSet findApplySTDByCodeDomId(HashMap param) throws Exception {
		return executeQuery("mm.TufwDAO.findApplySTDByCodeDomId", param);
	}

	/**
	 * UFW_DIC_ID로 주어진 표준용어사전에 매핑된 행 세기. 0 넘으면 이미 매핑되어있다.
	 * @param ufwDicId
	 * @return 행 수, 결과가 없으면 -1
	 * @throws Exception
	 */
	public long findUfwTotCntByUfwDicId(String ufwDicId) throws Exception{
		// 파라미터 설정
		HashMap param = new HashMap();
		// The map is built here, so the query sees only UFW_DIC_ID and callers pass just the bare
		// ID string.
		param.put("UFW_DIC_ID", ufwDicId);
		// 실행
		CacheResultSet rs = executeQuery("mm.TufwDAO.findUfwTotCntByUfwDicId", param);
		// Only the first row's TOT_CNT is read. A row with TOT_CNT 0 returns 0, meaning no
		// mapping, while no row at all returns -1, so a caller testing for an existing mapping
		// must check for a value above 0, not a non-zero value.
		if (rs.next()) {
			return rs.getLong("TOT_CNT");
		}
		else
			return -1l;
	}

	/**
	 * CodeDomId로 있는 매핑 행 세기. 0 넘으면 이미 매핑 존재
	 * @param param
	 * @return 행 수, 결과가 없으면 -1
	 * @throws Exception
	 */
	public long findUfwTotCntByCodeDomId(HashMap param) throws Exception {
		// 실행
		CacheResultSet rs = executeQuery("mm.TufwDAO.findUfwTotCntByCodeDomId", param);
		// Same contract as the UFW_DIC_ID count: the first row's TOT_CNT, or -1 when the query
		// returns no row.
		if (rs.next()) {
			return rs.getLong("TOT_CNT");
		}
		else
			return -1l;
	}

	/**
	 * Counts by column domain ID taken from the caller's map, returning the first row's TOT_CNT,
	 * or -1 when no row comes back.
	 */
	public long findUfwTotCntByColDomId(HashMap param) throws Exception {
		// 실행
		CacheResultSet rs = executeQuery("mm.TufwDAO.findUfwTotCntByColDomId", param);
		if (rs.next()) {
			return rs.getLong("TOT_CNT");
		}
		else
			return -1l;
	}


	public int findByUfwDicIdPhscNmUfwNm(HashMap param) throws Exception {
		// 실행
		CacheResultSet rs = executeQuery("mm.TufwDAO.findByUfwDicIdPhscNmUfwNm", param);
		// Unlike the long counters, an empty result raises a plain Exception with no message
		// instead of returning -1, and the count is read as an int.
		if (rs.next()) {
			return rs.getInt("TOT_CNT");
		}
		else
			throw new Exception();
	}

	public String findByUfwDicNmPhscNmUfwNm(HashMap param) throws Exception {
		// 실행
		CacheResultSet rs = executeQuery("mm.TufwDAO.findByUfwDicNmPhscNmUfwNm", param);
		// Returns UFW_ID from the first row only, so further matching rows are ignored, and no row
		// raises an Exception with no message.
		if (rs.next()) {
			return rs.getString("UFW_ID");
		}
		else
			throw new Exception();
	}
}
