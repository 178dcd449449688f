/*
 * Registers a new user-defined property for an object type in one transaction. It derives the next
 * UDP_ID from the type code, inserts the definition row with fixed defaults, and then inserts its
 * display row for the session language.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UserDefTypePropRegistAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {

        //in key = UDP_TRG_TP_CD
        // out key = RETURN
        HashMap outputHashMap = new LinkedHashMap ();
        TudpdefDAO dao = null;
        TudpdefdisplayDAO tudpdefdisplaydao = null;

        try {

            dao = new TudpdefDAO();
            tudpdefdisplaydao = new TudpdefdisplayDAO(dao.getDBAssistant());
            dao.begin();

            in.put("TRG_ID","MM_REL_OBJ");
            CacheResultSet rs = dao.findKeyByudptrgtpcd( in );
            String udpTrgTpCd = (String)in.get("UDP_TRG_TP_CD");
            int filedSeq = 0;
            // With no row found, filedSeq stays 0. For type code "OBJT_TPCD7" and FILED_SEQ 3 the
            // new UDP_ID is "OBJT_TPCD7_3", and the same number is stored as FILED_SEQ.
            if(rs.next()) {
                filedSeq = rs.getInt("FILED_SEQ");
            }
            udpTrgTpCd = udpTrgTpCd + "_" + filedSeq;
            in.put("UDP_ID",udpTrgTpCd);

            // The size, minimum and maximum are fixed to "0", and FILED_DB_YN is left empty for
            // every new property.
            in.put("FILED_DAT_SIZE","0");
            in.put("FILED_MIN","0");
            in.put("FILED_MAX","0");
            in.put("FILED_NM",udpTrgTpCd);
            in.put("UPD_ID",in.get("SESS_USER_ID"));
            in.put("UPD_DT",DateUtil.getToday());
            in.put("FILED_DB_YN","");
            in.put("FILED_SEQ",filedSeq+"");
            in.put("IN_OUT_TP_CD","IN_OUT");

            int result = dao.insert(in);

            // The display DAO reads FIELD_NM, while the definition insert above used FILED_NM;
            // both hold the same generated ID.
            in.put("FIELD_NM",udpTrgTpCd);
            in.put("DISPLAY_LANG_CD",in.get("SESS_LANG_TYPE"));
            in.put("DISPLAY_DESC","");

            tudpdefdisplaydao.insert(in);

            dao.commit();

            outputHashMap.put("RETURN", result + "");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if(dao!=null) dao.rollback();
                System.out.println("rollback");
            } catch (Exception e1) {}
            throw e;
        } finally {
            if(dao!=null) dao.close();
        }

        return outputHashMap;
    }

}
