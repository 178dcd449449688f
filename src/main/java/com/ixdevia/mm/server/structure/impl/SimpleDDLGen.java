package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.structure.AbstractDDLGen;
import com.ixdevia.mm.server.structure.NamingCall;

import java.util.HashMap;
import java.util.Iterator;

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
		StringBuffer sb = new StringBuffer();
		crs.initRow();
		while(crs.next()){
			if(!"WFGB_D".equals(crs.getString("REQ_TP_CD"))){
				sb.append("COMMENT ON COLUMN ");
				if(param.get("OWNER") != null && !"".equals(param.get("OWNER")))sb.append(param.get("OWNER")).append(".");
				sb.append(param.get("TABLE_NAME")).append(".").append(crs.getString("ELEM_PHSC_NM")).append(" IS '").append(crs.getString("ELEM_LGCL_NM")).append("';\n");
			}
		}
		return sb.toString();
  	   }
	

	/**
	 * Adds the naming base info (keys param lacks) and the job and file names of the naming rule.
	 * Failures are only logged.
	 */
	protected void getFile_Job_Name(HashMap param) {
		try {
			NamingCall call = new NamingCall((String)param.get("DAT_STRC_ID"));
			HashMap temp = (HashMap)call.getBaseInfo();
			Iterator it = temp.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				if(param.get(key) == null)param.put(key,temp.get(key));
			}
			param.putAll(call.getNamingRuleObj().getDdlScript(param));
		} catch(Exception e) {
			log.print(128,"NAMING NOT FOUND=="+e.getMessage());
		}
	}
	

	public void addOtherDDL(String kubun, HashMap param) throws Exception {
					
	}
}
