/*
 * Saves a link info in one transaction. It inserts when the request has no LNK_INFO_ID and updates
 * otherwise. For file links the uploaded file is stored with today's date appended to its name,
 * and that name becomes the URI. Inserts are checked against a license tier limit; updates keep
 * the stored password when the masked placeholder comes back. Any failure rolls back and rethrows.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.internal.security.LicenseHelper;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

/**
 * <p>
 * Link Info 등록 Action  
 * </p>
 */
public class LnkInfoRegistAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    TlnkinfoDAO tlnkinfoDAO = new TlnkinfoDAO();
    TeleminfoDAO teleminfoDAO = new TeleminfoDAO(tlnkinfoDAO.getDBAssistant());
    
    StringBuffer runTypePeriodLabel = 
      new StringBuffer().append("[").append(CodeHandler.getInstance().getDisplayNm("LORP", "P", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"))).append("]");
    StringBuffer runTypeLoopLabel = 
      new StringBuffer().append("[").append(CodeHandler.getInstance().getDisplayNm("LORP", "L", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"))).append("]");
    
    // The license string is read before the transaction begins and is searched only on the insert
    // path.
    String licenseStr = LicenseHelper.getProductElement();
    
    try {
      tlnkinfoDAO.begin();
      
      String today = DateUtil.getToday();
      
      in.put("UPD_DT", today);
      
      
      // fn starts as "update" and becomes "insert" only when the request has no LNK_INFO_ID, in
      // either the file branch or the plain branch. A new id comes from the UUID generator.
      String fn = "update";
      
      UUIDHexGenerator idgen = new UUIDHexGenerator();
      
      // The file branch runs only when LNK_DB_FILE is "FILE" and FILE_NAME is non-empty. Otherwise
      // the URI in the request is kept as sent.
      if("FILE".equals(in.get("LNK_DB_FILE")) && in.get("FILE_NAME") != null && !"".equals(in.get("FILE_NAME"))) {
        if(in.get("LNK_INFO_ID") == null) {
          String id = idgen.generate().toString();
          in.put("LNK_INFO_ID", id);
          fn = "insert";
        }
        
        String fileName = (String) in.get("FILE_NAME");
        // The substring starts at the last separator, so the separator stays at the front; with
        // "/" as separator, "/tmp/data.csv" becomes "/data.csv".
        if(fileName.lastIndexOf(File.separator) >= 0) {
          fileName = fileName.substring(fileName.lastIndexOf(File.separator));
        }
        // With today's value T, "data.csv" becomes "data_T.csv". A name with no dot after its
        // first character gets "_T" appended at the end.
        int pos = fileName.lastIndexOf(".");
        String newFileName = (pos > 0 ? fileName.substring(0, pos) : fileName) + "_" + today;
        if(pos > 0) {
          newFileName += fileName.substring(pos);
        }
        
        String uploadDir = MMAppInit.WEB_INF_REAL_PATH + "/" + 
          PropertyService.getInstance().getProperty("mm.config", "linkInfo.uploadDir");
        
        // The name returned by saveAttach, not the computed one, is what gets written to URI.
        newFileName = this.saveAttach(uploadDir, newFileName);
        
        in.put("URI", newFileName);
      } else if(in.get("LNK_INFO_ID") == null) {
        fn = "insert";
        in.put("LNK_INFO_ID", idgen.generate().toString());
      } 
      
      // The insert path commits and returns early, so the password handling below applies only to
      // updates.
      if("insert".equals(fn)) {
        
        //라이센스 체크.
        String[] licenseArr = StringHelper.split(licenseStr, ',', true, true);
        // mmLicenseStr stays empty when no license entry contains "metaminer". In that case
        // checkLicense sees a key shorter than 10 characters and sets no limit.
        String mmLicenseStr = "";
        for(int i = 0; i < licenseArr.length; i++) {
          if(licenseArr[i].indexOf("metaminer") >= 0) {
            mmLicenseStr = licenseArr[i];
            break;
          }
        }
                
        String[] mParam = null;
        mParam = checkLicense(mmLicenseStr, tlnkinfoDAO, in);
        
        // An empty first element means no tier limit was exceeded. Otherwise the tier name and
        // limit fill message SMSG_DS015, and the thrown exception reaches the rollback in the
        // catch block.
        if(mParam[0] == null || "".equals(mParam[0])) {
          tlnkinfoDAO.insert(in);
        } else {
          throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS015", (String) in.get("SESS_LANG_TYPE"), mParam));
        }
        
        tlnkinfoDAO.commit();
        
        outputHashMap.put("Result", in.get("LNK_INFO_ID"));
        
        return outputHashMap;
      }
      // A password of ten asterisks is the masked placeholder. The current LNK_USER_PWD is copied
      // into LNK_PWD so the update writes the stored password back rather than the mask.
      if("**********".equals(in.get("LNK_PWD"))) {
        CacheResultSet cRs = tlnkinfoDAO.findByPrimaryKey(in);
        if(cRs.next()) {
          in.put("LNK_PWD", cRs.getString("LNK_USER_PWD"));
        }
      }
      tlnkinfoDAO.update(in);
      
      tlnkinfoDAO.commit();
      
      outputHashMap.put("Result", in.get("LNK_INFO_ID"));
      
    } catch (Exception e) {
      try{
        tlnkinfoDAO.rollback();
      }catch(Exception e1){}
      
      throw e;
    } finally {
      if (tlnkinfoDAO != null) {
        tlnkinfoDAO.close();
      }
    }


    return outputHashMap;
  }
  
  
  /**
   * Takes the license key's suffix after its tenth character as a tier and compares it with the
   * count of all existing link infos. It returns {"", ""} when the count is within the tier's
   * limit or the tier is not recognized. Otherwise it returns the tier name and limit. For
   * example, "2T" with 11 rows yields {"2Tier", "10"}, while "2T" with 10 rows passes.
   */
  private String[] checkLicense(String key, TlnkinfoDAO tlnkinfoDAO, HashMap param) throws Exception {
    CacheResultSet rs = tlnkinfoDAO.findAll();
    
    // A key shorter than 10 characters gives an empty suffix, which matches no tier.
    String keyStr = key.length() < 10 ? "" : key.substring(10);
    
    int lnkInfoCnt = rs.getRowCount();
    
    String[] mParam = {"",""};
    
    try {
      if("1T".equals(keyStr) && lnkInfoCnt > 5) {
        mParam[0] = "1Tier";
        mParam[1] = "5";
      } else if("2T".equals(keyStr) && lnkInfoCnt > 10) {
        mParam[0] = "2Tier";
        mParam[1] = "10";
      } else if("3T".equals(keyStr) && lnkInfoCnt > 15) {
        mParam[0] = "3Tier";
        mParam[1] = "15";
      } else if("4T".equals(keyStr) && lnkInfoCnt > 20) {
        mParam[0] = "4Tier";
        mParam[1] = "20";
      } else if("5T".equals(keyStr) && lnkInfoCnt > 30) {
        mParam[0] = "5Tier";
        mParam[1] = "30";
      } else if("6T".equals(keyStr) && lnkInfoCnt > 40) {
        mParam[0] = "6Tier";
        mParam[1] = "40";
      } else if("7T".equals(keyStr) && lnkInfoCnt > 50) {
        mParam[0] = "7Tier";
        mParam[1] = "50";
      }
    } catch(Exception e) {
      throw e;
    }
    
    return mParam;
  }
}
