/*
 * Lists database tables behind a code link. The link row from TLNKINFO, found by the primary key
 * in the input map, supplies the product code, version, URI and link credentials for a
 * JDBCAdapter. The adapter's table list, filtered by the same map, is returned under RETURN. The
 * DAO and the adapter are closed in finally when non-null, so a failure after the DAO opens still
 * releases it.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;
import com.ixdevia.mm.server.collector.adapter.db.JDBCAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class CodeTableListGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap 			 outputHashMap 	= new LinkedHashMap();
		TlnkinfoDAO	tlnkinfoDAO  	=	null;
                JDBCAdapter         adapter                 = null;

		try{
			tlnkinfoDAO = new TlnkinfoDAO();

			//Retrieve the link information through TLNKINFO table
			CacheResultSet tlnkinfoRs = tlnkinfoDAO.findByPrimaryKey(in);
			// When no link row matches, the map stays empty and no connection is opened.
			if(tlnkinfoRs.next())
			{
				//code connecter
				MMClassFactory.getInstance().getAdapterClassName(tlnkinfoRs.getString("ROOT_ELEM_TP_ID"),
                                                                                                                             tlnkinfoRs.getString("PRDT_CD"),
				                                                                                             tlnkinfoRs.getString("PRDT_VER"));
				 String prdtCd = tlnkinfoRs.getString("PRDT_CD");
                                 // Keeps only the text before _Code, so XYZ_Code gives XYZ. A code
                                 // without _Code makes indexOf return -1, and substring then
                                 // throws.
                                 prdtCd = prdtCd.substring(0, prdtCd.indexOf("_Code"));

				adapter = new JDBCAdapter( prdtCd,
                                                                   tlnkinfoRs.getString("PRDT_VER"),
				                                                   tlnkinfoRs.getString("URI"),
				                                                   tlnkinfoRs.getString("LNK_USER"),
				                                                   tlnkinfoRs.getString("LNK_USER_PWD"));

				genOutputHash(outputHashMap, adapter.getTableByParam(in), "RETURN");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if(tlnkinfoDAO != null) tlnkinfoDAO.close();
			if(adapter != null) adapter.close();
		}

		return outputHashMap;
	}
}
