/*
 * Fetches value rows matching any of several UDP_ID, TRG_ID and REG_DT triples by building a
 * textual WHERE clause and passing it to TudpvalreqDAO.findByPrimaryKey. A non-null result is
 * copied into an ordered map under RETURN.
 */
package com.ixdevia.mm.actions.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UDPValGetListAction extends MMAction {
	
	public HashMap execute (HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TudpvalreqDAO udpvalreqDAO = null;
		
		try {
			udpvalreqDAO = new TudpvalreqDAO();
			StringBuffer whereCond = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();

			Object udpId = in.get("UDP_ID");
			
			// No other filter is added after this clause, so when UDP_ID is not an array only this
			// placeholder triple is queried.
			whereCond.append("WHERE (UDP_ID = 'NONE' AND TRG_ID = 'NONE' AND REG_DT = 'NONE') ");
			if(ah.isArray(udpId))
			{
				Object[] udpIdArray = ah.fetchArrayOfArray(udpId);
				// TRG_ID and REG_DT are matched to UDP_ID by index, so each must hold at least as
				// many entries as UDP_ID.
				Object[] trgIdArray = (in.get("TRG_ID") != null) ? ah.fetchArrayOfArray(in.get("TRG_ID")) : null;
				Object[] regDtArray = (in.get("REG_DT") != null) ? ah.fetchArrayOfArray(in.get("REG_DT")) : null;
				for(int i=0; i < udpIdArray.length; i++)
				{
					whereCond.append("\n OR (UDP_ID = '" + escapeSql(udpIdArray[i]) + "' AND TRG_ID = '" + escapeSql(trgIdArray[i]) + "' AND REG_DT = '" + escapeSql(regDtArray[i]) + "') ");
				}
			}
			
			// MOD PARAMETER
			HashMap p = new HashMap();
			p.put("whereCond", whereCond.toString());
			
			CacheResultSet rs = udpvalreqDAO.findByPrimaryKey(in, p);
			if(rs != null)
				genOutputHash(outputHashMap, rs, "RETURN");
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			udpvalreqDAO.close();
		}
		
		return outputHashMap;
	}

	// Doubles single quotes so a value cannot end the SQL string literal it is placed in
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
