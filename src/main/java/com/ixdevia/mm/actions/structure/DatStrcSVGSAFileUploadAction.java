/*
 * Stores uploaded subject-area SVG files under the configured upload directory and records each
 * one through a batched file DAO insert. Client file names are cut down to their last path segment
 * before saving, and the batch runs once after the loop.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TfilereqDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.util.HashMap;

import jspeed.base.property.PropertyService;

public class DatStrcSVGSAFileUploadAction extends MMAction {
    public DatStrcSVGSAFileUploadAction() {
        super();
    }
    
    public HashMap execute(HashMap in) throws Exception {
        TfilereqDAO filedao = new TfilereqDAO();
        
        String dir = PropertyService.getInstance().getProperty("mm.config", "process.uploadDir");
        // A relative setting gets a slash added: "upload" becomes WEB_INF_REAL_PATH + "/upload",
        // while "/upload" is joined as it is.
        dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
        
        try {
            ArrayHelper ah = new ArrayHelper();
            Object subjectareaSvgFile = in.get("SUBJECTAREA_SVG_FILE");
            Object subjectareaSvgFileArray[] = null;
            String fileName = null;
            
            // Input that is not an array saves and records nothing, yet RETURN is still "1".
            if (ah.isArray(subjectareaSvgFile)) {
                subjectareaSvgFileArray = subjectareaSvgFile != null ? ah.fetchArrayOfArray( subjectareaSvgFile ) : null;
                
                int index = 0;
                for (int i = 0; i < subjectareaSvgFileArray.length; i++) {
                    String userFileName = (subjectareaSvgFileArray != null && subjectareaSvgFileArray[i] != null && !"".equals(subjectareaSvgFileArray[i])) ? (String)subjectareaSvgFileArray[i] : null;
                    
                    fileName = saveAttach(index++, dir, baseFileName(userFileName), false);
                    
                    // index has already been incremented here, so the first file is saved with
                    // index 0 and gets FILE_SEQ "2"; the same in map is overwritten for each
                    // insert.
                    in.put("FILE_SEQ", (index + 1) + "");
                    in.put("FILE_NM", userFileName);
                    in.put("FILE_POS", fileName);
                    
                    filedao.insertFile(in);
                }
            }
            
            filedao.executeBatchAll();
            
            HashMap outputHash = new HashMap();
            outputHash.put("RETURN", "1");
            return outputHash;
        } finally {
            filedao.close();
        }
    }

    private String baseFileName(String name) {
        if (name == null) return null;
        // Either separator counts: "a/b\c.svg" gives "c.svg", while "dir/", "." or ".." give null.
        int pos = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(pos + 1);
        return ("".equals(base) || ".".equals(base) || "..".equals(base)) ? null : base;
    }
}
