/*
 * Runs an integrated metadata search over several object kinds and returns the rows in an ordered
 * output map. execute calls search, which reads the request values and doubles their single
 * quotes. It then turns comma-separated ID lists into IN-list fragments and builds a type filter
 * and a keyword condition for each object kind. Finally it passes the request map and a map of
 * these fragments to TutwDAO.findTotSearchFormapping. search also writes ELEM_TP_ID into the
 * caller's map before that call, so the DAO sees the type code under that key, and it closes the
 * DAO in finally.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.utw.TutwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

/**
 * <pre>
 * UDMP MetaMap 통합 검색/조회
 * </pre>
 *
 * @ClassName : UdmSearchListGetAction.java
 * @Description : UDMP MetaMap 통합 검색/조회
 */
public class UdmSearchListGetAction extends MMAction {
	
	/**
	 * <pre>
	 * UDMP MetaMap 통합 검색/조회
	 * </pre>
	 * 
	 * @param in
	 * @return HashMap
	 * @throws Exception
	 */
	@Override
	public HashMap execute(HashMap in) throws Exception {

		System.out.println("@@@@@@@@@@@@@@@ UdmSearchListGetAction execute() 시작 @@@@@@@@@@@ ");

		// A LinkedHashMap keeps the output keys in the order genOutputHash inserts them.
		HashMap outputHashMap = new LinkedHashMap();

		try {

			CacheResultSet rs = this.search(in);

			// The inherited genOutputHash fills the output map from the result set, using the
			// label RETURN.
			genOutputHash(outputHashMap, rs, "RETURN");

			return outputHashMap;

		} catch (Exception e) {
			// The exception is rethrown unchanged, so callers see the same exception that search
			// raised.
			throw e;
		}
	}

	
	/**
	 * <pre>
	 * UDMP MetaMap 통합 검색/조회
	 * </pre>
	 * 
	 * @param in
	 * @return CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet search(HashMap in) throws Exception {

		// The DAO is declared outside the try so the finally block can close it.
		TutwDAO tutwDAO = null;

		try {

			tutwDAO = new TutwDAO();

			// A missing key becomes an empty string, and doubling single quotes keeps a value from
			// ending its SQL literal early: O'Brien becomes O''Brien. The cast requires these
			// request values to be Strings.
			String ufwdicId = (in.get("UFW_DIC_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("UFW_DIC_ID"), "'", "''");
			String utwdicId = (in.get("UTW_DIC_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("UTW_DIC_ID"), "'", "''");
			String elemInfoId = (in.get("ELEM_INFO_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("ELEM_INFO_ID"), "'", "''");
			String datStrcId = (in.get("DAT_STRC_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("DAT_STRC_ID"), "'", "''");
			// objTpCd and field are kept unescaped here because they are compared with fixed
			// constants below; objTpCd gets an escaped copy before it goes into SQL text.
			String objTpCd = (in.get("OBJ_TP_CD") == null) ? "" : (String) in.get("OBJ_TP_CD");
			String field = (in.get("FIELD") == null) ? "" : (String) in.get("FIELD");
			String keyword = (in.get("KEYWORD") == null) ? "" : StringHelper.replaceStr((String) in.get("KEYWORD"), "'", "''");

			// This writes the raw type code into the caller's own map, which is handed to the DAO
			// along with the fragment map.
			in.put("ELEM_TP_ID", objTpCd); // 메타객체유형코드를 사용자정보요소유형ID 파라미터 변수로 사용

			// SQL 문자열에 넣을 메타객체유형코드 (따옴표 이스케이프)
			String objTpCdSql = StringHelper.replaceStr(objTpCd, "'", "''");

			System.out.println("------------------------ 조건 처리 ------------------------");

			// Each comma-separated list becomes an array; if an array is empty, the loops below
			// add nothing for it.
			String[] ufwdicIdArray = StringHelper.split(ufwdicId, ',', true, true);
			String[] utwdicIdArray = StringHelper.split(utwdicId, ',', true, true);
			String[] elemInfoIdArray = StringHelper.split(elemInfoId, ',', true, true);
			String[] datStrcIdArray = StringHelper.split(datStrcId, ',', true, true);

			// The 'NONE' seed means these IN-list contents are never empty. UFW_DIC_ID "a,b" gives
			// 'NONE','a','b', and no IDs gives just 'NONE'.
			String ufwdicIdStr = "'NONE'";
			String utwdicIdStr = "'NONE'";
			// These start empty, so no condition at all is produced when no element or structure
			// IDs are given.
			String elemInfoIdStr = "";
			String datStrcIdStr = "";

			for (int i = 0; i < ufwdicIdArray.length; i++) {

				ufwdicIdStr = ufwdicIdStr + ",'" + ufwdicIdArray[i] + "'";
			}

			for (int i = 0; i < utwdicIdArray.length; i++) {

				utwdicIdStr = utwdicIdStr + ",'" + utwdicIdArray[i] + "'";
			}

			// IN 목록을 900개 단위로 나누어 OR 로 연결
			int count = 0;
			// rowCnt records whether any ID exists, so the closing parentheses below are appended
			// only when an opening one was written.
			int rowCnt = elemInfoIdArray.length;

			// count tracks how many IDs the current IN list holds. The first 900 go into one list.
			// At the next ID the else branch closes that list and opens a new one, starting with
			// that ID. Two IDs a and b give " AND (X.ELEM_INFO_ID IN ('a', 'b')) ".
			for (int i = 0; i < elemInfoIdArray.length; i++) {

				if (count < 900) {

					if (i == 0) {

						elemInfoIdStr = elemInfoIdStr + " AND (X.ELEM_INFO_ID IN ('" + elemInfoIdArray[i] + "'";

					} else {

						elemInfoIdStr = elemInfoIdStr + ", '" + elemInfoIdArray[i] + "'";
					}

					count++;

				} else {

					count = 0;

					// Each new IN list is joined by OR inside the outer parenthesis opened at i ==
					// 0, so all the lists stay grouped under the single AND.
					elemInfoIdStr = elemInfoIdStr + ") \n OR X.ELEM_INFO_ID IN ('" + elemInfoIdArray[i] + "'";
				}
			}

			if (rowCnt > 0) {

				// The first parenthesis closes the last IN list and the second closes the outer
				// group.
				elemInfoIdStr = elemInfoIdStr + ")) ";
			}

			// The same chunking scheme is reused for structure IDs against alias A, with the
			// counter reset first.
			count = 0;
			rowCnt = datStrcIdArray.length;

			for (int i = 0; i < datStrcIdArray.length; i++) {

				if (count < 900) {

					if (i == 0) {

						datStrcIdStr = datStrcIdStr + " AND (A.DAT_STRC_ID IN ('" + datStrcIdArray[i] + "'";

					} else {

						datStrcIdStr = datStrcIdStr + ", '" + datStrcIdArray[i] + "'";
					}

					count++;

				} else {

					count = 0;

					datStrcIdStr = datStrcIdStr + ") \n OR A.DAT_STRC_ID IN ('" + datStrcIdArray[i] + "'";
				}
			}

			if (rowCnt > 0) {

				datStrcIdStr = datStrcIdStr + ")) ";
			}

			// Each object kind gets one buffer for its type filter and one for its keyword
			// condition; the user-defined meta kind has only a keyword buffer. Buffers left empty
			// become empty strings, meaning no condition.
			StringBuffer utwObjTpCd = new StringBuffer();
			StringBuffer utwSearchStr = new StringBuffer();

			StringBuffer ufwObjTpCd = new StringBuffer();
			StringBuffer ufwSearchStr = new StringBuffer();

			StringBuffer infotypeObjTpCd = new StringBuffer();
			StringBuffer infotypeSearchStr = new StringBuffer();

			StringBuffer codeObjTpCd = new StringBuffer();
			StringBuffer codeSearchStr = new StringBuffer();

			StringBuffer rstrObjTpCd = new StringBuffer();
			StringBuffer rstrSearchStr = new StringBuffer();

			StringBuffer elemObjTpCd = new StringBuffer();
			StringBuffer elemSearchStr = new StringBuffer();

			StringBuffer relobjObjTpCd = new StringBuffer();
			StringBuffer relobjSearchStr = new StringBuffer();

			StringBuffer fileObjTpCd = new StringBuffer();
			StringBuffer fileSearchStr = new StringBuffer();

			StringBuffer filefiledObjTpCd = new StringBuffer();
			StringBuffer filefiledSearchStr = new StringBuffer();

			StringBuffer userdefmetaSearchStr = new StringBuffer();

			// With a specific type code, each filter compares a fixed literal with that code, so
			// only the fragment whose literal matches evaluates true. For example, UDMP_FILE makes
			// just the file filter true. An empty code or ALL leaves every filter empty.
			if (!"".equals(objTpCd) && !"ALL".equals(objTpCd)) {

				utwObjTpCd.append("AND 'UDMP_UTW' = '" + objTpCdSql + "'");
				ufwObjTpCd.append("AND 'UDMP_UFW' = '" + objTpCdSql + "'");
				infotypeObjTpCd.append("AND 'UDMP_INFOTYPE' = '" + objTpCdSql + "'");
				codeObjTpCd.append("AND 'UDMP_CODE' = '" + objTpCdSql + "'");
				rstrObjTpCd.append("AND 'UDMP_RSTR' = '" + objTpCdSql + "'");
				// The element filter compares ELEM_TP_ID with the text after the first underscore
				// of the code: AB_CD yields CD.
				elemObjTpCd.append("AND B.ELEM_TP_ID = SUBSTR('" + objTpCdSql + "', INSTR('" + objTpCdSql + "', '_')+1)");
				relobjObjTpCd.append("AND 'UDMP_RELOBJ' = '" + objTpCdSql + "'");
				fileObjTpCd.append("AND 'UDMP_FILE' = '" + objTpCdSql + "'");
				filefiledObjTpCd.append("AND 'UDMP_FILEFILED' = '" + objTpCdSql + "'");
			}

			// 대소문자 구분 여부
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

			// field picks the columns to match. ALL checks both the logical and physical names,
			// OBJ_LGCL_NM the logical name, and OBJ_PHSC_NM the physical name. OBJ_ID uses exact
			// ID equality, and any other value adds no keyword condition.
			if ("ALL".equals(field)) {

				// An empty keyword or "%%" adds no condition. The keyword is used as the LIKE
				// pattern as given, so any wildcards must come from the caller.
				if (keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {

					if ("N".equals(caseSensitiveYn)) {

						// Applying UPPER to both the column and the pattern makes the match ignore
						// case: the pattern abc% matches ABCD.
						utwSearchStr.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('" + keyword + "') OR UPPER(C.EN_NM) LIKE UPPER('" + keyword + "')) ");
						ufwSearchStr.append(" AND (UPPER(A.UFW_NM) LIKE UPPER('" + keyword + "') OR UPPER(A.PHSC_NM) LIKE UPPER('" + keyword + "')) ");
						infotypeSearchStr.append(" AND (UPPER(A.INFOTYPE_NM) LIKE UPPER('" + keyword + "') OR UPPER(A.INFOTYPE_NM) LIKE UPPER('" + keyword + "')) ");
						codeSearchStr.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('" + keyword + "') OR CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN UPPER(C.PHSC_NM) ELSE UPPER(A.CODE_DOM_PHSC_NM) END LIKE UPPER('" + keyword + "')) ");
						rstrSearchStr.append(" AND (UPPER(A.RSTR_NM) LIKE UPPER('" + keyword + "') OR UPPER(A.RSTR_NM) LIKE UPPER('" + keyword + "')) ");
						elemSearchStr.append(" AND (UPPER(B.ELEM_LGCL_NM) LIKE UPPER('" + keyword + "') OR UPPER(B.ELEM_PHSC_NM) LIKE UPPER('" + keyword + "')) ");
						relobjSearchStr.append(" AND (UPPER(A.OBJ_NM) LIKE UPPER('" + keyword + "') OR UPPER(A.OBJ_NM) LIKE UPPER('" + keyword + "')) ");
						fileSearchStr.append(" AND (UPPER(A.FILE_OBJ_NM) LIKE UPPER('" + keyword + "') OR UPPER(A.FILE_OBJ_NM) LIKE UPPER('" + keyword + "')) ");
						filefiledSearchStr.append(" AND (UPPER(B.FILED_OBJ_KOR_NM) LIKE UPPER('" + keyword + "') OR UPPER(B.FILED_OBJ_ENG_NM) LIKE UPPER('" + keyword + "')) ");
						userdefmetaSearchStr.append(" AND UPPER(A.ELEM_PHSC_NM) LIKE UPPER('" + keyword + "') ");

					} else {

						utwSearchStr.append(" AND (B.UTW_NM LIKE '" + keyword + "' OR C.EN_NM LIKE '" + keyword + "') ");
						ufwSearchStr.append(" AND (A.UFW_NM LIKE '" + keyword + "' OR A.PHSC_NM LIKE '" + keyword + "') ");
						infotypeSearchStr.append(" AND (A.INFOTYPE_NM LIKE '" + keyword + "' OR A.INFOTYPE_NM LIKE '" + keyword + "') ");
						codeSearchStr.append(" AND (A.CODE_DOM_NM LIKE '" + keyword + "' OR CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN C.PHSC_NM ELSE A.CODE_DOM_PHSC_NM END LIKE '" + keyword + "') ");
						rstrSearchStr.append(" AND (A.RSTR_NM LIKE '" + keyword + "' OR A.RSTR_NM LIKE '" + keyword + "') ");
						elemSearchStr.append(" AND (B.ELEM_LGCL_NM LIKE '" + keyword + "' OR B.ELEM_PHSC_NM LIKE '" + keyword + "') ");
						relobjSearchStr.append(" AND (A.OBJ_NM LIKE '" + keyword + "' OR A.OBJ_NM LIKE '" + keyword + "') ");
						fileSearchStr.append(" AND (A.FILE_OBJ_NM LIKE '" + keyword + "' OR A.FILE_OBJ_NM LIKE '" + keyword + "') ");
						filefiledSearchStr.append(" AND (B.FILED_OBJ_KOR_NM LIKE '" + keyword + "' OR B.FILED_OBJ_ENG_NM LIKE '" + keyword + "') ");
						userdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '" + keyword + "' ");
					}
				}
			} else {

				// Here each kind compares only its logical-name column with the keyword.
				if ("OBJ_LGCL_NM".equals(field)) {

					if (keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {

						if ("N".equals(caseSensitiveYn)) {

							utwSearchStr.append(" AND UPPER(B.UTW_NM) LIKE UPPER('" + keyword + "') ");
							ufwSearchStr.append(" AND UPPER(A.UFW_NM) LIKE UPPER('" + keyword + "') ");
							infotypeSearchStr.append(" AND UPPER(A.INFOTYPE_NM) LIKE UPPER('" + keyword + "') ");
							codeSearchStr.append(" AND UPPER(A.CODE_DOM_NM) LIKE UPPER('" + keyword + "') ");
							rstrSearchStr.append(" AND UPPER(A.RSTR_NM) LIKE UPPER('" + keyword + "') ");
							elemSearchStr.append(" AND UPPER(B.ELEM_LGCL_NM) LIKE UPPER('" + keyword + "') ");
							relobjSearchStr.append(" AND UPPER(A.OBJ_NM) LIKE UPPER('" + keyword + "') ");
							fileSearchStr.append(" AND UPPER(A.FILE_OBJ_NM) LIKE UPPER('" + keyword + "') ");
							filefiledSearchStr.append(" AND UPPER(B.FILED_OBJ_KOR_NM) LIKE UPPER('" + keyword + "') ");
							userdefmetaSearchStr.append(" AND UPPER(A.ELEM_PHSC_NM) LIKE UPPER('" + keyword + "') ");

						} else {

							utwSearchStr.append(" AND B.UTW_NM LIKE '" + keyword + "' ");
							ufwSearchStr.append(" AND A.UFW_NM LIKE '" + keyword + "' ");
							infotypeSearchStr.append(" AND A.INFOTYPE_NM LIKE '" + keyword + "' ");
							codeSearchStr.append(" AND A.CODE_DOM_NM LIKE '" + keyword + "' ");
							rstrSearchStr.append(" AND A.RSTR_NM LIKE '" + keyword + "' ");
							elemSearchStr.append(" AND B.ELEM_LGCL_NM LIKE '" + keyword + "' ");
							relobjSearchStr.append(" AND A.OBJ_NM LIKE '" + keyword + "' ");
							fileSearchStr.append(" AND A.FILE_OBJ_NM LIKE '" + keyword + "' ");
							filefiledSearchStr.append(" AND B.FILED_OBJ_KOR_NM LIKE '" + keyword + "' ");
							userdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '" + keyword + "' ");
						}
					}

				} else if ("OBJ_PHSC_NM".equals(field)) {

					if (keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {

						if ("N".equals(caseSensitiveYn)) {

							utwSearchStr.append(" AND UPPER(C.EN_NM) LIKE UPPER('" + keyword + "') ");
							ufwSearchStr.append(" AND UPPER(A.PHSC_NM) LIKE UPPER('" + keyword + "') ");
							infotypeSearchStr.append(" AND UPPER(A.INFOTYPE_NM) LIKE UPPER('" + keyword + "') ");
							codeSearchStr.append(" AND CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN UPPER(C.PHSC_NM) ELSE UPPER(A.CODE_DOM_PHSC_NM) END LIKE UPPER('" + keyword + "') ");
							rstrSearchStr.append(" AND UPPER(A.RSTR_NM) LIKE UPPER('" + keyword + "') ");
							elemSearchStr.append(" AND UPPER(B.ELEM_PHSC_NM) LIKE UPPER('" + keyword + "') ");
							relobjSearchStr.append(" AND UPPER(A.OBJ_NM) LIKE UPPER('" + keyword + "') ");
							fileSearchStr.append(" AND UPPER(A.FILE_OBJ_NM) LIKE UPPER('" + keyword + "') ");
							filefiledSearchStr.append(" AND UPPER(B.FILED_OBJ_ENG_NM) LIKE UPPER('" + keyword + "') ");
							userdefmetaSearchStr.append(" AND UPPER(A.ELEM_PHSC_NM) LIKE UPPER('" + keyword + "') ");

						} else {

							utwSearchStr.append(" AND C.EN_NM LIKE '" + keyword + "' ");
							ufwSearchStr.append(" AND A.PHSC_NM LIKE '" + keyword + "' ");
							infotypeSearchStr.append(" AND A.INFOTYPE_NM LIKE '" + keyword + "' ");
							codeSearchStr.append(" AND CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN C.PHSC_NM ELSE A.CODE_DOM_PHSC_NM END LIKE '" + keyword + "' ");
							rstrSearchStr.append(" AND A.RSTR_NM LIKE '" + keyword + "' ");
							elemSearchStr.append(" AND B.ELEM_PHSC_NM LIKE '" + keyword + "' ");
							relobjSearchStr.append(" AND A.OBJ_NM LIKE '" + keyword + "' ");
							fileSearchStr.append(" AND A.FILE_OBJ_NM LIKE '" + keyword + "' ");
							filefiledSearchStr.append(" AND B.FILED_OBJ_ENG_NM LIKE '" + keyword + "' ");
							userdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '" + keyword + "' ");
						}
					}

				} else if ("OBJ_ID".equals(field)) {

					// ID matching uses plain equality, so the case setting is not consulted and %
					// is not treated as a wildcard.
					if (keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {

						utwSearchStr.append(" AND A.UTW_ID = '" + keyword + "' ");
						ufwSearchStr.append(" AND A.UFW_ID = '" + keyword + "' ");
						infotypeSearchStr.append(" AND A.INFOTYPE_ID = '" + keyword + "' ");
						codeSearchStr.append(" AND A.CODE_DOM_ID = '" + keyword + "' ");
						rstrSearchStr.append(" AND A.RSTR_ID = '" + keyword + "' ");
						elemSearchStr.append(" AND B.ELEM_INFO_ID = '" + keyword + "' ");
						relobjSearchStr.append(" AND A.OBJ_ID = '" + keyword + "' ");
						fileSearchStr.append(" AND A.FILE_OBJ_ID = '" + keyword + "' ");
						filefiledSearchStr.append(" AND B.FILED_OBJ_ID = '" + keyword + "' ");
						userdefmetaSearchStr.append(" AND A.ELEM_INFO_ID = '" + keyword + "' ");
					}
				}
			}

			// p carries only the generated fragments, under the keys the DAO reads, while the
			// request values stay in the separate map in.
			HashMap p = new HashMap();

			p.put("UTW_OBJ_TP_CD", utwObjTpCd.toString());
			p.put("UTW_SEARCH_STR", utwSearchStr.toString());

			p.put("UFW_OBJ_TP_CD", ufwObjTpCd.toString());
			p.put("UFW_SEARCH_STR", ufwSearchStr.toString());

			p.put("INFOTYPE_OBJ_TP_CD", infotypeObjTpCd.toString());
			p.put("INFOTYPE_SEARCH_STR", infotypeSearchStr.toString());

			p.put("CODE_OBJ_TP_CD", codeObjTpCd.toString());
			p.put("CODE_SEARCH_STR", codeSearchStr.toString());

			p.put("RSTR_OBJ_TP_CD", rstrObjTpCd.toString());
			p.put("RSTR_SEARCH_STR", rstrSearchStr.toString());

			p.put("ELEM_OBJ_TP_CD", elemObjTpCd.toString());
			p.put("ELEM_SEARCH_STR", elemSearchStr.toString());

			p.put("RELOBJ_OBJ_TP_CD", relobjObjTpCd.toString());
			p.put("RELOBJ_SEARCH_STR", relobjSearchStr.toString());

			p.put("FILE_OBJ_TP_CD", fileObjTpCd.toString());
			p.put("FILE_SEARCH_STR", fileSearchStr.toString());

			p.put("FILEFILED_OBJ_TP_CD", filefiledObjTpCd.toString());
			p.put("FILEFILED_SEARCH_STR", filefiledSearchStr.toString());

			p.put("USERDEFMETA_SEARCH_STR", userdefmetaSearchStr.toString());

			// The two dictionary strings are bare IN-list contents, whereas the element and
			// structure strings are complete AND clauses including their parentheses.
			p.put("UFW_DIC_ID_STR", ufwdicIdStr);
			p.put("UTW_DIC_ID_STR", utwdicIdStr);
			p.put("ELEM_INFO_ID_STR", elemInfoIdStr);
			p.put("DAT_STRC_ID_STR", datStrcIdStr);

			// The DAO receives both the request map, now holding ELEM_TP_ID, and the fragment map.
			CacheResultSet rs = tutwDAO.findTotSearchFormapping(in, p);

			return rs;

		} catch (Exception e) {
			throw e;

		} finally {
			// The DAO is closed whether the query succeeds or throws.
			tutwDAO.close();
		}
	}
}
