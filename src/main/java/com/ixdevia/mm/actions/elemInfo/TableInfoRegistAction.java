/*
 * Replaces three properties of a current element in one transaction. The MAINOWNER_ID and
 * SUBOWNER_ID mapping properties and the DEFINITION value property are deleted and then inserted
 * again from the input. All three DAOs are built on mapdao's DB assistant, and commit, rollback
 * and close go only through mapdao. The inserts are batched and executed before the commit.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;

import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 테이블 기본정보 등록(엔터티상세조회-기본정보)
 */

public class TableInfoRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {	
		//Outputs
		HashMap outputHash		= new LinkedHashMap();
		
		//data acces control 
		TelemvarcolmapDAO mapdao		= new TelemvarcolmapDAO();
		TelemvarcolvalDAO valDao		= new TelemvarcolvalDAO(mapdao.getDBAssistant());
		TeleminfoDAO elemDao			= new TeleminfoDAO(mapdao.getDBAssistant());
		
		try {
		    //기본VO등록전 테이블에 속성정보가 있다면 삭제를 처리한다.(Re-Use구조 대응 처리)
		    HashMap paramMap = new HashMap();
		    paramMap.put("ELEM_INFO_ID",in.get("ELEM_INFO_ID"));
		    paramMap.put("ELEM_TP_ID",in.get("ELEM_TP_ID"));
		    
		    //mapping property
		    mapdao.begin();
		    paramMap.put("COL_PHSC_NM", "MAINOWNER_ID");
		    mapdao.delete(paramMap);
		    paramMap.put("COL_PHSC_NM", "SUBOWNER_ID");
		    mapdao.delete(paramMap);
		    //value property
		    paramMap.put("COL_PHSC_NM", "DEFINITION");
		    valDao.delete(paramMap);
		    // Cleared so that no leftover key from the deletes is present when the insert
		    // parameters are built.
		    paramMap.clear();

		    //기본VO 추가
		    //mapping property
		    paramMap.put("ELEM_INFO_ID",in.get("ELEM_INFO_ID"));
		    paramMap.put("ELEM_TP_ID",in.get("ELEM_TP_ID"));
		    paramMap.put("COL_PHSC_NM", "MAINOWNER_ID");
		    paramMap.put("REF_VAL_ID", null);
		    paramMap.put("STR_VAL", in.get("MAINOWNER_ID"));
	    	elemDao.insertColumnAddBatch(paramMap);
		    // The same map is reused for each insert: the element id and type carry over, and only
		    // the column name, the reference and the value are replaced.
		    paramMap.put("COL_PHSC_NM", "SUBOWNER_ID");
		    paramMap.put("REF_VAL_ID", null);
		    paramMap.put("STR_VAL", in.get("SUBOWNER_ID"));
	    	elemDao.insertColumnAddBatch(paramMap);
		    //value property
			CharBufferUtil cbutil = new CharBufferUtil();
		    // REF_VAL_ID is still null from the SUBOWNER_ID step, so DEFINITION is also stored
		    // without a reference.
		    paramMap.put("COL_PHSC_NM", "DEFINITION");
		    paramMap.put("STR_VAL", in.get("DEFINITION"));
		    CharBuffer cb;
			    
			// DEFINITION may arrive as a String, which is wrapped into a CharBuffer, or already as
			// a CharBuffer; any other non-null type fails the cast.
			if (in.get("DEFINITION") instanceof String)
				cb = cbutil.getCharBuffer((String)in.get("DEFINITION"));
			else
				cb = (CharBuffer)in.get("DEFINITION");

			elemDao.insertLagrgeColumnAddBatch(paramMap, cb, false);
			// Runs all three batched inserts before the commit, so the commit covers them.
			elemDao.executeBatchAll();
			
	    	mapdao.commit();
		        
	        //성공응답 
	    	outputHash.put("RESULT", "1");   		

	    } catch( Exception e ) {         
			try{mapdao.rollback();}catch(Exception e1){};
			throw (e);
		} finally {
			if( mapdao != null )
				mapdao.close();
		}
		
        return outputHash;
	}
}
