/*
 * Asks the workflow component from MMClassFactory for the next senior matching the input and
 * returns the resulting rows under the RETURN key.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WFNextSeniorGetAction extends MMAction
{
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		try
		{		
			HashMap[] map = MMClassFactory.getInstance().getWorkFlow().getNextSenior(inputHash);
			// A null result leaves the output map empty rather than failing.
			if( map != null)
				genOutputHash(outputHashMap, map, "RETURN");
			return outputHashMap;
		} catch(Exception e){
			throw e;
		}
		
	}
}
