/*
 * Builds the data-structure tree for the session user and returns it under RETURN in insertion
 * order. EDA sessions get TreeHandler's full tree map. Other sessions get a flat list filtered by
 * access: each entry returned by getDescendant("Root") whose OBJ_ID the user can access, each
 * followed depth-first by its subtree from getChild.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.HashMapTree;

public class MMDatStrcTreeGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		System.out.println(" @@@@@@@@@@@@@@@@@@@@ MMDatStrcTreeGetAction.java execute() @@@@@@@@@@@@@@@@@");
		 
        HashMap outputHashMap = new LinkedHashMap();
        
		CacheResultSet rs = null;
		
		try {
	        MMSessionHelper helper = new MMSessionHelper(this.getSession());
	        if(helper.isEDA()) {
	        	genOutputHash(outputHashMap, TreeHandler.getTreeMap(), "RETURN");
	        } else {
	        	genOutputHash(outputHashMap, getDataStrcUserACL(in), "RETURN");//사용자가 접근할 수 있는 데이터구조 목록을 구해온다.
	        }
			return outputHashMap;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Returns true as soon as HashMapTree reports id as an ancestor of some accessible id, and
	 * false for an empty set.
	 */
	private boolean isAncestor(HashMapTree treeMap, HashSet accessMap, String id) {
		Iterator it = accessMap.iterator();
		while(it.hasNext()){
			if(treeMap.isAncestor(id, (String)it.next())) {
				return true;
			}
		}
		return false;
	}
	
	private HashMap[] getDataStrcUserACL(HashMap in) throws Exception {
		HashMapTree treeMap = TreeHandler.getHashMapTree();		
		//1.사용자가 접근할 수 있는 데이터구조를 조회한다.
		CacheResultSet rs = MMClassFactory.getInstance().getJobDirAcl().getAccessibleDataStrc(in);
		//2.접근 가능한 OBJ_ID 목록을 만든다.
		HashSet accessMap = new HashSet();		
		while (rs.next()) {
			accessMap.add(rs.getString("OBJ_ID"));
		}
		//3.Root 하위의 접근 가능한 노드와 그 하위 노드를 뽑아낸다.
		ArrayList list = getAccessibleNodes(treeMap, accessMap);
		HashMap[] result = new HashMap[list.size()];
		list.toArray(result);
		return result;
	}
	
	/**
	 * Returns an empty list when the tree or its Root descendant collection is null. An
	 * inaccessible entry is skipped with its whole subtree. For entries A (accessible) and B
	 * (not), with directory D and item X under A, the result is A, D, X.
	 */
	private ArrayList getAccessibleNodes(HashMapTree treeMap, HashSet accessMap){
		ArrayList list = new ArrayList();
		if(treeMap==null){
			return list;
		}
		if(treeMap.getDescendant("Root")==null){
			return list;
		}
		Iterator e = treeMap.getDescendant("Root").iterator();
		while(e.hasNext()){
			HashMap info = (HashMap)e.next();
			if (accessMap.contains(info.get("OBJ_ID"))) {
				list.add(info);
				list.addAll(getChild(treeMap, (String)info.get("OBJ_ID"), (String)info.get("DAT_STRC_ID")));
			}
		}
		return list;
	}
	/**
	 * Copies each child map so that PAR_OBJ_ID and DAT_STRC_ID are set without altering the tree's
	 * own maps. Root-typed children are dropped, only DIR children are descended into, and every
	 * descendant inherits the top entry's DAT_STRC_ID.
	 */
	private ArrayList getChild(HashMapTree treeMap, String id, String datStrcId) {
        ArrayList list = new ArrayList();
        for(Enumeration e = treeMap.getChildren(id); e.hasMoreElements();){
        	HashMap info = new HashMap();
        	info.putAll((HashMap)e.nextElement());
        	if(!"Root".equals(info.get("OBJ_TP"))){
	        	info.put("PAR_OBJ_ID", id);
	        	info.put("DAT_STRC_ID", datStrcId);
	            list.add(info);
	            if("DIR".equals(info.get("OBJ_TP"))){
	            	list.addAll(getChild(treeMap, (String)info.get("OBJ_ID"), datStrcId));
	            }
        	}
        }
        return list;
    }
	
	/**
	 * Walks the key path from the second-to-last element down to index 1, leaving out both ends.
	 * For path P0, A, B, id it yields B, then A, keyed by OBJ_ID.
	 */
	@SuppressWarnings("unused")
	private LinkedHashMap getParentNode(HashMapTree treeMap, String id) {
        LinkedHashMap list = new LinkedHashMap();
        String [] parentIds = treeMap.getPKPath(id);
        for(int i=parentIds.length-2; i>0; i--){
        	HashMap info = (HashMap)treeMap.get(parentIds[i]);
        	System.out.println(info.get("PAR_OBJ_ID") + ":" + info.get("OBJ_ID") + ":" + info.get("OBJ_TP") + ":" + info.get("OBJ_NM"));
        	list.put(info.get("OBJ_ID"), info);
        }
        return list;
    }
}
