/*
 * Helpers for reading values out of a DOM tree by tag-name path or by attribute match. Path
 * lookups go through getChildNode, which the value and child-list helpers build on; toString
 * rebuilds the inner markup of a node as text.
 */
package com.ixdevia.mm.common.util;

import java.util.ArrayList;

import jspeed.base.util.StringHelper;
import jspeed.base.xml.XMLHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLUtil {
	public static String getChildNodeValue(Node node, String path[])throws Exception{
		Node cnode = getChildNode(node, path);
		// The first child's value is text only when that child is a text node; for an element
		// child the DOM returns null.
		if ( cnode != null && cnode.getFirstChild() != null )
			return cnode.getFirstChild().getNodeValue();
		else
			return null;
	}
	/**
	 * 주어진 노드를 문자로 변경
	 * @param node
	 * @return
	 */
	public static String toString(Node node) throws Exception{
		StringBuffer sb = new StringBuffer();
		NodeList list = node.getChildNodes();
			for(int i=0;i<list.getLength();i++){
				Node cnode = list.item(i);
				// Only text and element children are emitted, so comments are dropped and tags are
				// written without their attributes.
				if ( cnode instanceof Text ){
					sb.append(cnode.getNodeValue());
				}else if ( cnode instanceof Element){
					sb.append("<").append(cnode.getNodeName()).append(">");
					sb.append(toString(cnode));
					sb.append("</").append(cnode.getNodeName()).append(">");
				}
			}
		return sb.toString();
	}	
	public static String getChildNodeValue(Node node, String path)throws Exception{
		return getChildNodeValue(node, new String[]{path});
	}
	public static Element getChildNode(Node node, String path[])throws Exception{
		Element temp = (Element)node;
		for(int i = 0; i < path.length; i++){
			try{
				// The tag search covers all descendants, not just direct children. A missing tag
				// leaves temp null, so the next step throws and is caught as not found.
				temp = (Element)temp.getElementsByTagName(path[i]).item(0);			
			}catch(Exception e){
				System.out.println(path[i]+"not found");
				return null;
			}
		}
		return temp;
	}	
	public static NodeList getChildNode_ChildNodes(Node node, String path[])throws Exception{
		Element temp = getChildNode(node, path);
		if ( temp != null ) 
			return temp.getChildNodes();
		else
			System.out.println("@@@@@@@@~~~"+XMLHelper.getChildText(node)+":"+StringHelper.join(path)+" is null");
		return null;
	}
	
	public static ArrayList getChildNodes(NodeList nodeList, String attribute, String attValue) throws Exception{
		ArrayList list = new ArrayList();
		// A null nodeList yields an empty list.
		for(int i=0;nodeList != null && i<nodeList.getLength();i++){
			Node node = nodeList.item(i);
			// Every node must be an element that carries the attribute, because its value is read
			// with no null check.
			if ( attValue.equals(
					node.getAttributes().getNamedItem(attribute).getNodeValue()))
				list.add(node);
		}
		return list;
	}
	public static Element getChildNode(NodeList nodeList, String attribute, String attValue) throws Exception{
		// If no node matches, get(0) throws instead of returning null.
		return (Element)getChildNodes(nodeList, attribute, attValue).get(0);
	}	
}
