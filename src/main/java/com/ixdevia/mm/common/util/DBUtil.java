/*
 * Static JDBC helpers that look up SQL text by id in the QueryService registry, bind parameters
 * and run it. They also open connections, read CLOBs, copy a row into a map and fill {name}
 * placeholders. Query ids are resolved from most to least specific: "mm.product.version.key", then
 * "mm.product.key", then the bare key. The executeQuery methods return an open ResultSet whose
 * statement the caller must close. On a binding or execution error they close the statement and
 * rethrow, while executeUpdate always closes its own statement.
 */
package com.ixdevia.mm.common.util;

import com.ixdevia.mm.common.MMClassFactory;

import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import jspeed.base.jdbc.PreparedParameter;
import jspeed.base.jdbc.PreparedParameterFactory;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

public class DBUtil{

    /**
     * Binds params[i] to placeholder i+1, so the array must match the SQL's ? markers in order.
     */
    public static ResultSet executeQuery(Connection conn, String productName, String version, String key, Object[] params) throws Exception{


        PreparedStatement psmt = conn.prepareStatement(getQuery(productName, version, key));


        try{
        for(int i = 0; i < params.length; i++) {
            psmt.setObject(i+1, params[i]);
        }

        return psmt.executeQuery();
        }catch(Exception e){
            psmt.close();
            throw e;
        }

    }

    /**
     * If binding a null value fails, an empty string is bound to the same index instead.
     */
    public static void setParam(PreparedStatement pstmt,int idx ,Object param)throws Exception{
    	try{
    		pstmt.setObject(idx ,param);
    	}catch(Exception e){
    		if(param == null){
    			pstmt.setObject(idx ,"");
    		}
    	}
    }


    
 	/**
 	 * Reads the whole CLOB into a String in 10-char chunks.
 	 */
 	public static String getClob2Str(Clob clob)throws Exception{
	    int nchars = 0;
        char[] buffer = new char[10];
        StringBuffer sbCLOB = new StringBuffer();
        Reader clobStream = clob.getCharacterStream();
 	    while((nchars = clobStream.read(buffer)) != -1)
 	        sbCLOB.append(buffer, 0, nchars);
 	    clobStream.close();
 	    buffer = null;
 	    return sbCLOB.toString();
 	}
    /**
     * The key is used as the query id directly, with no product or version fallback.
     */
    public static ResultSet executeQuery(Connection conn, String key, String[] params) throws Exception{
        PreparedStatement pstmt = conn.prepareStatement(QueryService.getInstance().getSQL(key));

        try{
        for(int i  = 0; i < params.length; i++) {
            pstmt.setObject(i + 1, params[i]);
        }

        return pstmt.executeQuery();
        }catch(Exception e){
            pstmt.close();
            throw e;
        }

    }

    /**
     * Copies only the current row, so rs must already be on a row. Each value goes under its
     * column name, a repeated name keeps the last value, and the passed map is returned.
     */
    public static Map toMap(HashMap result, ResultSet rs) throws SQLException{
    	
    	ResultSetMetaData meta = rs.getMetaData();
    	for(int i= 1; i <= meta.getColumnCount(); i++){
    		result.put(meta.getColumnName(i).toString() , rs.getObject(i));
    	}
    	
   		return result;
    	
    }
    
    /*
     * @param productName instance product enmu
     * @param version  instance version
     *
     * @param key SQL id
     * @param paramMap key값을 가지고 SQL의 바인드 변수에 값을 세팅하기 위한 MAP
     *
     * @return resultSet
     *
     * @throws Exception
     */
    public static ResultSet executeQuery(Connection conn, String productName, String version, String key, HashMap paramMap) throws Exception{

    	// The resolved id is used both to fetch the SQL and to let DBAssistant order the map's
    	// values.
    	String queryId= getQueryId(productName,version,key);
    	String sql = QueryService.getInstance().getSQL(queryId);    	
    	
        PreparedStatement psmt = conn.prepareStatement(sql);
        
        System.out.println(queryId+"=="+sql+":"+paramMap);
        try{
        // A null map runs the SQL with no bound values.
        if(paramMap != null){
	        // createParam turns the named values in paramMap into the positional array that the
	        // statement's markers expect.
	        Object []params=DBAssistant.createParam(queryId,paramMap);
	        
	        PreparedParameter aPrepared = PreparedParameterFactory.createPreparedParameter(psmt);
	        
	        for(int i = 0; params != null && i < params.length; i++) {
	        	System.out.println((i+1)+"=>"+params[i]);
	            aPrepared.set(i + 1, params[i]);
	        }
	        params= null;
        }

        return psmt.executeQuery();
        }catch(Exception e){
            psmt.close();
            throw e;
        }

    }


