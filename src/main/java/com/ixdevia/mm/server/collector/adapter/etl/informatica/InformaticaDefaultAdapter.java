/*
 * Reads change records from an Informatica repository database and rebuilds ETL relation rows from
 * them. getChangeInfo runs a repeatable query through the MetaFromDB helper and wraps the rows in
 * an iterator. loadChangeInfo consumes such an iterator: it reloads a staging table, expands each
 * mapping's source-to-target links through extractChangeInfo, then walks the dataflow rows and
 * inserts de-duplicated relations, expanding data structure names per system. loadChangeInfo does
 * its database work inside a single DAO transaction opened by begin().
 */
package com.ixdevia.mm.server.collector.adapter.etl.informatica;

import com.ixdevia.mm.common.util.DatstrcSysHandler;
import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class InformaticaDefaultAdapter extends Adapter {

    /**
     * Opened in the constructor with the same connection arguments as the adapter; getChangeInfo,
     * getSource and close all go through it.
     */
    protected MetaFromDB fromDB;

    public InformaticaDefaultAdapter(String productName, String version , String connectStr, String userId, String userPwd) throws Exception {
        super(productName, version , connectStr, userId, userPwd);
        fromDB = new MetaFromDB(productName, version , connectStr, userId, userPwd);
    }

    public Iterator getChangeInfo(HashMap info) throws Exception {
    	System.out.println(info);
    	// The schema prefix is the configured DATAFLOW.SCHEMA.NAME when it is non-empty, otherwise
    	// the user id, with a trailing dot appended (for example "REP" becomes "REP."). The
    	// caller's info map is changed in place.
    	if(	SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME") != null &&
    			!"".equals(SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME"))
    			){
            info.put("DATAFLOW.SCHEMA.NAME", SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME")+".");
    	}else{
            info.put("DATAFLOW.SCHEMA.NAME", userId+".");
    	}
        // A null result set gives a null iterator rather than an empty one; the iterator decodes
        // values with the CHARSET entry from info.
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

    public void loadChangeInfo(Iterator it)throws Exception{
    	TinitrelDAO tinitrelDAO = new TinitrelDAO();    	
    	CacheResultSet rs = null;
    	
    	CacheResultSet informaticaTempRs = null;
    	
    	// Maps a concatenated key of group and name columns to the first dataflow row seen with
    	// it; later rows with the same key are skipped.
    	HashMap uniqueEtlInfo = new HashMap();
    	ArrayList dstastrcNmTrgSysList = null;
    	ArrayList dstastrcNmSrcSysList = null;
    	try {
    		tinitrelDAO.begin();
    		
    		// The staging table is emptied before the iterator's rows are added, so every load
    		// replaces the previous one. The inserts are batched and only reach the database
    		// through executeBatchAll.
    		tinitrelDAO.deleteInformaticaAll();
    		
	    	HashMap rsInfo = null;
	        while (it.hasNext()) {
	            rsInfo = (HashMap)it.next();
	            tinitrelDAO.insertInformatica(rsInfo);
	        } 
	        tinitrelDAO.executeBatchAll();
	        
	        rs = tinitrelDAO.findMappingname();
	        String mappingName = null;
	        HashMap param = new HashMap();
	        ArrayList extractList = null;
	        while (rs.next()) {
	        	// The temp table is cleared for each mapping, so the extract query sees only that
	        	// mapping's rows.
	        	tinitrelDAO.deleteInformaticaTempAll();
	        	mappingName = rs.getString("MAPPING_NAME");
	        	param.put("MAPPING_NAME", mappingName);	        	
	        	tinitrelDAO.insertInformaticaTempByInfo(param);
	        	informaticaTempRs = tinitrelDAO.findExtractByInformaticaTemp(param);
	        	
	        	extractList = extractChangeInfo(informaticaTempRs);
	        	for(int i = 0;i<extractList.size();i++){
	        		param = (HashMap)extractList.get(i);
	        		tinitrelDAO.insertInformaticaExtract(param);
	        	}
	        }
	        rs = tinitrelDAO.findDataflow();
	        // The display order restarts at 1 only when REL_GRP_NM differs from the previous row,
	        // so the numbering counts within each consecutive run of one group.
	        int dispOdr = 1;
	        String preRelGrpNm = "";
	        String currRelGrpNm = "";
	        while (rs.next()) {
	        	preRelGrpNm = 	currRelGrpNm;
	            rsInfo = (HashMap)rs.getMap();
	            currRelGrpNm = 	(String)rsInfo.get("REL_GRP_NM");
	            if(!preRelGrpNm.equals(currRelGrpNm)){
	            	dispOdr = 1;
	            }
	            
	            System.out.println("(String)rsInfo.get(TRG_DAT_STRC_NM)=["+rsInfo.get("TRG_DAT_STRC_NM")+"]");
	            System.out.println("(String)rsInfo.get(SRC_DAT_STRC_NM)=["+rsInfo.get("SRC_DAT_STRC_NM")+"]");
	            
	            System.out.println("\n rsInfo="+rsInfo);
	            
	            // A null column is concatenated as the text "null", so rows with missing values
	            // still get a key.
	            String key = ""+rsInfo.get("REL_GRP_NM")+
	            			rsInfo.get("REL_GRP_TP_CD")+
	            			rsInfo.get("TRG_DAT_STRC_NM")+
	            			rsInfo.get("TRG_TBL_FILE_NM")+
	            			rsInfo.get("TRG_COL_FILED_NM")+
	            			rsInfo.get("SRC_DAT_STRC_NM")+
	            			rsInfo.get("SRC_TBL_FILE_NM")+
	            			rsInfo.get("SRC_COL_FILED_NM");
	            if(!uniqueEtlInfo.containsKey(key)){
	            	uniqueEtlInfo.put(key,rsInfo);
	            	
	        	    // Keeps the original source name, because the inner loop below overwrites
	        	    // SRC_DAT_STRC_NM in this same map.
	        	    rsInfo.put("SRC_DAT_STRC_NM_IMSI", rsInfo.get("SRC_DAT_STRC_NM"));

	            	// When all four names are present, one row is inserted for every target/source
	            	// name pair. For example, 2 target names and 3 source names give 6 inserts
	            	// with DISP_ODR values 1 to 6. Otherwise the row is inserted once, unchanged.
	            	if(rsInfo.get("TRG_DAT_STRC_NM") != null && rsInfo.get("SRC_DAT_STRC_NM") != null &&
	            			rsInfo.get("TRG_TBL_FILE_NM") != null && rsInfo.get("SRC_TBL_FILE_NM") != null){
		            	dstastrcNmTrgSysList = DatstrcSysHandler.getInstance().getDatStrcNm((String)rsInfo.get("TRG_DAT_STRC_NM"), getProductName());
		            	 
		            	for(int i = 0 ;i < dstastrcNmTrgSysList.size();i++){
		            		rsInfo.put("TRG_DAT_STRC_NM",dstastrcNmTrgSysList.get(i));
		            		
		            		System.out.println("dstastrcNmTrgSysList.get(i)=["+dstastrcNmTrgSysList.get(i)+"]");
			        	    	dstastrcNmSrcSysList = DatstrcSysHandler.getInstance().getDatStrcNm((String)rsInfo.get("SRC_DAT_STRC_NM_IMSI"), getProductName());
			        	    	 
			        	    	for(int j=0;j<dstastrcNmSrcSysList.size();j++){
			            		rsInfo.put("SRC_DAT_STRC_NM",dstastrcNmSrcSysList.get(j));
			            		rsInfo.put("DISP_ODR", ""+(dispOdr++));
			            		tinitrelDAO.insert(rsInfo);
			            	}
		            	}
		            	
	            	}else{
		            	tinitrelDAO.insert(rsInfo);
	            	}
	            }
	        }

    	} catch (Exception e) {
    		// The exception is rethrown after the rollback; the finally block still runs.
    		tinitrelDAO.rollback();
            e.printStackTrace();
            throw e;
        } finally {
        	// Commits, then closes both cursors and the DAO, whether or not an exception occurred.
        	tinitrelDAO.commit();
        	if(rs!=null)rs.close();
        	if(informaticaTempRs!=null)informaticaTempRs.close();
        	tinitrelDAO.close();
        }
    }
    /**
     * Depends on row order. Each "Source Definition" row becomes the current source. Every other
     * row yields a target map that copies the latest source row and adds that row's TO_OBJECT
     * fields and TRG_DAT_STRC_NM. Target rows read before any source row copy an empty map.
     */
    public ArrayList extractChangeInfo(CacheResultSet informaticaTempRs)throws Exception{
    	ArrayList resultList = new ArrayList();
    	HashMap rsInfo = new HashMap();
    	HashMap srcMap = new HashMap();
    	HashMap trgMap = new HashMap();
    	String fromObjectTypeName = "";
        while (informaticaTempRs.next()) {
        	rsInfo = (HashMap)informaticaTempRs.getMap();
        	fromObjectTypeName = (String)rsInfo.get("FROM_OBJECT_TYPE_NAME");
        	if("Source Definition".equals(fromObjectTypeName)){
        		srcMap = new HashMap();
        		srcMap.putAll(rsInfo);
        	}else{
        		trgMap = new HashMap();

        		// A fresh copy is made for each target, so later source rows do not change maps
        		// already added to the list.
        		trgMap.putAll(srcMap);
        		//TO_OBJECT_ID
                trgMap.put("TO_OBJECT_ID",rsInfo.get("TO_OBJECT_ID"));
                //TO_OBJECT_TYPE
                trgMap.put("TO_OBJECT_TYPE",rsInfo.get("TO_OBJECT_TYPE"));
                //TO_OBJECT_TYPE_NAME
                trgMap.put("TO_OBJECT_TYPE_NAME",rsInfo.get("TO_OBJECT_TYPE_NAME"));
                //TO_OBJECT_NAME
                trgMap.put("TO_OBJECT_NAME",rsInfo.get("TO_OBJECT_NAME"));
                //TO_OBJECT_INSTANCE_ID
                trgMap.put("TO_OBJECT_INSTANCE_ID",rsInfo.get("TO_OBJECT_INSTANCE_ID"));
                //TO_OBJECT_FIELD_NAME
                trgMap.put("TO_OBJECT_FIELD_NAME",rsInfo.get("TO_OBJECT_FIELD_NAME"));
                //TO_OBJECT_VERSION_NUMBER
                trgMap.put("TO_OBJECT_VERSION_NUMBER",rsInfo.get("TO_OBJECT_VERSION_NUMBER"));
                
                trgMap.put("TRG_DAT_STRC_NM",rsInfo.get("TRG_DAT_STRC_NM"));
                resultList.add(trgMap);
        	}
        }
    	
    	return resultList;
    }
}
