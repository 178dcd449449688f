/*
 * Loads code values from uploaded Excel workbooks into a staging table, checks them, then copies
 * them into the code-value tables together with any user-defined property (UDP) values. execute
 * runs the stages by STEP, with higher numbers starting earlier: above 9 it saves the uploaded
 * files, above 8 it reads them into staging, above 7 it flags bad rows, and above 6 it writes the
 * real code values. The fields carry state between stages: uploadExcel fills szFileName, which
 * loadExcel then reads, so loading relies on an upload in the same call. colNameList and
 * udpIdArray are built in execute before any stage runs, and each stage opens, commits and closes
 * its own DAO transaction.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.initdata.TinitCodeValDAO;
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

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class INITCodeValLoadAction extends MMAction {

	//Excel 데이터 Upload 처리
	HSSFWorkbook workbook = null;
	HSSFSheet	 sheet    = null;
	HSSFRow      row    = null;
	HSSFCell     cell     = null;
	TinitCodeValDAO tinitCodeValDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	TudpvalreqDAO udpvalreqDAO  = null;
	TudpvalDAO udpvalDAO  = null;
	TudpdefDAO udpdefDAO  = null;
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
    /**
     * Defaults to 10, so every stage runs unless the request sends STEP.
     */
    int step=10; 
    /**
     * File names without their path, one slot per uploaded entry. A null slot marks an empty
     * entry, and loadExcel skips it.
     */
    String[] szFileName = null;
    
    /**
     * Names for the first five spreadsheet columns, in column order.
     */
    String colName[] = {"CODE_NM", "CODE_VAL", "CODE_VAL_NM", "CODE_VAL_DEF", "DISP_ODR"};

    /**
     * Maps each column index to a key in the row map: the five fixed names, then one UDP id for
     * each further column.
     */
    ArrayList colNameList = new ArrayList();
    /**
     * UDP ids from the request. They stay null when UDP_ID is not an array, and every UDP loop
     * checks for null first.
     */
    Object[] udpIdArray=null;

	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
		
	    try {
	    	
	    	ArrayHelper ah = new ArrayHelper();
        	
			Object udpId = in.get("UDP_ID");
	        if (ah.isArray(udpId)) {
				udpIdArray = ah.fetchArrayOfArray(udpId);
	        }

	        for(int i=0; i<colName.length; i++) {
	        	colNameList.add(colName[i]);
	        }
	        for(int i=0; udpIdArray != null && i< udpIdArray.length; i++) {
	        	colNameList.add(udpIdArray[i]);
	        }

	        if(in.get("STEP") != null) {
	        	step = Integer.parseInt((String)in.get("STEP"));
	        }

        	// Example: STEP "8" skips the upload and the load, then runs the check and the fill on
        	// data already staged. The default of 10 runs all four stages.
        	if(step>9) {
    	    	// 테이블 업로드
				uploadExcel(in);
        	}
        	
        	if(step>8){
	        	// 테이블 로딩
	        	loadExcel(in);
        	}

        	// ONLY_LOAD "Y" stops after staging, so no rows are flagged and no code values are
        	// created.
        	if(!"Y".equals(in.get("ONLY_LOAD"))) { //로딩만 하고 끝나려면..
        	
	        	if(step>7){
	        		// Load Validation Check
	        		checkLoadExcel();
	        	}
	        	
	        	if(step>6){
	        		// 코드값 반영
	        		fillCodeVal();
	        	}
        	
        	}

        	outputHashMap.put("RETURN", "1");
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      return outputHashMap;
        
	}


	/**************************
	 * 코드 Excel 데이터 Upload
	 **************************/
	private void uploadExcel(HashMap in) throws Exception {
		System.out.println("uploadExcel start..====>");
		try {
			
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			
			String localFileName = null;
			
			// 업로드 디렉토리는 WEB-INF 실제 경로 기준
			String dir =  PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			// Puts a slash between the WEB-INF path and a relative setting. Example: "upload/init"
			// becomes WEB_INF_REAL_PATH + "/upload/init", and "/upload/init" is appended
			// unchanged.
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>"+dir);
			Object fileList = in.get("FILES");
			
			// If FILES is not an array, szFileName keeps its earlier value.
			if(ah.isArray(fileList)) {
				Object[] fileArray = ah.fetchArrayOfArray(fileList);
				szFileName = new String[fileArray.length];
				
				for(int i=0; i<fileArray.length; i++) {
					localFileName = (String)fileArray[i];
					System.out.println("localFileName====>"+localFileName);
					if(localFileName !=null && !"".equals(localFileName)) {
						szFileName[i] = getFileNameOnly(localFileName);
						// The index i is passed along with the bare name, so each file is saved in
						// the same place it has in szFileName.
						filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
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
		// Takes the later of the last backslash and the last slash, so both Windows and Unix paths
		// work. Example: "C:\\tmp\\codes.xls" gives pos 6 and returns "codes.xls". A name with no
		// separator gives -1 and comes back unchanged.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0) {
			return path.substring(pos + 1);
		} else {
			return path;
		}
	}


	/********************/
	/**** Loading 검증 ****/
	/********************/
	private int checkLoadExcel() throws Exception {
		CacheResultSet rs = null;
		tinitCodeValDAO = new TinitCodeValDAO();
		dba = tinitCodeValDAO.getDBAssistant();
		qHelper = tinitCodeValDAO.getQueryHelper();
		// The trim and all error updates below share this one transaction.
		qHelper.begin();
		String seq = "";
		String errYn = "";
		String errDesc = "";
        
		try {
			/** 공백 자르기 **/
			tinitCodeValDAO.updateTrim(null);
			
			/** 필수입력값 Check**/
			rs = tinitCodeValDAO.findNullData(); 
			// Each row returned already holds the error flag and description to record. This loop
			// only writes them back by SEQ.
			while(rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitCodeValDAO.updateError(param);
			}
			// Closed before rs is reused, because the finally block only closes the last result
			// set.
			if(rs!=null&&!rs.isClosed()) rs.close();
			
			/** 중복 Check**/
			rs = tinitCodeValDAO.findDuplicatedData(); 
			while(rs.next()) {
				seq = rs.getString("SEQ");
				errYn = rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitCodeValDAO.updateError(param);
			}

			qHelper.commit();
		} catch (Exception ex) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ex1) {
				throw ex1;
			}
			ex.printStackTrace();
			throw ex;
		} finally {
			tinitCodeValDAO.close();
			try {
				if (rs != null && !rs.isClosed()) {
					rs.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
			
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
		}

		// Always 0. Failures reach the caller as exceptions instead.
		return 0;
	}

	/**********************/
	/**** 코드값 채우기 ****/
	/**********************/
	private int fillCodeVal() throws Exception {

		tinitCodeValDAO = new TinitCodeValDAO();
		dba = tinitCodeValDAO.getDBAssistant();
		udpvalreqDAO = new TudpvalreqDAO(dba);
		udpvalDAO = new TudpvalDAO(dba);
		udpdefDAO = new TudpdefDAO(dba);
		qHelper = tinitCodeValDAO.getQueryHelper();
		qHelper.begin();

        UUIDHexGenerator gen = new UUIDHexGenerator();
        
		String codeValId = "";
		String codeDomId = "";
		String codeVal = "";
		String codeValNm = "";
		String codeValDef = "";
		String dispOrd = "";
        
        
		try {
			ResultSet rs = tinitCodeValDAO.findCodeVal(); 
			
			// Each staged row becomes one code value with a fresh UUID. That id also becomes
			// TRG_ID for the row's UDP values.
			while(rs.next()) {
				codeValId = gen.generate().toString();
				codeDomId = rs.getString("CODE_DOM_ID");
				// CODE_VAL, CODE_VAL_DEF and DISP_ODR get "" in place of null, but CODE_VAL_NM is
				// passed on as it is, null included.
				codeVal = rs.getString("CODE_VAL") == null ? "" : rs.getString("CODE_VAL");
				codeValNm =  rs.getString("CODE_VAL_NM") ;
				codeValDef = rs.getString("CODE_VAL_DEF") == null ? "" : rs.getString("CODE_VAL_DEF");
				dispOrd = rs.getString("DISP_ODR") == null ? "" : rs.getString("DISP_ODR");
				/** 코드값 > 변경요청 **/
				HashMap param = new HashMap();
				param.put("CODE_VAL_ID", codeValId);
				param.put("CODE_DOM_ID", codeDomId);
				param.put("CODE_VAL", codeVal);
				param.put("CODE_VAL_NM", codeValNm);
				param.put("CODE_VAL_DEF", codeValDef);
				param.put("DISP_ODR", dispOrd);
	
				tinitCodeValDAO.insertCodeVal(param);
				
				// The same map is used first for the code value and then for its change request,
				// which adds the request type "WFGB_I".
				param.put("REQ_TP_CD", "WFGB_I");
				tinitCodeValDAO.insertCodeValReq(param);

				// 추가사항 UDP 생성 -->
				param.put("UFW_DIC_NM", rs.getString("UFW_DIC_NM"));
				param.put("CODE_NM", rs.getString("CODE_NM"));
				// Puts CODE_VAL back as read from the row, without the "" default, before the UDP
				// lookups.
				param.put("CODE_VAL", rs.getString("CODE_VAL"));
				param.put("REG_DT", rs.getString("REQ_DT"));
				param.put("UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL");   
				
				String filedInputTpCd = "";

				// param is shared across UDP ids: UDP_ID, UDP_VAL and UDP_VAL_CLOB are overwritten
				// on each pass. A UDP id with no staged value for this row is skipped.
				for (int k=0; udpIdArray != null && k<udpIdArray.length; k++) {
					param.put("UDP_ID", udpIdArray[k]);
					filedInputTpCd = "";
					
					CacheResultSet cRs = tinitCodeValDAO.findUdpval(param);
					if(cRs.next()) {
	
						CacheResultSet udpdefRs = udpdefDAO.findByUtwdicnm(param);
						if(udpdefRs.next()) {
							filedInputTpCd = udpdefRs.getString("FILED_INPUT_TP_CD");
						}
						
						// UDP를 CLOB 타입과 아닌 것으로 분리하여 처리
						if("CLOB".equals(filedInputTpCd)) {
							param.put("UDP_VAL", "");
							param.put("UDP_VAL_CLOB", cRs.getString("UDP_VAL"));
						} else {
							param.put("UDP_VAL", cRs.getString("UDP_VAL"));
							param.put("UDP_VAL_CLOB", "");
						}
						param.put("TRG_ID", codeValId);

						udpvalreqDAO.insertUdpVal(param);
						udpvalDAO.insert(param);
					}
					
				}
				// <-- 추가사항 UDP 생성
				
			}
			
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			// Stamps today's date as the apply date, once, after all rows are written and inside
			// the same transaction.
			tinitCodeValDAO.updateApplydt(hm);
			
			qHelper.commit();
		} catch (Exception ex) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ex1) {
				throw ex1;
			}
			ex.printStackTrace();
			throw ex;
		} finally {
			tinitCodeValDAO.close();
			
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
		}

		return 0;
	}

	/**************************
	 * 코드 Excel 데이터 Loading
	 **************************/
	private void loadExcel(HashMap in) throws Exception {

		tinitCodeValDAO = new TinitCodeValDAO();
		dba = tinitCodeValDAO.getDBAssistant();
		qHelper = tinitCodeValDAO.getQueryHelper();
		qHelper.begin();
		
		HashMap hm = new HashMap();
		
		try {
 	    	String currDate = DateUtil.getToday();

			// Clears both staging tables before loading, so each run replaces the previous load.
			tinitCodeValDAO.deleteAll();
			tinitCodeValDAO.deleteUDP();
			
			// Numbering starts from the maximum SEQ read after the delete, and goes up by one per
			// sheet row.
			CacheResultSet seqRs = tinitCodeValDAO.getMaxSeq();
			int seq = 0;
	        if (seqRs.next()) {
	        	seq = seqRs.getInt(1);
	        }
	        
			// 업로드 디렉토리는 WEB-INF 실제 경로 기준
			String dir =  PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			System.out.println("dir====>"+dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
			System.out.println("dir====>"+dir);

			for (int j = 0; j < szFileName.length; j++) {
				
				if (szFileName[j] != null) {
					System.out.println("dir + FileName====>"+dir+"/"+szFileName[j]);
					FileInputStream fis = new FileInputStream(new File(dir+"/"+szFileName[j]));
					try {
						workbook = new HSSFWorkbook(fis);
					} finally {
						fis.close();
					}
					if (workbook != null) {
						System.out.println("0 = start reading sheet ...");
						sheet = workbook.getSheetAt(0);
						System.out.println("1 =");
						if ( sheet != null ) {
							// Row 0 is a header and is skipped.
							int nRowStartIndex 		= 1;
							int nRowEndIndex 		= sheet.getLastRowNum();
							System.out.print(nRowEndIndex);
							int nColumnStartIndex 	= 0;
							// Reads one column per entry in colNameList. Example: with two UDP ids
							// it reads columns 0 to 6, and column 5 is stored under the first UDP
							// id.
							int nColumnEndIndex 	= colNameList.size();
							String szValue 			= "";
							for ( int i = nRowStartIndex; i <= nRowEndIndex; i++ ) {
								row = sheet.getRow(i);
								
								hm.put("SEQ", seq+"");
								hm.put("CRE_DT", currDate);
								hm.put("UFW_DIC_NM", in.get("UFW_DIC_NM"));
								System.out.print(seq+" > ");
								// seq goes up even for an empty row. Such a row is still passed to
								// load with only SEQ, CRE_DT and UFW_DIC_NM.
								seq++;
								
								for(int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex; nColumn++ ) {
									cell = row.getCell((short) nColumn);
									// A blank cell leaves its key out of hm. For a UDP column,
									// that also skips the UDP insert below.
									if ( cell != null ) {
										if ( cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
											// Numeric cells with a whole value come through without
											// a fraction. For example, 3 becomes "3".
											szValue = StringUtils.numberText(cell.getNumericCellValue());
										} else {
											szValue = cell.getStringCellValue();
										}
										if ( szValue != null) {
											szValue = szValue.trim();	
										}
										
										hm.put(colNameList.get(nColumn),szValue);
										System.out.print(colNameList.get(nColumn)+"["+szValue+"]");
										System.out.print("\t");
									}
								}
								
								try {
									tinitCodeValDAO.load(hm);
									
									// 추가사항 UDP Insert
									for (int k=0; udpIdArray != null && k<udpIdArray.length; k++) {
										// Each UDP value is written as its own staging row, keyed
										// by UDP_ID, next to the row's load.
										if(hm.containsKey(udpIdArray[k])) {
											
											hm.put("UDP_ID", udpIdArray[k]);
											hm.put("UDP_VAL", hm.get(udpIdArray[k]));
											tinitCodeValDAO.insertUDP(hm);
										}
									}
									// <-- 추가사항 UDP Insert
								
								} catch (Exception e) {
									// 행 단위 오류는 무시하고 다음 행을 처리
								}
								
								// Cleared so that values from one row do not carry into the next.
								hm.clear();
								
								System.out.println();
							}
							
							// Commits once per workbook, after all of its rows.
							qHelper.commit();
						} else {
							System.out.println("Sheet is null!!");
						}
					} else {
						System.out.println("WorkBook is null!!");
					}	
				}
			}
		} catch (Exception ex) {
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ex1) {
				throw ex1;
			}
			ex.printStackTrace();
			throw ex;
		} finally {
			tinitCodeValDAO.close();
			try {
				if (qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
		}
	}
	
}
