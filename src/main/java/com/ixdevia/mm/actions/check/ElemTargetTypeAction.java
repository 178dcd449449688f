/*
 * Builds per-type element counts for a cross check between a source and a target element. The
 * types to compare come from the mm.config property crosscheck.<ROOT_ELEM_TP_ID>, split on commas.
 * For each type it counts lower-level elements under the source and under the target element, then
 * returns one row per type under ELEM-TYPE-COUNT.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class ElemTargetTypeAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHash = new HashMap();
		TeleminfoDAO elemInfoDao = new TeleminfoDAO();
		try {
			String[] types = StringHelper.split(PropertyService.getInstance().getProperty(
					"mm.config", "crosscheck."+(String)in.get("ROOT_ELEM_TP_ID")), ',', true, true);
			// A slot stays null when its type is filtered out below, so the array can contain
			// gaps.
			HashMap[] result = new HashMap[types.length];
			
			ArrayList fieldList;
			for(int i=0; i<types.length; i++){
				System.out.println("crosscheck.field."+types[i]);
				String[] columns = StringHelper.split(PropertyService.getInstance().getProperty(
						"mm.config", "crosscheck.field."+types[i]), ',', true, true);
				fieldList = new ArrayList();
				for(int j=0; j<columns.length; j++)
					fieldList.add( ElementTypeHandler.getInstance().getElementType(types[i]).getColumn(columns[j]));
				// The request map is reused: ELEM_TP_ID is set per type, and ELEM_INFO_ID is
				// switched to the source id and then the target id. Each countLowerListByType call
				// must follow its own put.
				in.put("ELEM_TP_ID", types[i]);
	            HashMap info = new HashMap();
	            info.put("ELEM_TP_ID", types[i]);
	            
	            in.put("ELEM_INFO_ID", in.get("SRC_ELEM_INFO_ID"));
	            info.put("SRC_ALL_COUNT", new Long(elemInfoDao.countLowerListByType(in)));
	            in.put("ELEM_INFO_ID", in.get("TG_ELEM_INFO_ID"));
	            info.put("TG_ALL_COUNT", new Long(elemInfoDao.countLowerListByType(in)));
	            info.put("ELEM_TP_NM", ElementTypeHandler.getInstance().getElementType(types[i]).getName());
	            // model FK types are only listed when FK parsing is on or no managed model is found
	            String fkParsingYN = SysHandler.getInstance().getProperty("FK_PARSING_YN");
	            if ("Y".equals(fkParsingYN) || !("ModelFK".equals(types[i]) || "ModelFKColumn".equals(types[i])) || !elemInfoDao.findManageModel(in).next())
	                result[i] = info;
			}
			genOutputHash(outputHash, result, "ELEM-TYPE-COUNT");
			return outputHash;
		} finally {
			elemInfoDao.close();
		}
	}
}
