/*
 * Builds the detail grid of lower elements for a subject area. The grid's column list for the
 * screen id goes out as HEADER_LIST, and the lower-element query run with those same columns goes
 * out as RESULT, in a LinkedHashMap that keeps that key order. An array KEYWORD selects the
 * multi-search query. A String keyword selects the single query with SEARCHKIND E or L. For
 * Attribute elements, UFW_DIC_ID is written into the input map before both queries.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemLowerDetailListBySubjectAreaGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHash 	= new LinkedHashMap();		// 결과 HashMap생성

		TeleminfoDAO  dao   = new TeleminfoDAO();
		// scrDao is built on dao's DBAssistant, so both lookups share it, and the finally block
		// closes only dao.
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());

		ArrayHelper ah = new ArrayHelper();

		try {
			Object keywordObj = in.get("KEYWORD");
			CacheResultSet rs = null;
			CacheResultSet scrRs = null;

			String searchKind = "E";
			String ufwDicId = null;

			// An array keyword always means a list search, SEARCHKIND L, and the multi-search DAO
			// call.
			if (ah.isArray(keywordObj)) {
				searchKind = "L";
				in.put("SEARCHKIND", searchKind);

				// 속성 요소의 경우 요소정의구조아이디를 전송한다.
				if(in.get("ELEM_TP_ID").equals("Attribute")){
					rs = getIdat().elemDatStrcGet(in);
					// Only the first row is read; with no row, UFW_DIC_ID is put into the map as
					// null.
					if(rs.next()) {
						ufwDicId = rs.getString("UFW_DIC_ID");
					}
					in.put("UFW_DIC_ID", ufwDicId);
				}

				// 디테일 그리드에 뿌릴 컬럼정보를 가져온다.
				scrRs   = scrDao.findListByScrId(in);
				genOutputHash(outputHash, scrRs, "HEADER_LIST");
				// scrRs has already been read for HEADER_LIST; initRow rewinds it before the same
				// set is passed to the DAO.
				scrRs.initRow();

				genOutputHash(outputHash, dao.getLowerElemInfoListBySubjectAreaMultiSearch(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, in), "RESULT");
			} else {
				// 키워드에서 %가 붙어있는 경우 단일 요소가 아닌 복수 요소검색
				String keyword = (String)in.get("KEYWORD");
				// KEYWORD must be a non-null String in this branch, since trim is called on it.
				keyword = keyword.trim();

				// After trimming, '%abc' or 'abc%' gives L and 'abc' gives E; the length check
				// keeps charAt off an empty keyword, which stays E.
				if ((keyword.length() != 0) &&
					(keyword.charAt(0) == '%' || keyword.charAt(keyword.length() - 1) == '%' )) {
					searchKind = "L";
				}
				in.put("SEARCHKIND", searchKind);

				// 속성 요소의 경우 요소정의구조아이디를 전송한다.
				if(in.get("ELEM_TP_ID").equals("Attribute")){
					rs = getIdat().elemDatStrcGet(in);
					if(rs.next()) {
						ufwDicId = rs.getString("UFW_DIC_ID");
					}
					in.put("UFW_DIC_ID", ufwDicId);
				}

				// 디테일 그리드에 뿌릴 컬럼정보를 가져온다.
				scrRs   = scrDao.findListByScrId(in);
				genOutputHash(outputHash, scrRs, "HEADER_LIST");
				scrRs.initRow();

				genOutputHash(outputHash, dao.getLowerElemInfoListBySubjectArea(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, in), "RESULT");
			}
		} catch(Exception e) {
			throw e;
		} finally {
			if(dao != null)
				dao.close();
		}

    	return outputHash;
    }
}
