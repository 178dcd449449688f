package com.ixdevia.mm.actions.datadic.data;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UTWMeanListGetAction extends MMAction {
	/**
	 * UTW 표준단어의 의미분류를 가져온다.
	 * 
	 * @param hm 요청 정보 (SESS_LANG_TYPE: 사용자의 실제 수행 언어)
	 * @return HashMap RETURN 에 의미분류 목록
	 * @throws Exception
	 */
	public HashMap execute(HashMap hm) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		try {
			String correctLang = (String)hm.get("SESS_LANG_TYPE");
            CacheResultSet result = this.getUtw().utwMeanListGet(hm);

			if ( result != null )
			{
				HashMap dict = new HashMap();
				dict.put("LANG_CD", "LANG");
				dict.put("MEAN_TP_CD", "UTWM");
				super.setCodeMap(dict, correctLang); 

	            genOutputHash(outputHashMap, result, "RETURN");
			}

            return outputHashMap;
		} catch (Exception e) {
			throw e;
		} 
	}

}
