/*
 * Returns the data structure element business list for the request's user under RESULT, using
 * TdatstrcDAO and closing it in finally whether or not the query fails.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class  MMDataStrcElemBizListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		System.out.println(" @@@@@@@@@@@@@@@@@@@@ MMDataStrcElemBizListGetAction.java execute() @@@@@@@@@@@@@@@@@");
 
        HashMap outputHashMap = new LinkedHashMap();
        TdatstrcDAO dao = new TdatstrcDAO();
        try {
			genOutputHash(outputHashMap, dao.findDatStrcElemBizListByUserId(in), "RESULT");
		} catch (Exception e) {
			throw e;
		} finally {
			dao.close();
		}
		return outputHashMap;
	}

}
