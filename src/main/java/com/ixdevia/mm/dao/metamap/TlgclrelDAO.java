/*
 * Provides data access for logical relation records. Each method hands a named query id and a
 * HashMap to CommonDAO's executeQuery or executeUpdate, and returns that call's CacheResultSet or
 * int unchanged. Methods that take two maps first turn the named query into SQL text with
 * QueryService using p, then run that text with param as the bind map. insert writes a freshly
 * generated LGCL_REL_ID into the caller's map, and findRelationByRelTypeSrcId may add a
 * SEARCH_WHERE clause to the map before the SQL is built. updateFromClob goes straight to the
 * inherited dba with positional arrays for a LOB write, and the class declares no fields of its
 * own.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

/*******************************************************************************
 * <pre>
 * <b> Relation 관리 </b>
 *
 * Description : 이 클래스는 Relation업무 
 * 
 * </pre>
 * 
 *******************************************************************************/

public class TlgclrelDAO extends CommonDAO {

	/**
	 * Declares no setup of its own and relies on CommonDAO's no-argument constructor for the
	 * database access that every method below goes through.
	 */
	public TlgclrelDAO() throws Exception {
	}

	public TlgclrelDAO(DBAssistant _dba) throws Exception {
		// Passes the caller's DBAssistant up to CommonDAO; the methods here reach the database
		// only through the inherited executeQuery, executeUpdate and dba.
		super(_dba);
	}

	/**
	 * To create Tlgclrel
	 * 
	 * @param param
	 * @return
	 */
	public int insertFromReq(HashMap param) throws Exception {
		// Single-map writes like this one pass param as the bind map of the named statement and
		// return executeUpdate's int, so any key the statement reads must already be in param.
		return executeUpdate("mm.TlgclrelDAO.insertFromReq", param);
	}

	public int insertFromRelReq(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.insertFromRelReq", param);
	}

	/**
	 * To delete the Tlgclrel by source
	 * 
	 * @param param
	 * @return
	 */
	public int deleteFromsrc(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.deleteFromsrc", param);
	}

	public int insertFromRelReqForsrc(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.insertFromRelReqForsrc", param);
	}

