/*
 * Collects generated statements as title, file name and DDL triples in insertion order, and
 * returns them as a CacheResultSet with columns TTL, FILE_NAME and DDL.
 */
package com.ixdevia.mm.server.structure;

import java.util.ArrayList;

import jspeed.base.jdbc.CacheResultSet;

public class DDLObj {
    ArrayList data = new ArrayList();

    public void addDDL(String title, String fileName, String ddl) {
        data.add(new String[] {title, fileName, ddl});
    }
    
    public CacheResultSet toCacheResultSet() throws Exception {
        return new CacheResultSet(new String[] {"TTL", "FILE_NAME", "DDL"}, data);
    }
}
