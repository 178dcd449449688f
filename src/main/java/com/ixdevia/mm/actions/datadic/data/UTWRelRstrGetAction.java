/*
 * Fetches a UTW's related restriction data through getUtw().utwRelRstrGet and copies it under
 * RETURN. A null result set leaves the returned map empty.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWRelRstrGetAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		try{
			CacheResultSet rs = this.getUtw().utwRelRstrGet(in);
			if(rs != null){
				genOutputHash(outputHashMap, rs, "RETURN");
			}
			
		}catch(Exception e)
		{
			throw e;
		}

		return outputHashMap;
	}
}
