/*
 * Lists the MM_REL_OBJ entries of one request, whether it sits in a work box or in an approval.
 * Request-detail rows are read by box id when INST_ID is null or empty, and by approval id
 * otherwise. getKeyList turns the MM_REL_OBJ rows into an SQL condition and looks up an object
 * type, which execute stores in the input as UDP_TRG_TP_CD. The MM_REL_OBJ work item then runs its
 * list query with that condition, and its RETURN result set becomes the output.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * REL OBJECT REQUEST LIST GET COMMAND
 */
public class NewUserDefObjListGetAction extends MMAction 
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

      // output --> RETURN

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
      // getKeyList also writes OBJ_ID into the input map, so the list query below sees that value
      // as well.
      HashMap keyList = getKeyList(rs, in, dba);
    	
      in.put("UDP_TRG_TP_CD", keyList.get("UDP_TRG_TP_CD")); // OBJECT TYPE 정보 셋업
      System.out.println("NewUserDefObjListGetAction (String)keyList.get(REL_OBJ_KEY_LIST) == >" + keyList.get("REL_OBJ_KEY_LIST"));
      System.out.println("NewUserDefObjListGetAction (String)keyList.get(TRG_ID) == >" + keyList.get("TRG_ID"));
      System.out.println("NewUserDefObjListGetAction (String)keyList.get(REQ_DT) == >" + keyList.get("REQ_DT"));

      //
      //  XXX  Object type에 상관없이  MM_REL_OBJ 작업 항목을 사용한다.
      //
      AbstractWorkItem userDefObjItem = wf.getWorkItem("MM_REL_OBJ");
      HashMap resultRelObj = userDefObjItem.listGetReq(in, (String)keyList.get("REL_OBJ_KEY_LIST")); 
      genOutputHash(outputHash,(CacheResultSet)resultRelObj.get("RETURN"),"RETURN");

      dao.commit();
    }
    catch (Exception e) 
    {
        // Failures roll back the transaction and are rethrown to the caller.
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
   * Builds REL_OBJ_KEY_LIST and UDP_TRG_TP_CD into a new map, reading rs through to its end.
   */
  private HashMap getKeyList(CacheResultSet rs, HashMap in, DBAssistant dba) throws Exception
  {
  	System.out.println("NewUserDefObjListGetAction.getKeyList.in ==> "+ rs);
  	TrelobjDAO trelobjDAO = null;
  	CacheResultSet result = null;
    StringBuffer relObjKeyList = new StringBuffer(); 
    HashMap p = new HashMap();
    try
    {
      String trgId = null;
      String trgTpCd = null;
      String reqDt = null;
      
      // 요청 상세 정보 전체를 가져와서 MM_REL_OBJ 항목을 OR 조건으로 묶는다.
      while(rs.next())
      {
        trgId = rs.getString("TRG_ID");
        trgTpCd = rs.getString("TRG_TP_CD");
        reqDt = rs.getString("REQ_DT");

        if("MM_REL_OBJ".equals(trgTpCd))
        {
          // The first match opens the outer parenthesis and later ones are joined with OR. For
          // rows (d1, a) and (d2, b) the result is AND ((REQ_DT = 'd1' AND OBJ_ID = 'a')  OR
          // (REQ_DT = 'd2' AND OBJ_ID = 'b') ) once the closing parenthesis is appended.
          if(relObjKeyList.length() < 1) {
            relObjKeyList.append(" AND ((REQ_DT = '").append(escapeSql(reqDt)).append("' AND OBJ_ID = '").append(escapeSql(trgId)).append("') ");
          }
          else {
            relObjKeyList.append(" OR (REQ_DT = '").append(escapeSql(reqDt)).append("' AND OBJ_ID = '").append(escapeSql(trgId)).append("') ");
          }
        }
      }

      //
      // 대상이 없으면 조회되는 행이 없도록 NONE 조건을 넣는다.
      //
      if(relObjKeyList.length() < 1) relObjKeyList.append(" AND REQ_DT = 'NONE' AND OBJ_ID = 'NONE' ");
      else relObjKeyList.append(") ");
      p.put("REL_OBJ_KEY_LIST", relObjKeyList.toString());
      
      //
      //  XXX  Object type 코드 확인한다.  (MM_REL_OBJ)에서는  Object type을 얻어오지 못함.
      // 
      trelobjDAO = new TrelobjDAO(dba);
      // trgId holds the TRG_ID of the last row read, whatever its type, or null when rs had no
      // rows.
      in.put("OBJ_ID", trgId);
      p.put("UDP_LIST", "");
      result = trelobjDAO.findAllByObjid(in, p);
      // Only the first row found is used; no match leaves UDP_TRG_TP_CD as an empty string.
      if(result.next()) p.put("UDP_TRG_TP_CD", result.getString("OBJ_TP_CD"));
      else
      {
      	p.put("UDP_TRG_TP_CD", "");
      }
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
    // Doubles each single quote, so O'K becomes O''K. A null passes through and is appended to the
    // StringBuffer as the text null.
    return value == null ? null : value.replace("'", "''");
  }
}
