/*
 * Asks the naming rule object that NamingCall builds from the request for a storage group name and
 * returns it under RETURN. Any failure is printed by both catch blocks before it reaches the
 * caller.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.structure.NamingCall;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GetStogroupNamingRuleAction extends MMAction {
    public GetStogroupNamingRuleAction() {
        super();
    }

    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHashMap = new LinkedHashMap();

        String stoGroupRule = "";

        try {

            NamingCall ng = null;

            try {
                ng = new NamingCall(in);
                // The same request map both builds the NamingCall and is passed to getStogroup.
                stoGroupRule = ng.getNamingRuleObj().getStogroup(in);

            } catch (Exception e) {
                e.printStackTrace();

                throw e;
            }

            outputHashMap.put("RETURN", stoGroupRule);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return outputHashMap;

    }

}
