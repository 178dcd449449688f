/*
 * Builds the form description for a tablespace request screen. The DBMS type read for the data
 * structure selects the TABLESPACE_REQ_DLL property, used as the include name in one FIELD-INFO
 * entry. MAIN_RESULT passes back the structure, table, request and element identifiers.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TablespaceReqLoadDll extends MMAction {
    
    public HashMap execute(HashMap in) throws Exception{
        TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
        HashMap outputHash = new HashMap();
        String dbType = null;
        String dllName = null;
        HashMap info = null;
        HashMap paramMap = null;

        try{
            CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
            
            // Only the first row is used; with no row, the key becomes "TABLESPACE_REQ_DLL.null".
            if(rs.next()){
                dbType = rs.getString("DBMS_TP_CD");
            }
            
            dllName = SysHandler.getInstance().getProperty("TABLESPACE_REQ_DLL." + dbType);
            
            info = new HashMap();
            
            info.put("FIELD_ID",  "");
            info.put("TABLE_ID",  "");
            info.put("ID", "");
            // Only INS_TP_CD, INS_ATTR, DISPLAY_NAME, PK_YN and HIDDEN_YN carry values; the rest
            // are blank.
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
            
            genOutputHash(outputHash, new HashMap[]{info}, "FIELD-INFO");

            paramMap = new HashMap();
            
            // Values are copied from the input as they are, so a missing key is stored as null.
            paramMap.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
            paramMap.put("TABLE_NAME", in.get("TABLE_NAME"));
            paramMap.put("REQ_ELEM_INFO_ID", in.get("REQ_ELEM_INFO_ID"));
            paramMap.put("REQ_DT", in.get("REQ_DT"));
            paramMap.put("ELEM_INFO_ID", in.get("ELEM_INFO_ID"));
            
            genOutputHash(outputHash, new HashMap[]{paramMap}, "MAIN_RESULT");
        } finally {
            // There is no catch; the DAO is closed and any exception propagates.
            if(dao != null) dao.close();
        }
        
        return outputHash;
    }// END execute
}
