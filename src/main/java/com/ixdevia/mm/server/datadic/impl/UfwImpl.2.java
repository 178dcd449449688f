package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

    /**
     * <p>UFW LIST SELECT</p>
     * <p>Business logic for UFW list lookup.
     * Builds search conditions (field-based WHERE) and runs the query.</p>
     * 
     * @param in  : FIELD, UFW_DIC_ID, DEL_YN, DIC_COPY_YN, START_DT, END_DT, TRG_UFW_DIC_ID, SESS_LANG_TYPE, KEYWORD
     * @return CacheResultSet(DAO)
     * @throws Exception ERROR
     */
    public CacheResultSet ufwListGet(HashMap in) throws Exception {
        TufwDAO tufwDAO = null;
        try {
            tufwDAO = new TufwDAO();
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            /***************************************************************************
             *	BEGIN : UFW List Conditions
             ***************************************************************************/
            // 	인자 매핑
            String field               = (String)in.get("FIELD");            // 컬럼항목(필드명)
            String ufwDicId            = (String)in.get("UFW_DIC_ID");       // UFW 사전 ID
            String delYn               = (String)in.get("DEL_YN");           // 삭제여부
            String dicCopyYn           = (String)in.get("DIC_COPY_YN");      // 사전Copy여부
            String startDt             = (String)in.get("START_DT");         // 검색시작일자
            String endDt               = (String)in.get("END_DT");           // 검색종료일자
            String trgUfwDicId         = (String)in.get("TRG_UFW_DIC_ID");            // 대상UFW 사전 ID
            
            // 	쿼리 파라미터 선언
            HashMap p = new HashMap();
                  
            // UDP 컬럼조회 필드명 Setting
            HashMap udpFiledInputAttrMap       = new HashMap(); // 입력형식
            HashMap udpFiledInputTpcdMap       = new HashMap(); // 입력유형코드
            HashMap udpSearchMap               = new HashMap();
            HashMap udpSearchUpperMap          = new HashMap();
            HashMap udpSearchMapPlain          = new HashMap();
            HashMap udpSearchUpperMapPlain     = new HashMap();
            StringBuffer udpList               = new StringBuffer();
            // UDPDEF Query Build 및 변수할당
            TudpdefDAO tudpdefDAO   = new TudpdefDAO(tufwDAO.getDBAssistant());
            String udpTrgTpCd       = "UDTP_UFW";
            
            HashMap param = new HashMap();
            param.put("TRG_ID",         ufwDicId);
            param.put("UDP_TRG_TP_CD",  udpTrgTpCd);
            param.put("LANG_CD",  (String)in.get("SESS_LANG_TYPE"));
        
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(param);
            while(rs.next()) {
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+ rs.getString("UDP_ID") +"' AND TRG_ID = A.UFW_ID) " + rs.getString("UDP_ID"));
                } else {
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+ rs.getString("UDP_ID") +"' AND TRG_ID = A.UFW_ID) " + rs.getString("UDP_ID"));
                }
                udpSearchMap.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UDP_VAL IN ({KEYWORD}) ) ");            
                udpSearchUpperMap.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UDP_VAL IN ({KEYWORD}) ) ");            
                udpSearchMapPlain.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UDP_VAL LIKE ('{KEYWORD}') ) ");            
                udpSearchUpperMapPlain.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ) ");
                udpFiledInputAttrMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_ATTR"));
                udpFiledInputTpcdMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_TP_CD"));
            }
            p.put("UDP_LIST", udpList.toString());
            CacheResultSet result = null;
            StringBuffer whereUfw = new StringBuffer();
            StringBuffer orderByStr = new StringBuffer();
            
            /********************************************************
             *  검색조건에 대한 SQL Where 조건절 분기
             ********************************************************/
            ArrayHelper ah    = new ArrayHelper();
            Object keyword    = in.get("KEYWORD");
            if (ah.isArray(keyword)) {
                Object[] keywordArray = ah.fetchArrayOfArray(keyword);
                
                for (int i = 0; i < keywordArray.length; i++) {
                    keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i])) ? (String)keywordArray[i]:null;
                    keyword = StringUtils.replace((String)keyword, "_", "$_");
                    keyword = StringUtils.replace((String)keyword, "'", "''");
                    
                    if (i == 0) {
                        if ("ALL".equals(field)) {      // 전체조회
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (("); 
                                    // MM-UFW
                                    whereUfw.append("UPPER(A.UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' OR UPPER(A.PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n OR UPPER(B.INFOTYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n OR UPPER(B.DBMS_DATATYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    // MM-UFW-LANG
                                    whereUfw.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   UPPER(L.UFW_ITEM_TP_VAL) LIKE UPPER('"+ keyword +"') ESCAPE '$' ) ");
                                    // MM-UFW-REL
                                    whereUfw.append("\n OR EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                    whereUfw.append("\n           ) ");
                                } else {
                                	
                                    whereUfw.append(" AND (("); 
                                    // MM-UFW
                                    whereUfw.append("A.UFW_NM LIKE '"+ keyword +"' ESCAPE '$' OR A.PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n OR B.INFOTYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n OR B.DBMS_DATATYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    // MM-UFW-LANG
                                    whereUfw.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   L.UFW_ITEM_TP_VAL LIKE '"+ keyword +"' ESCAPE '$' ) ");
                                    // MM-UFW-REL
                                    whereUfw.append("\n OR EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                    whereUfw.append("\n           ) ");
                                    
                                    
                                }
                            }
                        } else if("UFW_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(A.UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (A.UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                        } else if("UFW_ITEM_TP_VAL".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n AND (EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   UPPER(L.UFW_ITEM_TP_VAL) LIKE UPPER('"+ keyword +"') ESCAPE '$' ) ");
                                } else {
                                    // MM-UFW-LANG
                                    whereUfw.append("\n AND (EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   L.UFW_ITEM_TP_VAL LIKE '"+ keyword +"' ESCAPE '$' ) ");
                                }
                            }
                        } else if("PHSC_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword))
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(A.PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (A.PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                        } else if("INFOTYPE_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(B.INFOTYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (B.INFOTYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else if("DBMS_DATATYPE_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(B.DBMS_DATATYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (B.DBMS_DATATYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                        } else if("UFW_REL".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n AND (EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                } else {
                                    whereUfw.append("\n AND (EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                }
                            }
                        } else if("ADD".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (");
                                    whereUfw.append(" ( NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("         OR UPPER(A.UFW_DEF) LIKE UPPER('"+ keyword +"') ESCAPE '$') ");
                                } else {
                                    whereUfw.append(" AND (");
                                    whereUfw.append(" ( NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("         OR A.UFW_DEF LIKE '"+ keyword +"' ESCAPE '$') ");
                                }
                            }
                        } else if("DAT_STRC_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                } else {
                                	 whereUfw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else if("UFW_DEF".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(A.UFW_DEF) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                	 whereUfw.append(" AND (A.UFW_DEF LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else {
                            // 사전정의속성(UDP) 항목 검색 조건 처리
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                HashMap searchParam = new HashMap();
                                searchParam.put("keyword",keyword);
                                searchParam.put("FILED_INPUT_ATTR",udpFiledInputAttrMap.get(field));
                                
                                if(!("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)))) {
                                    if (("N").equals(caseSensitiveYn)) {
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" AND ("+ StringUtils.replace((String)udpSearchUpperMapPlain.get(field),"{KEYWORD}", (String)keyword));
                                        }                                        
                                    } else {
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" AND ("+ StringUtils.replace((String)udpSearchMapPlain.get(field),"{KEYWORD}", (String)keyword));
                                        }                                        
                                    }
                                } else {
                                    if (("N").equals(caseSensitiveYn)) {
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" AND ("+ StringUtils.replace((String)udpSearchUpperMap.get(field),"{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }                                        
                                    } else {
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" AND ("+ StringUtils.replace((String)udpSearchMap.get(field),"{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }                                        
                                    }
                                }
                            }
                        }
                    } else {
                        if("ALL".equals(field)) {      // 전체조회
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR (UPPER(A.UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' OR UPPER(A.PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$'  ");
        
                                    whereUfw.append("\n OR UPPER(B.INFOTYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n OR UPPER(B.DBMS_DATATYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    
                                    // MM-UFW-LANG
                                    whereUfw.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   UPPER(L.UFW_ITEM_TP_VAL) LIKE UPPER('"+ keyword +"') ESCAPE '$' ) ");
                                    // MM-UFW-REL
                                    whereUfw.append("\n OR EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                    whereUfw.append("\n           ) ");                                    
                                } else {
                                    whereUfw.append("\n OR (A.UFW_NM LIKE '"+ keyword +"' ESCAPE '$' OR A.PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
        
                                    whereUfw.append("\n OR B.INFOTYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n OR B.DBMS_DATATYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    
                                    // MM-UFW-LANG
                                    whereUfw.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   L.UFW_ITEM_TP_VAL LIKE '"+ keyword +"' ESCAPE '$' ) ");
                                    // MM-UFW-REL
                                    whereUfw.append("\n OR EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                    whereUfw.append("\n           ) ");
                                    
                                }
                            }
                        } else if("UFW_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR UPPER(A.UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append("\n OR A.UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                        } else if("UFW_ITEM_TP_VAL".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   UPPER(L.UFW_ITEM_TP_VAL) LIKE UPPER('"+ keyword +"') ESCAPE '$' ) ");
                                } else {
                                    // MM-UFW-LANG
                                    whereUfw.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ");
                                    whereUfw.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n\t\t\t\t\t   AND   L.UFW_ITEM_TP_VAL LIKE '"+ keyword +"' ESCAPE '$' ) ");
                                }
                            }
                        } else if("PHSC_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword))
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR UPPER(A.PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append("\n OR A.PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                        } else if("INFOTYPE_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" OR UPPER(B.INFOTYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" OR B.INFOTYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else if("DBMS_DATATYPE_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" OR UPPER(B.DBMS_DATATYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" OR B.DBMS_DATATYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                        } else if("UFW_REL".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UPPER(UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR UPPER(PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                } else {
                                    whereUfw.append("\n OR EXISTS ( SELECT UFW_ID ");
                                    whereUfw.append("\n                FROM (SELECT U1.UFW_ID FROM MM_UFW U1 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT SRC_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE SRC_UFW_ID = U1.UFW_ID ");
                                    // SRC
                                    whereUfw.append("\n                                AND TRG_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U1.DEL_YN = 'N' ");
                                    // TRG
                                    whereUfw.append("\n                      UNION ALL ");
                                    whereUfw.append("\n                      SELECT U2.UFW_ID FROM MM_UFW U2 ");
                                    whereUfw.append("\n                      WHERE EXISTS ( ");
                                    whereUfw.append("\n                              SELECT TRG_UFW_ID FROM MM_UFW_REL ");
                                    whereUfw.append("\n                              WHERE TRG_UFW_ID = U2.UFW_ID ");
                                    whereUfw.append("\n                                AND SRC_UFW_ID IN ( ");
                                    whereUfw.append("\n                                      SELECT UFW_ID FROM MM_UFW ");
                                    whereUfw.append("\n                                      WHERE UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                         OR PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("\n                                    ) ");
                                    whereUfw.append("\n                                AND DEL_YN = 'N' ");
                                    whereUfw.append("\n                            ) ");
                                    whereUfw.append("\n                        AND U2.DEL_YN = 'N' ");
                                    whereUfw.append("\n                     ) U3 ");
                                    whereUfw.append("\n                WHERE U3.UFW_ID = A.UFW_ID ");
                                    whereUfw.append("\n              ) ");
                                }
                            }
                        } else if("ADD".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" OR ( NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("         OR UPPER(A.UFW_DEF) LIKE UPPER('"+ keyword +"') ESCAPE '$') ");
                                } else {
                                   
                                    whereUfw.append(" OR ( NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                    whereUfw.append("         OR A.UFW_DEF LIKE '"+ keyword +"' ESCAPE '$') ");
                                }
                            }
                        } else if("DAT_STRC_NM".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                } else {
                                    whereUfw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else if("UFW_DEF".equals(field)) {
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append("\n OR UPPER(A.UFW_DEF) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append("\n OR A.UFW_DEF LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else {
                            // 사전정의속성(UDP) 항목 검색 조건 처리
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                HashMap searchParam = new HashMap();
                                searchParam.put("keyword",keyword);
                                searchParam.put("FILED_INPUT_ATTR",udpFiledInputAttrMap.get(field));
                                
                                if(!("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)))) {
                                    if (("N").equals(caseSensitiveYn)) {  
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" OR "+ StringUtils.replace((String)udpSearchUpperMapPlain.get(field),"{KEYWORD}", (String)keyword));
                                        }                                        
                                    } else {
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" OR "+ StringUtils.replace((String)udpSearchMapPlain.get(field),"{KEYWORD}", (String)keyword));
                                        }                                        
                                    }
                                } else {
                                    if (("N").equals(caseSensitiveYn)) {                                    
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" OR "+ StringUtils.replace((String)udpSearchUpperMap.get(field),"{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }                                        
                                    } else {
                                        if (udpSearchUpperMap.size() > 0) {
                                            whereUfw.append(" OR "+ StringUtils.replace((String)udpSearchMap.get(field),"{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }                                        
                                    }    
                                }
                            }
                        }
                    }
                }
                if(whereUfw.length() > 1) {
                    whereUfw.append(" ) ");
                }
            }
                    
            
            /********************************************************
             *  검색조건에 대한 SQL Where 조건절 분기(END)
             ********************************************************/
            
            //대상UFW 사전 ID
            if(!"ALL".equals(trgUfwDicId) && trgUfwDicId != null && !"".equals(trgUfwDicId)) {           
                whereUfw.append(" AND A.TRG_UFW_DIC_ID = '"+ StringUtils.replace(trgUfwDicId, "'", "''") +"' ");
            }
            
            if(delYn != null && !"".equals(delYn)) {
                in.put("DEL_YN", "Y");
            } else {
                in.put("DEL_YN", "N");
            }
            
            in.put("UFW_DIC_ID", ufwDicId);
            in.put("FIELD",      field);
            in.put("KEYWORD",    keyword);
            
            if(delYn != null && !"".equals(delYn)) {
                if("A".equals(delYn)) {
                    in.put("DEL_YN_1", "Y");
                    in.put("DEL_YN_2", "N");
                } else {
                    in.put("DEL_YN_1", delYn);
                    in.put("DEL_YN_2", delYn);
                }
            } else {
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            }
            
            if(startDt == null || "".equals(startDt)) {
                in.put("START_DT", "19000101000000");
            }
            if(endDt == null || "".equals(endDt)) {
                in.put("END_DT", "30001212235959");
            }
            
            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                     orderByStr.append(" ORDER BY A.UFW_NM ");
                 }
            
            p.put("whereUfw",   whereUfw.toString());
            p.put("orderByStr", orderByStr.toString());
            
            /***************************************************************************
             *	END : UFW List Conditions
             ***************************************************************************/
            
            /***************************************************************************
             *	BEGIN : UFW List Query Start
             ***************************************************************************/
            if("Y".equals(dicCopyYn)) {
                // 사전Copy시 메인쿼리 변경
                result = tufwDAO.findAllByForCopy(in, p);
            } else {
                result = tufwDAO.findAllBy(in, p);
            }
            
            
            /***************************************************************************
             *	END : UFW List Query Start
             ***************************************************************************/
            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            tufwDAO.close();
        }
    }
}
