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
		super.addTableDDL(tableId, reqTpCd, param);
	}
	
	/**
	 * CREATE TABLE 시 코멘트 컬럼 생성
	 * @throws Exception
	 */
	protected String getCreateColumnComment(CacheResultSet crs, HashMap param) throws Exception {
		return getColumnCommentStatements(crs, param, false, "ELEM_PHSC_NM", "ELEM_LGCL_NM");
  	   }
	

	/**
	 * Adds the naming base info (keys param lacks) and the job and file names of the naming rule.
	 * Failures are only logged.
	 */
	protected void getFile_Job_Name(HashMap param) {
		putNamingRuleNames(param);
	}
	

	public void addOtherDDL(String kubun, HashMap param) throws Exception {
					
	}
}
