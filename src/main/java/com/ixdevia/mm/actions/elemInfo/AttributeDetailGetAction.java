/*
 * Returns an attribute's detail, its UDP list, the screen header columns and an AUTH_YN flag. The
 * flag is Y only when SCR_ID ends in M and the user either passes isEDA or is the main or sub
 * owner of the attribute's parent Entity element. Both DAOs share dao's DB assistant, which is
 * closed in finally.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class AttributeDetailGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new LinkedHashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
		MMSessionHelper sHelper = new MMSessionHelper(getSession());

		in.put("PAR_ELEM_TP_ID", "Entity");
		String parElemInfoId = null;
		try {
			// PAR_ELEM_TP_ID is set to Entity above for this lookup; if no row is found,
			// parElemInfoId stays null and the parent detail is queried with a null id.
			CacheResultSet rs = dao.findParElemInfoId(in);
			if(rs.next()){
				parElemInfoId = rs.getString("PAR_ELEM_INFO_ID");
			}
			HashMap param = new HashMap();
			param.put("ELEM_INFO_ID", parElemInfoId);
			param.put("ELEM_TP_ID", in.get("PAR_ELEM_TP_ID"));
			Map EntityElemInfo = dao.findDetailByPrimaryKey(param);
			
			// SCR_ID must be present, because endsWith is called on it directly.
			String scr_id = (String)in.get("SCR_ID");
			HashMap authMap = new HashMap();
			authMap.put("AUTH_YN","N");
			if(scr_id.endsWith("M")){
				if( sHelper.isEDA() || 
					(sHelper.getUserId().toString().equals( EntityElemInfo.get("MAINOWNER_ID")) || 
					sHelper.getUserId().toString().equals( EntityElemInfo.get("SUBOWNER_ID"))) ){
					authMap.put("AUTH_YN","Y");
				}
			}
			
			Map elemInfo = dao.findDetailByPrimaryKey(in);
			
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			
			genOutputHash(outputHash, scrRs, "HEADER_LIST");
			// The detail map is wrapped in a one-element array so it goes through the same
			// genOutputHash path as the list results; the cast assumes findDetailByPrimaryKey
			// returns a HashMap.
			genOutputHash(outputHash, new HashMap[]{(HashMap)elemInfo}, "ELEM_INFO_DETAIL");
			genOutputHash(outputHash, dao.findUDPListByElemInfoId(in), "UDP_LIST");
			genOutputHash(outputHash, new HashMap[]{authMap}, "AUTH_YN");
			
		}catch (Exception e) {
			throw e;
		}
		finally {
			dao.close();
		}
		
		return outputHash;
	}
	
}
