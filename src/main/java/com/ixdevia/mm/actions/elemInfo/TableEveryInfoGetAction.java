/*
 * Builds the table detail response from three blocks: base table info, definition length limits
 * and the column list. It first reads structure settings from the request side or the current
 * side, depending on REQ_TP_CD, and copies the parsing flags and UFW_DIC_ID into the input map so
 * later queries can use them. The column query is chosen by collector mode and approval status.
 * WFGB_S column rows whose requested default or nullable differs from the current value are then
 * relabelled WFGB_U before output. Both DAOs share one DB assistant, and only eleminfodao is
 * closed.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 테이블상세 조회(테이블기본정보 및 컬럼정보)
 */

public class TableEveryInfoGetAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {	
		//Outputs
		HashMap outputHashMap	 			= new LinkedHashMap();

		//data acces control 
		TeleminfoDAO eleminfodao				= new TeleminfoDAO();
		// The request DAO is built on the same DB assistant as eleminfodao, so closing eleminfodao
		// in the finally block covers both.
		TeleminfoReqDAO reqeleminfodao		= new TeleminfoReqDAO(eleminfodao.getDBAssistant());
					
		try {	
			String uptdt			= (in.get("UPD_DT") == null) ? "" : (String) in.get("UPD_DT");	
			String reqtpcd			= (String)in.get("REQ_TP_CD");
			
			String ufwDicId 		= "";
			
			Map baseInfo = null;
	        CacheResultSet rs = null;
	        HashMap mapParam = new HashMap();
	        // For a WFGB_I request the structure is looked up by REQ_ELEM_INFO_ID on the request
	        // side; otherwise it is looked up by ELEM_INFO_ID on the current side.
	        if ("WFGB_I".equals(reqtpcd)) {
	        	mapParam.put("ELEM_INFO_ID",in.get("REQ_ELEM_INFO_ID"));
	        	rs = getIdat().elemDatStrcGetReq(mapParam);
	        } else {
	        	mapParam.put("ELEM_INFO_ID",in.get("ELEM_INFO_ID"));
	        	rs = getIdat().elemDatStrcGet(mapParam);
	        }	    	
	    	
	        // 기본 정보의 존재 유무를 확인한다.
	        if(rs.next())
	        {
	        	ufwDicId = rs.getString("UFW_DIC_ID");
	        	// conficuration 에서 꺼내서 쓰는 데이터들 해쉬맵에 담기
	        	in.put("DEFAULT_PARSING_YN", rs.getString("DEFAULT_PARSING_YN"));
	        	in.put("NULLABLE_PARSING_YN", rs.getString("NULLABLE_PARSING_YN"));
	        	in.put("DESC_PARSING_YN", rs.getString("DESC_PARSING_YN"));
			}

	        // Written into the input map because the queries below take that map as their
	        // parameters.
	        in.put("UFW_DIC_ID", ufwDicId);	        
    		// 테이블기본정보
    		genOutputHash(outputHashMap, reqeleminfodao.findBaseElemInfoDetailByPrimaryKey(in), "TABLE_BASE_INFO");

    		//테이블 컬럼 정보의 정의 값 규격및 컬럼 정의 규격 길이를 설정한다. 				
    		HashMap defSizeMap = new HashMap();
   
			// The four length limits come from system properties and are sent as a single-row
			// DEFINITION_SIZE block.
			defSizeMap.put("TBL_DEF_MIN_LEN", SysHandler.getInstance().getProperty("TBL_DEF_MIN_LEN"));
			defSizeMap.put("TBL_DEF_MAX_LEN", SysHandler.getInstance().getProperty("TBL_DEF_MAX_LEN"));
			defSizeMap.put("COL_DEF_MIN_LEN", SysHandler.getInstance().getProperty("COL_DEF_MIN_LEN"));
			defSizeMap.put("COL_DEF_MAX_LEN", SysHandler.getInstance().getProperty("COL_DEF_MAX_LEN"));
            
    		genOutputHash(outputHashMap, new HashMap[]{defSizeMap}, "DEFINITION_SIZE");

				CacheResultSet columnRs = null;
				
				
				System.out.println(new Date()+ "start..");
				CacheResultSet reqeleminfoRs = null;
				CacheResultSet eminfoRs = null;
				String apprStatTpCd = "";
				// In collector mode the request row's approval status decides the query; in server
				// mode the entity-based query is always used.
				if (CollectorUtil.isFromCollectModel()){		
						
						reqeleminfoRs 	= reqeleminfodao.findByPrimaryKey(in);
						
						
						if (reqeleminfoRs.next())
						{
							
							apprStatTpCd = reqeleminfoRs.getString("APPR_STAT_TP_CD");
						} 
						// Only WFST_P reads history, and the history row's id and request date are
						// put into the input map for the column query.
						if ("WFST_P".equals(apprStatTpCd)){					// 히스토리 조회			
							eminfoRs = eleminfodao.findHistByEleminfo(in);
				        	if (eminfoRs.next())
				    		{	
				        		in.put("ELEM_INFO_ID_HIST", eminfoRs.getString("ELEM_INFO_ID"));
				        		in.put("REQ_DT_HIST", eminfoRs.getString("REQ_DT"));
				        		
				        		// 일치하는 히스토리 데이터가 없다면 
				        		if ("NONE".equals(eminfoRs.getString("ELEM_INFO_ID_EXIST"))){
				        			
				        			columnRs = reqeleminfodao.findAttributeElemInfoByWFST_P_INIT(in);
				        			
				        		}else{
									// 컬럼의 정보를 읽는다.
									columnRs = reqeleminfodao.findAttributeElemInfoByWFST_P(in);

				        		}
				    		} else {
				    			// With no history row, both history keys are set to "" so the
				    			// WFST_P query still finds them in the input map.
				    			in.put("ELEM_INFO_ID_HIST", "");
				    			in.put("REQ_DT_HIST", "");
				    			// 이전 Hist 갯수가 없다면
				    			columnRs = reqeleminfodao.findAttributeElemInfoByWFST_P(in);
				        		
				    		}
						}
						else {
							// 컬럼의 정보를 읽는다.
							columnRs = reqeleminfodao.findAttributeElemInfoByEntityInfoId(in);

						}
				}
				// 서버 모델 일 때 (콜렉터 정보는 無)
				else{
							columnRs = reqeleminfodao.findAttributeElemInfoByEntityInfoId(in);

		         }
				System.out.println(new Date()+ "finish..");
    		// 테이블 컬럼 정보

				String tmpReqColumnDef = null;
				String tmpColumnDef = null;
				String tmpReqNullable = null;
				String tmpNullable = null;
				
				while(columnRs.next())
				{
					// Nulls are turned into "" so that a null value and an empty value count as
					// equal and do not trigger a relabel.
					tmpReqColumnDef = (null == columnRs.getString("REQ_COLUMN_DEF")) ? "" : columnRs.getString("REQ_COLUMN_DEF");
					tmpColumnDef    = (null == columnRs.getString("COLUMN_DEF")    ) ? "" : columnRs.getString("COLUMN_DEF");
					tmpReqNullable = (null == columnRs.getString("REQ_NULLABLE")) ? "" : columnRs.getString("REQ_NULLABLE");
					tmpNullable    = (null == columnRs.getString("NULLABLE")    ) ? "" : columnRs.getString("NULLABLE");
					
					// 요청상태 코드 구분에서 'WFGB_S' (변경) 이고 컬럼_정의 또는 공백 변경 이어야함
					if((!tmpReqColumnDef.equals(tmpColumnDef) || !tmpReqNullable.equals(tmpNullable))){
						
						if ("WFGB_S".equals(columnRs.getString("REQ_TP_CD"))){
							// 요청구분코드를 변경한다. WFGB_S -> WFGB_U	
							columnRs.setObject("REQ_TP_CD", "WFGB_U");
						}
					}	
					
				}
				// The scan above leaves columnRs past its last row; initRow is called before
				// genOutputHash reads the same set again.
				columnRs.initRow();
					
				
				HashMap codeMap	= new HashMap();
				// Maps the REQ_TP_CD column to the WFGB code group, using the session language,
				// before the columns are output.
				codeMap.put("REQ_TP_CD", "WFGB"); // 요청구분코드 (WFGB)		
				setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));	
				
				
	    		genOutputHash(outputHashMap, columnRs, "TABLE_ATTRIBUTE_INFO");
	
			
			return outputHashMap;
		} catch( Exception e ) {          
			// fatal Log 표시...
			e.printStackTrace();
			throw(e);
		} finally {			
			if( eleminfodao != null )
				eleminfodao.close();
		}
	}	
}
