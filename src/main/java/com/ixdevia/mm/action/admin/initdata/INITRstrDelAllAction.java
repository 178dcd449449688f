/*
 * Deletes all restriction data through TinitUtwDAO in one transaction and puts RETURN "1" after
 * the commit. On failure it rolls back and rethrows, and the DAO is closed either way.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUtwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITRstrDelAllAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TinitUtwDAO initUtwDAO = null;

		try {

			initUtwDAO = new TinitUtwDAO();
			initUtwDAO.begin();

			initUtwDAO.deleteRstrAll();

			initUtwDAO.commit();
			outputHashMap.put("RETURN", "1");
		}
		catch(Exception e) {
			e.printStackTrace();
			if(initUtwDAO != null) initUtwDAO.rollback();
			throw e;
		}
		finally {
			if(initUtwDAO != null) initUtwDAO.close();
		}
		return outputHashMap;
	}
}
