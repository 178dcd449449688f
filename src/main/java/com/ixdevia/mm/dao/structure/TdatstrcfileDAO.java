/*
 * Inserts file rows as a batch. For each input map it copies five keys into a fresh map, leaving
 * the caller's maps untouched, and numbers the files in list order.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TdatstrcfileDAO extends CommonDAO {

	public TdatstrcfileDAO() throws Exception {
	}

	public TdatstrcfileDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}

	// ********** 일괄 입력 **********

    /**
	  * 파일 정보 일괄 입력 (FILE_SEQ는 1부터 순번 부여)
	  */
	 public void insertFileAddBatch(ArrayList fileList) throws Exception {
		HashMap[] fileMap = new HashMap[fileList.size()];
		HashMap param = null;
		int fileSeq = 1;
		
		fileList.toArray(fileMap);
		for (int i=0; i<fileMap.length; i++) {
			param = new HashMap();
			param.put("ELEM_INFO_ID", fileMap[i].get("ELEM_INFO_ID"));
			param.put("REQ_DT", fileMap[i].get("REQ_DT"));
			// The post-increment gives the first file "1", so three inputs get "1", "2" and "3".
			// Numbering restarts at 1 on every call.
			param.put("FILE_SEQ", fileSeq++ + "");
			param.put("FILE_NM", fileMap[i].get("FILE_NM"));
			param.put("FILE_POS", fileMap[i].get("FILE_POS"));
			
			addBatch("mm.TdatstrcfileDAO.insertFileAddBatch", param, getDefaultBatchCount());
		}
	}
}
