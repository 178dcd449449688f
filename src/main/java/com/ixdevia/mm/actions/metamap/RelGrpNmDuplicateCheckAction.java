/*
 * Turns the count from getImap().sameNameGrpCntGet into a string flag under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RelGrpNmDuplicateCheckAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		try {	         
           // 실 로직 처리
			int result = getImap().sameNameGrpCntGet(in);
			// Any positive count, for example 3, yields "0", while zero or less yields "1".
			outputHashMap.put("RETURN", result>0 ? "0" : "1");
		}catch(Exception e) { 
			throw e;
		}                    
		return outputHashMap;
	}	
}
