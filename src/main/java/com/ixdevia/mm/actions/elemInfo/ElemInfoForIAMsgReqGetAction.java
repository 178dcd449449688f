/*
 * Collects impact-analysis rows for the element tied to an approval request. execute chains
 * lookups through the input map. The approval detail supplies the element id and request date, and
 * the request record then supplies the link id, namespace and element id. These select the data
 * structure name and the list of affected elements. One row per affected element is produced only
 * when the caller's ACT_ID equals the configured workflow activity id; otherwise a single row of
 * empty strings is returned under RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

//해당 클래스는 업무영향분석을 위한 컬럼정보를 가져오는 클래스 입니다.
public class ElemInfoForIAMsgReqGetAction extends MMAction {	
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		TeleminfoReqDAO dao = new TeleminfoReqDAO();
		TdatstrcDAO datstrcDao = new TdatstrcDAO(dao.getDBAssistant());
		// datstrcDao and apprrequestdetailDao share dao's DB assistant and are not closed separately.
		MmapprrequestdetailDAO apprrequestdetailDao = new MmapprrequestdetailDAO(dao.getDBAssistant());	
		String actId = null;
		
		// This configured activity id decides below whether impact rows are listed.
		actId = SysHandler.getInstance().getProperty("MODEL_REQ_IA_SENDMAIL_WF_ACT_ID");
		
		try {
			CacheResultSet rs = null;
			//데이터 변수
			String datStrcNm = "";    //데이터구조 명
			String tableNm = "";      //테이블 물리명
			String entityNm = "";     //테이블 논리명
			String columnNm = "";     //컬럼 물리명
			String attributeNm = "";  //컬럼 논리명
			String reqTpCd = "";      //요청유형코드

			//승인상세정보에서 요청 ID의 조회
			rs = apprrequestdetailDao.findByApprId(in);
			// When no approval detail row exists, the element id and request date already in the
			// input map are used unchanged.
			if (rs.next()) {
				in.put("ELEM_INFO_ID", rs.getString("TRG_ID")); //대상ID = 요청ID
				in.put("REQ_DT", rs.getString("REQ_DT"));
			}
						
			//요청정보에서 데이터구조ID를 가져온다. 
			rs = dao.findByPrimaryKey(in);
			if (rs.next()) {
				in.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
				in.put("NAMESPACE", rs.getString("NAMESPACE"));
				// The element id from the request record replaces the one taken from the approval
				// detail, so the later lookups use the request's value.
				in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID")); //대상ID = 요청ID
			}
			
			//요청명세서의 대표아이디로부터 요청명세서 이름을 가져온다.
			rs = datstrcDao.findByElemInfoId(in);
			
			if (rs.next()) {
				datStrcNm = rs.getString("DAT_STRC_NM");
			}			
			
			rs = dao.findAppImpactElemInfoReq(in);
			
			ArrayList value = new ArrayList();
			String[] valueList = null;
			int i = 0;
			if(actId.equals((String)in.get("ACT_ID"))) {
	            while(rs.next()) {
	                tableNm = "";
	                entityNm = "";
	                columnNm = "";
	                attributeNm = "";
	                reqTpCd = "";
	
	                // datStrcNm, looked up once above, is repeated on every row; only these
	                // element fields change from row to row.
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
			}
            else {
            	// Keeps the result to one row with every field empty, so the caller still receives
            	// the six columns.
            	valueList = new String[]{"", "", "", "", "", ""};
                value.add(valueList);
			}

	        String[] fieldList = {"DAT_STRC_NM", "TABLE_NM",  "ENTITY_NM", "COLUMN_NM", "ATTRIBUTE_NM", "REQ_TP_CD"};

			CacheResultSet crs = new CacheResultSet(fieldList, value);
			//호출클래스로 넘기기
			
			genOutputHash(outputHash, crs, "RESULT");	
			
		} catch(Exception e) {
			throw e;
		} finally {
			if( dao != null ) dao.close();
		}
		
	return outputHash;
		
	}
	
}
