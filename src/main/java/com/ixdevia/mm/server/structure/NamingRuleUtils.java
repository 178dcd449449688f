/*
 * Static string helpers for naming rules. They cut fixed-position substrings with a localized
 * error, test characters, strip table-name prefixes and check membership in a comma-separated
 * list.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.MessageHandler;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.util.StringHelper;

public class NamingRuleUtils
{
	/**
	 * Returns len characters starting at startpos. For example, split("ABCDEF", 2, 3, ...) gives
	 * "CDE". A null string, or one shorter than startpos + len, throws with desc followed by the
	 * SMSG_DS012 message in the SESS_LANG_TYPE language from param.
	 */
	public static String split(String s, int startpos, int len, String desc, HashMap param) throws Exception
	{
		if(s == null || s.length() < startpos + len )
		{
			throw new Exception( desc + " " + MessageHandler.getInstance().getMessage( "SMSG_DS012" , (String)param.get("SESS_LANG_TYPE") ) );
		}
		return s.substring(startpos, startpos + len);
	}
	
	/**
	 * Returns everything from startpos to the end. If startpos equals the length, the result is
	 * "". A null string, or one shorter than startpos, throws the same localized error.
	 */
	public static String split(String s, int startpos, String desc, HashMap param) throws Exception
	{
		if(s == null || s.length() < startpos)
		{
			throw new Exception( desc + " " + MessageHandler.getInstance().getMessage( "SMSG_DS012" , (String)param.get("SESS_LANG_TYPE") ) );
		}
		return s.substring(startpos, s.length());
	}
	
	public static boolean exists(Map m, String key)
	{
		return m.containsKey(key);
	}
	
	/**
	 * Anything Integer can parse counts, including a leading minus sign. Values outside int range
	 * return false.
	 */
	public static boolean isNumeric(String s)
	{
		try{
			new Integer(s).intValue();  
			return true;
		}catch(Exception e){
			return false;
		}	
	}
	
	/**
	 * True only if each character is a digit or an uppercase A to Z. For example, "AB12" gives
	 * true and "ab" gives false. An empty string gives true because the loop never runs.
	 */
	public static boolean isNumericAndAlpabet(String s)
	{
		boolean flag = true;

		for (int i = 0; i < s.length(); i++)
			
			if (!isNumeric(s.substring(i, i+1)) && !(s.charAt(i) >= 'A' && s.charAt(i) <= 'Z'))
				flag = false;

	
		return flag;
	}
	
	/**
	 * 두번째 파라메터 값에 첫번째 파라메터 값이 있으면 수행한다.
	 */
	public static String splitTableName(String prefix, String tablename)
	{
		// For example, prefix "TB_" with "TB_CUST" gives "CUST". A name without the prefix comes
		// back unchanged.
		if(tablename.startsWith(prefix) )
			return tablename.substring(prefix.length(), tablename.length());
		else
			return tablename;
	}
	
	/**
	 * Returns the four characters right after the prefix. For example, prefix "TB" with "TB0012X"
	 * gives "0012". There is no prefix check, and a name shorter than the prefix plus four throws.
	 */
	public static String getSeqNoWhereBzTablename(String prefix, String tablename)
	{
		
		return tablename.substring(prefix.length(), prefix.length() + 4);
	}
	
	public static String splitNGBoName(String tablename)
	{
		// Returns the last two characters. A name with fewer than two characters throws.
		return tablename.substring(tablename.length() - 2, tablename.length());
	}
	
	/**
	 * Splits datsysId on commas and returns true if any piece equals s exactly. For example,
	 * "A,B,C" with "B" gives true.
	 */
	public static boolean splitBizId(String datsysId, String s){
        String[] str = StringHelper.split(datsysId, ',', false);
        boolean flag = false;
        
        for(int i=0; i<str.length;i++){
            if( s.equals(str[i]) ){
                flag = true;
            }
        }
        return flag;
	}

}
