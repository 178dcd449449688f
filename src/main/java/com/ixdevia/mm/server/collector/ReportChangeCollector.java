/*
 * Turns mapping rows that name a parent path and a child path into report relations and
 * relation-group map rows. objectMapping drives the work: it resolves each path to element ids
 * through findIdByNameSpace, caches them in uniqueKey, skips id pairs already recorded in
 * uniqueRelKey, and passes each new pair to setParentChild or setParentChildIngoreException, which
 * both end in insertMapping. Paths that resolve to no ids go into notFoundObject, and
 * afterDataProcess writes them as error log rows, so objectMapping must have run at least once
 * before it. mappingLogicalParent clears one namespace's report rows before the inherited mapping
 * refills them.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.initdata.TinitreportlogDAO;
import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.util.StringHelper;

public class ReportChangeCollector extends ChangeCollector {
    protected TrelgrpmapDAO relgrpmapDAO;
    
    /**
     * Maps a lookup key to the element ids found for it. The key is element type + ":" + prefix +
     * path for TableItem or ColumnItem types and element type + ":" + path otherwise. The map lives
     * as long as the collector, so a path is resolved once per type across all objectMapping calls.
     */
    protected HashMap uniqueKey = null;
    
    /**
     * Holds each parent id + child id string already written, for the whole life of the collector,
     * so a pair reached through several rows or several objectMapping calls is inserted once.
     */
    protected HashMap uniqueRelKey = null;
    
    /**
     * Maps a path that resolved to no ids to the element type it was looked up as; a later miss on
     * the same path replaces the type, so afterDataProcess logs one row per path.
     */
    protected HashMap notFoundObject = null;
    
    public ReportChangeCollector(HashMap info) throws Exception {
        super(info);

        // Built after super(info) from the assistant of elemInfoDao, so relation inserts and
        // group-map inserts go through the same assistant.
        relgrpmapDAO = new TrelgrpmapDAO(this.elemInfoDao.getDBAssistant());
    }

    /**
     * Turns 'SchemaItem' into 'Table' before the 'Item' replacement, so that type is looked up
     * under Table rather than under whatever the replacement would leave of 'SchemaItem'.
     */
    @Override
    protected String findIdByNameSpace(String elementType, String path)
            throws Exception {
        if ("SchemaItem".equals(elementType))
            elementType = "Table";

        elementType = StringHelper.replaceStr(elementType, "Item", "");

        return this.elemInfoDao.findIdByNameSpaceElemtpid(this.connectInfoId,
                elementType, path);
    }


    /**
     * Returns every element id for a path; prefix is used only for table and column item types,
     * and callers pass null for the other types.
     */
    protected ArrayList findIdByNameSpace(String elementType, String path, String prefix)
            throws Exception {
        // Cuts the type at its last 'Item', so 'ColumnItem' (last 'Item' at index 6) becomes
        // 'Column' and any text before 'TableItem' is kept.
        if (elementType.lastIndexOf("TableItem") > -1 || elementType.lastIndexOf("ColumnItem") > -1) {
            elementType = elementType.substring(0, elementType.lastIndexOf("Item"));

            return this.elemInfoDao.findIdArrByNameSpaceElemtpid(this.connectInfoId,
                    elementType, path, prefix);
        }
        else {
            // Other types keep their name as given, apart from 'SchemaItem', which is looked up as
            // Table.
            if ("SchemaItem".equals(elementType))
                elementType = "Table";
    
            return this.elemInfoDao.findIdByNameSpaceElemtpid1(this.connectInfoId,
                    elementType, path);
        }
    }

    /**
     * Ignores relType and always writes the relation as RLTP_REPORT; any exception ends the call
     * silently, so a failing relation insert also skips the group-map row.
     */
    public void setParentChildIngoreException(String parent, String child,
            int level, String relType, HashMap info) {
        try {
            this.elemRelDao.insertRepeatIgnoreException(parent, child, level,
                    "RLTP_REPORT");

            this.insertMapping(parent, child, level, info);
        }
        catch (Exception e) {

        }
    }

    public void setParentChild(String parent, String child, int level,
            String relType, HashMap info) throws Exception {
        // Catches and logs any failure instead of throwing, so objectMapping keeps going with the
        // next pair; a failure in the relation insert skips insertMapping.
        try {
            this.log(128, "ReportChangeCollector relation add " + parent + ":" + child);
            this.elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_REPORT");

            this.insertMapping(parent, child, level, info);
        }
        catch (Exception e) {
        	this.log(128, "[ReportChangeCollector setParentChild] ( parent = " + parent + ", child=" + child+ ") ==> " + e.getMessage() );
        }
    }

    /**
     * Writes one group-map row for the pair under group and relation type RELT_UDM_REPORT, with
     * ELEM_TP_ID taken from rootElem.
     */
    public void insertMapping(String parent, String child, int level, HashMap info)
            throws Exception {
        HashMap param = new HashMap();
        param.put("REL_GRP_ID", "RELT_UDM_REPORT");
        param.put("PAR_ELEM_INFO_ID", parent);
        param.put("ELEM_INFO_ID", child);
        param.put("REL_TP_CD", "RELT_UDM_REPORT");
        // The level is stored as text, so a parent at level 2 gives DISP_ODR "3" for level 3.
        param.put("DISP_ODR", level + "");
        param.put("DEL_YN", "N");
        param.put("ELEM_TP_ID", this.rootElem);
        
        // Copied as found in the mapping row; a row without these keys stores null.
        param.put("SRC_MGT_YN", info.get("SRC_MGT_YN"));
        param.put("TRG_MGT_YN", info.get("TRG_MGT_YN"));
        
        this.relgrpmapDAO.insert(param);
    }    
    
    @Override
    public void afterDataProcess() throws Exception {
        super.log(128, "ReportCollector afterDataProcess..");

        super.m_adapter.afterProcess(elemInfoDao.getDBAssistant(), this.lnkInfo);
        
        TinitreportlogDAO initreportlogDAO = new TinitreportlogDAO(this.elemInfoDao.getDBAssistant());
        // Throws a NullPointerException if objectMapping never ran, because notFoundObject is only
        // created there.
        Iterator notFoundObjectIt = this.notFoundObject.keySet().iterator();
        // One map is reused for every row; each pass sets all three keys, so no value leaks from
        // the row before.
        HashMap param = new HashMap();
        String key = "";
        String value = "";
        
        while (notFoundObjectIt.hasNext()) {
            key = (String)notFoundObjectIt.next();
            value = (String)this.notFoundObject.get(key);
            
            param.put("NAMESPACE", key);
            param.put("ERROR_YN", "Y");
            // Gives, for example, "ColumnItem:Not Found" for a path that was looked up as
            // ColumnItem.
            param.put("ERROR_CD", value + ":Not Found");
            
            initreportlogDAO.insert(param);
        }
    }

    /**
     * Deleting first and mapping after matters: reversed, the delete would remove the rows the
     * inherited mapping had just written for this namespace.
     */
    @Override
    protected void mappingLogicalParent(String namespace, HashMap elemInfo)
    throws Exception {
        // RLTP_REPORT 관계 삭제 
        this.elemRelDao.deleteByRelTypeNamespace((String)this.lnkInfo.get("LNK_INFO_ID"), "RLTP_REPORT", namespace);
        
        // TREL_GRP_MAP그룹 삭제
        HashMap param = new HashMap();
        param.put("REL_GRP_ID", "RELT_UDM_REPORT");
        param.put("NAMESPACE", namespace);
        this.relgrpmapDAO.deleteByRelgrpidNamespace(param);
        
        // 그룹별로 매핑처리
        super.mappingLogicalParent(elemInfo);
    }	
    
    @Override
    protected void objectMapping(Iterator it, String parentElementType, String childElementType, HashMap elemInfo, boolean notExistSkip, boolean ignoreException)
    	throws Exception {
        
        // The maps are created on first use and kept afterwards, so lookups, written pairs and
        // misses collect across every call.
        if (this.uniqueKey == null)
            this.uniqueKey = new HashMap();

        if (this.uniqueRelKey == null)
            this.uniqueRelKey = new HashMap();
        
        if (this.notFoundObject == null)
            this.notFoundObject = new HashMap();

        // Looked up once per call; its level plus one becomes the level of every relation this
        // call writes.
        ElementType parentElem = null;
        if (parentElementType != null) {
    		parentElem = ElementTypeHandler.getInstance().getElementType(parentElementType);
        }

        HashMap info = null;
        
        ArrayList parentIdArrayList = null;
        ArrayList childIdArrayList = null;
        String parentId = null;
        String childId = null;

        while (it != null && it.hasNext()) {
            info = (HashMap) it.next();
            
            super.log(128,
                    "other Mapping=" + info.get("PARENT_PATH") + ":" + info.get("CHILD_PATH"));

            // Rows lacking either path are skipped without being logged as not found.
            if (info.get("PARENT_PATH") == null || info.get("CHILD_PATH") == null)
                continue;

            parentIdArrayList = null;
            // This cache key must match the put below: type + ":" + prefix + path for TableItem or
            // ColumnItem types, type + ":" + path otherwise.
            if (parentElementType.lastIndexOf("TableItem") > -1 || parentElementType.lastIndexOf("ColumnItem") > -1)
                parentIdArrayList = (ArrayList)this.uniqueKey.get(parentElementType + ":" + info.get("PARENT_PREFIX") + info.get("PARENT_PATH"));
            else
                parentIdArrayList = (ArrayList)this.uniqueKey.get(parentElementType + ":" + info.get("PARENT_PATH"));
            
            // An empty list is cached like any other, so a path that matched nothing is not
            // queried again for the same type; only a null result is queried again.
            if (parentIdArrayList == null) {
                if (parentElementType.lastIndexOf("TableItem") > -1 || parentElementType.lastIndexOf("ColumnItem") > -1) {
                    parentIdArrayList = this.findIdByNameSpace(parentElementType,
                            (String) info.get("PARENT_PATH"), (String) info.get("PARENT_PREFIX"));
                    this.uniqueKey.put(parentElementType + ":" + info.get("PARENT_PREFIX") + info.get("PARENT_PATH"), parentIdArrayList);
                }
                else {
                    parentIdArrayList = this.findIdByNameSpace(parentElementType,
                            (String) info.get("PARENT_PATH"), null);
                    this.uniqueKey.put(parentElementType + ":" + info.get("PARENT_PATH"), parentIdArrayList);
                }
            }
            
            // A missing parent skips the row before the child is looked up, so only the parent
            // path is recorded for that row.
            if (parentIdArrayList == null || parentIdArrayList.size() < 1) {
                this.notFoundObject.put((String) info.get("PARENT_PATH"), parentElementType);
                
                super.log.println(128, parentElementType + ","
                        + this.connectInfoId + "," + info.get("PARENT_PATH")
                        + " not found ");
                continue;
            }

            childIdArrayList = null;
            if (childElementType.lastIndexOf("TableItem") > -1 || childElementType.lastIndexOf("ColumnItem") > -1)
                childIdArrayList = (ArrayList)this.uniqueKey.get(childElementType + ":" + info.get("CHILD_PREFIX") + info.get("CHILD_PATH"));
            else
                childIdArrayList = (ArrayList)this.uniqueKey.get(childElementType + ":" + info.get("CHILD_PATH"));
            
            if (childIdArrayList == null) {
                if (childElementType.lastIndexOf("TableItem") > -1 || childElementType.lastIndexOf("ColumnItem") > -1) {
                    childIdArrayList = this.findIdByNameSpace(childElementType,
                            (String) info.get("CHILD_PATH"), (String) info.get("CHILD_PREFIX"));
                    this.uniqueKey.put(childElementType + ":" + info.get("CHILD_PREFIX") + info.get("CHILD_PATH"), childIdArrayList);
                }
                else {
                    childIdArrayList = this.findIdByNameSpace(childElementType,
                            (String) info.get("CHILD_PATH"), null);
                    this.uniqueKey.put(childElementType + ":" + info.get("CHILD_PATH"), childIdArrayList);
                }
            }
            
            // Reached only when the parent resolved, so the child path is recorded as missing only
            // for rows whose parent exists.
            if (childIdArrayList == null || childIdArrayList.size() < 1) {
                this.notFoundObject.put((String) info.get("CHILD_PATH"), childElementType);
                
                super.log.println(128, childElementType + ","
                        + this.connectInfoId + "," + info.get("CHILD_PATH")
                                + " not found ");
                continue;
            }

            parentId = null;
            childId = null;

            // Links every parent id to every child id: parents [A, B] and child [C] give the pairs
            // A-C and B-C.
            for (int i = 0; i < parentIdArrayList.size(); i++) {
                parentId = (String) parentIdArrayList.get(i);
                for (int j = 0; j < childIdArrayList.size(); j++) {
                    childId = (String) childIdArrayList.get(j);

                    // The pair key is recorded before the insert is tried, so a pair whose insert
                    // failed is not tried again later.
                    if (!this.uniqueRelKey.containsKey(parentId + childId)) {
                        this.uniqueRelKey.put(parentId + childId, parentId + childId);

                        // Chooses between the silent variant and the one that logs failures;
                        // neither variant throws to this loop.
                        if (ignoreException) {
                        	this.setParentChildIngoreException(parentId, childId,
	                                parentElem.getLevel() + 1,
	                                StringHelper.nvl((String) info.get("REL_TP_CD"), "RLTP_L"),
	                                info);
                        }
                        else {
                        	this.setParentChild(parentId, childId,
                                    parentElem.getLevel() + 1,
                                    StringHelper.nvl((String) info.get("REL_TP_CD"), "RLTP_L"),
                                    info);
                        }
                    }
                }
            }
        }
    }
}
