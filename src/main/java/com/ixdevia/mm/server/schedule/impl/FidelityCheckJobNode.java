/*
 * Runs CheckDAO.insertFidelityCheckByDatStrc in one transaction, passing txModel.getTrgid() as
 * DAT_STRC_ID, and stores the count it returns for getCheckCount; any exception rolls back and is
 * rethrown, and the DAO is closed either way.
 */
package com.ixdevia.mm.server.schedule.impl;

import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;

public class FidelityCheckJobNode implements IMMJobNode {

	long errCnt = -1;

	public long getCheckCount() {
		return errCnt;
	}

	public void interrupt() {}

	public void run(ScheduleModel txModel) throws Exception {
		CheckDAO tDAO = new CheckDAO();
		try {
			tDAO.begin();
			HashMap in = new HashMap();
			in.put("DAT_STRC_ID", txModel.getTrgid());
			errCnt = tDAO.insertFidelityCheckByDatStrc(in);
			tDAO.commit();
		} catch (Exception e) {
			e.printStackTrace();
			tDAO.rollback();
			throw e;
		} finally {
			tDAO.close();
		}
	}
}
