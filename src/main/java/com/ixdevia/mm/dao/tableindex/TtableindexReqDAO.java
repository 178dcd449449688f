package com.ixdevia.mm.dao.tableindex;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TtableindexReqDAO extends CommonDAO {

    /**
     * Methods that spell "mm.TtableindexReqDAO." out in full resolve to the same namespace as this
     * prefix.
     */
    private static final String DAO_PREFIX = "mm.TtableindexReqDAO.";

    public TtableindexReqDAO() throws Exception {
        super();
    }

    public TtableindexReqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

	/**
	 * WFID로 인덱스 요건 정보 조회
	 * 
	 * @param paramMap
	 * @return CacheResultSet
	 */
	public CacheResultSet findInsertIndexReq(HashMap paramMap) throws Exception {
		return executeQuery("mm.TtableindexReqDAO.findInsertIndexReq", paramMap);
	}

	public CacheResultSet findAllTableindexReq(HashMap param) throws Exception {
		return executeQuery("mm.TtableindexReqDAO.findAllTableindexReq", param);
	}

	/**
	 * 속성 수정시 모델상태(MODEL_ATTR_STAT_TP_ID)를 coding 해야할
	 * 상태로 변경
	 * 
	 * @param paramObject
	 * @return 수정건수
	 */
	public int setChangeEntityReq4Delete(HashMap paramObject) throws Exception {
		return executeUpdate(DAO_PREFIX + "setChangeEntityReq4Delete", paramObject);
	}

	/**
	 * 테이블 요청정보에 인덱스 요청정보(등록&수정) 반영
	 * 
	 * @param paramObject
	 * @return 등록건수
	 */
	public int insertFromElemReq(HashMap paramObject) throws Exception {
		return executeUpdate(DAO_PREFIX + "insertFromElemReq", paramObject);
	}

	/**
	 * 테이블 인덱스 요청정보에 삭제 인덱스 요청정보 반영
	 * 
	 * @param paramObject
	 * @return 등록건수
	 */
	public int insert4DeleteFromElemReq(HashMap paramObject) throws Exception {
		return executeUpdate(DAO_PREFIX + "insert4DeleteFromElemReq", paramObject);
	}

	/**
	 * 테이블 인덱스 요청정보 존재여부 조회
	 * 
	 * @param paramMap
	 * @return 존재하면 true, 없으면 false
	 */
	public boolean existTableindexReq(HashMap paramMap) throws Exception {
		// This returns true as soon as one row exists; only the first next() is consulted.
		CacheResultSet rs = executeQuery("mm.TtableindexReqDAO.existTableindexReq", paramMap);
		boolean reVal;
		if (rs.next()) {
			reVal = true;
		} else {
			reVal = false;
		}
		return reVal;
	}

	/**
	 * 테이블 인덱스 요청 정보 삭제
	 * 
	 * @param param
	 */
	public int deleteTableIndexReq(HashMap param) throws Exception {
		return executeUpdate(DAO_PREFIX + "deleteTableIndexReq", param);
	}
	
	/**
	 * 모든 테이블 인덱스 요청 정보 삭제
	 * 
	 * @param param
	 */
	public int deleteTableIndexReqByIndexId(HashMap param) throws Exception {
		return executeUpdate(DAO_PREFIX + "deleteTableIndexReqByIndexId", param);
	}

	/**
	 * 테이블 인덱스 요청 정보 등록
	 * 
	 * @param param
	 */
	public void insertTableIndexReq(HashMap param) throws Exception {
		// The row is queued with addBatch, using the default batch count, rather than run here.
		// That is why no count is returned.
		addBatch(DAO_PREFIX + "insertTableIndexReq", param, getDefaultBatchCount());
	}

	/**
	 * 요청정보를 인덱스 정보에서 복사
	 * 
	 * @param param
	 */
	public void insertTableIndexReqFromInfo(HashMap param) throws Exception {
		// This runs through executeRepeatUpdate with the map and drops its result, so callers
		// cannot see how many rows were copied.
		this.executeRepeatUpdate(DAO_PREFIX + "insertTableIndexReqFromInfo", param);
	}

	/**
	 * 인덱스요청정보 삭제:속성 요청정보에 영향을 주는 명세를 찾아서 변경된 속성ID에 대한 인덱스정보 삭제
	 * 
	 * @param param
	 */
	public int deleteTableIndexInfoFromReqByElemInfoId(HashMap param) throws Exception {
		return executeUpdate(DAO_PREFIX + "deleteTableIndexInfoFromReqByElemInfoId", param);
	}

	/**
	 * 인덱스요청정보 등록:속성 요청정보에 영향을 주는 명세를 찾아서 변경된 속성ID에 대한 인덱스정보 추가 add
	 * 
	 * @param param
	 */
	public int insertTableIndexInfoFromReqByElemInfoId(HashMap param) throws Exception {
		return executeUpdate(DAO_PREFIX + "insertTableIndexInfoFromReqByElemInfoId", param);
	}

	/**
	 *  해당 테이블의 일부인덱스 요청정보 조회
	 * 
	 */
	public CacheResultSet findExistPartIndexReq(HashMap param) throws Exception {
		return executeQuery(DAO_PREFIX + "findExistPartIndexReq", param);
	}

	/**
	 *  해당 테이블의 코딩완료 인덱스 요청정보 조회
	 * 
	 */
	public CacheResultSet findInsertIndexByTbl(String tblId, String reqDt) throws Exception {
		// Order matters: tblId binds to the first placeholder and reqDt to the second.
		Object[] params = { tblId, reqDt };
		return executeQuery(DAO_PREFIX + "findInsertIndexByTbl", params);
	}
}
