/*
 * Loads the naming-rule class registered for a data structure and keeps a parameter map with it.
 * The constructor replaces the given id with its root structure's id when one exists. It then
 * fetches the class info of type JATP_NM and copies that whole row into param. Finally it creates
 * the class named by JAVACLASS_PKG_NM. getBaseInfo returns that same map object.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.dao.elem.TjavaclassinfoDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class NamingCall
{
	AbstractNamingRule rule;
	HashMap param;
	
	public NamingCall(String datStrcId) throws Exception 
	{
		this.param = new HashMap();
		String className = null; 
		TjavaclassinfoDAO dao = null;
		TdatstrcDAO strcdao = null;
		
		try 
		{
			strcdao = new TdatstrcDAO(); 
			dao = new TjavaclassinfoDAO();
			param.put("DAT_STRC_ID", datStrcId);
			// With the JATP_NM type code, only the naming-rule class is picked from the Java class
			// info.
			param.put("JAVACLASS_TP_CD", "JATP_NM");
			
			CacheResultSet strrs = strcdao.findRootDatStrcByDatStrcId(param);
			if(strrs.next())
			{
				// The rule is looked up by the root structure's id, so a child structure uses its
				// root's rule.
				param.put("DAT_STRC_ID", strrs.getString("DAT_STRC_ID"));
			}
			
			CacheResultSet rs = dao.findJavaClassInfoByDatStrcId(param);
			if(rs.next())
			{
			    className = rs.getString("JAVACLASS_PKG_NM");
				// The whole row is copied, so its columns overwrite any param keys with the same
				// names.
				param.putAll( (HashMap)rs.getMap() );
			}
			
		}catch(Exception ex){
		    
			throw ex;
			
		}finally{
			if(strcdao != null) strcdao.close();
			if(dao != null) dao.close();
		}
		
		// This runs after both DAOs are closed in the finally block.
		rule = (AbstractNamingRule)Class.forName(className).newInstance();  
	}
	
	public NamingCall(HashMap in) throws Exception
	{
		this((String)in.get("DAT_STRC_ID"));
		// Caller values are applied last and win over the lookup. For example, DAT_STRC_ID goes
		// back to the caller's own id instead of the root's.
		this.param.putAll(in);
	}
	
	/**
	 * @return the rule
	 */
	public AbstractNamingRule getNamingRuleObj() {
		return rule;
	}
	
	public HashMap getBaseInfo()
	{
		// Returns the live map, so a caller's changes show up in later calls.
		return param;
	}
}
