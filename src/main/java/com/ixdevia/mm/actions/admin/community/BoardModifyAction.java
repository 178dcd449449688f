/*
 * Updates a board entry, then applies a list of attachment changes, each tagged INSERT or DELETE.
 * New files are saved under the configured upload directory and recorded as attachment rows.
 * Deleted ones have their rows removed by board ID and name. Everything is committed or rolled
 * back together through the board DAO.
 */
package com.ixdevia.mm.actions.admin.community;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.community.TattachfileDAO;
import com.ixdevia.mm.dao.community.TboardDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.property.PropertyService;

public class BoardModifyAction extends MMAction {	

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap = new LinkedHashMap();
		TboardDAO boardDAO  = null;
		TattachfileDAO tattachfileDAO = null;
		
		try {
			boardDAO = new TboardDAO();
			tattachfileDAO = new TattachfileDAO(boardDAO.getDBAssistant());
			
			// SESS_USER_ID must be present; if it is missing, toString throws, and the catch block
			// rolls back.
			in.put("UPD_ID", in.get("SESS_USER_ID").toString());
			in.put("UPD_DT", DateUtil.getToday());
			
			int result = boardDAO.update(in);
			
			ArrayHelper ah = new ArrayHelper();
			Object userFileNm = in.get("USER_FILE_NM");

			// One param map is reused for every attachment. BOARD_ID and the creator fields are
			// set once, and the per-file keys are overwritten on each pass.
			HashMap param = new HashMap();
			param.put("BOARD_ID", (String)in.get("BOARD_ID"));
			param.put("CRE_ID", in.get("SESS_USER_ID").toString());
			param.put("CRE_DT", DateUtil.getToday());
			
			if(ah.isArray(userFileNm)) {
				Object[] userFileNmArray = ah.fetchArrayOfArray(userFileNm);
				Object[] fileTpCdArray = ah.fetchArrayOfArray(in.get("FILE_TP_CD"));
				
				// index counts only INSERT rows. With types DELETE, INSERT, the second file gets
				// saveAttach index 0 but FILE_SEQ "2".
				int index = 0;
				for( int i = 0; userFileNmArray != null && i < userFileNmArray.length; i++) {
					String userFileName = (String)userFileNmArray[i];
					// FILE_TP_CD must be parallel to USER_FILE_NM and at least as long, or this
					// cast or index fails.
					String fileTpCd = (String)fileTpCdArray[i];
					
					String dir = PropertyService.getInstance().getProperty( "mm.config", "board.uploadDir");
					System.out.println("dir====>" + dir);
					// A relative setting such as "upload/board" becomes WEB_INF_REAL_PATH +
					// "/upload/board". A value that already starts with "/" is appended as is.
					dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/") ? "" : "/") + dir;
					System.out.println ("dir====>" + dir);
					
					String fileName = null;
			
					// Type codes other than INSERT and DELETE leave fileName null and, below,
					// trigger neither DAO call.
					if( "INSERT".equals(fileTpCd)) {
						fileName = saveAttach( index++, dir, userFileName, false);
					} else if( "DELETE".equals(fileTpCd)) { 
						fileName = "";
					}

					// i+1 is added first and then turned into text, so the first file gets "1".
					param.put("FILE_SEQ", i+1+"");
					param.put("PHSC_FILE_NM", fileName);
					param.put("USER_FILE_NM", userFileName);
					// FILE_POS stores the configured setting as written, not the resolved real
					// path.
					param.put("FILE_POS", PropertyService.getInstance().getProperty("mm.config",  "board.uploadDir"));
					System.out.println("board.uploadDir = " + PropertyService.getInstance().getProperty("mm.config",  "board.uploadDir"));
					System.out.println("fileName = " + fileName);
					System.out.println("userFileName = " + userFileName);

					if("INSERT".equals(fileTpCd)) {
						tattachfileDAO.insertByFileseq(param);						
					} else if("DELETE".equals(fileTpCd)) {
						tattachfileDAO.deleteFromIdAndNm(param);		
					}
				}
			}
			// The commit goes through the board DAO, whose database helper the attachment DAO also
			// uses.
			boardDAO.commit();
			outputHashMap.put("RETURN", result+"");
			
		} catch (Exception e) {
			e.printStackTrace();
			// A failed rollback is ignored so that the original exception is the one rethrown.
			try {
				if( boardDAO != null) {
					boardDAO.rollback();
				}
				System.out.println("rollback");
			} catch (Exception re) {
				
			}
			throw e;
		} finally {
			if( boardDAO != null) {
				boardDAO.close();
			}
		}
		return outputHashMap;
	}
}
