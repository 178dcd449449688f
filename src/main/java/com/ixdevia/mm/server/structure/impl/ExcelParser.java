/*
 * Reads an .xls workbook with Apache POI HSSF and groups its rows into DataResult objects as laid
 * out by a DocData. parser opens the file, walks the selected sheets and rows, and passes each
 * non-null row to extractRow, which fills one new DataImpl per body definition from the mapped
 * cells. extractRow signals a record end through the shared isEndOfData field whenever the bottom
 * layout says so. On that signal parser stores the current DataResult and starts a new one seeded
 * with a copy of its data.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.common.check.Body;
import com.ixdevia.mm.common.check.DataBottom;
import com.ixdevia.mm.common.check.DataFieldInfo;
import com.ixdevia.mm.common.check.DataImpl;
import com.ixdevia.mm.common.check.DataPack;
import com.ixdevia.mm.common.check.DataResult;
import com.ixdevia.mm.common.check.DocData;
import com.ixdevia.mm.common.check.Layout;
import com.ixdevia.mm.common.check.MethodUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelParser {
    
    /**
     * parser resets this flag before each row and extractRow sets it; it is instance state, so it
     * reflects only the row read last.
     */
    public boolean isEndOfData = false;
    private String filename = "";
    
    public ExcelParser(String fullfilename) {
        this.filename = fullfilename;
    }
    
    public List parser(DocData doc) throws Exception{
        HSSFWorkbook wb = null;
        HSSFSheet sheet = null;
        HSSFRow row = null;
        
        try {
            InputStream myxls = new FileInputStream(filename);
            wb = new HSSFWorkbook(myxls);
            
        }catch (FileNotFoundException fnfe){
            // A missing file and any other open failure are both rethrown as plain Exceptions, and
            // the second kind is reported as "not an Excel file".
            throw new Exception("요청한 "+filename+" 파일이 존재하지 않습니다.");
        }catch (Exception e){
            throw new Exception("요청한 "+filename+" 파일은 엑셀 파일이 아닙니다.");
        }
        
        DataPack pack = doc.getPack();
        Layout  header = pack.getHeader();
        Layout  bottom = pack.getBottom();
        Body    body = pack.getBody();
        
        int headerRow =0;
        if (header!=null) headerRow = header.getRownum();
        
        List results = new ArrayList();
        
        try{
            // The sheet bounds are 1-based and inclusive, with 0 meaning "from the first" or "to
            // the last". Start 2 and end 3 give i = 1..2, which are the second and third sheets.
            int startPoint = (doc.getSheetStartPoint()==0) ? 0: doc.getSheetStartPoint()-1;
            int endPoint = (doc.getSheetEndPoint()==0) ? wb.getNumberOfSheets() : doc.getSheetEndPoint();
            
            for (int i  = startPoint; i < endPoint; i++ ){
                sheet = wb.getSheetAt(i);
                // Each sheet starts a fresh DataResult sized by the number of body definitions, so
                // body must not be null.
                DataResult ds = new DataResult(body.getBodys().size());
                
                // The first row index is docStartPoint-1 plus the header row number: a start point
                // of 3 with header rownum 2 starts at row index 4.
                for(int j = (doc.getDocStartPoint() -1) +headerRow; j <= sheet.getLastRowNum();j++){
                    row = sheet.getRow(j);
                    
                    if(row!=null){
                        isEndOfData = false;
                        ds = extractRow(row, body, ds,bottom);
                        // The finished group is stored, its data copied out, and the new
                        // DataResult seeded with that copy. If the marker falls on the last row,
                        // the seeded result is stored as well.
                        if(isEndOfData){
                            results.add(ds);
                            Object[][] to = ds.copy();
                            ds.delete();
                            ds = new DataResult(body.getBodys().size());
                            ds.copy(to);
                            if(j == sheet.getLastRowNum()) results.add(ds);
                        }else{
                            // Rows after the last end marker are stored only here, so a null last
                            // row leaves that trailing group out.
                            if(j == sheet.getLastRowNum()){
                                results.add(ds);
                            }
                        }
                    }
                }
                
            }
            
            return results;
            
        }catch(Exception e){
            throw (e);
        }
        
    }
    
    public DataResult extractRow(HSSFRow row, Body body, DataResult ds,Layout bottom) throws Exception {
        
        Iterator iters;
        Iterator iter;
        String value ="";
        DataImpl data = null;
        
        try{
            iters = body.getBodys().iterator();
            while(iters.hasNext()){
                DataImpl impl = (DataImpl)iters.next();
                iter = impl.getFields().iterator();
                data = impl.newInstance();
                while(iter.hasNext())
                {
                    DataFieldInfo field = (DataFieldInfo)iter.next();
                    
                    // Cell numbers are 1-based; 0 and 1 are skipped, so the first column is never
                    // read, and field 3 reads column index 2.
                    if(field.getCellNum()==0 || field.getCellNum()==1){
                        continue;
                    }
                    
                    HSSFCell cell = row.getCell((short)(field.getCellNum()-1));
                    if(cell==null) continue;
                    
                    
                    System.out.println("getCellNum===>"+field.getCellNum());
                    
                    value = "";
                    // A formula cell is read by the type of its cached result.
                    int cellType = cell.getCellType() == HSSFCell.CELL_TYPE_FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
                    // Numeric values are cut to a long, so 12.7 becomes "12".
                    if(cellType == HSSFCell.CELL_TYPE_NUMERIC ){
                        value = String.valueOf((long)cell.getNumericCellValue());
                    }else if(cellType == HSSFCell.CELL_TYPE_STRING ){
                        value = cell.getStringCellValue();
                    }else if(cellType == HSSFCell.CELL_TYPE_BOOLEAN ){
                        value = String.valueOf(cell.getBooleanCellValue());
                    }else{
                        // Any other cell type falls back to getStringCellValue.
                        value = cell.getStringCellValue();
                    }
                    
                    System.out.println("getStringCellValue()===>"+value);
                    System.out.println("field.getFieldName()===>"+field.getFieldName());
                    // Each value is stored through a reflective setter named "set" plus the field
                    // name.
                    MethodUtil.set(data,"set"+field.getFieldName(), value);
                    
                    // bottom must be a DataBottom. Every field is tested, and a match on any field
                    // marks the whole row as a record end.
                    if(((DataBottom)bottom).isEndOfData(data, field.getFieldName(), value)){
                        isEndOfData = true;
                    }
                }
                // A DataImpl is added for every body definition, even when none of its cells were
                // present.
                ds.add(data);
            }
            ds.increament();
            
            return ds;
            
        }catch(Exception e){
            // Any failure is replaced with a generic parse message, and the original cause is not
            // attached.
            throw new Exception("Excel Data 파싱중에 오류가 발생하였습니다.");
        }
        
    }
    
    /**
     * Prints each field as [label:value] through its getter; errors are printed and not rethrown.
     */
    public void log(DataImpl impl){
        try{
            Iterator iter = impl.getFields().iterator();
            String s = "";
            
            while(iter.hasNext()) {
                DataFieldInfo field = (DataFieldInfo)iter.next();
                s+= "["+field.getFieldHName()+":"+MethodUtil.get(impl, "get"+field.getFieldName())+"]";
            }
            
            System.out.println("........"+s);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
}
