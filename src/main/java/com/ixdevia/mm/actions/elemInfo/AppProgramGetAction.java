/*
 * Returns the requested screen's header columns under HEADER_LIST, plus the application detail
 * from the IAppInterface named by IA_APP_CLASS_NAME, or from CMInterface when that property is
 * unset, under RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.structure.IAppInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppProgramGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		String className = SysHandler.getInstance().getProperty("IA_APP_CLASS_NAME");
		if(className == null) className = "com.ixdevia.mm.server.structure.impl.CMInterface";
		IAppInterface appIf = (IAppInterface)Class.forName(className).newInstance();
		
		HashMap outputHash = new LinkedHashMap();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO();

		
		try {			
			genOutputHash(outputHash, scrDao.findListByScrId(in), "HEADER_LIST");
		}finally {
			scrDao.close();
		}
		// This call runs after scrDao has been closed, so it uses no DB assistant from this
		// action.
		genOutputHash(outputHash, appIf.getApplicationDetail(in), "RESULT");
		
		return outputHash;
	}
	
}
