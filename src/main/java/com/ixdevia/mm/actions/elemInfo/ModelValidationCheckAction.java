/*
 * Runs a configurable model validation check on the request and returns RETURN 1 when the check
 * completes.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.server.structure.IValidationCheck;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 모델 마트 산출물 Vaildation 점검.
 */
public class ModelValidationCheckAction extends MMAction{
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap() ;
		try {
			String className = null;
			// Without this property, the default check class is used.
			className = SysHandler.getInstance().getProperty("MODEL.VALIDATION.CLASS");
			if(className == null) {
				className = "com.ixdevia.mm.server.structure.impl.DefaultModelValidationCheck";
			}
			// A new instance is made on each call through the no-argument constructor. The class
			// must implement IValidationCheck, or the cast fails.
			IValidationCheck validationCheck = (IValidationCheck)Class.forName(className).newInstance();
			validationCheck.checkValid(in);
			// Any exception from checkValid skips this line, so RETURN 1 only follows a completed
			// check.
			outputHashMap.put("RETURN", "1") ;	
			return outputHashMap;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
}
