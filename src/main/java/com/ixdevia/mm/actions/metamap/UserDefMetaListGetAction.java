/*
 * Builds extra SQL WHERE conditions for an element-info lookup from the request map, then runs the
 * lookup through TeleminfoDAO. Element type IDs, a data structure ID and a keyword each add an AND
 * clause when present, with single quotes doubled inside each quoted literal. The fragment reaches
 * findAll under "whereElemInfo", the result goes under "RETURN", and the DAO is closed in the
 * finally block.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserDefMetaListGetAction extends MMAction {
    @SuppressWarnings("unchecked")
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

        TeleminfoDAO eleminfoDAO = new TeleminfoDAO();

        try {
            String field = (String)in.get("FIELD");
            String datStrcId = (String)in.get("DAT_STRC_ID");
            String keyword = (String)in.get("KEYWORD");

            StringBuffer whereElemInfo = new StringBuffer();

            //element type id
            ArrayHelper ah = new ArrayHelper();
            Object elemTpId = in.get("ELEM_TP_ID");
            // Several type IDs become one parenthesised OR group, e.g. A and B give "AND
            // (A.ELEM_TP_ID = 'A' OR A.ELEM_TP_ID = 'B' )"; an empty array adds nothing.
            if(ah.isArray(elemTpId)) {
                Object elemTpIdArray[] = ah.fetchArrayOfArray(elemTpId);

                for(int i=0; i<elemTpIdArray.length; i++) {
                    String elemTpIdValue = String.valueOf(elemTpIdArray[i]).replace("'", "''");
                    if(i == 0) {
                        whereElemInfo.append("\n AND (A.ELEM_TP_ID = '" + elemTpIdValue + "' ");
                    } else {
                        whereElemInfo.append("\n OR A.ELEM_TP_ID = '" + elemTpIdValue + "' ");
                    }
                }

                // Closes the group only when the first element opened it.
                if(elemTpIdArray.length > 0) {
                    whereElemInfo.append(" ) ");
                }
            }

            //data structure
            if(datStrcId != null && !"".equals(datStrcId) && !"ALL".equals(datStrcId)) {
                // Reached only for a non-empty value other than ALL, so ALL means no structure
                // filter.
                whereElemInfo.append("\n AND A.DAT_STRC_ID = '" + datStrcId.replace("'", "''") + "' ");
            }

            //search
            if(keyword != null && !"".equals(keyword)) {
                // KEYWORD is the LIKE pattern as given; no wildcards are added here.
                whereElemInfo.append("\n AND A.ELEM_PHSC_NM LIKE '" + keyword.replace("'", "''") + "' ");
            }

            HashMap p = new HashMap();

            //search-condition
            p.put("whereElemInfo",  whereElemInfo.toString());

            genOutputHash(outputHashMap, eleminfoDAO.findAll(in, p), "RETURN");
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
