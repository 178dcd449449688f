/*
 * Fetches approval-request work details for the instance given in the request and returns the rows
 * under RESULT. On failure it rolls back, prints and rethrows, and the DAO is closed in every
 * case.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMDataWorkDetailByWFInterfaceGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();

		MmapprrequestdetailDAO dao = new MmapprrequestdetailDAO();

		try {
			CacheResultSet rs = null;
			rs = dao.findWorkListByInstId(in);  //요청정보 조회
			genOutputHash(outputHash, rs, "RESULT");
		} catch(Exception e) {
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			if(dao != null) dao.close();
		}
		return outputHash;
	}
}
