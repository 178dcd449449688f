/*
 * Reads and saves tablespace settings for a DB2 target through DAOs. The plain getters read stored
 * basic and additional info. The Req getters check request rows first, then stored rows, and
 * otherwise build default values. Each Req getter opens one TtsbasicinfoDAO, passes its
 * DBAssistant to the other DAOs it creates, and closes only that DAO in finally.
 * insertTablespaceReq replaces a table's request rows in one transaction, while
 * insertTablespaceToReq does a similar replace on a caller-supplied DBAssistant and leaves
 * transaction handling to the caller.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.tablespace.TtsAddinfoReqDAO;
import com.ixdevia.mm.dao.tablespace.TtsaddinfoDAO;
import com.ixdevia.mm.dao.tablespace.TtsbasicinfoDAO;
import com.ixdevia.mm.dao.tablespace.TtsbasicinfoReqDAO;
import com.ixdevia.mm.server.structure.AbstractTablespace;
import com.ixdevia.mm.server.structure.NamingCall;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TablespaceDb2 extends AbstractTablespace {

	/**
	 * Opens its own DAO and closes it in finally even when the lookup throws; the exception is
	 * rethrown unchanged.
	 */
	public Map getTablespaceBasicInfo(HashMap param) throws Exception {

		TtsbasicinfoDAO basicdao = new TtsbasicinfoDAO();
		Map result = null;

		try {
			
			result = basicdao.findAllTablespaceBasicInfo(param);

		}  catch(Exception e) {
			throw e ;
		} finally {
			basicdao.close();
		}

		return result;
	}
	
	/**
	 * Same open, read, close pattern as getTablespaceBasicInfo, but it returns the additional-info
	 * result set from TtsaddinfoDAO.
	 */
	public CacheResultSet getTablespaceAddInfo(HashMap param) throws Exception {

		TtsaddinfoDAO adddao = new TtsaddinfoDAO();
		CacheResultSet rs = null;

		try {
			
			rs = adddao.findAllTablespaceAddInfo(param);

		}  catch(Exception e) {
			throw e ;
		} finally {
			adddao.close();
		}

		return rs;
	}
	
	/**
	 * Resolves basic settings in three tiers: request rows, then stored rows, then defaults. param
	 * is modified here, so later lookups and the caller see the DAT_SYS_ID that is found.
	 */
	public Map getTablespaceBasicInfoReq(HashMap param) throws Exception {

		TtsbasicinfoDAO basicdao = new TtsbasicinfoDAO();
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(basicdao.getDBAssistant());
		TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO(basicdao.getDBAssistant());
		Map result = null;
		NamingCall ng = new NamingCall(param);

		try {
			// DAT_SYS_ID 찾기
			CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(param);
			// Only the first mapping row is used; if there is none, DAT_SYS_ID keeps whatever
			// value the caller already put in param.
			if(rs.next()) {
				param.put("DAT_SYS_ID", rs.getString("DAT_SYS_ID"));
			}
			
			// Request rows take precedence, so pending edits are returned instead of the stored
			// definition.
			if(basicreqdao.existTablespaceReq(param)) {
				result = basicreqdao.findAllTablespaceBasicInfoReq(param);
			} else if( basicdao.existTablespace(param)) {
				result = basicdao.findAllTablespaceBasicInfo(param);
			} else {
				// Stays 0 when the byte-length query returns no row; ROW_LEN then becomes
				// BigDecimal 0.
				int totByteLen = 0;
				CacheResultSet rs2 = basicdao.getTotByteLenWithDB2HostByEntityReq(param);
				if(rs2.next()) {
					totByteLen = rs2.getInt("BYTE_TOT_LEN");
				}
				// NamingCall was built from param before DAT_SYS_ID was filled in, so these keys
				// are copied into its base info before the names are generated.
				ng.getBaseInfo().put("DAT_SYS_ID", param.get("DAT_SYS_ID"));
				ng.getBaseInfo().put("TABLE_NAME", param.get("TABLE_NAME"));
				ng.getBaseInfo().put("TS_TYPE", "S");
				
				result = new HashMap();
				// Only TS_NM and DB_NM come from the naming rule, applied to base info with
				// TS_TYPE "S". All other entries are fixed defaults.
				result.put("TS_NM", ng.getNamingRuleObj().getTablespace(ng.getBaseInfo()));
				result.put("DB_NM", ng.getNamingRuleObj().getDatabase(ng.getBaseInfo()));
				result.put("PART_CNT", new BigDecimal(0));
				result.put("SEG_SIZE", new BigDecimal(32));
				result.put("INIT_ROW_CNT", new BigDecimal(0));
				result.put("MM_INCR_ROW_CNT", new BigDecimal(0));
				result.put("ROW_LEN", new BigDecimal(totByteLen));
				result.put("KEEP_PERIOD", "12");
				result.put("MAX_SPACE_USE_SIZE", new BigDecimal(0));
				result.put("CYLINDER", new Double(0));
			} 

		}  catch(Exception e) {
			throw e ;
		} finally {
			basicdao.close();
		}

		return result;
	}
	
	/**
	 * Uses the same three tiers for additional info. The default tier returns a single-row result
	 * with SEQ 1.
	 */
	public CacheResultSet getTablespaceAddInfoReq(HashMap param) throws Exception {

		TtsbasicinfoDAO basicdao = new TtsbasicinfoDAO();
		TtsAddinfoReqDAO addreqdao = new TtsAddinfoReqDAO(basicdao.getDBAssistant());
		TtsaddinfoDAO adddao = new TtsaddinfoDAO(basicdao.getDBAssistant());
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(basicdao.getDBAssistant());
		CacheResultSet rs = null;

		try {
			
			// The branch is chosen by the basic-info tables, not the additional ones;
			// insertTablespaceReq writes both kinds of request rows together.
			if(basicreqdao.existTablespaceReq(param)) {
				rs = addreqdao.findAllTablespaceAddInfoReq(param);
			} else if(basicdao.existTablespace(param)) {
				rs = adddao.findAllTablespaceAddInfo(param);
			} else {
				// fieldList and valueList are matched by position. A new column needs an entry at
				// the same index in both arrays.
				String[] fieldList = 
					new String[]{"SEQ","FREE_PAGE","PCT_FREE","COMPRESS_YN",
								 "ERASE","GBPCACHE","STORAGE_GROUP","PRIQTY","SECQTY"};
				Object[] valueList =
					new Object[]{new BigDecimal(1),new BigDecimal(0),new BigDecimal(0),"YES",
								 "NO","CHANGED","TU????S?",new Double(720),new Double(7200)};
				ArrayList value = new ArrayList();
				value.add(valueList);
				rs = new CacheResultSet(fieldList,value);
			}

		}  catch(Exception e) {
			throw e ;
		} finally {
			basicdao.close();
		}

		return rs;
	}
	
	/**
	 * basicreqdao shares addreqdao's DBAssistant, so the begin, commit and rollback on addreqdao
	 * cover both DAOs.
	 */
	public void insertTablespaceReq(HashMap param) throws Exception {

		TtsAddinfoReqDAO addreqdao = new TtsAddinfoReqDAO();
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(addreqdao.getDBAssistant());
		
		addreqdao.begin();
		try {
			// Existing request rows are removed first, so re-saving the same table replaces rows
			// instead of adding duplicates.
			addreqdao.deleteTablespaceAddInfoReq(param);
			basicreqdao.deleteTablespaceBasicInfoReq(param);
			
			basicreqdao.insertTablespaceBasicInfoReq(param);
			
			// ArrayList를 통하여 HashMap insert
			ArrayList tsArray = (ArrayList)param.get("TABLESPACE");
			// tsparm is one copy of param reused for every row; each put overwrites the previous
			// row's value.
			HashMap tsparm = new HashMap();
			tsparm.putAll(param);
			
			for (int i = 0; i < tsArray.size(); i++) {
				ArrayList temp = (ArrayList) tsArray.get(i);
				tsparm.put("SEQ", temp.get(0));
				tsparm.put("FREE_PAGE", temp.get(1));
				tsparm.put("PCT_FREE", temp.get(2));
				tsparm.put("COMPRESS_YN", temp.get(3));
				tsparm.put("ERASE", temp.get(4));
				tsparm.put("GBPCACHE", temp.get(5));
				tsparm.put("STORAGE_GROUP", temp.get(6));
				tsparm.put("PRIQTY", temp.get(7));
				tsparm.put("SECQTY", temp.get(8));
				
				addreqdao.insertTablespaceAddInfoReq(tsparm);
			}
			// Runs after the loop and before commit.
			addreqdao.executeBatchAll();
			addreqdao.commit();

		}  catch(Exception e) {
			// A failure during rollback is swallowed so that the original exception is what
			// propagates.
			try { addreqdao.rollback(); } catch(Exception e1){}
			throw e ;
		} finally {
			if(addreqdao != null) {
				addreqdao.close();
			}
		}

	}
	
	/**
	 * No begin, commit, rollback or close here, so the caller owns the transaction and the
	 * connection. Deletes run additional-then-basic, and inserts run basic-then-additional.
	 */
	public void insertTablespaceToReq(DBAssistant dba, HashMap param) throws Exception {

		TtsAddinfoReqDAO addreqdao = new TtsAddinfoReqDAO(dba);
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(dba);

		try {
			addreqdao.deleteTablespaceAddInfoFromReqByElemInfoId(param);
			basicreqdao.deleteTablespaceBasicInfoFromReqByElemInfoId(param);

			basicreqdao.insertTablespaceBasicInfoFromReqByElemInfoId(param);
			addreqdao.insertTablespaceAddInfoFromReqByElemInfoId(param);

		}  catch(Exception e) {
			throw e ;
		} 

	}
}
