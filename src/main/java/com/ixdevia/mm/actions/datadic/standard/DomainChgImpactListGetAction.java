/*
 * Lists change-impact rows for a set of column domains. The COL_DOM_ID array in the input map is
 * turned into a quoted SQL IN clause, which is handed to TinfotypeDAO.findAllByColdomid as
 * COL_DOM_KEY_LIST; any result comes back under RETURN. The DAO is closed in finally.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>ClassName : DomainChgImpactListGetAction</p>
 */
public class DomainChgImpactListGetAction extends MMAction {


	public HashMap execute(HashMap in) throws Exception {
		HashMap       outputHashMap    = new LinkedHashMap();
		TinfotypeDAO infotypeDAO = null;

		try{
			infotypeDAO = new TinfotypeDAO();

			Object colDomId  = in.get("COL_DOM_ID");
			// The 'NONE' seed keeps the IN list valid when no ids are given or COL_DOM_ID is not
			// an array. With ids A and B the finished clause is AND A.COL_DOM_ID IN ('NONE' , 'A',
			// 'B').
			String colDomKeyList = " AND A.COL_DOM_ID IN ('NONE' ";
			ArrayHelper ah  = new ArrayHelper();
			if(ah.isArray(colDomId))
			{
				Object[] colDomIdArray = ah.fetchArrayOfArray(colDomId);
				for(int i=0; i<colDomIdArray.length; i++)
				{
					// A null or empty entry becomes null here, and String.valueOf then appends it
					// as the text 'null'.
					colDomId = (colDomIdArray != null &&
					            colDomIdArray[i] != null &&
					            !"".equals(colDomIdArray[i])) ?
					            (String)colDomIdArray[i] :
					            null;

					// quotes are doubled so the id stays a single SQL literal
					colDomKeyList += ", '"+String.valueOf(colDomId).replace("'", "''")+"'";
				}
			}
			colDomKeyList += ")";

			HashMap p = new HashMap();
			p.put("COL_DOM_KEY_LIST",colDomKeyList);


			CacheResultSet rs = infotypeDAO.findAllByColdomid(in, p);
			if(rs != null) genOutputHash(outputHashMap, rs, "RETURN");
		}
		catch (Exception e) { throw e; }
		finally{ infotypeDAO.close(); }
		return outputHashMap;
	}
}
