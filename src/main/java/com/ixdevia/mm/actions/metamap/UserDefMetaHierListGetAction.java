/*
 * Builds a WHERE fragment from the DAT_STRC_ID and KEYWORD inputs and runs findAllByHier with it
 * and the input map. The result is returned under RETURN, and the DAO is closed in all cases.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserDefMetaHierListGetAction extends MMAction {
    @SuppressWarnings("unchecked")
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

        TeleminfoDAO eleminfoDAO = new TeleminfoDAO();

        try {
            String field = (String)in.get("FIELD");
            String datStrcId = (String)in.get("DAT_STRC_ID");
            String keyword = (String)in.get("KEYWORD");            

            StringBuffer whereElemInfo = new StringBuffer();

            //data structure
            if(datStrcId != null && !"".equals(datStrcId) && !"ALL".equals(datStrcId)) {
                // A null, empty or ALL structure id adds no filter; quotes are doubled, so O'X
                // becomes 'O''X'.
                whereElemInfo.append("\n AND A.DAT_STRC_ID = '" + datStrcId.replace("'", "''") + "' ");
            }

            //search
            if(keyword != null && !"".equals(keyword)) {
                // The keyword goes to LIKE as given, so any wildcard has to come from the caller.
                whereElemInfo.append("\n AND A.ELEM_PHSC_NM LIKE '" + keyword.replace("'", "''") + "' ");
            }

            HashMap p = new HashMap();

            //search-condition
            p.put("whereElemInfo",  whereElemInfo.toString());

            // With no usable inputs, whereElemInfo is an empty string, not a missing key.
            genOutputHash(outputHashMap, eleminfoDAO.findAllByHier(in, p), "RETURN");
        } catch (Exception e) {
            throw e;
        } finally {
            if(eleminfoDAO != null) {
                eleminfoDAO.close();
            }
        }

        return outputHashMap;
    }
}
