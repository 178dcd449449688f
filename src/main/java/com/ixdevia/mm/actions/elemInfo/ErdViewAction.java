/*
 * Loads ERD data for a root element. The root's primary-key row supplies the link id and root name
 * added to in. Table and relation info are always returned, preceded by column info for a Schema
 * root or by attribute and subject-area info for any other type. A missing root row throws, and
 * the DAO is closed in finally.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * ERD 용 요소 Info
 *
 *
 */

public class ErdViewAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        try {
            // 기준 요소 정보 get
            CacheResultSet rs = dao.findByPrimaryKey(in);
            if(rs.next()) {
                // Both keys are put into in before any ERD query runs, so each query receives
                // them.
                in.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
                in.put("ROOT_ELEM_NAME", rs.getString("ELEM_PHSC_NM"));
                String rootType = rs.getString("ELEM_TP_ID");
                if("Schema".equals(rootType)) {
                    genOutputHash(outputHash, dao.getErdColumnInfo(in), "COLUMN-INFO");
                }
                else {
                    genOutputHash(outputHash, dao.getErdAttributeInfo(in), "ATTRIBUTE-INFO");
                    genOutputHash(outputHash, dao.getSubjectAreaList(in), "SUBJECTAREA-INFO");
                    genOutputHash(outputHash, dao.getSubjectAreaEntityIds(in), "SUBJECTAREA-ENTITY-INFO");
                }
                genOutputHash(outputHash, dao.getErdTableInfo(in), "TABLE-INFO");
                genOutputHash(outputHash, dao.getErdTableRel(in), "REL-INFO");
            }
            else {
                throw new Exception("DATA NOT FOUND");
            }
        } finally {
            dao.close();
        }

        return outputHash;
    }
}
