/*
 * Deletes all logical relations and relation requests of one relation type, within a single
 * transaction, using the request map. On failure it rolls back and rethrows. The DAO is closed in
 * every case.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitLgclRelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITLgclRelDelAllAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        TinitLgclRelDAO initLgclRelDAO = null;
        
        try {
           initLgclRelDAO = new TinitLgclRelDAO();
           initLgclRelDAO.begin();
           
           // Overwrites any type sent by the caller, so both deletes are always limited to
           // "RELT_MEAN_UFW_STRC".
           in.put("LGCL_REL_TP_CD", "RELT_MEAN_UFW_STRC");
           
           initLgclRelDAO.deleteLgclrelReltpcdAll(in);
           initLgclRelDAO.deleteLgclrelreqReltpcdAll(in);
           
           initLgclRelDAO.commit();
        
           outputHashMap.put("RETURN", "1");

        } catch (Exception e) {
            e.printStackTrace();
            if (initLgclRelDAO != null)
            	initLgclRelDAO.rollback();
            throw e;
         } finally {
            if (initLgclRelDAO != null)
            	initLgclRelDAO.close();
         }

        return outputHashMap;
	}
}
