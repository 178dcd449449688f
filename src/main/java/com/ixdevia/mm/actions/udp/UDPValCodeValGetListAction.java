/*
 * Fetches value rows for one UDP_ID across a list of CODE_DOM_ID and REQ_DT pairs by building a
 * WHERE clause as text and passing it to TudpvalreqDAO.findByCodeKey as whereCond. A non-null
 * result is copied into an ordered map under RETURN, and the DAO is closed in the finally block.
 */
package com.ixdevia.mm.actions.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UDPValCodeValGetListAction extends MMAction {
	
    public HashMap execute (HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TudpvalreqDAO udpvalreqDAO = null;
        
        try {
            udpvalreqDAO = new TudpvalreqDAO();
            StringBuffer whereCond = new StringBuffer();
            ArrayHelper ah = new ArrayHelper();

            Object trgId = in.get("TRG_ID");
            
            // The fixed 'NONE' pair opens the OR-list, so the parentheses hold a valid condition
            // even when TRG_ID is not an array and no pairs are added.
            whereCond.append("WHERE ( (A.CODE_DOM_ID = 'NONE' AND A.REQ_DT = 'NONE') ");
            if(ah.isArray(trgId))
            {
                // TRG_ID and REG_DT are used as parallel arrays read at the same index, so REG_DT
                // must hold at least as many entries as TRG_ID.
                Object[] trgIdArray = (in.get("TRG_ID") != null) ? ah.fetchArrayOfArray(in.get("TRG_ID")) : null;
                Object[] regDtArray = (in.get("REG_DT") != null) ? ah.fetchArrayOfArray(in.get("REG_DT")) : null;
                for(int i=0; i < trgIdArray.length; i++)
                {
                    whereCond.append("\n OR (A.CODE_DOM_ID = '" + escapeSql(trgIdArray[i]) + "' AND A.REQ_DT = '" + escapeSql(regDtArray[i]) + "') ");
                }
            }
            // Closes the group opened above so that the UDP_ID test applies to the whole OR-list;
            // two pairs give ( (NONE) OR (p1) OR (p2) ) AND C.UDP_ID = '...'.
            whereCond.append(" ) ");
            
            whereCond.append(" AND C.UDP_ID = '" + escapeSql(in.get("UDP_ID")) + "' ");
            
            // MOD PARAMETER
            HashMap p = new HashMap();
            p.put("whereCond", whereCond.toString());
            
            CacheResultSet rs = udpvalreqDAO.findByCodeKey(in, p);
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
        // For example, it's becomes it''s, and a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }
}
