/*
 * Builds a gap comparison of one element at two points in time. execute loads the grid column
 * layout for a screen chosen by object and model type and returns it as header rows, then runs the
 * same history query twice, once for the source request date and once for the target.
 * makeFieldInfo turns the layout columns whose names contain SRC or TRG into SQL select fragments,
 * which reach the DAO through a parameter map. The request map is shared state: execute writes
 * SCR_ID and REQ_DT into it and makeFieldInfo reads REQ_DT back, so each date must be set before
 * its fragments are built.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <pre>
 * 왼쪽 그리드와 클릭한 상세 요소의 이력데이터를 조회
 *
 * </pre>
 */
public class HistoryGapAnalysisDGetAction extends MMAction {
	HashMap		typeMap;
	HashMap		fieldMap;


	public HashMap execute(HashMap in) throws Exception {
		HashMap           	outputHash		= new HashMap();
		TeleminfoReqDAO		eleminfoReqDAO 	= new TeleminfoReqDAO();
        CacheResultSet	 	scrRs	 		= null;
        CacheResultSet	 	srcRs	 		= null;
        CacheResultSet	 	trgRs	 		= null;
        try {
        	String  priorModelingTool		= SysHandler.getInstance().getProperty("PRIOR_MODELING_TOOL");
            TscrcolinfoDAO dao = new TscrcolinfoDAO(eleminfoReqDAO.getDBAssistant());
        	// A Model with MODEL_TYPE L or P gets its own grid layout; every other case, including
        	// a Model with any other MODEL_TYPE, uses GRID_CK_003_S.
        	if ("Model".equals(in.get("OBJ_TP")) && "L".equals(in.get("MODEL_TYPE"))) {
        		in.put("SCR_ID", "GRID_CK_003_L");
        	}else if ("Model".equals(in.get("OBJ_TP")) && "P".equals(in.get("MODEL_TYPE"))){
        		in.put("SCR_ID", "GRID_CK_003_P");
        	}else{
        		in.put("SCR_ID", "GRID_CK_003_S");
        	}
        	scrRs = dao.findListByScrId(in);

    		HashMap codeMap = new HashMap();
    		codeMap.put("GROUP_ID", "CHCK");
    		setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

    		// Rewinds the layout cursor before copying; the array is sized from the row count so
    		// each row fills one slot.
    		scrRs.initRow();
            HashMap result[] = new HashMap[scrRs.getRowCount()];
            int i=0;
        	while(scrRs.next()){
	            Map p = scrRs.getMap();
	            // Tags each header row with its side's code group, e.g. SRC_ELEM_NM gets CHCK_SRC
	            // while TRG_ELEM_NM, or any name without the SRC_ prefix, gets CHCK_TG.
	            if (scrRs.getString("COL_NM").startsWith("SRC_")) {
                	p.put("GROUP_ID", "CHCK_SRC");
                } else {
                	p.put("GROUP_ID", "CHCK_TG");
                }
        		result[i] = (HashMap)p;
        		i++;
        	}

        	// One parameter map serves both queries; each put replaces the source fragment before
        	// the target query runs.
        	HashMap p = new HashMap();
        	// A non-auto-collected Model reads request-based values unless PRIOR_MODELING_TOOL is
        	// collectModel; that case and every other object take the history-plus-current path.
        	if ("Model".equals(in.get("OBJ_TP")) && "N".equals(in.get("OBJ_AUTO_YN")) && !"collectModel".equals(priorModelingTool)){

        		// REQ_DT must be in place before makeFieldInfo, which reads it from this map, and
        		// before the query, which gets the whole map.
        		in.put("REQ_DT",(String)in.get("SRC_REQ_DT"));
        		p.put("FIELD_INFO",makeFieldInfo("SRC",ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, "REQ",in));

        		srcRs = eleminfoReqDAO.findHistoryListForM(in, p);
        		in.put("REQ_DT",(String)in.get("TRG_REQ_DT"));
        		p.put("FIELD_INFO",makeFieldInfo("TRG",ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, "REQ",in));
        		trgRs = eleminfoReqDAO.findHistoryListForM(in, p);
        	}else {
        		in.put("REQ_DT",(String)in.get("SRC_REQ_DT"));
        		// This path passes two fragment sets: FIELD_INFO_HIST reads values as of REQ_DT,
        		// FIELD_INFO reads current values with no date.
        		p.put("FIELD_INFO_HIST",makeFieldInfo("SRC",ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, "HIST",in));
        		p.put("FIELD_INFO",makeFieldInfo("SRC",ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, "",in));

        		srcRs = eleminfoReqDAO.findHistoryListForC(in, p);
        		in.put("REQ_DT",(String)in.get("TRG_REQ_DT"));
        		p.put("FIELD_INFO_HIST",makeFieldInfo("TRG",ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, "HIST",in));
        		p.put("FIELD_INFO",makeFieldInfo("TRG",ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID")), scrRs, "",in));

        		trgRs = eleminfoReqDAO.findHistoryListForC(in, p);
        	}

			genOutputHash(outputHash, result, "HEADER_LIST");
			genOutputHash(outputHash, srcRs, "RESULT_SRC");
			genOutputHash(outputHash, trgRs, "RESULT_TRG");

        } finally {
            eleminfoReqDAO.close();
        }

        return outputHash;
	}


    /**
     * 속성정보 조회용 컬럼 SQL 생성
     * type이 REQ면 의뢰 기준, HIST면 이력 기준, 그 외는 현재 값으로 조회한다.
     * @param prefix
     * @param elemType
     * @param scrColmList
     * @param type
     * @param in
     * @return
     * @throws Exception
     */
    private String makeFieldInfo(String prefix, ElementType elemType,CacheResultSet scrColmList, String type,HashMap in) throws Exception {
    	// Each matching layout row adds one line of the form ", FN_...(ELEM_INFO_ID, ...) AS
    	// colNm", so the result starts with a newline and comma and is empty when no column name
    	// contains the prefix.
    	StringBuffer sb = new StringBuffer();
    	String colNm     = "";
    	String captionTpCd      = "";
    	String reqDt   = "";
    	reqDt = (String)in.get("REQ_DT");
    	if (reqDt != null) {
    		// SQL 문자열 리터럴에 들어가므로 작은따옴표 이스케이프
    		reqDt = reqDt.replace("'", "''");
    	}
		ElementTypeColumn column;
		// Rewinds the cursor that execute already walked to the end, so every call sees all layout
		// rows.
		scrColmList.initRow();
        while(scrColmList!=null && scrColmList.next()) {
        	colNm     = scrColmList.getString("COL_NM");
        	captionTpCd      = scrColmList.getString("CAPTION_TP_CD");

        	// Matches the prefix anywhere in the name, e.g. SRC accepts SRC_ELEM_NM; the caption
        	// code is both the element type column key and the attribute code passed to the SQL
        	// function.
        	if(colNm.indexOf(prefix)>-1) {
        		// An unknown caption code gives null and falls to the plain text function; only
        		// data types CLOB and Number get other forms.
        		column = elemType.getColumn(captionTpCd);
        		if("REQ".equals(type)) { //의뢰
        			if(column!= null && column.getDataType().equals("CLOB")) {
		            	// For caption ABC, reqDt R1 and column SRC_X this appends ",
		            	// FN_ELEMVARCOL_CLOB_REQ(ELEM_INFO_ID, 'ABC', 'R1') AS SRC_X".
		            	sb.append("\n    , FN_ELEMVARCOL_CLOB_REQ(ELEM_INFO_ID, '" + captionTpCd + "', '" + reqDt + "') AS " + colNm);
	            	} else if(column!= null && column.getDataType().equals("Number")) {
		            		sb.append("\n    , FN_TO_NUMBER(FN_ELEMVARCOL_REQ(ELEM_INFO_ID, '" + captionTpCd + "', '" + reqDt + "')) AS " + colNm);
		            	} else {
			            	sb.append("\n    , FN_ELEMVARCOL_REQ(ELEM_INFO_ID, '" + captionTpCd + "', '" + reqDt + "') AS " + colNm);
		            }
        		}else if("HIST".equals(type)) { //이력
        			if(column!= null && column.getDataType().equals("CLOB")) {
		            	sb.append("\n    , FN_ELEMVARCOL_CLOB_HIST(ELEM_INFO_ID, '" + captionTpCd + "', '" + reqDt + "') AS " + colNm);
	            	} else if(column!= null && column.getDataType().equals("Number")) {
		            		sb.append("\n    , FN_TO_NUMBER(FN_ELEMVARCOL_HIST(ELEM_INFO_ID, '" + captionTpCd + "', '" + reqDt + "')) AS " + colNm);
		            	} else {
			            	sb.append("\n    , FN_ELEMVARCOL_HIST(ELEM_INFO_ID, '" + captionTpCd + "', '" + reqDt + "') AS " + colNm);
		            }
        		} else { // 현재
	            	// The current-value form takes no date, so REQ_DT does not affect these lines.
	            	if(column!= null && column.getDataType().equals("CLOB")) {
			            sb.append("\n    , FN_ELEMVARCOL_CLOB(ELEM_INFO_ID," + "'" + captionTpCd + "') AS " + colNm);
	            	} else if(column!= null && column.getDataType().equals("Number")) {
	            		sb.append("\n    , FN_TO_NUMBER(FN_ELEMVARCOL(ELEM_INFO_ID," + "'" + captionTpCd + "')) AS " + colNm);
	            	} else {
	            		sb.append("\n    , FN_ELEMVARCOL(ELEM_INFO_ID," + "'" + captionTpCd + "') AS " + colNm);
	            	}
        		}
        	}
        }

		return sb.toString();
    }
}
