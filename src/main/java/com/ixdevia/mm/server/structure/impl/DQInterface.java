/*
 * Implements IDQInterface. It runs the named column analysis query with the caller's parameter
 * map.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.IDQInterface;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DQInterface implements IDQInterface{
	
	public CacheResultSet getColAnalisisList(HashMap param) throws Exception{
	    CommonDAO dao = new CommonDAO();
        try {
            return dao.executeQuery("mm.dqInterface.getColAnalisisList",param);
        }finally{
            // Each call opens its own CommonDAO and closes it in the finally block, even when the
            // query throws.
            dao.close();
        }
	}
	
}
