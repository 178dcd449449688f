package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeRegistAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		TmmcdDAO mmcdDAO = new TmmcdDAO();
		// A shared DB assistant makes the code insert, name inserts and version bump one
		// transaction.
		TmmcdnmDAO mmcdnmDAO = new TmmcdnmDAO(mmcdDAO.getDBAssistant());
		MmsysDAO mmsysDAO = new MmsysDAO(mmcdDAO.getDBAssistant());

		try
		{
			HashMap outputHash = new HashMap();
			mmcdDAO.begin();

			// 1. 데이터를 입력을 한다.
			mmcdDAO.insert(in);

			// 2. 다국어 테이블에 다국어명을 넣는다.
			ArrayHelper ah = new ArrayHelper();
			Object langCd = in.get("LANG_CD");
			// The request map is changed in place. DEL_YN becomes "N", and LANG_CD and DISPLAY_NM
			// are overwritten on each pass. DISPLAY_NM needs as many entries as LANG_CD, and a
			// single LANG_CD value inserts the one name given with it.
			in.put("DEL_YN", "N");
			if(ah.isArray(langCd)) {
				Object[] langCdArray = ah.fetchArrayOfArray(langCd);
				Object[] displayNameArray = ah.fetchArrayOfArray(in.get("DISPLAY_NM"));

				for(int i = 0; i < langCdArray.length; i++) {
					in.put("LANG_CD", langCdArray[i]);
					in.put("DISPLAY_NM", displayNameArray[i]);
					mmcdnmDAO.insert(in);
				}
			} else if(langCd != null) {
				mmcdnmDAO.insert(in);
			}

			HashMap p = new HashMap();
			p.put("FIELD_NAME", "MM_CODE_VERSION");
			CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);

			String mmCodeVersion = "3.0.15.1.20101213.1";
			if(sysRs.next()) {
				mmCodeVersion = sysRs.getString("FIELD_VALUE");
			}

			// Increments the number after the last dot, so "1.2.9" becomes "1.2.10". A non-numeric
			// last part throws and everything rolls back.
			int toNumStr = Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".") + 1));
			toNumStr = toNumStr + 1;
			mmCodeVersion = mmCodeVersion.substring(0, mmCodeVersion.lastIndexOf(".") + 1) + toNumStr;
			p.put("FIELD_VALUE", mmCodeVersion);
			mmsysDAO.update(p);

			mmcdDAO.commit();

			// The cache is reloaded only after the commit, so it reads the new codes.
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
			mmcdDAO.close();
		}
	}
}
