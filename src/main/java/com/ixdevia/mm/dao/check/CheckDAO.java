/*
 * Runs the fidelity, observance, metamap and standard checks against the database. Most methods
 * hand a named query id and the caller's parameter map straight to the inherited executeQuery or
 * executeUpdate. The rest first build SQL text: QueryService.getSQL pastes generated fragments
 * into the named template, and that text runs with the same parameter map. The insert methods
 * write into the maps they are given. insertFidelityCheckByDatStrc leaves START_DT and ELEM_TP_ID
 * in param, and insertObservanceSchemaCheckCountByDatStrc adds its counts into datMap, which the
 * caller keeps across calls.
 */
package com.ixdevia.mm.dao.check;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * <pre>
 * 정합성(Fidelity) / 준수성(Observance) / 메타맵 점검 DAO
 * </pre>
 */
public class CheckDAO extends CommonDAO {

	public CheckDAO() throws Exception {
		super();
	}

	public CheckDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	// ---------------------------------------------------------------- 영향도 / 관계
	public CacheResultSet dataMapSrcElemGet(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.dataMapSrcElemGet", param);
	}

	public CacheResultSet dataMapTrgElemGet(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.dataMapTrgElemGet", param);
	}

	public CacheResultSet findElemLgclRelByPrimaryKey(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.findElemLgclRelByPrimaryKey", param);
	}

	public CacheResultSet hierCheck(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.hierCheck", param);
	}

	// ---------------------------------------------------------------- 정합성 점검
	/**
	 * Fragments built from the element type's not-null-check columns: {NOT_NULL_COLS} (select list,
	 * ", FN_ELEMVARCOL(I.ELEM_INFO_ID,'COL') AS COL" each), {NOT_NULL_COND} (true when any of them
	 * is empty, "1=0" without columns) and {NOT_NULL_COL_LIST} ("'A','B'", "''" without columns).
	 */
	private HashMap notNullFragments(ArrayList fieldList) {
		StringBuffer cols = new StringBuffer();
		StringBuffer cond = new StringBuffer();
		StringBuffer names = new StringBuffer();
		// Example with columns A and B: cols becomes ", FN_ELEMVARCOL(I.ELEM_INFO_ID,'A') AS A,
		// FN_ELEMVARCOL(I.ELEM_INFO_ID,'B') AS B", cond becomes "FN_ELEMVARCOL(I.ELEM_INFO_ID,'A')
		// IS NULL OR FN_ELEMVARCOL(I.ELEM_INFO_ID,'B') IS NULL", and names becomes "'A','B'".
		// Column names go into the SQL text itself, not into bind values.
		for (int i = 0; i < fieldList.size(); i++) {
			String col = ((ElementTypeColumn) fieldList.get(i)).getColumnName();
			String val = "FN_ELEMVARCOL(I.ELEM_INFO_ID,'" + col + "')";
			cols.append(", ").append(val).append(" AS ").append(col);
			cond.append(i > 0 ? " OR " : "").append(val).append(" IS NULL");
			names.append(i > 0 ? "," : "").append("'").append(col).append("'");
		}
		HashMap p = new HashMap();
		p.put("NOT_NULL_COLS", cols.toString());
		// Wrapping the condition in parentheses keeps the OR chain whole when the template joins
		// it with AND. With no columns, "1=0" makes the condition match no row.
		p.put("NOT_NULL_COND", cond.length() > 0 ? "(" + cond + ")" : "1=0");
		p.put("NOT_NULL_COL_LIST", names.length() > 0 ? names.toString() : "''");
		return p;
	}

	public CacheResultSet fidelityCheck(ArrayList fieldList, HashMap param) throws Exception {
		// The generated fragments shape the SQL text, while param still supplies the bind values
		// for the prepared query.
		String sql = QueryService.getInstance().getSQL("mm.CheckDAO.fidelityCheck", notNullFragments(fieldList));
		return executeQuery("mm.CheckDAO.fidelityCheck", sql, param);
	}

