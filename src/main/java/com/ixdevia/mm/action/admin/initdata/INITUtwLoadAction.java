/*
 * Loads uploaded spreadsheet rows into staging tables and then builds dictionary records from them
 * in up to eight steps, chosen by the STEP value and run in a fixed order by execute. uploadExcel
 * saves the files and records their bare names in szFileName, and loadExcel reads those names
 * back. The fields udpIdArray and fileNameList are set in execute and fix both the sheet's column
 * layout and the extra values copied in loadExcel and fillUtw. Each later step opens its own DAO
 * and transaction, reads what earlier steps wrote, commits, and closes, so a failing step leaves
 * earlier steps' work committed.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitUtwDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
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

/**
 * Each step method replaces tinitUtwDAO, dba and qHelper with new objects, so these fields only
 * ever hold the connection of the step that ran last.
 */
public class INITUtwLoadAction extends MMAction {

	
	/**
	 * Cursor over the spreadsheet being read; only loadExcel assigns these, moving them per file,
	 * row and cell.
	 */
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;

	TinitUtwDAO tinitUtwDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	TudpvalreqDAO udpvalreqDAO = null;
	TudpvalDAO udpvalDAO = null;
	TudpdefDAO udpdefDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	/**
	 * Bare file names at the same indexes as the FILES entries, with a null slot for an empty
	 * entry so later indexes keep their position.
	 */
	String[] szFileName = null;
	/**
	 * Column order of the sheet: column 0 is read into key UTW_NM, column 6 into REQ_TEAM.
	 */
	String[] fileName = new String[] {"UTW_NM", "EN_NM", "ABBR", "UTW_TP", "UTW_DEF", "REQ_BIZ", "REQ_TEAM"};
	/**
	 * The seven fixed keys followed by each UDP id; loadExcel reads this many columns and uses
	 * entry n as the key for column n, so with two UDP ids columns 7 and 8 land under those ids.
	 */
	ArrayList  fileNameList = new ArrayList();
	/**
	 * Falls back to "ko-KR" when the request carries no SESS_LANG_TYPE; passed as LANG_CD to the
	 * duplicate check.
	 */
	String sessLangType = null;
	
	/**
	 * Set only when UDP_ID is an array by ArrayHelper's test; while null, every UDP loop in
	 * loadExcel and fillUtw runs zero times.
	 */
	Object[] udpIdArray = null;
	
	/**
	 * Returns a map holding RETURN "1" only when every chosen step finished; any exception is
	 * printed and swallowed, and the map comes back empty, so a caller sees failure only by the
	 * missing key.
	 */
	public HashMap execute( HashMap in ) throws Exception {
		System.out.println("INITUtwLoadAction.execute start..====>");
		sessLangType = StringHelper.evl(in.get("SESS_LANG_TYPE"), "ko-KR");
		
		HashMap outputHashMap = new LinkedHashMap();
		
		// A step runs when step exceeds its threshold, so the default 10 runs all eight; STEP "8"
		// skips upload and load and starts at checkLoadExcel, and a non-numeric STEP throws and
		// yields the empty map.
		int step = 10;
		
		try {
			ArrayHelper ah = new ArrayHelper();
			Object udpId = in.get("UDP_ID");
			if(ah.isArray(udpId)) udpIdArray = ah.fetchArrayOfArray(udpId);
			
			for ( int i=0; i<fileName.length; i++ ) fileNameList.add(fileName[i]);
			for ( int i=0; udpIdArray!=null && i<udpIdArray.length; i++ ) fileNameList.add(udpIdArray[i]);
			
			// STEP 값으로 실행할 단계를 지정함.
			if ( in.get("STEP") != null )
				step = Integer.parseInt((String)in.get("STEP"));
									
			if(step > 9 ) uploadExcel(in); //1. UPLOAD EXCEL FILE
			if(step > 8 ) loadExcel(in); //2. LOAD EXCEL DATA
			// With ONLY_LOAD "Y" the run stops after the staging load, leaving error marking and
			// record building for a later call.
			if(!"Y".equals(in.get("ONLY_LOAD"))) {
			if(step > 7 ) checkLoadExcel(); //3. UPDATE ERROR_YN, ERROR_DESC

			if(step > 6 ) fillUtwNm(); //4. INSERT DISTINCT UTW_NM
			// fillAbbr and genAbbr share one threshold, so blank abbreviations are generated right
			// after the distinct abbreviation rows are inserted.
			if(step > 5 ) {
			fillAbbr(); //5. INSERT DISTINCT ABBR, EN_NM
			genAbbr();//6. GENERATE ABBR FROM EMPTY ABBR VALUE
			}

			if(step > 4 ) fillUtw(in);//7. INSERT, EACH ENTRY FOR DETAIL UTW INFO
			if(step > 3 ) updateUtw();//8. CHECK SYNONYM, HOMONYM FOR UTW, UPDATE ENTRY
			}
			
			outputHashMap.put("RETURN", "1");

			return outputHashMap;


		} 
		catch( Exception e ) { 
			e.printStackTrace(); 
		}
		
		return outputHashMap;
	}

