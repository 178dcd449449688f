/*
 * Deletes every relation row through TinitUfwDAO in one transaction and returns RETURN set to "1"
 * on success.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITUfwRelDelAllAction extends MMAction {

 public HashMap execute(HashMap in) throws Exception {

  HashMap outputHashMap = new LinkedHashMap();
    
  TinitUfwDAO initUfwDAO = null;

  try {
 
   initUfwDAO = new TinitUfwDAO();

   initUfwDAO.begin();
   
   initUfwDAO.deleteUfwrelAll();
      
   initUfwDAO.commit();
   
   outputHashMap.put("RETURN","1");
   
  } 
  catch (Exception e) {
   e.printStackTrace();
   // On failure the delete is rolled back and the exception is rethrown, so the caller gets the
   // exception and no map.
   if(initUfwDAO!=null)
    initUfwDAO.rollback();
   throw e;
  }
  finally{
   if(initUfwDAO!=null) 
    initUfwDAO.close();
  }
  return outputHashMap;
 } 

}
