/*
 * Moves the day's tinitfileobjDAO rows into the file-object tables in one transaction. It first
 * runs a chain of tinitfileobjDAO updates and fills the two request tables. For relations and then
 * field objects, it selects the rows to update or mark deleted, inserts the new rows, and applies
 * the updates row by row. It then stamps the apply date, reads the error count for getCheckCount,
 * commits and reloads the TreeHandler cache. Every DAO is built on checkDAO's DBAssistant, and
 * only checkDAO begins, commits, rolls back and closes.
 */
package com.ixdevia.mm.server.schedule.impl;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.metamap.TfilefiledobjDAO;
import com.ixdevia.mm.dao.metamap.TfilefiledobjreqDAO;
import com.ixdevia.mm.dao.metamap.TinitfileobjDAO;
import com.ixdevia.mm.dao.metamap.TrelfileobjDAO;
import com.ixdevia.mm.dao.metamap.TrelfileobjreqDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class InterfaceFileObjETL implements IMMJobNode {

	/**
	 * Stays -1 until a run reaches the error-count query and that query returns a row; a failed
	 * run keeps the previous value.
	 */
	long errCnt = -1;

	public long getCheckCount() {
		return errCnt;
	}

	public void interrupt() {}

	public void run(ScheduleModel txModel) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ InterfaceFileObjETL.run start.. ScheduleModel ==>"+txModel+"<==");

		CacheResultSet result = null, resultU = null, resultD = null, rs = null;
		CheckDAO checkDAO = new CheckDAO();
		DBAssistant dbasst = checkDAO.getDBAssistant();
		TinitfileobjDAO tinitfileobjDAO = new TinitfileobjDAO(dbasst);
		TrelfileobjDAO trelfileobjDAO = new TrelfileobjDAO(dbasst);
		TfilefiledobjDAO tfilefiledobjDAO = new TfilefiledobjDAO(dbasst);
		TrelfileobjreqDAO trelfileobjreqDAO = new TrelfileobjreqDAO(dbasst);
		TfilefiledobjreqDAO tfilefiledobjreqDAO = new TfilefiledobjreqDAO(dbasst);
		try {
			checkDAO.begin();
			HashMap in = new HashMap();
			String currDate = DateUtil.getToday();
			// The EDA_ROLE_ID property is sent as SESS_USER_ID and reused as UPD_ID on every row
			// update.
			String sessUserId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
			in.put("DT", currDate);
			in.put("SESS_USER_ID", sessUserId);
			System.out.println("@@@@@@@@@@@@@@@@@ InterfaceFileObjETL.run start.. in.get(SESS_USER_ID) ==>"+in.get("SESS_USER_ID")+"<==");

			/***
			 * 사전-사후 작업 Start
			 */
			//1. 파일오브젝트 반영영역 적용일자가 오늘날짜 이미 반영된 데이터를 삭제한다.
			tinitfileobjDAO.deleteByApplydt(in);
			//1. NOT NULL
			tinitfileobjDAO.updateNVL(in);
			//2. 불완전한 관계그룹맵의 소스및타겟오브젝트가 파일/파일필드오브젝트가 존재하는지 검사
			tinitfileobjDAO.updateBySeqForFileobjid(in);
			tinitfileobjDAO.updateByForFileobjid(in);
			//3. 불완전한 관계그룹맵의 소스및타겟오브젝트가 파일/파일필드오브젝트가 존재하는지 검사
			tinitfileobjDAO.updateBySeqForfiledobjid(in);
			//4. 파일타입 중복데이더
			tinitfileobjDAO.updateByFileDupCheck(in);
			//4. 파일오브젝트 중복데이터
			tinitfileobjDAO.updateByDupCheck(in);
			//8. 전송지식구조ID가 지식구조에 존재하는지 검사
			tinitfileobjDAO.updateByExistDatstrcnm(in);

			/***
			 * 요청테이블 입력
			 */
			//6-1. 시퀀스가 있어야하므로 파일오브젝트관계요청에 먼저입력
			trelfileobjreqDAO.insertFromInit(in);
			//6-2. 시퀀스가 있어야하므로 파일필드오브젝트관계요청에 먼저입력
			tfilefiledobjreqDAO.insertFromInit(in);

			/***
			 * 파일필드오브젝트관계 테이블 입력
			 */
			result = trelfileobjDAO.selectFromInit(in);
			//6. 운영테이블에 없는 오브젝트관계 입력
			trelfileobjDAO.insertFromInit(in);
			// result was queried before trelfileobjDAO.insertFromInit ran, so the rows updated
			// here come from before that insert; each row overwrites its fields in the shared map
			// before update.
			while (result.next()) {
				in.put("FILE_OBJ_POS", result.getString("FILE_OBJ_POS"));
				in.put("FILE_TP_CD", result.getString("FILE_TP_CD"));
				in.put("FILE_OBJ_DESC", result.getString("FILE_OBJ_DESC"));
				in.put("UPD_ID", sessUserId);
				in.put("UPD_DT", currDate);
				in.put("REQ_DT", currDate);

				in.put("FILE_OBJ_TOT_LEN", result.getString("FILE_OBJ_TOT_LEN"));
				in.put("FILE_OBJ_ID", result.getString("FILE_OBJ_ID"));
				//6. 기존테이블에 데이터가 있을경우만 업데이트
				trelfileobjDAO.update(in);
			}

			/***
			 * 파일필드오브젝트 테이블 입력
			 */
			resultU = tfilefiledobjDAO.selectFromInitU(in);
			// Both field-object queries run before insertFromInit; resultU rows get field updates
			// and resultD rows get DEL_YN set to Y.
			resultD = tfilefiledobjDAO.selectFromInitD(in);
			//6. 운영테이블에 없는 오브젝트 입력
			tfilefiledobjDAO.insertFromInit(in);
			while (resultU.next()) {
				in.put("FILED_OBJ_KOR_NM", resultU.getString("FILED_OBJ_KOR_NM"));
				in.put("FILED_OBJ_TYPE", resultU.getString("FILED_OBJ_TYPE"));
				in.put("ST_POS", resultU.getString("ST_POS"));
				in.put("END_POS", resultU.getString("END_POS"));
				in.put("FILED_TP_CD", resultU.getString("FILED_TP_CD"));
				in.put("FILED_OBJ_DEF", resultU.getString("FILED_OBJ_DEF"));
				in.put("DISP_ODR", resultU.getString("DISP_ODR"));
				in.put("UPD_ID", sessUserId);
				in.put("UPD_DT", currDate);
				in.put("REQ_DT", currDate);

				in.put("FILED_OBJ_ID", resultU.getString("FILED_OBJ_ID"));
				//6. 기존테이블에 데이터가 있을경우만 업데이트
				tfilefiledobjDAO.update(in);
			}
			// The shared map still holds the last resultU row's values, so updateDelYnFrom
			// receives them too, with only FILED_OBJ_ID overwritten per row; DEL_YN stays Y for
			// later calls.
			while (resultD.next()) {
				in.put("FILED_OBJ_ID", resultD.getString("FILED_OBJ_ID"));
				in.put("DEL_YN", "Y");
				in.put("UPD_ID", sessUserId);
				in.put("UPD_DT", currDate);
				in.put("REQ_DT", currDate);
				//6. 기존테이블에 데이터가 있을경우만 업데이트
				tfilefiledobjDAO.updateDelYnFrom(in);
			}

			/**
			 * 반영일자 업데이트
			 */
			tinitfileobjDAO.updateByApplydt(in);

			/***
			 * 오류건 갯수 조회
			 */
			rs = tinitfileobjDAO.selectByApplydt(in);
			// Only the first column of the first row is read; with no row errCnt keeps its earlier
			// value.
			if (rs.next())
				errCnt = rs.getLong(1);

			checkDAO.commit();
			// The cache is cleared and reloaded only after the commit succeeds, so a failed run
			// leaves the previous tree map in place.
			TreeHandler.clearTreeMap();							// MAP 초기화
			TreeHandler.getInstance().reload();				// 속성 일괄 리로드
			System.out.println("@@@@@@@@@@@@@@@@@ InterfaceFileObjETL.run end..  errCnt ==>"+errCnt+"<==");
		} catch (Exception e) {
			checkDAO.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			// The result sets are closed before the DAO they were obtained through.
			if(result != null) result.close();
			if(resultU != null) resultU.close();
			if(resultD != null) resultD.close();
			if(rs != null) rs.close();
			checkDAO.close();
		}
	}
}
