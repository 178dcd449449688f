package com.ixdevia.mm.elements;

import java.util.HashMap;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

/** Makes elements as the collectors do, with the element DAOs' own insert ids. */
class Elems {
	/** An element under par (null: a top element) with the given column values (name, value pairs); returns its id. */
	static String add(String tp, String phsc, String lgcl, String lnk, String ns, String par, String... cols) throws Exception {
		TeleminfoDAO dao = new TeleminfoDAO();
		try {
			dao.begin();
			HashMap p = new HashMap();
			p.put("ELEM_TP_ID", tp);
			p.put("ELEM_PHSC_NM", phsc);
			p.put("ELEM_LGCL_NM", lgcl);
			p.put("LNK_INFO_ID", lnk);
			p.put("NAMESPACE", ns);
			p.put("SESS_USER_ID", "1");
			p.put("UPD_DT", com.ixdevia.mm.common.util.DateUtil.getToday());
			dao.insert(p);
			String id = (String) p.get("ELEM_INFO_ID");
			HashMap r = new HashMap();
			r.put("ELEM_INFO_ID", id);
			r.put("PAR_ELEM_INFO_ID", par == null ? "0" : par);
			r.put("REL_TP_CD", "RLTP_P");
			new TelemrelDAO(dao.getDBAssistant()).insert(r);
			for (int i = 0; i < cols.length; i += 2) {
				HashMap c = new HashMap();
				c.put("ELEM_INFO_ID", id);
				c.put("ELEM_TP_ID", tp);
				c.put("COL_PHSC_NM", cols[i]);
				c.put("STR_VAL", cols[i + 1]);
				dao.executeUpdate("mm.TeleminfoDAO.insertColumn", c);
			}
			dao.commit();
			return id;
		} finally {
			dao.close();
		}
	}
}
