package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 테이블 배포 List Get
 */
public class TableDeployListGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 테이블 배포 List Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
    	CacheResultSet result = null;
		
		try{
			result = getUfw().tableDeployListGet(in);
			genOutputHash(outputHashMap,result,"RETURN");
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
