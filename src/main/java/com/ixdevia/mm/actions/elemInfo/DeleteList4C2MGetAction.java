/*
 * Returns the element rows to delete for a collected model. Fixed search settings are forced into
 * the request, and the column rows of the fixed screen GRID_DS_0049 are read as HEADER_LIST. The
 * same rows, rewound, are passed with the element type resolved from ELEM_TP_ID to
 * getDeleteElemInCollect_Mng_Model, whose result becomes RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DeleteList4C2MGetAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
        try {
            // These put calls overwrite any SEARCHKIND and SCR_ID the caller sent, so the header
            // always comes from this screen.
            in.put("SEARCHKIND", "L");
            in.put("SCR_ID", "GRID_DS_0049");
            
            HashMap codeMap = new HashMap();
            codeMap.put("REQ_TP_CD", "WFGB");
            setCodeMap( codeMap, (String)in.get("SESS_LANG_TYPE") );
            
            CacheResultSet scrRs = scrDao.findListByScrId(in);
            genOutputHash( outputHash, scrRs, "HEADER_LIST");
            
            // The ElementType is resolved from ELEM_TP_ID through the shared ElementTypeHandler
            // instance.
            ElementType elemType = ElementTypeHandler.getInstance().getElementType((String) in.get("ELEM_TP_ID"));
            // scrRs is rewound after genOutputHash so the query reads the column rows from the
            // start.
            scrRs.initRow();
            genOutputHash( outputHash, dao.getDeleteElemInCollect_Mng_Model( elemType, scrRs, in), "RESULT");
        } catch (Exception e) {
            throw e;
        } finally {
            if(dao !=null) dao.close();
        }
        return outputHash;
    }
}
