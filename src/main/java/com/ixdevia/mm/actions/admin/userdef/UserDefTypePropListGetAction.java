/*
 * Reads the user-defined property definitions for target MM_REL_OBJ in the session language and
 * returns them under RETURN, without opening a transaction.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UserDefTypePropListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHashMap = new LinkedHashMap ();
        TudpdefDAO dao = null;

        try {
            dao = new TudpdefDAO();
            in.put("LANG_CD",in.get("SESS_LANG_TYPE"));
            in.put("TRG_ID","MM_REL_OBJ");
            CacheResultSet rs = dao.findByPrimaryKey( in );
            // A null result leaves the output map empty instead of failing.
            if(rs != null) genOutputHash(outputHashMap, rs, "RETURN");
        } catch (Exception e) {
            throw e;
        } finally {
            if (dao != null) dao.close();
        }

        return outputHashMap;
    }

}
