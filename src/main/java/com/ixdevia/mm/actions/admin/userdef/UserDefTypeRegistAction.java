/*
 * Registers a new user-defined object type in one transaction. It creates a code in group OBJT
 * with its display name for the session language and stores each attached file row by its
 * FILE_TP_CD. Then it bumps MM_CODE_VERSION, commits and reloads the SysHandler and CodeHandler
 * caches.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class UserDefTypeRegistAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {

        //in key = MM_CD_NM
        // FILE_TP_CD USER_FILE_NM FILE_SEQ
        // out key = RETURN
        HashMap outputHashMap = new LinkedHashMap ();
        // The three helper DAOs share dao's DB assistant; only dao is begun, committed, rolled
        // back and closed.
        TmmcdDAO dao = null;
        TmmcdnmDAO tmmcdnmdao = null;
        TmmcdfileDAO tmmcdfiledao = null;
        MmsysDAO mmsysDAO = null;
        try {
            dao = new TmmcdDAO();
            tmmcdnmdao = new TmmcdnmDAO(dao.getDBAssistant());
            tmmcdfiledao=new TmmcdfileDAO(dao.getDBAssistant());
            mmsysDAO = new MmsysDAO(dao.getDBAssistant());


            dao.begin();

            CacheResultSet rs = dao.findKeyByuserdef(in);

            String mmCd="OBJT_TPCD";

            // The new code is "OBJT_TPCD" plus the looked-up SEQ, so SEQ "7" gives "OBJT_TPCD7".
            // With no row it stays plain "OBJT_TPCD".
            if(rs.next()){
                mmCd +=rs.getString("SEQ");

            }

            in.put("MM_CD_GRP_ID","OBJT");
            in.put("MM_CD",mmCd);
            in.put("MM_CD_ETC","");

            // Only this insert's row count is reported under RETURN.
            int result = dao.insert(in);

            in.put("LANG_CD",in.get("SESS_LANG_TYPE"));
            in.put("DEL_YN","N");
            in.put("DISPLAY_NM",in.get("MM_CD_NM"));

            tmmcdnmdao.insert(in);

            in.put("UPD_DT",DateUtil.getToday());

            ArrayHelper ah = new ArrayHelper();

            Object f = in.get("FILE_TP_CD");

            // File rows are handled only when FILE_TP_CD is an array; USER_FILE_NM and FILE_SEQ
            // arrays, if present, must be at least as long.
            if (ah.isArray(f)) {

                // The arrays are fetched up front because each pass replaces FILE_SEQ and
                // USER_FILE_NM in the map with single values.
                Object[] fileTpCds = ah.fetchArrayOfArray(f);
                Object[] userFileNms = in.get("USER_FILE_NM") != null ? ah.fetchArrayOfArray(in.get("USER_FILE_NM")) : null;
                Object[] fileSeqs = in.get("FILE_SEQ") != null ? ah.fetchArrayOfArray(in.get("FILE_SEQ")) : null;

                int index = 0;
                for (int procNum = 0; procNum < fileTpCds.length; procNum++) {
                    String fileTpCd = null;
                    // Null and empty entries both leave the value null, and a null type code
                    // matches no branch below.
                    if (fileTpCds != null && fileTpCds[procNum] != null && !"".equals(fileTpCds[procNum])) {
                        fileTpCd = (String) fileTpCds[procNum];
                    }
                    String userFileNm = null;
                    if (userFileNms != null && userFileNms[procNum] != null && !"".equals(userFileNms[procNum])) {
                        userFileNm = (String) userFileNms[procNum];
                    }

                    String fileSeq = null;
                    if (fileSeqs != null && fileSeqs[procNum] != null && !"".equals(fileSeqs[procNum])) {
                        fileSeq = (String) fileSeqs[procNum];
                    }

                    String uploadDir = PropertyService.getInstance().getProperty("mm.config","userdefobj.uploadDir");
                    System.out.println("dir====>"+uploadDir);

                    // Inserts a slash only when missing, so "up/obj" and "/up/obj" both resolve to
                    // WEB_INF_REAL_PATH + "/up/obj".
                    uploadDir =MMAppInit.WEB_INF_REAL_PATH+(uploadDir.startsWith("/") ?"":"/")+uploadDir;
                    System.out.println("dir====>"+uploadDir);

                    String fileName = null;

                    if("WFGB_I".equals(fileTpCd)||"WFGB_U".equals(fileTpCd)){
                        fileName = saveAttach(index++, uploadDir, userFileNm, false);
                    }else if("WFGB_D".equals(fileTpCd)){
                        fileName = "";
                    }

                    in.put("SYMBOL_CD","SYMBOL"+fileSeq);
                    in.put("FILE_SEQ",fileSeq);
                    // FILE_POS stores the configured value as is, not the joined path.
                    in.put("FILE_POS",PropertyService.getInstance().getProperty("mm.config","userdefobj.uploadDir"));
                    in.put("USER_FILE_NM",userFileNm);
                    in.put("PHSC_FILE_NM",fileName);

                    System.out.println("userdefobj.uploadDir = "+PropertyService.getInstance().getProperty("mm.config","userdefobj.uploadDir"));
                    System.out.println("fileName = "+fileName);
                    System.out.println("userFileName = "+userFileNm);




                    if("WFGB_I".equals(fileTpCd)){
                        tmmcdfiledao.insert(in);
                    }else if("WFGB_U".equals(fileTpCd)){
                        tmmcdfiledao.update(in);
                    }else if("WFGB_D".equals(fileTpCd)){
                        tmmcdfiledao.delete(in);
                    }

                }

            }

            // increment the last segment of MM_CODE_VERSION
            HashMap p = new HashMap();
            p.put("FIELD_NAME","MM_CODE_VERSION");
            CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);
            // This fallback applies when MM_CODE_VERSION has no row.
            String mmCodeVersion = "3.0.15.1.20101213.1";
            if( sysRs.next() ){
                mmCodeVersion = sysRs.getString("FIELD_VALUE");
            }
            // Bumps the segment after the last dot: "...20101213.5" becomes "...20101213.6". A
            // non-numeric segment throws and causes a rollback.
            int toNumStr=Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".")+1));
            toNumStr++;
            mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".")+1) + toNumStr;
            p.put("FIELD_VALUE",mmCodeVersion);
            mmsysDAO.update(p);


            // The caches are reloaded after commit so they see the new code and version.
            dao.commit();
            SysHandler.getInstance().reload();

            CodeHandler.getInstance().reload();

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
