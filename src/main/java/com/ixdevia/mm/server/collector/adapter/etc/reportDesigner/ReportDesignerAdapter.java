/*
 * Runs one SQL statement per element type. The query id comes from DBUtil for this productName and
 * version, the SQL from the QueryService singleton, and execution from a QueryHelper that the
 * instance keeps for all calls. Rows come back as a ResultSetIterator decoded with the CHARSET
 * entry of info, or as null when no ResultSet is returned; afterProcess does nothing.
 */
package com.ixdevia.mm.server.collector.adapter.etc.reportDesigner;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class ReportDesignerAdapter extends Adapter {

    protected MetaFromDB fromDB;
    protected QueryHelper qHelper = new QueryHelper();
    
    public ReportDesignerAdapter(String productName, String version , String connectStr, String userId, String userPwd) throws Exception {
        super(productName, version , connectStr, userId, userPwd);
    }

    public Iterator getMetaInfo(String elementType, HashMap info) throws Exception {
    	// For elementType "Report" the key passed on is "mm.adapter.Report".
    	String queryId = DBUtil.getQueryId(productName, version, "mm.adapter."+elementType);
    	String sql = QueryService.getInstance().getSQL(queryId);
    	// The SQL's parameters are bound by name from info (PROJECT_NAME: the project being collected).
    	ResultSet rs = qHelper.executeQuery(sql, DBAssistant.createParam(queryId, info));
    	if(rs!=null) {
    		return new ResultSetIterator(rs, (String)info.get("CHARSET"));
    	}else{
    		return null;
    	}
    }

	public void afterProcess(DBAssistant dba, HashMap info){}

	/**
	 * Any Exception from closing the QueryHelper is printed and swallowed, so close does not throw
	 * one to its caller.
	 */
	public void close(){
		try {
			qHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
