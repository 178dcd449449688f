/*
 * Validates an element-mapping registration request, then hands it to the mapping thread
 * singleton. execute calls checkValidation first, so a conflict throws before startMap runs and
 * before RETURN is set. checkValidation works inside its own DAO transaction, which it always
 * rolls back.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.structure.impl.DatStrcElemMapRegistThread;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcElemMapRegistAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		try
		{	
			checkValidation(in);
		    DatStrcElemMapRegistThread.getInstance().startMap(in);
		    // Set only when validation passed and startMap returned without throwing.
		    outputHashMap.put("RETURN", "1");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		return outputHashMap;
	}
	
	/**
     * 선작업 확인하는 부분 : 선작업 여부를 확인하여 건이 있을경우 매핑실행하지 못하게 막음<br>
	 * @param in
	 * @throws Exception
	 */
	private int checkValidation(HashMap in) throws Exception
    {
		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;
		ArrayHelper ah = new ArrayHelper();
		
		try
		{
			Object elemInfoIds = in.get("ELEM_INFO_ID");
			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			tdatstrcelemmapDAO.begin();
			
			// Removes the structure's current mappings inside the open transaction, so the
			// conflict query below does not count them; the rollback in finally discards this
			// delete.
			tdatstrcelemmapDAO.deleteByDatStrcId(in);
			if(ah.isArray(elemInfoIds) && ah.validCntCheck(elemInfoIds) )
			{
			   Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoIds);
			   HashMap p = new HashMap();
			   
			   // Seeding with 'NONE' means the string always holds at least one quoted value, with
			   // each ID appended after a comma; IDs A and B give " 'NONE' , 'A', 'B'".
			   String elemInfoIdStr = " 'NONE' ";
			   for(int i = 0 ; elemInfoIdArray != null && i < elemInfoIdArray.length; i++)
			   {
			     // SQL 문자열 리터럴로 들어가므로 작은따옴표를 이스케이프
			     elemInfoIdStr += ", '" + String.valueOf(elemInfoIdArray[i]).replace("'", "''") + "'";
			   }
			 	p.put("ELEM_INFO_ID_STR", elemInfoIdStr);
				CacheResultSet rs = tdatstrcelemmapDAO.checkValidation(in, p);
				String msg = "";
			    // Any row means earlier work blocks the mapping; only the first row's ELEM_PHSC_NM
			    // and DAT_STRC_NM fill %1 and %2 of the localized message.
			    if(rs.next())
			    {
					msg = MessageHandler.getInstance().getMessage("SMSG_MP001",(String)in.get("SESS_LANG_TYPE"));
					msg = msg.replace("%1", String.valueOf(rs.getString("ELEM_PHSC_NM"))).replace("%2",  String.valueOf(rs.getString("DAT_STRC_NM")));
					throw new Exception(msg);
				}
			}
		}
		catch(Exception e)
		{
			try
			{
				if(tdatstrcelemmapDAO != null)
				{
					tdatstrcelemmapDAO.rollback();
				}
				
			}
			catch(Exception e1)
			{
				//ignore
			}
			throw e;
		}
		finally
		{
			// Also runs on success, so nothing written here is ever kept; after a failure it
			// repeats the catch block's rollback before close.
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.rollback();
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.close();
		}
		return 1;
    }
}
