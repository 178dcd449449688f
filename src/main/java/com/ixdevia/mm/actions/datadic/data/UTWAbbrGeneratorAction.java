/*
 * Runs utwAbbrGenerator on a pluggable IUtwAbbrAutoGen implementation and returns its rows under
 * RETURN. Any error is printed and then rethrown.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.server.datadic.IUtwAbbrAutoGen;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWAbbrGeneratorAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
			String className = null;
			// The implementation class comes from the property UTW.ABBRAUTOGEN.CLASS, with
			// UtwAbbrAutoGenImpl used when the property is unset.
			className = SysHandler.getInstance().getProperty("UTW.ABBRAUTOGEN.CLASS");
			if(className == null)
			{
				className = "com.ixdevia.mm.server.datadic.impl.UtwAbbrAutoGenImpl";
			}
			// A fresh instance is made on every call, so the class needs an accessible no-argument
			// constructor and must implement IUtwAbbrAutoGen; otherwise reflection or the cast
			// throws.
			IUtwAbbrAutoGen clsAutoAbbrGen = (IUtwAbbrAutoGen)Class.forName(className).newInstance();

            HashMap[] retVal = clsAutoAbbrGen.utwAbbrGenerator(hm);

            if ( retVal != null )
            {
				genOutputHash(outputHashMap, retVal, "RETURN");
			}
            return outputHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} 
	}
}
