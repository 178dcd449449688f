/*
 * Returns the model request mapping list for a data structure, choosing between two queries by
 * whether the session user may see the full history. The input map is enriched step by step with
 * the workflow process id, date range defaults and element and link ids from the data structure,
 * and each DAO query then reads it. The two helper DAOs are built on the main DAO's DB assistant,
 * and only the main DAO is closed, both on the early REQ_DT error and in the finally block.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.check.TmodelreqmapDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class ModelRequestMapGetListAction extends MMAction {
	@Override
	public HashMap execute(HashMap in) throws Exception {
		 HashMap outputHash = new HashMap();
		 System.out.println("...........ModelRequestMapGetListAction.........."+in.toString());
		// model 요청 목록 조회
		 MMSessionHelper sHelper = new MMSessionHelper(this.getSession());
	
		 in.put("PROC_ID", SysHandler.getInstance().getProperty("MODEL_REQ_WF_PROC_ID"));
		 
		 TmodelreqmapDAO dao = new TmodelreqmapDAO();
		 TdatstrcelemmapDAO strcdao = new TdatstrcelemmapDAO(dao.getDBAssistant());
		 TeleminfoReqDAO  reqdao  = new TeleminfoReqDAO(dao.getDBAssistant());
		 
		 String reqDate = in.get("REQ_DT")==null? null : (String)in.get("REQ_DT");
		 if(reqDate == null){
			 // The try block has not been entered yet, so the DAO must be closed here before
			 // throwing.
			 dao.close();
			 throw new Exception("요청일시가 입력되지 않았습니다.");
		 }else
			 in.put("REQ_DT", reqDate);
		 
		 // Missing bounds default to the widest 14-digit range, so an absent ST_DT or END_DT
		 // leaves that side unrestricted.
		 String stDt = in.get("ST_DT")==null? "19000101000000" : (String)in.get("ST_DT");
		 String endDt = in.get("END_DT")==null? "29991231235959" : (String)in.get("END_DT");
		 
		 in.put("ST_DT", stDt);
		 in.put("END_DT", endDt);
		 
		 try{
			 
			 //데이터 구조 아이디를 기반으로 ID생성을 위한 유효 ID 조회
			 CacheResultSet rs =strcdao.findModelElemInfoDetailByDatStrcId(in);
			 // Only the first row is used; with no row these keys keep whatever the caller sent.
			 if(rs.next()){
				 in.put("PAR_ELEM_INFO_ID",	rs.getString("ELEM_INFO_ID"));
				 in.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
				 in.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
			 }
			 
			 //모델링 등록 요청 권한 Check -------------------------------------------------------
			 // 모델링 요청일시를 조건으로 요청자 ID를 조회
			 rs =reqdao.findModelReqHeaderInfo(in);
			 String reqUserId = null;
			 if(rs.next()){
				 reqUserId = rs.getString("UPD_ID");
			 }			
			 
			 //모델링 요청 권한 체크
			 HashMap authMap = new HashMap();
			 authMap.put("AUTH_YN","N");						
			 // Access is granted to EDA sessions or to the user whose trimmed id matches the
			 // trimmed UPD_ID on the request header; with no header row reqUserId stays null and
			 // only EDA passes.
			 if(sHelper.isEDA() || (reqUserId != null && sHelper.getUserId().toString().trim().equals(reqUserId.trim()))){
				 authMap.put("AUTH_YN","Y");						
			 }
			
			 genOutputHash(outputHash, new HashMap[]{authMap}, "AUTH_YN");
			 
			 if("Y".equals(authMap.get("AUTH_YN"))){
			 	// Model 요청 + 검토이력까지 조회
				 genOutputHash(outputHash, dao.findModelReqMapListByDatStrcId(in), "RESULT");
			 }else{
				//Model 요청한 상태만 조회 
			 	 genOutputHash(outputHash, dao.findModelReqMapWhenWfstFListByDatStrcId(in), "RESULT");
			 }
			 
		 }catch(Exception e){
			 throw e;
		 }finally{
			 dao.close();			
		 }	
		
		return outputHash;
	}
	
	public static String convertStringToDateByFormat(String date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss" );
		Date dt = null;
		try {
			dt = formatter.parse ( date );
		} catch ( ParseException e ) {
		}
		SimpleDateFormat formatter1=new SimpleDateFormat(format);
	    return formatter1.format(dt);
	}

}
