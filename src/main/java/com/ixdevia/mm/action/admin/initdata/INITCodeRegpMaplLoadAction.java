/*
 * Imports code-mapping rows from uploaded Excel (.xls) workbooks into a staging table, checks
 * them, and turns them into code value relations. execute runs up to four stages in a fixed order,
 * chosen by STEP and ONLY_LOAD: save the uploaded files, load each file's first sheet, mark rows
 * with errors, then insert relations and stamp an apply date. The stages share state through
 * instance fields: uploadExcel records bare file names in szFileName, and loadExcel reads the same
 * array to find the saved files. Each database stage opens its own DAO and transaction, commits on
 * success, rolls back on failure, and closes both in finally.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.initdata.TinitCodeRegpMapDAO;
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

public class INITCodeRegpMaplLoadAction extends MMAction {
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;
	 
    TinitCodeRegpMapDAO tinitCodeRegpMapDAO = null;
    TinitCommonDAO tinitCommonDAO = null;	
    DBAssistant dba = null;
    QueryHelper qHelper = null;
    
	
    /**
     * Defaults to 10 so that all four stages run when the input has no STEP.
     */
    int step = 10;
    
	String[] szFileName = null;
	
	/**
	 * Spreadsheet column n is stored under colName[n], so the column order in the sheet must match
	 * this order; cells past the sixth column are ignored.
	 */
	String[] colName = new String[] { "UFW_DIC_SRC_NM",
									  "CODE_SRC_NM",
			  							"CODE_SRC_VAL",
			  							"UFW_DIC_TGT_NM",
			  							"CODE_TGT_NM",
			  							"CODE_TGT_VAL"
			  				};
	
    public INITCodeRegpMaplLoadAction() {
    }

    public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		try {
			// A non-numeric STEP makes parseInt throw, which the catch below prints, so no stage
			// runs and RETURN is never set.
			if (in.get ("STEP") != null) {
				step = Integer.parseInt((String)in.get ("STEP"));
			}
			
			// Each stage runs only when STEP is above its threshold
			if(step > 9) uploadExcel(in);
			// Worked example: STEP 8 skips the upload and load and runs checkLoadExcel (8 > 7) and
			// fillCodeRegpRel (8 > 6); STEP 7 runs only fillCodeRegpRel.
			if(step > 8) loadExcel();

			// ONLY_LOAD "Y" skips both checking and relation filling, whatever STEP is.
			if(!"Y".equals(in.get("ONLY_LOAD"))){
				if(step > 7) checkLoadExcel();		
				if(step > 6) fillCodeRegpRel();
			}
			
			// RETURN is set to "1" only when no stage threw; exceptions are printed and swallowed,
			// so a caller detects failure by the missing key.
			outputHashMap.put("RETURN","1");  
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return outputHashMap;
	}
    
	private void uploadExcel(HashMap in) throws Exception{
		System.out.println("uploadExcel start..====>");
		try {
	    		
      String filePos=null;      
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;
			
      String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
    	System.out.println("dir====>"+dir);
    	// Makes the configured directory relative to WEB-INF: "upload" and "/upload" both become
    	// WEB_INF_REAL_PATH + "/upload".
    	dir = MMAppInit.WEB_INF_REAL_PATH + ( dir.startsWith("/") ? "" : "/")  + dir;
    	System.out.println("dir====>"+dir);
      
			Object fileList = in.get("FILES");
			// When FILES is not an array, szFileName is left as it was.
			if (ah.isArray(fileList)) {
				Object[] fileArray = ah.fetchArrayOfArray(fileList);
				szFileName = new String[fileArray.length];
				
		        for (int i = 0; i < fileArray.length; i++) {
			        
		        	localFileName =  (String)fileArray[i]; 
			        	
			    	System.out.println("localFileName====>"+localFileName);
			        	
		        	// Blank entries keep a null slot so indexes stay aligned with FILES; loadExcel
		        	// skips null slots.
		        	if (localFileName == null  || "".equals(localFileName)) {
			        	szFileName[i]=null;
		        		continue;
		        	} 
		        	

			        // save excel file
	                szFileName[i] = getFileNameOnly(localFileName);
	                // Only the bare name is used, so the file is saved into dir whatever client
	                // path came with it.
	                filePos = this.saveAttach(i,dir, getFileNameOnly(localFileName), true);			        	
		        }		      
	        
			}	        
	        
    	} catch (Exception ex) {  
    		ex.printStackTrace();
    		throw(ex);
    	}

	}
			
	private String getFileNameOnly(String path) {
		// Takes whichever separator comes last: "C:\a\b.xls" gives "b.xls", "x/y.xls" gives
		// "y.xls", and a name with no separator is returned unchanged.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0) {
			return path.substring(pos + 1);
		}
		return path;
	}
	
	private int fillCodeRegpRel() throws Exception {
		
		tinitCodeRegpMapDAO = new TinitCodeRegpMapDAO();
		this.dba = tinitCodeRegpMapDAO.getDBAssistant();
		this.qHelper = tinitCodeRegpMapDAO.getQueryHelper();
		// One transaction covers every relation insert and the apply-date update, so a failure
		// part-way leaves none of them committed.
		this.qHelper.begin();
		
		String srcCodeValId=null;
		String trgCodeValId=null;
		String codeValRelTpCd=null;
		
		try {
			
			ResultSet rs = tinitCodeRegpMapDAO.findCodeRegpMap();

			while (rs.next()) {
				srcCodeValId = rs.getString("SRC_CODE_VAL_ID");
				trgCodeValId = rs.getString("TRG_CODE_VAL_ID");
				codeValRelTpCd = rs.getString("CODE_VAL_REL_GRP_CD");
				
				System.out.println("srcCodeValId ==>" + srcCodeValId);
				System.out.println("trgCodeValId ==>" + trgCodeValId);
				System.out.println("codeValRelTpCd ==>" + codeValRelTpCd);
				 
				HashMap param = new HashMap();
				
				param.put("SRC_CODE_VAL_ID", srcCodeValId);
				param.put("TRG_CODE_VAL_ID", trgCodeValId);
				param.put("CODE_VAL_REL_GRP_CD", codeValRelTpCd);
				
				tinitCodeRegpMapDAO.insertCodeDomValRel(param);
			}
			
			HashMap hm = new HashMap();
			
			// 등록일자
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);			
			
			// Runs after all relations are inserted, with today's date from DateUtil as APPLY_DT.
			tinitCodeRegpMapDAO.updateApplydt(hm);
			
			this.qHelper.commit();
			
		} catch (Exception ex) {
			// Rollback comes before the rethrow; if the rollback itself fails, that exception
			// replaces the original one.
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ex2) {
				throw(ex2);
			}
			ex.printStackTrace();
			throw(ex);
		} finally {
			// The DAO is closed before the query helper, and the helper is closed only if it is
			// still open.
			tinitCodeRegpMapDAO.close();
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception ex3) {
				throw(ex3);
			}
		}	
		
		return 0;		
	}
	
	private int checkLoadExcel() throws Exception {
		
		tinitCodeRegpMapDAO = new TinitCodeRegpMapDAO();
		this.dba = tinitCodeRegpMapDAO.getDBAssistant();
		this.qHelper = tinitCodeRegpMapDAO.getQueryHelper();
		this.qHelper.begin();
		
		String seq="";
		String errYn="";
		String errDesc="";		
		
		try {	
			// 0. Trim 데이터 트림
			tinitCodeRegpMapDAO.updateTrim(null);
			
			// 1. 데이터 체크
			CacheResultSet rs = tinitCodeRegpMapDAO.findNullData();

			// Copies each SEQ with its ERROR_YN and ERROR_DESC from the check query back onto the
			// staged row through updateError.
			while (rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");		

				HashMap param = new HashMap();
				
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitCodeRegpMapDAO.updateError(param);
			}
			
			this.qHelper.commit();
			
		} catch (Exception ex) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ex2) {
				throw(ex2);
			}
			ex.printStackTrace();
			throw(ex);
		} finally {
			tinitCodeRegpMapDAO.close();
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception ex3) {
				throw(ex3);
			}
		}	
		
		return 0;		
	}	
	
	private void loadExcel() throws Exception {
		tinitCodeRegpMapDAO = new TinitCodeRegpMapDAO();
		this.dba = tinitCodeRegpMapDAO.getDBAssistant();
		this.qHelper = tinitCodeRegpMapDAO.getQueryHelper();
		this.qHelper.begin();
		
		HashMap hm = new HashMap();
		
		try {
			
			String currDate = DateUtil.getToday();
			hm.put("CRE_DT", currDate);
			
			// Delete all
			tinitCodeRegpMapDAO.deleteAll();
			
			CacheResultSet seqRs = tinitCodeRegpMapDAO.getMaxSeq();
			
			int seq=0;
			
			// The first loaded row takes the returned value itself as its SEQ; the counter then
			// grows by one per sheet row and carries on across files, so a value of 0 gives rows
			// 0, 1, 2 and so on.
			if (seqRs.next())
		    	seq = seqRs.getInt(1);
			
			// Row 0 is treated as a header and skipped; getLastRowNum is inclusive, so the loop
			// runs through the last row.
			int nRowStartIndex = 1;			
			int nRowEndIndex   = 0;
			int nColumnStartIndex = 0;
			int nColumnEndIndex   = colName.length;
    		
		    String szValue = "";
		    
		    // 파일 복수 Upload
	   		String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
        	System.out.println("dir====>"+dir);
        	dir = MMAppInit.WEB_INF_REAL_PATH + ( dir.startsWith("/") ? "" : "/")  + dir;
        	System.out.println("dir====>"+dir);	
          
		    for (int j=0; j<szFileName.length; j++)
		    {
		    	if (szFileName[j]==null)
					continue;
		    	
		        System.out.println("dir + FileName====>"+dir+"/"+szFileName[j]);
		        
		        // The stream is closed as soon as the workbook has been built, even when parsing
		        // fails.
		        FileInputStream fis = new FileInputStream(new File(dir+"/"+szFileName[j]));
		        try {
		        	workbook = new HSSFWorkbook(fis);
		        } finally {
		        	fis.close();
		        }
				if(workbook != null)
			    {
				   System.out.println("0 = start reading sheet ...");
			       sheet = workbook.getSheetAt(0);
		           System.out.println("1 = ");
				   if(sheet != null)
				   {
					   nRowEndIndex = sheet.getLastRowNum();
					   System.out.print(nRowEndIndex);
					   for(int nRow = nRowStartIndex; nRow <= nRowEndIndex; nRow++)
		        	   {
						   row = sheet.getRow(nRow);			   
						   
						   // Seq 번호 추가.
						   hm.put("SEQ", seq +"");
						   // Clears the previous row's column values so blank cells don't inherit
						   // them; SEQ and CRE_DT stay in the map.
						   for (int c = 0; c < colName.length; c++)
							   hm.remove(colName[c]);
						   System.out.print(seq +" > ");
						   
						   seq++;
						   
						   // A missing sheet row still reaches load below, with only SEQ and
						   // CRE_DT set.
						   for(int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex; nColumn++)
						   {
						    	// The column index is cast to short to suit the
						    	// HSSFRow.getCell(short) call.
						    	cell = row.getCell((short) nColumn);
						    	if(cell != null)
						    	{
						           // Numeric cells with a whole value are stored without a
						           // fraction, so 12 is stored as "12".
						           if(cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC)
						              szValue = StringUtils.numberText(cell.getNumericCellValue());
						           else 
						              szValue = cell.getStringCellValue();
						           hm.put(colName[nColumn], szValue);
						           System.out.print(colName[nColumn] +"[" + szValue +"]");
						           System.out.print("\t");
						    	}
						   }
						   
						   // Load
						   tinitCodeRegpMapDAO.load(hm);
						   
						   System.out.println();
		        	   }
					   
					   // Committing after each file means the delete and earlier files stay
					   // committed if a later file fails; the rollback then undoes only the
					   // failing file's rows.
					   this.qHelper.commit();
				   } else {
					  System.out.println("Sheet is null!!");
				   }
			    } else {
				  System.out.println("WorkBook is null!!");
			    }
		    }   
			
		} catch (Exception ex) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ex2) {
				throw(ex2);
			}
			ex.printStackTrace();
			throw(ex);
		} finally {
			tinitCodeRegpMapDAO.close();
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception ex3) {
				throw(ex3);
			}
		}
	}
}
