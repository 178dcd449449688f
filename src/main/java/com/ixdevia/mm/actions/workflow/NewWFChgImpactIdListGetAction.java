/*
 * Returns every request-detail row of one request under RETURN, without filtering by type. Rows
 * come from the work box lookup when INST_ID is null or empty, and from the approval lookup
 * otherwise. The transaction is committed on success, and rolled back before any exception is
 * rethrown.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.common.server.user.SessionHelper;
import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * REQUEST DETAIL LIST GET COMMAND
 */
public class NewWFChgImpactIdListGetAction extends MMAction 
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
      new WorkFlowApplication(dba, sessionHelper.getLangType());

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
      // No work item query follows here; the raw detail rows themselves are the output.
      genOutputHash(outputHash,rs,"RETURN");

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
}
