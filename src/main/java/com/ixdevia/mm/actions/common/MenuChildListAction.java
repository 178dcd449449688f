/*
 * Lists menu entries for the caller and returns them under RESULT. The KEYWORD filter is first
 * turned into a LIKE-style pattern. The session then picks the query: superusers and EDA sessions
 * use getCMenuList, and everyone else uses getCMenuListForUser. Both queries receive the same
 * modified request map. An empty result only prints a warning naming the session language, and the
 * empty set is still returned.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.common.server.CommonAdminInfoMgr;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MenuChildListAction extends MMAction {
	
    public HashMap execute(HashMap inputHashMap) throws Exception 
    {
        CommonAdminInfoMgr cmgr = null;

        HashMap outputHashMap = null;
        CacheResultSet crs = null;
        try {
            String sKeyword = "";
            // A missing, empty or "%%" keyword becomes "", and any other value is wrapped in
            // percent signs, so "abc" becomes "%abc%".
            if (inputHashMap.get("KEYWORD") != null && 
                !"".equals(inputHashMap.get("KEYWORD")) && 
                !"%%".equals(inputHashMap.get("KEYWORD"))) {
                sKeyword = "%" + (String)inputHashMap.get("KEYWORD") + "%";
            }
            
            // The keyword is written back so the query sees the normalised value, which also
            // changes the caller's map.
            inputHashMap.put("KEYWORD", sKeyword);
            cmgr = new CommonAdminInfoMgr();
            outputHashMap = new HashMap();
            MMSessionHelper sessHelper = new MMSessionHelper(getSession());
            if(sessHelper.isSuperUser() || sessHelper.isEDA()) {
                crs = cmgr.getCMenuList(inputHashMap);
            } else {
                crs = cmgr.getCMenuListForUser(inputHashMap);
            }
            
            if(crs.getRowCount() == 0) {
                String langType = (String)inputHashMap.get("SESS_LANG_TYPE");
                // The language is used only for the warning text, and falls back to "ko-KR" when
                // the session has none.
                if(langType == null) {
                    langType = "ko-KR";
                }
                System.out.println("WARNNING!! Access denied.. because System Language code[" + langType + "] not founded");
                System.out.println("WARNNING!! Access denied.. System Language code[" + langType + "] not founded..");
                
            }
            
            genOutputHash(outputHashMap, crs, "RESULT");
            return outputHashMap;
        } catch (Exception e) {
            throw e;
        }
    }

}
