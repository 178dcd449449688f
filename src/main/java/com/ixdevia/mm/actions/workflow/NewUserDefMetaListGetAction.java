/*
 * Looks up the entries of an approval request or a work box, turns them into SQL condition
 * fragments, and asks the MM_UD_META work item for the matching user-defined meta list, returned
 * under RETURN. getKeyList reads the chosen result set once to build a REQ_DT/ELEM_INFO_ID clause,
 * then queries element info requests with it to build an ELEM_TP_ID IN clause. Both fragments
 * travel onward: the type list through the input map and the key list as a direct argument to
 * listGetReq.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewUserDefMetaListGetAction extends MMAction{ 
 
	public HashMap execute(HashMap in) throws Exception{		
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		MmworksboxdetailDAO mmworksboxdetailDAO = null;
		MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
		try{
			dao.begin();//트랜잭션 개시(start)			
			SessionHelper sessionHelper = new SessionHelper(this.getSession());
			DBAssistant dba = dao.getDBAssistant();
			WorkFlowApplication wf = new WorkFlowApplication(dba,sessionHelper.getLangType());
			CacheResultSet rs = null;
			//INST_ID 가 있으면 결재 요청 상세, 없으면 작업함 상세에서 조회
			if(in.get("INST_ID") != null && !"".equals(in.get("INST_ID"))){	
				mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
				rs = mmapprrequestdetailDAO.findByApprId(in);
			}else{
				mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
				rs = mmworksboxdetailDAO.findByBoxId(in);			
			}
			
			HashMap keyList = getKeyList(rs,in,dba);//엘레먼트 정보에 대한 KEY 문자열 리스트 획득
			in.put("ELEM_TP_ID_LIST", keyList.get("ELEM_TP_ID_LIST"));
			System.out.println("NewUserDefMetaListGetAction (String)keyList.get(MM_ELEM_INFO_REQ_KEY_LIST) == >" + keyList.get("MM_ELEM_INFO_REQ_KEY_LIST"));
			
			AbstractWorkItem userDefObjItem = wf.getWorkItem("MM_UD_META");//워크아이템 생성
						
			HashMap resultRelObj = userDefObjItem.listGetReq(in,(String)keyList.get("MM_ELEM_INFO_REQ_KEY_LIST"));
			
			genOutputHash(outputHash, (CacheResultSet)resultRelObj.get("RETURN"), "RETURN");

			dao.commit();
		}catch(Exception e){			
			dao.rollback();
			e.printStackTrace();
			throw e;
		}finally{
			if(dao != null){
				dao.close();
			}
		}
		return outputHash;
	}
	
	
	/**
	 * 요청 대상의 REQ_DT/ELEM_INFO_ID 조건절과 ELEM_TP_ID 조건절을 만든다.
	 */
	private HashMap getKeyList(CacheResultSet rs,HashMap in,DBAssistant dba) throws Exception{
		System.out.println("NewUserDefMetaListGetAction.getKeyList.in ==> " + rs);
		TeleminfoReqDAO eleminfoReqDAO = null;
		
		CacheResultSet result = null;
		StringBuffer elemInfoReqKeyList = new StringBuffer();		
		HashMap p = new HashMap();
		
		try{
			
			String trgId = null;
			String reqDt = null;
			
			// The first row opens the group with AND ((, later rows add OR (, and the closing
			// parenthesis follows the loop; rows (d1,t1) and (d2,t2) give AND ((REQ_DT d1 AND
			// ELEM_INFO_ID t1) OR (REQ_DT d2 AND ELEM_INFO_ID t2)).
			while(rs.next()){
				trgId = rs.getString("TRG_ID");
				reqDt = rs.getString("REQ_DT");
				if(elemInfoReqKeyList.length() < 1)
					elemInfoReqKeyList.append(" AND ((A.REQ_DT = '" + escapeSql(reqDt) + "' AND A.ELEM_INFO_ID = '" + escapeSql(trgId) + "') ");
				else
					elemInfoReqKeyList.append(" OR (A.REQ_DT = '" + escapeSql(reqDt) + "' AND A.ELEM_INFO_ID = '" + escapeSql(trgId) + "') ");
			}
			
			// With no rows the fragment becomes a NONE/NONE condition, so the caller still
			// receives a complete clause.
			if(elemInfoReqKeyList.length() < 1)
				elemInfoReqKeyList.append(" AND A.REQ_DT = 'NONE' AND A.ELEM_INFO_ID = 'NONE' ");
			else
				elemInfoReqKeyList.append(") ");
			
			p.put("MM_ELEM_INFO_REQ_KEY_LIST", elemInfoReqKeyList.toString());
			
			eleminfoReqDAO = new TeleminfoReqDAO(dba);			
			// trgId holds only the last row's TRG_ID, or null when the result set was empty.
			in.put("ELEM_INFO_ID", trgId);		
			p.put("UDP_LIST","");
			result = eleminfoReqDAO.findAllByReqList(in,p);
			
			// Starting with NONE keeps the IN list non-empty; types X and Y give IN ('NONE', 'X',
			// 'Y').
			String elemTpIdStr = " AND ELEM_TP_ID IN ('NONE' ";
			while(result.next())
				elemTpIdStr += (", '" + escapeSql(result.getString("ELEM_TP_ID")) + "' ");
			
			elemTpIdStr += ")";
			p.put("ELEM_TP_ID_LIST", elemTpIdStr);
			
			return p;
		
		}catch(Exception e){
			throw e;
		}finally{
			// Closed whether the query succeeds or throws.
			if(eleminfoReqDAO != null)
				eleminfoReqDAO.close();
		}
		
	}

	// SQL 문자열 리터럴에 넣을 값의 작은따옴표를 이스케이프한다.
	private String escapeSql(String value){
		// Doubling each quote turns O'X into O''X; null comes back as null.
		return value == null ? null : value.replace("'", "''");
	}

}
