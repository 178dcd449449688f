/*
 * Returns the screen header columns and the lower-level element details for one model element. It
 * first resolves ELEM_INFO_ID through the collector or the regular mapping query, then sets
 * SEARCHKIND from KEYWORD and adds UFW_DIC_ID for attributes. The element type, the header rows
 * and the enriched input map then go to getLowerElemInfoListByType.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 모델(프로젝트) 객체목록 보기에서 사용
 * ElemLowerDetailListByDatStrcIdGetAction Action Class Description 
 * 
 */
public class ElemLowerDetailListByDatStrcIdGetAction extends MMAction { 
    /**
     * execute(): 하위항목의 상세정보를 가져온다.
     * @param in 
     * @return HashMap : 화면 헤더 목록 + 하위항목 상세 목록 
     * @throws Exception
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
        TdatstrcelemmapDAO datstrcmapDao = new TdatstrcelemmapDAO(dao.getDBAssistant());
        
        try { 
            String keyword = (String)in.get("KEYWORD");
            String searchKind = "E";
            String ufwDicId = null;
            // Only the value "C" selects the collector mapping query; any other value, null
            // included, uses the regular one.
            String modelType = SysHandler.getInstance().getProperty("ETC_OBJECT_REQ_PROCESS_MODEL");

            CacheResultSet rs = null;
    		if ("C".equals(modelType)){
    			rs = datstrcmapDao.findModelElemInfoDetailCollectByDatStrcId(in);
            } else {
            	rs = datstrcmapDao.findModelElemInfoDetailByDatStrcId(in);
            }

            // With no mapping row, ELEM_INFO_ID keeps the caller's value.
            if(rs.next()) {
            	in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
            }
            
            // For example, "%abc" or "abc%" gives L, while "abc" or a blank keyword keeps E;
            // surrounding spaces are trimmed before the test.
            keyword = keyword.trim();
            // 키워드 앞 또는 뒤에 %가 있으면 LIKE 검색으로 처리한다.
            if(keyword.length() != 0 && (keyword.charAt(0) == '%' || keyword.charAt(keyword.length() -1) == '%')) {
                searchKind = "L";
            }
            in.put("SEARCHKIND", searchKind);
            
            // 속성일 경우 UFW_DIC_ID 를 조회하여 추가한다.
            if(in.get("ELEM_TP_ID").equals("Attribute")) {
            	// If no row is found, UFW_DIC_ID is still put, with a null value, which overwrites
            	// any value the caller sent.
            	CacheResultSet rs1 = getIdat().elemDatStrcGet(in);
            	if(rs1.next()) {
            		ufwDicId = rs1.getString("UFW_DIC_ID");
            	}
            	in.put("UFW_DIC_ID", ufwDicId);
            }
            
            CacheResultSet scrRs = scrDao.findListByScrId(in);
            genOutputHash(outputHash, scrRs, "HEADER_LIST");
            // The header rows are reset after being copied into HEADER_LIST, so the lower element
            // query can read them again from the first row.
            scrRs.initRow();
            genOutputHash(outputHash, dao.getLowerElemInfoListByType(ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")),scrRs,in), "RESULT");
        } catch (Exception e) {    
            throw e;
        } finally {
            if(dao != null) dao.close();
        }
        return outputHash;
    }
}
