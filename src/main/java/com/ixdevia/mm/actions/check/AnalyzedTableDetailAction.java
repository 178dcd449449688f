/*
 * Returns the table comparison rows from findCompareAllTablesByElemInfoId under RESULT, for the
 * request's element info id. The DAO is closed in finally even though the result is returned from
 * inside the try.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TtbltempDAO;

import java.util.HashMap;

public class AnalyzedTableDetailAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new HashMap();
		System.out.println("...........AnalyzedTableDetailAction.........."+in.toString());
        TtbltempDAO dao = new TtbltempDAO();
        try {
        	genOutputHash(outputHash, dao.findCompareAllTablesByElemInfoId(in), "RESULT");
        	return outputHash;
        }
        finally {
        	if (dao != null) dao.close();
        }
	}
}
