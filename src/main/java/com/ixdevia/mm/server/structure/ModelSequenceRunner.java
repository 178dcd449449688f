/*
 * Chooses and creates the model-sequence implementation for a data structure's DBMS type. The
 * constructor reads DBMS_TP_CD through a TdatstrcelemmapDAO and looks up the property
 * MODELSEQUENCE_CLASS.<type>. It falls back to ModelSequenceOracle when that property is missing
 * and creates the class by reflection. Callers then get the instance from getModelSequence.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class ModelSequenceRunner 
{
    String dbType;
    AbstractModelSequence modelSequence;
    
    
    public ModelSequenceRunner(String datStrcId, DBAssistant dba) throws Exception 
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
            // "MODELSEQUENCE_CLASS.null".
            if(rs.next())
            {
                this.dbType = rs.getString("DBMS_TP_CD");
            }
            
            className = SysHandler.getInstance().getProperty("MODELSEQUENCE_CLASS."+this.dbType);
            if(className == null)
            {
            	className = "com.ixdevia.mm.server.structure.impl.ModelSequenceOracle";
            }
            
            // The named class needs a public no-argument constructor and must extend
            // AbstractModelSequence, or this throws.
            modelSequence = (AbstractModelSequence)Class.forName(className).newInstance();
            
        }catch(Exception ex){
            throw ex;
        }finally{
            // The DAO is closed whether the lookup succeeds or fails.
            if(dao != null) dao.close();
        }
    }
    
    public AbstractModelSequence getModelSequence()
    {
        return this.modelSequence;
    }
}
