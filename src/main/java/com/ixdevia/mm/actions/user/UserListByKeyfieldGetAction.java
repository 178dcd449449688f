/*
 * Searches users by a key field, choosing between exact and pattern matching from the keyword, and
 * returns the DAO's result under RESULT.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.user.TuserDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserListByKeyfieldGetAction extends MMAction {

    @SuppressWarnings("unchecked")
    public HashMap execute(HashMap in) throws Exception
    {
        LinkedHashMap outputHash = new LinkedHashMap();
        TuserDAO dao = new TuserDAO();

        try
        {   
            // SEARCHKIND 설정(KEYWORD에 %사용 시 LIKE 사용 )
            String keyword = (String)in.get("KEYWORD");
            String searchKind = " = ";
            
            // A leading or trailing percent sign switches the comparison to LIKE. For example,
            // %abc and abc% match by pattern, while a%c still uses equality. An empty keyword
            // keeps equality.
            if(keyword.length() != 0)
            {
                if(keyword.charAt(0) == '%' || keyword.charAt(keyword.length() - 1) == '%')
                {
                    searchKind = " LIKE ";
                }
            }
            
            // SEARCHKIND is written into the input map so the DAO receives it together with
            // KEYWORD.
            in.put("SEARCHKIND", searchKind);
            genOutputHash(outputHash, dao.findUserListByKeyfield(in), "RESULT");
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            if(dao != null) dao.close();
        }
        return outputHash;
    }
}
