/*
 * Handles the same tablespace settings for DB2 as TablespaceDb2, with more default fields, a
 * PARTITION_LIMIT column, and LOB tablespace rows kept in separate clob tables. The Req getters
 * check request rows, then stored rows, then defaults. For LOB rows, the last tier is a DAO query
 * rather than hard-coded values. Each getter opens one DAO, passes its DBAssistant to the others,
 * and closes only that DAO in finally. insertTablespaceReq replaces basic, additional and LOB
 * request rows in one transaction. insertTablespaceToReq does the same replace on a
 * caller-supplied DBAssistant.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.tablespace.TtsAddclobinfoDAO;
import com.ixdevia.mm.dao.tablespace.TtsAddclobinfoReqDAO;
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

/**
 * DB2 기준
 */
public class TablespaceDb2SFN extends AbstractTablespace {

	/**
	 * Opens its own DAO and closes it in finally even when the lookup throws.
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
	 * Same pattern, returning additional info from TtsaddinfoDAO.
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
	 * Follows the same three-tier lookup as TablespaceDb2. Its defaults differ: PART_CNT is 1, and
	 * buffer pool, lock size, storage group and flag codes are added.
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
			// Only the first mapping row is used; with no row, the caller's DAT_SYS_ID, if any, is
			// kept.
			if(rs.next()) {
				param.put("DAT_SYS_ID", rs.getString("DAT_SYS_ID"));
			}
			
			if(basicreqdao.existTablespaceReq(param)) {
				result = basicreqdao.findAllTablespaceBasicInfoReq(param);
			} else if( basicdao.existTablespace(param)) {
				result = basicdao.findAllTablespaceBasicInfo(param);
			} else {
				// Stays 0 when the byte-length query finds no row, giving ROW_LEN 0.
				int totByteLen = 0;
				CacheResultSet rs2 = basicdao.getTotByteLenWithDB2HostByEntityReq(param);
				if(rs2.next()) {
					totByteLen = rs2.getInt("BYTE_TOT_LEN");
				}
				// NamingCall was built before DAT_SYS_ID was resolved, so the keys are copied into
				// its base info before naming.
				ng.getBaseInfo().put("DAT_SYS_ID", param.get("DAT_SYS_ID"));
				ng.getBaseInfo().put("TABLE_NAME", param.get("TABLE_NAME"));
				ng.getBaseInfo().put("TS_TYPE", "S");
				
				result = new HashMap();
				// TS_NM and DB_NM come from the naming rule with TS_TYPE "S". The remaining
				// entries are fixed, and PARTITION_KEY is an empty string.
				result.put("TS_NM", ng.getNamingRuleObj().getTablespace(ng.getBaseInfo()));
				result.put("DB_NM", ng.getNamingRuleObj().getDatabase(ng.getBaseInfo()));
				result.put("PART_CNT", new BigDecimal(1));
				result.put("SEG_SIZE", new BigDecimal(32));
				result.put("INIT_ROW_CNT", new BigDecimal(0));
				result.put("MM_INCR_ROW_CNT", new BigDecimal(0));
				result.put("ROW_LEN", new BigDecimal(totByteLen));
				result.put("KEEP_PERIOD", "12");
				result.put("MAX_SPACE_USE_SIZE", new BigDecimal(0));
				result.put("CYLINDER", new Double(0));
				result.put("BUFFERPOOL", "TSBF_BP1");
				result.put("LOCKSIZE", "TSLS_PAGE");
				result.put("STORAGE_GROUP", "TSSG_NORMAL");
				result.put("IRS_YN", "TSIR_N");
				result.put("APPEND_YN", "TSAP_N");
				result.put("PARTITION_KEY", "");
			} 

		}  catch(Exception e) {
			throw e ;
		} finally {
			basicdao.close();
		}

		return result;
	}

	/**
	 * Uses the same three tiers for additional info. The default is a single row with SEQ 1 and
	 * ten columns, including PARTITION_LIMIT.
	 */
	public CacheResultSet getTablespaceAddInfoReq(HashMap param) throws Exception {

		TtsbasicinfoDAO basicdao = new TtsbasicinfoDAO();
		TtsAddinfoReqDAO addreqdao = new TtsAddinfoReqDAO(basicdao.getDBAssistant());
		TtsaddinfoDAO adddao = new TtsaddinfoDAO(basicdao.getDBAssistant());
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(basicdao.getDBAssistant());

		CacheResultSet rs = null;

		try {
			
			// The branch is chosen by the basic-info tables; insertTablespaceReq writes basic and
			// additional request rows in the same transaction.
			if(basicreqdao.existTablespaceReq(param)) {
				rs = addreqdao.findAllTablespaceAddInfoReq(param);
			} else if(basicdao.existTablespace(param)) {
				rs = adddao.findAllTablespaceAddInfo(param);
			} else {
				// Fields and values are matched by index, so both arrays must stay the same length
				// and order.
				String[] fieldList = 
					new String[]{"SEQ","FREE_PAGE","PCT_FREE","COMPRESS_YN",
								 "ERASE","GBPCACHE","STORAGE_GROUP","PRIQTY","SECQTY","PARTITION_LIMIT"};
				Object[] valueList =
					new Object[]{new BigDecimal(1),new BigDecimal(10),new BigDecimal(10),"TSCP_Y",
								 "TSER_N","TSGC_CHANGED","",new Double(0),new Double(0), ""};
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
	 * All three request DAOs share addreqdao's DBAssistant, so one commit or rollback covers
	 * basic, additional and LOB rows.
	 */
	public void insertTablespaceReq(HashMap param) throws Exception {

		TtsAddinfoReqDAO addreqdao = new TtsAddinfoReqDAO();
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(addreqdao.getDBAssistant());
		TtsAddclobinfoReqDAO addclobinfoReqDAO = new TtsAddclobinfoReqDAO(addreqdao.getDBAssistant());

		addreqdao.begin();
		
		try {
			// All existing request rows, including LOB rows, are deleted first, so a re-save
			// replaces rather than duplicates.
			addreqdao.deleteTablespaceAddInfoReq(param);
			basicreqdao.deleteTablespaceBasicInfoReq(param);
			addclobinfoReqDAO.deleteTablespaceAddClobInfoReq(param);
			
			basicreqdao.insert(param);
			
			// ArrayList를 통하여 HashMap insert
			ArrayList tsArray = (ArrayList)param.get("TABLESPACE");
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
				tsparm.put("PARTITION_LIMIT", temp.get(9));
				addreqdao.insert(tsparm);
			}
			
			// Runs before the LOB inserts; commit below still covers both.
			addreqdao.executeBatchAll();

			//LOB TableSpace Insert
			ArrayList tsLobArray = (ArrayList)param.get("TABLESPACE_LOB");
			for (int i = 0; tsLobArray != null && i < tsLobArray.size(); i++) {
		        ArrayList temp = (ArrayList) tsLobArray.get(i);
	            // Rows with fewer than six entries are skipped silently rather than failing.
	            if (temp.size() > 5) {
					// tsparm still holds the values from the last TABLESPACE row. TS_NM, PRIQTY
					// and SECQTY are overwritten here with the LOB values.
					tsparm.put("LOB_ELEM_INFO_ID", temp.get(0));
					tsparm.put("TS_NM", temp.get(1));
					tsparm.put("AUX_NM", temp.get(2));
					tsparm.put("INDEX_NM", temp.get(3));
					tsparm.put("PRIQTY", temp.get(4));
					tsparm.put("SECQTY", temp.get(5));
					
					addclobinfoReqDAO.insert(tsparm);
	            }
			}
			
			addreqdao.commit();

		}  catch(Exception e) {
			// A rollback failure is swallowed so the original exception propagates.
			try { addreqdao.rollback(); } catch(Exception e1){}
			throw e ;
		} finally {
			if(addreqdao != null) {
				addreqdao.close();
			}
		}

	}
	
	/**
	 * The caller owns the transaction and the connection: nothing here begins, commits, rolls back
	 * or closes. LOB rows are replaced after the basic and additional rows.
	 */
	public void insertTablespaceToReq(DBAssistant dba, HashMap param) throws Exception {

		TtsAddinfoReqDAO addreqdao = new TtsAddinfoReqDAO(dba);
		TtsbasicinfoReqDAO basicreqdao = new TtsbasicinfoReqDAO(dba);
		TtsAddclobinfoReqDAO tsAddclobinfoReqDAO = new TtsAddclobinfoReqDAO(dba);

		try {
			addreqdao.deleteTablespaceAddInfoFromReqByElemInfoId(param);
			basicreqdao.deleteTablespaceBasicInfoFromReqByElemInfoId(param);
			
			basicreqdao.insertTablespaceBasicInfoFromReqByElemInfoId(param);
			addreqdao.insertTablespaceAddInfoFromReqByElemInfoId(param);
			
			//LOB
			tsAddclobinfoReqDAO.deleteTablespaceAddClobInfoFromReqByElemInfoId(param);
			tsAddclobinfoReqDAO.insertTablespaceAddClobInfoFromReqByElemInfoId(param);

		}  catch(Exception e) {
			throw e ;
		} 

	}
	
	/**
	 * For LOB info, the third tier uses findAllTablespaceAddClobInitReq instead of hard-coded
	 * values. Only addDao is closed; addReqDao shares its DBAssistant.
	 */
	public CacheResultSet getTablespaceAddClobInfoReq(HashMap param) throws Exception {

		TtsAddclobinfoDAO addDao = new TtsAddclobinfoDAO();
		TtsAddclobinfoReqDAO addReqDao = new TtsAddclobinfoReqDAO(addDao.getDBAssistant());

		CacheResultSet rs = null;

		try {
			if(addReqDao.existTablespaceReq(param)) {
				rs = addReqDao.findAllTablespaceAddClobInfoReq(param);
			} else if(addDao.existTablespace(param)) {
				rs = addDao.findAllTablespaceAddClobInfo(param);
			} else {
				rs = addReqDao.findAllTablespaceAddClobInitReq(param);
			}
		}  catch(Exception e) {
			throw e ;
		} finally {
			addDao.close();
		}
		return rs;
	}
	
	public CacheResultSet getTablespaceAddClobInfo(HashMap param) throws Exception {

		TtsAddclobinfoDAO addDao = new TtsAddclobinfoDAO();
		CacheResultSet rs = null;

		try {
			// Overwrites REQ_DT in the caller's param with an empty string before reading stored
			// rows; the caller sees this change.
			param.put("REQ_DT", "");
			rs = addDao.findAllTablespaceAddClobInfo(param);
		}  catch(Exception e) {
			throw e;
		} finally {
			addDao.close();
		}
		return rs;
	}
	
}
