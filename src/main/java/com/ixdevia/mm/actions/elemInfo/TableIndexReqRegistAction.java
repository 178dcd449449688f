/*
 * Registers an index change request by handing the whole input map to the AbstractTableIndex
 * chosen from DAT_STRC_ID. On success RESULT is stored as the Integer 1, whereas the column and
 * table-info actions store the string "1".
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.TableIndexRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TableIndexReqRegistAction extends MMAction {	
	public HashMap execute(HashMap in) throws Exception {		
		HashMap outputHash		= new LinkedHashMap();
		
		//data acces control 
		CommonDAO dao			= new CommonDAO();			
		
		try {
			AbstractTableIndex ts = new TableIndexRunner((String)in.get("DAT_STRC_ID"), dao.getDBAssistant()).getTableIndexObj();
 
			ts.insertTableIndexReq(in);
		 
			//성공응답 
			outputHash.put("RESULT", new Integer("1"));            

		} catch( Exception e ) {     
			// fatal Log 표시...
			e.printStackTrace();
			throw(e);
		} finally {
			try{if( dao != null ) dao.close();}catch(Exception ef){}
		}

		 
		return outputHash;
	}
}
