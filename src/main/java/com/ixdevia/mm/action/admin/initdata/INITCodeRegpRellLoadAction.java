/*
 * Loads code-relation rows from uploaded Excel workbooks into a staging table, checks them, and
 * turns them into relation and relation-request rows, running only the stages that the STEP value
 * selects. execute runs the stages in a fixed order: upload, load, check, fill. uploadExcel saves
 * the files and records their base names in szFileName, and loadExcel reads those names back, so
 * the stages share state through instance fields. Each database stage creates its own DAO and
 * transaction and closes it in finally. Any exception is printed and swallowed in execute, so a
 * failed run returns a map without RETURN.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.initdata.TinitCodeRegpRelDAO;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.io.File;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class INITCodeRegpRellLoadAction extends MMAction {
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;

	TinitCodeRegpRelDAO tinitCodeRegpRelDAO = null;
	TinitCommonDAO tinitCommonDAO = null;

	DBAssistant dba = null;
	QueryHelper qHelper = null;
	/**
	 * Stage threshold; the default 10 runs every stage, while for example STEP "8" skips upload (8
	 * > 9 false) and load (8 > 8 false) but runs check (8 > 7) and fill (8 > 6).
	 */
	int step = 10;

	/**
	 * One entry per element of FILES, null where the element was empty; filled by uploadExcel and
	 * iterated by loadExcel.
	 */
	String[] szFileName = null;
	

	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHashMap = new LinkedHashMap();

		try {
			if( in.get("STEP") != null ){
				// The parsed value stays in the field, so later calls on this instance without
				// STEP reuse it.
				step = Integer.parseInt((String)in.get("STEP"));
			}
				
			//파일 업로드
			if( step > 9 ){
				uploadExcel(in);
			}
			
			//엑셀데이터 조회 및 적재
			if( step > 8 ){
				loadExcel();	
			}
				
			// Only the exact string "Y" stops after loading; null or any other value goes on to
			// check and fill.
			if( !"Y".equals((String)in.get("ONLY_LOAD")) ) {
				if( step > 7 )
					checkLoadExcel();	
				
				if( step > 6 )
					fillCodeRegpRel(in);
			}
			
			
			// Reached only when every selected stage finished, because the catch below skips it.
			outputHashMap.put("RETURN", "1");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return outputHashMap;
	}

	/**
	 * Index order equals Excel column order: column 0 goes to UFW_DIC_NM through column 4 to
	 * CODE_TGT_VAL, and the length (5) sets how many columns loadExcel reads.
	 */
	String[] colName = {
		"UFW_DIC_NM",
		"CODE_SRC_NM",
		"CODE_SRC_VAL",
		"CODE_TGT_NM",
		"CODE_TGT_VAL"
	};
	
	
	/**
	 * 요청으로 전달된 엑셀파일들을 업로드 디렉토리에 저장하고,
	 * 저장된 파일명을 szFileName에 보관한다.
	 * 
	 * @param in
	 * @throws Exception
	 */
	private void uploadExcel(HashMap in) throws Exception {
		System.out.println("uploadExcel start..====>");
		try {
			/*
			 * 실제 시스템의 파일업로드 디렉토리지정.
			 */
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;
			
			String dir = PropertyService.getInstance()
					.getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			// A slash is inserted only when the property lacks one, so "upload" and "/upload" both
			// become WEB_INF_REAL_PATH + "/upload".
			dir = MMAppInit.WEB_INF_REAL_PATH + ( dir.startsWith("/")?"" :"/") + dir;
			System.out.println("dir====>"+dir);
			/*
			
			이후 아래 for 루프를 통한 작업 
			
			1. in object 내의 파일 정보에 대한 업로드 처리..
			*/
			
			// 업로드할 엑셀파일들..
			Object fileList = in.get("FILES") ;

			// 파일정보가 실제 array인 경우에만..
			if( ah.isArray(fileList) ) {
				Object[] fileArray = ah.fetchArrayOfArray(fileList);
				
				// Sized to the whole input array so that index i of a name matches index i of its
				// file.
				szFileName = new String[fileArray.length];
				
				for(int i=0 ; i < fileArray.length; i++ ) {
					
					localFileName = (String)fileArray[i];
					
					System.out.println("localFileName====>"+localFileName);
					
					if( localFileName == null || "".equals(localFileName) ) { 
						// An empty slot keeps its index but holds null, which loadExcel skips.
						szFileName[i] = null;
						continue;
					}

					// Only the base name is kept; loadExcel rebuilds the path as dir + "/" + name.
					szFileName[i] = getFileNameOnly(localFileName);
					
					filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
				}
			}

		} catch (Exception e) {
			// 로그처리
			e.printStackTrace();
			throw e;
		}

	}
	
	/**
	 * Cuts at the last separator of either kind, so "C:\data\rel.xls" and "in/rel.xls" both give
	 * "rel.xls", and a name with no separator is returned unchanged.
	 */
	private String getFileNameOnly(String path) {
		
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		
		if( pos >= 0) {
		
			return path.substring(pos+1);
			
		}
		else {
			return path;
		}
	}

	/**
	 * Reads the prepared relations, inserts a relation row and a request row for each, stamps the
	 * apply date, and commits all of it as one transaction; on failure everything rolls back and
	 * the exception is rethrown, and on success it returns 0.
	 */
	private int fillCodeRegpRel(HashMap in) throws Exception {
		tinitCodeRegpRelDAO = new TinitCodeRegpRelDAO();
		dba = tinitCodeRegpRelDAO.getDBAssistant();
		qHelper = tinitCodeRegpRelDAO.getQueryHelper();
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		String srcCodeValId = null;
		String trgCodeValId = null;
		String codeValRelTpCd = null;
		String reqDt = DateUtil.getToday();
		String codeValRelId = null;
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");		// 수정자 ID
		String datStrcId = "";
		
		try {
			ResultSet rs = tinitCodeRegpRelDAO.findCodeRegpRel();
			while( rs.next() ){
				srcCodeValId = rs.getString("SRC_CODE_VAL_ID");
				trgCodeValId = rs.getString("TRG_CODE_VAL_ID");
				codeValRelTpCd = rs.getString("CODE_VAL_REL_GRP_CD");
				
				HashMap param = new HashMap();
				param.put("SRC_CODE_VAL_ID", srcCodeValId);
				param.put("TRG_CODE_VAL_ID", trgCodeValId);
				param.put("CODE_VAL_REL_GRP_CD", codeValRelTpCd);
				tinitCodeRegpRelDAO.insertCodeRegpRel(param);
				
				// A fresh UUID per row, so each request gets its own CODE_VAL_REL_ID.
				codeValRelId = gen.generate().toString();
				// The same map that fed the relation insert is extended, so the request row
				// carries the three relation keys plus these request fields.
				param.put("REQ_DT", reqDt);
				param.put("CODE_VAL_REL_ID", codeValRelId);
				param.put("APPR_STAT_TP_CD", "WFST_P");
				param.put("REQ_TP_CD", "WFGB_I");
				param.put("VALD_CHECK_SUCC_YN", "Y");
				param.put("ERROR_CD", "");
				param.put("VALD_CHECK_ID", "");
				param.put("UPD_ID", updId);
				param.put("DAT_STRC_ID", datStrcId);
				tinitCodeRegpRelDAO.insertCodeRegpRelReq(param);
			}
			
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			// Runs once after all rows, with a separately read date.
			tinitCodeRegpRelDAO.updateApplydt(hm);
			
			qHelper.commit();
		} catch (Exception e) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception e1) {
				throw e1;
			}

			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeRegpRelDAO.close();

			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception e1) {
				throw e1;
			}
		}
		return 0;
	}	
	
	/**
	 * Trims the staged data, then copies each ERROR_YN and ERROR_DESC returned by findNullData
	 * back onto its row by SEQ, in one transaction.
	 */
	private int checkLoadExcel() throws Exception {
		tinitCodeRegpRelDAO = new TinitCodeRegpRelDAO();
		dba = tinitCodeRegpRelDAO.getDBAssistant();
		qHelper = tinitCodeRegpRelDAO.getQueryHelper();
		qHelper.begin();
		
		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try {
			tinitCodeRegpRelDAO.updateTrim(null);
			
			CacheResultSet rs = tinitCodeRegpRelDAO.findNullData();
			while( rs.next() ){
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				tinitCodeRegpRelDAO.updateError(param);
			}
						
			
			qHelper.commit();
		} catch (Exception e) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception e1) {
				throw e1;
			}

			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeRegpRelDAO.close();

			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception e1) {
				throw e1;
			}
		}
		return 0;
	}
	
	
	/**
	 * Clears the staging table, then numbers every data row from the value getMaxSeq returns,
	 * counting across all files.
	 */
	private void loadExcel() throws Exception {
		tinitCodeRegpRelDAO = new TinitCodeRegpRelDAO();
		dba = tinitCodeRegpRelDAO.getDBAssistant();
		qHelper = tinitCodeRegpRelDAO.getQueryHelper();
		qHelper.begin();
		
		HashMap hm = new HashMap();
		try {
			String currDate = DateUtil.getToday();
			hm.put("CRE_DT", currDate);
			
			// Runs inside the transaction begun above and is committed together with the first
			// file's rows.
			tinitCodeRegpRelDAO.deleteAll();

			CacheResultSet seqRs = tinitCodeRegpRelDAO.getMaxSeq();
			int seq = 0;
			if( seqRs.next() ){
				seq = seqRs.getInt(1);	
			}
			
			String dir = PropertyService.getInstance()
			.getProperty("mm.config", "initdata.uploadDir");
			
			System.out.println("dir====>"+dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + ( dir.startsWith("/")?"" :"/") + dir;
			System.out.println("dir====>"+dir);
			
			for(int j=0; j < szFileName.length; j++ ) {
				
				if( szFileName[j] == null )
					continue;
				
			System.out.println("dir + FileName====>"+dir+"/"+szFileName[j]);
			
			FileInputStream fis = new FileInputStream(new File(dir+"/"+szFileName[j]));
			try {
				workbook = new HSSFWorkbook(fis);
			} finally {
				fis.close();
			}

			if( workbook != null ){
				System.out.println("0 = start reading sheet ...");
				// Only the first sheet of each workbook is read.
				sheet = workbook.getSheetAt(0);
				System.out.println("1 =");
				if (sheet != null) {
					int nRowStartIndex = 1; // 1번째 줄은 제목행이므로 2번째 줄부터 읽는다
					// getLastRowNum is zero-based, hence the inclusive loop bound; a sheet with a
					// title and 3 data rows gives 3, so rows 1 to 3 are read.
					int nRowEndIndex = sheet.getLastRowNum();
					System.out.print(nRowEndIndex);
					int nColumnStartIndex = 0;
					int nColumnEndIndex = colName.length; // 읽을 컬럼의 수를
															// 정해준다 .
					String szValue = "";

					for (int i = nRowStartIndex; i <= nRowEndIndex; i++) {

						row = sheet.getRow(i);
						// hm is reused for every row: CRE_DT stays, SEQ is overwritten, and the
						// column keys are removed so a blank cell does not inherit the previous
						// row's value.
						hm.put("SEQ", seq+"");
						for (int c = 0; c < colName.length; c++) {
							hm.remove(colName[c]);
						}
						System.out.print(seq+" > ");
						seq++;
						// A missing row still gets loaded below with only SEQ and CRE_DT.
						for (int nColumn = nColumnStartIndex; row != null
								&& nColumn < nColumnEndIndex; nColumn++) {
							cell = row.getCell((short) nColumn);

							if (cell != null) {
	
						        if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC ) { 
	
						        	// Numeric cells with a whole value are stored without a
						        	// fraction, so 12 is stored as "12".
						        	szValue = StringUtils.numberText(cell.getNumericCellValue()); 
	
						        } else { 
	
						        	szValue = cell.getStringCellValue(); 
	
						        }
							
								// nColumn indexes colName directly, so cell position decides the
								// key.
								hm.put(colName[nColumn], szValue);

								System.out.print(colName[nColumn] + "[");
								System.out.print(szValue);
								System.out.print("]");
								System.out.print("\t");
							}
						}
						// One insert per row; the commit after the row loop makes each file its
						// own unit, so a failure rolls back only the current file and earlier
						// files stay committed.
						tinitCodeRegpRelDAO.load(hm);
						System.out.println();
					}

					// 파일 단위로 커밋
					qHelper.commit();

				} // if( for Sheet)
				else {
					System.out.println("Sheet is null!!");
				}
			} // if( workbook != null)
			else {
				System.out.println("WorkBook is null!!");
			}
			
			} // for( 멀티 파일 업로드용 )
		} catch (Exception e) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					// Undoes whatever the current file added since the last commit.
					qHelper.rollback();
				}
			} catch (Exception e1) {
				throw e1;
			}

			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeRegpRelDAO.close();

			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception e1) {
				throw e1;
			}
		}
	}

}
