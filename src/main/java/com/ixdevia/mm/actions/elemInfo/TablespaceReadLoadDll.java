/*
 * Builds the form description for a tablespace read screen. The structure's DBMS type selects a
 * TABLESPACE_READ_DLL property, which becomes the include name in a single FIELD-INFO entry.
 * MAIN_RESULT carries only DAT_STRC_ID and ELEM_INFO_ID.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TablespaceReadLoadDll extends MMAction {
    public HashMap execute(HashMap in) throws Exception{
        TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
        HashMap outputHash = new HashMap();
        String dbType = null;
        String dllName = null;
        HashMap info = null;
        HashMap paramMap = null;
    
        try{
            CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
            
            // Only the first row is used; without a row, dbType is null and the key becomes
            // "TABLESPACE_READ_DLL.null".
            if(rs.next()){
                dbType = rs.getString("DBMS_TP_CD");
            }
            dllName = SysHandler.getInstance().getProperty("TABLESPACE_READ_DLL." + dbType);
            
            info = new HashMap();
            
            // Every attribute except INS_TP_CD, INS_ATTR, DISPLAY_NAME, PK_YN and HIDDEN_YN is
            // left blank.
            info.put("FIELD_ID",  "");
            info.put("TABLE_ID",  "");
            info.put("ID", "");
            info.put("INS_TP_CD",  "include");
            info.put("INS_ATTR", dllName);
            info.put("NULL_YN",  "");
            info.put("DEFAULT_VAL",  "");
            info.put("DATA_SIZE",  "");
            info.put("MIN",  "");
            info.put("MAX",  "");
            info.put("FIELD_NAME",  "");
            info.put("FIELD_SEQ",  "");
            info.put("IN_OUT_TP_CD",  "");
            info.put("DATA_TP_CD",  "");
            info.put("DISPLAY_NAME",  "Tablespace");
            info.put("DISPLAY_DESC",  "");
            info.put("PK_YN",  "N");
            info.put("HIDDEN_YN",  "N");
            info.put("LIST_VAL", "");
    
            // FIELD-INFO is written before MAIN_RESULT, but outputHash is a plain HashMap, so key
            // order is not kept.
            genOutputHash(outputHash, new HashMap[]{info}, "FIELD-INFO");
            paramMap = new HashMap();
            
            // No table name or request keys are passed through here, only the structure and
            // element ids.
            paramMap.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
            paramMap.put("ELEM_INFO_ID", in.get("ELEM_INFO_ID"));
            
            genOutputHash(outputHash, new HashMap[]{paramMap}, "MAIN_RESULT");
        } finally {
            // There is no catch; exceptions propagate after the DAO is closed.
            if(dao != null) dao.close();
        }
        
        return outputHash;
    }// END execute
}
