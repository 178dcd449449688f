/*
 * Searches logical relation groups by building SQL fragments from the request and passing them,
 * with the input map, to TlgclrelgrpDAO.findAllByUdm. Any rows come back in the output map under
 * RETURN. The input map is changed along the way, because EDA_YN is set from the session. The
 * fragments cover the relation type, a name pattern and a list of DAT_STRC_ID values. Every value
 * is quoted through sqlLiteral, and the DAO is closed in finally.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class UdmLgclRelGrpListGetAction extends MMAction {
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, for example
	 * O'Neil becomes O''Neil. A null becomes the text null through String.valueOf.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new HashMap();
		TlgclrelgrpDAO lgclrelgrpDAO = null;
		CacheResultSet result = null;

		try {
			// ACL 처리에 따른 EDA 값 처리 -------START
			MMSessionHelper helper = new MMSessionHelper(this.getSession());
			if (helper.isEDA()) {
				// EDA_YN is written into the caller's map, so the DAO receives it with the other
				// inputs and the caller sees the change.
				in.put("EDA_YN", "Y");
			} else {
				in.put("EDA_YN", "N");
			}
			// ACL 처리에 따른 EDA 값 처리 -------END

			String field = (String) in.get("FIELD");
			String keyword = (String) in.get("KEYWORD");
			String relGrpTpCd = (String) in.get("REL_GRP_TP_CD");
			String datStrcId = in.get("DAT_STRC_ID") == null ? "" : (String) in
					.get("DAT_STRC_ID");

			lgclrelgrpDAO = new TlgclrelgrpDAO();
			StringBuffer whereLgclRelGrp = new StringBuffer();
			StringBuffer datStrcIdStr = new StringBuffer();
			StringBuffer orderByStr = new StringBuffer();

			// A null, empty or ALL type code adds no type filter.
			if (relGrpTpCd != null && !"".equals(relGrpTpCd)
					&& !"ALL".equals(relGrpTpCd)) {
				whereLgclRelGrp.append("\n AND REL_GRP_TP_CD = '" + sqlLiteral(relGrpTpCd)
						+ "' ");
			}
			if ("ALL".equals(field)) {
				// The keyword goes into LIKE as given, so the caller supplies any wildcards. A
				// keyword of %% counts as no filter, and a FIELD outside these two values adds no
				// name filter.
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					whereLgclRelGrp.append("\n AND (REL_GRP_NM LIKE '"
							+ sqlLiteral(keyword) + "' " + ") ");
				}
			} else if ("REL_GRP_NM".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					whereLgclRelGrp.append("\n AND REL_GRP_NM LIKE '" + sqlLiteral(keyword)
							+ "' ");
				}
			}

			String[] datStrcIdArray = StringHelper.split(datStrcId, ',', true,
					true);
			// IN 목록을 900개 단위로 나누어 OR 로 연결
			int count = 0;
			for (int i = 0; i < datStrcIdArray.length; i++) {
				// This splits the values into chunks joined by OR. For example, 1000 ids give a
				// first list of 900. At i = 900 a second list opens and then takes the remaining
				// 99, for 100 in all.
				if (count < 900) {
					if (i == 0) {
						datStrcIdStr.append(" AND (DAT_STRC_ID IN ('"
								+ sqlLiteral(datStrcIdArray[i]) + "'");
					} else {
						datStrcIdStr.append(", '" + sqlLiteral(datStrcIdArray[i]) + "'");
					}
					count++;
				} else {
					count = 0;
					datStrcIdStr.append(") \n OR DAT_STRC_ID IN ('"
							+ sqlLiteral(datStrcIdArray[i]) + "'");
				}
			}
			// This closes the last IN list and the outer parenthesis. With no ids, DAT_STRC_ID_STR
			// stays empty.
			if (datStrcIdArray.length > 0) {
				datStrcIdStr.append(")) ");
			}

			HashMap p = new HashMap();
			p.put("whereLgclRelGrp", whereLgclRelGrp.toString());
			p.put("DAT_STRC_ID_STR", datStrcIdStr.toString());
			p.put("orderByStr", orderByStr.toString());

			result = lgclrelgrpDAO.findAllByUdm(in, p);

			if (result != null) {
				genOutputHash(outputHashMap, result, "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// This is null if an exception came before the DAO was built, for example from the
			// session helper.
			if (lgclrelgrpDAO != null) {
				lgclrelgrpDAO.close();
			}
		}
		return outputHashMap;
	}
}
