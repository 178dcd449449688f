/*
 * Collects the change requests listed in a work box or an approval request, and fetches their
 * details for six work item types, from MM_UTW to MM_LGCL_REL. execute reads the source rows in
 * one transaction and passes them to getKeyList. getKeyList builds one SQL condition fragment per
 * type from each row's request date and target id. It then queries the logical relation requests
 * that match those fragments and builds IN lists from their source and target object ids. Each
 * work item's listGetReq receives its own fragment. The logical relation item also receives the IN
 * lists through the input map, and every returned result set goes into one output map.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Declares no fields of its own; every execute call creates its own DAOs, work items and output
 * map.
 */
public class NewWFListGetAction extends MMAction {
    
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
            dao.begin();
            SessionHelper sessionHelper = new SessionHelper(getSession());
            DBAssistant dba = dao.getDBAssistant();
            WorkFlowApplication wf = new WorkFlowApplication(dba, sessionHelper.getLangType());
            CacheResultSet rs = null;

            // No INST_ID (null or empty) means the rows are read by work box; otherwise they are
            // read from that approval request's details. Both sources must supply TRG_ID,
            // TRG_TP_CD and REQ_DT for getKeyList.
            if(in.get("INST_ID") == null || "".equals(in.get("INST_ID"))){
				mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
				rs = mmworksboxdetailDAO.findByBoxId(in);
            }else{
            	mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
            	rs = mmapprrequestdetailDAO.findByApprId(in);
            }

            // The returned map always holds the six type fragments and the eight SRC_ and TRG_ IN
            // lists, so no lookup below gets a null fragment.
            HashMap keyList = getKeyList(rs, dba);


            //User Table, Column 
            AbstractWorkItem utwItem = wf.getWorkItem("MM_UTW");


            System.out.println("NewWFListGetAction (String)keyList.get(UTW_KEY_LIST) == >" + keyList.get("UTW_KEY_LIST"));
            HashMap resultUtw = utwItem.listGetReq(in, (String)keyList.get("UTW_KEY_LIST"));
            System.out.println("NewWFListGetAction == >" + resultUtw);

            // MM_UTW returns two result sets; each is passed to genOutputHash under the same key
            // it was returned with.
            genOutputHash(outputHash, (CacheResultSet)resultUtw.get("RETURN_UTW"), "RETURN_UTW");
            genOutputHash(outputHash, (CacheResultSet)resultUtw.get("RETURN_UTW_LANG"), "RETURN_UTW_LANG");

            //User Attribute
            AbstractWorkItem ufwItem = wf.getWorkItem("MM_UFW");
            // The MM_UFW result also carries RETURN_UTW_CMPD and RETURN_ADD_INFOTYPE, so those two
            // keys are read from this result and not from the MM_UTW or MM_INFOTYPE results.
            HashMap resultUfw = ufwItem.listGetReq(in, (String)keyList.get("UFW_KEY_LIST"));
            genOutputHash(outputHash, (CacheResultSet)resultUfw.get("RETURN_UFW"), "RETURN_UFW");
            genOutputHash(outputHash, (CacheResultSet)resultUfw.get("RETURN_UTW_CMPD"), "RETURN_UTW_CMPD");
            genOutputHash(outputHash, (CacheResultSet)resultUfw.get("RETURN_UFW_LANG"), "RETURN_UFW_LANG");
            genOutputHash(outputHash, (CacheResultSet)resultUfw.get("RETURN_ADD_INFOTYPE"), "RETURN_ADD_INFOTYPE");

            //Infotype, DBMS mapping

            AbstractWorkItem infotypeItem = wf.getWorkItem("MM_INFOTYPE");
            HashMap resultInfotype = infotypeItem.listGetReq(in, (String)keyList.get("INFOTYPE_KEY_LIST"));
            genOutputHash(outputHash, (CacheResultSet)resultInfotype.get("RETURN_INFOTYPE"), "RETURN_INFOTYPE");
            genOutputHash(outputHash, (CacheResultSet)resultInfotype.get("RETURN_INFOTYPE_DBMS_MAP"), "RETURN_INFOTYPE_DBMS_MAP");


