/*
 * Interface for reading and registering data structures and element types. Most lookups take a
 * HashMap and return a CacheResultSet. Four lookups take no input: the two hierarchies, the
 * level-zero element types and the variable column type list. The three registration and modify
 * methods return an int instead of rows.
 */
package com.ixdevia.mm.server.structure;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IDatStrc {
    
    public CacheResultSet datStrcHierGet() throws Exception;
    
    public CacheResultSet elemTypeHierGet() throws Exception;

    public CacheResultSet elemTypeLvlZeroGet() throws Exception;

    public CacheResultSet elemTypeSubGet(HashMap in) throws Exception;

    public CacheResultSet datStrcRootGet(HashMap in) throws Exception;

    public CacheResultSet datStrcRootGetInElemType(HashMap in) throws Exception;

    public CacheResultSet datStrcSubGet(HashMap in) throws Exception;

    public CacheResultSet elemInfoListGet(HashMap in) throws Exception;

    /**
     * Takes no input, so every caller gets the same list.
     */
    public CacheResultSet elemVarColTypeListGet() throws Exception;

    public CacheResultSet instantedElemListGetLvlZero(HashMap in) throws Exception;

    public CacheResultSet instantedElemListGetLvlSub(HashMap in) throws Exception;

    public CacheResultSet elemSubListPerEachType(HashMap in) throws Exception;

    public CacheResultSet elemSubAllListGet(HashMap in) throws Exception;
    
    public CacheResultSet elemSubListByParElemTpIdGet(HashMap in) throws Exception;

    public CacheResultSet datStrcListGet(HashMap in) throws Exception;

    public CacheResultSet datStrcGet(HashMap in) throws Exception;

    public CacheResultSet datStrcLnkGet(HashMap in) throws Exception;
    
    /**
     * Like datStrcRegist and datStrcModify, this returns an int rather than a result set.
     */
    public int datStrcElemMapRegist(HashMap in) throws Exception;
    
    public int datStrcRegist(HashMap in) throws Exception;
    
   public int datStrcModify(HashMap in) throws Exception;
    
    public CacheResultSet elemTpGet(HashMap in) throws Exception;

    public CacheResultSet elemDatStrcGet(HashMap in) throws Exception;

    public CacheResultSet elemDatStrcGetReq(HashMap in) throws Exception;
    
}
