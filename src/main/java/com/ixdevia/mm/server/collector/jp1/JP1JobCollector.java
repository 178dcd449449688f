/*
 * Synchronizes job-scheduling metadata into the element repository. Application rows come from a
 * source database through MetaFromDB, and definition, config, SQL and batch files come from
 * directories under the link's URI; both are reconciled against stored TELEMINFO elements and
 * their relations. runImport drives a fixed order: the file root with its App and Etc files, then
 * the job root and definition files, then for each definition file its jobs, child links,
 * attribute relations and 300-pattern links, and finally the 4xx and virtual links, followed by
 * one commit. Every step passes its values to the DAOs through the shared param map, overwriting
 * keys such as ELEM_TP_ID, NAMESPACE and ELEM_INFO_ID just before each call. The root IDs and
 * names recorded early in the run are what later steps use to build namespaces.
 */
package com.ixdevia.mm.server.collector.jp1;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemrelvarcolmapDAO;
import com.ixdevia.mm.dao.elem.Ttmpjp1sqlreportDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.dao.structure.TlnkinfofilterDAO;
import com.ixdevia.mm.server.collector.ICollector;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

/**
 * An instance serves one run: the constructor opens both connections and begins the transaction,
 * and runImport closes them in its finally block, so a second runImport on the same instance would
 * work on closed DAOs.
 */
public class JP1JobCollector implements ICollector {

	/**
	 * Source-side connection; executeQuery runs named statements such as mm.adapter.Job.app and
	 * mm.jp1.mm.adapter.Job.apprel, passing param.
	 */
	protected MetaFromDB fromDB;

	/**
	 * Lists directories, parses definition files into unit maps, answers file-existence and
	 * line-by-token lookups, and exposes getArRelMap, which runImport reads right after each
	 * parse.
	 */
	JP1Parse parser;

	/**
	 * Also the working map for every DAO call: each step overwrites the keys its query or insert
	 * needs, so values left by an earlier step stay visible to later calls unless replaced.
	 */
	HashMap param; // LNK_INFO Data

	/**
	 * Main element DAO. begin() is called on it in the constructor, its DB assistant is handed to
	 * every other DAO here, and runImport commits or rolls back only through it.
	 */
	TeleminfoDAO dao;

	/**
	 * insertAddBatch queues a parent/child link with a level and a relation type code (RLTP_J,
	 * RLTP_R, RLTP_300_J/S/Q, RLTP_410, RLTP_420, RLTP_V).
	 */
	TelemrelDAO relDao;

	/**
	 * Holds column name/value pairs attached to an RLTP_R relation; written and removed by
	 * insertArRelList.
	 */
	TelemrelvarcolmapDAO elemrelvarcolmapDAO;

	/**
	 * Report rows for SQL names that batch files refer to but that were not collected as EtcFile
	 * elements; cleared for the link at the start of runImport and filled by insert300Pattern.
	 */
	Ttmpjp1sqlreportDAO tmpjp1sqlreportDAO;

	/**
	 * Logical relation rows and their request rows, written only for the sys.config pattern in
	 * insert300Pattern.
	 */
	TlgclrelDAO tlgclrelDAO;

	TlgclrelreqDAO tlgclrelreqDAO;

	// Table 의 PK를 지정하기 위한 Generator
	UUIDHexGenerator gen;

	// 작업의 루트 노드 정보 <ID, NAMESPACE>
	HashMap jobRootInfo;

	// 작업 정의 파일 정보 <NAME, ID>
	HashMap jobFileInfo;

	// 작업 파일 루트 노드 정보 <ID, NAMESPACE>
	HashMap jobFileRootInfo;
	
	// 변경 건수
	int totalCount;

	// 작업 중단 요청 여부
	volatile boolean isInterrupted;

	/**
	 * Per element type ID, the list of {INCLUDE_YN, FILTER_STR} pairs loaded for this link in
	 * init, in result-set order.
	 */
	HashMap filterMap;

	/**
	 * Built in init as URI + "/" + a configured subdirectory. definitionDir holds the definition
	 * files, configDir is where JOBNET.config and sys.config are read, and etcFileDir is listed
	 * together with its subdirectories.
	 */
	String definitionDir;
	String configDir;
	String etcFileDir;

	Logger log = LogService.getInstance().getLogger("mm.adapter.log");

	Logger errlog = LogService.getInstance().getLogger("mm.collector.err");

	/**
	 * Taken once in init from elemrelvarcolmapDAO.isExistCheck(); when false, insertArRelList also
	 * writes column values for relations that are already stored.
	 */
	boolean isRelvalcolmapExistCheck;

	/**
	 * Opens the source connection first, then the repository transaction, and runs init. If
	 * anything after the source connection fails, the transaction is rolled back and both
	 * connections are closed before the exception is rethrown.
	 */
	public JP1JobCollector(HashMap param) throws Exception {
		log.println(4, "[JP1] JOB Collector start..");
		this.param = param;

		// The source JDBC URL comes from jp1.properties, while user, password, product code and
		// version come from the link row in param.
		String url = PropertyService.getInstance().getProperty("jp1.properties", "jp1.url");
		System.out.println("JP1JobCollector.url==>" + url);

		// DB연결하지 못할때는 커넥션 로그남기고 예외발생으로 종료
		try {
			this.fromDB = new MetaFromDB((String) param.get("PRDT_CD"), (String) param.get("PRDT_VER"), url,
					(String) param.get("LNK_USER"), (String) param.get("LNK_USER_PWD"));
		} catch (Exception e) {
			// Logs the connection settings with the password masked, then rethrows so the caller
			// still sees the original failure.
			errlog.println(1, "[JP1] JDBC Connection ERROR..");
			errlog.println(1,
					"[JP1] URL=" + url + ", USER=" + param.get("LNK_USER") + ", PASSWORD="
							+ "******" + ", PRDT_CD=" + param.get("PRDT_CD")
							+ ", PRDT_VER=" + param.get("PRDT_VER"));
			throw e;
		}

		try {
			dao = new TeleminfoDAO();
			dao.begin();
			// Each DAO below is built on dao's DB assistant, so the final commit or rollback
			// through dao in runImport is the one that ends the run.
			relDao = new TelemrelDAO(dao.getDBAssistant());
			elemrelvarcolmapDAO = new TelemrelvarcolmapDAO(dao.getDBAssistant());
			tlgclrelDAO = new TlgclrelDAO(dao.getDBAssistant());
			tlgclrelreqDAO = new TlgclrelreqDAO(dao.getDBAssistant());
			tmpjp1sqlreportDAO = new Ttmpjp1sqlreportDAO(dao.getDBAssistant());

			init();
		} catch (Exception e) {
			// Rollback and close sit in nested try/finally, so both connections are closed even
			// when the rollback itself throws.
			try {
				if (dao != null)
					dao.rollback();
			} finally {
				if (dao != null)
					dao.close();
				fromDB.close();
			}
			throw e;
		}
	}

	/**
	 * DB 커넥션을 close한다.
	 */
	public void close() {
		// runImport calls this from its finally block, so after a run both connections are closed
		// whether the run succeeded or not.
		dao.close();
		fromDB.close();
	}

	/**
	 * 변경 건수를 반환한다.
	 */
	public long getChangeCount() throws Exception {
		// Counts element inserts, updates and deletes queued by insertDB, updateDB and deleteDB,
		// but not relation links. The count is raised before the batches run and is never reset
		// after a rollback.
		return totalCount;
	}

	/**
	 * 작업 중단을 요청한다.
	 */
	public void interrupt() {
		// Only sets the volatile flag. The run stops at the next insertDB, updateDB or deleteDB,
		// whose "Interrupted" exception makes runImport roll back.
		isInterrupted = true;
	}

	/**
	 * 동기화를 실행한다.
	 */
	public void runImport() throws Exception {
		// WORK File Map
		HashMap definitionFileMap = null;
		HashMap etcFileMap = null;
		HashMap configFileMap = null;

		// Definition File Parse Data
		HashMap unitMap = null;
		JP1Parse.JP1File jp1File = null;

		// Each step depends on IDs and namespaces recorded by the steps before it. Any exception
		// rolls back everything since dao.begin() and is rethrown, and the finally block closes
		// both connections.
		try {
			System.out.println("definitionDir==>" + definitionDir);
			System.out.println("configDir==>" + configDir);
			System.out.println("etcFileDir==>" + etcFileDir);

			System.out.println("this.param==>" + MetaFromDB.maskedParam(param));

			// Clears this link's earlier missing-SQL report rows, so the report holds the current
			// run's findings.
			tmpjp1sqlreportDAO.delete(param);

			// App File (Online App, Batch App)
			log.println(4, "[JP1] APP File (Online App, Batch App) collect start..");

			// insertJobFileRoot must come first. It sets JOB_FILE_ROOT_ELEM_INFO_ID and the root
			// name in jobFileRootInfo, and insertAppFile, the file listings below and
			// insertEtcFile all use that name as their namespace prefix.
			insertJobFileRoot();
			insertAppFile();

			log.println(4, "[JP1] APP File (Online App, Batch App) collect end..");

			// config 디렉토리
			configFileMap = parser.getFileList(configDir, (String) jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));
			// etcFile 디렉토리 (하위 포함)
			etcFileMap = parser.getFileListSubAll(etcFileDir, (String) jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));
			// Config files are merged in after the recursive etc listing, so a config entry
			// replaces an etc entry with the same key, and both kinds are reconciled together as
			// EtcFile elements.
			etcFileMap.putAll(configFileMap);

			log.println(4, "[JP1] APP File (EtcFile:config, sql) collect start..");
			insertEtcFile(etcFileMap);
			log.println(4, "[JP1] APP File (EtcFile:config, sql) collect end..");

			// Must run before the definition listing, whose namespaces start with the job root
			// name recorded here.
			insertJobRoot();

			// JobRoot하위에 NAMESPACE = 정의Root + 정의File
			definitionFileMap = parser.getFileList(definitionDir, (String) jobRootInfo.get(param.get("JOB_ROOT_ELEM_INFO_ID")));

