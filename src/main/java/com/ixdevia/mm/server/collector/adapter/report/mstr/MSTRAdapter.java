/*
 * Collects report metadata. It logs each request, sends it to a public get<Type>(HashMap) method
 * if one exists, and otherwise hands it to QueryAdapter's own getMetaInfo.
 */
package com.ixdevia.mm.server.collector.adapter.report.mstr;

import com.ixdevia.mm.server.collector.adapter.QueryAdapter;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.query.DBAssistant;

public class MSTRAdapter extends QueryAdapter
{
    public MSTRAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception
    {
        super(productName, version, connectStr, userId, userPwd);
    }

    @Override
    public Iterator getMetaInfo(String elementType, HashMap info) throws Exception
    {
        try
        {
            getLogger().print(128, info);

            return (Iterator) getClass().getMethod("get" + elementType, new Class[] {HashMap.class}).invoke(this, new Object[] {info});
        }
        catch (NoSuchMethodException e)
        {
            try
            {
                // Ensures the superclass gets a map even when the caller passed null.
                if (info == null)
                    info = new HashMap();

                return super.getMetaInfo(elementType, info);
            }
            catch (Exception e1)
            {
                // A failure in the superclass path is passed on to the caller.
                throw e1;
            }
        }
    }

    /**
     * The empty body means nothing runs after collection for this adapter.
     */
    @Override
    public void afterProcess(DBAssistant dba, HashMap info) {
    }
}
