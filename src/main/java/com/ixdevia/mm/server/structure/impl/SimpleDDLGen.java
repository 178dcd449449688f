package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.structure.AbstractDDLGen;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 테이블 코멘트 가이드 생성 작업
 * 
 */
public class SimpleDDLGen extends AbstractDDLGen {
	
	/**
	 * 초기화
	 * @param dao
	 * @param dbType
	 * @throws Exception
	 */
	public SimpleDDLGen(TeleminfoDAO dao, String dbType) throws Exception {
		super(dao, dbType);
	}

	/**
	 * CREATE TABLE 수정
	 * @param tableId - 엔티티 ID
	 * @param reqTpCd
	 */	
	public void addTableDDL(String tableId, String reqTpCd, HashMap param) throws Exception {
	}
	
	/**
	 * CREATE TABLE 시 코멘트 컬럼 생성
	 * @throws Exception
	 */
	protected String getCreateColumnComment(CacheResultSet crs, HashMap param) throws Exception {
		// Always empty, so CREATE TABLE gets no column comments from this class.
		return "";
  	   }
	

	/**
	 * Leaves param unchanged; no job or file names are added.
	 */
	protected void getFile_Job_Name(HashMap param) {
	}
	

	public void addOtherDDL(String kubun, HashMap param) throws Exception {
					
	}
}
