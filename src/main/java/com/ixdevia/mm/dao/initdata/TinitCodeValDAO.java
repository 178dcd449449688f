/*
 * Runs the SQL statements registered under mm.TinitCodeValDAO by handing each query id, with a
 * HashMap or an Object[] of bind values, to the executeUpdate, executeQuery and executeRepeatQuery
 * methods inherited from CommonDAO. The class keeps no fields, so each call stands alone, and the
 * caller decides the order of deleteAll, load, updateTrim, the null and duplicate checks,
 * updateError and the inserts. Update methods return the int from executeUpdate; finders return a
 * CacheResultSet, or a java.sql.ResultSet when they go through executeRepeatQuery.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @sql xml에서 쿼리작성...
 *
 */

public class TinitCodeValDAO extends CommonDAO {

	public TinitCodeValDAO() throws Exception {}
	
	/**
	 * 전체 삭제
	 * @return
	 * @throws Exception
	 */
	public int deleteAll() throws Exception {
		
		// The empty Object[] selects the positional-parameter overload with no bind values, so
		// nothing from the caller reaches this statement.
		return executeUpdate("mm.TinitCodeValDAO.deleteAll", new Object[] {});
		
	}
	
	/**
	 * 데이터 로딩용
	 * @return
	 * @throws Exception
	 */
	public int load(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitCodeValDAO.load", param);
		
	}

	public int insertCodeVal(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitCodeValDAO.insertCodeVal", param);
		
	}

	public int insertCodeValReq(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitCodeValDAO.insertCodeValReq", param);
		
	}

	/**
	 * 코드값 조회
	 * @return
	 * @throws Exception
	 */
	public ResultSet findCodeVal() throws Exception {
		HashMap hm = new HashMap();
		// The empty map fills executeRepeatQuery's map argument. The caller gets a
		// java.sql.ResultSet rather than a CacheResultSet and must read it through the ResultSet
		// interface.
		return executeRepeatQuery("mm.TinitCodeValDAO.findCodeVal", hm);
	}

	public int updateTrim(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitCodeValDAO.updateTrim", param);
		
	}

	/**
	 * 필수항목 Null 체크
	 */
	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitCodeValDAO.findNullData");
	}

	/**
	 * 중복데이터 검증
	 */
	public CacheResultSet findDuplicatedData() throws Exception {
		return executeQuery("mm.TinitCodeValDAO.findDuplicatedData");
	}

	/**
	 * 에러 메세지 세팅
	 */
	public int updateError(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitCodeValDAO.updateError", hm);
	}
	
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitCodeValDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitCodeValDAO.updateApplydt", param);
	}

	public int insertUDP(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitCodeValDAO.insertUDP", hm);
	}

	public CacheResultSet findUdpval(HashMap hm) throws Exception {
		return executeQuery("mm.TinitCodeValDAO.findUdpval", hm);
	}
	
	public int deleteUDP() throws Exception {
		return executeUpdate("mm.TinitCodeValDAO.deleteUDP", new Object[] {});
	}
	
	
}