	/**
	 * Saves each uploaded entry through saveAttach into the configured upload directory and
	 * records its bare name; if FILES is not an array, szFileName keeps its previous value.
	 */
	private void uploadExcel(HashMap in) throws Exception {
		System.out.println("uploadExcel start..====>");
		try {
			String filePos = null;
	        
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
	        // Adds a slash only when the configured path lacks one, so "upload" and "/upload" both
	        // resolve to the WEB-INF real path plus "/upload".
	        dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
	        System.out.println("dir====>" + dir);
	        Object fileList = in.get("FILES");
			if(ah.isArray(fileList)) {
				Object[] fileArray = ah.fetchArrayOfArray(fileList);
				szFileName = new String[fileArray.length];
				for ( int i=0; i<fileArray.length; i++ ) {
					localFileName = (String)fileArray[i];
					System.out.println("localFileName====>" + localFileName) ;
					// The null slot tells loadExcel to skip this index.
					if(localFileName == null || "".equals(localFileName)) szFileName[i] = null;
					else {
						szFileName[i] = getFileNameOnly(localFileName);
						filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
					}	
				}	
			}
		} catch ( Exception e ) {
			e.printStackTrace(); throw e;
		}
	}
	/**
	 * Keeps the text after whichever separator comes last: "C:\\in\\terms.xls" gives "terms.xls",
	 * "a/b\\c.xls" gives "c.xls", and a name with no separator is returned unchanged.
	 */
	private String getFileNameOnly(String path) {
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if(pos >= 0) return path.substring(pos+1);
		return path;
	}
	
