/*
 * Imports the code-combo reference data from uploaded Excel workbooks and carries it through a
 * fixed chain of database phases. execute picks where to start in that chain from STEP. The chain
 * runs uploadExcel, loadExcel, checkLoadExcel, then fillCodeCombo. uploadExcel records the bare
 * file names in szFileName, and loadExcel later reads that field, so both must run on the same
 * object. Each database phase creates its own DAO and QueryHelper, begins a transaction, commits
 * on success, rolls back on failure and closes both in finally.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.initdata.TinitCodeComboDAO;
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

public class INITCodeComboLoadAction extends MMAction
{
	/**
	 * Workbook cursors are kept as fields and are overwritten by each file, sheet, row and cell
	 * that loadExcel visits.
	 */
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;
	
	
	TinitCodeComboDAO tinitCodeComboDAO = null;
	TinitCommonDAO tinitCommonDAO = null;

	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	String[] szFileName = null;

	
	/**
	 * Spreadsheet column index maps to these keys by position, so column 0 is stored under
	 * UFW_DIC_NM and column 3 under CODE_MOM; the length also fixes how many columns are read.
	 */
	String[] colName = new String[]{ 
		"UFW_DIC_NM", "CODE_NM", "CODE_VAL", "CODE_MOM"	
		};
	

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		// The default of 10 runs every phase, and each lower STEP skips one more leading phase.
		// For example, STEP=9 skips the upload, STEP=7 runs only fillCodeCombo, and 6 or below
		// runs nothing.
		int step = 10;

		try {
			
			if (in.get( "STEP" ) != null)
			{
				step = Integer.parseInt( (String)in.get( "STEP" ) );
			}

			if (step > 9)
			{ // 엑셀파일 업로드
				this.uploadExcel( in );
			}
			
			if (step > 8)
			{
				this.loadExcel();
			}

			// With ONLY_LOAD equal to "Y", the rows are loaded but neither checked nor copied.
			if ( !"Y".equals( in.get( "ONLY_LOAD" ) ) ) {
				if (step > 7)
				{
					this.checkLoadExcel();
				}

				if (step > 6)
				{
					this.fillCodeCombo();
				}
			}
			// RETURN is set only when every chosen phase finished, because an exception skips this
			// line and leaves the returned map empty.
			outputHashMap.put( "RETURN", "1" );

		} catch (Exception e) {
			e.printStackTrace();
		}

		return outputHashMap;
	}

	/**
	 * 일단 파일을 서버 서비스폴더 밑에 사용자가 원하는 폴더명으로 업로드 시킨다.
	 * @param in
	 * @throws Exception
	 */
	private void uploadExcel(HashMap in ) throws Exception 
	{
		System.out.println( "uploadExcel start..====>");

		try	{
			
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			String localFileName = null;
			String dir = PropertyService.getInstance().getProperty( "mm.config", "initdata.uploadDir" );
			System.out.println( "dir====>" + dir);
			// The configured folder is resolved under WEB-INF, adding a slash only when it lacks
			// one, so "upload/init" and "/upload/init" both become WEB_INF_REAL_PATH +
			// "/upload/init".
			dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/")?"":"/")+dir;
			System.out.println( "dir====>" + dir);
			
			Object fileList = in.get("FILES");
			if ( ah.isArray(fileList) ) {
				Object fileArray[] = ah.fetchArrayOfArray(fileList);
				// The array keeps one slot per incoming entry, and blank entries stay null so that
				// loadExcel can skip them by index.
				szFileName = new String[fileArray.length];
				for (int i = 0; i < fileArray.length; i++) {
					localFileName = (String)fileArray[i];
					System.out.println( "localFileName====>" + localFileName);
					if ( localFileName != null && !"".equals(localFileName) ) {
						szFileName[i] = this.getFileNameOnly(localFileName);
						// The entry's position i is passed along with the stripped name, which
						// ties the stored name to the i-th uploaded file.
						filePos = this.saveAttach( i, dir, this.getFileNameOnly(localFileName), true);
					} else {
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
		// Both separators are checked so that Windows and Unix client paths work.
		// "C:\\docs\\codes.xls" and "a/codes.xls" both yield "codes.xls", and a name with no
		// separator is returned unchanged.
		int pos = Math.max( path.lastIndexOf("\\"), path.lastIndexOf("/") );
		if ( pos >= 0 ) return path.substring( pos+1 );
		return path;
	}

	private int checkLoadExcel() throws Exception
	{
		tinitCodeComboDAO = new TinitCodeComboDAO();
		dba = tinitCodeComboDAO.getDBAssistant();
		qHelper = tinitCodeComboDAO.getQueryHelper();
		qHelper.begin();

		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try {
			
			// update : 문자열 전처리
			tinitCodeComboDAO.updateTrim( null );


			CacheResultSet rs = tinitCodeComboDAO.findNullData( );

			// Each row returned by findNullData supplies SEQ, ERROR_YN and ERROR_DESC, which are
			// written back through updateError within the same transaction that is committed once
			// at the end.
			while (rs.next()){
				seq = rs.getString( "SEQ" );
				errYn = rs.getString( "ERROR_YN" );
				errDesc = rs.getString( "ERROR_DESC" );

				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);

				tinitCodeComboDAO.updateError( param );
			}

			qHelper.commit();

		} catch (Exception e) {
			try {
				if (qHelper != null && !qHelper.isClosed())
					qHelper.rollback();
			} catch (Exception se) {
				throw se;
			}
			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeComboDAO.close();

			try {
				if (qHelper != null && !qHelper.isClosed())
					qHelper.close();
			} catch (Exception se) {
				throw se;
			}
		}
		return 0;
	}


	private int fillCodeCombo() throws Exception
	{
		tinitCodeComboDAO = new TinitCodeComboDAO();
		dba = tinitCodeComboDAO.getDBAssistant();
		qHelper = tinitCodeComboDAO.getQueryHelper();
		qHelper.begin();

		String codeValId = "";
		String codeDomId = "";
		
		try {
			
			ResultSet rs = tinitCodeComboDAO.findCodeCombo( );

			while (rs.next()){

				codeValId = rs.getString( "CODE_VAL_ID" );
				codeDomId = rs.getString( "CODE_DOM_ID" );

				HashMap param = new HashMap();
				param.put("CODE_VAL_ID", codeValId);
				param.put("CODE_DOM_ID", codeDomId);

				// Both inserts receive the same CODE_VAL_ID and CODE_DOM_ID pair for every result
				// row.
				tinitCodeComboDAO.insertCodeCombo( param );
				
				tinitCodeComboDAO.insertCodeComboReq( param );
			}
			
			HashMap hm = new HashMap();
			
			// update : 일자 채번
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			
			// APPLY_DT is stamped once with today's date after all rows are inserted, and it is
			// part of the same single commit.
			tinitCodeComboDAO.updateApplydt( hm );
			
			qHelper.commit();

		} catch (Exception e) {
			try {
				if (qHelper != null && !qHelper.isClosed())
					qHelper.rollback();
			} catch (Exception se) {
				throw se;
			}
			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeComboDAO.close();

			try {
				if (qHelper != null && !qHelper.isClosed())
					qHelper.close();
			} catch (Exception se) {
				throw se;
			}
		}
		return 0;
	}

	
	private void loadExcel() throws Exception
	{
		FileInputStream fin = null;
		File f = null;
		tinitCodeComboDAO = new TinitCodeComboDAO();
		dba = tinitCodeComboDAO.getDBAssistant();
		qHelper = tinitCodeComboDAO.getQueryHelper();
		qHelper.begin();

		HashMap hm = new HashMap();
		
		try {

			// update : 일자 채번
			String currDate = DateUtil.getToday();
			hm.put("CRE_DT", currDate);
			
			// deleteAll runs before the max sequence is read, so numbering starts from whatever
			// getMaxSeq reports after the delete, or from 0 if it returns no row.
			tinitCodeComboDAO.deleteAll();
			
			CacheResultSet seqRs = tinitCodeComboDAO.getMaxSeq( );

			int seq = 0;
			if (seqRs.next()){
				seq = seqRs.getInt( 1 );
			}
			
			int nRowStartIndex = 1;   // 시작 행
			int	nRowEndIndex = 0;
			int	nColumnStartIndex =	0;
			int	nColumnEndIndex	= 0;
			int	nRow = 0;
			int	nColumn	= 0;
			String	szValue = "";
			String dir = PropertyService.getInstance().getProperty( "mm.config", "initdata.uploadDir" );
			System.out.println( "dir====>" + dir);
			
			dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/")?"":"/")+dir;
			System.out.println( "dir====>" + dir);
			
			for (int j = 0; j < szFileName.length; j++) {
				if ( szFileName[j] != null ) {

					// FileInputStream으로 엑셀파일 정보를 읽어오기
					System.out.println( "dir + FileName====>" + dir + "/" + szFileName[j]);
					f = new File( dir + "/" + szFileName[j] );
					// The stream of the previous file is closed before the next one is opened, and
					// finally closes the last stream.
					if (fin != null)
						fin.close();
					fin = new FileInputStream( f );
					
					workbook = new HSSFWorkbook( fin );
					System.out.println( "workbook = ["+workbook+"]");
					
					// workbook객체가 null이 아닌지 항상 검사해준다.
					if	(workbook !=	null) { 
						// 첫번째 시트에 해당하는 정보를 읽기 위해서 인덱스를	0로	준다.
						System.out.println( "0 = start reading sheet ...");
						sheet = workbook.getSheetAt(	0 );
						System.out.println( "1 =");
						
						if (sheet !=	null) {
							// 행과	열에 대한 시작 인덱스와	마지막	인덱스	설정하기(전체	루프를	돌기	위해서)
							nRowStartIndex =	1; // 첫번째 엑셀 라인은 버린다
							// getLastRowNum is a zero-based index of the last row, so the loop
							// uses <= to include it. A sheet whose last row index is 5 therefore
							// loads rows 1 through 5.
							nRowEndIndex	= sheet.getLastRowNum();
							System.out.print(nRowEndIndex);
							nColumnStartIndex	= 0;
							nColumnEndIndex	= colName.length;

							for (nRow =	nRowStartIndex;	nRow <=	nRowEndIndex; nRow++) {
								row =	sheet.getRow( nRow );

								// seq advances for every row index, including rows missing from
								// the sheet, and it continues across files without restarting.
								hm.put("SEQ", seq + "");
								System.out.print( seq + " > "); seq++;
								// The map is reused for every row, so the four column keys are
								// cleared first to stop values from the previous row from carrying
								// over. CRE_DT stays set.
								for (nColumn =	nColumnStartIndex; nColumn	< nColumnEndIndex; nColumn++)
									hm.remove(colName[nColumn]);
								
								for (nColumn =	nColumnStartIndex; nColumn	< nColumnEndIndex; nColumn++) {
									if	(row != null) {
										cell = row.getCell( (short)nColumn);
										if	(cell	!= null) {
											szValue = "";
											// A whole numeric cell value is
											// stored without a fraction, so 12 is stored as "12".
											if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
												szValue = StringUtils.numberText( cell.getNumericCellValue() );
											} else {
												szValue = cell.getStringCellValue();
											}
											hm.put(colName[nColumn], szValue);
											System.out.print( colName[nColumn] + "[" + szValue + "]");
											System.out.print( '\t' );
										}
									}
								}

								// load is called even when the row or some of its cells are
								// absent, in which case only SEQ, CRE_DT and the cells that were
								// present are passed.
								tinitCodeComboDAO.load( hm );

								System.out.println();
							}

							// The commit is made once per file, so an exception rolls back only
							// the rows of the file being read, while earlier files stay committed.
							qHelper.commit();
						}
						else {
							System.out.println("Sheet is null!!");
						}
					} else {
						System.out.println("WorkBook is null!!");
					}
				}
			}

		} catch (Exception e) {
			try {
				if (qHelper != null && !qHelper.isClosed())
					qHelper.rollback();
			} catch (Exception se) {
				throw se;
			}
			e.printStackTrace();
			throw e;
		} finally {
			if (fin != null)
				fin.close();

			tinitCodeComboDAO.close();

			try {
				if (qHelper != null && !qHelper.isClosed())
					qHelper.close();
			} catch (Exception se) {
				throw se;
			}
		}
	}

}
