/*
 * Deletes a code and its per-language names, increments the stored code version, and then reloads
 * the in-memory codes through CodeHandler. The three DAOs share the code DAO's DB assistant, so
 * both deletes and the version update commit or roll back together, and the reload runs only after
 * a successful commit.
 */
package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeRemoveAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		TmmcdDAO mmcdDAO = new TmmcdDAO();
		TmmcdnmDAO mmcdnmDAO = new TmmcdnmDAO(mmcdDAO.getDBAssistant());
		MmsysDAO mmsysDAO = new MmsysDAO(mmcdDAO.getDBAssistant());

		try
		{
			HashMap outputHash = new HashMap();
			mmcdDAO.begin();

			// 1. 데이터를 삭제한다.
			mmcdDAO.delete(in);

			// 2. 다국어 테이블을 삭제한다.
			mmcdnmDAO.deleteByMmcd(in);

			// The version row is read and updated in the same transaction as the deletes.
			HashMap p = new HashMap();
			p.put("FIELD_NAME", "MM_CODE_VERSION");
			CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);

			String mmCodeVersion = "3.0.15.1.20101213.1";
			if(sysRs.next()) {
				mmCodeVersion = sysRs.getString("FIELD_VALUE");
			}

			// The number after the last dot is increased by one, so 3.0.15.1.20101213.1 becomes
			// 3.0.15.1.20101213.2. The last segment must parse as an int.
			int toNumStr = Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".") + 1));
			toNumStr = toNumStr + 1;
			mmCodeVersion = mmCodeVersion.substring(0, mmCodeVersion.lastIndexOf(".") + 1) + toNumStr;
			p.put("FIELD_VALUE", mmCodeVersion);
			mmsysDAO.update(p);

			mmcdDAO.commit();

			// The reload happens after commit so that the removed code is gone from the reloaded
			// data.
			CodeHandler.getInstance().reload();

			outputHash.put("RETURN", "1");
			return outputHash;
		}
		catch (Exception e) {
			e.printStackTrace();

			try {
				mmcdDAO.rollback();
				System.out.println("rollback");
			} catch(Exception ex) {}

			throw e;
		}
		finally {
			// Only mmcdDAO is closed; the other DAOs use its DB assistant.
			mmcdDAO.close();
		}
	}
}
