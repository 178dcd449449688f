package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : ModifyType 기능으로 UFW Modify
 */
public class UFWDicModifyAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 UFW Modify
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
    	int result = 0;
		
		try{
			result = getUfw().ufwDicModify(in);
			outputHashMap.put("RETURN", new Integer(result));
			SysHandler.getInstance().reload();
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
