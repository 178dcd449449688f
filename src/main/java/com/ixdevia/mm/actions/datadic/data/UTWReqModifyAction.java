/*
 * Applies a UTW request change through getUtw().utwReqModify and reports RETURN "1" once that call
 * returns.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

public class UTWReqModifyAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new HashMap();
		
		try{
			this.getUtw().utwReqModify(in);
			
			outputHashMap.put("RETURN", "1");
			
		}catch(Exception e)
		{
			
			throw e;
		}

		return outputHashMap;
	}
}
