/*
 * Reads link information through DAOs. One method builds child tree nodes for a parent element,
 * and the other lists convertible links. The child element types for a parent type come from
 * mm.config properties named lnkinfo.<type>.Child, so configuration sets the tree's shape. Each
 * method opens its own DAO and closes it in a finally block after the query.
 */
package com.ixdevia.mm.server.lnkinfo.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;
import com.ixdevia.mm.server.lnkinfo.ILnkInfo;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class LnkInfoImpl implements ILnkInfo {
    
    /**
     * Returns null, not an empty list, when no child types are configured for the parent type.
     * Otherwise it returns one map per row, with PAR_OBJ_ID and LNK_INFO_ID copied from the
     * request rather than read from the row.
     */
    public ArrayList lnkElemTreeGet(HashMap in) throws Exception {
        TeleminfoDAO teleminfoDAO = null;
        
        ArrayList result = new ArrayList();
        
        CacheResultSet rs = null;
        
        try {
            teleminfoDAO = new TeleminfoDAO();
            // A missing or empty PAR_OBJ_TP falls back to "Root", so a top-level request reads
            // lnkinfo.Root.Child.
            String parObjTp = in.get("PAR_OBJ_TP") !=null && !"".equals(in.get("PAR_OBJ_TP")) ? (String)in.get("PAR_OBJ_TP") : "Root";
            String parObjId = (String)in.get("OBJ_ID");
            
            String tmp = PropertyService.getInstance().getProperty("mm.config", "lnkinfo." + parObjTp + ".Child");
            System.out.println("===============tmp===========>" + tmp);
            if ( tmp == null ) {
                return null;  
            }
            String[] trgObjTp = tmp.split(",");
            
            
            HashMap param = new HashMap();

            //대상 요소 타입
            for (int i=0;i<10;i++) {
                // Fills exactly ten slots, OBJ_TP_1 to OBJ_TP_10, padding with the last configured
                // type. "A,B" gives slot 1 = A and slots 2 to 10 = B, and any types beyond the
                // tenth are dropped.
                if ( i < trgObjTp.length ) {
                    param.put("OBJ_TP_" + (i+1), trgObjTp[i]);    
                } else {
                    param.put("OBJ_TP_" + (i+1), trgObjTp[trgObjTp.length-1]);    
                }
                
            }
            //부모 요소 아이디
            param.put("PAR_OBJ_ID_1", parObjId);
            // The parent id and the data structure id are each passed under two keys holding the
            // same value.
            param.put("PAR_OBJ_ID_2", parObjId);
            //데이터 구조 아이디
            param.put("DAT_STRC_ID_1", in.get("DAT_STRC_ID"));
            param.put("DAT_STRC_ID_2", in.get("DAT_STRC_ID"));
            //링크 정보 아이디
            param.put("LNK_INFO_ID_1", in.get("LNK_INFO_ID"));
            //부모 요소 타입
            param.put("PAR_OBJ_TP", parObjTp);
            //대상 요소 타입
            for (int i=0;i<10;i++) {
                if ( i < trgObjTp.length ) {
                    // A second copy of the same padded type list goes in slots OBJ_TP_11 to
                    // OBJ_TP_20.
                    param.put("OBJ_TP_" + (i+11), trgObjTp[i]);    
                } else {
                    param.put("OBJ_TP_" + (i+11), trgObjTp[trgObjTp.length-1]);    
                }
                
            }            
            rs = teleminfoDAO.findByParObjIdAndType(param);
            

            while(rs.next()) {
                HashMap node = new HashMap();
                node.put("OBJ_ID", rs.getString("OBJ_ID"));
                node.put("OBJ_TP", rs.getString("OBJ_TP"));
                node.put("OBJ_NM", rs.getString("OBJ_NM"));
                node.put("PAR_OBJ_ID", parObjId);
                node.put("IS_MAPPED", rs.getString("IS_MAPPED"));
                node.put("LNK_INFO_ID", in.get("LNK_INFO_ID"));
                node.put("ELEM_ALIAS", rs.getString("ELEM_ALIAS"));
                node.put("REL_MODEL_NM", rs.getString("REL_MODEL_NM"));
                result.add(node);
            }

            return result;
        } 
        catch (Exception e) {
            throw e;
        } 
        finally {
            teleminfoDAO.close();
        }
    }    
    
    /**
     * Picks one of two SQL condition fragments from SUBJAREA_MAPPING_YN and passes it to the DAO
     * in a map separate from the request parameters.
     */
    public CacheResultSet lnkInfoAllGet4DatStrc(HashMap in) throws Exception {
        TlnkinfoDAO tlnkinfoDAO = null;
        ArrayList result = new ArrayList();
        
        String subjareaMappingYn = (String)in.get("SUBJAREA_MAPPING_YN");
        
        try {
            tlnkinfoDAO = new TlnkinfoDAO();

            HashMap p = new HashMap();
            // Only exactly "Y" selects " AND 1 = 1", which is always true. Any other value,
            // including null, selects " AND 1 <> 1", which is always false.
            if ( subjareaMappingYn != null && "Y".equals(subjareaMappingYn)) {
                p.put("SUBJAREA_MAPPING_YN", " AND 1 = 1");
            } else {
                p.put("SUBJAREA_MAPPING_YN", " AND 1 <> 1");
            }
            
            return tlnkinfoDAO.findAllConvertible(in,p);
        } 
        catch (Exception e) {
            throw e;
        } 
        finally {
            tlnkinfoDAO.close();
        }
    }
    
}
