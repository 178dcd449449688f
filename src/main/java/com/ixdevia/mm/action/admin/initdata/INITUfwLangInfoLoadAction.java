/*
 * Imports language entries from uploaded spreadsheets into a temp table, then checks them and
 * copies them into INIT_UFW_LANG_INFO. execute runs up to four steps in a fixed order, each gated
 * by STEP. uploadExcel saves the files and records their names in szFileName. loadExcel reads
 * those names back and fills the temp table, checkLoadExcel marks faulty rows, and fillUfwLangInfo
 * inserts the results. Each later step opens its own DAO and transaction and overwrites the shared
 * DAO and qHelper fields, so those fields only hold the current step's objects.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitUfwLangInfoDAO;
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

public class INITUfwLangInfoLoadAction extends MMAction {

	/**
	 * Workbook, sheet, row and cell cursors are kept as fields but are only written and read
	 * inside loadExcel.
	 */
	HSSFWorkbook workbook = null; 
	HSSFSheet sheet = null; 
	HSSFRow row = null; 
	HSSFCell cell = null; 

	TinitUfwLangInfoDAO tinitUfwLangInfoDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;

	/**
	 * Bare names of the uploaded files, one slot per entry of FILES, with null for blank entries;
	 * uploadExcel sets it and loadExcel reads it, so the upload must run first on the same
	 * instance.
	 */
	String[] szFileName = null;

	/**
	 * Column keys in sheet order: cell k of a row is stored under fileName[k], and only the first
	 * five columns are read.
	 */
	String[] fileName = { 
			"UFW_DIC_NM",
			"UFW_NM",
			"LANG_CD",
			"UFW_ITEM_TP_CD",
			"UFW_ITEM_TP_VAL"
	};

  public HashMap execute(HashMap in) throws Exception 
  { 
	  System.out.println("INITUfwLangInfoLoadAction.execute start..====>");		
  	HashMap outputHashMap = new LinkedHashMap();

  	// A step runs when step exceeds its threshold, so the default 10 runs all four; for example
  	// STEP "8" skips the upload and the load and runs only the check and the fill.
  	int step = 10;
  	try {
  		if (in.get("STEP") != null) {
  			step = Integer.parseInt((String) in.get("STEP"));
  		}
  		//Upload Excel Files...
  		if (step > 9) {
  			this.uploadExcel(in);
  		}
  		//Load Excel Data to Temp Table...
  		if (step > 8) {
  			this.loadExcel();
  		}
  		// When only loading, skip the following steps.
  		if (! "Y".equals(in.get("ONLY_LOAD"))) {
  			//Check Data from Temp Table...
  			if (step > 7) {
  				this.checkLoadExcel();
  			}
  			//Insert into INIT_UFW_LANG_INFO From Temp Table...
  			if (step > 6) {
  				this.fillUfwLangInfo(in);
  			}
  		}
		
  		// Output Section...
  		outputHashMap.put("RETURN","1");
		
  	} 
  	catch (Exception e) {
			// Failures are printed and not rethrown, so the caller gets a map without RETURN
			// rather than an exception.
			e.printStackTrace();
	}
  	return outputHashMap; 
  } 

