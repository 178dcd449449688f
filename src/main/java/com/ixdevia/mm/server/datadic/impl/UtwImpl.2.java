package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UtwImpl implements IUtw {

	/**
	 * UTW 목록 조회
	 * 조회조건		: 키워드(기본 전체)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public CacheResultSet utwListGet(HashMap in) throws Exception {
		TutwDAO dao = new TutwDAO();
		
		try {
			
			// Local 변수 선언
			// 시스템설정 중 대소문자 구분 시스템 속성값 조회
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			String utwTpCd =  (String) in.get("UTW_TP_CD"); 
			String langCd = (String) in.get("SESS_LANG_TYPE");
			String utwDicId = (String) in.get("UTW_DIC_ID");
			String delYn = (String) in.get("DEL_YN");
			String field = (String) in.get("FIELD");
			String startDt = (String) in.get("START_DT");
			String endDt = (String) in.get("END_DT");
						
			HashMap p = new HashMap();
						
			// 사용자정의항목 정보 수집 begin
			HashMap udpFiledInputAttrMap = new HashMap();
			HashMap udpFiledInputTpcdMap = new HashMap();
			HashMap udpSearchMap = new HashMap();
			HashMap udpSearchUpperMap = new HashMap();
			HashMap udpSearchMapPlain = new HashMap();
			HashMap udpSearchUpperMapPlain = new HashMap();
			
			StringBuffer udpList = new StringBuffer();
			StringBuffer udpListNone = new StringBuffer();
			
			TudpdefDAO udpdefDAO = new TudpdefDAO(dao.getDBAssistant());
			String udpTrgTpCd = "UDTP_UTW";  // 사용자정의항목 대상 유형코드

			HashMap param = new HashMap();
			param.put("TRG_ID", utwDicId);
			param.put("UDP_TRG_TP_CD",udpTrgTpCd );
			param.put("LANG_CD", (String) in.get("SESS_LANG_TYPE"));
			
			CacheResultSet rs = udpdefDAO.findByPrimaryKey(param);
			
			while (rs.next()) {
				if ("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
					udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID)" + " "+rs.getString("UDP_ID"));
					udpListNone.append(", TO_CLOB('')" + " "+rs.getString("UDP_ID"));
				} else {
					udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID)" + " "+rs.getString("UDP_ID"));
					udpListNone.append(", ''" + " "+rs.getString("UDP_ID"));
				}
				
				udpSearchMap.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
						          + " AND UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchUpperMap.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
						          + " AND UPPER(UDP_VAL) IN ({KEYWORD}) ) ");
				udpSearchMapPlain.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
						           + " AND UDP_VAL LIKE ('{KEYWORD}') ) " );
				udpSearchUpperMapPlain.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
				           + " AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ) " );
				
				
				udpFiledInputAttrMap.put(rs.getString("UDP_ID"),rs.getString("FILED_INPUT_ATTR"));
				udpFiledInputTpcdMap.put(rs.getString("UDP_ID"),rs.getString("FILED_INPUT_TP_CD"));
			}//end while			
			p.put("UDP_LIST",udpList.toString());
			p.put("UDP_LIST_NONE",udpListNone.toString());
			// 사용자정의항목 정보 수집 end
			
			// Local 변수 선언
			
			StringBuffer whereUtw = new StringBuffer();
			StringBuffer whereRstr = new StringBuffer();
			StringBuffer orderByStr = new StringBuffer();		
			
			ArrayHelper ah = new ArrayHelper();
			
			Object keyword = in.get("KEYWORD");
			if(ah.isArray(keyword)){ //여러개의 키워드가 배열로 넘어 오는 경우(OR 조건으로 검색 처리)
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				
				for( int i = 0; i < keywordArray.length; i++){
					
					keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i]))? (String) keywordArray[i] : null;
					
					keyword = StringUtils.replace((String)keyword, "_", "$_");
					keyword = StringUtils.replace((String)keyword, "'", "''");			
					keyword = StringUtils.replace((String)keyword, "$", "$$");
					
					if(i==0){
						/** 1. 전체검색 */
						if("ALL".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){ //키워드 값이 있을 경우 (all값, 빈화면 아닌경우)
								if("N".equals(caseSensitiveYn)){
									whereUtw.append(" AND ((UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									
									/** 검색 시 데이터 항목값 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
									
									/** 검색 시 관계 용어 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT UTW_ID ")
											.append("\n             FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                             AND TRG_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U1.DEL_YN = 'N' ")
											.append("\n                   UNION ALL ")
											.append("\n                   SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                             AND SRC_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U2.DEL_YN = 'N' ")
											.append("\n                  ) U3 ")
											.append("\n             WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n           ) ) ");
									whereRstr.append(" AND ((UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') "); 
									
								}else{
									
									whereUtw.append(" AND ((B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									/** 검색 시 데이터 항목값 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ");
									
									/** 검색 시 관계 용어 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT UTW_ID ")
											.append("\n             FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                             AND TRG_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U1.DEL_YN = 'N' ")
											.append("\n                   UNION ALL ")
											.append("\n                   SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                             AND SRC_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U2.DEL_YN = 'N' ")
											.append("\n                  ) U3 ")
											.append("\n             WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n           ) ) ");
									whereRstr.append(" AND ((RSTR_NM LIKE '").append(keyword).append("' OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') "); 
								}
							}
							
						/** 2. 용어명 */
						}else if("UTW_NM".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append(" AND (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append(" AND (B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" AND (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 3. 데이터항목값 */
						}else if("UTW_ITEM_TP_VAL".equals(field)){ 
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
									
									whereRstr.append(" AND (1 <> 1 "); 
								}else{
									whereUtw.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ");
																		
									whereRstr.append(" AND (1 <> 1 ");
								}
							}
							
						/** 4. 약어명 */
						}else if("ABBR".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append(" AND (UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append(" AND (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append(" AND (C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" AND (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 5. 영문명 */
						}else if("EN_NM".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append(" AND (UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append(" AND (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append(" AND (C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" AND (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 6. 용어관계 (명시형)*/
						}else if("UTW_REL".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n AND (EXISTS ( SELECT UTW_ID ")
											.append("\n               FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                     WHERE EXISTS ( ")
											.append("\n                             SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                             WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                               AND TRG_UTW_ID IN ( ")
											.append("\n                                     SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                     WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                       AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                       AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                             UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                             UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                       AND UTW.DEL_YN = 'N' ")
											.append("\n                                   ) ")
											.append("\n                           ) ")
											.append("\n                       AND U1.DEL_YN = 'N' ")
											.append("\n                     UNION ALL ")
											.append("\n                     SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                     WHERE EXISTS ( ")
											.append("\n                             SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                             WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                               AND SRC_UTW_ID IN ( ")
											.append("\n                                     SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                     WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                       AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                       AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                             UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                             UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                       AND UTW.DEL_YN = 'N' ")
											.append("\n                                   ) ")
											.append("\n                           ) ")
											.append("\n                       AND U2.DEL_YN = 'N' ")
											.append("\n                    ) U3 ")
											.append("\n               WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n             ) ");
									
									whereRstr.append(" AND (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' "); 
								}else{
									whereUtw.append("\n AND (EXISTS ( SELECT UTW_ID ")
											.append("\n               FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                     WHERE EXISTS ( ")
											.append("\n                             SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                             WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                               AND TRG_UTW_ID IN ( ")
											.append("\n                                     SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                     WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                       AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                       AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                             AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                             AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                       AND UTW.DEL_YN = 'N' ")
											.append("\n                                   ) ")
											.append("\n                           ) ")
											.append("\n                       AND U1.DEL_YN = 'N' ")
											.append("\n                     UNION ALL ")
											.append("\n                     SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                     WHERE EXISTS ( ")
											.append("\n                             SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                             WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                               AND SRC_UTW_ID IN ( ")
											.append("\n                                     SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                     WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                       AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                       AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                             AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                             AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                       AND UTW.DEL_YN = 'N' ")
											.append("\n                                   ) ")
											.append("\n                           ) ")
											.append("\n                       AND U2.DEL_YN = 'N' ")
											.append("\n                    ) U3 ")
											.append("\n               WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n             ) ");
									
									whereRstr.append(" AND (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' "); 
								}
							}
						
						/** 7. 추가속성*/
						}else if("ADD".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
																		
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereUtw.append(" OR UPPER(A.UTW_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									
									whereRstr.append(" AND ('EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" OR UPPER(RSTR_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									
								}else{
									
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereUtw.append(" OR A.UTW_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append(" AND ('EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" OR RSTR_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 8. 자료구조명 */
						}else if("DAT_STRC_NM".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
																		
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append(" AND ('EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
								}else{
									
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append(" AND ('EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 9. 용어정의 */
						}else if("UTW_DEF".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append(" AND (UPPER(A.UTW_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append(" AND (UPPER(RSTR_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append(" AND (A.UTW_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" AND (RSTR_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
						
						/** 사용자 정의 항목조건 */						
						}else{//사용자정의항목 (select 항목 검색 시 whereRstr는 1 <> 1 조건으로 조회되지 않도록함)
							HashMap searchParam = new HashMap();
							searchParam.put("keyword",keyword);
							searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));							
							/** select 항목 검색*/ 
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field))){								
								if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){									
									if ("N".equals(caseSensitiveYn)){
										if(udpSearchUpperMap.size()>0){
											whereUtw.append(" AND (").append(StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", udpdefDAO.findSearchStr(searchParam))).toString();
										}
									}else{
										if(udpSearchUpperMap.size()>0){
											whereUtw.append(" AND (").append(StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", udpdefDAO.findSearchStr(searchParam))).toString();
										}
									}
									
									whereRstr.append(" AND (1 <> 1 ");
								}
							}
							//기타 유형의 사용자 정의 항목
							else{
								if ("N".equals(caseSensitiveYn)){
									if(udpSearchUpperMap.size()>0){
										whereUtw.append(" AND (").append(StringUtils.replace((String) udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String) keyword)).toString();
									}
								}else{
									if(udpSearchUpperMap.size()>0){
										whereUtw.append(" AND (").append(StringUtils.replace((String) udpSearchMapPlain.get(field), "{KEYWORD}", (String) keyword)).toString();
									}
								}
							}
							
						}//end if
						
					}else{
						/** 1. 전체검색 */
						if("ALL".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){ //키워드 값이 있을 경우 (all값, 빈화면 아닌경우)
								if("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR (UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									
									/** 검색 시 데이터 항목값 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
									
									/** 검색 시 관계 용어 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT UTW_ID ")
											.append("\n             FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                             AND TRG_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U1.DEL_YN = 'N' ")
											.append("\n                   UNION ALL ")
											.append("\n                   SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                             AND SRC_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U2.DEL_YN = 'N' ")
											.append("\n                  ) U3 ")
											.append("\n             WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n           ) ) ");
									whereRstr.append("\n OR (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') ");
								}else{
									whereUtw.append("\n OR (B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									/** 검색 시 데이터 항목값 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ");
									
									/** 검색 시 관계 용어 포함  */
									whereUtw.append("\n OR EXISTS ( SELECT UTW_ID ")
											.append("\n             FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                             AND TRG_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U1.DEL_YN = 'N' ")
											.append("\n                   UNION ALL ")
											.append("\n                   SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                             AND SRC_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U2.DEL_YN = 'N' ")
											.append("\n                  ) U3 ")
											.append("\n             WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n           ) ) ");									
									whereRstr.append("\n OR (RSTR_NM LIKE '").append(keyword).append("' OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') ");
								}
							}
							
						/** 2. 용어명*/	
						}else if("UTW_NM".equals(field)){
							
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append("\n OR UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");	
								}else{
									whereUtw.append("\n OR B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append("\n OR RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");	
								}
							}
							
						/** 3. 데이터항목값 */
						}else if("UTW_ITEM_TP_VAL".equals(field)){ 
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
									
									whereRstr.append(" AND 1 <> 1 ");
								}else{
									whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ");
									
									whereRstr.append(" AND 1 <> 1 ");
								}
							}
								
						/** 4. 약어명*/
						}else if("ABBR".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append("\n OR UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append("\n OR C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append("\n OR RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 5. 영문명 */
						}else if("EN_NM".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append("\n OR UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append("\n OR C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append("\n OR RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 6. 용어관계 (명시형)*/
						}else if("UTW_REL".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR EXISTS ( SELECT UTW_ID ")
											.append("\n             FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                             AND TRG_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U1.DEL_YN = 'N' ")
											.append("\n                   UNION ALL ")
											.append("\n                   SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                             AND SRC_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( UPPER(NM.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR ")
											.append("\n                                           UPPER(AB.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U2.DEL_YN = 'N' ")
											.append("\n                  ) U3 ")
											.append("\n             WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n           ) ");									
									whereRstr.append("\n OR UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append("\n OR EXISTS ( SELECT UTW_ID ")
											.append("\n             FROM (SELECT U1.UTW_ID FROM MM_UTW U1 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT SRC_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE SRC_UTW_ID = U1.UTW_ID ")
											.append("\n                             AND TRG_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U1.DEL_YN = 'N' ")
											.append("\n                   UNION ALL ")
											.append("\n                   SELECT U2.UTW_ID FROM MM_UTW U2 ")
											.append("\n                   WHERE EXISTS ( ")
											.append("\n                           SELECT TRG_UTW_ID FROM MM_UTW_REL ")
											.append("\n                           WHERE TRG_UTW_ID = U2.UTW_ID ")
											.append("\n                             AND SRC_UTW_ID IN ( ")
											.append("\n                                   SELECT UTW_ID FROM MM_UTW UTW, MM_UTW_NM NM, MM_ABBR AB ")
											.append("\n                                   WHERE UTW.UTW_NM_ID = NM.UTW_NM_ID ")
											.append("\n                                     AND UTW.ABBR_ID = AB.ABBR_ID ")
											.append("\n                                     AND ( NM.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.ABBR LIKE '").append(keyword).append("' ESCAPE '$' OR ")
											.append("\n                                           AB.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ) ")
											.append("\n                                     AND UTW.DEL_YN = 'N' ")
											.append("\n                                 ) ")
											.append("\n                         ) ")
											.append("\n                     AND U2.DEL_YN = 'N' ")
											.append("\n                  ) U3 ")
											.append("\n             WHERE U3.UTW_ID = A.UTW_ID ")
											.append("\n           ) ");
									whereRstr.append("\n OR RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
						/** 7. 추가속성*/
						}else if("ADD".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereUtw.append("\n OR UPPER(A.UTW_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									
									whereRstr.append("\n OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append("\n OR UPPER(RSTR_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereUtw.append("\n OR A.UTW_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append("\n OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append("\n OR RSTR_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 8. 자료구조명*/	
						}else if("DAT_STRC_NM".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append("\n OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
								}else{
									whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append("\n OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
								}
							}
						/** 9. 용어정의*/
						}else if("UTW_DEF".equals(field)){
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n OR UPPER(A.UTW_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append("\n OR UPPER(RSTR_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append("\n OR A.UTW_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append("\n OR RSTR_DEF LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 사용자 정의 항목조건 */
						}else{//사용자정의항목
							HashMap searchParam = new HashMap();
							searchParam.put("keyword",keyword);
							searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
							
							/** select 항목 검색*/
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field))){
								
								if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){									
									if ("N".equals(caseSensitiveYn)){
										if(udpSearchUpperMap.size()>0){
											whereUtw.append(" OR ").append(StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", udpdefDAO.findSearchStr(searchParam))).toString();
										}
									}else{
										if(udpSearchUpperMap.size()>0){
											whereUtw.append(" OR ").append(StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", udpdefDAO.findSearchStr(searchParam))).toString();
										}
									}
									
								}
							//기타 유형의 사용자 정의 항목
							}else{
								if ("N".equals(caseSensitiveYn)){
									if(udpSearchUpperMap.size()>0){
										whereUtw.append(" OR ").append(StringUtils.replace((String) udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String) keyword)).toString();
									}
								}else{
									if(udpSearchUpperMap.size()>0){
										whereUtw.append(" OR ").append(StringUtils.replace((String) udpSearchMapPlain.get(field), "{KEYWORD}", (String) keyword)).toString();
									}
								}
							}
						}
					}
				}//end for		
				
				if(whereUtw.length() > 1){ whereUtw.append(" ) ");}
				if(whereRstr.length() > 1){ whereRstr.append(" ) ");}
			}
			
			if( !"ALL".equals(utwTpCd) ) {
				// 따옴표 이스케이프 후 SQL 조건에 포함
				String utwTpCdSql = utwTpCd == null ? null : utwTpCd.replace("'", "''");
				whereUtw.append( " AND   D.UTW_TP_CD = '"+ utwTpCdSql +"' ");
				whereRstr.append( " AND   'UTWC_NONE' = '"+ utwTpCdSql +"' ");
			}
			
			if(delYn !=null && !"".equals(delYn)){
				in.put("DEL_YN", "Y");
			} else {
				in.put("DEL_YN", "N");
			}
			 
			if(keyword !=null && !"".equals(keyword)&&!"%%".equals(keyword)){
				orderByStr.append(" ORDER BY UTW_NM ");
			}
			
			if(startDt ==null || "".equals(startDt)){//시작날짜가 없는경우
				in.put("START_DT", "19000101000000");	
			} 
			if(endDt ==null || "".equals(endDt)){ //종료날짜가  없는경우
				in.put("END_DT", "30001212235959");
			}
			
			//파라메터 재설정
			in.put("LANG_CD", langCd);
			in.put("UTW_DIC_ID", utwDicId);
			in.put("FIELD", field);
			in.put("KEYWORD", keyword);
			
			p.put("whereUtw", whereUtw.toString());
			p.put("whereRstr", whereRstr.toString());
			p.put("orderByStr", orderByStr.toString());

			// SQL
			return dao.findAllBySearch(in, p);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			dao.close();
		}
	}
}
