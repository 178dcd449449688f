/*
 * Stores a change request for a table's basic info, following the same delete-then-insert pattern
 * as the direct registration but on the request-side DAOs. REQ_ELEM_INFO_ID is written under the
 * ELEM_INFO_ID key. The request date is used as REQ_DT to find the old rows and as UPD_DT on the
 * new ones. After the batch runs, the element's word date is updated with today's date, and the
 * commit covers every step. Rollback and close go only through mapdao, which the other two DAOs
 * share.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;

import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 테이블 기본정보 변경요청(엔터티상세조회-기본정보)
 */
public class TableInfoReqRegistAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		//Outputs
		HashMap outputHash		= new LinkedHashMap();
		
		//data acces control 
		TelemvarcolmapReqDAO mapdao		= new TelemvarcolmapReqDAO();
		TelemvarcolvalReqDAO valDao		= new TelemvarcolvalReqDAO(mapdao.getDBAssistant());
		TeleminfoReqDAO elemDao			= new TeleminfoReqDAO(mapdao.getDBAssistant());
		
		try {
		    //기본VO등록전 테이블에 속성정보가 있다면 삭제를 처리한다.(Re-Use구조 대응 처리)
		    HashMap paramMap = new HashMap();
		    paramMap.put("ELEM_INFO_ID",in.get("REQ_ELEM_INFO_ID"));
		    paramMap.put("ELEM_TP_ID",in.get("ELEM_TP_ID"));
		    // REQ_DT restricts the deletes to the rows of this particular request.
		    paramMap.put("REQ_DT",in.get("REQ_DT"));
		    
		    //mapping property
		    mapdao.begin();
		    paramMap.put("COL_PHSC_NM", "MAINOWNER_ID");
		    mapdao.delete(paramMap);
		    paramMap.put("COL_PHSC_NM", "SUBOWNER_ID");
		    mapdao.delete(paramMap);
		    //value property
		    paramMap.put("COL_PHSC_NM", "DEFINITION");
		    valDao.delete(paramMap);
		    // Cleared so that REQ_DT is not carried into the insert parameters, which use UPD_DT
		    // instead.
		    paramMap.clear();

		    //기본VO 추가
		    //mapping property
		    paramMap.put("ELEM_INFO_ID",in.get("REQ_ELEM_INFO_ID"));
		    paramMap.put("ELEM_TP_ID",in.get("ELEM_TP_ID"));
		    paramMap.put("UPD_DT", in.get("REQ_DT"));
		    paramMap.put("COL_PHSC_NM", "MAINOWNER_ID");
		    paramMap.put("REF_VAL_ID", null);
		    paramMap.put("STR_VAL", in.get("MAINOWNER_ID"));
	    	elemDao.insertColumnAddBatch(paramMap);
		    // The element id, type and UPD_DT carry over from the previous insert; only the column
		    // name, the reference and the value change.
		    paramMap.put("COL_PHSC_NM", "SUBOWNER_ID");
		    paramMap.put("REF_VAL_ID", null);
		    paramMap.put("STR_VAL", in.get("SUBOWNER_ID"));
	    	elemDao.insertColumnAddBatch(paramMap);
		    //value property
			CharBufferUtil cbutil = new CharBufferUtil();
		    paramMap.put("COL_PHSC_NM", "DEFINITION");
		    paramMap.put("STR_VAL", in.get("DEFINITION"));
		    CharBuffer cb;
			    
			// A String DEFINITION is wrapped into a CharBuffer; a CharBuffer is passed through
			// unchanged.
			if (in.get("DEFINITION") instanceof String)
				cb = cbutil.getCharBuffer((String)in.get("DEFINITION"));
			else
				cb = (CharBuffer)in.get("DEFINITION");

			elemDao.insertLagrgeColumnAddBatch(paramMap, cb, false);
			elemDao.executeBatchAll();
			

			// Runs after executeBatchAll and before the commit, so the date update and the inserts
			// are committed together.
			elemDao.updateWordDt((String)in.get("REQ_ELEM_INFO_ID"), (String)in.get("REQ_DT"), DateUtil.getToday());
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
