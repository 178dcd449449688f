/*
 * Looks up code names by passing the whole request map to TmmcdnmDAO.findBymmcd. The rows go into
 * the output map under RETURN, and the DAO is closed afterwards.
 */
package com.ixdevia.mm.actions.admin.code;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 코드를 조회하는 클래스
 * 
 */
public class CodeGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		TmmcdnmDAO mmcdnmDAO = null;
		CacheResultSet rs = null;

		try {
			mmcdnmDAO = new TmmcdnmDAO();
			rs = mmcdnmDAO.findBymmcd(in);

			// A null result set gives back an empty map with no RETURN key.
			if(rs != null) {
				genOutputHash(outputHashMap, rs, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (mmcdnmDAO != null) mmcdnmDAO.close();
		}

		return outputHashMap;
	}
}
