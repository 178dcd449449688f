/*
 * Stores the mapping of a model request to a data structure's element. It copies the structure's
 * element and link ids into in and requires REQ_DT. It then deletes the existing mappings matching
 * in and inserts new ones, reporting the insert count as RESULT.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.TmodelreqmapDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ModelRequestMapInsertAction extends MMAction {
	@Override
	public HashMap execute(HashMap in) throws Exception {
		 HashMap outputHash = new HashMap();
		 System.out.println("...........ModelRequestMapInsertAction.........."+in.toString());
		 // model 요청 목록 등록
		 
		 TmodelreqmapDAO dao = new TmodelreqmapDAO();
		 // Created without dao's DB assistant, so it has its own close call in finally.
		 TdatstrcelemmapDAO strcdao = new TdatstrcelemmapDAO();
		 try{
			 CacheResultSet rs =strcdao.findModelElemInfoDetailByDatStrcId(in);
			 if(rs.next()){
				 in.put("PAR_ELEM_INFO_ID",	rs.getString("ELEM_INFO_ID"));
				 in.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
				 in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
			 }
			 String reqDate = in.get("REQ_DT")==null? null : (String)in.get("REQ_DT");
			 if(reqDate == null)
				 throw new Exception("요청일시가 입력되지 않았습니다.");
			 else
				 in.put("REQ_DT", reqDate);
	   	 
			 // Delete runs before insert, so sending the same request again replaces rows instead
			 // of adding to them.
			 dao.delete(in);
			 int cnt = dao.insert(in);	
			 
			 HashMap [] map = new HashMap[1];
			 map[0]= new HashMap();		
			 // RST_FLAG is "0" only when insert reports 0 rows.
			 map[0].put("RST_FLAG",cnt==0?"0":"1");		
			 map[0].put("RST_CNT", String.valueOf(cnt));
			 genOutputHash(outputHash, map, "RESULT");
		}finally{
			if(dao!=null)dao.close();
			if(dao!=null)strcdao.close();
		}		 

		return outputHash;
	}

}
