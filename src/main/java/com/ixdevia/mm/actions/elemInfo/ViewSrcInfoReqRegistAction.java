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

public class ViewSrcInfoReqRegistAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap                           outputHash            = new LinkedHashMap();
		TelemvarcolmapReqDAO      mapdao                 = null;
		TelemvarcolvalReqDAO      valDao                 = null;	
		TeleminfoReqDAO elemDao                 = null;
		
		try {
			mapdao = new TelemvarcolmapReqDAO();
			valDao = new TelemvarcolvalReqDAO(mapdao.getDBAssistant());
			elemDao = new TeleminfoReqDAO(mapdao.getDBAssistant());
			
			HashMap paramMap = new HashMap();
			// The request id is stored as ELEM_INFO_ID, and REQ_DT is used for both REQ_DT and
			// UPD_DT.
			paramMap.put("ELEM_INFO_ID", in.get("REQ_ELEM_INFO_ID"));
			paramMap.put("ELEM_TP_ID", in.get("ELEM_TP_ID"));
			paramMap.put("REQ_DT", in.get("REQ_DT"));
			paramMap.put("UPD_DT", in.get("REQ_DT"));
			
			mapdao.begin();
			
			paramMap.put("COL_PHSC_NM", "SRC");
			// Deleting before the insert means the SRC rows afterwards hold only the new text.
			valDao.delete(paramMap);
			
			CharBufferUtil cbutil = new CharBufferUtil();
			paramMap.put("COL_PHSC_NM", "SRC");
			paramMap.put("STR_VAL", in.get("SRC"));
			CharBuffer cb = null;
			// SRC may arrive either as a String, which is converted, or as a CharBuffer, which is
			// used directly. Any other type fails the cast and triggers the rollback below.
			if(in.get("SRC") instanceof String){
				cb = cbutil.getCharBuffer((String)in.get("SRC"));
			}else{
				cb = (CharBuffer)in.get("SRC");
			}
			elemDao.insertLagrgeColumnAddBatch(paramMap,cb, false); 
			// The batch queued by the insert call is sent here, before the word date update and
			// the commit.
			elemDao.executeBatchAll();
			elemDao.updateWordDt((String)in.get("REQ_ELEM_INFO_ID"), (String)in.get("REQ_DT"), DateUtil.getToday());
			
			mapdao.commit();
			
			outputHash.put("RESULT" , "1");
		}catch (Exception e) {
			// A failure in rollback itself is ignored, so the original exception is the one that
			// reaches the caller.
			try{mapdao.rollback();}catch(Exception ex){}
			throw e;
		}finally {
			if (mapdao != null) {
				mapdao.close();
			}
		}
		
		return outputHash;
	}
}
