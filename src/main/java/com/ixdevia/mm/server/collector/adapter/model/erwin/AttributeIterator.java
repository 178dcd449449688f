/*
 * Walks the attribute-group child elements of one ERwin entity XML element and turns each into a
 * HashMap of column metadata keyed by names such as TYPE_NAME, COLUMN_SIZE and NULLABLE. The
 * constructor loads the node list, and hasNext and next share the cursor idx, which only next
 * advances. A MODEL_TYPE of "P" selects physical attribute and domain names; any other value
 * selects logical ones. next returns null for entries it skips, so callers must check for null.
 * Domain, name, order and UDP lookups are delegated to the supplied IERWinUtil.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.util.StringHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AttributeIterator implements Iterator  {
	NodeList cnodeList=null;
	/**
	 * Names already taken by the scan loop in next; a node whose name is in this set is passed
	 * over.
	 */
	HashSet columns; //중복 컬럼 여부
	int idx;
	String entityName;
	Map m_domainMap;
	HashMap modelInfo;
	/**
	 * Final ATTRIBUTE_NAME values already returned; a repeat makes next return null.
	 */
	HashSet attNames;
	
	HashMap m_defaultMap;
	IERWinUtil erwinUtil=null;
	Element entity;
	

	public AttributeIterator(HashMap modelInfo, Element entity, HashMap domainMap, HashMap defaultMap, IERWinUtil erwinUtil) throws Exception {
		cnodeList=null;
		try{
			// If this lookup throws, cnodeList stays null and hasNext reports false.
			cnodeList=XMLUtil.getChildNode_ChildNodes(entity, new String[]{"Attribute_Groups"});
		}catch(Exception e){
			System.out.println(e.getMessage()+":"+entity);
		}
		this.modelInfo=modelInfo;
		columns=new HashSet();
		m_domainMap=domainMap;
		m_defaultMap=defaultMap;
		idx=0;
		attNames=new HashSet();
		this.entity=entity;
		this.erwinUtil=erwinUtil;
	}
	
	private Element getDomain(String id) throws Exception{
		return (Element)m_domainMap.get(id);
	}
	
	public Object next() {
		try{
			Element node=null;
			String attName=null;
			while(cnodeList.getLength()>idx){
				node=(Element)cnodeList.item(idx++);
				attName=erwinUtil.getNameAttribute(node);
				if (!columns.contains(attName)){ //동일 이름에 대해서 한번만 수행
					columns.add(attName);
					break;
				}
			}
			// node is null only when idx had already reached the end of the list.
			if (node==null) return null;
			Element cnode=(Element)node.getFirstChild();
			String only=XMLUtil.getChildNodeValue(cnode, "Physical_Only");
			if (only!=null && !"P".equals(modelInfo.get("MODEL_TYPE"))) return null; //논리 모델에서는 Physical Only 삭제
			only=XMLUtil.getChildNodeValue(cnode, "Logical_Only");
			if (only!=null && "P".equals(modelInfo.get("MODEL_TYPE"))) return null;	//물리 모델에서 논리 모델 삭제
			HashMap info=new HashMap();
			info.put("MODEL_NAME", modelInfo.get("MODEL_NAME"));
			info.put("ENTITY_NAME", modelInfo.get("ENTITY_NAME"));
			Element domain=erwinUtil.getDomain(cnode);
			String physicalName=erwinUtil.getAttributePhysicalName(cnode, domain);
			info.put("PHYSICAL_ATTRIBUTE_NAME", StringHelper.nvl(physicalName, attName));
			info.put("LOGICAL_ATTRIBUTE_NAME", attName);
			if (domain==null){
				System.out.println(cnode.getAttribute("id")+" domain is null");
			}
			if("P".equals(modelInfo.get("MODEL_TYPE"))){
				info.put("ATTRIBUTE_NAME", info.get("PHYSICAL_ATTRIBUTE_NAME"));
				info.put("DOMAIN",erwinUtil.getDomainPhysicalName(domain));
			}else{
				info.put("ATTRIBUTE_NAME", attName);
				info.put("DOMAIN",erwinUtil.getDomainName(domain));
			}
			
			if (attNames.contains(info.get("ATTRIBUTE_NAME"))) return null; //중복 이름
			attNames.add(info.get("ATTRIBUTE_NAME"));
			
			String dataType=XMLUtil.getChildNodeValue(cnode, "Datatype"); 
			if (dataType==null){
				dataType=erwinUtil.getDomainDataType(domain);
			}
			// "NUMBER(10,2)" gives TYPE_NAME "NUMBER", COLUMN_SIZE "10" and DECIMAL_DIGITS "2";
			// "VARCHAR2(20)" gives size "20" and empty digits. The closing character is dropped
			// without being checked.
			int pos=dataType.indexOf("(");
			String typeName=dataType;
			String typeSize="";
			String DECIMAL_DIGITS="";
			if (pos>0){
				typeName=dataType.substring(0, pos);
				typeSize=dataType.substring(pos+1, dataType.length()-1);
				int pos1=typeSize.indexOf(",");
				if (pos1>0){
					DECIMAL_DIGITS=typeSize.substring(pos1+1);
					typeSize=typeSize.substring(0, pos1);
				}
			}
			info.put("TYPE_NAME", typeName);
			// A NUMBER with no scale, such as "NUMBER(10)", gets DECIMAL_DIGITS "0".
			if (typeName.toUpperCase().equals("NUMBER") && DECIMAL_DIGITS.equals("")){
				DECIMAL_DIGITS="0";
			}
			info.put("COLUMN_SIZE", typeSize);
			info.put("DECIMAL_DIGITS", DECIMAL_DIGITS);
			String nullOption=XMLUtil.getChildNodeValue(cnode, "Null_Option");
			// Only a Null_Option of "0" counts as nullable; a missing or other value gives "NO"
			// and "0".
			info.put("IS_NULLABLE", "0".equals(nullOption)?"YES":"NO");
			info.put("NULLABLE", "0".equals(nullOption)?"1":"0");
			info.put("ORDINAL_POSITION", erwinUtil.getAttributeOrder((String)modelInfo.get("MODEL_TYPE"), entity, node));
			info.put("DEFINITION", XMLUtil.getChildNodeValue(cnode, "Definition"));
			// Missing notes become empty strings; trim removes the separators left by empty
			// trailing parts.
			String note=StringHelper.nvl(XMLUtil.getChildNodeValue(cnode,"Note"),"")+"\n"+
				StringHelper.nvl(XMLUtil.getChildNodeValue(cnode,"Note_2"),"")+"\n"+
				StringHelper.nvl(XMLUtil.getChildNodeValue(cnode,"Note_3"),"")+"\n";
			info.put("NOTE", note.trim());
			
			String defaultId=XMLUtil.getChildNodeValue(cnode, "Default");
			if (defaultId!=null){
					info.put("COLUMN_DEF",m_defaultMap.get(defaultId));
			}
			erwinUtil.getUDP(info, cnode);
			return info;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public boolean hasNext() {
		if (cnodeList==null) return false;
		if (cnodeList.getLength()>idx){
			return true;
		}else{
			return false;
		}
	}

	public void remove() {
		
	}

}
