package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.actions.metamap.LgclRelRegistAction;

import java.util.HashMap;

/**
 * Class description : 디렉토리에 메타정보 등록
 */
public class DirItemMappingAction extends MMAction {

	/**
	 * @param in
	 *            request parameter
	 * @return result parameter
	 * @throws Exception
	 */
	public HashMap execute(HashMap in) throws Exception {
		LgclRelRegistAction action = new LgclRelRegistAction();
		// Overwrites any LGCL_REL_TP_CD in the caller's map with RELT_DIR before delegating.
		in.put("LGCL_REL_TP_CD", "RELT_DIR");

		return action.execute(in);
	}

}
