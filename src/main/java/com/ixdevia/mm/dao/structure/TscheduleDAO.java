package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.DateHelper;

/**
 * 스케줄테이블에 대한 DAO Class입니다.<br/>
 */
public class TscheduleDAO extends CommonDAO
{
	/**
	 * Codes stored in TRG_TP_CD of the log. TG_TYPE_LINKINFO is the code that TlnkinfoDAO writes.
	 */
	public final static String TG_TYPE_OBSERVANCE = "TGTP_J";
	/**
	 * 완전성
	 */
	public final static String TG_TYPE_FIDELITY = "TGTP_S";
	/**
	 * 메타매핑
	 */
	public final static String TG_TYPE_METAMAP = "TGTP_M";
	/**
	 * 링크정보
	 */
	public final static String TG_TYPE_LINKINFO = "TGTP_L";

	/**
	 * 생성자
	 */
	public TscheduleDAO() throws Exception {
		super();
	}

	/**
	 * 생성자
	 */
	public TscheduleDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/**
	 * 기동상태의 모든 스케줄을 Select합니다.<br/>
	 * @return CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findActiveAll() throws Exception {
		return executeQuery("mm.TscheduleDAO.findActiveAll");
	}

	/**
	 * Returns the message of the first cause in the chain that has one. The top exception's own
	 * message is used only when it has no cause, and the result can be null.
	 */
	private String getErrMsg(Throwable e) {
		if (e.getCause() != null) {
			if (e.getCause().getMessage() != null)
				return e.getCause().getMessage();
			else
				return this.getErrMsg(e.getCause());
		} else {
			return e.getMessage();
		}

	}

	/**
	 * 클래스를 수행하고 그 결과값을 로그로 남기기 위한 메소드입니다.
	 */
	public void finishJob(long count, String type, String id, String startDate, Exception e) throws Exception {
		System.out.println("@@@@@@@@@@@@@  TscheduleDAO 클래스 finishJob() 시작 @@@@@@@@@@@@@@@@@@@@");
		// Status starts as JBST_F. Only an exception paired with a count other than -999 switches
		// it to JBST_E.
		String status = "JBST_F";
		String errMsg = "";
		if (e != null) {
			//-999는 개별로 처리하는 결과값을 표시하기 위한것.
			if (count != -999) {
				try {
					errMsg = this.getErrMsg(e);
					// The stack trace is appended after the message, and the combined text is cut
					// to 3500 characters.
					errMsg = errMsg + "\n" + StringUtils.getPrintStackTrace(e);
					if (errMsg != null && errMsg.length() > 3500) {
						errMsg = errMsg.substring(0, 3500);
					}
				} catch (Exception e1) {
					// A failure while building the message is only printed, so the log update
					// still runs with whatever errMsg already holds.
					e1.printStackTrace();
				}
				status = "JBST_E";
			} else {
				// For -999, only the cause message is stored, without a stack trace, and the
				// status stays JBST_F.
				errMsg = this.getErrMsg(e);
			}
		} else {
			// With no exception, the count is stored as text: 42 becomes "42".
			errMsg = count + "";
		}
		HashMap param = new HashMap();
		param.put("RESULT_MSG", errMsg);
		param.put("RUN_STAT_TP_CD", status);
		param.put("TRG_TP_CD", type);
		param.put("TRG_ID", id);
		param.put("START_DT", startDate);
		this.updateLog(param);
	}

	/**
	 * Primary Key 조회
	 */
	public CacheResultSet findByPrimaryKey(java.util.HashMap pk) throws Exception {
		return executeQuery("mm.TscheduleDAO.findByPrimaryKey", pk);
	}

	/**
	 * 전체 목록을 조회
	 */
	public CacheResultSet findAll(HashMap param) throws Exception {
		return executeQuery("mm.TscheduleDAO.findAll", param);
	}

