/*
 * Workflow step that emails the notice owners of entities changed in a request. It finds the
 * element request for the instance and adds its element id, request date and link id to the
 * incoming map. It then builds a quoted SQL list of changed entity ids and fetches the users
 * stored as NOTICEOWNER_ID values for them. Those users are copied into an in-memory result set
 * and sent to MailSendRunner with the configured title. Failures are only printed, so the step
 * always returns success.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.server.workflow.MailSendRunner;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * 업무처리시 메일통보
 */
public class ModelProcessMailNoticeNotify implements IApplication {

    /**
     * Wraps the value in single quotes and doubles any embedded quote, e.g. O'Neil gives
     * 'O''Neil'; a null becomes 'null' through String.valueOf.
     */
    private static String toSqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
    	
        TeleminfoReqDAO eleminforeqDAO = new TeleminfoReqDAO(dba);
        TelemvarcolvalDAO elemvarcolvalDao = new TelemvarcolvalDAO(dba);
        try {
        	//파라미터
        	HashMap in = param.getHashMap();

        	//입력파라미터
        	CacheResultSet eleminfoRs = eleminforeqDAO.findeEleminfoByInstid(in);
        	// Only the first request row is used; the element id is stored as PAR_ELEM_INFO_ID for
        	// the changed-entity query.
        	if(eleminfoRs.next()){
        		in.put("PAR_ELEM_INFO_ID", eleminfoRs.getString("ELEM_INFO_ID"));
        		in.put("REQ_DT", eleminfoRs.getString("REQ_DT"));
        		in.put("LNK_INFO_ID", eleminfoRs.getString("LNK_INFO_ID"));
        	}
        	//변경된 엔터티ID
        	CacheResultSet changeEntityRs = eleminforeqDAO.findeChangeEntity(in);
        	// Starting with 'NONE' keeps the list non-empty; changed ids A and B give "'NONE', 'A'
        	// , 'B' ".
        	String elemInfoIdList = "'NONE'";
        	while(changeEntityRs.next()){
        		elemInfoIdList += ", " + toSqlLiteral(changeEntityRs.getString("ELEM_INFO_ID")) + " ";
        	}
        	
            //TITLE
            String title = SysHandler.getInstance().getProperty("MAIL_MODEL_NOTICE_TITLE");

            HashMap p = new HashMap();
            // The list goes in a separate map from in, which carries the entity type and column
            // name filters.
            p.put("ELEM_INFO_LIST", elemInfoIdList); 
        	in.put("ELEM_TP_ID", "Entity");
        	in.put("COL_PHSC_NM", "NOTICEOWNER_ID");
        	CacheResultSet rs = elemvarcolvalDao.findNoticeUserList(in, p);
            
        	String[] fieldList = {"USER_ID", "USER_NM", "EMAIL", "USER_IP"};
        	// Four columns in a fixed order; each fetched user becomes one row with values in that
        	// same order.
        	CacheResultSet noticeUserRs= new CacheResultSet(fieldList, new ArrayList());
        	
        	while(rs.next()) {
        		Object [] obj = new Object[4];
        		obj[0] = rs.getString("USER_ID");
        		obj[1] = rs.getString("USER_NM");
        		obj[2] = rs.getString("EMAIL");
        		obj[3] = rs.getString("USER_IP");
        		noticeUserRs.addRow(obj);
        	}
            //메일 전송
            MailSendRunner mail = new MailSendRunner(dba, param);
            mail.setToInfo(noticeUserRs); 		//통보 대상자 정보
            // Sends the mail with the current user as sender.
            mail.setSenderToMe();
            
            mail.send(title);

        } catch (Exception e) {
        	// Only the message is printed, so a lookup or mail failure does not stop the workflow.
        	System.out.println("ModelProcessMailNoticeNotify [MAIL SEND ERROR]"+ e.getMessage());
        }

    	return "success";
	}
}
