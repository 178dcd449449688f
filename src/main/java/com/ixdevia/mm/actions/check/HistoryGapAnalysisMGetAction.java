/*
 * For each element type listed in the mm.config property crosscheck.<OBJ_TP>, counts the elements
 * at the source and at the target request date. It uses the ForM counts for a model that is not
 * auto-collected (unless PRIOR_MODELING_TOOL is collectModel) and the ForC counts otherwise. FK
 * types can be left out, depending on FK_PARSING_YN and on whether a managed model exists. The
 * results are returned as an array under RETURN.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

/**
 * <pre>
 * 왼쪽 그리드의 요소타입을 조회
 *
 * </pre>
 */
public class HistoryGapAnalysisMGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap           	outputHash	= new HashMap();

		TeleminfoReqDAO		eleminfoReqDAO 	= new TeleminfoReqDAO();
		// The second DAO runs on the first DAO's DB assistant, and only eleminfoReqDAO is closed
		// in the finally block.
		TeleminfoDAO eleminfoDAO = new TeleminfoDAO(eleminfoReqDAO.getDBAssistant()); // connection 공유

        try {
        	String  priorModelingTool		= SysHandler.getInstance().getProperty("PRIOR_MODELING_TOOL");
    		String[] types = StringHelper.split(PropertyService.getInstance().getProperty("mm.config", "crosscheck."+ (String)in.get("OBJ_TP")), ',', true, true);

    		// The array keeps one slot per configured type. Slots whose FK types are left out stay
    		// null instead of being removed.
    		HashMap [] result = new HashMap[types.length];

    		for(int i=0; i<types.length; i++) {
    			System.out.println("crosscheck.field."+ types[i]);
    			// The count queries read ELEM_TP_ID and REQ_DT from `in`, so both are set before
    			// each count.
    			in.put("ELEM_TP_ID", types[i]);
    			HashMap info = new HashMap();
    			info.put("ELEM_TP_ID", types[i]);
	    		info.put("ELEM_TP_NM", ElementTypeHandler.getInstance().getElementType(types[i]).getName());
	    		if ("Model".equals(in.get("OBJ_TP")) && "N".equals(in.get("OBJ_AUTO_YN")) && !"collectModel".equals(priorModelingTool) ){
					in.put("REQ_DT", (String)in.get("SRC_REQ_DT"));
					info.put("SRC_ALL_COUNT", new Long(eleminfoReqDAO.findHistoryCountForM(in)));
					in.put("REQ_DT", (String)in.get("TRG_REQ_DT"));
					info.put("TRG_ALL_COUNT", new Long(eleminfoReqDAO.findHistoryCountForM(in)));
	    		}else {
					in.put("REQ_DT", (String)in.get("SRC_REQ_DT"));
					info.put("SRC_ALL_COUNT", new Long(eleminfoReqDAO.findHistoryCountForC(in)));
					in.put("REQ_DT", (String)in.get("TRG_REQ_DT"));
					info.put("TRG_ALL_COUNT", new Long(eleminfoReqDAO.findHistoryCountForC(in)));
	    		}

	    		String fkParsingYN = SysHandler.getInstance().getProperty("FK_PARSING_YN");
	    		// The row is kept when FK_PARSING_YN is Y, when the type is not ModelFK or
	    		// ModelFKColumn, or when no managed model is found. Because of short-circuiting,
	    		// findManageModel runs only for FK types while the flag is not Y.
	    		if( "Y".equals(fkParsingYN) 								//fk_parsing_yn가 Y면 fk메타탭을 보여준다
					|| !( "ModelFK".equals(types[i]) || "ModelFKColumn".equals(types[i]) )	// fk타입이아니면 무조건
					|| ( !eleminfoDAO.findManageModel(in).next() )	){		//관리모델 조회 결과가 없으면 fk메타탭을 보여준다.
	        		result[i] = info;
	    		}
    		}

			genOutputHash(outputHash, result, "RETURN");
        } finally {
            eleminfoReqDAO.close();
        }
        return outputHash;
	}
}
