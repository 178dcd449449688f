/*
 * Runs an expanded relation search over two caller-supplied sets of parent-child pairs,
 * SRC_ELEM_REL and TRG_ELEM_REL. Each set becomes an inline table of SELECT ... FROM DUAL rows
 * joined with UNION ALL. TelemrelDAO.findExpSearchForUdm receives the two tables as
 * SRC_ELEM_REL_FROM and TRG_ELEM_REL_FROM, and the rows come back under RETURN.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

public class UdmMapExpSearchAction extends MMAction {
	/**
	 * Doubles single quotes so each split value can sit inside a quoted SQL literal.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new LinkedHashMap();
		TelemrelDAO elemrelDAO = new TelemrelDAO();
		try {
			StringBuffer srcElemRelFrom = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			
			Object srcElemRel = in.get("SRC_ELEM_REL");
			// The dummy row keeps the inline table a valid query when no pairs are given.
			srcElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");
			if(ah.isArray(srcElemRel)) {
				Object[] srcElemRelArray = ah.fetchArrayOfArray(srcElemRel);
				String[] srcElemRelArraySplit = null;
				for (int i = 0; i < srcElemRelArray.length; i++) {
					// Each entry is a String of the form parent,child. Index 1 becomes
					// ELEM_INFO_ID and index 0 becomes PAR_ELEM_INFO_ID, so P1,C1 gives SELECT
					// 'C1' ELEM_INFO_ID, 'P1' PAR_ELEM_INFO_ID FROM DUAL. An entry with fewer than
					// two fields throws.
					srcElemRelArraySplit = StringHelper.split((String)srcElemRelArray[i], ',', true, true);
					srcElemRelFrom.append("\n UNION ALL ");
					srcElemRelFrom.append("\n SELECT '" + sqlLiteral(srcElemRelArraySplit[1]) 
							+ "' ELEM_INFO_ID, '"+ sqlLiteral(srcElemRelArraySplit[0]) +"' PAR_ELEM_INFO_ID FROM DUAL " );			
				}
			}
			
			StringBuffer trgElemRelFrom = new StringBuffer();
			Object trgElemRel = in.get("TRG_ELEM_REL");
			// The target set is built the same way, with its own dummy row.
			trgElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");
			if(ah.isArray(trgElemRel)) {
				Object[] trgElemRelArray = ah.fetchArrayOfArray(trgElemRel);
				String[] trgElemRelArraySplit = null;
				for (int i = 0; i < trgElemRelArray.length; i++) {
					trgElemRelArraySplit = StringHelper.split((String)trgElemRelArray[i], ',', true, true);
					trgElemRelFrom.append("\n UNION ALL ");
					trgElemRelFrom.append("\n SELECT '" + sqlLiteral(trgElemRelArraySplit[1]) 
						+ "' ELEM_INFO_ID, '"+ sqlLiteral(trgElemRelArraySplit[0]) +"' PAR_ELEM_INFO_ID FROM DUAL " );			
				}
			}
			HashMap p = new HashMap();
			p.put("SRC_ELEM_REL_FROM", srcElemRelFrom.toString());
			p.put("TRG_ELEM_REL_FROM", trgElemRelFrom.toString());
			genOutputHash(outputHash, elemrelDAO.findExpSearchForUdm(in, p), "RETURN");
	    } catch (Exception e) {
			throw e;
		} finally {
			// The DAO is closed in finally whether the search returns or throws.
			if(elemrelDAO != null) {
				elemrelDAO.close();
			}
		}
		return outputHash;
	}
}
