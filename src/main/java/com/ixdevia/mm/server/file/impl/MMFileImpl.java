/*
 * Moves files for an action. Download checks a stored file name and hands it to the caller to
 * attach. Upload saves each incoming attachment through the caller and writes the resulting names
 * back into the input map. The upload directory is the mm.config property metamap.uploadDir,
 * resolved under MMAppInit.WEB_INF_REAL_PATH by getRealPath.
 */
package com.ixdevia.mm.server.file.impl;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.file.IMMFile;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeader;

import jspeed.base.property.PropertyService;

public class MMFileImpl implements IMMFile {
    
    /**
     * Returns null when FILE_PHSC_NM is absent or not a bare name. Otherwise it returns a map
     * holding only FILE_NM.
     */
    public HashMap download(HashMap in, MMAction caller) throws Exception {
        HashMap outputHash = new HashMap();
        if (in.get("FILE_PHSC_NM") == null ) {
            return null;
        }
        
        String phscNm = (String)in.get("FILE_PHSC_NM");
        // Accepts only a bare name. "a/b.txt" has the base name "b.txt", which differs, so it is
        // rejected. An empty name gives a null base name and is rejected as well. "." and ".."
        // contain no separator, so they are blocked separately.
        if (!phscNm.equals(this.getBaseFileName(phscNm)) || ".".equals(phscNm) || "..".equals(phscNm)) {
            return null;
        }
        
        caller.addAttach(phscNm, (String)in.get("FILE_NM"));
        outputHash.put("FILE_NM", (String)in.get("FILE_NM"));
        
        return outputHash;
    }

    public void upload(HashMap in, MMAction caller) throws Exception {
        HashMap outputHash = new HashMap();

        try {
          AttachmentPart aps[] = caller.getAttachment();
          
          // Each pass overwrites FILE_PHSC_NM, FILE_NM and FILE_POS in the input map, so with
          // several attachments only the last one's values remain.
          for (int i=0;i<aps.length;i++){
              Iterator headerList = aps[i].getAllMimeHeaders();

              while(headerList.hasNext()){
                  MimeHeader header = (MimeHeader)headerList.next();
                  System.out.println(header.getName()+"="+header.getValue());
              }              

              System.out.println("contentLocation="+aps[i].getContentLocation());
              System.out.println("save path="+getRealPath(PropertyService.getInstance().getProperty("mm.config", "metamap.uploadDir")));
              
              String oFileName = (String) in.get("REL_GRP_FILE");
              String pFileName = caller.saveAttach(i,getRealPath(PropertyService.getInstance().getProperty("mm.config", "metamap.uploadDir")),oFileName,false);
              in.put("FILE_PHSC_NM", this.getBaseFileName(pFileName));
              in.put("FILE_NM", this.getBaseFileName(oFileName));
              in.put("FILE_POS", getRealPath(PropertyService.getInstance().getProperty("mm.config", "metamap.uploadDir")));
          }
        } catch (Exception e) {
          e.printStackTrace();
          throw e;
        }
    }
    
    /**
     * Takes the text after the last '/', or after the last '\' only when there is no '/'. For
     * example, "x\y/z" gives "z", and null or empty input gives null.
     */
    private String getBaseFileName(String absolutePath) throws Exception {
        if ( absolutePath == null || absolutePath.length() == 0 ) return null;
        
        if ( absolutePath.lastIndexOf("/") >= 0 ) {
            return absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
        } else  if ( absolutePath.lastIndexOf("\\") >= 0 ) {
            return absolutePath.substring(absolutePath.lastIndexOf("\\") + 1, absolutePath.length());
        } else  {
            return absolutePath;
        }
    }    

    public HashMap execute(HashMap in) throws Exception {
        return null;
    }
    
    /**
     * Joins with a single '/', so "upload" under a root of "/w/WEB-INF" becomes
     * "/w/WEB-INF/upload".
     */
    public String getRealPath(String path) throws Exception {
        try {
            return MMAppInit.WEB_INF_REAL_PATH + "/" + path;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
