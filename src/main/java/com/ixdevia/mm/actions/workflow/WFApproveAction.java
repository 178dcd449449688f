/*
 * Passes the input to the workflow's doDecision action and reports Result 1; an exception from
 * doAction propagates, so 1 follows only a completed call.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;

import java.util.HashMap;

public class WFApproveAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        MMClassFactory.getInstance().getWorkFlow().doAction("doDecision", in);
        outputHash.put("Result", "1");
        return outputHash;
    }
}
