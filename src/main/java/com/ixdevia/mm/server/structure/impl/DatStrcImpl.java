/*
 * Reads and writes data structures and how they map to elements, element types, business entries,
 * Java classes and systems, with one DAO call per read. Each read method opens its own DAO, runs
 * one query and closes the DAO before the result reaches the caller. The three write methods
 * change several tables in one transaction, begun, committed or rolled back only through the first
 * TdatstrcDAO they create; every other DAO in those methods is built on that DAO's DB assistant.
 * datStrcRegist and datStrcModify also keep a business entry and its package, department and
 * mapping rows in step with each data structure. datStrcModify reloads the shared TreeHandler tree
 * after its commit.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.common.dao.CbizDAO;
import com.ixdevia.common.dao.CbizdepmapDAO;
import com.ixdevia.common.dao.CgrouprolebizauthDAO;
import com.ixdevia.common.dao.CpkgbizmapDAO;
import com.ixdevia.common.dao.CuserbizauthDAO;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.dao.elem.TelemvarcoltypeDAO;
import com.ixdevia.mm.dao.structure.MMbizdatstrcmapDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;
import com.ixdevia.mm.dao.structure.TstrcjavaclassmapDAO;
import com.ixdevia.mm.dao.structure.TudefmetarelDAO;
import com.ixdevia.mm.server.structure.IDatStrc;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/******************************************************************************
 * Class 명	: DatStrcImpl 
 * 파일 명	: DatStrcImpl.java 
 * 내  용	: VO(Datatransfer Object)와 데이터 처리를 위한 DB Access User DAO를 이용하여 입출력을 구현한다. 
 *
 ******************************************************************************/

public class DatStrcImpl implements IDatStrc {
	
	/**
	 * 데이터 구조 계층트리를 호출한다.
	 */
	public CacheResultSet datStrcHierGet() throws Exception {
		// The DAO is closed in finally even when the query throws; catch only rethrows, so the
		// caller sees the DAO's exception unchanged.
		TdatstrcDAO tdatstrcDAO = null;
		
		try {
			tdatstrcDAO = new TdatstrcDAO();
			return tdatstrcDAO.findAllOrderedHier();
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}
	}

	/**
	 * 요소 타입 계층트리를 호출한다.
	 */
	public CacheResultSet elemTypeHierGet() throws Exception {
		// Same open, query, close pattern as above, except that the result is held in rs and
		// returned after the finally block has closed the DAO.
		CacheResultSet rs = null;
		TelemtypeDAO telemtypeDAO = null;
		
		try {
			telemtypeDAO = new TelemtypeDAO();
			rs = telemtypeDAO.findAllOrderedHier();
		} catch (Exception e) {
			throw e;
		} finally {
			if (telemtypeDAO != null) telemtypeDAO.close();
		}

		return rs; 
	}
	
	/**
	 * 최상위 요소 타입을 호출한다.
	 */
	public CacheResultSet elemTypeLvlZeroGet() throws Exception {
		CacheResultSet rs = null;
		TelemtypeDAO telemtypeDAO = null;
		
		try {
			telemtypeDAO = new TelemtypeDAO();
			rs = telemtypeDAO.findLvlZero();		
		} catch (Exception e) {
			throw e;
		} finally {
			if (telemtypeDAO != null) telemtypeDAO.close();
		}

		return rs;
	}
	
	/**
	 * 하위 요소 타입을 호출한다.
	 */
	public CacheResultSet elemTypeSubGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TelemtypeDAO telemtypeDAO = null;
		
		try {
			telemtypeDAO = new TelemtypeDAO();
			// The caller's map goes to findChild unchanged, so it must already hold whatever keys
			// that query reads.
			rs = telemtypeDAO.findChild(in);
		} catch (Exception e) {
			throw e;
		} finally {
			if (telemtypeDAO != null) telemtypeDAO.close();
		}

