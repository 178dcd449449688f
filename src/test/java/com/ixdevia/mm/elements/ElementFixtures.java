package com.ixdevia.mm.elements;

import java.util.List;
import java.util.Map;

import com.ixdevia.mm.TestDb;
import com.ixdevia.mm.WebTestSupport.Reply;

/** Plain SQL for rows made elsewhere in the application (links, long values, history, relations) and checks. */
class ElementFixtures extends TestDb {
	/** A collection source (link) row; autoYn Y: collected, N: a model managed by hand. */
	static String lnk(String autoYn) throws Exception {
		String id = StructureAdminTest.uniq("L");
		sql("INSERT INTO MM_LNK_INFO (LNK_INFO_ID, LNK_INFO_NM, ROOT_ELEM_TP_ID, PRDT_CD, AUTO_COLLECT_YN) VALUES (?, ?, 'Schema', 'H2', ?)",
			id, id, autoYn);
		return id;
	}

	/** A long value of an element, one row per piece. */
	static void big(String id, String tp, String col, String... pieces) throws Exception {
		for (int i = 0; i < pieces.length; i++)
			sql("INSERT INTO MM_ELEM_VAR_COL_VAL (ELEM_INFO_ID, ELEM_TP_ID, COL_PHSC_NM, SEQ, STR_VAL, UPD_DT) VALUES (?, ?, ?, ?, ?, '20240101000000')",
				id, tp, col, i + 1, pieces[i]);
	}

	static Reply ok(Reply r) {
		if (!r.ok()) throw new AssertionError(r.error());
		return r;
	}

	/** The values of a column of the rows, joined by spaces. */
	static String col(List<Map<String, String>> rows, String c) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> r : rows == null ? java.util.Collections.<Map<String, String>> emptyList() : rows)
			sb.append(sb.length() == 0 ? "" : " ").append(r.get(c));
		return sb.toString();
	}
}
