/*
 * Returns the program source from the configured IAppInterface, which is IA_APP_CLASS_NAME or else
 * CMInterface.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.server.structure.IAppInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppProgramSourceGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		String className = SysHandler.getInstance().getProperty("IA_APP_CLASS_NAME");
		if(className == null) className = "com.ixdevia.mm.server.structure.impl.CMInterface";
		IAppInterface appIf = (IAppInterface)Class.forName(className).newInstance();

		HashMap outputHash = new LinkedHashMap();
		// The value is stored as returned, without genOutputHash, so RESULT holds whatever type
		// getSource gives.
		outputHash.put("RESULT", appIf.getSource(in));
		return outputHash;
	}

}
