/*
 * Returns the observance check history that observanceCheckHistory finds for in, under
 * OBSERVANCE-HISTORY-LIST, and always closes the DAO afterwards.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

public class ObservanceCheckHistoryGetAction extends MMAction {
   
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
        HashMap outputHash = new HashMap();
        
        CheckDAO dao = new CheckDAO();		// 준수성 점검

        try {
        	// PART2
        	genOutputHash(outputHash, dao.observanceCheckHistory(in), "OBSERVANCE-HISTORY-LIST");

            return outputHash;
            
        } finally {
            dao.close();
        }
	}

}
