/*
 * Finds element relations in which the given object ids appear as parent or child and returns them
 * under RETURN. execute delegates to search. search builds the predicate string
 * ELEM_REL_SEARCH_STR and hands it to TelemrelDAO together with the input map. search opens and
 * closes its own DAO.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UdmByRelListGetAction extends MMAction {
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	public HashMap execute(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ UdmByRelListGetAction execute() 시작 @@@@@@@@@@@ ");
		HashMap outputHashMap = new LinkedHashMap();
		try {
			CacheResultSet rs =search(in);
			genOutputHash(outputHashMap, rs, "RETURN");
	    } 
	  catch (Exception e) {
		  throw e;
	  }
	  return outputHashMap;	
	}
	
	@SuppressWarnings("unchecked")
	public CacheResultSet search(HashMap in) throws Exception{
		TelemrelDAO telemrelDAO = null;
		String elemRelSearchStr = "";
		Object objId ;
		try{
			telemrelDAO = new TelemrelDAO();
			objId = in.get("OBJ_ID");
			ArrayHelper ah = new ArrayHelper();
			// For an array of ids the predicate starts with NONE terms so every id can be added
			// with OR. Ids X and Y give AND (A.PAR_ELEM_INFO_ID = 'NONE' OR A.ELEM_INFO_ID =
			// 'NONE' OR A.PAR_ELEM_INFO_ID = 'X' OR A.ELEM_INFO_ID = 'X' OR A.PAR_ELEM_INFO_ID =
			// 'Y' OR A.ELEM_INFO_ID = 'Y' ).
			if (ah.isArray(objId)) {
			   Object[] objIdArray = ah.fetchArrayOfArray(objId);
			   elemRelSearchStr = "\n AND (A.PAR_ELEM_INFO_ID = 'NONE' OR A.ELEM_INFO_ID = 'NONE' ";
			   for (int i=0 ; i<objIdArray.length ; i++) {
				  // Array elements are cast to String; an empty or null element becomes null and
				  // is written as the text null.
				  objId = (objIdArray != null && objIdArray[i] != null && !"".equals(objIdArray[i])) ? (String)objIdArray[i] : null;
			   	                                                                          
				  elemRelSearchStr = elemRelSearchStr +
				   	"\n OR A.PAR_ELEM_INFO_ID = '" + sqlLiteral(objId) + "' OR A.ELEM_INFO_ID = '" + sqlLiteral(objId) + "' ";
				}
			   elemRelSearchStr = elemRelSearchStr + " ) ";
			} else {
			   // A single id is compared against both the parent and the child column directly.
			   elemRelSearchStr = "AND (A.PAR_ELEM_INFO_ID = '" + sqlLiteral(objId) + "' OR A.ELEM_INFO_ID = '" + sqlLiteral(objId) + "')";
			}
			HashMap param = new HashMap();
			param.put("ELEM_REL_SEARCH_STR", elemRelSearchStr);
			return telemrelDAO.findAllByRelSearchForObj(in, param);
		} catch (Exception e) {
			throw e;
		}finally{
			// The DAO is closed in finally after the result has been returned or an exception
			// thrown.
			telemrelDAO.close();
		}
	}
}
