/*
 * Sets RETURN to "1" only when the request carries FILE_NM; otherwise the returned map is empty.
 * No file is read here.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CommonDownloadAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		CacheResultSet rs = null;
		
		try {
			String exportNm = (String)in.get("FILE_NM");
			if(exportNm != null){
				outputHashMap.put("RETURN", "1");
			}
			
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}
	}
}
