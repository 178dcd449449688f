/*
 * Builds the header columns and the change-effect result rows for a set of selected target
 * elements. The parent element ids in TRG_IDS become an OR filter of quoted SQL literals. That
 * filter finds the affected element ids, either directly or, when
 * METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA is set to something other than "N", through link-info and
 * namespace patterns built from the data structure's systems. The ids found are then gathered into
 * a quoted list for the final attribute query. All DAOs share the first DAO's DB assistant, which
 * is closed in the finally block.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class NewChangeEffecAnalysisByModelReq extends MMAction {


    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        TeleminfoReqDAO eleminfoReqDAO = new TeleminfoReqDAO(dao.getDBAssistant());
        TdatstrcsysDAO datstrcsysDAO = new TdatstrcsysDAO(dao.getDBAssistant());
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());

        try {

            String datflowEffectanaysisForschema = SysHandler.getInstance().getProperty("METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA");

            /* 헤더 데이터 쿼리 */
            CacheResultSet scrRs = scrDao.findListByScrId(in);
            HashMap codeMap = new HashMap();
            codeMap.put("ELEM_TP_ID", "EVTP");

            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
            genOutputHash(outputHash, scrRs, "HEADER_LIST");

            // The 'NONE' placeholder lets each target be appended with a leading OR, and leaves a
            // valid condition when there are no targets.
            String elemInfoIdE = "(R.PAR_ELEM_INFO_ID = 'NONE'";

            ArrayList trgIdsList = (ArrayList) in.get("TRG_IDS");

            ArrayList tableList = new ArrayList();
            // Expects TRG_IDS to hold at least one row. An empty first cell in the first row means
            // no targets, so the filter stays "(R.PAR_ELEM_INFO_ID = 'NONE')" and tableList stays
            // empty.
            if (trgIdsList.get(0) != null && !"".equals(((ArrayList) trgIdsList.get(0)).get(0))) {
                for (int i = 0; i < trgIdsList.size(); i++) {
                    // Each row gives the parent id at index 1 and the table name at index 2. For
                    // example, the row [x, E1, TB_A] appends "OR R.PAR_ELEM_INFO_ID = 'E1'" and
                    // adds TB_A to tableList.
                    elemInfoIdE += "\n OR R.PAR_ELEM_INFO_ID = '" + escapeLiteral(((ArrayList) trgIdsList.get(i)).get(1)) + "' ";
                    tableList.add(((ArrayList) trgIdsList.get(i)).get(2));
                }
            }

            elemInfoIdE += ")";

            HashMap p = new HashMap();

            p.put("ELEM_INFO_ID_E", elemInfoIdE);

            CacheResultSet eleminfoReqRs = null;
            // Starting with 'NONE' keeps the IN-style list non-empty even when the lookup returns
            // no rows.
            String elemInfoId = " 'NONE' ";

            // A null, empty or "N" property selects the direct lookup; any other value selects the
            // schema branch.
            if ((datflowEffectanaysisForschema == null || "".equals(datflowEffectanaysisForschema) || "N".equals(datflowEffectanaysisForschema))) {

                p.put("ELEM_INFO_ID_E", elemInfoIdE);
                eleminfoReqRs = eleminfoReqDAO.findeEleminfoidByEffect(in, p);
            }
            else {
                // Writes into the caller's input map, so later queries that read it also see this
                // link product code.
                in.put("LNK_PRDT_CD", "PRDR_schema");
                CacheResultSet datstrcsysRs = datstrcsysDAO.findAllByDatstrcidLnkprdtcd(in);

                String lnkInfoIdNamespace = "( (LNK_INFO_ID = 'NONE' AND NAMESPACE LIKE 'NONE')";
                String sysId = "";
                String[] sysIdArray = null;

                while (datstrcsysRs.next()) {
                    sysId = datstrcsysRs.getString("SYS_ID");

                    // SYS_ID is split on '.' and is expected to give at least two parts. For
                    // example, "L1.S1" with tableList [TB_A] adds "(LNK_INFO_ID = 'L1' AND
                    // (NAMESPACE LIKE 'NONE' OR NAMESPACE LIKE 'S1.TB_A.%' ) )".
                    sysIdArray = StringHelper.split(sysId, '.', true, true);
                    lnkInfoIdNamespace += "\n OR (LNK_INFO_ID = '" + escapeLiteral(sysIdArray[0]) + "' AND (NAMESPACE LIKE 'NONE' ";

                    for (int i = 0; i < tableList.size(); i++) {
                        lnkInfoIdNamespace += " OR NAMESPACE LIKE '" + escapeLiteral(sysIdArray[1]) + "." + escapeLiteral(tableList.get(i)) + ".%' ";
                    }
                    lnkInfoIdNamespace += ") )";
                }
                lnkInfoIdNamespace += ")";
                p.put("LNK_INFO_ID_NAMESPACE", lnkInfoIdNamespace);

                eleminfoReqRs = dao.findByUniqueKey(in, p);
            }

            // For example, ids E7 and E8 give " 'NONE' ,'E7','E8'".
            while (eleminfoReqRs.next()) {
                elemInfoId += ",'" + escapeLiteral(eleminfoReqRs.getString("ELEM_INFO_ID")) + "'";
            }

            p.put("ELEM_INFO_ID", elemInfoId);

            genOutputHash(outputHash, dao.findChangeEffectByAttrList(in, p), "RESULT");

            return outputHash;
        } catch (Exception e) {
            throw e;
        } finally {
            if (dao != null)dao.close();
        }

    }

    /**
     * String.valueOf turns null into the text "null", and each single quote is doubled so the
     * value stays inside one SQL string literal.
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}
