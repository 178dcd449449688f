/*
 * Returns log rows for the table named by TABLE_NM: findLogList gets the whole request plus a map
 * holding only that name, and genOutputHash puts the rows under RETURN.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class PSAdminGetLogAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		TinitCommonDAO dao = new TinitCommonDAO();
		try{
			HashMap p = new HashMap();
			p.put("TABLE_NM",in.get("TABLE_NM"));
			CacheResultSet result = dao.findLogList(in,p);
			genOutputHash(outputHashMap,result,"RETURN");
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			// The DAO is closed even when the query fails.
			dao.close();
		}
		return outputHashMap;
	}
	
}
