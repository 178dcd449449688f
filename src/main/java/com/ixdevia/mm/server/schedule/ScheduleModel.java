/*
 * Holds one schedule row: identifiers, term code, cron-style date and time fields, apply window
 * and active flag, plus the job node that runs it. Both mapping methods fill the same fields from
 * matching column names, one from a result set and one from a map. The last start date is not
 * mapped; MMJob sets it at run time. getJobNode creates the node from a class name that the code
 * table gives for the target type, then caches it on the model.
 */
package com.ixdevia.mm.server.schedule;

import com.ixdevia.mm.common.util.CodeHandler;

import java.util.HashMap;

import jspeed.base.dao.BaseModel;
import jspeed.base.jdbc.CacheResultSet;

public class ScheduleModel extends BaseModel{	
	private static final long serialVersionUID = -8811590089149728818L;
	private String schd_id;
	private String trg_id;
	private String trg_type;
	/**
	 * MMJobInfoLoader branches on TERM_DD, TERM_WD, TERM_MM and TERM_CU.
	 */
	private String schd_term;
	/**
	 * Date and time fields hold cron values such as "*" or digits. MMJobInfoLoader may overwrite
	 * them with "*" or "?" according to the term.
	 */
	private String schd_yyyy;
	private String schd_mm;
	private String schd_dd;
	private String schd_hh;
	private String schd_mi;
	private String schd_ww;
	/**
	 * Set by MMJob.execute to the run's start stamp just before the node runs.
	 */
	private String last_start_dt;
	String active_yn;
	String schd_apply_st_dttm;
	String schd_apply_end_dttm;
	/**
	 * Cached job node; null until getJobNode or setRunJobNode assigns it.
	 */
	IMMJobNode runJobNode;
	public IMMJobNode getRunJobNode() {
		return runJobNode;
	}
	public void setRunJobNode(IMMJobNode runJobNode) {
		this.runJobNode = runJobNode;
	}
	/**
	 * The class named for the target type needs a public no-argument constructor and must
	 * implement IMMJobNode, or the reflective call or the cast throws. Once set, the same instance
	 * is returned on later calls, so repeated runs of this model reuse one node.
	 */
	public IMMJobNode getJobNode()throws Exception{
		if(runJobNode == null){
			// the job node class name is looked up from the target type code
			String className = CodeHandler.getInstance().getCodeEtc("TGTP", this.getTrgtype());
			runJobNode = (IMMJobNode)Class.forName(className).newInstance();
		}
		return runJobNode;
	}
	/**
	 * The apply window comes from SCHD_APPLY_START_DT and SCHD_APPLY_END_DT. MMJobInfoLoader uses
	 * these only when they are 14-digit strings.
	 */
	public void mapping(CacheResultSet rs) throws Exception{
		setSchdyyyy(rs.getString("SCHD_YYYY"));
		setSchdmm(rs.getString("SCHD_MM"));
		setSchddd(rs.getString("SCHD_DD"));
		setSchdid(rs.getString("SCHD_ID"));
		setTrgid(rs.getString("TRG_ID"));
		setSchdhh(rs.getString("SCHD_HH"));
		setSchdmi(rs.getString("SCHD_MI"));
		setSchdww(rs.getString("SCHD_WW"));
		setSchdapplystdttm(rs.getString("SCHD_APPLY_START_DT"));
		setSchdapplyenddttm(rs.getString("SCHD_APPLY_END_DT"));
		setSchdterm(rs.getString("SCHD_TERM"));
		setActiveyn(rs.getString("ACTIVE_YN"));
		setTrgtype(rs.getString("TRG_TP_CD"));
	}
	/**
	 * Each value is cast to String, so a key holding a value of another type throws
	 * ClassCastException.
	 */
	public void mapping(HashMap rs) throws Exception{
		setSchdyyyy((String)rs.get("SCHD_YYYY"));
		setSchdmm((String)rs.get("SCHD_MM"));
		setSchddd((String)rs.get("SCHD_DD"));
		setSchdhh((String)rs.get("SCHD_HH"));
		setSchdmi((String)rs.get("SCHD_MI"));
		setSchdww((String)rs.get("SCHD_WW"));
		setSchdapplystdttm((String)rs.get("SCHD_APPLY_START_DT"));
		setSchdapplyenddttm((String)rs.get("SCHD_APPLY_END_DT"));
		setSchdterm((String)rs.get("SCHD_TERM"));
		setActiveyn((String)rs.get("ACTIVE_YN"));
		setSchdid((String)rs.get("SCHD_ID"));
		setTrgid((String)rs.get("TRG_ID"));
		setTrgtype((String)rs.get("TRG_TP_CD"));
	}
	public String getActiveyn() {
		return active_yn;
	}
	public void setActiveyn(String active_yn) {
		this.active_yn = active_yn;
	}
	public String getSchdapplystdttm() {
		return schd_apply_st_dttm;
	}
	public void setSchdapplystdttm(String schd_apply_st_dttm) {
		this.schd_apply_st_dttm = schd_apply_st_dttm;
	}
	public String getSchdapplyenddttm() {
		return schd_apply_end_dttm;
	}
	public void setSchdapplyenddttm(String schd_apply_end_dttm) {
		this.schd_apply_end_dttm = schd_apply_end_dttm;
	}
	public String getSchdid() {
		return schd_id;
	}
	public void setSchdid(String schd_id) {
		this.schd_id = schd_id;
	}
	public String getTrgid() {
		return trg_id;
	}
	public void setTrgid(String trg_id) {
		this.trg_id = trg_id;
	}
	public String getSchdterm() {
		return schd_term;
	}
	public void setSchdterm(String schd_term) {
		this.schd_term = schd_term;
	}
	public String getSchdyyyy() {
		return schd_yyyy;
	}
	public void setSchdyyyy(String schd_yyyy) {
		this.schd_yyyy = schd_yyyy;
	}
	public String getSchdmm() {
		return schd_mm;
	}
	public void setSchdmm(String schd_mm) {
		this.schd_mm = schd_mm;
	}
	public String getSchddd() {
		return schd_dd;
	}
	public void setSchddd(String schd_dd) {
		this.schd_dd = schd_dd;
	}
	public String getSchdhh() {
		return schd_hh;
	}
	public void setSchdhh(String schd_hh) {
		this.schd_hh = schd_hh;
	}
	public String getSchdmi() {
		return schd_mi;
	}
	public void setSchdmi(String schd_mi) {
		this.schd_mi = schd_mi;
	}
	public String getSchdww() {
		return schd_ww;
	}
	public void setSchdww(String schd_ww) {
		this.schd_ww = schd_ww;
	}
	public String getLaststartdt() {
		return last_start_dt;
	}
	public void setLaststartdt(String last_start_dt) {
		this.last_start_dt = last_start_dt;
	}
	public String getTrgtype() {
		return trg_type;
	}
	public void setTrgtype(String trg_type) {
		this.trg_type = trg_type;
	}	
}
