package com.ixdevia.mm.dao.dir;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class TmmdirDAO extends CommonDAO {

    public TmmdirDAO() throws Exception {
        super();
    }

    public TmmdirDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    /**
     * Table TMMDIR : TMMDir.
     *
     * @return CacheResultSet list
     * 
     */
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
    	return  executeQuery("mm.TmmdirDAO.findByPrimaryKey",pk);	
    }

    /**
     * Table TMMDIR : Find All MetaModel Directory.
     *
     * @param findKey findKey conditions
     *
     * @return CacheResultSet list
     */
    public CacheResultSet findAll(HashMap findKey) throws Exception{	
        // A '*' in the search name becomes the SQL '%' wildcard, so "ab*" becomes "ab%". The value
        // is written back into findKey, which changes the caller's map.
        String searchDirNm = (String) findKey.get("SEARCH_DIR_NM");
        if (searchDirNm != null) {
            findKey.put("SEARCH_DIR_NM", StringHelper.replaceStr(searchDirNm, "*", "%"));
        }
        // The data structure name gets the same rewrite. A key that is absent stays absent.
        String searchDatStrcNm = (String) findKey.get("SEARCH_DAT_STRC_NM");
        if (searchDatStrcNm != null) {
            findKey.put("SEARCH_DAT_STRC_NM", StringHelper.replaceStr(searchDatStrcNm, "*", "%"));
        }
        return executeQuery("mm.TmmdirDAO.findAll",findKey);
    }

    /**
     * Table TMMDIR : Find By User Partition
     *
     * @param info search conditions
     *
     * @return CacheResultSet list
     */
    public CacheResultSet findByUser(HashMap info) throws Exception{	
        // Same wildcard rewrite as findAll, applied to info in place.
        String searchDirNm = (String) info.get("SEARCH_DIR_NM");
        if (searchDirNm != null) {
            info.put("SEARCH_DIR_NM", StringHelper.replaceStr(searchDirNm, "*", "%"));
        }
        String searchDatStrcNm = (String) info.get("SEARCH_DAT_STRC_NM");
        if (searchDatStrcNm != null) {
            info.put("SEARCH_DAT_STRC_NM", StringHelper.replaceStr(searchDatStrcNm, "*", "%"));
        }
        return executeQuery("mm.TmmdirDAO.findByUser",info);
    }
      
    /**
     * Adds a directory row with a generated DIR_ID.
     *
     * @param addInfo values of the row to add
     */
    public int insert(HashMap addInfo) throws Exception{
    	// DIR_ID is always generated here and replaces any value the caller put in addInfo.
    	UUIDHexGenerator idGen = new UUIDHexGenerator();
    	addInfo.put("DIR_ID", idGen.generate().toString());
    	return executeUpdate("mm.TmmdirDAO.insert",addInfo);
    }
  
    /**
     * Changes a directory row.
     *
     * @param changeInfo values to change
     */
    public int update(HashMap changeInfo) throws Exception{
    	return executeUpdate("mm.TmmdirDAO.update",changeInfo);
    }

    public int delete(HashMap removeInfo) throws Exception{
    	return executeUpdate("mm.TmmdirDAO.delete",removeInfo);
    }


}
