/*
 * Lists the file object requests linked to a request document. Source rows come from the works box
 * detail when INST_ID is null or empty, and from the approval request detail otherwise. TRG_ID is
 * then taken from TRG_IDS. getKeyList scans the rows for that target with type MM_REL_FILE_OBJ and
 * builds a SQL condition fragment. That fragment, with the matched TRG_ID and REQ_DT, goes to the
 * MM_REL_FILE_OBJ work item's listGetReq. Its RETURN_GRP and RETURN result sets fill the output.
 * On an exception the transaction is rolled back and the output built so far is returned.
 */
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
 * MM 사상요청서 - FILE OBJECT 요청 리스트 획득(타영역 요청서와의 관계 조회)
 */
public class NewWFMMapFileListGetAction extends MMAction {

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
            	// findByBoxId and findByApprId get the input before TRG_ID is replaced from
            	// TRG_IDS below, so they see the caller's original TRG_ID.
            	rs = mmworksboxdetailDAO.findByBoxId(in);
            }
            else {	//MM_APPR_REQUEST_DETAIL_TB 임, 타영역 요청서 연결 목록 조회
            	mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
            	rs = mmapprrequestdetailDAO.findByApprId(in);
            }
            
            // 선택된 대상 목록 중 마지막 항목의 ID를 TRG_ID 로 사용
            ArrayList trgIdsList = null;
            if (in.get("TRG_IDS") != null && in.get("TRG_IDS") instanceof ArrayList) {
    			trgIdsList = (ArrayList)in.get("TRG_IDS");
    		} 
    		// Each TRG_IDS entry is a list whose element 1 is the id, and each pass overwrites
    		// TRG_ID. For example, [[a, X], [b, Y]] leaves TRG_ID as Y. Without TRG_IDS, the
    		// caller's TRG_ID stays.
    		for (int i=0; trgIdsList != null && i < trgIdsList.size(); i++) {
    			ArrayList trg = (ArrayList)trgIdsList.get(i);
    			in.put("TRG_ID", trg.get(1));
    		}    
            
            HashMap keyList = getKeyList(rs, in);
			System.out.println("NewWFMMapFileListGetAction (String)keyList.get(FILE_FILED_OBJ_REQ_KEY_LIST) == >"+keyList.get("FILE_FILED_OBJ_REQ_KEY_LIST"));
			System.out.println("NewWFMMapFileListGetAction (String)keyList.get(TRG_ID) == >"+keyList.get("TRG_ID"));
			System.out.println("NewWFMMapFileListGetAction (String)keyList.get(REQ_DT) == >"+keyList.get("REQ_DT"));
			
			// When no row matched, keyList holds no TRG_ID or REQ_DT, so both are put into the
			// input as null.
			in.put("TRG_ID", (String)keyList.get("TRG_ID"));
			in.put("REQ_DT", (String)keyList.get("REQ_DT"));
        	        	
			AbstractWorkItem metaMapItem = wf.getWorkItem("MM_REL_FILE_OBJ");
			// The fragment from getKeyList is handed to listGetReq as a string condition.
			HashMap resultRelFileObj = metaMapItem.listGetReq(in, (String)keyList.get("FILE_FILED_OBJ_REQ_KEY_LIST"));
			genOutputHash(outputHash, (CacheResultSet)resultRelFileObj.get("RETURN_GRP"), "RETURN_GRP");
	        genOutputHash(outputHash, (CacheResultSet)resultRelFileObj.get("RETURN"), "RETURN");

	        dao.commit();
		}catch(Exception e){
            dao.rollback();
            e.printStackTrace();
        }finally{
            if(dao!=null) dao.close();
        }
        
        return outputHash;
    }  
     /**
     * 조회 결과에서 TRG_ID, REQ_DT 와 파일 객체 검색조건을 획득한다.
     **/
    private HashMap getKeyList(CacheResultSet rs, HashMap in) throws Exception {

    	System.out.println("NewWFMMapFileListGetAction.getKeyList.in ==> "+rs);
		StringBuffer fileFiledObjReqKeyList = new StringBuffer(); // 사상도 검색조건

		HashMap p = new HashMap();
		try {    			
			String trgId 		= null;
			String trgTpCd	= null;
			String reqDt		= null;
			

			// Every row is scanned. Each match appends its own AND pair, and p keeps the last
			// match's TRG_ID and REQ_DT. For example, matches dated d1 then d2 give two pairs, and
			// REQ_DT becomes d2.
			while (rs.next()) {  			 
				trgId 		= rs.getString("TRG_ID");	//	REL_GRP_ID(RELGROUP), FILE_OBJ_ID(FILE) (Req Master)
				trgTpCd 	= rs.getString("TRG_TP_CD");				
				reqDt 		= rs.getString("REQ_DT");
			
				// A null TRG_ID in a row throws NullPointerException here. A null TRG_ID in the
				// input simply matches nothing.
				if (trgId.equals((String)in.get("TRG_ID")) && "MM_REL_FILE_OBJ".equals(trgTpCd)) { // 파일 매핑 구분
						
					//파일 객체 요청 검색을 위한 조건
					fileFiledObjReqKeyList.append(" AND FILE_OBJ_ID = '"+toSqlLiteral(trgId)+"' AND FILE_REQ_DT = '"+toSqlLiteral(reqDt)+"' ");
					
					//대상 ID와 요청일자 보관
					p.put("TRG_ID", trgId);
					p.put("REQ_DT", reqDt);
				}				
			}		
			
			// When nothing matched, a fixed 'NONE' condition is supplied so the query still
			// receives a condition.
			if (fileFiledObjReqKeyList.length() < 1) {
				fileFiledObjReqKeyList.append(" AND FILED_OBJ_ID = 'NONE' AND REQ_DT = 'NONE' ");
			}
			else {
				fileFiledObjReqKeyList.append("");
			}
			
			p.put("FILE_FILED_OBJ_REQ_KEY_LIST", fileFiledObjReqKeyList.toString());
			
	        return p;
		} catch (Exception e) {
			throw e;
		}
    }

    /**
     * SQL 문자열 리터럴 내부에 들어갈 값의 작은따옴표를 이스케이프한다.
     **/
    private static String toSqlLiteral(String value) {
    	// Doubles each single quote, so O'Neil becomes O''Neil. A null stays null, which string
    	// concatenation writes as the text null.
    	return value == null ? null : value.replaceAll("'", "''");
    }
}
