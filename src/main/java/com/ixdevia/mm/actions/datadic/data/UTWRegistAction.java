/*
 * Approves term requests by moving them from the request tables into the master tables. Each index
 * of the parallel REQ_DT and TRG_ID arrays names a request, read by primary key. REQ_TP_CD chooses
 * the path: WFGB_I inserts the term and copies its types, names and meanings from the request
 * tables. WFGB_U and WFGB_D remove the live term through UTWWorkItem, and WFGB_U then loads the
 * requested version. All DAOs are closed in finally.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmreqDAO;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;
import com.ixdevia.mm.dao.utw.TutwmeanreqDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapreqDAO;
import com.ixdevia.mm.server.datadic.UTWWorkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWRegistAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TutwtpmapDAO tutwtpmapDAO = null;
		TutwtpmapreqDAO tutwtpmapreqDAO = null;
		TutwDAO tutwDAO = null;
		TutwreqDAO tutwreqDAO = null;
		TutwlangnmDAO tutwlangnmDAO = null;
		TutwlangnmreqDAO tutwlangnmreqDAO = null;
		
		try{
			
			tutwtpmapDAO = new TutwtpmapDAO();
			tutwtpmapreqDAO = new TutwtpmapreqDAO();
			tutwDAO = new TutwDAO();
			tutwreqDAO = new TutwreqDAO();
			tutwlangnmDAO = new TutwlangnmDAO();
			// The meaning DAOs share tutwDAO's assistant and are closed with it.
			TutwmeanDAO tutwmeanDAO = new TutwmeanDAO(tutwDAO.getDBAssistant());
			TutwmeanreqDAO tutwmeanreqDAO = new TutwmeanreqDAO(tutwDAO.getDBAssistant());
			UTWWorkItem workItem = new UTWWorkItem();
			
			// TRG_ID holds term ids; paired by index with REQ_DT they form the request keys.
			Object reqDts = in.get("REQ_DT");
			Object trgIds = in.get("TRG_ID");
			
			ArrayList<Object> paramList = new ArrayList<Object>();
			paramList.add(reqDts); // 0
			paramList.add(trgIds); // 1
			
			ArrayHelper ah = new ArrayHelper();
			
			// If either value is not an array or validCntCheck rejects the pair, no request is
			// processed, yet RETURN is still set to 1.
			if(ah.isArray(reqDts) && ah.isArray(trgIds) && ah.validCntCheck(paramList)){
				Object[] reqDtArray = ah.fetchArrayOfArray(reqDts);
				Object[] trgIdArray = ah.fetchArrayOfArray(trgIds);
				
				// One map serves every pass; both keys are overwritten each time, so no value
				// carries over to the next lookup.
				HashMap utwReqParam = new HashMap();
				
				for(int i = 0; i < reqDtArray.length; i++){
					
					String reqDt = "";
					String utwId = "";
					String reqTpCd = "";
					String enAbbr = "";
					String utwDesc = "";
					String creId = "";
					String creDt = "";
					String utwRstrYn = "";
					String apprStatTpCd = "";
					String utwDicId = "";
					
					
					utwReqParam.put("REQ_DT",(String)reqDtArray[i]);
					utwReqParam.put("UTW_ID",(String)trgIdArray[i]);
					
					CacheResultSet utwReqResult = tutwreqDAO.findByPrimaryKey(utwReqParam);
					
					
					// A key with no request row is skipped without error.
					if(utwReqResult.next()){
						reqDt = utwReqResult.getString("REQ_DT");
						utwId = utwReqResult.getString("UTW_ID");
						reqTpCd = utwReqResult.getString("REQ_TP_CD");
						enAbbr = utwReqResult.getString("EN_ABBR");
						utwDesc = utwReqResult.getString("UTW_DESC");
						creId = utwReqResult.getString("CRE_ID");
						creDt = utwReqResult.getString("CRE_DT");
						utwRstrYn = utwReqResult.getString("UTW_RSTR_YN");
						apprStatTpCd = utwReqResult.getString("APPR_STAT_TP_CD");
						utwDicId = utwReqResult.getString("UTW_DIC_ID");
						
						// A REQ_TP_CD other than these three codes is skipped.
						if("WFGB_I".equals(reqTpCd)){ // 신규
							HashMap utwParam = new HashMap();
							
							utwParam.put("UTW_ID",utwId);
							utwParam.put("EN_ABBR",enAbbr);
							utwParam.put("UTW_DESC",utwDesc);
							utwParam.put("CRE_ID",creId);
							// The term's CRE_DT is the request date, not the request's CRE_DT.
							// This is the value a later change or delete matches when it closes
							// this request.
							utwParam.put("CRE_DT",reqDt);
							// The update fields are set to null and DEL_YN to "N" whatever the
							// request row holds.
							utwParam.put("UPD_ID",null);
							utwParam.put("UPD_DT",null);
							utwParam.put("UTW_DIC_ID",utwDicId);
							utwParam.put("UTW_RSTR_YN",utwRstrYn);
							utwParam.put("DEL_YN","N");
								
							tutwDAO.insert(utwParam);
							
							utwParam = new HashMap();
							utwParam.put("UTW_ID",utwId);
							utwParam.put("REQ_DT",reqDt);
							
							// Type mappings, names and meanings are copied from the request tables
							// for the same term and request date.
							tutwtpmapDAO.insertFromReq(utwParam);
							tutwlangnmDAO.insertFromReq(utwParam);
							workItem.migUtwMeanReqToMaster(utwId, reqDt, tutwmeanreqDAO, tutwmeanDAO);
						}
						else if("WFGB_U".equals(reqTpCd) || "WFGB_D".equals(reqTpCd)){ // 수정, 삭제
							// As UTWWorkItem.lastApprove: the live term goes with its types, names and
							// meanings, and the request that created it (REQ_DT = the term's CRE_DT) is
							// closed with END_DT. A change then takes in the requested term.
							workItem.removeAsIsUtw(utwId, reqDt, tutwDAO, tutwreqDAO, tutwtpmapDAO, tutwlangnmDAO, tutwmeanDAO);
							// A delete ends after the removal; only a change loads the requested
							// term, types, names and meanings.
							if("WFGB_U".equals(reqTpCd)){
								workItem.migUtwReqToMaster(utwId, reqDt, tutwDAO);
								workItem.migUtwTpMapReqToMaster(utwId, reqDt, tutwtpmapDAO);
								workItem.migUtwLangNmReqToMaster(utwId, reqDt, tutwlangnmDAO);
								workItem.migUtwMeanReqToMaster(utwId, reqDt, tutwmeanreqDAO, tutwmeanDAO);
							}
						}
					}
				}
				
			}
			// RETURN here holds an Integer, not a String.
			outputHashMap.put("RETURN",new Integer("1"));
			
			
			
		}catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// Each close has its own try and its exceptions are dropped, so one failing close
			// neither skips the rest nor replaces an exception already thrown.
			try{
				if(tutwtpmapDAO != null)
						{
					tutwtpmapDAO.close();
						}
			}catch(Exception e){}
			try{
				if(tutwtpmapreqDAO != null)
						{
					tutwtpmapreqDAO.close();
						}
			}catch(Exception e){}
			try{
				if(tutwDAO != null)
						{
					tutwDAO.close();
						}
			}catch(Exception e){}
			try{
				if(tutwreqDAO != null)
						{
					tutwreqDAO.close();
						}
			}catch(Exception e){}
			try{
				if(tutwlangnmDAO != null)
						{
					tutwlangnmDAO.close();
						}
			}catch(Exception e){}
			try{
				if(tutwlangnmreqDAO != null)
					{
						tutwlangnmreqDAO.close();
					}
			}catch(Exception e){}
		

		}

		return outputHashMap;
	}
}
