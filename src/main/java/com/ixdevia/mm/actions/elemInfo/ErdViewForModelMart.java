/*
 * Builds the address of an ERD viewer for a model element and returns it as a single-row RESULT
 * list under the key URL. Related-model rows and the subject area element are read through the
 * element DAO. The file list for the model and its request date is read through the file DAO. When
 * more than one file row is found, a viewer page on the configured host is used; otherwise a
 * ModelMart viewer URL is built from the related model name. The input map is changed in place, so
 * the order of the lookups matters.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TfilereqDAO;

import java.net.URLEncoder;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class ErdViewForModelMart extends MMAction{
	public HashMap execute(HashMap in) throws Exception{
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		// Built on the same DB assistant as dao, which is closed once in the finally block.
		TfilereqDAO filedao = new TfilereqDAO(dao.getDBAssistant());
		try{
			String url = SysHandler.getInstance().getProperty("MODELMART_ERD_VIEWER_URL");
			
			CacheResultSet relModelRs = dao.findRealModelName(in);
			String relModelName = "";
			String modelElemInfoId = (String)in.get("MODEL_ELEM_INFO_ID");
			// Kept here because ELEM_INFO_ID in the input map is replaced further down.
			String subjectElemInfoId = (String) in.get("ELEM_INFO_ID");
			
			String otherId = null;
			// Each row overwrites REQ_DT and P_ELEM_INFO_ID, so the last row's values feed the
			// file lookup and the viewer URL. The row matching the model id supplies the related
			// model name, and any other row's id becomes otherId.
			while(relModelRs.next()) {
				in.put("REQ_DT" ,relModelRs.getString("REQ_DT"));
				in.put("P_ELEM_INFO_ID", relModelRs.getString("ELEM_INFO_ID"));
				if(relModelRs.getString("ELEM_INFO_ID").equals(in.get("MODEL_ELEM_INFO_ID"))){
					relModelName = relModelRs.getString("REL_MODEL_NM");
				} else {
					otherId = relModelRs.getString("ELEM_INFO_ID");
				}
			}
			
			// Runs with the original ELEM_INFO_ID, before it is replaced below.
			CacheResultSet rs = dao.findByPrimaryKey(in);
			String subjectAreaNm = "<Main Subject Area>";
			if(rs.next() && rs.getString("ELEM_TP_ID").equals("SubjectArea")) {
				subjectAreaNm = rs.getString("ELEM_PHSC_NM");
			}
		
			// Sequence 2 is picked by default; logical models ("L") pick sequence 3 and look up
			// files under otherId.
			int fileSeq = 2;
			in.put("ELEM_INFO_ID",in.get("MODEL_ELEM_INFO_ID"));
			if("L".equals(in.get("MODEL_TYPE"))) {
				fileSeq = 3;
				in.put("ELEM_INFO_ID", otherId);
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
			}else{
				if("".equals(relModelName)){		// 관련모델명 체크
					throw new Exception("URL NOT FOUND");
				}else{
					// A name like "lib.model" splits into library and model; fewer than two parts
					// or an empty configured URL throws.
					String[] relModelNameParts = StringHelper.split(relModelName, ".");
					if(relModelNameParts.length >= 2 && url != null && ! ("").equals(url)){
						url += "?libraryNM=";
						url += URLEncoder.encode(relModelNameParts[0]);
						url += "&modelNM=";
						url += URLEncoder.encode(relModelNameParts[1]);
						url += "&subjectNM=";
						url += URLEncoder.encode(subjectAreaNm);
						
						url += "&pl=";
						// Model types other than P or L leave pl empty.
						if("P".equals(in.get("MODEL_TYPE"))){
							url += "Physical";
						}else if("L".equals(in.get("MODEL_TYPE"))){
							url += "Logical";
						}
						url += "&MODEL_ELEM_INFO_ID=";
						url += modelElemInfoId;
						url += "&ELEM_INFO_ID=";
						url += subjectElemInfoId;
					}else{
						throw new Exception("MODELMART VIEWER NOT FOUND");
					}
				}
			}
			HashMap result = new HashMap();
			result.put("URL", url);
			genOutputHash(outputHash, new HashMap[]{result}, "RESULT");
		}finally{
			dao.close();
		}
		
		return outputHash;
	}
	
}
