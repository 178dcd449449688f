/*
 * Fetches the file rows recorded for each common code of one user-defined type through
 * TmmcdfileDAO and returns them under the "RETURN" key of an insertion-ordered map. The DAO is
 * opened inside the try and closed in finally, so it is released whether the query succeeds or
 * throws.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * 설명 : 사용자 정의 유형 상세 조회
 */
public class UserDefTypeGetAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TmmcdfileDAO mmcdfileDAO = null;
        
        try
        {
            //공통코드별 파일 조회
            mmcdfileDAO = new TmmcdfileDAO();
            CacheResultSet rs = mmcdfileDAO.findAllBymmcd(in);
            
            // A null result set leaves the returned map empty instead of failing.
            if (rs != null)
            {
                genOutputHash(outputHashMap, rs, "RETURN");
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally {if (mmcdfileDAO != null) mmcdfileDAO.close();}
        
        return outputHashMap;
    }
}
