/*
 * Reports whether hierarchy elements can be expanded, for lists of source and target element
 * relations. Each list is turned into an inline SQL row source of id and parent pairs. The two row
 * sources are passed with the request to findHierExpYN, and the rows are returned under RETURN.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

/**
 * 소스/타겟 요소 관계 목록으로 계층 확장 여부 조회
 */
public class HierExpYNSearchAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TelemrelDAO telemrelDAO = null;
		
		try{
			telemrelDAO = new TelemrelDAO();
			
			StringBuffer srcElemRelFrom = new StringBuffer();
			ArrayHelper ah = new ArrayHelper() ;
			
			Object srcElemRel = in.get("SRC_ELEM_REL");		
			
			// 더미 키가 조인 안되고 나오도록 설정
			srcElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");	
			
			// If the parameter is not an array, only the dummy row is used.
			if(ah.isArray(srcElemRel)) {
				Object[] srcElemRelArray = ah.fetchArrayOfArray(srcElemRel);
				String[] srcElemRelArraySplit = null ;
				for (int i=0 ; i<srcElemRelArray.length ; i++){
					// Each item is an id,parent pair. Items with fewer than two parts are skipped,
					// and parts after the second are ignored.
					srcElemRelArraySplit = StringHelper.split((String)srcElemRelArray[i], ',', true, true);
					
					if (srcElemRelArraySplit != null && srcElemRelArraySplit.length>1) {
						
						srcElemRelFrom.append("\n UNION ALL ");
						// Single quotes are doubled so each value stays inside its SQL literal.
						// For example, E1,E'2 gives SELECT 'E1' ELEM_INFO_ID, 'E''2'
						// PAR_ELEM_INFO_ID FROM DUAL.
						srcElemRelFrom.append("\n SELECT '" + srcElemRelArraySplit[0].replace("'", "''") + "' ELEM_INFO_ID, '" + srcElemRelArraySplit[1].replace("'", "''") + "' PAR_ELEM_INFO_ID FROM DUAL ");
						
					}
				}
			}			
			
			
			StringBuffer trgElemRelFrom = new StringBuffer();
			
			Object trgElemRel = in.get("TRG_ELEM_REL");		
			
			// 더미 키가 조인 안되고 나오도록 설정
			trgElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");
			
			// Target pairs follow the same rules as the source pairs above.
			if(ah.isArray(trgElemRel)) {
				Object[] trgElemRelArray = ah.fetchArrayOfArray(trgElemRel);
				String[] trgElemRelArraySplit = null ;
				for (int i=0 ; i<trgElemRelArray.length ; i++){
					trgElemRelArraySplit = StringHelper.split((String)trgElemRelArray[i], ',', true, true);
					
					if (trgElemRelArraySplit != null && trgElemRelArraySplit.length>1) {					
						trgElemRelFrom.append("\n UNION ALL ");						
						trgElemRelFrom.append("\n SELECT '" + trgElemRelArraySplit[0].replace("'", "''") + "' ELEM_INFO_ID, '" + trgElemRelArraySplit[1].replace("'", "''") + "' PAR_ELEM_INFO_ID FROM DUAL ");
					}
				}
			}			
									
			
			// The fragments go in a separate map, so the request map is passed through unchanged.
			HashMap p = new HashMap();
			
			p.put("SRC_ELEM_REL_FROM", srcElemRelFrom.toString());
			p.put("TRG_ELEM_REL_FROM", trgElemRelFrom.toString());
			
			// 목록 조회						
			genOutputHash(outputHashMap, telemrelDAO.findHierExpYN(in, p), "RETURN") ;	
			
		} catch (Exception e) {
			throw e;
		} finally {
			telemrelDAO.close();	
		}	
		
		return outputHashMap;
	}
	
	
}
