/*
 * Produces Oracle DDL job names and .sql file names by appending a fixed suffix to the TABLE_NAME
 * value. The constructor fills every object prefix, getDdlScript chooses between all kinds and the
 * single kind in DDL_TYPE, and two private helpers build each name.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.server.structure.AbstractNamingRule;

import java.util.HashMap;

public class NamingRuleOracle extends AbstractNamingRule{

	public NamingRuleOracle() throws Exception {
		super();
		this.getPrefix();
	}

	protected void getPrefix() throws Exception {
		DB_PREFIX = "DB";
		TABLESPACE_PREFIX = "TS";
		TABLE_PREFIX = "TB";		
		PK_PREFIX = "PK";
		FK_PREFIX = "FK";
		FN_PREFIX = "FN";
		SP_PREFIX = "SP";
		INDEX_PREFIX = "IX";
		VIEW_PREFIX = "V";
		TRIGGER_PREFIX = "TR";
		HIPPEN = "_";
	}

	/**
	 * Ignores param and returns the index prefix plus separator, which is IX_ with the values set
	 * above.
	 */
	public String getIndex(HashMap param) throws Exception {
		return INDEX_PREFIX + "_";
	}

	public HashMap getDdlScript(HashMap param) throws Exception {
		HashMap map = new HashMap();
		
		String key =  (String) param.get("DDL_TYPE");
		String tableNm = (String) param.get("TABLE_NAME");
				
		// With no DDL_TYPE, four kinds are requested; e.g. TABLE_NAME ORDERS gives TB_JOB_NAME
		// ORDERS_CRT and TB_FILE_NAME ORDERS_CRT.sql, while IX is handled by neither helper and
		// gets null for both.
		if (key == null) {
			map.put("TB_JOB_NAME", getJobName("TB", tableNm));			
			map.put("TB_ALT_JOB_NAME", getJobName("TB_ALT", tableNm));			
			map.put("IX_JOB_NAME", getJobName("IX", tableNm));			
			map.put("SYN_JOB_NAME", getJobName("SYN", tableNm));			
			
			map.put("TB_FILE_NAME", getFileName("TB", tableNm));			
			map.put("TB_ALT_FILE_NAME", getFileName("TB_ALT", tableNm));			
			map.put("IX_FILE_NAME", getFileName("IX", tableNm));			
			map.put("SYN_FILE_NAME", getFileName("SYN", tableNm));			
		} else {
			tableNm = (String) param.get("TABLE_NAME");
			// Any other DDL_TYPE produces null entries; a null TABLE_NAME is appended as the text
			// null, e.g. null_CRT.
			map.put(key+"_"+"JOB_NAME", getJobName(key, tableNm));
			// The single-key file entry goes under key+"_FILE_NAME".
			map.put(key+"_"+"FILE_NAME", getFileName(key, tableNm));
		}
		
		return map;
	}
	
	/**
	 * 파일 이름 생성
	 * @param key
	 * @param tableName
	 * @return fileName
	 */
	private String getFileName(String key, String tableName) {
		if ("TB".equals(key)) {
			return new StringBuilder().append(tableName).append("_CRT.sql").toString();
		} else if ("SYN".equals(key)) {
			return new StringBuilder().append(tableName).append("_SYN.sql").toString();
		} else if ("TB_ALT".equals(key)) {
			return new StringBuilder().append(tableName).append("_ALT.sql").toString();
		} 
		// Kinds other than TB, SYN and TB_ALT, including IX, fall through to here.
		return null;
	}
	
	/**
	 * 잡 이름 생성
	 * @param key
	 * @param tableName
	 * @return jobName
	 */
	private String getJobName(String key, String tableName) {
		if ("TB".equals(key)) {
			return new StringBuilder().append(tableName).append("_CRT").toString();
		} else if ("SYN".equals(key)) {
			return new StringBuilder().append(tableName).append("_SYN").toString();
		} else if ("TB_ALT".equals(key)) {
			return new StringBuilder().append(tableName).append("_ALT").toString();
		} 
		return null;
	}

}
