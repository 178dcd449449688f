/*
 * Holds one column's attributes as string properties and registers a descriptor for ten of them in
 * init(). The descriptor names match the properties, so AbstractDataImpl can reach their getters
 * for its emptiness checks.
 */
package com.ixdevia.mm.common.check;

import java.sql.Types;

public class DataAttrMart extends AbstractDataImpl {
	/**
	 * The new instance runs init() in its own constructor, so it gets its own descriptor list and
	 * no property values.
	 */
	public DataImpl newInstance() {
		return new DataAttrMart();
	}
	private String elemInfoId;
	private String reqDt;
	private String colLgclNm;
	private String colPhscNm;
	private String colOdr;
	private String domainNm;
	private String colTpNm;
	private String colSize;
	private String colDigits;
	private String pkOdr;
	/**
	 * Calling init() a second time would append all ten descriptors again, and
	 * getFieldInfo(String) would keep returning the first copies.
	 */
	public DataAttrMart() {
		init();
	}
	/**
	 * List order fixes the index used by getFieldInfo(int): index 2 is colLgclNm, whatever number
	 * its descriptor is given first. Every entry is typed VARCHAR, so values such as colSize and
	 * colOdr are held as text.
	 */
	public void init() {
		lists.add(new DataFieldInfo(0, "elemInfoId","모형요소정보ID", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(0, "reqDt","요청일시", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(5, "colLgclNm","컬럼논리명", Types.VARCHAR, true, "COL_LGCL_NM"));
		lists.add(new DataFieldInfo(6, "colPhscNm","컬럼물리명", Types.VARCHAR, false, null));
		lists.add(new DataFieldInfo(7, "colOdr","컬럼순번", Types.VARCHAR, false, null));
		lists.add(new DataFieldInfo(0, "domainNm","도메인명", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(9, "colTpNm","컬럼데이터타입", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(10, "colSize","컬럼길이", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(12, "colDigits","컬럼길이소숫점", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(15, "pkOdr","PK순서", Types.VARCHAR, true, "PK_ODR"));
	}
	public String getElemInfoId() {
		return elemInfoId;
	}
	public void setElemInfoId(String _elemInfoId) {
		elemInfoId = _elemInfoId;
	}
	public String getReqDt() {
		return reqDt;
	}
	public void setReqDt(String _reqDt) {
		reqDt = _reqDt;
	}
	public String getColLgclNm() {
		return colLgclNm;
	}
	public void setColLgclNm(String _colLgclNm) {
		colLgclNm = _colLgclNm;
	}
	public String getColPhscNm() {
		return colPhscNm;
	}
	public void setColPhscNm(String _colPhscNm) {
		colPhscNm = _colPhscNm;
	}
	public String getColOdr() {
		return colOdr;
	}
	public void setColOdr(String _colOdr) {
		colOdr = _colOdr;
	}
	public String getDomainNm() {
		return domainNm;
	}
	public void setDomainNm(String _domainNm) {
		domainNm = _domainNm;
	}
	public String getColTpNm() {
		return colTpNm;
	}
	public void setColTpNm(String _colTpNm) {
		colTpNm = _colTpNm;
	}
	public String getColSize() {
		return colSize;
	}
	public void setColSize(String _colSize) {
		colSize = _colSize;
	}
	public String getColDigits() {
		return colDigits;
	}
	public void setColDigits(String _colDigits) {
		colDigits = _colDigits;
	}
	public String getPkOdr() {
		return pkOdr;
	}
	public void setPkOdr(String _pkOdr) {
		pkOdr = _pkOdr;
	}
}