	/**
	 * 현재 기동또는 suspend 중인 상태의 schedule을 조회한다.
	 */
	public CacheResultSet findNowRunning(HashMap param) throws Exception {
		param.put("RUN_STAT_TP_CD", "JBST_P");
		return executeQuery("mm.TscheduleDAO.findByRunStatus", param);
	}

	/**
	 * 수집 작업의 시작 log를 남긴다. SCHD_ID가 있으면 최종 시작일자도 갱신한다.
	 */
	public void startJob(HashMap param) throws Exception {

		if (param.get("SCHD_ID") != null) {
			// The last start date is updated only when SCHD_ID is present; the log row is inserted
			// in either case.
			executeUpdate("mm.TscheduleDAO.updateLastStartDate", param);
		}

		this.insertLog(param);

	}

	/**
	 * 신규 schedule 생성
	 */
	public int insert(HashMap param) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@@@@@ TscheduleDAO class insert() 시작 @@@@@@@@@@@@");

		//SCHEDULER ID 추출하기
		UUIDHexGenerator idgen = new UUIDHexGenerator();
		// The new SCHD_ID is written into the caller's map, so the caller can read it after the
		// insert.
		String id = idgen.generate().toString();
		param.put("SCHD_ID", id);

		//최종수정일자 추가
		param.put("UPD_DT", DateUtil.getToday());
		return executeUpdate("mm.TscheduleDAO.insert", param);
	}

	/**
	 * schedule 수정
	 */
	public int update(HashMap param) throws Exception {

		//최종수정일자 추가
		param.put("UPD_DT", DateUtil.getToday());

		return executeUpdate("mm.TscheduleDAO.update", param);
	}

	/**
	 * schedule 삭제 <br>
	 */
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TscheduleDAO.delete", param);
	}

	// log 관련 ---------------------------------------------------------------------------------------------------------
	/**
	 * 해당 타입과 ID로 수행중인 배치가 있는지 확인합니다.
	 */
	public boolean isRunning(String type, String jobId) throws Exception {
		CacheResultSet rs = this.executeQuery("mm.TlnkinfoDAO.log.nowRunningCountById", new String[] { type, jobId });
		// The count query returns one row, and a value above zero means a job of this type and ID
		// is still running.
		rs.next();
		if (rs.getInt(1) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 수행중 상태로 남아 있는 로그들을 모두 정지로 바꿉니다.
	 */
	public void updateLog4Stop() throws Exception {
		HashMap param = new HashMap();
		// Timestamps are 14 digits, yyyyMMddHHmmss, from year down to second.
		param.put("END_DT", DateHelper.format(new Date(), "yyyyMMddHHmmss"));
		this.executeUpdate("mm.TlnkinfoDAO.log.updateStop", param);
	}

	/**
	 * 스케줄/Job수행에 대한 작업내용을 테이블에 로그를 남긴다.
	 */
	public void insertLog(HashMap param) throws Exception {
		// The log statements live under the mm.TlnkinfoDAO key prefix even though this class runs
		// them.
		this.executeUpdate("mm.TlnkinfoDAO.log.insert", param);
	}

	/**
	 * 스케줄/Job수행에 대한 작업내용을 테이블에 로그를 남긴다.
	 */
	public void updateLog(HashMap param) throws Exception {
		param.put("END_DT", DateHelper.format(new Date(), "yyyyMMddHHmmss"));
		this.executeUpdate("mm.TlnkinfoDAO.log.update", param);
	}

	/**
	 * SCHEDULE ID로 LOG 조회
	 */
	public CacheResultSet findLogByScheduleId(java.util.HashMap pk) throws Exception {
		return executeQuery("mm.TscheduleDAO.log.findById", pk);
	}

	/**
	 * LOG 이력을 조회합니다.
	 */
	public CacheResultSet findLogByTrgId(HashMap param) throws Exception {
		return this.executeQuery("mm.TlnkinfoDAO.findLogByTrgId", param);
	}

}
