package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : Model 관리의 다차원모델 실행 화면에서 비 정형 조직 List Get
 */
public class NonStdStrcListGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 비 정형 조직 List Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
    	CacheResultSet result = null;
		
		try{
			result = getUfw().nonStdStrcListGet(in);
			if(result != null) genOutputHash(outputHashMap,result,"RETURN");
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
