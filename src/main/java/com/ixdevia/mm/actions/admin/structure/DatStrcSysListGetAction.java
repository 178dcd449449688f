/*
 * Returns the system list for a data structure, choosing the source by LNK_PRDT_CD: the schema
 * product reads from the structure-system DAO, the CM product from a pluggable interface, and any
 * other value yields an empty map.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;
import com.ixdevia.mm.server.structure.IAppInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcSysListGetAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		TdatstrcsysDAO tdatstrcsysDAO = null;
		CacheResultSet rs = null;
		try
		{
			tdatstrcsysDAO = new TdatstrcsysDAO();
			
			String lnkPrdtCd = (String)in.get("LNK_PRDT_CD");
			
			if ("PRDR_schema".equals(lnkPrdtCd))
			{
				rs = tdatstrcsysDAO.findAllForSchema(in);
			}
			else if ("PRDR_cm".equals(lnkPrdtCd))
			{
				String className = SysHandler.getInstance().getProperty("IA_APP_CLASS_NAME");
				// When the property is unset, the built-in CMInterface is loaded by reflection;
				// any class named here must implement IAppInterface and have a public no-arg
				// constructor.
				if (className == null) className = "com.ixdevia.mm.server.structure.impl.CMInterface";
				
				IAppInterface appIf = (IAppInterface)Class.forName(className).newInstance();
				rs = appIf.findAllInterface(in);
			}

			if(rs != null)
			{
				genOutputHash(outputHashMap,rs,"RETURN");
			}		
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			if (tdatstrcsysDAO != null) tdatstrcsysDAO.close();
		}
		return outputHashMap;
	}

}
