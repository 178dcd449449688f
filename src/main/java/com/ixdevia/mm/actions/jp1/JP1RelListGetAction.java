package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class JP1RelListGetAction extends MMAction  {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		TeleminfoDAO dao = null;
		TscrcolinfoDAO scrDao = null;
		
		try {
			dao = new TeleminfoDAO();
			Map map = null;
			HashMap codeMap = new HashMap();
			
			scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			// One slot is made per header row, filled in fetch order by the loop.
			HashMap[] result = new HashMap[scrRs.getRowCount()];
			int i = 0;
			while (scrRs.next()) {
				map = scrRs.getMap();
				// COL_NM must be at least three characters long. A name such as SRC_ELEM_NM gets
				// GROUP_ID SRC, while TGT_ELEM_NM or any other prefix gets TG.
				if (scrRs.getString("COL_NM").substring(0,3).equals("SRC")) {
					map.put("GROUP_ID","SRC");
				} else {
					map.put("GROUP_ID","TG");
				}
				result[i] = (HashMap)map;
				i++;
			}

			codeMap.put("GROUP_ID", "EVTP");				
			// setCodeMap receives the EVTP group and the SESS_LANG_TYPE from the input.
			setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
			genOutputHash(outputHash, result, "HEADER_LIST");
			// The loop above consumed scrRs, so its cursor is reset before the DAO reads it again.
			scrRs.initRow();
			
			genOutputHash(outputHash, dao.findJP1RelMapList(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")),scrRs,in), "RESULT");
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
