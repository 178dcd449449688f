/*
 * Looks up one element's detail map by the input keys and returns it as a single-row RESULT block.
 * Both DAOs are closed in finally.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 테이블후보 조회(기본정보)
 */

public class TableInfoGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash		= new LinkedHashMap();
   
 		//data access Control
		TeleminfoDAO dao			= new TeleminfoDAO();
		TscrcolinfoDAO scrDao          = new TscrcolinfoDAO();
		
		try {
	        // The result is cast to HashMap, so any other Map type from the DAO would throw
	        // ClassCastException.
	        Map elemInfo = dao.findDetailByPrimaryKey(in);
	        genOutputHash(outputHash, new HashMap[] {(HashMap)elemInfo}, "RESULT");
			
            return outputHash;		
		} finally {
			dao.close();
			scrDao.close();
		}
	}
}
