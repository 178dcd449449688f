/*
 * Records a logout entry for the user and then invalidates the current session. The logout date
 * and time come from the database clock, while the access date and time are copied from the input.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.user.TuserDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMUserLogOutGetAction extends MMAction {

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception
	{
		TuserDAO dao = new TuserDAO();
		LinkedHashMap outputHash = new LinkedHashMap();
		
		try
		{
			String userId =(String)in.get("USER_ID");
			HashMap param = new HashMap();
			param.put("USER_ID", userId);
						
			param.put("ACCESS_DATE", in.get("ACCESS_DATE"));
			param.put("ACCESS_TIME", in.get("ACCESS_TIME"));
			
			CacheResultSet rsDate = dao.getSysDate();
			
			if(rsDate != null)
			{
				if(rsDate.next())
				{
					String strSysDate = rsDate.getString("SYS_DATE");
					
					if(strSysDate != "")
					{
						// SYS_DATE is expected as date and time joined by one comma. The first
						// part becomes LOGOUT_DATE and the second LOGOUT_TIME.
						String[] strTmp = strSysDate.split(",");
						param.put("LOGOUT_DATE", strTmp[0]);
						param.put("LOGOUT_TIME", strTmp[1]);
					}
				}
			}

			dao.InsertLogOutLog(param);

			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			System.out.println(getSession().getId());
			// Invalidation comes after the log insert, so a failed insert leaves the session
			// active.
			getSession().invalidate();
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			if(dao != null) dao.close();
		}
		return outputHash;
	}

}
