/*
 * Runs the statements registered under mm.TinitDomInfotypeDAO for DomGrp, ColDom, DbmsDatatypeMap,
 * Infotype and InfotypeDbmsMap, several of which have a Req counterpart for insert and delete.
 * Every method hands one query id to an inherited CommonDAO executor. The class keeps no fields,
 * so the caller sets the order of loading, trimming, the null, length, duplicate and other checks,
 * error marking and deletes. findDuplicatedData is the only method whose SQL text depends on
 * configuration.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

/**
 * @sql xml에서 쿼리작성...
 *
 */
public class TinitDomInfotypeDAO extends CommonDAO {

	public TinitDomInfotypeDAO() throws Exception {}
	
	/**
	 * 전체 삭제
	 * @return
	 * @throws Exception
	 */
	public int deleteAll() throws Exception {
		
		// The empty Object[] picks the positional overload with no bind values.
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteAll", new Object[] {});
		
	}
	
	/**
	 * 전체 데이터 로딩
	 * @return
	 * @throws Exception
	 */
	public int load(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.load", param);
		
	}
	
	public int insertDomGrp(HashMap param) throws Exception {
		// The parameter map is printed to standard output on every call, before the insert runs.
		System.out.println(param);
		return executeUpdate("mm.TinitDomInfotypeDAO.insertDomGrp", param);
		
	}
	
	public int insertColDom(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.insertColDom", param);
		
	}
	
	public int insertDbmsDatatypeMap(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.insertDbmsDatatypeMap", param);
		
	}
	
	public int insertInfotype(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.insertInfotype", param);
		
	}
	
	public int insertInfotypeReq(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.insertInfotypeReq", param);
		
	}
	
	public int insertInfotypeDbmsMap(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.insertInfotypeDbmsMap", param);
		
	}

	public int insertInfotypeDbmsMapReq(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.insertInfotypeDbmsMapReq", param);
		
	}
	
	public int updateInfotypeDbmsMap(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.updateInfotypeDbmsMap", param);
		
	}
	
	public int updateInfotypeDbmsMapReq(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitDomInfotypeDAO.updateInfotypeDbmsMapReq", param);
		
	}

	/**
	 * Takes no bind values and returns a CacheResultSet. By contrast, findDistinctInfotype and
	 * findDistinctInfotypeDbmsMap below go through executeRepeatQuery and return a plain
	 * java.sql.ResultSet.
	 */
	public CacheResultSet findDistinctUfwDicNm() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findDistinctUfwDicNm");
	}

	/**
	 * DOM_GRP 추출
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findDistinctDomGrp() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findDistinctDomGrp");
	}

	public CacheResultSet findDistinctColDom() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findDistinctColDom");
	}

	public CacheResultSet findDistinctDbmsDatatypeMap() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findDistinctDbmsDatatypeMap");
	}

	public ResultSet findDistinctInfotype() throws Exception {
		HashMap hm = new HashMap();
		// The empty HashMap fills executeRepeatQuery's map argument, so no bind values are sent.
		return executeRepeatQuery("mm.TinitDomInfotypeDAO.findDistinctInfotype", hm);
	}

	public ResultSet findDistinctInfotypeDbmsMap() throws Exception {
		HashMap hm = new HashMap();
		return executeRepeatQuery("mm.TinitDomInfotypeDAO.findDistinctInfotypeDbmsMap", hm);
	}

	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findNullData");
	}
	
	public CacheResultSet findLengthOverData() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findLengthOverData");
	}

	/**
	 * 기타 오류 데이터 조회
	 */
	public CacheResultSet findEtcErrorData() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.findEtcErrorData");
	}
	
	/**
	 * 중복데이터 검증 (대소문자 구분 설정이 N 이면 UPPER 로 비교)
	 */
	public CacheResultSet findDuplicatedData(HashMap hm) throws Exception {
		
		// hmInfo carries fragments of SQL text, not bind values. getSQL uses it to build the
		// statement, while hm supplies the binds.
		HashMap hmInfo = new HashMap();
		
		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");	
		// Only the exact string "N" wraps the comparison. UPPERCASE_ST becomes " UPPER(" and
		// UPPERCASE_END becomes ") ", so a value the template places between them is compared as
		// UPPER(value). Any other setting, including null, "n" or "Y", leaves both fragments
		// empty, and values are compared as stored.
		if("N".equals(caseSensitiveYn)) {
			hmInfo.put("UPPERCASE_ST", " UPPER(");
			hmInfo.put("UPPERCASE_END", ") ");
		}else {
			hmInfo.put("UPPERCASE_ST", "");
			hmInfo.put("UPPERCASE_END", "");
		}
		
		String query = QueryService.getInstance().getSQL("mm.TinitDomInfotypeDAO.findDuplicatedData", hmInfo);
		return executeQuery("mm.TinitDomInfotypeDAO.findDuplicatedData", query, hm);		
	}

	/**
	 * 에러 메세지 세팅
	 */
	public int updateError(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.updateError", hm);
	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.updateTrim", param);
	}

	public ResultSet findDefaultTargetDbType() throws Exception {
		HashMap hm = new HashMap();
		return executeRepeatQuery("mm.TinitDomInfotypeDAO.findDefaultTargetDbType", hm);
	}
	
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitDomInfotypeDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.updateApplydt", param);
	}

	/**
	 * Each delete method from here down runs one statement with the caller's map, and none calls
	 * another. The caller decides which of the plain and Req targets are cleared, and in what
	 * order.
	 */
	public int deleteInfotypedbmsmapreq(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteInfotypedbmsmapreq", hm);
	}

	public int deleteInfotypedbmsmap(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteInfotypedbmsmap", hm);
	}

	public int deleteInfotypereq(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteInfotypereq", hm);
	}

	public int deleteInfotype(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteInfotype", hm);
	}

	public int deleteColdom(HashMap param) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteColdom", param);
	}

	public int deleteDomgrp(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteDomgrp", hm);
	}
	
	public int deleteColdomreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteColdomreq", param);
	}

	public int deleteDomgrpreq(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.deleteDomgrpreq", hm);
	}
	
	public int insertDomGrpreq(HashMap param) throws Exception {
		// Like insertDomGrp, this prints the map to standard output before running the statement.
		System.out.println(param);
		return executeUpdate("mm.TinitDomInfotypeDAO.insertDomGrpreq", param);		
	}
	
	public int insertColDomreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitDomInfotypeDAO.insertColDomreq", param);
	}
}
