/*
 * Looks up a screen's header columns and the CRUD usage of the requested tables and columns, and
 * returns both in one map. It reads the header list, then turns each structure row's SYS_ID into a
 * collect_id/spath condition and builds IN lists from TABLE_NM and COL_NM. These SQL fragments go
 * to the IAppInterface class named by the IA_APP_CLASS_NAME property.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.structure.IAppInterface;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class AppCRUDListGetForColAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {

		String className = SysHandler.getInstance().getProperty("IA_APP_CLASS_NAME");
		if(className == null) className = "com.ixdevia.mm.server.structure.impl.CMInterface";
		// The class is loaded by reflection, so it needs a public no-argument constructor.
		IAppInterface appIf = (IAppInterface)Class.forName(className).newInstance();

		// LinkedHashMap keeps HEADER_LIST ahead of RESULT in the output.
		HashMap outputHash = new LinkedHashMap();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO();
		// Both DAOs share one DB assistant, so the single close in finally covers both.
		TdatstrcsysDAO dao = new TdatstrcsysDAO(scrDao.getDBAssistant());

		try {			
			genOutputHash(outputHash, scrDao.findListByScrId(in), "HEADER_LIST");

			HashMap callParams = new HashMap();
			// This writes into the caller's map, so getCRUDInfoListByCol also sees this product
			// code.
			in.put("LNK_PRDT_CD", "PRDR_cm");
			CacheResultSet rs = dao.findByEleminfoidAndPrdt(in);

			String sysId = "";
			String sysIdArray[] = null;
			String collectId = null;
			String spath = null;
			String callTargetList = "";
			
			if(rs.getRowCount()>0){
				int i = 0;
				while(rs.next()){
					sysId = rs.getString("SYS_ID");
					if(sysId != null){
						// For example, "12.abc" gives the condition d.collect_id = 12 and d.spath
						// = '/abc/'.
						sysIdArray = StringHelper.split(sysId, '.', true, true);
						collectId = sysIdArray[0];
						spath = sysIdArray[1];
					}
					// The first condition opens the group with "and (", later ones join with "or",
					// and the parenthesis closes after the loop; with no rows the filter stays
					// empty.
					if(i==0){
						callTargetList += "\n and ( (d.collect_id = "+collectId+" and d.spath = '/"+spath+"/') ";
					}else{
						callTargetList += "\n or (d.collect_id = "+collectId+" and d.spath = '/"+spath+"/') ";
					}
					i++;
				}
				callTargetList += ")";
			}
			
			//table list
			String tableList  =  " \n and d.sname in ('NONE' ";
			ArrayHelper ah = new ArrayHelper();
			// The 'NONE' seed lets every real name be appended with a leading comma, and keeps the
			// list non-empty.
			Object tableNm = in.get("TABLE_NM");
			if(ah.isArray(tableNm)) {
				Object[] tableNmArray = ah.fetchArrayOfArray(tableNm);
				for(int i = 0; i < tableNmArray.length ; i++){
					tableNm = (tableNmArray != null && tableNmArray[i] != null && !"".equals(tableNmArray[i])) ? ((String)(tableNmArray[i])) : null;
					// 따옴표를 이중으로 하여 SQL 리터럴 안에 안전하게 넣는다
					tableList += "\n ,'"+String.valueOf(tableNm).replace("'", "''")+"' ";									
				}
			}
			else {
				tableList += "\n ,'"+String.valueOf(tableNm).replace("'", "''")+"' ";	
			}
			tableList += ")";

			String colList  =  " \n and c.obj_name in ('NONE' ";
			
			Object colNm = in.get("COL_NM");
			if(ah.isArray(colNm)) {
				Object[] colNmArray = ah.fetchArrayOfArray(colNm);
				for(int i = 0; i < colNmArray.length ; i++){
					colNm = (colNmArray != null && colNmArray[i] != null && !"".equals(colNmArray[i])) ? ((String)(colNmArray[i])) : null;
					colList += "\n ,'"+String.valueOf(colNm).replace("'", "''")+"' ";									
				}
			}
			else {
				colList += "\n ,'"+String.valueOf(colNm).replace("'", "''")+"' ";	
			}
			colList += ")";

			callParams.put("CALL_TARGET_LIST",callTargetList+tableList+ colList);
			// The table-only variant leaves out the column filter.
			callParams.put("CALL_TAB_TARGET_LIST",callTargetList+tableList);

			genOutputHash(outputHash, appIf.getCRUDInfoListByCol(in, callParams), "RESULT");

		}finally {
			scrDao.close();
		}

		return outputHash;
	}

}
