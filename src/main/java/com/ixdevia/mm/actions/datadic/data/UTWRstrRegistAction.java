/*
 * Registers restriction rows for data-dictionary words in one transaction held by the restriction
 * DAO's QueryHelper; the word DAO shares its DBAssistant. Each restriction needs a word id, which
 * is taken from UTW_ID when given and otherwise looked up by dictionary id, English name and word
 * name. Input is a map of either parallel arrays, giving one insert per distinct restriction name,
 * or single values, giving one insert. The returned map is always empty.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.utw.TrstrDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class UTWRstrRegistAction extends MMAction 
{
	public HashMap execute(HashMap in) throws Exception 
	{
		HashMap outputHashMap = new LinkedHashMap();
		TrstrDAO trstrDAO = null;
		TutwDAO tutwDAO 	= null;
		DBAssistant dba=null;
		QueryHelper qHelper = null;
		try
		{
			UUIDHexGenerator gen = new UUIDHexGenerator();
			trstrDAO = new TrstrDAO();
			dba = trstrDAO.getDBAssistant();
			qHelper = trstrDAO.getQueryHelper();
			// Built on the same DBAssistant, so its lookups run on the connection of the
			// transaction begun next.
			tutwDAO = new TutwDAO(dba);
			qHelper.begin();
			String updId= (String)in.get("UPD_ID");
			String updDt= DateUtil.getToday();
			String delYn= (String)in.get("DEL_YN");
			Object utwDicIds= in.get("UTW_DIC_ID");
			Object utwIds= in.get("UTW_ID");
			Object utwNms= in.get("UTW_NM");
			Object enNms= in.get("EN_NM");
			Object rstrNms= in.get("RSTR_NM");
			Object rstrDefs= in.get("RSTR_DEF");
			Object rstrDescs= in.get("RSTR_DESC");
			ArrayHelper ah = new ArrayHelper();
			ArrayList paramList = new ArrayList<>();
			paramList.add(utwDicIds);
			paramList.add(utwIds);
			paramList.add(utwNms);
			paramList.add(enNms);
			paramList.add(rstrNms);
			paramList.add(rstrDefs);
			paramList.add(rstrDescs);
			List dupCheckRstrNameArr = new ArrayList<String>();
			// The array branch runs only when RSTR_NM is an array and validCntCheck accepts all
			// seven inputs; anything else takes the single-row path.
			if(ah.isArray(rstrNms) && ah.validCntCheck(paramList)){
				Object[] utwDicIdArray = ah.fetchArrayOfArray(utwDicIds);
				Object[] utwIdArray = ah.fetchArrayOfArray(utwIds);
				Object[] utwNmArray = ah.fetchArrayOfArray(utwNms);
				Object[] enNmArray = ah.fetchArrayOfArray(enNms);
				Object[] rstrNmArray = ah.fetchArrayOfArray(rstrNms);
				Object[] rstrDefArray = ah.fetchArrayOfArray(rstrDefs);
				Object[] rstrDescArray = ah.fetchArrayOfArray(rstrDescs);
				for(int i=0; rstrNmArray != null && i < rstrNmArray.length; i++){
					String rstrNm  = (String)rstrNmArray[i];
					String utwDicId = (utwDicIdArray == null ) ? null : (utwDicIdArray[i] == null ) ? null : (String)utwDicIdArray[i];
					String utwId = (utwIdArray == null ) ? null : (utwIdArray[i] == null ) ? null : (String)utwIdArray[i];
					// With no id supplied, the lookup passes EN_NM under the ABBR key and takes
					// column 1 of the first row, leaving utwId null when nothing matches.
					if(utwId == null){
						String utwNm = (utwNmArray == null ) ? null : (utwNmArray[i] == null ) ? null : (String)utwNmArray[i];
						String enNm = (enNmArray == null ) ? null : (enNmArray[i] == null ) ? null : (String)enNmArray[i];
						
						HashMap param = new HashMap();
						param.put("UTW_DIC_ID",	utwDicId);
						param.put("ABBR",enNm);
						param.put("UTW_NM",		utwNm);
						CacheResultSet utwRs = tutwDAO.findByAbbrNmAndUtwNm(param);
						utwId = utwRs.next() ? utwRs.getString(1) : null;
					}
					String rstrDef = (rstrDefArray == null ) ? null : (rstrDefArray[i] == null ) ? null : (String)rstrDefArray[i];
					String rstrDesc = (rstrDescArray == null ) ? null : (rstrDescArray[i] == null ) ? null : (String)rstrDescArray[i];
					

					
					// 중복키 입력 방지
					if(!dupCheckRstrNameArr.contains(rstrNm)){
						dupCheckRstrNameArr.add(rstrNm);
						HashMap param = new HashMap();
						String rstrId = gen.generate().toString();
						param.put("RSTR_ID",rstrId);
						param.put("UTW_DIC_ID",utwDicId);
						param.put("UTW_ID",utwId);				
						param.put("RSTR_NM",rstrNm);
						param.put("RSTR_DEF",rstrDef);
						param.put("RSTR_DESC",rstrDesc);
						param.put("UPD_ID",updId);
						param.put("UPD_DT",updDt);
						param.put("DEL_YN",delYn);
						trstrDAO.insert(param);
					}
				}
			} else {
				HashMap param = new HashMap();
				String rstrId = gen.generate().toString();
				// paramList holds the inputs in the order they were added, so positions 0 to 6 are
				// dictionary id, word id, word name, English name, restriction name, definition
				// and description. Each must be a String or null here for the casts to succeed.
				String utwDicId = (String)paramList.get(0),
					   utwId = (String)paramList.get(1),
					   utwNm = (String)paramList.get(2),
					   enNm = (String)paramList.get(3),
					   rstrNm = (String)paramList.get(4),
					   rstrDef = (String)paramList.get(5),
					   rstrDesc = (String)paramList.get(6);
				// Same lookup as the array branch, again leaving utwId null when no word matches.
				if(utwId == null){
					HashMap param1 = new HashMap();
					param1.put("UTW_DIC_ID",	utwDicId);
					param1.put("ABBR",	enNm);
					param1.put("UTW_NM",	utwNm);
					CacheResultSet utwRs = tutwDAO.findByAbbrNmAndUtwNm(param1);
					utwId = utwRs.next() ? utwRs.getString(1) : null;
				}
				param.put("RSTR_ID",rstrId);
				param.put("UTW_DIC_ID",utwDicId);
				param.put("UTW_ID",utwId);				
				param.put("RSTR_NM",rstrNm);
				param.put("RSTR_DEF",rstrDef);
				param.put("RSTR_DESC",rstrDesc);
				param.put("UPD_ID",updId);
				param.put("UPD_DT",updDt);
				param.put("DEL_YN",delYn);
				trstrDAO.insert(param);
			}
			qHelper.commit();
		}
		catch(Exception e){
			try {
				// Same rollback pattern: the original exception is rethrown unless rollback itself
				// throws.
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
			
			trstrDAO.close();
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
