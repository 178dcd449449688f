/*
 * Records attached-file rows. Files are queued through addBatch with one fresh parameter map each
 * and a sequence number assigned in list order, and rows are read or deleted by request date
 * through fixed statement keys.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

/**
 * 문서 첨부파일.
 */
public class TfilereqDAO extends CommonDAO {
	public TfilereqDAO() throws Exception {
		super();
	}

	public TfilereqDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	@Override
	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}

	public CacheResultSet getListByIdReqDt(HashMap param) throws Exception {
		return this.executeQuery("mm.TfilereqDAO.getListByIdReqDt", param);
	}
	
	public void insertFileAddBatch(ArrayList fileList) throws Exception {
		// Starts the FILE_SEQ numbering at 1.
		insertFileAddBatch(fileList, 1);
	}
	
	/**
	 * Copies five fields from each list map into a fresh map and queues it. FILE_SEQ is fileSeq as
	 * a string, post-incremented, so a start of 1 with three files gives "1", "2", "3". An empty
	 * list queues nothing, and missing source keys become null values.
	 */
	public void insertFileAddBatch(ArrayList fileList, int fileSeq) throws Exception {
		HashMap param = null;

		for (int i = 0; i < fileList.size(); i++) {
			HashMap fileMap = (HashMap) fileList.get(i);
			
			param = new HashMap();
			System.out.println("fileMap.get('ELEM_INFO_ID')===>"+fileMap.get("ELEM_INFO_ID"));
			param.put("ELEM_INFO_ID", fileMap.get("ELEM_INFO_ID"));
			param.put("REQ_DT", fileMap.get("REQ_DT"));
			param.put("FILE_SEQ", fileSeq++ + "");
			param.put("FILE_NM", fileMap.get("FILE_NM"));
			param.put("FILE_POS", fileMap.get("FILE_POS"));
			this.addBatch("mm.TfilereqDAO.insertFileAddBatch", param, this.getDefaultBatchCount());
		}
	}
	
	/**
	 * Queues the caller's map unchanged under the same key as insertFileAddBatch; no FILE_SEQ is
	 * assigned here.
	 */
	public void insertFile(HashMap param) throws Exception {
		this.addBatch("mm.TfilereqDAO.insertFileAddBatch", param, this.getDefaultBatchCount());
	}
	
	public int deleteByReqDt(HashMap param) throws Exception {
		return this.executeUpdate("mm.TfilereqDAO.deleteByReqDt", param);
	}
}
