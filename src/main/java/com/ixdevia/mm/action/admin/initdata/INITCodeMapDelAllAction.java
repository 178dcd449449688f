/*
 * Deletes every row of two code-domain value relation mapping tables, request mappings first, in
 * one transaction. It returns RETURN "1" on success; on failure it rolls back, rethrows and always
 * closes the DAO.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITCodeMapDelAllAction extends MMAction{

	public HashMap execute(HashMap in) throws Exception{
		HashMap outputHashMap = new LinkedHashMap();

		TinitCodeDomDAO initCodeDomDAO = null;
		try {
			initCodeDomDAO = new TinitCodeDomDAO();		
			initCodeDomDAO.begin();
			initCodeDomDAO.deleteCodedomvalrelreqmapAll();
			initCodeDomDAO.deleteCodedomvalrelmapAll();
			initCodeDomDAO.commit();
			outputHashMap.put("RETURN", "1");
		} catch (Exception e) {
			e.printStackTrace();
			if (initCodeDomDAO != null) {
				initCodeDomDAO.rollback();
			}
			throw e;
		}finally{
			if ( initCodeDomDAO != null) {
				initCodeDomDAO.close();
			}
		}    	
    	return outputHashMap;

	}
}
