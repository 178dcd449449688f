/*
 * Builds a navigation tree of data structures and their elements from the database and caches it
 * in static fields for readers across the application. getInstance creates the single instance,
 * and its constructor runs initialize. initialize takes the configured root element types, reads
 * every root and child data structure, reads every element row, groups each structure with its own
 * elements, and copies the result into a flat treeMap array and a HashMapTree linked by OBJ_ID and
 * PAR_OBJ_ID. copyTreeMap takes a snapshot of the array that recover can rebuild from.
 * clearTreeMap drops the array, and reload rebuilds everything.
 */
package com.ixdevia.mm.common.util;

import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.HashMapTree;

public class TreeHandler {
	/**
	 * Created lazily by getInstance and never replaced; reload rebuilds the tree inside this same
	 * instance.
	 */
	private static TreeHandler tree = null;

	/**
	 * Comma-separated names; each name N points to a further property "lefttree.N" that lists
	 * element types, which the one-argument isVisibleElemTp searches.
	 */
	private String[] visibleElem = PropertyService.getInstance().getProperty(
			"mm.config", "lefttree.VisibleElemRoot").split(",");

	/**
	 * Element types that isToInstance accepts; for these types, addDatStrcAndElemType queries real
	 * element rows.
	 */
	private String[] datStrcLinkElem = PropertyService.getInstance()
			.getProperty("mm.config", "lefttree.instanceelem").split(",");

	/**
	 * Each entry becomes one top-level element type in addRootChildren, with no PAR_OBJ_ID.
	 */
	private String[] rootChild = PropertyService.getInstance().getProperty(
			"mm.config", "lefttree.Root.Child").split(",");
	
	/**
	 * Number of top-level element types from the last load; addDatStrcAndElemType compares its
	 * list size against this to tell whether it was given a sublist.
	 */
	private int elemSize;

	/**
	 * volatile, so readers see a whole new tree as soon as initialize or recover swaps the
	 * reference.
	 */
	static volatile HashMapTree hashMapTree;
	static HashMapTree hashMapTreeTemp;
	
	/**
	 * Flat array of the same node maps that were added to hashMapTree, in insertion order.
	 */
	private static volatile HashMap[] treeMap = null;
	/**
	 * Snapshot written by copyTreeMap and used up by recover.
	 */
	private static HashMap[] treeMapTemp = null;
	public static String errMessage = null;

	/**
	 * Synchronized on the class, so concurrent first calls still build only one instance; the
	 * first call hits the database through initialize.
	 */
	public static synchronized TreeHandler getInstance() {
		if (tree == null) {
			tree = new TreeHandler();
		}
		System.out.println("getInstance start");
		return tree;
	}

	private TreeHandler() {
		this.initialize();
	}
	
	/**
	 * A new tree holding only the "Root" node. Nodes whose PAR_OBJ_ID is "Root" attach to it.
	 */
	private static HashMapTree createRootTree(){
		HashMapTree newTree = new HashMapTree();
		newTree.setParentPK("PAR_OBJ_ID");
		newTree.setPK("OBJ_ID");
		newTree.setRootStr("Root");
		
		HashMap rootInfo = new HashMap();
		rootInfo.put("OBJ_ID","Root");
		rootInfo.put("OBJ_TP","Root");
		
		newTree.add(rootInfo);
		return newTree;
	}
	

