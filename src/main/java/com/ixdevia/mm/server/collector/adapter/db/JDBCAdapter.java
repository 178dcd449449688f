/*
 * Answers metadata requests for tables, views, columns, keys, indexes and procedures through the
 * JDBC DatabaseMetaData of the inherited fromDB connection, wrapping most results in a
 * ResultSetIterator. getSchema or getSchemaByParam must run first: they detect whether the
 * database groups objects by catalog, set hasCatalog and build changeField. Every later call reads
 * those two fields to decide whether the caller's TABLE_SCHEM value is passed as the catalog or as
 * the schema argument.
 */
package com.ixdevia.mm.server.collector.adapter.db;

import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.server.collector.adapter.DBAdapter;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JDBC DatabaseMetaData를 사용하여 데이터를 조회하여 제공하는 adapter
 *  
 */
public class JDBCAdapter extends DBAdapter {
	
	/**
	 * Taken once in the constructor and reused by every lookup, so all calls go through the same
	 * connection.
	 */
	DatabaseMetaData dbMeta;
	/**
	 * Set to true only when getCatalogs returns a row; nothing resets it to false.
	 */
	boolean hasCatalog = false;
	/**
	 * Stays null until a catalog is found; then it maps each catalog column name to the matching
	 * schema column name and is handed to every ResultSetIterator built afterwards.
	 */
	HashMap changeField  = null;
	
	/**
	 * param에 넘어온 schema, table명등의 metaObeject 선택 항목 정보를 JDBC DatabaseMetaData의 
	 * DMO method선택 조건에 맞게 parameter를 수정한다.
	 * @param param
	 * @return
	 */
	private HashMap scParam(HashMap param){
		
		// Only the catalog and schema keys are copied into the new map; callers still read
		// TABLE_NAME from the original param.
		HashMap newParam = new HashMap();
		if(hasCatalog){
			// With catalogs, the schema name becomes the catalog argument and no schema is set, so
			// a null schema is passed: TABLE_SCHEM "SALES" becomes getColumns("SALES", null, name,
			// "%").
			newParam.put("TABLE_CAT", param.get("TABLE_SCHEM"));	
			newParam.remove("TABLE_SCHEM");
		}else{
			// An empty catalog string asks JDBC for objects that have no catalog, which fits
			// databases grouped by schema only.
			newParam.put("TABLE_CAT", "");
			newParam.put("TABLE_SCHEM", param.get("TABLE_SCHEM"));
		}
		return newParam;
	}
	
	
	/**
	 * product명과 version을 입력받아 데이터베이스 connected Accessor를 생성한다.
	 * @param productName	product명
	 * @param version			version
	 * @param connectStr Database 접속정보(host명, sid, password정보 등)
	 * @param userId			접속유저ID
	 * @param userPwd		접속유저의 비밀번호
	 * @throws Exception
	 */
	public JDBCAdapter( String productName, String version, String connectStr, String userId, String userPwd )throws Exception{
		super(productName, version, connectStr, userId, userPwd);
		dbMeta = fromDB.getConnection().getMetaData();
	}
	
