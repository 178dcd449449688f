package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.structure.AbstractDDLGen;
import com.ixdevia.mm.server.structure.NamingCall;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Sybase DDL generator base: file and job names from the naming rule of the data structure
 * (NamingRuleSybase), no extra DDL. Subclasses (SybaseIQDDLGen) give the column comments.
 */
public abstract class SybaseDDLGen extends AbstractDDLGen {

	public SybaseDDLGen(TeleminfoDAO dao, String dbType) throws Exception {
		super(dao, dbType);
	}

	/**
	 * Same as Db2DDLGen: naming base info fills the keys param lacks, then the naming rule's
	 * names (TB_FILE_NAME, TB_ALT_FILE_NAME ...) are put in. Failures are only logged.
	 */
	protected void getFile_Job_Name(HashMap param) {
		try {
			NamingCall call = new NamingCall((String) param.get("DAT_STRC_ID"));
			HashMap temp = (HashMap) call.getBaseInfo();
			Iterator it = temp.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (param.get(key) == null) param.put(key, temp.get(key));
			}
			param.putAll(call.getNamingRuleObj().getDdlScript(param));
		} catch (Exception e) {
			log.print(128, "NAMING NOT FOUND==" + e.getMessage());
		}
	}

	/**
	 * Sybase has no host script or table-info DML.
	 */
	public void addOtherDDL(String kubun, HashMap param) throws Exception {
	}
}
