// Stand-in for the jspeed framework (jspeed.base.xml), written from its callers in this project.
package jspeed.base.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XMLHelper {

	private static DocumentBuilder builder() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(false);
		f.setExpandEntityReferences(false);
		return f.newDocumentBuilder();
	}

	/** Parses and closes the stream. */
	public static Document parseXML(InputStream in) throws Exception {
		try {
			return builder().parse(in);
		} finally {
			in.close();
		}
	}

	/** Reads the file with the given encoding (overriding the XML declaration). */
	public static Document parseXML(File file, String encoding) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			return builder().parse(new InputSource(new InputStreamReader(in, encoding)));
		} finally {
			in.close();
		}
	}

	/** The concatenated text of the node's direct text/CDATA children. */
	public static String getChildText(Node node) {
		if (node == null) return null;
		StringBuffer sb = new StringBuffer();
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) sb.append(c.getNodeValue());
		}
		return sb.toString();
	}
}
