/*
 * Deletes UFW language info, compound, relation, request and main rows in a single DAO
 * transaction, passing the input map to each delete. The delete calls run in a fixed order, and
 * the transaction commits only after all of them succeed. Any failure rolls back and rethrows, and
 * the DAO is always closed.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITUfwDelAllAction extends MMAction {

	public HashMap execute( HashMap in ) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		
    	TinitUfwDAO initUfwDAO = null; 
    	
        try {
        	
        	initUfwDAO = new TinitUfwDAO();
        	
        	initUfwDAO.begin();
        	
        	initUfwDAO.deleteUfwlanginfo( in );
        	initUfwDAO.deleteUfwlanginforeq( in );
        	
        	initUfwDAO.deleteUtwcmpdreq( in );
        	initUfwDAO.deleteUtwcmpd( in );
        	
        	initUfwDAO.deleteUfwrel( in );
        	initUfwDAO.deleteUfwreq( in );
        	initUfwDAO.deleteUfw( in );

    		initUfwDAO.commit();
        	
        	outputHashMap.put( "RETURN", "1" );
        	
		} catch ( Exception exception ) {
			exception.printStackTrace();
			// The null check covers a constructor failure, where there is nothing to roll back or
			// close.
			if(initUfwDAO!=null) { initUfwDAO.rollback(); }
			throw exception;
		}finally{
			if(initUfwDAO!=null) { initUfwDAO.close(); }
		}

		return outputHashMap;

	}
}
