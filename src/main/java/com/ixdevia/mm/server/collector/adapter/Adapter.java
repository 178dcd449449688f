/*
 * Base for product adapters that read metadata from a source and load it into the repository. Most
 * hooks here return null or false or do nothing, and subclasses override the ones their source
 * supports. getMetaInfo reaches subclass getters by reflection. loadObjectInfo and loadChangeInfo
 * each write incoming rows inside one transaction. Every row is fanned out over the data-structure
 * ids or names that DatstrcSysHandler maps it to.
 */
package com.ixdevia.mm.server.collector.adapter;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.DatstrcSysHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.metamap.TrelobjreqDAO;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.query.DBAssistant;

public class Adapter{
    /**
     * Relation type codes; "RLTP_L" is the code UserDefMetaCollector falls back to when a mapping
     * row has no REL_TP_CD.
     */
    public static final String REL_TYPE_PHYSICAL     = "RLTP_P";
    public static final String REL_TYPE_LOGICAL      = "RLTP_L";
    public static final String REL_TYPE_ROLL         = "RLTP_R";
    public static final String REL_TYPE_SPLIT        = "RLTP_S";
    public static final String REL_TYPE_I_SUPER_SUB  = "RLTP_I";
    public static final String REL_TYPE_E_SUPER_SUB   = "RLTP_E";
    public static final String REL_TYPE_REPORT       = "RLTP_REPORT";

    protected String productName;
    protected String version;
    protected String connectStr;
    protected String userId;
    protected String userPwd;
  /**
   * Remains null when the logger lookup in the constructor throws, and getLogger then returns
   * null.
   */
  Logger log;

  public Logger getLogger(){
     return log;   
  }

    public Iterator getChangeInfo(HashMap hmExecQuery) throws Exception {
        return null;
    }
    public boolean hasChangeInfo(){
        return false;
    }

    /**
     * Rejects only columns with a negative sequence; elemtpid and param are not consulted at this
     * level.
     */
    public boolean isComparableField(String elemtpid, ElementTypeColumn colObj,  HashMap param){
        if(colObj.getSeq() < 0 ) return false;
        return true;
    }

    public Adapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception{
        // A failed logger lookup is swallowed, so construction always goes on to store the
        // connection fields.
        try{ 
         log     = LogService.getInstance().getLogger("mm.adapter.log");
        }catch(Exception ignore){
        }

        this.productName = productName;
        this.version = version;
        this.connectStr = connectStr;
        this.userId = userId;
        this.userPwd = userPwd;
    }
    /**
     * For elementType "Table", the target is a public getTable(HashMap) declared or inherited by
     * the runtime class. When no such method exists, a message is printed and null is returned. An
     * exception thrown inside the target reaches the caller wrapped in InvocationTargetException.
     */
    public  Iterator getMetaInfo(String elementType, HashMap paramInfo) throws Exception {
            try{
            Object[] args = new Object[1];
            args[0] = paramInfo;
            // dispatches to the subclass method named "get" + elementType
            Iterator results = (Iterator)this.getClass().getMethod("get" + elementType, HashMap.class ).invoke(this, args);
            args = (Object[])null;

            return results;
            
            }catch(java.lang.NoSuchMethodException e){
                System.out.println(this.getClass().getName() + "'s " + "get"+ elementType + " method not found");
            }
            return null;
    }

    public void afterProcess(DBAssistant dba, HashMap paramInfo) {
    }
    public void close() {
    }

    public CharBuffer getSource(String elemInfoId, HashMap paramInfo) throws Exception{
        return null;
    }
    public  Iterator getObjectMap() throws Exception {
        return null;
    }
    public  Iterator getObjectInfo(HashMap hmExecQuery) throws Exception {
        return null;
    }

    public String getProductName(){
        return productName;
    }

    public String getConnectStr(){
        return connectStr;
    }

    public void beforeProcess(DBAssistant dba, HashMap paramInfo){
    }

