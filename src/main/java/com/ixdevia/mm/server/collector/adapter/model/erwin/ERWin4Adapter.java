/*
 * Reads a data-model XML document from an FTP URL or a local file and turns its entities, domains,
 * keys, subject areas and transform mappings into HashMaps for the collector. The constructor must
 * run initSetting, open and init in that order: open fills dom, and init takes rootNode from it
 * and builds the id-keyed maps that every getter reads. Entity, domain, attribute and FK walking
 * is passed on to iterator classes that get these maps and the shared IERWinUtil helper. init also
 * pushes the maps into that helper, so its name lookups see the same elements. Subject-area links
 * and roll-up or partition mappings come back as parent/child maps with a relation-type code.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;
import com.ixdevia.mm.server.collector.adapter.Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.util.FTPUtil;
import jspeed.base.util.StringHelper;
import jspeed.base.xml.XMLHelper;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ERWin4Adapter extends Adapter {

	/**
	 * Parsed document, set only by open; init reads the first child of its first child as
	 * rootNode.
	 */
	Document dom = null;

	String defaultType;

	/**
	 * Relationship elements by id attribute whose name from the helper is non-empty; getImportKeys
	 * fills this map and importKeys4SuperType together.
	 */
	HashMap importKeys = null;

	/**
	 * Relationship elements whose name is empty, keyed by id, kept apart from importKeys and
	 * handed only to FKIterator.
	 */
	HashMap importKeys4SuperType = null;

	/**
	 * Entity id to entity element, built from the children of Entity_Groups; every lookup by table
	 * id in this class goes through it.
	 */
	HashMap m_entityMap = null;

	/**
	 * Default-value id to its Server_Value text, not to the element; it stays empty when the model
	 * has no Default_Value_Groups.
	 */
	HashMap m_defaultMap = null;

	HashMap m_domainMap = null;

	String modelName = "";
	Element rootNode;

	IERWinUtil erwinUtil;

	/**
	 * Created empty in the constructor and only passed on to FKIterator here.
	 */
	ArrayList subSuperMap;

	String modelType;

	/**
	 * open must come before init because init dereferences dom; initSetting comes first so
	 * erwinUtil exists when init calls getModelType.
	 */
	public ERWin4Adapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
		initSetting();
		subSuperMap = new ArrayList();
		long startTime = System.currentTimeMillis();
		open();
		// Prints the elapsed milliseconds of each phase to standard output.
		System.out.println("open"+(System.currentTimeMillis()-startTime));

		startTime = System.currentTimeMillis();
		init();
		System.out.println("init"+(System.currentTimeMillis()-startTime));
	}

	/**
	 * Protected hook that chooses the helper implementation; it is called before open, so an
	 * override can swap the helper for the whole adapter.
	 */
	protected void initSetting(){
		erwinUtil = new ERWinUtil();
	}
	
	/**
	 * If building the FKIterator throws, the error is printed and null is returned instead of an
	 * exception, so callers must check for null.
	 */
	public Iterator getModelFK(HashMap model) throws Exception {
		try{
			return new FKIterator(model, (Element) model.get("ENTITY_MODEL"),
					importKeys, m_entityMap,this.subSuperMap,importKeys4SuperType,erwinUtil);
		}catch(Exception e){
			System.out.println(model.get("ENTITY_NAME")+"FK Error"+e.getMessage());
		}
		return null;
	}

	public void init() throws Exception {
		rootNode = (Element) dom.getFirstChild().getFirstChild();

		this.defaultType = XMLUtil.getChildNodeValue(rootNode, new String[] {
				"ModelProps", "Default_Datatype" });

		modelType = erwinUtil.getModelType(rootNode);
		modelName = XMLUtil.getChildNodeValue(rootNode, new String[] {
				"ModelProps", "Name" });

		m_domainMap = new HashMap();
		NodeList nodeList = XMLUtil.getChildNode_ChildNodes(rootNode,
				new String[] { "Domain_Groups" });

		for (int i = 0; i < nodeList.getLength(); i++) {
			Element node = (Element) nodeList.item(i);
			// Keyed by the id attribute; if two groups share an id, the later element replaces the
			// earlier one.
			m_domainMap.put(node.getAttribute("id"), node);

		}

		m_entityMap = new HashMap();
		nodeList = XMLUtil.getChildNode(rootNode, new String[] { "Entity_Groups" })
				.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			Element node = (Element) nodeList.item(i);
			m_entityMap.put(node.getAttribute("id"), node);

		}

		m_defaultMap = new HashMap();
		Node defaultGroupNode = XMLUtil.getChildNode(rootNode, new String[] {
				"Default_Value_Groups" });
		// Default_Value_Groups is optional; when it is absent the loop is skipped and m_defaultMap
		// stays empty.
		if (defaultGroupNode !=null){
			nodeList = defaultGroupNode.getChildNodes();

			for (int i = 0; i < nodeList.getLength(); i++) {
				Element node = (Element) nodeList.item(i);
				m_defaultMap.put(node.getAttribute("id"), XMLUtil.getChildNodeValue(
						node, new String[] { "Default_ValueProps", "Server_Value" }));

			}	
		}
		

		// Must run before setImportMap below, because it replaces importKeys with a new map.
		getImportKeys();

		erwinUtil.setDomainMap(m_domainMap);

		erwinUtil.setEntityMap(m_entityMap);

		erwinUtil.setImportMap(importKeys);

		erwinUtil.setModelName(modelName);

	}

	private void getImportKeys() throws Exception {
		importKeys = new HashMap();
		this.importKeys4SuperType = new HashMap();
		NodeList nodeList = XMLUtil.getChildNode_ChildNodes(rootNode,
				new String[] { "Relationship_Groups" });

		// The null check lets a model without Relationship_Groups leave both relationship maps
		// empty.
		for (int i = 0; (nodeList != null) && (i < nodeList.getLength()); i++) {
			Element node = (Element) nodeList.item(i);
			String fkName = erwinUtil.getNameAttribute(node);
			// An empty name sends the relationship to importKeys4SuperType; any other name goes to
			// importKeys.
			if (fkName.length()==0){
				importKeys4SuperType.put(node.getAttribute("id"), node);
			}else{
				importKeys.put(node.getAttribute("id"), node);
			}
			

		}		
		
	}

	public Iterator getModelPK(HashMap model) throws Exception {

		return this.getPrimaryKeys(model, (Element) model.get("ENTITY_MODEL"))
				.iterator();
	}

	/**
	 * Builds one map per member column of each key group whose Key_Group_Type is PK; groups of any
	 * other type are ignored.
	 */
	public ArrayList getPrimaryKeys(HashMap model, Element entity)
			throws Exception {
		ArrayList result = new ArrayList();

		NodeList nodeList = XMLUtil.getChildNode_ChildNodes(entity,
				new String[] { "Key_Group_Groups" });
		HashSet attName = new HashSet();

		for (int i = 0; (nodeList != null) && (i < nodeList.getLength()); i++) {
			Element node = (Element) nodeList.item(i);

			// Type, physical name and position are read from the first child of the group or
			// member, so that child must be the properties element.
			String keyType = XMLUtil.getChildNodeValue(node.getFirstChild(),
					new String[] { "Key_Group_Type" });

			if ("PK".equals(keyType)) {

				String phycialPKName = XMLUtil.getChildNodeValue(node.getFirstChild(),
						new String[] { "Physical_Name" });
				String PKName = erwinUtil.getNameAttribute(node);

				NodeList cnodeList = XMLUtil.getChildNode_ChildNodes(node,
						new String[] { "Key_Group_Member_Groups" });

				for (int j = 0; (cnodeList != null) && (j < cnodeList.getLength()); j++) {
					Element cnode = (Element) cnodeList.item(j);

					HashMap info = new HashMap();

					info.put("LOGICAL_PK_NAME", PKName);
					info.put("PHYSICAL_PK_NAME", phycialPKName);

					String attrId = erwinUtil.getKeyGroupColumnId(cnode);

					// For a physical model the names come from StringHelper.nvl with the physical
					// name first and the logical name second, under the physical entity name; for
					// any other model type only logical names are used.
					if ("P".equals(model.get("MODEL_TYPE"))) {

						info.put("PK_NAME", StringHelper
								.nvl(phycialPKName, PKName));

						info.put("ATTRIBUTE_NAME", StringHelper.nvl(erwinUtil
								.getAttributePhysicalName(entity, attrId),
								erwinUtil.getAttributeName(entity, attrId)));
						info.put("ENTITY_NAME", model.get("PHYSICAL_ENTITY_NAME"));

					} else {
						info.put("ENTITY_NAME", model.get("LOGICAL_ENTITY_NAME"));
						info.put("PK_NAME", info.get("LOGICAL_PK_NAME"));
						info.put("ATTRIBUTE_NAME", erwinUtil.getAttributeName(
								entity, attrId));
					}

					info.put("MODEL_NAME", model.get("MODEL_NAME"));

					// attName spans all PK groups of the entity, so a column listed twice is kept
					// once, with the KEY_SEQ of its first occurrence.
					if (!attName.contains(info.get("ATTRIBUTE_NAME"))) {

						info.put("KEY_SEQ", XMLUtil.getChildNodeValue(
								cnode.getFirstChild(),
								new String[] { "Key_Group_Position" }));

						result.add(info);
						attName.add(info.get("ATTRIBUTE_NAME"));
					}
				}

			}
		}

		return result;
	}

	public void open() throws Exception {
		System.out.println("connectStr=="+connectStr);
		if (connectStr.startsWith("ftp://")) {

			dom = XMLHelper.parseXML(FTPUtil.getFile(connectStr, userId,
					userPwd));
		} else {
			dom = XMLHelper.parseXML(new File(connectStr), "utf-8");
		}
	}

	/**
	 * Produces one map per subject area with its name, and the helper adds user-defined properties
	 * read from the area's first child.
	 */
	public Iterator getSubjectArea(HashMap model) throws Exception {

		ArrayList result = new ArrayList();

		NodeList nodeList = XMLUtil.getChildNode_ChildNodes(rootNode,
				new String[] { "Subject_Area_Groups" });

		for (int i = 0; i < nodeList.getLength(); i++) {
			Element node = (Element) nodeList.item(i);
			HashMap info = new HashMap();
			info.put("MODEL_NAME", model.get("MODEL_NAME"));
			info.put("SUBJECTAREA_NAME", erwinUtil.getNameAttribute(node));
			erwinUtil.getUDP(info, (Element)node.getFirstChild());

			result.add(info);

		}

		return result.iterator();
	}

	/**
	 * Any modelType other than "1", "2" or "3" gives an empty iterator; for "3" the logical entry
	 * comes before the physical one.
	 */
	public Iterator getModel(HashMap param) throws Exception {
		ArrayList result = new ArrayList();

		// 모델종류 논리 / 물리 Type: 1 = 논리, 2 = 물리, 3 = 통합

		HashMap info;
		if (modelType.equals("3") || modelType.equals("1")) {
			info = new HashMap();
			info.put("MODEL_NAME", erwinUtil.getModelName("L"));
			info.put("MODEL_TYPE", "L");
			result.add(info);
		}
		if (modelType.equals("3") || modelType.equals("2")) {
			info = new HashMap();
			info.put("MODEL_NAME", erwinUtil.getModelName("P"));
			info.put("MODEL_TYPE", "P");
			result.add(info);	
		}
		

		return result.iterator();
	}

	public Iterator getSubjectArea_Entity(HashMap model) throws Exception {
		ArrayList result = new ArrayList();
		
		NodeList subjectList = XMLUtil.getChildNode_ChildNodes(rootNode,new String[] { "Subject_Area_Groups" });
		
		for (int i = 0; i < subjectList.getLength(); i++) {
			Element sa = (Element) subjectList.item(i);
			// The XPath that selects the entity references inside one subject area comes from the
			// helper.
			NodeList nodeList = XPathAPI.selectNodeList(sa, erwinUtil.getSubjectAreaEntityPath());  
			result.addAll(getSubjectArea_Entity(sa, nodeList,model));
		}

		return result.iterator();
	}
	/**
	 * Each reference's text is an entity id; ids missing from m_entityMap and entities with an
	 * empty name are skipped. unique is created per call, so duplicates are removed only within
	 * one subject area.
	 */
	private ArrayList getSubjectArea_Entity(Element sa,NodeList nodeList,HashMap model) throws Exception{
		
		ArrayList result = new ArrayList();
		
		HashSet unique = new HashSet();
		for (int j = 0; j < nodeList.getLength(); j++) {
			Element ref = (Element) nodeList.item(j);

			String refId = ref.getFirstChild().getNodeValue();
			Element entity = (Element) m_entityMap.get(refId);

			if (entity != null){
				if (erwinUtil
						.getNameAttribute(entity).length() > 0) {

					addSubjectArea_Entity(entity, sa, (String)model.get("MODEL_TYPE"), result,
							unique);
				}
			}

			
		}
		
		return result;
	}

	private void addSubjectArea_Entity(Element entity, Element sa,
			String modelType, ArrayList result, HashSet unique) throws Exception {
		
		String child;
		// The child is qualified by model name, using the entity's physical name for a P model and
		// its logical name otherwise; the parent is always the model name plus the subject area
		// name.
		if ("P".equals(modelType)) {
			child = erwinUtil.getModelName("P") + "."
					+ erwinUtil.getEntityPhysicalName(entity);
		} else {
			child = erwinUtil.getModelName(modelType) + "."
					+ erwinUtil.getNameAttribute(entity);
		}
		String parent = erwinUtil.getModelName(modelType) + "."
				+ erwinUtil.getNameAttribute(sa);

		HashMap info = erwinUtil.getParentChildMap(parent, child);
		
		// The key joins parent and child, e.g. "M.SA1" and "M.ORDERS" give "M.SA1.M.ORDERS"; the
		// map for a repeat is built but not added.
		if (!unique.contains(parent + "." + child)) {

			result.add(info);
			unique.add(parent+"."+child);
		}
		
	}

	/**
	 * Walks the values of m_entityMap, so entity order follows HashMap order and is not the
	 * document order.
	 */
	public Iterator getEntity(HashMap model) throws Exception {

		return new EntityIterator(model, m_entityMap.values().iterator(),
				erwinUtil);
	}
	
	public Iterator getDomain(HashMap model) throws Exception {

		return new DomainIterator(model, m_domainMap.values().iterator(),
				erwinUtil);
	}	

	/**
	 * Expects model to carry the entity element under ENTITY_MODEL, as getModelPK and getModelFK
	 * also do.
	 */
	public Iterator getAttribute(HashMap model) throws Exception {

		return new AttributeIterator(model, (Element) model.get("ENTITY_MODEL"),
				 this.m_domainMap, this.m_defaultMap,erwinUtil);
	}

	/**
	 * Horizontal and vertical partitions both use relation type RLTP_S; a missing group node gives
	 * an empty list.
	 */
	public ArrayList getHorizontalPartitionMap() throws Exception {
		Node node = XMLUtil.getChildNode(rootNode, new String[] {
				"Horizontal_Partition_Groups" });
		return getTransFormMap(node, "RLTP_S");
	}

	public ArrayList getVerticalPartitionMap() throws Exception {
		Node node = XMLUtil.getChildNode(rootNode, new String[] {
				"Vertical_Partition_Groups" });
		return getTransFormMap(node, "RLTP_S");
	}

	/**
	 * For each roll-up, first links each child table to the denormalized table and maps its
	 * columns, then does the same for the parent table; all links use RLTP_R.
	 */
	public ArrayList getRollUpMap() throws Exception {

		NodeList pnodeList = XMLUtil.getChildNode_ChildNodes(rootNode,
				new String[] { "Table_Denormalization_Roll_Up_Groups" });
		ArrayList list = new ArrayList();
		for (int i = 0; (pnodeList != null) && (i < pnodeList.getLength()); i++) {
			Element parent = null, denormal = null;
			
			Element cnode = (Element) pnodeList.item(i);
			String parentId = XMLUtil.getChildNodeValue(cnode, new String[]{"Table_Denormalization_Roll_UpProps","D2T_Parent_Table"});
			parent = (Element) m_entityMap.get(parentId);
			
			String denormalId = XMLUtil.getChildNodeValue(cnode, new String[]{"Table_Denormalization_Roll_UpProps","D2TUp_Denormalized_Table"});
			denormal = (Element) m_entityMap.get(denormalId);		
			
			NodeList cnodeList = XMLUtil
				.getChildNode_ChildNodes(cnode,
						new String[] { "Roll_Up_Subtransform_Groups" });
			
			String denormalNm = erwinUtil.getEntityNameSpace(denormal);
			String parentNm = erwinUtil.getEntityNameSpace(parent);
			
			for (int j = 0; j < cnodeList.getLength(); j++) {
				Node ccnode = cnodeList.item(j);
				String childId = XPathAPI
						.selectSingleNode(ccnode,
								"./descendant::D2T_Child_Table").getFirstChild()
						.getNodeValue();									
				Element child = (Element) m_entityMap.get(childId);
				String childNm = erwinUtil.getEntityNameSpace(child);
				
				
				list.add(erwinUtil.getParentChildMap(childNm, denormalNm,"Entity","Entity","RLTP_R"));	
				
				getRollUpMap(ccnode,child,denormal, list);
			}		
			
			list.add(erwinUtil.getParentChildMap(parentNm, denormalNm,"Entity","Entity","RLTP_R"));	
			
			// The parent's column mappings are searched under the third child node of the roll-up
			// group, chosen by position rather than by tag name.
			getRollUpMap(cnode.getChildNodes().item(2),parent,denormal, list);	
			
			
		}
		
				
		return list;
	}

	/**
	 * Same steps as getRollUpMap, but the parent and denormalized table ids are read from the
	 * Supertype_Subtype_Roll_DownProps path.
	 */
	public ArrayList getSuperSubRollDownMap() throws Exception {

		NodeList pnodeList = XMLUtil.getChildNode_ChildNodes(rootNode,
				new String[] { "Supertype_Subtype_Roll_Down_Groups" });
		ArrayList list = new ArrayList();
		


		for (int i = 0; (pnodeList != null) && (i < pnodeList.getLength()); i++) {
			Element parent = null; 
			Element denormal = null;
			
			Element cnode = (Element) pnodeList.item(i);
			String parentId = XMLUtil.getChildNodeValue(cnode, new String[]{"Supertype_Subtype_Roll_DownProps","D2T_Parent_Table"});
			parent = (Element) m_entityMap.get(parentId);
			
			String denormalId = XMLUtil.getChildNodeValue(cnode, new String[]{"Supertype_Subtype_Roll_DownProps","D2TUp_Denormalized_Table"});
			denormal = (Element) m_entityMap.get(denormalId);		
			
			NodeList cnodeList = XMLUtil
				.getChildNode_ChildNodes(cnode,
						new String[] { "Roll_Up_Subtransform_Groups" });
			
			String denormalNm = erwinUtil.getEntityNameSpace(denormal);
			String parentNm = erwinUtil.getEntityNameSpace(parent);
			
			for (int j = 0; j < cnodeList.getLength(); j++) {
				Node ccnode = cnodeList.item(j);
				String childId = XPathAPI
						.selectSingleNode(ccnode,
								"./descendant::D2T_Child_Table").getFirstChild()
						.getNodeValue();									
				Element child = (Element) m_entityMap.get(childId);
				String childNm = erwinUtil.getEntityNameSpace(child);
				
				
				list.add(erwinUtil.getParentChildMap(childNm, denormalNm,"Entity","Entity","RLTP_R"));	
				
				getRollUpMap(ccnode,child,denormal, list);
			}		
			
			list.add(erwinUtil.getParentChildMap(parentNm, denormalNm,"Entity","Entity","RLTP_R"));	
			
			getRollUpMap(cnode.getChildNodes().item(2),parent,denormal, list);				
		}
		
				


		return list;
	}

	/**
	 * Each Transform_Object_MapProps holds left ids followed by right ids, pairwise. The first
	 * left id is the source entity and the rest are its columns; the first right id is the target
	 * entity. The k-th right id is paired with left[k]. For children [S, a, T, b], this gives S to
	 * T as Entity and a to b as Attribute.
	 */
	private ArrayList getTransFormMap(Node node, String relType)
			throws Exception {
		ArrayList list = new ArrayList();
		if (node==null) return list;
		NodeList nodeList = XPathAPI.selectNodeList(node,
				"./descendant::Transform_Object_MapProps");

		for (int i = 0; i < nodeList.getLength(); i++) {
			Element cnode = (Element) nodeList.item(i);
			
			NodeList cnodeList = cnode.getChildNodes();
			
			int idx=0;
			
			// Sized to half the child count, which assumes equal numbers of left and right entries
			// with all left entries first, since left is indexed by j.
			String[] left = new String[cnodeList.getLength()/2];
			Element sourceEntity=null;
			Element targetEntity=null;
			
			for (int j = 0; j < cnodeList.getLength(); j++) {
				Element ccnode = (Element) cnodeList.item(j);
				
				String id = ccnode.getFirstChild().getNodeValue();
				
				if (ccnode.getTagName().equals("Left_Column_in_Xform_ID_Map")){
					if (j==0){
						sourceEntity = (Element) m_entityMap.get(id);
						if (sourceEntity==null) {
							System.out.println("sourceEntity is null"+id);
						}
						left[j]= erwinUtil.getEntityNameSpace(sourceEntity);
					}else{
						left[j] = erwinUtil.getAttributeNameSpace(sourceEntity,id);
					}
				}else{
					if (idx==0){
						targetEntity = (Element) m_entityMap.get(id);
						list.add(erwinUtil.getParentChildMap(left[idx], erwinUtil.getEntityNameSpace(targetEntity), "Entity","Entity",relType));	
					}else{					
						list.add(erwinUtil.getParentChildMap(left[idx], erwinUtil.getAttributeNameSpace(targetEntity,id), "Attribute","Attribute",relType));	
					}
					
					
					idx++;
				}
			}
		}
		return list;
	}
	
	/**
	 * Appends to the list it is given and returns that same list; only column-to-column mappings
	 * are produced, all with type RLTP_R.
	 */
	private ArrayList getRollUpMap(Node node, Element sourceEntity,Element targetEntity,ArrayList list)
			throws Exception {
		NodeList nodeList = XPathAPI.selectNodeList(node,
				"./descendant::Transform_Object_MapProps");
		System.out.println("nodeList.getLength()="+nodeList.getLength());
	
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element cnode = (Element) nodeList.item(i);
			
			NodeList cnodeList = cnode.getChildNodes();
			
			int idx=0;
			
			String[] left = new String[cnodeList.getLength()/2];
			

			
			for (int j = 0; j < cnodeList.getLength(); j++) {
				Element ccnode = (Element) cnodeList.item(j);
				
				String id = ccnode.getFirstChild().getNodeValue();
				
				if (ccnode.getTagName().equals("Left_Column_in_Xform_ID_Map")){
					// A left id equal to the source entity's own id is the entity entry, so its
					// slot stays null and is not turned into a column name.
					if (!sourceEntity.getAttribute("id").equals(id)){
						
						left[j] = erwinUtil.getAttributeNameSpace(sourceEntity,id);						
					}
				}else{
					// A right entry whose paired left slot is null is skipped, e.g. the target
					// entity paired with the source entity at index 0, but idx still advances to
					// keep the pairing aligned.
					if (left[idx]==null) { idx++; continue; }
					list.add(erwinUtil.getParentChildMap(left[idx], erwinUtil.getAttributeNameSpace(targetEntity,id), "Attribute","Attribute","RLTP_R"));	
					idx++;
				}
			}
		}
		return list;
	}	

	/**
	 * Concatenates roll-up, horizontal partition and vertical partition mappings in that order.
	 */
	@Override
	public Iterator getObjectMap() throws Exception {
		ArrayList result = new ArrayList();
		result.addAll(getRollUpMap());
		result.addAll(getHorizontalPartitionMap());
		result.addAll(getVerticalPartitionMap());

		return result.iterator();
	}

}
