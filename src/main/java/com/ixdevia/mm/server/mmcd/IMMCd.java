/*
 * Declares code lookup and maintenance. Lookups take a code group id and a language code, while
 * listing, registration, duplicate checks and edits take a parameter map.
 */
package com.ixdevia.mm.server.mmcd;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IMMCd {
    public HashMap[] getCodeValues(String mmCd, String langCd) throws Exception;

    public ArrayList getCodeGroup(String mmCdGrp, String langCd) throws Exception;

    public String getCodeValue(String mmCdGrp, String column, String langCd) throws Exception;

    /**
     * Returns nothing, so its results reach the caller only through the param map or the array
     * passed in.
     */
    public void getCodeValues(HashMap param, String prefixNm, int cnt, HashMap[] codeValues) throws Exception;

    public CacheResultSet getCodeList(HashMap in) throws Exception;

    public int codeRegist(HashMap in) throws Exception;

    public int codeDuplicateCheck(HashMap in) throws Exception;

    public int codeModify(HashMap in) throws Exception;

    public CacheResultSet getCodeListAll(HashMap in) throws Exception;
}
