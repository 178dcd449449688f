/*
 * Registers the file at PHSC_FILE_NM as a download attachment and returns its bare file name under
 * FILE_NAME.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

public class UserDefObjImageDownloadAction extends MMAction {
	public UserDefObjImageDownloadAction() {
	}

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		
		String phscFileNm = (String) in.get("PHSC_FILE_NM");
		// Keeps only the text after the last backslash, so a\b\c.png gives c.png. A path with no
		// backslash gives -1+1, which is 0, and stays whole. Null stays null.
		String fileNm = phscFileNm == null ? null : phscFileNm.substring(phscFileNm.lastIndexOf("\\")+1);
		
		System.out.println("filePhscNm==>"+phscFileNm+", fileNm==>"+fileNm);
		addAttach(phscFileNm); 
    outputHash.put("FILE_NAME", fileNm);
		return outputHash;
	}
}
