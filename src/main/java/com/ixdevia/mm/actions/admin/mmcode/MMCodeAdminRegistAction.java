/*
 * Registers a code through getImmcd().codeRegist, returns the result as a string under "RETURN",
 * and then reloads the shared CodeHandler instance.
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 목록 등록 액션 클래스
 */
public class MMCodeAdminRegistAction extends MMAction{
	public HashMap execute(HashMap in)throws Exception{
		HashMap outputHashMap = new LinkedHashMap();

		try{
			outputHashMap.put("RETURN", getImmcd().codeRegist(in) + "");

			// Runs only after codeRegist returns normally; if it throws, the reload does not
			// happen.
			CodeHandler.getInstance().reload();
			
		}catch(Exception e){
			throw e;
		}

		return outputHashMap;
	}
}
