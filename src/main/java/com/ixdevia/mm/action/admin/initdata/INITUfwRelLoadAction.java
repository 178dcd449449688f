/*
 * Loads rows from uploaded Excel workbooks into the INIT_UFW_REL staging table, checks them, and
 * then copies them into the relation table. execute runs the stages in a fixed order: uploadExcel,
 * loadExcel, checkLoadExcel and fillUfwRel, and a STEP value lets the caller start at a later
 * stage. uploadExcel stores bare file names in szFileName, and loadExcel reads those names from
 * the same instance. Each database stage makes its own DAO and QueryHelper, begins a transaction,
 * commits or rolls back, and closes both objects in a finally block.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitUfwRelDAO;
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

/**
 * Note INIT_UFW_REL 테이블에 대한 엑셀업로드
 */
public class INITUfwRelLoadAction extends MMAction {
	
	/**
	 * These spreadsheet fields are overwritten as loadExcel moves through each workbook, sheet,
	 * row and cell, so they only hold the position most recently read.
	 */
	HSSFWorkbook workbook = null;
    HSSFSheet sheet = null;
    HSSFRow row = null;
    HSSFCell cell = null;
    
    /**
     * Each database stage replaces these objects with new ones, so their values only mean
     * something inside the stage that is running.
     */
    TinitUfwRelDAO tinitUfwRelDAO = null;
    TinitCommonDAO tinitCommonDAO = null;
    DBAssistant dba = null;
    QueryHelper qHelper = null;   	
    
    /**
     * Holds the bare upload names in upload order; a null entry marks an empty upload slot, which
     * loadExcel skips.
     */
    String szFileName[] = null;
    /**
     * Spreadsheet cell index n fills the key columnName[n], and loadExcel reads exactly this many
     * cells per row.
     */
    String columnName[] = { "UFW_DIC_SRC_NM", "UFW_SRC_NM" , "UFW_DIC_TGT_NM", "UFW_TGT_NM" }; 
		
	/**
	 * Return HashMap의 Key
	 * : RETURN			Return Value
	 *  
	 * @input HashMap
	 * key1 : STEP 1~9 (해당 번호를 하면 그번호부터 이후 번호로 자동으로 실행 업로드하면 10)
	 * key2 : ONLY_LOAD Y시 loadExcel까지만 수행
	 * key3 : FILES(String[]{...})
	 * @return HashMap
	 * key1 : RETURN 1
	 */
    @SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHashMap = new LinkedHashMap();  // key:호출시 값, value:반환값
    	// The default of 10 runs every stage.
    	int nStep = 10;
    	try {
    		if ( in.get("STEP")!=null ) {
    			nStep = Integer.parseInt((String)in.get("STEP")) ;
    		}
    		// Each stage runs when nStep exceeds its threshold, so STEP "8" skips upload and
    		// loading (8>9 and 8>8 are false) but runs checking and filling (8>7 and 8>6 are
    		// true); STEP 6 or lower runs nothing.
    		if ( nStep > 9 )	uploadExcel( in );   	// 임시경로에 파일업로드
    		if ( nStep > 8 )	loadExcel();			// 엑셀 데이터를 테이블에 로드
    		// With ONLY_LOAD "Y", the staged rows are left unchecked and unapplied.
    		if ( !"Y".equals(in.get("ONLY_LOAD")) ) {
				if ( nStep > 7 )	checkLoadExcel();		// 로드된 데이터의 오류 검사
				if ( nStep > 6 )	fillUfwRel();		// 로드된 데이터를 반영
			}
    		outputHashMap.put("RETURN",  "1");
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return outputHashMap;
    }
	