			log.println(4, "[JP1] Definition File collect start..");

			// Definition File
			insertJobDefinition(definitionFileMap);
			// JOB
			Iterator it = definitionFileMap.keySet().iterator();
			// insertJobDefinition has already put each file's element ID into jobFileInfo, which
			// insertJob needs to link root jobs to their file. Inside the loop, insertJob runs
			// before insertElList and insertArRelList because it replaces the keys of already
			// stored units with their stored IDs, and the later two use those keys.
			while (it.hasNext()) {
				String fullName = (String) it.next();
				jp1File = (JP1Parse.JP1File) definitionFileMap.get(fullName);

				log.println(4, "********************************");
				log.println(4, "Definition File fullName......." + fullName);
				log.println(4, "********************************");

				// insertJob compares stored namespaces with this map's keys and its units' full
				// names, so the map is expected to be keyed by each unit's full name.
				unitMap = parser.parse(definitionDir + "/" + jp1File.getNameExt(), jp1File.getNameSpace(), etcFileDir);

				insertJob(unitMap, jp1File);
				insertElList(unitMap);
				// The attribute relations are read from the parser right after this file's parse,
				// and stored relations are looked up by the file's full name.
				insertArRelList(unitMap, parser.getArRelMap(), fullName);

				// 300 Pattern (JOB: jobnet.config, sys.config, *.sql)
				log.println(4, "[JP1] Insert 300 Pattern start..");
				dao.executeBatchAll(); // the pattern steps read the elements and values queued so far
				insert300Pattern(unitMap, jp1File);
				log.println(4, "[JP1] Insert 300 Pattern end..");
			}

			// 4XX Pattern
			log.println(4, "[JP1] Insert 4XX Pattern start..");
			// Flushes the last definition file's batches so the job query in insert4xxPattern sees
			// the jobs queued in the loop.
			dao.executeBatchAll();
			insert4xxPattern();
			log.println(4, "[JP1] Insert 4XX Pattern end..");

			// Virtual Pattern
			log.println(4, "[JP1] Insert Virtual Pattern start..");
			insertVirtualPattern();
			log.println(4, "[JP1] Insert Virtual Pattern end..");

			log.println(4, "[JP1] Definition File collect end..");

			// Each DAO's queued batches run before the single commit. A failure here still lands
			// in the catch, which rolls back the whole run.
			dao.executeBatchAll();
			relDao.executeBatchAll();
			elemrelvarcolmapDAO.executeBatchAll();

			dao.commit();

