package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JP1JobMapGetAction extends MMAction  {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();		
		TeleminfoDAO dao = null;
		
		try {
			dao = new TeleminfoDAO();
			
			genOutputHash(outputHash, dao.findJP1UnitForJobmap(in), "RESULT");
			// The relation list is added after the units, and because outputHash is a
			// LinkedHashMap, RESULT comes before RESULT_REL.
			genOutputHash(outputHash, dao.findJP1UnitRelForJobmap(in), "RESULT_REL");	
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
