package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

	 

    /**
     * Standard InfoType 목록.
     *
     * @param in
     *            HashMap
     * @return CacheResultSet
     * @throws Exception
     * 
     */
	public CacheResultSet infotypeListGet(HashMap in) throws Exception{
        TinfotypeDAO infotypeDAO = null;
        
        try{
            infotypeDAO = new TinfotypeDAO();
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN"); //대소문자 구분 여부
            
            String field = (String)in.get("FIELD");
            String ufwDicId = (String)in.get("UFW_DIC_ID");
            String delYn = (String)in.get("DEL_YN");
            String domGrpId = (String)in.get("DOM_GRP_ID");
            String dicCopyYn = (String)in.get("DIC_COPY_YN");                  // 표준사전복사 
            String startDt = (String)in.get("START_DT");
            String endDt = (String)in.get("END_DT");
            String trgUfwDicId = (String)in.get("TRG_UFW_DIC_ID");
            
            HashMap p = new HashMap();
            HashMap udpFiledInputAttrMap = new HashMap(); //UDP입력방식_속성
            HashMap udpFiledInputTpcdMap = new HashMap(); //UDP입력방식코드
            HashMap udpSearchMap = new HashMap(); //UDP검색
            HashMap udpSearchUpperMap = new HashMap(); //UDP검색(대소문자)
            HashMap udpSearchMapPlain = new HashMap(); //UDP검색(Plain)
            HashMap udpSearchUpperMapPlain = new HashMap(); //UDP검색(대소문자,Plain)
            
            StringBuffer udpList = new StringBuffer();
            TudpdefDAO tudpdefDAO = new TudpdefDAO(infotypeDAO.getDBAssistant());
            
            
            String udpTrgTpCd = "UDTP_INFOTYPE";  //인포타입 사용자정의
            HashMap param = new HashMap();
            param.put("TRG_ID", ufwDicId);
            param.put("UDP_TRG_TP_CD", udpTrgTpCd);
            param.put("LANG_CD", (String)in.get("SESS_LANG_TYPE"));
            
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(param);
            
            while(rs.next()){
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID) "+rs.getString("UDP_ID"));        
                }else{
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID) "+rs.getString("UDP_ID"));        
                }
                udpSearchMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UDP_VAL IN ({KEYWORD}) ) ");
                udpSearchUpperMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UDP_VAL IN ({KEYWORD}) ) ");
                udpSearchMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UDP_VAL LIKE ('{KEYWORD}') ) ");
                udpSearchUpperMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ) ");
                
                udpFiledInputAttrMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_ATTR"));
                udpFiledInputTpcdMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_TP_CD"));
            }
            
            System.out.println("::::::::::::udpList:"+udpList.toString());
            
            p.put("UDP_LIST", udpList.toString());
            
            CacheResultSet result = null;
            
            StringBuffer whereInfotype = new StringBuffer();
            StringBuffer whereInfotype1 = new StringBuffer();
            StringBuffer orderByStr = new StringBuffer();
            ArrayHelper ah = new ArrayHelper();
            Object keyword = in.get("KEYWORD");
            
            if (ah.isArray(keyword)) {
                Object[] keywordArray = (Object[]) ah.fetchArrayOfArray(keyword);
                
                for(int i=0;i<keywordArray.length;i++){
                	  
                	
                	keyword = keywordArray!=null&&keywordArray[i]!=null&&!"".equals(keywordArray[i])?(String)keywordArray[i]:null;
                    // LIKE 검색용 이스케이프 처리
                    keyword = StringUtils.replace((String) keyword, "_", "$_");
                    keyword = StringUtils.replace((String) keyword, "'", "''");
                	  
                	if(i == 0){ 
                        if("ALL".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND ((UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(DBMS_DATATYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
                                    whereInfotype1.append(" AND ((UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(DBMS_DATATYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
                                }
                                else {
                                    whereInfotype.append(" AND ((A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' OR COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' OR DBMS_DATATYPE_NM LIKE '"+keyword+"' ESCAPE '$' ) ");
                                    whereInfotype1.append(" AND ((A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR A.DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' OR A.COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' OR DBMS_DATATYPE_NM LIKE '"+keyword+"' ESCAPE '$' ) ");
                                }
                            }
        
                        }else if("COL_DOM_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (UPPER(COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append(" AND (UPPER(A.COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (A.COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                                
                            }
                        }else if("DOMAIN_LGCL_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (UPPER(DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append(" AND (UPPER(A.DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (A.DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("INFOTYPE_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append(" AND (UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("INFOTYPE_LGCL_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append(" AND (UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DBMS_DATATYPE_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (UPPER(DBMS_DATATYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append(" AND (UPPER(DBMS_DATATYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (DBMS_DATATYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (DBMS_DATATYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("ADD".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DAT_STRC_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DOM_GRP_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append(" AND (UPPER(DOM_GRP_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append(" AND (UPPER(DOM_GRP_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append(" AND (DOM_GRP_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append(" AND (DOM_GRP_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else{
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                HashMap searchParam = new HashMap();
                                searchParam.put("keyword", keyword);
                                searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
                                
                                if("checkbox".equals(udpFiledInputTpcdMap.get(field))||"radio".equals(udpFiledInputTpcdMap.get(field))||"select".equals(udpFiledInputTpcdMap.get(field))){
                                    //대소문자 구분 시스템변수 지원
                                    if("N".equals(caseSensitiveYn)) {
                                        if(udpSearchUpperMap.size() > 0){
                                            whereInfotype.append(" AND ("+StringUtils.replace((String)udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                            whereInfotype1.append(" AND ("+StringUtils.replace((String)udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }
                                    }else{
                                        if(udpSearchUpperMap.size() > 0){
                                            whereInfotype.append(" AND ("+StringUtils.replace((String)udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                            whereInfotype1.append(" AND ("+StringUtils.replace((String)udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }
                                    }
                                }else{
                                    
                                    //대소문자 구분 시스템변수 지원
                                    if("N".equals(caseSensitiveYn)) {
                                        if(udpSearchUpperMap.size() > 0){                                        
                                            whereInfotype.append(" AND ("+StringUtils.replace((String)udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                            whereInfotype1.append(" AND ("+StringUtils.replace((String)udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                        }
                                    }else{
                                        if(udpSearchUpperMap.size() > 0){                                        
                                            whereInfotype.append(" AND ("+StringUtils.replace((String)udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                            whereInfotype1.append(" AND ("+StringUtils.replace((String)udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                        }
                                    }
                                }
                            }
                        }
		            }else{
                        if("ALL".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR (UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$') ");
                                    whereInfotype1.append("\n OR (UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
                                }
                                else {
                                    whereInfotype.append("\n OR (A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' OR COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ) ");
                                    whereInfotype1.append("\n OR (A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR A.DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' OR A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' OR A.COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ) ");
                                }
                            }
                        }else if("COL_DOM_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR UPPER(COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append("\n OR UPPER(A.COL_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR A.COL_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DOMAIN_LGCL_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR UPPER(DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append("\n OR UPPER(A.DOMAIN_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR A.DOMAIN_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("INFOTYPE_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append("\n OR UPPER(A.INFOTYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR A.INFOTYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("INFOTYPE_LGCL_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append("\n OR UPPER(A.INFOTYPE_LGCL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR A.INFOTYPE_LGCL_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DBMS_DATATYPE_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR UPPER(DBMS_DATATYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append("\n OR UPPER(DBMS_DATATYPE_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR DBMS_DATATYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR DBMS_DATATYPE_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("ADD".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DAT_STRC_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else if("DOM_GRP_NM".equals(field)){
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    whereInfotype.append("\n OR UPPER(DOM_GRP_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                    whereInfotype1.append("\n OR UPPER(DOM_GRP_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
                                }
                                else {
                                    whereInfotype.append("\n OR DOM_GRP_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                    whereInfotype1.append("\n OR DOM_GRP_NM LIKE '"+keyword+"' ESCAPE '$' ");
                                }
                            }
                        }else{
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                HashMap searchParam = new HashMap();
                                searchParam.put("keyword", keyword);
                                searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
                                
                                if("checkbox".equals(udpFiledInputTpcdMap.get(field))||"radio".equals(udpFiledInputTpcdMap.get(field))||"select".equals(udpFiledInputTpcdMap.get(field))){
                                    //대소문자 구분 시스템변수 지원
                                    if("N".equals(caseSensitiveYn)) {
                                        if(udpSearchUpperMap.size() > 0){   
                                            whereInfotype.append(" OR "+StringUtils.replace((String)udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                            whereInfotype1.append(" OR "+StringUtils.replace((String)udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }
                                    }else{
                                        if(udpSearchUpperMap.size() > 0){          
                                            whereInfotype.append(" OR "+StringUtils.replace((String)udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                            whereInfotype1.append(" OR "+StringUtils.replace((String)udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
                                        }
                                    }
                                }else{
                                    //대소문자 구분 시스템변수 지원
                                    
                                    if("N".equals(caseSensitiveYn)) {
                                        if(udpSearchUpperMap.size() > 0){        
                                            whereInfotype.append(" OR "+StringUtils.replace((String)udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                            whereInfotype1.append(" OR "+StringUtils.replace((String)udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                        }
                                    }else{        
                                        if(udpSearchUpperMap.size() > 0){    
                                            whereInfotype.append(" OR "+StringUtils.replace((String)udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                            whereInfotype1.append(" OR "+StringUtils.replace((String)udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
                                        }
                                    }
                                }
                            }
                        }
		            }
		        }
		        
                if(whereInfotype.length()>1){
                    whereInfotype.append(" ) ");
                }
                if(whereInfotype1.length()>1){
                    whereInfotype1.append(" ) ");
                }
            }
            
            if(!"ALL".equals(trgUfwDicId)&&trgUfwDicId!=null&&!"".equals(trgUfwDicId)){
                whereInfotype.append(" AND A.TRG_UFW_DIC_ID = '"+StringUtils.replace(trgUfwDicId, "'", "''")+"' ");
                whereInfotype1.append(" AND A.TRG_UFW_DIC_ID = '"+StringUtils.replace(trgUfwDicId, "'", "''")+"' ");
            }
            
            if(delYn!=null&&!"".equals(delYn)){
                in.put("DEL_YN", "Y");
            }else{
                in.put("DEL_YN", "N");
            }
            
            if(startDt==null||"".equals(startDt)){
                in.put("START_DT", "19000101000000");
            }
            if(endDt==null||"".equals(endDt)){
                in.put("END_DT", "30001212235959");
            }
            
            in.put("FIELD", field);
            in.put("KEYWORD", keyword);
            in.put("UFW_DIC_ID", ufwDicId);
            if("ALL".equals(domGrpId)){
                in.put("DOM_GRP_ID", "%%");
            }else{
                in.put("DOM_GRP_ID", domGrpId);
            }

            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                
            }else{
                orderByStr.append(" ORDER BY A.INFOTYPE_NM ");
            }
            
            if("Y".equals(dicCopyYn)){
                p.put("whereInfotype", whereInfotype1.toString());
                p.put("orderByStr", orderByStr.toString());
                result = infotypeDAO.findAllForCopy(in, p);
            }else{
                p.put("whereInfotype", whereInfotype.toString());
                p.put("orderByStr", orderByStr.toString());
                result = infotypeDAO.findAll(in, p);
            }
                 
            return result;
        }catch(Exception e){
            throw e;
        }finally{
            infotypeDAO.close();
        }
    }
	
}
