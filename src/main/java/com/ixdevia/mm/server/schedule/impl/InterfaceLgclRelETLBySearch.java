/*
 * Runs a scheduled load of logical relation data inside one database transaction, centred on the
 * staging table handled by TinitrelDAO. It first prepares the staged rows and resolves each target
 * and source element to an element id. It then copies the rows into the request tables and into
 * the relation group, relation and group mapping tables. Every DAO is built on the DBAssistant of
 * a single CheckDAO, so all statements share the transaction opened by dao.begin() and end in one
 * commit or rollback. At the end, a count read back from the staging table is kept in errCnt for
 * getCheckCount.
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

public class InterfaceLgclRelETLBySearch implements IMMJobNode {

	/**
	 * Stays -1 until a run reaches the final count query and that query returns a row; a failed
	 * run leaves the previous value in place.
	 */
	long errCnt=-1;

	public long getCheckCount() {
		return errCnt;
	}
    public void interrupt() {

    }

	/**
	 * The schedule model is only logged, and the job always runs with an empty map, so
	 * ROOT_ELEM_TP_ID is null when started this way.
	 */
	public void run(ScheduleModel model) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETLBySearch.run(ScheduleModel model) start.. " +
						   "ScheduleModel ==>" + model + "<==");
		run(new HashMap());
	}

	public void run(HashMap param) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETLBySearch.run(HashMap param) start.. " +
						   "ScheduleModel ==>" + param + "<==");
		CacheResultSet resultAll 	= null;
		CacheResultSet resultKey 	= null;

		CacheResultSet resultS 		= null;
		CacheResultSet result 		= null;

		CacheResultSet resultU 		= null;
		CacheResultSet resultD 		= null;

		CacheResultSet rs 			= null;

		CheckDAO dao = new CheckDAO();
		// Every DAO below takes this DBAssistant, which is why their statements all fall inside
		// the transaction begun in the try block.
		DBAssistant dba = dao.getDBAssistant();

		TinitrelDAO				tinitrelDAO 				= new TinitrelDAO(dba);
		TlgclrelgrpDAO			tlgclrelgrpDAO 				= new TlgclrelgrpDAO(dba);
		TlgclrelDAO				tlgclrelDAO 				= new TlgclrelDAO(dba);
		TlgclrelgrpmapDAO		tlgclrelgrpmapDAO 			= new TlgclrelgrpmapDAO(dba);
		TlgclrelgrpreqDAO		tlgclrelgrpreqDAO 			= new TlgclrelgrpreqDAO(dba);
		TlgclrelreqDAO			tlgclrelreqDAO 				= new TlgclrelreqDAO(dba);
		TlgclrelgrpmapreqDAO    tlgclrelgrpmapreqDAO		= new TlgclrelgrpmapreqDAO(dba);

		try{
			dao.begin();
			String 		trgDatStrcNm	= "";
			String 		trgTblFileNm	= "";
			String 		trgColFiledNm	= "";
			String 		srcDatStrcNm	= "";
			String 		srcTblFileNm	= "";
			String 		srcColFiledNm	= "";
			// One map is reused for every staged row; its name keys are overwritten on each pass
			// of the loop below.
			HashMap		p				= new HashMap();

			HashMap		in				= new HashMap();
			String 		currDate 		= DateUtil.getToday();
			String 		sessUserId 		= SysHandler.getInstance().getProperty("EDA_ROLE_ID");
			String langCd = PropertyService.getInstance().getProperty("jspeed.properties","default.LangType");

			in.put("LANG_CD",langCd);

			in.put("DT",		currDate);
			in.put("SESS_USER_ID",sessUserId);
			// Taken from the caller's map, and null when the job is started through
			// run(ScheduleModel).
			in.put("ROOT_ELEM_TP_ID",    param.get("ROOT_ELEM_TP_ID"));

	System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETLBySearch.run start.. " +
						   "in.get(SESS_USER_ID) ==>" + in.get("SESS_USER_ID") + "<==");

			// These staging updates run in the order shown, all with the same in map; group ids
			// are assigned before relation ids.
			tinitrelDAO.deleteByApplydt(in);
			tinitrelDAO.updateNVL(in);

			// 집합(현재)
			tinitrelDAO.updateBySeqForRelgrpid(in);
			tinitrelDAO.updateByForRelgrpid(in);
			// 관계(현재)
			tinitrelDAO.updateBySeqForLgclrelid(in);
			tinitrelDAO.updateByRelgrpidForR(in);
			resultAll = tinitrelDAO.findAll();

			// Keys are the three names joined together, so each target or source combination is
			// looked up at most once per run, and a combination with no match is not retried
			// either.
			HashMap trgDup = new HashMap();
			HashMap srcDup = new HashMap();
			while(resultAll.next()){
				trgDatStrcNm	= resultAll.getString("TRG_DAT_STRC_NM");
				trgTblFileNm	= resultAll.getString("TRG_TBL_FILE_NM");
				trgColFiledNm	= resultAll.getString("TRG_COL_FILED_NM");
				srcDatStrcNm	= resultAll.getString("SRC_DAT_STRC_NM");
				srcTblFileNm	= resultAll.getString("SRC_TBL_FILE_NM");
				srcColFiledNm	= resultAll.getString("SRC_COL_FILED_NM");


				p.put("TRG_DAT_STRC_NM" , trgDatStrcNm);
				p.put("TRG_TBL_FILE_NM" , trgTblFileNm);
				p.put("TRG_COL_FILED_NM", trgColFiledNm);
				p.put("SRC_DAT_STRC_NM" , srcDatStrcNm);
				p.put("SRC_TBL_FILE_NM" , srcTblFileNm);
				p.put("SRC_COL_FILED_NM", srcColFiledNm);

				// 이미 처리한 대상은 무시, 처리하지 않은 대상만 매핑 DATA 갱신
				if(!trgDup.containsKey(trgDatStrcNm + trgTblFileNm + trgColFiledNm)){
				//exist체크
					p.put("DAT_STRC_NM" 	, trgDatStrcNm);
					p.put("PAR_ELEM_PHSC_NM", trgTblFileNm);
					p.put("ELEM_PHSC_NM" , trgColFiledNm);
					// The previous lookup is closed before reassigning, so only one lookup result
					// is open at a time; the finally block closes the last one.
					if(resultKey != null){ resultKey.close();}
					resultKey	= tinitrelDAO.findByEleminfoid(p);
					// for update
					if(resultKey.next()){
						p.put("ELEM_INFO_ID"	, resultKey.getString("ELEM_INFO_ID"));
						tinitrelDAO.updateByTrgobjidAddBatch(p);
					}// for update
					else{
						resultKey.close();
						resultKey	= tinitrelDAO.findByFiledobjid(p);
						// for update
						if(resultKey.next()){
							p.put("ELEM_INFO_ID"	, resultKey.getString("FILED_OBJ_ID"));
							tinitrelDAO.updateByTrgobjidAddBatch(p);
						}// for update
					}// find by filedobjid
				}

				// 이미 처리한 원본은 무시
				if(!srcDup.containsKey(srcDatStrcNm + srcTblFileNm + srcColFiledNm)){
				//exist체크
					p.put("DAT_STRC_NM" 	, srcDatStrcNm);
					p.put("PAR_ELEM_PHSC_NM", srcTblFileNm);
					p.put("ELEM_PHSC_NM" , srcColFiledNm);
					if(resultKey != null){ resultKey.close();}
					resultKey	= tinitrelDAO.findByEleminfoid(p);
					// for update
					if(resultKey.next()){
						p.put("ELEM_INFO_ID"	, resultKey.getString("ELEM_INFO_ID"));
						tinitrelDAO.updateBySrcobjidAddBatch(p);
					}// for update
					else{
						resultKey.close();
						resultKey	= tinitrelDAO.findByFiledobjid(p);
						// for update
						if(resultKey.next()){
							p.put("ELEM_INFO_ID"	, resultKey.getString("FILED_OBJ_ID"));
							tinitrelDAO.updateBySrcobjidAddBatch(p);
						}// for update
					}// find by filedobjid
				}

				trgDup.put(trgDatStrcNm+trgTblFileNm+trgColFiledNm,trgDatStrcNm+trgTblFileNm+trgColFiledNm);
				srcDup.put(srcDatStrcNm+srcTblFileNm+srcColFiledNm,srcDatStrcNm+srcTblFileNm+srcColFiledNm);
			}

			// Runs only after every staged row has been visited, and before the checks below read
			// the staging table.
			tinitrelDAO.executeBatchAll();

			// 신규관계ID 생성(현재)
			tinitrelDAO.updateByLgclrelidForR(in);

			// 관계그룹 관계 GRP_TP 매핑(현재)
			tinitrelDAO.updateByGrptpcdCheck(in);

			// 관계Dup체크
			tinitrelDAO.updateByDupCheck(in);

			// 대상매핑존재체크
			tinitrelDAO.updateByTrgExistCheck(in);

			// 원본매핑존재체크
			tinitrelDAO.updateBySrcExistCheck(in);

			// 요청: 집합, 관계, 관계그룹매핑
			tlgclrelgrpreqDAO.insertFromInit(in);
			tlgclrelreqDAO.insertFromInit(in);
			tlgclrelgrpmapreqDAO.insertFromInit(in);

			//### 집합
			result = tlgclrelgrpDAO.selectFromInit(in);
			tlgclrelgrpDAO.insertFromInit(in);

			while(result.next()){//update 반복
				// Keys added to in here stay in the map, so later DAO calls also receive the
				// values of the last group processed.
				in.put("REL_GRP_ID"			, result.getString("REL_GRP_ID"));
				in.put("REL_GRP_DTL"		, result.getString("REL_GRP_DTL"));
				in.put("UPD_ID"				, sessUserId);
				in.put("UPD_DT"				, currDate);
				in.put("REQ_DT"				, currDate);
				in.put("REL_GRP_DEF", 	   	result.getString("REL_GRP_DEF"));
				in.put("REL_GRP_DESC", 		result.getString("REL_GRP_DESC"));
				in.put("JOB_TP_CD", 		result.getString("JOB_TP_CD"));
				in.put("DAT_STRC_ID",    	result.getString("DAT_STRC_ID"));

				tlgclrelgrpDAO.update(in);

			}

			//### 관계
			resultU = tlgclrelDAO.selectFromInitU(in);
			resultD = tlgclrelDAO.selectFromInitD(in);
			tlgclrelDAO.insertFromInit(in);
			while(resultU.next()){//update 반복
				in.put("LGCL_REL_ID"	, resultU.getString("LGCL_REL_ID"));
				in.put("LGCL_REL_DTL"	, resultU.getString("LGCL_REL_DTL"));
				in.put("UPD_ID"			, sessUserId);
				in.put("UPD_DT"			, currDate);
				in.put("REQ_DT"			, currDate);
				in.put("DISP_ODR"		, resultU.getString("DISP_ODR"));
				tlgclrelDAO.update(in);
			}

			while(resultD.next()){//삭제 표시 반복
				in.put("LGCL_REL_ID"	, resultD.getString("LGCL_REL_ID"));
				in.put("DEL_YN"			, "Y");
				in.put("UPD_ID"			, sessUserId);
				in.put("UPD_DT"			, currDate);
				in.put("REQ_DT"			, currDate);
				tlgclrelDAO.updateDelYnFrom(in);
			}

			// 매핑건 요청 후 매핑
			tlgclrelgrpmapDAO.insertFromInit(in);

		// Marks the apply date first, then reads the first column of the first returned row as
		// errCnt; if no row comes back, errCnt keeps its earlier value.
		tinitrelDAO.updateByApplydt(in);

		rs = tinitrelDAO.selectByApplydt(in);

		if(rs.next()){
			errCnt = rs.getLong(1);
		}

		// The search data is deleted and rebuilt as the last step, so it reflects every change
		// made above in the same transaction.
		tlgclrelDAO.deleteForSearchByInit(in);
		tlgclrelDAO.insertForSearchByInit(in);

			dao.commit();

			System.out.println("@@@@@@@@@@@@@@@@@ InterfaceLgclRelETLBySearch.run end.. " +
							   " errCnt ==>" + errCnt + "<==");
		}catch(Exception e) {
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			if(resultAll != null){ resultAll.close();}
			if(resultKey != null){ resultKey.close();}
			if(result != null){ result.close();}

			if(resultU != null){ resultU.close();}
			if(resultD != null){ resultD.close();}

			if(rs != null){ rs.close();}

			if(dao != null){ dao.close();}
		}
	}



}
