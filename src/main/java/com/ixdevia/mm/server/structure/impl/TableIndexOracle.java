/*
 * Oracle index request handling copies index and index-column rows into the request tables.
 * Partition lookups return null and insertPart does nothing, so no partition data is kept.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TableIndexOracle extends AbstractTableIndex {

    
    /* (non-Javadoc)
     * @see com.ixdevia.mm.server.structure.AbstractTableIndex#getTableIndexPartInfo(java.util.HashMap)
     */
    public CacheResultSet getTableIndexPartInfo(HashMap hparam) throws Exception {
        // A null return, not an empty result, means there is no partition info.
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.ixdevia.mm.server.structure.AbstractTableIndex#getTableIndexPartInfoReq(java.util.HashMap)
     */
    public CacheResultSet getTableIndexPartInfoReq(HashMap hparam) throws Exception {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.ixdevia.mm.server.structure.AbstractTableIndex#insertTableIndexToReq(jspeed.base.query.DBAssistant, java.util.HashMap)
     */
    public void insertTableIndexToReq(DBAssistant dba, HashMap param) throws Exception {
        
        // Both DAOs use the caller's DBAssistant and neither closes it, so the caller keeps
        // ownership.
        TtableindexReqDAO    reqdao    = new TtableindexReqDAO(dba);
        TtableindexcolumnReqDAO colreqdao = new TtableindexcolumnReqDAO(dba);
        
        try {

            // Index rows are cleared before column rows, then both are reinserted in the same
            // order. Deleting first keeps repeated calls from duplicating request rows.
            reqdao.deleteTableIndexInfoFromReqByElemInfoId(param);
            colreqdao.deleteTableIndexColumnFromReqByElemInfoId(param);            

            reqdao.insertTableIndexInfoFromReqByElemInfoId(param);
            colreqdao.insertTableIndexColumnFromReqByElemInfoId(param);
        }
        catch (Exception e) {
            throw e;
        }
    }

    public void insertPart(TtableindexcolumnReqDAO colreqdao,HashMap param) throws Exception {

    }

}
