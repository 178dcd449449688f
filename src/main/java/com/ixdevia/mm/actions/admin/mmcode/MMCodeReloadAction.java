/*
 * Reloads the shared CodeHandler instance on request and returns "1" under "RETURN" when the
 * reload completes.
 */
package com.ixdevia.mm.actions.admin.mmcode;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 코드 리로드 액션 클래스
 */
public class MMCodeReloadAction extends MMAction{
	public HashMap execute(HashMap in)throws Exception{
		HashMap outputHashMap = new LinkedHashMap();

		try{
			CodeHandler.getInstance().reload();
			// Set only after reload returns; if reload throws, the exception propagates and no
			// result is written.
			outputHashMap.put("RETURN", "1");
		}catch(Exception e){
			throw e;
		}

		return outputHashMap;
	}
}