    /**
     * 업로드된 파일을 임시경로에 저장하고 파일명을 보관
     * @param in FILES 항목에 업로드 파일 목록
     * @throws Exception
     */
	@SuppressWarnings("unchecked")
	private void uploadExcel( HashMap in ) throws Exception {
		System.out.println("uploadExcel start..====>");
		try {
			String filePos = null;			// 업로드된 파일이 저장될 Full-Path+FileName
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;	// Web상의 File명		
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir") ;  // 프로퍼티 파일에 관리하자
			System.out.println("dir====>" + dir) ;
			// A relative property value is joined under WEB_INF_REAL_PATH with one slash, so
			// "upload" becomes WEB_INF_REAL_PATH + "/upload", while "/upload" gets no extra slash.
			dir =  MMAppInit.WEB_INF_REAL_PATH + 	(dir.startsWith("/") ?  "" : "/")+ dir; 
			System.out.println("dir====>" + dir) ;
			
			Object fileList = in.get("FILES");
			// If FILES is not an array, szFileName keeps whatever value it already had.
			if (ah.isArray(fileList)){
				Object[] fileArray   = ah.fetchArrayOfArray(fileList);
				szFileName = new String[fileArray.length];
				
				for ( int i = 0; i < fileArray.length; i++ ) {
					localFileName = (String) fileArray[i];
					System.out.println("localFileName====>" + localFileName) ;
					if ( localFileName != null && !"".equals(localFileName) ) {
						// loadExcel later opens dir + "/" + this name, so the name stored here
						// must match the name passed to saveAttach.
						szFileName[i] = getFileNameOnly(localFileName);
						filePos = saveAttach( i, dir, getFileNameOnly(localFileName), true );
					} else {
						szFileName[i] = null;
						
					}
				}
			}
		} catch ( Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	
	private String getFileNameOnly( String path ) {
		// Whichever separator comes last wins, so "C:\\x\\a.xls" and "/x/a.xls" both give "a.xls",
		// and a name with no separator is returned unchanged.
		int pos = Math.max( path.lastIndexOf( "\\" ), path.lastIndexOf( "/" ) );
		if ( pos >= 0 ) {
			return path.substring( pos + 1 );
		}
		return path;
	}
	
	/**
	 * 로드된 데이터를 UFW_REL 에 반영
	 */
	private int fillUfwRel() throws Exception {
		tinitUfwRelDAO = new TinitUfwRelDAO();
		dba = tinitUfwRelDAO.getDBAssistant();    	
    	qHelper = tinitUfwRelDAO.getQueryHelper();
        qHelper.begin();    	       
    	
        String ufwDicSrcNm = null;
        String ufwSrcNm = null;
        String ufwDicTgtNm = null;
        String ufwTgtNm = null;
                    	
        try {
        	
        	// Each staged row is inserted inside the transaction begun above, and the commit only
        	// comes after the APPLY_DT update, so any failure discards every insert.
        	ResultSet rs = tinitUfwRelDAO.findUfwRel();           	
           
            while ( rs.next() ) {
            	   
            	ufwDicSrcNm = rs.getString( "UFW_DIC_SRC_NM" );
            	ufwSrcNm = rs.getString( "UFW_SRC_NM" );
            	ufwDicTgtNm = rs.getString( "UFW_DIC_TGT_NM" );
            	ufwTgtNm = rs.getString( "UFW_TGT_NM" );

                HashMap param = new HashMap();
                param.put("UFW_DIC_SRC_NM"		,ufwDicSrcNm);
                param.put("UFW_SRC_NM"			,ufwSrcNm);
                param.put("UFW_DIC_TGT_NM"		,ufwDicTgtNm);
                param.put("UFW_TGT_NM"			,ufwTgtNm);
                tinitUfwRelDAO.insertUfwRel(param);
                                
            }
            
            // 반입 적용을 적용일자로 업데이트 처리 해준다
            HashMap hm = new HashMap();
            // After all inserts, APPLY_DT is set to today's date through updateApplydt.
            String currDate = DateUtil.getToday();  
            hm.put("APPLY_DT", currDate);
           
            tinitUfwRelDAO.updateApplydt(hm);
            
            qHelper.commit();
        }
        catch ( Exception  e ) {
            // Rollback is attempted only while the helper is still open; if the rollback itself
            // fails, that exception is thrown in place of the original one.
            try {
                if ( qHelper != null && !qHelper.isClosed() ) {
                    qHelper.rollback();
                }
            }
            catch ( Exception E ) {
                throw E;
            }
            e.printStackTrace();
            throw e;
        } finally {
            // The DAO is closed before the helper, and the helper is closed only if it is still
            // open.
            tinitUfwRelDAO.close();
            try {
                if ( qHelper != null && !qHelper.isClosed() )   {
                	qHelper.close();
                }
            }
            catch ( Exception E ) {
                throw E;
            }
        }
		
		return 0; 
	}
	
	
	/**
	 * UFW_DIC INIT_UFW_REL 테이블에 로딩된 Excel 데이터의 오류를 검사
	 */
	private int checkLoadExcel() throws Exception {		
		tinitUfwRelDAO = new TinitUfwRelDAO();
		dba = tinitUfwRelDAO.getDBAssistant();    	
    	qHelper = tinitUfwRelDAO.getQueryHelper();
        qHelper.begin();    	       
    	
		String seq = "";
        String errYn = "";
        String errDesc = "";
                    	
        try {
        	
        	// Trimming runs first so the error search sees values without their surrounding
        	// spaces.
        	tinitUfwRelDAO.updateTrim(null);    // 엑셀로 로딩된 데이터의 앞뒤 공백을 제거한다.        	
        	
        	CacheResultSet rs = tinitUfwRelDAO.findNullData();
        	
        	// Each row returned by findNullData supplies its own SEQ, ERROR_YN and ERROR_DESC,
        	// which updateError writes back to that staged row.
        	while ( rs.next() ) {
        		   
        		seq = rs.getString( "SEQ" );
        		errYn = rs.getString( "ERROR_YN" );
        		errDesc = rs.getString( "ERROR_DESC" );

                HashMap param = new HashMap();
                param.put("SEQ", seq);
                param.put("ERROR_YN", errYn);
                param.put("ERROR_DESC", errDesc);
                tinitUfwRelDAO.updateError(param);
                                
            }
            
            qHelper.commit();
        }
        catch ( Exception  e ) {
            try {
                if ( qHelper != null && !qHelper.isClosed() ) {
                    qHelper.rollback();
                }
            }
            catch ( Exception E ) {
                throw E;
            }
            e.printStackTrace();
            throw e;
        } finally {
            tinitUfwRelDAO.close();
            try {
                if ( qHelper != null && !qHelper.isClosed() )   {
                	qHelper.close();
                }
            }
            catch ( Exception E ) {
                throw E;
            }
        }
		
		return 0; 
	}
	
	/**
	 * 업로드된 엑셀 파일을 읽어 테이블에 로딩 (파일별로 커밋)
	 */
	private void loadExcel() throws Exception {
		tinitUfwRelDAO = new TinitUfwRelDAO();
		dba = tinitUfwRelDAO.getDBAssistant();    	
    	qHelper = tinitUfwRelDAO.getQueryHelper();
        qHelper.begin();    	       
    	
    	HashMap hm = new HashMap();  	
                    	
        try {
        	
        	// 먼저 생성일자로 현재 날짜를 세팅해준다.
            String currDate = DateUtil.getToday();  
            hm.put("CRE_DT", currDate);

        	// deleteAll and getMaxSeq run in the same transaction, so the numbering starts from
        	// whatever the maximum is after the delete, or from 0 if getMaxSeq returns no row.
        	tinitUfwRelDAO.deleteAll();
        	
        	CacheResultSet seqRs = tinitUfwRelDAO.getMaxSeq();
        	
        	int seq = 0;
			if ( seqRs.next() ) {
				seq = seqRs.getInt( 1 );
			}
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir") ;  // 프로퍼티 파일에 관리하자
			System.out.println("dir====>" + dir) ;
			dir =  MMAppInit.WEB_INF_REAL_PATH + 	(dir.startsWith("/") ?  "" : "/")+ dir; 
			System.out.println("dir====>" + dir) ;

//			파일을 동시에 다중으로 올린 경우 
//			목록 순서대로 읽는다.
			for ( int j = 0;  j < szFileName.length ; j++ ) {
				
				if ( szFileName[j] != null ) {

					System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]) ;
					FileInputStream fis = new FileInputStream( new File( dir + "/" + szFileName[j]) );
					try {
						workbook = new HSSFWorkbook( fis );
					} finally {
						fis.close();
					}
					 
					if ( workbook != null ) {
						System.out.println("0 = start reading sheet ..." );
						sheet = workbook.getSheetAt(0);
						
						System.out.println("1 =" );
						
						if ( sheet != null ) {
							// Row 0 is skipped as a header, and getLastRowNum is an inclusive
							// index, which is why the row loop uses <=.
							int nRowStartIndex = 1;										// nRowStartIndex	: 시작하는 Row:Cell (엑셀은 0부터)
							int nRowEndIndex = sheet.getLastRowNum();
							System.out.println("nRowEndIndex:"+nRowEndIndex);
							int nColumnStartIndex	= 0 ;								// nColumnStartIndex: 시작하는 Column:Cell (엑셀은 0부터)
							int nColumnEndIndex		= this.columnName.length;
							String szValue = "";
							System.out.println("nColumnEndIndex:"+nColumnEndIndex);
							
							for ( int i = nRowStartIndex; i <= nRowEndIndex; i++ ) {
								row = sheet.getRow( i );
									
								// SEQ continues from the current maximum across all files of this load.
								hm.put("SEQ", ""+(seq++));
								for ( String name : columnName ) hm.remove( name );	// 이전 행의 값이 남지 않도록 비운다

								System.out.print( i + " > ");
								// When a row is null, no cells are read, yet load still receives a
								// record holding only SEQ and CRE_DT.
								for ( int nColumn = nColumnStartIndex; row != null &&   nColumn < nColumnEndIndex; nColumn++ ) {
									cell = row.getCell( (short) nColumn );
									if ( cell != null ) {	
										
										
										// Numeric cells are converted with String.valueOf(double),
										// so 123 becomes "123.0".
										if ( cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC ) {				// 숫자 셀은 문자열로 변환
											szValue = String.valueOf( cell.getNumericCellValue() );
										}
										else {
											szValue = cell.getStringCellValue();
										}
										if ( szValue == null ) szValue = "";																															
										hm.put( columnName[nColumn], szValue );										
																				
										System.out.print( columnName[nColumn] + "[" + szValue + "]" );
										System.out.print( "\t" );
										System.out.println("loadExcel===:"+hm);										
									}
								}
								// hm is reused across rows and files, so CRE_DT stays set from the
								// start, while the cleared column keys are refilled for each row.
								tinitUfwRelDAO.load(hm);
								
							System.out.println();									
							}
							// The commit happens once per file, so rows from earlier files, along
							// with the deleteAll, stay saved if a later file fails; the rollback
							// only undoes work since the last commit.
							qHelper.commit();
						} else {
							System.out.println("Sheet is null!!");
						}
					} else {
						System.out.println("WorkBook is null!!");
					}				            
				}
			}
        }
        catch ( Exception  e ) {
            // The rollback here covers only the file being loaded when the error happened.
            try {
                if ( qHelper != null && !qHelper.isClosed() ) {
                    qHelper.rollback();
                }
            }
            catch ( Exception E ) {
                throw E;
            }
            e.printStackTrace();
            throw e;
        } finally {
            tinitUfwRelDAO.close();
            try {
                if ( qHelper != null && !qHelper.isClosed() )   {
                	qHelper.close();
                }
            }
            catch ( Exception E ) {
                throw E;
            }
        }
	}

}
