/*
 * Builds a spreadsheet-style document layout and hands it, with the uploaded file path and the
 * request map, to ModelRequestInsertImpl, which registers the model requests. REQ_DT must arrive
 * as yyyy-MM-dd HH:mm:ss and is written back into the map as yyyyMMddHHmmss before the insert
 * runs. The outcome comes back through the implementation's errExists and mapindex fields, which
 * are read only after execute returns, and is wrapped as a single RESULT row.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.check.DataAttrMart;
import com.ixdevia.mm.common.check.DataBody;
import com.ixdevia.mm.common.check.DataBottom;
import com.ixdevia.mm.common.check.DataEntityMart;
import com.ixdevia.mm.common.check.DataHeader;
import com.ixdevia.mm.common.check.DataPack;
import com.ixdevia.mm.common.check.DocData;
import com.ixdevia.mm.server.structure.impl.ModelRequestInsertImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ModelRequestInsertAction extends MMAction {
	@Override
	public HashMap execute(HashMap in) throws Exception {
		 HashMap outputHash = new HashMap();
		 ModelRequestInsertImpl mrii = new ModelRequestInsertImpl();
		 System.out.println("...........ModelRequestInsertAction.........."+in.toString());
		 
		 String filePath = in.get("MODEL_REQ_FORM_FILE")==null? null: (String)in.get("MODEL_REQ_FORM_FILE");
		 // convertStringToDateByFormat throws rather than returning null, so reqDate is null only
		 // when REQ_DT is absent; a value shaped yyyy-MM-dd HH:mm:ss comes out as 14 digits with
		 // no separators.
		 String reqDate = in.get("REQ_DT")==null? null : ModelRequestInsertAction.convertStringToDateByFormat((String)in.get("REQ_DT"), "yyyyMMddHHmmss");
		 
		 if(reqDate == null)
			 throw new Exception("요청일시가 입력되지 않았습니다.");
		 else
			 in.put("REQ_DT", reqDate);
		 
		 // 요청 문서 구조 정의
		 DataEntityMart entity=new DataEntityMart();
		 DataAttrMart attr=new DataAttrMart();
		 DataPack pack=new DataPack();
		 DataHeader header=new DataHeader();
		 header.setRownum(10);
		 pack.setHeader(header);
		 DataBody body=new DataBody();
		 body.add(entity);
		 body.add(attr);
		 pack.setBody(body);
		 
		 DataBottom bottom=new DataBottom();		 
		 bottom.setRownum(0);
		 bottom.endOfPoint(entity, "tblLgclNm");
		 pack.setBottom(bottom);
		 
		 DocData doc=new DocData();
		 doc.setDocStartPoint(2);
		 doc.setSheetStartPoint(2);
		 doc.setSheetEndPoint(2);
		 doc.setPack(pack);	 
		 String filename;
		 
		 // The file check comes after the date check, so a request missing both reports only the
		 // date error.
		 if(filePath!=null)
			 filename=filePath;
		 else 
			 throw new Exception("파일이 존재하지 않습니다.");
		
		// model 요청 목록 등록
		mrii.execute(doc,filename,in);
		// model 요청 결과
		boolean errExists = mrii.errExists;
		HashMap [] map = new HashMap[1];
		map[0]= new HashMap();		
		// RST_FLAG is the inverse of errExists: "1" means no errors, "0" means at least one.
		map[0].put("RST_FLAG",errExists?"0":"1");		
		map[0].put("RST_CNT", String.valueOf(mrii.mapindex));
		
		genOutputHash(outputHash, map, "RESULT");
		
		return outputHash;
	}
	
	/**
	 * The input is always parsed with the fixed pattern; format shapes only the output. Text that
	 * does not parse throws IllegalArgumentException instead of returning null.
	 */
	public static String convertStringToDateByFormat(String date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss" );
		Date dt = null;
		try {
			dt = formatter.parse ( date );
		} catch ( ParseException e ) {
			throw new IllegalArgumentException("Date must be in yyyy-MM-dd HH:mm:ss format: " + date, e);
		}
		SimpleDateFormat formatter1=new SimpleDateFormat(format);
	    return formatter1.format(dt);
	}

}
