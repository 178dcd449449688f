/*
 * Wraps an iterator of ERwin domain elements and converts each into a HashMap with MODEL_NAME,
 * split datatype fields, definition, physical and logical domain names and UDP values. Domains are
 * filtered by MODEL_TYPE the same way attributes are, and next returns null for a skipped domain
 * or on any exception.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.XMLUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class DomainIterator implements Iterator {
	Iterator it;
	HashMap modelInfo;
	IERWinUtil erwinUtil=null;
	
	public DomainIterator(HashMap modelInfo, Iterator it, IERWinUtil erwinUtil){
		this.it=it;
		this.modelInfo=modelInfo;
		this.erwinUtil=erwinUtil;
	}

	/**
	 * Delegates to the wrapped iterator, so nulls from next still count as elements.
	 */
	public boolean hasNext() {
		return it.hasNext();
	}

	public void remove() {
		
	}

	public Object next() {
		try{
			Element node=(Element)it.next();
			String only=XMLUtil.getChildNodeValue(node, new String[]{"DomainProps","Physical_Only"});
			// Physical-only domains are skipped outside physical models (MODEL_TYPE "P");
			// logical-only ones are skipped inside them.
			if (only!=null && !"P".equals(modelInfo.get("MODEL_TYPE"))) return null;
			only=XMLUtil.getChildNodeValue(node, new String[]{"DomainProps","Logical_Only"});
			if (only!=null && "P".equals(modelInfo.get("MODEL_TYPE"))) return null;
			HashMap info=new HashMap();
			info.put("MODEL_NAME", modelInfo.get("MODEL_NAME"));
			String dataType=XMLUtil.getChildNodeValue(node, new String[]{"DomainProps", "Datatype"});
			// Type fields are set only when a Datatype exists; "CHAR(3)" gives TYPE_NAME CHAR,
			// COLUMN_SIZE 3 and empty DECIMAL_DIGITS.
			if (dataType!=null){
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
				info.put("COLUMN_SIZE", typeSize);
				info.put("DECIMAL_DIGITS", DECIMAL_DIGITS);
			}
			
			info.put("DEFINITION", XMLUtil.getChildNodeValue(node,new String[]{"DomainProps","Definition"}));
			info.put("PHYSICAL_DOMAIN_NAME", erwinUtil.getDomainPhysicalName(node));
			info.put("LOGICAL_DOMAIN_NAME", erwinUtil.getDomainName(node));
			erwinUtil.getUDP(info, node);
			return info;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
