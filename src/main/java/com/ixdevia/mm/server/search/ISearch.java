/*
 * Contract for searches that take a parameter map and return cached rows.
 */
package com.ixdevia.mm.server.search;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public abstract interface ISearch {
	
	public CacheResultSet search(HashMap param) throws Exception;
	
}
