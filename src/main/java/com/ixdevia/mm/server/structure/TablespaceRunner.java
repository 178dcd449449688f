/*
 * Chooses and creates the tablespace implementation for a data structure's DBMS type. It reads
 * DBMS_TP_CD through a TdatstrcelemmapDAO and resolves the property TABLESPACE_CLASS.<type>. It
 * falls back to BasicTablespace when the property is missing, and callers read the instance
 * through getTablespaceObj.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TablespaceRunner 
{
    String dbType;
    
    AbstractTablespace tablespace;
    
    
    public TablespaceRunner(String datStrcId, DBAssistant dba) throws Exception 
    {
        String className = null; 
        TdatstrcelemmapDAO dao = null;
        HashMap param = new HashMap();
       
        try 
        {
            dao = new TdatstrcelemmapDAO(dba);
            param.put("DAT_STRC_ID", datStrcId);

            CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(param);
            // If no row comes back, dbType stays null and the lookup key becomes
            // "TABLESPACE_CLASS.null".
            if(rs.next())
            {
                this.dbType = rs.getString("DBMS_TP_CD");
            }
            
            className = SysHandler.getInstance().getProperty("TABLESPACE_CLASS."+this.dbType);
            if(className == null)
            {
                className = "com.ixdevia.mm.server.structure.impl.BasicTablespace";
            }
            
            // The class needs a public no-argument constructor and must extend AbstractTablespace.
            tablespace = (AbstractTablespace)Class.forName(className).newInstance();
            
        }catch(Exception ex){
            throw ex;
        }finally{
            if(dao != null) dao.close();
        }
    }
    
    public AbstractTablespace getTablespaceObj()
    {
        return this.tablespace;
    }
}
