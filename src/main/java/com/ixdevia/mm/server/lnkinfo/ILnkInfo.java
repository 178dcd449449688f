/*
 * Contract for reading link information: the links available for a data structure, and the child
 * elements of a link tree.
 */
package com.ixdevia.mm.server.lnkinfo;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface ILnkInfo {
    
    public CacheResultSet lnkInfoAllGet4DatStrc(HashMap in) throws Exception;
    
    public ArrayList lnkElemTreeGet(HashMap in) throws Exception;
    
}
