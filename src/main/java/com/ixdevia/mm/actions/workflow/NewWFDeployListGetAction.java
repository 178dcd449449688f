/*
 * Collects the deploy requests listed in a work box or in an approval request, and fetches their
 * details for three deploy work item types. execute reads the source rows inside one transaction
 * and hands them to getKeyList. getKeyList groups the rows by target type and turns each group's
 * request dates and ids into an SQL condition fragment. Each fragment then goes to the matching
 * work item's listGetReq, and every returned result set is added to a single output map. Nothing
 * is committed unless all three lookups finish without an exception.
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

/**
 * Declares no fields of its own, so nothing carries over from one execute call to the next.
 */
public class NewWFDeployListGetAction extends MMAction {
    
    /**
     * Any exception is printed, the transaction rolled back, and the exception thrown on to the
     * caller.
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        CommonDAO dao = new CommonDAO();
        MmworksboxdetailDAO mmworksboxdetailDAO = null;
        MmapprrequestdetailDAO mmapprrequestdetailDAO = null;

        try {
            // The DBAssistant of this transaction is handed to every DAO and work item below, so
            // all their queries are committed or rolled back together.
            dao.begin();
            SessionHelper sessionHelper = new SessionHelper(getSession());
            DBAssistant dba = dao.getDBAssistant();
            WorkFlowApplication wf = new WorkFlowApplication(dba, sessionHelper.getLangType());
            CacheResultSet rs = null;

            // With no INST_ID (null or empty string), the rows come from the work box given in the
            // input; with one, they come from that approval request's details. Either result set
            // must carry TRG_ID, TRG_TP_CD and REQ_DT, because getKeyList reads those columns.
            if(in.get("INST_ID") == null || "".equals(in.get("INST_ID"))){
				mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
				rs = mmworksboxdetailDAO.findByBoxId(in);
            }else{
            	mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
            	rs = mmapprrequestdetailDAO.findByApprId(in);
            }

            // getKeyList always puts all three fragment keys, even for a type with no rows, so the
            // casts and listGetReq calls below never get null.
            HashMap keyList = getKeyList(rs, dba);

            //Code Domain, Attribute
            AbstractWorkItem codeDomItem = wf.getWorkItem("MM_CODE_DEPLOY");
            // Each work item gets the caller's whole input map plus only the fragment built for
            // its own type code.
            HashMap resultCodeDom = codeDomItem.listGetReq(in, (String)keyList.get("CODE_DOM_KEY_LIST"));
            genOutputHash(outputHash, (CacheResultSet)resultCodeDom.get("RETURN_CODE"), "RETURN_CODE");

            //Code Domain Value Relation

            AbstractWorkItem codeDomValRelItem = wf.getWorkItem("MM_CODEREL_DEPLOY");
            HashMap resultCodeDomValRel = codeDomValRelItem.listGetReq(in, (String)keyList.get("CODE_DOM_VAL_REL_KEY_LIST"));
            genOutputHash(outputHash, (CacheResultSet)resultCodeDomValRel.get("RETURN_CODEREL"), "RETURN_CODEREL");

    		//Code Domain, Value Mapping
    		AbstractWorkItem codeDomValMapItem = wf.getWorkItem("MM_CODEMAP_DEPLOY");
    		HashMap resultCodeDomValMap = codeDomValMapItem.listGetReq(in, (String) keyList.get("CODE_DOM_VAL_MAP_KEY_LIST"));
    		genOutputHash(outputHash, (CacheResultSet) resultCodeDomValMap.get("RETURN_CODEMAP"), "RETURN_CODEMAP");

            // Reached only after all three lookups have returned without throwing.
            dao.commit();
        } catch (Exception e) {
            dao.rollback();
            e.printStackTrace();
            throw e;
        } finally {
            if (dao != null)
                dao.close();
        }
        return outputHash;
    }

    /**
     * Reads the source rows once and sorts them by TRG_TP_CD into three fragments; rows with any
     * other type code add nothing. Example: two MM_CODE_DEPLOY rows (d1, i1) and (d2, i2) give AND
     * ((A.REQ_DT = 'd1' AND A.DEPLOY_MGT_ID = 'i1') OR (A.REQ_DT = 'd2' AND A.DEPLOY_MGT_ID =
     * 'i2') ).
     */
    private HashMap getKeyList(CacheResultSet rs, DBAssistant dba) throws Exception {
        System.out.println("NewWFDeployListGetAction.getKeyList.in ==> "  + rs);

		String trgId     	    = null;
		String trgTpCd          = null;
		String reqDt            = null;

        StringBuffer codeDomKeyList = new StringBuffer();
        StringBuffer codeDomValRelKeyList = new StringBuffer();
        StringBuffer codeDomValMapKeyList = new StringBuffer();
        HashMap p = new HashMap();
        try {
            while (rs.next()) {

                // Only the id and the date are escaped, because only they are placed inside quoted
                // literals; the type code is compared and never written into the SQL.
                trgId       = escapeSqlLiteral(rs.getString("TRG_ID"));
                trgTpCd = rs.getString("TRG_TP_CD");
                reqDt   = escapeSqlLiteral(rs.getString("REQ_DT"));

                if("MM_CODE_DEPLOY".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(codeDomKeyList.length() < 1){
                        codeDomKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.DEPLOY_MGT_ID = '" + trgId + "') ");
                    }else{                  
                        codeDomKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.DEPLOY_MGT_ID = '" + trgId + "') ");
                    }

                }else if("MM_CODEREL_DEPLOY".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(codeDomValRelKeyList.length() < 1){
                        codeDomValRelKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.DEPLOY_MGT_ID = '" + trgId + "') ");
                    }else{                  
                        codeDomValRelKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.DEPLOY_MGT_ID = '" + trgId + "') ");
                    }

				}else if ("MM_CODEMAP_DEPLOY".equals(trgTpCd)) {

					// 이미 존재하는지 체크하는 로직 추가 해야 함

					if (codeDomValMapKeyList.length() < 1) {
						codeDomValMapKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.DEPLOY_MGT_ID = '" + trgId + "') ");
					} else {
						codeDomValMapKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.DEPLOY_MGT_ID = '" + trgId + "') ");
					}
                }
            }

            // A type with no rows still gets a complete condition, on the literal 'NONE' keys,
            // rather than an empty string. A type with rows gets the closing parenthesis of the
            // group opened by AND ((.
            if(codeDomKeyList.length() < 1){
                codeDomKeyList.append(" AND A.REQ_DT = 'NONE' AND A.DEPLOY_MGT_ID = 'NONE' ");
            }else{
                codeDomKeyList.append(") ");
            }

            if(codeDomValRelKeyList.length() < 1){
            	codeDomValRelKeyList.append(" AND A.REQ_DT = 'NONE' AND A.DEPLOY_MGT_ID = 'NONE' ");
            }else{
            	codeDomValRelKeyList.append(") ");
            }

            if(codeDomValMapKeyList.length() < 1){
            	codeDomValMapKeyList.append(" AND A.REQ_DT = 'NONE' AND A.DEPLOY_MGT_ID = 'NONE' ");
            }else{
            	codeDomValMapKeyList.append(") ");
            }

            p.put("CODE_DOM_KEY_LIST", codeDomKeyList.toString());
            p.put("CODE_DOM_VAL_REL_KEY_LIST", codeDomValRelKeyList.toString());
            p.put("CODE_DOM_VAL_MAP_KEY_LIST", codeDomValMapKeyList.toString());

            return p;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil inside the literal. Because
     * String.valueOf is used, a null value becomes the text null instead of throwing.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }



}
