/*
 * Validates a password with the checker class named in the USER.PASSWORD_CHECK.CLASS property,
 * falling back to the default implementation when the property is absent. It returns 1 under
 * RETURN when the check does not throw.
 */
package com.ixdevia.mm.actions.user;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.server.user.IPasswordValidCheck;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UserPasswordValidCheckAction extends MMAction{

	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception
	{
		LinkedHashMap outputHashMap = new LinkedHashMap();

		try
		{
			String className = null;
			className = SysHandler.getInstance().getProperty("USER.PASSWORD_CHECK.CLASS");
			
			if(className == null)
				className = "com.ixdevia.mm.server.user.impl.DefaultPasswordValidCheckImpl";
			
			
			// The class needs a public no-argument constructor and must implement
			// IPasswordValidCheck, or instantiation or the cast fails.
			IPasswordValidCheck mypc = (IPasswordValidCheck)Class.forName( className ).newInstance();
			mypc.passwordValidCheck(in);
			
			outputHashMap.put("RETURN", "1");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
		return outputHashMap;
	}
}
