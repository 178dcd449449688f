/*
 * Imports code names from uploaded Excel files and turns each split code name into code domain
 * composition rows. execute runs three steps in a fixed order. uploadExcel saves the files and
 * records their bare names in szFileName, which loadExcel then reads. loadExcel clears the
 * split-name table through TinitCodeSplitDAO and reloads it row by row from the first sheet of
 * each file. fillCodeCmpd looks up the ID of each underscore-separated part of a split name and
 * inserts composition and composition-request rows. It commits per source row only when every part
 * was found. The POI objects and the DAO are instance fields shared by these methods.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.initdata.TinitCodeSplitDAO;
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

@SuppressWarnings("unchecked")
public class INITCodeCmpdLoadAction extends MMAction {
	
	/**
	 * Workbook, sheet, row and cell are fields rather than locals, so they keep pointing at the
	 * last file, sheet and row read after loadExcel returns.
	 */
	HSSFWorkbook		workbook			= null;
	HSSFSheet			sheet				= null;
	HSSFRow 				row					= null;
	HSSFCell				cell				= null;
	
	/**
	 * Assigned anew in loadExcel and again in fillCodeCmpd, and each method closes its own
	 * instance in its finally block.
	 */
	TinitCodeSplitDAO 	tinitCodeSplitDAO	= null;
	DBAssistant 		dba					= null;
	QueryHelper 		qHelper				= null;
	
	int step = 9;
	int seq  = 0;
	
	/* 입력 파일 목록 */
	String[] szFileName		= null;
	
	/* Excel 파일의 컬럼명 */
	String[] fileName = {"UFW_DIC_NM"
						, "CODE_NM"
						, "CODE_NM_SPLIT"
        				};

    /**
     * Exceptions from the three steps are printed and not rethrown. The map holds RETURN "1" only
     * when all three finished, and is empty otherwise.
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
                
        /* Excel File Upload */
        try{
        	// Must run first, because loadExcel iterates over szFileName, which only this call
        	// fills.
        	uploadExcel(in);
        	
        	/* Parsing and Loading Excel File */
        	loadExcel();

        	// 분할된 코드명으로 코드 구성 정보 생성
            fillCodeCmpd(in);
            
        	outputHashMap.put("RETURN", "1");
        	
        }catch(Exception e){
        	e.printStackTrace();
        }

        return  outputHashMap;
    }

    /**
     * 업로드된 Excel 파일을 업로드 디렉터리에 저장
     * @param in
     * @throws Exception
     */
    private void uploadExcel(HashMap in) throws Exception{
    	System.out.println("uploadExcel start..====>");
		
        try {
            String 		filePos    = null;
            ArrayHelper ah         = new ArrayHelper();
            String 		localFileName = null;
            
			// A relative upload directory is anchored under WEB-INF. For example, "upload/init"
			// becomes WEB_INF_REAL_PATH + "/upload/init", while "/upload/init" gets no extra
			// slash.
			String 		dir    = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");

			System.out.println("dir====>" + dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir);
			
            Object fileList   = in.get("FILES");
            /* 입력파라메터가 배열인 경우 배열이 아닌경우에 대한 처리가 필요함 예외처리*/
            if (ah.isArray(fileList)) {
                // szFileName gets one slot per FILES entry and is filled only when FILES is an
                // array. Blank or null entries become null slots, which loadExcel skips.
                Object fileArray[] = ah.fetchArrayOfArray(fileList);
                
                szFileName = new String[fileArray.length];
                
                for (int i = 0; i < fileArray.length; i++) {
                	//컬럼 지시자 (FILES[], FILES[])가 아닌. (FILES[|], FILES[|])로 넘어올때처리방법
                	localFileName  	= (String)fileArray[i];
                	System.out.println("localFileName====>" + localFileName);
                	
                	if (localFileName != null && !"".equals(localFileName)) {
                		szFileName[i] = getFileNameOnly(localFileName);
                		// The file is saved under its bare name, the same name loadExcel later
                		// joins to the same directory to reopen it.
                		filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
                	} else {
                		szFileName[i] = null;
                	}
                }
            }
        } catch(Exception e) {
        	e.printStackTrace();
        	throw e;
        }
    }
    
    // 전체파일명에서  파일명을 추출
	private String getFileNameOnly(String path) {
		// Takes the later of the last backslash and the last slash, so Windows and Unix paths both
		// work. For example, "C:\tmp\codes.xls" gives "codes.xls", and a name without separators
		// gives -1 and is returned unchanged.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0)
			return path.substring(pos + 1);
		else
			return path;
	}
	
	
	/**
	 * 업로드된 Excel 파일을 읽어 TinitCodeSplitDAO로 적재
	 * @throws Exception
	 */
	
	private void loadExcel() throws Exception{
		File				f			= null;
		FileInputStream		fin			= null;
		
		tinitCodeSplitDAO = new TinitCodeSplitDAO();
		dba = tinitCodeSplitDAO.getDBAssistant();
		qHelper = tinitCodeSplitDAO.getQueryHelper();
          				        
        // One transaction covers the deleteAll and all row loads. It is committed once per file
        // after that file's rows are loaded.
        qHelper.begin();
        
        HashMap hm = new HashMap();
        
        try {
        	String currDate = DateUtil.getToday();
        	hm.put("CRE_DT", currDate);
        	
        	// The split-name table is emptied before any file is read, so after a successful run
        	// it holds only rows from this upload.
        	tinitCodeSplitDAO.deleteAll();
        	
        	// This local seq shadows the field and numbers rows continuously across all files, not
        	// per file.
        	int seq = 0;
        	
        	/* Excel 파일 업로드 경로 */
			String 	dir    = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>" + dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>" + dir);
			
			for (int j=0; j<szFileName.length; j++) {
				if (szFileName[j] == null) {
					continue;
				} else {
					System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]);
				}
				
				f     = new File(dir + "/" + szFileName[j]);
				
				System.out.println("szFileName = [" + f.getPath() + "]");

				// The previous file's stream is closed before the next one is opened. The finally
				// block closes the last one.
				if (fin != null) {
					fin.close();
				}
				fin   		= new FileInputStream(f);
				workbook 	= new HSSFWorkbook(fin);
				
				System.out.println("workbook = [" + workbook + "]");
				
				if(workbook != null){
					System.out.println("0 = start reading sheet ...");
					sheet 	 = workbook.getSheetAt(0);
					System.out.println("1 =");
					if(sheet != null){
						// Row 0 is not read, and rows 1 through getLastRowNum are loaded
						// inclusively. Only columns 0 to 2 are read, mapped in order to
						// UFW_DIC_NM, CODE_NM and CODE_NM_SPLIT.
						int nRowStartIndex 		= 1;
						int nRowEndIndex 		= sheet.getLastRowNum();
						System.out.print(nRowEndIndex);
						int nColumnStartIndex 	= 0;
						int nColumnEndIndex 	= fileName.length;
						
						String szValue 			= "";
						
						for(int i = nRowStartIndex; i <= nRowEndIndex; i++)
						{	
							row = sheet.getRow(i);
							
							// hm is reused across rows, so the column keys are removed first and a
							// null row or cell leaves that column empty.
							hm.put("SEQ", String.valueOf(seq));
							System.out.print(String.valueOf(seq) + " > ");
							// SEQ is set before the increment, so the first data row gets "0".
							seq++;
							for(int nColumn = nColumnStartIndex; nColumn < nColumnEndIndex; nColumn++)
								hm.remove(fileName[nColumn]);
							
							for(int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex; nColumn++)
							{
								// Numeric cells become the text of a double, so a cell holding 12
								// is stored as "12.0". Any other cell type is read with
								// getStringCellValue.
								cell = row.getCell((short)nColumn);
								if (cell != null) {
									
									// 0 : 숫자형 셀
									if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
										//숫자형 문자열
										szValue = String.valueOf(cell.getNumericCellValue());
									} else {				
										//문자열
										szValue = cell.getStringCellValue();
									}
								
									hm.put(fileName[nColumn], szValue);
									
									// 로그 [========
									System.out.print(fileName[nColumn] + "[" + szValue + "]");
									System.out.print("\t");
									// =========]
								}
							}
							
							// A row that is null in the sheet is still loaded, with SEQ and CRE_DT
							// but no column values.
							tinitCodeSplitDAO.load(hm);
														
							System.out.println();
						} // for(int i = nRowStartIndex; i <= nRowEndIndex; i++)
						
						qHelper.commit();
					}else{
						System.out.println("Sheet is null!!");
					} // [if(sheet != null) { ... } else { ... }]
				} else {
					System.out.println("WorkBook is null!!");
				}
			} // for (int j=0; j<szFileName.length; j++) { ... }
			
        } catch (Exception e) {
        	try{
	        	// Rollback is attempted only while the query helper is open. If the rollback
	        	// itself fails, that exception replaces the original one.
	        	if(qHelper != null && !qHelper.isClosed()){
					qHelper.rollback();
	        	}
    		}catch(Exception e1) {
    			throw e1;
    		}
    		e.printStackTrace();
    		throw e;
        } finally {
        	if (fin != null) {
        		fin.close();
        	}
        	tinitCodeSplitDAO.close();
        	
        	try{
				if(qHelper != null && !qHelper.isClosed()){
					qHelper.close();
				}
    		}catch(Exception e) {
    			throw e;
    		}
        }
	} // method

	
	/**
	 * 분할된 코드명마다 CODE_DOM_CPS_ID를 찾아 코드 구성 정보를 등록
	 * @param parm
	 * @return
	 * @throws Exception
	 */
	private int fillCodeCmpd(HashMap parm) throws Exception{
		// Uses a fresh DAO and transaction, separate from the one loadExcel already closed.
		tinitCodeSplitDAO = new TinitCodeSplitDAO();
		tinitCodeSplitDAO.begin();
		
		ResultSet 		rs 				= null;
		
		String 			codeDomId 		= "";
		String 			ufwDicid 		= "";
		String 			codeNm 			= "";
		String 			codeNmSplit 	= "";
		
		String 			seq 			= "0"; 
		String 			codeDomCpsId 	= "";
		String 			reqDt 			= "";
		
		try {
			rs = tinitCodeSplitDAO.findPhscNmAll();
			System.out.println("fillCodeCmpd rs.getFetchSize() ==> " + rs.getFetchSize());
			
			int cnt  = 0;
			int findCount= 0;
			
			while(rs.next()){
				cnt++;
				findCount = 0;
				reqDt		= rs.getString("REQ_DT");
				codeDomId	= rs.getString("CODE_DOM_ID");
				codeNm 		= rs.getString("CODE_NM");
				codeNmSplit	= rs.getString("CODE_NM_SPLIT");
				ufwDicid 	= rs.getString("UFW_DIC_ID");
				
				// Rows without a code name are skipped entirely: nothing is deleted, inserted,
				// committed or rolled back for them.
				if(codeNm!=null){
					HashMap param = new HashMap();
					param.put("CODE_DOM_ID", codeDomId);
    				
					// Existing composition rows for this domain, and request rows for this domain
					// and request date, are removed before reinserting. A later rollback restores
					// them.
					tinitCodeSplitDAO.deleteCodeCmpd(param);
					
					param.put("REQ_DT", reqDt);
					tinitCodeSplitDAO.deleteCodeCmpdReq(param);
					
					// For example, "ACCT_TYPE_CD" splits into three parts. Each found part is
					// inserted with SEQ "1", "2" and "3" in order.
					String[] codeNmTmp = codeNmSplit.split("_");
					for (int i = 0; i < codeNmTmp.length; i++) {
						HashMap in = new HashMap();
						in.put("UFW_DIC_ID", ufwDicid);
						in.put("CODE_DOM_NM", codeNmTmp[i]);
						CacheResultSet rs2 = tinitCodeSplitDAO.findUtwIdByUtwNm(in);
						// Only the first matching CODE_DOM_CPS_ID is used. A part with no match
						// ends the loop, leaving findCount below the number of parts.
						if (rs2.next()){
							codeDomCpsId = rs2.getString("CODE_DOM_CPS_ID");
						} else {
							break;
						} 
						
						findCount++;
						seq = String.valueOf(i + 1);

						HashMap param1 = new HashMap();
						param1.put("SEQ", seq);
						param1.put("CODE_DOM_ID", codeDomId);
						param1.put("CODE_DOM_CPS_ID", codeDomCpsId);
						tinitCodeSplitDAO.insertUfwCmpd(param1);
						
						// The request insert reuses the same map with REQ_DT added, so it carries
						// SEQ, CODE_DOM_ID and CODE_DOM_CPS_ID too.
						param1.put("REQ_DT", reqDt);
						tinitCodeSplitDAO.insertUfwCmpdReq(param1);
					}
					
    				// When any part was not found, the deletes and partial inserts for this row
    				// are rolled back, and rows committed earlier stay in place.
    				if(codeNmTmp.length != findCount){
    					System.out.println("**************************************");
    					System.out.println("tinitCodeSplitDAO.rollback()"+ codeNm);
    					System.out.println("**************************************");
    					
    					tinitCodeSplitDAO.rollback();
    					
    				} else {
    					System.out.println("tinitCodeSplitDAO.commit()"+ codeNm);
    					
    					tinitCodeSplitDAO.commit();
    				}
    			}
			}
			
			/* 적용일자 갱신 */
			HashMap hm = new HashMap();
        
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			
			// The apply date is set to today after all rows, in its own final commit.
			tinitCodeSplitDAO.updateApplydt(hm);
			
			System.out.println("fillCodeCmpd cnt ==> " + cnt);
			
			tinitCodeSplitDAO.commit();
			
			return 0;
		}catch(Exception e){
			try{
				if(tinitCodeSplitDAO != null){
					tinitCodeSplitDAO.rollback();
				}
			}catch(Exception e1) {
				throw e1;
			}
			
			e.printStackTrace();
			throw e;
		}finally{
			tinitCodeSplitDAO.close();
		}		
	}	

	
}
