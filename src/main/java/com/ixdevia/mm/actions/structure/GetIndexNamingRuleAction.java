/*
 * Asks the naming rule object that NamingCall builds from the request for an index name and
 * returns it under RETURN. Any failure is printed by both catch blocks before it reaches the
 * caller.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.structure.NamingCall;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GetIndexNamingRuleAction extends MMAction {
    public GetIndexNamingRuleAction() {
        super();
    }

    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHashMap = new LinkedHashMap();

        String indexNamingRule = "";

        try {

            NamingCall ng = null;

            try {
                ng = new NamingCall(in);
                // The same request map both builds the NamingCall and is passed to getIndex.
                indexNamingRule = ng.getNamingRuleObj().getIndex(in);

            } catch (Exception e) {
                e.printStackTrace();

                throw e;
            }

            outputHashMap.put("RETURN", indexNamingRule);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return outputHashMap;

    }

}
