package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Note UTW_CMPD, UTW_CMPDREQ 테이블의 전체 데이타를 삭제처리한다.
 */
public class INITUtwCmpdDelAllAction extends MMAction {
	
		
	/**
	 * Return HashMap의 Key
	 * : RETURN			Return Value
	 *  
	 * @input HashMap
	 * @return HashMap
	 * key1 : RETURN 1
	 */
	public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHashMap = new LinkedHashMap();  // key:호출시 값, value:반환값
    	
    	TinitUfwDAO initUfwDAO = null;
    	
    	try {	        
    		
    		initUfwDAO = new TinitUfwDAO();
    		initUfwDAO.begin(); 
    		
	        /***************** UTW_CMPD, UTW_CMPDREQ 테이터 삭제 시작 ******************/
	        initUfwDAO.deleteUtwcmpdreqAll();
	        initUfwDAO.deleteUtwcmpdAll();	               
	        /***************** UTW_CMPD, UTW_CMPDREQ 테이터 삭제 끝 ********************/
	        
            initUfwDAO.commit();
            
            outputHashMap.put("RETURN",  "1");
            
		} catch ( Exception e) {
			e.printStackTrace();
            if ( initUfwDAO != null ) {
            	initUfwDAO.rollback();
            }
            // Rethrown after the rollback, so RETURN is set only when both deletes were committed.
            throw e;
		} finally {
            if ( initUfwDAO != null )  {
            	initUfwDAO.close();
            }
		}
		return outputHashMap;
    }	
	
}
