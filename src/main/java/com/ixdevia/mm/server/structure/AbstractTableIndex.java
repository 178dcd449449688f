/*
 * Stores table-index definitions as pending request rows and reads index and index-column data
 * back from request or registered tables. Both insertTableIndexReq variants check each index name
 * against the naming rule from NamingCall. They then batch and execute the index rows, then the
 * index-column rows, and last call the subclass's insertPart for partition rows. The variant
 * taking only a map runs its own transaction: it updates the element request, deletes the old
 * request rows, inserts the new ones and commits, rolling back on any exception. The read methods
 * return the data found or, if there is none, one row of default values.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Subclasses supply the partition reads and writes through the abstract methods, and the index and
 * column logic here stays shared.
 */
public abstract class AbstractTableIndex {

	/**
	 * When true, the Req read methods skip the registered tables, so they return only request rows
	 * or the default row.
	 */
	public boolean isIndexParsing;
	
	public abstract CacheResultSet getTableIndexPartInfo(HashMap param) throws Exception;
	
	public abstract CacheResultSet getTableIndexPartInfoReq(HashMap param) throws Exception;
	
	/**
	 * Called last by both insert paths, after the column batch has run, with the same column DAO
	 * those rows went through.
	 */
	public abstract void insertPart(TtableindexcolumnReqDAO colreqdao, HashMap indexparm) throws Exception;
	
	/**
	 * Runs on the caller's DBAssistant and never begins, commits or rolls back, so the caller owns
	 * the transaction; indexparm must already hold the index fields such as INDEX_NM.
	 */
	public void insertTableIndexReq(DBAssistant dba, HashMap indexparm, ArrayList columnInfo) throws Exception {
		
		TtableindexReqDAO reqdao = new TtableindexReqDAO(dba);
		TtableindexcolumnReqDAO colreqdao = new TtableindexcolumnReqDAO(dba);

		NamingCall ng = new NamingCall(indexparm);		
    	ng.getBaseInfo().put("TABLE_NAME", indexparm.get("TABLE_NAME"));
		
		ng.getBaseInfo().put("DAT_VAL", indexparm.get("INDEX_NM"));		
		// A false result and any exception from the rule both end up as one Exception naming the
		// index, with the inner message appended after a colon, so nothing is inserted for a
		// rejected name.
		try { if (!ng.getNamingRuleObj().index(ng.getBaseInfo())) { throw new Exception("[" + indexparm.get("INDEX_NM") +"] 인덱스는 인덱스 명명규칙에  어긋납니다."); } }catch(Exception e) {throw new Exception("[" + indexparm.get("INDEX_NM") + "] 인덱스는 인덱스 명명규칙에 어긋납니다.:"+ e.getMessage());}
		
		// The index row is batched and executed before any column row is added.
		reqdao.insertTableIndexReq(indexparm);
		reqdao.executeBatchAll();
		
		
		HashMap columnparm = new HashMap();
		// Copying indexparm gives each column row the index fields, and the five per-row keys are
		// overwritten on every pass, so no value carries over from the previous row.
		columnparm.putAll(indexparm);
		for(int i=0; i<columnInfo.size(); i++){
			ArrayList temp = (ArrayList)columnInfo.get(i);	
			// A row is skipped if it is empty or its first element is null or ""; any other row
			// needs at least five elements, or get throws IndexOutOfBoundsException.
			if(temp.size() != 0 && temp.get(0) != null && !"".equals(temp.get(0))){
				columnparm.put("INDEX_ID", temp.get(0));
				columnparm.put("COL_ELEM_INFO_ID", temp.get(1));
				columnparm.put("INDEX_ODR", temp.get(2));
				columnparm.put("INDEX_SORT", temp.get(3));
				columnparm.put("COL_LEN", temp.get(4));
				colreqdao.insertTableIndexColumnReq(columnparm);
			}
		}
		
		colreqdao.executeBatchAll();
		
		insertPart(colreqdao, indexparm);
	}	
	
