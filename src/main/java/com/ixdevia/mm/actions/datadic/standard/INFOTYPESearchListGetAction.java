/*
 * Fetches an INFOTYPE list after a pluggable search-parameter class has prepared the request map.
 * The class name is looked up from a code table using the dictionary row's DOM_SEARCH_CLASS value.
 * A default implementation is used when no name is found. The result is placed under "RETURN".
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.server.datadic.AbstractSearchParamGet;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 INFOTYPE List Get
 */
public class INFOTYPESearchListGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 INFOTYPE List Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new HashMap();
    	CacheResultSet result = null;
    	String className = null;

		TufwdicDAO tufwdicDAO = null;
		
		try{
			tufwdicDAO = new TufwdicDAO();
			// These entries go into the caller's map, so they also reach the later list query.
			in.put("DEL_YN_1", "N");
			in.put("DEL_YN_2", "N");

			// 도메인강제토대ID로 도메인개체에 등록된 검색분할용 클래스명을 가져온다.
			CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(in);
			
			if(dicRs.next()){
				try {
					// A failed code lookup is only printed, which leaves className null so the
					// default class is chosen below.
					className = CodeHandler.getInstance().getCodeEtc("DOSC", dicRs.getString("DOM_SEARCH_CLASS"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(className == null || "".equals(className)){
				className = "com.ixdevia.mm.server.datadic.impl.DefaultSearchParamGet";
	    	}			
			
			System.out.println("@@@@@@@@@@@@@@@@@ INFOTYPESearchListGetAction  className ==>"+className+"<==");
			
			// The named class must have a public no-argument constructor and extend
			// AbstractSearchParamGet, or this line throws.
			AbstractSearchParamGet aspg = (AbstractSearchParamGet)(Class.forName(className).newInstance());

			// This runs on the same map before infotypeListGet receives it, so the order of these
			// two calls matters.
			aspg.searchParamGet(in);
			
			result = getUfw().infotypeListGet(in);
			if(result != null) genOutputHash(outputHashMap,result,"RETURN");
		}catch(Exception ex){
			throw ex;
		}finally{
			// The DAO is closed on both the success and the failure path.
			tufwdicDAO.close();
		}
		
		return outputHashMap;
	}
}
