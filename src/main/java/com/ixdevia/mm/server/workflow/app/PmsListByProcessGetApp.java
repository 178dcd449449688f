/*
 * Supplies the PMS list of a workflow instance, both as a field-list value source and as a
 * workflow step. The QueryHelper overload wraps the helper in a DBAssistant and delegates to the
 * DBAssistant overload. That overload gathers project codes from the PMS view for INST_ID into a
 * quoted list, then queries PMS by process with it. execute outputs the grid column headers for
 * GRID_PMS_0001 together with that list.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.dao.workflow.TapprpmsDAO;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.def.table.IFieldListValue;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class PmsListByProcessGetApp implements IFieldListValue, IApplication {

    /**
     * Quotes the text and doubles inner single quotes; a null value becomes 'null'.
     */
    private static String toSqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    public CacheResultSet getFieldList(QueryHelper qHelper, WSParam param) throws Exception {
        DBAssistant dba = new DBAssistant(this);
        dba.setQueryHelper(qHelper);
        return getFieldList(dba, param);
    }

    /**
     * 리스트 정보 조회
     */
    public CacheResultSet getFieldList(DBAssistant dba, WSParam param) throws Exception {

        TapprpmsDAO apprpmsDAO = new TapprpmsDAO(dba);
        CacheResultSet instRs = null;
        CacheResultSet apprpmsRs = null;
        HashMap in = new HashMap();
        HashMap p = new HashMap();
        
        // Without an INST_ID, null is returned, so execute stores null as PMS_RESULT.
        if(param.getParameter("INST_ID") == null || "".equals(param.getParameter("INST_ID"))){
        	return apprpmsRs;
        }
        
        in.put("INST_ID", param.getParameter("INST_ID"));
        in.put("SESS_LANG_TYPE", param.getParameter("SESS_LANG_TYPE"));
        //인스턴스에 해당하는 PMS리스트를 조회한다.
        instRs = apprpmsDAO.findPmsListByPmsView(in);
        
        // Starting with '-999' keeps the list non-empty; codes P1 and P2 give "'-999', 'P1',
        // 'P2'".
        String inVPmsView = "'-999'";
        while(instRs.next()) {
        	inVPmsView += ", " + toSqlLiteral(instRs.getString("PJT_CODE"));
        }
        p.put("IN_V_PMS_VIEW", inVPmsView);
        
        apprpmsRs = apprpmsDAO.findPmsListByProcess(in, p);
        
        return apprpmsRs;
    }

    @Override
    public String execute(DBAssistant dba, WSParam param, WfactModel model) throws Exception {
        TscrcolinfoDAO scrDao = new  TscrcolinfoDAO(dba);
        
        HashMap in = new HashMap();
        // The header columns come from the fixed screen GRID_PMS_0001 for the Pms element type, in
        // the session language.
        in.put("SCR_ID", "GRID_PMS_0001");
        in.put("ELEM_TP_ID", "Pms");
        in.put("SESS_LANG_TYPE", param.getParameter("SESS_LANG_TYPE"));
        
    	CacheResultSet scrRs = scrDao.findListByScrId(in); 
    	param.addOutputHash("PMS_HEADER_LIST", scrRs);
    	param.addOutputHash("PMS_RESULT"     , getFieldList(dba, param));
    	return "success";
    }    
}
