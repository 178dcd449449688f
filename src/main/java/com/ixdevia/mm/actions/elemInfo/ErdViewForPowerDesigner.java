/*
 * Finds the ERD file path for a data structure, attaches the file and returns its path under
 * FILE_PATH. An empty path raises ERD FILE NOT FOUND.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;

import java.util.HashMap;

/**
 * 파워디자이너용 ErdView 
 */
public class ErdViewForPowerDesigner extends MMAction {
	public HashMap execute(HashMap in) throws Exception {		
		HashMap outputHash = new HashMap();
		TeleminfoReqDAO dao = new TeleminfoReqDAO();
		try{
			String filePath=dao.getErdFilePathByDatStrcId(in);
			if("".equals(filePath)){
				throw new Exception("ERD FILE NOT FOUND");
			}
			addAttach(filePath);
			outputHash.put("FILE_PATH", filePath);
		}finally{
			dao.close();
		}
		
		return outputHash;
	}

}
