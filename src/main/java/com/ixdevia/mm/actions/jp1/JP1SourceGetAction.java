/*
 * Checks that a link record exists for the request's key, takes the physical file path from the
 * request, refuses it when it lies outside that record's URI folder, then attaches the file and
 * returns its path as RESULT.
 */
package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

//JP1 소스 파일 경로를 첨부로 추가하고 그 경로를 반환하는 액션

public class JP1SourceGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		TlnkinfoDAO tlnkinfoDAO = null;
		String fileContents = null;
		BufferedReader reader = null;
		
		String filePath = null;
		String line = null;
		
		try {
		
			tlnkinfoDAO = new TlnkinfoDAO();
			
			CacheResultSet result = tlnkinfoDAO.findByPrimaryKey(in);
			String elemTpId = in.get("ELEM_TP_ID") == null ? "" : (String) in.get("ELEM_TP_ID");
			String objTpCd = in.get("OBJ_TP_CD") == null ? "" :  (String) in.get("OBJ_TP_CD");
			PropertyService.getInstance().getProperty("jp1.properties", "jp1.charset");
			
			// Without a matching link row, filePath stays null, and the empty-path check below
			// turns that into FILE NOT FOUND.
			if(result.next()) {
				// Every branch reads the same FILE_PHSC_NM value, so element type and object type
				// do not change the chosen path.
				if("Job".equals(elemTpId))  { 
					filePath = (String) in.get("FILE_PHSC_NM");
		        }else if("config".equals(objTpCd))  { 
		        	filePath = (String) in.get("FILE_PHSC_NM");
		        }else { 
		        	filePath = (String) in.get("FILE_PHSC_NM");  
		        } 		
				// As for definition files, a path leading outside the link's folder is refused.
				if (filePath != null && !JP1DefFileGetAction.isInsideDir(result.getString("URI"), filePath)) {
					throw new Exception("FILE NOT FOUND");
				}
			}
			
			System.out.println(filePath);
			
			// Null and empty paths are both refused before anything is attached.
			if(filePath == null || "".equals(filePath)) throw new Exception("FILE NOT FOUND");  // 없는파일 처리
			addAttach(filePath); 
			
			outputHash.put("RESULT", filePath); 

		} catch (Exception e) {
			throw e;
		} finally {
			// The DAO is closed even when the lookup or the folder check throws.
			if (tlnkinfoDAO!= null) tlnkinfoDAO.close();
		}
		
		return outputHash;
	}

}
