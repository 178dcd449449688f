/*
 * Reads one file field record using the key values in the request map and returns it under RETURN.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TfilefiledobjDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 파일 필드 조회
 *
 */
public class FileFiledObjGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new HashMap();
		TfilefiledobjDAO filefiledobjDAO = null;
		CacheResultSet	result = null;
		
		try {
			filefiledobjDAO = new TfilefiledobjDAO();
			result = filefiledobjDAO.findByprimarykey(in);
			
			if (result != null) {
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// close runs on every exit once the DAO exists, including when findByprimarykey
			// throws.
			filefiledobjDAO.close();
		}
		return outputHashMap;
	}
}