			log.println(4, "[JP1] JOB Collector end..");
		} catch (Exception e) {
			errlog.println(1, "[JP1] ERROR=" + e);
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			close();
		}
	}


	/**
	 * 하위 작업들을 초기화한다.
	 */
	public void init() throws Exception {
		// Resets the interrupt flag and the change count, so each init starts a run at zero.
		isInterrupted = false;
		totalCount = 0;
		// One date string serves both UPD_DT and REQ_DT, so history rows and change requests of a
		// run carry the same date.
		String today = DateUtil.getToday();

		param.put("UPD_DT", today); // 이력관리에 필요한 날짜
		param.put("SESS_USER_ID", param.get("UPD_ID")); // 증분반영 승인에 필요한 사용자ID
		param.put("REQ_DT", today); // 증분반영 승인에 필요한 날짜

		jobRootInfo = new HashMap();
		jobFileInfo = new HashMap();
		jobFileRootInfo = new HashMap();
		// A fresh parser and ID generator per run; the three maps are filled by the root and
		// definition steps of runImport.
		parser = new JP1Parse();
		gen = new UUIDHexGenerator();

		// 다국어 변환을 위해...
		String langCd = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
		param.put("LANG_CD", langCd);

		// Example: URI "/data/lnk" with jp1.definition.dir "def" gives "/data/lnk/def".
		definitionDir = param.get("URI") + "/"
				+ PropertyService.getInstance().getProperty("jp1.properties", "jp1.definition.dir");
		configDir = param.get("URI") + "/" + PropertyService.getInstance().getProperty("jp1.properties", "jp1.config.dir");
		etcFileDir = param.get("URI") + "/" + PropertyService.getInstance().getProperty("jp1.properties", "jp1.etcFile.dir");

		TlnkinfofilterDAO filterDao = new TlnkinfofilterDAO(dao.getDBAssistant());
		CacheResultSet rs = filterDao.findByLinkInfo(param);
		filterMap = new HashMap();
		// Groups filter rows by ELEM_TP_ID: a list is created on the first row of a type and put
		// back each time, so two rows for "Job" yield one list holding both pairs in row order.
		while (rs.next()) {
			String elemTpId = rs.getString("ELEM_TP_ID");
			ArrayList list = (ArrayList) filterMap.get(elemTpId);
			if (list == null) {
				list = new ArrayList();
			}
			list.add(new String[] { rs.getString("INCLUDE_YN"), rs.getString("FILTER_STR") });

			filterMap.put(elemTpId, list);
		}

		isRelvalcolmapExistCheck = elemrelvarcolmapDAO.isExistCheck();
	}

	/**
	 * JobRoot 정보를 생성한다.
	 */
	public void insertJobRoot() throws Exception {
		System.out.println("********************************");
		System.out.println("start..insertJobRoot.......");
		System.out.println("********************************");

		// Finds or creates the JobRoot element, using the first row the query returns, and records
		// its ID as JOB_ROOT_ELEM_INFO_ID and its name in jobRootInfo. The name comes from code
		// EVTP/JOB_ROOT in the run's LANG_CD, and it becomes the namespace prefix of definition
		// files and jobs.
		String jobRootName = CodeHandler.getInstance().getDisplayNm("EVTP", "JOB_ROOT", (String) param.get("LANG_CD"));
		System.out.println("jobRootName==>" + jobRootName);

		// 루트 노드의 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "JobRoot");
		param.put("NAMESPACE", "");

		CacheResultSet elemRs = dao.findListByLinkInfoForJp1(param);

		// 루트 노드가 존재하면 업데이트
		if (elemRs.next()) {
			// An existing root keeps its ID and has only its names refreshed through updateDB.
			HashMap rsInfo = (HashMap) elemRs.getMap();

			param.put("ELEM_INFO_ID", rsInfo.get("ELEM_INFO_ID"));
			param.put("ELEM_PHSC_NM", jobRootName);
			param.put("ELEM_LGCL_NM", jobRootName);

			param.put("JOB_ROOT_ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
			jobRootInfo.put(param.get("ELEM_INFO_ID"), jobRootName);

			updateDB((String) param.get("ELEM_INFO_ID"));
			// 루트 노드가 존재하지 않는다면 루트 노드 insert
		} else {
			// A new root gets a generated ID and the display name as its namespace. It is inserted
			// with parent "0" at level 1, which also queues an RLTP_J link from "0".
			param.put("ELEM_INFO_ID", gen.generate().toString());
			param.put("ELEM_PHSC_NM", jobRootName);
			param.put("ELEM_LGCL_NM", jobRootName);
			param.put("NAMESPACE", jobRootName);

			param.put("JOB_ROOT_ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
			jobRootInfo.put(param.get("ELEM_INFO_ID"), jobRootName);

			insertDB("0", 1);
		}
	}

	public void insertJobDefinition(HashMap definitionFileMap) throws Exception {
		System.out.println("********************************");
		System.out.println("start..insertJobDefinition.......");
		System.out.println("********************************");

		String elemInfoId = null;
		JP1Parse.JP1File jp1File = null;
		HashMap rsInfo = null;

		// JobRoot하위의 모든 JobFile 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "JobFile");
		param.put("NAMESPACE", jobRootInfo.get(param.get("JOB_ROOT_ELEM_INFO_ID")));

		// elemRs is read in three passes; initRow() rewinds it before each later pass instead of
		// querying again.
		CacheResultSet elemRs = dao.findAllListByLinkInfo(param);

		// DB의 NAMESPACE를 KEY로하는 TELEMINFO Map
		HashMap rsInfoMap = new HashMap();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			// Stored rows with the same namespace collapse to the last one read.
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		String currNameSpace = null;
		// NAMESPACE 존재 여부로 IU구분 설정
		Iterator definitionFileIt = definitionFileMap.keySet().iterator();
		while (definitionFileIt.hasNext()) {
			String fullName = (String) definitionFileIt.next();
			jp1File = (JP1Parse.JP1File) definitionFileMap.get(fullName);
			currNameSpace = jp1File.getNameSpace();

			if (rsInfoMap.containsKey(currNameSpace)) {
				jp1File.setReqTpCd("WFGB_U");
			} else {
				jp1File.setReqTpCd("WFGB_I");
			}
		}

		String oldNameSpace = null;
		// 쿼리로 검색된 NAMESPACE가 없으면 D구분 설정
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			oldNameSpace = (String) rsInfo.get("NAMESPACE");

			// The stored namespace is tested against the listing's keys here, while the first pass
			// used getNameSpace(), so the listing must key files by that same namespace string.
			if (definitionFileMap.containsKey(oldNameSpace)) {
				rsInfo.put("REQ_TP_CD", "WFGB_U");
			} else { // 삭제된 정의파일
				if ("Y".equals((String) rsInfo.get("DEL_YN"))) {
					rsInfo.put("REQ_TP_CD", "WFGB_X");
				} else {
					rsInfo.put("REQ_TP_CD", "WFGB_D");
				}
			}
			// Put back so the delete pass, which reads REQ_TP_CD through rsInfoMap, sees the mark.
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		// 설정된 IUD구분에 따라 DB업데이트
		definitionFileIt = definitionFileMap.keySet().iterator();
		while (definitionFileIt.hasNext()) {
			String fullName = (String) definitionFileIt.next();
			jp1File = (JP1Parse.JP1File) definitionFileMap.get(fullName);

			if ("WFGB_I".equals(jp1File.getReqTpCd())) {
				elemInfoId = gen.generate().toString();
				// jobFileInfo is keyed by file name alone, so two files with the same name in
				// different paths leave the later one's ID.
				jobFileInfo.put(jp1File.getName(), elemInfoId);
				// 값 셋팅
				param.put("ELEM_INFO_ID", elemInfoId);
				param.put("ELEM_TP_ID", "JobFile");
				param.put("ELEM_PHSC_NM", jp1File.getName());
				param.put("ELEM_LGCL_NM", jp1File.getName());
				param.put("NAMESPACE", jp1File.getNameSpace());

				// Inserted at level 1 under the job root, which also queues the RLTP_J link from
				// the root.
				insertDB((String) param.get("JOB_ROOT_ELEM_INFO_ID"), 1);
			} else if ("WFGB_U".equals(jp1File.getReqTpCd())) {
				// The stored row is found by rebuilding the namespace as job root name + "|" +
				// path; unless that equals getNameSpace(), rsInfo is null and the next line
				// throws.
				currNameSpace = jobRootInfo.get(param.get("JOB_ROOT_ELEM_INFO_ID")) + "|" + jp1File.getPath();
				rsInfo = (HashMap) rsInfoMap.get(currNameSpace);
				elemInfoId = (String) rsInfo.get("ELEM_INFO_ID");

				jobFileInfo.put(jp1File.getName(), elemInfoId);

				param.put("ELEM_INFO_ID", elemInfoId);
				param.put("ELEM_TP_ID", "JobFile");
				param.put("ELEM_PHSC_NM", jp1File.getName());
				param.put("ELEM_LGCL_NM", jp1File.getName());
				param.put("NAMESPACE", jp1File.getNameSpace());

				updateDB((String) param.get("ELEM_INFO_ID"));
			}
		}

		// 설정된 IUD구분에 따라 DB삭제
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			// Looks the row up again in rsInfoMap because the second pass stored the mark there.
			rsInfo = (HashMap) rsInfoMap.get(rsInfo.get("NAMESPACE"));

			if ("WFGB_D".equals((String) rsInfo.get("REQ_TP_CD"))) {
				elemInfoId = (String) rsInfo.get("ELEM_INFO_ID");
				param.put("ELEM_INFO_ID", elemInfoId);
				param.put("ELEM_TP_ID", "JobFile");

				deleteDB((String) param.get("ELEM_INFO_ID"));
			}
		}
	}

	/**
	 * 작업 정보를 생성한다.
	 */
	public void insertJob(HashMap unitMap, JP1Parse.JP1File jp1File) throws Exception {
		// Reconciles the parsed units of one definition file with stored Job elements under that
		// file's namespace (job root name + "|" + file path), using the same I/U/D/X passes as
		// insertJobDefinition. New units keep the key the parser gave them. Updated units get
		// their stored ID written back into the unit, and insertElList, insertArRelList and
		// insert300Pattern then use it.
		System.out.println("********************************");
		System.out.println("start..insertJob.......");
		System.out.println("********************************");

		HashMap rsInfo = null;
		JP1Parse.JP1Unit unit = null;

		// 정의파일 하위의 모든 Job 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "Job");
		param.put("NAMESPACE", jobRootInfo.get(param.get("JOB_ROOT_ELEM_INFO_ID")) + "|" + jp1File.getPath());

		CacheResultSet elemRs = dao.findAllListByLinkInfo(param);

		// DB의 NAMESPACE를 KEY로하는 TELEMINFO Map
		HashMap rsInfoMap = new HashMap();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		String currNameSpace = null;
		// NAMESPACE 존재 여부로 IU구분 설정
		Iterator unitMapIt = unitMap.keySet().iterator();
		while (unitMapIt.hasNext()) {
			String fullName = (String) unitMapIt.next();
			unit = (JP1Parse.JP1Unit) unitMap.get(fullName);
			currNameSpace = unit.getFullName();
			System.out.println("currNameSpace==>" + currNameSpace);

			if (rsInfoMap.containsKey(currNameSpace)) {
				unit.setReqTpCd("WFGB_U");
			} else {
				unit.setReqTpCd("WFGB_I");
			}
		}

		String oldNameSpace = null;
		// 쿼리로 검색된 NAMESPACE가 없으면 D구분 설정
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			oldNameSpace = (String) rsInfo.get("NAMESPACE");

			System.out.println("oldNameSpace==>" + oldNameSpace + "<==" + unitMap.containsKey(oldNameSpace));
			if (unitMap.containsKey(oldNameSpace)) {
				rsInfo.put("REQ_TP_CD", "WFGB_U");
			} else { // 삭제
				if ("Y".equals((String) rsInfo.get("DEL_YN"))) {
					rsInfo.put("REQ_TP_CD", "WFGB_X");
				} else {
					rsInfo.put("REQ_TP_CD", "WFGB_D");
				}
			}
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		// 설정된 IUD구분에 따라 DB업데이트
		unitMapIt = unitMap.keySet().iterator();
		while (unitMapIt.hasNext()) {
			String fullName = (String) unitMapIt.next();
			unit = (JP1Parse.JP1Unit) unitMap.get(fullName);

			System.out.println(
					fullName + "<==:==>" + unit.getType() + "<==:==>" + unit.getReqTpCd() + "<==:==>" + unit.getKey());
			if ("WFGB_I".equals(unit.getReqTpCd())) {
				// DB AddBatch
				param.put("ELEM_INFO_ID", unit.getKey());
				// The element ID just set is the parser-assigned unit key. JOB_EXIST_BATFILE below
				// checks the work path and the executable joined as written, with no separator
				// added between them.
				param.put("ELEM_TP_ID", "Job");
				param.put("ELEM_PHSC_NM", unit.getCm());
				param.put("ELEM_LGCL_NM", unit.getName());
				param.put("NAMESPACE", unit.getFullName());

				param.put("JOB_LGCL_NAME", unit.getName());// 논리명
				param.put("JOB_PHSC_NAME", unit.getCm()); // 물리명
				param.put("OBJ_TP_CD", unit.getType()); // 유형
				param.put("JOB_EXE_FILE", unit.getExeFilePath()); // 수행파일이름
				param.put("JOB_PARAM", unit.getParam()); // 파라미터
				param.put("JOB_EVNT_ID", unit.getEventId()); // 이벤트ID
				param.put("JOB_WKP", unit.getWkp()); // 작업경로
				param.put("JOB_EXE_ST", unit.getSt()); // 실행서버

				// 배치파일존재 여부
				param.put("JOB_EXIST_BATFILE", parser.existFileYn(unit.getWkp() + unit.getExeFilePath()));
				
				// insert
				insertDB(null, 2);

				// 루트 작업은 정의파일 하위로 연결
				if (unit.getIsRootNode()) {
					// Only root units get a link here, from the definition file's element ID at
					// level 2. insertDB was given a null parent and so added none, and child units
					// are linked by insertElList.
					relDao.insertAddBatch((String) jobFileInfo.get(jp1File.getName()), (String) param.get("ELEM_INFO_ID"), 2, "RLTP_J");
				}
			} else if ("WFGB_U".equals(unit.getReqTpCd())) {
				currNameSpace = unit.getFullName();
				// The row is present because a unit is marked U only when its full name is a
				// stored namespace.
				rsInfo = (HashMap) rsInfoMap.get(currNameSpace);

				unit.setKey((String) rsInfo.get("ELEM_INFO_ID")); // Update시 해당
																	// Key값을
																	// 가져옴

				// DB AddBatch
				param.put("ELEM_INFO_ID", (String) rsInfo.get("ELEM_INFO_ID"));
				param.put("ELEM_TP_ID", "Job");
				param.put("ELEM_PHSC_NM", unit.getCm());
				param.put("ELEM_LGCL_NM", unit.getName());
				param.put("NAMESPACE", unit.getFullName());

				param.put("JOB_LGCL_NAME", unit.getName());// 논리명
				param.put("JOB_PHSC_NAME", unit.getCm()); // 물리명
				param.put("OBJ_TP_CD", unit.getType()); // 유형
				param.put("JOB_EXE_FILE", unit.getExeFilePath()); // 수행파일이름
				param.put("JOB_PARAM", unit.getParam()); // 파라미터
				param.put("JOB_EVNT_ID", unit.getEventId()); // 이벤트ID
				param.put("JOB_WKP", unit.getWkp()); // 작업경로
				param.put("JOB_EXE_ST", unit.getSt()); // 실행서버

				// 배치파일존재 여부
				param.put("JOB_EXIST_BATFILE", parser.existFileYn(unit.getWkp() + unit.getExeFilePath()));
				
				//update
				updateDB((String) param.get("ELEM_INFO_ID"));
			}
		}

		// 설정된 IUD구분에 따라 DB삭제
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			rsInfo = (HashMap) rsInfoMap.get(rsInfo.get("NAMESPACE"));

			System.out.println(rsInfo.get("ELEM_INFO_ID") + "rsInfo.get(\"REQ_TP_CD\")==>"
					+ rsInfo.get("REQ_TP_CD") + "<==" + "WFGB_D".equals((String) rsInfo.get("REQ_TP_CD")));
			if ("WFGB_D".equals((String) rsInfo.get("REQ_TP_CD"))) {
				// DB AddBatch
				param.put("ELEM_INFO_ID", (String) rsInfo.get("ELEM_INFO_ID"));
				param.put("ELEM_TP_ID", "Job");

				deleteDB((String) param.get("ELEM_INFO_ID"));
			}
		}
	}

	/**
	 * 작업 하위 정보를 생성한다.
	 */
	public void insertElList(HashMap unitMap) throws Exception {
		// For each inserted or updated unit, replaces its RLTP_J child links. The unit's existing
		// links are copied to history and deleted, then one level-3 link is queued for each child
		// name in its element list. Names in the list that are absent from unitMap are skipped
		// with a console note.
		System.out.println("********************************");
		System.out.println("start..insertElList.......");
		System.out.println("********************************");

		String parentId = null;
		String elName = null;

		Iterator it = unitMap.keySet().iterator();
		while (it.hasNext()) {
			String fullName = (String) it.next();
			JP1Parse.JP1Unit unit = (JP1Parse.JP1Unit) unitMap.get(fullName);
			parentId = unit.getKey();
			System.out.println(fullName + "<==:==>" + unit.getType() + "<==:==>" + unit.getExeFilePath() + "<==:==>"
					+ parentId);
			if ("WFGB_I".equals(unit.getReqTpCd()) || "WFGB_U".equals(unit.getReqTpCd())) {
				ArrayList elList = unit.getElList();

				// 부모 삭제
				if (parentId != null) {

					// The clear runs before the new links are queued, so children no longer listed
					// under the unit lose their old link.
					HashMap p = new HashMap();
					p.put("UPD_DT", param.get("UPD_DT"));
					p.put("PAR_ELEM_INFO_ID", parentId);
					p.put("REL_TP_CD", "RLTP_J");
					// DB업데이트
					relDao.insertHistory4DeleteByPareleminfoid(p);
					relDao.delete4DeleteByPareleminfoid(p);
				}
				for (int i = 0; i < elList.size(); i++) {
					elName = (String) elList.get(i);
					JP1Parse.JP1Unit elUnit = (JP1Parse.JP1Unit) unitMap.get(elName);
					if (elUnit == null) {
						System.out.println("              ==> " + elName + " not found");
						continue;
					}

					System.out.println(
							"    el==> " + elName + ":" + elUnit.getType() + ":" + elUnit.getKey());
					if (parentId != null) {
						String relTpCd = "RLTP_J";

						// The child's key is its parser key or, for a stored unit, the ID
						// insertJob wrote back.
						relDao.insertAddBatch(parentId, elUnit.getKey(), 3, relTpCd);
					}
				}
			}
		}
	}

	public void insertArRelList(HashMap unitMap, HashMap arRelMap, String defFileNamespace) throws Exception {
		System.out.println("********************************");
		System.out.println("start..insertArRelList.......");
		System.out.println("********************************");

		HashMap rsInfo = null;
		JP1Parse.JP1Rel rel = null;

		// DAO
		HashMap p = new HashMap();
		p.put("LNK_INFO_ID", param.get("LNK_INFO_ID"));
		p.put("NAMESPACE", defFileNamespace);
		CacheResultSet elemRelRs = relDao.findByLnkinfoid(p);

		// DB의 "PAR_NAMESPACE,NAMESPACE"를 KEY로하는 관계 Map
		HashMap rsInfoMap = new HashMap();
		while (elemRelRs.next()) {
			rsInfo = (HashMap) elemRelRs.getMap();
			rsInfoMap.put(rsInfo.get("PAR_NAMESPACE") + "," + rsInfo.get("NAMESPACE"), rsInfo);
		}

		String currNameSpace = null;
		// arRelMap => 현재 수집데이터
		Iterator relMapIt = arRelMap.keySet().iterator();
		while (relMapIt.hasNext()) {
			String fullName = (String) relMapIt.next();
			rel = (JP1Parse.JP1Rel) arRelMap.get(fullName);
			currNameSpace = fullName;
			System.out.println("currNameSpace==>" + currNameSpace);

			if (rsInfoMap.containsKey(currNameSpace)) {
				System.out.println("rsInfoMap.containsKey(currNameSpace)==>WFGB_X");
				// 이미 존재하는 관계
				rel.setReqTpCd("WFGB_X");
			} else {
				System.out.println("rsInfoMap.containsKey(currNameSpace)==>WFGB_I");
				// relation 및 column 정보가 없으므로 add처리
				rel.setReqTpCd("WFGB_I");
			}
		}

		String oldNameSpace = null;
		// 기존 관계가 현재 수집데이터에 없으면 Delete 처리
		elemRelRs.initRow();
		while (elemRelRs.next()) {
			rsInfo = (HashMap) elemRelRs.getMap();
			oldNameSpace = rsInfo.get("PAR_NAMESPACE") + "," + rsInfo.get("NAMESPACE");
			System.out.println("oldNameSpace==>" + oldNameSpace);
			if (arRelMap.containsKey(oldNameSpace)) {
				System.out.println("arRelMap.containsKey(oldNameSpace==>WFGB_X");
				rsInfo.put("REQ_TP_CD", "WFGB_X");
			} else {
				System.out.println("arRelMap.containsKey(oldNameSpace==>WFGB_D");
				rsInfo.put("REQ_TP_CD", "WFGB_D");
			}
			rsInfoMap.put(rsInfo.get("PAR_NAMESPACE") + "," + rsInfo.get("NAMESPACE"), rsInfo);
		}

		// 설정된 IUD구분에 따라 DB업데이트
		relMapIt = arRelMap.keySet().iterator();
		String parentKey = null;
		String childKey = null;
		while (relMapIt.hasNext()) {
			String fullName = (String) relMapIt.next();
			rel = (JP1Parse.JP1Rel) arRelMap.get(fullName);

			if ("WFGB_I".equals(rel.getReqTpCd())) {
				// Both ends are read from unitMap by namespace, so a relation naming a unit
				// outside this file ends the run with a NullPointerException.
				parentKey = ((JP1Parse.JP1Unit) unitMap.get(rel.getParNameSpace())).getKey();
				childKey = ((JP1Parse.JP1Unit) unitMap.get(rel.getNameSpace())).getKey();
				System.out.println(rel.getParNameSpace() + ":" + parentKey + "==>" + rel.getNameSpace() + ":" + childKey);

				relDao.insertAddBatch(parentKey, childKey, 3, "RLTP_R");

				// Add Relation param
				param.put("PAR_ELEM_INFO_ID", parentKey);
				param.put("ELEM_INFO_ID", childKey);

				param.put("REL_TP_CD", "RLTP_R");

				// Column names and values are paired by index, so strValList needs at least as
				// many entries as colPhscNmList.
				for (int i = 0; i < rel.getColPhscNmList().size(); i++) {
					// Add Relation Attribute param
					param.put("COL_PHSC_NM", rel.getColPhscNmList().get(i)); // column물리명
					param.put("STR_VAL", rel.getStrValList().get(i)); // 문자값

					elemrelvarcolmapDAO.insert(param);
				}
			} else {
				// 관계 컬럼 매핑이 없을 때만 처리
				if (!isRelvalcolmapExistCheck) {

					// Runs only when init found no mapping rows: the column values of an already
					// stored relation are written again, while the relation link itself is not
					// re-added.
					parentKey = ((JP1Parse.JP1Unit) unitMap.get(rel.getParNameSpace())).getKey();
					childKey = ((JP1Parse.JP1Unit) unitMap.get(rel.getNameSpace())).getKey();
					System.out.println("MM_ELEM_REL_VAR_COL_MAP add.." +  rel.getParNameSpace() + ":" + parentKey + "==>" + rel.getNameSpace() + ":" + childKey);
					
					// Add Relation param
					param.put("PAR_ELEM_INFO_ID", parentKey);
					param.put("ELEM_INFO_ID", childKey);
					param.put("REL_TP_CD", "RLTP_R");

					for (int i = 0; i < rel.getColPhscNmList().size(); i++) {
						// Add Relation Attribute param
						param.put("COL_PHSC_NM", rel.getColPhscNmList().get(i)); // column물리명
						param.put("STR_VAL", rel.getStrValList().get(i)); // 문자값

						elemrelvarcolmapDAO.insert(param);
					}
				}
			}

		}

		// 설정된 IUD구분에 따라 DB삭제
		elemRelRs.initRow();
		while (elemRelRs.next()) {
			rsInfo = (HashMap) elemRelRs.getMap();
			rsInfo = (HashMap) rsInfoMap.get(rsInfo.get("PAR_NAMESPACE") + "," + rsInfo.get("NAMESPACE"));

			if ("WFGB_D".equals((String) rsInfo.get("REQ_TP_CD"))) {
				// Relation 삭제
				param.put("PAR_ELEM_INFO_ID", (String) rsInfo.get("PAR_ELEM_INFO_ID"));
				// The stored IDs from the relation row are used, not unitMap, since the units of a
				// removed relation need not be in unitMap.
				param.put("ELEM_INFO_ID", (String) rsInfo.get("ELEM_INFO_ID"));

				param.put("REL_TP_CD", "RLTP_R");

				// History copies are written before each delete, first for the relation and then
				// for its column values.
				relDao.insertHistory4DeleteBykey(param);
				relDao.delete4DeleteBykey(param);
				elemrelvarcolmapDAO.insertHistory4DeleteBykey(param);
				elemrelvarcolmapDAO.delete4DeleteBykey(param);
			}
		}
	}

	/**
	 * 작업의 실행파일(*.bat)이 참조하는 JOBNET.config, sys.config, *.sql 과의 관계(300 패턴)를 생성한다.
	 */
	public void insert300Pattern(HashMap unitMap, JP1Parse.JP1File jp1File) throws Exception {
		// Works from the database rather than from the parsed units alone, which is why runImport
		// flushes batches first. Job rows of this file, AppFile and EtcFile rows under the file
		// root, and the batch files in every stored work path are turned into lookup maps. For
		// each unit, its RLTP_300_J, _S and _Q links are cleared and then re-added according to
		// the patterns its batch file shows.
		System.out.println("********************************");
		System.out.println("start..insert300Pattern.......");
		System.out.println("********************************");

		// A local generator for logical relation IDs; it hides the field of the same name.
		UUIDHexGenerator gen = new UUIDHexGenerator();

		HashMap rsInfo = null;

		// 배치파일이 위치한 작업경로 목록
		CacheResultSet batchPathRs = dao.findJP1BatchPath();

		// 작업경로별 배치파일 Map
		HashMap batFileMap = new HashMap();
		// Batch files from all stored work paths are merged by name, so a name found in two paths
		// keeps the later path's entry.
		while (batchPathRs.next()) {
			batFileMap.putAll(parser.getBatFileList(batchPathRs.getString("JOB_WKP"), ""));
		}

		// 정의파일 하위의 Job 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "Job");
		param.put("NAMESPACE", jobRootInfo.get(param.get("JOB_ROOT_ELEM_INFO_ID")) + "|" + jp1File.getPath());
		CacheResultSet jobElemRs = dao.findListByLinkInfoForJp1(param);

		// 정의파일 경로 이후의 NAMESPACE("/" 구분)를 KEY로하는 TELEMINFO Map
		HashMap jobElemRsInfoMap = new HashMap();
		while (jobElemRs.next()) {
			rsInfo = (HashMap) jobElemRs.getMap();
			// The key drops the file prefix: the prefix plus "|" becomes "/" and any remaining "|"
			// becomes "/", so a row stored as prefix + "|NET|JOB1" is keyed "/NET/JOB1", the form
			// compared with JOBNET.config's second field.
			jobElemRsInfoMap.put(
					StringHelper.replaceStr(
							StringHelper.replaceStr((String) rsInfo.get("NAMESPACE"),
									param.get("NAMESPACE") + "|", "/"),
							"|", "/"),
					rsInfo);
		}

		// JobFileRoot하위의 AppFile 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "AppFile");
		// NAMESPACE is the file root name for both file lookups. AppFile rows are keyed by
		// physical name, which insertAppFile sets to PROGRAMID, and EtcFile rows by file name.
		param.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));
		CacheResultSet appFileElemRs = dao.findListByLinkInfoForJp1(param);

		// DB의 PHSC_NM을 KEY로하는 TELEMINFO Map
		HashMap appFileElemRsInfoMap = new HashMap();
		while (appFileElemRs.next()) {
			rsInfo = (HashMap) appFileElemRs.getMap();
			appFileElemRsInfoMap.put(rsInfo.get("ELEM_PHSC_NM"), rsInfo);
		}

		// JobFileRoot하위의 EtcFile(jobnet.config, sys.config, sql) 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "EtcFile");
		param.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));
		CacheResultSet etcFileElemRs = dao.findListByLinkInfoForJp1(param);

		// DB의 PHSC_NM을 KEY로하는 TELEMINFO Map
		HashMap etcFileElemRsInfoMap = new HashMap();
		while (etcFileElemRs.next()) {
			rsInfo = (HashMap) etcFileElemRs.getMap();
			etcFileElemRsInfoMap.put(rsInfo.get("ELEM_PHSC_NM"), rsInfo);
		}

		String parentId = null;
		String childId = null;

		Iterator it = unitMap.keySet().iterator();
		String sc = null;
		String prm = null;
		String[] line = (String[]) null;

		JP1Parse.JP1File jp1BatFile = null;

		// jobnet.config
		rsInfo = (HashMap) etcFileElemRsInfoMap.get("JOBNET.config");
		// A missing JOBNET.config or sys.config row leaves its ID null, which suppresses the links
		// to that file.
		String jobnetConfigId = null;
		if (rsInfo != null)
			jobnetConfigId = (String) rsInfo.get("ELEM_INFO_ID");

		// sys.config
		rsInfo = (HashMap) etcFileElemRsInfoMap.get("sys.config");
		String sysConfigId = null;
		if (rsInfo != null)
			sysConfigId = (String) rsInfo.get("ELEM_INFO_ID");

		Iterator logIt = jobElemRsInfoMap.keySet().iterator();
		while (logIt.hasNext()) {
			System.out.println("** jobElemRsInfoMap.keySet().iterator()==>" + logIt.next());
		}

		while (it.hasNext()) {
			parentId = null;
			childId = null;

			String fullName = (String) it.next();
			JP1Parse.JP1Unit unit = (JP1Parse.JP1Unit) unitMap.get(fullName);
			parentId = unit.getKey();
			// Keeps the part after the last backslash, so C:\bat\run01.bat looks up "run01.bat" in
			// batFileMap; a null path stays null.
			sc = unit.getExeFilePath();
			// PATH 제거
			sc = (sc == null ? null : sc.substring(sc.lastIndexOf("\\") + 1));

			jp1BatFile = (JP1Parse.JP1File) batFileMap.get(sc);
			System.out.println("insert300Pattern sc==>" + sc + "   jp1BatFile==>" + jp1BatFile);
			if (jp1BatFile != null)
				System.out.println("insert300Pattern==>" + jp1BatFile.getName() + "==" + jp1BatFile.getIsJobNetCfgPattern() + ":==" + jp1BatFile.getIsSqlPattern() + "==" + jp1BatFile.getIsSysCfgPattern());

			// All three 300-pattern link types under the unit are cleared whether or not its batch
			// file still shows a pattern, so a pattern that disappeared loses its links. p is
			// reused, and only REL_TP_CD changes between the three clears.
			if (parentId != null) {
				// 부모 삭제
				HashMap p = new HashMap();
				p.put("UPD_DT", param.get("UPD_DT"));
				p.put("PAR_ELEM_INFO_ID", parentId);
				p.put("REL_TP_CD", "RLTP_300_J");
				// DB업데이트
				relDao.insertHistory4DeleteByPareleminfoid(p);
				relDao.delete4DeleteByPareleminfoid(p);
				
				
				
				p.put("UPD_DT", param.get("UPD_DT"));
				p.put("PAR_ELEM_INFO_ID", parentId);
				p.put("REL_TP_CD", "RLTP_300_S");
				// DB업데이트
				relDao.insertHistory4DeleteByPareleminfoid(p);
				relDao.delete4DeleteByPareleminfoid(p);
				
				
				p.put("UPD_DT", param.get("UPD_DT"));
				p.put("PAR_ELEM_INFO_ID", parentId);
				p.put("REL_TP_CD", "RLTP_300_Q");
				// DB업데이트
				relDao.insertHistory4DeleteByPareleminfoid(p);
				relDao.delete4DeleteByPareleminfoid(p);
			}

			// JobNet.config 의 사용 여부
			if (jp1BatFile != null && jp1BatFile.getIsJobNetCfgPattern()) {
				// The token is the job parameter up to its first space, e.g. "NET01 20 X" gives
				// "NET01"; a parameter with no space is used whole.
				if (unit.getParam() != null && unit.getParam().indexOf(" ") > -1) {
					System.out.println("unit.getParam() ==>" + unit.getParam()
							+ ", unit.getParam().indexOf(\" \")" + unit.getParam().indexOf(" "));
					// 공백 앞까지
					prm = unit.getParam().substring(0, unit.getParam().indexOf(" "));
				} else {
					prm = unit.getParam();
				}

				System.out
						.println("insert300Pattern line==>" + parser.getLineByToken(configDir + "/" + "JOBNET.config", prm));
				// The JOBNET.config line holding the token is split into fields. Its second field
				// names the target job in the "/"-joined form of jobElemRsInfoMap, which holds the
				// jobs found under the current definition file.
				line = StringHelper.split(parser.getLineByToken(configDir + "/" + "JOBNET.config", prm));
				if (line.length > 1) {
					System.out.println("insert300Pattern line==>" + line[1]);
					System.out.println("insert300Pattern jobElemRsInfoMap.containsKey(line[1])==>"
							+ jobElemRsInfoMap.containsKey(line[1]));
				}

				// parentId가 Job인 경우, childId가 JOBNET.config에 정의된 Job인 경우
				if (line.length > 1 && jobElemRsInfoMap.containsKey(line[1])) {
					// A matched job gets both a job-to-job link and the JOBNET.config link;
					// without a match only the config file is linked.
					rsInfo = (HashMap) jobElemRsInfoMap.get(line[1]);
					childId = (String) rsInfo.get("ELEM_INFO_ID");

					System.out.println("insert300Pattern.getIsJobNetCfgPattern JOBNET.config ==>" + fullName
							+ "==" + line[1] + "<==:==>" + parentId + "==" + childId);

					if (parentId != null && childId != null) {
						relDao.insertAddBatch(parentId, childId, 3, "RLTP_300_J");
					}
					if (parentId != null && jobnetConfigId != null) {
						relDao.insertAddBatch(parentId, jobnetConfigId, 3, "RLTP_300_J");
					}
				} else {
					// Job과 JOBNET.config 연결
					if (parentId != null && jobnetConfigId != null) {
						relDao.insertAddBatch(parentId, jobnetConfigId, 3, "RLTP_300_J");
					}
				}
			}

			childId = null;
			// System Config Pattern의 사용 여부
			if (jp1BatFile != null && jp1BatFile.getIsSysCfgPattern()) {
				// 공백 앞까지
				if (unit.getParam() != null && unit.getParam().indexOf(" ") > -1)
					prm = unit.getParam().substring(0, unit.getParam().indexOf(" "));
				else
					prm = unit.getParam();

				// parentId가 Job인 경우, childId가 App File ID인 경우
				if (appFileElemRsInfoMap.containsKey(prm)) {
					// The sys.config token is the same first-space-delimited parameter, matched
					// here against AppFile physical names, i.e. program IDs.
					rsInfo = (HashMap) appFileElemRsInfoMap.get(prm);
					childId = (String) rsInfo.get("ELEM_INFO_ID");

					System.out.println("insert300Pattern.getIsSysCfgPattern sys.config ==>" + fullName + "==" + prm
							+ "<==:==>" + parentId + "==" + childId);

					// The app link and the logical relation need a non-empty pattern type, which
					// is also the token looked up in sys.config.
					if (parentId != null && childId != null && !"".equals(jp1BatFile.getSysCfgPatternType())) {
						relDao.insertAddBatch(parentId, childId, 3, "RLTP_300_S");

						/*** MM_LGCL_REL(논리연관)에 추가 ***/
						System.out.println("insert300Pattern line jp1BatFile.getSysCfgPatternType() ==>" + parser
								.getLineByToken(configDir + "/" + "sys.config", jp1BatFile.getSysCfgPatternType()));
						line = StringHelper.split(parser.getLineByToken(configDir + "/" + "sys.config",
								jp1BatFile.getSysCfgPatternType()));
						if (line.length > 1) {
							System.out.println("insert300Pattern line==>" + line[1]);
							System.out.println("insert300Pattern jobElemRsInfoMap.containsKey(line[1])==>"
									+ jobElemRsInfoMap.containsKey(line[1]));
						}
						// With at least two fields, the first and second become the logical
						// relation's definition and description. Logical relations already stored
						// between the same job and app are deleted before the request row and the
						// relation row are inserted.
						if (line.length > 1) {
							param.put("LGCL_REL_ID", gen.generate().toString());
							param.put("SRC_OBJ_ID", parentId);
							param.put("TRG_OBJ_ID", childId);

							param.put("LGCL_REL_TP_CD", "RLTP_300_S");
							param.put("LGCL_REL_DEF", line[0]); // sys.config 라인의 첫 번째 값
							param.put("LGCL_REL_DESC", line[1]); // sys.config 라인의 두 번째 값

							tlgclrelDAO.deleteBySrcTrgobjid(param);

							tlgclrelreqDAO.insert(param);
							tlgclrelDAO.insert(param);

						}
					}
					// Job과 sys.config는 모두 연결해줌
					if (parentId != null && sysConfigId != null) {
						relDao.insertAddBatch(parentId, sysConfigId, 3, "RLTP_300_S");
					}
				} else {
					// Job과 sys.config 연결
					if (parentId != null && sysConfigId != null) {
						relDao.insertAddBatch(parentId, sysConfigId, 3, "RLTP_300_S");
					}

				}
			}

			childId = null;
			// SQL Pattern의 사용 여부
			if (jp1BatFile != null && jp1BatFile.getIsSqlPattern()) {
				// The SQL name comes from the batch file and is matched against EtcFile physical
				// names, which are file names.
				prm = jp1BatFile.getSqlName();

				// 수집된 SQL File이 없으면 임시 리포트 테이블에 기록
				if (!etcFileElemRsInfoMap.containsKey(prm)) {

					// An unmatched SQL name is recorded with the batch file's namespace in the
					// report table instead of being linked.
					param.put("BAT_FILE_NAMESPACE", jp1BatFile.getNameSpace());
					param.put("SQL_FILE_NM", jp1BatFile.getSqlName());

					tmpjp1sqlreportDAO.insert(param);

				} else {
					// A matched SQL file is linked from the job as RLTP_300_Q after the clear
					// above, so each run rebuilds these links from scratch.
					rsInfo = (HashMap) etcFileElemRsInfoMap.get(prm);
					childId = (String) rsInfo.get("ELEM_INFO_ID");

					System.out.println("insert300Pattern.getIsSqlPattern *.sql ==>" + fullName + "==" + prm + "<==:==>"
							+ parentId + "==" + childId);
					// parentId가 Job인 경우, childId가 SQL File ID인 경우
					if (parentId != null && childId != null) {
						relDao.insertAddBatch(parentId, childId, 3, "RLTP_300_Q");
					}
				}
			}
		}
	}

	/**
	 * 4 XX 패턴 정보를 생성한다.
	 */
	public void insert4xxPattern() throws Exception {
		// Links App files using relations read from the source database. For each source row whose
		// PROGRAMID is a collected AppFile, the app's RLTP_420 and RLTP_410 links are cleared
		// once. Then JOBNETKIDOFG "1" links the app to every job whose JOB_EVNT_ID equals the
		// row's EVENTID, and "0" links it to the app named by KIDOPROGRAMID. Both cases also
		// require the app row's OBJ_TP_CD to pass the "online" check.
		System.out.println("********************************");
		System.out.println("start..insert4xxPattern.......");
		System.out.println("********************************");

		HashMap rsInfo = null;

		// JobRoot하위의 모든 Job 정보를 가지고 있는 TELEMINFO 검색 쿼리
		// Job
		HashMap p1 = new HashMap();
		param.put("ELEM_TP_ID", "Job");
		// The job query spans the whole job root, across all definition files, and ADD_PARAM adds
		// a JOB_EVNT_ID column to each job row for the event match below.
		param.put("NAMESPACE", jobRootInfo.get(param.get("JOB_ROOT_ELEM_INFO_ID")));
		// Add Query Param
		p1.put("ADD_PARAM", "\t, FN_ELEMVARCOL(I.ELEM_INFO_ID, 'JOB_EVNT_ID') JOB_EVNT_ID");
		CacheResultSet jobElemRs = dao.findListByLinkInfoAddParam(param, p1);

		// JobFileRoot하위의 AppFile 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "AppFile");
		param.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));
		CacheResultSet appFileElemRs = dao.findListByLinkInfoForJp1(param);
		// DB의 PHSC_NM을 KEY로하는 TELEMINFO Map
		HashMap appFileElemRsInfoMap = new HashMap();
		while (appFileElemRs.next()) {
			rsInfo = (HashMap) appFileElemRs.getMap();
			appFileElemRsInfoMap.put(rsInfo.get("ELEM_PHSC_NM"), rsInfo);
		}

		// JobFileRoot하위의 EtcFile 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "EtcFile");
		param.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));
		CacheResultSet etcFileElemRs = dao.findListByLinkInfoForJp1(param);
		// DB의 PHSC_NM을 KEY로하는 TELEMINFO Map
		HashMap etcFileElemRsInfoMap = new HashMap();
		while (etcFileElemRs.next()) {
			rsInfo = (HashMap) etcFileElemRs.getMap();
			etcFileElemRsInfoMap.put(rsInfo.get("ELEM_PHSC_NM"), rsInfo);
		}

		String parentId = null;
		String childId = null;

		ResultSet batchRenkeiRelRs = fromDB.executeQuery("mm.jp1.mm.adapter.Job.apprel", param);
		// Source rows are read through ResultSetIterator with the link's CHARSET, and each row
		// arrives as a map keyed by column name.
		Iterator batchRenkeiRelIt = new ResultSetIterator(batchRenkeiRelRs, (String) param.get("CHARSET"));
		HashMap batchRenkeiRsInfo = null;

		// 부모별로 기존 관계를 한 번만 삭제하기 위한 Map
		HashMap historyLoadedMap = new HashMap();
		while (batchRenkeiRelIt.hasNext()) {
			parentId = null;
			childId = null;

			batchRenkeiRsInfo = (HashMap) batchRenkeiRelIt.next();

			System.out.println("insert4xxPattern batchRenkeiRsInfo.get(\"PROGRAMID\")==>"
					+ batchRenkeiRsInfo.get("PROGRAMID"));
			if (appFileElemRsInfoMap.containsKey(batchRenkeiRsInfo.get("PROGRAMID"))) {
				rsInfo = (HashMap) appFileElemRsInfoMap.get(batchRenkeiRsInfo.get("PROGRAMID"));
				parentId = (String) rsInfo.get("ELEM_INFO_ID");

				// 부모 삭제
				if (parentId != null) {
					// Many source rows can name the same program, so historyLoadedMap makes the
					// history copy and delete run once per parent.
					if (!historyLoadedMap.containsKey(parentId)) {
						historyLoadedMap.put(parentId, parentId);
						
						HashMap p = new HashMap();
						p.put("UPD_DT", param.get("UPD_DT"));
						p.put("PAR_ELEM_INFO_ID", parentId);
						p.put("REL_TP_CD", "RLTP_420");
						// DB업데이트
						relDao.insertHistory4DeleteByPareleminfoid(p);
						relDao.delete4DeleteByPareleminfoid(p);
						
						
						
						p.put("UPD_DT", param.get("UPD_DT"));
						p.put("PAR_ELEM_INFO_ID", parentId);
						p.put("REL_TP_CD", "RLTP_410");
						// DB업데이트
						relDao.insertHistory4DeleteByPareleminfoid(p);
						relDao.delete4DeleteByPareleminfoid(p);
					}
				}

				System.out.println("insert4xxPattern batchRenkeiRsInfo.get(\"JOBNETKIDOFG\")==>"
						+ batchRenkeiRsInfo.get("JOBNETKIDOFG"));
				System.out.println("insert4xxPattern jobElemRs.getRowCount()==>" + jobElemRs.getRowCount());
				// "online".endsWith(OBJ_TP_CD) holds for an OBJ_TP_CD of "online". jobElemRs is
				// rewound for every qualifying source row, so the matching costs source rows times
				// jobs.
				if ("1".equals(batchRenkeiRsInfo.get("JOBNETKIDOFG")) && "online".endsWith((String) rsInfo.get("OBJ_TP_CD"))) {
					// 이벤트ID가 일치하는 Job과 연결 (1:N)
					jobElemRs.initRow();
					while (jobElemRs.next()) {
						System.out.println("insert4xxPattern batchRenkeiRsInfo.get(\"EVENTID\")==>"
								+ batchRenkeiRsInfo.get("EVENTID"));
						System.out.println("insert4xxPattern jobElemRs.getString(\"JOB_EVNT_ID\")==>"
								+ jobElemRs.getString("JOB_EVNT_ID"));

						// A missing or empty EVENTID links nothing, so blank events never match
						// jobs that have a blank JOB_EVNT_ID.
						if (batchRenkeiRsInfo.get("EVENTID") != null
								&& !"".equals(batchRenkeiRsInfo.get("EVENTID"))) {
							if (batchRenkeiRsInfo.get("EVENTID").equals(jobElemRs.getString("JOB_EVNT_ID"))) {
								childId = jobElemRs.getString("ELEM_INFO_ID");

								if (parentId != null && childId != null) {
									relDao.insertAddBatch(parentId, childId, 3, "RLTP_420");
								}
							}
						}
					}
				} else if ("0".equals(batchRenkeiRsInfo.get("JOBNETKIDOFG")) && "online".endsWith((String) rsInfo.get("OBJ_TP_CD"))
						&& appFileElemRsInfoMap.containsKey(batchRenkeiRsInfo.get("KIDOPROGRAMID"))) {
					// rsInfo switches to the KIDOPROGRAMID app's row here, so the one-to-one link
					// goes from the PROGRAMID app to that app.
					rsInfo = (HashMap) appFileElemRsInfoMap.get(batchRenkeiRsInfo.get("KIDOPROGRAMID"));
					childId = (String) rsInfo.get("ELEM_INFO_ID");

					// 기동 프로그램 App File과 연결 (1:1)
					if (parentId != null && childId != null) {
						relDao.insertAddBatch(parentId, childId, 3, "RLTP_410");
					}
				}
			}
		}
	}

	/**
	 * 가상 관계(RLTP_V) 정보를 생성한다.
	 */
	public void insertVirtualPattern() throws Exception {
		// Rebuilds RLTP_V links from the rows dao.findJP1VirtualRel returns. Each source element's
		// existing RLTP_V links are cleared once through historyLoadedMap, then one level-3 link
		// is queued for each row that has both IDs. Example: rows (S1,T1) and (S1,T2) clear S1
		// once and queue two links.
		System.out.println("********************************");
		System.out.println("start..insertVirtualPattern.......");
		System.out.println("********************************");

		CacheResultSet virtualRelRs = dao.findJP1VirtualRel();

		String parentId = null;
		String childId = null;

		// 부모별로 기존 관계를 한 번만 삭제하기 위한 Map
		HashMap historyLoadedMap = new HashMap();
		while (virtualRelRs.next()) {
			parentId = null;
			childId = null;

			parentId = virtualRelRs.getString("SRC_ELEM_INFO_ID");
			childId = virtualRelRs.getString("TRG_ELEM_INFO_ID");

			// 부모 삭제
			if (parentId != null) {
				if (!historyLoadedMap.containsKey(parentId)) {
					historyLoadedMap.put(parentId, parentId);
					
					HashMap p = new HashMap();
					p.put("UPD_DT", param.get("UPD_DT"));
					p.put("PAR_ELEM_INFO_ID", parentId);
					p.put("REL_TP_CD", "RLTP_V");
					// DB업데이트
					relDao.insertHistory4DeleteByPareleminfoid(p);
					relDao.delete4DeleteByPareleminfoid(p);
				}
			}

			if (parentId != null && childId != null)
				relDao.insertAddBatch(parentId, childId, 3, "RLTP_V"); // Relation Type은 가상연결
		}
	}

	/**
	 * The same find-or-create as insertJobRoot, but for the JobFileRoot element: it sets
	 * JOB_FILE_ROOT_ELEM_INFO_ID and puts the root name in jobFileRootInfo, and App and Etc file
	 * namespaces begin with that name.
	 */
	public void insertJobFileRoot() throws Exception {
		// JobFileRoot 정보를 생성한다.
		String jobFileRootName = CodeHandler.getInstance().getDisplayNm("EVTP", "JOB_FILE_ROOT", (String) param.get("LANG_CD"));
		System.out.println("jobFileRootName==>" + jobFileRootName);

		// 루트 노드의 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "JobFileRoot");
		param.put("NAMESPACE", "");

		CacheResultSet elemRs = dao.findListByLinkInfoForJp1(param);

		// 루트 노드가 존재하면 업데이트
		if (elemRs.next()) {
			HashMap rsInfo = (HashMap) elemRs.getMap();

			param.put("ELEM_INFO_ID", rsInfo.get("ELEM_INFO_ID"));
			param.put("ELEM_PHSC_NM", jobFileRootName);
			param.put("ELEM_LGCL_NM", jobFileRootName);

			param.put("JOB_FILE_ROOT_ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
			jobFileRootInfo.put(param.get("ELEM_INFO_ID"), jobFileRootName);

			updateDB((String) param.get("ELEM_INFO_ID"));
			// 루트 노드가 존재하지 않는다면 루트 노드 insert
		} else {
			param.put("ELEM_INFO_ID", gen.generate().toString());
			param.put("ELEM_PHSC_NM", jobFileRootName);
			param.put("ELEM_LGCL_NM", jobFileRootName);
			param.put("NAMESPACE", jobFileRootName);

			param.put("JOB_FILE_ROOT_ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
			jobFileRootInfo.put(param.get("ELEM_INFO_ID"), jobFileRootName);

			insertDB("0", 1);
		}
	}

	/**
	 * App File 정보를 생성한다.
	 */
	public void insertAppFile() throws Exception {
		// Reconciles the applications listed by source query mm.adapter.Job.app with stored
		// AppFile elements under the file root, using the same I/U/D/X passes as
		// insertJobDefinition. Namespaces are built here from each source row. Every column of the
		// AppFile element type is copied from the row into param by name before insertDB or
		// updateDB.
		HashMap rsInfo = null;

		// JobFileRoot하위의 AppFile 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "AppFile");
		param.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));

		CacheResultSet elemRs = dao.findAllListByLinkInfo(param);

		// DB의 NAMESPACE를 KEY로하는 TELEMINFO Map
		HashMap rsInfoMap = new HashMap();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		// 수집 대상 App 정보를 가지고 있는 RS
		ResultSet appRs = fromDB.executeQuery("mm.adapter.Job.app", param);
		Iterator appIt = new ResultSetIterator(appRs, (String) param.get("CHARSET"));
		HashMap appRsInfo = null;

		// 수집 대상 App 정보를 가지고 있는 MAP
		HashMap appRsMap = new HashMap();
		while (appIt.hasNext()) {
			appRsInfo = (HashMap) appIt.next();

			// namespace 만들기
			if (appRsInfo.get("GAMENID") != null && !"".equals(appRsInfo.get("GAMENID"))) {
				// Example: root name R, PROGRAMID P01 and GAMENID G1 give "R|P01(G1)", and without
				// a GAMENID the namespace is "R|P01". Rows with the same namespace collapse to the
				// last one.
				appRsInfo.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID"))
						+ "|" + appRsInfo.get("PROGRAMID") + "(" + appRsInfo.get("GAMENID") + ")");
			} else {
				appRsInfo.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID"))
						+ "|" + appRsInfo.get("PROGRAMID"));
			}
			appRsMap.put(appRsInfo.get("NAMESPACE"), appRsInfo);
		}

		String currNameSpace = null;
		// NAMESPACE 존재 여부로 IU구분 설정
		appIt = appRsMap.keySet().iterator();
		while (appIt.hasNext()) {
			String fullName = (String) appIt.next();
			appRsInfo = (HashMap) appRsMap.get(fullName);
			currNameSpace = (String) appRsInfo.get("NAMESPACE");

			if (rsInfoMap.containsKey(currNameSpace)) {
				appRsInfo.put("REQ_TP_CD", "WFGB_U");
			} else {
				appRsInfo.put("REQ_TP_CD", "WFGB_I");
			}
		}

		String oldNameSpace = null;
		// 쿼리로 검색된 NAMESPACE가 없으면 D구분 설정
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			oldNameSpace = (String) rsInfo.get("NAMESPACE");

			// appRsMap is keyed by namespace, so this test agrees with the first pass.
			if (appRsMap.containsKey(oldNameSpace)) {
				rsInfo.put("REQ_TP_CD", "WFGB_U");
			} else { // 삭제된 App File
				if ("Y".equals((String) rsInfo.get("DEL_YN"))) {
					rsInfo.put("REQ_TP_CD", "WFGB_X");
				} else {
					rsInfo.put("REQ_TP_CD", "WFGB_D");
				}
			}
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		UUIDHexGenerator gen = new UUIDHexGenerator();

		// 설정된 IUD구분에 따라 DB업데이트
		appIt = appRsMap.keySet().iterator();
		while (appIt.hasNext()) {
			String fullName = (String) appIt.next();
			appRsInfo = (HashMap) appRsMap.get(fullName);
			System.out.println(appRsInfo.get("PROGRAMID") + "<==:==>" + appRsInfo.get("APP_TP_CD") + "<==:==>"
					+ appRsInfo.get("REQ_TP_CD"));
			if ("WFGB_I".equals(appRsInfo.get("REQ_TP_CD"))) {
				// DB AddBatch
				param.put("ELEM_INFO_ID", gen.generate().toString());
				param.put("ELEM_TP_ID", "AppFile");
				param.put("ELEM_PHSC_NM", appRsInfo.get("PROGRAMID"));
				param.put("ELEM_LGCL_NM", appRsInfo.get("PROGRAMK"));
				param.put("NAMESPACE", appRsInfo.get("NAMESPACE"));

				// 칼럼셋 가져오기
				ElementType elemType = ElementTypeHandler.getInstance().getElementType("AppFile");
				ArrayList fieldList = elemType.getFieldList();
				// 칼럼 값 셋팅
				for (int i = 0; i < fieldList.size(); i++) {
					ElementTypeColumn column = (ElementTypeColumn) fieldList.get(i);
					// A column absent from the source row is put as null, so every AppFile column
					// value from an earlier step in param is overwritten.
					param.put(column.getColumnName(), appRsInfo.get(column.getColumnName()));
				}

				// Inserted at level 2 under the file root, which also queues the RLTP_J link from
				// the root.
				insertDB((String) param.get("JOB_FILE_ROOT_ELEM_INFO_ID"), 2);
			} else if ("WFGB_U".equals(appRsInfo.get("REQ_TP_CD"))) {
				currNameSpace = (String) appRsInfo.get("NAMESPACE");
				rsInfo = (HashMap) rsInfoMap.get(currNameSpace);
				// DB AddBatch
				param.put("ELEM_INFO_ID", (String) rsInfo.get("ELEM_INFO_ID"));
				param.put("ELEM_TP_ID", "AppFile");
				param.put("ELEM_PHSC_NM", appRsInfo.get("PROGRAMID"));
				param.put("ELEM_LGCL_NM", appRsInfo.get("PROGRAMK"));
				param.put("NAMESPACE", appRsInfo.get("NAMESPACE"));

				// 칼럼셋 가져오기
				ElementType elemType = ElementTypeHandler.getInstance().getElementType("AppFile");
				ArrayList fieldList = elemType.getFieldList();
				// 칼럼 값 셋팅
				for (int i = 0; i < fieldList.size(); i++) {
					ElementTypeColumn column = (ElementTypeColumn) fieldList.get(i);
					param.put(column.getColumnName(), appRsInfo.get(column.getColumnName()));
				}

				updateDB((String) param.get("ELEM_INFO_ID"));
			}
		}

		// 설정된 IUD구분에 따라 DB삭제
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			rsInfo = (HashMap) rsInfoMap.get(rsInfo.get("NAMESPACE"));

			if ("WFGB_D".equals((String) rsInfo.get("REQ_TP_CD"))) {
				// DB AddBatch
				param.put("ELEM_INFO_ID", (String) rsInfo.get("ELEM_INFO_ID"));
				param.put("ELEM_TP_ID", "AppFile");

				deleteDB((String) param.get("ELEM_INFO_ID"));
			}
		}
	}

	/**
	 * 기타 파일(config, sql) 정보를 생성한다.
	 */
	public void insertEtcFile(HashMap etcFileMap) throws Exception {
		// Reconciles the merged config and etc file listing with stored EtcFile elements under the
		// file root, in the same passes as insertJobDefinition. Each file's name, type, path and
		// size are stored as column values.
		String elemInfoId = null;
		JP1Parse.JP1File jp1File = null;
		HashMap rsInfo = null;

		// JobFileRoot하위의 EtcFile 정보를 가지고 있는 TELEMINFO 검색 쿼리
		param.put("ELEM_TP_ID", "EtcFile");
		param.put("NAMESPACE", jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")));

		CacheResultSet elemRs = dao.findAllListByLinkInfo(param);

		// DB의 NAMESPACE를 KEY로하는 TELEMINFO Map
		HashMap rsInfoMap = new HashMap();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}
		System.out.println("insertEtcFile.rsInfoMap==>" + rsInfoMap + "<==");
		String currNameSpace = null;
		// NAMESPACE 존재 여부로 IU구분 설정
		Iterator etcFileIt = etcFileMap.keySet().iterator();
		while (etcFileIt.hasNext()) {
			String fullName = (String) etcFileIt.next();
			jp1File = (JP1Parse.JP1File) etcFileMap.get(fullName);
			currNameSpace = jp1File.getNameSpace();
			System.out.println("insertEtcFile.currNameSpace==>" + currNameSpace + "<==");
			System.out.println("insertEtcFile.rsInfoMap.containsKey(currNameSpace)==>"
					+ rsInfoMap.containsKey(currNameSpace) + "<==");
			if (rsInfoMap.containsKey(currNameSpace)) {
				jp1File.setReqTpCd("WFGB_U");
			} else {
				jp1File.setReqTpCd("WFGB_I");
			}
		}

		String oldNameSpace = null;
		// 쿼리로 검색된 NAMESPACE가 없으면 D구분 설정
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			oldNameSpace = (String) rsInfo.get("NAMESPACE");

			if (etcFileMap.containsKey(oldNameSpace)) {
				rsInfo.put("REQ_TP_CD", "WFGB_U");
			} else { // 삭제된 파일
				if ("Y".equals((String) rsInfo.get("DEL_YN"))) {
					rsInfo.put("REQ_TP_CD", "WFGB_X");
				} else {
					rsInfo.put("REQ_TP_CD", "WFGB_D");
				}
			}
			rsInfoMap.put(rsInfo.get("NAMESPACE"), rsInfo);
		}

		// 설정된 IUD구분에 따라 DB업데이트
		etcFileIt = etcFileMap.keySet().iterator();
		while (etcFileIt.hasNext()) {
			String fullName = (String) etcFileIt.next();

			jp1File = (JP1Parse.JP1File) etcFileMap.get(fullName);

			if ("WFGB_I".equals(jp1File.getReqTpCd())) {
				elemInfoId = gen.generate().toString();
				// 값 셋팅
				param.put("ELEM_INFO_ID", elemInfoId);
				param.put("ELEM_TP_ID", "EtcFile");
				param.put("ELEM_PHSC_NM", jp1File.getName());
				param.put("ELEM_LGCL_NM", jp1File.getName());
				param.put("NAMESPACE", jp1File.getNameSpace());

				// 값셋팅
				param.put("ETC_PHSC_NAME", jp1File.getName());
				param.put("OBJ_TP_CD", jp1File.getType());
				param.put("ETC_PATH", jp1File.getPath());
				// The size is stored as its decimal string, e.g. 2048 becomes "2048".
				param.put("ETC_FILE_SIZE", String.valueOf(jp1File.getSize()));

				insertDB((String) param.get("JOB_FILE_ROOT_ELEM_INFO_ID"), 2);
			} else if ("WFGB_U".equals(jp1File.getReqTpCd())) {
				// The namespace is rebuilt as file root name + "|" + path, which must equal
				// getNameSpace() for the stored row to be found.
				currNameSpace = jobFileRootInfo.get(param.get("JOB_FILE_ROOT_ELEM_INFO_ID")) + "|"
						+ jp1File.getPath();

				rsInfo = (HashMap) rsInfoMap.get(currNameSpace);
				elemInfoId = (String) rsInfo.get("ELEM_INFO_ID");

				param.put("ELEM_INFO_ID", elemInfoId);
				param.put("ELEM_TP_ID", "EtcFile");
				param.put("ELEM_PHSC_NM", jp1File.getName());
				param.put("ELEM_LGCL_NM", jp1File.getName());
				param.put("NAMESPACE", jp1File.getNameSpace());

				// 값셋팅
				param.put("ETC_PHSC_NAME", jp1File.getName());
				param.put("OBJ_TP_CD", jp1File.getType());
				param.put("ETC_PATH", jp1File.getPath());
				param.put("ETC_FILE_SIZE", String.valueOf(jp1File.getSize()));

				updateDB((String) param.get("ELEM_INFO_ID"));
			}
		}

		// 설정된 IUD구분에 따라 DB삭제
		elemRs.initRow();
		while (elemRs.next()) {
			rsInfo = (HashMap) elemRs.getMap();
			rsInfo = (HashMap) rsInfoMap.get(rsInfo.get("NAMESPACE"));

			if ("WFGB_D".equals((String) rsInfo.get("REQ_TP_CD"))) {
				elemInfoId = (String) rsInfo.get("ELEM_INFO_ID");
				param.put("ELEM_INFO_ID", elemInfoId);
				param.put("ELEM_TP_ID", "EtcFile");

				deleteDB((String) param.get("ELEM_INFO_ID"));
			}
		}
	}

	/**
	 * <XMP>DB에 하나의 데이터를 삽입한다. </XMP>
	 * 
	 * @param parentId
	 *            부모 ID<BR>
	 * @param level
	 *            level<BR>
	 */
	private void insertDB(String parentId, int level) throws Exception {
		// Queues one element insert from param: the element row, then its column values for the
		// element type named by ELEM_TP_ID, then an RLTP_J link at the given level when a parent
		// is given. These are batch calls, which is why runImport flushes before the steps that
		// query new rows. The interrupt check comes before counting, so an interrupted call is not
		// counted.
		log.println(128, "    [insertDB] NAMESPACE=" + param.get("NAMESPACE"));

		// 변경 중단
		if (isInterrupted)
			throw new Exception("Interrupted");

		// 데이터 카운트 증가
		totalCount++;

		// DB AddBatch
		dao.insertAddBatch(param);
		// 칼럼셋 가져오기
		ElementType elemType = ElementTypeHandler.getInstance().getElementType((String) param.get("ELEM_TP_ID"));
		// 칼럼 정보 DB에 Add
		dao.insertColumnAddBatch(elemType, param, true);

		if (parentId != null) {
			// Element Relation 구성
			relDao.insertAddBatch(parentId, (String) param.get("ELEM_INFO_ID"), level, "RLTP_J");
		}
	}

	/**
	 * <XMP>DB에 하나의 데이터를 갱신한다. </XMP>
	 * 
	 * @param id
	 *            id<BR>
	 */
	protected void updateDB(String id) throws Exception {
		// Queues an update of element id from param: a history copy dated UPD_DT, removal of its
		// column values, fresh column values from param, then the element row update. A failed
		// history copy is only printed, so the update still goes ahead.
		log.println(128, "    [updateDB] NAMESPACE=" + param.get("NAMESPACE"));

		// 변경 중단
		if (isInterrupted)
			throw new Exception("Interrupted");

		// 상태변경 건수 증가
		totalCount++;

		try {
			dao.copyHistory((String) param.get("UPD_DT"), id);
		} catch (Exception e) {
			System.out.println("[COPY HISTORY] " + e.getMessage() + ":  => " + MetaFromDB.maskedParam(param));
		}

		// 칼럼 정보 삭제
		dao.deleteColumn(id);

		// 칼럼셋 가져오기
		ElementType elemType = ElementTypeHandler.getInstance().getElementType((String) param.get("ELEM_TP_ID"));
		// 칼럼 정보 DB에 Add
		dao.insertColumnAddBatch(elemType, param, false);

		// DB UpdateBatch
		dao.updateAddBatch(param);
	}

	/**
	 * <XMP>DB에 하나의 데이터를 삭제한다. </XMP>
	 * 
	 * @param id
	 *            id<BR>
	 */
	protected void deleteDB(String id) throws Exception {
		// Does the same history copy and column removal as updateDB, then queues the request-based
		// delete of the element row. Callers send only rows marked WFGB_D here, so rows already
		// flagged DEL_YN=Y, which they mark WFGB_X, do not reach this method.
		log.println(128, "    [deleteDB] NAMESPACE=" + param.get("NAMESPACE"));

		// 변경 중단
		if (isInterrupted)
			throw new Exception("Interrupted");

		// 상태변경 건수 증가
		totalCount++;

		try {
			dao.copyHistory((String) param.get("UPD_DT"), id);
		} catch (Exception e) {
			System.out.println("[COPY HISTORY] " + e.getMessage() + ":  => " + MetaFromDB.maskedParam(param));
		}

		// 칼럼 정보 삭제
		dao.deleteColumn(id);

		// DB AddBatch
		dao.updateDeleteFromReqAddBatch(param);
	}
}
