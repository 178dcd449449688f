/*
 * Applies one approval status to a batch of term requests through a single TutwreqDAO, looking up
 * each request by key before updating it.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.utw.TutwreqDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Sets APPR_STAT_TP_CD on each request named by the parallel UTW_ID and REQ_DT arrays that is found by
 * primary key. It returns an empty map.
 */
public class UTWReqNextApprRegistAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TutwreqDAO tutwreqDAO = null;
		
		
		
		try{
			Object reqDts = in.get("REQ_DT");
			Object utwIds = in.get("UTW_ID");
			
			
			
			// This one status goes to every matched request.
			String apprStatTpCd = (String)in.get("APPR_STAT_TP_CD");
			
			
			ArrayHelper ah = new ArrayHelper();
			ArrayList<Object> paramList = new ArrayList<Object>();
			paramList.add(reqDts);
			paramList.add(utwIds);
			
			tutwreqDAO = new TutwreqDAO();
			CacheResultSet utwReqList = null;
			
			
			
			// If either value is not an array or validCntCheck rejects the pair, no request is
			// updated.
			if(ah.isArray(utwIds) && ah.isArray(reqDts) && ah.validCntCheck(paramList)){
				
				Object[] utwIdArray  = ah.fetchArrayOfArray(utwIds);
				Object[] reqDtArray  = ah.fetchArrayOfArray(reqDts);
				
				HashMap param = null;
				
				for(int i = 0; i < utwIdArray.length; i++){
					
					param = new HashMap();
					
					param.put("REQ_DT", reqDtArray[i]);
					param.put("UTW_ID", utwIdArray[i]);
					// The same map, with APPR_STAT_TP_CD added, then becomes the update
					// parameters, so the update uses the REQ_DT and UTW_ID just found.
					utwReqList = tutwreqDAO.findByPrimaryKey(param);
					
					// Keys with no request row are skipped without error.
					if(utwReqList.next()){
						param.put("APPR_STAT_TP_CD", apprStatTpCd);
						tutwreqDAO.updateApproveStatus(param);
					}
				}
			}
			
			
			
		}catch(Exception e)
		{
			throw e;
		}
		finally
		{
			try{
				// A failing close is ignored, so it cannot replace an exception thrown in the try
				// block.
				if(tutwreqDAO != null) tutwreqDAO.close();
			}catch(Exception e)
			{
				//Null Proccess.
			}
			
		}

		return outputHashMap;
	}
}
