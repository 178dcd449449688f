package com.ixdevia.mm.server.collector.adapter.model.powerdesigner;

import com.ixdevia.mm.common.util.XMLUtil;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.structure.NamingCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.util.FTPUtil;
import jspeed.base.util.StringHelper;
import jspeed.base.xml.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PowerDesignerTextAdapter extends Adapter
{
	/**
	 * Attribute fields that are always comparable, whatever the parsing flags say.
	 */
	String[] attributeFields = {"PK_YN","DOMAIN","ORDINAL_POSITION",
							"LOGICAL_ATTRIBUTE_NAME",
							"PHYSICAL_ATTRIBUTE_NAME",
							"TYPE_NAME","COLUMN_SIZE","DECIMAL_DIGITS"};

	NamingCall call = null;
	String modelName = "";
	/**
	 * Maps a table code to its table element; it is rebuilt on each getEntity call and read by
	 * getAttribute.
	 */
	HashMap m_entityMap = null;

	Document dom;
	/**
	 * Maps a domain element's Id to its a:Name; columns resolve their domain Ref through it.
	 */
	HashMap domain;

	Element rootNode	;
	/**
	 * Holds the primary-key columns of the entity last read by getAttribute, mapped to their
	 * 1-based key sequence as strings.
	 */
	HashMap pkAttrMap;
	String pkName;
	String logicalPkName;


/**
 * The file is parsed here, so a bad path or bad XML makes construction fail.
 */
public PowerDesignerTextAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception
{
	super(productName, version, connectStr, userId, userPwd);
	open();
}
/**
 * NULLABLE, DEFINITION and COLUMN_DEF on attributes are compared only when their parsing flag is
 * "Y" or MODEL_TYPE is "L". Entity DEFINITION is compared when DESC_PARSING_YN is "Y" or
 * MODEL_TYPE is not "P". ModelPKColumn fields are never compared, and any other case falls back to
 * a non-negative sequence.
 */
@Override
public boolean isComparableField(String elemType, ElementTypeColumn colObj, HashMap param)
{
	String fieldName = colObj.getColumnName();
	if("Attribute".equals(elemType) )
	{
		if("NULLABLE".equals(fieldName) && ( "Y".equals(param.get("NULLABLE_PARSING_YN")) || "L".equals(param.get("MODEL_TYPE")) ) ) return true;
		if("DEFINITION".equals(fieldName) && ( "Y".equals(param.get("DESC_PARSING_YN")) || "L".equals(param.get("MODEL_TYPE"))) ) return true;
		if("COLUMN_DEF".equals(fieldName) && ( "Y".equals(param.get("DEFAULT_PARSING_YN")) || "L".equals(param.get("MODEL_TYPE"))) ) return true;
		return (StringHelper.indexOf(attributeFields, fieldName) >= 0);
	}
	else if("Entity".equals(elemType))
	{
		if("DEFINITION".equals(fieldName))
		{
			if( "Y".equals(param.get("DESC_PARSING_YN")) || !"P".equals(param.get("MODEL_TYPE")) )
				return true;
			else 
				return false;
		}
	}
	else if("ModelPKColumn".equals(elemType))
	{
		return false;
	}
	// Reached by entity fields other than DEFINITION and by element types not handled above.
	if( colObj.getSeq() < 0) return false;
	return true;
}
public void open() throws Exception
{
	System.out.println("connectStr=="+connectStr);
	if (connectStr.startsWith("ftp://"))
		dom = XMLHelper.parseXML(FTPUtil.getFile(connectStr, userId, userPwd));
	else
		dom = XMLHelper.parseXML(new File(connectStr), "utf-8");
	Element modelNode = (Element)dom.getElementsByTagName("Model").item(0);
	// Model tables, domains and columns all sit under this nested o:Model element, which every
	// later lookup starts from.
	rootNode = XMLUtil.getChildNode(modelNode,new String[] {"o:RootObject", "c:Children", "o:Model"}) ;
	System.out.println(rootNode.getNodeName());
	NodeList list = XMLUtil.getChildNode_ChildNodes(rootNode, new String[] {"c:Domains"}) ;
	domain = new HashMap();
	// Text and other non-element children of c:Domains are skipped, and a missing list gives an
	// empty map.
	for (int i=0;list!=null&&i<list.getLength();i++){
		if (list.item(i).getNodeType()== Node.ELEMENT_NODE){
			Element domainElem = (Element)list.item(i);
			domain.put(domainElem.getAttribute("Id"),XMLUtil.getChildNodeValue(domainElem, "a:Name"));
		}
	}
}
public Iterator getModel(HashMap param) throws Exception
{
	ArrayList result = new ArrayList();
	HashMap model = new HashMap();
	modelName = (String)param.get("MODEL_NAME");
	// The name is stored as returned by CollectorUtil.getModelName for type "P", not as given.
	model.put("MODEL_NAME", CollectorUtil.getModelName("P",modelName));
	model.put("MODEL_TYPE",  "P");
	model.put("APPR_STAT_TP_CD", "WFST_B");

	result.add(model);
	System.out.println(result);
	return result.iterator();
}
@Override
public Iterator getObjectMap() throws Exception
{
	// No object map is produced for this source.
	return new ArrayList().iterator();
}

public Iterator getEntity(HashMap model) throws Exception
{
	// Each table's a:Code serves as both the physical and the generic entity name, and its a:Name
	// serves as the logical name.
	NodeList list = XMLUtil.getChildNode_ChildNodes(rootNode, new String[] {"c:Tables"}) ;
	ArrayList result = new ArrayList();
	m_entityMap =  new HashMap();
	for (int i=0;list!=null&&i<list.getLength();i++){
		if (list.item(i).getNodeType()== Node.ELEMENT_NODE){
			Element tableElem = (Element)list.item(i);
			HashMap info = new HashMap();
			String tableName = XMLUtil.getChildNodeValue(tableElem, "a:Code");
			info.put("MODEL_NAME", model.get("MODEL_NAME"));
			info.put("PHYSICAL_ENTITY_NAME", tableName);
			info.put("ENTITY_NAME", tableName);
			info.put("LOGICAL_ENTITY_NAME", XMLUtil.getChildNodeValue(tableElem, "a:Name"));
			info.put("APPR_STAT_TP_CD", "");
			if( "Y".equals(model.get("DESC_PARSING_YN")) )
			{
				info.put("DEFINITION", XMLUtil.getChildNodeValue(tableElem, "a:Comment"));
			}
			else
			{
				// When descriptions are not parsed, the key is left absent rather than set empty.
				info.remove("DEFINITION");
			}
			result.add(info);
			System.out.println("Entity="+tableName);
			// getAttribute later looks tables up by this code, so two tables with the same code
			// leave only the last one reachable.
			m_entityMap.put(tableName, tableElem);
		}
	}
	return result.iterator();
}
public Iterator getAttribute(HashMap model) throws Exception
{
	ArrayList result = new ArrayList();
	String tableName = (String)model.get("ENTITY_NAME");
	Element tableElem = (Element)m_entityMap.get(tableName);
	Element pkElem = null;
	// A NullPointerException from this lookup is taken to mean no primary key, leaving pkElem
	// null.
	try{
		pkElem = XMLUtil.getChildNode(tableElem,new String[] {"c:PrimaryKey", "o:Key"});
	} catch (NullPointerException ne){}

	// Reset per entity, so getModelPK only ever sees the entity read most recently.
	pkAttrMap = new HashMap();
	if (pkElem !=null){
		String pkId =pkElem.getAttribute("Ref");
		NodeList indexList = XMLUtil.getChildNode_ChildNodes(tableElem, new String[] {"c:Keys"}) ;
		for (int i=0;indexList!=null&&i<indexList.getLength();i++){
			if (indexList.item(i).getNodeType()== Node.ELEMENT_NODE){
				Element indexElem = (Element)indexList.item(i);
				// Only the key whose Id matches the primary key's Ref is read, and the loop stops
				// once it is found.
				if (pkId.equals(indexElem.getAttribute("Id"))){
					pkName = XMLUtil.getChildNodeValue(indexElem, "a:Code");
					logicalPkName = XMLUtil.getChildNodeValue(indexElem, "a:Name");
					NodeList cindexList = XMLUtil.getChildNode_ChildNodes(indexElem, new String[] {"c:Key.Columns"}) ;
					int j=1;
					for (int k=0;cindexList!=null&&k<cindexList.getLength();k++){
						if (cindexList.item(k).getNodeType()== Node.ELEMENT_NODE) {
							Element cnode = (Element)cindexList.item(k);
							// The sequence counts only element children, so with column refs o12
							// then o15 the map becomes {o12:"1", o15:"2"}.
							pkAttrMap.put(cnode.getAttribute("Ref"),j +"");
							j++;
						}
					}
					break;
				}
			}
		}
	}
	NodeList list = XMLUtil.getChildNode_ChildNodes(tableElem, new String[] {"c:Columns"}) ;
	// Ordinal position counts only element children, starting at 1.
	int idx=1;
	for (int i=0;list!=null&&i<list.getLength();i++){
		if (list.item(i).getNodeType()== Node.ELEMENT_NODE){

			HashMap info = new HashMap();
			Element attrElem = (Element)list.item(i);
			info.put("MODEL_NAME",model.get("MODEL_NAME"));
			info.put("ENTITY_NAME", model.get("ENTITY_NAME"));
			info.put("APPR_STAT_TP_CD", "");
			String attrName = XMLUtil.getChildNodeValue(attrElem, "a:Code");
			info.put("PHYSICAL_ATTRIBUTE_NAME", attrName);
			info.put("LOGICAL_ATTRIBUTE_NAME", XMLUtil.getChildNodeValue(attrElem, "a:Name"));
			info.put("ATTRIBUTE_NAME", attrName);
			String typeFullName = XMLUtil.getChildNodeValue(attrElem, "a:DataType");
			// For "VARCHAR2(20)", pos is 8, so TYPE_NAME becomes "VARCHAR2" and size and digits
			// come from a:Length and a:Precision. For "DATE", or for a null type, pos is -1, so
			// size and digits are empty. A "(" at index 0 also takes the else branch.
			int pos = typeFullName==null ? -1 : typeFullName.indexOf("(");
			if (pos>0){
				info.put("TYPE_NAME", typeFullName.substring(0, pos));
				info.put("COLUMN_SIZE", XMLUtil.getChildNodeValue(attrElem, "a:Length"));
				info.put("DECIMAL_DIGITS", XMLUtil.getChildNodeValue(attrElem, "a:Precision"));
			}else {
				info.put("TYPE_NAME", typeFullName);
				info.put("COLUMN_SIZE", "");
				info.put("DECIMAL_DIGITS", "");
			}	
			try{
				// A missing domain path, or any exception while looking it up, gives an empty
				// DOMAIN.
				Element domainElem = XMLUtil.getChildNode(attrElem,new String[] {"c:Domain", "o:PhysicalDomain"});
				if (domainElem!=null) info.put("DOMAIN", domain.get(domainElem.getAttribute("Ref")));
				else info.put("DOMAIN", "");
			} catch (Exception ignore)
			{
				info.put("DOMAIN", "");				
			}
			
			if( "Y".equals(model.get("NULLABLE_PARSING_YN")) )
			{
				String nullOption = XMLUtil.getChildNodeValue(attrElem, "a:Mandatory");
				// An absent a:Mandatory counts as not mandatory. Mandatory "1" gives IS_NULLABLE
				// "NO" and NULLABLE "0"; any other value gives "YES" and "1".
				if (nullOption==null) nullOption="0";
				info.put("IS_NULLABLE", "1".equals(nullOption) ? "YES" : "NO");
				info.put("NULLABLE",  "1".equals(nullOption) ? "0" : "1");
			}
			else
			{
				info.remove("NULLABLE");
			}

			// Key entries are re-keyed from the column Id to the column code, so {o15:"2"} becomes
			// {CUST_ID:"2"} for a column with Id o15 and code CUST_ID. getModelPK then reports
			// ATTRIBUTE_NAME by code.
			if ( pkAttrMap.get(attrElem.getAttribute("Id")) !=null) {
				info.put("PK_YN", "Y");
				pkAttrMap.put(attrName, pkAttrMap.get(attrElem.getAttribute("Id")));
				pkAttrMap.remove(attrElem.getAttribute("Id"));
			}else {
				info.put("PK_YN", "");
			}
			info.put("ORDINAL_POSITION", idx++ +"");
			if( "Y".equals(model.get("DESC_PARSING_YN")) )
			{
				info.put("DEFINITION", XMLUtil.getChildNodeValue(attrElem, "a:Comment"));
			}
			else
			{
				info.remove("DEFINITION");
			}
			if( "Y".equals(model.get("DEFAULT_PARSING_YN")) )
			{
				info.put("COLUMN_DEF", XMLUtil.getChildNodeValue(attrElem, "a:DefaultValue"));
			}
			else
			{
				info.remove("COLUMN_DEF");
			}
			result.add(info);
		}
	}
	return result.iterator();
}
/**
 * Emits one row per entry left in pkAttrMap, with pkName and logicalPkName taken from the last
 * getAttribute call.
 */
public Iterator getModelPK(HashMap model) throws Exception
{
	ArrayList result = new ArrayList();
	// HashMap iteration order is unspecified, so rows may not come out in key order; KEY_SEQ
	// carries the order instead.
	Iterator it = pkAttrMap.keySet().iterator();
	while (it.hasNext()) {
		HashMap info = new HashMap();
		String attrName = (String)it.next();
		info.put("MODEL_NAME", model.get("MODEL_NAME"));
		info.put("ENTITY_NAME", model.get("ENTITY_NAME"));
		info.put("PK_NAME", pkName);
		info.put("APPR_STAT_TP_CD", "");
		info.put("LOGICAL_PK_NAME", logicalPkName);
		info.put("PHYSICAL_PK_NAME", pkName);
		info.put("ATTRIBUTE_NAME", attrName);
		info.put("KEY_SEQ", pkAttrMap.get(attrName));
		result.add(info);
	}
	return result.iterator();
}
/**
 * Foreign keys, domains, subject areas and views are not read from this source, so these methods
 * return empty iterators.
 */
public Iterator getModelFK(HashMap model) throws Exception
{
	return new ArrayList().iterator();
}
public Iterator getDomain(HashMap model) throws Exception
{
	return new ArrayList().iterator();
}
public java.util.Iterator getSubjectArea(java.util.HashMap model) throws java.lang.Exception {
	return new ArrayList().iterator();
}
public java.util.Iterator getSubjectArea_Entity(java.util.HashMap model) throws java.lang.Exception {
	return new ArrayList().iterator();
}
public java.util.Iterator getModelView(java.util.HashMap model) throws java.lang.Exception {
	return new ArrayList().iterator();
}
public java.util.Iterator getModelViewAttribute(java.util.HashMap model) throws java.lang.Exception {
	return new ArrayList().iterator();
}
}
