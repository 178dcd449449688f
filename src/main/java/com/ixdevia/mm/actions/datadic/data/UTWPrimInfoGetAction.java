/*
 * Fetches a UTW's primary information through getUtw().utwPrimInfoGet and copies it under RETURN.
 * A null result set leaves the returned map empty.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWPrimInfoGetAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		try{
			CacheResultSet utw = this.getUtw().utwPrimInfoGet(in);
			if(utw != null){
				genOutputHash(outputHashMap, utw, "RETURN");
			}
			
		}catch(Exception e)
		{
			throw e;
		}

		return outputHashMap;
	}
}
