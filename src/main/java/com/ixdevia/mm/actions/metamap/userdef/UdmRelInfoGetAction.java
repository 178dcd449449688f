/*
 * Fetches rows matched by the caller's input through TrelgrpmapDAO.selectBySrctrg, returns them
 * under RETURN, and closes the DAO in finally.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UdmRelInfoGetAction extends MMAction 
{
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new HashMap();

        TrelgrpmapDAO relgrpmapDAO = null;

        CacheResultSet result = null;

        try 
        {
            relgrpmapDAO = new TrelgrpmapDAO();
            result = relgrpmapDAO.selectBySrctrg(in);
            // A null result leaves the returned map empty instead of adding a RETURN entry.
            if (result != null) genOutputHash(outputHashMap, result, "RETURN"); 
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            relgrpmapDAO.close();
        }

        return outputHashMap;
    }
}
