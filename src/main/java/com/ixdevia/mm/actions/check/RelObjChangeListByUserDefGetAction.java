/*
 * Returns under RETURN the related-object list that the DAO finds for the input, with OBJ_TP_CD
 * codes resolved through the ROTP group for the session language. When the query yields null, the
 * map comes back empty. A failure rolls back the DAO's transaction, ignoring any rollback error,
 * and rethrows the original exception. The DAO is closed whenever it was created.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.MMmetamapcheckdetailDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 관련오브젝트명명규칙변경대상 목록
 */
public class RelObjChangeListByUserDefGetAction extends MMAction {

	public RelObjChangeListByUserDefGetAction() {

	}

	/**
	 * override the method in MMAction
	 *
	 * @param in
	 * @return HashMap
	 * @exception Exception
	 */
	public HashMap execute(HashMap in) throws Exception {

		HashMap		outputHashMap	= new HashMap(); 
		CacheResultSet	rs				= null;
		MMmetamapcheckdetailDAO    dao	= null;  

		try {
			
			dao = new MMmetamapcheckdetailDAO();
			dao.begin();
					
			rs = dao.findRelObjChangeListByUserDef( in );
					
			if( rs != null ) {
										
				HashMap codeMap = new HashMap();
				codeMap.put("OBJ_TP_CD", "ROTP");				
				
				setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));				
				genOutputHash( outputHashMap, rs, "RETURN" );		
			}

		} catch (Exception e) {
			try {
				if (dao != null)
					dao.rollback();
			} catch (Exception e2) {
			}
			throw e;
			
		} finally {
			try {
				if (dao != null)
					dao.close();
			} catch (Exception e3) {
			}
		}
		
		return outputHashMap;
	}
}
