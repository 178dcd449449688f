package com.ixdevia.mm.dao.mmcd;

import jspeed.base.dao.BaseModel;

/**
 * Holds a code, its name and a display name as plain strings. The setters take any value,
 * including null, without checks.
 */
public class MMCdModel extends BaseModel{

	private String mmCd;
	private String mmCdNm;
	private String displayNm;
	
	/**
	 * @return the displayNm
	 */
	public String getDisplayNm() {
		return displayNm;
	}
	/**
	 * @param displayNm the displayNm to set
	 */
	public void setDisplayNm(String displayNm) {
		this.displayNm = displayNm;
	}
	/**
	 * @return the mmCd
	 */
	public String getMmCd() {
		return mmCd;
	}
	/**
	 * @param mmCd the mmCd to set
	 */
	public void setMmCd(String mmCd) {
		this.mmCd = mmCd;
	}
	/**
	 * @return the mmCdNm
	 */
	public String getMmCdNm() {
		return mmCdNm;
	}
	/**
	 * @param mmCdNm the mmCdNm to set
	 */
	public void setMmCdNm(String mmCdNm) {
		this.mmCdNm = mmCdNm;
	}



}
