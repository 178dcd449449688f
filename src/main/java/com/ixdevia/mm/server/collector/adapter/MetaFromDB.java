package com.ixdevia.mm.server.collector.adapter;

import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.common.util.DBUtil;

import java.nio.CharBuffer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.query.QueryService;

/**
 * 소스 코드를 조회하기 위한 class 반복 Query를 처리하기 위해 PreparedStatement를 reuse함
 * 
 */
public class MetaFromDB {
	
	String productName;
	String version;
	String connectStr;
	Connection conn;
	HashMap pstmtMap;
	HashMap queryMap;	
	ResultSet srcRs = null; // 소스를 가져오기 위한 resultSet
	Logger log;
	HashMap paramMap;
	public MetaFromDB(String productName, String version, String connectStr, String userId, String userPwd)throws Exception {
		this.productName = productName;
		this.version = version;
			
		pstmtMap = new HashMap();	//prepared statement를 저장하는 Map	
		queryMap = new HashMap();	//query를 저장하는 Map
		try{
			log	= LogService.getInstance().getLogger("mm.adapter.log");
		}catch(Exception e){}
		
		conn = DBUtil.dbOpen(productName, version, connectStr, userId, userPwd);		
		paramMap = new HashMap();
	}
	
	public Connection getConnection(){
		return conn;
	}
	
	/**
	 * oldRemove 없이 executeRepeatQuery()를 수행하는 메쏘드
	 * @param key
	 * @param params
	 */
	public ResultSet executeRepeatQuery( String key, HashMap params )throws Exception{
		return executeRepeatQuery(key, params, false); 
	}	
	
	/**
	 * 결과를 CharBuffer로 반환한다.
	 * Function, Procedure, Trigger, Package source 정보를 가져오기 위한 쿼리
	 * @param elementType 
	 * @param params
	 * @return CharBuffer
	 */
	public CharBuffer getSource( String elementType, HashMap params ) throws Exception{
		//catalog가 변경되지 않으면 쿼리가 null로 반환해서 에러 발생
		switchCatalog(params);
		
		// The buffer returned by each put replaces cb, so later rows are appended to whatever
		// buffer put hands back, starting from 1000 chars.
		CharBuffer cb = CharBuffer.allocate( 1000 );
		srcRs = executeRepeatQuery( "mm.adapter."+elementType+".source", params );
		if ( srcRs == null ) return cb;
		
		//추가적인 Package Body, View Source정보 저장  정의
		CharBufferUtil cbutil = new CharBufferUtil();
		
		int idx = 0;
		boolean isClob = false;
		
		// The column type is checked once, and every row is then read the same way, as String or
		// as Clob.
		if ( srcRs.getMetaData().getColumnType(1) == Types.CLOB ) {
			isClob = true;
		}
		
		while ( srcRs.next() ) {
			if ( !isClob ) {
				cb = cbutil.put(cb, srcRs.getString(1) );
			} else {
				cb = cbutil.put( cb, srcRs.getClob(1) );
			}						
		}	
		
		return cb;
	}
	
	/**
	 * DB에 실제로 database catalog를 전환한다.
	 * @param params
	 */
	private boolean switchCatalog(HashMap params) throws Exception{
		String newCatalog = null;
		
		if(params.get("PROCEDURE_SCHEM") != null && !"".equals(params.get("PROCEDURE_SCHEM")))
			newCatalog = (String)params.get("PROCEDURE_SCHEM");
		else 
			newCatalog = (String)params.get("TABLE_SCHEM");
		// The catalog changes only when the driver reports one and it differs. Cached statements
		// were prepared under the old catalog, so they are closed and must be prepared again.
		if( getConnection().getCatalog() != null &&  !newCatalog.equals(getConnection().getCatalog()) ){
			getConnection().setCatalog(newCatalog);
			removeRepeatPstmt();
			return true;
		}
		return false;
	}
	
