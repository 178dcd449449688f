/*
 * Walks the relationship references found under an entity's attributes and turns each into a
 * HashMap describing one foreign-key column. Each map holds the model, the key name, the entity
 * and attribute on both sides, and the key order. For model type "P" the names are physical, with
 * logical fallbacks, and for other types they are logical. A parent entity with no attribute
 * groups is replaced by the parent found through importKeys4SuperType. For non-"P" models that
 * replacement also appends a row to the shared subSuperMap. The next method can return null before
 * the list is exhausted, so callers must handle null results as well as checking hasNext.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.util.StringHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FKIterator implements Iterator
{
	NodeList cnodeList;
	HashSet columns;
	/**
	 * Cursor into cnodeList; next advances it and hasNext compares it with the list length.
	 */
	int idx;
	String entityName;
	String physicalEntityName;
	Map importMap;
	Map entityMap;
	HashMap modelInfo;
	ArrayList subSuperMap;
	IERWinUtil erwinUtil;
	HashMap importKeys4SuperType;

	public FKIterator(HashMap modelInfo, Element entity, HashMap importMap, HashMap entityMap, ArrayList subSuperMap,  HashMap importKeys4SuperType, IERWinUtil erwinUtil) throws Exception
	{
		// Any failure while listing the references is replaced by a plain exception, and the
		// original cause is dropped.
		try {
			this.cnodeList = erwinUtil.getAttributeRelationList(entity);
		}
		catch(Exception e)
		{
			throw new Exception("Attribute not found");
		}

		this.modelInfo= modelInfo;
		this.subSuperMap= subSuperMap;
		this.importKeys4SuperType= importKeys4SuperType;
		this.erwinUtil= erwinUtil;
		this.importMap= importMap;
		this.entityMap= entityMap;
		// Read once here, these names fill the foreign-key side of every row.
		this.entityName= (String)modelInfo.get("LOGICAL_ENTITY_NAME");
		this.physicalEntityName= (String)modelInfo.get("PHYSICAL_ENTITY_NAME");
		this.idx= 0;
	}

	private Element getRelation(String id) throws Exception
	{
		return (Element)importMap.get(id);
	}

	private Element getParent(String entityId, Element entity) throws Exception
	{
		// Only an entity without Attribute_Groups is redirected. It resolves to the parent of the
		// first relationship in importKeys4SuperType whose child id equals entityId, and it is
		// returned unchanged when no relationship matches.
		if (XMLUtil.getChildNode_ChildNodes(entity, new String[]{"Attribute_Groups"}) == null)
		{
			String tblType= XMLUtil.getChildNodeValue(entity.getFirstChild(), "Type");
			String subSuperType= "RLTP_E";
            
            // A Type of "18" marks the mapping as RLTP_I, and any other type as RLTP_E.
            if (tblType.equals("18"))
            	subSuperType= "RLTP_I";

            Iterator it= importKeys4SuperType.values().iterator();
            while(it.hasNext())
            {
            	Element rel= (Element)it.next();

            	String childId= erwinUtil.getRelationChildId(rel);
            	if (childId.equals(entityId))
            	{
	            	Element parent= (Element)entityMap.get(erwinUtil.getRelationParentId(rel));
	            	if (!modelInfo.get("MODEL_TYPE").equals("P"))
	            	{
		            	subSuperMap.add(erwinUtil.getParentChildMap(erwinUtil.getEntityNameSpace(parent), erwinUtil.getModelName("L")+"."+erwinUtil.getNameAttribute(entity), "Entity", "Entity", subSuperType));
	            	}
	            	return parent;
            	}
            }

		}
		return entity;
	}

	public Object next()
	{
		try {
			HashMap info = new HashMap();
			// At the end of the list this returns null rather than throwing
			// NoSuchElementException.
			if (idx >= cnodeList.getLength())
				return null;
			// The cursor moves before any skip, so a skipped or rejected node is never visited
			// again.
			Element node = (Element)cnodeList.item(idx++);
			info.put("FKMODEL_NAME", modelInfo.get("MODEL_NAME"));
			info.put("PKMODEL_NAME", modelInfo.get("MODEL_NAME"));

			// The reference lies two levels below its attribute and the attribute two levels below
			// its entity, matching the path
			// Attribute_Groups/Attribute/AttributeProps/Parent_Relationship_Ref.
			Element attribute= (Element)(node.getParentNode().getParentNode());
			Element entity= (Element)attribute.getParentNode().getParentNode();
			info.put("KEY_SEQ", erwinUtil.getAttributeOrder((String)modelInfo.get("MODEL_TYPE"), entity, attribute));

			Element rel= getRelation(node.getFirstChild().getNodeValue());
			// An id missing from importMap is skipped by recursing to the next node, so a run of
			// misses deepens the stack.
			if (rel == null)
				return next();
			Element cnode = (Element)rel.getFirstChild();
			String only = XMLUtil.getChildNodeValue(cnode, new String[]{"Physical_Only"});
			// A physical-only relationship in a non-"P" model, or a logical-only one in a "P"
			// model, returns null even when more nodes remain.
			if (only != null && !"P".equals(modelInfo.get("MODEL_TYPE")))
				return null;
			only = XMLUtil.getChildNodeValue(cnode, new String[]{"Logical_Only"});
			if (only != null && "P".equals(modelInfo.get("MODEL_TYPE")))
				return null;

			String pkId= erwinUtil.getParentAttributeId(attribute);
			String pkTableId= erwinUtil.getRelationParentId(rel);
			Element parentEntity= (Element)entityMap.get(pkTableId);

			String physicalName = XMLUtil.getChildNodeValue(cnode, new String[]{"Physical_Name"});
			info.put("LOGICAL_FK_NAME", erwinUtil.getNameAttribute(rel));
			info.put("PHYSICAL_FK_NAME", physicalName);

			// The parent is resolved after the key names are recorded, so the primary-key entity
			// and attribute names come from the resolved parent.
			parentEntity= getParent(pkTableId, parentEntity);

			if ("P".equals(modelInfo.get("MODEL_TYPE"))) {
				info.put("FK_NAME", StringHelper.nvl(physicalName, erwinUtil.getNameAttribute(rel)));
				info.put("FKENTITY_NAME", this.physicalEntityName);
				info.put("PKENTITY_NAME", erwinUtil.getEntityPhysicalName(parentEntity));
				// Both sides use the physical name with the logical name as fallback, through nvl.
				info.put("FKATTRIBUTE_NAME", StringHelper.nvl(erwinUtil.getAttributePhysicalName(entity, attribute.getAttribute("id")), erwinUtil.getNameAttribute(attribute)));
				info.put("PKATTRIBUTE_NAME", StringHelper.nvl(erwinUtil.getAttributePhysicalName(parentEntity, pkId), erwinUtil.getAttributeName(parentEntity, pkId)));
			} else {
				info.put("FK_NAME", info.get("LOGICAL_FK_NAME"));
				info.put("FKENTITY_NAME", this.entityName);
				info.put("FKATTRIBUTE_NAME", erwinUtil.getNameAttribute(attribute));
				info.put("PKENTITY_NAME", erwinUtil.getNameAttribute(parentEntity));
				info.put("PKATTRIBUTE_NAME", erwinUtil.getAttributeName(parentEntity, pkId));
			}
            erwinUtil.getUDP(info, cnode);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean hasNext()
	{
		// hasNext checks only the cursor, so it can be true when next will still return null.
		if (cnodeList.getLength() > idx)
			return true;
		return false;
	}
	public void remove()
	{
		// Removal is not supported and the call has no effect.
		;
	}

}
