/*
 * Imports code-domain definitions from uploaded Excel workbooks in stages. The stages are: store
 * the uploaded files, copy the first sheet of each into a staging table, flag staging rows that
 * fail the checks, then create code-domain, request and UDP value records from the staged rows.
 * execute chooses the stages by comparing STEP with fixed thresholds, so a lower STEP resumes
 * later in the chain. Stages pass data through instance fields: szFileName is filled by
 * uploadExcel and read by loadExcel, and udpIdArray and colNameList drive both the column mapping
 * and the UDP inserts. Each database stage runs in its own QueryHelper transaction, committing on
 * success and rolling back and rethrowing on failure.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCodeDomDAO;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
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
import jspeed.base.util.StringHelper;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class INITCodeDomLoadAction extends MMAction{
	HSSFWorkbook workbook = null;
	HSSFSheet sheet=null;
	HSSFRow row=null;
	HSSFCell cell=null; 
	TinitCodeDomDAO tinitCodeDomDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	TudpvalreqDAO udpvalreqDAO = null;
	TudpvalDAO udpvalDAO = null;
	TudpdefDAO udpdefDAO = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	String[] szFileName = null;
	/**
	 * Fixed leading sheet columns in positional order: column 0 maps to CODE_NM and so on through
	 * column 7. Any UDP ids are appended after these and read from column 8 onward.
	 */
	String[] colName = {"CODE_NM", "CODE_ID", "CODE_TP", "MAX_VAL", "MIN_VAL", "CODE_VAL_LEN", "REQ_BIZ", "TGT_TEAM"};
	ArrayList colNameList = new ArrayList();
	
    String sessLangType = null;
	
	/**
	 * Stays null when UDP_ID is not an array, and then no UDP columns are read and no UDP values
	 * are inserted.
	 */
	Object[] udpIdArray = null;
	
	public INITCodeDomLoadAction(){
	}
    
    public HashMap execute(HashMap in) throws Exception{

		// The language code is used only by the duplicate check in checkLoadExcel.
		sessLangType = StringHelper.evl(in.get("SESS_LANG_TYPE"),"ko-KR");
		
		HashMap outputHashMap = new LinkedHashMap();
		// With the default 10 all four stages run. STEP "8" runs only checkLoadExcel (8 > 7) and
		// fillCodeDom (8 > 6). STEP "9" skips only the upload.
		int step = 10;
		
		try {
			ArrayHelper ah = new ArrayHelper();
			Object udpId = in.get("UDP_ID");
			if (ah.isArray(udpId)) {
				udpIdArray = ah.fetchArrayOfArray(udpId);
			}
			for ( int i = 0; i < colName.length; i++) {
				colNameList.add(colName[i]);
			}			
			
			for ( int i = 0; udpIdArray != null && i < udpIdArray.length; i++) {
				colNameList.add(udpIdArray[i]);
			}
			
			if (in.get("STEP") != null) {
				step = Integer.parseInt((String)in.get("STEP"));
			}
			
			if (step > 9) {
				uploadExcel(in);
			}
			
			if (step > 8) {
				loadExcel(in);
			}
			
			// ONLY_LOAD "Y" stops after staging, so rows are neither validated nor turned into
			// code domains.
			if(!"Y".equals(in.get("ONLY_LOAD"))){
				if (step > 7) {
					checkLoadExcel();
				}
				
				if (step > 6) {
					fillCodeDom(in);
				}
			}
			
			outputHashMap.put("RETURN", "1");
			return outputHashMap;			
		}catch (Exception e) {
			e.printStackTrace();
		}

    	return outputHashMap;
    }
    
	/**
	 * file upload
	 * @param in
	 * @throws Exception
	 */
	private void uploadExcel(HashMap in) throws Exception
	{
		System.out.println("uploadExcel start..====>");
		try {
			
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			
			String localFileName=null;
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			// Resolves the directory under the WEB-INF real path and adds a slash only when the
			// property lacks one. For example, "upload/init" becomes WEB_INF_REAL_PATH +
			// "/upload/init".
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/" ) + dir;
			System.out.println("dir====>"+dir);
			
			Object fileList = in.get("FILES");
			if(ah.isArray(fileList))
			{
				Object[] fileArray = ah.fetchArrayOfArray(fileList); 
			
				// Indexes match FILES. Blank entries are stored as null so loadExcel skips them.
				// If FILES is not an array, szFileName keeps whatever it held before.
				szFileName = new String[fileArray.length];
				
				for(int i=0;i<fileArray.length;i++)
				{
					localFileName = (String)fileArray[i];
					System.out.println("localFileName====>"+localFileName);
					
					if (localFileName != null && !"".equals(localFileName)) {
						szFileName[i] = getFileNameOnly(localFileName);
						filePos = saveAttach(i, dir,getFileNameOnly(localFileName),true);
					} else {
						szFileName[i] = null;
					}
				}
			}			
        }catch (Exception e){
			e.printStackTrace();
			throw e;
        }
	}
	private String getFileNameOnly(String path){
	    // Accepts both Windows and Unix separators: "C:\dir\a.xls" gives "a.xls", and a name with
	    // no separator is returned unchanged.
	    int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
	    if(pos>=0){
	    	return path.substring(pos+1);
	    }else{
	    	return path;
	    }
	}
	
	/**
	 * code domain mapping
	 * @param in
	 * @return int
	 * @throws Exception
	 */
	private int fillCodeDom(HashMap in) throws Exception {
		// Every DAO is built on the same DBAssistant, so all inserts below share the one
		// transaction begun on qHelper.
		tinitCodeDomDAO = new TinitCodeDomDAO();
		dba = tinitCodeDomDAO.getDBAssistant();
		tinitCommonDAO =  new TinitCommonDAO(dba);
		udpvalreqDAO  = new TudpvalreqDAO(dba);
		udpvalDAO = new TudpvalDAO(dba);
		udpdefDAO = new TudpdefDAO(dba);
		qHelper = tinitCodeDomDAO.getQueryHelper();
		qHelper.begin();
		
		
        UUIDHexGenerator gen = new UUIDHexGenerator();
        String codeDomId            = "";			//공통코드 ID
        String ufwDicId             = "";			//단어 id
        String datStrcId            = "";			//datstrc id
        String mngmId               = "";			//데이터 관리 ID
        String codeDomNm            = "";			//공통코드명
        String codeDomPhscNm        = "";			//공통코드 물리명
        String codDomDef            = "";			//공통코드 의미
        String codeDomDesc          = "";			//공통코드 설명
        String maxVal               = "";			//최대값
        String minVal               = "";			//최소값
        // The configured role id becomes the updater and is also put into in as SESS_USER_ID
        // before findByCuserForDepid reads in.
        String updId                = SysHandler.getInstance().getProperty("EDA_ROLE_ID");			//사용자 ID
        in.put("SESS_USER_ID", updId);
        String updDeptId            = null;			//사용자 조직코드
        String updDt                = DateUtil.getToday();			//작업일자
        String delYn                = "N";
        String reqDt                = DateUtil.getToday();
        String codeTpCd             = "";
        String codeValLen           = "";
		
		try {
			updDeptId = tinitCommonDAO.findByCuserForDepid(in);
			ResultSet rs = tinitCodeDomDAO.findCodeDom();
			// One map is reused for every row. Each key is overwritten per row, and UDP keys set
			// for an earlier row stay until replaced.
			HashMap param = new HashMap(); // Code 테이블에 넣기 위한 Parametor 처리
			while (rs.next()) {
				// A fresh generated id per staged row becomes the new code domain's key and,
				// later, the TRG_ID of its UDP values.
				codeDomId            = gen.generate().toString();
				ufwDicId             = rs.getString("UFW_DIC_ID");
				// A null column keeps the value from the previous row, since these variables live
				// outside the loop. If row 1 has MAX_VAL "10" and row 2 has null, row 2 is also
				// stored with "10". The first row falls back to "".
				datStrcId            = (rs.getString("DAT_STRC_ID")==null)?datStrcId:rs.getString("DAT_STRC_ID");
				mngmId               = rs.getString("MNGM_ID");
				codeDomNm            = rs.getString("CODE_DOM_NM");
				maxVal               = (rs.getString("MAX_VAL")==null)?maxVal:rs.getString("MAX_VAL");
				minVal               = (rs.getString("MIN_VAL")==null)?minVal:rs.getString("MIN_VAL");
				codeTpCd             = rs.getString("CODE_TP_CD");
                
				param.put("CODE_DOM_ID", codeDomId );     
			    param.put("UFW_DIC_ID", ufwDicId); 
			    param.put("DAT_STRC_ID", datStrcId); 
			    param.put("MNGM_ID", mngmId); 
			    param.put("CODE_DOM_NM", codeDomNm); 
			    param.put("CODE_DOM_PHSC_NM", codeDomPhscNm); 
			    param.put("CODE_DOM_DEF", codDomDef); 
			    param.put("CODE_DOM_DESC", codeDomDesc); 
			    param.put("MAX_VAL", maxVal); 
			    param.put("MIN_VAL", minVal);            
			    param.put("UPD_DEPT_ID", updDeptId); 
			    param.put("UPD_ID", updId); 
			    param.put("UPD_DT", updDt); 
			    param.put("DEL_YN", delYn); 
			    param.put("REQ_DT", reqDt); 
			    param.put("CODE_TP_CD", codeTpCd); 
			    param.put("CODE_VAL_LEN", codeValLen); 
			    tinitCodeDomDAO.insertCodeDom(param); // Code Table 입력
			    
			    // The request row reuses every code-domain field and adds the workflow status,
			    // request type and validation fields set here.
			    param.put("APPR_STAT_TP_CD", "WFST_P");
			    param.put("REQ_TP_CD", "WFGB_I");
			    param.put("END_DT", "");
			    param.put("VALD_CHECK_SUCC_YN", "Y");
			    param.put("ERROR_CD", "");
			    param.put("VALD_CHECK_ID", "");
			    tinitCodeDomDAO.insertCodeDomReq(param); // Code Request Table 입력	

			    param.put("UFW_DIC_NM", rs.getString("UFW_DIC_NM"));
			    param.put("CODE_NM", rs.getString("CODE_NM"));
			    param.put("UDP_TRG_TP_CD", "UDTP_CODE_DOM");
				
			    // This is reset for each UDP, so when no definition is found the value is
			    // treated as non-CLOB.
			    String filedInputTpCd = "";
			    CacheResultSet cRs = null;
			    // For each UDP id, a value is written only when findUdpval returns a staged row.
			    // It goes into both the request table and the value table, under UDP_VAL_CLOB when
			    // the definition type is "CLOB" and under UDP_VAL otherwise.
			    for ( int k = 0; udpIdArray != null && k< udpIdArray.length ;k++ ) {
			    	param.put("UDP_ID", udpIdArray[k]);
			    	filedInputTpCd = "";
				    cRs = tinitCodeDomDAO.findUdpval(param);
				    if (cRs.next()) {
				    	CacheResultSet udpdefRs = udpdefDAO.findByUtwdicnm(param);
				    	if (udpdefRs.next()) {
				    		filedInputTpCd = udpdefRs.getString("FILED_INPUT_TP_CD");
				    	}
				    	
				    	if ("CLOB".equals(filedInputTpCd)) {
				    		param.put("UDP_VAL", "");
				    		param.put("UDP_VAL_CLOB", cRs.getString("UDP_VAL"));	
				    	} else {
				    		param.put("UDP_VAL", cRs.getString("UDP_VAL"));
				    		param.put("UDP_VAL_CLOB", "");
				    	}
					    
					    param.put("TRG_ID", codeDomId);
					    param.put("REG_DT", reqDt);
					    udpvalreqDAO.insertUdpVal(param);
					    udpvalDAO.insert(param);
				    }
			    }			    
			}
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
    		hm.put("APPLY_DT", currDate);
			
			// The apply date is stamped after all rows are inserted and then committed together,
			// so a failure on any row undoes the whole mapping.
			tinitCodeDomDAO.updateApplydt(hm);
			qHelper.commit();
		} catch (Exception e) {
			try {
				// If rollback itself throws, that exception is rethrown in place of the original
				// one.
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback();;
			} catch (Exception e1) {
				throw e1;
			}	
			e.printStackTrace();
			throw e;
		} finally {
			// The DAO is closed first, then the QueryHelper if it is still open.
			tinitCodeDomDAO.close();
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.close();;
			} catch (Exception e1) {
				throw e1;
			}
		}
		return 0;
	}	
	
	/**
	 * load excel 1:필수값체크, 2:길이정합성, 3:중복정합성
	 * @return int
	 * @throws Exception
	 */
	private int checkLoadExcel() throws Exception {
		tinitCodeDomDAO = new TinitCodeDomDAO();
		dba = tinitCodeDomDAO.getDBAssistant();
		qHelper = tinitCodeDomDAO.getQueryHelper();
		qHelper.begin();
		String seq = "", errYn = "", errDesc = "";
		String ufwDicNm = null;
		
		try {
			// Runs before the three checks, inside the same transaction.
			tinitCodeDomDAO.updateTrim(null);
			
			// 1:필수값체크
			CacheResultSet rs = tinitCodeDomDAO.findNullData();
			// The query supplies each failing row's SEQ with its ERROR_YN and ERROR_DESC, and
			// updateError writes them back by SEQ. The two passes below follow the same pattern.
			while (rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				tinitCodeDomDAO.updateError(param);
			}
			
			// 1-1:길이정합성
			rs = tinitCodeDomDAO.findLengthOverData();
			while (rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				tinitCodeDomDAO.updateError(param);
			}
			
			// 2:중복정합성체크
			HashMap inHash = new HashMap();
        	inHash.put("LANG_CD",sessLangType);			
			// The session language is passed so the duplicate query can compare against data in
			// that language.
			rs = tinitCodeDomDAO.findDuplicatedData(inHash);
			while (rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				tinitCodeDomDAO.updateError(param);
			}
			// All three check passes commit together or roll back together.
			qHelper.commit();
		} catch (Exception e) {
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback();;
			} catch (Exception e1) {
				throw e1;
			}	
			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeDomDAO.close();
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.close();;
			} catch (Exception e1) {
				throw e1;
			}
		}
		return 0;
	}
	
	/**
	 * load excel
	 * @param in
	 * @throws Exception
	 */
	private void loadExcel(HashMap in) throws Exception
	{
		tinitCodeDomDAO = new TinitCodeDomDAO();
		dba = tinitCodeDomDAO.getDBAssistant();
		qHelper = tinitCodeDomDAO.getQueryHelper();
		qHelper.begin();

		HashMap hm = new HashMap();
		
		try {
    		String currDate = DateUtil.getToday();
			
			// Both staging tables are emptied before any file is read.
			tinitCodeDomDAO.deleteAll();
			tinitCodeDomDAO.deleteUDP();
			
			
			// Numbering continues from the first column of getMaxSeq, or from 0 when that query
			// returns no row.
			CacheResultSet seqRs = tinitCodeDomDAO.getMaxSeq();
			
			int seq = 0; 
			if ( seqRs.next() ) {
				seq = seqRs.getInt(1);
			}
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/" ) + dir;
			System.out.println("dir====>"+dir);
			
			// Files are read in upload order, and null entries (blank uploads) are skipped.
			for(int j=0;j<szFileName.length;j++)
			{
				if (szFileName[j] != null) {
					System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]);
					// The stream is closed as soon as the workbook is parsed, even when parsing
					// fails.
					FileInputStream fis = new FileInputStream(new File(dir + "/" + szFileName[j]));
					try {
						workbook = new HSSFWorkbook(fis);
					} finally {
						fis.close();
					}
					if(workbook != null) {
						System.out.println("0 = start reading sheet ...");
						// Only the first sheet of each workbook is read.
						sheet = workbook.getSheetAt(0);
						System.out.println("1 =");
						if(sheet != null) {
							/* nRowStartIndex는 첫번째로 유의미한 데이타를 가지고 있는 row를 가리켜야 하며
							 * (컬럼이름등이 명시된 row는 제외) nColumnStartIndex는 유의미한 데이타를 가지고
							 * 있는 첫번째 Column을 가리켜야 한다.
							 */
							int nRowStartIndex = 1;
							int nRowEndIndex = sheet.getLastRowNum();
							System.out.print(nRowEndIndex);
							int nColumnStartIndex = 0;
							// The column count equals colNameList's size: 8 fixed columns plus one
							// per UDP id. With two UDP ids, columns 0 to 9 are read.
							int nColumnEndIndex = colNameList.size();
							String szValue = "";
							for(int nRow=nRowStartIndex;nRow<=nRowEndIndex;nRow++)
							{
								row = sheet.getRow(nRow);
								
								// SEQ advances for every row index, including empty rows. A
								// missing row still reaches load with only SEQ, CRE_DT and
								// UFW_DIC_NM.
								hm.put("SEQ", seq+"");
								hm.put("CRE_DT", currDate);
								hm.put("UFW_DIC_NM",in.get("UFW_DIC_NM"));
								System.out.print(seq + " > ");
								seq++;
								
								for(int nColumn=nColumnStartIndex;row != null && nColumn<nColumnEndIndex;nColumn++)
								{
									cell = row.getCell((short)nColumn);
									
									if(cell != null) {
										// Numeric values go through String.valueOf(double), so a
										// cell holding 5 is staged as "5.0".
										if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
											//숫자인 경우 string 으로 formating
											szValue = String.valueOf(cell.getNumericCellValue());
					                    } else {
					                    	szValue = cell.getStringCellValue();
					                    }
										if (szValue != null) {
											szValue = szValue.trim();
										}
										
										// A missing cell leaves its key absent from hm, and hm is
										// cleared after every row, so no value carries over to the
										// next row.
										hm.put(colNameList.get(nColumn),szValue);
										System.out.print(colNameList.get(nColumn) + "[" + szValue + "]");
										System.out.print("\t");
									}
								}
								
								try {
									
									// A failure in load or any UDP insert skips the rest of that
									// row only, and the loop moves on to the next row.
									tinitCodeDomDAO.load(hm);
								
									for (int k = 0; udpIdArray != null && k < udpIdArray.length; k++) {
										// A UDP value is staged only when its cell existed. An
										// empty-string cell is still inserted.
										if (hm.containsKey(udpIdArray[k])) {
											hm.put("UDP_ID", udpIdArray[k]);
											hm.put("UDP_VAL", hm.get(udpIdArray[k]));
											tinitCodeDomDAO.insertUDP(hm);
										}										
									}
									
								} catch (Exception e) {
									// rows that fail to load are skipped
								}
								hm.clear();
								System.out.println();
							}
							// Commit is called once per file, after all of that file's rows.
							qHelper.commit();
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
				if(qHelper != null && !qHelper.isClosed()) qHelper.rollback();;
			} catch (Exception e1) {
				throw e1;
			}	
			e.printStackTrace();
			throw e;
		} finally {
			tinitCodeDomDAO.close();
			try {
				if(qHelper != null && !qHelper.isClosed()) qHelper.close();;
			} catch (Exception e1) {
				throw e1;
			}
		}
	}
	
}
