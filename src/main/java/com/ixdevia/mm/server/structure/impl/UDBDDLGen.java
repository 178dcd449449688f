package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;

/**
 * DB2 UDB generator: the DB2 generator (templates, naming, host script, table-info DML, column
 * comments) under the UDB name that UDBAlterDDLGen builds on.
 */
public class UDBDDLGen extends Db2DDLGen {

	public UDBDDLGen(TeleminfoDAO dao, String dbType) throws Exception {
		super(dao, dbType);
	}
}
