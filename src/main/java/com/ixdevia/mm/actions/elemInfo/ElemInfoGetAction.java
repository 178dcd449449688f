/*
 * Returns an element's detail, its screen column headers and an edit-permission flag. AUTH_YN is Y
 * only on screens whose id ends in MP showing an Entity, and only for an EDA user or the element's
 * main or sub owner. The header query used depends on the UDP_PARSING_YN system property.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ElemInfoGetAction extends AbstractElemAction {
	
	protected HashMap executeElem(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		TeleminfoDAO dao = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO();
		MMSessionHelper sHelper = new MMSessionHelper(getSession());
		
		try {

			Map elemInfo = dao.findDetailByPrimaryKey(in);
			
			String scr_id = (String)in.get("SCR_ID");

			HashMap authMap = new HashMap();
			authMap.put( "AUTH_YN","N");
			
			if(scr_id.endsWith("MP") && "Entity".equals(in.get("ELEM_TP_ID"))) {
				// The user id is compared as a string with the owner ids held in the element
				// detail.
				if(sHelper.isEDA() || (sHelper.getUserId().toString().equals(elemInfo.get("MAINOWNER_ID")) || sHelper.getUserId().toString().equals(elemInfo.get("SUBOWNER_ID")))) {
					authMap.put( "AUTH_YN","Y");
				}
			}
			
			String udpParsingYn = SysHandler.getInstance().getProperty("UDP_PARSING_YN");
			
			// Only the exact value Y selects the UDP header list; any other value, or none, uses
			// the standard list.
			if ("Y".equals(udpParsingYn)){
				genOutputHash(outputHash, scrDao.findUdpListByScrId(in), "HEADER_LIST");
			} else {
				genOutputHash(outputHash, scrDao.findListByScrId(in), "HEADER_LIST");
			}

			genOutputHash(outputHash, new HashMap[]{(HashMap)elemInfo}, "RESULT");
			genOutputHash(outputHash, new HashMap[]{authMap}, "AUTH_YN");
			
			return outputHash;
			
		} finally {
			dao.close();
			scrDao.close();
		}
	}
	
}
