/*
 * Returns the names of one column code under RETURN_NAME and that column's attribute values under
 * RETURN_VAL, with both DAOs working on one DB assistant.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemvarcolattrDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NewUserDefTypePropGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TelemvarcolattrDAO elemvarcolattrDAO = null;
        TmmcdnmDAO mmcdnmDAO = null;
        
        try {
            elemvarcolattrDAO = new TelemvarcolattrDAO();
            mmcdnmDAO = new TmmcdnmDAO(elemvarcolattrDAO.getDBAssistant());
            // The name lookup reads MM_CD, so the column's physical name is copied there. This
            // overwrites any MM_CD the caller sent.
            in.put("MM_CD",in.get("COL_PHSC_NM"));
            
            genOutputHash(outputHashMap, mmcdnmDAO.findBymmcd(in), "RETURN_NAME");
            genOutputHash(outputHashMap, elemvarcolattrDAO.findByElemtpidColphscnm(in), "RETURN_VAL");
            
        } catch (Exception e) {
            throw e;
        } finally {
            // This closes the DAO that created the shared assistant. The name DAO gets no close
            // call of its own.
            if (elemvarcolattrDAO != null) {
                elemvarcolattrDAO.close();
            }
        }

        return outputHashMap;

    }

}
