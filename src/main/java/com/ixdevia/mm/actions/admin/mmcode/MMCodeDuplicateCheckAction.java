/*
 * Counts matching codes through getImmcd().codeDuplicateCheck and reports the outcome under
 * "RETURN" as a string flag.
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 코드 중복 체크 액션 클래스 (중복이면 "0", 아니면 "1")
 */
public class MMCodeDuplicateCheckAction extends MMAction{
	public HashMap execute(HashMap in)throws Exception{
		HashMap outputHashMap = new LinkedHashMap();

		try{
			int result = getImmcd().codeDuplicateCheck(in);
			
			// The flag is inverted: a count of 2 gives "0" (duplicate), while a count of 0 gives
			// "1".
			outputHashMap.put("RETURN", (result>0)?"0":"1");
		}catch(Exception e){
			throw e;
		}

		return outputHashMap;
	}
}