            //Code Domain, Attribute
    		AbstractWorkItem codeDomItem = wf.getWorkItem("MM_CODE_DOM");
    		// This is the lookup with the most outputs: five result sets, each taken by its own
    		// RETURN_ key.
    		HashMap resultCodeDom = codeDomItem.listGetReq(in, (String)keyList.get("CODE_DOM_KEY_LIST"));
    		genOutputHash(outputHash, (CacheResultSet)resultCodeDom.get("RETURN_CODE_DOM"), "RETURN_CODE_DOM");
    		genOutputHash(outputHash, (CacheResultSet)resultCodeDom.get("RETURN_CODE_DOM_VAL"), "RETURN_CODE_DOM_VAL");
    		genOutputHash(outputHash, (CacheResultSet)resultCodeDom.get("RETURN_CODE_DOM_VAL_MAP"), "RETURN_CODE_DOM_VAL_MAP");
    		genOutputHash(outputHash, (CacheResultSet)resultCodeDom.get("RETURN_CODE_DOM_CMPD"), "RETURN_CODE_DOM_CMPD");
    		genOutputHash(outputHash, (CacheResultSet)resultCodeDom.get("RETURN_CODE_VAL_LANG"), "RETURN_CODE_VAL_LANG");


            //Code Domain Value Relation
            System.out.println("NewWFListGetAction (String)keyList.get(CODE_DOM_VAL_REL_KEY_LIST) == >" + keyList.get("CODE_DOM_VAL_REL_KEY_LIST"));

            AbstractWorkItem codeDomValRelItem = wf.getWorkItem("MM_CODE_DOM_VAL_REL");
            HashMap resultCodeDomValRel = codeDomValRelItem.listGetReq(in, (String)keyList.get("CODE_DOM_VAL_REL_KEY_LIST"));
            genOutputHash(outputHash, (CacheResultSet)resultCodeDomValRel.get("RETURN_CODE_DOM_VAL_REL"), "RETURN_CODE_DOM_VAL_REL");

            //Logical  Relation

    		AbstractWorkItem lgclRelItem = wf.getWorkItem("MM_LGCL_REL");

        		// These eight IN lists are put into the caller's own input map, not a copy, just
        		// before the MM_LGCL_REL lookup that receives it. The lookups above got the map
        		// without these keys, and the keys stay in the caller's map after execute returns.
        		in.put("SRC_CODE_DOM_KEY_LIST", (String)keyList.get("SRC_CODE_DOM_KEY_LIST"));
        		in.put("SRC_UFW_KEY_LIST", (String)keyList.get("SRC_UFW_KEY_LIST"));
        		in.put("SRC_UTW_KEY_LIST", (String)keyList.get("SRC_UTW_KEY_LIST"));
        		in.put("SRC_ELEM_INFO_KEY_LIST", (String)keyList.get("SRC_ELEM_INFO_KEY_LIST"));
        		in.put("TRG_CODE_DOM_KEY_LIST", (String)keyList.get("TRG_CODE_DOM_KEY_LIST"));
        		in.put("TRG_UFW_KEY_LIST", (String)keyList.get("TRG_UFW_KEY_LIST"));
        		in.put("TRG_UTW_KEY_LIST", (String)keyList.get("TRG_UTW_KEY_LIST"));
        		in.put("TRG_ELEM_INFO_KEY_LIST", (String)keyList.get("TRG_ELEM_INFO_KEY_LIST"));

            HashMap resultLgclRelRel = lgclRelItem.listGetReq(in, (String)keyList.get("LGCL_REL_KEY_LIST"));
            genOutputHash(outputHash, (CacheResultSet)resultLgclRelRel.get("RETURN_LGCL_REL"), "RETURN_LGCL_REL");