private void uploadExcel(HashMap in) throws Exception{
	System.out.println("uploadExcel start..====>");
	try {
		String filePos = null;
		
		ArrayHelper ah = new ArrayHelper();
		
		String localFileName = null;
		String dir = PropertyService.getInstance().getProperty("mm.config","initdata.uploadDir");
		System.out.println("dir====>"+dir);
		// The configured path is made relative to WEB_INF_REAL_PATH, adding a slash only when the
		// path lacks one: "up" gives WEB_INF_REAL_PATH + "/up", and "/up" is appended unchanged.
		dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/")?"":"/")+dir;
		System.out.println("dir====>"+dir);
		
		Object fileList = in.get("FILES");
		
		if (ah.isArray(fileList)) {
			Object[] fileArray = ah.fetchArrayOfArray(fileList);
			
			szFileName = new String[fileArray.length];
			for (int i=0; i<fileArray.length; i++) {
				localFileName = (String)fileArray[i];
				System.out.println("localFileName====>"+localFileName);
				if (localFileName != null && !"".equals(localFileName)) {
					// Index i tells saveAttach which uploaded attachment to store, and it is saved
					// in dir under its bare name, the same name loadExcel later opens.
					szFileName[i] = getFileNameOnly(localFileName);
					// step1) FileUpload
					filePos = this.saveAttach(i, dir, this.getFileNameOnly(localFileName), true);
				}
				else {
					szFileName[i] = null;
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw e;
	}
	}

	private String getFileNameOnly(String path) {
		// Takes the later of the last backslash or slash, so both separators work: "C:\in\a.xls"
		// gives "a.xls", and a name with no separator is returned whole.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0) {
			return path.substring(pos + 1);
		}
		else {
			return path;
		}
	}

	private void loadExcel() throws Exception {
		
		File f = null;
		FileInputStream fin = null;
		tinitUfwLangInfoDAO = new TinitUfwLangInfoDAO();
		dba = tinitUfwLangInfoDAO.getDBAssistant();
		
		qHelper = tinitUfwLangInfoDAO.getQueryHelper();
	  // One transaction spans every workbook but is committed after each sheet, so earlier
	  // workbooks stay saved if a later one fails, and only the failing workbook's rows are rolled
	  // back.
	  qHelper.begin(); // begin transaction
		HashMap hm = new HashMap();
		try {
			String currDate = DateUtil.getToday();
			hm.put("CRE_DT", currDate);
			
			// The temp table is cleared inside the same transaction as the first workbook, and the
			// delete becomes permanent at that workbook's commit.
			tinitUfwLangInfoDAO.deleteAll();
			//Seq Start 
			CacheResultSet seqRs = tinitUfwLangInfoDAO.getMaxSeq();
			// Sequence numbers continue from the table's current maximum and keep rising across
			// all workbooks, one per row.
			int seq = 0;
			if (seqRs.next()) {
				seq = seqRs.getInt(1);
			}
			String dir = PropertyService.getInstance().getProperty("mm.config","initdata.uploadDir");
			System.out.println("dir====>"+dir);
			dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/")?"":"/")+dir;
			System.out.println("dir====>"+dir);
			
			for (int j=0; j<szFileName.length; j++) {
				if (szFileName[j] != null) {
					System.out.println("dir + FileName====>"+dir+"/"+szFileName[j]);
					f = new File(dir+"/"+szFileName[j]);

					System.out.println("szFileName = [" + f.getPath() + "]");
					fin = new FileInputStream(f);
					workbook = new HSSFWorkbook(fin);
					// The stream can be closed right after the workbook is built because the
					// HSSFWorkbook constructor reads the whole file.
					fin.close();
					System.out.println("workbook = [" + workbook + "]");
					if( workbook!=null ) {
						System.out.println("0 = start reading sheet ...");
						sheet = workbook.getSheetAt(0);
						System.out.println("1 =");
						if( sheet!=null )
						{
							// Row 0 is skipped as a header; getLastRowNum is inclusive, so rows 1
							// through that index are loaded.
							int nRowStartIndex = 1;
							int nRowEndIndex = sheet.getLastRowNum();
							System.out.print(nRowEndIndex);
							int nColumnStartIndex = 0;
							int nColumnEndIndex = fileName.length;
			
							String szValue = "";

							for (int i=nRowStartIndex; i<=nRowEndIndex; i++) { //Row(Line)
								row = sheet.getRow(i);
								hm.put("SEQ", seq+"");
								System.out.print(seq+" > ");
								seq++;
								// The same map is reused for every row, so all columns are reset
								// to null first; otherwise a blank cell would keep the previous
								// row's value.
								for (int k=0; k<fileName.length; k++) {
									hm.put(fileName[k], null);
								}
								// A missing row still uses up a seq and is loaded with all five
								// columns null.
								for (int nColumn=nColumnStartIndex; row!=null&&nColumn<nColumnEndIndex;nColumn++) { //Column(Item)
									cell = row.getCell((short)nColumn);
									if (cell != null) {
										if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
											// Numeric cells come back as doubles, so a cell
											// holding 5 is stored as "5.0".
											szValue = String.valueOf(cell.getNumericCellValue());
										} else {
											szValue = cell.getStringCellValue();
										}
										hm.put(fileName[nColumn], szValue);
										System.out.print(fileName[nColumn] + "[" + szValue + "]");
										
										System.out.print("\t");
										
									}
								}
								// load receives the shared map holding CRE_DT, SEQ and the five
								// column values.
								tinitUfwLangInfoDAO.load(hm);
								System.out.println();
							}
							qHelper.commit();
						} else						
							System.out.println("Sheet is null!!");
					} else						
						System.out.println("WorkBook is null!!");
				}
			}
		} catch (Exception e) {
    try{
      if (qHelper != null && !qHelper.isClosed()) {
      	qHelper.rollback();
      }
    }catch(Exception e1){
      throw e1; 
    }
			e.printStackTrace();
			throw e;
		}finally{
			if (fin != null) {
				fin.close();
			}
			tinitUfwLangInfoDAO.close();
    try{
      if (qHelper != null && !qHelper.isClosed()) {
        qHelper.close();
      }
    }catch(Exception e1){
      throw e1; 
    }
		}
	}

	private int checkLoadExcel() throws Exception {
		
		tinitUfwLangInfoDAO = new TinitUfwLangInfoDAO();
		dba = tinitUfwLangInfoDAO.getDBAssistant();
		qHelper = tinitUfwLangInfoDAO.getQueryHelper();
		qHelper.begin(); // begin transaction
		
		String seq = "";
		String errYn = "";
		String errDesc = "";

		try {
			tinitUfwLangInfoDAO.updateTrim(null);

			CacheResultSet rs = tinitUfwLangInfoDAO.findNullData();
			
			// The error flag and text found for each row are written back by SEQ in the same
			// transaction, so they commit or roll back together.
			while(rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				tinitUfwLangInfoDAO.updateError(param);
			}
			qHelper.commit();
		} catch (Exception e) {
			try{
		      if (qHelper != null && !qHelper.isClosed()) {
		      	qHelper.rollback();
		      }
		    }catch(Exception e1){
		      throw e1; 
		    }
			e.printStackTrace();
			throw e;
		}finally{
			tinitUfwLangInfoDAO.close();
		    try{
		      if (qHelper != null && !qHelper.isClosed()) {
		        qHelper.close();
		      }
		    }catch(Exception e1){
		      throw e1; 
		    }
		}
		return 0;
	}

	private int fillUfwLangInfo(HashMap in) throws Exception {

		tinitUfwLangInfoDAO = new TinitUfwLangInfoDAO();
		dba = tinitUfwLangInfoDAO.getDBAssistant();
		tinitCommonDAO = new TinitCommonDAO(dba);
		qHelper = tinitUfwLangInfoDAO.getQueryHelper();
		qHelper.begin(); // begin transaction

		try {
			//make where clause & to check diff language code except std_lang_code...
			in.put("FIELD_NAME", "STD_LANG_CODE");
			CacheResultSet rs = tinitCommonDAO.findBySys(in);
			String fieldValue = "";
			String fieldIns = "";
			if (rs.next()) {
				fieldValue = rs.getString("FIELD_VALUE");
				fieldIns = rs.getString("FIELD_INS");
			}
			StringBuffer whereLangCode = new StringBuffer();
			// fieldIns is a comma list of entries whose part before '|' is a language code; with
			// fieldValue "A" and fieldIns "A|x,B|y,C|z", codes B and C become two SELECT ... FROM
			// DUAL lines joined by UNION ALL, and A is left out.
			String[] fieldInsArray = StringHelper.split(fieldIns, ',', false);
			for (int i = 0; i < fieldInsArray.length; i++) {
				String[] fieldInsLangArray = StringHelper.split(fieldInsArray[i], '|', false);
				if (! fieldValue.equals(fieldInsLangArray[0])) {
					// quotes doubled so the code stays a SQL literal
					String langCd = fieldInsLangArray[0].replace("'", "''");
					if (whereLangCode == null || whereLangCode.length() < 1) {
						whereLangCode.append(" SELECT '" + langCd + "' LANG_CD FROM DUAL \n");
					}
					else {
						whereLangCode.append(" UNION ALL \n");
						whereLangCode.append(" SELECT '" + langCd + "' LANG_CD FROM DUAL \n");
					}
				}
			}
			HashMap p = new HashMap();
			p.put("whereLangCode", whereLangCode.toString());
			rs = tinitUfwLangInfoDAO.selectFromInit(in, p);
			while(rs.next()){
				// Each result row overwrites these keys in the caller's map before insert, so when
				// rows exist, insertForReq runs with the last row's values still in place.
				in.put("UFW_ID", rs.getString("UFW_ID"));
				in.put("UFW_ITEM_TP_CD", rs.getString("UFW_ITEM_TP_CD"));
				in.put("LANG_CD", rs.getString("LANG_CD"));
				in.put("UFW_ITEM_TP_VAL", rs.getString("UFW_ITEM_TP_VAL"));
				in.put("REQ_DT", rs.getString("REQ_DT"));
				tinitUfwLangInfoDAO.insert(in);
			}
			tinitUfwLangInfoDAO.insertForReq(in);
			
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			// Today's date is written as the apply date in the same transaction as the inserts, so
			// a failure rolls it back with them.
			tinitUfwLangInfoDAO.updateApplydt(hm);
			qHelper.commit();

		} catch (Exception e) {
		    try{
		      if (qHelper != null && !qHelper.isClosed()) {
		      	qHelper.rollback();
		      }
		    }catch(Exception e1){
		      throw e1; 
		    }
			e.printStackTrace();
			throw e;
		}finally{
			tinitUfwLangInfoDAO.close();
		    try{
		      if (qHelper != null && !qHelper.isClosed()) {
		        qHelper.close();
		      }
		    }catch(Exception e1){
		      throw e1; 
		    }
		}
		return 0;
	}

}
