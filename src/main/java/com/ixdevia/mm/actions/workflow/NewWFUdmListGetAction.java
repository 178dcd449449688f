/*
 * Lists the UDM logical relation group request attached to a workflow item. execute picks the
 * detail rows by approval instance or by work box, as the other list actions do. getKeyList reads
 * only the first row; for an MM_LGCL_REL_GRP_UDM row it builds a subquery fragment that limits
 * element relations to those mapped to the group. That row's TRG_ID and REQ_DT are also written
 * into the input before listGetReq runs. The RETURN_GRP and RETURN result sets are then copied
 * into the output under their own keys.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewWFUdmListGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		
		MmworksboxdetailDAO mmworksboxdetailDAO = null;
		MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
		
		try {
			dao.begin();

			SessionHelper sessionHelper = new SessionHelper(getSession());
			
			DBAssistant dba = dao.getDBAssistant();

			WorkFlowApplication wf = new WorkFlowApplication(dba, sessionHelper.getLangType());

			CacheResultSet rs = null;
			
			if (in.get("INST_ID") != null && !"".equals(in.get("INST_ID"))) {
				mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
				rs = mmapprrequestdetailDAO.findByApprId(in); // 전달호출
			} else {
				mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
				rs = mmworksboxdetailDAO.findByBoxId(in); // 기안하기호출
			}
			
			HashMap keyList = getKeyList(rs);
			
			System.out.println("NewWFUdmListGetAction (String)keyList.get(LGCL_REL_KEY_LIST) == >"+keyList.get("ELEM_REL_KEY_LIST"));
			System.out.println("NewWFUdmListGetAction (String)keyList.get(TRG_ID) == >"+keyList.get("TRG_ID"));
			System.out.println("NewWFUdmListGetAction (String)keyList.get(REQ_DT) == >"+keyList.get("REQ_DT"));

			// With no detail rows both values are null, and putting them replaces any TRG_ID or
			// REQ_DT the caller sent.
			in.put("TRG_ID", (String)keyList.get("TRG_ID"));
			in.put("REQ_DT", (String)keyList.get("REQ_DT"));
			
			AbstractWorkItem metaMapItem = wf.getWorkItem("MM_LGCL_REL_GRP_UDM");

			// workFlow Data -> WorkList 생성
			HashMap resultUdmRel = metaMapItem.listGetReq(in, (String)keyList.get("ELEM_REL_KEY_LIST")
																							);

			genOutputHash(outputHash, (CacheResultSet) resultUdmRel.get("RETURN_GRP"), "RETURN_GRP");
			genOutputHash(outputHash, (CacheResultSet) resultUdmRel.get("RETURN"), "RETURN");

			dao.commit();
			
		} catch (Exception e) {
			// Errors are printed and passed on to the caller.
			dao.rollback();

			e.printStackTrace();
			throw e;
		}  finally {
			if (dao != null) dao.close();
		}

		return outputHash;
	}
	
	
	/**
	 * Only the first row counts; later rows are ignored.
	 */
	private HashMap getKeyList(CacheResultSet rs) throws Exception{
		
		System.out.println("NewWFUdmListGetAction.getKeyList.in ==> "+rs);
    	
    	StringBuffer elemRelKeyList = new StringBuffer();

    	HashMap p = new HashMap();
    	
    	
        
        try {
        	
        	String trgId = null;
        	String trgTpCd = null;
        	String reqDt = null;
        	
        	
        	if(rs.next()){
        		trgId = rs.getString("TRG_ID");
        		trgTpCd = rs.getString("TRG_TP_CD");
        		reqDt = rs.getString("REQ_DT");
        		
        		// A row of any other type leaves the fragment empty, which leads to the NONE
        		// placeholder, yet its TRG_ID and REQ_DT are still returned.
        		if("MM_LGCL_REL_GRP_UDM".equals(trgTpCd)){
    				// Example: trgId G1 and reqDt R1 give a subquery ending "WHERE REL_GRP_ID =
    				// 'G1' AND GRP_REQ_DT = 'R1')". A.REQ_DT is matched against the map's
    				// REL_REQ_DT, while the group's own date filters GRP_REQ_DT.
    				elemRelKeyList.append(" AND   (A.REQ_DT, A.ELEM_INFO_ID, A.PAR_ELEM_INFO_ID) IN (SELECT REL_REQ_DT, ELEM_INFO_ID, PAR_ELEM_INFO_ID FROM MM_REL_GRP_MAP_REQ ");
    				elemRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\tWHERE REL_GRP_ID = '"+escapeLiteral(trgId)+"' AND GRP_REQ_DT = '"+escapeLiteral(reqDt)+"') ");
    				
        		}
        			
        	}

        	// The placeholder keeps the fragment AND-led and valid, and it only matches elements
        	// whose three keys are literally NONE.
        	if (elemRelKeyList.length() < 1){
        		elemRelKeyList.append(" AND   A.REQ_DT = 'NONE' AND A.ELEM_INFO_ID = 'NONE' AND A.PAR_ELEM_INFO_ID = 'NONE' ");
        	}else{
        		elemRelKeyList.append("");
        	}
        	p.put("TRG_ID", trgId);
        	p.put("REQ_DT", reqDt);
    		p.put("ELEM_REL_KEY_LIST", elemRelKeyList.toString());
    		
            return p;
        } catch (Exception e) {
            throw e;
        }
	
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