    /**
     * Binds the same way as the map-based executeQuery but through setObject, and returns the
     * affected row count.
     */
    public static int executeUpdate(Connection conn, String productName, String version, String key, HashMap paramMap) throws Exception{

    	String queryId= getQueryId(productName,version,key);
    	String sql = QueryService.getInstance().getSQL(queryId);
               
        PreparedStatement psmt = conn.prepareStatement(sql);
        
        try{
        if(paramMap != null){
	        Object []params=DBAssistant.createParam(queryId,paramMap);
	        
	        for(int i = 0; i < params.length; i++) {
	            psmt.setObject(i + 1, params[i]);
	        }
	        params= null;
        }

        return psmt.executeUpdate();
        }finally{
            psmt.close();
        }

    }

    /**
     * The driver class name comes from MMClassFactory for this product, version and connect
     * string, and it is loaded before DriverManager is asked for a connection.
     */
    public static Connection dbOpen(String productName, String version, String connectStr, String userId, String userPwd) throws Exception{

    	Class.forName(MMClassFactory.getInstance( ).getDBDriverName(productName, version, connectStr));
    	Properties prop = new Properties();

    	prop.put("user", userId);

		// A null password is left out of the connection properties.
		if( userPwd != null ){
			prop.put("password", userPwd);
		}
    	
		prop.put("remarks", "true");
    	return DriverManager.getConnection(connectStr, prop);

    }



	/**
	 * get SQL useing SQL id
	 *
     * @param productName instance product enmu
     * @param version  instance version
     * @param key sql key
	 * @return
	 * @throws Exception
	 */
    public static String getQuery(String productName, String version, String key) throws Exception{
    	// Example: product ora, version 10 and key selX try "mm.ora.10.selX", then "mm.ora.selX",
    	// then "selX", and return null if none of them is registered.
    	String sql = QueryService.getInstance().getSQL("mm." + productName + "." + version + "." + key);
    	if(sql == null)  {
    		sql = QueryService.getInstance().getSQL("mm." + productName + "." + key);

    		if(sql == null) 
    			sql = QueryService.getInstance().getSQL(key);
    		
    	}
    	
    	return sql;
    }

	/*
	 * SQL에 {}로 바인딩 변수를 제어한다.
	*/
	public static String convertQuery(String query, HashMap in){
	    
		String key;
		Iterator it = in.keySet().iterator();
		while (it.hasNext()){
			key = (String)it.next();
			// Keys with null values are skipped, so their {key} placeholders stay in the text.
			// Other values are inserted as plain text, so {tbl} with T_A gives T_A.
			if(in.get(key) == null) continue;
			query = StringHelper.replaceStr(query,"{"+key+"}",in.get(key).toString());
		}
		return query;
	}

    public static String getQueryId(String productName, String version, String key) throws Exception{
    	String sql = QueryService.getInstance().getSQL("mm." + productName + "." + version + "." + key);
    	if(sql == null)  {
    		sql = QueryService.getInstance().getSQL("mm." + productName + "." + key);

    		if(sql == null) 
    			return key;
	        return "mm." + productName + "." + key;
    	}
        return "mm." + productName + "." + version + "." + key;
    }

    public static String getQueryId(String rootElem, String key) throws Exception{
    	
    	// A null or empty root falls back to the bare key.
    	if(rootElem==null || "".equals(rootElem) )
    		return key;
    	else
        	return "mm." + rootElem + "." + key;
    }
    
}
