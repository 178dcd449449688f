/*
 * Deletes all language info and language info request rows in one transaction, without using the
 * input map. A failure rolls back and rethrows, and the DAO is closed in every case.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITUfwLangDelAllAction extends MMAction {

	public HashMap execute( HashMap in ) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		
		TinitUfwDAO initUfwDAO = null; 
		
		try {
			
			initUfwDAO = new TinitUfwDAO();
			
			initUfwDAO.begin();
			
			initUfwDAO.deleteUfwlanginfoAll();
			initUfwDAO.deleteUfwlanginforeqAll();

			initUfwDAO.commit();
			
			outputHashMap.put( "RETURN", "1" );
			
		} catch ( Exception exception ) {
			exception.printStackTrace();
			if(initUfwDAO!=null) { initUfwDAO.rollback(); }
			throw exception;
		}finally{
			if(initUfwDAO!=null) { initUfwDAO.close(); }
		}
		
		return outputHashMap;
		
	}
}
