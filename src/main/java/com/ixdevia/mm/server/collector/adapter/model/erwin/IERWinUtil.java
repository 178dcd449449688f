/*
 * Contract for reading layout-specific details from a data-model XML document, so the iterators
 * can work with either layout: ERWinUtil implements it and ERWinUtil7 overrides the paths that
 * differ. Implementations keep the id-keyed lookup maps and the model name set through the
 * setters, which must be called before the lookups that use them.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public interface IERWinUtil
{
	/**
	 * Returns null when the attribute is not in the entity's order list.
	 */
	public Integer getAttributeOrder(String modelType, Element entity, Element attribute) throws Exception;
	public NodeList getAttributeRelationList(Element entity) throws Exception;
	public String getAttributePhysicalName(Element attribute, Element domain) throws Exception;
	public String getModelType(Element model) throws Exception;
	public String getRelationChildId(Element rel) throws Exception;
	public String getRelationParentId(Element rel) throws Exception;
	public String getSubjectAreaEntityPath();
	public String getKeyGroupColumnId(Element cnode) throws Exception;
	public String getParentAttributeId(Element attribute) throws Exception;
	public String getNameAttribute(Element node);
	/**
	 * Adds each user-defined property found under node into param instead of returning a value.
	 */
	public void getUDP(HashMap param, Element node) throws Exception;

	public Map getImportMap();
	public Map getDomainMap();
	public Map getEntityMap();
	public String getModelName();
	public void setModelName(String modelName);
	public void setImportMap(Map importMap);
	public void setDomainMap(Map doaminMap);
	public void setEntityMap(Map entityMap);
	public Element getDomain(Element node) throws Exception;
	public String getDomainPhysicalName(Element domain) throws Exception;
	public String getDomainDataType(Element domain) throws Exception;
	public String getDomainName(Element domain) throws Exception;
	public String getAttributeName(Element entity, String id) throws Exception;
	public String getAttributePhysicalName(Element entity, String id) throws Exception;
	public String getEntityPhysicalName(Element entity) throws Exception;
	public String getModelName(String modelType);
	/**
	 * Both overloads return a new map keyed PARENT_PATH and CHILD_PATH, and the longer one also
	 * sets PAR_ELEM_TP_ID, ELEM_TP_ID and REL_TP_CD.
	 */
	public HashMap getParentChildMap(String parent, String child);
	public HashMap getParentChildMap(String parent, String child, String parElemType, String elemType, String relType);
	/**
	 * Namespaces start with the model name for the entity's model type, followed by dot-separated
	 * entity and, for attributes, attribute names.
	 */
	public String getEntityNameSpace(Element entity) throws Exception;
	public String getAttributeNameSpace(Element entity, String id) throws Exception;
}
