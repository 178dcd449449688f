package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Reads and writes TDOMGRP rows through CommonDAO, passing each HashMap to a statement named
 * mm.TdomgrpDAO.<method>. The two lookups, by dictionary id and by group name, return a
 * CacheResultSet. insert, update, delete and insertFromReq return the update count.
 */
public class TdomgrpDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TdomgrpDAO() throws Exception {
	super();
    }
    public TdomgrpDAO (DBAssistant _dba)	throws Exception {
	// The DBAssistant is handed to CommonDAO unchanged.
	super(_dba);
    }
    
    //-----------------------------------------------------
    // TDOMGRP table에 대한 조회
    //-----------------------------------------------------
    public CacheResultSet findByUfwdicid(HashMap param) throws Exception {
    	// param goes to executeQuery unchanged, and the result is returned without being read.
    	CacheResultSet crset = this.executeQuery("mm.TdomgrpDAO.findByUfwdicid", param);
    	return crset;
    }
    
    //-----------------------------------------------------
    // TDOMGRP table에 대한 조회
    //-----------------------------------------------------
    public CacheResultSet findByDomgrpnm(HashMap param) throws Exception {
    	// Looks up by group name through its own statement; the entries param needs come from that
    	// statement.
    	CacheResultSet crset = this.executeQuery("mm.TdomgrpDAO.findByDomgrpnm", param);
    	return crset;
    }

    //-----------------------------------------------------
    // TDOMGRP table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdomgrpDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // TDOMGRP table에 대한 변경
    //-----------------------------------------------------
    public int update(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdomgrpDAO.update", param);
	return count;
    }

    //-----------------------------------------------------
    // TDOMGRP table에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdomgrpDAO.delete", param);
	// The delete count is returned unchecked, so zero rows removed is not treated as an error
	// here.
	return count;
    }

    //-----------------------------------------------------
    // TDOMGRP table에 대한 입력
    //-----------------------------------------------------
    public int insertFromReq(HashMap param) throws Exception {
	// insertFromReq is a separate key from insert, so it can expect different entries in param.
	int count = this.executeUpdate("mm.TdomgrpDAO.insertFromReq", param);
	return count;
    }
}