	public void insertTableIndexReq(HashMap param) throws Exception {		
    	TtableindexReqDAO reqdao = new TtableindexReqDAO();
    	// The column DAO shares reqdao's DBAssistant, so its deletes and inserts fall inside the
    	// transaction begun next.
    	TtableindexcolumnReqDAO colreqdao = new TtableindexcolumnReqDAO(reqdao.getDBAssistant());
		reqdao.begin();
		try{
	    	
	    	TeleminfoReqDAO elemReqDao = new TeleminfoReqDAO(reqdao.getDBAssistant());
	    	// The element request keyed by REQ_ELEM_INFO_ID and REQ_DT is updated first, inside
	    	// the same transaction.
	    	elemReqDao.updateCHG_TP_CD((String)param.get("REQ_ELEM_INFO_ID"),(String)param.get("REQ_DT"));
	    	
	    	// Deleting the existing request rows first makes this call replace the stored set:
	    	// resubmitting two indexes where three were saved leaves two.
	    	reqdao.deleteTableIndexReq(param);
	    	colreqdao.deleteTableIndexColumnReq(param);
	    	    	
	    	// A missing INDEX_INFO or COLUMN_INFO list fails in its loop, which rolls back
	    	// everything done so far.
	    	ArrayList indexArray = (ArrayList)param.get("INDEX_INFO");
	    	ArrayList columnInfo = (ArrayList)param.get("COLUMN_INFO");
	    	NamingCall ng = new NamingCall(param);
	    	ng.getBaseInfo().put("TABLE_NAME", param.get("TABLE_NAME"));
	    	
	    	HashMap indexparm = new HashMap();
	    	indexparm.putAll(param);
	    	
	    	for(int i=0; i<indexArray.size(); i++){
	    		ArrayList temp = (ArrayList)indexArray.get(i);
	    		// Unlike elements 16 to 19, elements 0 to 15 are read without a guard, so a row
	    		// that is not skipped needs at least 16 elements.
	    		if(temp.size() != 0 && temp.get(0) != null && !"".equals(temp.get(0))){
	    			indexparm.put("INDEX_ID", temp.get(0));
	    			indexparm.put("INDEX_NM", temp.get(1));
	    			indexparm.put("UNIQ_YN", temp.get(2));
	    			indexparm.put("CLUSTER_YN", temp.get(3));
	    			indexparm.put("TOT_LEN", temp.get(4));
	    			indexparm.put("DATA_ROWS", temp.get(5));
	    			indexparm.put("PART_CNT", temp.get(6));
	    			indexparm.put("MAX_SPACE_USE_SIZE", temp.get(7));
	    			indexparm.put("PIEC_SIZE", temp.get(8));
	    			indexparm.put("REQ_TP_CD", temp.get(9));
	    			indexparm.put("FREE_PAGE", temp.get(10));
	    			indexparm.put("PCT_FREE", temp.get(11));
	    			
	    			indexparm.put("INDEX_KIND", temp.get(12));
	    			indexparm.put("REVERSE_SCANS", temp.get(13));
	    			indexparm.put("PAGE_SPLIT", temp.get(14));
	    			indexparm.put("STATISTICS", temp.get(15));
	    			
	    			// Elements 16 to 19 are optional: for a 16-element row each get throws, and
	    			// PART_YN, PRIQTY, SECQTY and BUFFERPOOL are set to "", so no value carries
	    			// over from the previous index.
	    			try{
	    				indexparm.put("PART_YN", temp.get(16));
	    			}catch(Exception e){
	    				indexparm.put("PART_YN", "");
	    			}
	    			
	    			try{
	    				indexparm.put("PRIQTY", temp.get(17));
	    			}catch(Exception e){
	    				indexparm.put("PRIQTY", "");
	    			}
	    			
	    			try{
	    				indexparm.put("SECQTY", temp.get(18));
	    			}catch(Exception e){
	    				indexparm.put("SECQTY", "");
	    			}
	    			
	    			try{
	    				indexparm.put("BUFFERPOOL", temp.get(19));
	    			}catch(Exception e){
	    				indexparm.put("BUFFERPOOL", "");
	    			}
	    			
	    			// A name rejected for any index throws out of the loop, and the catch below
	    			// rolls back every row of this request.
	    			ng.getBaseInfo().put("DAT_VAL", indexparm.get("INDEX_NM"));		
	    			try { if (!ng.getNamingRuleObj().index(ng.getBaseInfo())) { throw new Exception("[" + indexparm.get("INDEX_NM") +"] 인덱스는 인덱스 명명규칙에  어긋납니다."); } }catch(Exception e) {throw new Exception("[" + indexparm.get("INDEX_NM") + "] 인덱스는 인덱스 명명규칙에 어긋납니다.:"+ e.getMessage());}
	    			
	    			reqdao.insertTableIndexReq(indexparm);
	    		}
	    	}
	    	// All index rows are executed in one batch, before any column row is inserted.
	    	reqdao.executeBatchAll();

	    	
	    	HashMap columnparm = new HashMap();
	    	// Column rows start from param, not indexparm, so they do not take the fields of the
	    	// last index processed.
	    	columnparm.putAll(param);
	    	for(int i=0; i<columnInfo.size(); i++){
	    		ArrayList temp = (ArrayList)columnInfo.get(i);	
	    		if(temp.size() != 0 && temp.get(0) != null && !"".equals(temp.get(0))){
		    		columnparm.put("INDEX_ID", temp.get(0));
		    		columnparm.put("COL_ELEM_INFO_ID", temp.get(1));
		    		columnparm.put("INDEX_ODR", temp.get(2));
		    		columnparm.put("INDEX_SORT", temp.get(3));
		    		columnparm.put("COL_LEN", temp.get(4));
		    		colreqdao.insertTableIndexColumnReq(columnparm);	    			
	    		}
	    	}
	    	
	    	colreqdao.executeBatchAll();
	    	// insertPart receives the whole request map, not a single index's parameters.
	    	insertPart(colreqdao, param);
	    		    	
			// Commit happens only after the index, column and part rows have all succeeded.
			reqdao.commit();
		}catch(Exception e){
			// A failure during rollback is ignored so that the original exception is the one
			// rethrown.
			try{reqdao.rollback();}catch(Exception e2){}
	       	throw e;
	    } finally {
	    	// The element and column DAOs are built on reqdao's DBAssistant and are not closed on
	    	// their own.
	    	if(reqdao != null) reqdao.close();   	
	    }    	
	}
	
