/*
 * Builds an erdViewer.jsp link to the ERD file of one subject area and returns it under RETURN.
 * Related model rows give the request date and the other element id. Files for the chosen element
 * and date are then searched by name. Fewer than two file rows raise URL NOT FOUND.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TfilereqDAO;

import java.net.URLEncoder;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ErdViewForSubjectArea extends MMAction{
	public HashMap execute(HashMap in) throws Exception{
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TfilereqDAO filedao = new TfilereqDAO(dao.getDBAssistant());
		
		String subjectAreaNm = (String)in.get("SUBJECTAREA_NM");
		
		try{
			// This becomes the search key. For example, subject area S with MODEL_TYPE P gives
			// _S_P, which is matched anywhere inside FILE_NM.
			subjectAreaNm = "_" + subjectAreaNm + "_" + in.get("MODEL_TYPE");
			
			String url = SysHandler.getInstance().getProperty("MODELMART_ERD_VIEWER_URL");
			
			CacheResultSet relModelRs = dao.findRealModelName(in);
			String otherId = null;
			// REQ_DT comes from the last row. otherId is the last row whose id differs from
			// MODEL_ELEM_INFO_ID.
			while(relModelRs.next()) {
				in.put("REQ_DT", relModelRs.getString("REQ_DT"));
				if(relModelRs.getString("ELEM_INFO_ID").equals(in.get("MODEL_ELEM_INFO_ID"))){
					
				} else {
					otherId = relModelRs.getString("ELEM_INFO_ID");
				}
			}
			
			// Logical models read the files under the other related element; physical models use
			// the model element itself.
			if("L".equals(in.get("MODEL_TYPE"))) {
				in.put("ELEM_INFO_ID", otherId);
			} else {
				in.put("ELEM_INFO_ID", in.get("MODEL_ELEM_INFO_ID"));
			}
			CacheResultSet fileRs = filedao.getListByIdReqDt(in);
			if(fileRs.getRowCount() > 1){
				String host="";
				if(url.startsWith("http") || url.startsWith("https")){
					int pos=url.indexOf("/",8);
					host = url.substring(0, pos);
				}
                // Only the first file whose name contains the key is used. If no file matches, URL
                // keeps the configured property value.
                while(fileRs.next()){
					if(fileRs.getString("FILE_NM").indexOf(subjectAreaNm) > -1){
						url = host+"/metaminer/util/erdViewer.jsp?ERD_SGV_FILENAME="
			    				+URLEncoder.encode(fileRs.getString("FILE_POS")) + "&MODEL_TYPE=" +
			    				in.get("MODEL_TYPE") + "&REQ_DT=" + in.get("REQ_DT") + "&ELEM_INFO_ID=" + in.get("ELEM_INFO_ID") + 
								"&SESS_LANG_TYPE=" + in.get("SESS_LANG_TYPE");
				    	System.out.println("url==>"+url);
				    	break;
					}
				}
				HashMap result = new HashMap();
				result.put("URL", url);
				genOutputHash(outputHash, new HashMap[]{result}, "RETURN");
			}else{
				throw new Exception("URL NOT FOUND");
			}
		}finally{
			dao.close();
		}
		
		return outputHash;
	}
	
}
