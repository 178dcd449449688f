/*
 * Collects report-designer metadata in a full run. On construction it clears the table behind
 * TinitReportdesignerDAO and refills it from the first sheet of an HSSF workbook at the adapter's
 * connect string. Each parent/child pair becomes an RLTP_ReportDesigner relation plus a
 * RELT_UDM_ReportDesigner row from insertMapping. afterDataProcess runs the adapter's post step
 * and then updateByError.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.initdata.TinitReportdesignerDAO;
import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ReportDesignerCollector extends CommonCollector {

    /**
     * Created in the constructor on elemInfoDao's DB assistant.
     */
    protected TrelgrpmapDAO relgrpmapDAO;
    
    public ReportDesignerCollector(HashMap info) throws Exception {
        super(info);
        // Must follow super(info), because loadExcel reads m_adapter from the superclass.
        loadExcel();
        relgrpmapDAO = new TrelgrpmapDAO(elemInfoDao.getDBAssistant());
    }

    protected String findIdByNameSpace(String elementType, String path) throws Exception{
        // A ColumnItem is looked up as a Column; other types, including null, pass through
        // unchanged.
        if("ColumnItem".equals(elementType)){
            elementType = "Column";
        }
        return elemInfoDao.findIdByNameSpaceElemtpid(connectInfoId, elementType, path);
    }    

    /**
     * Both inserts sit inside the try, so a failure in either one is swallowed without logging,
     * and relType is not used.
     */
    public void setParentChildIngoreException(String parent, String child, int level, String relType) {
        try {
            elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_ReportDesigner");
            insertMapping(parent, child, level);
        }catch(Exception e) {
        }
    }

    /**
     * Inserts right away through insertRepeatIgnoreException rather than batching; any exception
     * is logged at level 128 and not rethrown.
     */
    public void setParentChild(String parent, String child, int level, String relType) throws Exception {
        try {
            log(128, "ReportDesignerCollector relation add " + parent + ":" + child);
            elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_ReportDesigner");
            insertMapping(parent, child, level);
        }catch(Exception e) {
            log(128, "[ReportDesignerCollector setParentChild] ( parent = " + parent + ", child=" + child + ") ==> " +e.getMessage());    
        }
    }

    /**
     * level becomes the display order as text, e.g. level 3 gives DISP_ODR "3"; ELEM_TP_ID comes
     * from rootElem.
     */
    public void insertMapping(String parent, String child, int level) throws Exception {
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_ReportDesigner");
		param.put("PAR_ELEM_INFO_ID", parent);
		param.put("ELEM_INFO_ID", child);
		param.put("REL_TP_CD", "RELT_UDM_ReportDesigner");
		param.put("DISP_ODR", ""+level);
		param.put("DEL_YN", "N");
		param.put("ELEM_TP_ID", rootElem);
		relgrpmapDAO.insert(param);
    }    

    public void afterDataProcess() throws Exception {    	
        log(128,"ReportDesignerCollector afterDataProcess..");
        // If this throws, updateByError is skipped.
        m_adapter.afterProcess(elemInfoDao.getDBAssistant(),lnkInfo);

    	TinitReportdesignerDAO initReportdesignerDAO = null;
        try {
			initReportdesignerDAO = new TinitReportdesignerDAO();
			initReportdesignerDAO.updateByError();
		} catch (Exception e) {
			try {
				// A rollback failure is thrown instead of the original exception.
				if(initReportdesignerDAO!=null) initReportdesignerDAO.rollback();
			} catch (Exception ee) {
				throw ee;
			}
			e.printStackTrace();
			throw e;
		} finally {
			try {
				// Runs on success and failure alike; an exception thrown here overrides one
				// already propagating.
				if(initReportdesignerDAO!=null) initReportdesignerDAO.close();
			} catch (Exception ee) {
				throw ee;
			}
		}
    }
    
    /**
     * Runs begin, deleteAll, one load per present row and a single commit, so the table is
     * replaced together or rolled back.
     */
    private void loadExcel() throws Exception {
    	TinitReportdesignerDAO initReportdesignerDAO = null;
    	HSSFWorkbook workbook = null;
    	HSSFSheet sheet= null;
    	HSSFRow row= null;
    	HSSFCell cell= null;
		// Index in this array equals the sheet column: 0 is RPT_NM and 7 is RPT_DESC.
		String[] colName = {"RPT_NM"
							,"DISP_ODR"
                            ,"SRC_DAT_STRC_NM"
                            ,"SRC_TBL_FILE_NM"
                            ,"SRC_COL_FILED_NM"
                            ,"CRE_DT"
                            ,"RPT_PATH"
                            ,"RPT_DESC"
                            };
        try {        	
        	initReportdesignerDAO = new TinitReportdesignerDAO();
        	initReportdesignerDAO.begin();
        	
        	initReportdesignerDAO.deleteAll();
        	
    		workbook = new HSSFWorkbook(new FileInputStream(new File(m_adapter.getConnectStr())));
    		
    		System.out.println("0 = start reading sheet ...");
    		sheet = workbook.getSheetAt(0);
    		System.out.println("1 =");
    		if(sheet != null) {
				// Row 0 is skipped; rows 1 through getLastRowNum are read inclusively.
				int nRowStartIndex = Integer.parseInt("1");
				int nRowEndIndex = Integer.parseInt(""+sheet.getLastRowNum());
				System.out.print(nRowEndIndex);
				int nColumnStartIndex = Integer.parseInt("0");
				// The column count comes from the known column names and applies to all rows.
				int nColumnEndIndex = colName.length - 1;

				String szValue = "";
				HashMap hm;
				for(int nRow = nRowStartIndex; nRow <= nRowEndIndex; nRow++){
                    hm = new HashMap();
					row = sheet.getRow(nRow);
					// Rows with no record produce no load call.
					if(row == null) continue;
					for(int nColumn = nColumnStartIndex; nColumn <= nColumnEndIndex; nColumn++){
						// Only columns 0 to 7 are read; missing cells leave their key out of hm.
						cell = row.getCell((short)nColumn);
						if(cell != null) {
							// A numeric 12 is stored as "12.0"; string values are trimmed.
							if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) 
								szValue = String.valueOf(cell.getNumericCellValue());
							else 
								szValue = cell.getStringCellValue();
                            hm.put(colName[nColumn], szValue==null?szValue:szValue.trim());
                        System.out.print(colName[nColumn] + "["+ szValue + "]");
                        System.out.print("\t");
						}
					}//for
					// Rows whose eight cells are all missing still load with an empty map.
					initReportdesignerDAO.load(hm);
					System.out.println();
				}//for
				// Not reached when the sheet is null, so nothing is committed then.
				initReportdesignerDAO.commit();
    		} else {
    			System.out.println("Sheet is null!!");
    		}
		} catch (Exception e) {
			try {
				if(initReportdesignerDAO!=null) initReportdesignerDAO.rollback();
			} catch (Exception ee) {
				throw ee;
			}
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(initReportdesignerDAO!=null) initReportdesignerDAO.close();
			} catch (Exception ee) {
				throw ee;
			}
        }    	
    }
}
