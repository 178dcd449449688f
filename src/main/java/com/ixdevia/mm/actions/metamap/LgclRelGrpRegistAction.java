/*
 * Creates a logical relation group through getImap() and puts whatever that call returns under
 * RETURN as it is.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 논리관계 그룹 생성
 * 
 */
public class LgclRelGrpRegistAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		try {
			outputHashMap.put("RETURN", getImap().lgclRelGrpRegist(in));
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}
}
