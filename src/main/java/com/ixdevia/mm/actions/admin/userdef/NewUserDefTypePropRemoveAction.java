/*
 * Marks a user-defined property column as deleted through updateDelyn, then increments the
 * trailing number of MM_CODE_VERSION, commits, reloads the system and code handlers and returns
 * the update count as the RETURN string.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class NewUserDefTypePropRemoveAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		TelemvarcoltypeDAO elemvarcoltypeDAO = null;
		TmmcdDAO			mmcdDAO					  = null;
		MmsysDAO			mmsysDAO						  = null;
		
		try {
			
			elemvarcoltypeDAO = new TelemvarcoltypeDAO();
			mmcdDAO = new TmmcdDAO(elemvarcoltypeDAO.getDBAssistant());
			mmsysDAO = new MmsysDAO(elemvarcoltypeDAO.getDBAssistant());

			// Unlike registration and modification, no begin() is called here and the catch block
			// attempts no rollback.
			int result = elemvarcoltypeDAO.updateDelyn(in);
			
			HashMap p = new HashMap();
			p.put("FIELD_NAME", "MM_CODE_VERSION");
			CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);

			String mmCodeVersion = "3.0.15.1.20101213.1";
			if(sysRs.next()){
				mmCodeVersion = sysRs.getString("FIELD_VALUE");
			}

			// The same version rule applies: a stored value ending in .41 becomes .42.
			int toNumStr =  Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".") + 1));
			toNumStr += 1;
			mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".") + 1 ) + toNumStr;

			p.put("FIELD_VALUE", mmCodeVersion);
			mmsysDAO.update(p);

			mmcdDAO.commit();

			SysHandler.getInstance().reload();
			CodeHandler.getInstance().reload();

			outputHashMap.put("RETURN", result + "");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (elemvarcoltypeDAO != null)
				elemvarcoltypeDAO.close();
		}
		return outputHashMap;
	}
}