	public int updateFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.updateFromReq", param);
	}

	public int updateDelYnFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.updateDelYnFromReq", param);
	}

	public int updateDelYnFromRelReq(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.updateDelYnFromRelReq", param);
	}

	/**
	 * To retrieve the Tlgclrel by group
	 * 
	 * @param param
	 * @param p
	 * @return
	 */
	public CacheResultSet findAllByGrp(HashMap param, HashMap p) throws Exception {
		// p only feeds QueryService while the SQL text is produced, and param is only the bind map
		// when that text runs, so a key needed to shape the text must go in p and a bind value in
		// param.
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllByGrp", p);
		return executeQuery("mm.TlgclrelDAO.findAllByGrp", sql, param);
	}

	public CacheResultSet findAllByGrpSearch(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllByGrpSearch", p);
		return executeQuery("mm.TlgclrelDAO.findAllByGrpSearch", sql, param);
	}

	/**
	 * To delete the Tlgclrel by id and relation type
	 * 
	 * @param param
	 * @return
	 */
	public int deleteByIdRelType(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.deleteByIdRelType", param);
	}

	public int deleteByTrgIdRelType(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.deleteByTrgIdRelType", param);
	}

	public int deleteForSearch(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.deleteForSearch", param);
	}

	public int insertForSearch(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.insertForSearch", param);
	}

	public int deleteForSearchByInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.deleteForSearchByInit", param);
	}

	public int insertForSearchByInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.insertForSearchByInit", param);
	}

	public CacheResultSet findAllBySrcTrg(HashMap param) throws Exception {
		// Unlike the two-map finders, this id is run without a separate template step, so param
		// alone drives the stored statement.
		return executeQuery("mm.TlgclrelDAO.findAllBySrcTrg", param);
	}

	/**
	 * To retrieve the source and target of the Tlgclrel by lgcl_Rel_Id
	 * 
	 * @param param
	 * @param p
	 * @return
	 */
	public CacheResultSet findAllByLgclrelidForMapSrcTrg(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllByLgclrelidForMapSrcTrg", p);
		return executeQuery("mm.TlgclrelDAO.findAllByLgclrelidForMapSrcTrg", sql, param);
	}

	/**
	 * To retrieve the mapping table list of the Tlgclrel by lgcl_Rel_Id
	 * 
	 * @param param
	 * @param p
	 * @return
	 */
	public CacheResultSet findAllByLgclrelidForMapTabList(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllByLgclrelidForMapTabList", p);
		return executeQuery("mm.TlgclrelDAO.findAllByLgclrelidForMapTabList", sql, param);
	}

	/**
	 * To retrieve the mapping table of the Tlgclrel by lgcl_Rel_Id
	 * 
	 * @param param
	 * @param p
	 * @return
	 */
	public CacheResultSet findAllByLgclrelidForMapTab(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllByLgclrelidForMapTab", p);
		return executeQuery("mm.TlgclrelDAO.findAllByLgclrelidForMapTab", sql, param);
	}

	/**
	 * To retrieve the Tlgclrel for the UDM search
	 * 
	 * @param param
	 * @param p
	 * @return
	 */
	public CacheResultSet findExpSearchForUdm(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findExpSearchForUdm", p);
		return executeQuery("mm.TlgclrelDAO.findExpSearchForUdm", sql, param);
	}

	/**
	 * To create Tlgclrel
	 * 
	 * @param param
	 * @return
	 */
	public int insertFromInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.insertFromInit", param);
	}

	/**
	 * To modify the Tlgclrel
	 * 
	 * @param param
	 * @return
	 */
	public int updateFromInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.updateFromInit", param);
	}

	public int updateDelYnFromInit(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.updateDelYnFromInit", param);
	}

	public CacheResultSet findAllByMean(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllByMean", p);
		return executeQuery("mm.TlgclrelDAO.findAllByMean", sql, param);
	}

	public CacheResultSet findAllByPEleminfoid(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findAllByPEleminfoid", param);
	}

	/**
	 * To delete the Tlgclrel by source and target object id
	 * 
	 * @param param
	 * @return
	 */
	public int deleteBySrcTrgobjid(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.deleteBySrcTrgobjid", param);
	}

	public CacheResultSet findAllConvertibleByRegGrpId(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllConvertibleByRegGrpId", p);
		return executeQuery("mm.TlgclrelDAO.findAllConvertibleByRegGrpId", sql, param);
	}

	public CacheResultSet findDistinctRelObjByRelGrpId(HashMap param, HashMap p) throws Exception {
		// The query id used here is findDistinctRelObjRelGrpId, without By, so it differs from the
		// method name; the stored query must keep exactly this id for the lookup to succeed.
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findDistinctRelObjRelGrpId", p);
		return executeQuery("mm.TlgclrelDAO.findDistinctRelObjRelGrpId", sql, param);
	}

	public CacheResultSet findAnotherRelGrpByRelGrpId(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findAnotherRelGrpByRelGrpId", param);
	}

	public CacheResultSet findAllMeanByCode(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllMeanByCode", p);
		return executeQuery("mm.TlgclrelDAO.findAllMeanByCode", sql, param);
	}

	public CacheResultSet findAllMeanByUtw(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllMeanByUtw", p);
		return executeQuery("mm.TlgclrelDAO.findAllMeanByUtw", sql, param);
	}

	public CacheResultSet findAllMeanByUfw(HashMap param, HashMap p) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findAllMeanByUfw", p);
		return executeQuery("mm.TlgclrelDAO.findAllMeanByUfw", sql, param);
	}

	/**
	 * To retrieve the Tlgclrel by primary key
	 * 
	 * @param pk
	 * @return
	 */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findByPrimaryKey", pk);
	}

	public CacheResultSet findConvertibleByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findConvertibleByPrimaryKey", pk);
	}

	/**
	 * To retrieve the all Tlgclrel
	 * 
	 * @return
	 */
	public CacheResultSet findAll() throws Exception {
		// Takes no map, so the named statement must need no bind values.
		return executeQuery("mm.TlgclrelDAO.findAll");
	}

	/**
	 * To create Tlgclrel
	 * 
	 * @param param
	 * @return
	 */
	public int insert(HashMap param) throws Exception {
		UUIDHexGenerator idGen = new UUIDHexGenerator();
		// Overwrites any LGCL_REL_ID the caller put in param with a new hex UUID, and because the
		// caller's own map is changed, the caller can read the generated id from param after this
		// returns.
		param.put("LGCL_REL_ID", idGen.generate().toString());

		return executeUpdate("mm.TlgclrelDAO.insert", param);
	}

	/**
	 * To modify the Tlgclrel
	 * 
	 * @param param
	 * @return
	 */
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.update", param);
	}

	/**
	 * To delete the Tlgclrel
	 * 
	 * @param param
	 * @return
	 */
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.delete", param);
	}

	public CacheResultSet findAllConvertibleBy(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findAllConvertibleBy", param);
	}

	public CacheResultSet findAllConvertibleInView(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findAllConvertibleInView", param);
	}

	public CacheResultSet findRelationByObjIds(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findRelationByObjIds", param);
	}

	public CacheResultSet findRelationByRelTypeSrcId(HashMap param) throws Exception {
		// A null KEYWORD becomes an empty string, and each single quote is doubled so the keyword
		// can sit inside a quoted SQL literal, e.g. O'Brien becomes O''Brien.
		String keyword = param.get("KEYWORD") == null ? "" : StringHelper.replaceStr((String) param.get("KEYWORD"), "'", "''");

		String operator = " = ";

		// Any percent sign switches the comparison to LIKE, e.g. keyword A% gives LIKE 'A%', while
		// a keyword without one gives an exact = match.
		if (keyword.indexOf("%") >= 0) {
			operator = " LIKE ";
		}

		// the search field is put into the SQL as is, so only plain column names are accepted
		if ((param.get("SEARCH_FIELD") != null && !"".equals(param.get("SEARCH_FIELD"))) && (keyword.length() > 0)
				&& String.valueOf(param.get("SEARCH_FIELD")).matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			// With SEARCH_FIELD REL_NM and keyword A%, this puts " AND REL_NM  LIKE  'A%'" into
			// param; when any condition fails, nothing is written, so a SEARCH_WHERE already in
			// the caller's map stays as it was.
			param.put("SEARCH_WHERE", " AND " + param.get("SEARCH_FIELD") + " " + operator + " '" + keyword + "'");
		}

		// param is used as the template map here, so the SEARCH_WHERE just added becomes part of
		// the SQL text, and the same map is then reused as the bind map.
		String sql = QueryService.getInstance().getSQL("mm.TlgclrelDAO.findRelationByRelTypeSrcId", param);

		return executeQuery("mm.TlgclrelDAO.findRelationByRelTypeSrcId", sql, param);
	}

	public CacheResultSet findRelationByRelId(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findRelationByRelId", param);
	}

	public int findDuplicateRelation(HashMap param) throws Exception {
		CacheResultSet cs = executeQuery("mm.TlgclrelDAO.findDuplicateRelation", param);
		// Only the CNT column of the first row is read; if the query returns no row at all, a bare
		// Exception with no message is thrown instead of returning zero.
		if (cs.next()) {
			return cs.getInt("CNT");
		} else
			throw new Exception();
	}

	public CacheResultSet findAllConvertibleInAllView(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.findAllConvertibleInAllView", param);
	}

	public CacheResultSet selectFromInitU(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.selectFromInitU", param);
	}

	public CacheResultSet selectFromInitD(HashMap param) throws Exception {
		return executeQuery("mm.TlgclrelDAO.selectFromInitD", param);
	}

	/**
	 * CLOB 필드를 업데이트한다.
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateFromClob(HashMap param) throws Exception {
		/** 업데이트 파라미터 **/
		Object[] exeParams = new Object[] {
				param.get("UPD_ID"),
				param.get("UPD_DT"),
				param.get("REQ_DT"),
				param.get("DISP_ODR"),
				param.get("LGCL_REL_ID")
		};
		
		/** 셀렉트 파라미터 **/
		Object[] selParams = new Object[] {
				param.get("LGCL_REL_ID")
		};
		
		/** LOB 데이터 **/
		Object[] lobData = new Object[] {
				param.get("LGCL_REL_DTL")
		};
		
		// The three arrays are positional: UPD_ID, UPD_DT, REQ_DT, DISP_ODR and LGCL_REL_ID must
		// match the placeholder order of the updateFromClob statement, LGCL_REL_ID alone feeds
		// selectFromClob, and LGCL_REL_DTL travels only as LOB data, never in exeParams.
		return dba.executeUpdateLOBUsingId("mm.TlgclrelDAO.updateFromClob", exeParams, "mm.TlgclrelDAO.selectFromClob", selParams, lobData);
	}

	/**
	 * To update Del YN of the Tlgclrel
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateDelYnFrom(HashMap param) throws Exception {
		return executeUpdate("mm.TlgclrelDAO.updateDelYnFrom", param);
	}

    public int insertForTableviewrel(HashMap param) throws Exception {
        // As with the other writes, a failure surfaces as the Exception from executeUpdate;
        // nothing here catches or retries it.
        return executeUpdate("mm.TlgclrelDAO.insertForTableviewrel", param);
    }
    
    public int deleteForTableviewrel(HashMap param) throws Exception {
        // Runs the deleteForTableviewrel statement with param as its only input, so the keys it
        // reads must be supplied by the caller just as for insertForTableviewrel.
        return executeUpdate("mm.TlgclrelDAO.deleteForTableviewrel", param);
    }

}
