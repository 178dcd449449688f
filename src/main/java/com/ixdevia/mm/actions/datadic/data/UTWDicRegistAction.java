/*
 * Returns the map produced by utwDicRegist as it is, without wrapping it under RETURN.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

public class UTWDicRegistAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
		try {
			return this.getUtw().utwDicRegist(hm);
		} catch (Exception e) {
			throw e;
		} 
	}

}
