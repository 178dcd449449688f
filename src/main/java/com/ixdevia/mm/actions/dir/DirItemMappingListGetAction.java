/*
 * Lists directory mappings by setting LGCL_REL_TP_CD to RELT_DIR in the caller's map and passing
 * it to the generic logical relation list action.
 */
package com.ixdevia.mm.actions.dir;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.actions.metamap.LgclRelListByRelTypeSrcGetAction;

import java.util.HashMap;

/**
 * Class description : 디렉토리와 맵핑된 정보 조회
 */
public class DirItemMappingListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		LgclRelListByRelTypeSrcGetAction action = new LgclRelListByRelTypeSrcGetAction();
		in.put("LGCL_REL_TP_CD", "RELT_DIR");

		return action.execute(in);
	}

}
