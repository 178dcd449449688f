/*
 * Clears the staged info-type and domain data in one transaction. It deletes mapping requests,
 * mappings, info-type requests, info types, column domains and domain groups, then the
 * column-domain and domain-group requests, passing the request map to each delete. On any failure
 * everything is rolled back and the error is rethrown. The DAO is closed in every case.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitDomInfotypeDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITInfotypeDelAllAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        TinitDomInfotypeDAO initDomInfotypeDAO = null;
        
        try {
           initDomInfotypeDAO = new TinitDomInfotypeDAO();
           initDomInfotypeDAO.begin();

           initDomInfotypeDAO.deleteInfotypedbmsmapreq(in);
           initDomInfotypeDAO.deleteInfotypedbmsmap(in);
           initDomInfotypeDAO.deleteInfotypereq(in);
           initDomInfotypeDAO.deleteInfotype(in);
           initDomInfotypeDAO.deleteColdom(in);
           initDomInfotypeDAO.deleteDomgrp(in);
           initDomInfotypeDAO.deleteColdomreq(in);
           initDomInfotypeDAO.deleteDomgrpreq(in);
           
           initDomInfotypeDAO.commit();
        
           outputHashMap.put("RETURN", "1");

        } catch (Exception e) {
            // The error is still rethrown after rollback, so the caller gets an exception instead
            // of an empty map.
            e.printStackTrace();
            if (initDomInfotypeDAO != null)
            	initDomInfotypeDAO.rollback();
            throw e;
         } finally {
            if (initDomInfotypeDAO != null)
            	initDomInfotypeDAO.close();
         }

        return outputHashMap;
	}
}
