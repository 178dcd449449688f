package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

//해당 클래스는 업무영향분석을 위한 컬럼정보를 가져오는 클래스 입니다.
public class ElemInfoForIAGetAction extends MMAction {	
	
	/**
	 * Always returns one RESULT row of six names. Each lookup that finds nothing leaves its field
	 * empty.
	 */
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		// datstrcDao shares dao's DB assistant and is not closed separately.
		TdatstrcDAO datstrcDao = new TdatstrcDAO(dao.getDBAssistant());
		
		try {
			CacheResultSet rs = null;
			//데이터 변수
			String datStrcNm = "";    //데이터구조 명
			String tableNm = "";      //테이블 물리명
			String entityNm = "";     //테이블 논리명
			String columnNm = "";     //컬럼 물리명
			String attributeNm = "";  //컬럼 논리명
			String reqTpCd = "";      //요청유형코드
			String datStrcId = "";
			
			//해당컬럼의 데이터구조ID 가져오기
			rs = datstrcDao.findByElemInfoId(in);
			if (rs.next()) {
				datStrcId = rs.getString("DAT_STRC_ID");
			}

			//해당컬럼이 속한 ROOT 데이터구조의 명 가져오기
			in.put("DAT_STRC_ID", datStrcId);
			// The root lookup reads DAT_STRC_ID from in, and the value stays set in in after this
			// call.
			rs = datstrcDao.findRootDatStrcByDatStrcId(in);
			if (rs.next()) {
				datStrcNm = rs.getString("DAT_STRC_NM");
			}
						
			rs = dao.findWithParElemInfoByPrimaryKey(in);

			if(rs.next()) {	    			
	    			// Columns and attributes take the table names from the parent element.
	    			// Entities and tables leave COLUMN_NM and ATTRIBUTE_NM empty, and any other
	    			// type leaves all but DAT_STRC_NM empty.
	    			if("Attribute".equals(in.get("ELEM_TP_ID")) || "Column".equals(in.get("ELEM_TP_ID"))) { //ATT(속성) OR COL(컬럼)
	    				tableNm = rs.getString("PAR_ELEM_PHSC_NM");
	    				entityNm = rs.getString("PAR_ELEM_LGCL_NM");
	    				columnNm = rs.getString("ELEM_PHSC_NM");
	    				attributeNm = rs.getString("ELEM_LGCL_NM");
	    				reqTpCd = rs.getString("REQ_TP_CD");
	    			} else if("Entity".equals(in.get("ELEM_TP_ID")) || "Table".equals(in.get("ELEM_TP_ID"))) { //ENT(엔티티) OR TAB(테이블)
	    				tableNm = rs.getString("ELEM_PHSC_NM");
	    				entityNm = rs.getString("ELEM_LGCL_NM");
	    				reqTpCd = rs.getString("REQ_TP_CD");
	    			}
	    		}
			
			//출력데이터 구조 
			String[] fieldList = {"DAT_STRC_NM", "TABLE_NM",  "ENTITY_NM", "COLUMN_NM", "ATTRIBUTE_NM", "REQ_TP_CD"};
			Object[] valueList = {datStrcNm, tableNm,  entityNm, columnNm, attributeNm, reqTpCd};
			
			
			ArrayList value = new ArrayList();
			value.add(valueList);
			CacheResultSet crs = new CacheResultSet(fieldList, value);
			//호출클래스로 넘기기
			genOutputHash(outputHash,crs, "RESULT");	        
			
		} catch(Exception e) {
			throw e;
		} finally {
			if( dao != null ) dao.close();
		}
		
	return outputHash;
		
	}
	
}
