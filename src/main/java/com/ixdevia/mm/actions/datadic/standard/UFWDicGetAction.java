package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

import org.apache.log4j.Logger;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 UFW 사전 Get
 */
public class UFWDicGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 UFW 사전 Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
    	Logger logger = Logger.getLogger("LOGFILE" );
        logger.debug("결과없음");
        logger.debug("결과없음");
		logger.debug("결과없음");
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
    	CacheResultSet result = null;
		
		try{
			result = getUfw().ufwDicGet(in);
			if(result != null){
				genOutputHash(outputHashMap,result,"RETURN");
			}
			
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
