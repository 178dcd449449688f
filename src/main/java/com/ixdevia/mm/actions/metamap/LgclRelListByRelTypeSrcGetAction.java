/*
 * Lists logical relations by relation type and source id with TlgclrelDAO and returns them under
 * RESULT. A failed query rolls the DAO back before rethrowing, and the DAO is always closed.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LgclRelListByRelTypeSrcGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TlgclrelDAO dao =  new TlgclrelDAO();
		
		try {
			genOutputHash(outputHashMap, dao.findRelationByRelTypeSrcId(in), "RESULT");
		} catch (Exception e){
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}

		return outputHashMap;
	}
}
