package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JP1RelMapGetAction extends MMAction  {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();		
		TeleminfoDAO dao = null;
		
		try {									
			dao = new TeleminfoDAO();
			
			StringBuffer elemInfoIdList = new StringBuffer();
			StringBuffer parElemInfoIdList = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			Object elemInfoId = in.get("ELEM_INFO_ID");
			
			// A non-array ELEM_INFO_ID leads to the else branch, whose 1 <> 1 condition makes both
			// queries return no rows.
			if (ah.isArray(elemInfoId)) {
				Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoId);				
				
				// IN 조건
				elemInfoIdList.append(" AND   C.ELEM_INFO_ID IN ( 'dummy' ");
				// The list starts with 'dummy', so every real id can be appended with a leading
				// comma. For ids A and B the result is " AND   C.ELEM_INFO_ID IN ( 'dummy' , 'A' ,
				// 'B'  ) ".
				parElemInfoIdList.append(" AND   PAR_ELEM_INFO_ID IN ( 'dummy' ");
				
				for (int i = 0; i < elemInfoIdArray.length; i++) {
					// 작은따옴표 이스케이프
					String escapedId = String.valueOf(elemInfoIdArray[i]).replace("'", "''");
					elemInfoIdList.append(", '" + escapedId + "' ");
					parElemInfoIdList.append(", '" + escapedId + "' ");
				}
				
				elemInfoIdList.append(" ) ");
				parElemInfoIdList.append(" ) ");
			} else {
				elemInfoIdList.append(" AND   1 <> 1 ");
				parElemInfoIdList.append(" AND   1 <> 1 ");
			}
			
			HashMap p = new HashMap();
			p.put("ELEM_INFO_ID_LIST", elemInfoIdList.toString());
			p.put("PAR_ELEM_INFO_ID_LIST", parElemInfoIdList.toString());
			
			genOutputHash(outputHash, dao.findJP1UnitForRelmap(in,p), "RESULT");
			genOutputHash(outputHash, dao.findJP1UnitRelForRelmap(in,p), "RESULT_REL");			
		} catch(Exception e) {
			throw e;
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		
		return outputHash;
	}
}
