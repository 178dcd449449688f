/*
 * Reads change, object and source metadata through a MetaFromDB built from the same connection
 * settings. Each query result is returned as a ResultSetIterator decoded with the CHARSET entry of
 * info, or as null when a query yields no ResultSet. afterProcess refreshes the stage tables
 * through DAOs bound to the caller's DBAssistant: it clears the init-stage rows for info, reloads
 * them from the "mm.adapter.stageInfo" query, then runs four follow-up DAO statements. Every
 * Exception in afterProcess is printed and swallowed, so the caller is not told of a failure.
 */
package com.ixdevia.mm.server.collector.adapter.etl.datastage;

import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.dao.metamap.TinitstageDAO;
import com.ixdevia.mm.dao.metamap.TstageinfoDAO;
import com.ixdevia.mm.dao.metamap.TstageinforeqDAO;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.query.DBAssistant;

public class DatastageAdapter extends Adapter {

    protected MetaFromDB fromDB;

    public DatastageAdapter(String productName, String version , String connectStr, String userId, String userPwd) throws Exception {
        super(productName, version , connectStr, userId, userPwd);
        fromDB = new MetaFromDB(productName, version , connectStr, userId, userPwd);
    }

    public Iterator getChangeInfo(HashMap info) throws Exception {
        System.out.println(info);
        ResultSet rs = fromDB.executeRepeatQuery("mm.adapter.changeInfo", info);
        if(rs!=null) {
            return new ResultSetIterator(rs,(String)info.get("CHARSET"));
        }else{
            return null;
        }
    }

    public void close(){
        fromDB.close();
    }

    public CharBuffer getSource(String elementType, HashMap params) throws Exception {
        return fromDB.getSource(elementType, params);
    }

    public Iterator getObjectInfo(HashMap info) throws Exception {
        System.out.println(info);
        ResultSet rs = fromDB.executeRepeatQuery("mm.adapter.objectInfo", info);
        if(rs!=null) {
            return new ResultSetIterator(rs,(String)info.get("CHARSET"));
        }else{
            return null;
        }
    }

    public void afterProcess(DBAssistant dba, HashMap info) {
        Iterator it = null;
        ResultSet rs = null;
        TinitstageDAO initstageDAO = null;
        TstageinforeqDAO stageinforeqDAO = null;
        TstageinfoDAO stageinfoDAO = null;
        try {
            initstageDAO = new TinitstageDAO(dba);
            stageinforeqDAO = new TstageinforeqDAO(dba);
            stageinfoDAO = new TstageinfoDAO(dba);

            // Deleting first keeps a rerun for the same info from adding the rows a second time.
            initstageDAO.delete(info);

            // The inner catch lets the follow-up statements still run when the stageInfo query
            // fails; the iterator stays null and the loop is skipped.
            try {
                rs = fromDB.executeRepeatQuery("mm.adapter.stageInfo", info);
                it = new ResultSetIterator(rs,(String)info.get("CHARSET"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            HashMap rsInfo = null;
            while(it != null && it.hasNext()) {
                rsInfo = (HashMap)it.next();
                // Missing or empty SQL columns are stored as a single space, e.g. a B_SQL of ""
                // becomes " ", so insert never gets null or "" for these three keys.
                if(rsInfo.get("B_SQL") == null || "".equals(rsInfo.get("B_SQL"))) rsInfo.put("B_SQL", " ");
                if(rsInfo.get("SQL") == null || "".equals(rsInfo.get("SQL"))) rsInfo.put("SQL", " ");
                if(rsInfo.get("A_SQL") == null || "".equals(rsInfo.get("A_SQL"))) rsInfo.put("A_SQL", " ");
                initstageDAO.insert(rsInfo);
            }
            
            // These four run only after the insert loop, in this order; stageinfo rows are deleted
            // before they are inserted again.
            initstageDAO.updateByForRelgrpid(info);
            stageinforeqDAO.insertBymminitstage(info);
            stageinfoDAO.deleteBymminitstage(info);
            stageinfoDAO.insertBymminitstage(info);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
