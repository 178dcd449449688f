/*
 * Behaves as CommonCollector but fills filterMap from a database query picked by product name and
 * version, grouping filter entries by element type.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class SQLFilterCollector extends CommonCollector{

	public SQLFilterCollector(HashMap info) throws Exception {
		super(info);
	}

	/*
	 * 요소 유형별 필터(포함 여부, 필터 문자열) 목록을 filterMap 에 적재한다.
	 */
	protected void getFileterMap() throws Exception {
		CommonDAO filterDao = new CommonDAO();
		// The query id is resolved per product and version, so each pair can use its own filter
		// SQL.
		String queryId = DBUtil.getQueryId(productName, version,"mm.adapter.filter");		
		CacheResultSet rs = filterDao.executeQuery(queryId);
		filterMap= new HashMap();		
		
		while(rs.next()){
			String elemTpId = rs.getString("ELEM_TP_ID");
			// Rows sharing an ELEM_TP_ID append to one list in result order; each entry is a
			// two-element array of include flag and filter string.
			ArrayList list = (ArrayList)filterMap.get(elemTpId);
			if (list == null)
				list = new ArrayList();
			list.add(new String[] {rs.getString("INCLUDE_YN"),rs.getString("FILTER_STR")});			
			filterMap.put(elemTpId, list);
		}
		filterDao.close();
	}
	
}
