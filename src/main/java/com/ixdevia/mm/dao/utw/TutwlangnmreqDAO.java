/*
 * Maps operations on Tutwlangnmreq data to SQL statements in the mm.TutwlangnmreqDAO namespace,
 * passing each HashMap straight to CommonDAO's executeQuery or executeUpdate. Besides reads by
 * key, by UTW id and request date, and a full scan, it offers inserts, update, delete and a delete
 * keyed by UTW id and request date. It also exposes the QueryHelper tied to its primary-key query.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.record.JDTORecordFactory;

public class  TutwlangnmreqDAO extends CommonDAO {

    /**
     * Looks up the QueryHelper for the findByPrimaryKey statement on the DBAssistant that
     * CommonDAO returns; it runs no query itself.
     */
    public QueryHelper getQueryHelper() throws Exception {
        return super.getDBAssistant().getQueryHelperBySqlId("mm.TutwlangnmreqDAO.findByPrimaryKey");
    }
    public TutwlangnmreqDAO() throws Exception {
        super();
    }

    public TutwlangnmreqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return this.executeQuery("mm.TutwlangnmreqDAO.findByPrimaryKey", pk);
    }

    public CacheResultSet findByUtwIdAndReqDt(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwlangnmreqDAO.findByUtwIdAndReqDt", param);
    }

    public CacheResultSet findAll() throws Exception {
        return this.executeQuery("mm.TutwlangnmreqDAO.findAll");
    }

    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmreqDAO.insert", param);
    } 
  
    
    /**
     * Writes through the passed DBAssistant instead of this DAO's executeUpdate, converting the
     * map into a JDTORecordFactory record because executeUpdateUsingId is given a record.
     */
    public int insert(DBAssistant dba, HashMap param) throws Exception {
        return dba.executeUpdateUsingId("mm.TutwlangnmreqDAO.insert", JDTORecordFactory.getInstance().create(param));
    }  
    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmreqDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmreqDAO.delete", param);
    }

    public int deleteByUtwIdAndReqDt(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwlangnmreqDAO.deleteByUtwIdAndReqDt", param);
    }
}
