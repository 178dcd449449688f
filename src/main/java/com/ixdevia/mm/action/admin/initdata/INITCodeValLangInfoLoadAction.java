/*
 * Loads uploaded spreadsheet rows of code values, language codes and item values into a staging
 * table, checks them, then fills in language rows and stamps an apply date. execute runs up to
 * four stages picked by STEP: uploadExcel saves the posted files and keeps their bare names in
 * szFileName, loadExcel reads those files on the same instance, checkLoadExcel flags incomplete
 * rows, and fillCodeValLangInfo inserts derived rows. Each database stage makes its own DAO and
 * query helper, then begins, commits and closes its own transaction, so a stage's work stays
 * committed even if a later stage fails.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.initdata.TinitCodeValLangInfoDAO;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.io.File;
import java.io.FileInputStream;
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

public class INITCodeValLangInfoLoadAction extends MMAction {
	
	/**
	 * Workbook, sheet, row and cell cursors that loadExcel's loops reassign for each file, row and
	 * column.
	 */
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;
	
	TinitCodeValLangInfoDAO tinitCodeValLangInfoDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	/**
	 * Bare names of the uploaded files, indexed like the FILES array; empty upload slots hold null
	 * and loadExcel skips them.
	 */
	String[] szFileName = null;
	/**
	 * Column n of each sheet row is stored under fileName[n], and the array length sets how many
	 * columns are read.
	 */
	String[] fileName = {"UFW_DIC_NM","CODE_NM","CODE_VAL","LANG_CD","CD_VAL_ITEM_TP_CD","CD_VAL_ITEM_TP_VAL"};
	
	
	public HashMap execute(HashMap in) throws Exception {
		System.out.println("INITCodeValLangInfoLoadAction.execute start..====>");
		HashMap outputHashMap = new LinkedHashMap();
		// The default of 10 runs every stage; for example STEP "8" fails the > 9 and > 8 tests and
		// passes > 7 and > 6, so only checking and filling run, and any value below 7 runs
		// nothing.
		int step = 10;
		
		try {
			
			if (in.get("STEP") != null)
				step = Integer.parseInt((String) in.get("STEP"));
			
			if (step > 9)
				uploadExcel(in);

			if (step > 8)
				loadExcel();
			
			if (!"Y".equals(in.get("ONLY_LOAD"))) {
				
				if (step > 7)
					checkLoadExcel();
				
				if (step > 6)
					fillCodeValLangInfo(in);
				
			}
			
			outputHashMap.put("RETURN", "1");
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return outputHashMap;

	}

	
	private void uploadExcel(HashMap in) throws Exception {
		System.out.println("uploadExcel start..====>");

		try {
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;
						
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			
			// Resolves the property under the WEB-INF real path and adds a slash only when the
			// property lacks a leading one, so "upload" and "/upload" give the same directory.
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;
			System.out.println("dir====>" + dir);
			
			Object fileList = in.get("FILES");
			// When FILES is not an array the method returns and szFileName keeps its earlier
			// value.
			if (!ah.isArray(fileList))
				return;

			Object[] fileArray = ah.fetchArrayOfArray(fileList);
			szFileName = new String[fileArray.length];

			for (int i = 0; i < fileArray.length; i++) {
				localFileName = (String)fileArray[i];
				System.out.println("localFileName====>" + localFileName);
				if (localFileName == null || "".equals(localFileName)) {
					szFileName[i] = null;
					continue;
				}

				szFileName[i] = getFileNameOnly(localFileName);
				// The file is saved under its bare name in dir, which is the path loadExcel later
				// rebuilds to open it.
				filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
				
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	private String getFileNameOnly( String path )
	{

		// Takes the later of either separator, so both "C:\in\a.xls" and "/in/a.xls" give "a.xls";
		// with no separator the path comes back unchanged.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0)
		{
			return path.substring(pos + 1);
		} 
		else 
		{
			return path;
		}
	}
	
	private void loadExcel() throws Exception {

		File f = null;
		FileInputStream fin = null;

		tinitCodeValLangInfoDAO = new TinitCodeValLangInfoDAO();
		dba = tinitCodeValLangInfoDAO.getDBAssistant();
		qHelper = tinitCodeValLangInfoDAO.getQueryHelper();
		qHelper.begin();

		HashMap hm = new HashMap();
		
		try {
			
			String currDate = DateUtil.getToday();
			hm.put("CRE_DT", currDate);
			
			// The staging table is emptied inside the transaction begun above, so the delete
			// commits together with the first workbook's rows.
			tinitCodeValLangInfoDAO.deleteAll();

			CacheResultSet seqRs = tinitCodeValLangInfoDAO.getMaxSeq();
			// SEQ starts at the value getMaxSeq returns, or 0 with no row, and rises by one for
			// each sheet row across all files.
			int seq = 0;
			if (seqRs.next())
				seq = seqRs.getInt(1);
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;
			System.out.println("dir====>" + dir);
			
			for (int j=0; j<szFileName.length; j++) {
				
				if (szFileName[j] == null)
					continue;
				
				System.out.println("dir + FileName====>" + dir + "/" + szFileName[j] );
				f = new File(dir + "/" + szFileName[j] );
				System.out.println("szFileName = [" + f.getPath()+"]");

				// Closes the previous file's stream before opening the next; the finally block
				// closes the last one.
				if (fin != null)
					fin.close();
				fin = new FileInputStream(f);

				workbook = new HSSFWorkbook(fin);
				System.out.println("workbook = [" + workbook+"]");

				if (workbook != null) {
					System.out.println("0 = start reading sheet ...");

					sheet = workbook.getSheetAt(0);

					System.out.println("1 =" );

					if (sheet == null) {
						System.out.println("Sheet is null!!");
						continue;
					}

					// Row 0 is treated as a header and skipped; rows run through getLastRowNum
					// inclusive.
					int nRowStartIndex = 1;
					int nRowEndIndex = sheet.getLastRowNum();
					System.out.print(nRowEndIndex);
					int nColumnStartIndex = 0;
					int nColumnEndIndex = fileName.length;
					String szValue = "";
					for (int i = nRowStartIndex; i <= nRowEndIndex; i++) {
						row = sheet.getRow(i);
						
						hm.put("SEQ",seq+"");
						System.out.print(seq+" > ");
						seq++;
						
						// Dropping the column keys keeps a missing cell or row from reusing the
						// previous row's value, while SEQ and CRE_DT stay in hm.
						for (int nColumn = nColumnStartIndex; nColumn < nColumnEndIndex; nColumn++)
							hm.remove(fileName[nColumn]);
						
						// A missing row still loads a record that carries only SEQ and CRE_DT.
						for (int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex; nColumn++) {
							cell = row.getCell((short) nColumn);
							if (cell != null) {
								if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC)
									szValue = StringUtils.numberText(cell.getNumericCellValue());
								else
									szValue = cell.getStringCellValue();
								hm.put(fileName[nColumn], szValue);
								System.out.print(fileName[nColumn] + "[" + szValue + "]" );
								System.out.print("\t");
							}
						}	
						tinitCodeValLangInfoDAO.load(hm);
						System.out.println();
					
					}
					
					// Commits once per workbook, so when a later file fails, the rollback undoes
					// only that file's rows.
					qHelper.commit();
						
				} else {
					System.out.println("WorkBook is null!!");
				}
			}
			
		} catch(Exception e) {
			// Rolls back only while the helper is still open; a failure here is thrown in place of
			// the original exception.
			try {
				if (qHelper == null || qHelper.isClosed())
					;
				else
					qHelper.rollback();
			} catch(Exception e2) {
				throw e2;
			}
			e.printStackTrace();
			throw e;
			
		} finally {
			if (fin != null)
				fin.close();
			tinitCodeValLangInfoDAO.close();
			try { 
				if (qHelper == null || qHelper.isClosed())
					;
				else
					qHelper.close(); 
			} catch(Exception ex) {
					throw ex;
			}
		}	

	}
	
	
	/**
	 * Trims the staged values, then writes each ERROR_YN and ERROR_DESC that findNullData reports
	 * back to its row by SEQ in one transaction; it always returns 0.
	 */
	private int checkLoadExcel() throws Exception {

		tinitCodeValLangInfoDAO = new TinitCodeValLangInfoDAO();
		dba = tinitCodeValLangInfoDAO.getDBAssistant();
		qHelper = tinitCodeValLangInfoDAO.getQueryHelper();
		qHelper.begin();

		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try {

			tinitCodeValLangInfoDAO.updateTrim(null);

			CacheResultSet rs = tinitCodeValLangInfoDAO.findNullData();
			
			while (rs.next()) {
				
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
			
				HashMap param = new HashMap();
				
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitCodeValLangInfoDAO.updateError(param);
			}
			
			qHelper.commit();
			
		} catch(Exception e) {
			try {
				if (qHelper == null || qHelper.isClosed())
					;
				else
					qHelper.rollback();
			} catch(Exception ex) {
				throw ex;
			}
			e.printStackTrace();
			throw e;
			
		} finally {
			tinitCodeValLangInfoDAO.close();
			try { 
				if (qHelper == null || qHelper.isClosed())
					;
					else
						qHelper.close(); 
			} catch(Exception ex) {
				throw ex;
			}
		}

		return 0;
	}
	
	
	private int fillCodeValLangInfo(HashMap in) throws Exception {

		tinitCodeValLangInfoDAO = new TinitCodeValLangInfoDAO();
		dba = tinitCodeValLangInfoDAO.getDBAssistant();
		tinitCommonDAO = new TinitCommonDAO(dba);
		qHelper = tinitCodeValLangInfoDAO.getQueryHelper();
		qHelper.begin();

		try {
			
			// FIELD_NAME is put into the caller's map, so selectFromInit and the inserts below
			// also receive it.
			in.put("FIELD_NAME", "STD_LANG_CODE");
			CacheResultSet rs = tinitCommonDAO.findBySys(in);
			
			String fieldValue = "", fieldIns = "";
			// FIELD_VALUE holds the standard language code and FIELD_INS a comma list of entries
			// whose first '|' part is a language code; with no row both stay empty.
			if (rs.next()) {
				fieldValue = rs.getString("FIELD_VALUE");
				fieldIns = rs.getString("FIELD_INS");
			}
			
			// Excel의 LANG_CD중에 DB initcodevalinfo에 없는 데이터
			// CD_VAL_ITEM_TP_VAL이(들) 대응되게끔, 조건이 CD_VAL_ITEM_TP_CD에 대응되는 LANG_CD의 초기값을 넣어준다.(initsysinfo)
			StringBuffer whereLangCode = new StringBuffer();
			// Builds a UNION ALL of one-row DUAL selects for each listed language except the
			// standard one; for example FIELD_VALUE "A" and FIELD_INS "A|x,B|y,C|z" give rows for
			// B and C.
			String[] fieldInsArray = StringHelper.split( fieldIns, ',', false );
			for (int i=0; i<fieldInsArray.length; i++) {
				String[] fieldInsLangArray = StringHelper.split( fieldInsArray[i], '|', false );
				if (!fieldValue.equals(fieldInsLangArray[0])) {
					// The buffer is never null here; the length test lets only the first select go
					// without a UNION ALL.
					if (whereLangCode == null || whereLangCode.length() < 1) {
						whereLangCode.append(" SELECT '"+fieldInsLangArray[0]+"' LANG_CD FROM DUAL \n");
					} else {
						whereLangCode.append(" UNION ALL \n");
						whereLangCode.append(" SELECT '"+fieldInsLangArray[0]+"' LANG_CD FROM DUAL \n");
					}
				}
			}
			HashMap p = new HashMap();
			p.put("whereLangCode", whereLangCode.toString());
			
			rs = tinitCodeValLangInfoDAO.selectFromInit(in, p);
			
			while (rs.next()) {
				// Each result row overwrites these keys in the caller's map before insert, so
				// after the loop the map holds the last row's values.
				in.put("CODE_VAL_ID",rs.getString("CODE_VAL_ID"));
				in.put("CD_VAL_ITEM_TP_CD",rs.getString("CD_VAL_ITEM_TP_CD"));
				in.put("LANG_CD",rs.getString("LANG_CD"));
				in.put("CD_VAL_ITEM_TP_VAL",rs.getString("CD_VAL_ITEM_TP_VAL"));
				in.put("REQ_DT",rs.getString("REQ_DT"));
				
				tinitCodeValLangInfoDAO.insert(in);
			}
			
			// insertForReq runs once with the map as the loop left it.
			tinitCodeValLangInfoDAO.insertForReq(in);
			
			HashMap hm = new HashMap();
			
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			
			// Stamps today's date as APPLY_DT in the same transaction, so the inserts and the date
			// commit together or roll back together.
			tinitCodeValLangInfoDAO.updateApplydt(hm);
			
			qHelper.commit();
			
		} catch(Exception e) {
			try {
				if (qHelper == null || qHelper.isClosed())
					;
				else
					qHelper.rollback();
			} catch(Exception ex) {
				throw ex;
			}
			e.printStackTrace();
			throw e;
			
		} finally {
			tinitCodeValLangInfoDAO.close();
			try { 
				if (qHelper == null || qHelper.isClosed())
					;
				else
					qHelper.close();
			} catch(Exception ex) {
				throw ex;
			}
		}

		return 0;

	}
	
	
}
