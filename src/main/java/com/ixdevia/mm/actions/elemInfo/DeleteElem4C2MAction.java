/*
 * Removes an element from the request staging tables in one transaction. Mapping, value, relation
 * and info rows for the element and its children are deleted first. Entity elements additionally
 * lose index rows and, when deleteModel4NotExistEntity affects rows, mapping and relation rows for
 * REQ_DT. For other types, index or attribute references are removed. Relations and element info
 * are then re-inserted if the mapping copy added rows. On success RESULT is "1"; any exception
 * rolls back and is rethrown.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DeleteElem4C2MAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        TeleminfoReqDAO dao = new TeleminfoReqDAO();
        TelemvarcolmapReqDAO mapReqDao = new TelemvarcolmapReqDAO(dao.getDBAssistant());
        TelemvarcolvalReqDAO valReqDao = new TelemvarcolvalReqDAO(dao.getDBAssistant());
        TelemrelReqDAO relReqDao = new TelemrelReqDAO(dao.getDBAssistant());
        TtableindexReqDAO indexReqDao = new TtableindexReqDAO(dao.getDBAssistant());
        TtableindexcolumnReqDAO indexColReqDao = new TtableindexcolumnReqDAO(dao.getDBAssistant());
        
        int row = 0;
        int row1 = 0;
        
        try {
        	// The other DAOs are built on dao's DB assistant, and begin, commit and rollback are
        	// called only on dao.
        	dao.begin();
        	String reqDt = (String) in.get("REQ_DT");
        	mapReqDao.deleteIncludeChild(in);
        	// The mapping rows are deleted before being copied back in, and the returned count
        	// decides whether relations and info are re-inserted below.
        	row = mapReqDao.insertFromMapIncludeChild(in);            
            valReqDao.deleteIncludeChild(in);
            relReqDao.deleteIncludeChild(in);
            dao.deleteIncludeChild(in);
            
            if ("Entity".equals( in.get("ELEM_TP_ID") ) ) {
            	indexReqDao.deleteTableIndexInfoFromReqByElemInfoId(in);
                indexColReqDao.deleteTableIndexColumnFromReqByElemInfoId(in);            	
            	row1 = dao.deleteModel4NotExistEntity(in);
            	
                if (row1 > 0) {
                		// 매핑 삭제
            		mapReqDao.deleteByReqDt( in );
            		// 관계 삭제
            		relReqDao.deleteByReqDt( in );
                }
            	
            } else {
            	if ( "ModelIndex".equals( in.get("ELEM_TP_ID") )) {
            		indexReqDao.deleteTableIndexReqByIndexId( in );
            		indexColReqDao.deleteTableIndexColumnReqByIndexId( in );
            	} else if ("Attribute".equals( in.get("ELEM_TP_ID") )) {
            		String attributeId = (String)in.get("ELEM_INFO_ID");
            		// The attribute's relations, info and index columns are removed only when
            		// mapping rows referencing it were deleted.
            		if (mapReqDao.deleteByAttributeRef(reqDt, attributeId) > 0) {
            			relReqDao.deleteByAttributeRef(reqDt, attributeId );
            			dao.deleteByAttributeRef(reqDt, attributeId);
            			indexColReqDao.deleteTableIndexColumnByColId(reqDt, attributeId);
            		}
            	}
            	
            	// The Entity branch never reaches this re-insert, whatever row holds.
            	if (row > 0) {
            		// 1. 관계정보 반영
            		in.put("REQ_TP_CD", "WFGB_S");
            		relReqDao.insertIncludeChildFromRel(in);
            		
            		// 2. 요소정보 반영
            		dao.insertIncludeChildFromInfo(in);

            	}
            }
            dao.commit();
            outputHash.put("RESULT", "1");

        } catch (Exception e) {
        	// Rollback comes before the rethrow, and dao is still closed in the finally block.
        	dao.rollback();
            throw e;
        } finally {
            if(dao !=null) dao.close();
        }
        return outputHash;

    }

}
