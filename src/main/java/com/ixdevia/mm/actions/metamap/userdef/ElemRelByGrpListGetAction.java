/*
 * Runs a group-based element-relation search by passing the whole input map to a TelemrelDAO,
 * copies any returned rows into the output map under RETURN, and closes the DAO whether or not the
 * query fails.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemRelByGrpListGetAction extends MMAction {
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
	  HashMap outputHashMap = new HashMap();
      TelemrelDAO telemrelDAO = null;      
      CacheResultSet result = null;
      
		try {
	      telemrelDAO = new TelemrelDAO();
	      result = telemrelDAO.findAllByGrpSearch(in);
	      if (result != null) {
			genOutputHash(outputHashMap, result, "RETURN");
		  }
	  } 
	  catch (Exception e) {
		  throw e;
	  }
      finally{
		  // The DAO is still null if its constructor threw, so the null check keeps close from
		  // being called on nothing.
		  if (telemrelDAO != null) {
			  telemrelDAO.close();
		  }
	  }
	  return outputHashMap;	
	}
}
