/*
 * Clears code domain composition data and composition request data through the DAO's two
 * delete-all calls in one transaction. It puts RETURN "1" in the result map once both deletes
 * commit. On failure it rolls back and rethrows, and it closes the DAO either way.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressWarnings("unchecked")
public class INITCodeCmpdDelAllAction extends MMAction {

	/**
	 * 코드 도메인 구성 정보와 구성 요청 정보를 모두 삭제
	 */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TinitCodeDomDAO initCodeDomDAO = null; 
        
        try{
        	initCodeDomDAO = new TinitCodeDomDAO();
        	// Both deletes run between begin and commit, so either both take effect or neither
        	// does.
        	initCodeDomDAO.begin();
        	      	
        	initCodeDomDAO.deleteCodedomcmpdAll();
        	initCodeDomDAO.deleteCodedomcmpdreqAll();
        	
        	initCodeDomDAO.commit();
        	
        	outputHashMap.put("RETURN", "1");
            
        }catch(Exception e){
        	e.printStackTrace();
        	// The DAO is null only when its constructor threw, and then there is no transaction to
        	// roll back.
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
