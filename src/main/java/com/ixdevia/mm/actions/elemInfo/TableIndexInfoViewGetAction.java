/*
 * Returns the current (non-request) index details for one data structure. The AbstractTableIndex
 * is chosen from DAT_STRC_ID, and its index, index-column and partition results are output in that
 * order. Unlike the request-side action, the partition block is added without a null check.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.TableIndexRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TableIndexInfoViewGetAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHashMap		= new LinkedHashMap();
		
		//data acces control 
		CommonDAO dao			= new CommonDAO();			
		
		try {	
			// 데이타 구조ID 별 분기한다.
			AbstractTableIndex idx = new TableIndexRunner((String)in.get("DAT_STRC_ID"), dao.getDBAssistant()).getTableIndexObj();
			// 인덱스기본정보
			genOutputHash(outputHashMap, idx.getTableIndexInfo(in), "INDEX_INFO");
			// 인덱스구성컬럼정보
			genOutputHash(outputHashMap, idx.getTableIndexColumnInfo(in), "INDEX_COLUMN_INFO");
			// 인덱스파티션정보
			genOutputHash(outputHashMap, idx.getTableIndexPartInfo(in), "INDEX_PART_INFO");		
			return outputHashMap;
		} catch( Exception e ) {          
			// fatal Log 표시...
			e.printStackTrace();
			throw(e);
		} finally {			
			try{ if( dao != null )	dao.close();}catch(Exception e){};
		}
	}

}
