package com.ixdevia.mm.dao.tableindex;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TtableindexcolumnReqDAO extends CommonDAO {

	public TtableindexcolumnReqDAO() throws Exception {
		super();
	}

	public TtableindexcolumnReqDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/**
	 * 테이블 인덱스컬럼 요청정보 조회
	 * 
	 * @param tableId
	 * @param indexId
	 * @param reqDt
	 */
	public CacheResultSet findIndexColumn(String tableId, String indexId, String reqDt) throws Exception {
		// The positional order tableId, indexId, reqDt must match the statement's placeholders.
		String params[] = new String[] { tableId, indexId, reqDt };
		return executeQuery("mm.TtableindexcolumnReqDAO.findIndexColumn", params);
	}

	public CacheResultSet findAllTableindexColumnReq(HashMap param) throws Exception {
		return executeQuery("mm.TtableindexcolumnReqDAO.findAllTableindexColumnReq", param);
	}

	public int insertFromElemReq(HashMap paramo) throws Exception {
		return this.executeUpdate("mm.TtableindexcolumnReqDAO.insertFromElemReq", paramo);
	}

	public CacheResultSet findAllTableindexPartReq(HashMap param) throws Exception {
		return executeQuery("mm.TtableindexcolumnReqDAO.findAllTableindexPartReq", param);
	}

	/**
	 * 테이블 인덱스컬럼 부분화면 요청정보 조회
	 * 
	 * @param elemInfoId
	 * @param indexId
	 * @param reqDt
	 */
	public CacheResultSet findIndexPart(String elemInfoId, String indexId, String reqDt) throws Exception {
		// The first value is an element info id, not a table id. Otherwise the order matches
		// findIndexColumn, with reqDt last.
		String params[] = new String[] { elemInfoId, indexId, reqDt };
		return executeQuery("mm.TtableindexcolumnReqDAO.findIndexPart", params);
	}

	/**
	 * 테이블 인덱스컬럼 요청 정보 삭제
	 * 
	 * @param param
	 */
	public int deleteTableIndexColumnReq(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.deleteTableIndexColumnReq", param);
	}

	/**
	 * 테이블 인덱스 컬럼 요청 정보 삭제
	 * 
	 * @param reqDt
	 * @param attributeId
	 */

	public int deleteTableIndexColumnByColId(String reqDt, String attributeId) throws Exception {
		// reqDt comes first here, unlike the lookups above, where it comes last.
		String params[] = new String[] { reqDt, attributeId };
		return executeUpdate("mm.TtableindexcolumnReqDAO.deleteTableIndexColumnByColId", params);
	}
	
	/**
	 * 하나의 테이블 인덱스에 연관된  테이블 인덱스 컬럼 요청 정보 삭제
	 * 
	 * @param param
	 */
	public int deleteTableIndexColumnReqByIndexId(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.deleteTableIndexColumnReqByIndexId", param);
	}
	/*
	 * 테이블 인덱스컬럼 부분화면 삭제
	 */
	public int deleteTableIndexPartReq(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.deleteTableIndexPartReq", param);
	}

	/**
	 * 속성요청에 해당되는 요청자료만 명세 자료에서 추가
	 * 
	 * @param param
	 */
	public int insertFromInfoByElemInfoID(HashMap param) throws Exception {
		// This goes through executeRepeatUpdate with the whole map and returns that call's int.
		return this.executeRepeatUpdate("mm.TtableindexcolumnReqDAO.insertFromInfoByElemInfoID", param);
	}

	/**
	 * 속성요청에 해당되는 요청자료만 명세 자료에서 추가:부분화면
	 * 
	 * @param param
	 */
	public int insertPartFromInfoByLinkInfoId(HashMap param) throws Exception {
		// This runs through executeUpdate, unlike the two ElemInfoID variants, which use
		// executeRepeatUpdate.
		return executeUpdate("mm.TtableindexcolumnReqDAO.insertPartFromInfoByLinkInfoId", param);
	}

	/**
	 * 속성요청에 해당되는 요청자료만 명세 자료에서 추가:부분화면
	 * 
	 * @param param
	 */
	public int insertPartFromInfoByElemInfoID(HashMap param) throws Exception {
		return this.executeRepeatUpdate("mm.TtableindexcolumnReqDAO.insertPartFromInfoByElemInfoID", param);
	}

	/**
	 * 테이블 인덱스컬럼 요청 정보 등록
	 * 
	 * @param param
	 */
	public void insertTableIndexColumnReq(HashMap param) throws Exception {
		// The row is queued with addBatch at the default batch count instead of being executed
		// here, hence no return value.
		addBatch("mm.TtableindexcolumnReqDAO.insertTableIndexColumnReq", param, getDefaultBatchCount());
	}

	/**
	 * 테이블 인덱스컬럼 부분화면 요청 정보 등록
	 * 
	 * @param param
	 */
	public void insertTableIndexPartReq(HashMap param) throws Exception {
		// This uses the same batching as insertTableIndexColumnReq.
		addBatch("mm.TtableindexcolumnReqDAO.insertTableIndexPartReq", param, getDefaultBatchCount());
	}


	/**
	 * deletecommand : 변경된 속성ID에 대한 인덱스컬럼정보 삭제
	 * 
	 * @param param
	 */
	public int deleteTableIndexColumnFromReqByElemInfoId(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.deleteTableIndexColumnFromReqByElemInfoId", param);
	}

	/**
	 * insertcommand : 속성요청에 따른 요청정보를 인덱스정보 컬럼의 요청정보에서 복사
	 * 
	 * @param param
	 */
	public int insertTableIndexColumnFromReqByElemInfoId(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.insertTableIndexColumnFromReqByElemInfoId", param);
	}

	/*
	 * 테이블 인덱스컬럼 부분화면 요청 삭제
	 */
	public int deleteTableIndexPartFromReqByElemInfoId(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.deleteTableIndexPartFromReqByElemInfoId", param);
	}

	/*
	 * 테이블 인덱스컬럼 부분화면 요청정보 추가
	 */
	public int insertTableIndexPartFromReqByElemInfoId(HashMap param) throws Exception {
		return executeUpdate("mm.TtableindexcolumnReqDAO.insertTableIndexPartFromReqByElemInfoId", param);
	}
	
	/**
	 * 테이블 인덱스컬럼 코딩완료 요청 정보 조회
	 * 
	 * @param CompareReq
	 */
	public CacheResultSet findIndexCompareReq(HashMap CompareReq) throws Exception {
		// The three compare queries differ only by statement id, and each passes the map
		// unchanged.
		return executeQuery("mm.TtableindexcolumnReqDAO.findIndexCompareReq", CompareReq);
	}
	
	/**
	 * 테이블 인덱스컬럼 코딩완료 요청 정보 조회:단일테이블 조회
	 * 
	 * @param CompareReq
	 */
	public CacheResultSet findIndexCompareReqS(HashMap CompareReq) throws Exception {
		return executeQuery("mm.TtableindexcolumnReqDAO.findIndexCompareReqS", CompareReq);
	}
	
	/**
	 * 테이블 인덱스컬럼 코딩완료 요청 정보 조회
	 * 
	 * @param CompareReq
	 */
	public CacheResultSet findIndexCompareReqByWFST_P(HashMap CompareReq) throws Exception {
		return executeQuery("mm.TtableindexcolumnReqDAO.findIndexCompareReqByWFST_P", CompareReq);
	}
}
