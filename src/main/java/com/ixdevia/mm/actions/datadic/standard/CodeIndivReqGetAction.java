/*
 * Runs a TcodedomindivreqDAO.findByPrimaryKey lookup with the input map and returns its result set
 * under the RETURN key. The DAO lives only for this call and is closed in finally on success and
 * on failure.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.ufw.TcodedomindivreqDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeIndivReqGetAction extends MMAction
{
    /**
      * execute call process database get code independent request,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap   outputHashMap  = new LinkedHashMap();
        TcodedomindivreqDAO codedomindivreqDAO = null;
        try {
            codedomindivreqDAO = new TcodedomindivreqDAO();

            // The key values come from the caller's map exactly as passed; nothing is added here.
            CacheResultSet result = codedomindivreqDAO.findByPrimaryKey(in);
            genOutputHash(outputHashMap, result, "RETURN");
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            codedomindivreqDAO.close();
        }
        return outputHashMap;
    }
}
