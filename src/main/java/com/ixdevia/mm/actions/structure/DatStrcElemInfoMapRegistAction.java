/*
 * Maps every element info found for a link info ID onto one data structure. It reads the elements
 * for LNK_INFO_ID, inserts one DAT_STRC_ID and ELEM_INFO_ID pair per row, and returns the row
 * count as an Integer under RETURN.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcElemInfoMapRegistAction extends MMAction {
  public DatStrcElemInfoMapRegistAction() {
  }

  public HashMap execute(HashMap in) throws Exception {
	HashMap outputHashMap = new LinkedHashMap();
	TeleminfoDAO teleminfoDAO = null;
	TdatstrcelemmapDAO tdatstrcelemmapDAO = null;
	try {
	  String datStrcId = (String) in.get("DAT_STRC_ID");
	  String lnkInfoId = (String) in.get("LNK_INFO_ID");

	  teleminfoDAO = new TeleminfoDAO();
	  tdatstrcelemmapDAO = new TdatstrcelemmapDAO();

	  HashMap param = new HashMap();
	  param.put("LNK_INFO_ID", lnkInfoId);
	  CacheResultSet elemInfoList = teleminfoDAO.findByLnkInfoId(param);

	  // One map is reused for all inserts. DAT_STRC_ID stays fixed and only ELEM_INFO_ID changes
	  // per row.
	  HashMap insParam = new HashMap();
	  insParam.put("DAT_STRC_ID", datStrcId);
	  while (elemInfoList.next()) {
		String elemInfoId = elemInfoList.getString("ELEM_INFO_ID");
		insParam.put("ELEM_INFO_ID", elemInfoId);
		tdatstrcelemmapDAO.insert(insParam);
	  }
	  // Reports the rows read, with one insert attempted per row; for example, 5 found elements
	  // give 5.
	  outputHashMap.put("RETURN", new Integer(elemInfoList.getRowCount()));
	} catch (Exception e) {
	  throw e;
	} finally {
	  teleminfoDAO.close();
	  tdatstrcelemmapDAO.close();
	}

	return outputHashMap;
  }
}
