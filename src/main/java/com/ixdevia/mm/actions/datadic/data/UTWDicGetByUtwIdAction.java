package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWDicGetByUtwIdAction extends MMAction {
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();

		try {
			return null;
		} catch (Exception e) {
			throw e;
		} 
	}
}
