/*
 * Registers a dictionary entry by passing the request map to getUfw().ufwDicRegist, returns its
 * integer result under RETURN, then reloads the SysHandler singleton.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * desc : 단어사전 Regist Action 클래스
 */
public class UFWDicRegistAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			int result = this.getUfw().ufwDicRegist(in);			
			
			outputHashMap.put("RETURN", new Integer(result));	
			
		    // The reload runs only after a registration that did not throw; if ufwDicRegist fails,
		    // the exception propagates and no reload happens.
		    SysHandler.getInstance().reload(); 
			
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
