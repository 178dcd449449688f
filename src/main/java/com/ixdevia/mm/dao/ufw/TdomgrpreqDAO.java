package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Reads and writes TDOMGRPREQ request rows through CommonDAO's executeQuery and executeUpdate,
 * using statements named mm.TdomgrpreqDAO.<method>. The two lookups return a CacheResultSet, and
 * the writes return the reported count.
 */
public class TdomgrpreqDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TdomgrpreqDAO() throws Exception {
	super();
    }
    public TdomgrpreqDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }
    
    //-----------------------------------------------------
    // TDOMGRPREQ table에 대한 조회
    //-----------------------------------------------------
    public CacheResultSet findByDomgrpnm(HashMap param) throws Exception {
    	// The result set is returned without being read; the caller decides what a matching group
    	// name means.
    	CacheResultSet crset = this.executeQuery("mm.TdomgrpreqDAO.findByDomgrpnm", param);
    	return crset;
    }

    //-----------------------------------------------------
    // TDOMGRPREQ table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdomgrpreqDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // TDOMGRPREQ table에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap param) throws Exception {
	// The delete count is returned unchanged, and so are the counts from insert and update.
	int count = this.executeUpdate("mm.TdomgrpreqDAO.delete", param);
	return count;
    }

    //-----------------------------------------------------
    // TDOMGRPREQ table에 대한 변경
    //-----------------------------------------------------
    public int update(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdomgrpreqDAO.update", param);
	return count;
    }
    
    //-----------------------------------------------------
    // TDOMGRPREQ table에 대한 조회
    //-----------------------------------------------------
    public CacheResultSet findByUfwdicid(HashMap param) throws Exception {
    	// Looks up by dictionary id through its own statement, separate from findByDomgrpnm.
    	CacheResultSet crset = this.executeQuery("mm.TdomgrpreqDAO.findByUfwdicid", param);
    	return crset;
    }
}
