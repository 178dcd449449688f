/*
 * Lists user-defined types, optionally narrowed by display name, through
 * TmmcdDAO.findAllByuserdef, which receives the raw request map plus a second map holding an extra
 * SQL fragment under WHERE_MM_CD. Because that fragment is built by string concatenation, both
 * inserted values pass through escapeSql first. Rows are returned under "RETURN", and the DAO is
 * closed in finally.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * 설명 : 사용자 정의 유형 리스트 조회
 */
public class UserDefTypeListGetAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TmmcdDAO mmcdDAO = null;
        
        try
        {
            mmcdDAO = new TmmcdDAO();
            
            //표시명 필터 조건 추가
            String where = "";
            String mmCdNm = (String)in.get("MM_CD_NM");
            String sessLangType = (String)in.get("SESS_LANG_TYPE");

            // A missing or empty MM_CD_NM leaves the fragment as "", so no name condition is
            // added. The name is used as the LIKE pattern as given, with no % added around it.
            if(mmCdNm != null && !"".equals(mmCdNm))
            {
                where = " AND GET_MMCD_NAME(MM_CD, '"+escapeSql(sessLangType)+"') LIKE '"+escapeSql(mmCdNm)+"'";
            }
            
           HashMap p = new HashMap();
           p.put("WHERE_MM_CD",where);
            CacheResultSet rs = mmcdDAO.findAllByuserdef(in,p);
            if (rs != null)
            {
                genOutputHash(outputHashMap, rs, "RETURN");
            }
        }
        catch (Exception e)
        {
            throw e;
        }
       
        finally {if (mmcdDAO != null) mmcdDAO.close();}
        
        return outputHashMap;
    }

    //SQL 문자열 리터럴용 작은따옴표 이스케이프
    private static String escapeSql(String value)
    {
        // Doubling each single quote keeps the value inside its literal, so O'Neil becomes
        // O''Neil; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
