/*
 * Reads PMS list rows through SQL held by QueryService. findPmsListAll wraps its stored query as a
 * subquery and appends a keyword filter, built from the screen column list, and a start date
 * range. A key field is placed into the SQL as a column name only after isListedColumn has found
 * it among the screen columns.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.elementType.ElementType;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TapprpmsDAO extends CommonDAO {

	public TapprpmsDAO()throws Exception{}
	public TapprpmsDAO(DBAssistant dba) throws Exception{super(dba);}
	
	public CacheResultSet findPmsListByPmsView(HashMap param) throws Exception{
		return executeQuery("mm.TapprpmsDAO.findPmsListByPmsView", param);
	}
	
	/**
	 * p shapes the SQL text and param supplies the values for running it.
	 */
	public CacheResultSet findPmsListByProcess(HashMap param, HashMap p) throws Exception {
	
		String query = QueryService.getInstance().getSQL("mm.TapprpmsDAO.findPmsListByProcess", p);
		return executeQuery("mm.TapprpmsDAO.findPmsListByProcess", query, param);
	}
	
	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}
	
	// Checks that the given name is one of the COL_NM values of the screen column list
	private static boolean isListedColumn(CacheResultSet colmList, String colNm) throws Exception {
		if (colmList == null || colNm == null) return false;
		boolean found = false;
		colmList.initRow();
		while (colmList.next()) {
			if (colNm.equalsIgnoreCase(colmList.getString("COL_NM"))) {
				found = true;
				break;
			}
		}
		colmList.initRow();
		return found;
	}
	
	public CacheResultSet findPmsListAll(ElementType elemType, CacheResultSet scrColmList, HashMap param) throws Exception {

		String sql = QueryService.getInstance().getSQL("mm.TapprpmsDAO.findPmsListAll");


		String keyField = null;
		// A null or empty KEYFIELD becomes null, which the search treats the same as "ALL".
		keyField = (("".equals(param.get("KEYFIELD")) || param.get("KEYFIELD") == null)) ? null : (String) param.get("KEYFIELD");
		
		String keyword  = null;
		keyword = (param.get("KEYWORD") == null) ? "" : (String) param.get("KEYWORD");
		
		String stDt  = "";
		stDt = (param.get("ST_DT") == null) ? "" : (String) param.get("ST_DT");
		String endDt  = "";
		endDt = (param.get("END_DT") == null) ? "" : (String) param.get("END_DT");
		
		String searchStr = "";
		String searchAdd = "";
		// These stay empty throughout the method, so neither columns nor keywords are wrapped in
		// any function.
		String toUpperStart = "";
		String toUpperEnd   = "";
		
		boolean isFirst = true;
		
		searchStr = " WHERE 1 = 1 ";
		// Wrapping the stored query lets the appended WHERE refer to its output column names.
		sql = "SELECT * FROM (" + sql + ") ";
		// An empty keyword or "%%" adds no keyword filter. Any other keyword is used as the LIKE
		// pattern as given, so the caller supplies the wildcards.
		if(!keyword.equals("") && !keyword.equals("%%")){
			keyword = escapeSql(keyword.trim());
			if(keyField == null || "ALL".equals(keyField)){	//전체항목조회일때
				// 테이블 컬럼 조회
				if (scrColmList != null) scrColmList.initRow();
				// Only columns with SEARCH_YN "Y" are searched. For example, columns A(Y), B(N),
				// C(Y) and keyword "x%" give " AND (A LIKE 'x%' OR C LIKE 'x%')". If no column
				// qualifies, nothing is added.
				while(scrColmList != null && scrColmList.next()){
					scrColmList.getString("COL_NM");
					if("Y".equals(scrColmList.getString("SEARCH_YN"))){
						if(isFirst){
							isFirst = false;
							searchAdd += "\n AND (" + toUpperStart + scrColmList.getString("COL_NM") + toUpperEnd +" LIKE " + toUpperStart + "'" + keyword + "'" + toUpperEnd;
						}else{
							searchAdd += "\n OR "  + toUpperStart + scrColmList.getString("COL_NM") + toUpperEnd + " LIKE " + toUpperStart + "'" + keyword + "'" + toUpperEnd;
						}
					}
				}
				if(!isFirst) searchAdd += ")";
				searchStr += searchAdd;
			}else if(keyField != null && !"ALL".equals(keyField)){
				// keyField goes into the SQL unquoted as a column name, so a name not found in the
				// screen column list is rejected with an exception.
				if (!isListedColumn(scrColmList, keyField)) {
					throw new Exception("Unknown search field");
				}
				searchStr += "\n AND " + toUpperStart + keyField + toUpperEnd + " LIKE " + toUpperStart + "'" + keyword + "'" + toUpperEnd;
			}
		}
		
		// The date range is always appended with escaped values, even when ST_DT or END_DT is
		// absent.
		searchStr += "\n AND   SUBPJT_STDT >= '"+escapeSql(stDt)+"' AND SUBPJT_STDT <= '"+escapeSql(endDt)+"' ";

		sql += searchStr;
		
		return executeQuery("mm.TapprpmsDAO.findPmsListAll", sql, param);
	}
}
