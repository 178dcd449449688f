/*
 * Returns the user-defined property definitions for a data structure's root target, one row per
 * field, under the FILED-INFO key. Rows whose input type is a list control (select, radio or
 * checkbox) carry their option values joined into LIST_VAL. All other rows carry an empty
 * LIST_VAL.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.wf.def.table.FieldUtil;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class UdpDefGetAction extends MMAction {
	
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
		
		TudpdefDAO  dao =null;
		TdatstrcDAO strcdao = null;
		HashMap outputHash = new HashMap();
		try {
			dao = new TudpdefDAO();
			// strcdao is built on dao's DB assistant. The finally block closes only dao.
			strcdao = new TdatstrcDAO(dao.getDBAssistant());
			
			CacheResultSet datstrcRs = strcdao.findRootDatStrcByDatStrcId(in);
			// When the structure has a root row, its DAT_STRC_ID overwrites TRG_ID in the caller's
			// map. Otherwise TRG_ID stays as passed in, so the definition lookup below keys on
			// whichever target is left.
			if(datstrcRs.next()){
				in.put("TRG_ID", datstrcRs.getString("DAT_STRC_ID"));
			}
			CacheResultSet rs = dao.findUdpDefListByTgtId(in);
			// The array is sized from the row count, so each fetched row fills exactly one slot in
			// fetch order.
			HashMap[] result = new HashMap[rs.getRowCount()];
			FieldUtil util = new FieldUtil();
			Map info = null;
			int i = 0;
			while (rs.next()) {
				info = rs.getMap();
				if(rs.getString("INS_TP_CD").equals("select") || rs.getString("INS_TP_CD").equals("radio") || rs.getString("INS_TP_CD").equals("checkbox") ){ 
					// The option values come from INS_ATTR through FieldUtil, passing dao's query
					// helper and a null third argument.
					info.put("LIST_VAL", FieldUtil.joinListValues(util.getListValue(dao.getQueryHelper(),rs.getString("INS_ATTR"),null)));
				}else{
					info.put("LIST_VAL", "");
				}
				result[i] = (HashMap)info;
				i++;
			}

			genOutputHash(outputHash, result, "FILED-INFO");
			
		}catch(Exception e) {
			throw e;
		}finally {
			if (dao != null) {
				dao.close();
			}
		}
		return outputHash;
		
	}
}
