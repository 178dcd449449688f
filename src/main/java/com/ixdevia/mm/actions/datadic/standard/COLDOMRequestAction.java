/*
 * Adds a request through a NewCOLDOMWorkItem bound to MM_COL_DOM and dated today, inside a single
 * transaction, and returns the rows it produces as RETURN.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.impl.NewCOLDOMWorkItem;

import java.util.HashMap;

/**
 * @SET OUT Parameters : RETURN
 * @Action Class : com.ixdevia.mm.actions.datadic.standard.COLDOMRequestAction
 */
public class COLDOMRequestAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		try
		{
			// The transaction is opened before the work item is built from the DAO's DB assistant,
			// so addReq runs inside it.
			dao.begin();
			NewCOLDOMWorkItem wi = new NewCOLDOMWorkItem(dao.getDBAssistant(), "MM_COL_DOM");
			HashMap[] result = wi.addReq(DateUtil.getToday(), in);
			if (result != null)
				this.genOutputHash(outputHash, result, "RETURN");

			dao.commit();
		}
		catch (Exception e)
		{
			// On failure the request is rolled back and the exception is rethrown so the caller
			// sees it; the DAO is closed either way.
			dao.rollback();
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (dao != null)
				dao.close();
		}
		return outputHash;
	}

}
