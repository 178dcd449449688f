/*
 * Returns null for every request without reading the input map.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

public class UTWReqNextGetAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {

		return null;
	}
}
