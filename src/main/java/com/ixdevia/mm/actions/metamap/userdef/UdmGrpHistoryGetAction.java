/*
 * Looks up group request history through TlgclrelgrpreqDAO.selectBySrctrg with the caller's input
 * map and returns the rows under RETURN. A null result leaves the output map empty.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpreqDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UdmGrpHistoryGetAction extends MMAction {
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
	  HashMap outputHashMap = new HashMap();
      TlgclrelgrpreqDAO lgclrelgrpreqDAO = null;
      CacheResultSet result = null;
      
		try {
	      lgclrelgrpreqDAO = new TlgclrelgrpreqDAO();
	      result = lgclrelgrpreqDAO.selectBySrctrg(in);
	      if (result != null) {
			genOutputHash(outputHashMap, result, "RETURN");
		  }
	  } 
	  catch (Exception e) {
		  throw e;
	  }
      finally{
		  // The DAO is closed in finally, whether the lookup returns or throws.
		  lgclrelgrpreqDAO.close();
	  }
	  return outputHashMap;	
	}
}
