/*
 * Dispatches getMetaInfo by reflection. When a public method named "get" plus the element type,
 * taking one HashMap, exists, it handles that type; otherwise the inherited QueryAdapter query
 * runs.
 */
package com.ixdevia.mm.server.collector.adapter.etc.trs;

import com.ixdevia.mm.server.collector.adapter.QueryAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.query.DBAssistant;

public class TrsAdapter extends QueryAdapter {
	
    public TrsAdapter(String productName, String version , String connectStr, String userId, String userPwd) throws Exception {
        super(productName, version , connectStr, userId, userPwd);
    }

    public Iterator getMetaInfo(String elementType, HashMap info)  throws Exception {
        try {
            getLogger().print(128,info);
            // For elementType "Table" this looks up getTable(HashMap); getMethod sees only public
            // methods.
            Method m = this.getClass().getMethod("get"+elementType, new Class[]{HashMap.class});
            return (Iterator)m.invoke(this,new Object[]{info});
        }
        catch(NoSuchMethodException e) {
        	// super gets an empty map when none was given.
        	if(info==null) info = new HashMap();
            return super.getMetaInfo(elementType, info);
        }
    }
    
    public void afterProcess(DBAssistant dba, HashMap info){
    }

}
