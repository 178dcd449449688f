/*
 * Deletes term data in one transaction: five history tables first, then six base tables, all with
 * the caller's input map as the filter. Every delete is committed together, and any failure rolls
 * all of them back and rethrows the exception. RETURN is "1" only after the commit.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUtwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITUtwDelAllAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        TinitUtwDAO initUtwDAO = null;
        try {
            initUtwDAO = new TinitUtwDAO();
            initUtwDAO.begin();
            //욘어정보 테이블
            initUtwDAO.deleteUtwlanginforeq(in);       //욘어정보테이블 이력
            initUtwDAO.deleteUtwtpmapreq(in);          //욘어정보Type매핑 테이블 이력
            initUtwDAO.deleteUtwreq(in);               //욘어테이블 이력
            initUtwDAO.deleteUtwnmreq(in);             //욘어명 테이블 이력
            initUtwDAO.deleteAbbrreq(in);              //약어 테이블 이력
            
            initUtwDAO.deleteUtwlanginfo(in);   //욘어정보
            initUtwDAO.deleteUtwtpmap(in);      //욘어정보Type매핑
            initUtwDAO.deleteUtw(in);
            initUtwDAO.deleteUtwnm(in);
            initUtwDAO.deleteAbbr(in);
            initUtwDAO.deleteRstr(in);
            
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
