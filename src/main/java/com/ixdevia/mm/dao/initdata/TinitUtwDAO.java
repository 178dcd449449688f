/*
 * Runs named SQL statements for Utw init data: most methods pass a query id, mm.TinitUtwDAO plus a
 * name, and an optional HashMap to inherited executeUpdate or executeQuery and return the result.
 * findUtw instead returns a ResultSet from executeRepeatQuery. Only findDuplicatedData does work
 * of its own, reading a system property and building the SQL text before running it. No fields are
 * kept, so state and call order rest with the caller and CommonDAO.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

public class TinitUtwDAO extends CommonDAO {

	public TinitUtwDAO() throws Exception {
		super();
	}
	
	public int deleteAll() throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteAll");
	}
	public int load(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.load", param);
	}

	public int insertUtwDic(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtwDic",param);
	}
		
	public int insertUtwNm(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtwNm",param);
	}
	public int insertUtwNmReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtwNmReq",param);
	}
	
	public int insertAbbr(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertAbbr",param);
	}
	public int insertAbbrReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertAbbrReq",param);
	}
	public int insertUtwTpMap(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtwTpMap",param);
	}
	public int insertUtwTpMapReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtwTpMapReq",param);
	}
	public int updateSynonym(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.updateSynonym",param);
	}
	public int updateHomonym(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.updateHomonym",param);
	}
	public int updateAbbr(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.updateAbbr",param);
	}
	public int updateError(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.updateError",param);
	}
	public int insertUtw(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtw",param);
	}
	public int insertUtwReq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUtwReq",param);
	}
	
	
	/**
	 * The query id here is findDistUtwDicNm, not the method name, so the statement is stored under
	 * that key.
	 */
	public CacheResultSet findDistinctUtwDicNm() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findDistUtwDicNm");
	}
	public CacheResultSet findDistinctUtwNm() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findDistinctUtwNm");
	}
	public CacheResultSet findDistinctAbbrEnNm() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findDistinctAbbrEnNm");
	}
	public CacheResultSet findEnNmByBlankAbbr() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findEnNmByBlankAbbr");
	}
	/**
	 * executeRepeatQuery takes a parameter map, so an empty one is passed; the result is a plain
	 * ResultSet, not a CacheResultSet.
	 */
	public ResultSet findUtw() throws Exception {
		HashMap param = new HashMap();
		return executeRepeatQuery("mm.TinitUtwDAO.findUtw", param);
	}
	
	public CacheResultSet findUtwSynonym() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findUtwSynonym");
	}

	public CacheResultSet findUtwHomonym() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findUtwHomonym");
	}
	
	public CacheResultSet findNullData() throws Exception {
		return executeQuery("mm.TinitUtwDAO.findNullData");
	}
	/**
	 * Two maps are used: p carries SQL fragments chosen from the SET_CASESENSITIVE_YN property and
	 * shapes the query text, while param carries the caller's values for running it.
	 */
	public CacheResultSet findDuplicatedData(HashMap param) throws Exception {
		HashMap p = new HashMap();
		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
		// Only the exact string "N" takes this branch; "n", any other value or a missing property
		// (null, since "N".equals(null) is false) falls to the case-sensitive branch.
		if("N".equals(caseSensitiveYn)){
			// With "N" the three keys hold " UPPER(", ") " and UTW_UPPER_NM, so text placed
			// between the first two becomes an UPPER(...) call.
			p.put("UPPERCASE_ST"," UPPER(");
			p.put("UPPERCASE_END",") ");
			p.put("UPPERCASE_UTW_NM","UTW_UPPER_NM");
		}else{
			// Empty fragments leave whatever they surround unchanged, and the plain UTW_NM name is
			// used.
			p.put("UPPERCASE_ST","");
			p.put("UPPERCASE_END","");
			p.put("UPPERCASE_UTW_NM","UTW_NM");
		}
		// The SQL text is built from p before execution; executeQuery then runs that text under
		// the same id with param as its values.
		String query = QueryService.getInstance().getSQL("mm.TinitUtwDAO.findDuplicatedData", p);
		return executeQuery("mm.TinitUtwDAO.findDuplicatedData", query, param);
	}
	
	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.updateTrim", param);
	}
	
	public CacheResultSet getMaxSeq() throws Exception {
		return executeQuery("mm.TinitUtwDAO.getMaxSeq");
	}
	public int updateApplydt(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.updateApplydt", param);
	}
	public int insertUDP(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.insertUDP", param);
	}
	public CacheResultSet findUdpval(HashMap param) throws Exception {
		return executeQuery("mm.TinitUtwDAO.findUdpval", param);
	}
	public int deleteUDP() throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUDP");
	}
	/**
	 * checkUtwnm and checkAbbr take the caller's map, so which name or abbreviation is checked is
	 * set entirely by param.
	 */
	public CacheResultSet checkUtwnm(HashMap param) throws Exception {
		return executeQuery("mm.TinitUtwDAO.checkUtwnm", param);
	}
	public CacheResultSet checkAbbr(HashMap param) throws Exception {
		return executeQuery("mm.TinitUtwDAO.checkAbbr", param);
	}
	
	/**
	 * Each per-key delete from here down to deleteRstr takes param, so the caller's map decides
	 * which rows each statement targets; no order between them is enforced in this class.
	 */
	public int deleteUtwlanginforeq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwlanginforeq",param);
	}
	
	public int deleteUtwtpmapreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwtpmapreq",param);
	}
	
	public int deleteUtwreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwreq",param);
	}
	
	public int deleteUtwnmreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwnmreq",param);
	}

	public int deleteAbbrreq(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteAbbrreq",param);
	}

	public int deleteUtwlanginfo(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwlanginfo",param);
	}
	
	public int deleteUtwtpmap(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwtpmap",param);
	}
	
	public int deleteUtw(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtw",param);
	}
	
	public int deleteUtwnm(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwnm",param);
	}

	public int deleteAbbr(HashMap param) throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteAbbr",param);
	}
	
	public int deleteRstr(HashMap param) throws Exception{
		return executeUpdate("mm.TinitUtwDAO.deleteRstr",param);
	}

	public int deleteRstrAll() throws Exception{
		return executeUpdate("mm.TinitUtwDAO.deleteRstrAll");
	}
	
	//TC_INIT_UTW_LANG_INFO_REQ delete	
	public int deleteUtwlanginforeqAll() throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwlanginforeqAll");
	}
	
	//TC_INIT_UTW_LANG_INFO delete
	public int deleteUtwlanginfoAll() throws Exception {
		return executeUpdate("mm.TinitUtwDAO.deleteUtwlanginfoAll");
	}
}
