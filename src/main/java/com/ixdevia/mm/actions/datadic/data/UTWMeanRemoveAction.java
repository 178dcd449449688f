/*
 * Deletes the Tutwmean row matching the request's UTW_ID, UTW_DLGT_ID and MEAN_TP_CD, then closes
 * the DAO whether or not the delete succeeded.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UTWMeanRemoveAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TutwmeanDAO tutwmeanDAO = null;
		
		try{
			//Tutwmean삭제에 필요한것들.
			String utwId = (String)in.get("UTW_ID");
			String utwDlgtId = (String)in.get("UTW_DLGT_ID");
			String meanTpCd = (String)in.get("MEAN_TP_CD");
			
			tutwmeanDAO = new TutwmeanDAO();
			
			HashMap param = new HashMap();
			
			param.put("UTW_ID", utwId);
			param.put("UTW_DLGT_ID", utwDlgtId);
			param.put("MEAN_TP_CD", meanTpCd);
			
			tutwmeanDAO.delete(param);
			
		}catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// Close errors are swallowed here so they cannot replace an exception thrown by the
			// delete.
			try{
				if(tutwmeanDAO != null)
						{
					tutwmeanDAO.close();
						}
			}catch(Exception e)
			{
				//Null Proccess
			}
		}

		// The caller always gets null, never a map.
		return null;
	}
}
