/*
 * Collects user-defined relations between metadata elements for one link. The constructor clears
 * this link's earlier "RELT_UserDefMeta" relations and "RELT_UDM_CM" mapping rows. Each
 * objectMapping call then resolves parent and child paths to element ids and writes one relation
 * plus one mapping row per new id pair. afterDataProcess finally logs every path that resolved to
 * no id. The three HashMap fields are created on first use in objectMapping and persist across its
 * calls, so caching and duplicate suppression span a whole run.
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

public class UserDefMetaCollector extends CommonCollector {
    protected TrelgrpmapDAO relgrpmapDAO;
    /**
     * Maps a path, or prefix + path for TableItem/ColumnItem types, to its id list; an empty list
     * is cached so an unmatched path is not queried again, while a stored null still reads as
     * absent and is looked up anew.
     */
    protected HashMap uniqueKey = null; 
    /**
     * Holds parentId + childId for every pair already written, so a pair reached from several rows
     * or calls is inserted once.
     */
    protected HashMap uniqueRelKey = null;
    /**
     * Maps each unresolved path to the element type it was looked up as; a later miss on the same
     * path overwrites the type.
     */
    protected HashMap notFoundObject = null;

    public UserDefMetaCollector(HashMap info)  throws Exception{
        super(info);
        // Built on elemInfoDao's DBAssistant, the same one afterDataProcess uses for the report
        // log.
        relgrpmapDAO = new TrelgrpmapDAO(elemInfoDao.getDBAssistant());
        // clear every existing user-defined relation of this link
        elemRelDao.deleteByRelTypeNamespace((String)lnkInfo.get("LNK_INFO_ID"), "RELT_UserDefMeta", "%");
        // The mapping rows of group "RELT_UDM_CM" from this link's elements are cleared too, so
        // relations and mappings start out empty together before objectMapping fills them.
        HashMap param = new HashMap();
        param.put("REL_GRP_ID", "RELT_UDM_CM");
        param.put("NAMESPACE", "%");
        param.put("PAR_LNK_INFO_ID", lnkInfo.get("LNK_INFO_ID"));

        relgrpmapDAO.deleteByRelgrpidNamespace(param);
    }

    /**
     * Picks the lookup for the element type. For a type containing "TableItem" or "ColumnItem",
     * the text from the last "Item" on is cut, e.g. "ColumnItem" (index 6) becomes "Column", and
     * the prefix takes part in the query. Otherwise "SchemaItem" is looked up as "Table", other
     * types pass unchanged, and prefix is not used.
     */
    protected  ArrayList findIdByNameSpace(String elementType , String path, String prefix) throws Exception {
        
        if(elementType.lastIndexOf("TableItem") > -1 || elementType.lastIndexOf("ColumnItem")> -1 ){
            elementType = elementType.substring(0, elementType.lastIndexOf("Item")); 
            return elemInfoDao.findIdArrByNameSpaceElemtpid(connectInfoId, elementType,path, prefix);
        }else {
            if ( "SchemaItem".equals(elementType)) {
                elementType = "Table";
            }
        
            return elemInfoDao.findIdByNameSpaceElemtpid1(connectInfoId, elementType,path);
        }
    }

    /**
     * Same writes as setParentChild but with no logging, and any exception from either insert is
     * dropped.
     */
    public void setParentChildIngoreException(String parent, String child, int level,  String relType, HashMap info  ) {
        try {
            elemRelDao.insertRepeatIgnoreException(parent, child, level,"RELT_UserDefMeta");
            // Runs only when the relation insert did not throw, so a mapping row never appears
            // without its relation attempt succeeding.
            insertMapping( parent, child, level, info);
        } catch( Exception ignore ){
        
        }
     }

    /**
     * Catches every exception from the two inserts and only logs its message, so objectMapping's
     * pair loop keeps going after a failed pair.
     */
    public void setParentChild(String parent, String child, int level, String relType, HashMap info ) throws Exception {
        try {
            log (128 , "UserDefMetaCollector relation add " + parent + ":" + child);
            elemRelDao.insertRepeatIgnoreException(parent, child, level,"RELT_UserDefMeta");
            insertMapping( parent, child, level, info);
        } catch(Exception e) {
            log(128, "[UserDefMetaCollector setParentChild] ( "  + "parent = " +   parent +  ", child=" +   child + ") ==> " + e.getMessage());   
        }
    }

    /**
     * Writes one mapping row: group and type code are both "RELT_UDM_CM", DISP_ODR carries the
     * level as text (level 3 gives "3"), and the two management flags are copied from the mapping
     * info row, null when absent there.
     */
    public void insertMapping(String parent, String child, int level, HashMap info) throws Exception{
        HashMap param = new HashMap();
        param.put("REL_GRP_ID", "RELT_UDM_CM");
        param.put("PAR_ELEM_INFO_ID", parent);
        param.put("ELEM_INFO_ID", child);
        param.put("REL_TP_CD", "RELT_UDM_CM");
        param.put("DISP_ODR", "" + level);
        param.put("DEL_YN", "N");
        param.put("ELEM_TP_ID", rootElem);
        param.put("SRC_MGT_YN", info.get("SRC_MGT_YN"));
        param.put("TRG_MGT_YN", info.get("TRG_MGT_YN"));

        relgrpmapDAO.insert(param);

    }

    /**
     * Runs the adapter's afterProcess hook first, then writes one init report log row per
     * unresolved path. For example, a missing table path yields ERROR_CD "Table:Not Found".
     */
    @Override
    public void afterDataProcess() throws Exception {
        log (128 , "UserDefMetaCollector afterDataProcess..");
        m_adapter.afterProcess(elemInfoDao.getDBAssistant(), lnkInfo); 
        TinitreportlogDAO initreportlogDAO = new TinitreportlogDAO(elemInfoDao.getDBAssistant());
        // Still null when objectMapping never ran, so no rows are logged.
        if(notFoundObject == null) notFoundObject = new HashMap();
        Iterator notFoundObjectIt = notFoundObject.keySet().iterator();
        // One map serves every insert; each pass overwrites all three keys, so each row carries
        // the current path and type.
        HashMap param = new HashMap();
        String key = "";
        String value = "";
        while(notFoundObjectIt.hasNext()){
            key = (String)notFoundObjectIt.next();
            value = (String)notFoundObject.get(key);
            param.put("NAMESPACE", key);
            param.put("ERROR_YN", "Y");
            param.put("ERROR_CD", value + ":Not Found");
            initreportlogDAO.insert(param);
        }
    }

    /**
     * Clears relations and mapping rows for this namespace only, before the superclass rebuilds
     * them. Unlike the constructor's delete, the mapping delete here gets no PAR_LNK_INFO_ID.
     */
    protected void mappingLogicalParent(String namespace, HashMap elemInfo) throws Exception {
        elemRelDao.deleteByRelTypeNamespace((String)lnkInfo.get("LNK_INFO_ID"), "RELT_UserDefMeta", namespace);
        HashMap param = new HashMap();
        param.put("REL_GRP_ID", "RELT_UDM_CM");
        param.put("NAMESPACE", namespace);

        relgrpmapDAO.deleteByRelgrpidNamespace(param);

        super.mappingLogicalParent(elemInfo);
    }
    
    /**
     * For each info row with both PARENT_PATH and CHILD_PATH, ids are resolved through the cache
     * and then the database. The cross product of parent and child ids is written, e.g. 2 parent
     * ids and 3 child ids give 6 pairs. Rows with either path missing are skipped without a
     * record; rows whose paths resolve to nothing are recorded in notFoundObject. ignoreFail
     * selects the silent or the logging insert.
     */
    @Override
    protected void objectMapping(Iterator objectIt, String parentElementType,  String childElementType, HashMap mapping_info, boolean isTrgParent, boolean ignoreFail)
        throws Exception {
        if( uniqueKey == null) uniqueKey = new HashMap();
        if( uniqueRelKey == null) uniqueRelKey = new HashMap();
        if( notFoundObject == null) notFoundObject = new HashMap();
        HashMap info = null;
        ElementType parentElem = null;
        // parentElem supplies the relation level, written as its level + 1.
        if ( parentElementType != null )
                parentElem = ElementTypeHandler.getInstance ().getElementType( parentElementType);

        while (objectIt != null &&  objectIt.hasNext() ){

            info = (HashMap)objectIt.next();
            log (128 , "other Mapping=" + info.get("PARENT_PATH") + ":" + info.get("CHILD_PATH"));

            if (( info.get("PARENT_PATH")== null || info.get("CHILD_PATH")== null) ){
                    continue;
            }
            // ids are cached per path; Table/Column items are keyed by prefix + path
            ArrayList parentIdArrayList = null;
            if(parentElementType.lastIndexOf("TableItem") > -1 || parentElementType.lastIndexOf("ColumnItem")> -1 ) {
                parentIdArrayList = (ArrayList)uniqueKey.get(( String) info.get("PARENT_PREFIX") + ( String) info.get("PARENT_PATH"));
            }else {
                parentIdArrayList = (ArrayList)uniqueKey.get(( String) info.get("PARENT_PATH"));
            }
            if(parentIdArrayList == null){
                if(parentElementType.lastIndexOf("TableItem") > -1 || parentElementType.lastIndexOf("ColumnItem")> -1 ) {
                    parentIdArrayList = findIdByNameSpace(parentElementType,  ( String) info.get("PARENT_PATH")  ,  ( String) info.get("PARENT_PREFIX") );
                    uniqueKey.put(( String) info.get("PARENT_PREFIX") + ( String) info.get("PARENT_PATH"), parentIdArrayList);   
                }else {
                    parentIdArrayList = findIdByNameSpace(parentElementType,  ( String) info.get("PARENT_PATH") ,null);
                    uniqueKey.put(( String) info.get("PARENT_PATH") , parentIdArrayList); 
                }
            }
            // The parent is checked before the child lookup, so when the parent misses, the child
            // path is neither queried nor recorded.
            if(parentIdArrayList == null || parentIdArrayList.size() < 1) {
                notFoundObject.put(( String) info.get("PARENT_PATH"), parentElementType);
                log.println(128, parentElementType + "," + connectInfoId + "," + info.get("PARENT_PATH") + " not found ");
                continue;
            }
            ArrayList childIdArrayList = null;
            if(childElementType.lastIndexOf("TableItem") > -1 || childElementType.lastIndexOf("ColumnItem")> -1 ) {
                childIdArrayList = (ArrayList)uniqueKey.get(( String) info.get("CHILD_PREFIX")  + ( String) info.get("CHILD_PATH"));
            }else {
                childIdArrayList = (ArrayList)uniqueKey.get(( String) info.get("CHILD_PATH"));
            }
            if( childIdArrayList == null){
                if(childElementType.lastIndexOf("TableItem") > -1 || childElementType.lastIndexOf("ColumnItem")> -1 ) {
                    childIdArrayList = findIdByNameSpace(childElementType,( String) info.get("CHILD_PATH")  ,  ( String) info.get("CHILD_PREFIX") );
                    uniqueKey.put((String) info.get("CHILD_PREFIX") + (String) info.get("CHILD_PATH"), childIdArrayList);
                }else {
                    childIdArrayList = findIdByNameSpace(childElementType,   ( String) info.get("CHILD_PATH") , null);
                    uniqueKey.put(( String) info.get("CHILD_PATH"), childIdArrayList);
                }
            }
            if(childIdArrayList == null || childIdArrayList.size() < 1) {
                notFoundObject.put(( String) info.get("CHILD_PATH"), childElementType);
                log.println(128, childElementType + "," + connectInfoId + "," + info.get("CHILD_PATH") + " not found ");

                continue;
            }
            String parentId = null, childId = null;
            for ( int i = 0; i < parentIdArrayList.size(); i++){
                parentId = (String)parentIdArrayList.get(i);
                for(int j = 0; j < childIdArrayList.size(); j++){
                    childId = (String)childIdArrayList.get(j);
                    // The pair is marked before its insert, so a failed insert is not retried for
                    // the same pair later in the run.
                    if ( ! uniqueRelKey.containsKey(parentId + childId)) {
                        uniqueRelKey.put(parentId + childId, parentId + childId);
                        // REL_TP_CD falls back to "RLTP_L" when the row has none.
                        if(ignoreFail) setParentChildIngoreException(parentId, childId,parentElem.getLevel() + 1,  StringHelper.nvl((String)info.get("REL_TP_CD"),"RLTP_L"),  info);
                        else setParentChild (parentId, childId,parentElem.getLevel() + 1,  StringHelper.nvl((String)info.get("REL_TP_CD"),"RLTP_L"),  info);
                    }
                }
            }
        }
    }

}