	public long countFidelityCheck(ArrayList fieldList, HashMap param) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.CheckDAO.countFidelityCheck", notNullFragments(fieldList));
		CacheResultSet rs = executeQuery("mm.CheckDAO.countFidelityCheck", sql, param);
		// A count query that returns no row is reported as 0.
		return rs.next() ? rs.getLong(1) : 0;
	}

	public CacheResultSet fidelityCheckFromLog(ArrayList fieldList, HashMap param) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.CheckDAO.fidelityCheckFromLog", notNullFragments(fieldList));
		return executeQuery("mm.CheckDAO.fidelityCheckFromLog", sql, param);
	}

	/**
	 * 데이터 구조(DAT_STRC_ID)의 정합성 오류를 로그에 저장한다. One insert per element type that
	 * has not-null-check columns, all under the same START_DT; returns the number of error rows.
	 */
	public long insertFidelityCheckByDatStrc(HashMap param) throws Exception {
		// START_DT is written into the caller's map, so it is still there after the call returns.
		// Every element type's insert in this call uses that one value.
		if (param.get("START_DT") == null)
			param.put("START_DT", DateUtil.getToday());
		// With no fidelity element types the loop does not run and the method returns 0 without
		// writing anything.
		ArrayList types = ElementTypeHandler.getInstance().getFidelityElementType();
		long cnt = 0;
		for (int i = 0; i < types.size(); i++) {
			ElementType type = (ElementType) types.get(i);
			// ELEM_TP_ID is overwritten on each pass, so after the loop param holds the last
			// type's id.
			param.put("ELEM_TP_ID", type.getElementType());
			String sql = QueryService.getInstance().getSQL("mm.CheckDAO.insertFidelityCheckByDatStrc",
					notNullFragments(type.getNotNullCheckColumnList()));
			cnt += executeUpdate("mm.CheckDAO.insertFidelityCheckByDatStrc", sql, param);
		}
		return cnt;
	}

	public CacheResultSet fidelityCheckLastAllList(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.fidelityCheckLastAllList", param);
	}

	public CacheResultSet countFidelityCheckFromLogByDatStrId(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.countFidelityCheckFromLogByDatStrId", param);
	}

	/**
	 * 마지막 정합성 점검 시작일시 (없으면 null)
	 */
	public String getLastStartDateFidelityCheckByDatStrId(HashMap param) throws Exception {
		CacheResultSet rs = executeQuery("mm.CheckDAO.getLastStartDateFidelityCheckByDatStrId", param);
		// Only the first row's START_DT is read; any further rows are ignored.
		return rs.next() ? rs.getString("START_DT") : null;
	}

	// ---------------------------------------------------------------- 메타맵 점검
	/**
	 * 논리관계그룹(REL_GRP_ID)의 메타맵 점검 결과를 저장하고 오류 건수를 돌려준다.
	 */
	public int insertMetamapCheckByLgclRelGrp(HashMap param) throws Exception {
		return executeUpdate("mm.CheckDAO.insertMetamapCheckByLgclRelGrp", param);
	}

	public CacheResultSet metamapCheckLastAllList(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.metamapCheckLastAllList", param);
	}

	// ---------------------------------------------------------------- 준수성 점검
	public CacheResultSet findModelTypeByElemInfoId(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.findModelTypeByElemInfoId", param);
	}

	public CacheResultSet findObservanceSubjectAreaByParElemInfoId(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.findObservanceSubjectAreaByParElemInfoId", param);
	}

	public CacheResultSet observanceCheck(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.observanceCheck", param);
	}

	public CacheResultSet observanceCheckByModel(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.observanceCheckByModel", param);
	}

	/**
	 * {TRG_IDS_WHERE}: "ELEM_INFO_ID IN (...)" over element 1 of each TRG_IDS row, "1=1" without
	 * TRG_IDS.
	 */
	public CacheResultSet observanceCheckModelReq(HashMap param) throws Exception {
		StringBuffer ids = new StringBuffer();
		// When TRG_IDS is missing or is not an ArrayList, no ids are collected and the query gets
		// "1=1", which filters nothing.
		if (param.get("TRG_IDS") instanceof ArrayList) {
			ArrayList list = (ArrayList) param.get("TRG_IDS");
			for (int i = 0; i < list.size(); i++) {
				ArrayList trg = (ArrayList) list.get(i);
				// Rows with fewer than two entries, or with a null second entry, are skipped. If
				// every row is skipped, the result is the same as having no TRG_IDS.
				if (trg.size() < 2 || trg.get(1) == null) continue;
				// Single quotes are doubled so each id stays one SQL literal. For example, rows
				// [x,"A"] and [y,"O'K"] give "ELEM_INFO_ID IN ('A','O''K')".
				ids.append(ids.length() > 0 ? "," : "").append("'").append(String.valueOf(trg.get(1)).replace("'", "''")).append("'");
			}
		}
		HashMap p = new HashMap();
		p.put("TRG_IDS_WHERE", ids.length() > 0 ? "ELEM_INFO_ID IN (" + ids + ")" : "1=1");
		String sql = QueryService.getInstance().getSQL("mm.CheckDAO.observanceCheckModelReq", p);
		return executeQuery("mm.CheckDAO.observanceCheckModelReq", sql, param);
	}

	/**
	 * orderInfo holds ORDER_BY ("ASC"/"DESC"), pasted as {ORDER_BY}.
	 */
	public CacheResultSet observanceCheckLastAllList(HashMap param, HashMap orderInfo) throws Exception {
		// The ORDER_BY text from orderInfo is pasted into the SQL text itself, not bound.
		String sql = QueryService.getInstance().getSQL("mm.CheckDAO.observanceCheckLastAllList", orderInfo);
		return executeQuery("mm.CheckDAO.observanceCheckLastAllList", sql, param);
	}

	public CacheResultSet observanceCheckFromLog(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.observanceCheckFromLog", param);
	}

	public CacheResultSet observanceCheckHistory(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.observanceCheckHistory", param);
	}

	/**
	 * 마지막 준수성 점검 시작일시 (없으면 null)
	 */
	public String getLastStartDateObservanceCheckByDatStrId(HashMap param) throws Exception {
		CacheResultSet rs = executeQuery("mm.CheckDAO.getLastStartDateObservanceCheckByDatStrId", param);
		return rs.next() ? rs.getString("START_DT") : null;
	}

	/**
	 * 스키마 하나의 준수성 점검 오류를 로그에 저장하고 오류 건수를 돌려준다. The ".count" query gives
	 * the number of checked objects; both counts are added up per DAT_STRC_ID in datMap as
	 * Integer[]{all, err}.
	 */
	public int insertObservanceSchemaCheckCountByDatStrc(HashMap param, HashMap datMap) throws Exception {
		// The error rows are inserted first, and the count query then runs on the same param.
		int err = executeUpdate("mm.CheckDAO.insertObservanceSchemaCheckCountByDatStrc", param);
		CacheResultSet rs = executeQuery("mm.CheckDAO.insertObservanceSchemaCheckCountByDatStrc.count", param);
		int all = rs.next() ? rs.getInt(1) : 0;
		String datStrcId = (String) param.get("DAT_STRC_ID");
		Integer[] sum = (Integer[]) datMap.get(datStrcId);
		// The first call for a DAT_STRC_ID starts from {0, 0}.
		if (sum == null) sum = new Integer[] { Integer.valueOf(0), Integer.valueOf(0) };
		// A new array replaces the old one. For example, a stored {10, 2} with all=5 and err=1
		// becomes {15, 3}.
		datMap.put(datStrcId, new Integer[] { Integer.valueOf(sum[0].intValue() + all), Integer.valueOf(sum[1].intValue() + err) });
		return err;
	}

	/**
	 * 데이터 구조별 전체/오류 건수 저장 (DAT_STRC_ID, START_DT, ALL_COUNT, ERR_COUNT)
	 */
	public void insertObservanceSchemaCheckCount(HashMap param) throws Exception {
		executeUpdate("mm.CheckDAO.insertObservanceSchemaCheckCount", param);
	}

	// ---------------------------------------------------------------- 표준 점검
	public CacheResultSet ufwCheck(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.ufwCheck", param);
	}

	public CacheResultSet utwCheck(HashMap param) throws Exception {
		return executeQuery("mm.CheckDAO.utwCheck", param);
	}
}
