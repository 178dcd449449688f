/*
 * Walks entity elements and turns each into a HashMap of names, definition, merged notes and
 * user-defined properties for the collector. Entities hidden from the current model type
 * (MODEL_TYPE "P" or not) and entities whose chosen name was already returned come back as null,
 * as does any entity whose processing throws. Because hasNext only asks the wrapped iterator,
 * callers must expect and skip null results from next; the set of seen names lives as long as the
 * iterator.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.util.StringHelper;

import org.w3c.dom.Element;

public class EntityIterator implements Iterator {

	Iterator nodes;
	HashMap modelInfo;
	HashSet entityNames;
	IERWinUtil erwinUtil;

	public EntityIterator(HashMap modelInfo, Iterator nodes, IERWinUtil erwinUtil) {
		this.nodes = nodes;
		this.modelInfo = modelInfo;
		entityNames = new HashSet();
		this.erwinUtil = erwinUtil;
	}
	protected static boolean isPhysicalOnly(Element cnode) throws Exception {
		// Any Physical_Only value at all marks the element, while Hide_in_Logical counts only when
		// it is exactly "true".
		String only = XMLUtil.getChildNodeValue(cnode, "Physical_Only");
		if (only != null)
			return true;

		only = XMLUtil.getChildNodeValue(cnode, "Hide_in_Logical");
		if (only != null && only.equals("true"))
			return true;
		return false;
	}

	protected static boolean isLogicalOnly(Element cnode) throws Exception {
		String only = XMLUtil.getChildNodeValue(cnode, "Logical_Only");
		if (only != null)
			return true;

		only = XMLUtil.getChildNodeValue(cnode, "Hide_in_Physical");
		if (only != null && only.equals("true"))
			return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	public Object next() 
	{
		try {
            Element node = (Element) nodes.next();
            Element cnode = (Element) node.getFirstChild();
            // Entity-level flags are read from the entity's first child element, not from the
            // entity node itself.
            if (isPhysicalOnly(cnode) && !"P".equals(modelInfo.get("MODEL_TYPE")))
                return null;
            if (isLogicalOnly(cnode) && "P".equals(modelInfo.get("MODEL_TYPE")))
                return null;

            HashMap info = new HashMap();
            String entityName = erwinUtil.getNameAttribute(node);

            info.put("MODEL_NAME", modelInfo.get("MODEL_NAME"));
            info.put("ENTITY_MODEL", node);
            // The physical name falls back to the entity's name attribute, so PHYSICAL_ENTITY_NAME
            // is never less filled than LOGICAL_ENTITY_NAME.
            info.put("PHYSICAL_ENTITY_NAME", StringHelper.nvl(XMLUtil.getChildNodeValue(cnode, "Physical_Name"), entityName));
            info.put("LOGICAL_ENTITY_NAME", entityName);
            if ("P".equals(modelInfo.get("MODEL_TYPE"))) {
                info.put("ENTITY_NAME", info.get("PHYSICAL_ENTITY_NAME"));
            } else {
                info.put("ENTITY_NAME", info.get("LOGICAL_ENTITY_NAME"));
            }
            // an entity name already returned is skipped
            if (entityNames.contains(info.get("ENTITY_NAME"))) {
                return null;
            }
            entityNames.add(info.get("ENTITY_NAME"));
            info.put("DEFINITION", XMLUtil.getChildNodeValue(cnode, "Definition"));
            // For example, Note "a", no Note_2 and Note_3 "b" give "a\n\nb\n", which trim turns
            // into "a\n\nb"; with no notes at all NOTE becomes an empty string.
            String note = StringHelper.nvl(XMLUtil.getChildNodeValue(cnode, "Note"), "") +"\n"+
                          StringHelper.nvl(XMLUtil.getChildNodeValue(cnode, "Note_2"), "") + "\n" +
                          StringHelper.nvl(XMLUtil.getChildNodeValue(cnode, "Note_3"), "") + "\n";
            info.put("NOTE", note.trim());
            erwinUtil.getUDP(info, cnode);
            return info;
		} catch (Exception ignore) {
            // Any failure is printed and reported as a null result, and iteration can continue
            // with the next node.
            ignore.printStackTrace();
            return null;
        }
    }

	public boolean hasNext() {
		return nodes.hasNext();
	}

	/**
	 * Removal is not supported and the call has no effect.
	 */
	public void remove() {
		;
	}
}
