/*
 * Lists user-defined property definitions for a target type: the same type test as the
 * single-record lookup picks between the D and S list queries, and genOutputHash writes the result
 * under "RETURN" before the DAO is closed in finally.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UDPListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TudpdefDAO udpdefDAO = null;
		CacheResultSet rs = null;
		
		try {
			udpdefDAO = new TudpdefDAO();
			
			String udpTrgTpCd = (String)in.get("UDP_TRG_TP_CD");

			// Only "UDTP_TB_INFO" and "UDTP_VIEW_INFO" take findByUdptrgtpcdForD; null or any
			// other code falls to the S query.
			if ("UDTP_TB_INFO".equals(udpTrgTpCd) || "UDTP_VIEW_INFO".equals(udpTrgTpCd))  {
				rs = udpdefDAO.findByUdptrgtpcdForD(in);
			} else {
				rs = udpdefDAO.findByUdptrgtpcdForS(in);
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
