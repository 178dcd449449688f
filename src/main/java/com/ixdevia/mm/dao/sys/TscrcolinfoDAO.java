/*
 * Runs lookups through CommonDAO statements keyed under "mm.TscrcolinfoDAO.".
 */
package com.ixdevia.mm.dao.sys;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TscrcolinfoDAO extends CommonDAO {

    public TscrcolinfoDAO() throws Exception {
        super();
    }

    public TscrcolinfoDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    public CacheResultSet findAll() throws Exception {
        return this.executeQuery("mm.TscrcolinfoDAO.findAll");
    }

    public CacheResultSet findListByScrId(HashMap iHashMap) throws Exception {
        // Builds a fresh map holding only ELEM_TP_ID, SCR_ID and SESS_LANG_TYPE, so other entries
        // in the caller's map never reach the statement. A key the caller omits is still passed,
        // with a null value.
        HashMap iParam = new HashMap();
        iParam.put("ELEM_TP_ID", iHashMap.get("ELEM_TP_ID"));
        iParam.put("SCR_ID", iHashMap.get("SCR_ID"));
        iParam.put("SESS_LANG_TYPE", iHashMap.get("SESS_LANG_TYPE"));
        return this.executeQuery("mm.TscrcolinfoDAO.findListByScrId", iParam);
    }

    /**
     * 사전자원목록 조회
     */
    public CacheResultSet findUdpListByScrId(HashMap iHashMap) throws Exception {
        return this.executeQuery("mm.TscrcolinfoDAO.findUdpListByScrId", iHashMap);
    }
}
