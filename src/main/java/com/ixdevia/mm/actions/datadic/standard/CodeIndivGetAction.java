/*
 * Looks up rows with TcodedomindivDAO.findByCodedomid using the input map and returns them under
 * the RETURN key. The DAO is created for each call and closed in the finally block whether the
 * lookup succeeds or throws.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.ufw.TcodedomindivDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeIndivGetAction extends MMAction
{
    /**
      * execute call process database get code independent,
      */
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap   outputHashMap  = new LinkedHashMap();
        TcodedomindivDAO codedomindivDAO = null;

        try {
            codedomindivDAO = new TcodedomindivDAO();

            CacheResultSet result = codedomindivDAO.findByCodedomid(in);
            genOutputHash(outputHashMap, result, "RETURN");
        }

        catch (Exception e) {
            throw e;
        }
        finally {
            codedomindivDAO.close();
        }

        // Reached only when no exception escaped, after the DAO has already been closed.
        return outputHashMap;
    }
}
