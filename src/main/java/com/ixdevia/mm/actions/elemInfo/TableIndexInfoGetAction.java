/*
 * Returns the request-side index details for one data structure. TableIndexRunner picks an
 * AbstractTableIndex from DAT_STRC_ID, and that object supplies the index, index-column and
 * partition result sets, which become three output blocks. The DAO is closed in finally, and any
 * error raised while closing it is ignored.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.TableIndexRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TableIndexInfoGetAction extends MMAction {	

	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap		= new LinkedHashMap();
		CommonDAO dao			= new CommonDAO();		
		try {	 
			AbstractTableIndex ts = new TableIndexRunner((String)in.get("DAT_STRC_ID"), dao.getDBAssistant()).getTableIndexObj();
			// 인덱스기본정보
			genOutputHash(outputHashMap, ts.getTableIndexInfoReq(in), "INDEX_INFO");
			// 인덱스구성컬럼정보
			genOutputHash(outputHashMap, ts.getTableIndexColumnInfoReq(in), "INDEX_COLUMN_INFO");
			// 인덱스파티션정보
			CacheResultSet rs = ts.getTableIndexPartInfoReq(in);			
			// A null partition result adds no INDEX_PART_INFO block to the response.
			if (rs !=null) genOutputHash(outputHashMap, rs, "INDEX_PART_INFO");

			
			return outputHashMap;
			
		} catch( Exception e ) {		
			// fatal Log 표시...
			e.printStackTrace();
			throw(e);
		} finally {
			try{if( dao != null ) dao.close();}catch(Exception ef){}
		}
	}
}
