/*
 * Reads values out of a data-model XML DOM, overriding the base utility's lookups with the element
 * paths this layout uses. Most getters read one child path, and some read under an element's first
 * child instead of the element itself. Physical names and domains that an attribute lacks are
 * resolved up a chain of parent attributes. Each step of that chain follows a relationship
 * reference through importMap to the parent entity in entityMap, so both maps must be filled
 * before those lookups run.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;

import jspeed.base.util.StringHelper;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ERWinUtil7 extends ERWinUtil {

	@Override
	public String getKeyGroupColumnId(Element cnode) throws Exception
	{
		// The Attribute_Ref value sits under the column node's first child, not under the node
		// itself.
		return XMLUtil.getChildNodeValue(cnode.getFirstChild(), new String[]{"Attribute_Ref"});
	}

	@Override
	public String getSubjectAreaEntityPath() {
		return "Subject_AreaProps/Referenced_Entities_Array/Referenced_Entities";
	}

	public String getModelType(Element model) throws Exception {
		return XMLUtil.getChildNodeValue(model, new String[]{"ModelEnvProps", "Model_Type"});
	}

	@Override
	public String getDomainPhysicalName(Element domain) throws Exception {
		return StringHelper.nvl(XMLUtil.getChildNodeValue(domain, new String[]{"DomainProps", "Physical_Name"}), domain.getAttribute("name"));
	}

	@Override
	public String getDomainName(Element domain) throws Exception {
		return domain.getAttribute("name");
	}
	@Override
	public Integer getAttributeOrder(String modelType, Element entity, Element attribute) throws Exception
	{
		// Model type "P" reads the column order list and every other type reads the attribute
		// order list.
		String key= "Attribute_Order_List_Array";
		if ("P".equals(modelType))
			key="Column_Order_List_Array";

		// Each list entry's first child text holds an attribute id. A match returns the entry's
		// index attribute, so an entry for id "A2" with index "3" yields 3, and no match yields
		// null.
		NodeList list= XMLUtil.getChildNode_ChildNodes(entity, new String[]{"EntityProps", key});
		for(int i= 0; i < list.getLength(); i++)
		{
			if (attribute.getAttribute("id").equals(list.item(i).getFirstChild().getNodeValue()))
				return new Integer(((Element)list.item(i)).getAttribute("index"));
		}
		return null;
	}

	@Override
	public String getParentAttributeId(Element attribute) throws Exception {
		return XMLUtil.getChildNodeValue(attribute, new String[]{"AttributeProps", "Parent_Attribute_Ref"});
	}

	public String getRelationParentId(Element rel) throws Exception {
		return XMLUtil.getChildNodeValue(rel.getFirstChild(), "Parent_Entity_Ref");
	}

	public String getRelationChildId(Element rel) throws Exception {
		return XMLUtil.getChildNodeValue(rel.getFirstChild(), "Child_Entity_Ref");
	}

	public NodeList getAttributeRelationList(Element entity) throws Exception
	{
		return XPathAPI.selectNodeList(entity, "Attribute_Groups/Attribute/AttributeProps/Parent_Relationship_Ref");
	}

	@Override
	public String getAttributePhysicalName(Element entity, String id) throws Exception {
		Element attribute= XMLUtil.getChildNode(XMLUtil.getChildNode_ChildNodes(entity, new String[]{"Attribute_Groups"}), "id", id);
		String result= XMLUtil.getChildNodeValue(attribute.getFirstChild(), "Physical_Name");
		// Without its own Physical_Name, the attribute takes its name through its domain, which
		// may itself come from a parent attribute.
		if (result == null)
		{
			Element domain = getDomain(attribute);
			result = getAttributePhysicalName(attribute, domain);
		}
		return result;
	}

	@Override
	public String getAttributePhysicalName(Element attribute, Element domain) throws Exception {
		// Fallback order: the base lookup, then the parent attribute's name resolved recursively
		// against the same domain, then the domain's physical name, which falls back to the
		// domain's name attribute.
		String result= super.getAttributePhysicalName(attribute, domain);
		if (result == null)
		{
			Element parentElement= getParentAttribute(attribute);
			if (parentElement != null)
				result= getAttributePhysicalName(parentElement, domain);
			if (result == null)
				result= getDomainPhysicalName(domain);
		}
		return result;
	}

	protected Element getParentAttribute(Element attributeNode) throws Exception
	{
		// Null is returned only when the attribute has no Parent_Relationship_Ref.
		String parentRelId= XMLUtil.getChildNodeValue(attributeNode, "Parent_Relationship_Ref");
		if (parentRelId == null)
			return null;
		// The relationship gives the parent entity id, and the attribute's own
		// Parent_Attribute_Ref picks the column within that entity.
		Element fk= importMap.get(parentRelId);
		String parentId= XMLUtil.getChildNodeValue(fk, new String[]{"RelationshipProps", "Parent_Entity_Ref"});
		String parentAttrId= XMLUtil.getChildNodeValue(attributeNode, "Parent_Attribute_Ref");
		Element parentEntity= entityMap.get(parentId);

        return getAttribute(parentEntity, parentAttrId);
	}

	@Override
	public Element getDomain(Element attributeNode) throws Exception
	{
		// Climbs parent attributes until one yields a domain or has no parent relationship, in
		// which case the result is null.
		Element domain= super.getDomain(attributeNode);
		if (domain == null)
		{
			Element parentAttribute= this.getParentAttribute(attributeNode);
			if (parentAttribute == null)
				return null;
			return this.getDomain(parentAttribute);
		}
        return domain;
	}

	@Override
	public String getNameAttribute(Element node)
	{
		return node.getAttribute("name");
	}
}
