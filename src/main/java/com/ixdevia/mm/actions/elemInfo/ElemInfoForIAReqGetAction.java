/*
 * Lists the elements affected by a request for impact analysis, starting from a data structure id
 * in the input map. The mapping to the modelling head supplies the link id, namespace and element
 * id. These are written into the input map so that the data structure name lookup and the impact
 * lookup that follow can use them. Each affected element becomes one six-column row carrying the
 * same structure name, returned under RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

//해당 클래스는 업무영향분석을 위한 컬럼정보를 가져오는 클래스 입니다.
public class ElemInfoForIAReqGetAction extends MMAction {	
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		TeleminfoReqDAO dao = new TeleminfoReqDAO();
		TdatstrcDAO datstrcDao = new TdatstrcDAO(dao.getDBAssistant());
		// datstrcDao and datstrcmapDao share dao's DB assistant and are not closed separately.
		TdatstrcelemmapDAO datstrcmapDao = new TdatstrcelemmapDAO(dao.getDBAssistant());

		try {
			CacheResultSet rs = null;
			//데이터 변수
			String datStrcNm = "";    //데이터구조 명
			String tableNm = "";      //테이블 물리명
			String entityNm = "";     //테이블 논리명
			String columnNm = "";     //컬럼 물리명
			String attributeNm = "";  //컬럼 논리명
			String reqTpCd = "";      //요청유형코드
			
			//모델링 HEAD와의 연결정보 조회
			rs = datstrcmapDao.findModelElemInfoDetailByDatStrcId(in);
			// Without a mapping row, the input map keeps the caller's values for these keys.
			if (rs.next()) {
				in.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
				in.put("NAMESPACE", rs.getString("NAMESPACE"));
				in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID")); //대상ID = 요청ID
			}
			
			//요청명세서의 대표아이디로부터 요청명세서 이름을 가져온다.
			rs = datstrcDao.findByElemInfoId(in);
			// Only the first matching data structure name is used, and it is repeated on every
			// output row.
			if (rs.next()) {
				datStrcNm = rs.getString("DAT_STRC_NM");
			}			
			
			rs = dao.findAppImpactElemInfoReq(in);
			
			ArrayList value = new ArrayList();
			String[] valueList = null;
			int i = 0;
            // With no impact rows, the result has the six columns and no rows.
            while(rs.next()) {
                tableNm = "";
                entityNm = "";
                columnNm = "";
                attributeNm = "";
                reqTpCd = "";

                tableNm = rs.getString("PAR_ELEM_PHSC_NM");
                entityNm = rs.getString("PAR_ELEM_LGCL_NM");
                columnNm = rs.getString("ELEM_PHSC_NM");
                attributeNm = rs.getString("ELEM_LGCL_NM");
                reqTpCd = rs.getString("REQ_TP_CD");
                
                //출력데이터 구조 
                valueList = new String[]{datStrcNm, tableNm, entityNm, columnNm, attributeNm, reqTpCd};
                value.add(valueList);
    			i++;
            }

	        String[] fieldList = {"DAT_STRC_NM", "TABLE_NM",  "ENTITY_NM", "COLUMN_NM", "ATTRIBUTE_NM", "REQ_TP_CD"};

			CacheResultSet crs = new CacheResultSet(fieldList, value);
			//호출클래스로 넘기기
			
			genOutputHash(outputHash, crs, "RESULT");	
	        
			return outputHash;
			
		} catch(Exception e) {
			throw e;
		} finally {
			if( dao != null ) dao.close();
		}
		
	
		
	}
	
}
