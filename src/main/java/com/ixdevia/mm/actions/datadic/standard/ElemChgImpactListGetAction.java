package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <p>ClassName : ElemChgImpactListGetAction</p>
 */
public class ElemChgImpactListGetAction extends MMAction {

  /**
   * Desc : Outputs the screen column header list and the change impact list of the given elements
   * @Method Name : execute
   * @param in : HashMap
   *               - ELEM_INFO_ID : Element info IDs
   *               - SESS_LANG_TYPE  : Session Language information
   * @return : HashMap
   *               - HEADER_LIST <CacheRowSet>
   *               - RESULT <CacheRowSet>
   * @exception Exception
   */
  public HashMap execute(HashMap in) throws Exception {
    HashMap       outputHash    = new LinkedHashMap();
    TeleminfoDAO dao = new TeleminfoDAO();
    TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
    HashMap 		 p 						= null;

    try{
	    SysHandler.getInstance().getProperty("METAMAP_FLOW_EFFECTANALYSIS_FORSHCEMA");

            p = new HashMap();

	    CacheResultSet scrRs = scrDao.findListByScrId(in);

            HashMap codeMap = new HashMap();

            codeMap.put("ELEM_TP_ID","EVTP");
            setCodeMap(codeMap,(String) in.get("SESS_LANG_TYPE"));

            genOutputHash(outputHash, scrRs, "HEADER_LIST");

            String elemInfoIdStr = " 'NONE' ";

            ArrayHelper ah = new ArrayHelper();
            Object elemInfoId = in.get("ELEM_INFO_ID");
            if(ah.isArray(elemInfoId)){
                    Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoId);
                    for(int i=0;i<elemInfoIdArray.length;i++){
                            // quotes are doubled so the id stays a single SQL literal
                            elemInfoIdStr = elemInfoIdStr + ",'"+String.valueOf(elemInfoIdArray[i]).replace("'", "''")+"'" ;
                    }
            }
    		p.put("ELEM_INFO_ID",elemInfoIdStr);


            genOutputHash(outputHash, dao.findChangeEffectByAttrList(in,p), "RESULT");

    }catch (Exception e) { throw e; }
    finally{ if(dao != null) dao.close(); }
    return outputHash;
  }

}
