/*
 * Updates one user-defined property of target MM_REL_OBJ in one transaction. It changes the
 * definition row, stamped with the session user and today's date, and then the property's display
 * row for the session language. Any failure rolls back and is rethrown.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserDefTypePropModifyAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {

        //in key = UDP_ID
        // out key = RETURN
        HashMap outputHashMap = new LinkedHashMap ();
        TudpdefDAO dao = null;
        TudpdefdisplayDAO tudpdefdisplaydao = null;

        try {

            dao = new TudpdefDAO();
            tudpdefdisplaydao = new TudpdefdisplayDAO(dao.getDBAssistant());
            dao.begin();

            in.put("TRG_ID","MM_REL_OBJ");
            in.put("UPD_ID",in.get("SESS_USER_ID"));
            in.put("UPD_DT",DateUtil.getToday());

            // Only this update's row count goes into RETURN.
            int result = dao.update(in);

            // The display row is keyed by FIELD_NM, so the property's UDP_ID is copied there, with
            // the session language as DISPLAY_LANG_CD.
            in.put("FIELD_NM",in.get("UDP_ID"));
            in.put("DISPLAY_LANG_CD",in.get("SESS_LANG_TYPE"));

            tudpdefdisplaydao.update(in);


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
