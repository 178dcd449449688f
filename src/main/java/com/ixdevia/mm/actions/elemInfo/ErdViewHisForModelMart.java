/*
 * Builds an erdViewer.jsp link to a stored ERD file and returns it under RESULT. Related model
 * rows choose the element whose files are read, and the request date comes from the input. Fewer
 * than two file rows raise URL NOT FOUND.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TfilereqDAO;

import java.net.URLEncoder;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ErdViewHisForModelMart extends MMAction{
	public HashMap execute(HashMap in) throws Exception{
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TfilereqDAO filedao = new TfilereqDAO(dao.getDBAssistant());
		try{
			// url starts empty, so host stays empty and the built link is a path beginning with
			// /metaminer.
			String url = "";
			
			CacheResultSet relModelRs = dao.findRealModelName(in);
			// The last related row's ELEM_INFO_ID replaces the input value for the file query.
			while(relModelRs.next()) {
				in.put("ELEM_INFO_ID", relModelRs.getString("ELEM_INFO_ID"));
			}
			// Sequence 2 is the physical file and sequence 3 the logical one. If no row has that
			// sequence, URL is returned empty.
			int fileSeq = 2;
			if("L".equals(in.get("MODEL_TYPE"))) {
				fileSeq = 3;
			}
			CacheResultSet fileRs = filedao.getListByIdReqDt(in);
		
			if(fileRs.getRowCount() > 1){
				String host="";
				if(url.startsWith("http") || url.startsWith("https")){
					int pos=url.indexOf("/",8);
					host = url.substring(0, pos);
				}
                while(fileRs.next()){
					if(fileRs.getInt("FILE_SEQ") == fileSeq){
						url = host+"/metaminer/util/erdViewer.jsp?ERD_SGV_FILENAME="
			    				+URLEncoder.encode(fileRs.getString("FILE_POS")) + "&MODEL_TYPE=" +
			    				in.get("MODEL_TYPE") + "&REQ_DT=" + in.get("REQ_DT") + "&ELEM_INFO_ID=" + in.get("P_ELEM_INFO_ID") + 
								"&SESS_LANG_TYPE=" + in.get("SESS_LANG_TYPE");
				    	System.out.println("url==>"+url);
				    	break;
					}
				}
				HashMap result = new HashMap();
				result.put("URL", url);
				
				genOutputHash(outputHash, new HashMap[]{result}, "RESULT");
			}else{
				throw new Exception("URL NOT FOUND");
			}
		}finally{
			dao.close();
		}
		
		return outputHash;
	}
	
}
