/*
 * Prepares the request for compound-word generation and returns the generated rows under RETURN.
 * When ufwDicGet finds a dictionary row, three values are copied into in before the parser's
 * ufwCmpdGenerate reads that map. They are the row's UTW_DIC_ID and, under LDCD and PDCD, the code
 * values of its logical and physical delimiter codes, resolved in the session language.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 복합단어 자동생성 Get
 */
public class UFWCMPDAutoGenGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 복합단어 자동생성 Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
		
		try{
			
			CacheResultSet rs = getUfw().ufwDicGet(in);
			
			// Only the first row is used. With no row, the generator receives in without the added
			// UTW_DIC_ID, LDCD and PDCD keys.
			if(rs.next()){
				System.out.println("LGCL_DLMT_CD.getCodeValue==>"+CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD"), (String)in.get("SESS_LANG_TYPE")));
				System.out.println("PHSC_DLMT_CD.getCodeValue==>"+CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String)in.get("SESS_LANG_TYPE")));
				in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
				in.put("LDCD", CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD"), (String)in.get("SESS_LANG_TYPE")));
				in.put("PDCD", CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String)in.get("SESS_LANG_TYPE")));
				// This line and the next put back the value already stored, so no value changes,
				// though a key that was absent now maps to null.
				in.put("SESS_LANG_TYPE", in.get("SESS_LANG_TYPE"));
				in.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			}
			
			HashMap[] aHashMap = getIparser().ufwCmpdGenerate(in);
			
			// A null array from the generator leaves the output map empty instead of adding
			// RETURN.
			if(aHashMap!=null) genOutputHash(outputHashMap, aHashMap, "RETURN");
			
		}catch(Exception ex){
			throw ex;
		}
		
		return outputHashMap;
	}
}
