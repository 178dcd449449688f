/*
 * Compares elements of a source type with elements of a target type. It loads a screen's column
 * layout and splits it into a source set and a target set by the SRC_ and TG_ prefixes. Both sets
 * go to ElemCheckHelper, which runs the diff query. The comparison rows are returned under RESULT,
 * and the labelled header columns under HEADER_LIST.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class ElemCheckAction extends MMAction
{

	HashMap typeMap;
	HashMap fieldMap;

	public HashMap execute (HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		
		try {
			TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
			// GRID_CK_001_L is the layout used when source and target types are equal. It is
			// swapped for GRID_CK_002 when they differ.
			in.put("SCR_ID", "GRID_CK_001_L");
			in.put("ELEM_TP_ID", in.get("SRC_ELEM_TP_ID"));
			
			if(!in.get("SRC_ELEM_TP_ID").equals(in.get("TG_ELEM_TP_ID"))){
				in.put("SCR_ID", "GRID_CK_002");
				fieldCompare(in, dao.getDBAssistant());
			}
			
			CacheResultSet scrRs = scrDao.findListByScrId(in);
			HashMap codeMap = new HashMap();
			codeMap.put("GROUP_ID", "CHCK");
			setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
				
			scrRs.initRow();
			HashMap[] result = new HashMap[scrRs.getRowCount()];
			// Both copies start with every screen row. Each pass removes the current row from one
			// copy, so srcRs keeps only SRC_ columns and trgRs keeps the rest. The removed flags
			// skip next() on the copy that just had its row removed.
			CacheResultSet srcRs = new CacheResultSet(scrRs);
			CacheResultSet trgRs = new CacheResultSet(scrRs);
			boolean trsRemoved = false;
			boolean srcRemoved = false;
			// split the screen columns into source (SRC_) and target (TG_) column sets
			for(int i=0; scrRs.next(); i++){
				Map map = scrRs.getMap();
				
				if(!trsRemoved)
					trgRs.next();
				if(!srcRemoved)
					srcRs.next();
				
				if(scrRs.getString("COL_NM").startsWith("SRC_")){
					map.put("GROUP_ID", "CHCK_SRC");
					trgRs.removeRow();
					// The prefix is stripped, so SRC_ELEM_NM becomes ELEM_NM. In the else branch
					// any column loses three characters, so TG_ELEM_NM becomes ELEM_NM.
					srcRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(4));
					trsRemoved = true;
					srcRemoved = false;
				}else{
					map.put("GROUP_ID", "CHCK_TG");
					srcRs.removeRow();
					trgRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(3));
					trsRemoved = false;
					srcRemoved = true;
				}
				result[i] = (HashMap)map;
			}
			// All three cursors are reset so that the helper and any later reader start from the
			// first row.
			srcRs.initRow();
			trgRs.initRow();
			scrRs.initRow();
			
			ElemCheckHelper helper = new ElemCheckHelper();
			
			ResultSet rs = helper.getResult(dao, srcRs, trgRs, in);
			
			genOutputHash(outputHash, new CacheResultSet(rs), "RESULT");
			genOutputHash(outputHash, result, "HEADER_LIST");
			
	    	rs.close();
			return outputHash;
		} finally {
			dao.close();
		}
	}
	
	private void fieldCompare(HashMap in, DBAssistant dba) throws Exception{
		TelemtypeDAO typedao = new TelemtypeDAO(dba);
		fieldMap = typedao.findAllCrossRelField((String)in.get("ROOT_ELEM_TP_ID"));
	}
}
