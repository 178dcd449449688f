/*
 * Caches every active code row behind a singleton created on first use. One map groups display
 * names by code group and language, and the other holds extra values by code group and code.
 * Readers use whichever maps the volatile fields hold, so lookups made during a reload see the
 * previous data until it ends. reload() is synchronized, so reloads never run at once.
 */
package com.ixdevia.mm.common.util;

import com.ixdevia.mm.dao.mmcd.TmmcdDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class CodeHandler{

    /*
     * 코드ID + LANG_CD 가 key 인 해시맵에 코드를 담고 있다
    */

    private volatile HashMap codeGrp = new HashMap();
    /**
     * Created on the first getInstance() call, then shared by all callers.
     */
    private static CodeHandler chndler = null;
    private volatile HashMap etcMap = null;

    public synchronized static CodeHandler getInstance(){
        if (chndler == null)
            chndler = new CodeHandler();

        return chndler;
    }

    private CodeHandler(){
        initialize();
    }

    /**
     * Both maps are built fresh and replace the current ones once loading ends. On a DAO failure
     * they keep the rows read so far, and the error is only printed.
     */
    private void initialize(){
        HashMap codeGrp = new HashMap();
        HashMap etcMap = new HashMap ();

        TmmcdDAO dao = null;
        System.out.println("#### MM CodeHandler initializing...");
        try{
            dao = new TmmcdDAO(); /* 모든 코드를 담아두는 CODE table */
            CacheResultSet rs = dao.findAcitveAll();

            while (rs != null && rs.next()){
                String mmCdGrpId = rs.getString("MM_CD_GRP_ID");
                String mmCd = rs.getString("MM_CD");
                String langCd = rs.getString("LANG_CD");
                
                // The key is "group.code" with no language, so when several language rows carry an
                // extra value, the first row read is kept and later ones are ignored.
                if( rs.getString("MM_CD_ETC") != null){
                	if(etcMap.get(rs.getString("MM_CD_GRP_ID")+"."+rs.getString("MM_CD")) == null)
                	{
	                	etcMap.put(rs.getString("MM_CD_GRP_ID")+"."+rs.getString("MM_CD"),   rs.getString("MM_CD_ETC"));
	                	
	                	System.out.println(rs.getString("MM_CD_GRP_ID")+"."+rs.getString("MM_CD")+"==>"+rs.getString("MM_CD_ETC"));
                	}
                }

                
                // The key is "group.language"; for example, group G1 in language KO is stored
                // under "G1.KO", mapping each code to its display name.
                HashMap codes = (HashMap)codeGrp.get(mmCdGrpId + "." + langCd);
                if (codes == null){
                    codes = new HashMap();
                    codeGrp.put(mmCdGrpId + "." + langCd, codes);
                }

                // A repeated code in the same group and language overwrites the earlier name.
                codes.put(mmCd, rs.getString("DISPLAY_NM"));
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally{
        	try{
				if(dao != null)dao.close();
			}catch(Exception e){}
        }
        this.codeGrp = codeGrp;
        this.etcMap = etcMap;
    }


    public synchronized void reload(){
        initialize();
    }

    public String getCodeValue(String mmCdGrpId, String mmCd, String langCd){
        return (String) etcMap.get(mmCdGrpId + "." + mmCd);    	
    }    
    
    /**
     * Returns null when no row for this group and code had an extra value.
     */
    public String getCodeEtc(String mmCdGrpId, String mmCd){
        return (String) etcMap.get(mmCdGrpId + "." + mmCd);    	
    }
    
    public String getDisplayNm(String mmCdGrpId, String mmCd, String langCd){
        HashMap cdGroup = (HashMap)codeGrp.get(mmCdGrpId + "." + langCd);
        if (cdGroup == null){
            return null;
        }

        return (String) cdGroup.get(mmCd);
    }

    /**
     * Returns the group's code ids in HashMap order, or null when the group has no codes in that
     * language.
     */
    public ArrayList getCodeGroup(String mmCdGrpId, String langCd){
        HashMap codeValues = (HashMap)codeGrp.get(mmCdGrpId + "." + langCd);
        Iterator keys;
        ArrayList codeNames = null;
        if (codeValues != null){
            codeNames = new ArrayList();
            keys = codeValues.keySet().iterator();
            while(keys.hasNext()){
                String akey = (String)keys.next();
                codeNames.add(akey);
            }
            return codeNames;
        }
        return codeNames;
    }
    
    /**
     * Returns the cached map itself, so any change a caller makes shows in later lookups until the
     * next reload.
     */
    public HashMap getCodeGroupValues(String mmCdGrpId, String langCd){
        HashMap codeValues = (HashMap)codeGrp.get(mmCdGrpId + "." + langCd);
        return codeValues;
    }
    
}
