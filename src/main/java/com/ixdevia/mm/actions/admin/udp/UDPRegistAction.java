/*
 * Registers a new user-defined property in one transaction: it puts fixed fields and a generated
 * key into the request map, inserts the definition, then inserts one display row per language and
 * commits once at the end. Any exception rolls back and is rethrown, and the DAO is closed in
 * finally.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

public class UDPRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TudpdefDAO udpdefDAO = null;
		TudpdefdisplayDAO udpdefdisplayDAO = null;

		int result = 0;
		new UUIDHexGenerator();

		try {
			udpdefDAO = new TudpdefDAO();
			// The display DAO is built on the definition DAO's DB assistant; only udpdefDAO is
			// begun, committed, rolled back and closed here.
			udpdefdisplayDAO = new TudpdefdisplayDAO(udpdefDAO.getDBAssistant());

			udpdefDAO.begin();


			// One key serves as the new definition's UDP_ID, FILED_NM and FIELD_NM: "K", the second
			// and 15 random upper-case hex digits (30 characters, so it also serves as a column alias).
			String key = "K" + DateUtil.getToday() + UUID.randomUUID().toString().replace("-", "").substring(0, 15).toUpperCase();

			//input setting for udpdef[variable field setting]
			in.put("UDP_ID",key);
			in.put("FILED_DAT_SIZE","0");
			in.put("FILED_MIN","0");
			in.put("FILED_MAX","0");
			in.put("FILED_NM",key);
			in.put("FIELD_NM",key);
			// The caller's map is changed in place, so these values and the last display entries
			// stay in it after the call.
			in.put("UPD_ID",in.get("SESS_USER_ID"));
			in.put("UPD_DT",DateUtil.getToday());
			in.put("FILED_DB_YN","");

			result = udpdefDAO.insert(in);

			
			/////////////////////input setting for udpdefdisplay/////////////////////
			ArrayHelper ah = new ArrayHelper();
			Object displayLangCd = in.get("DISPLAY_LANG_CD");
			// A single, non-array language code inserts no display rows at all.
			if(ah.isArray(displayLangCd)) {
				Object[] displayLangCdArray = ah.fetchArrayOfArray(displayLangCd);
				Object[] displayNameArray = ah.fetchArrayOfArray(in.get("DISPLAY_NAME"));

				// Names are paired with codes by index, so DISPLAY_NAME needs at least as many
				// entries; a shorter one throws, and the definition insert is rolled back with it.
				for (int i=0; i<displayLangCdArray.length; i++) {
					in.put("DISPLAY_LANG_CD",displayLangCdArray[i]);
					in.put("DISPLAY_NAME",displayNameArray[i]);
					in.put("DISPLAY_DESC","");

					udpdefdisplayDAO.insert(in);
				}
			}

			udpdefDAO.commit();

			// The definition insert count is returned as a string, e.g. 1 gives "1".
			outputHashMap.put("RETURN", result+"");


		} catch (Exception e) {
			e.printStackTrace();

			// A failure inside rollback is swallowed, so the original exception is the one
			// rethrown.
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