	/**
	 * Order matters: start a new tree with the single Root node, collect the element types, then load
	 * structures and elements and copy them into treeMap and hashMapTree. collectNodeMade is reset
	 * so each load creates the "_AUTO" folders again. Exceptions are printed and swallowed,
	 * keeping whatever nodes were added before the failure. The new tree is published at the end.
	 */
	private void initialize() {
		
		// These locals shadow the static fields, so readers keep seeing the previous tree until
		// the finally block publishes the new one.
		HashMapTree hashMapTree = createRootTree();
		HashMap[] treeMap = null;
		List elemList = new ArrayList();
		ArrayList treeList = new ArrayList();
		collectNodeMade = new HashSet();

		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;
		TdatstrcDAO tdatstrcDAO = null;
		TelemtypeDAO telemtypeDAO = null;
		try {

			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			// The other two DAOs are built on the map DAO's DB assistant; the finally block closes
			// all three.
			tdatstrcDAO = new TdatstrcDAO(tdatstrcelemmapDAO.getDBAssistant());
			telemtypeDAO = new TelemtypeDAO(tdatstrcelemmapDAO.getDBAssistant());

			addRootChildren(elemList, telemtypeDAO);

			// Recorded here so that later recursion can detect a shortened element list.
			elemSize = elemList.size();
			System.out.println("elemList===" + elemList.size());
			
			for (int i=0; i<elemList.size(); i++){

				HashMap elemType = (HashMap) elemList.get(i);
				System.out.println("parent=" + elemType.get("PAR_OBJ_ID") 
						+ " | child=" + elemType.get("OBJ_ID"));
				
			}
					

			// Fills treeList so that each structure is followed directly by its own elements.
			addRootDatStrcs(treeList, elemList, tdatstrcelemmapDAO, tdatstrcDAO);

			treeMap = new HashMap[treeList.size()];
			
			for(int i=0; i<treeList.size(); i++){
				treeMap[i] = (HashMap)treeList.get(i);
				// Root structures come back with a null parent and are attached to the synthetic
				// "Root" node here.
				if(treeMap[i].get("PAR_OBJ_ID") == null) treeMap[i].put("PAR_OBJ_ID","Root");
				
				hashMapTree.add(treeMap[i]);
				
				System.out.println(treeMap[i].get("PAR_OBJ_ID") + ":" + treeMap[i].get("OBJ_ID") 
						+ ":" + treeMap[i].get("OBJ_TP")  + ":" + treeMap[i].get("OBJ_NM"));
				
			}
			
			System.out.println(hashMapTree.getChildCount("06e620cf/13ddaa1b/0113/ddace743/0001"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If the failure came before the array was built, the static treeMap keeps the
			// previous load's array while hashMapTree is replaced.
			TreeHandler.hashMapTree = hashMapTree;
			if (treeMap != null) TreeHandler.treeMap = treeMap;
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.close();
			if (tdatstrcDAO != null) tdatstrcDAO.close();
			if (telemtypeDAO != null) telemtypeDAO.close();
		}
	}

	/**
	 * Takes the instance lock and then the class lock, so a reload cannot overlap getInstance or
	 * recover, which both lock the class.
	 */
	public synchronized void reload() {
		synchronized (TreeHandler.class) {
			this.initialize();
		}
	}

	private void addRootChildren(List elemList, TelemtypeDAO telemtypeDAO)
			throws Exception {

		try {

			for (int i = 0; i < rootChild.length; i++) {
				
				// The entry is added whatever this check returns.
				isVisibleElemTp(rootChild[i]);
				
				HashMap parent = new HashMap();
				parent.put("OBJ_ID", rootChild[i]);
				parent.put("OBJ_TP", rootChild[i]);
				parent.put("OBJ_NM", rootChild[i]);
				
				elemList.add(parent);
			}

		} catch (Exception ex) {
			// Rethrown unchanged, so the failure reaches initialize's catch block.
			throw ex;
		}
	}

	/**
	 * Puts root structures first in tempTreeList, appends every child structure, then attaches
	 * elements and copies the grouped result into treeList.
	 */
	private void addRootDatStrcs(ArrayList treeList, List elemList,
			TdatstrcelemmapDAO dao, TdatstrcDAO tdatstrcDAO) throws Exception {
		CacheResultSet rootRs = tdatstrcDAO.findRootDatStrc();
		
		ArrayList tempTreeList = new ArrayList();
		HashMap root = null;
		while (rootRs.next()) {

			/*
			 * 주제영역 단위 Root 세팅
			 */
			
					
			root = new HashMap();
			// OBJ_ID and DAT_STRC_ID both hold the structure id; addDataStrucElem matches elements
			// against OBJ_ID.
			root.put("OBJ_ID", rootRs.getString("DAT_STRC_ID"));
			root.put("OBJ_NM", rootRs.getString("DAT_STRC_NM"));
			// Every structure node, root or child, uses the type "Root".
			root.put("OBJ_TP", "Root");
			root.put("PAR_OBJ_ID", null);
			root.put("DAT_STRC_ID", rootRs.getString("DAT_STRC_ID"));
			root.put("OBJ_AUTO_YN", null);
			root.put("DFT_ELEM_INFO_ID",rootRs.getString("DFT_ELEM_INFO_ID"));
			root.put("MODEL_TYPE", null);
			root.put("SCHEMA_BIZ_YN", rootRs.getString("SCHEMA_BIZ_YN"));
			root.put("BIZ_META_YN", rootRs.getString("BIZ_META_YN"));
			root.put("DBMS_TP_CD", rootRs.getString("DBMS_TP_CD"));
			
			tempTreeList.add(root);
			
			
		}
		getChildAll(tempTreeList, tdatstrcDAO);					
		getElemChildAll(treeList, tempTreeList, dao);
	}

	
	/**
	 * @methodName getChildAll
	 * @description 모든 데이터 구조 Child 부분 트리 생성
	 */
	private void getChildAll(ArrayList tempTreeList, TdatstrcDAO tdatstrcDAO) throws Exception{
		
		// Loads all child structures in one query, each linked by PAR_DAT_STRC_ID; HashMapTree
		// resolves the nesting, so no recursion is needed here.
		CacheResultSet childRs = tdatstrcDAO.findAllChild();
		while(childRs.next()){
			HashMap child = new HashMap();
			
			child.put("OBJ_ID", childRs.getString("DAT_STRC_ID"));
			child.put("OBJ_NM", childRs.getString("DAT_STRC_NM"));
			child.put("OBJ_TP", "Root");
			child.put("PAR_OBJ_ID", childRs.getString("PAR_DAT_STRC_ID"));
			child.put("DAT_STRC_ID", childRs.getString("DAT_STRC_ID"));
			child.put("DFT_ELEM_INFO_ID", childRs.getString("DFT_ELEM_INFO_ID"));
			child.put("OBJ_AUTO_YN", null);
			child.put("MODEL_TYPE", null);
			child.put("SCHEMA_BIZ_YN", childRs.getString("SCHEMA_BIZ_YN"));
			child.put("BIZ_META_YN", childRs.getString("BIZ_META_YN"));
			child.put("DBMS_TP_CD", childRs.getString("DBMS_TP_CD"));
			tempTreeList.add(child);
		}
	}
	
	
	/**
	 * @methodName getElemChildAll
	 * @description 모든 데이터 구조별 엘리먼트 리스트 반환
	 */
	private void getElemChildAll(ArrayList treeList, ArrayList tempTreeList, TdatstrcelemmapDAO dao) throws Exception{
		CacheResultSet childRs = dao.findAllElemList();
		getChildElem(treeList, tempTreeList, childRs);
	}
	
	
	
	
	/**
	 * Walks structures depth first with one query per structure, stopping when a structure has no
	 * children. Each child is appended, then its descendants, then its element types. Unlike
	 * getChildAll, it sets no SCHEMA_BIZ_YN, BIZ_META_YN or DBMS_TP_CD.
	 */
	private void addChildDatStrcs(String datStrcId, ArrayList treeList,
			List elemList, TdatstrcelemmapDAO dao, TdatstrcDAO tdatstrcDAO)
			throws Exception {
		
		HashMap param = new HashMap();
		param.put("PAR_DAT_STRC_ID", datStrcId);
		
		CacheResultSet childRs = tdatstrcDAO.findChild(param);

		if(childRs.getRowCount()==0) return;

		while (childRs.next()) {
			HashMap child = new HashMap();
			child.put("OBJ_ID", childRs.getString("DAT_STRC_ID"));
			child.put("OBJ_NM", childRs.getString("DAT_STRC_NM"));
			child.put("OBJ_TP", "Root");
			child.put("PAR_OBJ_ID", datStrcId);
			child.put("DAT_STRC_ID", childRs.getString("DAT_STRC_ID"));
			child.put("DFT_ELEM_INFO_ID",childRs.getString("DFT_ELEM_INFO_ID"));
			child.put("OBJ_AUTO_YN", null);
			child.put("MODEL_TYPE", null);
			treeList.add(child);
			addChildDatStrcs(childRs.getString("DAT_STRC_ID"), treeList,
					elemList, dao, tdatstrcDAO);
			addDatStrcAndElemType(childRs.getString("DAT_STRC_ID"), treeList,
					elemList, new ArrayList(), null, "Root", dao, tdatstrcDAO);
		}

	}

	
	
	private void addDatStrcAndElemType(String datStrcId, ArrayList treeList,
			List elemList, ArrayList tmpList, Object pobjId, Object pobjTp, TdatstrcelemmapDAO dao, TdatstrcDAO tdatstrcDAO) {

		try {
			for (int index = 0; index < elemList.size(); index++) {
				// When called with a sublist, the walk stops at the next entry without a parent
				// type, so the recursion only covers types after the current one.
				if (elemList != null && elemList.size() > 0
						&& elemSize != elemList.size() && ((HashMap) elemList.get(index)).get("PAR_OBJ_ID") == null) {
					return;
				}

				HashMap elemType = (HashMap) elemList.get(index);
				// The clone lets the PAR_OBJ_ID and OBJ_ID rewrites below leave the shared
				// elemList entries untouched.
				HashMap tmpMap = (HashMap) elemType.clone();

				if (isToInstance((String) tmpMap.get("OBJ_TP"))) {
					
					CacheResultSet rs = null;
					
					HashMap param = new HashMap();
					
					// A top-level type is looked up by structure and type alone; a nested type
					// also needs the parent element's type and id.
					if(elemType.get("PAR_OBJ_ID") == null){

						param.put("DAT_STRC_ID", datStrcId);
						param.put("ELEM_TP_ID", tmpMap.get("OBJ_TP"));
						
						rs = dao.findElemListByDatStrcIdAndElemTpId(param);
						
					} else {
						
						param.put("DAT_STRC_ID", datStrcId);
						param.put("P_ELEM_TP_ID", pobjTp);
						param.put("C_ELEM_TP_ID", tmpMap.get("OBJ_TP"));
						param.put("P_ELEM_INFO_ID", pobjId);
						
						// The query runs only when the child type is listed under
						// "lefttree.<parent type>.Child"; otherwise rs stays null and getChildElem
						// returns an empty list.
						if(isVisibleElemTp( (String)pobjTp, (String)tmpMap.get("OBJ_TP"))){
							rs = dao.findElemListByDatStrcIdAndElemTpIdAndParElemInfoId(param);
						}
					}
					
					ArrayList subElems = getChildElem(rs, elemType, datStrcId);
					
					for(int j=0; j<subElems.size(); j++){
						HashMap subElem = (HashMap)subElems.get(j);
						treeList.add(subElem);
						// Each found element becomes the parent for the types after this index in
						// the list.
						addDatStrcAndElemType(datStrcId, treeList, elemList
								.subList(index + 1, elemList.size()), tmpList,
								subElem.get("OBJ_ID"), subElem.get("OBJ_TP"), dao,tdatstrcDAO);
					}
					

				} else if (elemType.get("PAR_OBJ_ID") == null || (pobjTp!=null && pobjTp.equals(tmpMap.get("PAR_OBJ_ID")))) {
					System.out.println("inner");
					if (elemType.get("PAR_OBJ_ID") == null) {
						tmpMap.put("PAR_OBJ_ID", pobjId == null ? datStrcId : pobjId);
					} else {
						tmpMap.put("PAR_OBJ_ID", pobjId == null ? datStrcId
								+ "_" + tmpMap.get("PAR_OBJ_ID") : pobjId);
					}

					// Example: structure "D1", top-level type "T", no parent element gives
					// PAR_OBJ_ID "D1" and OBJ_ID "D1_D1_T".
					tmpMap.put("OBJ_ID", datStrcId + "_"
							+ tmpMap.get("PAR_OBJ_ID") + "_"
							+ tmpMap.get("OBJ_ID"));
					tmpMap.put("DAT_STRC_ID", datStrcId);
					treeList.add(tmpMap);

					// Recurses with a copy of the list that leaves out its first entry.
					addDatStrcAndElemType(datStrcId, treeList,
							new ArrayList(elemList.subList(1, elemList.size())),
							tmpList, tmpMap.get("OBJ_ID"), tmpMap.get("OBJ_TP"), dao, tdatstrcDAO);

				}

			}
		} catch (Exception e) {
			// Any failure is printed; nodes already added to treeList stay.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a "DIR" folder for the elements of a parent marked OBJ_AUTO_YN "Y". For "D1" the
	 * folder id is "D1_AUTO". Its name comes from CodeHandler in the default language.
	 */
	private HashMap getCollectModelNode(String datStrcId){

		HashMap tmpMap = new HashMap();
		tmpMap.put("PAR_OBJ_ID", datStrcId);
		tmpMap.put("OBJ_ID", datStrcId + "_AUTO");
		tmpMap.put("OBJ_NM", CodeHandler.getInstance().getDisplayNm("EVTP", "COLLECT_MODEL",
				PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")));
		tmpMap.put("OBJ_TP", "DIR");
		tmpMap.put("DAT_STRC_ID", datStrcId);
		tmpMap.put("SCHEMA_BIZ_YN", "");
		tmpMap.put("BIZ_META_YN", "");
		return tmpMap;
	}

	/**
	 * Holds the parent ids that already have an "_AUTO" folder, so each parent gets at most one
	 * folder per load.
	 */
	HashSet collectNodeMade= new HashSet();
	private ArrayList getChildElem(CacheResultSet rs, HashMap elemType,
			String datStrcId) throws Exception {

		ArrayList result = new ArrayList();
		if(rs == null) return result;
		// The folder is placed ahead of the rows once the result set has any rows, before the rows
		// are checked for the auto flag.
		if(rs.getRowCount() > 0 && !collectNodeMade.contains(datStrcId)) {
			result.add(getCollectModelNode(datStrcId));
			collectNodeMade.add(datStrcId);
		}
		while (rs.next()) {
			
			HashMap tmpMap = new HashMap();

			// Top-level element types hang off the structure; nested ones keep the parent from the
			// row.
			if (elemType.get("PAR_OBJ_ID") == null	){
				tmpMap.put("PAR_OBJ_ID", datStrcId );
			}
			else{
				tmpMap.put("PAR_OBJ_ID",rs.getObject("PAR_OBJ_ID"));
			}
			
			// An auto row is moved under its parent's folder; for a parent "P", the row's parent
			// becomes "P_AUTO".
			if("Y".equals(rs.getObject("OBJ_AUTO_YN"))){
				tmpMap.put("PAR_OBJ_ID", tmpMap.get("PAR_OBJ_ID") + "_AUTO");
			}
			
			tmpMap.put("OBJ_ID", rs.getObject("OBJ_ID"));
			
			// An alias, when present, wins over the stored name.
			if(rs.getObject("ELEM_ALIAS") != null){
				tmpMap.put("OBJ_NM", rs.getObject("ELEM_ALIAS"));
			}else{
				tmpMap.put("OBJ_NM", rs.getObject("OBJ_NM"));
			}
			
			tmpMap.put("OBJ_TP", rs.getObject("OBJ_TP"));
			tmpMap.put("DAT_STRC_ID", datStrcId);
			tmpMap.put("OBJ_AUTO_YN", rs.getObject("OBJ_AUTO_YN"));
			tmpMap.put("DFT_ELEM_INFO_ID", null);
			tmpMap.put("MODEL_TYPE", rs.getObject("MODEL_TYPE"));
			result.add(tmpMap);
			System.out.println(rs.getObject("OBJ_NM") + " is set call child ~~~~~");
			
		}

		return result;

	}

	
	/**
	 * @methodName getChildElem
	 * @description 전체 엘리먼트 트리 생성
	 */
	private void getChildElem(ArrayList treeList, ArrayList tempTreeList, CacheResultSet rs) throws Exception {

		ArrayList result = new ArrayList();
		while (rs.next()) {
		
			HashMap tmpMap = new HashMap();
			
			tmpMap.put("PAR_OBJ_ID",rs.getObject("PAR_OBJ_ID"));
			
			
			if("Y".equals(rs.getObject("OBJ_AUTO_YN"))){
				if(!collectNodeMade.contains(rs.getString("PAR_OBJ_ID"))) {
					result.add(getCollectModelNode(rs.getString("PAR_OBJ_ID")));
					collectNodeMade.add(rs.getString("PAR_OBJ_ID"));
				}
				tmpMap.put("PAR_OBJ_ID", rs.getObject("PAR_OBJ_ID") + "_AUTO");
			}
			
			tmpMap.put("OBJ_ID", rs.getObject("OBJ_ID"));
			
			if(rs.getObject("ELEM_ALIAS") != null){
				tmpMap.put("OBJ_NM", rs.getObject("ELEM_ALIAS"));
			}else{
				tmpMap.put("OBJ_NM", rs.getObject("OBJ_NM"));
			}
			
			tmpMap.put("OBJ_TP", rs.getObject("OBJ_TP"));
			// For rows that are not auto, the stored parent stays as is, and it also serves as the
			// grouping key.
			tmpMap.put("DAT_STRC_ID", rs.getObject("PAR_OBJ_ID"));
			tmpMap.put("OBJ_AUTO_YN", rs.getObject("OBJ_AUTO_YN"));
			tmpMap.put("DFT_ELEM_INFO_ID", null);
			tmpMap.put("MODEL_TYPE", rs.getObject("MODEL_TYPE"));
			tmpMap.put("SCHEMA_BIZ_YN", rs.getObject("SCHEMA_BIZ_YN"));
			tmpMap.put("BIZ_META_YN", rs.getObject("BIZ_META_YN"));
			tmpMap.put("DBMS_TP_CD", rs.getObject("DBMS_TP_CD"));
			result.add(tmpMap);
			System.out.println(rs.getObject("OBJ_NM") + " is set call child ~~~~~");
			
		}

		this.addDataStrucElem(treeList, tempTreeList, result);

	}
	
	
	/**
	 * @methodName addDataStrucElem
	 * @description 데이터 구조단위별 엘리먼트 트리 생성
	 */
	private void addDataStrucElem (ArrayList treeList, ArrayList tempTreeList, ArrayList elemList){
		
		String treeObjId = null;
		String elemDataStrcId = null;
		ArrayList treeTemp = new ArrayList();
		for(int i=0; i<tempTreeList.size(); i++){
			HashMap treeMap = (HashMap) tempTreeList.get(i);
			treeObjId = (String)treeMap.get("OBJ_ID");
			treeTemp.add(treeMap);
			for(int j=0; j<elemList.size(); j++){
				HashMap elemMap = (HashMap) elemList.get(j);
				elemDataStrcId = (String)elemMap.get("DAT_STRC_ID");
				if(treeObjId.equals(elemDataStrcId)){
					treeTemp.add(elemMap);
				}
			}
		}
		treeList.addAll(treeTemp);
		
	}
	
	/**
	 * @methodName isToInstance
	 * @description 데이터 구조생성용 엘리먼트 여부
	 */
	private boolean isToInstance(String elemTpId) {
		// Exact, case-sensitive match against the configured list.
		for (int i = 0; i < datStrcLinkElem.length; i++) {
			if (elemTpId.equals(datStrcLinkElem[i]))
				return true;
		}
		return false;
	}

	
	/**
	 * @methodName isVisibleElemTp
	 * @description visibleElem에 정의된 엘리먼트 여부
	 */
	private boolean isVisibleElemTp(String elemTpId) {
		for (int i = 0; i < visibleElem.length; i++) {
			// The property is read again on every call, once for each configured group name.
			String[] elems = PropertyService.getInstance().getProperty("mm.config", "lefttree." +visibleElem[i]).split(",");
			for (int j=0; j<elems.length; j++){
				if (elemTpId.equals(elems[j]))
					return true;
			}
			
		}
		return false;
	}

	
	/**
	 * @methodName isVisibleElemTp
	 * @description 하위에 visibleElem에 정의된 엘리먼트 존재 여부
	 */
	private boolean isVisibleElemTp(String parElemTpId, String elemTpId) {

		// Example: parent type "X" reads the key "lefttree.X.Child" and checks whether elemTpId is
		// in that list.
		String[] visibleSubElem = PropertyService.getInstance().getProperty(
				"mm.config", "lefttree." + parElemTpId + ".Child").split(",");

		if (visibleSubElem == null) {
			return false;
		}

		for (int i = 0; i < visibleSubElem.length; i++) {
			if (elemTpId.equals(visibleSubElem[i]))
				return true;
		}

		return false;

	}

	/**
	 * Returns the shared array itself, so callers that change its maps change the cached tree.
	 */
	public static HashMap[] getTreeMap() {
		if(treeMap == null) return null;
		return treeMap;
	}
	
	
	/**
	 * @methodName getHashMapTree
	 * @description 전체 트리 정보 반환
	 */
	public static HashMapTree getHashMapTree() {
		
		// After a failed load this may hold only part of the data, or just the Root node.
		return hashMapTree;
	}
	
	/**
	 * @methodName clearTreeMap
	 * @description 트리 정보 삭제
	 */
	public static void clearTreeMap() {
		// Only the array is dropped; hashMapTree still serves the last tree.
		treeMap = null;
	}
	
	/**
	 * @methodName copyTreeMap
	 * @description 트리 정보 temp에 복사
	 */
	public static void copyTreeMap(){
		// Array clone is shallow: the snapshot shares the node maps, so later edits to those maps
		// appear in it as well.
		if(treeMap != null) treeMapTemp = treeMap.clone();
	}
	
	/**
	 * @methodName recover
	 * @description 트리 정보 복구
	 */
	public static synchronized void recover(){
		if(treeMapTemp != null){
			HashMap[] treeMap = treeMapTemp.clone();
			
			HashMapTree hashMapTree = createRootTree();
			for(int i=0; i<treeMap.length; i++){
				// Maps still holding a null parent are attached to Root again, as in initialize.
				if(treeMap[i].get("PAR_OBJ_ID") == null) treeMap[i].put("PAR_OBJ_ID","Root");
				hashMapTree.add(treeMap[i]);
			}
			TreeHandler.treeMap = treeMap;
			TreeHandler.hashMapTree = hashMapTree;
			
			// The snapshot is used once; a second recover does nothing until copyTreeMap runs
			// again.
			treeMapTemp = null;
		}
	}
	
	
}
