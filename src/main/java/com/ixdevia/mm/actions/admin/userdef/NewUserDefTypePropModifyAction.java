/*
 * Updates a user-defined column property in one transaction: the column type row, its display
 * names per language, and its attribute values with per-language names. The input map is changed
 * in place and passed as the parameter set to every DAO call, so keys written by earlier steps
 * reach later calls. After the first commit, the last dot-separated number of the MM_CODE_VERSION
 * system field is raised by one and committed. The system and code caches are then reloaded. On
 * any exception the transaction is rolled back and the exception is rethrown, and the DAO is
 * closed in the finally block.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TelemvarcolattrDAO;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class NewUserDefTypePropModifyAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();

		TelemvarcoltypeDAO elemvarcoltypeDAO = null;
		TmmcdnmDAO			mmcdnmDAO					  = null;
		TmmcdDAO			mmcdDAO					  = null;
		MmsysDAO			mmsysDAO						  = null;
		TelemvarcolattrDAO 	elemvarcolattrDAO			  = null;

		try {
			ArrayHelper ah = new ArrayHelper();

			// The other DAOs are built on this DAO's DB assistant, and only this DAO is begun,
			// rolled back and closed.
			elemvarcoltypeDAO = new TelemvarcoltypeDAO();
			mmcdnmDAO = new TmmcdnmDAO(elemvarcoltypeDAO.getDBAssistant());
			elemvarcolattrDAO= new TelemvarcolattrDAO(elemvarcoltypeDAO.getDBAssistant());
			mmcdDAO = new TmmcdDAO(elemvarcoltypeDAO.getDBAssistant());
			mmsysDAO = new MmsysDAO(elemvarcoltypeDAO.getDBAssistant());

			elemvarcoltypeDAO.begin();

			// The code key is the column's physical name, the reference and key fields are
			// blanked, and the row is marked unchecked and not deleted.
			in.put("MM_CD", in.get("COL_PHSC_NM"));
			in.put("REF_ELEM_TP_CD", "");
			in.put("VAR_COL_VAL_CD", "");
			in.put("REF_ELEM_PHSC_NM_MAP", "");
			in.put("KEY_YN", "");
			in.put("CHECK_YN", "N");
			in.put("DEL_YN", "N");
			
			// This row count is what the caller gets back as RETURN, in string form.
			int result = elemvarcoltypeDAO.update(in);

			//컬럼명
			Object langCd = in.get("LANG_CD");
			Object colLgclNm= in.get("COL_LGCL_NM");
			Object attrVal = in.get("ATTR_VAL");

			// Names and attribute values are written whenever LANG_CD is given, as one value or
			// an array.
			if (langCd != null) {
				// A single value is wrapped in a one-element array so one loop handles both forms,
				// and COL_LGCL_NM is read at the same index, so it needs at least as many entries
				// as LANG_CD.
				Object[] langCdArray = ah.isArray(langCd) ? ah.fetchArrayOfArray(langCd) : new Object[] { langCd };
				Object[] colLgclNmArray = ah.isArray(colLgclNm) ? ah.fetchArrayOfArray(colLgclNm) : new Object[] { colLgclNm };

				for(int i = 0; i < langCdArray.length; i++) {
					// Null or empty entries are passed on as null.
					langCd = ((langCdArray != null) && (langCdArray[i] != null) && !"".equals(langCdArray[i])) ? (String)langCdArray[i] : null;
					colLgclNm = ((colLgclNmArray != null) && (colLgclNmArray[i] != null) && !"".equals(colLgclNmArray[i])) ? (String)colLgclNmArray[i] : null;
					
					// LANG_CD is overwritten on each pass, so after the loop the map holds the
					// last language.
					in.put("LANG_CD", langCd);
					in.put("DEL_YN", "N");
					in.put("DISPLAY_NM", colLgclNm);
					
					mmcdnmDAO.update(in);
				}
				
				//속성값-속성값명
				Object[] attrValArray = ah.isArray(attrVal) ? ah.fetchArrayOfArray(attrVal) : new Object[] { attrVal };
				// Both keys hold lists of lists, one inner list per attribute value, pairing names
				// with language codes by position.
				ArrayList attrValNmArray = (in.get("ATTR_VAL_NM") != null) ? (ArrayList)in.get("ATTR_VAL_NM") : null;
				ArrayList attrValLangCdArray = (in.get("ATTR_VAL_LANG_CD") != null) ? (ArrayList)in.get("ATTR_VAL_LANG_CD") : null;

				// Existing attribute rows are deleted, using the map as it stands, before
				// reinsertion, so the new set replaces the old one.
				elemvarcolattrDAO.delete(in);
				
				for(int i = 0; i < attrValArray.length; i++) {
					attrVal = ((attrValArray != null) && (attrValArray[i] != null) && !"".equals(attrValArray[i])) ? (String)attrValArray[i] : null;
					
					// An empty value is skipped, but the index stays aligned with the inner lists
					// of the values that follow.
					if (attrVal != null) {
						ArrayList attrValNmArrayList = (ArrayList)attrValNmArray.get(i);
						ArrayList attrValLangCdArrayList = (ArrayList)attrValLangCdArray.get(i);

						in.put("ATTR_VAL", attrVal);

						// Each language gets one row: value A with languages [L1, L2] and names
						// [x, y] inserts (A, L1, x) and (A, L2, y).
						for(int j = 0; j < attrValLangCdArrayList.size(); j++) {
							in.put("ATTR_VAL_NM", attrValNmArrayList.get(j));
							in.put("LANG_CD", attrValLangCdArrayList.get(j));
							elemvarcolattrDAO.insert(in);
						}
					}
				}
			}
			
			// Commits the type, name and attribute changes before the version is bumped.
			elemvarcoltypeDAO.commit();
			
			HashMap p = new HashMap();
			p.put("FIELD_NAME", "MM_CODE_VERSION");
			CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);

			// This default is used when no MM_CODE_VERSION row exists.
			String mmCodeVersion = "3.0.15.1.20101213.1";
			if(sysRs.next()){
				mmCodeVersion = sysRs.getString("FIELD_VALUE");
			}

			// Only the number after the last dot changes, so 3.0.15.1.20101213.1 becomes
			// 3.0.15.1.20101213.2, and a non-numeric tail throws NumberFormatException.
			int toNumStr =  Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".") + 1));
			toNumStr += 1;
			mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".") + 1 ) + toNumStr;

			p.put("FIELD_VALUE", mmCodeVersion);
			mmsysDAO.update(p);


			// A second commit, issued through mmcdDAO, covers the version update.
			mmcdDAO.commit();

			// The caches are reloaded only after both commits, so they read the new rows and
			// version.
			SysHandler.getInstance().reload();
			CodeHandler.getInstance().reload();

			outputHashMap.put("RETURN", result + "");

		} catch (Exception e) {
			e.printStackTrace();
			// Rollback errors are swallowed, so the original exception is the one rethrown.
			try {
				if (elemvarcoltypeDAO != null)
					elemvarcoltypeDAO.rollback();
				System.out.println("rollback");
			} catch(Exception e1){}
			throw e;
		} finally {
			if (elemvarcoltypeDAO != null)
				elemvarcoltypeDAO.close();
		}
		return outputHashMap;
	}
}
