package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.structure.AbstractDDLGen;

import java.util.HashMap;

/**
 * Sybase DDL generator base: file and job names from the naming rule of the data structure
 * (NamingRuleSybase), no extra DDL. Subclasses (SybaseIQDDLGen) give the column comments.
 */
public abstract class SybaseDDLGen extends AbstractDDLGen {

	public SybaseDDLGen(TeleminfoDAO dao, String dbType) throws Exception {
		super(dao, dbType);
	}

	/**
	 * Same as Db2DDLGen: the naming rule's names (putNamingRuleNames).
	 */
	protected void getFile_Job_Name(HashMap param) {
		putNamingRuleNames(param);
	}

	/**
	 * Sybase has no host script or table-info DML.
	 */
	public void addOtherDDL(String kubun, HashMap param) throws Exception {
	}
}
