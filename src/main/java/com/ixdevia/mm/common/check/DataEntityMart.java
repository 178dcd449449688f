/*
 * Holds one table's attributes as string properties and registers descriptors for ten of them in
 * init(), so AbstractDataImpl can find and check them by name. tblDef and no are plain properties
 * with no descriptor, so getFieldInfo, isEmpty and isKeyEmpty never see them.
 */
package com.ixdevia.mm.common.check;

import java.sql.Types;

public class DataEntityMart extends AbstractDataImpl {
	/**
	 * Returns a fresh instance with its own descriptors; property values from this one are not
	 * carried over.
	 */
	public DataImpl newInstance() {
		return new DataEntityMart();
	}
	private String elemInfoId;
	private String reqDt;
	private String tblLgclNm;
	private String tblPhscNm;
	/**
	 * Not described in init(), so an empty value here never makes isEmpty or isKeyEmpty return
	 * true.
	 */
	private String tblDef;
	private String chgTpId;
	private String updDt;
	private String updId;
	private String instId;
	private String mainOwnerId;
	private String dataStrcNmPath;
    /**
     * Set and read only through its accessors; no descriptor refers to it.
     */
    private String no;
	public DataEntityMart() {
		init();
	}
	/**
	 * There are ten entries in this order, and getFieldInfo(int) indexes by position:
	 * getFieldInfo(3) is tblPhscNm, and getFieldInfo(10) is null because it is past the last
	 * index.
	 */
	public void init() {
		lists.add(new DataFieldInfo(0, "elemInfoId","모형요소정보ID", Types.VARCHAR, true, "ELEM_INFO_ID"));
		lists.add(new DataFieldInfo(0, "reqDt","요청일시", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(3, "tblLgclNm","테이블논리명", Types.VARCHAR, false, "TBL_LGCL_NM"));
		lists.add(new DataFieldInfo(4, "tblPhscNm","테이블물리명", Types.VARCHAR, false, null));
		lists.add(new DataFieldInfo(0, "chgTpId","변경유형코드", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(0, "updDt","수정일시", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(0, "updId","수정ID", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(0, "instId","프로세스ID", Types.VARCHAR, true, null));
		lists.add(new DataFieldInfo(0, "mainOwnerId","관리자", Types.VARCHAR, true, "MAINOWNER_ID"));
		lists.add(new DataFieldInfo(0, "dataStrcNmPath","위치", Types.VARCHAR, true, "DAT_STRC_NM_PATH"));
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
	public String getTblLgclNm() {
		return tblLgclNm;
	}
	public void setTblLgclNm(String _tblLgclNm) {
		tblLgclNm = _tblLgclNm;
	}
	public String getTblPhscNm() {
		return tblPhscNm;
	}
	public void setTblPhscNm(String _tblPhscNm) {
		tblPhscNm = _tblPhscNm;
	}
	public String getTblDef() {
		return tblDef;
	}
	public void setTblDef(String _tblDef) {
		tblDef = _tblDef;
	}
	public String getChgTpId() {
		return chgTpId;
	}
	public void setChgTpId(String _chgTpId) {
		chgTpId = _chgTpId;
	}
	public String getUpdDt() {
		return updDt;
	}
	public void setUpdDt(String _updDt) {
		updDt = _updDt;
	}
	public String getUpdId() {
		return updId;
	}
	public void setUpdId(String _updId) {
		updId = _updId;
	}
	public String getInstId() {
		return instId;
	}
	public void setInstId(String _instId) {
		instId = _instId;
	}
	public String getMainOwnerId() {
		return mainOwnerId;
	}
	public void setMainOwnerId(String _mainOwnerId) {
		mainOwnerId = _mainOwnerId;
	}
	public String getDataStrcNmPath() {
		return dataStrcNmPath;
	}
	/**
	 * This setter assigns through this because its parameter shadows the field.
	 */
	public void setDataStrcNmPath(String dataStrcNmPath) {
		this.dataStrcNmPath = dataStrcNmPath;
	}
    public String getNo() {
        return no;
    }
    public void setNo(String no) {
        this.no = no;
    }
}
