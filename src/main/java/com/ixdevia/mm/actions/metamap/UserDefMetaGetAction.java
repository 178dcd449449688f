/*
 * Builds a list of extra SELECT columns, one or two per user-defined column row returned for the
 * element type in the input map, and passes it as UDP_LIST to findByUserDefMeta. The result is
 * returned under the key RETURN. Both column DAOs are built on the info DAO's DB assistant, so
 * closing eleminfoDAO in the finally block comes only after every query has run. Rows are read in
 * the order findByelemtpid returns them, and that order sets the order of the generated columns.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.UDPHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolattrDAO;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class UserDefMetaGetAction extends MMAction {
    @SuppressWarnings({ "unchecked", "unused" })
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

        TeleminfoDAO eleminfoDAO = new TeleminfoDAO();
        TelemvarcoltypeDAO elemvarcoltypeDAO = new TelemvarcoltypeDAO(eleminfoDAO.getDBAssistant());
        TelemvarcolattrDAO elemvarcolattrDAO = new TelemvarcolattrDAO(eleminfoDAO.getDBAssistant());

        UDPHelper udpHelper = new UDPHelper();
        String sql = "";

        try {
            HashMap p = new HashMap();
            StringBuffer udpList = new StringBuffer();

            // This writes into the caller's map, so DEL_YN = N reaches both findByelemtpid and the
            // final findByUserDefMeta call.
            in.put("DEL_YN", "N");

            CacheResultSet rs = elemvarcoltypeDAO.findByelemtpid(in);
            while(rs.next()) {
                // Each branch appends a fragment that starts with a comma, so UDP_LIST can follow
                // an existing column list; a CLOB row for column NOTE adds ",
                // FN_ELEMVARCOL_CLOB(A.ELEM_INFO_ID, 'NOTE') AS NOTE". The code matches are
                // case-sensitive: "CLOB" is upper case and "file" is lower case.
                if("CLOB".equals(rs.getString("ATTR_TP_CD"))) {
                    udpList.append("\n, FN_ELEMVARCOL_CLOB(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
                } else if("file".equals(rs.getString("ATTR_TP_CD"))) {
                    udpList.append("\n, FN_ELEMFILE(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
                } else if("relcombo".equals(rs.getString("ATTR_TP_CD"))) {
                    // These keys overwrite entries in the shared input map and stay there for
                    // later rows and for the final query, which will see the last relcombo or
                    // include row's values.
                    in.put("ELEM_TP_ID", rs.getString("ELEM_TP_ID"));
                    in.put("COL_PHSC_NM", rs.getString("COL_PHSC_NM"));
                    in.put("ATTR_VAL", "SQL_DISPLAY");

                    sql = udpHelper.udmQueryGenerator(in, elemvarcolattrDAO);
                    // Every "?" in the generated SQL becomes this row's value expression, which
                    // ties the subquery to row A.
                    sql = StringHelper.replaceStr(sql, "?", " FN_ELEMVARCOL(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') ");

                    // Two columns come out: for DEPT, the subquery result is named DEPT and the
                    // stored raw value is named DEPT_NM.
                    udpList.append("\n, ( " + sql + " ) AS " + rs.getString("COL_PHSC_NM"));
                    udpList.append("\n, FN_ELEMVARCOL(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + "_NM ");
                } else if("include".equals(rs.getString("ATTR_TP_CD"))) {
                    in.put("ELEM_TP_ID", rs.getString("ELEM_TP_ID"));
                    in.put("COL_PHSC_NM", rs.getString("COL_PHSC_NM"));
                    // Same as relcombo except the helper is asked for the SQL attribute instead of
                    // SQL_DISPLAY.
                    in.put("ATTR_VAL", "SQL");

                    sql = udpHelper.udmQueryGenerator(in, elemvarcolattrDAO);
                    sql = StringHelper.replaceStr(sql, "?", " FN_ELEMVARCOL(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') ");

                    udpList.append("\n, ( " + sql + " ) AS " + rs.getString("COL_PHSC_NM"));
                    udpList.append("\n, FN_ELEMVARCOL(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + "_NM ");
                } else {
                    // Any other code, including a null one, becomes a plain value column.
                    udpList.append("\n, FN_ELEMVARCOL(A.ELEM_INFO_ID, '" + rs.getString("COL_PHSC_NM") + "') AS " + rs.getString("COL_PHSC_NM") + " ");
                }
            }

            p.put("UDP_LIST",   udpList.toString());

            genOutputHash(outputHashMap, eleminfoDAO.findByUserDefMeta(in, p), "RETURN");            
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
