/*
 * Modifies a logical relation request through getImap() and returns the int that call yields,
 * boxed as an Integer, under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 논리관계 요청서 수정
 * 
 * 
 */
public class LgclRelReqModifyAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		
		try {
			outputHashMap.put("RETURN", new Integer(getImap().lgclRelReqModify(in)));
		} catch (Exception e) {
			throw e;
		}
		
		return outputHashMap;
	}

}
