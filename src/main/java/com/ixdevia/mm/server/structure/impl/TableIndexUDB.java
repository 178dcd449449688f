/*
 * Reads and stores index partition settings for a table element. The two readers load partition
 * rows from the registered index or, when a pending request exists, from the request copy. Both
 * return a rewound result with at least one row, falling back to a zero-filled placeholder when
 * nothing is found. insertTableIndexToReq deletes and re-inserts an element's requested index,
 * column and partition rows on the caller's DBAssistant. insertPart rewrites the requested
 * partition rows from a list passed in param.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.tableindex.TtableindexDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TableIndexUDB extends AbstractTableIndex {

    public TableIndexUDB(){}
    
    /* (non-Javadoc)
     * @see com.ixdevia.mm.server.structure.AbstractTableIndex#getTableIndexPartInfo(java.util.HashMap)
     */
    public CacheResultSet getTableIndexPartInfo(HashMap hparam) throws Exception {
        // The DAO is closed in finally whether the query succeeds or throws.
        TtableindexcolumnDAO coldao= new TtableindexcolumnDAO();
        CacheResultSet result = null;

        try {
            result = coldao.findAllTableindexPart(hparam);
        }
        catch (Exception e) {
            throw e;
        }
        finally{
            coldao.close();
        }

        // next() serves only as an emptiness test, and because it moves the cursor, initRow below
        // rewinds it. The placeholder has empty ids and names, a BigDecimal 0 PART_SEQ and Double
        // 0.0 quantities, so callers always find one row.
        if(result == null || !result.next()) {
            String fieldList[] = {"ELEM_INFO_ID","INDEX_ID","PART_SEQ","PART_VAL","STORAGE_GROUP","PRIQTY","SECQTY","PART_VAL_2","PART_NM"};
            Object valueList[] = {""             ,""        ,new BigDecimal(0),""          ,""             ,new Double(0.0),new Double(0.0),""          ,""       };
            ArrayList value = new ArrayList();
            value.add(valueList);

            result = new CacheResultSet(fieldList, value);
        }
        result.initRow();

        return result;
    }
    
    /* (non-Javadoc)
     * @see com.ixdevia.mm.server.structure.AbstractTableIndex#getTableIndexPartInfoReq(java.util.HashMap)
     */
    public CacheResultSet getTableIndexPartInfoReq(HashMap hparam) throws Exception { 
        // Only dao is closed in finally; the other three DAOs were built on its DBAssistant.
        TtableindexDAO     dao       = new TtableindexDAO();
        TtableindexReqDAO  reqdao    = new TtableindexReqDAO(dao.getDBAssistant());
        TtableindexcolumnDAO coldao = new TtableindexcolumnDAO(dao.getDBAssistant());
        TtableindexcolumnReqDAO colreqdao = new TtableindexcolumnReqDAO(dao.getDBAssistant());
        
        
        CacheResultSet result = null;

        try {
            // Pending request rows take precedence. The registered index is read only when there
            // is no request and the inherited isIndexParsing is false; otherwise result stays null
            // and the placeholder is returned.
            if(reqdao.existTableindexReq(hparam)){ 
            	result = colreqdao.findAllTableindexPartReq(hparam);
            } else  if((!isIndexParsing) && dao.existTableindex(hparam)){ 
	        	result = coldao.findAllTableindexPart(hparam);
            }
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            dao.close();
        }

        if(result == null || !result.next()) {
            String fieldList[] = {"ELEM_INFO_ID","INDEX_ID","PART_SEQ","PART_VAL","STORAGE_GROUP","PRIQTY","SECQTY","PART_VAL_2","PART_NM"};
            Object valueList[] = {""             ,""        ,new BigDecimal(0),""          ,""             ,new Double(0.0),new Double(0.0),""          ,""       };
            ArrayList value = new ArrayList();
            value.add(valueList);

            result = new CacheResultSet(fieldList, value);
        }
		result.initRow();
        return result;
    }
    
    /* (non-Javadoc)
     * @see com.ixdevia.mm.server.structure.AbstractTableIndex#insertTableIndexToReq(jspeed.base.query.DBAssistant, java.util.HashMap)
     */
    public void insertTableIndexToReq(DBAssistant dba, HashMap hparam) throws Exception {
        
        // Both DAOs run on the caller's dba, and nothing here closes it, so the caller keeps
        // ownership.
        TtableindexReqDAO    reqdao    = new TtableindexReqDAO(dba);
        TtableindexcolumnReqDAO colreqdao = new TtableindexcolumnReqDAO(dba);
        
        try {

            // All three deletes run before any insert, so the element's request rows are cleared
            // first and then refilled in the order index, columns, partitions.
            reqdao.deleteTableIndexInfoFromReqByElemInfoId(hparam);
            colreqdao.deleteTableIndexColumnFromReqByElemInfoId(hparam);            
            colreqdao.deleteTableIndexPartFromReqByElemInfoId(hparam);            

            reqdao.insertTableIndexInfoFromReqByElemInfoId(hparam);
            colreqdao.insertTableIndexColumnFromReqByElemInfoId(hparam);
            colreqdao.insertTableIndexPartFromReqByElemInfoId(hparam);                        
        }
        catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Deletes the existing requested partitions first. Each PART_INFO entry is a list read by
     * position: index id, sequence, value, storage group, primary and secondary quantity, second
     * value and name.
     */
    public void insertPart(TtableindexcolumnReqDAO colreqdao,HashMap param) throws Exception {
        colreqdao.deleteTableIndexPartReq(param);
        ArrayList partInfo = (ArrayList)param.get("PART_INFO");
        
        // partparm is a copy, so the per-row keys never overwrite the caller's param; each kept
        // row overwrites the same eight keys.
        HashMap partparm = new HashMap();
        partparm.putAll(param);
        for(int i=0;i<partInfo.size();i++) {
            ArrayList temp = (ArrayList)partInfo.get(i);
            
            
            // Entries that are empty or have a null or empty index id are skipped. A kept entry
            // with fewer than eight items throws IndexOutOfBoundsException.
            if(temp.size() > 0 && temp.get(0)!=null && !"".equals(temp.get(0))) {
               
                if(temp.size() == 0) continue;
                
                partparm.put("INDEX_ID"       , temp.get(0));                
                partparm.put("PART_SEQ"       , temp.get(1));        
                partparm.put("PART_VAL"       , temp.get(2));               
                partparm.put("STORAGE_GROUP"  , temp.get(3));     
                partparm.put("PRIQTY"         , temp.get(4));    
                partparm.put("SECQTY"         , temp.get(5));
                partparm.put("PART_VAL_2"     , temp.get(6));     
                partparm.put("PART_NM"        , temp.get(7));          
                    
                colreqdao.insertTableIndexPartReq(partparm);
            }   
        }
        // Called once, after every kept row has been passed to insertTableIndexPartReq.
        colreqdao.executeBatchAll();
    }
    

}
