/*
 * Saves uploaded attachments for an approval instance under the configured upload directory. File
 * fields named by the table helper are handled first, then every APPR_FILE entry. Entries flagged
 * "Y" are saved through the action using one running index shared by both passes, and other
 * entries keep their given name. Before the APPR_FILE pass, all MM_APPR_FILE rows for INST_ID are
 * deleted. The resulting names go back into the parameters, with the APPR_FILE names stored as the
 * FILE_PATH array.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;
import com.ixdevia.wf.inst.app.impl.TableInsertUpdateHelper;

import java.util.ArrayList;

import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class FileSaveApp implements IApplication {
	

	/**
	 * Takes the text after the later of the last backslash or slash: "c:\x\y\test.txt" gives
	 * "test.txt". Input with no separator is returned as is.
	 */
	private String getFileNameOnly(String fileName) {
		int pos = Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/")); // c:\xxxx\yyy\test.txt => test.txt 
		if ( pos >= 0) { 
			return fileName.substring(pos + 1);
		}
		else { 
			return fileName;
		}
	}
		
	/**
	 * Only the first [name, flag] entry of the field is used. A true result, returned only after a
	 * new save, makes the caller increment the attachment index.
	 */
	private boolean addAttach(int index, String fileFieldName, WSParam param, String baseDir) throws Exception {
		 //파일 첨부
		 ArrayList modelReqFile = param.getParameterArrayList(fileFieldName);
		 if (modelReqFile != null && modelReqFile.size() > 0) {
			ArrayList data = (ArrayList) modelReqFile.get(0);
			String  localFileName =(String) data.get(0);
			String  modelReqFileName = null;
			
			if ("Y".equals(data.get(1))) {
				//클라이언트에서 첨부한 경우
				modelReqFileName    =  param.getAction().saveAttach(index, baseDir, getFileNameOnly(localFileName), false);	
				param.setParameter(fileFieldName, modelReqFileName); 
				return true;
			}else  {
				//재업로드를 하지 않은 경우 파일명을 얻는다. 
				modelReqFileName = localFileName; 
				param.setParameter(fileFieldName, modelReqFileName); 
			}
		}
		return false;
	}
 
    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
 
        try {
        	//model  request configure
        	String dir = PropertyService.getInstance().getProperty("mm.config","approval.uploadDir"); 
        	// Inserts "/" between the root path and dir unless dir already starts with one.
        	dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;
        	
        	TableInsertUpdateHelper helper  = new TableInsertUpdateHelper(param);
            String[] fileField = helper.getFileFieldNames();
        	int index = 0; 
        	for(int i = 0; i < fileField.length; i ++) {
	             if ( addAttach(index, fileField[i], param, dir) ) {
	             	index ++;
	             }
	         }
           

     		//첨부파일 
        	ArrayList fileList = param.getParameterArrayList("APPR_FILE"); 
        	// The delete runs before the empty check, so a request with no APPR_FILE entries still
        	// clears every stored row for the instance.
        	dba.getQueryHelper().executeUpdate("delete From MM_APPR_FILE where INST_ID=?",new String[]{param.getParameter("INST_ID")});  //DB 에서 지운다
        	
        	if (fileList == null || fileList.size() == 0) { 
	             return "success"; //DB 에서 지움
	        }
        	
	        // Array positions match APPR_FILE positions; a malformed entry leaves its slot null.
	        String[] fileNames =  new String[fileList.size()];
	        System.out.println("AttachCount = " +  param.getAction().getAttachCount() + "dir = " + dir );
            for(int i = 0; i < fileList.size(); i ++) {
	             ArrayList data = (ArrayList) fileList.get(i);  
	             if ( data == null || data.size() != 2) { 
	             	continue;
	             }
	             String  fileName =(String) data.get(0);
				 // Only "Y" entries consume an attachment index, so the index counts saved
				 // uploads, not list positions.
				 if ("Y".equals(data.get(1))) {
					 fileNames[i]       =  param.getAction().saveAttach(index, dir, getFileNameOnly(fileName), false); 
					 index ++;
				 } else { 
					 fileNames[i]       =  fileName;
				 }
            }
            
            // 첨부파일 结果储存
            param.setParameter("FILE_PATH", fileNames);
            
	    } catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }
    	return "success"; 
	}
}
