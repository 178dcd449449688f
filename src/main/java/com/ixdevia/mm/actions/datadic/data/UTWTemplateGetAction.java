/*
 * Generates a template file for the session language through a UtwMMUpDown, attaches it to the
 * response with addAttach, and returns its name as FILE_NAME.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.datadic.IMMUpDownDialect;
import com.ixdevia.mm.server.datadic.impl.UtwMMUpDown;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWTemplateGetAction extends MMAction 
{
	/**
	 * Subclasses can supply another IMMUpDownDialect by overriding getUtwMM, which execute calls
	 * instead of reading this field.
	 */
	IMMUpDownDialect utwMM = new UtwMMUpDown();    
	
	protected IMMUpDownDialect getUtwMM() {
		return utwMM;
	}
	
	public HashMap execute(HashMap in) throws Exception 
	{
		HashMap outputHashMap = new LinkedHashMap();
	    
		try {
			String fileName = getUtwMM().genTemplate((String)in.get("SESS_LANG_TYPE"));
			
			System.out.println("FILE_NAME=="+fileName);
			addAttach(fileName);
			outputHashMap.put("FILE_NAME", fileName);
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return outputHashMap;
	}
}
