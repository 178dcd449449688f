/*
 * Deletes all code domain data across twelve related tables in a fixed sequence inside one DAO
 * transaction, passing the request map unchanged to every delete.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITCodeDelAllAction extends MMAction
{

	public INITCodeDelAllAction(){}

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TinitCodeDomDAO initCodeDomDAO = null; 
		
		try {
			initCodeDomDAO = new TinitCodeDomDAO();
			initCodeDomDAO.begin();

			// The sequence ends with deleteCodedom; changing the order changes which rows each
			// later delete still finds.
			initCodeDomDAO.deleteCodedomcmpd(in);
			initCodeDomDAO.deleteCodedomcmpdreq(in);
			initCodeDomDAO.deleteCodevallanginforeq(in);
			initCodeDomDAO.deleteCodevallanginfo(in);
			initCodeDomDAO.deleteCodedomvalrelreq(in);
			initCodeDomDAO.deleteCodedomvalmapreq(in);
			initCodeDomDAO.deleteCodedomvalreq(in);
			initCodeDomDAO.deleteCodedomreq(in);
			initCodeDomDAO.deleteCodedomvalrel(in);
			initCodeDomDAO.deleteCodedomvalmap(in);
			initCodeDomDAO.deleteCodedomval(in);
			initCodeDomDAO.deleteCodedom(in);
			
			// All twelve deletes commit together; a failure rolls every one back and is rethrown,
			// so the caller gets an exception rather than a RETURN entry.
			initCodeDomDAO.commit();
			
			outputHashMap.put("RETURN", "1");
			
		} catch( Exception e ) {
			e.printStackTrace();
			
			if( initCodeDomDAO != null )
				initCodeDomDAO.rollback();
			
			throw e;
		} finally {
			if( initCodeDomDAO != null )
				initCodeDomDAO.close();
		}
		return outputHashMap;
	}
}
