package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UdpReqInfoGetAction extends MMAction  {
	
	/* 요청 상세 수신  */
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TeleminfoReqDAO eleminfoReqDAO = null;
	
		try {
			eleminfoReqDAO = new TeleminfoReqDAO();

			// The two branches differ only in which DAO finder builds the RESULT rows.
			if (CollectorUtil.isFromCollectModel()) {
				genOutputHash(outputHashMap, eleminfoReqDAO.findUDPListByElemInfoIdBycollect(in), "RESULT");
			} else {
				genOutputHash(outputHashMap, eleminfoReqDAO.findUDPListByElemInfoId(in), "RESULT");
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (eleminfoReqDAO != null) {
				eleminfoReqDAO.close();
			}
		}
		
		return outputHashMap;
	}
}
