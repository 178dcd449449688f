package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JP1RelMapGrpGetAction extends MMAction  {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();		
		TeleminfoDAO dao = null;
		
		try {									
			dao = new TeleminfoDAO();
			HashMap dynaMap = new HashMap();
			String connectByNocycleYn = SysHandler.getInstance().getProperty("CONNECT_BY_NOCYCLE_YN");
			// Only the exact value "Y" enables NOCYCLE. A null, "N" or any other value leaves the
			// placeholder as a single space.
			if("Y".equals(connectByNocycleYn)) {
				dynaMap.put("CONNECT_BY_NOCYCLE", " NOCYCLE ");
			} else {
				dynaMap.put("CONNECT_BY_NOCYCLE", " ");
			}
			// The unit and unit-relation queries receive dynaMap, while the two group queries take
			// only the input map. The insertion order of the LinkedHashMap sets the output order
			// RESULT, RESULT_GRP, RESULT_GRP_REL, RESULT_REL.
			genOutputHash(outputHash, dao.findJP1UnitForRelmapByExpansion(in,dynaMap), "RESULT");						
			genOutputHash(outputHash, dao.findJP1UnitGrpForRelmapByExpansion(in), "RESULT_GRP");
			genOutputHash(outputHash, dao.findJP1UnitGrpRelForRelmapByExpansion(in), "RESULT_GRP_REL");
			genOutputHash(outputHash, dao.findJP1UnitRelForRelmapByExpansion(in,dynaMap), "RESULT_REL");
			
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
