/*
 * Reads requested value mappings for a set of elements and the matching object names, returning
 * them under RETURN and RETURN_OBJ_NM. The parallel arrays ELEM_INFO_ID, REQ_DT, ELEM_TP_ID and
 * COL_PHSC_NM become two OR-joined WHERE clauses. One is keyed on all four columns and the other
 * leaves out COL_PHSC_NM. Both DAO queries receive the two clauses in the same parameter map. The
 * second DAO is built on the first DAO's DB assistant, and only the first DAO is closed.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * UDM 의 Val 목록 가져오기
 */
public class UDMValGetListAction extends MMAction {
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; a null becomes
	 * the text null through String.valueOf.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
	  HashMap outputHashMap = new LinkedHashMap();
      TelemvarcolmapReqDAO elemvarcolmapReqDAO = null;
      TeleminfoReqDAO eleminfoReqDAO = null;
      
		try {
	      elemvarcolmapReqDAO = new TelemvarcolmapReqDAO();
	      // Passing the DB assistant makes both queries go through the assistant obtained from
	      // elemvarcolmapReqDAO.
	      eleminfoReqDAO = new TeleminfoReqDAO(elemvarcolmapReqDAO.getDBAssistant());
	      
	      StringBuffer whereCond = new StringBuffer();
	      StringBuffer whereCondObjnm = new StringBuffer();
	      ArrayHelper ah = new ArrayHelper();
	      
	      Object elemInfoId = in.get("ELEM_INFO_ID");
	      // Starting with an all-NONE group keeps each clause valid when no ids are given and lets
	      // every real group be appended with OR.
	      whereCond.append("WHERE (ELEM_INFO_ID = 'NONE' AND REQ_DT = 'NONE' AND ELEM_TP_ID = 'NONE' AND COL_PHSC_NM = 'NONE') ");
	      whereCondObjnm.append("WHERE (ELEM_INFO_ID = 'NONE' AND REQ_DT = 'NONE' AND ELEM_TP_ID = 'NONE') ");
	      
	      // Only an array input adds groups; a single id adds none, and the clauses then hold only
	      // the NONE group.
	      if(ah.isArray(elemInfoId)) {
	    	Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoId);	
	    	Object[] reqDtArray = in.get("REQ_DT") != null ? ah.fetchArrayOfArray(in.get("REQ_DT")) : null;
	    	Object[] elemTpIdArray = in.get("ELEM_TP_ID") != null ? ah.fetchArrayOfArray(in.get("ELEM_TP_ID")) : null;
	    	Object[] colPhscNmArray = in.get("COL_PHSC_NM") != null ? ah.fetchArrayOfArray(in.get("COL_PHSC_NM")) : null;	    			    	
	    	// All four arrays are read at the same index, so each must be at least as long as the
	    	// ELEM_INFO_ID array. For ids E1 and E2 the clause becomes the NONE group OR (E1 ...)
	    	// OR (E2 ...).
	    	for(int i=0;i<elemInfoIdArray.length;i++) {
	    		whereCond.append("\n OR (ELEM_INFO_ID = '" + sqlLiteral(elemInfoIdArray[i]) + "' AND REQ_DT = '" + sqlLiteral(reqDtArray[i]) + "' " +
	    			"AND ELEM_TP_ID = '" + sqlLiteral(elemTpIdArray[i]) + "' AND COL_PHSC_NM = '" + sqlLiteral(colPhscNmArray[i]) + "') ");
	    	}
	        
	    	// This clause repeats the groups above without COL_PHSC_NM, for the object name query.
	    	for(int i=0;i<elemInfoIdArray.length;i++) {
	    		whereCondObjnm.append("\n OR (ELEM_INFO_ID = '" + sqlLiteral(elemInfoIdArray[i]) + "' AND REQ_DT = '" + sqlLiteral(reqDtArray[i]) + "' " +
	    			"AND ELEM_TP_ID = '" + sqlLiteral(elemTpIdArray[i]) + "') ");
	    	}	    	
	      }
	      
	      HashMap p = new HashMap();
	      p.put("whereCond", whereCond.toString());
	      p.put("whereCondObjnm", whereCondObjnm.toString());
	      CacheResultSet rs = elemvarcolmapReqDAO.findByPrimaryKey(in, p);
		  if (rs != null) {
			genOutputHash(outputHashMap, rs, "RETURN");
		  }
		  // The object name query gets the same input and parameter map, and its rows are added
		  // under RETURN_OBJ_NM.
		  genOutputHash(outputHashMap, eleminfoReqDAO.findByReqdtElemtpid(in, p), "RETURN_OBJ_NM");
	  } 
	  catch (Exception e) {
		  throw e;
	  }
      finally{
		  elemvarcolmapReqDAO.close();
	  }
	  return outputHashMap;	
	}
}
