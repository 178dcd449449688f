/*
 * Lists workflow items under RESULT. They come from an approval's request details when INST_ID is
 * given and from a works box otherwise. The getCodeValue override reads the row that the shared rs
 * field is positioned on to extend some code display names.
 */
package com.ixdevia.mm.actions.worksbox;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

 
public class WorksListGetAction extends MMAction
{
	/**
	 * Assigned in execute before genOutputHash; getCodeValue reads the current row from it, so it
	 * must be set before any code lookup that depends on row data.
	 */
	CacheResultSet rs;
	
	@Override
	public String getCodeValue(String key, String code) throws Exception {
		
		String displayName = CodeHandler.getInstance().getDisplayNm(key, code, langType);
		
	try{
		// WFGB names get the WFST_D state name appended in parentheses when the row's
		// APPR_STAT_TP_CD is WFST_D. SUCC_YN codes Y and N are replaced with the EVTP success and
		// failure names; other codes keep the plain name.
		if (key.equals("WFGB")){
			if(rs.getString("APPR_STAT_TP_CD").equals("WFST_D"))
				displayName += "(" + CodeHandler.getInstance().getDisplayNm("WFST", "WFST_D", langType) + ")";
		} else if(key.equals("SUCC_YN")){
			if("Y".equals(code)) {
				displayName = CodeHandler.getInstance().getDisplayNm("EVTP", "CHK_SUCC", langType);
			} else if("N".equals(code)) {
				displayName = CodeHandler.getInstance().getDisplayNm("EVTP", "CHK_FAIL", langType);
			}
		}
		
		return displayName;

	}catch(Exception e){
		return displayName;
	}
		
	}
	
	public HashMap execute(HashMap inputHash) throws Exception {
		HashMap outputHashMap  = new LinkedHashMap();
		
		CommonDAO dao = null;
		
		HashMap codeMap = new HashMap();
		
		codeMap.put("TRG_TP_CD","WKTG");
		codeMap.put("REQ_TP_CD","WFGB");
		codeMap.put("VALD_CHECK_SUCC_YN","SUCC_YN");
		
		setCodeMap(codeMap, (String)inputHash.get("SESS_LANG_TYPE"));

		try
		{
			
			// Both a null and an empty INST_ID take the works-box path.
			if(inputHash.get("INST_ID") != null && !"".equals(inputHash.get("INST_ID"))  ){

				dao = new MmapprrequestdetailDAO();
				
				rs = ((MmapprrequestdetailDAO)dao).findByApprId(inputHash);
				 
				genOutputHash(outputHashMap, rs, "RESULT");
			
			} else {
				
				dao = new MmworksboxdetailDAO();
				
				rs = ((MmworksboxdetailDAO)dao).findByBoxId(inputHash);
				
				genOutputHash(outputHashMap, rs, "RESULT");
			}
			
			return outputHashMap;
		} catch(Exception e){
			throw e;
		} finally {
			if (dao != null) dao.close();
		}
	}
}
