/*
 * Base data-access class for batch work that adds a configurable batch size and a per-table
 * next-sequence lookup. Both constructors run init after the parent is built, so the size is read
 * once per instance.
 */
package com.ixdevia.mm.dao;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

/**
 * 
 * <pre>
 * 배치정보용 공통 DAO
 * </pre>
 */
public class CommonDAO extends jspeed.base.dao.CommonDAO{
	int batchCount = 100; 

	public int getDefaultBatchCount(){return batchCount;};
	private void init(){
		//배치실행 개수를 설정값에서 읽고, 실패하면 기본값을 사용한다
		try{
			// A missing or non-numeric property lands in the empty catch and leaves the default of
			// 100.
			batchCount = Integer.parseInt(PropertyService.getInstance().getProperty("mm.config", "collector.executeBatch.count"));
		}catch(Exception e){
		}
	}
	public CommonDAO() throws Exception{
		super();
		init();
	}

	public CommonDAO(DBAssistant _dba) throws Exception{
		super(_dba);
		init();
	}
	/**
	 * @return jspeed.base.jdbc.QueryHelper
	 */
	public QueryHelper getQueryHelper() throws Exception{
		return getDBAssistant().getQueryHelperBySqlId("mm.CommonDAO.getQueryHelper");
	}

	/**
	 * 특정테이블의 다음 SEQ를 구한다.
	 * @return
	 * @throws Exception
	 */
	public String getNextHierSeq(String tableName, HashMap params)throws Exception{
		String sql = QueryService.getInstance().getSQL("mm.CommonDAO.getNextHierSeq");
		// The table name is pasted into the SQL text in place of the {tableName} marker, while
		// params are passed separately.
		sql = StringHelper.replaceStr(sql, "{tableName}", tableName);
		CacheResultSet rs = executeQuery("mm.CommonDAO.getNextHierSeq", sql, params);
		rs.next();
		String result = rs.getString(1);
		// A null or empty first column (for example, no rows to build on) is turned into "1".
		if ( result == null || result.length() == 0 ) return "1";		
		return result;
	}
}
