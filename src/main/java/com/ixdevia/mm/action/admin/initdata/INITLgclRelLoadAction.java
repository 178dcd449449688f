/*
 * Loads logical-relation rows from uploaded Excel workbooks into a staging table, flags bad staged
 * rows, then creates logical relations and their request rows from the staged data. execute runs
 * the stages in a fixed order, each gated by the STEP value: uploadExcel, then loadExcel, then
 * checkLoadExcel, then fillLgclRel. uploadExcel fills the szFileName field, and loadExcel reads
 * files only through that field. If STEP skips the upload on a fresh instance, loadExcel therefore
 * reads no file. Each later stage builds its own DAO and transaction in the shared fields, then
 * commits or rolls back and closes it before returning.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitLgclRelDAO;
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
import jspeed.base.util.StringHelper;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class INITLgclRelLoadAction extends MMAction {
	
	/**
	 * Current workbook, sheet, row and cell of loadExcel's read, kept as fields rather than
	 * locals.
	 */
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;
	
	/**
	 * Each stage replaces these with a fresh DAO and its helpers, so no connection is shared
	 * between stages.
	 */
	TinitLgclRelDAO tinitLgclRelDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	/**
	 * Bare file names set by uploadExcel, in the same order as the FILES entries; blank entries
	 * stay null and loadExcel skips them.
	 */
	String[] szFileName = null;
	/**
	 * Sheet column order: the cell at index n is stored under fileName[n], and only these six
	 * columns are read.
	 */
	String[] fileName = { "UFW_DIC_NM","PHSC_NM","ELEM_TP_TYPE", "TABLE_NM", "COLUMN_NM", "DAT_STRC_NM",  };
	
	String sessLangType = null;
	
	public HashMap execute(HashMap in) throws Exception {
		System.out.println("INITLgclRelLoadAction.execute start..====>");
		
		sessLangType = StringHelper.evl(in.get("SESS_LANG_TYPE"), "ko-KR");


		HashMap outputHashMap = new LinkedHashMap();
		
		// STEP picks the first stage to run. The default 10 runs all four; 9 skips uploadExcel; 8
		// starts at checkLoadExcel; 7 runs only fillLgclRel.
		int STEP = 10;
		
		try {
		    if (in.get("STEP") != null ) {
                // A non-numeric STEP throws from parseInt before any stage runs.
                STEP = Integer.parseInt((String)in.get("STEP"));
            }
			
			if ( STEP > 9 ) {
				//0. 업로드 엑셀 파일 배치 서버에 저장
				uploadExcel( in );
			}
			if ( STEP > 8 ) {
			    //1. 배치 서버에서 엑셀 파일을 읽어서 저장한다...
	            loadExcel();
			}
			// ONLY_LOAD "Y" stops after loading, so staged rows are neither checked nor turned
			// into relations.
			if( !"Y".equals(in.get("ONLY_LOAD")) ) {
			    if ( STEP > 7 ) {
        			//2. 저장된 데이터의 NULL값과 Duplicated 값들을 Check 한다...
    				checkLoadExcel();
			    }
			    if ( STEP > 6 ) {
        			//3. 논리관계를 채운다.
    				fillLgclRel( in );
			    }
			}
			// Reached only when every selected stage finished, because each stage rethrows its
			// exception.
			outputHashMap.put("RETURN","1");
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		
		return outputHashMap;
	}
	
	
	/**
     * 서버에 등록한 파일을 첨부한다.
     * 
     * @param in
     */
    private void uploadExcel(HashMap in) throws Exception{
    	System.out.println("uploadExcel start..====>");
		try{
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			String upldFileOrgNm = null;
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			// A config value without a leading slash gets one, so "upload" becomes
			// WEB_INF_REAL_PATH + "/upload".
			dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/")?"":"/") + dir;
			System.out.println("dir====>"+dir);
			Object fileList = in.get("FILES");
	    
            if (ah.isArray(fileList)) {
                Object[] fileArray = ah.fetchArrayOfArray(fileList);
                szFileName = new String[fileArray.length];
                for (int i = 0; i < fileArray.length; i++) {
                	upldFileOrgNm = (String) fileArray[i];
                    System.out.println("localFileName====>" + upldFileOrgNm );
                    // A blank name gets a null slot rather than being dropped, so slot i still
                    // matches FILES entry i passed to saveAttach.
                    if ( upldFileOrgNm != null && !"".equals(upldFileOrgNm) ) {
                    	szFileName[i] = getFileNameOnly( upldFileOrgNm );
                    	
                    	filePos = saveAttach( i, dir, getFileNameOnly( upldFileOrgNm ) ,true );
                    } else {
                    	szFileName[i] = null;
                    }
                }
            }
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

    //경로에서 마지막 슬래시 또는 역슬래시 뒤의 파일 이름만 추출한다..
	private String getFileNameOnly(String fullPathName) {
	    // Takes the later of the last backslash and last slash. For "C:\dir\a.xls" nPos is 6 and
	    // "a.xls" is returned; with no separator both give -1 and the name is returned as is.
	    int nPos = Math.max(fullPathName.lastIndexOf("\\"), fullPathName.lastIndexOf("/"));
	    if (nPos >= 0)
	        return fullPathName.substring(nPos+1) ;
	    
	    return fullPathName;
    }

	
	/**
	 * Trims the staged rows, then writes the error flag and description returned by the null-check
	 * and duplicate-check queries back onto each row through updateError. All of it runs in one
	 * transaction.
	 */
	private int checkLoadExcel() throws Exception{
		
		CacheResultSet rs = null;
		
		tinitLgclRelDAO = new TinitLgclRelDAO();
		dba = tinitLgclRelDAO.getDBAssistant();
		qHelper = tinitLgclRelDAO.getQueryHelper();
		qHelper.begin();
		
		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try{
			
			//공백 TRIM
			tinitLgclRelDAO.updateTrim(null);
			
			rs = tinitLgclRelDAO.findNullData( );
			while(rs.next()){
				
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitLgclRelDAO.updateError(param);
			}
			// Closed here because rs is reused for the second query; finally closes only the last
			// one.
			if(rs != null && !rs.isClosed()) rs.close();
			
			rs = tinitLgclRelDAO.findDuplicatedData( );
			while(rs.next()){
				
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitLgclRelDAO.updateError(param);
			}			
			
			// One commit covers the trim and both error passes, so a failure anywhere rolls back
			// all of them.
			qHelper.commit();
			
		}catch(Exception e){
			
			try {
				if( qHelper != null  && !qHelper.isClosed())
				
				qHelper.rollback();
				
			} catch (Exception ie) {
				throw ie;
			}	
			
			e.printStackTrace();
			throw e;
			
		}finally{
			
			tinitLgclRelDAO.close();
			try {
				if( rs != null && !rs.isClosed()) rs.close();
			} catch (Exception ie) {
				throw ie;
			}
			try {
				if( qHelper != null  && !qHelper.isClosed())
					qHelper.close();
				
			} catch (Exception ie) {
				throw ie;
			}	
			
		}
		return 0;
	}
	
	/**
	 * For each row of findDistinctLgclRel, inserts one logical relation and one matching request
	 * row. It then stamps the apply date, all in one transaction that is rolled back on any
	 * failure.
	 */
	private int fillLgclRel( HashMap in ) throws Exception{
		
		tinitLgclRelDAO = new TinitLgclRelDAO();
		dba = tinitLgclRelDAO.getDBAssistant();
		tinitCommonDAO = new TinitCommonDAO(dba);
		
		qHelper = tinitLgclRelDAO.getQueryHelper();
		qHelper.begin();
		ResultSet rs;
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String lgclRelId = null;
		String srcObjId = null;
		String trgObjId = null;
		String srcMgtYn = "Y";
		String trgMgtYn = "Y";
		String lgclRelTpCd = "RELT_MEAN_UFW_STRC";
		String lgclRelDef = "";
		String lgclRelDesc = "";
		String lgclRelDtl = "";		
		String delYn = "N";
		String dispOdr = "99";
		String datStrcId ="";
		// The updater is the EDA_ROLE_ID system property. It is written into the caller's map as
		// SESS_USER_ID, so findByCuserForDepid looks up that user's department.
		String updId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
		in.put("SESS_USER_ID", updId);
		String updDeptId = null;
		String updDt = DateUtil.getToday();
		String ReqDt = DateUtil.getToday();
		
		try{
			updDeptId = tinitCommonDAO.findByCuserForDepid(in);
			
			//논리관계를 Insert한다.
			rs = tinitLgclRelDAO.findDistinctLgclRel();
			while(rs.next()){
				
				// A fresh id per source/target pair, shared by the relation and its request row
				// because both inserts use the same map.
				lgclRelId = gen.generate().toString();
				srcObjId =rs.getString("SRC_OBJ_ID");
				trgObjId =rs.getString("TRG_OBJ_ID");
				
				HashMap param = new HashMap();
				param.put("LGCL_REL_ID", lgclRelId);
				param.put("SRC_OBJ_ID", srcObjId);
				param.put("TRG_OBJ_ID", trgObjId);
				param.put("SRC_MGT_YN", srcMgtYn);
				param.put("TRG_MGT_YN", trgMgtYn);
				param.put("LGCL_REL_TP_CD", lgclRelTpCd);
				param.put("LGCL_REL_DEF", lgclRelDef);
				param.put("LGCL_REL_DESC", lgclRelDesc);
				param.put("LGCL_REL_DTL", lgclRelDtl);
				param.put("DEL_YN", delYn);
				param.put("CRE_ID", updId);
				param.put("CRE_DT",updDt);
				param.put("UPD_ID",updId);
				param.put("UPD_DT",updDt);
				param.put("REQ_DT",ReqDt);
				param.put("DISP_ODR",dispOdr);
				param.put("DAT_STRC_ID",datStrcId);
				
				
				System.out.println("#"+this.toString()+"==>fillLgclRel");
				
				tinitLgclRelDAO.insertLgclRel(param);
				// These fields are added after the relation insert, so the request insert gets all
				// relation values plus these.
				param.put("REQ_DEPT_ID", updDeptId);
				param.put("APPR_STAT_TP_CD", "WFST_P");
				param.put("REQ_TP_CD", "WFGB_I");
				param.put("VALD_CHECK_ID", "");
				param.put("END_DT", "");
				param.put("VALD_CHECK_SUCC_YN", "Y");
				param.put("ERROR_CD", "");

				tinitLgclRelDAO.insertLgclRelReq(param);

			}
			
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT",currDate);
			// Runs after every insert and inside the same transaction, so it commits or rolls back
			// together with them.
			tinitLgclRelDAO.updateApplydt(hm);
			qHelper.commit();
			
		}catch(Exception e){
			try {
				if( qHelper != null  && !qHelper.isClosed())
				
				qHelper.rollback();
				
			} catch (Exception ie) {
				throw ie;
			}	
			
			e.printStackTrace();
			throw e;
		}finally{
			tinitLgclRelDAO.close();
			try {
				if( qHelper != null  && !qHelper.isClosed())
				qHelper.close();
				
			} catch (Exception ie) {
				throw ie;
			}			
			
		}
		
		return 0;
	}
	
	/**
	 * Empties the staging table, reads the first sheet of each recorded file below its header row,
	 * and loads one staged row per sheet row. The rows get consecutive SEQ values starting from
	 * getMaxSeq's result.
	 */
	private void loadExcel( ) throws Exception {
	    File f = null;
	    FileInputStream fin = null;
	    int seq = 0;
		
		tinitLgclRelDAO = new TinitLgclRelDAO();
		dba = tinitLgclRelDAO.getDBAssistant();
		qHelper = tinitLgclRelDAO.getQueryHelper();
		qHelper.begin();
		
		CacheResultSet rs;
		
		HashMap hm = new HashMap();
		
		try {
			
			//0. 기존에 적재된 항목들을 모두 삭제한다...
			String currDate = DateUtil.getToday();
			hm.put("CRE_DT",currDate);
			
			tinitLgclRelDAO.deleteAll();
			
			// 1. seq max값을 가져온다.
			rs = tinitLgclRelDAO.getMaxSeq();
			
			if (rs.next()) {
				// seq starts at the returned value and stays 0 when no row comes back. Because SEQ
				// is set before the increment, a value of 5 gives the rows SEQ 5, 6, 7.
				seq = rs.getInt(1);
			}
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			dir = MMAppInit.WEB_INF_REAL_PATH+(dir.startsWith("/")?"":"/") + dir;
			System.out.println("dir====>"+dir);
			
		    for ( int k = 0 ; szFileName != null && k < szFileName.length ; k++ ) {
		        if ( szFileName[k] != null ) {
		            System.out.println("dir + FileName====>"+dir + "/" + szFileName[k] );
		            f = new File( dir + "/" + szFileName[k] );
		            System.out.println("szFileName = [" + f.getPath() + "]" );
			    
				    //2. szFileName 을 읽어드린다 
				    if( fin != null ) fin.close();
				    fin = new FileInputStream(f);
				    workbook = new HSSFWorkbook(fin);
				    System.out.println("workbook = [" + workbook + "]" );
				    if (workbook != null ) {
				        System.out.println("0 = start reading sheet ...");
				        sheet = workbook.getSheetAt(0);
				        System.out.println("1 =");
				        
				        if( sheet != null ) {	            
				            // Row 0 is the header. getLastRowNum is the last row's index, so the
				            // loop uses <=.
				            int nRowStartIndex = 1;
				            int nRowEndIndex   = sheet.getLastRowNum();
				            
				            System.out.print(nRowEndIndex);
				            int nColumnStartIndex = 0;
				            int nColumnEndIndex = fileName.length ;
				            
				            String szValue = "";
				            
				            for( int nRow = nRowStartIndex; nRow <= nRowEndIndex; nRow++ ) {
				                row = sheet.getRow(nRow);  
				                
				                // SEQ is consumed even for a missing row; such a row is loaded
				                // with only SEQ and CRE_DT.
				                hm.put("SEQ",seq+"");
				                
				                System.out.print(seq+" > ");
				                
				                seq++;
				                
				                
				                // Clears the previous row's values so an empty cell is not loaded
				                // with the last row's value.
				                for( int nColumn = nColumnStartIndex ; nColumn < nColumnEndIndex ; nColumn++ ) {
				                    hm.remove(fileName[nColumn]);
				                }
				                for( int nColumn = nColumnStartIndex ; row != null && nColumn < nColumnEndIndex ; nColumn++ ) {
				                    cell = row.getCell( (short)nColumn );
				                    if( cell != null ) {
				                        // Numeric cells go through String.valueOf(double), so a
				                        // cell holding 12 is stored as "12.0".
				                        if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC)
				                            szValue = String.valueOf(cell.getNumericCellValue());
				                        else
				                            szValue = cell.getStringCellValue();
				                         hm.put(fileName[nColumn],szValue);
				                         System.out.print( fileName[nColumn] + "[" + szValue + "]");
			                         
				                         System.out.print("\t");
				                    } 
				                }
				                tinitLgclRelDAO.load(hm);
				                System.out.println();
				            }
				            
				            // Commits after each file, so earlier files stay loaded if a later
				            // file fails. The first commit also makes the deleteAll permanent.
				            qHelper.commit(); //커밋
				            
				        } else {
				            System.out.println("Sheet is null!!");
				        }
				    } else {
				        System.out.println("WorkBook is null!!");
				    }
		        }
		    }
			
		} catch (Exception e) {
			try {
			    if( qHelper != null  && !qHelper.isClosed())
				
                qHelper.rollback();
				
			} catch (Exception ie) {
				throw ie;
			}
			e.printStackTrace();
			throw e;
			
		}finally{ 
			// The stream is closed here even when reading throws.
			if( fin != null ) fin.close();
			tinitLgclRelDAO.close();
			try {
			    if( qHelper != null  && !qHelper.isClosed())
				qHelper.close();
				
			} catch (Exception ie) {
				throw ie;
			}
		}
		
		
		
		return;
	}


}
