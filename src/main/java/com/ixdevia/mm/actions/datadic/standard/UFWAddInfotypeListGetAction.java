package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 UFW에 추가된 INFOTYPE List Get
 */
public class UFWAddInfotypeListGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 UFW에 추가된 INFOTYPE List Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
    	CacheResultSet result = null;
		
		try{
			result = getUfw().ufwAddInfotypeListGet(in);
			if(result != null) genOutputHash(outputHashMap,result,"RETURN");
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
