/*
 * Turns the count returned by utwDuplicateCheck into a string flag under RETURN.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWDuplicateCheckAction extends MMAction {

	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
            int duplicateExists = this.getUtw().utwDuplicateCheck(hm);

            // The flag is inverted: any positive count, such as 2, gives "0", while 0 or less
            // gives "1".
            if ( duplicateExists > 0 )
				outputHashMap.put("RETURN", "0");
            else
				outputHashMap.put("RETURN", "1");
            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}
}
