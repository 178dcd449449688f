/*
 * Declares the lookups that take a HashMap of request values and decide access, returning data
 * structure rows and UTW or UFW dictionary rows.
 */
package com.ixdevia.mm.server.acl;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 사용자 권한에 따른 데이터 구조 및 데이터 사전 접근을 위한 Interface
 **/
public interface IJobDirAcl {
    public boolean accessible(HashMap in);
    /**
     * Callers must handle null, which an implementation may return.
     */
    public String[] getAccessibleRightType(HashMap in);
    public HashMap[] getAccessibleDescendant(HashMap in) throws Exception;
    public CacheResultSet getAccessibleDataStrc(HashMap in) throws Exception;
    public CacheResultSet getParentDataStrcList(HashMap in) throws Exception;
    public CacheResultSet getAccessibleUTWDataDic(HashMap in) throws Exception;
    public CacheResultSet getAccessibleUFWDataDic(HashMap in) throws Exception;
}
