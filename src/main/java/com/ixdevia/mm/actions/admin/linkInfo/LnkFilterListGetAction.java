/*
 * Returns two result sets in one response: every element type row under "ELEM_TP_LIST" and the
 * filters of the requested link info under "RESULT". The LinkedHashMap keeps that insertion order
 * in the output.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.dao.structure.TlnkinfofilterDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class LnkFilterListGetAction extends MMAction{

  public HashMap execute(HashMap in) throws Exception{
    HashMap outputHashMap = new LinkedHashMap();
    System.out.println("...........LnkFilterListGetAction.........." + in.toString());
    
    TlnkinfofilterDAO filterDAO = new TlnkinfofilterDAO();
    // The element type DAO is built on the filter DAO's database assistant, and the finally block
    // closes only filterDAO.
    TelemtypeDAO telemtypeDAO = new TelemtypeDAO(filterDAO.getDBAssistant());
    
    try {
      CacheResultSet telemtypeList = telemtypeDAO.findAll();
      CacheResultSet result = filterDAO.findByLinkInfo(in);
      
      genOutputHash(outputHashMap, telemtypeList, "ELEM_TP_LIST");
      genOutputHash(outputHashMap, result, "RESULT");
    } catch(Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (filterDAO != null) filterDAO.close();
    }
    return outputHashMap;
  }

}