    /**
     * Each row's DAT_STRC_ID is expanded into the list of ids it maps to, and one object is
     * written per id. An existing object found by findAllByLoad keeps its OBJ_ID and gets an
     * update request (REQ_TP_CD "WFGB_U"). Otherwise a new hex UUID is generated and an insert
     * request ("WFGB_I") is written. Both start with approval status "WFST_P".
     */
    public void loadObjectInfo(Iterator it ) throws Exception {
        TinitrelDAO tinitrelDAO = new TinitrelDAO();
        // The object and request DAOs below are built on this DBAssistant, the one begun,
        // committed and closed here.
        DBAssistant dba = tinitrelDAO.getDBAssistant();

        TrelobjDAO trelobjDAO = new TrelobjDAO(dba);
        TrelobjreqDAO trelobjreqDAO = new TrelobjreqDAO(dba);

        CacheResultSet rs = null;
        try{
            tinitrelDAO.begin();
            String currDate = DateUtil.getToday();
            String sessUserId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
            UUIDHexGenerator gen = new UUIDHexGenerator();

            ArrayList dstastrcSysList = null;
            String objId = null;
            HashMap rsInfo;

            while(it != null &&it.hasNext()){
                rsInfo = (HashMap)it.next();
                // The list is fetched once from the row's original id, because the loop below
                // overwrites DAT_STRC_ID in the same map; an empty list writes nothing for that
                // row.
                dstastrcSysList = DatstrcSysHandler.getInstance().getDatStrcId((String)rsInfo.get("DAT_STRC_ID"));

                for(int i = 0; i < dstastrcSysList.size(); i++){
                    rsInfo.put("DAT_STRC_ID",  dstastrcSysList.get(i));
                    rsInfo.put("SYMBOL_CD",  
                               CodeHandler.getInstance().getCodeEtc("OBJT", (String) rsInfo.get("OBJ_TP_CD") ));
                    rs = trelobjDAO.findAllByLoad(rsInfo);
                    if (rs.next()){
                        objId = rs.getString("OBJ_ID");;
                        rsInfo.put("OBJ_ID",objId);
                        rsInfo.put("REQ_DT",currDate);
                        rsInfo.put("DEL_YN",  "N");
                        rsInfo.put("CRE_ID",  sessUserId);
                        rsInfo.put("CRE_DT",  currDate);
                        rsInfo.put("UPD_ID",  sessUserId);
                        rsInfo.put("UPD_DT",  currDate);
                        rsInfo.put("APPR_STAT_TP_CD",   "WFST_P");
                        rsInfo.put("REQ_TP_CD",   "WFGB_U");
                        rsInfo.put("VALD_CHECK_SUCC_YN",   "Y");
                        rsInfo.put("ERROR_CD",   "");

                        trelobjreqDAO.insert(rsInfo);
                        trelobjDAO.updateFromReqUserdef(rsInfo);
                    }else {
                       objId = gen.generate().toString();
                        rsInfo.put("OBJ_ID",objId);
                        rsInfo.put("REQ_DT",currDate);
                        rsInfo.put("DEL_YN",  "N");
                        rsInfo.put("CRE_ID",  sessUserId);
                        rsInfo.put("CRE_DT",  currDate);
                        rsInfo.put("UPD_ID",  sessUserId);
                        rsInfo.put("UPD_DT",  currDate);
                        rsInfo.put("APPR_STAT_TP_CD",   "WFST_P");
                        rsInfo.put("REQ_TP_CD",   "WFGB_I");
                        rsInfo.put("VALD_CHECK_SUCC_YN",   "Y");
                        rsInfo.put("ERROR_CD",   "");

                        trelobjreqDAO.insert(rsInfo);
                        trelobjDAO.insertFromReqUserdef(rsInfo);
                    }
                }
            }
        }catch(Exception e){ 
            // On any failure the transaction is rolled back, the trace is printed and the
            // exception is rethrown to the caller.
            tinitrelDAO.rollback(); 
            e.printStackTrace();
            throw e;
        }finally {
            tinitrelDAO.commit();
            if (rs != null ) rs.close();
            tinitrelDAO.close();
        } 

    }

