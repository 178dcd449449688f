/*
 * Removes a user-defined object type and everything tied to it in one transaction. It deletes the
 * OBJT code row, its names and its file rows, then the property definitions and display rows
 * registered under that type code. After that it bumps MM_CODE_VERSION, commits and reloads
 * SysHandler.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UserDefTypeRemoveAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {

        //in key = MM_CD
        // out key = RETURN
        HashMap outputHashMap = new LinkedHashMap ();
        TmmcdDAO dao = null;
        TmmcdnmDAO tmmcdnmdao = null;
        TmmcdfileDAO tmmcdfiledao = null;
        MmsysDAO mmsysDAO = null;

        TudpdefDAO udpdefDAO = null;
        TudpdefdisplayDAO udpdefdisplayDAO = null;

        try {
            dao = new TmmcdDAO();
            tmmcdnmdao = new TmmcdnmDAO(dao.getDBAssistant());
            tmmcdfiledao = new TmmcdfileDAO(dao.getDBAssistant());
            mmsysDAO = new MmsysDAO(dao.getDBAssistant());

            // These DAOs are also built on dao's DB assistant, so dao's begin, commit, rollback
            // and close are the only transaction calls made.
            udpdefDAO = new TudpdefDAO(dao.getDBAssistant());
            udpdefdisplayDAO = new TudpdefdisplayDAO(dao.getDBAssistant());

            dao.begin();

            in.put("MM_CD_GRP_ID","OBJT");
            in.put("LANG_CD",in.get("SESS_LANG_TYPE"));

            // RETURN carries only this delete's row count.
            int result = dao.delete(in);

            tmmcdnmdao.delete(in);
            tmmcdfiledao.deleteBymmcd(in);

            //udp_def

            in.put("UDP_TRG_TP_CD",in.get("MM_CD"));

            // The property rows are found by UDP_TRG_TP_CD, so MM_CD is copied into that key
            // first.
            udpdefDAO.deleteFromUdptrgtpcd( in );
            udpdefdisplayDAO.deleteFromUdptrgtpcd( in );

            // increment the last segment of MM_CODE_VERSION
            HashMap p = new HashMap();
            p.put("FIELD_NAME", "MM_CODE_VERSION");
            CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);
            // This fallback is used when no MM_CODE_VERSION row exists.
            String mmCodeVersion = "3.0.15.1.20101213.1";
            if (sysRs.next()) {
                mmCodeVersion = sysRs.getString("FIELD_VALUE");
            }
            // Increments the part after the last dot, so "...20101213.1" becomes "...20101213.2".
            // A non-numeric part throws NumberFormatException and the whole removal rolls back.
            int toNumStr = Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".")+1));
            toNumStr++;
            mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".")+1) + toNumStr;
            p.put("FIELD_VALUE", mmCodeVersion);
            mmsysDAO.update(p);

            dao.commit();
            // Only SysHandler is reloaded here, after the commit.
            SysHandler.getInstance().reload();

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
