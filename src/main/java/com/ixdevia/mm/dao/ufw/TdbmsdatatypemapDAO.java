/*
 * Reads the DBMS data type mapping table through CommonDAO's executeQuery. findAll and
 * findAllByDistinct pass a HashMap of parameters, while findCvtDBDataType and findByDBType pass a
 * one-element String array holding the DB type. Every method returns the CacheResultSet without
 * inspecting it.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TdbmsdatatypemapDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TdbmsdatatypemapDAO() throws Exception {
	super();
    }
    public TdbmsdatatypemapDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }


    //-----------------------------------------------------
    // TDBMSDATATYPEMAP table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAll(HashMap param) throws Exception {
	// param goes to executeQuery unchanged; findAllByDistinct below works the same way with its
	// own statement.
	CacheResultSet crs = this.executeQuery("mm.TdbmsdatatypemapDAO.findAll", param);
	return crs;
    }

    
    //-----------------------------------------------------
    // TDBMSDATATYPEMAP table 조회
    //-----------------------------------------------------
    public CacheResultSet findCvtDBDataType(String dbType) throws Exception {
	// The DB type is wrapped in a one-element String array, so the statement gets a single
	// positional value. A null dbType is put into the array as is.
	CacheResultSet crset = this.executeQuery("mm.TdbmsdatatypemapDAO.findCvtDBDataType", new String[] {dbType});
	return crset;
    }

    //-----------------------------------------------------
    // TDBMSDATATYPEMAP table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findByDBType(String dbType) throws Exception {
	// Same single-value array form as findCvtDBDataType, but it runs the findByDBType statement.
	CacheResultSet crs = this.executeQuery("mm.TdbmsdatatypemapDAO.findByDBType", new String[] {dbType});
	return crs;
    }
    
    //-----------------------------------------------------
    // TDBMSDATATYPEMAP table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByDistinct(HashMap param) throws Exception {
	CacheResultSet crs = this.executeQuery("mm.TdbmsdatatypemapDAO.findAllByDistinct", param);
	return crs;
    }
}
