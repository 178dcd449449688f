package com.ixdevia.mm.modelcollect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Client;
import com.ixdevia.mm.WebTestSupport.Reply;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;

/** A modelling tool's collection source (a file or a repository database) saved behind the licence check, collected as users run it. */
class Tool extends TestDb {
	static final String L = "com.ixdevia.mm.actions.admin.linkInfo.";
	final String id = new UUIDHexGenerator().generate().toString();
	/** namespace -> ELEM_INFO_ID of the live elements, as elems found them */
	final Map<String, String> ids = new HashMap<String, String>();

	/** What LnkInfoRegistAction saves once its licence check passes. */
	Tool(String root, String prdt, String ver, String uri, String user) throws Exception {
		saveLink(id, root, prdt, uri, "PRDT_VER", ver, "LNK_USER", user);
	}

	/** Collects now and waits (IS_THREAD N); returns the run's log row. */
	Map<String, String> collect(Client c) throws Exception {
		Thread.sleep(1100);	// runs are told apart by their start second
		ok(c.call(L + "LnkInfoExecutionAction", "LNK_INFO_ID", id, "IS_THREAD", "N"));
		return ok(c.call(L + "LnkInfoLogListGetAction", "LNK_INFO_ID", id)).table("LINK-LOG-LIST").get(0);
	}

	/** The live elements of this source: namespace -> "element type REQ_TP_CD". */
	Map<String, String> elems(Client c) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (Map<String, String> r : ok(c.call(L + "ElemHistoryListByDateGetAction", "LNK_INFO_ID", id)).table("ELEM-HISTORY-LIST"))
			if (r.get("END_DT") == null) {
				m.put(r.get("NAMESPACE"), r.get("ELEM_TP_ID") + " " + r.get("REQ_TP_CD"));
				ids.put(r.get("NAMESPACE"), r.get("ELEM_INFO_ID"));
			}
		return m;
	}

	/** A collected value of an element (its column or user-defined property). */
	String val(String namespace, String col) throws Exception {
		return one("SELECT STR_VAL FROM MM_ELEM_VAR_COL_MAP WHERE ELEM_INFO_ID = ? AND COL_PHSC_NM = ?", ids.get(namespace), col);
	}

	static File file(String name, String text) throws Exception {
		File d = new File(System.getProperty("java.io.tmpdir"), "mmtest-model-" + System.nanoTime());
		d.mkdirs();
		return write(new File(d, name), text);
	}

	static File write(File f, String text) throws Exception {
		FileOutputStream o = new FileOutputStream(f);
		o.write(text.getBytes("UTF-8"));
		o.close();
		return f;
	}

	static Reply ok(Reply r) {
		if (!r.ok()) throw new AssertionError(r.error());
		return r;
	}
}
