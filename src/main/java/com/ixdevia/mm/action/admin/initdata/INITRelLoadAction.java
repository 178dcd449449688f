/*
 * Imports relation definitions from uploaded Excel (.xls) workbooks in up to three stages chosen
 * by the STEP input. The stages save the uploaded files, load each file's first sheet into a
 * staging table through TinitRelDAO, and write ERROR_YN onto the rows that findDuplicatedData
 * returns. uploadExcel fills szFileName, and loadExcel reads those names back from the same upload
 * directory, so loading depends on an upload having run on this instance. Each database stage
 * opens its own DAO and transaction, commits on success, and rolls back and rethrows on failure;
 * execute swallows any exception.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitRelDAO;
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

public class INITRelLoadAction extends MMAction {
	HSSFWorkbook workbook = null;
	HSSFSheet   sheet = null;
	HSSFRow rows = null;
	HSSFCell cell = null; 
	TinitRelDAO tinitRelDAO = null;
	TinitCommonDAO  tinitCommonDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	/**
	 * step is a field, so a STEP value given on one call stays in effect for later calls on the
	 * same instance.
	 */
	int step = 10;
	
	String reg_dt = null;
	String szFileName[] = null;
	
	/**
	 * Stages run by threshold: STEP 10 (the default) uploads, loads and checks; 9 loads and
	 * checks; 8 only checks; 7 or less runs nothing. ONLY_LOAD "Y" suppresses the check. RETURN
	 * "1" is put only when every chosen stage finishes. On any exception, including an unparsable
	 * STEP, the trace is printed and an empty map is returned instead.
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();	
		
		try {
				
			
			if (in.get("STEP") != null) {
				step = Integer.parseInt((String)in.get("STEP"));
			}
				
			if (step > 9) {
				uploadExcel(in);
			}
			
			if (step > 8) {
				loadExcel();
			}
			
			if (!"Y".equals(in.get("ONLY_LOAD"))) {
				
				if (step > 7) {
					checkLoadExcel();			// 에러 체크 
				}
			}
			
			outputHashMap.put("RETURN", "1");
		}
		catch(Exception e) {
			e.printStackTrace();
		}	
		
		return outputHashMap;
	}
	
	/**
	 * Sheet columns map to these keys by position: column 0 becomes REL_GRP_NM and column 12
	 * becomes LGCL_REL_DTL. Cells past the 13th column are never read.
	 */
	String[] colName ={"REL_GRP_NM" , "REL_GRP_TP_CD" , "REL_GRP_DTL" , "DISP_ODR" , "TRG_DAT_STRC_NM" , "TRG_TBL_FILE_NM" , "TRG_COL_FILED_NM" , "TRG_DAT_TYPE"
	, "SRC_DAT_STRC_NM" , "SRC_TBL_FILE_NM" , "SRC_COL_FILED_NM" , "SRC_DAT_TYPE" , "LGCL_REL_DTL" };
	
	/**
	 * The upload directory is the initdata.uploadDir setting placed under WEB_INF_REAL_PATH, with
	 * a slash added when missing, so "upload" becomes WEB_INF_REAL_PATH + "/upload". Blank FILES
	 * entries leave null slots in szFileName, so each index still matches the index passed to
	 * saveAttach. If FILES is not an array, szFileName keeps its previous value.
	 */
	private void uploadExcel(HashMap in) throws Exception {
		
		System.out.println("uploadExcel start..====>" );
		try {
		
	    String filePos = null;
	    // 첨부파일이 있을 경우
	    ArrayHelper ah = new ArrayHelper();
		String localFileName = null;
			
			// 업로드 경로
			String dir = PropertyService.getInstance().getProperty("mm.config" , "initdata.uploadDir");
			System.out.println("dir====>" + dir );
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir );
			///////////////////////////// 첨부파일 저장 시작 ////////////////////////////////////////////////
			Object fileList = in.get("FILES");
			if (ah.isArray(fileList)) {
				Object fileArray[] = ah.fetchArrayOfArray(fileList);
				szFileName = new String[fileArray.length];  // 로딩할때 파일 숫자 만큼...
					
				for (int i=0; i < fileArray.length; i++) {
					localFileName  = (String)fileArray[i];
					System.out.println("localFileName====>" + localFileName );
					if (localFileName == null || "".equals(localFileName)) {
						szFileName[i] = null;
					} 
					else {	
						szFileName[i] = getFileNameOnly(localFileName);
						filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}	
	}
	
	/**
	 * 파일명만 반환 (String)
	 * @param path
	 * @return String
	 */    
	private String getFileNameOnly(String path) {
		// The later of the last backslash and the last slash wins, so "C:\data/rel.xls" gives
		// "rel.xls"; a name with no separator is returned unchanged.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0)
			return path.substring(pos+1);
		else
			return path;
	}	
	
	/**
	 * Everything runs in one transaction. First the staged rows are trimmed. For each row from
	 * findDuplicatedData, its ERROR_YN is passed to updateError along with the group name, the
	 * type code, and the source and target structure, table and column names, with null values
	 * replaced by "". Finally UPD_DT is set to today and the whole transaction commits.
	 */
	private int checkLoadExcel() throws Exception {
		tinitRelDAO = new TinitRelDAO(); 
		dba = tinitRelDAO.getDBAssistant(); 
		qHelper = tinitRelDAO.getQueryHelper(); 
		qHelper.begin(); 
		
		String errYn = "";
		try {
			tinitRelDAO.updateTrim(null);
			
			CacheResultSet rs = tinitRelDAO.findDuplicatedData();
			
			while( rs.next() ){
				errYn = rs.getString("ERROR_YN");
				
				HashMap param = new HashMap();
				
				param.put("ERROR_YN", errYn);
				
				param.put("REL_GRP_NM", StringHelper.nvl(rs.getString("REL_GRP_NM"), ""));
				param.put("REL_GRP_TP_CD", StringHelper.nvl(rs.getString("REL_GRP_TP_CD"), ""));
				param.put("SRC_DAT_STRC_NM", StringHelper.nvl(rs.getString("SRC_DAT_STRC_NM"), ""));
				param.put("SRC_TBL_FILE_NM", StringHelper.nvl(rs.getString("SRC_TBL_FILE_NM"), ""));
				param.put("SRC_COL_FILED_NM", StringHelper.nvl(rs.getString("SRC_COL_FILED_NM"), ""));
				param.put("TRG_DAT_STRC_NM", StringHelper.nvl(rs.getString("TRG_DAT_STRC_NM"), ""));
				param.put("TRG_TBL_FILE_NM", StringHelper.nvl(rs.getString("TRG_TBL_FILE_NM"), ""));
				param.put("TRG_COL_FILED_NM", StringHelper.nvl(rs.getString("TRG_COL_FILED_NM"), ""));
				
				tinitRelDAO.updateError(param); 
			}
			
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("UPD_DT",   currDate);  

			tinitRelDAO.updateUpddt(hm); 
			
			qHelper.commit(); 
		}
		catch(Exception e)  {
			// If the rollback itself fails, that exception is rethrown in place of the original
			// one, and the original is never printed.
			try {
				if (qHelper != null && !qHelper.isClosed())  
					qHelper.rollback();	
			}
			catch(Exception e2) {
				throw e2;
			}		
			
			e.printStackTrace();
			throw e;
		}
		finally {
			tinitRelDAO.close() ;
			
			try {
				if (qHelper != null && !qHelper.isClosed())  
					qHelper.close();
			}
			catch(Exception e2) {
				throw e2;
			}
		}
		
		return 0;
		
	}
	
	/**
	 * The staging table is emptied first, so every run replaces all staged rows. Then, for each
	 * file, rows 1 through getLastRowNum of the first sheet are loaded inclusive, skipping header
	 * row 0. A last index of 5 gives at most five loads. The single map hm is reused for every
	 * row, so CRE_DT is set once.
	 */
	private void loadExcel() throws Exception{
		
		tinitRelDAO       = new TinitRelDAO();
		dba            = tinitRelDAO.getDBAssistant(); 
		qHelper        = tinitRelDAO.getQueryHelper();
		qHelper.begin();

		HashMap hm = new HashMap();
		
		try{
			/* 데이터 로딩 - 기존 데이터를 삭제하고 새로 생성을 한다. */
			int nRowStartIndex = 1;			//	row 시작 인텍스
			int nRowEndIndex = 0;			//  row 마지막 인텍스
			
			int nColumnStartIndex = 0;			//	column 시작  인덱스
			int nColumnEndIndex = 0;			//  column 마지막  인텍스
			
			// seq starts at 0 and is incremented only inside the seq > 0 branch, so that branch
			// never runs. SEQ therefore equals the row index and restarts at 1 for each file.
			int seq = 0;
			String szValue = "";
			
			String currDate = DateUtil.getToday();
			
			hm.put("CRE_DT",   currDate);
			
			// delete all
			tinitRelDAO.deleteAll();
	
			String dir = PropertyService.getInstance().getProperty("mm.config" , "initdata.uploadDir");
			System.out.println("dir====>" + dir );
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir );
			for (int ii = 0 ; ii < szFileName.length; ii++) {
				
				if(szFileName[ii] != null){
					System.out.println("dir + FileName====>" + dir + "/" + szFileName[ii]);
					// The stream is closed whether or not HSSFWorkbook can parse the file; a parse
					// failure reaches the rollback below.
					FileInputStream fis = new FileInputStream(new File(  dir + "/" + szFileName[ii]));
					try {
						workbook = new HSSFWorkbook(fis);
					}
					finally {
						fis.close();
					}
				
				if( workbook != null ){
					System.out.println("0 = start reading sheet ...");
					sheet = workbook.getSheetAt(0); // 첫번째 시트 가져오기..
					System.out.println("1 =");
					if( sheet != null ){
						nRowStartIndex = 1;
						nRowEndIndex = sheet.getLastRowNum();   // 마지막 줄이 몇줄인가를 뜻함 편하게 처리하기 위해 마지막줄도 추가함.
						System.out.print(nRowEndIndex);
						nColumnStartIndex = 0;
						nColumnEndIndex = colName.length;	// 데이터 맞춤.
						
						szValue = "";
						// The query helper is fetched and begun again for each file, and each
						// file's rows are committed together.
						dba                         = tinitRelDAO.getDBAssistant(); 
						qHelper                 = tinitRelDAO.getQueryHelper(); 
						qHelper.begin(); 
						for( int rowIndex = nRowStartIndex; rowIndex <= nRowEndIndex; rowIndex++ ){
							rows = sheet.getRow(rowIndex); // row
							if (seq > 0) {
								hm.put("SEQ", seq + "");
								seq++;
							}
							else {
								hm.put("SEQ", rowIndex + "");
							}
							System.out.print(rowIndex + " > ");
							// A sheet row with no cells gives a null rows value; such a row reads
							// no columns and is not loaded, but still uses up its SEQ.
							for (int columnIndex = nColumnStartIndex; rows != null && columnIndex < nColumnEndIndex; columnIndex++) {
								cell = rows.getCell((short)columnIndex); 
								// Removing the key keeps a value left over from the previous row
								// out of this row's map.
								if (cell == null) {
									hm.remove(colName[columnIndex]);
									continue;
								}
								
								// Numeric cells go through String.valueOf(double), so 3 becomes
								// "3.0"; any other cell type is read with getStringCellValue.
								if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
									szValue = String.valueOf(cell.getNumericCellValue());
								}
								else {
									szValue = cell.getStringCellValue(); 
								}
								
								hm.put(colName[columnIndex], szValue);
								System.out.print(colName[columnIndex] + "[" + szValue + "]"); 
								System.out.print("\t");
							}
							if (rows != null) {
								// A load failure is not caught here, so it aborts the whole import
								// through the rollback below.
								tinitRelDAO.load(hm);
							}
							System.out.println();  // 줄바꿈
							
						}
						qHelper.commit(); // 파일 단위로 트랜잭션 반영
					}
					else System.out.println("Sheet is null!!");
				}
				else System.out.println("WorkBook is null!!");
				}
			}
		}
		catch(Exception e)  {
			try {
				if (qHelper != null && !qHelper.isClosed()) 
					qHelper.rollback();	
			}
			catch(Exception e2) {
				throw e2;
			}		
			e.printStackTrace();
			throw e;
		}
		finally {
			tinitRelDAO.close() ;
			try {
				if (qHelper != null && !qHelper.isClosed()) 
					qHelper.close();
			}
			catch(Exception e2) {
				throw e2;
			}
		}
	}
	
}
