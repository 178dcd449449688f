/*
 * Generates DDL per table and writes each script to a file in a dated folder under the
 * DDL_SAVE_DIR setting. It returns the number of files written, as a string, under RESULT. Rows
 * with a null or empty FILE_NAME are skipped and not counted. The DAO is closed in finally.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.structure.DDLGenRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.DateHelper;

public class DDLSaveAction extends MMAction {
	public DDLSaveAction() {
	}
	
	public HashMap execute(HashMap in) throws Exception {
	  HashMap outputHashMap = new LinkedHashMap();
	  TdatstrcDAO tdatstrcDAO = null;	  		
	  
	  try {
		  String datStrcId = (String)in.get("DAT_STRC_ID");
		  String  baseDir, fileName;
		  
		  tdatstrcDAO = new TdatstrcDAO();
		  
		  HashMap param = new HashMap();
		  param.put("DAT_STRC_ID", datStrcId);
		  
		  DDLGenRunner runner = new DDLGenRunner();
		  CacheResultSet rs = runner.generateByTable(in);
		  
		  // The folder is the configured directory plus today's date in yyyyMMdd form. Runs on the
		  // same day share one folder, and a file with the same name from an earlier run that day
		  // is overwritten.
		  baseDir = SysHandler.getInstance().getProperty("DDL_SAVE_DIR") + "/" + DateHelper.format(new Date(), "yyyyMMdd");
		  	
		  makeDir(baseDir);
		  	  
		  int i = 0;
		  
		  // Walks every generated row once. Each row carries a FILE_NAME and its DDL text.
		  while(rs.next()){
			  
			  fileName = rs.getString("FILE_NAME");
			  
			  // The counter rises only for rows that get a file.
			  if(fileName != null && fileName.length() != 0){
			  
				  i++;
	    		  
	    		  FileWriter writer = new FileWriter(baseDir+"/"+fileName);
	    		  
	    		  // The writer is closed in finally, so the file is released even if the write
	    		  // throws.
	    		  try{
	    			  writer.write(rs.getString("DDL"));	    			
	    		  }finally{
	    			  writer.close();    			  
	    		  }
			  }
		  }
		  
		  System.out.println(i+"개의 파일이 생성됨.");
			
		  // For example, three written files give "3".
		  outputHashMap.put("RESULT",i+"");
		  
		  return outputHashMap;
		  
	  } catch (Exception e) {
		  e.printStackTrace();
		  throw e;
	  } finally{
		  tdatstrcDAO.close();		  
	  }
	}
	
	/**
	 * Creates the folder and any missing parents, and does nothing when it already exists.
	 */
	private void makeDir(String baseDir){
		File file = new File(baseDir);
		if(!file.exists()) file.mkdirs();
	}
}
