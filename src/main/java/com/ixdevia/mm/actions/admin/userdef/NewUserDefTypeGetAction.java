/*
 * Collects the data the user-defined type screen needs for one MM_CD and returns it in insertion
 * order under RETURN_NAME, RETURN, RETURN_MENU and RETURN_PROC. The first DAO's DB assistant is
 * handed to the other three, so every query goes through it, and only that first DAO is closed in
 * finally. The caller's input map is changed on the way, gaining MENU_ACT_ID before the menu and
 * process queries run.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.admin.menu.TcmenudisplayDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.workflow.TwfprocattrconfDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class NewUserDefTypeGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TmmcdfileDAO mmcdfileDAO = null;
        TmmcdnmDAO mmcdnmDAO = null;
        TcmenudisplayDAO cmenudisplayDAO = null;
        TwfprocattrconfDAO wfprocattrconfDAO = null ;
        
        try {
            mmcdfileDAO = new TmmcdfileDAO();
            // Each later DAO is built on the first DAO's DB assistant rather than its own.
            mmcdnmDAO = new TmmcdnmDAO(mmcdfileDAO.getDBAssistant());
            cmenudisplayDAO = new TcmenudisplayDAO(mmcdfileDAO.getDBAssistant());
            wfprocattrconfDAO = new TwfprocattrconfDAO(mmcdfileDAO.getDBAssistant());
            genOutputHash(outputHashMap, mmcdnmDAO.findBymmcd(in), "RETURN_NAME");
            genOutputHash(outputHashMap, mmcdfileDAO.findAllBymmcd(in), "RETURN");
            
            /*
            * 사용화면고객화- 작업지정 대상 폼 정보 조회
            */
            String mmCd = (String)in.get("MM_CD");
            String menuActId = "MM_MAINMENU_WORK_OBJ_" + mmCd ;
            // findByMenuactid and the later findBy receive only this map, so the derived id must
            // be put into it first. For MM_CD A01 the value is MM_MAINMENU_WORK_OBJ_A01.
            in.put("MENU_ACT_ID", menuActId) ;
            
            genOutputHash(outputHashMap, cmenudisplayDAO.findByMenuactid(in), "RETURN_MENU") ;
            
            String key = "MM_UD_META_" + mmCd ;
            String procNm = "";
            String procAttrIns = "";
            CacheResultSet wfprocattrconfRs = wfprocattrconfDAO.findBy(in) ;
            // Only the first row's PROC_ATTR_INS is read. With no row, procAttrIns stays the empty
            // string.
            if(wfprocattrconfRs.next()) procAttrIns = wfprocattrconfRs.getString("PROC_ATTR_INS") ;
            // PROC_ATTR_INS("키|값,키|값") 중 해당 메타 키의 값을 찾음
            String[] procAttrInsArray = StringHelper.split(procAttrIns, ',') ;
            for(int i = 0 ; i < procAttrInsArray.length ; i++){
            	String[] procAttrInsArrayStr = StringHelper.split(procAttrInsArray[i], '|') ;
            	// For MM_CD A01 and PROC_ATTR_INS X|p1,MM_UD_META_A01|p2, the second pair matches
            	// and procNm becomes p2. The first matching pair wins.
            	if(key.equals(procAttrInsArrayStr[0])){
            		procNm = procAttrInsArrayStr[1] ;
            		break ;
            	}
            }
            
            // RETURN_PROC gets a single row whose PROC_NM is the matched value, or an empty string
            // when no pair matched. The list is copied into a HashMap array for genOutputHash.
            ArrayList result = new ArrayList() ;
            HashMap retProcMap = new HashMap() ;
            retProcMap.put("PROC_NM", procNm) ;
            result.add(retProcMap) ;
            HashMap[] resultArr = new HashMap[result.size()];
            result.toArray(resultArr);
            genOutputHash(outputHashMap, resultArr, "RETURN_PROC");

        } catch (Exception e) {
            throw e;
        } finally {
            // This is the DAO that created the assistant the others share.
            if (mmcdfileDAO != null) mmcdfileDAO.close();
        }

        return outputHashMap;

    }

}
