/*
 * Groups the named statements for code-domain data loaded from spreadsheets: clearing and loading
 * a staging table, checking it for nulls, over-length values and duplicates, marking errors and
 * trimming, then copying rows into the domain tables and their request counterparts. It also holds
 * per-table deletes, either keyed by the caller's map or unconditional. Each method forwards
 * exactly one statement key to the executeUpdate, executeQuery or executeRepeatQuery inherited
 * from CommonDAO and returns that call's result unchanged; no method calls another.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * DAO class for Table <nobr><b>TinitCodeDom</b></nobr>
 */
public class TinitCodeDomDAO extends CommonDAO
{

	public TinitCodeDomDAO() throws Exception
	{
		super();
	}


	/**
	 * delete all rows
	 */
	public int deleteAll() throws Exception{
		// The empty Object array binds no values, so the statement runs unconditionally.
		return executeUpdate("mm.TinitCodeDomDAO.deleteAll", new Object[0]);
	}

	/**
	 * Excel Load
	 */
	public int load(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeDomDAO.load", param);
	}

	/**
	 * Insert Row by param
	 */
	public int insertCodeDom(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDom", param);
	}
	
	/**
	 * Insert Req Row by param
	 */
	public int insertCodeDomReq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomReq", param);
	}
	
	
	/**
	 * Host753K 데이터를 CODEDOM에 insert
	 */
	
	public int insertCodeDomHost(HashMap param) throws Exception
	{
		// The param argument is not forwarded; the statement runs with an empty positional array,
		// so values placed in the map have no effect on it.
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomHost", new Object[0]);
	}

	/**
	 * Set730L 데이터를 CODEDOM에 insert
	 */
	
	public int insertCodeDomSet(HashMap param) throws Exception
	{
		// Like insertCodeDomHost, the map is ignored and nothing is bound.
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomSet", new Object[0]);
	}

	/**
	 * Terminal/GIP 데이터를 CODEDOM에 insert
	 */
	
	public int insertCodeDomTerminal(HashMap param) throws Exception
	{
		// The map is ignored here as well; only the statement key decides what is inserted.
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomTerminal", new Object[0]);
	}
	
	
	/**
	 * Host753K 데이터를 CODEDOM REQ에 insert
	 */
	
	public int insertCodeDomReqHost(HashMap param) throws Exception
	{
		// The request-side counterpart of insertCodeDomHost, and it likewise ignores its map.
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomReqHost", new Object[0]);
	}

	/**
	 * Set730L 데이터를 CODEDOM REQ에 insert
	 */
	
	public int insertCodeDomReqSet(HashMap param) throws Exception
	{
		// Ignores its map and binds nothing, as the other Host, Set and Terminal inserts do.
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomReqSet", new Object[0]);
	}

	/**
	 * Terminal/GIP 데이터를 CODEDOM REQ에 insert
	 */
	
	public int insertCodeDomReqTerminal(HashMap param) throws Exception
	{
		// Ignores its map and binds nothing.
		return executeUpdate("mm.TinitCodeDomDAO.insertCodeDomReqTerminal", new Object[0]);
	}

	

	/**
	 * 업로드한 엑셀 데이터 조회
	 */	
	public ResultSet findCodeDom() throws Exception{
		// An empty map satisfies executeRepeatQuery's signature; the result is a plain ResultSet,
		// not a CacheResultSet.
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitCodeDomDAO.findCodeDom", param);
	}
	
	/**
	 * Find All Null Data
	 */	
	public CacheResultSet findNullData() throws Exception{
		// Key-only executeQuery overload, so no values are bound.
		return executeQuery("mm.TinitCodeDomDAO.findNullData");
	}
	
	/**
	 * Find Length Over Data
	 */
	public CacheResultSet findLengthOverData() throws Exception{
		// Key-only overload as well; what counts as too long is decided inside the statement.
		return executeQuery("mm.TinitCodeDomDAO.findLengthOverData");
	}
	
	/**
	 * Find Duplicated Data
	 */	
	public CacheResultSet findDuplicatedData(HashMap param) throws Exception{
		// Unlike the other two checks, this one forwards the caller's map, so the statement can be
		// narrowed by its values.
		return executeQuery("mm.TinitCodeDomDAO.findDuplicatedData", param);
	}

	/**
	 * update Error
	 */
	public int updateError(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeDomDAO.updateError", param);
	}
	
	/**
	 * update trim
	 */
	public int updateTrim(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeDomDAO.updateTrim", param);
	}
	
	/**
	 * Find Max Sequence
	 */	
	public CacheResultSet getMaxSeq() throws Exception
	{
		return executeQuery("mm.TinitCodeDomDAO.getMaxSeq");
	}

	public int updateApplydt(HashMap param) throws Exception
	{
		return executeUpdate("mm.TinitCodeDomDAO.updateApplydt", param);
	}

	/**
	 * 개발반영 함수
	 */
	public int insertUDP(HashMap param) throws Exception
	{
		// Forwards the caller's map to the insertUDP statement.
		return executeUpdate("mm.TinitCodeDomDAO.insertUDP", param);
	}
	
	
	/**
	 * Forwards the caller's map and returns the cached rows.
	 */
	public CacheResultSet findUdpval(HashMap param) throws Exception
	{
		return executeQuery("mm.TinitCodeDomDAO.findUdpval", param);
	}
	
	
	
	
	/**
	 * Takes no argument and binds an empty array, so the statement runs unconditionally.
	 */
	public int deleteUDP() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteUDP", new Object[0]);
	}
	

	
	/**
	 * 개발 데이터 삭제
	 */	
	public int deleteCodedomcmpd(HashMap param) throws Exception{
		// From here on, each delete runs one statement for one table and table pairs appear with
		// and without a req suffix; because no method calls another, clearing both variants of a
		// table needs both calls.
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomcmpd", param);
	}
	
	public int deleteCodedomcmpdreq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomcmpdreq", param);
	}
	
	public int deleteCodevallanginforeq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodevallanginforeq", param);
	}
	
	public int deleteCodevallanginfo(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodevallanginfo", param);
	}
	
	public int deleteCodedomvalrelreq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalrelreq", param);
	}	
	
	public int deleteCodedomvalmapreq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalmapreq", param);
	}	

	public int deleteCodedomvalreq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalreq", param);
	}		

	public int deleteCodedomreq(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomreq", param);
	}		


	public int deleteCodedomvalrel(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalrel", param);
	}	
	
	public int deleteCodedomvalmap(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalmap", param);
	}	

	public int deleteCodedomval(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomval", param);
	}		

	public int deleteCodedom(HashMap param) throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedom", param);
	}		
	
	//전체삭제 
	public int deleteCodedomvalmapreqAll() throws Exception{
		// The All variants pass an empty Object array, so they bind nothing and take no caller
		// criteria.
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalmapreqAll", new Object[0]);
	}
	
	public int deleteCodedomvalmapAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalmapAll", new Object[0]);
	}
	
	public int deleteCodedomvalrelreqAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalrelreqAll", new Object[0]);
	}
	
	public int deleteCodedomvalrelAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalrelAll", new Object[0]);
	}
	
	/**
	 * Runs the "relreqmapAll" statement, a key separate from deleteCodedomvalrelreqAll above.
	 */
	public int deleteCodedomvalrelreqmapAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalrelreqmapAll", new Object[0]);
	}
	
	public int deleteCodedomvalrelmapAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomvalrelmapAll", new Object[0]);
	}
	
	public int deleteCodedomcmpdAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomcmpdAll", new Object[0]);
	}
	
	public int deleteCodedomcmpdreqAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodedomcmpdreqAll", new Object[0]);
	}
	
	public int deleteCodevallanginforeqAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodevallanginforeqAll", new Object[0]);
	}
	
	public int deleteCodevallanginfoAll() throws Exception{
		return executeUpdate("mm.TinitCodeDomDAO.deleteCodevallanginfoAll", new Object[0]);
	}

}