	/**
	 * column을 조회하기 위한 메쏘드
	 * @param param
	 * @return
	 */
	public Iterator getColumn(HashMap param)throws Exception{
		HashMap newParam = scParam(param);
		// The "%" column pattern returns every column of the table.
		return new ResultSetIterator(dbMeta.getColumns((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"),
				(String)param.get("TABLE_NAME"),"%"), this.changeField);
	}
	
	/**
	 * foreign key를 조회하기 위한 메쏘드
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public Iterator getFK(HashMap param)throws Exception{
		HashMap newParam= scParam(param);
		return new ResultSetIterator(dbMeta.getImportedKeys((String)newParam.get("TABLE_CAT"), 
				(String)newParam.get("TABLE_SCHEM"), (String)param.get("TABLE_NAME")), this.changeField);		
	}
	
	public Iterator getSQLIndex(HashMap param)throws Exception{
		HashMap newParam= scParam(param);
		
		try{
			// With unique set to false every index is returned, not only unique ones, and
			// approximate set to true lets the driver use cached statistics.
			return new ResultSetIterator(dbMeta.getIndexInfo((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"),
	    	      (String)param.get("TABLE_NAME"), false, true), this.changeField);
		}catch(Exception e){
			// Failures are printed and null is returned instead of thrown, so callers must check
			// for null.
			System.out.println(newParam.get("TABLE_SCHEM") +":"+ param.get("TABLE_NAME") +"'s index error="+e.getMessage());
			return null;
		}
	}
	
	/**
	 * pk를 조회하기 위한 메쏘드
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public Iterator getPK(HashMap param)throws Exception{
		HashMap newParam= scParam(param);
		return new ResultSetIterator(dbMeta.getPrimaryKeys((String)newParam.get("TABLE_CAT"), 
				(String)newParam.get("TABLE_SCHEM"),(String)param.get("TABLE_NAME")), this.changeField);		
	}
	
	/**
	 * procedure의  parameter 정보를 반환한다.
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public Iterator getProcedureColumn(HashMap param)throws Exception{
		try{
			String schem = (String)param.get("PROCEDURE_SCHEM");
			String catalog = (String)param.get("PROCEDURE_CAT");
			
			// Procedure columns use their own keys: with catalogs, PROCEDURE_SCHEM is used as the
			// catalog and every schema is matched with "%"; otherwise the catalog is empty.
			if(hasCatalog){
				catalog = (String)param.get("PROCEDURE_SCHEM");
				schem = "%";
			}else{
				catalog = "";
			}
			return new ResultSetIterator(dbMeta.getProcedureColumns(catalog,schem,
					(String)param.get("PROCEDURE_NAME"), "%"), this.changeField);
		}catch(Exception e){
			// Errors are logged and return null, as in getSQLIndex.
			getLogger().println(1, param+":"+e.getMessage()); 
			return null;
		}		
	}
	
	public Iterator getProcedure(HashMap param)throws Exception{
		HashMap newParam  = scParam(param);
		// The "%" pattern lists every procedure in the catalog or schema.
		return new ResultSetIterator(dbMeta.getProcedures((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"), "%"), this.changeField);
	}
	
	/**
	 * database의  schema정보를 반환한다. 
	 * catalog가 있으면 catalog 컬럼명을 schema 컬럼명으로 바꾸어(changeField HashMap) 반환한다.
	 */
	public Iterator getSchema(HashMap param)throws Exception{
		ResultSet rs = dbMeta.getCatalogs();

		// Reading one row is enough to learn whether catalogs exist; the result set is closed and
		// a fresh one is fetched for the caller.
		boolean hasRow = rs.next();
		rs.close();
		if(hasRow){
			hasCatalog = true;
			changeField = new HashMap();
			changeField.put("TABLE_CAT", "TABLE_SCHEM");
			changeField.put("PROCEDURE_CAT", "PROCEDURE_SCHEM");
			changeField.put("FKTABLE_CAT", "FKTABLE_SCHEM");
			changeField.put("PKTABLE_CAT", "PKTABLE_SCHEM");
			return new ResultSetIterator(dbMeta.getCatalogs(), this.changeField);
		}else{
			// No changeField is passed here, so schema rows keep their own column names.
			return new ResultSetIterator(dbMeta.getSchemas());
		}
	}
	
	public Iterator getTable(HashMap param)throws Exception{
		HashMap newParam =  scParam(param);
		return new ResultSetIterator(dbMeta.getTables((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"), "%", new String[]{"TABLE"}), this.changeField);
	}
	
	public ResultSet getSchemaByParam(HashMap param)throws Exception{
		ResultSet rs = dbMeta.getCatalogs();

		boolean hasRow = rs.next();
		rs.close();
		if(hasRow){
			hasCatalog = true;
			changeField = new HashMap();
			changeField.put("TABLE_CAT", "TABLE_SCHEM");
			changeField.put("PROCEDURE_CAT", "PROCEDURE_SCHEM");
			changeField.put("FKTABLE_CAT", "FKTABLE_SCHEM");
			changeField.put("PKTABLE_CAT", "PKTABLE_SCHEM");
			// Returns the raw ResultSet, unlike getSchema, so the caller must close it and does
			// not get the renamed columns.
			return dbMeta.getCatalogs();
		}else{
			return dbMeta.getSchemas();
		}
	}
	
	/**
	 * database의  table명 정보를 반환한다.
	 */
	public ResultSet getTableByParam(HashMap param)throws Exception{
		HashMap newParam =  new HashMap();
		
		//파라미터가 안들어 온 경우 전체 스키마를 가져오는 구분으로 처리한다.
		param.put("TABLE_SCHEM", param.get("TABLE_SCHEM") != null && !"".equals(param.get("TABLE_SCHEM")) ?  param.get("TABLE_SCHEM"): null);
		
		if(hasCatalog){
			newParam.put("TABLE_CAT", param.get("TABLE_SCHEM"));
			newParam.remove("TABLE_SCHEM");
		}else{
			newParam.put("TABLE_CAT", "");
			newParam.put("TABLE_SCHEM", param.get("TABLE_SCHEM"));
		}		
		// A name is used as a prefix: "EMP" becomes "EMP%", and an empty or missing name becomes
		// "%", which matches every table.
		newParam.put("TABLE_NAME", param.get("TABLE_NAME") != null && !"".equals(param.get("TABLE_NAME")) ? param.get("TABLE_NAME")+"%": "%");
		
		// Only the TABLE type is requested, so views are left out.
		return dbMeta.getTables((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"), (String)newParam.get("TABLE_NAME"), new String[]{"TABLE"});
	}
	
	/**
	 * database의  view정보를 반환한다.
	 */	
	public Iterator getView(HashMap param)throws Exception{
		HashMap newParam =  scParam(param);
		// Same as getTable but asks for the VIEW type.
		return new ResultSetIterator(dbMeta.getTables((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"), "%", new String[]{"VIEW"}), this.changeField);
	} 

	/**
	 * database의  view컬럼 정보를 반환한다.
	 */
	public Iterator getViewColumn(HashMap param)throws Exception{
		HashMap newParam = scParam(param);
		return new ResultSetIterator(dbMeta.getColumns((String)newParam.get("TABLE_CAT"), (String)newParam.get("TABLE_SCHEM"),(String)param.get("TABLE_NAME"), "%"), this.changeField);
	}
}
