/*
 * Uploads one or more Excel (.xls) files, copies each sheet's rows into a staging table through
 * the DAO, then cleans that table and copies rows from it into language info records. execute runs
 * uploadExcel, loadExcel, checkLoadExcel and fillUtwLangInfo in that order, each gated by the STEP
 * threshold. The instance fields carry state between these steps: loadExcel reads the file names
 * that uploadExcel stored in szFileName. Each database step creates its own DAO and query helper,
 * begins a transaction, and commits on success. On failure it rolls back and rethrows, and it
 * always closes both the DAO and the helper.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitUtwLangInfoDAO;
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

public class INITUtwLangInfoLoadAction extends MMAction {
    /**
     * Scratch POI objects that loadExcel overwrites for every file, sheet, row and cell; they hold
     * no meaning between calls.
     */
    HSSFWorkbook workbook = null;
    HSSFSheet sheet = null;
    HSSFRow row = null;
    HSSFCell cell = null;
    /**
     * Each step replaces these with a fresh DAO, assistant and helper, so they only refer to the
     * step currently running.
     */
    TinitUtwLangInfoDAO tinitUtwLangInfoDAO = null;
    TinitCommonDAO tinitCommonDAO           = null;
    
    DBAssistant dba = null;
    QueryHelper qHelper = null;
    /**
     * One slot per entry of the FILES input, in the same order; a slot is null when its entry was
     * null or empty, and loadExcel skips such slots.
     */
    String szFileName[] = null;
    
    /**
     * Column order of the sheet: column index n is stored under fileName[n], and the length (7)
     * limits how many columns are read from each row.
     */
    String[] fileName = {"UTW_DIC_NM","UTW_NM","EN_NM","ABBR","LANG_CD","UTW_ITEM_TP_CD","UTW_ITEM_TP_VAL"}; 
    
    /**
     * STEP defaults to 10, which runs every step; STEP "8" skips upload and load but runs check
     * (8>7) and fill (8>6), and STEP "7" runs only fill. A bad STEP value or any step failure is
     * caught here and printed, so the caller gets an empty map instead of an exception.
     */
    public HashMap execute(HashMap in) throws Exception {
    	System.out.println("INITUtwLangInfoLoadAction.execute start..====>");

        HashMap outputHashMap = new LinkedHashMap();
        int step=10;
        try {        	
        	if(in.get("STEP")!=null)
        		step = Integer.parseInt((String)in.get("STEP"));
        	////////////////////////////////////////////
        	// UPLOAD & LOAD
        	if(step>9){
        		uploadExcel(in);
        	}
        	if(step>8){
        		loadExcel();
        	}
        	
        	// ONLY_LOAD "Y" stops after the staging load, leaving the rows unchecked and not
        	// copied on.
        	if(!"Y".equals(in.get("ONLY_LOAD"))){
	        	//////////////////////////////////////////
	        	// CHECK
	        	// 공백 제거, NULL인경우 에러 처리
	        	if(step>7){
	        		checkLoadExcel();
	        	}
	        	
	        	
	        	///////////////////////////////////////////
	        	// FILL
	        	// UTW_LANG_INFO 테이블로 LOAD
	        	if(step>6){
	        		fillUtwLangInfo(in);
	        	}
        	}
        	// Reached only when no step threw, so RETURN "1" marks a full success for the steps
        	// that ran.
        	outputHashMap.put("RETURN", "1");
        	
        } catch(Exception e){
        	e.printStackTrace();
        }
        return outputHashMap;
    		
       
    }
	
	// 파일 ============================================================== 
	 private void uploadExcel(HashMap in) throws Exception{
        // Saves each uploaded entry under the upload directory by its bare file name and records
        // that name for loadExcel.
        System.out.println("uploadExcel start..====>");
		try	{
			String filePos = null;
	        ArrayHelper ah = new ArrayHelper();
	        String localFileName = null;
        	String dir  = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			// Prefixes the configured directory with the WEB-INF real path and adds "/" only when
			// it is missing, e.g. "upload" becomes base + "/upload"; loadExcel repeats this so
			// both steps use the same folder.
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "":"/")+ dir;
			System.out.println("dir====>"+dir);
			
			Object fileList = in.get("FILES");
			// When FILES is not an array, nothing is saved and szFileName keeps its previous
			// value.
			if(ah.isArray(fileList)) {
	        	
			    Object[] fileArray = ah.fetchArrayOfArray(fileList);
			    szFileName = new String[fileArray.length];
			    for(int i = 0; i < fileArray.length; i++){
			    	localFileName = (String)fileArray[i];
			    	System.out.println("localFileName====>"+localFileName);
			    	if(localFileName != null && !("".equals(localFileName))){
			    		szFileName[i] = this.getFileNameOnly(localFileName);
			    		// saveAttach gets the same index i as the szFileName slot, keeping the
			    		// saved file and the recorded name paired.
			    		filePos = saveAttach(i, dir, this.getFileNameOnly(localFileName), true);
			    	}
			    	else{ szFileName[i] = null;}
			    }
			}
        } catch (Exception e)       {
            e.printStackTrace();
            throw e;
        }   
    }	    
	    
    private String getFileNameOnly(String path){
    	int pos=Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
    	if(pos>=0)
    		return path.substring(pos+1);
    	else
    		return path;
    }

    /**
     * Empties the staging table, then inserts one record per non-empty row of the first sheet of
     * every uploaded file, all inside the transaction begun just below.
     */
    private void loadExcel() throws Exception{
    	
    	File f=null;
        FileInputStream fin = null;
        tinitUtwLangInfoDAO = new TinitUtwLangInfoDAO();
        dba = tinitUtwLangInfoDAO.getDBAssistant();
        qHelper = tinitUtwLangInfoDAO.getQueryHelper();
        qHelper.begin();
        // A single map is reused for every row; CRE_DT is set once, and all seven column keys are
        // rewritten per row, so no cell value carries over from the row before.
        HashMap hm = new HashMap();
        try {
        	//CRE_DT 채우기
        	String currDate = DateUtil.getToday();
        	hm.put("CRE_DT", currDate );
        	//기존데이터삭제..
        	tinitUtwLangInfoDAO.deleteAll();
        	// Numbering continues from the first column of getMaxSeq, or starts at 0 when it
        	// returns no row.
        	CacheResultSet seqRs = tinitUtwLangInfoDAO.getMaxSeq();
        	int seq=0;
        	if(seqRs.next())
        		seq = seqRs.getInt(1);
        	
        	String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "":"/")+ dir;
			System.out.println("dir====>"+dir);
			
        	for(int j= 0 ; j< szFileName.length; j++){
	        	if(szFileName[j] != null){
		        	System.out.println("dir + FileName====>"+dir + "/" +szFileName[j]);
		        	f = new File(dir + "/" +szFileName[j]);
					System.out.println("szFileName = [" + f.getPath() + "]");
					// Closes the previous file's stream before opening the next; the finally block
					// closes the last one.
					if(fin != null)
						fin.close();
					fin = new FileInputStream(f);
					workbook = new HSSFWorkbook(fin);
		            System.out.println("workbook = [" + workbook + "]");
		            if (workbook != null){
		                System.out.println("0 = start reading sheet ...");
		            	sheet = workbook.getSheetAt(0);
		            	System.out.println("1 =");
		                if (sheet != null) {
		                    
		                    // Row 0 is the header and is skipped; getLastRowNum is the zero-based
		                    // index of the last row, hence the inclusive bound.
		                    int nRowStartIndex = 1;
		                    int nRowEndIndex = sheet.getLastRowNum();
		                    System.out.print(nRowEndIndex);
		                    int nColumnStartIndex = 0;
		                    int nColumnEndIndex = fileName.length;
		                    
		                    String szValue = "";
		                    for (int nRow = nRowStartIndex; nRow <= nRowEndIndex; nRow++){
		                        this.row = sheet.getRow(nRow);
		                       
		                        // SEQ is assigned and incremented before the null-row check, so
		                        // blank rows still use a number: starting at 5 with row 2 missing,
		                        // row 1 gets 5 and row 3 gets 7.
		                        hm.put("SEQ", ""+seq);
		                        System.out.print(seq + " > ");
		                        seq++;
		                        if (this.row == null) continue;
		                        
		                        for (int nColumn = nColumnStartIndex; this.row != null && nColumn < nColumnEndIndex; nColumn++){
		                            
		                            // The short cast matches the POI getCell(short) signature.
		                            this.cell = this.row.getCell((short)nColumn);
		                            szValue = null;
		                            if (this.cell != null) {
		                                // Numeric cells are turned into text with
		                                // StringUtils.numberText; every other cell type is read
		                                // with getStringCellValue.
		                                if (this.cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC){
		                                
		                                    szValue = StringUtils.numberText(this.cell.getNumericCellValue());
		                                }
		                                else{
		                                    szValue = this.cell.getStringCellValue();
		                                }
		                                
		                            }
		                            // A missing cell stores null under its column key.
		                            hm.put(fileName[nColumn],szValue);
		                            System.out.print(fileName[nColumn] + "[" + szValue + "]");
		                            System.out.print("\t");
		                            
		                            
	                        }
	                        tinitUtwLangInfoDAO.load(hm);
	                        System.out.println();
		                    }
		                    // Commits once per file after all of that file's rows are loaded.
		                    qHelper.commit();
		                }
		                else{
		                    System.out.println("Sheet is null!!");
		                }
		            }
		            else{
		                System.out.println("WorkBook is null!!");
		            }
	        	}
			}
        } catch (Exception e)       {
        	// Rolls back any open helper before rethrowing the original exception.
        	try{	
	            if(qHelper != null && !qHelper.isClosed())
	            	qHelper.rollback();
	        }catch(Exception ex){
	        	throw ex;
	        }
        	e.printStackTrace();
            throw e;
        } finally{
        	if(fin != null)
        		fin.close();
        	tinitUtwLangInfoDAO.close();
        	try{	
	            if(qHelper != null && !qHelper.isClosed())
	            	qHelper.close();
	        }catch(Exception ex){
	        	throw ex;
	        }
        }

    }

	/**
	 * 1. 공백제거
	 * 2. NULL 데이터가 있으면 에러처리
	 */
    private int checkLoadExcel() throws Exception{
        // Trims the staged values with updateTrim, then takes each row that findNullData returns
        // and writes its SEQ, ERROR_YN and ERROR_DESC back through updateError. All of this is
        // committed once at the end, and the return value is always 0.
        tinitUtwLangInfoDAO = new TinitUtwLangInfoDAO();
        dba = tinitUtwLangInfoDAO.getDBAssistant();
        qHelper = tinitUtwLangInfoDAO.getQueryHelper();
        qHelper.begin();
        String seq = "";
        String errYn = "";
        String errDesc = "";
        
        try {
    		//공백 제거
        	tinitUtwLangInfoDAO.updateTrim(null);
        	//NULL데이터 찾기
        	CacheResultSet rs = tinitUtwLangInfoDAO.findNullData();
        	while(rs.next()){
        		seq = rs.getString("SEQ");
        		errYn = rs.getString("ERROR_YN");
        		errDesc = rs.getString("ERROR_DESC");
        		// A new map per row keeps one row's error fields from mixing with another's.
        		HashMap param = new HashMap();
        		param.put("SEQ", seq);
        		param.put("ERROR_YN", errYn);
        		param.put("ERROR_DESC", errDesc);
        		// 에러처리
        		tinitUtwLangInfoDAO.updateError(param);
        	}
    		qHelper.commit();
            
        } catch (Exception e)       {
        	try{	
	            if(qHelper != null && !qHelper.isClosed())
	            	qHelper.rollback();
	        }catch(Exception ex){
	        	throw ex;
	        }
        	e.printStackTrace();
            throw e;
        } finally{
        	tinitUtwLangInfoDAO.close();
        	try{	
	            if(qHelper != null && !qHelper.isClosed())
	            	qHelper.close();
	        }catch(Exception ex){
	        	throw ex;
	        }
        }
        return 0;
    }

	private int fillUtwLangInfo(HashMap in) throws Exception{
    	// Finds the standard language code and the list of languages, builds a UNION ALL of the
    	// non-standard codes, inserts one record per row from selectFromInit, then calls
    	// insertForReq and stamps APPLY_DT with today's date. It writes into the caller's map as
    	// it goes.
    	tinitUtwLangInfoDAO = new TinitUtwLangInfoDAO();
        dba = tinitUtwLangInfoDAO.getDBAssistant();
        tinitCommonDAO = new TinitCommonDAO(dba);
        qHelper = tinitUtwLangInfoDAO.getQueryHelper();
        qHelper.begin();
        String fieldValue = "";
        String fieldIns = "";
        try {
        	in.put("FIELD_NAME", "STD_LANG_CODE");
        	// 표준언어코드를 찾기위해..
        	CacheResultSet rs = tinitCommonDAO.findBySys(in);
        	// Only the first row is used; with no row, fieldValue and fieldIns stay "".
        	if(rs.next()){
        		fieldValue = rs.getString("FIELD_VALUE");
        		fieldIns = rs.getString("FIELD_INS");
        	}
        	
        	// 표준언어 외 구성언어 UNION 쿼리 만들기
        	StringBuffer whereLangCodeSb = new StringBuffer();
        	// fieldIns is a comma list of entries whose part before "|" is a language code. With
        	// standard "KO" and "KO|x,EN|y,JA|z", the result is SELECT 'EN' … UNION ALL SELECT
        	// 'JA' …, and the standard code is left out.
        	String[] fieldInsArray = StringHelper.split(fieldIns,',',false);
        	for(int i=0; i<fieldInsArray.length;i++){
        		String[] fieldInsLangArray = StringHelper.split(fieldInsArray[i],'|',false);
        		if(!fieldValue.equals(fieldInsLangArray[0])){
	        		// The first selected code starts the query; each later one is joined with
	        		// UNION ALL.
	        		if(whereLangCodeSb == null || whereLangCodeSb.length() < 1){
		        		whereLangCodeSb.append(" SELECT '");
						whereLangCodeSb.append(fieldInsLangArray[0]);
		        		whereLangCodeSb.append("' LANG_CD FROM DUAL \n");	
	        		} else {
			    		whereLangCodeSb.append(" UNION ALL \n");
			    		whereLangCodeSb.append(" SELECT '");
						whereLangCodeSb.append(fieldInsLangArray[0]);
						whereLangCodeSb.append("' LANG_CD FROM DUAL \n");	
			    	}
        		}
        	}

        	HashMap p = new HashMap();
        	// When every code equals the standard one, whereLangCode is an empty string.
        	p.put("whereLangCode", whereLangCodeSb.toString());
        	
        	rs = tinitUtwLangInfoDAO.selectFromInit(in,p);
        	while(rs.next()){
        		// These keys are overwritten in the caller's map for every row before insert.
        		in.put("UTW_ID",			rs.getString("UTW_ID")); 
        		in.put("UTW_ITEM_TP_CD",	rs.getString("UTW_ITEM_TP_CD")); 
        		in.put("LANG_CD",			rs.getString("LANG_CD")); 
        		in.put("UTW_ITEM_TP_VAL",	rs.getString("UTW_ITEM_TP_VAL")); 
        		in.put("REQ_DT",			rs.getString("REQ_DT")); 
        		
        		tinitUtwLangInfoDAO.insert(in); 
        	}
        	// Runs after the loop, so the map still holds the last row's values, or only the
        	// request fields when no row was returned.
        	tinitUtwLangInfoDAO.insertForReq(in); 
        	
        	HashMap hm = new HashMap();
        	String currDate = DateUtil.getToday();
        	hm.put("APPLY_DT", currDate );
        	tinitUtwLangInfoDAO.updateApplydt(hm);
    		qHelper.commit();
            
        } catch (Exception e)       {
        	try{	
	            if(qHelper != null && !qHelper.isClosed())
	            	qHelper.rollback();
	        }catch(Exception ex){
	        	throw ex;
	        }
        	e.printStackTrace();
            throw e;
        } finally{
        	tinitUtwLangInfoDAO.close();
        	try{	
	            if(qHelper != null && !qHelper.isClosed())
	            	qHelper.close();
	        }catch(Exception ex){
	        	throw ex;
	        }
        }
        return 0;
    }
}