            // Reached only after all six lookups have returned without throwing.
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
     * Works in two passes. The first pass sorts the source rows by TRG_TP_CD into six condition
     * fragments; rows with any other type code add nothing. The second pass queries logical
     * relation requests with those fragments and collects the object ids the relations point at.
     * The dba parameter must be the transaction's DBAssistant, because the relation query runs
     * through it.
     */
    private HashMap getKeyList(CacheResultSet rs, DBAssistant dba) throws Exception {
        System.out.println("NewWFListGetAction.getKeyList.in ==> "  + rs);

        // The DAO is created here, but it is queried only after all six fragments have been put
        // into p.
        TlgclrelreqDAO lgclrelreqDAO = new TlgclrelreqDAO(dba);
        CacheResultSet lgclrelreqRs = null;

		String trgId     	    = null;
		String trgTpCd          = null;
		String reqDt            = null;

        StringBuffer utwKeyList = new StringBuffer();
        StringBuffer ufwKeyList = new StringBuffer();
        StringBuffer infotypeKeyList = new StringBuffer();
        StringBuffer codeDomKeyList = new StringBuffer();
        StringBuffer codeDomValRelKeyList = new StringBuffer();
        StringBuffer lgclRelKeyList = new StringBuffer();
        HashMap p = new HashMap();
        try {
            while (rs.next()) {

                // The id and the date are escaped because they go inside quoted literals; the type
                // code is only compared and never appended.
                trgId       = escapeSqlLiteral(rs.getString("TRG_ID"));
                trgTpCd = rs.getString("TRG_TP_CD");
                reqDt   = escapeSqlLiteral(rs.getString("REQ_DT"));

                if("MM_UTW".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(utwKeyList.length() < 1){
                        utwKeyList.append(" AND ((REQ_DT = '" + reqDt + "' AND UTW_ID = '" + trgId + "') ");
                    }else{                  
                        utwKeyList.append(" OR (REQ_DT = '" + reqDt + "' AND UTW_ID = '" + trgId + "') ");
                    }

                }else if("MM_UFW".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(ufwKeyList.length() < 1){
                        ufwKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.UFW_ID = '" + trgId + "') ");
                    }else{                  
                        ufwKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.UFW_ID = '" + trgId + "') ");
                    }

                }else if("MM_INFOTYPE".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(infotypeKeyList.length() < 1){
                        infotypeKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.INFOTYPE_ID = '" + trgId + "') ");
                    }else{                  
                        infotypeKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.INFOTYPE_ID = '" + trgId + "') ");
                    }
                }else if("MM_CODE_DOM".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(codeDomKeyList.length() < 1){
                        codeDomKeyList.append(" AND ((REQ_DT = '" + reqDt + "' AND CODE_DOM_ID = '" + trgId + "') ");
                    }else{                  
                        codeDomKeyList.append(" OR (REQ_DT = '" + reqDt + "' AND CODE_DOM_ID = '" + trgId + "') ");
                    }

                }else if("MM_CODE_DOM_VAL_REL".equals(trgTpCd)){

                    //이미 존재하는지 체크하는 로직 추가 해야 함

                    if(codeDomValRelKeyList.length() < 1){
                        // Value relation keys are matched on C-prefixed columns and on
                        // CODE_VAL_REL_ID, so this fragment's alias and id column differ from
                        // every other type's.
                        codeDomValRelKeyList.append(" AND ((C.REQ_DT = '" + reqDt + "' AND C.CODE_VAL_REL_ID = '" + trgId + "') ");
                    }else{                  
                        codeDomValRelKeyList.append(" OR (C.REQ_DT = '" + reqDt + "' AND C.CODE_VAL_REL_ID = '" + trgId + "') ");
                    }

                }else if("MM_LGCL_REL".equals(trgTpCd)){

                    if(lgclRelKeyList.length() < 1){
                        // Logical relation keys feed two consumers: the MM_LGCL_REL lookup in
                        // execute and the relation request query further down in this method.
                        lgclRelKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.LGCL_REL_ID = '" + trgId + "') ");
                    }else{                  
                        lgclRelKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.LGCL_REL_ID = '" + trgId + "') ");
                    }

                }
            }

            // A type without rows gets a full condition on the literal 'NONE' keys instead of an
            // empty string. A type with rows gets the closing parenthesis of its AND (( group.
            if(utwKeyList.length() < 1){
                utwKeyList.append(" AND REQ_DT = 'NONE' AND UTW_ID = 'NONE' ");
            }else{
                utwKeyList.append(") ");
            }

            if(ufwKeyList.length() < 1){
                ufwKeyList.append(" AND A.REQ_DT = 'NONE' AND A.UFW_ID = 'NONE' ");
            }else{
                ufwKeyList.append(") ");
            }

            if(infotypeKeyList.length() < 1){
                infotypeKeyList.append(" AND A.REQ_DT = 'NONE' AND A.INFOTYPE_ID = 'NONE' ");
            }else{
                infotypeKeyList.append(") ");
            }

            if(codeDomKeyList.length() < 1){
                codeDomKeyList.append(" AND REQ_DT = 'NONE' AND CODE_DOM_ID = 'NONE' ");
            }else{
                codeDomKeyList.append(") ");
            }

            if(codeDomValRelKeyList.length() < 1){
                codeDomValRelKeyList.append(" AND C.REQ_DT = 'NONE' AND C.CODE_VAL_REL_ID = 'NONE' ");
            }else{
                codeDomValRelKeyList.append(") ");
            }

            if(lgclRelKeyList.length() < 1){
                lgclRelKeyList.append(" AND A.REQ_DT = 'NONE' AND A.LGCL_REL_ID = 'NONE' ");
            }else{
                lgclRelKeyList.append(") ");
            }



            p.put("UTW_KEY_LIST", utwKeyList.toString());
            p.put("UFW_KEY_LIST", ufwKeyList.toString());
            p.put("INFOTYPE_KEY_LIST", infotypeKeyList.toString());
            p.put("CODE_DOM_KEY_LIST", codeDomKeyList.toString());
            p.put("CODE_DOM_VAL_REL_KEY_LIST", codeDomValRelKeyList.toString());
            p.put("LGCL_REL_KEY_LIST", lgclRelKeyList.toString());

            // An empty map is the first argument, and p, holding only the six fragments at this
            // point, is the second. The SRC_ and TRG_ entries are added to p only after this call
            // returns.
            lgclrelreqRs = lgclrelreqDAO.findAllByRelReqListForsearch(new HashMap(), p);

            StringBuffer srcCodeDomKeyList = new StringBuffer();
            StringBuffer srcUfwKeyList = new StringBuffer();
            StringBuffer srcUtwKeyList = new StringBuffer();
            StringBuffer srcElemInfoKeyList = new StringBuffer();
            StringBuffer trgCodeDomKeyList = new StringBuffer();
            StringBuffer trgUfwKeyList = new StringBuffer();
            StringBuffer trgUtwKeyList = new StringBuffer();
            StringBuffer trgElemInfoKeyList = new StringBuffer();

            String srcObjId = null;
            String trgObjId = null;

            // 'NONE' placeholder keeps the IN list valid when no relation rows exist
            srcCodeDomKeyList.append(" AND CODE_DOM_ID IN ('NONE'");
            srcUfwKeyList.append(" AND UFW_ID IN ('NONE'");
            srcUtwKeyList.append(" AND A.UTW_ID IN ('NONE'");
            srcElemInfoKeyList.append(" AND COLUMN_ELEM_INFO_ID IN ('NONE'");
            trgCodeDomKeyList.append(" AND CODE_DOM_ID IN ('NONE'");
            trgUfwKeyList.append(" AND UFW_ID IN ('NONE'");
            trgUtwKeyList.append(" AND A.UTW_ID IN ('NONE'");
            trgElemInfoKeyList.append(" AND COLUMN_ELEM_INFO_ID IN ('NONE'");

            // Each relation row adds its source id to all four SRC_ lists and its target id to all
            // four TRG_ lists, with no check on which kind of object the id names, so all four
            // lists on one side hold the same ids. A repeated id is appended again. Example: rows
            // (s1, t1) and (s2, t2) give SRC_CODE_DOM_KEY_LIST AND CODE_DOM_ID IN ('NONE' , 's1' ,
            // 's2' ), and the TRG_ list is the same with t1 and t2.
            while (lgclrelreqRs.next()) {
                srcObjId = escapeSqlLiteral(lgclrelreqRs.getString("SRC_OBJ_ID"));
                trgObjId = escapeSqlLiteral(lgclrelreqRs.getString("TRG_OBJ_ID"));

                srcCodeDomKeyList.append(" , '" + srcObjId + "' ");
                srcUfwKeyList.append(" , '" + srcObjId + "' ");
                srcUtwKeyList.append(" , '" + srcObjId + "' ");
                srcElemInfoKeyList.append(" , '" + srcObjId + "' ");
                trgCodeDomKeyList.append(" , '" + trgObjId + "' ");
                trgUfwKeyList.append(" , '" + trgObjId + "' ");
                trgUtwKeyList.append(" , '" + trgObjId + "' ");
                trgElemInfoKeyList.append(" , '" + trgObjId + "' ");
            }

            // Every list is closed whether or not any row was added, so an empty relation result
            // leaves IN ('NONE').
            srcCodeDomKeyList.append(") ");
            srcUfwKeyList.append(") ");
            srcUtwKeyList.append(") ");
            srcElemInfoKeyList.append(") ");
            trgCodeDomKeyList.append(") ");
            trgUfwKeyList.append(") ");
            trgUtwKeyList.append(") ");
            trgElemInfoKeyList.append(") ");

            p.put("SRC_CODE_DOM_KEY_LIST", srcCodeDomKeyList.toString());
            p.put("SRC_UFW_KEY_LIST", srcUfwKeyList.toString());
            p.put("SRC_UTW_KEY_LIST", srcUtwKeyList.toString());
            p.put("SRC_ELEM_INFO_KEY_LIST", srcElemInfoKeyList.toString());
            p.put("TRG_CODE_DOM_KEY_LIST", trgCodeDomKeyList.toString());
            p.put("TRG_UFW_KEY_LIST", trgUfwKeyList.toString());
            p.put("TRG_UTW_KEY_LIST", trgUtwKeyList.toString());
            p.put("TRG_ELEM_INFO_KEY_LIST", trgElemInfoKeyList.toString());

            return p;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil inside the literal. String.valueOf
     * turns a null value into the text null instead of throwing.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }



}
