/*
 * Asks getImap() for a duplicate count of the logical relation in the request and returns it as a
 * string flag under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 논리 관계 중복 체크
 */
public class LgclDuplicateCheckAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		int result;
		String resultStr;
		
		try {
			result = getImap().duplicateCheck(in);
			// A count of 2 gives "0" and a count of 0 gives "1", so "1" means no duplicate was
			// counted.
			if(result > 0){
				resultStr = "0";
			}else{
				resultStr = "1";
			}
			outputHashMap.put("RETURN", resultStr);
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
	
}
