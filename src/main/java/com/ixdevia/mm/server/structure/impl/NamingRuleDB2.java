/*
 * Produces the DB2 job names and .prn script file names for a table's DDL, all built around a
 * sequence number that NamingRuleUtils derives from the table name and the table prefix. The
 * constructor sets the prefix first, since getDdlScript reads it. getDdlScript then fills a new
 * map either with every name kind or, when DDL_TYPE is given, with only that kind's job and file
 * name, asking getJobName and getFileName for each.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.server.structure.AbstractNamingRule;
import com.ixdevia.mm.server.structure.NamingRuleUtils;

import java.util.HashMap;
import java.util.Map;

public class NamingRuleDB2 extends AbstractNamingRule{

	private Map boMap; // BO명 리스트
	
	public NamingRuleDB2()  throws Exception {
		super();		
		// Sets the prefixes on this instance; getDdlScript reads TABLE_PREFIX, so this must run
		// before any call to it.
		this.getPrefix();
	}
			
	protected void getPrefix() throws Exception {		

		// Only the table prefix and separator are set for DB2, and the table prefix carries its
		// own trailing underscore.
		TABLE_PREFIX = "TB_";
		HIPPEN = "_";
		
	}
	
	public HashMap getDdlScript(HashMap param) throws Exception {		
		HashMap map = new HashMap();
		String bizFlagNo = (String) param.get("DAT_SYS_ID");
		String key =  (String) param.get("DDL_TYPE");
		
		String dataname = (String) param.get("TABLE_NAME");		//업무명 대신 테이블 명을 입력해서 업무명 추출 후 업무 번호 만듬.
		String seqNo = NamingRuleUtils.getSeqNoWhereBzTablename(TABLE_PREFIX,dataname);
		map.put("BIZ_NUM", seqNo);
		
		
		// With no DDL_TYPE, every kind is produced: job names for six kinds and file names for
		// ten.
		if (key == null) {
			map.put("TS_S_JOB_NAME", getJobName("TS_S", seqNo));			
			map.put("TS_P_JOB_NAME", getJobName("TS_P", seqNo));			
			map.put("TB_JOB_NAME", getJobName("TB", seqNo));			
			map.put("IX_S_JOB_NAME", getJobName("IX_S", seqNo));			
			map.put("IX_P_JOB_NAME", getJobName("IX_P", seqNo));			
			map.put("TB_ALT_JOB_NAME", getJobName("TB_ALT", seqNo));
			
			// The BO name is left empty, so BO_KOR_NM and TB_BO_FILE_NAME are present but blank.
			String boname = "";
			map.put("BO_KOR_NM", boname);
						
			map.put("TS_S_FILE_NAME", getFileName("TS_S", seqNo));			
			map.put("TS_P_FILE_NAME", getFileName("TS_P", seqNo));			
			map.put("TB_FILE_NAME", getFileName("TB", seqNo));
			map.put("IX_S_FILE_NAME", getFileName("IX_S", seqNo));			
			map.put("IX_P_FILE_NAME", getFileName("IX_P", seqNo));			
			map.put("TB_ALT_FILE_NAME", getFileName("TB_ALT", seqNo));			
			map.put("DCL_FILE_NAME", getFileName("DCL", seqNo));			
			map.put("TABLE_INFO_CREATE_DML_FILE_NAME", getFileName("TABLE_INFO_CREATE_DML", seqNo));			
			map.put("TABLE_INFO_UPDATE_DML_FILE_NAME", getFileName("TABLE_INFO_UPDATE_DML", seqNo));			
			map.put("TABLE_INFO_DELETE_DML_FILE_NAME", getFileName("TABLE_INFO_DELETE_DML", seqNo));
			map.put("TB_BO_FILE_NAME", boname);
		} else {
		
			dataname = (String) param.get("TABLE_NAME");
			// Any DDL_TYPE is used as given; a kind the helpers do not handle yields null values,
			// e.g. DCL gets a file name but a null DCL_JOB_NAME.
			map.put(key+"_"+"JOB_NAME", getJobName(key, seqNo));
			// The single-key file entry goes under key+"_FILE_NAME".
			map.put(key+"_"+"FILE_NAME", getFileName(key, seqNo));
		}
		
		return map;
	}
	
	/**
	 * Builds T + seqNo + a kind suffix + .prn, e.g. seqNo 1234 gives T1234SS.prn for TS_S and
	 * T1234X1.prn for IX_P; unknown kinds return null.
	 */
	private String getFileName(String key, String seqNo) {
		if ("TS_S".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("SS.prn").toString();
		} else if ("TS_P".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("SP.prn").toString();
		} else if ("TB".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("T.prn").toString();
		} else if ("IX_S".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("X").append("P.prn").toString();
		} else if ("IX_P".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("X").append("1.prn").toString();
		} else if ("TB_ALT".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("ALT.prn").toString();
		} else if ("DCL".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("DCL.prn").toString();
		} else if ("TABLE_INFO_CREATE_DML".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("INS.prn").toString();
		} else if ("TABLE_INFO_UPDATE_DML".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("UPD.prn").toString();
		} else if ("TABLE_INFO_DELETE_DML".equals(key)) {
			return new StringBuilder().append("T").append(seqNo).append("DEL.prn").toString();
		}
		return null;
	}

	/**
	 * Builds A07 + seqNo + a kind letter, e.g. A071234T for TB with seqNo 1234; TS_S and TS_P both
	 * end in S, and IX_S and IX_P both end in X, so each pair gets the same name.
	 */
	private String getJobName(String key, String seqNo) {
		if ("TS_S".equals(key)) {
			return new StringBuilder().append("A").append("07").append(seqNo).append("S").toString();
		} else if ("TS_P".equals(key)) {
			return new StringBuilder().append("A").append("07").append(seqNo).append("S").toString();
		} else if ("TB".equals(key)) {
			return new StringBuilder().append("A").append("07").append(seqNo).append("T").toString();
		} else if ("IX_S".equals(key)) {
			return new StringBuilder().append("A").append("07").append(seqNo).append("X").toString();
		} else if ("IX_P".equals(key)) {
			return new StringBuilder().append("A").append("07").append(seqNo).append("X").toString();
		} else if ("TB_ALT".equals(key)) {
			// Uses only the first two characters of seqNo, e.g. 1234 gives A0712ALT; a seqNo
			// shorter than two characters makes substring throw StringIndexOutOfBoundsException.
			return new StringBuilder().append("A").append("07").append(seqNo.substring(0,2)).append("ALT").toString();
		}
		return null;
	}
	
}
