/*
 * Applies ufwReqModify to the request and answers the string "1" under RETURN whenever it does not
 * throw; any value the call returns is not used, so failures show only as exceptions.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * desc : 단어사전 요청  Modify Action 클래스
 */
public class UFWReqModifyAction extends MMAction{
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			this.getUfw().ufwReqModify(in);
			outputHashMap.put("RETURN", "1");
		} catch(Exception e) {
			throw e;
		}
		return outputHashMap;
	}

}
