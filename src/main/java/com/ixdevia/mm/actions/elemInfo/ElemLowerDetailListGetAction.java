/*
 * Follows the same detail-grid flow as the subject-area action, but queries by the inherited
 * elemType. HEADER_LIST comes from the screen's column list. RESULT comes from the lower-element
 * query by type, single or multi-search depending on whether KEYWORD is an array. UFW_DIC_ID is
 * looked up first for Attribute elements, and in the single-keyword branch also for Column
 * elements on screen GRID_DS_0003_S.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ElemLowerDetailListGetAction extends AbstractElemAction {

	@Override
	protected HashMap executeElem(HashMap in) throws Exception {
    	HashMap outputHash 	= new LinkedHashMap();		// 결과 HashMap생성

		TeleminfoDAO  dao   = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());

		ArrayHelper ah = new ArrayHelper();

		try {
			Object keywordObj = in.get("KEYWORD");
			CacheResultSet rs = null;
			CacheResultSet scrRs = null;

			String searchKind = "E";
			String ufwDicId = null;

			// Array keywords do not take the Column/GRID_DS_0003_S case; only Attribute gets
			// UFW_DIC_ID here.
			if (ah.isArray(keywordObj)) {
				searchKind = "L";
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

				genOutputHash(outputHash, dao.getLowerElemInfoListByTypeMultiSearch(elemType, scrRs, in), "RESULT");
			} else {
				// 키워드에서 %가 붙어있는 경우 단일 요소가 아닌 복수 요소검색
				String keyword = (String)in.get("KEYWORD");
				keyword = keyword.trim();

				// ' %x ' trims to '%x' and gives L; an empty keyword keeps E without calling
				// charAt.
				if ((keyword.length() != 0) &&
					(keyword.charAt(0) == '%' || keyword.charAt(keyword.length() - 1) == '%' )) {
					searchKind = "L";
				}
				in.put("SEARCHKIND", searchKind);

				// 속성 요소의 경우 요소정의구조아이디를 전송한다.
				if(in.get("ELEM_TP_ID").equals("Attribute")
						|| (in.get("ELEM_TP_ID").equals("Column")
								&& "GRID_DS_0003_S".equals(in.get("SCR_ID")))){
					rs = getIdat().elemDatStrcGet(in);
					if(rs.next()) {
						ufwDicId = rs.getString("UFW_DIC_ID");
					}
					in.put("UFW_DIC_ID", ufwDicId);
				}

				// 디테일 그리드에 뿌릴 컬럼정보를 가져온다.
				scrRs   = scrDao.findListByScrId(in);
				genOutputHash(outputHash, scrRs, "HEADER_LIST");

				// scrRs was already read for HEADER_LIST; initRow rewinds it before the type query
				// uses it.
				scrRs.initRow();

				genOutputHash(outputHash, dao.getLowerElemInfoListByType(elemType, scrRs, in), "RESULT");
			}
		} catch(Exception e) {
			throw e;
		} finally {
			// Only dao is closed; scrDao shares its DBAssistant.
			if(dao != null)
				dao.close();
		}

    	return outputHash;
    }

}
