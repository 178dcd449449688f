/*
 * Loads uploaded spreadsheets of domain groups, column domains and info types into a load table
 * through the DAO, checks the loaded rows there, and then builds domain group, column domain and
 * info type records, each with a request row, from the loaded data. execute is the only entry
 * point. It runs the steps in a fixed order, gated by a numeric STEP so a run can start part-way,
 * and ONLY_LOAD=Y stops it after loading. uploadExcel hands the bare file names to loadExcel
 * through the szFileName field, and reg_dt and sessLangType are set once per execute and read by
 * later steps. Each database step creates its own DAO and QueryHelper, works inside a transaction
 * that it commits, and closes both before returning.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitDomInfotypeDAO;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.io.File;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

// 데이터모델 초기 데이터 생성 (신규 용어사전 생성)
public class INITDomInfotypeLoadAction extends MMAction{

	/**
	 * Workbook, sheet, row and cell currently being read by loadExcel; they are held as fields and
	 * overwritten for each file and row.
	 */
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;

	/**
	 * Reassigned to a new DAO, together with its DBAssistant and QueryHelper below, at the start
	 * of every step method, so each step works only through the DAO it created.
	 */
	TinitDomInfotypeDAO tinintDomInfotypeDAO = null;
	TinitCommonDAO tinitCommonDAO = null; 
	
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	/**
	 * Set to today's date at the start of execute and written as REQ_DT on the request rows of
	 * every fill step, so all rows of one run share it.
	 */
	String reg_dt = "";

	/**
	 * Bare file names from uploadExcel, one slot per FILES entry; a slot is null when that entry
	 * was empty, and loadExcel skips null slots.
	 */
	String szFileName[] = null;
	
	/**
	 * Column order of the sheet: cell index n is stored under colName[n], so column A goes to
	 * DOM_GRP and column L to REQ_TEAM; the array length also sets how many columns loadExcel
	 * reads.
	 */
	String colName[] = {"DOM_GRP", "DOMAIN_GRP_LGCL_NM", 
			"COL_DOM", "DOMAIN_LGCL_NM",  "INFOTYPE_NM",
			"INFOTYPE_LGCL_NM", "DATATYPE", "SCAL", "PRCS", "UNIT",  "REQ_BIZ", "REQ_TEAM"};

	ArrayList colNameList = new ArrayList();
	
	/**
	 * Session language, passed as LANG_CD to the duplicate check in checkLoadExcel.
	 */
	String sessLangType = null;

	/**
	 * Runs the steps whose threshold is below STEP, in this order: upload, load, check, domain
	 * groups, column domains, info types, info type DBMS map. For STEP "6" only fillColDom (6>5),
	 * fillInfotype (6>3) and fillInfotypeDbmsMap (6>2) run, and "5" and "4" both start at
	 * fillInfotype. Any exception, including one from a non-numeric STEP, is printed and
	 * swallowed, so the returned map holds RETURN="1" only when every selected step finished.
	 */
	public HashMap execute(HashMap in) throws Exception {
		
		sessLangType = StringHelper.evl(in.get("SESS_LANG_TYPE"), "ko-KR");
		
		reg_dt = DateUtil.getToday();
		
		HashMap outputHashMap = new LinkedHashMap();
		// 10 exceeds every threshold below, so the full sequence runs when STEP is absent.
		int step = 10;
		
		try {
			
			if(in.get("STEP") != null){
				step = Integer.parseInt((String)in.get("STEP"));				
			}
			
			if(step > 9){
				uploadExcel(in);
			}
			
			if(step > 8){
				loadExcel(in);
			}
						
			// With ONLY_LOAD=Y the rows are loaded but neither checked nor turned into dictionary
			// records.
			if(!"Y".equals(in.get("ONLY_LOAD"))){

				// Each later step commits on its own, so a failure stops the remaining steps while
				// the ones already finished stay committed.
				if(step > 7){
					checkLoadExcel();
				}
				
				if(step > 6){
					fillDomGrp(in);
				}
				
				if(step > 5){
					fillColDom(in);
				}
				
				if(step > 3){
					fillInfotype(in);
				}
				
				if(step > 2){
					fillInfotypeDbmsMap();
				}
			}
			

			outputHashMap.put("RETURN", "1");
		
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}

		return outputHashMap;
	}


	/**
	 * Saves each file from FILES under the configured upload directory and records its bare name
	 * in szFileName at the same index, which loadExcel later uses to reopen it. Nothing is
	 * assigned when FILES is not an array. Any failure is printed and rethrown, so execute stops
	 * before loading.
	 */
	private void uploadExcel(HashMap in) throws Exception {
		
		System.out.println("uploadExcel start..====>");

		try{
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;
	
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			// The path is relative to WEB-INF: a value of upload/init becomes WEB_INF_REAL_PATH +
			// /upload/init, and a leading slash is not doubled. loadExcel builds the path the same
			// way, so both must change together.
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;
			System.out.println("dir====>" + dir);
	
			//첨부파일들
			Object fileList = in.get("FILES");
			if (ah.isArray(fileList)) {
				Object[] fileArray = ah.fetchArrayOfArray(fileList);
				this.szFileName = new String[fileArray.length];
	
				for(int i = 0; i < fileArray.length; i++) {
					localFileName = (String)fileArray[i];
					System.out.println("localFileName====>" + localFileName);
					// Empty entries keep their slot as null rather than shifting later names, so
					// indexes stay aligned with FILES.
					if (localFileName == null || "".equals(localFileName)) {
						szFileName[i] = null;
					} else {
						//첨부파일의 path 제거용
						szFileName[i] = getFileNameOnly(localFileName);
						// The file is saved under its bare name, the same name loadExcel later
						// opens.
						filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
					}
					
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}


	private String getFileNameOnly(String path) {
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0) {
			return path.substring(pos+1);
		}
		return path;
	}


	/**
	 * Inserts one info type to DBMS mapping and one matching request row for each row of
	 * findDistinctInfotypeDbmsMap, then sets the apply date to today, all in one transaction.
	 * execute runs it last, after fillInfotype has committed.
	 */
	private int fillInfotypeDbmsMap() throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();
		
		String dbmsDatatype = ""; 
		String dbmsTpCd = ""; 
		String infotypeId = ""; 
		String scal = "";
		String prcs = "";
		String dispOrd = "99";
		// Used when findDefaultTargetDbType returns no row.
		String defaultDbmsTpCd = "oracle";
		
		try {
			ResultSet defaultRs = tinintDomInfotypeDAO.findDefaultTargetDbType(); 
			if(defaultRs.next()){
				defaultDbmsTpCd = defaultRs.getString("FIELD_VALUE");
			}
			
			ResultSet rs = tinintDomInfotypeDAO.findDistinctInfotypeDbmsMap(); 
			
			// One map is reused for every row, and each key is rewritten on each pass.
			HashMap param = new HashMap();
			while (rs.next()) {
				
				dbmsDatatype = rs.getString("DBMS_DATATYPE"); 
				dbmsTpCd = rs.getString("DBMS_TP_CD"); 
				infotypeId = rs.getString("INFOTYPE_ID");
				scal = rs.getString("SCAL") == null ? null : rs.getString("SCAL");
				prcs = rs.getString("PRCS") == null ? null : rs.getString("PRCS");
				
				// Mappings for the default target DBMS get display order 0 and all others 99: with
				// default oracle, an oracle row gets 0 and any other DBMS type gets 99.
				if(defaultDbmsTpCd.equals(dbmsTpCd)){
					dispOrd = "0";
				}else{
					dispOrd = "99";
				}
				
				param.put("DBMS_DATATYPE", dbmsDatatype);
				param.put("DBMS_TP_CD", dbmsTpCd);
				param.put("INFOTYPE_ID", infotypeId);
				param.put("SCAL", scal);
				param.put("PRCS", prcs);
				param.put("DISP_ODR", dispOrd);
				
				tinintDomInfotypeDAO.insertInfotypeDbmsMap(param);
				
				//insertInfotypeDbmsMapReq
				param.put("REQ_DT", reg_dt);
				tinintDomInfotypeDAO.insertInfotypeDbmsMapReq(param);
			}

			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			// Runs in the same transaction as the inserts, so it is committed or rolled back
			// together with them.
			tinintDomInfotypeDAO.updateApplydt(hm);

			qHelper.commit();

		} catch (Exception e) {
			
			// Rollback is attempted only on an open helper; if the rollback fails, that exception
			// propagates instead of the original one.
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			// The DAO is closed before the helper. The helper is closed only if it is still open,
			// and a failure while closing it is rethrown.
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	}
	
	/**
	 * Creates one info type with a new UUID, plus its request row, for each row of
	 * findDistinctInfotype, in one transaction. Rows take COL_DOM_ID from the query, and execute
	 * runs this step after fillColDom has committed.
	 */
	private int fillInfotype(HashMap in) throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		tinitCommonDAO = new TinitCommonDAO(dba);
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator(); 

		
		String infotypeId = ""; 
		String colDomId = ""; 
		String dbmsDatatype = ""; 
		String dbmsTpCd = ""; 
		String datStrcId = "";
		String infotypeNm = "";
		String infotypeDef = "";
		String infotypeDesc = "";
		String dfltScal = ""; 
		String dfltPrcs = ""; 
		String unit = ""; 
		
		// 신규. Mapping 정보와 달리 기본값을 설정해서 넣어줌.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID"); 
		// The caller's input map is changed here so that findByCuserForDepid receives this id as
		// SESS_USER_ID; the department it returns fills both UPD_DEPT_ID and REQ_DEPT_ID.
		in.put("SESS_USER_ID", updId);
		String updDeptId = null;
		String updDt = DateUtil.getToday();
		String displayYn = "Y";
		String delYn = "N";
		
		try {
			
			updDeptId = tinitCommonDAO.findByCuserForDepid(in);
			ResultSet rs = tinintDomInfotypeDAO.findDistinctInfotype(); 
			
			HashMap param = new HashMap();
			
			while (rs.next()) {
				
				infotypeId = gen.generate().toString();
				colDomId = rs.getString("COL_DOM_ID"); 
				dbmsDatatype = rs.getString("DBMS_DATATYPE"); 
				dbmsTpCd = rs.getString("DBMS_TP_CD"); 
				infotypeNm = rs.getString("INFOTYPE_NM");
				dfltScal = rs.getString("DFLT_SCAL") != null ? rs.getString("DFLT_SCAL") : null; 
				dfltPrcs = rs.getString("DFLT_PRCS") != null ? rs.getString("DFLT_PRCS") : null; 
				unit = rs.getString("UNIT") != null ? rs.getString("UNIT") : null;
				// A new map for each row, so the request fields added below never reach the next
				// row's insertInfotype.
				param = new HashMap();
				
				param.put("INFOTYPE_ID", infotypeId);
				param.put("COL_DOM_ID", colDomId);
				param.put("DBMS_DATATYPE", dbmsDatatype);
				param.put("DBMS_TP_CD", dbmsTpCd);
				// DAT_STRC_ID, INFOTYPE_DEF and INFOTYPE_DESC stay empty strings for every row.
				param.put("DAT_STRC_ID", datStrcId);
				param.put("INFOTYPE_NM", infotypeNm);
				param.put("INFOTYPE_DEF", infotypeDef);
				param.put("INFOTYPE_DESC", infotypeDesc);
				param.put("DFLT_SCAL", dfltScal);
				param.put("DFLT_PRCS", dfltPrcs);
				param.put("UPD_DEPT_ID", updDeptId);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("DISPLAY_YN", displayYn);
				param.put("DEL_YN", delYn);
				param.put("REQ_DT", reg_dt);
				param.put("UNIT", unit);
				param.put("INFOTYPE_LGCL_NM", rs.getString("INFOTYPE_LGCL_NM"));
				tinintDomInfotypeDAO.insertInfotype(param);
				
				// The request insert reuses the same map, extended with the request department and
				// fixed status, type and validation values.
				param.put("REQ_DEPT_ID", updDeptId);

				param.put("APPR_STAT_TP_CD", "WFST_P");
				param.put("REQ_TP_CD", "WFGB_I");
				param.put("END_DT", "");
				param.put("VALD_CHECK_SUCC_YN", "Y");
				param.put("ERROR_CD", "");
				param.put("VALD_CHECK_ID", "");
				//insertInfotypeReq
				tinintDomInfotypeDAO.insertInfotypeReq(param);
				
			}

			System.out.println("fillInfotype() commit()");
			qHelper.commit();

		} catch (Exception e) {
			System.out.println("fillInfotype() throws Exception" + e.getMessage());
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	}

	private int fillDbmsDatatypeMap() throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();

		String dbmsDatatype = ""; 
		String dbmsTpCd = ""; 
		String maxScal = "";
		String scalYn = ""; 
		String prcsYn = ""; 
		String abbr = "";
		
		try {
			CacheResultSet rs = tinintDomInfotypeDAO.findDistinctDbmsDatatypeMap();
			
			HashMap param = new HashMap();
			while (rs.next()) {
				
				dbmsDatatype = rs.getString("DBMS_DATATYPE"); 
				dbmsTpCd = rs.getString("DBMS_TP_CD"); 
				maxScal = rs.getString("MAX_SCAL");
				scalYn = rs.getString("SCAL_YN");
				prcsYn = rs.getString("PRCS_YN");
				
				param = new HashMap();
				
				param.put("DBMS_DATATYPE", dbmsDatatype);
				param.put("DBMS_TP_CD", dbmsTpCd);
				param.put("MAX_SCAL", maxScal);
				param.put("SCAL_YN", scalYn);
				param.put("PRCS_YN", prcsYn);
				param.put("ABBR", abbr);
				
				tinintDomInfotypeDAO.insertDbmsDatatypeMap(param);
			}

			qHelper.commit();

		} catch (Exception e) {
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	}

	/**
	 * Creates a column domain with a new UUID, plus its request row, for each row of
	 * findDistinctColDom, taking UFW_DIC_ID and DOM_GRP_ID from that row, in one transaction.
	 * execute runs it after fillDomGrp has committed and before fillInfotype.
	 */
	private int fillColDom(HashMap in) throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator(); 
 
		String colDomId = ""; 
		String ufwDicId = ""; 
		String domGrpId = ""; 
		String colDomNm = ""; 
		String colDomDef = "";
		String colDomDesc = "";
		
		// 신규. Mapping 정보와 달리 기본값을 설정해서 넣어줌.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID"); 
		String updDt = DateUtil.getToday();
		
		
		
		try {
			CacheResultSet rs = tinintDomInfotypeDAO.findDistinctColDom();
			
			HashMap param = new HashMap();
			while (rs.next()) {
				
				colDomId = gen.generate().toString(); 
				ufwDicId = rs.getString("UFW_DIC_ID"); 
				domGrpId = rs.getString("DOM_GRP_ID");
				colDomNm = rs.getString("COL_DOM_NM");
				param = new HashMap();
				
				param.put("COL_DOM_ID", colDomId);
				param.put("UFW_DIC_ID", ufwDicId);
				param.put("DOM_GRP_ID", domGrpId);
				param.put("COL_DOM_NM", colDomNm);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("COL_DOM_DEF", colDomDef);
				param.put("COL_DOM_DESC", colDomDesc);
				param.put("REQ_DT", reg_dt);
				param.put("DOMAIN_LGCL_NM", rs.getString("DOMAIN_LGCL_NM"));

				tinintDomInfotypeDAO.insertColDom(param);
				
				// These fields are added after insertColDom, so only insertColDomreq receives
				// them.
				param.put("APPR_STAT_TP_CD", "WFST_P");
				param.put("REQ_TP_CD", "WFGB_I");
				param.put("VALD_CHECK_SUCC_YN", "Y");
				param.put("ERROR_CD", "");
				param.put("DAT_STRC_ID", "");
				tinintDomInfotypeDAO.insertColDomreq(param);
			}

			qHelper.commit();

		} catch (Exception e) {
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	}
	
	/**
	 * Creates a domain group with a new UUID for each row of findDistinctDomGrp and passes the
	 * same map to both insertDomGrp and insertDomGrpreq, in one transaction. It is the first
	 * record-building step in execute.
	 */
	private int fillDomGrp(HashMap in) throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator(); 
 
		String domGrpId = ""; 
		String ufwDicId = ""; 
		String domGrpNm = ""; 
		String domGrpDef = "";
		
		// 신규. Mapping 정보와 달리 기본값을 설정해서 넣어줌.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID"); 
		String updDt = DateUtil.getToday();
		
		
		
		try {
			CacheResultSet rs = tinintDomInfotypeDAO.findDistinctDomGrp();
			
			HashMap param = new HashMap();
			while (rs.next()) {
				
				domGrpId = gen.generate().toString();
				ufwDicId = rs.getString("UFW_DIC_ID");
				domGrpNm = rs.getString("DOM_GRP_NM");
				param = new HashMap();
				
				param.put("DOM_GRP_ID", domGrpId);
				param.put("UFW_DIC_ID", ufwDicId);
				param.put("DOM_GRP_NM", domGrpNm);
				// The group definition is an empty string for every row.
				param.put("DOM_DEF", domGrpDef);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("REQ_DT", reg_dt);
				param.put("DOMAIN_GRP_LGCL_NM", rs.getString("DOMAIN_GRP_LGCL_NM"));
				
				tinintDomInfotypeDAO.insertDomGrp(param);
				tinintDomInfotypeDAO.insertDomGrpreq(param);
			}

			qHelper.commit();

		} catch (Exception e) {
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	} 

	private int fillUfwDic() throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		
		TinitUfwDAO tinitUfwDAO = new TinitUfwDAO(dba); 
		
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator(); 
 
		String ufwDicId = ""; 
		String utwDicId = ""; 
		String lgclDlmtDc = ""; 
		String phscDlmtDc = ""; 
		String ufwDicNm = ""; 
		String ufwDicDef = "";
		String ufwDicDesc = "";
		// 신규. Mapping 정보와 달리 기본값을 설정해서 넣어줌.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID"); 
		String updDt = DateUtil.getToday();
		String delYn = "N";
		String phscNmlen = ""; 
		String lgclNmlen = "";
		try {
			
			CacheResultSet rs = tinintDomInfotypeDAO.findDistinctUfwDicNm();
			
			HashMap param = new HashMap();
			while (rs.next()) {
				
				ufwDicId = gen.generate().toString();
				ufwDicNm = rs.getString("UFW_DIC_NM");
				param = new HashMap();
				
				param.put("UFW_DIC_ID", ufwDicId);
				param.put("UTW_DIC_ID", utwDicId);
				param.put("LGCL_DLMT_CD", lgclDlmtDc);
				param.put("PHSC_DLMT_CD", phscDlmtDc);
				param.put("UFW_DIC_NM", ufwDicNm);
				param.put("UFW_DIC_DEF", ufwDicDef);
				param.put("UFW_DIC_DESC", ufwDicDesc);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("DEL_YN", delYn);
				param.put("PHSC_NM_LEN", phscNmlen);
				param.put("LGCL_NM_LEN", lgclNmlen);
				
				tinitUfwDAO.insertUfwDic(param);

			}

			qHelper.commit();

		} catch (Exception e) {
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinitUfwDAO.close();
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	} 
	
	/**
	 * Marks invalid load rows in one transaction. It trims the loaded values first, then runs four
	 * checks in turn. For every row a check returns, it writes ERROR_YN and ERROR_DESC back by SEQ
	 * through updateError. Because updateTrim runs first in the same transaction, every check sees
	 * the trimmed values.
	 */
	private int checkLoadExcel() throws Exception {
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();
		
		String seq = ""; 
		String errYn = ""; 
		String errDesc = "";
		
		try {
			
			
			//trim 작업
			tinintDomInfotypeDAO.updateTrim(null);
			
			//null 체크
			CacheResultSet rs = tinintDomInfotypeDAO.findNullData();

			HashMap param = new HashMap();
			// Each result row supplies the SEQ of a failing load row, together with the error flag
			// and text to store for it.
			while (rs.next()) {
				
				seq = rs.getString("SEQ"); 
				errYn = rs.getString("ERROR_YN"); 
				errDesc = rs.getString("ERROR_DESC");
				
				param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);

				
				tinintDomInfotypeDAO.updateError(param);

			}

			//길이넘은 데이터 체크
			rs = tinintDomInfotypeDAO.findLengthOverData();
			
			param = new HashMap();
			while (rs.next()) {
				
				seq = rs.getString("SEQ"); 
				errYn = rs.getString("ERROR_YN"); 
				errDesc = rs.getString("ERROR_DESC");
				
				param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);

				
				tinintDomInfotypeDAO.updateError(param);

			}
			
			//기타 에러들 체크
			rs = tinintDomInfotypeDAO.findEtcErrorData();
			
			param = new HashMap();
			while (rs.next()) {
				
				seq = rs.getString("SEQ"); 
				errYn = rs.getString("ERROR_YN"); 
				errDesc = rs.getString("ERROR_DESC");
				
				param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);

				
				tinintDomInfotypeDAO.updateError(param);

			}

			//중복 데이터 체크
			HashMap inHash = new HashMap();
			// The duplicate check is the only one given the session language, as LANG_CD.
			inHash.put("LANG_CD", sessLangType);
			
			rs = tinintDomInfotypeDAO.findDuplicatedData(inHash);
			
			param = new HashMap();
			while (rs.next()) {
				
				seq = rs.getString("SEQ"); 
				errYn = rs.getString("ERROR_YN"); 
				errDesc = rs.getString("ERROR_DESC");
				
				param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);

				
				tinintDomInfotypeDAO.updateError(param);

			}

			// The commit comes only after all four checks, so a failure in any of them rolls back
			// the trim and every error mark.
			qHelper.commit();

		} catch (Exception e) {
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
		return 0;
	}
	
	/**
	 * Empties the load table, reads the first sheet of every named file, and loads each row from
	 * index 1 with a running SEQ, committing after each file. It reads the names that uploadExcel
	 * stored in szFileName.
	 */
	private void loadExcel(HashMap in) throws Exception {
		
		tinintDomInfotypeDAO = new TinitDomInfotypeDAO();
		dba = tinintDomInfotypeDAO.getDBAssistant();
		qHelper = tinintDomInfotypeDAO.getQueryHelper();
		qHelper.begin();
		
		HashMap hm = new HashMap();
		
		try {
			String currDate = DateUtil.getToday();
			// The delete and the SEQ lookup share one transaction. Numbering starts from the value
			// the max query returns after the delete, or from 0 when it returns no row.
			tinintDomInfotypeDAO.deleteAll();
			
			CacheResultSet seqRs = tinintDomInfotypeDAO.getMaxSeq(); 
			
			int seq = 0;
			if(seqRs.next()){
				seq = seqRs.getInt(1);
			}
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			// Same path rule as uploadExcel, so files are read from where they were saved.
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;
			System.out.println("dir====>" + dir);
			
			for(int j = 0; j < szFileName.length; j++){
			
				if(szFileName[j] != null){
					
					System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]);
					FileInputStream fis = new FileInputStream(new File(dir + "/" + szFileName[j]));
					try {
						// The stream is closed right after HSSFWorkbook has read it, whether or
						// not parsing succeeds; HSSF reads the binary .xls format.
						workbook = new HSSFWorkbook(fis);
					} finally {
						fis.close();
					}
					if( workbook != null ) 	{
				
						//엑셀파일의 첫번째 Sheet를 Load
						System.out.println("0 = start reading sheet ...");
						sheet = workbook.getSheetAt(0);
				
						System.out.println("1 =");

						//Sheet가 있으면 진행
						if (sheet != null) {
							// getLastRowNum is a zero-based index and the loop includes it, so a
							// header plus three data rows gives lastRowNum 3 and reads rows 1 to
							// 3.
							int nRowStartIndex = 1; //0인 경우에는 ifno 표시됨.
							int nRowEndIndex = sheet.getLastRowNum();
							System.out.print(nRowEndIndex);
				    
							int nColumnStartIndex = 0;
							int nColumnEndIndex = colName.length;
							String szValue = "";

							for(int i = nRowStartIndex; i <= nRowEndIndex; i++) {

								row = sheet.getRow(i);
								
								//초기화
								hm.put("SEQ", seq + "");
								hm.put("CRE_DT", currDate);
								hm.put("UFW_DIC_NM", in.get("UFW_DIC_NM"));
								
								System.out.print(seq + " > ");
								seq ++;

								// A null row skips the column loop, so only the three fields above
								// are loaded for it.
								for(int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex; nColumn++) {

									cell = row.getCell((short)nColumn);
									if(cell != null) {
										// Numeric cells go through String.valueOf(double), so 10
										// is stored as 10.0; other cell types are read as strings.
										// Null cells leave their key out of the map.
										if(cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC)
											szValue = String.valueOf(cell.getNumericCellValue());
										else {
											szValue = cell.getStringCellValue();
										}
										hm.put(colName[nColumn], szValue);
										
										System.out.print(colName[nColumn] + "[" + szValue+ "]");
										System.out.print("\t");
									}
 								}
								
								// A row whose load fails has already used its SEQ, so SEQ values
								// can have gaps.
								try {
									tinintDomInfotypeDAO.load(hm);
								} catch (Exception e) {
									//데이터 넣는 중 오류 발생 시, 무시하고 계속 진행.
								}
								
								// Cleared so that one row's cells cannot carry over into the next
								// row.
								hm.clear();
								System.out.println();
							}

							//파일 단위로 commit
							qHelper.commit();
						}else{
							System.out.println("Sheet is null!!");
						}
					}else{
						System.out.println("WorkBook is null!!");
					}
				}	
			}

		} catch (Exception e) {
			
			// A rollback here undoes only work done since the last per-file commit, so files
			// already committed stay loaded.
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
				}
			} catch (Exception e2) {
				throw e2;
			}
			
			e.printStackTrace();
			throw e;
			
		} finally {
	 
			tinintDomInfotypeDAO.close();
			
			try {
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}
		
	}

}