	public abstract void insertTableIndexToReq(DBAssistant dba, HashMap indexparm) throws Exception;
	
	/**
	 * 테이블인덱스를 조회한다.
	 * 
	 * @param param  key 정보
	 * @return TableindexInfo 테이블인덱스 정보
	 * @throws Exception
	 */	
	public CacheResultSet getTableIndexInfo(HashMap param) throws Exception {
		// The DAO is closed in finally before the result is tested, so the code below works only
		// on the returned CacheResultSet.
		TtableindexDAO dao = new TtableindexDAO();
		CacheResultSet result = null;
		try {
			result = dao.findAllTableindex(param);
		}catch(Exception e) {
		    throw e;		    
		}finally {
			dao.close();
		}
		// next() moves the cursor only to test for a row, and initRow is then called on whichever
		// result is returned.
		if(result==null || !result.next() ) {
			// The default row pairs 22 fields with 22 values by position, for example UNIQ_YN "Y",
			// CLUSTER_YN "N", PART_YN "N", zero sizes and BUFFERPOOL "IXBF_BP1"; both arrays must
			// keep the same length and order.
			String[] fieldList = new String[]{"ELEM_INFO_ID","INDEX_ID","INDEX_NM","UNIQ_YN","CLUSTER_YN","TOT_LEN","DATA_ROWS","PART_CNT","MAX_SPACE_USE_SIZE","PIEC_SIZE","REQ_TP_CD","UPD_ID","FREE_PAGE","PCT_FREE","IS_NEW","REVERSE_SCANS","PAGE_SPLIT","STATISTICS","PART_YN","PRIQTY","SECQTY","BUFFERPOOL"};
			Object[] valueList = new Object[]{"","","","Y","N",new BigDecimal(0),new BigDecimal(0),new BigDecimal(0),new BigDecimal(0),"","","",new BigDecimal(0),new BigDecimal(0),"","","","","N",new BigDecimal(0),new BigDecimal(0),"IXBF_BP1"};
			ArrayList value = new ArrayList();
			value.add(valueList);
			result = new CacheResultSet(fieldList, value);
		}
		result.initRow();
		return result;
	}
	
