/*
 * Lists the MM_COL_DOM entries of one request held in a work box or an approval. Request-detail
 * rows are read by box id when INST_ID is null or empty, and by approval id otherwise. getKeyList
 * folds the MM_COL_DOM rows into an SQL condition on B.REQ_DT and B.COL_DOM_ID, and the MM_COL_DOM
 * work item runs its list query with it.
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
 * COLDOM REQUEST LIST GET COMMAND
 */
public class NewWFColdomListGetAction extends MMAction
{
  public HashMap execute(HashMap in) throws Exception
  {
    HashMap  outputHash = new HashMap();
    CommonDAO dao = new CommonDAO();
    MmworksboxdetailDAO mmworksboxdetailDAO = null;
    MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
    try
    {
      dao.begin();
      SessionHelper sessionHelper = new SessionHelper(getSession());
      DBAssistant dba = dao.getDBAssistant();
      WorkFlowApplication wf = new WorkFlowApplication(dba, sessionHelper.getLangType());

      // output --> RETURN_COLDOM

      CacheResultSet rs = null;
      if(in.get("INST_ID") == null || "".equals(in.get("INST_ID")))
      {
        mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
        rs = mmworksboxdetailDAO.findByBoxId(in);
      }
      else
      {
        mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
        rs = mmapprrequestdetailDAO.findByApprId(in);
      }
      HashMap keyList = getKeyList(rs, dba);

      AbstractWorkItem coldomItem = wf.getWorkItem("MM_COL_DOM");
      System.out.println("NewWFColdomListGetAction (String)keyList.get(COLDOM_KEY_LIST) == >" + keyList.get("COLDOM_KEY_LIST"));
      HashMap resultColdom = coldomItem.listGetReq(in, (String)keyList.get("COLDOM_KEY_LIST")); 
      System.out.println("NewWFColdomListGetAction == >" + resultColdom);
      // The result is read from RETURN_COLDOM, not RETURN, and is written to the output under that
      // same key.
      genOutputHash(outputHash,(CacheResultSet)resultColdom.get("RETURN_COLDOM"),"RETURN_COLDOM");
      dao.commit();
    }
    catch (Exception e) 
    {
        // Any failure, including one inside listGetReq, rolls back the transaction and is
        // rethrown.
        dao.rollback();
        e.printStackTrace();
        throw e;
    }
    finally 
    {
      if(dao != null) dao.close();
    }
    return outputHash;
  }
  /**
   * Returns a map holding only COLDOM_KEY_LIST, reading rs to its end. The columns in the
   * condition carry the alias B.
   */
  private HashMap getKeyList(CacheResultSet rs, DBAssistant dba) throws Exception
  {
  	System.out.println("NewWFColdomListGetAction.getKeyList.in ==> "+ rs);
    
    StringBuffer coldomKeyList = new StringBuffer(); 
    HashMap p = new HashMap();
    try
    {
      // 요청 상세 정보 전체를 가져와서 MM_COL_DOM 항목을 OR 조건으로 묶는다.
      while(rs.next())
      {
        String trgId = rs.getString("TRG_ID");
        String trgTpCd = rs.getString("TRG_TP_CD");
        String reqDt = rs.getString("REQ_DT");

        if("MM_COL_DOM".equals(trgTpCd))
        {
          // The first MM_COL_DOM row opens the group, and each later one adds an OR term. Rows
          // (d1, c1) and (d2, c2) give AND ((B.REQ_DT = 'd1' AND B.COL_DOM_ID = 'c1')  OR
          // (B.REQ_DT = 'd2' AND B.COL_DOM_ID = 'c2') ) after the closing parenthesis.
          if(coldomKeyList.length() < 1) {
          	coldomKeyList.append(" AND ((B.REQ_DT = '").append(escapeSql(reqDt)).append("' AND B.COL_DOM_ID = '").append(escapeSql(trgId)).append("') ");
          }
          else {
          	coldomKeyList.append(" OR (B.REQ_DT = '").append(escapeSql(reqDt)).append("' AND B.COL_DOM_ID = '").append(escapeSql(trgId)).append("') ");
          }
        }
      }

      //
      // 대상이 없으면 조회되는 행이 없도록 NONE 조건을 넣는다.
      //
      if(coldomKeyList.length() < 1) coldomKeyList.append(" AND B.REQ_DT = 'NONE' AND B.COL_DOM_ID = 'NONE' ");
      else coldomKeyList.append(") ");
      p.put("COLDOM_KEY_LIST", coldomKeyList.toString());
      
      return p;
    }
    catch(Exception e)
    {
        throw e;
    }
  } 

  // SQL 문자열 리터럴 안에 들어갈 값의 작은따옴표를 이스케이프한다.
  private static String escapeSql(String value)
  {
    // Doubles each single quote so a quote inside a value stays part of the literal; for example,
    // A'B becomes A''B. A null is returned unchanged.
    return value == null ? null : value.replace("'", "''");
  }
}
