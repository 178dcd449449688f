/*
 * Stores a tablespace request through the tablespace object chosen for DAT_STRC_ID. It reports
 * RESULT 1 when the insert returns without an exception.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractTablespace;
import com.ixdevia.mm.server.structure.TablespaceRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TablespaceReqRegistAction extends MMAction{
    public HashMap execute(HashMap in) throws Exception{
        HashMap outputHash = new LinkedHashMap();
        java.util.HashMap sourceElemInHashMap = new LinkedHashMap();
        CommonDAO dao = new CommonDAO();
        try{
            TablespaceRunner tr = new TablespaceRunner((String)in.get("DAT_STRC_ID"),dao.getDBAssistant());
            AbstractTablespace tabspace = tr.getTablespaceObj();
            tabspace.insertTablespaceReq(in);
            // Reached only if insertTablespaceReq did not throw; failures are printed and rethrown
            // instead of producing a result.
            outputHash.put("RESULT", new Integer("1"));
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            try{
                // Errors while closing the DAO are swallowed.
                if(dao != null) dao.close();
            }catch(Exception e){
            }
        }

        return outputHash;
    }
}
