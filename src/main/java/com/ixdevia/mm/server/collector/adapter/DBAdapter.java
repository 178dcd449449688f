/*
 * Adapter for database sources. The constructor opens a MetaFromDB with the same connection
 * parameters, change info and source text are read through it, and close releases it.
 */
package com.ixdevia.mm.server.collector.adapter;

import com.ixdevia.mm.common.util.ResultSetIterator;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

public abstract class DBAdapter extends Adapter{
    protected MetaFromDB fromDB;

    public DBAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception{
        super(productName,version,connectStr,userId,userPwd);
        fromDB = new MetaFromDB(productName,version,connectStr,userId,userPwd);

    }
    /**
     * Runs the query "mm.adapter.changeInfo" with paramInfo and iterates its rows using the
     * CHARSET entry; returns null when no result set comes back.
     */
    @Override
    public Iterator getChangeInfo(HashMap paramInfo) throws Exception{
        System.out.println(MetaFromDB.maskedParam(paramInfo));
        ResultSet rs =fromDB.executeRepeatQuery("mm.adapter.changeInfo", paramInfo);
        if (rs != null ) {
            return (Iterator) new ResultSetIterator(rs, (String)paramInfo.get("CHARSET"));
            
        }
        return null;
    }

    @Override
    public void close(){
        fromDB.close();
    }
    @Override
    public CharBuffer getSource(String elemtpInfoId, HashMap paramInfo) throws Exception{
       return fromDB.getSource( elemtpInfoId, paramInfo );
    }
}
