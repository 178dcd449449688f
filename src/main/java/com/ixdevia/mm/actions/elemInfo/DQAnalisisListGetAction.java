/*
 * Picks a data-quality implementation class from the IA_DQ_CLASS_NAME property, falling back to
 * the built-in DQInterface. It then returns screen column headers as HEADER_LIST and that
 * implementation's column analysis list as RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.structure.IDQInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DQAnalisisListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        //get interface class
        String className = SysHandler.getInstance().getProperty("IA_DQ_CLASS_NAME");
        
        // Only a null property selects the default; an empty string would reach Class.forName.
        if (className == null) className = "com.ixdevia.mm.server.structure.impl.DQInterface";
        // The class needs a public no-argument constructor and must implement IDQInterface, or
        // this line throws.
        IDQInterface dqIf = (IDQInterface) Class.forName(className).newInstance();
        
        HashMap outputHash = new LinkedHashMap();
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO();

		try {
	        genOutputHash(outputHash, scrDao.findListByScrId(in), "HEADER_LIST");
		} finally {
		    // The screen DAO is closed before the DQ call, so that call runs after its connection
		    // is released.
		    scrDao.close();
		}
		
		genOutputHash(outputHash, dqIf.getColAnalisisList(in), "RESULT");
		
		return outputHash;
                        
    }

}
