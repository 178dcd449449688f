/*
 * Saves the uploaded Excel file under the configured upload directory below the WEB-INF path. It
 * then puts the stored file name, the requesting user and the current time into the request and
 * runs ModelRequestInsertAction. The delegate's output is merged into this action's output.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.MMAppInit;

import java.util.Date;
import java.util.HashMap;

import jspeed.base.property.PropertyService;
import jspeed.base.util.DateHelper;

/**
 * <pre>
 * 엑셀 첨부 파일 저장 후, ModelRequestInsertAction 호출 
 *
 * </pre>
 */
public class ModelExcelFiletInsertAction extends MMAction {
	private String getFileNameOnly(String path) {
		// The last separator of either kind is used, so C:\docs\req.xlsx becomes req.xlsx and
		// a/b\c.xlsx becomes c.xlsx. A name without any separator is returned unchanged.
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0) {
			return path.substring(pos+1);
		} else {
			return path;
		}
	}

	public HashMap execute(HashMap in) throws Exception {
		// 업로드 위치
		
		String dir = PropertyService.getInstance().getProperty("mm.config", "approval.uploadDir"); // 요청서업로드기준
		// A slash is added only when the directory lacks a leading one, so upload becomes
		// WEB_INF_REAL_PATH/upload.
		dir = MMAppInit.WEB_INF_REAL_PATH+ (dir.startsWith("/") ? "":"/" ) + dir ;

		// 전달된 엑셀 파일을 업로드 위치에 저장
		String fileName = (String) in.get("APPR_FILE");
		String realFileName = saveAttach(dir, getFileNameOnly(fileName));
        
		in.put("MODEL_REQ_FORM_FILE", realFileName);
		in.put("INST_ID", in.get("SESS_USER_ID")); 
		in.put("REQ_DT", DateHelper.format(new Date(), "yyyy-MM-dd HH:mm:ss")); 
		
		ModelRequestInsertAction action = new ModelRequestInsertAction(); 
		HashMap outputHash  = new HashMap();
	    outputHash.put("MODEL_REQ_FORM_FILE", realFileName);
		// putAll runs after the file name is put, so a MODEL_REQ_FORM_FILE key in the delegate's
		// output replaces it.
		outputHash.putAll(action.execute(in));
		
		return outputHash;
	}

}
