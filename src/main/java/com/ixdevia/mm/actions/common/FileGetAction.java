/*
 * Hands a file request to MMFileImpl.download, together with this action, and returns whatever map
 * it produces.
 */
package com.ixdevia.mm.actions.common;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.file.IMMFile;
import com.ixdevia.mm.server.file.impl.MMFileImpl;

import java.util.HashMap;

/**
 * 파일 다운로드 Action
 *
 */
public class FileGetAction extends MMAction {
	
	public HashMap execute(HashMap in)
	throws Exception
	{
		HashMap outputHashMap = null;
		
		IMMFile imf = new MMFileImpl();
		
		// FILE_PHSC_NM is rewritten in the request as FILE_POS followed by the old name, so "/up/"
		// and "a.txt" give "/up/a.txt".
		in.put("FILE_PHSC_NM", (String)in.get("FILE_POS")+in.get("FILE_PHSC_NM"));
		outputHashMap = imf.download(in,this);
		
		return outputHashMap;
	}
}
