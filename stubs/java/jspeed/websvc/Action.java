// Stand-in for the jspeed framework (jspeed.websvc), written from its callers in this project.
package jspeed.websvc;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.soap.AttachmentPart;

import jspeed.base.jdbc.CacheResultSet;

/**
 * A web-service action: WebServiceServlet creates one per request, hands it the request, session
 * and uploaded attachments, and calls execute. genOutputHash turns result rows into an
 * OutputTable in the output map, with a NAME_DNM display column for every column that
 * setCodeMap marked as coded.
 */
public abstract class Action {
	/** column -> code group, from setCodeMap. */
	protected Map codeInfo;
	protected String langType;

	private HttpServletRequest request;
	private HttpSession session;
	private AttachmentPart[] attachments = new AttachmentPart[0];
	private ArrayList downloads = new ArrayList();	// String[]{path, clientName or null}

	public abstract HashMap execute(HashMap in) throws Exception;

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/** The given session, else the request's (created if needed). */
	public HttpSession getSession() {
		if (session == null && request != null) session = request.getSession(true);
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	// ---- uploaded attachments

	public void setAttachment(AttachmentPart[] parts) {
		this.attachments = parts == null ? new AttachmentPart[0] : parts;
	}

	public AttachmentPart[] getAttachment() {
		return attachments;
	}

	public int getAttachCount() {
		return attachments.length;
	}

	/**
	 * Stores attachment #index (0-based, upload order) as dir/fileName and returns the stored
	 * file's path. Without overwrite an existing file is kept and the new one gets a free name
	 * (name_1.ext, name_2.ext, ...). Only the last path segment of fileName is used.
	 */
	public String saveAttach(int index, String dir, String fileName, boolean overwrite) throws Exception {
		if (index < 0 || index >= attachments.length) throw new Exception("There is no attachment #" + index + ".");
		String name = fileName == null ? attachments[index].getContentLocation() : fileName;
		name = name == null ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		if (name.length() == 0 || name.equals(".") || name.equals("..")) name = "attach" + index;
		File d = new File(dir);
		d.mkdirs();
		File f = new File(d, name);
		if (!overwrite) {
			int dot = name.lastIndexOf('.');
			String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
			for (int n = 1; f.exists(); n++) f = new File(d, base + "_" + n + ext);
		}
		FileOutputStream out = new FileOutputStream(f);
		try {
			if (attachments[index].getSize() > 0) out.write(attachments[index].getRawContentBytes());	// an empty file stays empty
		} finally {
			out.close();
		}
		return f.getPath();
	}

	/** The first attachment. */
	public String saveAttach(String dir, String fileName) throws Exception {
		return saveAttach(0, dir, fileName, false);
	}

	// ---- files sent back with the reply

	/** A path, or a bare name resolved by the servlet against its download directory. */
	public void addAttach(String filePath) {
		downloads.add(new String[] { filePath, null });
	}

	public void addAttach(String physicalName, String clientFileName) {
		downloads.add(new String[] { physicalName, clientFileName });
	}

	/** String[]{path, clientName (null: the file's own name)} per addAttach. */
	public ArrayList getAttachFiles() {
		return downloads;
	}

	// ---- output

	public void setCodeMap(Map colToCodeGroup, String langType) {
		this.codeInfo = colToCodeGroup;
		this.langType = langType;
	}

	/** Output column(s) for a result column: col, plus col_DNM when it is coded. */
	public String[] getName(String column) {
		if (codeInfo != null && codeInfo.get(column) != null) return new String[] { column, column + "_DNM" };
		return new String[] { column };
	}

	/** Output value(s) for a cell: the text, plus its code display name when the column is coded. */
	public String[] getValue(String column, Object value) {
		String text = toText(value);
		if (codeInfo != null && codeInfo.get(column) != null) {
			String disp = null;
			try {
				if (text != null) disp = getCodeValue(String.valueOf(codeInfo.get(column)), text);
			} catch (Exception e) {
				disp = null;
			}
			return new String[] { text, disp };
		}
		return new String[] { text };
	}

	/** Display name of a code; subclasses supply it (MMAction: the code handler). */
	public String getCodeValue(String codeGroup, String code) throws Exception {
		return null;
	}

	/** Every row of rs, from the first. */
	public void genOutputHash(HashMap out, CacheResultSet rs, String name) throws Exception {
		if (rs == null) return; // e.g. TablespaceInfoGetAction: the base tablespace class gives null for "no LOB info"
		OutputTable t = new OutputTable();
		int n = rs.getColumnCount();
		String[] cols = new String[n];
		for (int i = 0; i < n; i++) {
			cols[i] = rs.getColumnName(i + 1);
			addColumns(t, cols[i]);
		}
		rs.initRow();
		while (rs.next()) {
			LinkedHashMap row = new LinkedHashMap();
			for (int i = 0; i < n; i++) putCell(row, cols[i], rs.getObject(i + 1));
			t.add(row);
		}
		// The cursor stays on the last row: callers read a one-row header right after (ElemInfoReqEntityListGetAction)
		// and call initRow before walking the rows again.
		if (rs.getRowCount() > 0) rs.absolute(rs.getRowCount());
		else rs.initRow();
		out.put(name, t);
	}

	/** One row per map (null entries are skipped); the columns are the keys in order of appearance. */
	public void genOutputHash(HashMap out, HashMap[] rows, String name) throws Exception {
		OutputTable t = new OutputTable();
		for (int r = 0; rows != null && r < rows.length; r++) {
			if (rows[r] == null) continue;
			LinkedHashMap row = new LinkedHashMap();
			for (Iterator it = rows[r].entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				String col = String.valueOf(e.getKey());
				addColumns(t, col);
				putCell(row, col, e.getValue());
			}
			t.add(row);
		}
		out.put(name, t);
	}

	/** The remaining rows of a live JDBC result (left open for the caller to close). */
	public void genOutputHash(HashMap out, ResultSet rs, String name) throws Exception {
		genOutputHash(out, new CacheResultSet(rs), name);
	}

	private void addColumns(OutputTable t, String col) {
		String[] names = getName(col);
		for (int i = 0; i < names.length; i++) t.addColumn(names[i]);
	}

	private void putCell(LinkedHashMap row, String col, Object value) {
		String[] names = getName(col);
		String[] values = getValue(col, value);
		for (int i = 0; i < names.length; i++) row.put(names[i], values != null && i < values.length ? values[i] : null);
	}

	static String toText(Object v) {
		if (v == null) return null;
		if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
		if (v instanceof Clob) {
			try {
				return (String) CacheResultSet.fromJdbc(v);
			} catch (Exception e) {
				return null;
			}
		}
		return v.toString();
	}
}