		return rs;
	}

	/**
	 * 최상위 데이터 구조를 호출한다.
	 */
	public CacheResultSet datStrcRootGet(HashMap in) throws Exception {
		CacheResultSet 		rs = null;
		TdatstrcDAO tdatstrcDAO = null;
		try {
			tdatstrcDAO = new TdatstrcDAO();
			// An unset, empty or "Y" property limits the result to root structures; any other
			// value lists all structures.
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null||"".equals(metamapFlowRootDatstrcYn)||"Y".equals(metamapFlowRootDatstrcYn)) {
				// The condition is passed as text under ROOT_YN_COND and the root-only finder is
				// used.
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
				rs = tdatstrcDAO.findRootDatStrcMetaMap(in,p);
			} else {
				// " 1 = 1 " is a condition that holds for every row, so no root filter is applied,
				// and the general finder runs.
				p.put("ROOT_YN_COND", " 1 = 1 ");
				rs = tdatstrcDAO.findDatStrcMetaMap(in,p);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
			}

		return rs;
	}
	
	/**
	 * 요소 타입 하위의 최상위 데이터 구조를 호출한다.
	 */
	public CacheResultSet datStrcRootGetInElemType(HashMap in) throws Exception {
		CacheResultSet 		rs = null;
		TdatstrcDAO tdatstrcDAO = null;
		
		try {
			tdatstrcDAO = new TdatstrcDAO();

			// parameter set
			in.put("DAT_STRC_NM", (in.get("ELEM_LGCL_NM") != null && !"".equals(in.get("ELEM_LGCL_NM"))) ?
					"%" + in.get("ELEM_LGCL_NM") + "%" : "%%");
			// A non-empty physical name replaces the filter built from the logical name, so it
			// wins when both are given. Example: ELEM_LGCL_NM "cust" alone gives "%cust%"; adding
			// ELEM_PHSC_NM "CST" gives "%CST%"; neither gives "%%". The caller's own map receives
			// DAT_STRC_NM.
			in.put("DAT_STRC_NM", (in.get("ELEM_PHSC_NM") != null && !"".equals(in.get("ELEM_PHSC_NM"))) ?
					"%" + in.get("ELEM_PHSC_NM") + "%" : in.get("DAT_STRC_NM"));
			rs = tdatstrcDAO.findRootDatStrcInElemType(in);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}
	
	/**
	 * 최상위 데이터 구조의 하위 객체관계 정보를 호출한다.
	 */
	public CacheResultSet datStrcSubGet(HashMap in) throws Exception {
		CacheResultSet 		rs = null;
		TdatstrcDAO tdatstrcDAO = null;

		try {
			tdatstrcDAO = new TdatstrcDAO();
			rs = tdatstrcDAO.findChild(in);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}
	
	/**
	 * 데이터 구조를 대표하는 요소의 정보를 호출한다.
	 */
	public CacheResultSet elemInfoListGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TeleminfoDAO teleminfoDAO = null;
		
		try {
			teleminfoDAO = new TeleminfoDAO();

			// parameter send
			String datStrcId = (String)in.get("DAT_STRC_ID");
			String elemTpId = (String)in.get("ELEM_TP_ID");
			
			// Only DAT_STRC_ID and ELEM_TP_ID are copied into a fresh map, so no other key of the
			// caller's map reaches the query.
			HashMap param = new HashMap();
			param.put("DAT_STRC_ID", datStrcId);
			param.put("ELEM_TP_ID", elemTpId);
			
			rs = teleminfoDAO.findElemInfoByDatStrcIdAndElemTp(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (teleminfoDAO != null) teleminfoDAO.close();
		}

		return rs;
	}

	/**
	 * 요소 변동주기 유형 정보를 호출한다.
	 */
	public CacheResultSet elemVarColTypeListGet() throws Exception {
		CacheResultSet rs = null;
		TelemvarcoltypeDAO telemvarcoltypeDAO = null;
		
		try {
			telemvarcoltypeDAO = new TelemvarcoltypeDAO();		
			rs = telemvarcoltypeDAO.findAll();
		} catch (Exception e) {
			throw e;
		} finally {
			if (telemvarcoltypeDAO != null) telemvarcoltypeDAO.close();
		}

		return rs;
	}

	/**
	 * For 데이터 구조 화면구성: - 요소 레벨에서 인스턴스된 하위 요소 목록을 호출한다.
	 * 
	 * @return 조회된 resultset
	 */
	public CacheResultSet instantedElemListGetLvlZero(HashMap param) throws Exception {
		CacheResultSet rs = null;
		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;

		try {
			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			// Pass-through: the caller's map is the query parameter, with no defaults added.
			rs = tdatstrcelemmapDAO.findElemListByDatStrcIdAndElemTpId(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.close();
		}

		return rs;
	}

	/**
	 * For 데이터 구조 화면구성: - 상위 요소에 대해 하위 요소 목록을 호출한다.
	 * 
	 * @return 조회된 resultset
	 */
	public CacheResultSet instantedElemListGetLvlSub(HashMap param) throws Exception {
		CacheResultSet rs = null;
		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;

		try {
			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			rs = tdatstrcelemmapDAO.findElemListByDatStrcIdAndElemTpIdAndParElemInfoId(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.close();
		}

		return rs;
	}

	/**
	 * For 데이터 구조 화면구성: - 인스턴스 요소 하위 요소 List - ELEM_TP_ID 별 list - 최상위 인스턴스 요소
	 * 
	 * @return 조회된 resultset
	 */
	public CacheResultSet elemSubListPerEachType(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;

		try {
			tdatstrcDAO = new TdatstrcDAO();
			HashMap param = new HashMap();

			// For the "Model" type the children looked up are of type "SubjectArea" under the
			// given element itself; for any other type the type is kept and the lookup is under
			// the parent element id. The same id is stored under two keys.
			if ("Model".equals(in.get("ELEM_TP_ID"))) {
				param.put("ELEM_TP_ID", "SubjectArea");
				param.put("ELEM_INFO_ID_1", in.get("ELEM_INFO_ID"));
				param.put("ELEM_INFO_ID_2", in.get("ELEM_INFO_ID"));
			} else {
				param.put("ELEM_TP_ID", in.get("ELEM_TP_ID"));
				param.put("ELEM_INFO_ID_1", in.get("PAR_ELEM_INFO_ID"));
				param.put("ELEM_INFO_ID_2", in.get("PAR_ELEM_INFO_ID"));
			}

			// A missing or empty name becomes "%%"; otherwise it is wrapped in % on both sides,
			// e.g. "cust" becomes "%cust%".
			param.put("ELEM_LGCL_NM", (in.get("ELEM_LGCL_NM") != null && !"".equals(in.get("ELEM_LGCL_NM"))) ?
							"%" + in.get("ELEM_LGCL_NM") + "%" : "%%");
			// NULL_VAL_1 is "1" only when a logical name filter was supplied and null otherwise;
			// NULL_VAL_2 below follows the same rule for the physical name.
			param.put("NULL_VAL_1", (in.get("ELEM_LGCL_NM") != null && !"".equals(in.get("ELEM_LGCL_NM"))) ? "1" : null);

			param.put("ELEM_PHSC_NM", (in.get("ELEM_PHSC_NM") != null && !"".equals(in.get("ELEM_PHSC_NM"))) ?
					"%" + in.get("ELEM_PHSC_NM") + "%" : "%%");
			param.put("NULL_VAL_2", (in.get("ELEM_PHSC_NM") != null && !"".equals(in.get("ELEM_PHSC_NM"))) ? "1" : null);
			
			rs = tdatstrcDAO.findElemSubListPerEachType(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}

	/**
	 * For 데이터 구조 화면구성: - 인스턴스 요소 하위 요소 List - ELEM_TP_ID 별 list - 컬럼 정의 용 하위 요소 전체
	 * 
	 * @return 조회된 resultset
	 */
	public CacheResultSet elemSubAllListGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;

		try {
			tdatstrcDAO = new TdatstrcDAO();
			HashMap param = new HashMap();

			// The same element id is stored under three keys; name filters and their NULL_VAL
			// flags follow the same rules as elemSubListPerEachType.
			param.put("ELEM_INFO_ID_1", in.get("ELEM_INFO_ID"));
			param.put("ELEM_INFO_ID_2", in.get("ELEM_INFO_ID"));
			param.put("ELEM_INFO_ID_3", in.get("ELEM_INFO_ID"));

			param.put("ELEM_LGCL_NM", (in.get("ELEM_LGCL_NM") != null && !"".equals(in.get("ELEM_LGCL_NM"))) ?
							"%" + in.get("ELEM_LGCL_NM") + "%" : "%%");
			param.put("NULL_VAL_1", (in.get("ELEM_LGCL_NM") != null && !"".equals(in.get("ELEM_LGCL_NM"))) ? "1" : null);

			param.put("ELEM_PHSC_NM", (in.get("ELEM_PHSC_NM") != null && !"".equals(in.get("ELEM_PHSC_NM"))) ?
					"%" + in.get("ELEM_PHSC_NM") + "%" : "%%");
			param.put("NULL_VAL_2", (in.get("ELEM_PHSC_NM") != null && !"".equals(in.get("ELEM_PHSC_NM"))) ? "1" : null);
			
			rs = tdatstrcDAO.findElemSubAllList(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}
	
	/**
	 * For 데이터 구조 화면구성: - 패키지에 매핑된 요소의 하위요소 List - ELEM_TP_ID 별 list - 최상위 하위요소
	 * 
	 * @return 조회된 resultset
	 */
	public CacheResultSet elemSubListByParElemTpIdGet(HashMap param) throws Exception {
		CacheResultSet rs = null;
		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;

		try {
			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			rs = tdatstrcelemmapDAO.findElemListByDatStrcIdAndElemTpIdAndParElemTpId(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.close();
		}

		return rs;
	}

	/**
	 * 데이터 구조 목록을 호출한다.
	 */
	public CacheResultSet datStrcListGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;

		try {
			
			tdatstrcDAO = new TdatstrcDAO();
			
			// parameter setting
			String datStrcNm = (in.get("DAT_STRC_NM") != null && !"".equals(in.get("DAT_STRC_NM"))) ? 
					"%" + in.get("DAT_STRC_NM") + "%" : "%%";
			// DEL_YN defaults to "N" when missing or empty; the name filter above is wrapped in %
			// the same way, e.g. "cust" becomes "%cust%".
			String delYn = (in.get("DEL_YN") != null && !"".equals(in.get("DEL_YN"))) ? 
					(String)in.get("DEL_YN") : "N";

			HashMap param = new HashMap();
			param.put("DAT_STRC_NM", datStrcNm);
			param.put("DEL_YN", delYn);

			rs = tdatstrcDAO.findAllBy(param);
		} catch (Exception e) {

			throw e;
		} finally {

			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}

	/**
	 * 데이터 구조 상세정보를 호출한다.
	 */
	public CacheResultSet datStrcGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;

		try {
			String datStrcId = (String)in.get("DAT_STRC_ID");
			tdatstrcDAO = new TdatstrcDAO();		
			HashMap param = new HashMap();
			param.put("DAT_STRC_ID", datStrcId);
			
			// Only DAT_STRC_ID is forwarded, in a new map.
			rs = tdatstrcDAO.findConvertibleByPrimaryKey(param);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}

	/**
	 * 데이터 구조 하위의 연계정보를 호출한다.
	 */
	public CacheResultSet datStrcLnkGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;

		try {
			tdatstrcDAO = new TdatstrcDAO();	
			rs = tdatstrcDAO.findLnkInfoByDatStrcId(in);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}

	/**
	 * 데이터 구조 별, 요소 정보 등록한다.
	 */
	// input : ELEM_INFO_ID, DAT_STRC_ID
	public int datStrcElemMapRegist(HashMap in) throws Exception {
		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;

		try {
			// datstrcelemmap list에 insert
			String datStrcId = (String)in.get("DAT_STRC_ID");
			Object elemInfoIds = in.get("ELEM_INFO_ID");
			ArrayHelper ah = new ArrayHelper();
			
			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			// Inside one transaction every existing mapping of this structure is deleted first, so
			// the submitted ids, together with their descendants, replace the whole set.
			tdatstrcelemmapDAO.begin();
			HashMap param = new HashMap();
			param.put("DAT_STRC_ID", datStrcId);
			tdatstrcelemmapDAO.deleteByDatStrcId(param);

			/* insert 1개일 때, many일 때 */
			Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoIds);
			
			// insertedIds collects every id inserted during this call, including descendants. It keeps an
			// element that is listed twice, or reached through two parents, from being inserted
			// twice.
			ArrayList insertedIds = new ArrayList();
			// param is reused across iterations; UPD_ID, UPD_DT and ELEM_INFO_ID are set again on
			// each pass because insertSubElem overwrites ELEM_INFO_ID while it walks.
			for (int i = 0; i < elemInfoIdArray.length; i ++) {
				
				param.put("UPD_ID", in.get("SESS_USER_ID"));
				param.put("UPD_DT", DateUtil.getToday());
				String elemInfoId = (String)elemInfoIdArray[i];
				param.put("ELEM_INFO_ID", elemInfoId);

				// Empty ids are skipped; a skipped id is not added to insertedIds.
				if(!insertedIds.contains(elemInfoId) && !"".equals(elemInfoId) ) {
					insertedIds.add(elemInfoId);
					tdatstrcelemmapDAO.insert(param);
					insertSubElem(tdatstrcelemmapDAO, param, insertedIds);
				}
				
			}

			// A single commit covers the delete and all inserts; on any exception the catch rolls
			// back, ignores a failure of the rollback itself and rethrows the original exception.
			tdatstrcelemmapDAO.commit();

		} catch (Exception e) {
			try {
				if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.rollback();
			} catch (Exception e1) {
			}

			throw e;
		} finally {
			if (tdatstrcelemmapDAO != null) tdatstrcelemmapDAO.close();
		}

		// Always 1 on success; failures are reported only by exception.
		return 1;
	}
	
	/**
	 * 하위요소 insert시 재귀함수를 위한 함수
	 */
	private void insertSubElem(TdatstrcelemmapDAO tdatstrcelemmapDAO, HashMap param, ArrayList insertedIds) throws Exception{
		
		// Depth-first walk that inserts every descendant of the ELEM_INFO_ID currently in param.
		// Checking insertedIds before each insert ends the recursion on repeated or cyclic links. param is
		// shared with the caller, so ELEM_INFO_ID is overwritten as the walk goes.
		CacheResultSet rs = tdatstrcelemmapDAO.findElemSubListByParElemInfoId(param);
		
		// Each row is a direct child of the element in param at the time of the query.
		while(rs.next()){
			if(!insertedIds.contains(rs.getString("ELEM_INFO_ID"))){
				insertedIds.add(rs.getString("ELEM_INFO_ID"));
				
				// The id is written into param right before its insert, so each insert uses its
				// own id even though deeper calls have changed ELEM_INFO_ID in between.
				param.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
				tdatstrcelemmapDAO.insert(param);
				insertSubElem(tdatstrcelemmapDAO, param, insertedIds);
			}
		}
	}

	/**
	 * 데이터 구조 등록
	 */
	public int datStrcRegist(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@@ DatStrcImpl.java datStrcRegist() @@@@@@@@@@@");
		// Every DAO below is built on this DAO's DB assistant, so the begin, commit and rollback
		// calls on tdatstrcDAO are the only transaction control in the method.
		TdatstrcDAO tdatstrcDAO = new TdatstrcDAO();
		MMbizdatstrcmapDAO mmbizdatstrcmapDAO = new MMbizdatstrcmapDAO(tdatstrcDAO.getDBAssistant());
		CbizDAO cbizDAO = new CbizDAO(tdatstrcDAO.getDBAssistant());
		CpkgbizmapDAO cpkgbizmapDAO = new CpkgbizmapDAO(tdatstrcDAO.getDBAssistant());
		CbizdepmapDAO cbizdepmapDAO = new CbizdepmapDAO(tdatstrcDAO.getDBAssistant());
		TstrcjavaclassmapDAO tstrcjavaclassmapDAO = new TstrcjavaclassmapDAO(tdatstrcDAO.getDBAssistant());
		TdatstrcsysDAO tdatstrcsysDAO = new TdatstrcsysDAO(tdatstrcDAO.getDBAssistant());
		TudefmetarelDAO udefmetarelDAO = new TudefmetarelDAO(tdatstrcDAO.getDBAssistant());
		CacheResultSet rs = null;
		
		try {
			
			UUIDHexGenerator gen = new UUIDHexGenerator();
			// The new structure's id comes from UUIDHexGenerator, not from the caller.
			String datStrcId = gen.generate().toString();

			String parDatStrcId = (String) in.get("PAR_DAT_STRC_ID");
			in.put("APPR_ESSEN_YN",
					(in.get("APPR_ESSEN_YN") != null && !"".equals(in.get("APPR_ESSEN_YN"))) ? (String) in.get("APPR_ESSEN_YN") : "N");
			// ROOT_YN is "Y" exactly when no parent id, or an empty one, is given; APPR_ESSEN_YN
			// and DEL_YN default to "N".
			in.put("ROOT_YN", (parDatStrcId != null && !"".equals(parDatStrcId)) ? "N" : "Y");
			in.put("DEL_YN", (in.get("DEL_YN") != null && !"".equals(in.get("DEL_YN"))) ? (String) in.get("DEL_YN") : "N");

			// Fixed default parent business id, kept when the parent lookup below finds no row,
			// including when there is no parent.
			Integer parBizId = new Integer(84);

			tdatstrcDAO.begin();

			// 상위노드 BIZ_ID get
			HashMap map = new HashMap();
			map.put("DAT_STRC_ID", parDatStrcId); 
			// The lookup runs even when parDatStrcId is null; only a found row changes parBizId.
			rs = mmbizdatstrcmapDAO.findByPrimaryKey(map);
			if (rs.next()) {
				parBizId = new Integer(rs.getInt("BIZ_ID"));
			}
			
			// Set NameSpace
			in.put("DAT_STRC_ID", datStrcId);
			in.put("UPD_ID", in.get("SESS_USER_ID"));
			in.put("UPD_DT", DateUtil.getToday());
			// The row is inserted first, and the namespace and top-structure values are then read
			// back with findByStrcInfo and written with update, so they are derived from the
			// stored row.
			tdatstrcDAO.insert(in);
			
			CacheResultSet datstrcRs = tdatstrcDAO.findByStrcInfo(in);
			if (datstrcRs.next()) {
				in.put("DAT_STRC_NAMESPACE", datstrcRs.getString("DAT_STRC_NAMESPACE"));
				in.put("TOP_DAT_STRC_NM", datstrcRs.getString("TOP_DAT_STRC_NM"));
				in.put("TOP_DAT_STRC_ID", datstrcRs.getString("TOP_DAT_STRC_ID"));
			}

			tdatstrcDAO.update(in);

			// Tbiz
			int biz_disp_depth = ((String) in.get("PAR_HIER_LVL") == null) ? 1 : Integer.parseInt((String) in
					.get("PAR_HIER_LVL")) + 1;

			// Display depth is one more than the parent's level, e.g. PAR_HIER_LVL "2" gives 3; a
			// missing level gives 1, and a non-numeric or empty level makes parseInt throw, which
			// rolls the transaction back.
			HashMap param2 = new HashMap();
			param2.put("BIZ_NM", in.get("DAT_STRC_NM"));
			param2.put("BIZ_DESC", in.get("DAT_STRC_DESC"));
			param2.put("DISPLAY_DEPTH", Integer.toString(biz_disp_depth));
			param2.put("DISPLAY_ORDER", in.get("DISP_ODR"));
			param2.put("SESS_USER_ID", in.get("SESS_USER_ID"));
			param2.put("EDIT_YN", "N");
			param2.put("TODAY", DateUtil.getToday());
			
			cbizDAO.executeUpdate("common.CbizDAO.insert", param2);
			
			Integer bizId = new Integer(1);
			// The new business id is taken as the current maximum BIZ_ID after the insert, with 1
			// if no row comes back.
			rs = cbizDAO.getMaxId();
			if (rs.next()) {
				bizId = new Integer(rs.getInt("BIZ_ID"));
			}
			param2.put("BIZ_ID", bizId);

			// CpkgbizMap
			HashMap param3 = new HashMap();
			// The new business is linked under parBizId with a fixed package id; the department
			// row below also uses a fixed id.
			param3.put("PKG_ID", new Integer(5));
			param3.put("PAR_BIZ_ID", parBizId);
			param3.put("BIZ_ID", bizId);
			cpkgbizmapDAO.executeUpdate("common.CpkgbizmapDAO.insert", param3);

			// CbizDep
			HashMap param4 = new HashMap();
			param4.put("BIZ_ID", bizId);
			param4.put("DEP_ID", new Integer(999999));
			cbizdepmapDAO.executeUpdate("common.CbizdepmapDAO.insert",
					param4);
			
			// 매핑테이블에 데이터 넣기
			HashMap param5 = new HashMap();
			// Links the new business id to the new data structure id.
			param5.put("BIZ_ID", bizId);
			param5.put("DAT_STRC_ID", datStrcId);
			mmbizdatstrcmapDAO.executeUpdate("mm.MMbizdatstrcmapDAO.insert",
					param5);
				
						
			// Existing class mappings for this id are cleared before inserting. JAVACLASS must be
			// present; if it is absent the cast yields null and size() throws, which rolls back.
			tstrcjavaclassmapDAO.deleteByDatStrcId(in);
			ArrayList classArray = (ArrayList) in.get("JAVACLASS");

			System.out.println("ArrayString===>" + classArray);
			System.out.println("ArrayList===>" + classArray);
				
			// ClassMap
				HashMap classparm = new HashMap();
				// classparm is a copy of in at this point, so later changes to in's SYS_ID or
				// ELEM_TP_ID do not reach it.
				classparm.putAll(in);
				for (int i = 0; i < classArray.size(); i++) {
					ArrayList temp = (ArrayList) classArray.get(i);
					// Each entry is a list whose first item is the class id; empty lists and null
					// or empty first items are skipped.
					if (temp.size() != 0 && temp.get(0)!= null && !"".equals(temp.get(0))) {
						classparm.put("JAVACLASS_ID", temp.get(0));
						tstrcjavaclassmapDAO.insert(classparm);
					}
				}


			// Display order is updated for the structure from in and for the business from param2,
			// which now carries BIZ_ID.
			tdatstrcDAO.updateDisplayOrder(in);
			tdatstrcDAO.updateCBizDisplayOrder(param2);

			// 시스템
			ArrayHelper ah = new ArrayHelper();
			Object sysId = in.get("SYS_ID");
			Object lnkPrdtCd = in.get("LNK_PRDT_CD");
			// Systems are stored only when SYS_ID is an array; a single value is not inserted.
			if(ah.isArray(sysId))
			{
				Object[] sysIdArray = ah.fetchArrayOfArray(sysId);
				Object[] lnkPrdtCdArray = ah.fetchArrayOfArray(lnkPrdtCd);
				
				for(int i=0; i<sysIdArray.length; i++){
					
					in.put("SYS_ID", sysIdArray[i]);
					// LNK_PRDT_CD is read at the same index, so it must have at least as many
					// items as SYS_ID. in is overwritten each pass and ends holding the last pair;
					// empty system ids are skipped.
					in.put("LNK_PRDT_CD", lnkPrdtCdArray[i]);
					if(!"".equals(sysIdArray[i]))
					tdatstrcsysDAO.insert(in);
				}

			}

			//////////////////////////////////
			//// 요소타입 정보 ////
			//////////////////////////////////
			
			Object elemTpId = in.get("ELEM_TP_ID");
			// Element types follow the same array rule; in ends holding the last type id.
			if(ah.isArray(elemTpId))
			{
				Object[] elemTpIdArray = ah.fetchArrayOfArray(elemTpId);
				
				for(int i=0; i<elemTpIdArray.length; i++){
					
					in.put("ELEM_TP_ID", elemTpIdArray[i]);
					if(!"".equals(elemTpIdArray[i]))
						udefmetarelDAO.insert(in);
				}
	
			}
			
			 
			
			// Single commit for the structure row, business rows, mappings, classes, systems and
			// element types.
			tdatstrcDAO.commit();

		} catch (Exception e) {
			// ***** rollback block ***** //
			try {
				// Rollback failures are ignored so the original exception is the one rethrown.
				if (tdatstrcDAO != null)
					tdatstrcDAO.rollback();
			} catch (Exception e1) {
			}
			// ***** rollback block ***** //
			throw e;
		} finally {
			// Each close has its own try, so one failing close does not stop the others.
			try {
				if ( cbizDAO != null ) cbizDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( cpkgbizmapDAO != null ) cpkgbizmapDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( cbizdepmapDAO != null ) cbizdepmapDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( mmbizdatstrcmapDAO != null ) mmbizdatstrcmapDAO.close();
			} catch (Exception e) {
			}
						
			try {
				if ( tdatstrcDAO != null ) tdatstrcDAO.close();
			} catch (Exception e) {
			}

			try {
				if ( tstrcjavaclassmapDAO != null ) tstrcjavaclassmapDAO.close();
			} catch (Exception e) {
			}

		}
		// Always 1 on success.
		return 1;

	}

	/**
	 * 데이터 구조 정보 갱신
	 */
	public int datStrcModify(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@@@@ DatStrcImpl.java datStrcModify() @@@@@@@@@@@");
		// As in datStrcRegist, all DAOs share tdatstrcDAO's DB assistant, and transaction control
		// goes only through tdatstrcDAO.
		TdatstrcDAO tdatstrcDAO = new TdatstrcDAO();
		MMbizdatstrcmapDAO mmbizdatstrcmapDAO = new MMbizdatstrcmapDAO(tdatstrcDAO.getDBAssistant());
		CbizDAO cbizDAO = new CbizDAO(tdatstrcDAO.getDBAssistant());
		CpkgbizmapDAO cpkgbizmapDAO = new CpkgbizmapDAO(tdatstrcDAO.getDBAssistant());
		CgrouprolebizauthDAO cgrouprolebizauthDAO = new CgrouprolebizauthDAO(tdatstrcDAO.getDBAssistant());
		CuserbizauthDAO cuserbizauthDAO = new CuserbizauthDAO(tdatstrcDAO.getDBAssistant());
		TstrcjavaclassmapDAO tstrcjavaclassmapDAO = new TstrcjavaclassmapDAO(tdatstrcDAO.getDBAssistant());
		TdatstrcelemmapDAO tdatstrcelemmapDAO = new TdatstrcelemmapDAO(tdatstrcDAO.getDBAssistant());
		TeleminfoDAO elemDao = new TeleminfoDAO(tdatstrcDAO.getDBAssistant());
		CacheResultSet rs = null;
		TdatstrcsysDAO tdatstrcsysDAO = new TdatstrcsysDAO(tdatstrcDAO.getDBAssistant());
		TudefmetarelDAO udefmetarelDAO = new TudefmetarelDAO(tdatstrcDAO.getDBAssistant());
		
		
		try {

			// ASIS_PAR_DAT_STRC_ID is the parent before the edit and PAR_DAT_STRC_ID the requested
			// one; comparing them decides the namespace rebuild and the permission cleanup.
			String asIsParDatStrcId = (String) in.get("ASIS_PAR_DAT_STRC_ID");
			String parDatStrcId = (String) in.get("PAR_DAT_STRC_ID");
			// 승인필수여부(Y/N)
			in.put("APPR_ESSEN_YN",
					(in.get("APPR_ESSEN_YN") != null && !"".equals(in.get("APPR_ESSEN_YN"))) ? (String) in
							.get("APPR_ESSEN_YN") : "N");
			in.put("ROOT_YN", (parDatStrcId != null && !"".equals(parDatStrcId)) ? "N" : "Y");
			in.put("DEL_YN", (in.get("DEL_YN") != null && !"".equals(in.get("DEL_YN"))) ? (String) in
					.get("DEL_YN") : "N");

			// bizId stays null if the structure has no business mapping.
			Integer parBizId = new Integer(84);
			Integer bizId = null;


			System.out.println("par_strc_id1====>" + parDatStrcId);
			System.out.println("PAR_DAT_STRC_ID====>" + in.get("PAR_DAT_STRC_ID"));
			
			tdatstrcDAO.begin();

			// Both the lookup and the rest of the edit key on DAT_STRC_ID in in; if no row is
			// found, the else branch throws.
			rs = tdatstrcDAO.findByPrimaryKey(in);

			// 데이터구조 변경
			if (rs.next()) {
				// The stored name and namespace values are kept so the first update writes the
				// existing namespace back unless it is recomputed below.
				String datStrcNm = rs.getString("DAT_STRC_NM");

				// Set NameSpace
				in.put("DAT_STRC_NAMESPACE", rs.getString("DAT_STRC_NAMESPACE"));
				in.put("TOP_DAT_STRC_NM", rs.getString("TOP_DAT_STRC_NM"));
				in.put("TOP_DAT_STRC_ID", rs.getString("TOP_DAT_STRC_ID"));
				
				// 상위노드 BIZ_ID get
				HashMap map = new HashMap();
				map.put("DAT_STRC_ID", parDatStrcId); 
				rs = mmbizdatstrcmapDAO.findByPrimaryKey(map);
				if (rs.next()) {
					parBizId = new Integer(rs.getInt("BIZ_ID"));
				}
				System.out.println("par_strc_id2====>" + parDatStrcId);
				
				in.put("UPD_ID", in.get("SESS_USER_ID"));
				in.put("UPD_DT", DateUtil.getToday());
				// This first update writes the new field values with the stored namespace.
				tdatstrcDAO.update(in);
	
				// A null previous or new parent is treated as "", so a root that stays a root
				// is not a parent change. The namespace is rebuilt only
				// when the name or the parent changed.
				if (asIsParDatStrcId==null) {
					asIsParDatStrcId = "";
				}
				String toBeParDatStrcId = (parDatStrcId == null) ? "" : parDatStrcId;
				// 데이터구조명 또는 상위데이터구조 변경시 네임스페이스 변경
				if (!datStrcNm.equals((String) in.get("DAT_STRC_NM")) || !asIsParDatStrcId.equals(toBeParDatStrcId)) {
					// The namespace is recomputed from the updated row, pushed down to the
					// structure's elements and written by a second update. Example: renaming with
					// the same parent still rebuilds it.
					CacheResultSet datstrcRs = tdatstrcDAO.findByStrcInfo(in);
					if (datstrcRs.next()) {
						in.put("DAT_STRC_NAMESPACE", datstrcRs.getString("DAT_STRC_NAMESPACE"));
						in.put("TOP_DAT_STRC_NM", datstrcRs.getString("TOP_DAT_STRC_NM"));
						in.put("TOP_DAT_STRC_ID", datstrcRs.getString("TOP_DAT_STRC_ID"));
					}
					
					// 하위요소의 네임스페이스를 변경
					elemDao.updateByDatstrcid(in);
					tdatstrcDAO.update(in);
				}
				
				// 삭제여부 'Y'인 경우 데이터구조하위 요소매핑테이블의 데이터 삭제
				if ("Y".equals(in.get("DEL_YN"))) {
					// Marking a structure deleted removes all its element mappings in the same
					// transaction.
					tdatstrcelemmapDAO.deleteByDatStrcId(in);
				}
	
				// Tbiz
				rs = mmbizdatstrcmapDAO.findByPrimaryKey(in);
				// The business id comes from the structure's own mapping row.
				if (rs.next()) {
					bizId = new Integer(rs.getInt("BIZ_ID"));
				}
	
				// Unlike datStrcRegist, the depth is the level as given, without adding one: "2"
				// gives 2 and a missing level gives 1.
				int biz_disp_depth = ((String) in.get("PAR_HIER_LVL") == null? 1 : Integer.parseInt((String) in.get("PAR_HIER_LVL")));
				HashMap param2 = new HashMap();
				param2.put("BIZ_NM", in.get("DAT_STRC_NM"));
				param2.put("BIZ_DESC", in.get("DAT_STRC_DESC"));
				param2.put("DISPLAY_DEPTH", Integer.toString(biz_disp_depth));
				param2.put("DISPLAY_ORDER", in.get("DISP_ODR"));
				param2.put("SESS_USER_ID", in.get("SESS_USER_ID"));
				param2.put("EDIT_YN", "N");
				param2.put("TODAY", DateUtil.getToday());
				param2.put("BIZ_ID", bizId);
	
				// The business is updated by BIZ_ID; the DEL_YN flag below is applied separately
				// through updateSetDelYN.
				cbizDAO.executeUpdate("common.CbizDAO.update", param2);
	
				// 삭제여부 'Y'인 경우 업무 정보를 삭제 상태로 변경
				HashMap param3 = new HashMap();
				param3.put("SESS_USER_ID", in.get("SESS_USER_ID"));
				param3.put("TODAY", DateUtil.getToday());
				param3.put("BIZ_ID", bizId);
				if ("Y".equals(in.get("DEL_YN"))) {
					cbizDAO.executeUpdate("common.CbizDAO.updateSetDelYN", param3);
				}
	
				// CpkgbizMap
				cbizDAO.executeUpdate("common.CpkgbizmapDAO.deleteByBizId", param2);
	
				// The package link is deleted by BIZ_ID through cbizDAO and recreated with the
				// current parent business, so a parent change moves the business in one delete and
				// insert.
				HashMap param4 = new HashMap();
				param4.put("PKG_ID", new Integer(5));
				param4.put("PAR_BIZ_ID", parBizId);
				param4.put("BIZ_ID", bizId);
				cpkgbizmapDAO.executeUpdate("common.CpkgbizmapDAO.insert", param4);
	
				// 상위노드가 변경될 경우 관련 권한정보 삭제
				if (!asIsParDatStrcId.equals(toBeParDatStrcId)) {
					// Group-role and user permissions for the business are removed only when the
					// parent actually changed.
					cgrouprolebizauthDAO.executeUpdate("common.CgrouprolebizauthDAO.deleteByBizId", param4);
					cuserbizauthDAO.executeUpdate("common.CuserbizauthDAO.deleteByBizId", param4);
				}
				
				// Class mappings are replaced as in datStrcRegist; JAVACLASS must be present here
				// too.
				tstrcjavaclassmapDAO.deleteByDatStrcId(in);
				ArrayList classArray = (ArrayList) in.get("JAVACLASS");

				// ClassMap
					HashMap classparm = new HashMap();
					classparm.putAll(in);
					for (int i = 0; i < classArray.size(); i++) {
						ArrayList temp = (ArrayList) classArray.get(i);
						if (temp.size() != 0 && temp.get(0)!= null && !"".equals(temp.get(0))) {
							classparm.put("JAVACLASS_ID", temp.get(0));
							tstrcjavaclassmapDAO.insert(classparm);
						}
					}
				
	
				tdatstrcDAO.updateDisplayOrder(in);
				tdatstrcDAO.updateCBizDisplayOrder(param2);
				
				// 시스템
				ArrayHelper ah = new ArrayHelper();
				Object sysId = in.get("SYS_ID");
				Object lnkPrdtCd = in.get("LNK_PRDT_CD");
				// Unlike datStrcRegist, existing system rows are deleted first, so a missing
				// SYS_ID array leaves the structure with no systems.
				tdatstrcsysDAO.delete(in);
				if(ah.isArray(sysId))
				{
					Object[] sysIdArray = ah.fetchArrayOfArray(sysId);
					Object[] lnkPrdtCdArray = ah.fetchArrayOfArray(lnkPrdtCd);
					
					for(int i=0; i<sysIdArray.length; i++){
						
						in.put("SYS_ID", sysIdArray[i]);
						in.put("LNK_PRDT_CD", lnkPrdtCdArray[i]);
						if(!"".equals(sysIdArray[i]))
						tdatstrcsysDAO.insert(in);
					}
	
				}
				
//////////////////////////////////
//// 요소타입 정보 ////
//////////////////////////////////
				
				Object elemTpId = in.get("ELEM_TP_ID");
				// Element type links are likewise deleted before reinserting, so the submitted
				// array becomes the complete set.
				udefmetarelDAO.delete(in);
				if(ah.isArray(elemTpId))
				{
					Object[] elemTpIdArray = ah.fetchArrayOfArray(elemTpId);
					
					for(int i=0; i<elemTpIdArray.length; i++){
						
						in.put("ELEM_TP_ID", elemTpIdArray[i]);
						if(!"".equals(elemTpIdArray[i]))
						udefmetarelDAO.insert(in);
					}
		
				}
								
				
				// The tree cache is cleared and reloaded only after the commit.
				tdatstrcDAO.commit();
	
				// 트리 초기화 + 리로드
				TreeHandler.clearTreeMap();
				TreeHandler.getInstance().reload();
				
			} else {
				// No row for DAT_STRC_ID: the localized message goes through the catch, which
				// rolls back and rethrows.
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS001", "ko-KR"));
			}
		} catch (Exception e) {
			// ***** rollback block ***** //
			try {
				if (tdatstrcDAO != null)
					tdatstrcDAO.rollback();
			} catch (Exception ee) {
			}
			// ***** rollback block ***** //
			throw e;
		} finally {
			// Each close is isolated in its own try so later closes still run.
			try {
				if ( cbizDAO != null ) cbizDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( cpkgbizmapDAO != null ) cpkgbizmapDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( mmbizdatstrcmapDAO != null ) mmbizdatstrcmapDAO.close();
			} catch (Exception e) {
			}
			
			try {
				if ( tdatstrcDAO != null ) tdatstrcDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( cgrouprolebizauthDAO != null ) cgrouprolebizauthDAO.close();
			} catch (Exception e) {
			}
			try {
				if ( cuserbizauthDAO != null ) cuserbizauthDAO.close();
			} catch (Exception e) {
			}
			
			try {
				if ( tstrcjavaclassmapDAO != null ) tstrcjavaclassmapDAO.close();
			} catch (Exception e) {
			}

		}

		// Always 1 on success.
		return 1;
	}

	/**
	 * 요소 타입 상세정보를 호출한다.
	 */
	public CacheResultSet elemTpGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TelemtypeDAO telemtypeDAO = null;
		
		try {
			telemtypeDAO = new TelemtypeDAO();
			// Pass-through: the caller's map is the primary-key parameter.
			rs = telemtypeDAO.findByPrimaryKey(in);
		} catch (Exception e) {
			throw e;
		} finally {
			if (telemtypeDAO != null) telemtypeDAO.close();
		}

		return rs;
	}
	
	/**
	 * 요소별 관련 데이터 구조를 호출한다
	 */
	public CacheResultSet elemDatStrcGet(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;
		
		try {
			tdatstrcDAO = new TdatstrcDAO();
			// findByElemInfoId and findByElemInfoIdReq below both take the caller's map unchanged.
			rs = tdatstrcDAO.findByElemInfoId(in);
			
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}
	
	/**
	 * 요소별 관련 데이터 구조를 호출한다
	 */
	public CacheResultSet elemDatStrcGetReq(HashMap in) throws Exception {
		CacheResultSet rs = null;
		TdatstrcDAO tdatstrcDAO = null;
		
		try {
			tdatstrcDAO = new TdatstrcDAO();
			rs = tdatstrcDAO.findByElemInfoIdReq(in);
			
		} catch (Exception e) {
			throw e;
		} finally {
			if (tdatstrcDAO != null) tdatstrcDAO.close();
		}

		return rs;
	}

}
