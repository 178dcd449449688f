/*
 * Loads the nodes and relations of a user-defined map for a list of parent-child element id pairs.
 * The pairs are turned into one quoted id list, used as an IN filter on ten different id columns.
 * They are also turned into a row set of pairs for a tuple IN filter. All eleven fragments go to
 * TelemrelDAO in one parameter map. findNodeByUdmSrcTrg fills RETURN and findRelByUdmSrcTrg fills
 * RETURN_REL from the same input.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;

public class UdmMapGetAction extends MMAction {
	/**
	 * Doubles single quotes for use inside a quoted SQL literal; null becomes the text null.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
	  HashMap outputHashMap = new HashMap();
      TelemrelDAO elemrelDAO = null;
      ArrayHelper ah = new ArrayHelper();
      
		try {
		  elemrelDAO = new TelemrelDAO();
		  StringBuffer utwKeyList = new StringBuffer();
      	  StringBuffer ufwKeyList = new StringBuffer();
      	  StringBuffer infotypeKeyList = new StringBuffer();
      	  StringBuffer codeKeyList = new StringBuffer();
      	  StringBuffer rstrKeyList = new StringBuffer();
      	  StringBuffer elemKeyList = new StringBuffer();
      	  StringBuffer relobjKeyList = new StringBuffer();
      	  StringBuffer fileKeyList = new StringBuffer();
      	  StringBuffer filfiledKeyList = new StringBuffer();
      	  StringBuffer userdefmetaKeyList = new StringBuffer();
      	  StringBuffer keyList = new StringBuffer();
      	  
      	  Object parElemInfoId = in.get("PAR_ELEM_INFO_ID");
      	  Object elemInfoId = in.get("ELEM_INFO_ID");
      	  // Both lists start with a NONE entry so they stay valid SQL when no pairs are given.
      	  String keyStr = "'NONE'";
      	  String relKeyStr = "SELECT 'NONE', 'NONE' FROM DUAL";
      	  
      	  // Only an array PAR_ELEM_INFO_ID adds pairs. ELEM_INFO_ID is read at the same index and
      	  // must be at least as long. For the pair P,C, keyStr grows to 'NONE', 'P', 'C' and
      	  // relKeyStr gains UNION ALL SELECT 'P', 'C' FROM DUAL.
      	  if(ah.isArray(parElemInfoId)) {
      		Object[] parElemInfoIdArray = ah.fetchArrayOfArray(parElemInfoId);
      		Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoId);
      		for(int i=0; i<parElemInfoIdArray.length; i++) {
      			keyStr = keyStr + "\n" 
      						+ ", '" + sqlLiteral(parElemInfoIdArray[i]) + "'" 
      		  			+", '" + sqlLiteral(elemInfoIdArray[i]) + "'";
      			relKeyStr = relKeyStr 
      							+ "\n UNION ALL SELECT '" + sqlLiteral(parElemInfoIdArray[i]) + "', "
      							+ "'" + sqlLiteral(elemInfoIdArray[i]) + "' FROM DUAL";
      		}
      	  }
      	  // Every column filter uses the same list, which holds both ends of every pair, so a node
      	  // matches whether it appears as parent or child.
      	  utwKeyList.append(" AND A.UTW_ID IN (" + keyStr + ")");
      	  ufwKeyList.append(" AND A.UFW_ID IN (" + keyStr + ")");
      	  infotypeKeyList.append(" AND A.INFOTYPE_ID IN (" + keyStr + ")");
      	  codeKeyList.append(" AND A.CODE_DOM_ID IN (" + keyStr + ")");
      	  rstrKeyList.append(" AND A.RSTR_ID IN (" + keyStr + ")");
      	  elemKeyList.append(" AND B.ELEM_INFO_ID IN (" + keyStr + ")");
      	  relobjKeyList.append(" AND A.OBJ_ID IN (" + keyStr + ")");
      	  fileKeyList.append(" AND A.FILE_OBJ_ID IN (" + keyStr + ")");
      	  filfiledKeyList.append(" AND A.FILED_OBJ_ID IN (" + keyStr + ")");
      	  userdefmetaKeyList.append(" AND A.ELEM_INFO_ID IN (" + keyStr + ")");
      	  // The tuple filter matches a relation only on its exact parent and child pair, unlike
      	  // the flat id lists above.
      	  keyList.append(" AND (PAR_ELEM_INFO_ID, ELEM_INFO_ID) IN (" + relKeyStr + ")");
		  
		  HashMap p = new HashMap();
		  p.put("UTW_KEY_LIST", utwKeyList.toString());
		  p.put("UFW_KEY_LIST", ufwKeyList.toString());
		  p.put("INFOTYPE_KEY_LIST", infotypeKeyList.toString());
		  p.put("CODE_KEY_LIST", codeKeyList.toString());
		  p.put("RSTR_KEY_LIST", rstrKeyList.toString());
		  p.put("ELEM_KEY_LIST", elemKeyList.toString());
		  p.put("RELOBJ_KEY_LIST", relobjKeyList.toString());
		  p.put("FILE_KEY_LIST", fileKeyList.toString());
		  p.put("FILEFILED_KEY_LIST", filfiledKeyList.toString());
		  p.put("USERDEFMETA_KEY_LIST", userdefmetaKeyList.toString());
		  p.put("KEY_LIST", keyList.toString());
		  
		  // Both queries receive the same parameter map; nodes go under RETURN and relations under
		  // RETURN_REL.
		  genOutputHash(outputHashMap, elemrelDAO.findNodeByUdmSrcTrg(in, p), "RETURN");
		  genOutputHash(outputHashMap, elemrelDAO.findRelByUdmSrcTrg(in, p), "RETURN_REL");
	  } 
	  catch (Exception e) {
		  throw e;
	  }
      finally{
		  // The DAO is closed in finally after both queries, or after either one throws.
		  elemrelDAO.close();
	  }
	  return outputHashMap;	
	}
}
