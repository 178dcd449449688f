/*
 * Inserts logical relations pairing source and target objects by index in one transaction, and
 * returns the summed insert count as a string.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 논리 관계 생성(mapping)
 */
public class LgclRelRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TlgclrelDAO dao =  new TlgclrelDAO();

		try{
			String today = DateUtil.getToday();
			// Every row inserted in this call gets the same UPD_DT.
			in.put("UPD_DT", today);
			
			ArrayList srcObjIds = (ArrayList) (((ArrayList) in.get("SRC_OBJ_IDS")).get(0));
			// The target list must be at least as long as the source list, or get(i) throws and
			// all inserts roll back.
			ArrayList trgObjIds = (ArrayList) (((ArrayList) in.get("TRG_OBJ_IDS")).get(0));
			dao.begin();
			int cnt = 0;
			
			for (int i = 0; i < srcObjIds.size(); i++) {
				
				in.put("SRC_OBJ_ID" , srcObjIds.get(i));
				in.put("TRG_OBJ_ID" , trgObjIds.get(i));
				
				cnt = cnt + dao.insert(in);
			}

			dao.commit();
			outputHashMap.put("RESULT", cnt+"");
		} catch (Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		
		return outputHashMap;
	}
}
