/*
 * Runs a not-null fidelity check for an element type and returns the rows under RESULT, with the
 * screen's column headers under HEADER_LIST. The columns that must not be null come from the
 * element type's definition. The screen DAO shares the check DAO's database assistant.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class FidelityCheckAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
    {
		HashMap outputHash = new HashMap();
        CheckDAO dao = new CheckDAO();
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
        try
		{
        	ArrayList fieldList = ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")).getNotNullCheckColumnList();
        	HashMap[] meta = new HashMap[fieldList.size()];
        	for(int i=0; i<fieldList.size(); i++)
        		meta[i] = ((ElementTypeColumn)fieldList.get(i)).toHashMap();
			genOutputHash(outputHash, dao.fidelityCheck(fieldList, in), "RESULT");
			
			// default screen when none is given
			if(in.get("SCR_ID") == null || in.get("SCR_ID").equals(""))
				in.put("SCR_ID", "GRID_DS_0008_L");
			
			// ELEM_TP_ID is overwritten with Attribute only after the check has used the caller's
			// value. The header lookup therefore reads the attribute screen columns whatever
			// element type was requested.
			in.put("ELEM_TP_ID", "Attribute");
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			genOutputHash(outputHash, scrRs, "HEADER_LIST");
			
            return outputHash;
		} finally {
			if (dao != null) dao.close();
		}
    }
	
}
