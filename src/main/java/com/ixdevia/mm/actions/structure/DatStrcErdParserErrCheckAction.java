/*
 * For the model element of a data structure with a related model name, finds its parse row and
 * updates it using that row's PARSE_DT, then returns UPDATE_YN Y under RESULT. Both DAOs share one
 * database assistant and run between begin and commit. Any failure rolls back before it is
 * rethrown. With no element row, no related model name or no parse row, the map comes back empty.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TerdparseDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcErdParserErrCheckAction extends MMAction {
    public DatStrcErdParserErrCheckAction() {
        super();
    }

    @SuppressWarnings("unchecked")
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        HashMap[] maps = new HashMap[1];
        maps[0] = new HashMap();
        
        TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
        TerdparseDAO erddao = new TerdparseDAO(dao.getDBAssistant());
        
        CacheResultSet result = null;
        try {
            dao.begin();
            CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
            
            String reqDate = "";
            if(rs.next()){
                if(rs.getString("REL_MODEL_NM") != null){
                    WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), (String) in.get("SESS_LANG_TYPE"));
                    wf.getWorkItem("MM_ELEM_INFO");
                    result = erddao.isParsing(rs.getString("ELEM_INFO_ID"));
                    if(result.next()){
                        // The parse row's PARSE_DT is passed to updateParseYn together with the
                        // element id.
                        reqDate = (result.getString("PARSE_DT")).toString();
                        erddao.updateParseYn(rs.getString("ELEM_INFO_ID"), reqDate);
                        maps[0].put("UPDATE_YN", "Y");
                        genOutputHash(outputHash, maps, "RESULT");
                    }
                }
            }
            dao.commit();
        } catch (Exception e) {
            dao.rollback();
            throw e;
        } finally {
            // The parse result set is closed before the DAOs on every path.
            if (result != null) result.close();
            if (erddao != null) erddao.close();
            if (dao != null) dao.close();
        }
        return outputHash;
    }
}