	/**
	 * Trims staging data, then copies ERROR_YN and ERROR_DESC by SEQ for rows from the null-data
	 * query and then the duplicate query, committing all of it in one transaction.
	 */
	private int checkLoadExcel() throws Exception {
		CacheResultSet rs = null;
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 
		
		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try {
	
			tinitUtwDAO.updateTrim(null);
			
			rs = tinitUtwDAO.findNullData();
			while(rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUtwDAO.updateError(param);
			}
			
			// The first result set is closed here because rs is reassigned next; the finally block
			// can only reach the second one.
			if ( rs != null && !rs.isClosed() )
				rs.close();
	
			
			HashMap inHash = new HashMap();
			inHash.put("LANG_CD", sessLangType);
			rs = tinitUtwDAO.findDuplicatedData(inHash);
			
			while(rs.next()) { 
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUtwDAO.updateError(param);
				
			}
						
			qHelper.commit();
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			// Closes the DAO first, then the open result set and the query helper.
			tinitUtwDAO.close();
			try { if ( rs != null && !rs.isClosed() ) rs.close(); }
			catch ( Exception e ) { throw e; }
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}
	
	/**
	 * Flags synonyms by ABBR_ID and homonyms by UTW_NM_ID, then passes today's date to
	 * updateApplydt, all under one commit.
	 */
	private int updateUtw() throws Exception {

		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 
		
		String utwId = null;
	
		try {
			
			//0. SYNONYM CHECK
			CacheResultSet rs = tinitUtwDAO.findUtwSynonym();
			while(rs.next()) {
				utwId = rs.getString("ABBR_ID");
			
				HashMap param = new HashMap();
				param.put("ABBR_ID", utwId);
				tinitUtwDAO.updateSynonym(param);
			}
			
			//1. HOMONYM CHECK
			rs = tinitUtwDAO.findUtwHomonym();
			while(rs.next()) {
				utwId = rs.getString("UTW_NM_ID");
			
				HashMap param = new HashMap();
				param.put("UTW_NM_ID", utwId);
				tinitUtwDAO.updateHomonym(param);
			}
			
			//2. APPLY DATE
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			tinitUtwDAO.updateApplydt(hm);	
			qHelper.commit();
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}
	/**
	 * For each row from findUtw, generates a new UTW_ID and inserts the entry, its request row,
	 * its type map and type-map request, and any UDP values; the UDP DAOs are built on
	 * tinitUtwDAO's DBAssistant.
	 */
	private int fillUtw(HashMap in) throws Exception {
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();
		tinitCommonDAO = new TinitCommonDAO(dba);
		udpvalreqDAO = new TudpvalreqDAO(dba);
		udpvalDAO = new TudpvalDAO(dba);
		udpdefDAO = new TudpdefDAO(dba);

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 		
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String utwId = null;
		String utwDicId = null;
		String abbrId = null;
		String utwNmId = null;
		String datStrcId = null;
		String utwDef = null;
		String utwDesc = "";
		// The configured role id is written into the request as SESS_USER_ID, replacing any caller
		// value, before findByCuserForDepid reads the request to get the department id.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
		in.put("SESS_USER_ID", updId);
		String updDeptId = null;
		String updDt = DateUtil.getToday();
		String delYn = "N";
		String synonymYn = "N";
		String homonymYn = "N";
		String reqDt = DateUtil.getToday();
		String utwTpCd = "";
		
		try {
			updDeptId = tinitCommonDAO.findByCuserForDepid(in);
			
			//INSERT UTW
			ResultSet rs = tinitUtwDAO.findUtw();

			while(rs.next()) {
				utwId = gen.generate().toString();
				utwDicId = rs.getString("UTW_DIC_ID");
				abbrId = rs.getString("ABBR_ID");
				utwNmId = rs.getString("UTW_NM_ID");
				datStrcId = rs.getString("DAT_STRC_ID");
				// Null structure ids and definitions are stored as empty strings.
				if(datStrcId == null) datStrcId = "";
					
				utwDef = rs.getString("UTW_DEF");
				if(utwDef == null) utwDef = "";
				utwTpCd = rs.getString("UTW_TP_CD");

				
				HashMap param = new HashMap();
				param.put("UTW_ID", utwId);
				param.put("UTW_DIC_ID", utwDicId);
				param.put("ABBR_ID", abbrId);
				param.put("UTW_NM_ID", utwNmId);
				param.put("DAT_STRC_ID", datStrcId);
				param.put("UTW_DEF", utwDef);
				param.put("UTW_DESC", utwDesc);
				param.put("UPD_DEPT_ID", updDeptId);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("DEL_YN", delYn);
				param.put("SYNONYM_YN", synonymYn);
				param.put("HOMONYM_YN", homonymYn);
				param.put("REQ_DT",reqDt);

				System.out.println("#"+toString()+"==>fillUtw");
				
				tinitUtwDAO.insertUtw(param);	
				
				//INSERT UTW REQ
				param.put("REQ_DEPT_ID", updDeptId);
				param.put("APPR_STAT_TP_CD", "WFST_P");
				param.put("REQ_TP_CD", "WFGB_I");
				param.put("VALD_CHECK_ID", "");
				param.put("END_DT", "");
				param.put("VALD_CHECK_SUCC_YN", "Y");
				param.put("REQ_DEPT_ID", updDeptId);
				param.put("ERROR_CD", "");
				
				tinitUtwDAO.insertUtwReq(param);
				
				//INSERT UTW TP MAP
				param = new HashMap();
				param.put("UTW_TP_CD", utwTpCd);
				param.put("UTW_ID", utwId);
				param.put("REQ_DT", reqDt);

								
				tinitUtwDAO.insertUtwTpMap(param);					
					
				//INSERT UTW TP MAP REQ
				tinitUtwDAO.insertUtwTpMapReq(param);						
				
				//INSERT UDP VALUE
				param.put("UTW_DIC_NM", rs.getString("UTW_DIC_NM"));
				param.put("UTW_NM", rs.getString("UTW_NM"));
				param.put("EN_NM", rs.getString("EN_NM"));
				param.put("ABBR", rs.getString("ABBR"));
				param.put("UDP_TRG_TP_CD", "UDTP_UTW");
				// Reset for each UDP id, so a UDP id with no definition row is stored as a
				// non-CLOB value.
				String filedInputTpCd = "";
				
				// A value is stored only when findUdpval returns a row; a definition of "CLOB"
				// sends the text to UDP_VAL_CLOB with UDP_VAL "", otherwise the reverse, so no
				// value from the previous UDP id survives in the unused key.
				for ( int k=0; udpIdArray!=null && k<udpIdArray.length; k++ ) {
					filedInputTpCd = "";
					param.put("UDP_ID", udpIdArray[k]);
					CacheResultSet cRs = tinitUtwDAO.findUdpval(param);
					if (cRs.next()) {
						/** Clob 구분 **/
						CacheResultSet udpdefRs = udpdefDAO.findByUtwdicnm(param);
						if(udpdefRs.next()) {
							filedInputTpCd = udpdefRs.getString("FILED_INPUT_TP_CD");
						}
						if("CLOB".equals(filedInputTpCd)) {
							param.put("UDP_VAL", "");
							param.put("UDP_VAL_CLOB", cRs.getString("UDP_VAL"));
						} else {
						    param.put("UDP_VAL", cRs.getString("UDP_VAL"));
						    param.put("UDP_VAL_CLOB", "");
						}
						// TRG_ID ties the stored value to the entry id generated for this row.
						param.put("TRG_ID", utwId);
						param.put("REG_DT", reqDt);

						
						//INSERT UDP VALUE REQ
						udpvalreqDAO.insertUdpVal(param);						
						//INSERT UDP VALUE
						udpvalDAO.insert(param);
					}
					
				}
												
			}
			
			qHelper.commit();
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}

	/**
	 * Inserts one dictionary row per distinct dictionary name, each with a new UUID, the
	 * configured role id, today's date and DEL_YN "N".
	 */
	private int fillUtwDic() throws Exception {
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 		
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String utwDicId = null;
		String utwDicNm = null;
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
		String updDt = DateUtil.getToday();
		String delYn = "N";
		
		try {
			
			CacheResultSet rs = tinitUtwDAO.findDistinctUtwDicNm();
			while(rs.next()) {
				utwDicId = gen.generate().toString();
				utwDicNm = rs.getString("UTW_DIC_NM");
				
				HashMap param = new HashMap();
				param.put("UTW_DIC_ID", utwDicId);
				param.put("UTW_DIC_NM", utwDicNm);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("DEL_YN", delYn);

				tinitUtwDAO.insertUtwDic(param);
				
			}
			
			qHelper.commit();
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}
	
	/**
	 * Inserts a name row and its request only when checkUtwnm returns no row for the parameters,
	 * so a name that checkUtwnm already matches is not added again; the upper-cased copy goes in
	 * UTW_UPPER_NM.
	 */
	private int fillUtwNm() throws Exception {
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 		
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String utwNmId = null;
		String utwNm = null;
		String utwDicId = null;
		
		try {
			
			CacheResultSet rs = tinitUtwDAO.findDistinctUtwNm();
			while(rs.next()) {
				utwNmId = gen.generate().toString();
				utwNm = rs.getString("UTW_NM");
				utwDicId = rs.getString("UTW_DIC_ID");
				
				HashMap param = new HashMap();
				param.put("UTW_NM_ID", utwNmId);
				param.put("UTW_NM", utwNm);
				param.put("UTW_UPPER_NM", utwNm.toUpperCase());
				param.put("UTW_DIC_ID", utwDicId);
				
				if(!tinitUtwDAO.checkUtwnm(param).next()) {
					tinitUtwDAO.insertUtwNm(param);
					tinitUtwDAO.insertUtwNmReq(param);
				}
			}
			
			qHelper.commit();
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}
	
	/**
	 * Same pattern as fillUtwNm for abbreviation and English-name pairs: a new ABBR_ID is
	 * generated, but the rows are inserted only when checkAbbr finds no match.
	 */
	private int fillAbbr() throws Exception {
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String abbrId = null;
		String abbr = null;
		String enNm = null;
		String utwDicId = null;
		
		try {
			
			CacheResultSet rs = tinitUtwDAO.findDistinctAbbrEnNm();
			while(rs.next()) {
				abbrId = gen.generate().toString();
				abbr = rs.getString("ABBR");
				enNm = rs.getString("EN_NM");
				utwDicId = rs.getString("UTW_DIC_ID");
				
				HashMap param = new HashMap();
				param.put("ABBR_ID", abbrId);
				param.put("ABBR", abbr);
				param.put("EN_NM", enNm);
				param.put("UTW_DIC_ID", utwDicId);
				
				if(!tinitUtwDAO.checkAbbr(param).next()) {
					tinitUtwDAO.insertAbbr(param);
					tinitUtwDAO.insertAbbrReq(param);
				}
			}
			
			qHelper.commit();
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}
	
	/**
	 * For each abbreviation row with a blank value, asks getUtw().utwAbbrGenerator for one from
	 * the dictionary id and English name, takes ABBR from the first result map and writes it back
	 * by ABBR_ID.
	 */
	private int genAbbr() throws Exception {
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 
		
		String utwDicId = "";
		String enNm = "";
		String abbrId = "";
		String abbr = "";
		try {

			CacheResultSet rs = tinitUtwDAO.findEnNmByBlankAbbr();
			while(rs.next()) {
				abbrId = rs.getString("ABBR_ID");
				utwDicId = rs.getString("UTW_DIC_ID");
				enNm = rs.getString("EN_NM");
				HashMap in = new HashMap();
				in.put("UTW_DIC_ID", utwDicId);
				in.put("EN_NM", enNm);
				HashMap[] result = this.getUtw().utwAbbrGenerator(in);
				
				abbr = (String)result[0].get("ABBR");
				
				HashMap param = new HashMap();
				param.put("ABBR_ID", abbrId);
				param.put("ABBR", abbr);	
				tinitUtwDAO.updateAbbr(param);
			}
			qHelper.commit();
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	
		return 0;
	}
	
	/**
	 * Empties both staging tables, then reads the first sheet of each saved file into them one row
	 * at a time, tagging every row with SEQ, CRE_DT and the request's UTW_DIC_NM.
	 */
	private void loadExcel(HashMap in) throws Exception {
		File f = null;
		FileInputStream fin = null;
		
		tinitUtwDAO = new TinitUtwDAO();
		dba = tinitUtwDAO.getDBAssistant();

		qHelper = tinitUtwDAO.getQueryHelper();
		qHelper.begin(); 
		

		HashMap hm = new HashMap();
		try {
			String currDate = DateUtil.getToday();
			
			tinitUtwDAO.deleteAll();
			tinitUtwDAO.deleteUDP();
			
			// Numbering continues from the value getMaxSeq returns: if it is 5, rows get SEQ 5, 6,
			// 7 and so on, across all files.
			CacheResultSet seqRs = tinitUtwDAO.getMaxSeq();
			int seq = 0;
			if(seqRs.next()) {
				seq = seqRs.getInt(1);
			}
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
	        dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
	        System.out.println("dir====>" + dir);
	        for ( int j=0; j<szFileName.length; j++ )
	        {
		        if(szFileName[j] != null) 
		        {
		        	System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]);
		        	f = new File(dir + "/" + szFileName[j]);
		    		System.out.println("szFileName = [" + f.getPath() + "]");
		    		
		    		// Closes the previous file's stream before opening the next; the finally block
		    		// closes the last one.
		    		if (fin != null) fin.close();
		    		fin = new FileInputStream(f);
					workbook = new HSSFWorkbook(fin);
					
					System.out.println("workbook = [" + workbook + "]");
		    	
					if(workbook != null) 
					{
						System.out.println("0 = start reading sheet ...");        
				        sheet = workbook.getSheetAt(0);
				        System.out.println("1 =" );
		        
				        if(sheet != null) {
				            // Row 0 is skipped as a header, and getLastRowNum is inclusive, so a
				            // sheet with a header and three data rows loads rows 1 to 3.
				            int nRowStartIndex = 1;
				            int nRowEndIndex = sheet.getLastRowNum();
				            System.out.print(nRowEndIndex);
				                 
				            int nColumnStartIndex = 0;
				            int nColumnEndIndex = fileNameList.size();
				            
				            String szValue = "";
				            
				            for (int i = nRowStartIndex; i <= nRowEndIndex; i++) 
				            {            
				                row = sheet.getRow(i);
				                
				                hm.put("SEQ", (seq + ""));
				    			hm.put("CRE_DT", currDate);
				    			hm.put("UTW_DIC_NM", in.get("UTW_DIC_NM"));

				                System.out.print((seq + "") + " > ");
				                seq++;
				                
				                // A missing row is still loaded, carrying only SEQ, CRE_DT and
				                // UTW_DIC_NM.
				                for(int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex ; nColumn++) 
				                {  
				                    cell = row.getCell((short)nColumn);
				                    
				                    if (cell != null) {
				                        // Numeric cells go through String.valueOf of a double, so
				                        // a cell holding 3 is stored as "3.0"; every other cell
				                        // type is read as a string.
				                        if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
				                        	szValue = String.valueOf(cell.getNumericCellValue());
				                        }
				                        else {
				                            szValue = cell.getStringCellValue();
				                        }
				                        if ( szValue != null )
				                        	szValue = szValue.trim();
						                // Only non-null cells put a key, so a blank cell leaves
						                // its column absent from the map.
						                hm.put(fileNameList.get(nColumn), szValue);
				                        
				                        System.out.print(fileNameList.get(nColumn) + "[" + szValue + "]");
				                        System.out.print("\t");
				                    }
				                }
				                // A UDP row is written only for ids whose column had a cell in
				                // this row, reusing the row map with UDP_ID and UDP_VAL added.
				                try {
					                tinitUtwDAO.load(hm);
					        		
									//INSERT UDP VALUE
									for ( int k=0; udpIdArray!=null && k<udpIdArray.length; k++ ) {
										if(hm.containsKey(udpIdArray[k])) {
											hm.put("UDP_ID", udpIdArray[k]);
											hm.put("UDP_VAL", hm.get(udpIdArray[k]));
											tinitUtwDAO.insertUDP(hm);
										}
									}
				                } catch( Exception e ) {} //행 단위 적재 오류는 무시
				                // Clearing stops the next row from inheriting values where its own
				                // cells are blank.
				                hm.clear();
				                System.out.println();
				            }
				            // Commits once per sheet, so the deletes and earlier files stay
				            // committed even if a later file fails and the rollback runs.
				            qHelper.commit();
				        }
				        else {
				        	System.out.println("Sheet is null!!");
				        }
				    }
				    else {
				    	System.out.println("WorkBook is null!!");
				    }
		        }
	        }
			
			
		} catch(Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback(); 
			}
			catch( Exception e2 ) { throw e2; }
			
			e.printStackTrace();	
			throw e;
		} 	finally {
			if (fin != null) fin.close();
			tinitUtwDAO.close();
			try { if ( qHelper != null && !qHelper.isClosed() ) qHelper.close(); }
			catch ( Exception e ) { throw e; }
		}
	}

}
