/*
 * Imports restriction words from uploaded Excel (.xls) workbooks in up to four stages selected by
 * the STEP input. The stages save the uploads, load each file's first sheet into a staging table
 * through TinitRstrDAO, write error flags onto the rows that findNullData returns, and insert
 * restriction records for the rows that findRstrNm returns. uploadExcel fills szFileName, and
 * loadExcel reads those names back from the upload directory. Each database stage opens its own
 * DAO and transaction, commits on success, and rolls back and rethrows on failure; execute
 * swallows exceptions and signals success only through RETURN.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitRstrDAO;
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

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 제한어 정보를 위한 엑셀을 읽어들이도록 한다.
 *
 */
public class INITRstrLoadAction extends MMAction {
	HSSFWorkbook workbook = null;
	HSSFSheet   sheet = null;
	HSSFRow rows = null;
	HSSFCell cell = null; 
	TinitRstrDAO tinitRstrDAO = null;
	TinitCommonDAO  tinitCommonDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	String szFileName[] = null;
	
	/**
	 * step is local here, so every call starts at 10. With 10 all four stages run; 9 skips the
	 * upload; 8 runs only the check and the fill; 7 runs only the fill. ONLY_LOAD "Y" skips both
	 * the check and the fill. Any exception, including an unparsable STEP, is printed and an empty
	 * map without RETURN is returned.
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();	
		int step = 10;
		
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
				if (step > 6) {
					fillRstr(in);				// 제한어 기본정보 데이터 넣기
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
	 * Columns 0 to 3 of each sheet map to these four keys by position; any further columns are
	 * ignored.
	 */
	String[] colName = {"UTW_DIC_NM","RSTR_NM","UTW_NM","ABBR"};
	ArrayList colNameList = new ArrayList();
	
