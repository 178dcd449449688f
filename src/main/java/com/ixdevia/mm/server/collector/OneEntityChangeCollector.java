/*
 * Collects one physical entity into an existing model. runImport1 looks up the entity's logical
 * name and asks the adapter for OneEntity metadata. It then imports each distinct entity through
 * processOneElem under the Model named by COLLECT_ROOT_NAME and maps it to subject areas. The root
 * element type is left out of the old-element listing. The filter map is empty.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class OneEntityChangeCollector extends OneRootChangeCollector{
	/**
	 * Replaces the inherited unique map with a fresh one for this collector.
	 */
	public OneEntityChangeCollector(HashMap info) throws Exception{
		super(info);
		unique = new HashMap();
	}
	protected void setOldList(String elemTpId, String namespace) throws Exception{
		if(elemTpId.equals(this.rootElem))
			return;
		else super.setOldList(elemTpId, namespace);
	}
	protected void runImport1() throws Exception{
        HashMap info = new HashMap(), elemInfo = null;
        // MODEL_TYPE is set on lnkInfo before putAll, so info carries it too.
        lnkInfo.put("MODEL_TYPE", "P");
        info.putAll(lnkInfo);
        info.put("MODEL_NAME", (String)lnkInfo.get("COLLECT_ROOT_NAME"));
        String elemTypeName = (String)lnkInfo.get("COLLECT_ELEM_TP_ID");
        String parentId = findIdByNameSpace("Model", (String)info.get("MODEL_NAME"));

        // look up the logical name of the collected table
        info.put("ELEM_PHSC_NM", lnkInfo.get("COLLECT_TABLE_NAME"));
        info.put("ELEM_TP_ID", elemTypeName);
        // When no element matches the physical name, LOGICAL_ENTITY_NAME is left unset in info.
        CacheResultSet rs = elemInfoDao.findElemInfoListByLinkInfoAndPhscName(info);
        if(rs.next()){
        	info.put("LOGICAL_ENTITY_NAME", rs.getString("ELEM_LGCL_NM"));
        }
        info.put("PHYSICAL_ENTITY_NAME", (String)lnkInfo.get("COLLECT_TABLE_NAME"));
        Iterator it = m_adapter.getMetaInfo("OneEntity", info), it1 = null;
        int idx = 0;
        HashMap uniqueElemInfo = new HashMap();
        ArrayList children;
        ElementType elem;
        while(it.hasNext()){
        	elemInfo = (HashMap)it.next();
        	// The namespace is COLLECT_ROOT_NAME joined to ENTITY_NAME with a dot; a repeated
        	// namespace is reported and skipped.
        	String namespace = lnkInfo.get("COLLECT_ROOT_NAME")+"."+elemInfo.get("ENTITY_NAME");
        	if(uniqueElemInfo.containsKey(namespace)){
        		System.out.println(namespace+" : same entity exist...");
        		continue;
        	}
	    	uniqueElemInfo.put(namespace, namespace);
	    	String lorp = (String)elemInfo.get("LORP");
	    	// A row marked logical-only ("L") aborts the whole import with an exception.
	    	if("L".equals(lorp))
	    		throw new Exception("논리Only로 되어 있습니다.");
        	elemInfo.put("MODEL_NAME", (String)lnkInfo.get("COLLECT_ROOT_NAME"));
        	// A TYPE value persists for later rows, because elemTypeName is not reset. For
        	// example, if row 1 has TYPE X and row 2 has no TYPE, row 2 also uses X.
        	if(elemInfo.get("TYPE") != null)
        		elemTypeName = (String)elemInfo.get("TYPE");
            elemInfo.put("ELEM_TP_ID", elemTypeName);
            elemInfo.put("NAMESPACE", namespace);//NameSpace
            idx++;

            elem = ElementTypeHandler.getInstance().getElementType(elemTypeName);
            elemInfo.put("MODEL_TYPE", "P");//Physical Model
            System.out.println(namespace);
            
            System.out.println(" elemTypeName ==> "+elemTypeName);
            System.out.println(" elem ==> "+elem);
            
            children = elem.getChildrenTypeNames();
            super.processOneElem(info, elem, children, elemInfo, parentId);
        	// Relation batches are flushed after each entity, before its subject-area mapping
        	// runs.
        	elemRelDao.executeBatchAll(); 	
            elemInfo.put("ENTITY_YN", "Y");
            it1 = m_adapter.getMetaInfo("SubjectArea_Entity", elemInfo);
            objectMapping(it1, "SubjectArea", elemTypeName, elemInfo);
        }
        // When the adapter yields no rows, this throws the SMSG_DS032 message in the session's
        // language.
        if(idx == 0){
        	System.out.println(info);
        	throw new Exception(CodeHandler.getInstance().getDisplayNm("SMSG", "SMSG_DS032", (String)info.get("SESS_LANG_TYPE")));
        }
    }
	/**
	 * Differs from OneRootChangeCollector's override only in passing false as the fifth argument.
	 */
	protected void objectMapping(Iterator it, String parentElementType, String childElementType, HashMap elemInfo)throws Exception{
   		objectMapping(it, parentElementType, childElementType, elemInfo, false, true);
    }
	protected void setFilterMap() throws Exception{
		filterMap = new HashMap();
	}
}
