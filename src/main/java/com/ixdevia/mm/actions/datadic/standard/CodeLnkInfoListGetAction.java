/*
 * Lists TLNKINFO link rows whose root element type is Code through TlnkinfoDAO and returns them
 * under RETURN, closing the DAO in finally.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeLnkInfoListGetAction extends MMAction
{

    /**
      * execute call process database get link list in Code,
      */
	public HashMap execute(HashMap in) throws Exception {
		HashMap 			 outputHashMap 	= new LinkedHashMap();
		TlnkinfoDAO	tlnkinfoDAO  	=	null;

		try{
			tlnkinfoDAO = new TlnkinfoDAO();
			// Forces the filter to Code and overwrites any ROOT_ELEM_TP_ID the caller sent; this
			// changes the caller's own map, so the key is still set after the call returns.
			in.put("ROOT_ELEM_TP_ID","Code");
			CacheResultSet result = tlnkinfoDAO.findByRootelemtpid(in);
            genOutputHash(outputHashMap, result, "RETURN");
		} catch (Exception e) {
			throw e;
		} finally {
			tlnkinfoDAO.close();
		}

		return outputHashMap;
	}

}
