/*
 * Saves one or two uploaded SVG attachments into the configured upload folder under names built
 * from MODEL_ATTACH_FILE with _P.svg and _L.svg suffixes, then records each against ELEM_INFO_ID
 * and REQ_DT through a batched insert. Attachment 0 is the _P file and is required; attachment 1,
 * when present, is the _L file. The stored locations returned by saveAttach are written back into
 * the input map and reused as FILE_POS.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.elem.TfilereqDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.property.PropertyService;

public class DatStrcSVGFileUploadAction extends MMAction {
    public DatStrcSVGFileUploadAction() {
        super();
    }
    
    public HashMap execute(HashMap in) throws Exception {
        TfilereqDAO filedao = new TfilereqDAO();
        
        String dir = PropertyService.getInstance().getProperty("mm.config", "process.uploadDir");
        // Example: WEB_INF_REAL_PATH "/app/WEB-INF" with "upload" gives "/app/WEB-INF/upload";
        // "/upload" gives the same without a doubled slash.
        dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
        
        String localFileName = (String) in.get("MODEL_ATTACH_FILE");
        try {
            // With no attachment the action fails before anything is saved or recorded.
            if(getAttachCount() < 1) {
                throw new Exception("FILE COUNT ERROR");
            }
            in.put("MODEL_SVG_P_FILE", saveAttach(0, dir, StringUtils.getFileNameOnly(localFileName) + "_P.svg", false));
            
            if(getAttachCount() > 1) {
                in.put("MODEL_SVG_L_FILE", saveAttach(1, dir, StringUtils.getFileNameOnly(localFileName) + "_L.svg", false));
            }
            
            String reqDate = (String)in.get("REQ_DT");
            ArrayList fileArrayList = new ArrayList();
            String id = (String) in.get("ELEM_INFO_ID");
            String fileName = StringUtils.getFileNameOnly(localFileName);
            // FILE_NM gets the built name and FILE_POS the location saveAttach returned for that
            // attachment.
            fileArrayList.add(getFileMap(id, reqDate, fileName + "_P.svg", (String) in.get("MODEL_SVG_P_FILE")));
            if(getAttachCount() > 1) {
                fileArrayList.add(getFileMap(id, reqDate, fileName + "_L.svg", (String) in.get("MODEL_SVG_L_FILE")));
            }
            filedao.insertFileAddBatch(fileArrayList, 2);
            
            // The queued inserts run here, after every file has already been saved to disk.
            filedao.executeBatchAll();
            
            HashMap outputHash = new HashMap();
            outputHash.put("RESULT", "1");
            return outputHash;
        } finally {
            filedao.close();
        }
    
    }
    
    /**
     * Builds the column map for one file row from the element id, request date, display name and
     * stored location.
     */
    private HashMap getFileMap(String elemInfoId, String reqDate, String fileName, String realFileName) {
        HashMap fileParam = new HashMap();
        fileParam.put("ELEM_INFO_ID", elemInfoId);
        fileParam.put("REQ_DT", reqDate);
        fileParam.put("FILE_NM", fileName);
        fileParam.put("FILE_POS", realFileName);
        return fileParam;
    }
}
