/*
 * Loads rows from uploaded .xls spreadsheets into a staging table and then runs a logical-relation
 * ETL. execute reads STEP, which defaults to 10: above 9 it saves the uploaded files and records
 * their bare names in szFileName, and above 8 it reads each saved file through loadExcel. The ETL
 * then runs in every case. loadExcel reads szFileName, so it depends on uploadExcel having run on
 * the same instance first.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitRelDAO;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.schedule.impl.InterfaceLgclRelETL;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class INITSCBankLoadAction extends MMAction {

	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;
	
	TinitRelDAO tinitRelDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;

	/**
	 * The default of 10 runs both upload and load. STEP "9" skips only the upload, and 8 or less
	 * skips both.
	 */
	int step = 10;

	String reg_dt = null;

	/**
	 * Holds one entry per FILES element, at the same index. An entry is null when that upload name
	 * was empty, and loadExcel skips those entries.
	 */
	String[] szFileName = null;
	/**
	 * The array order maps spreadsheet column c to map key colName[c], and its length caps how
	 * many columns are read per row.
	 */
	String[] colName = { "REL_GRP_NM"
						,"TRG_SYSTEM_NM"
						,"TRG_DB_NM"
						,"TRG_TBL_FILE_NM"
						,"TRG_COL_FILED_NM"
						,"SRC_SYSTEM_NM"
						,"SRC_DB_NM"
						,"SRC_TBL_FILE_NM"
						,"SRC_COL_FILED_NM"
						,"LGCL_REL_DTL"
						,"REL_GRP_DTL"
						};
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			if (in.get("STEP") != null) {
				// A non-numeric STEP throws NumberFormatException, which is rethrown to the
				// caller.
				step = Integer.parseInt((String) in.get("STEP"));
			}
			if (step > 9) {
				uploadExcel(in);
			}
			if (step > 8) {
				loadExcel();
			}
			// This runs whatever STEP is, even when both steps were skipped.
			InterfaceLgclRelETL interfaceLgclRelETL = new InterfaceLgclRelETL();
			interfaceLgclRelETL.run(in);

			outputHashMap.put("RETURN", "1");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return outputHashMap;
	}

	@SuppressWarnings("unchecked")
	private void uploadExcel(HashMap in) throws Exception {
		System.out.println("uploadExcel start..====>");
		try {
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();

			String localFileName = null;

			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			// A slash is inserted only when missing, so "upload" and "/upload" both resolve to
			// WEB_INF_REAL_PATH + "/upload".
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir);
						
			Object fileList = in.get("FILES");
			// If FILES is not an array, nothing is saved and szFileName keeps its previous value.
			if (ah.isArray(fileList)) {
				Object[] fileArray = ah.fetchArrayOfArray(fileList);
				szFileName = new String[fileArray.length];
				for ( int i = 0 ; i < fileArray.length ; i ++ ){
					localFileName = (String) fileArray[i];
					System.out.println("localFileName====>" + localFileName);
					if (localFileName != null && !"".equals(localFileName)) {
						szFileName[i] = getFileNameOnly(localFileName);
						// The file is saved under dir with the bare name, which is the path
						// loadExcel later opens as dir + "/" + name.
						filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
					}else{
						szFileName[i] = null;						
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked")
	private void loadExcel() throws Exception {
		tinitRelDAO = new TinitRelDAO();		
		dba = tinitRelDAO.getDBAssistant();
		qHelper = tinitRelDAO.getQueryHelper();		
		qHelper.begin();
		
		HashMap hm = new HashMap();

		try {
			// Row 
			int nRowStartIndex = 1;					
			int nRowEndIndex 	= 0;
			// Column
			int nColumnStartIndex 	= 0;
			int nColumnEndIndex 	= colName.length;

			String currDate = DateUtil.getToday();
			hm.put("CRE_DT", currDate);
			// Both tables are cleared before any file is read, so each load replaces the previous
			// data.
			tinitRelDAO.deleteAll();
			tinitRelDAO.deleteAllTemp();

			int seq = 0;
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir);

			for ( int j = 0 ; j < szFileName.length ; j ++ ){
			
				if ( szFileName[j] == null ) {
					continue;
				}
				
				System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]);
				// The stream is closed in finally once parsing finishes, even if parsing throws.
				FileInputStream fis = new FileInputStream(new File(dir + "/" + szFileName[j]));
				try {
					workbook = new HSSFWorkbook(fis);
				} finally {
					fis.close();
				}
				
				if (workbook != null) {
					System.out.println("0 = start reading sheet ...");
					sheet = workbook.getSheetAt(0);
					System.out.println("1 =");
					if (sheet != null) {
						// getLastRowNum is the zero-based index of the last row, so the loop below
						// includes it.
						nRowEndIndex = sheet.getLastRowNum();
						System.out.print(nRowEndIndex);
					} else {
						System.out.println("Sheet is null!!");
						continue;
					}

					String szValue = "";
					dba = tinitRelDAO.getDBAssistant();
					qHelper = tinitRelDAO.getQueryHelper();
					qHelper.begin();
					for (int i = nRowStartIndex; i <= nRowEndIndex; i++) {
						row = sheet.getRow(i);
						// Clears the previous row's cell values so that empty cells do not inherit
						// them; CRE_DT and SEQ stay in the map.
						for (int c = 0; c < colName.length; c++) {
							hm.remove(colName[c]);
						}
						
						// seq starts at 0 and only increments inside this branch, so SEQ takes the
						// sheet row index i, which is 1 for the first data row.
						if ( seq > 0 ){
							hm.put("SEQ", String.valueOf(seq));
							seq++;
						}else{
							hm.put("SEQ", String.valueOf(i));
						}
						
						System.out.print(i + " > ");
						// A null row skips the cell loop, but it is still stored with only CRE_DT
						// and SEQ.
						for (int nColumn = nColumnStartIndex; row != null
								&& nColumn < nColumnEndIndex; nColumn++) {
							cell = row.getCell((short) nColumn);
							if (cell != null) {
								// Numeric cells become Double strings, so 12 is stored as "12.0";
								// every other type is read with getStringCellValue.
								if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
									szValue = String.valueOf(cell.getNumericCellValue());
								} else {
									szValue = cell.getStringCellValue();
								}
								hm.put(colName[nColumn], szValue);
								System.out.print(colName[nColumn] + "[" + szValue
										+ "]");
								System.out.print("\t");
							}
						}
						// 엑셀데이터 저장
						tinitRelDAO.loadBySCTemp(hm);
						System.out.println();
					}
				} else {
					System.out.println("WorkBook is null!!");
				}
			}
			// This is called once, after the rows of all files are in the temp table, and before
			// the commit.
			tinitRelDAO.loadBySC();

			qHelper.commit();
		} catch (Exception e) {
			// Rollback runs only on an open helper; if it fails, that error is thrown instead of
			// the original one.
			try { if(qHelper!=null && !qHelper.isClosed()) { qHelper.rollback(); } } catch (Exception e2) { throw e2; }
			e.printStackTrace();
			throw e;
		}finally{
			tinitRelDAO.close();
			try { if(qHelper!=null && !qHelper.isClosed()) { qHelper.close(); } } catch (Exception e2) { throw e2; }
		}
	}
	/**
	 * Keeps the text after the last "\" or "/". For example, "C:\docs\rel.xls" becomes "rel.xls",
	 * and a name with no separator is returned unchanged.
	 */
	private String getFileNameOnly(String path) {
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0) {
			return path.substring(pos + 1);
		} else {
			return path;
		}
	}
}
