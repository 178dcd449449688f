// Stand-in for the Sybase RTF library (com.sybase.cmr.client.core.rtf), written from its callers in this project.
package com.sybase.cmr.client.core.rtf;

/**
 * RTF reader: the JDK's Swing RTF kit (read(InputStream, Document, int) is inherited).
 */
public class RTFEditorKit extends javax.swing.text.rtf.RTFEditorKit {
	private static final long serialVersionUID = 1L;
}
