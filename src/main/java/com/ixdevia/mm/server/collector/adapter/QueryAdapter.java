package com.ixdevia.mm.server.collector.adapter;

import com.ixdevia.mm.common.util.ResultSetIterator;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

/**
 * adapter개발을 위해 만든 공용 adapter이다.
 * query.xml에 정의된 쿼리를 사용하여 metainfo를 조회한다.
 *  
 */
public class QueryAdapter extends DBAdapter {

	public QueryAdapter(String productName, String version, String connectStr, String userId, String userPwd)throws Exception {
		super(productName, version, connectStr, userId, userPwd);
	}
	
	/**
	 * DB에서 metainfo의 정보를 조회하듯이 query를 사용하여 조회한다.
	 */
	public Iterator getMetaInfo(String elementType, HashMap info) throws Exception{															
		// The query key is "mm.adapter." plus elementType. A null result set means no SQL is
		// defined for it, and null is returned.
		ResultSet rs = fromDB.executeRepeatQuery("mm.adapter."+elementType, info);
		if(rs != null){
			return new ResultSetIterator(rs, (String)info.get("CHARSET"));
		}
		return null;
	}
}
