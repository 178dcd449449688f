/*
 * Tablespace implementation that TablespaceRunner falls back to when no class is configured for
 * the DBMS type. All four lookups return null and both insert methods do nothing.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.server.structure.AbstractTablespace;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class BasicTablespace extends AbstractTablespace
{

    
    @Override
    public Map getTablespaceBasicInfo(HashMap param) throws Exception {
        return null;
    }

    @Override
    public CacheResultSet getTablespaceAddInfo(HashMap param) throws Exception {
        return null;
    }

    @Override
    public Map getTablespaceBasicInfoReq(HashMap param) throws Exception {
        return null;
    }

    @Override
    public CacheResultSet getTablespaceAddInfoReq(HashMap param) throws Exception {
        return null;
    }

    @Override
    public void insertTablespaceReq(HashMap param) throws Exception {
        
    }

    /**
     * The DBAssistant is ignored here as well.
     */
    @Override
    public void insertTablespaceToReq(DBAssistant dba, HashMap param) throws Exception {
        
    }
}
