/*
 * Deletes a user-defined property definition and then its display rows inside one transaction
 * begun and ended on udpdefDAO, returning the definition delete count as a string under RETURN. A
 * failure in either delete rolls back both and rethrows.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UDPRemoveAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TudpdefDAO udpdefDAO = null;
		TudpdefdisplayDAO udpdefdisplayDAO = null;

		int result = 0;

		try {

			udpdefDAO = new TudpdefDAO();
			udpdefdisplayDAO = new TudpdefdisplayDAO(udpdefDAO.getDBAssistant());

			udpdefDAO.begin();


			// FILED_NM from the request is copied to FIELD_NM, so both delete calls get the same
			// field name under either key.
			in.put("FIELD_NM",in.get("FILED_NM"));

			result = udpdefDAO.delete(in);
			udpdefdisplayDAO.deleteFromUdptrgtpcdFieldnm(in);

			udpdefDAO.commit();

			outputHashMap.put("RETURN", result+"");


		} catch (Exception e) {
			e.printStackTrace();

			try {
				if ( udpdefDAO != null ) udpdefDAO.rollback();
				System.out.println("rollback");
			} catch (Exception e1) {} //do nothing

			throw e;
		} finally {
			if ( udpdefDAO != null ) udpdefDAO.close();
		}
		return outputHashMap;
	}
}