    /**
     * it must not be null, since it is used without a check. Rows repeating the same nine-field
     * key within this call are skipped. When both data-structure names and both table/file names
     * are present, every target name is paired with every source name mapped for this product,
     * e.g. 2 target and 3 source names give 6 inserts. Otherwise the row is inserted once as
     * given.
     */
    public void loadChangeInfo( Iterator it)  throws Exception {
        TinitrelDAO tinitrelDAO = new TinitrelDAO();
        CacheResultSet rs = null;
        HashMap uniqueEtlInfo = new HashMap();
        ArrayList dstastrcNmTrgSysList = null;
        ArrayList dstastrcNmSrcSysList = null;
        
        try{
            
            tinitrelDAO.begin();
            while (it.hasNext() ){
                HashMap rsInfo = (HashMap)it.next();
                System.out.println("(String)rsInfo.get(TRG_DAT_STRC_NM)=[" + rsInfo.get("TRG_DAT_STRC_NM") + "]");
                System.out.println("(String)rsInfo.get(SRC_DAT_STRC_NM)=[" + rsInfo.get("SRC_DAT_STRC_NM") + "]");
                System.out.println("\n rsInfo=" + rsInfo);
                // A missing field concatenates as the text "null", so rows that lack the same
                // fields still compare equal.
                String key = "" + rsInfo.get("REL_GRP_NM") + rsInfo.get("REL_GRP_TP_CD") +
                    String.valueOf(rsInfo.get("DISP_ODR")) +
                    rsInfo.get("TRG_DAT_STRC_NM") + 
                    rsInfo.get("TRG_TBL_FILE_NM") +
                    rsInfo.get("TRG_COL_FILED_NM") +
                    rsInfo.get("SRC_DAT_STRC_NM") +
                    rsInfo.get("SRC_TBL_FILE_NM") +
                    rsInfo.get("SRC_COL_FILED_NM");

                if ( uniqueEtlInfo.containsKey(key) ) continue;
                uniqueEtlInfo.put(key, rsInfo);

                if(rsInfo.get("TRG_DAT_STRC_NM") != null && rsInfo.get("SRC_DAT_STRC_NM") != null
                   && rsInfo.get("TRG_TBL_FILE_NM") != null &&rsInfo.get("SRC_TBL_FILE_NM") != null ){
                    
                    // The original source name is kept because the inner loop overwrites
                    // SRC_DAT_STRC_NM in rsInfo, and each outer pass must expand that original
                    // name again.
                    String srcDatStrcNm = (String)rsInfo.get("SRC_DAT_STRC_NM");
                    dstastrcNmTrgSysList = DatstrcSysHandler.getInstance().getDatStrcNm((String)rsInfo.get("TRG_DAT_STRC_NM"), this.getProductName());
                
                    for(int i = 0; i < dstastrcNmTrgSysList.size(); i++){
                        rsInfo.put("TRG_DAT_STRC_NM",  dstastrcNmTrgSysList.get(i));
                        dstastrcNmSrcSysList  = DatstrcSysHandler.getInstance().getDatStrcNm(srcDatStrcNm, this.getProductName());
                        for(int j = 0; j < dstastrcNmSrcSysList.size(); j++){
                            rsInfo.put("SRC_DAT_STRC_NM",  dstastrcNmSrcSysList.get(j));
                            tinitrelDAO.insert(rsInfo);
                        }
                    }
                }else tinitrelDAO.insert(rsInfo);
            }
        }catch(Exception e){ 
            tinitrelDAO.rollback(); 
            e.printStackTrace();
            throw e;
        }finally {
            tinitrelDAO.commit();
            if (rs != null ) rs.close();
            tinitrelDAO.close();
        } 
        
    }

}
