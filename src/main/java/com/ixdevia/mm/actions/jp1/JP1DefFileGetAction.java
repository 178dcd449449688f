/*
 * Looks up a link row for the request, joins its URI, the configured definition directory and the
 * requested ELEM_PHSC_NM into a file path, attaches that file and returns the path under RESULT.
 * Before attaching, isInsideDir compares canonical paths so the name cannot resolve outside the
 * base directory. The DAO is closed in finally whether or not the lookup succeeds.
 */
package com.ixdevia.mm.actions.jp1;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class JP1DefFileGetAction extends MMAction  {
	
/**
 * JP1 정의 파일 첨부 처리
 */
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash    = new LinkedHashMap();
		TlnkinfoDAO tlnkinfoDAO = null;
		String fileContents = null;
		BufferedReader reader = null;
		String filePath = null;
		String line = null;

		try {
			tlnkinfoDAO = new TlnkinfoDAO();
			CacheResultSet result = tlnkinfoDAO.findByPrimaryKey(in); // 서버정보 구하기	
		
			String charSet = PropertyService.getInstance().getProperty("jp1.properties", "jp1.charset");

			// Only the first row is read; with no row filePath stays null and is rejected further
			// down.
			if(result.next()){									// URI 설정
				String baseDir = result.getString("URI") 
						  + "/" 
						  + PropertyService.getInstance().getProperty("jp1.properties", "jp1.definition.dir");               // 파일 위치
				filePath  = baseDir
						  + "/" 
						  + in.get("ELEM_PHSC_NM"); 
				// Canonical paths resolve ".." segments, so a name such as "../x" lands outside
				// baseDir and fails here.
				if (!isInsideDir(baseDir, filePath)) {
					throw new Exception( "FILE NOT FOUND" ); 
				}
			}

			System.out.println(filePath);

			// An empty path is rejected here, as is a null path when no link row is found.
			if(filePath == null || "".equals(filePath)){ // 파일이 없는 경우
				throw new Exception( "FILE NOT FOUND" ); 
			}
			
			addAttach(filePath); 					// 파일 첨부
			outputHash.put( "RESULT" , filePath );
		}catch(Exception e) {
			throw e;
		}finally {
			if (tlnkinfoDAO != null) {
				tlnkinfoDAO.close();
			}
		}
		
		return outputHash;
	}	

	static boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator stops a sibling like "/data/defs2/f" from matching base
		// "/data/defs".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
}
