/*
 * Records a data-dictionary word request in one transaction: a request row, a type-map row and one
 * or more language-name rows. The request DAO supplies the DBAssistant that the other two DAOs are
 * built on. The QueryHelper comes from the type-map DAO, and its begin, commit and rollback cover
 * every insert. Input arrives as a map holding either parallel arrays or single values. The array
 * branch registers one request per distinct English abbreviation, while the other branch registers
 * exactly one request.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.utw.TutwlangnmreqDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapreqDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class UTWReqRegistAction extends MMAction 
{
	public HashMap execute(HashMap in) throws Exception 
	{	
		HashMap outputHashMap = new LinkedHashMap();
		TutwreqDAO tutwreqDAO = null;
		TutwlangnmreqDAO tutwlangnmreqDAO = null;
		TutwtpmapreqDAO tutwtpmapreqDAO = null;
		DateUtil du = new DateUtil();
		DBAssistant dba = null;
		QueryHelper qHelper = null;
		try {

			UUIDHexGenerator gen = new UUIDHexGenerator();

			tutwreqDAO = new TutwreqDAO();	
			// The other two DAOs are built on this DBAssistant, so their inserts join the
			// transaction begun below.
			dba = tutwreqDAO.getDBAssistant();
			tutwlangnmreqDAO = new TutwlangnmreqDAO(dba);
			tutwtpmapreqDAO = new TutwtpmapreqDAO(dba);
			qHelper = tutwtpmapreqDAO.getQueryHelper();
			qHelper.begin();
			// 원본 데이터
			String creId		= (String)in.get("SESS_USER_ID");
			
			// The same day string fills REQ_DT on every row and CRE_DT on the request row.
			String reqDt 			= du.getToday();
			String reqTpCd			= (String)in.get("REQ_TP_CD");
			String apprStatTpCd		= (String)in.get("APPR_STAT_TP_CD");
			
			
			String utwDicId = (String)in.get("UTW_DIC_ID");
			String utwTpCd			= (String)in.get("UTW_TP_CD");
			
			Object utwDescs 		= in.get("UTW_DESC");
			Object utwRstrYns 		= in.get("UTW_RSTR_YN");

			Object utwNms 			= in.get("UTW_NM");
			Object enAbbrs 			= in.get("EN_ABBR");
			Object langCds		= in.get("LANG_CD");
			
			ArrayHelper ah = new ArrayHelper();
			ArrayList paramList = new ArrayList<>();
			paramList.add(utwDescs);
			paramList.add(utwRstrYns);
			paramList.add(utwNms);
			paramList.add(enAbbrs);
			paramList.add(langCds);
			List dupCheckEnAbbr = new ArrayList<String>();
			List dupCheckUtwId = new ArrayList<String>();
			// 데이터 건수 Validation 체크용
			if(ah.isArray(enAbbrs) && ah.validCntCheck(paramList)){
				Object[] enAbbrArray = ah.fetchArrayOfArray(enAbbrs);
				Object[] utwDescArray = ah.fetchArrayOfArray(utwDescs);
				Object[] langCdArray = ah.fetchArrayOfArray(langCds);
				Object[] utwRstrYnArray = ah.fetchArrayOfArray(utwRstrYns);
				Object[] utwNmArray = ah.fetchArrayOfArray(utwNms);
				for(int i=0; enAbbrArray != null && i < enAbbrArray.length; i++){
					String enAbbr  = (String)enAbbrArray[i];
					// At each position, a missing companion array or a missing element becomes
					// null instead of failing the cast.
					String utwDesc = (utwDescArray == null ) ? null : (utwDescArray[i] == null ) ? null : (String)utwDescArray[i];
					String langCd = (langCdArray == null ) ? null : (langCdArray[i] == null ) ? null : (String)langCdArray[i];
					String utwRstrYn = (utwRstrYnArray == null ) ? null : (utwRstrYnArray[i] == null ) ? null : (String)utwRstrYnArray[i];
					String utwNm = (utwNmArray == null ) ? null : (utwNmArray[i] == null ) ? null : (String)utwNmArray[i];
					
					// 중복키 입력 방지
					if(!dupCheckEnAbbr.contains(enAbbr)){
						dupCheckEnAbbr.add(enAbbr);
						HashMap param = new HashMap();
						String utwId = gen.generate().toString();
						dupCheckUtwId.add(utwId);
						param.put("UTW_ID",			utwId);
						param.put("APPR_STAT_TP_CD",apprStatTpCd);
						param.put("REQ_DT",			reqDt);
						param.put("EN_ABBR",		enAbbr);
						param.put("REQ_TP_CD",		reqTpCd);
						param.put("CRE_ID",			creId);
						param.put("CRE_DT",			reqDt);
						param.put("UTW_DESC",		utwDesc);
						param.put("UTW_DIC_ID",		utwDicId);
						param.put("UTW_RSTR_YN",	utwRstrYn);
						tutwreqDAO.insert(param);

						param = new HashMap();
						param.put("UTW_ID",  utwId);
						param.put("REQ_DT", reqDt);
						param.put("UTW_TP_CD", utwTpCd);
						tutwtpmapreqDAO.insert(param);
					}
					// This runs for every position, duplicates included, so each language name
					// attaches to the request created for the first occurrence of its
					// abbreviation.
					HashMap param = new HashMap();
					param.put("LANG_CD",	langCd);
					param.put("REQ_DT",		reqDt);
					param.put("UTW_NM",		utwNm);
					param.put("UTW_ID",		dupCheckUtwId.get(dupCheckEnAbbr.indexOf(enAbbr)));
					tutwlangnmreqDAO.insert(dba, param);	
				}
				
			} else {
				// Single-request path: the raw input objects go straight into the insert
				// parameters without being split.
				String utwId = gen.generate().toString();
				HashMap param = new HashMap();
				param.put("UTW_ID",			utwId);
				param.put("APPR_STAT_TP_CD",apprStatTpCd);
				param.put("REQ_DT",			reqDt);
				param.put("EN_ABBR",		enAbbrs);
				param.put("REQ_TP_CD",		reqTpCd);
				param.put("CRE_ID",			creId);
				param.put("CRE_DT",			reqDt);
				param.put("UTW_DESC",		utwDescs);
				param.put("UTW_DIC_ID",		utwDicId);
				param.put("UTW_RSTR_YN",	utwRstrYns);
				tutwreqDAO.insert(param);

				param = new HashMap();
				param.put("UTW_ID",  utwId);
				param.put("REQ_DT", reqDt);
				param.put("UTW_TP_CD", utwTpCd);
				tutwtpmapreqDAO.insert(param);
				// When names come as an array, one name row is inserted per element, each paired
				// with the LANG_CD at the same position and all under the single UTW_ID.
				if(ah.isArray(utwNms)){
					Object[] langCdArray = ah.fetchArrayOfArray(langCds);
					Object[] utwNmArray = ah.fetchArrayOfArray(utwNms);
					for(int i=0; i<utwNmArray.length;i++){
						String langCd = (langCdArray == null ) ? null : (langCdArray[i] == null ) ? null : (String)langCdArray[i];
						String utwNm = (utwNmArray == null ) ? null : (utwNmArray[i] == null ) ? null : (String)utwNmArray[i];
						
						param = new HashMap();
						param.put("LANG_CD",	langCd);
						param.put("REQ_DT",		reqDt);
						param.put("UTW_NM",		utwNm);
						param.put("UTW_ID",		utwId);
						tutwlangnmreqDAO.insert(dba, param);	
					}
				} else {
					param = new HashMap();
					param.put("LANG_CD",	langCds);
					param.put("REQ_DT",		reqDt);
					param.put("UTW_NM",		utwNms);
					param.put("UTW_ID",		utwId);
					tutwlangnmreqDAO.insert(param);	
					// RETURN is set only on this single-name path; every other path returns an
					// empty map.
					outputHashMap.put("RETURN", new Integer(1));
				}
			}
			
			qHelper.commit();
		}
		catch(Exception e){
			try {
				// Rollback runs only while the helper is still open, and the original exception is
				// then rethrown. If rollback itself throws, that failure propagates instead.
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			}
			catch(Exception e2)
			{
				throw e2;
			}
			throw e;
			
		}
		finally {
			
			// The DAOs are closed first, then the shared QueryHelper if it is still open.
			tutwreqDAO.close();
			tutwlangnmreqDAO.close();
			tutwtpmapreqDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			}
			catch(Exception e)
			{
				throw e;
			}
		}
		return outputHashMap;
	}
}
