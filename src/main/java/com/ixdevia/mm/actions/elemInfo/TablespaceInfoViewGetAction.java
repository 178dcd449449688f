/*
 * Returns a data structure's tablespace details in three ordered sections, TS_BASIC_INFO,
 * TS_ADD_INFO and TS_ADD_LOB_INFO. The sections are filled from the non-Req getters of the
 * tablespace object chosen for DAT_STRC_ID.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractTablespace;
import com.ixdevia.mm.server.structure.TablespaceRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 테이블 스페이스 정보를 가져 오기 위한 공통 액션
 */
public class TablespaceInfoViewGetAction extends MMAction{
    
    public TablespaceInfoViewGetAction(){
    }

    public HashMap execute(HashMap in) throws Exception{
        HashMap outputHashMap = new LinkedHashMap();
        CommonDAO dao = new CommonDAO();
        try{
            TablespaceRunner tr = new TablespaceRunner((String)in.get("DAT_STRC_ID"),dao.getDBAssistant());
            AbstractTablespace tabspace = tr.getTablespaceObj();
            // The basic info is wrapped as a one-element array so genOutputHash can store it the
            // same way as the other sections.
            genOutputHash(outputHashMap, new HashMap[]{(HashMap)tabspace.getTablespaceBasicInfo(in)}, "TS_BASIC_INFO");
            genOutputHash(outputHashMap, tabspace.getTablespaceAddInfo(in), "TS_ADD_INFO");
            genOutputHash(outputHashMap, tabspace.getTablespaceAddClobInfo(in), "TS_ADD_LOB_INFO");
        }catch(Exception e){
            // The exception is printed and rethrown, and close failures in finally are swallowed.
            e.printStackTrace();
            throw e;
        }finally{
            try {
                if(dao != null)
                    dao.close();
            }catch(Exception ex){
            }
        }
        return outputHashMap;
    }
}
