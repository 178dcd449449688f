/*
 * Maps each operation on Tutwlangnm data to a named SQL statement: every method forwards its
 * HashMap argument unchanged to CommonDAO's executeQuery or executeUpdate under an id in the
 * mm.TutwlangnmDAO namespace, except insertFromReq. Queries return a CacheResultSet and writes
 * return the int from executeUpdate, and the class declares no fields of its own.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.record.JDTORecordFactory;

public class TutwlangnmDAO extends CommonDAO {

    public TutwlangnmDAO() throws Exception {
        super();
    }

    public TutwlangnmDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return this.executeQuery("mm.TutwlangnmDAO.findByPrimaryKey", pk);
    }

    public CacheResultSet findAll() throws Exception {
        return this.executeQuery("mm.TutwlangnmDAO.findAll");
    }

    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmDAO.insert", param);
    }
    /**
     * Runs the same insert statement on the caller-supplied DBAssistant rather than through this
     * DAO's executeUpdate. It first wraps the map in a record from JDTORecordFactory, since
     * executeUpdateUsingId is given a record and not a map.
     */
    public int insert(DBAssistant dba, HashMap param) throws Exception{
      return dba.executeUpdateUsingId("mm.TutwlangnmDAO.insert",JDTORecordFactory.getInstance().create(param));
    }
  
    /**
     * Uses the statement id mm.TutwlangDAO.insertFromReq, which sits in the TutwlangDAO namespace
     * rather than this class's.
     */
    public int insertFromReq(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangDAO.insertFromReq", param);
    }

    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmDAO.delete", param);
    }

    public int deleteByUtwId(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmDAO.deleteByUtwId", param);
    }

    public CacheResultSet findPatternByUtwNm(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwlangnmDAO.findPatternByUtwNm", param);
    }

    public CacheResultSet findByUtwId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwlangnmDAO.findByUtwId", param);
    }
}
