/*
 * Lists the configured cross-check type pairs for a root element type, with type names and the
 * number of lower elements under the given source and target element ids. Source types come from
 * the comma list in the crosscheck.<ROOT_ELEM_TP_ID> property, and each one is paired with its
 * target through findAllCrossRel. Pairs with no target are skipped, and foreign-key pairs may be
 * filtered out before the ELEM-TYPE-COUNT output is built.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class OtherElemTargetTypeAction extends MMAction {

	/**
	 * the constructor
	 */
	public OtherElemTargetTypeAction() {

	}

	/**
	 * Overrides the method in MMAction
	 *
	 * @param in
	 * @return HashMap
	 * @exception java.lang.Exception
	 */
	public HashMap execute(HashMap in) throws Exception {

		HashMap outputHash = new HashMap();

		TeleminfoDAO elemInfoDao = new TeleminfoDAO();
		TelemtypeDAO dao = new TelemtypeDAO(elemInfoDao.getDBAssistant());

		try {

			// Maps a source element type id to its cross-related target type id.
			HashMap fieldMap = dao.findAllCrossRel((String) in.get("ROOT_ELEM_TP_ID"));
			String types[] = StringHelper.split(PropertyService.getInstance().getProperty( "mm.config",
				"crosscheck." + (String) in.get("ROOT_ELEM_TP_ID")), ',', true, true);
			ArrayList result = new ArrayList();

			// Output order follows the order of types in the property list.
			for (int i = 0; i < types.length; i++) {

			 	String targetType = (String) fieldMap.get(types[i]);

				if(targetType == null) continue;

			 	HashMap info = new HashMap();
				info.put("SRC_ELEM_TP_ID", types[i]);
				info.put("SRC_ELEM_TP_NM",
	 				ElementTypeHandler.getInstance().getElementType(types[i]).getName());

				// The request map is overwritten before each count, so after the loop it holds the
				// last target's ELEM_TP_ID and ELEM_INFO_ID.
				in.put("ELEM_TP_ID", types[i]);
				in.put("ELEM_INFO_ID",  in.get("SRC_ELEM_INFO_ID"));
				info.put("SRC_ALL_COUNT", new Long(elemInfoDao.countLowerListByType(in)));

				info.put("TG_ELEM_TP_ID", targetType);
				info.put("TG_ELEM_TP_NM",
	 				ElementTypeHandler.getInstance().getElementType(targetType).getName());

				in.put("ELEM_TP_ID", targetType);
				in.put("ELEM_INFO_ID",  in.get("TG_ELEM_INFO_ID"));
				info.put("TG_ALL_COUNT", new Long(elemInfoDao.countLowerListByType(in)));

				String fkParsingYN = SysHandler.getInstance().getProperty("FK_PARSING_YN");
				// A pair is kept if FK_PARSING_YN is "Y", if neither side is ModelFK or
				// ModelFKColumn, or if findManageModel finds no row. Short-circuiting means that
				// query runs only when the first two tests fail, and it runs with the target type
				// and id still in the map.
				if("Y".equals(fkParsingYN) || !("ModelFK".equals(types[i]) || "ModelFK".equals(targetType) || "ModelFKColumn".equals(types[i]) || "ModelFKColumn".equals(targetType)) || !elemInfoDao.findManageModel(in).next()) {
					result.add(info);
				}
			}

			HashMap[] resultArr = new HashMap[result.size()];
			result.toArray(resultArr);
			genOutputHash(outputHash, resultArr, "ELEM-TYPE-COUNT");

		} finally {

			// Both DAOs are closed even if a query throws.
			elemInfoDao.close();
			dao.close();
		}

		return outputHash;
	}
}
