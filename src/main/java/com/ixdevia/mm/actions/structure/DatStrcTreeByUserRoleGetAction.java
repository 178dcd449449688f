/*
 * Returns data structure tree rows under RETURN, limited by DEL_YN N. EDA sessions get the
 * structures from findAllByOrderDispOdr, and other sessions get those for the role id held in the
 * DA_ROLE_ID system property.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DatStrcTreeByUserRoleGetAction extends MMAction {
    public DatStrcTreeByUserRoleGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
        throws Exception
    {
        System.out.println(" @@@@@@@@@@@@@@@@@@@@ DatStrcTreeByUserRoleGetAction.java execute() @@@@@@@@@@@@@@@@@");

        HashMap outputHashMap = new LinkedHashMap();
        TdatstrcDAO dao = new TdatstrcDAO();
        try{
            MMSessionHelper helper = new MMSessionHelper ( getSession() );
            // DEL_YN goes into the caller's map before either query, so both see it.
            in.put("DEL_YN", "N");
            if ( helper.isEDA() ) { // 아키텍트
                genOutputHash( outputHashMap, dao.findAllByOrderDispOdr(in), "RETURN" );
            }
            else {
                // The role id comes from system configuration, not from the user's session.
                String userRoleId = SysHandler.getInstance().getProperty("DA_ROLE_ID");
                in.put("ROLE_ID", userRoleId);
                genOutputHash( outputHashMap, dao.findDatStrcListByUserRole(in), "RETURN" );
            }
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            // Errors from close are swallowed so they never replace the result or an exception
            // already thrown.
            try {
                if ( dao != null ) dao.close();
            } catch ( Exception ignore ) {
            }
        }
        return outputHashMap;
    }
}
