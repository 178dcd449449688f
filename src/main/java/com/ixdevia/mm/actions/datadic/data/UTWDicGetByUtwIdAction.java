/*
 * Looks up a TutwDAO row by primary key to learn its UTW_DIC_ID, then fetches through utwDicGet
 * with the same request map. The result is returned under RETURN, and the DAO is closed in
 * finally.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.utw.TutwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWDicGetByUtwIdAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TutwDAO tutwDAO = null;

		try {
            tutwDAO = new TutwDAO();
            CacheResultSet utw = tutwDAO.findByPrimaryKey(hm);
            // Only the first row is read. The value found overwrites UTW_DIC_ID in the caller's
            // map; with no match, utwDicGet runs with whatever UTW_DIC_ID the caller sent.
            if ( utw.next() )
            hm.put("UTW_DIC_ID", utw.getString("UTW_DIC_ID"));

            CacheResultSet utwDic = this.getUtw().utwDicGet(hm);
            if ( utwDic != null )
            genOutputHash(outputHashMap, utwDic, "RETURN");
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} finally {
			// The DAO is still null here when the TutwDAO constructor itself threw.
			if (tutwDAO != null) tutwDAO.close();
		}
	}
}
