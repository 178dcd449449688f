/*
 * Checks a data structure's model element and, when the user may edit it, registers a new parse
 * request inside one transaction. The element row is read first. An existing parse row yields
 * message code SMSG_DS035. A user without edit rights on the MM_ELEM_INFO work item gets an
 * exception naming the current holder. Otherwise the old parse rows are replaced by a new one. All
 * three DAOs share one DB assistant, so the commit or rollback on dao covers every write.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TerdparseDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcErdParserCheckAction extends MMAction {
    public DatStrcErdParserCheckAction() {
        super();
    }

    /**
     * Returns RESULT with MM_CD set to SMSG_DS035 or to an empty string; when no element row is
     * found or REL_MODEL_NM is null, the returned map is empty and nothing is written.
     */
    @SuppressWarnings("unchecked")
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        HashMap[] maps = new HashMap[1];
        maps[0] = new HashMap();
        
        TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
        TeleminfoReqDAO eleminforeqdao = new TeleminfoReqDAO(dao.getDBAssistant());
        TerdparseDAO erddao = new TerdparseDAO(dao.getDBAssistant());
        
        CacheResultSet result = null;
        try {
            dao.begin();
            CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
            
            String reqDate = DateUtil.getToday(); 
            if(rs.next()){
                if(rs.getString("REL_MODEL_NM") != null){
                    WorkFlowApplication wf = new WorkFlowApplication(dao.getDBAssistant(), (String) in.get("SESS_LANG_TYPE"));
                    AbstractWorkItem work = wf.getWorkItem("MM_ELEM_INFO");
                    
                    result = erddao.isParsing(rs.getString("ELEM_INFO_ID"));
                    if(result.next()){
                        maps[0].put("MM_CD", "SMSG_DS035");
                        genOutputHash(outputHash, maps, "RESULT");
                    }else{
                        if (!work.isEditable(in.get("SESS_USER_ID").toString(), rs.getString("ELEM_INFO_ID"))){
                            HashMap param2 = new HashMap();
                            param2.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
                            param2.put("SESS_LANG_TYPE", (String)in.get("SESS_LANG_TYPE"));
                            CacheResultSet userRs = eleminforeqdao.getUserInfoByElemInfoReq(param2);
                            // The message argument defaults to one empty string, so SMSG_DS002
                            // still gets a parameter when no requesting-user row is found.
                            String[] mParam = {""};
                            if (userRs.next()) {
                                mParam    = new String[1];
                                mParam[0] = userRs.getString("USER_NM") + " " + userRs.getString("POSITION_CODE_NM") + "[" + userRs.getString("DEP_NM") + "]";
                            }
                            throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS002", (String)in.get("SESS_LANG_TYPE"), mParam));
                        }else {
                            // Old parse rows are deleted before the new request row is inserted,
                            // which carries today's date from reqDate next to the element's
                            // ELEM_REQ_DT.
                            erddao.deleteParseTbl(rs.getString("ELEM_INFO_ID"));
                            erddao.insertParseYn(rs.getString("ELEM_INFO_ID"), rs.getString("ELEM_REQ_DT"), reqDate, in);
                            maps[0].put("MM_CD", "");
                            genOutputHash(outputHash, maps, "RESULT");
                        }
                    }
                }
            }
            dao.commit();
        } catch (Exception e) {
            // Rollback errors are ignored, so the original exception, including the SMSG_DS002
            // one, is what reaches the caller.
            try { dao.rollback(); } catch (Exception re) { }
            throw e;
        } finally {
            if (erddao != null) erddao.close();
            if (dao != null) dao.close();
        }
        return outputHash;
    }
}
