/*
 * Builds DDL for one table by loading its element and link row, the DBMS type of its data
 * structure and its user-defined property values into the caller's map. It then hands that map to
 * a generator class chosen by DBMS type. generateByTable prefers request data and falls back to a
 * DROP built from the registered table; generateCollectByTable uses registered data only and
 * passes mode "C" to the generator. dbType and generator are fields overwritten on each call, and
 * getGenObj reads dbType, so it must run after dbType is set. Both methods close their DAO in
 * finally and return null when no element row is found.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.udp.TudpDAO;
import com.ixdevia.mm.dao.udp.TudpReqDAO;

import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.DateHelper;

public class DDLGenRunner {
	
    String dbType;
    AbstractDDLGen generator;
    
    public DDLGenRunner() throws Exception {
    }
    
    /**
     * The class name comes from property "DDL_CLASS." plus dbType, so "db2" looks up
     * "DDL_CLASS.db2", and an unset property selects SimpleDDLGen. The class needs a public
     * (TeleminfoDAO, String) constructor and must extend AbstractDDLGen, or reflection or the cast
     * throws.
     */
    public AbstractDDLGen getGenObj(TeleminfoDAO dao) throws Exception {
    
        String className= SysHandler.getInstance().getProperty("DDL_CLASS." + dbType);
		if ( className == null ) className="com.ixdevia.mm.server.structure.impl.SimpleDDLGen";
		System.out.println(dbType +"-" +className);      
		return (AbstractDDLGen)Class.forName(className).getConstructor(TeleminfoDAO.class, String.class).newInstance(dao, dbType);
		    
    }
    
    /**
     * param must hold ELEM_INFO_ID and REQ_DT, and is changed in place with everything the
     * generator reads.
     */
    public CacheResultSet generateByTable(HashMap param) throws Exception {
        TeleminfoDAO dao = new TeleminfoDAO();
 
        try {
            String tableId = (String)param.get("ELEM_INFO_ID");
            String reqDt = (String)param.get("REQ_DT");
            TeleminfoReqDAO reqdao = new TeleminfoReqDAO(dao.getDBAssistant());
            CacheResultSet rs = reqdao.findElemInfoLnkInfoByPrimaryKey(param);
            
            TudpReqDAO udpReqDao = new TudpReqDAO(dao.getDBAssistant());
            
            TdatstrcDAO strcDao = new TdatstrcDAO(dao.getDBAssistant());
            CacheResultSet strcRs = strcDao.findByPrimaryKey(param);
            
            // A missing data structure aborts the call before any element row is used.
            if(!strcRs.next()) {
                throw new Exception("STRUCTURE NOT FOUNT");
            }
            dbType = strcRs.getString("DBMS_TP_CD");
            // The pattern gives a 12-hour time with an AM/PM marker.
            param.put("TODAY", DateHelper.format(new Date(),"yyyy-MM-dd a hh:mm:ss"));
            
            // Saved because putAll below copies every column of the element row into param, and
            // the saved value is put back right after.
            String datStrcId = (String)param.get("DAT_STRC_ID");
            
            if(rs.next()) {
                param.putAll(rs.getMap());
                param.put("DAT_STRC_ID", datStrcId);
                param.put("TABLE_NAME", rs.getString("ELEM_PHSC_NM"));
    			param.put("ENTITY_NAME", rs.getString("ELEM_LGCL_NM"));
    			param.put("OWNER", rs.getString("LNK_USER"));
                String lnkInfoId = rs.getString("LNK_INFO_ID");
                param.put("TABLE_NAMESPACE", rs.getString("NAMESPACE"));
                
                // The generator is chosen only after dbType has been read from the structure row.
                generator = getGenObj(dao);
                // For "db2" the structure name comes from DAT_STRC_NM_SOCI instead of DAT_STRC_NM.
                if("db2".equals(dbType)) {
                    param.put("DAT_STRC_NM", strcRs.getString("DAT_STRC_NM_SOCI"));
                } else {
                    param.put("DAT_STRC_NM", strcRs.getString("DAT_STRC_NM"));
                }
                
                param.put("TRG_ID", tableId);
    			param.put("REG_DT", reqDt);
                
                // UDP_TRG_ID is set only if a root structure row exists; otherwise param keeps any
                // value it already had.
                CacheResultSet datstrcRs = strcDao.findRootDatStrcByDatStrcId(param);
                if(datstrcRs.next()) {
                    param.put("UDP_TRG_ID", datstrcRs.getString("DAT_STRC_ID"));
                }
                
                // Registered UDP values are read only when the request has none at all.
                CacheResultSet udpRs = udpReqDao.findUdpValListByTgtId(param);
                
                if(udpRs.getRowCount() == 0) {
                    TudpDAO udpDao = new TudpDAO(dao.getDBAssistant());
                    udpRs = udpDao.findUdpValListByTgtId(param);
                }
                
                // Each value is put under its FILED_NM, so a field name equal to an existing key
                // such as TABLE_NAME overwrites it; CLOB-typed fields take UDP_VAL_CLOB.
                while(udpRs.next()) {
                    if("CLOB".equals(udpRs.getString("FILED_INPUT_TP_CD"))) {
                        param.put(udpRs.getString("FILED_NM"), udpRs.getString("UDP_VAL_CLOB"));                                
                    }else {
                        param.put(udpRs.getString("FILED_NM"), udpRs.getString("UDP_VAL"));                                
                    }
                }
                return generator.generateDDL(tableId, reqDt, lnkInfoId, param);
            }
            
            // No pending request for the table: generate a DROP from the registered table
            CacheResultSet rs1 = dao.findElemInfoLnkInfoByPrimaryKey(param);
            // Unlike the request path, this one adds no row map, DAT_STRC_NM or UDP values before
            // building the DROP.
            if(rs1.next()) {
                generator = getGenObj(dao);
                
                param.put("TABLE_NAME", rs1.getString("ELEM_PHSC_NM"));
    			param.put("ENTITY_NAME", rs1.getString("ELEM_LGCL_NM"));
    			param.put("OWNER", rs1.getString("LNK_USER"));
                param.put("TABLE_NAMESPACE", rs1.getString("NAMESPACE"));
    			param.put("TRG_ID", tableId);
    			param.put("REG_DT", reqDt);
                return generator.generateDropTableDDL(tableId, param);
            }
        } finally {
            dao.close();
        }
        return null;
    }
    
    public CacheResultSet generateCollectByTable(HashMap param) throws Exception {
        TeleminfoDAO dao = new TeleminfoDAO();
 
        try {
            String tableId = (String)param.get("ELEM_INFO_ID");
            String reqDt = (String)param.get("REQ_DT");
            TeleminfoReqDAO reqdao = new TeleminfoReqDAO(dao.getDBAssistant());
            // The element row comes from the registered table through dao, not from request data.
            CacheResultSet rs = dao.findElemInfoLnkInfoByPrimaryKey(param);
            
            TudpReqDAO udpReqDao = new TudpReqDAO(dao.getDBAssistant());
            
            TdatstrcDAO strcDao = new TdatstrcDAO(dao.getDBAssistant());
            CacheResultSet strcRs = strcDao.findByPrimaryKey(param);
            
            if(!strcRs.next()) {
                throw new Exception("STRUCTURE NOT FOUNT");
            }
            dbType = strcRs.getString("DBMS_TP_CD");
            param.put("TODAY", DateHelper.format(new Date(),"yyyy-MM-dd a hh:mm:ss"));
            
            String datStrcId = (String)param.get("DAT_STRC_ID");
            
            if(rs.next()) {
                param.putAll(rs.getMap());
                param.put("DAT_STRC_ID", datStrcId);
                param.put("TABLE_NAME", rs.getString("ELEM_PHSC_NM"));
    			param.put("ENTITY_NAME", rs.getString("ELEM_LGCL_NM"));
    			param.put("OWNER", rs.getString("LNK_USER"));
                String lnkInfoId = rs.getString("LNK_INFO_ID");
                param.put("TABLE_NAMESPACE", rs.getString("NAMESPACE"));
                
                generator = getGenObj(dao);
                // setParam runs with mode "C" before DAT_STRC_NM, TRG_ID, REG_DT and UDP_TRG_ID
                // are put into param.
                generator.setParam(param, "C");
                if("db2".equals(dbType)) {
                    param.put("DAT_STRC_NM", strcRs.getString("DAT_STRC_NM_SOCI"));
                } else {
                    param.put("DAT_STRC_NM", strcRs.getString("DAT_STRC_NM"));
                }
                
                param.put("TRG_ID", tableId);
    			param.put("REG_DT", reqDt);
                
                CacheResultSet datstrcRs = strcDao.findRootDatStrcByDatStrcId(param);
                if(datstrcRs.next()) {
                    param.put("UDP_TRG_ID", datstrcRs.getString("DAT_STRC_ID"));
                }
                
                
                // No UDP values are loaded on this path.
                return generator.generateDDL(tableId, reqDt, lnkInfoId, param);
            }
            
            
        } finally {
            dao.close();
        }
        // There is no DROP fallback here, so a table with no registered element row yields null.
        return null;
    }
}