	/**
	 * 동일한 query를 parameter를 바꾸어 가면서 사용하는 조회 쿼리의 경우 
	 * PreparedStatement를 reuse할 수 있도록 한다.
	 * @param key			query key
	 * @param params  params
	 * @return
	 * @throws Exception
	 */
	public ResultSet executeRepeatQuery( String key, HashMap params, boolean oldRemove ) throws Exception{
		// SQL, parameter names and statements are cached per key, so a key's query text is looked
		// up only once per instance.
		PreparedStatement pstmt = (PreparedStatement)pstmtMap.get(key);	
		String sql = (String)queryMap.get(key);
		Object[] paramNames = (Object[])paramMap.get(key);
		
		if(sql == null){
			String queryId =DBUtil.getQueryId(productName, version, key );
			sql = QueryService.getInstance().getSQL(queryId);							
			queryMap.put(key, sql);
			log.print(128,sql);
			
			if(paramNames == null){
				paramNames = QueryService.getInstance().getSQLParam( queryId );
				
				paramMap.put(key, paramNames);
			}
		}
		
		// There is no SQL for this key. Callers must handle the null result.
		if(sql == null) return null;
		
		// SQL holding "{" after its first character is rewritten with values from params. Its text
		// then depends on params, so it is prepared on every call and replaces the key's previous one.
		if( sql.indexOf("{") > 0 ) {
			sql = DBUtil.convertQuery(sql, params);
			pstmt = getConnection().prepareStatement(sql);						
			PreparedStatement oldPstmt = (PreparedStatement)pstmtMap.put(key, pstmt);
			if( oldPstmt != null ) oldPstmt.close();
		}else if( oldRemove || pstmtMap.get(key) == null ) {
			pstmt = getConnection().prepareStatement(sql);
			PreparedStatement oldPstmt = (PreparedStatement)pstmtMap.put(key, pstmt);
			if( oldPstmt != null ) oldPstmt.close();
		}	
				
		if( params != null ) {
			// Values are bound in the order of paramNames, at JDBC positions starting at 1.
			Object[] arr = createParam( paramNames, params );
			
			for ( int i = 0; arr != null && i < arr.length; i++ ) {
				DBUtil.setParam( pstmt, i+1, arr[i] );
			}
			
			arr = null;
		}
		
		try{
			// Running a cached statement again closes its previous ResultSet. A result must be
			// fully read before the same key is queried again.
			return pstmt.executeQuery();
		}catch(Exception e){
			log.print(sql+params);
			throw e;
		}
	}
	
	/**
	 * Query Parameter를 생성하기 위한 메쏘드
	 * @param paramNames
	 * @param info
	 * @return
	 */
	private Object[] createParam( Object[] paramNames, HashMap info ){
		// No parameter names gives null, and then nothing is bound.
		if(paramNames!= null && paramNames.length>0){
			Object[] param = new Object[paramNames.length];
			
			for(int i=0; i<param.length; i++){
				// A name missing from info binds a null value.
				param[i] = info.get( paramNames[i].toString() );
			}
			return param;
		}
		return null;
	}
	
	/**
	 * 반복 조회에 사용된 PreparedStatement들을 정리한다.
	 * 
	 */
	public void removeRepeatPstmt(){
		// Close failures are ignored so the remaining statements still get closed. Clearing the
		// map makes the next call prepare again.
		Iterator it = pstmtMap.keySet().iterator();
		String key;
		while( it.hasNext() ) {
			try {
				key = (String)it.next();	
				PreparedStatement pstmt = (PreparedStatement)pstmtMap.get(key);
				pstmt.close();
			} catch (Exception e) {
				
			}
		}
		
		pstmtMap.clear();
	}
		
	/**
	 * MetaFromDB instance가 가지고 있는 DB connection을 종료한다.
	 * 
	 */
	public void close(){
		try{
			// Statements are closed before the connection that owns them.
			removeRepeatPstmt();
			conn.close();
		}catch( Exception ignore ){
			ignore.printStackTrace();
		}
	}
	
	/**
	 * querykey에 해당하는 sql을 parameter를 사용하여 조회한다.
	 * @param key		query Key
	 * @param params	parameters
	 * @return
	 * @throws Exception
	 */
	public ResultSet executeQuery( String key, HashMap params )throws Exception{
		return DBUtil.executeQuery( conn, productName, version, key, params );
	}

	/**
	 * Returns a copy of a link's parameters for printing, with the link password masked.
	 */
	public static HashMap maskedParam(HashMap param) {
		HashMap shown = new HashMap(param);
		if (shown.containsKey("LNK_USER_PWD"))
			shown.put("LNK_USER_PWD", "******");
		return shown;
	}
}
