/*
 * Fetches the display-name rows that match the request map through TudpdefdisplayDAO and copies
 * them into the output under "RETURN" with genOutputHash; a null result set leaves the map empty,
 * and the DAO is closed in finally.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UDPGetNameAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TudpdefdisplayDAO udpdefdisplayDAO = null;
		CacheResultSet rs = null;
		
		try {
			udpdefdisplayDAO = new TudpdefdisplayDAO();
			
			rs = udpdefdisplayDAO.findByUdptrgtpcdFieldnm(in);
			
			if (rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (udpdefdisplayDAO != null) udpdefdisplayDAO.close();
		}

		return outputHashMap;
	}

}
