/*
 * Fetches relation group information through TlgclrelgrpDAO.selectBySrctrg and returns it under
 * RETURN. When the DAO returns null, the output map is empty.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UdmGrpInfoGetAction extends MMAction{
	@SuppressWarnings("unchecked")
	@Override
	public HashMap execute( HashMap in )  throws Exception {
	  HashMap outputHashMap = new HashMap();
      TlgclrelgrpDAO lgclrelgrpDAO = null;
      CacheResultSet result = null;
      
		try {
	      lgclrelgrpDAO = new TlgclrelgrpDAO();
	      result = lgclrelgrpDAO.selectBySrctrg(in);
	      if (result != null) {
			genOutputHash(outputHashMap, result, "RETURN");
		  }
	  } 
	  catch (Exception e) {
		  throw e;
	  }
      finally{
		  // Closing in finally releases the DAO whether the lookup returns or throws.
		  lgclrelgrpDAO.close();
	  }
	  return outputHashMap;	
	}
}
