/*
 * Clears code domain value mapping request data and value mapping data through the DAO's two
 * delete-all calls in one transaction. It puts RETURN "1" in the result map once both commit. On
 * failure it rolls back and rethrows, and it closes the DAO either way.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressWarnings("unchecked")
public class INITCodeComboDelAllAction extends MMAction {

	/**
	 * 코드 도메인 값 매핑 요청 정보와 값 매핑 정보를 모두 삭제
	 */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TinitCodeDomDAO initCodeDomDAO = null; 
        
        try{
        	initCodeDomDAO = new TinitCodeDomDAO();
        	// Both deletes share this transaction, so a failure in the second also undoes the
        	// first.
        	initCodeDomDAO.begin();
        	      	
        	initCodeDomDAO.deleteCodedomvalmapreqAll();
        	initCodeDomDAO.deleteCodedomvalmapAll();
        	
        	initCodeDomDAO.commit();
        	
        	outputHashMap.put("RETURN", "1");
            
        }catch(Exception e){
        	e.printStackTrace();
        	// A null DAO means construction failed before any transaction began, so rollback is
        	// skipped.
        	if(initCodeDomDAO != null){
        		initCodeDomDAO.rollback();
        	}
			throw e;
        }finally{
			if(initCodeDomDAO != null){
				initCodeDomDAO.close();
	        }
        }

        return  outputHashMap;
    }
    
}
