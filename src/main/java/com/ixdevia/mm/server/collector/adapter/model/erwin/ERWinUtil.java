/*
 * Reads values from a data-model XML document held as DOM elements: attribute order, domains and
 * their data types, relationship endpoints, physical and logical names, and user-defined property
 * entries, and builds dotted namespace strings and parent/child link maps. Lookups by id go
 * through maps that callers install with the setters, so setModelName, setDomainMap, setImportMap
 * and setEntityMap must run before the methods that read them. Most element paths are fixed here,
 * and ERWinUtil7 overrides the ones that differ in its layout.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.util.StringHelper;
import jspeed.base.xml.XMLHelper;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ERWinUtil implements IERWinUtil {

	/**
	 * Lookup tables keyed by element id, supplied through the setters; domainMap is read by
	 * getDomain and getDomainDataType here, while importMap and entityMap are read by ERWinUtil7
	 * and by callers through the getters.
	 */
	Map<String, Element> importMap  = null;
	Map<String, Element> domainMap;
	Map<String, Element> entityMap;
	/**
	 * Passed with a model type to CollectorUtil.getModelName to build the first segment of every
	 * namespace string.
	 */
	String modelName;

	public Map<String, Element> getImportMap() {
		return importMap;
	}
	public Map<String, Element> getDomainMap() {
		return domainMap;
	}
	public Map<String, Element> getEntityMap() {
		return entityMap;
	}
	public String getModelName() {
		return modelName;
	}
	@Override
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	@Override
	public void setImportMap(Map importMap) {
		this.importMap = importMap;
	}
	@Override
	public void setDomainMap(Map domainMap) {
		this.domainMap = domainMap;
	}
	@Override
	public void setEntityMap(Map entityMap) {
		this.entityMap = entityMap;
	}
	@Override
	public Integer getAttributeOrder(String modelType, Element entity, Element attribute) throws Exception
	{
		// The modelType and entity arguments are not used in this layout; text that is not a
		// decimal integer makes the Integer constructor throw NumberFormatException, which reaches
		// the caller.
		return new Integer(XMLUtil.getChildNodeValue(attribute, "Order"));
	}

	@Override
	public Element getDomain(Element node) throws Exception {
		// Parent_Domain is read directly under the given node, not under DomainProps; an id with
		// no entry in domainMap also yields null.
		String id = XMLUtil.getChildNodeValue(node, "Parent_Domain");
		if (id == null)
			return null;
		return domainMap.get(id);
	}
	@Override
	public String getDomainPhysicalName(Element domain) throws Exception {
		return StringHelper.nvl(XMLUtil.getChildNodeValue(domain, new String[]{"DomainProps", "Physical_Domain_Name"}), domain.getAttribute("Name"));
	}
	@Override
	public String getDomainDataType(Element domain) throws Exception {
		// Tries Datatype, then Logical_Datatype, then the parent domain; for example, a domain
		// with neither value whose parent has Datatype "varchar(20)" returns "varchar(20)".
		String result= XMLUtil.getChildNodeValue(domain, new String[]{"DomainProps", "Datatype"});
		if (result == null)
			result= XMLUtil.getChildNodeValue(domain, new String[]{"DomainProps", "Logical_Datatype"});
		if (result == null)
		{
			String parentDomain= XMLUtil.getChildNodeValue(domain, new String[]{"DomainProps", "Parent_Domain"});
			if (parentDomain == null)
				return null;
			// Recurses up the domain chain until some ancestor has a type or one has no
			// Parent_Domain, in which case the result is null.
			return getDomainDataType(domainMap.get(parentDomain));
		}
		return result;
	}

	@Override
	public String getDomainName(Element domain) throws Exception {
		return domain.getAttribute("Name");
	}

	@Override
	public String getSubjectAreaEntityPath() {
		return "Subject_AreaProps/Referenced_Entities";
	}

	@Override
	public String getRelationParentId(Element rel) throws Exception {
		// The relationship's id fields sit under its first child element, not directly under the
		// relationship.
		return XMLUtil.getChildNodeValue(rel.getFirstChild(), "Relationship_Parent_Entity");
	}

	@Override
	public String getRelationChildId(Element rel) throws Exception {
		return XMLUtil.getChildNodeValue(rel.getFirstChild(), "Relationship_Child_Entity");
	}

	@Override
	public NodeList getAttributeRelationList(Element entity) throws Exception {
		// The path is relative to the entity, so only Parent_Relationship nodes of this entity's
		// own attributes are returned.
		return XPathAPI.selectNodeList(entity, "Attribute_Groups/Attribute/AttributeProps/Parent_Relationship");
	}

	@Override
	public String getKeyGroupColumnId(Element cnode) throws Exception {
		return XMLUtil.getChildNodeValue(cnode.getFirstChild(), new String[]{"Key_Group_Member_Column"});
	}

	@Override
	public String getModelType(Element model) throws Exception {
		return model.getAttribute("ModelType");
	}

	public Element getAttribute(Element entity, String id) throws Exception {
		try {
			// Matches the child of Attribute_Groups whose id attribute equals id; any exception is
			// printed and turned into null rather than propagated.
			return XMLUtil.getChildNode(XMLUtil.getChildNode_ChildNodes(entity, new String[]{"Attribute_Groups"}), "id", id);
		}
		catch(Exception e)
		{
			System.out.println("##########"+XMLHelper.getChildText(entity)+":" + id+" is null");
			return null;
		}
	}
	@Override
	public String getAttributeName(Element entity, String id) throws Exception {
		try {
			Element node = XMLUtil.getChildNode(XMLUtil.getChildNode_ChildNodes(entity, new String[]{"Attribute_Groups"}), "id", id);
			return getNameAttribute(node);
		}
		catch(Exception e)
		{
			System.out.println("##########"+XMLHelper.getChildText(entity)+":" + id+" is null");
			return null;
		}
	}

	@Override
	public String getAttributePhysicalName(Element attribute, Element domain) throws Exception {
		// Reads Physical_Name directly under the attribute; the domain argument is unused here,
		// while ERWinUtil7 uses it as a last fallback.
		return XMLUtil.getChildNodeValue(attribute, "Physical_Name");
	}

	@Override
	public String getAttributePhysicalName(Element entity, String id) throws Exception {
		try {
			Element node = XMLUtil.getChildNode(XMLUtil.getChildNode_ChildNodes(entity, new String[]{"Attribute_Groups"}), "id", id);
			// Unlike the two-argument overload, this reads Physical_Name under the attribute's
			// first child.
			return XMLUtil.getChildNodeValue(node.getFirstChild(), "Physical_Name");
		}
		catch(Exception e)
		{
			System.out.println("##########"+XMLHelper.getChildText(entity)+":" + id+" is null");
			return null;
		}
	}

	@Override
	public String getParentAttributeId(Element attribute) throws Exception {
		return XMLUtil.getChildNodeValue(attribute, new String[]{"AttributeProps", "Parent_Attribute"});
	}

	@Override
	public String getEntityPhysicalName(Element entity) throws Exception {
		// Falls back to the entity's name attribute when its first child has no Physical_Name.
		return StringHelper.nvl(XMLUtil.getChildNodeValue(entity.getFirstChild(), "Physical_Name"), getNameAttribute(entity));
	}

	@Override
	public String getModelName(String modelType) {
		return CollectorUtil.getModelName(modelType, modelName);
	}

	@Override
	public HashMap<String, Object> getParentChildMap(String parent, String child) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("PARENT_PATH", parent);
		info.put("CHILD_PATH", child);
		return info;
	}

	@Override
	public HashMap<String, Object> getParentChildMap(String parent, String child, String parElemType, String elemType, String relType) {
		HashMap<String, Object> info = getParentChildMap(parent, child);
		info.put("PAR_ELEM_TP_ID", parElemType);
		info.put("ELEM_TP_ID", elemType);
		info.put("REL_TP_CD", relType);
		return info;
	}

	@Override
	public void getUDP(HashMap param, Element node) throws Exception
	{
		// getElementsByTagName searches all descendants, so UDP_Inst elements nested at any depth
		// under node are collected.
		NodeList nodeList= node.getElementsByTagName("UDP_Inst");
		for(int i = 0; nodeList != null && i < nodeList.getLength(); i++) {
			Element cnode= (Element)nodeList.item(i);
			System.out.println(XMLHelper.getChildText(cnode));
			// Each entry pairs the element's name attribute with the value of its first child
			// node.
			CollectorUtil.addUDP(param, getNameAttribute(cnode), cnode.getFirstChild().getNodeValue());
		}
	}

	@Override
	public String getEntityNameSpace(Element entity) throws Exception {

		// For example, if getModelName("P") returns "M" and the physical name is "CUST_T", the
		// result is "M.CUST_T"; otherwise the logical model prefix and the entity's name attribute
		// are used.
		if (EntityIterator.isPhysicalOnly(entity))
			return this.getModelName("P")+"."+getEntityPhysicalName(entity);
		else
			return this.getModelName("L")+"."+getNameAttribute(entity);
	}

	@Override
	public String getAttributeNameSpace(Element entity, String id) throws Exception {
		// In the physical case the attribute's physical name is used, falling back to its name
		// attribute when that is null.
		if (EntityIterator.isPhysicalOnly(entity))
			return this.getModelName("P")+"."+getEntityPhysicalName(entity)+"."+StringHelper.nvl(getAttributePhysicalName(entity, id), getAttributeName(entity, id));
		else
			return this.getModelName("L")+"."+getNameAttribute(entity)+"."+getAttributeName(entity, id);
	}
	@Override
	public String getNameAttribute(Element node)
	{
		// The capitalized "Name" attribute is what this layout uses; ERWinUtil7 overrides this to
		// read lowercase "name".
		return node.getAttribute("Name");
	}
}
