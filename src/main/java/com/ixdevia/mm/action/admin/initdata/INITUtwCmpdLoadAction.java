/*
 * Loads uploaded spreadsheet rows into a staging table and then derives compound-word mappings
 * from them. execute runs three steps in a fixed order: uploadExcel saves each uploaded file and
 * records its bare name in szFileName, loadExcel reads the first sheet of each saved workbook into
 * the staging table, and fillUfwCmpd splits the staged name pairs into parts and inserts one
 * mapping row per part. The steps share state through fields: loadExcel depends on szFileName from
 * uploadExcel, and the DAO and connection fields are reassigned by each step.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;
import com.ixdevia.mm.dao.initdata.TinitUfwSplitDAO;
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

public class INITUtwCmpdLoadAction extends MMAction {

    /**
     * Workbook, sheet, row and cell are overwritten for every file and cell in loadExcel; the DAO
     * and query fields hold whichever step assigned them last.
     */
    HSSFWorkbook workbook = null;
    HSSFSheet sheet = null;
    HSSFRow row = null;
    HSSFCell cell = null;
    TinitUfwDAO tinitUfwDAO = null;
    TinitUfwSplitDAO tinitUfwSplitDAO = null;
    TinitCommonDAO tinitCommonDAO = null;
    DBAssistant dba = null;
    QueryHelper qHelper = null;
    int step = 9;
    int seq = 0;
    /**
     * One slot per uploaded file, filled by uploadExcel and read by loadExcel; a null slot means
     * that file was skipped.
     */
    String[] szFileName = null;
    /**
     * Spreadsheet column N is stored under key N of this list, and its length of seven limits how
     * many columns are read per row.
     */
    String[] fileName = {
        "UFW_DIC_NM"
        , "UFW_NM"
        , "UFW_NM_SPLIT"
        , "PHSC_NM_SPLIT"
        , "MATCH_YN"
        , "PHSC_NM"
        , "INFOTYPE_NM"
        };

    /**
     * Any exception is printed and swallowed, so a failure returns an empty map without the RETURN
     * key instead of throwing.
     */
    public HashMap execute(HashMap in) throws Exception {

        HashMap outputHashMap = new LinkedHashMap();
        try {
            uploadExcel(in);
            loadExcel();
            fillUfwCmpd(in);
            
            outputHashMap.put("RETURN", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputHashMap;
    }
    
    private void uploadExcel(HashMap in) throws Exception {

        System.out.println("uploadExcel start..====>");
        try {
            String filePos = null;
            ArrayHelper ah = new ArrayHelper();
            String localFileName = null;
            String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
            System.out.println("dir====>" + dir);
            // A leading slash is added only when the property lacks one, so "upload" and "/upload"
            // both become WEB_INF_REAL_PATH + "/upload".
            dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
            System.out.println("dir====>" + dir);
            Object fileList = in.get("FILES");
            if (ah.isArray(fileList)) {
                // 파일이 있으면 파일 저장하고, 파일명을 배열에 넣음
                Object[] fileArray = ah.fetchArrayOfArray(fileList);
                // Sized to the uploaded array so that indexes stay aligned with the attachment
                // index passed to saveAttach.
                szFileName = new String[fileArray.length];
                for (int i = 0; i < fileArray.length; i++) {
                    localFileName = (String) fileArray[i];
                    System.out.println("localFileName====>" + localFileName);
                    if (localFileName != null && !"".equals(localFileName)) {
                        szFileName[i] = getFileNameOnly(localFileName);
                        filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
                    } else {
                        // Empty or null upload names leave a null slot, which loadExcel skips.
                        szFileName[i] = null;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Cuts at the last backslash or slash, whichever is later: "C:\\in\\a.xls" gives "a.xls",
     * "x/y.xls" gives "y.xls", and a name with no separator is returned unchanged.
     */
    private String getFileNameOnly(String path) {
        int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));

        if (pos >= 0) {
            return path.substring(pos + 1);
        }
        return path;
    }
    
    private void loadExcel() throws Exception {

        File f = null;
        FileInputStream fin = null;
        
        // The delete, the row loads and the commit all go through this DAO's query helper, opened
        // here by begin.
        tinitUfwSplitDAO = new TinitUfwSplitDAO();
        dba = tinitUfwSplitDAO.getDBAssistant();
        qHelper = tinitUfwSplitDAO.getQueryHelper();
        qHelper.begin();
        HashMap hm = new HashMap();
        
        try {

            String currDate = DateUtil.getToday();
            hm.put("CRE_DT", currDate);
            
            //1.기존데이터 삭제
            tinitUfwSplitDAO.deleteAll();
            
            //2. 현재 최대 SEQ 조회
            CacheResultSet seqRs = tinitUfwSplitDAO.getMaxSeq();
            // This local seq starts at the maximum read after the delete, and each row takes the
            // current value and then increments it, so a maximum of 10 gives SEQ "10", "11" and so
            // on.
            int seq = 0;
            if ( seqRs.next() ) {
                seq = seqRs.getInt(1);
            }
            int nRowStartIndex;
            int nRowEndIndex;
            int nColumnStartIndex;
            int nColumnEndIndex;
            String szValue = "";
            String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
            System.out.println("dir====>" + dir);
            dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
            System.out.println("dir====>" + dir);
            // 3. 파일으로부터 읽어들인다.
            for (int j = 0; j < szFileName.length; j++) {
                if (szFileName[j] != null) {
                    System.out.println("dir + FileName====>" + dir+"/"+szFileName[j]);
                    f = new File(dir+"/"+szFileName[j]);
                    System.out.println("szFileName = [" + f.getPath() + "]");
                    // Closes the previous file's stream before opening the next one; the finally
                    // block closes the last stream.
                    if (fin != null) fin.close();
                    fin = new FileInputStream(f);
                    //4. WorkBook으로 파일 읽기
                    workbook = new HSSFWorkbook(fin);
                    System.out.println("workbook = [" + workbook + "]");
                    if (workbook != null) {
                        System.out.println("0 = start reading sheet ...");
                        sheet = workbook.getSheetAt(0);
                        System.out.println("1 =");
                        if (sheet != null)
                        {
                            // Row 0 is skipped as a header; getLastRowNum is zero-based and
                            // inclusive, so a sheet with rows 0 to 5 loads rows 1 to 5.
                            nRowStartIndex  = 1;
                            nRowEndIndex    = sheet.getLastRowNum();        
                            System.out.print(nRowEndIndex);
                            nColumnStartIndex = 0;
                            nColumnEndIndex = fileName.length;
                            
                            for (int nRow = nRowStartIndex; nRow <= nRowEndIndex; nRow++)       //Read data row by row (Start from row 1)
                            {
                                row = sheet.getRow(nRow);
                                // A SEQ is used even for an empty row. The column keys are removed
                                // first, so a missing cell leaves that key empty.
                                hm.put("SEQ", seq+"");
                                System.out.print(seq+" > "); 
                                seq++;
                                for (int nColumn = nColumnStartIndex; nColumn < nColumnEndIndex; nColumn++)
                                    hm.remove(fileName[nColumn]);
                        
                                for (int nColumn = nColumnStartIndex; row != null && nColumn < nColumnEndIndex; nColumn++)
                                {   
                                    // Check cell object is null or not
                                    cell = row.getCell((short) nColumn);
                                    if (cell != null)
                                    {
                                        // Check cellType in  TYPE: Int, double, String
                                        if(cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC){
                                            // Numeric cells pass through a double, so a cell
                                            // holding 3 is stored as "3.0".
                                            szValue = String.valueOf(cell.getNumericCellValue());
                                        } else {
                                            szValue = cell.getStringCellValue();
                                        }

                                        // hm is reused for every row, so CRE_DT stays set, while
                                        // the column keys are cleared before each row.
                                        hm.put(fileName[nColumn], szValue );      //Save to HashMap,
        
                                        System.out.print(fileName[nColumn] +"["+ szValue +"]");
                                        System.out.print("\t");
                                        
                                    }
                                }

                              //************ Save to Database **************
                                tinitUfwSplitDAO.load(hm);
                                System.out.println();
                            }   

                            // Commits once per workbook, so workbooks already committed stay
                            // loaded if a later file fails.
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
            // Rolls back only when the helper is still open; the original exception is then
            // rethrown.
            try {
                if (!(null == qHelper || qHelper.isClosed())) {
                    qHelper.rollback();
                }
            } catch (Exception ignor) {
                throw ignor;
            }
            e.printStackTrace();
            throw e;
        } finally {
            if (fin != null) fin.close();
            
            tinitUfwSplitDAO.close();
            try {
                if (!(null == qHelper || qHelper.isClosed())) {
                    qHelper.close();
                }
            } catch (Exception ignor) {
                throw ignor;
            }
        }
    }
    
    /**
     * Reads every staged row, splits its physical name and its name into parts, and maps each part
     * to exactly one UTW_ID. Every part of a row must match, or that row's inserts are rolled
     * back. Always returns 0.
     */
    private int fillUfwCmpd(HashMap parm) throws Exception {

        tinitUfwDAO = new TinitUfwDAO();
        dba = tinitUfwDAO.getDBAssistant();
        // The split DAO is built on the same DBAssistant as tinitUfwDAO, so their statements share
        // one begin/commit scope.
        tinitUfwSplitDAO = new TinitUfwSplitDAO(dba);
        tinitUfwDAO.begin();
        
        String ufwId = "";
        String utwDicid = "";
        String phscNm = "";
        String ufwNm = "";
        String seq = "0";
        String utwId = "";
        String reqDt = "";
        try {
            
            String initUtwCmpdLoadSplit = SysHandler.getInstance().getProperty("INIT_UTW_CMPD_LOAD_SPLIT");
            // Defaults to "_" when the property is empty; String.split treats this value as a
            // regular expression.
            if(initUtwCmpdLoadSplit == null || "".equals(initUtwCmpdLoadSplit)){
                initUtwCmpdLoadSplit = "_";
            }
                    
            tinitUfwSplitDAO.deleteUfwCmpd(parm);
            tinitUfwSplitDAO.deleteUfwCmpdReq(parm);
            
            // 여기서 쿼리 함
            ResultSet rs = tinitUfwSplitDAO.findPhscNmAll();
            System.out.println("fillUfwCmpd rs.getFetchSize() ==> ");
            int cnt = 0;
            int findCount = 0; 
            while (rs.next()) {
                
                cnt++;
                findCount = 0; 
                reqDt   = rs.getString("REQ_DT");
                ufwId   = rs.getString("UFW_ID");
                phscNm = rs.getString("PHSC_NM_SPLIT");
                ufwNm = rs.getString("UFW_NM_SPLIT");
                utwDicid = rs.getString("UTW_DIC_ID");
                
                if (phscNm != null) 
                {
                    HashMap param = new HashMap();
                    param.put("UFW_ID",ufwId);
                    // Clears the existing mappings and request rows for this UFW_ID before new
                    // ones are inserted, within the same commit or rollback.
                    tinitUfwDAO.deleteUfwCmpd(param);
                    param.put("REQ_DT",reqDt);
                    tinitUfwDAO.deleteUfwCmpdReq(param);
                    // With the default separator, "A_B" and "X_Y" split into two parts each,
                    // giving the pairs (A, X) and (B, Y).
                    String[] abbrTmp = phscNm.split(initUtwCmpdLoadSplit);
                    String[] utwNmTmp = ufwNm.split(initUtwCmpdLoadSplit);
                    
                    System.out.println("abbrTmp.length : utwNmTmp.length ==> "+abbrTmp.length+":"+utwNmTmp.length);
                    // When the part counts differ, nothing is inserted and neither commit nor
                    // rollback runs here, so this row's deletes stay pending until the next
                    // commit.
                    if(abbrTmp.length == utwNmTmp.length)
                    {
                        for(int i=0;i<abbrTmp.length;i++)
                        {
                            HashMap in = new HashMap();
                            in.put("UTW_DIC_ID",utwDicid);
                            in.put("ABBR",abbrTmp[i]);
                            in.put("UTW_NM",utwNmTmp[i]);
                            CacheResultSet rs2 = tinitUfwSplitDAO.findUtwIdByUtwNm(in);
                            int rsSize = 0;
                            while(rs2.next())
                            {
                                utwId = rs2.getString("UTW_ID");
                                rsSize++;
                            }
                            // Stops at the first part whose lookup does not return exactly one
                            // row, leaving findCount below the part count.
                            if(utwId.equals("") || !(rsSize == 1)){
                                break;
                            }
                            // SEQ is the one-based position of the part, so the second part is
                            // stored with SEQ "2".
                            seq = (i+1)+"";
                            HashMap param1 = new HashMap();
                            param1.put("SEQ",seq);
                            param1.put("UFW_ID",ufwId);
                            param1.put("UTW_ID",utwId);
                            tinitUfwDAO.insertUfwCmpd(param1);
                            param1.put("REQ_DT",reqDt);
                            tinitUfwDAO.insertUfwCmpdReq(param1);
                            findCount++;
                            
                        }
                        // A row is committed only if every part matched, for example 2 of 2; with
                        // 1 of 2, its deletes and partial inserts are rolled back together.
                        if(abbrTmp.length != findCount){
                            System.out.println("tinitUfwDAO.rollback()");
                            tinitUfwDAO.rollback();
                        }else{
                            System.out.println("tinitUfwDAO.commit()");
                            tinitUfwDAO.commit();
                        }
                    }
                } 
            }
            // Stamps today's date as APPLY_DT through the split DAO after all rows are processed;
            // the commit below makes it final.
            HashMap hm = new HashMap();
            String currDate = DateUtil.getToday();
            hm.put("APPLY_DT", currDate);
            tinitUfwSplitDAO.updateApplydt(hm);
            
            System.out.println("fillUfwCmpd cnt ==> "+cnt);
            tinitUfwDAO.commit();
        } catch (Exception e) {
            try {
                if (null != tinitUfwDAO) {
                    tinitUfwDAO.rollback();
                }
            } catch (Exception ignor) {
                throw ignor;
            }
            e.printStackTrace();
            throw e;
        } finally {                             
            // Closes only tinitUfwDAO; the split DAO shares its DBAssistant.
            tinitUfwDAO.close();
        }
        return 0;
    }

    
}
