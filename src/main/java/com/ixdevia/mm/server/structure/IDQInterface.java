/*
 * Interface with one method that returns column analysis rows for a parameter map.
 */
package com.ixdevia.mm.server.structure;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IDQInterface {
	
    public CacheResultSet getColAnalisisList(HashMap param) throws Exception;
	
}
