/*
 * Serves collection requests by running the "mm.adapter.changeInfo" and "mm.adapter.objectInfo"
 * repeat queries through a MetaFromDB built from the same connection settings as the base Adapter.
 * Each ResultSet is wrapped in a ResultSetIterator decoded with the CHARSET entry of the request
 * map, and getSource and close pass straight to the same MetaFromDB.
 */
package com.ixdevia.mm.server.collector.adapter.etl.informatica;

import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

public class InformaticaAdapter extends Adapter {

    protected MetaFromDB fromDB;

    public InformaticaAdapter(String productName, String version , String connectStr, String userId, String userPwd) throws Exception {
        super(productName, version , connectStr, userId, userPwd);
        fromDB = new MetaFromDB(productName, version , connectStr, userId, userPwd);
    }

    public Iterator getChangeInfo(HashMap info) throws Exception {
        System.out.println(info);
        // When the query returns no ResultSet the method returns null rather than an empty
        // iterator, so callers must test for null.
        ResultSet rs = fromDB.executeRepeatQuery("mm.adapter.changeInfo", info);
        if(rs!=null) {
            return new ResultSetIterator(rs,(String)info.get("CHARSET"));
        }else{
            return null;
        }
    }

    public void close(){
        fromDB.close();
    }


    public CharBuffer getSource(String elementType, HashMap params) throws Exception {
        return fromDB.getSource(elementType, params);
    }

    public Iterator getObjectInfo(HashMap info) throws Exception {
        System.out.println(info);
        ResultSet rs = fromDB.executeRepeatQuery("mm.adapter.objectInfo", info);
        if(rs!=null) {
            return new ResultSetIterator(rs,(String)info.get("CHARSET"));
        }else{
            return null;
        }
    }
}
