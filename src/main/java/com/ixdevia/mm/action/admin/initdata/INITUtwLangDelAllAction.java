/*
 * Empties the term-language history table and then the term-language table without any filter,
 * committing both together; any failure rolls both back and rethrows the exception.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUtwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITUtwLangDelAllAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        TinitUtwDAO initUtwDAO = null;
        try {
            initUtwDAO = new TinitUtwDAO();
            initUtwDAO.begin();
            //욘어정보 테이블
            initUtwDAO.deleteUtwlanginforeqAll();       //욘어정보테이블 이력
            initUtwDAO.deleteUtwlanginfoAll();   //욘어정보
            
            initUtwDAO.commit();
            outputHashMap.put("RETURN", "1");
        } catch (Exception e) {
            e.printStackTrace();
            if (initUtwDAO != null) {
                initUtwDAO.rollback();
            }
            throw e;
        } finally {                             
            if (!(null == initUtwDAO)) {
                initUtwDAO.close();
            }
        }
        return outputHashMap;
    }
}
