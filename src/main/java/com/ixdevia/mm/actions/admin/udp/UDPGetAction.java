/*
 * Looks up one user-defined property definition by primary key, choosing the DAO query by target
 * type, and writes the rows under "RETURN" via genOutputHash; the DAO is closed in finally, even
 * when a query throws.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UDPGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TudpdefDAO udpdefDAO = null;
		CacheResultSet rs = null;
		
		try {
			udpdefDAO = new TudpdefDAO();
			
			String udpTrgTpCd = (String)in.get("UDP_TRG_TP_CD");

			// Table and view targets use the D query; any other code, including a missing one
			// (null), uses the S query, e.g. "UDTP_VIEW_INFO" goes to findByPKForD.
			if ("UDTP_TB_INFO".equals(udpTrgTpCd) || "UDTP_VIEW_INFO".equals(udpTrgTpCd))  {
				rs = udpdefDAO.findByPKForD(in);
			} else {
				rs = udpdefDAO.findByPKForS(in);
			}
			
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (udpdefDAO != null) udpdefDAO.close();
		}

		return outputHashMap;
	}

}
