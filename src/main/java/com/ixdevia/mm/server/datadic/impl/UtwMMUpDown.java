/*
 * Writes a CSV header template file and returns its path, and deletes such a file again on
 * request. genTemplate reads the template directory from the mm.config property, resolves it under
 * the WEB-INF real path, and loads two code groups through the lazily created IMMCd. It sorts the
 * UTCS heads by MM_CD and joins them into one header line, expanding the CODE_HEAD entry with
 * every UTWC code as a sub-head.
 */
package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.datadic.IMMUpDownDialect;
import com.ixdevia.mm.server.mmcd.IMMCd;
import com.ixdevia.mm.server.mmcd.impl.MMCdImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import jspeed.base.property.PropertyService;

public class UtwMMUpDown implements IMMUpDownDialect {

    /**
     * Created on first use by getImmCd, so read it through that getter rather than directly.
     */
    private IMMCd immCd;

    private final String UTWC_G_CODE = "UTWC";

    private final String UTCS_G_CODE = "UTCS";

    private final String DELIMITER = ",";

    private final String SUB_HEAD_DELIMITER = ";";

    // 이 code 값을 가진 head 뒤에 sub-head 목록이 붙는다.
    private final String CODE_HEAD = "UTCS_UTW_TP";

    public String genTemplate(String langCd) throws Exception {
        FileOutputStream fos = null;
        try {
            String templateDir = PropertyService.getInstance().getProperty("mm.config","csv.template.dir");


            // A missing property fails with the localized SMSG_WF002 message before any file is
            // opened.
            if (templateDir == null) {
                MessageHandler message = MessageHandler.getInstance();
                throw new Exception(message.getMessage("SMSG_WF002", langCd));
            }

            System.out.println("templateDir1==" + templateDir);

            // The configured directory is treated as relative and placed under the path returned
            // by getRealPath.
            templateDir = getRealPath("WEB-INF") + "/" + templateDir;

            System.out.println("templateDir2==" + templateDir);

            HashMap[] utwTpCd = getImmCd().getCodeValues(UTWC_G_CODE, langCd);
            HashMap[] heads = getImmCd().getCodeValues(UTCS_G_CODE, langCd);

            // Columns follow MM_CD order, while sub-heads keep the order they are returned in.
            codeSort(heads);

            // The file name is fixed, so each call overwrites the same temp.csv in that directory.
            String fileName = templateDir + "/" + "temp" + ".csv";
            System.out.println("filename===" + fileName);
            fos = new FileOutputStream(fileName);

            String csvHeads = "";
            // Example: sorted heads Name and Type, with Type's MM_CD equal to CODE_HEAD, and UTWC
            // codes (a,1),(b,2) give "Name,Type[a:1];[b:2]". No delimiter is appended after the
            // last item, and with no heads the file is empty.
            for (int i = 0; i < heads.length; i++) {
                csvHeads += heads[i].get("DISPLAY_NM");
                if(heads[i].get("MM_CD").equals(CODE_HEAD)) {
                    
                    // sub-head(utwTpCd)를 [표시명:코드] 형식으로 이어 붙인다.
                    for(int j = 0; j < utwTpCd.length; j++) {
                        csvHeads += "[" + utwTpCd[j].get("DISPLAY_NM") + ":" + utwTpCd[j].get("MM_CD") + "]";
                        if(j < utwTpCd.length - 1) {
                            csvHeads += SUB_HEAD_DELIMITER;
                        } 
                    }
                }
                if (i < heads.length - 1) {
                    csvHeads += DELIMITER;
                }
            }

            // getBytes uses the platform default charset, so non-ASCII display names depend on the
            // JVM's encoding.
            fos.write(csvHeads.getBytes());
            return fileName;

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The stream is closed on both success and failure, and the caught exception is
            // rethrown unchanged after printing.
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * This sorts in place by MM_CD ascending (getCodeValues gives MM_CD, MM_CD_ETC and DISPLAY_NM).
     */
    private void codeSort(HashMap[] codes) {
        HashMap tmp = new HashMap();

        // Compares each pair i<j and swaps when out of order, which is O(n²); arrays of length 0
        // or 1 are left untouched.
        for (int i = 0; i < codes.length - 1; i++) {
            for (int j = i + 1; j < codes.length; j++) {
                if(((String) codes[i].get("MM_CD")).compareTo((String) codes[j].get("MM_CD")) > 0){
                    tmp = codes[i];
                    codes[i] = codes[j];
                    codes[j] = tmp;
                }
            }
        }
    }

    public String getRealPath(String path) throws Exception {
        try {
            return MMAppInit.WEB_INF_REAL_PATH;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private IMMCd getImmCd() {
        if (immCd == null) {
            immCd = new MMCdImpl();
        }
        return immCd;
    }

    public boolean templateRemove(String fileName) throws Exception {
        java.io.File file = new java.io.File(fileName);
        // File.delete reports failure, including a missing file, by returning false rather than
        // throwing.
        return file.delete();
    }

}
