/*
 * Replaces the main, sub and notice owners of each table row sent in TABLE_OWNER_LIST, all inside
 * one transaction begun on the element-info DAO. For each row it deletes the current owner
 * entries, looks up each new login id among users that are not deleted, and inserts the user id it
 * finds. A row whose main or sub owner lookup fails gets an error message. If any row counted an
 * error, all work is rolled back and the rows are returned with FLAG 0. Otherwise the work is
 * committed and only FLAG 1 is returned.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.user.TuserDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

/** TABLE 소유자 변경 저장
 */

public class TableOwnerModifyAction extends MMAction {
	
	/**
	 * Reads TABLE_OWNER_LIST, ELEM_TP_ID and SESS_LANG_TYPE from the input map, plus any keys the
	 * DAOs need.
	 */
	public HashMap execute(HashMap in) throws Exception{
		System.out.println( "..........TableOwnerModifyAction..........." + in.toString() );
		
		HashMap outputHash = new HashMap();
	
		TeleminfoDAO dao = new TeleminfoDAO();
		// These DAOs are built on dao's DB assistant, so their statements go through the same
		// assistant that is begun, committed and rolled back on dao below.
		TelemvarcolmapDAO mapdao = new TelemvarcolmapDAO(dao.getDBAssistant());
		TelemvarcolvalDAO elemvarcolvalDao = new TelemvarcolvalDAO(dao.getDBAssistant());
		
		TuserDAO userdao = new TuserDAO(dao.getDBAssistant());
		CacheResultSet rs = null;
		ArrayList retval = new ArrayList();
		
		try{
			String newMainOwnerLoginId = "";
			String newSubOwnerLoginId = "";
			String newNoticeOwnerLoginId = "";
			String errmsg = "";
			boolean errflag1 = true;
			boolean errflag2 = true;
			boolean errflag3 = true;
			int errCnt = 0;
			
			// Begun before the first delete so that later failures can undo the deletes.
			dao.begin();
			
			ArrayList tableOwnerArray = (ArrayList)in.get("TABLE_OWNER_LIST");
			HashMap param = new HashMap();
			HashMap param2 = new HashMap();
			// Copies every input key into param so the DAO calls also see those keys; REF_VAL_ID
			// is always blank.
			param.putAll(in);
			param.put("REF_VAL_ID", "");
		
			//loop 시작
			for(int i=0; i < tableOwnerArray.size(); i++){				
				HashMap resultRow = new HashMap();	

				// Row layout: 0 element id, 1 physical name, 2 logical name, 3 to 5 current owner
				// names, 6 to 8 new main, sub and notice login ids.
				ArrayList ownerRow = (ArrayList)tableOwnerArray.get(i);
				// Reset for each row so one row's failure is not reported on the next.
				errflag1 = true;
				errflag2 = true;
				errflag3 = true;
				errmsg = "";
				
				// A row with a blank element id skips all database work but still gets a result
				// row below.
				if( ownerRow.get(0) == null || "".equals(ownerRow.get(0)) || ownerRow.size() == 0 ){
					
				}else{
					newMainOwnerLoginId = (String)ownerRow.get(6);
					newSubOwnerLoginId = (String)ownerRow.get(7);
					newNoticeOwnerLoginId = (String)ownerRow.get(8);
					
					param.put("ELEM_INFO_ID", ownerRow.get(0));
					param.put("NEW_MAINOWNER_LOGIN_ID", newMainOwnerLoginId);
					param.put("NEW_SUBOWNER_LOGIN_ID", newSubOwnerLoginId);
					
					// Entity 일 경우
					if("Entity".equals(in.get("ELEM_TP_ID"))){
						// COL_PHSC_NM picks the owner column that the delete and insert act on:
						// MAINOWNER_ID for Entity, OWNER_ID_1 for anything else.
						param.put("COL_PHSC_NM", "MAINOWNER_ID");			// mainowner 담당자 아이디 입력
					}else{ // 그 외의 경우
						param.put("COL_PHSC_NM", "OWNER_ID_1");	// owner1 담당자 아이디 입력
					}
					
					// main owner 
					//기존 main의 owner 삭제
					mapdao.delete(param);
					//추가 할 owner의 user_id 가져오기
					if( !"".equals(newMainOwnerLoginId) ){
						param2.put("LOGIN_ID",newMainOwnerLoginId);
						rs=userdao.findByLoginIdNotDel(param2);
						// Only the first matching user is used. When none is found, the delete
						// above has already run, and the final rollback restores it.
						if (rs.next()){
							param.put("STR_VAL",rs.getString("USER_ID"));   //사용자 유저 ID입력
							mapdao.insertAddBatchTableOwner(param);
						}else{
							errflag1 = false;
						}
						
					}
					
					
					//////////////////////////////////////Sub Onwer//////////////////////////////
					// Entity 일 경우
					if("Entity".equals(in.get("ELEM_TP_ID"))){
						param.put("COL_PHSC_NM", "SUBOWNER_ID");			// subowner 담당자 아이디 입력
					}else{ // 그 외의 경우
						param.put("COL_PHSC_NM", "OWNER_ID_2");	// owner2 담당자 아이디 입력
					}
					
					// sub owner
					//기존 sub owner 삭제
					mapdao.delete(param);
					// Same steps as the main owner, but on the sub owner column.
					if( !"".equals(newSubOwnerLoginId) ){
						//추가할 owner의 user_id 가져오기
						param2.put("LOGIN_ID",newSubOwnerLoginId);
						rs=userdao.findByLoginIdNotDel(param2);
						if (rs.next()){
							param.put("STR_VAL",rs.getString("USER_ID")); //사용자 유저 ID 입력
							mapdao.insertAddBatchTableOwner(param);
						}else{
							errflag2 = false;
						} 
					}
					
					
					/////////////////////////////////////Notice Owner/////////////////////////////
					// notice owner 
					//기존 notice owner 삭제
					param.put("COL_PHSC_NM", "NOTICEOWNER_ID");
					
					elemvarcolvalDao.delete(param);
					if( !"".equals(newNoticeOwnerLoginId) ) {
						// Notice owners come as a comma-separated list. Each user found is
						// inserted with SEQ equal to its index, so for "a,b,c" with b missing the
						// rows get SEQ 0 and 2.
						String newNoticeOwnerLoginIdArray[] = StringHelper.split(newNoticeOwnerLoginId, ',', false);
						//추가할 owner의 user_id 가져오기
						for( int j=0; newNoticeOwnerLoginIdArray!= null && j < newNoticeOwnerLoginIdArray.length; j++ ) {
							param2.put("LOGIN_ID",newNoticeOwnerLoginIdArray==null?null:newNoticeOwnerLoginIdArray[j]);						
							rs=userdao.findByLoginIdNotDel(param2);
							if (rs.next()){
								param.put("SEQ", j  + "");
								param.put("STR_VAL",rs.getString("USER_ID")); //사용자 유저 ID 입력
								elemvarcolvalDao.insert(param);
							}else{
								errflag3 = false;
							}
						}
					}
				}
				
				// Both lookups failed gives SMSG_DS008, main only gives SMSG_DS009, sub only gives
				// SMSG_DS010; each is read in the session language.
				if(errflag1 == false && errflag2 == false){
					errCnt++;
					errmsg = MessageHandler.getInstance().getMessage("SMSG_DS008",(String)in.get("SESS_LANG_TYPE"));
				}else if(errflag1 == false){
					errCnt++;
					errmsg = MessageHandler.getInstance().getMessage("SMSG_DS009",(String)in.get("SESS_LANG_TYPE"));
				}else if(errflag2 == false){
					errCnt++;
					errmsg = MessageHandler.getInstance().getMessage("SMSG_DS010",(String)in.get("SESS_LANG_TYPE"));
				}
					
					// Echoes the input columns back, with ERR_MSG left empty when the row had no
					// error.
					resultRow.put("ELEM_INFO_ID", ownerRow.get(0));
					resultRow.put("ELEM_PHSC_NM", ownerRow.get(1));
					resultRow.put("ELEM_LGCL_NM", ownerRow.get(2));
					resultRow.put("ASIS_MAINOWNER_NM", ownerRow.get(3));
					resultRow.put("ASIS_SUBOWNER_NM", ownerRow.get(4));
					resultRow.put("ASIS_NOTICEOWNER_NM", ownerRow.get(5));
					resultRow.put("NEW_MAINOWNER_LOGIN_ID", ownerRow.get(6));
					resultRow.put("NEW_SUBOWNER_LOGIN_ID", ownerRow.get(7));
					resultRow.put("NEW_NOTICEOWNER_LOGIN_ID", ownerRow.get(8));
					resultRow.put("ERR_MSG", errmsg);
					
					retval.add(resultRow);
			}
			HashMap param3 = new HashMap();
			
			// Commits only when no row counted an error.
			if(errCnt == 0){
				dao.commit();
				
				param3.put("FLAG", "1");
				genOutputHash(outputHash,new HashMap[]{param3},"RESULT");
				
				return outputHash;
			}else{
				HashMap[] retParam = new HashMap[retval.size()];
				
				for (int i = 0; i < retval.size(); i++) {
					HashMap tempParam = (HashMap)retval.get(i);
					
					retParam[i] = new HashMap(); 
					// Each array slot gets a shallow copy of its result row.
					retParam[i] = (HashMap)tempParam.clone();
				}
				
				// Rolls back every row's changes, including rows that had no error.
				dao.rollback();
				
				param3.put("FLAG", "0");
				genOutputHash(outputHash,new HashMap[]{param3},"RESULT");
				genOutputHash(outputHash,retParam,"TABLE_OWNER_LIST");
				
				return outputHash;
			}

		}catch(Exception e){
			// A failed rollback is ignored so that the original exception is the one rethrown.
			try	{dao.rollback();}catch(Exception ex){}
			throw e;
			
		} finally {
			// Runs on every path, after the commit, the rollback or an exception.
			if(dao != null) dao.close();
	    }
		
	}// END execute
			
}
