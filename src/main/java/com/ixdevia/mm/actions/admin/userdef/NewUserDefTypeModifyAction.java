/*
 * Saves an edited user-defined meta code in one transaction: the code row, its name for each
 * language, its element type, its attached files, and, for UserDefMeta codes, its menu display
 * names and the process name in the process attribute string. It then bumps the stored code
 * version, commits, and reloads the system and code caches. All DAOs share the code DAO's database
 * assistant, so begin, commit and rollback on mmcdDAO cover every write. The input map is reused
 * as the parameter map and is overwritten step by step, so later steps see values set by earlier
 * ones.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.admin.menu.TcmenuactDAO;
import com.ixdevia.mm.dao.admin.menu.TcmenudisplayDAO;
import com.ixdevia.mm.dao.admin.menu.TcpkgmenumapDAO;
import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;
import com.ixdevia.mm.dao.workflow.TwfprocattrconfDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class NewUserDefTypeModifyAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

        TmmcdDAO mmcdDAO = null;
        TmmcdnmDAO mmcdnmDAO = null;
        TmmcdfileDAO mmcdfileDAO = null;
        MmsysDAO mmsysDAO = null;
        TelemtypeDAO elemtypeDAO = null;
        TwfprocattrconfDAO wfprocattrconfDAO = null;
        TcmenuactDAO cmenuactDAO = null;
    	TcmenudisplayDAO cmenudisplayDAO = null;
    	TcpkgmenumapDAO cpkgmenumapDAO = null;
    	
        try {
        	ArrayHelper ah = new ArrayHelper();
        	mmcdDAO = new TmmcdDAO();
            // Each DAO takes mmcdDAO's database assistant, which places all their writes inside
            // the transaction begun below.
            mmcdnmDAO = new TmmcdnmDAO(mmcdDAO.getDBAssistant());
            mmcdfileDAO = new TmmcdfileDAO(mmcdDAO.getDBAssistant());
            mmsysDAO = new MmsysDAO(mmcdDAO.getDBAssistant());
            elemtypeDAO = new TelemtypeDAO(mmcdDAO.getDBAssistant());
            wfprocattrconfDAO = new TwfprocattrconfDAO(mmcdDAO.getDBAssistant());
            cmenuactDAO = new TcmenuactDAO(mmcdDAO.getDBAssistant());
            cmenudisplayDAO = new TcmenudisplayDAO(mmcdDAO.getDBAssistant());
            cpkgmenumapDAO = new TcpkgmenumapDAO(mmcdDAO.getDBAssistant());
            mmcdDAO.begin();

            // DISPLAY_NM is saved here because the language loop below overwrites that key with
            // the meta names.
            Object displayNm = in.get("DISPLAY_NM");            
        	
            in.put("MM_CD_GRP_ID", "OBJT");
            in.put("MM_CD_ETC", "");
            // The group id is forced to OBJT and MM_CD_ETC cleared before the update; the value
            // returned here is sent back as RETURN.
            int result = mmcdDAO.update(in);
        	 
            /*
            * 사용화면고객화- 작업지정 대상 폼 정보
            */
            Object langCd2 = in.get("LANG_CD");

            /*
            * 사용화면 고객화-메타 다국어 정보 표시 및 관리 연동
            * 언어코드별 메타명칭 수정
            */
        	Object langCd = in.get("LANG_CD");
        	// LANG_CD and MM_CD_NM are parallel arrays, matched by index.
        	Object mmCdNm = in.get("MM_CD_NM"); 
        	if(ah.isArray(langCd)){
        		Object[] langCdArray = ah.fetchArrayOfArray(langCd);
    			Object[] mmCdNmArray = ah.fetchArrayOfArray(mmCdNm);
    			
    			for(int i=0; i<langCdArray.length; i++){
    				// Empty entries become null, so an empty name is saved as null rather than as
    				// an empty string.
    				langCd = ((langCdArray != null && langCdArray[i] != null && !"".equals(langCdArray[i])) ? (String) langCdArray[i] : null);
    				mmCdNm = (mmCdNmArray != null && mmCdNmArray[i] != null && !"".equals(mmCdNmArray[i])) ? (String) mmCdNmArray[i] : null;
    				
    				// The same input map is overwritten on each pass, so every mmcdnmDAO.update
    				// sees only the current language's values.
    				in.put("LANG_CD", langCd);
                    in.put("DEL_YN", "N");
                    in.put("DISPLAY_NM", mmCdNm);
                    
    				mmcdnmDAO.update(in);
    			}
        	}
            
            /* elemtype 테이블 수정 부분
            * 메타>메타명 변경시 UPDATE 처리 
            */
            in.put("UPD_DT", DateUtil.getToday());
            // The element type shares the meta code's id.
            in.put("ELEM_TP_ID", in.get("MM_CD"));
            // An empty or absent parent defaults to UserDefMeta, which also lets the menu block
            // further down run.
            in.put("PAR_ELEM_TP_ID", (in.get("PAR_ELEM_TP_ID") != null && !"".equals(in.get("PAR_ELEM_TP_ID")) ? in.get("PAR_ELEM_TP_ID") : "UserDefMeta"));
            // After the array loop mmCdNm holds the last language's name, so that name becomes the
            // element type name.
            in.put("ELEM_TP_NM", mmCdNm);
            in.put("USE_LGCL_COL_NM", "");
        	in.put("USE_PHSC_COL_NM", "");
        	elemtypeDAO.update(in);
            
            Object fileTeCd = in.get("FILE_TP_CD");
            
            if(ah.isArray(fileTeCd)){
                // USER_FILE_NM and FILE_SEQ are read as arrays before the loop, because the loop
                // overwrites both keys with single values.
                Object[] fileTeCdArray = ah.fetchArrayOfArray(fileTeCd);
                Object[] userFileNmArray = (in.get("USER_FILE_NM") != null ? ah.fetchArrayOfArray(in.get("USER_FILE_NM")) : null);
                Object[] fileSeqArray = (in.get("FILE_SEQ") != null ? ah.fetchArrayOfArray(in.get("FILE_SEQ")) : null);
                // index counts only insert and update rows, so saveAttach is given the n-th
                // uploaded file, not the n-th row.
                int index = 0; 
                for(int i=0; i<fileTeCdArray.length; i++){
                      
                    String fileTpCd = ((fileTeCdArray != null && fileTeCdArray[i] != null && !"".equals(fileTeCdArray[i])) ? (String) fileTeCdArray[i] : null);
                    String userFileName = (userFileNmArray != null && userFileNmArray[i] != null && !"".equals(userFileNmArray[i]) ? (String) userFileNmArray[i] : null);
                    String fileSeq = (fileSeqArray != null && fileSeqArray[i] != null && !"".equals(fileSeqArray[i]) ? (String) fileSeqArray[i] : null);
                    String dir =PropertyService.getInstance().getProperty("mm.config", "userdefobj.uploadDir");
                    System.out.println("dir====>"+dir);
                    // The configured directory is placed under the web-inf real path, and a slash
                    // is added when it has none; "up" becomes "<web-inf path>/up".
                    dir = MMAppInit.WEB_INF_REAL_PATH +(dir.startsWith("/")?"":"/" )+  dir;
                    System.out.println("dir====>"+dir);
                    String fileName = null;
    
                    // Insert (WFGB_I) and update (WFGB_U) rows store an uploaded file, a delete
                    // (WFGB_D) row gets an empty physical name, and any other code leaves fileName
                    // null.
                    if("WFGB_I".equals(fileTpCd) || "WFGB_U".equals(fileTpCd)){
                      fileName = saveAttach(index++, dir, userFileName, false);                                      
                      
                    }else if("WFGB_D".equals(fileTpCd)){                    	
                      fileName = "";
                    }
                    
                    // The symbol code is made from the sequence, so FILE_SEQ 3 gives SYMBOL3.
                    in.put("SYMBOL_CD", "SYMBOL" + fileSeq);
                    in.put("FILE_SEQ", fileSeq);
                    // FILE_POS stores the configured directory as written, not the absolute path
                    // built above.
                    in.put("FILE_POS", PropertyService.getInstance().getProperty("mm.config", "userdefobj.uploadDir"));
                    in.put("USER_FILE_NM", userFileName);
                    in.put("PHSC_FILE_NM", fileName);

                    System.out.println("userdefobj.uploadDir = "+PropertyService.getInstance().getProperty("mm.config", "userdefobj.uploadDir"));
                    System.out.println("fileName = "+fileName);
                    System.out.println("userFileName = "+userFileName);
                    
                    // The same row code that picked the upload now picks insert, update or delete;
                    // other codes write nothing.
                    if("WFGB_I".equals(fileTpCd)){
                    	mmcdfileDAO.insert(in);                                      
                    }else if("WFGB_U".equals(fileTpCd)){
                    	mmcdfileDAO.update(in); 
                    }else if("WFGB_D".equals(fileTpCd)){
                    	mmcdfileDAO.delete(in);
                    }
                }                
            }
            
            /*
            * 사용화면고객화- 작업지정 대상 폼 정보
            */
            
            if("UserDefMeta".equals(in.get("PAR_ELEM_TP_ID"))) {
            	// The menu action id is built the same way as in the read action, so both act on
            	// the same menu.
            	String mmCd = (String)in.get("MM_CD");
                String menuActId = "MM_MAINMENU_WORK_OBJ_" + mmCd ;
                in.put("MENU_ACT_ID", menuActId) ;
                
                /*
                * 사용화면 고객화-메타 다국어 정보 표시 및 관리 연동
                * 언어코드별 표시명 수정
                */
                if(ah.isArray(langCd2)){
                    // langCd2 was read before the name loop overwrote LANG_CD, so it still holds
                    // the full language array that pairs with the saved DISPLAY_NM array.
                    Object[] langCdArray = ah.fetchArrayOfArray(langCd2);
        			Object[] displayNmArray = ah.fetchArrayOfArray(displayNm);
        			for(int i=0; i<langCdArray.length; i++){
        				langCd = ((langCdArray != null && langCdArray[i] != null && !"".equals(langCdArray[i])) ? (String) langCdArray[i] : null);
        				displayNm = (displayNmArray != null && displayNmArray[i] != null && !"".equals(displayNmArray[i])) ? (String) displayNmArray[i] : null;
        				
        				in.put("LANG_CD", langCd);
        				in.put("DISPLAY_NM", displayNm);
        				// Each language's display name is written with MENU_ACT_ID already in the
        				// input.
        				cmenudisplayDAO.update(in);	
        			}
        		}
                
                String procAttrIns = "";
                // Only the first row's PROC_ATTR_INS is rebuilt.
                CacheResultSet wfprocattrconfRs = wfprocattrconfDAO.findBy(in) ;
                if(wfprocattrconfRs.next()) {
                    procAttrIns = wfprocattrconfRs.getString("PROC_ATTR_INS") ;
                }
                
                // PROC_ATTR_INS("키|값,키|값")를 다시 조립하면서 해당 메타 키의 값을 PROC_NM으로 교체
                String[] procAttrInsArray = StringHelper.split(procAttrIns, ',') ;
                // The string is rebuilt from scratch. Example: MM_CD X, PROC_NM new and
                // "A|1,MM_UD_META_X|old" give "A|1,MM_UD_META_X|new". If the key is absent, no
                // entry is added and the other pairs are kept as they are.
                procAttrIns = "" ;
                String key = "MM_UD_META_" + mmCd ;
                for(int i = 0 ; i < procAttrInsArray.length ; i++) {
                    String[] procAttrInsArrayStr = StringHelper.split(procAttrInsArray[i], '|') ;
                    
                    // The first pair is written with no leading comma; every later pair is
                    // appended after a comma.
                    if(i == 0) {
                    	if(key.equals(procAttrInsArrayStr[0])) {
                    		procAttrIns = procAttrInsArrayStr[0] + "|" + (String)in.get("PROC_NM") ;
                    	} else {
                    		procAttrIns = procAttrInsArrayStr[0] + "|" + procAttrInsArrayStr[1] ;
                    	}
                    } else {
                    	if(key.equals(procAttrInsArrayStr[0])) {
                    		procAttrIns = procAttrIns + "," + procAttrInsArrayStr[0] + "|" + (String) in.get("PROC_NM") ;
                    	} else {
                    		procAttrIns = procAttrIns + "," + procAttrInsArrayStr[0] + "|" + procAttrInsArrayStr[1] ;
                    	}
                    }
                }
                // The rebuilt string goes back into the input and is written by updateBy.
                in.put("PROC_ATTR_INS", procAttrIns) ;
                wfprocattrconfDAO.updateBy(in);
            }
            HashMap p = new HashMap();
            p.put("FIELD_NAME", "MM_CODE_VERSION");
            CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);
            // This default is used only when the system table has no MM_CODE_VERSION row.
            String mmCodeVersion = "3.0.15.1.20101213.1";
            if(sysRs.next()) mmCodeVersion = sysRs.getString("FIELD_VALUE");
            // Only the part after the last dot is parsed and incremented, so 1.2.9 becomes 1.2.10.
            // If that part is not numeric, parseInt throws and the whole transaction is rolled
            // back.
            int toNumStr = Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".") + 1));
            toNumStr++;
            mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".") + 1) + toNumStr;
            p.put("FIELD_VALUE", mmCodeVersion);
            mmsysDAO.update(p);
            // The commit comes before the cache reloads, so the handlers read the saved data,
            // including the new version.
            mmcdDAO.commit();

        	SysHandler.getInstance().reload();
            CodeHandler.getInstance().reload();


            // RETURN carries the value returned by mmcdDAO.update, as a string.
            outputHashMap.put("RETURN", "" + result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any error from rollback is swallowed so that the original exception is the one
            // rethrown.
            try{
            	if(mmcdDAO != null) mmcdDAO.rollback();
                            	System.out.println("rollback");
            }catch(Exception ignore){}
            throw e;
        } finally {
        	// Closing the code DAO ends the shared assistant that the other DAOs used.
        	if(mmcdDAO != null) mmcdDAO.close();
        }

        return outputHashMap;

    }

}
