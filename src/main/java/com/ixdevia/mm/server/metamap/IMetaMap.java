/*
 * Declares the metadata-mapping contract as 32 methods. Each takes one untyped HashMap of request
 * parameters and declares Exception. Twenty-four return a CacheResultSet of rows, three return a
 * HashMap, four return an int, and lgclRelGrpRegist returns a String. What each map key means and
 * what each count or string holds is left to the implementing class.
 */
package com.ixdevia.mm.server.metamap;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IMetaMap {
    
    public CacheResultSet datStrcColumListGet(HashMap in) throws Exception;
    
    public CacheResultSet strcFileColumListGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelGrpListGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelBySrcTrgGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelByGrpListGet(HashMap in) throws Exception;
    
    public CacheResultSet relFileObjListGet(HashMap in) throws Exception;
    
    public CacheResultSet relFileObjHistoryListGet(HashMap in) throws Exception;
    
    public CacheResultSet relFileObjGet(HashMap in) throws Exception;
    
    public CacheResultSet fileFiledObjListGet(HashMap in) throws Exception;
    
    /**
     * Returns a single map instead of rows, as do metaMapTabGet and relListGetByRelGrpId.
     */
    public HashMap metaMapTabListGet(HashMap in) throws Exception;

    public HashMap metaMapTabGet(HashMap in) throws Exception;
    
    public CacheResultSet metaMapUDListGet(HashMap in) throws Exception;
    
    public CacheResultSet userDefObjListGet(HashMap in) throws Exception;
    
    public CacheResultSet userDefObjGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelGrpGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelGrpHistoryGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelByElemListGet(HashMap in)  throws Exception;

    public CacheResultSet mMapHistory(HashMap in) throws Exception;
    
    /**
     * Returns an int rather than a result set, as do sameNameUDFRelObjCntGet, lgclRelReqModify and
     * duplicateCheck.
     */
    public int sameNameGrpCntGet(HashMap in) throws Exception;
    
    public int sameNameUDFRelObjCntGet(HashMap in) throws Exception;
    
    /**
     * The only member that returns a String rather than rows, a map or a count.
     */
    public String lgclRelGrpRegist(HashMap in) throws Exception;
    
    public CacheResultSet  relGrpListGet(HashMap in) throws Exception;   
    
    public CacheResultSet lgclRelListGet(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelGet(HashMap in) throws Exception;
    
    public CacheResultSet relObjGet(HashMap in) throws Exception;
    
    public int lgclRelReqModify(HashMap in) throws Exception;
    
    public CacheResultSet lgclRelReqGet(HashMap in) throws Exception;
    
    public CacheResultSet relObjListGet(HashMap in) throws Exception;
    
    public HashMap relListGetByRelGrpId(HashMap in) throws Exception;
    
    public CacheResultSet relGet(HashMap in) throws Exception;
    
    public CacheResultSet relInfoGet(HashMap in) throws Exception;
    
    public int duplicateCheck(HashMap in) throws Exception;
}
