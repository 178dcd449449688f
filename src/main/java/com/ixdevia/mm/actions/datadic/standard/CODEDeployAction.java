/*
 * Runs a code deployment by passing the request map to CodeDeployMgr.codeDeploy, then reports the
 * outcome by throwing an exception whose text is the SMSG_DP010 message in the session language.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.server.deploy.CodeDeployMgr;

import java.util.HashMap;

public class CODEDeployAction extends MMAction {

    public HashMap execute (HashMap in) throws Exception {
        try {
            CodeDeployMgr codeDeploy = new CodeDeployMgr();
            codeDeploy.codeDeploy(in);
            String langCd = (String) in.get("SESS_LANG_TYPE");
            // This throw is reached whenever codeDeploy returns, so execute never returns
            // normally; the message travels to the caller on the exception path, after being
            // printed below.
            throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DP010", langCd));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
