/*
 * Updates one user-defined property definition, then one display row per language, inside one
 * transaction. Only udpdefDAO's begin, commit and rollback are called, so the display DAO is built
 * on its DB assistant. The input map is changed in place. RETURN holds the definition update count
 * as a string.
 */
package com.ixdevia.mm.actions.admin.udp;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpdefdisplayDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UDPModifyAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();
		TudpdefDAO udpdefDAO = null;
		TudpdefdisplayDAO udpdefdisplayDAO = null;

		int result = 0;

		try {

			udpdefDAO = new TudpdefDAO();
			udpdefdisplayDAO = new TudpdefdisplayDAO(udpdefDAO.getDBAssistant());

			udpdefDAO.begin();


			//input setting for udpdef
			in.put("UPD_ID",in.get("SESS_USER_ID"));
			in.put("UPD_DT",DateUtil.getToday());
			// FILED_NM from the request is copied to FIELD_NM before the update.
			in.put("FIELD_NM",in.get("FILED_NM"));

			result = udpdefDAO.update(in);

			//input setting for udpdefdisplay
			ArrayHelper ah = new ArrayHelper();
			Object displayLangCd = in.get("DISPLAY_LANG_CD");
			
			// Display rows change only when ArrayHelper reports DISPLAY_LANG_CD as an array. Names
			// pair with languages by index, e.g. [ko, en] with [A, B] updates (ko, A) then (en,
			// B).
			if(ah.isArray(displayLangCd)) {
				Object[] displayLangCdArray = ah.fetchArrayOfArray(displayLangCd);
				Object[] displayNameArray = ah.fetchArrayOfArray(in.get("DISPLAY_NAME"));


				for (int i=0; i<displayLangCdArray.length; i++) {
					// Overwriting the shared keys each pass gives each update one pair; afterwards
					// the map holds the last pair.
					in.put("DISPLAY_LANG_CD",displayLangCdArray[i]);
					in.put("DISPLAY_NAME",displayNameArray[i]);
					
					udpdefdisplayDAO.update(in);
				}
			}

			udpdefDAO.commit();

			outputHashMap.put("RETURN", result+"");


		} catch (Exception e) {
			e.printStackTrace();

			// Rollback errors are swallowed so the original exception is rethrown.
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
