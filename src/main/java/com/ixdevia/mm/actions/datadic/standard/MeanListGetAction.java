package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 Mean List Get
 */
public class MeanListGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 Mean List Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new HashMap();
    	CacheResultSet result = null;
		
		try{
			result = getUfw().meanListGet(in);
			if(result != null) genOutputHash(outputHashMap,result,"RETURN");
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