	/**
	 * Uploads are handled as in the relation import. Base names of the FILES entries go into
	 * szFileName by index, blank entries leave null slots, and each named file is passed to
	 * saveAttach under initdata.uploadDir below WEB_INF_REAL_PATH.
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
		// The cut falls after whichever separator comes last, so "dir/sub\r.xls" gives "r.xls".
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0)
			return path.substring(pos+1);
		else
			return path;
	}	
	/**
	 * 제한어 기본정보 데이터 넣기
	 * @param in
	 * @return
	 * @throws Exception
	 */
	private int fillRstr(HashMap in) throws Exception {
		tinitRstrDAO = new TinitRstrDAO(); 
		dba = tinitRstrDAO.getDBAssistant(); 
		qHelper = tinitRstrDAO.getQueryHelper(); 
		qHelper.begin(); 
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String rstrId = null;
		String utwDicId = null;
		String utwId = null;
		String rstrNm = null;
		// UPD_ID comes from the EDA_ROLE_ID property and UPD_DT from today's date; every inserted
		// row shares both values.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
		String updDt = DateUtil.getToday();
		String delYn = "N";
		
		try {
			// 제한어 정보 조회
			ResultSet rs = tinitRstrDAO.findRstrNm();
			while( rs.next() ){
				// Each row from findRstrNm gets a newly generated hex UUID as RSTR_ID and keeps
				// its UTW_DIC_ID, UTW_ID and RSTR_NM. It is inserted with empty RSTR_DEF and
				// RSTR_DESC and with DEL_YN "N".
				rstrId = gen.generate().toString();
				utwDicId = rs.getString("UTW_DIC_ID");
				utwId = rs.getString("UTW_ID");
				rstrNm = rs.getString("RSTR_NM");
				
				HashMap param = new HashMap();
				
				param.put("RSTR_ID", rstrId);
				param.put("UTW_DIC_ID", utwDicId);
				param.put("UTW_ID", utwId);
				param.put("RSTR_NM", rstrNm);
				param.put("RSTR_DEF", "");
				param.put("RSTR_DESC", "");
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("DEL_YN", delYn);
				
				tinitRstrDAO.insertRstr(param); 
			}
			
			// APPLY_DT is set to today only after all inserts, and the inserts and this update
			// commit together.
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT",   currDate);  

			tinitRstrDAO.updateApplydt(hm); 
			qHelper.commit(); 
			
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
			tinitRstrDAO.close() ;
			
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
	 * Trims the staged rows, then passes the SEQ, ERROR_YN and ERROR_DESC of each row from
	 * findNullData to updateError, all in one transaction.
	 */
	private int checkLoadExcel() throws Exception {
		tinitRstrDAO = new TinitRstrDAO(); 
		dba = tinitRstrDAO.getDBAssistant(); 
		qHelper = tinitRstrDAO.getQueryHelper(); 
		qHelper.begin(); 
		
		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try {
			tinitRstrDAO.updateTrim(null);
			
			CacheResultSet rs = tinitRstrDAO.findNullData();
			
			while( rs.next() ){
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitRstrDAO.updateError(param); 
			}
			qHelper.commit(); 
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
			tinitRstrDAO.close() ;
			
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
	 * Empties the staging table, then loads rows 1 through getLastRowNum of the first sheet of
	 * each saved file. The transaction is begun only once, before deleteAll, while a commit
	 * follows each file.
	 */
	private void loadExcel() throws Exception{
		
		tinitRstrDAO       = new TinitRstrDAO();
		dba            = tinitRstrDAO.getDBAssistant(); 
		qHelper        = tinitRstrDAO.getQueryHelper();
		qHelper.begin();

		HashMap hm = new HashMap();
		
		try{
			int nRowStartIndex = 1;			//	row 시작 인텍스
			int nRowEndIndex = 0;			//  row 마지막 인텍스
			
			int nColumnStartIndex = 0;			//	column 시작  인덱스
			int nColumnEndIndex = 0;			//  column 마지막  인텍스
			
			String szValue = "";
			
			String currDate = DateUtil.getToday();
			
			hm.put("CRE_DT",   currDate);
			
			// delete all
			tinitRstrDAO.deleteAll();
			
			// getMaxSeq runs after deleteAll. Its first column sets the starting SEQ, or 0 is used
			// when it returns no row. SEQ then runs on across files: starting from 0, a file with
			// rows 1 to 3 takes SEQ 0, 1 and 2, and the next file begins at 3.
			CacheResultSet seqRs = tinitRstrDAO.getMaxSeq();
			
			int seq = 0;
			
			if (seqRs.next()) {
				seq = seqRs.getInt(1);
			}
			
			String dir = PropertyService.getInstance().getProperty("mm.config" , "initdata.uploadDir");
			System.out.println("dir====>" + dir );
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir );
			for (int ii = 0 ; ii < szFileName.length; ii++) {
				
				if(szFileName[ii] != null){
					System.out.println("dir + FileName====>" + dir + "/" + szFileName[ii]);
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
						for( int rowIndex = nRowStartIndex; rowIndex <= nRowEndIndex; rowIndex++ ){
							rows = sheet.getRow(rowIndex); // row
							// SEQ is used up even by empty sheet rows, which are still passed to
							// load carrying only CRE_DT and SEQ.
							hm.put("SEQ", seq + "");
							
							System.out.print(seq + " > ");
							
							seq++;
							
							// Clearing all four keys first keeps values from the previous row out
							// of this row's map when cells are missing.
							for (int c = 0; c < colName.length; c++) {
								hm.remove(colName[c]);
							}
							
							for (int columnIndex = nColumnStartIndex; rows != null && columnIndex < nColumnEndIndex; columnIndex++) {
								cell = rows.getCell((short)columnIndex); 
								if (cell == null) {
									continue;
								}
								
								// Numeric cells are turned into text with String.valueOf(double),
								// so 12 gives "12.0"; other cell types are read with
								// getStringCellValue.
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
							
							// The exception is not printed, so a skipped row leaves no trace, and
							// the file's remaining rows still reach the commit below.
							try {
								
								tinitRstrDAO.load(hm);
							}
							catch(Exception e) {
								// 적재에 실패한 행은 건너뜀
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
			// A failing rollback is rethrown in place of the original exception, which then goes
			// unprinted.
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
			// Runs on every exit so the DAO and query helper are closed even after a rollback; a
			// failing close is rethrown.
			tinitRstrDAO.close() ;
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
