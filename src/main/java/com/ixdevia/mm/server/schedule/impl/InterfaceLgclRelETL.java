/*
 * Moves the day's tinitrelDAO rows into the Tlgclrel group, relation and group-map tables in one
 * transaction. A chain of tinitrelDAO updates runs first, followed by inserts into the three
 * request tables. For groups and then relations, it selects rows, inserts the new ones and applies
 * per-row updates or DEL_YN marks. It then inserts the group maps, stamps the apply date, reads
 * the error count and rebuilds the search table before committing. Every DAO shares checkDAO's
 * DBAssistant, and only checkDAO begins, commits, rolls back and closes.
 */
package com.ixdevia.mm.server.schedule.impl;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpmapDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpmapreqDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpreqDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

public class InterfaceLgclRelETL implements IMMJobNode {

	/**
	 * Stays -1 until the error-count query returns a row; a failed run keeps the previous value.
	 */
	long errCnt = -1;

	public long getCheckCount() {
		return errCnt;
	}

	public void interrupt() {}

	/**
	 * The schedule model is only printed; the job runs with an empty parameter map, so
	 * ROOT_ELEM_TP_ID goes into the shared map as null.
	 */
	public void run(ScheduleModel txModel) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETL.run(ScheduleModel model) start.. ScheduleModel ==>"+txModel+"<==");
		run(new HashMap());
	}

	/**
	 * Takes only ROOT_ELEM_TP_ID from param; every other input comes from today's date, the
	 * EDA_ROLE_ID property and default.LangType in jspeed.properties.
	 */
	public void run(HashMap param) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETL.run(HashMap param) start.. ScheduleModel ==>"+param+"<==");

		CacheResultSet resultT = null,resultS = null, result = null, resultU = null, resultD = null, rs = null;
		CheckDAO checkDAO = new CheckDAO();
		DBAssistant dbasst = checkDAO.getDBAssistant();
		TinitrelDAO tinitrelDAO = new TinitrelDAO(dbasst);
		TlgclrelgrpDAO tlgclrelgrpDAO = new TlgclrelgrpDAO(dbasst);
		TlgclrelDAO tlgclrelDAO = new TlgclrelDAO(dbasst);
		TlgclrelgrpmapDAO tlgclrelgrpmapDAO = new TlgclrelgrpmapDAO(dbasst);
		TlgclrelgrpreqDAO tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO(dbasst);
		TlgclrelreqDAO tlgclrelreqDAO = new TlgclrelreqDAO(dbasst);
		TlgclrelgrpmapreqDAO tlgclrelgrpmapreqDAO = new TlgclrelgrpmapreqDAO(dbasst);
		try {
			checkDAO.begin();
			HashMap in = new HashMap();
			String currDate = DateUtil.getToday();
			String sessUserId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
			// LANG_CD travels in the shared map to every DAO call below.
			String langCd     = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
			in.put("LANG_CD", langCd);
			in.put("DT", currDate);
			in.put("SESS_USER_ID", sessUserId);
			in.put("ROOT_ELEM_TP_ID", param.get("ROOT_ELEM_TP_ID"));
			System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETL.run start.. in.get(SESS_USER_ID) ==>"+in.get("SESS_USER_ID")+"<==");

			/***
			 * 사전-사후 작업 SRART
			 */
			//1. 교리관계반영영역 적용일자가 오늘날짜 이미 반영된 데이터를 삭제한다.
			tinitrelDAO.deleteByApplydt(in);
			//2. NOT NULL
			tinitrelDAO.updateNVL(in);
			//3. 불완전한 관계그룹맵의 소스및타겟오브젝트가 교리관계/교리관계그룹에 존재하는지 검사
			tinitrelDAO.updateBySeqForRelgrpid(in);
			tinitrelDAO.updateByForRelgrpid(in);
			//3. 불완전한 관계그룹맵의 소스및타겟오브젝트가 교리관계/교리관계그룹에 존재하는지 검사
			tinitrelDAO.updateBySeqForLgclrelid(in);
			//4. 운영테이블에 없는 교리관계그룹ID
			tinitrelDAO.updateByRelgrpidForR(in);
			//5. 소스오브젝트에 대한 교리관계여부
			tinitrelDAO.updateBySrcobjidForR(in);
			//6. 타겟오브젝트에 대한 교리관계여부
			tinitrelDAO.updateByTrgobjidForR(in);
			//7. 교리관계 연결그룹아이디별 매핑갯수가 1개인지 채크
			tinitrelDAO.updateByLgclrelidForR(in);
			//8. 교리관계그룹 지식구조 심볼테입값 채크
			tinitrelDAO.updateByGrptpcdCheck(in);
			//9. 교리관계그룹 중복데이터
			tinitrelDAO.updateByDupCheck(in);
			//10. 타겟오브젝트/관계/타겟오브젝트ID중복데이터
			tinitrelDAO.updateByTrgExistCheck(in);
			//10. 소스오브젝트/관계/타겟오브젝트ID중복데이터
			tinitrelDAO.updateBySrcExistCheck(in);

			/***
			 * 요청테이블 입력
			 */
			//6-1. 시퀀스이 있어야하므로 교리관계그룹요청에 먼저입력
			tlgclrelgrpreqDAO.insertFromInit(in);
			//6-1. 시퀀스이 있어야하므로 교리관계요청에 먼저입력
			tlgclrelreqDAO.insertFromInit(in);

			/***
			 * 교리관계그룹맵요청 테이블 insert
			 */
			tlgclrelgrpmapreqDAO.insertFromInit(in);
			/**
			 * 교리관계그룹 테이블 insert
			 */
			result = tlgclrelgrpDAO.selectFromInit(in);
			//6. 운영테이블에 없는 오브젝트 입력
			tlgclrelgrpDAO.insertFromInit(in);
			// result was read before tlgclrelgrpDAO.insertFromInit, so groups that insert adds are
			// not updated here; each row overwrites its group fields in the shared map before
			// update.
			while (result.next()) {
				in.put("REL_GRP_ID", result.getString("REL_GRP_ID"));
				in.put("REL_GRP_DTL", result.getString("REL_GRP_DTL"));
				in.put("UPD_ID", sessUserId);
				in.put("UPD_DT", currDate);
				in.put("REQ_DT", currDate);

				in.put("REL_GRP_DEF", result.getString("REL_GRP_DEF"));
				in.put("REL_GRP_DESC", result.getString("REL_GRP_DESC"));
				in.put("JOB_TP_CD", result.getString("JOB_TP_CD"));
				in.put("DAT_STRC_ID", result.getString("DAT_STRC_ID"));
				//6. 기존테이블에 데이터가 있을경우만 업데이트
				tlgclrelgrpDAO.update(in);
			}

			/***
			 * 교리관계 테이블 insert
			 */
			resultU = tlgclrelDAO.selectFromInitU(in);
			// Both relation queries run before insertFromInit; resultU rows get field updates and
			// resultD rows get DEL_YN set to Y.
			resultD = tlgclrelDAO.selectFromInitD(in);
			//6. 운영테이블에 없는 오브젝트 입력
			tlgclrelDAO.insertFromInit(in);
			while (resultU.next()) {
				in.put("LGCL_REL_ID", resultU.getString("LGCL_REL_ID"));
				in.put("LGCL_REL_DTL", resultU.getString("LGCL_REL_DTL"));
				in.put("UPD_ID", sessUserId);
				in.put("UPD_DT", currDate);
				in.put("REQ_DT", currDate);

				in.put("DISP_ODR", resultU.getString("DISP_ODR"));
				//6. 기존테이블에 데이터가 있을경우만 업데이트
				tlgclrelDAO.update(in);
			}
			// Keys left by earlier loops, such as REL_GRP_ID and DISP_ODR from their last rows,
			// stay in the shared map, and DEL_YN = Y remains set for every later call.
			while (resultD.next()) {
				in.put("LGCL_REL_ID", resultD.getString("LGCL_REL_ID"));
				in.put("DEL_YN", "Y");
				in.put("UPD_ID", sessUserId);
				in.put("UPD_DT", currDate);
				in.put("REQ_DT", currDate);
				//6. 기존테이블에 데이터가 있을경우만 업데이트
				tlgclrelDAO.updateDelYnFrom(in);
			}

			/***
			 * 교리관계그룹맵 테이블 insert
			 */
			tlgclrelgrpmapDAO.insertFromInit(in);
			/**
			 * 반영일자 업데이트
			 */
			tinitrelDAO.updateByApplydt(in);

			/***
			 * 오류건 갯수 조회
			 */
			rs = tinitrelDAO.selectByApplydt(in);
			// Only the first column of the first row is read; if no row comes back, errCnt is left
			// as it was.
			if (rs.next())
				errCnt = rs.getLong(1);

			/**
			 * 교리관계 검색용 테이블 처리 입력
			 */
			tlgclrelDAO.deleteForSearchByInit(in);
			// The search table is deleted and refilled after the error count is read but before
			// commit, so a failure here also rolls back every earlier step.
			tlgclrelDAO.insertForSearchByInit(in);

			checkDAO.commit();
			System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETL.run end..  errCnt ==>"+errCnt+"<==");
		} catch (Exception e) {
			checkDAO.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			if(result != null) result.close();
			if(resultU != null) resultU.close();
			if(resultD != null) resultD.close();
			if(rs != null) rs.close();
			// checkDAO is closed last, after the result sets.
			if(checkDAO != null) checkDAO.close();
		}
	}
}
