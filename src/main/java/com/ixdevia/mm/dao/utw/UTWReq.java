/*
 * Holds one request record as ten String fields, each with a getter and a setter, and adds no
 * logic beyond what BaseModel supplies. Every value, dates and codes included, is stored and
 * returned exactly as given, with no parsing, checking or defaulting, so a field that was never
 * set reads as null.
 */
package com.ixdevia.mm.dao.utw;

import jspeed.base.dao.BaseModel;

public class UTWReq extends BaseModel{
	
	/**
	 * Fields keep their underscore names, but the accessors drop the underscores and capitalize
	 * only the first letter, so req_dt is reached through getReqdt and setReqdt; any code that
	 * looks up properties by name must use that form.
	 */
	private String req_dt;
	private String req_tp_cd;
	private String en_abbr;
	private String utw_desc;
	private String cre_id;
	private String cre_dt;
	private String utw_rstr_yn;
	private String appr_stat_tp_cd;
	private String utw_id;
	private String utw_dic_id;
	
   
    public String getReqdt() {
	    return req_dt;
    }
    public void setReqdt(String req_dt) {
    	this.req_dt = req_dt;
    }
    
    public String getReqtpcd() {
	    return req_tp_cd;
    }
    public void setReqtpcd(String req_tp_cd) {
    	this.req_tp_cd = req_tp_cd;
    }
    
    public String getEnabbr() {
	    return en_abbr;
    }
    public void setEnabbr(String en_abbr) {
    	this.en_abbr = en_abbr;
    }
    
    public String getUtwdesc() {
	    return utw_desc;
    }
    public void setUtwdesc(String utw_desc) {
    	this.utw_desc = utw_desc;
    }
    
    public String getCreid() {
	    return cre_id;
    }
    public void setCreid(String cre_id) {
    	this.cre_id = cre_id;
    }
    
    public String getCredt() {
	    return cre_dt;
    }
    public void setCredt(String cre_dt) {
    	this.cre_dt = cre_dt;
    }
    
    public String getUtwrstryn() {
	    return utw_rstr_yn;
    }
    public void setUtwrstryn(String utw_rstr_yn) {
    	this.utw_rstr_yn = utw_rstr_yn;
    }
    
    public String getApprstattpcd() {
	    return appr_stat_tp_cd;
    }
    public void setApprstattpcd(String appr_stat_tp_cd) {
    	this.appr_stat_tp_cd = appr_stat_tp_cd;
    }
    
    public String getUtwid() {
	    return utw_id;
    }
    public void setUtwid(String utw_id) {
    	this.utw_id = utw_id;
    }
    
    public String getUtwdicid() {
	    return utw_dic_id;
    }
    public void setUtwdicid(String utw_dic_id) {
    	this.utw_dic_id = utw_dic_id;
    }
    
}