	/**
	 * 테이블인덱스컬럼를 조회한다.
	 * 
	 * @param param  key 정보
	 * @return TableindexcolumnInfo 테이블인덱스컬럼 정보
	 * @throws Exception
	 */	
	public CacheResultSet getTableIndexColumnInfo(HashMap param) throws Exception {
		TtableindexcolumnDAO coldao = new TtableindexcolumnDAO();
		CacheResultSet result = null;
		try {
			result = coldao.findAllTableindexColumn(param);			
		}catch(Exception e) {
		    throw e;		    
		}finally {
			coldao.close();
		}
		if(result==null || !result.next() ) {
			// The default column row pairs 9 fields with 9 values by position: INDEX_ODR and
			// COL_LEN are zero and the rest are "".
			String[] fieldList = new String[]{"ELEM_LGCL_NM","ELEM_PHSC_NM","ELEM_INFO_ID","INDEX_ID","INDEX_NM","COL_ELEM_INFO_ID","INDEX_ODR","INDEX_SORT","COL_LEN"};
			Object[] valueList = new Object[]{"","","","","","",new BigDecimal(0),"",new BigDecimal(0)};
			ArrayList value = new ArrayList();
			value.add(valueList);
			result = new CacheResultSet(fieldList, value);
		}
		result.initRow();
		return result;
	}
	/**
	 * 테이블인덱스를 조회한다.
	 * 
	 * @param param  key 정보
	 * @return TableindexInfo 테이블인덱스 정보
	 * @throws Exception
	 */	
	public CacheResultSet getTableIndexInfoReq(HashMap param) throws Exception {
		TtableindexDAO dao = new TtableindexDAO();
		// The request DAO uses dao's DBAssistant, so the single close in finally covers both.
		TtableindexReqDAO reqdao = new TtableindexReqDAO(dao.getDBAssistant());
		CacheResultSet result = null;
		try {
			// Request rows win whenever any exist; registered rows are read only when there are
			// none and isIndexParsing is false. With the flag set and no request, the default row
			// is returned.
			if(reqdao.existTableindexReq(param)) {
				result = reqdao.findAllTableindexReq(param);
            }else if(!isIndexParsing){
                if(dao.existTableindex(param)) {
                    result = dao.findAllTableindex(param);
                }
            }
		}catch(Exception e) {
		    throw e;		    
		}finally {
			dao.close();
		}
		if(result==null || !result.next() ) {
			String[] fieldList = new String[]{"ELEM_INFO_ID","INDEX_ID","INDEX_NM","UNIQ_YN","CLUSTER_YN","TOT_LEN","DATA_ROWS","PART_CNT","MAX_SPACE_USE_SIZE","PIEC_SIZE","REQ_TP_CD","UPD_ID","FREE_PAGE","PCT_FREE","IS_NEW","REVERSE_SCANS","PAGE_SPLIT","STATISTICS","PART_YN","PRIQTY","SECQTY","BUFFERPOOL"};
			Object[] valueList = new Object[]{"","","","Y","N",new BigDecimal(0),new BigDecimal(0),new BigDecimal(0),new BigDecimal(0),"","","",new BigDecimal(0),new BigDecimal(0),"","","","","N",new BigDecimal(0),new BigDecimal(0),"IXBF_BP1"};
			ArrayList value = new ArrayList();
			value.add(valueList);
			result = new CacheResultSet(fieldList, value);
	    
		}
		result.initRow();
		return result;
	}
	
	/**
	 * 테이블인덱스컬럼를 조회한다.
	 * 
	 * @param param  key 정보
	 * @return TableindexcolumnInfo 테이블인덱스컬럼 정보
	 * @throws Exception
	 */	
	public CacheResultSet getTableIndexColumnInfoReq(HashMap param) throws Exception {
		TtableindexDAO dao = new TtableindexDAO();
		TtableindexReqDAO reqdao = new TtableindexReqDAO(dao.getDBAssistant());
		// All four DAOs share one DBAssistant, which dao.close() in finally releases.
		TtableindexcolumnDAO coldao = new TtableindexcolumnDAO(dao.getDBAssistant());
		TtableindexcolumnReqDAO colreqdao = new TtableindexcolumnReqDAO(dao.getDBAssistant());
		CacheResultSet result = null;
		try {
			// Whether index request rows exist decides the source, not column request rows; an
			// index request with no column request rows yields the default column row.
			if(reqdao.existTableindexReq(param)) {
				result = colreqdao.findAllTableindexColumnReq(param);
				
            }else if(!isIndexParsing){
                if(dao.existTableindex(param)) {
                    result = coldao.findAllTableindexColumn(param);	
                }
            }
		}catch(Exception e) {
		    throw e;		    
		}finally {
			dao.close();
		}
		if(result==null || !result.next() ) {
			String[] fieldList = new String[]{"ELEM_LGCL_NM","ELEM_PHSC_NM","ELEM_INFO_ID","INDEX_ID","INDEX_NM","COL_ELEM_INFO_ID","INDEX_ODR","INDEX_SORT","COL_LEN"};
			Object[] valueList = new Object[]{"","","","","","",new BigDecimal(0),"",new BigDecimal(0)};
			ArrayList value = new ArrayList();
			value.add(valueList);
			result = new CacheResultSet(fieldList, value);
	    
		}
		result.initRow();
		return result;
	}	
		
	/**
	 * 특정 Entity(테이블)의 Attribute(컬럼)리스트를 쿼리한다.(Req)
	 * 
	 * @param param  key 정보
	 * @return EntityAttributeListInfo 특정 Entity(테이블)의 Attribute(컬럼) 정보
	 * @throws Exception
	 */	
	public CacheResultSet getAttributeListByEntityReq(HashMap param) throws Exception {
		
		// Unlike the other reads, this one adds no default row and calls no initRow, so callers
		// get the DAO's result as it is.
		TeleminfoReqDAO dao = new TeleminfoReqDAO();
		CacheResultSet result = null;
		try {
			result = dao.getAttributeListByEntityReq(param);
		}catch(Exception e) {
		    throw e;		    
		}finally {
			dao.close();
		}
		
		return result;
	}	
}
