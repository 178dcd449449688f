/*
 * Returns the tablespace request details of a data structure in three ordered sections: basic
 * info, additional info and LOB info. Each section comes from the Req getters of the tablespace
 * object chosen for the structure.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractTablespace;
import com.ixdevia.mm.server.structure.TablespaceRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TablespaceInfoGetAction extends MMAction{
    
    public TablespaceInfoGetAction(){
        
    }

    public HashMap execute(HashMap in) throws Exception{
        HashMap outputHashMap = new LinkedHashMap();
        CommonDAO dao = new CommonDAO();
        try{
            // TablespaceRunner picks the tablespace object from DAT_STRC_ID and runs it on this
            // DAO's DB assistant.
            TablespaceRunner tr = new TablespaceRunner((String)in.get("DAT_STRC_ID"),dao.getDBAssistant());
            AbstractTablespace tabspace = tr.getTablespaceObj();
            genOutputHash(outputHashMap, new HashMap[]{(HashMap)tabspace.getTablespaceBasicInfoReq(in)}, "TS_BASIC_INFO");
            genOutputHash(outputHashMap, tabspace.getTablespaceAddInfoReq(in), "TS_ADD_INFO");
            genOutputHash(outputHashMap, tabspace.getTablespaceAddClobInfoReq(in), "TS_ADD_LOB_INFO");
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            // Errors while closing are ignored, so they cannot replace the result or an earlier
            // exception.
            try {
                if(dao != null)
                    dao.close();
            }catch(Exception ex){
            }
        }
        return outputHashMap;
    }
}
