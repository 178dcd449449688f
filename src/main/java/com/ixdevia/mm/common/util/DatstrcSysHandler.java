/*
 * Caches data structure rows as two maps that share the key "product code`system id`data structure
 * id". One map gives the structure id and the other gives its name. Loading assigns the new maps
 * in finally, so after a failed read the rows read so far replace the old ones. Lookups scan every
 * key for a substring that starts with "PRDR_", so each call makes a full pass and returns values
 * in HashMap order, or an empty list when nothing matches.
 */
package com.ixdevia.mm.common.util;

import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class DatstrcSysHandler{

    private volatile HashMap datStrcIdMap = null;
    private volatile HashMap datStrcNmMap = null;
    private static DatstrcSysHandler chndler = null;

    /**
     * Created on first call; reload() fills new maps and then swaps them in.
     */
    public synchronized static DatstrcSysHandler getInstance(){
        if (chndler == null)
            chndler = new DatstrcSysHandler();

        return chndler;
    }

    private DatstrcSysHandler(){
        initialize();
    }

    private void initialize(){
    	HashMap idMap = new HashMap();
    	HashMap nmMap = new HashMap();
        TdatstrcsysDAO dao = null;
        System.out.println("#### MM DatstrcSysHandler initializing...");
        try{
            dao = new TdatstrcsysDAO();
            CacheResultSet rs = dao.findAll();

            while (rs != null && rs.next()){
            	
            	String datStrcId = rs.getString("DAT_STRC_ID");
            	String datStrcNm = rs.getString("DAT_STRC_NM");
            	String sysId = rs.getString("SYS_ID");
            	String lnkPrdtCd = rs.getString("LNK_PRDT_CD");

            	// key: product code`system id`data structure id
            	idMap.put(lnkPrdtCd + "`"+ sysId + "`" + datStrcId, datStrcId);
            	nmMap.put(lnkPrdtCd + "`"+ sysId + "`" + datStrcId, datStrcNm);
            	
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally{
        	datStrcIdMap = idMap;
        	datStrcNmMap = nmMap;
        	try{
				if(dao != null)dao.close();
			}catch(Exception e){}
        }
    }


    /**
     * Synchronized so that reloads never run at once, while lookups are not blocked.
     */
    public synchronized void reload(){
        initialize();
    }

    public ArrayList getDatStrcId(String lnkPrdtCdSysId){
        
    	// The argument is appended right after "PRDR_datastage" with no separator, so it has to
    	// begin with a backtick to match a key, for example "`S1`".
    	lnkPrdtCdSysId = "PRDR_datastage"+lnkPrdtCdSysId;
    	ArrayList retVal = new ArrayList();
    	
    	// The current map is read once into a local, so a reload that swaps the field cannot
    	// change the map during the scan.
    	HashMap map = datStrcIdMap;
    	Iterator it = map.keySet().iterator();
    	String key = "";
    	String value = "";
    	while(it.hasNext()){
    		key = (String)it.next();
    		value = (String)map.get(key);
    		if(key.indexOf(lnkPrdtCdSysId) > -1 )
    			retVal.add(value);
    	}
        
        return retVal;
    }
    
    public ArrayList getDatStrcNm(String lnkPrdtCdSysId){
    	// Wrapping the system id in backticks makes it match whole. "S1" gives
    	// "PRDR_datastage`S1`", which matches the key "PRDR_datastage`S1`D9" but not
    	// "PRDR_datastage`S10`D9".
    	lnkPrdtCdSysId = "PRDR_datastage`"+lnkPrdtCdSysId+"`";
        
    	ArrayList retVal = new ArrayList();
    	
    	System.out.println("********lnkPrdtCdSysId"+lnkPrdtCdSysId);
    	HashMap map = datStrcNmMap;
    	Iterator it = map.keySet().iterator();
    	String key = "";
    	String value = "";
    	while(it.hasNext()){
    		key = (String)it.next();
    		value = (String)map.get(key);
    		if(key.indexOf(lnkPrdtCdSysId) > -1 )
    			retVal.add(value);
    	}

        return retVal;
    }
    
    public ArrayList getDatStrcNm(String lnkPrdtCdSysId,String prdt){
    	// Works the same way as the one-argument lookup, but the product part comes from prdt; for
    	// example, prdt X with system S1 gives "PRDR_X`S1`".
    	lnkPrdtCdSysId = "PRDR_"+prdt+"`"+lnkPrdtCdSysId+"`";
        
    	ArrayList retVal = new ArrayList();
    	
    	System.out.println("********lnkPrdtCdSysId=["+lnkPrdtCdSysId+"]");
    	HashMap map = datStrcNmMap;
    	Iterator it = map.keySet().iterator();
    	String key = "";
    	String value = "";
    	while(it.hasNext()){
    		key = (String)it.next();
    		value = (String)map.get(key);
    		System.out.println("********key=["+key+"]");
    		if(key.indexOf(lnkPrdtCdSysId) > -1 ){
        		System.out.println("********retVal.add(value)=["+value+"]");    			
    			retVal.add(value);
    		}
    	}

        return retVal;
    }    
}
