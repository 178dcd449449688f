/*
 * Workflow validation step that rejects a request whose UDP values break the model rules. It reads
 * the request detail from the work box or the approval request, chosen by INST_ID, and finds the
 * top data structure of the target element. It then asks for violating UDP rows in the session
 * language. Any returned row raises an exception carrying a localized message.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * 유효성 검사(DBA)
 */
public class ModelValidCheckApp implements IApplication {

    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {

        try {
        	MmworksboxdetailDAO mmworksboxdetailDao = null;  
        	MmapprrequestdetailDAO apprDAO = null;
        	CacheResultSet rs = null; 
        	HashMap in = param.getHashMap();
        	// Same source choice as in the deploy step: no INST_ID means the work box, otherwise
        	// the approval request.
        	if(param.getParameter("INST_ID") == null || "".equals(param.getParameter("INST_ID"))){
        		mmworksboxdetailDao = new  MmworksboxdetailDAO(dba);
        		rs = mmworksboxdetailDao.findByBoxId(param.getHashMap());
        	}else{
        		apprDAO = new MmapprrequestdetailDAO(dba);
        		rs = apprDAO.findByApprId(param.getHashMap());
        	}
            //DAO 정의
            TudpvalreqDAO udpvalreqDAO = new TudpvalreqDAO(dba);
            TdatstrcDAO datstrcDAO = new TdatstrcDAO(dba); 

            HashMap  param2 = new HashMap(); 
            // Only the first detail row is read; without it, param2 has no REQ_DT or ELEM_INFO_ID.
            if (rs.next()){
                param2.put("REQ_DT"      , rs.getString("REQ_DT"));
                param2.put("ELEM_INFO_ID", rs.getString("TRG_ID")); 
            }

            // 현 요청데이터의 TOP ID를 구한다.
            rs = datstrcDAO.findByPrimaryKey(param2);
            if (rs.next()){
            	// DAT_STRC_ID is set to the top structure id, so validation covers the whole
            	// structure from its top.
            	param2.put("DAT_STRC_ID", rs.getString("TOP_DAT_STRC_ID")); 
            }
            
            // The session language is copied from the incoming map, since param2 starts empty.
            param2.put("SESS_LANG_TYPE", in.get("SESS_LANG_TYPE"));
            // 요청에 UDP데이터 값들을 Validation 확인한다.
            rs = udpvalreqDAO.findByValidateModel(param2);

            // A single returned row is enough to count as a violation.
            if (rs.next()){
            	// 만일 모델 체계에 위반되는 데이터일 경우 Exception 발생
            	throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS034", param.getParameter("SESS_LANG_TYPE")));
            }

        } catch (Exception e) {
            // The validation exception is printed and rethrown, so the workflow sees the failure.
            e.printStackTrace();
            throw e;
        }
        return "success";
    }
}
