/*
 * Builds one value column per user-defined column row for the element type in the input map, and
 * runs findByParUserDefMeta with that list as UDP_LIST. The result is returned under RETURN. The
 * column DAO uses the info DAO's DB assistant, so closing eleminfoDAO in finally comes after both
 * queries.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UserDefMetaParGetAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

        TeleminfoDAO eleminfoDAO = new TeleminfoDAO();
        TelemvarcoltypeDAO elemvarcoltypeDAO = new TelemvarcoltypeDAO(eleminfoDAO.getDBAssistant());

        try {
            HashMap p = new HashMap();
            StringBuffer udpList = new StringBuffer();

            // Written into the caller's map, so the final query also receives DEL_YN = N.
            in.put("DEL_YN", "N");

            CacheResultSet rs = elemvarcoltypeDAO.findByelemtpid(in);
            while(rs.next()) {
                if("CLOB".equals(rs.getString("ATTR_TP_CD"))) {
                    udpList.append("\n, FN_ELEMVARCOL_CLOB(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
                } else if("file".equals(rs.getString("ATTR_TP_CD"))) {
                    udpList.append("\n, FN_ELEMFILE(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
                } else {
                    udpList.append("\n, FN_ELEMVARCOL(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
                }
            }

            p.put("UDP_LIST",   udpList.toString());

            // UDP_LIST is an empty string when the type has no column rows.
            genOutputHash(outputHashMap, eleminfoDAO.findByParUserDefMeta(in, p), "RETURN");            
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
