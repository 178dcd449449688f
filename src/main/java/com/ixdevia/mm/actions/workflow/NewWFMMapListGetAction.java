package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * MM 사상요청서 - LOGICAL SHEET OBJECT 요청 리스트 획득(타영역 요청서와의 관계 조회)
 * REQ_ID, REQ_DT가 일치하고, 해당 요청서의 사상도 목록이 리턴
 */
public class NewWFMMapListGetAction extends MMAction {

    /**
     * Same flow as the file object list, but for logical relation groups. On error the
     * transaction is rolled back and the exception is rethrown.
     */
    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHash = new HashMap();
        CommonDAO dao = new CommonDAO();
    	MmworksboxdetailDAO mmworksboxdetailDAO = null;
    	MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
    	
        try {
            dao.begin();      
            	// 세션 정보 처리 
            SessionHelper sessionHelper = new SessionHelper(this.getSession());        	      
            DBAssistant dba = dao.getDBAssistant();
            WorkFlowApplication wf = new WorkFlowApplication(dba,sessionHelper.getLangType());             
            
            CacheResultSet rs = null;
            
            // MM_APPR_REQUEST_DETAIL_TB or MM_WORKS_BOX_DETAIL_TB 선택하여 REQ_ID, REQ_DT 획득
            // 결재선 에서 조회할 경우 INST_ID 가 존재
            
            if (in.get("INST_ID") == null || "".equals(in.get("INST_ID"))){ 
            	//MM_WORKS_BOX_DETAIL_TB 임, 전체 요청서 목록 조회
            	mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
            	rs = mmworksboxdetailDAO.findByBoxId(in);
            }
            else {	//MM_APPR_REQUEST_DETAIL_TB 임, 타영역 요청서 연결 목록 조회
            	// 선택된 대상 목록 중 마지막 항목의 ID를 TRG_ID 로 사용
            	ArrayList trgIdsList = null;
            	// This happens only in the approval branch and before the query. The index 1 value
            	// of the last TRG_IDS entry becomes the TRG_ID that findByApprIdtrgid receives.
            	if (in.get("TRG_IDS") != null && in.get("TRG_IDS") instanceof ArrayList) {
        			trgIdsList = (ArrayList)in.get("TRG_IDS");
        		} 
        		for (int i=0; trgIdsList != null && i < trgIdsList.size(); i++) {
        			ArrayList trg = (ArrayList)trgIdsList.get(i);
        			in.put("TRG_ID", trg.get(1));
        		}    
            	mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
            	rs = mmapprrequestdetailDAO.findByApprIdtrgid(in);
            }
            
            // Only the first row of rs is read.
            HashMap keyList = getKeyList(rs);
			System.out.println("NewWFMMapListGetAction (String)keyList.get(LGCL_REL_KEY_LIST) == >"+keyList.get("LGCL_REL_KEY_LIST"));
			System.out.println("NewWFMMapListGetAction (String)keyList.get(TRG_ID) == >"+keyList.get("TRG_ID"));
			System.out.println("NewWFMMapListGetAction (String)keyList.get(REQ_DT) == >"+keyList.get("REQ_DT"));
			
			in.put("TRG_ID", (String)keyList.get("TRG_ID"));
			in.put("REQ_DT", (String)keyList.get("REQ_DT"));

			AbstractWorkItem metaMapItem = wf.getWorkItem("MM_LGCL_REL_GRP");
			HashMap resultMetaMapRel = metaMapItem.listGetReq(in, (String)keyList.get("LGCL_REL_KEY_LIST"));
			genOutputHash(outputHash, (CacheResultSet)resultMetaMapRel.get("RETURN_GRP"), "RETURN_GRP");
	        genOutputHash(outputHash, (CacheResultSet)resultMetaMapRel.get("RETURN"), "RETURN");

	        dao.commit();
		}catch(Exception e){
            dao.rollback();
            e.printStackTrace();
            throw e;
        }finally{
            if(dao!=null) dao.close();
        }
        
        return outputHash;
    }  
     /**
     * 조회 결과의 첫 행에서 TRG_ID, REQ_DT 와 사상도 검색조건을 획득한다.
     **/
    private HashMap getKeyList(CacheResultSet rs) throws Exception {

    	System.out.println("NewWFMMapListGetAction.getKeyList.in ==> "+rs);
		StringBuffer lgclRelKeyList = new StringBuffer(); // 사상도 검색조건

		HashMap p = new HashMap();
		try {    			
			String trgId 		= null;
			String trgTpCd	= null;
			String reqDt		= null;
			

			// Unlike the file object list, the row is not compared with the requested TRG_ID.
			// Whatever comes first is used.
			if (rs.next()) {  			 
				trgId 		= rs.getString("TRG_ID");	//	REL_GRP_ID(RELGROUP), FILE_OBJ_ID(FILE) (Req Master)
				trgTpCd 	= rs.getString("TRG_TP_CD");				
				reqDt 		= rs.getString("REQ_DT");
			
				if ("MM_LGCL_REL_GRP".equals(trgTpCd)) { // 논리 매핑 그룹 요청인 경우
						
					//MM_LGCL_REL_GRP_REQ 검색을 위한 변수
					lgclRelKeyList.append(" AND   (A.LGCL_REL_ID, A.REQ_DT) IN (SELECT B.LGCL_REL_ID, B.REL_REQ_DT FROM MM_LGCL_REL_GRP_REQ A ");
					// The newlines and tabs only lay out the text and do not change the SQL.
					lgclRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\t\t, MM_LGCL_REL_GRP_MAP_REQ B ");
					lgclRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\tWHERE A.REL_GRP_ID = B.REL_GRP_ID ");
					lgclRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\tAND   A.REQ_DT = B.GRP_REQ_DT ");
					lgclRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\tAND   A.REL_GRP_ID = '"+toSqlLiteral(trgId)+"' AND A.REQ_DT = '"+toSqlLiteral(reqDt)+"') ");
				}				
			}		
			
			if (lgclRelKeyList.length() < 1) {
				// With no usable first row, a condition on the literal 'NONE' is passed instead of
				// an empty string, so the query still gets a restriction.
				lgclRelKeyList.append(" AND A.LGCL_REL_ID = 'NONE' AND A.REQ_DT = 'NONE' ");
			}
			else {
				lgclRelKeyList.append("");
			}
			
			// These are set even when the first row is not MM_LGCL_REL_GRP, and they are null when
			// rs is empty.
			p.put("TRG_ID", trgId);
			p.put("REQ_DT", reqDt);
			p.put("LGCL_REL_KEY_LIST", lgclRelKeyList.toString());
			
	        return p;
		} catch (Exception e) {
			throw e;
		}
    }

    /**
     * SQL 문자열 리터럴 내부에 들어갈 값의 작은따옴표를 이스케이프한다.
     **/
    private static String toSqlLiteral(String value) {
    	// Doubles single quotes, so a'b becomes a''b. Null stays null and is concatenated as the
    	// text null.
    	return value == null ? null : value.replaceAll("'", "''");
    }
}
