/*
 * Registers a meaning row for a term, first creating the term when the input carries no UTW_ID.
 * execute builds the name, type-map and meaning DAOs on tutwDAO's DBAssistant. For a new term,
 * setNewUtw fills the term row with a generated id, and setNewUtwLangNm and setNewUtwTpCd insert
 * its names and type codes under that id. It then looks up the delegate term's meaning of type
 * MEAN_TP_CD and inserts a meaning row linking the term to a delegate. On success it puts "1"
 * under RETURN.
 */
package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmDAO;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class UTWMeanRegistAction extends MMAction
{
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
		
		TutwDAO tutwDAO = null;
		TutwmeanDAO tutwmeanDAO = null;
		TutwlangnmDAO tutwlangnmDAO = null;
		TutwtpmapDAO tutwtpmapDAO = null;
		
		DateUtil dateUtil = new DateUtil();
		
		
		
		try{
			// 몇몇 DAO들을 DBAssistant를 이용하여 같은 커넥션을 사용
			tutwDAO = new TutwDAO();
			DBAssistant dba = tutwDAO.getDBAssistant();
			
			tutwlangnmDAO = new TutwlangnmDAO(dba);
			
			tutwtpmapDAO = new TutwtpmapDAO(dba);
		
			String utwId = (String)in.get("UTW_ID");
			HashMap param = null;
			
			//UTW_ID가 없는경우는 Tutw, Tutwlangnm, Tutwtpmap insert작업이 필요하다.
			if(utwId==null || "".equals(utwId)){
				param = new HashMap();
				// setNewUtw only fills param and returns the generated id, which replaces the
				// empty utwId so every later insert, including the meaning row, uses it.
				utwId = setNewUtw(param,in,dateUtil);
				tutwDAO.insert(param);
				param = new HashMap();
				setNewUtwLangNm(utwId,param,in,tutwlangnmDAO);
				setNewUtwTpCd(utwId,in,tutwtpmapDAO);
			}
			
			param = new HashMap();
			
			tutwmeanDAO = new TutwmeanDAO(dba);
			
			//Tutwmean작업을 한다.
			String utwDlgtId = (String)in.get("UTW_DLGT_ID");
			String meanTpCd = (String)in.get("MEAN_TP_CD");

			
			// The lookup keys on the delegate id, not on utwId, so it asks whether the delegate
			// already holds a meaning of this type.
			param.put("UTW_ID", utwDlgtId);
			param.put("MEAN_TP_CD", meanTpCd);
			
			CacheResultSet result = tutwmeanDAO.findByUtwIdAndMeanTpCd(param);
			
			// With no such row, the new meaning row stores the delegate id exactly as it came in.
			if(result.getRowCount()==0){
				param = new HashMap();
				param.put("UTW_ID", utwId);
				param.put("MEAN_TP_CD", meanTpCd);
				param.put("UTW_DLGT_ID", utwDlgtId);
				tutwmeanDAO.insert(param);
			}
			else if(result.getRowCount()==1){
				// With one row, the new row takes that row's UTW_DLGT_ID: input delegate X whose
				// row points to Y gives a row pointing to Y. With two or more rows nothing is
				// inserted, yet RETURN is still "1".
				if(result.next()){		
					utwDlgtId = result.getString("UTW_DLGT_ID");
				}
				param = new HashMap();
				param.put("UTW_ID", utwId);
				param.put("MEAN_TP_CD", meanTpCd);
				param.put("UTW_DLGT_ID", utwDlgtId);
				tutwmeanDAO.insert(param);
			}
			
			
			outputHashMap.put("RETURN","1");
			
		}catch(Exception e)
		{
			throw e;
		}
		finally
		{
			if(tutwmeanDAO != null) tutwmeanDAO.close();
			if(tutwDAO != null) tutwDAO.close();
			if(tutwlangnmDAO != null) tutwlangnmDAO.close();

		}

		return outputHashMap;
	}
	
	/**
	 * Builds the new term row in the caller's map: the id comes from UUIDHexGenerator, the creator
	 * from SESS_USER_ID and the creation date from DateUtil.getToday(), and both flags are set to
	 * "N". The caller does the insert.
	 */
	private String setNewUtw(HashMap param, HashMap in, DateUtil dateUtil) throws Exception{
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String utwId = gen.generate().toString();
		String utwDicId = (String)in.get("UTW_DIC_ID");
		String enAbbr = (String)in.get("EN_ABBR");
		String utwDesc = (String)in.get("UTW_DESC");
		String creId = (String)in.get("SESS_USER_ID");
		String creDt = DateUtil.getToday();
		String utwRstrYn = "N";
		String delYn = "N";
	
		param.put("UTW_ID",utwId);
		param.put("EN_ABBR",enAbbr);
	    param.put("UTW_DIC_ID",utwDicId);
	    param.put("UTW_DESC",utwDesc);
	    param.put("CRE_ID",creId);
	    param.put("CRE_DT",creDt);
	    param.put("UTW_RSTR_YN",utwRstrYn);
	    param.put("DEL_YN",delYn);
		
		return utwId;
	}
	
	/**
	 * When UTW_NM is an array and validCntCheck accepts both values, one row is inserted per
	 * index, pairing the name with the language code at the same index. Otherwise both values go
	 * as given into the caller's map, giving one row.
	 */
	private void setNewUtwLangNm(String utwId, HashMap param, HashMap in, TutwlangnmDAO tutwlangnmDAO) throws Exception{
		
		Object utwNms = in.get("UTW_NM");
		Object langCds = in.get("LANG_CD");
		
		ArrayHelper ah = new ArrayHelper();
		
		ArrayList<Object> paramList = new ArrayList<Object>();
		paramList.add(utwNms); // 0
		paramList.add(langCds); // 1
		
		if(ah.isArray(utwNms) && ah.validCntCheck(paramList)){
			Object[] utwNmArray = ah.fetchArrayOfArray(utwNms);
			Object[] langCdArray = ah.fetchArrayOfArray(langCds);
			
			// The null check ends the loop at once if fetchArrayOfArray yields null.
			for (int i = 0; utwNmArray!=null && i < utwNmArray.length; i++) {
				
				String utwNm = (String)utwNmArray[i];
				String langCd = (String)langCdArray[i];
				
				param = new HashMap();
			
				param.put("UTW_NM", utwNm);
				param.put("LANG_CD", langCd);
				param.put("UTW_ID", utwId);

				tutwlangnmDAO.insert(param);
			}
		}
		else{
			param.put("UTW_NM", utwNms);
			param.put("LANG_CD", langCds);
			param.put("UTW_ID", utwId);

			tutwlangnmDAO.insert(param);
		}
	}
	
	/**
	 * Inserts one mapping row per code when UTW_TP_CD is an array, else one row holding the value
	 * as given.
	 */
	private void setNewUtwTpCd(String utwId, HashMap in, TutwtpmapDAO tutwtpmapDAO) throws Exception{
		
		Object utwTpCds = in.get("UTW_TP_CD");
		
		ArrayHelper ah = new ArrayHelper();
		
		HashMap param = null;
		
		if(ah.isArray(utwTpCds)){
			Object[] utwTpCdArray = ah.fetchArrayOfArray(utwTpCds);
			
			for (int i = 0; utwTpCdArray!=null && i < utwTpCdArray.length; i++) {
				
				String utwTpCd = (String)utwTpCdArray[i];

				param = new HashMap();
			
				param.put("UTW_TP_CD", utwTpCd);
				param.put("UTW_ID", utwId);
	
				tutwtpmapDAO.insert(param);
			}
		}
		else{
			param = new HashMap();
			
			param.put("UTW_TP_CD", utwTpCds);
			param.put("UTW_ID", utwId);

			tutwtpmapDAO.insert(param);
		}
		
	}
}
