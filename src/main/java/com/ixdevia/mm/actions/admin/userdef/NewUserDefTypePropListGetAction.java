/*
 * Lists the column types of an element type under RETURN, with DEL_YN set to N for the query.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class NewUserDefTypePropListGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        TelemvarcoltypeDAO elemvarcoltypeDAO = null;
  
        try {
        	elemvarcoltypeDAO = new TelemvarcoltypeDAO();
        	// DEL_YN is written into the caller's map, replacing any value it held, so the query
        	// is always given N.
        	in.put("DEL_YN", "N");
        	CacheResultSet rs = elemvarcoltypeDAO.findByelemtpid(in);
        	        	
        	// A null result set leaves RETURN out of the output.
        	if(rs != null){
        		genOutputHash(outputHashMap, rs, "RETURN");        		
        	}
        } catch (Exception e) {
            throw e;
        } finally {
        	if (elemvarcoltypeDAO != null) elemvarcoltypeDAO.close();
        }

        return outputHashMap;

    }

}
