/*
 * Lists user-defined types under RETURN, optionally narrowed by a name compared in the session
 * language.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class NewUserDefTypeListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

        TmmcdDAO mmcdDAO = null;
        try {
        	mmcdDAO = new TmmcdDAO();
        	String mmCdNm = (String)in.get("MM_CD_NM");
        	String sessLangType = (String)in.get("SESS_LANG_TYPE");
        	String where = "";
        	
        	// A null or empty MM_CD_NM leaves the condition empty, so nothing narrows the list.
        	// Otherwise the name is compared with LIKE exactly as given, so any wildcards come
        	// from the caller.
        	if(mmCdNm != null && !"".equals(mmCdNm)){
        		where = " AND GET_MMCD_NAME(A.MM_CD, '" + escapeSql(sessLangType) + "') LIKE '" + escapeSql(mmCdNm) + "'";
        	}
        	
        	HashMap p = new HashMap();
        	// The condition travels as an SQL fragment in its own map, apart from the input map.
        	p.put("WHERE_MM_CD", where);
        	
        	CacheResultSet rs = mmcdDAO.findAllByuserdef(in, p);
        	
        	// With a null result set, RETURN is left out of the output instead of being set empty.
        	if(rs != null){
        		genOutputHash(outputHashMap, rs, "RETURN");        		
        	}
        } catch (Exception e) {
            throw e;
        } finally {
        	if (mmcdDAO != null) mmcdDAO.close();
        }

        return outputHashMap;

    }

    // SQL 문자열 리터럴 안에 넣을 값의 작은따옴표를 이스케이프
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its literal, so it's becomes it''s. Null
        // stays null.
        return value == null ? null : value.replace("'", "''");
    }

}
