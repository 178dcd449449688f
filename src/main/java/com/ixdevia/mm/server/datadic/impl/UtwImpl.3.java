package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Builds the work-list query for terms: it reads the search inputs, collects
 * user-defined field definitions, assembles the WHERE clauses for each search field
 * and runs the matching DAO lookup.
 */
public class UtwImpl implements IUtw {
    
    public CacheResultSet utwWorkListGet(HashMap in) throws Exception {
        TutwDAO dao = new TutwDAO();

        try {
        	String caseYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
        	
    		String utwTpCd = (String) in.get("UTW_TP_CD");
    		String langCd = (String) in.get("SESS_LANG_TYPE");
    		String utwDicId =  (String) in.get("UTW_DIC_ID");
    		String delYn =  (String) in.get("DEL_YN");

        	String field =  (String) in.get("FIELD");
        	
        	String dicCopyYn =  (String) in.get("DIC_COPY_YN");
        	String startDt =  (String) in.get("START_DT");
        	String endDt =  (String) in.get("END_DT");
        	String trgUtwDicId =  (String) in.get("TRG_UTW_DIC_ID");

            HashMap p = new HashMap();
            
            
            HashMap udpFiledInputAttrMap	= new HashMap(); //사용자 정의 필드 입력 기존값
            HashMap udpFiledInputTpcdMap	= new HashMap(); //사용자 정의 필드 입력 TP 코드 
            HashMap udpSearchMap			= new HashMap(); //사용자 정의 필드 조회 
            HashMap udpSearchUpperMap		= new HashMap(); //사용자 정의 필드 대소문자 무시 조회 
            HashMap udpSearchMapPlain		= new HashMap(); //사용자 정의 필드 조회 
            HashMap udpSearchUpperMapPlain	= new HashMap(); //사용자 정의 필드 대소문자 무시 조회 
            
            StringBuffer udpList = new StringBuffer(); //사용자 정의 값 조회 
            StringBuffer udpListNone = new StringBuffer(); //사용자 정의 값 자리를 ''값으로 채운 목록  
            TudpdefDAO tudpdefDAO = new TudpdefDAO(dao.getDBAssistant());
            String udpTrgTpCd = "UDTP_UTW";
            
            //사용자 정의 필드 조회 시작
            HashMap param = new HashMap();
        	param.put("TRG_ID", utwDicId);
        	param.put("UDP_TRG_TP_CD", udpTrgTpCd);
        	param.put("LANG_CD",(String) in.get("SESS_LANG_TYPE"));
        	CacheResultSet udpDefId = tudpdefDAO.findByPrimaryKey(param);
        	
        	
        	// udpList, udpSearchMap, udpSearchUpperMap 처리
        	while(udpDefId.next()){
        		//UDP_FIELD 값  처리 
        		if("CLOB".equals(udpDefId.getString("FILED_INPUT_TP_CD"))) {
        			udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID) "+udpDefId.getString("UDP_ID"));
        		} else {
        			udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID) "+udpDefId.getString("UDP_ID"));
        		}
        		
        		udpListNone.append(", '' "+udpDefId.getString("UDP_ID"));
        		//UDP_SEARCH 처리  
        		//udpSearchMapPlain, udpSearchUpperMapPlain 틀만 구성 
        		udpSearchMap.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UDP_VAL IN ({KEYWORD}) ) "
    					);
        		udpSearchUpperMap.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UPPER(UDP_VAL) IN ({KEYWORD}) ) "
    					);         		
        		udpSearchMapPlain.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UDP_VAL LIKE ('{KEYWORD}') ) "
    					);
        		udpSearchUpperMapPlain.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ) "
    					);
        		//기존체크 정보
        		udpFiledInputAttrMap.put(udpDefId.getString("UDP_ID"), udpDefId.getString("FILED_INPUT_ATTR"));
        		//타입코드
        		udpFiledInputTpcdMap.put(udpDefId.getString("UDP_ID"), udpDefId.getString("FILED_INPUT_TP_CD"));
        	}
            
            p.put("UDP_LIST", udpList.toString());
            p.put("UDP_LIST_NONE", udpListNone.toString());
        	//사용자 정의 필드 조회 끝
        		    		        	    		    	    		    	
            StringBuffer whereUtw = new StringBuffer();
            StringBuffer whereUtw2 =new StringBuffer();
            ArrayHelper ah= new ArrayHelper();
            Object keyword =  in.get("KEYWORD");
            System.out.println("utwWorkListGet in ==> "+in);
            System.out.println("keyword ==> "+keyword);
            System.out.println("ah.isArray(keyword) ==> "+ah.isArray(keyword));
            
            if(ah.isArray(keyword)){
	            Object[] keywordArray = ah.fetchArrayOfArray(keyword);
	            
	            for(int i=0; i<keywordArray.length;i++){
	            	keyword = (keywordArray != null && keywordArray[i] != null &&!"".equals(keywordArray[i]))?(String)keywordArray[i]:null;
	            	keyword =  StringUtils.replace((String)keyword,"$", "$$"); //$ 처리
	            	keyword =  StringUtils.replace((String)keyword,"_", "$_"); //_ 처리 
	            	keyword =  StringUtils.replace((String)keyword,"\'", "\'\'"); //' 처리	 
		            if(i==0){
		            	        	
	    		        if("ALL".equals(field)){                            	            	            	           		        	
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
			        			
	    			        	if("N".equals(caseYn)) {
					                whereUtw.append(" AND ((UPPER(B.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
					                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
					                
					                whereUtw2.append(" AND ((UPPER(A.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
					                whereUtw2.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw2.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
								} else {
									whereUtw.append(" AND ((B.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR C.ABBR LIKE '"+keyword+"' ESCAPE '$' OR C.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
					                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
					                
					                whereUtw2.append(" AND ((A.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR A.ABBR LIKE '"+keyword+"' ESCAPE '$' OR A.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
					                whereUtw2.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw2.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
								}
	    		        	}    		        	
	    		        } else if("UTW_NM".equals(field)){
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
	    			        	if("N".equals(caseYn)) {
					                whereUtw.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
					                whereUtw2.append(" AND (UPPER(A.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								} else {
									whereUtw.append(" AND (B.UTW_NM LIKE '"+keyword+"' ESCAPE '$' ");
									whereUtw2.append(" AND (A.UTW_NM LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}    		        	
	    		        } else if("UTW_ITEM_TP_VAL".equals(field)){
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
	    			        	if("N".equals(caseYn)) {
					                whereUtw.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
					                
					                whereUtw2.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw2.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
								} else {
									whereUtw.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ");
					                
					                whereUtw2.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw2.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ");
								}
	    		        	}    		        		    		        	            	            	            	
	    		        } else if("ABBR".equals(field)){
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
	    			        	if("N".equals(caseYn)) {
					                whereUtw.append(" AND (UPPER(C.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
					                whereUtw2.append(" AND (UPPER(A.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								} else {
									whereUtw.append(" AND (C.ABBR LIKE '"+keyword+"' ESCAPE '$' ");
									whereUtw2.append(" AND (A.ABBR LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}    		        	
	    		        } else if("EN_NM".equals(field)){
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
	    			        	if("N".equals(caseYn)) {
					                whereUtw.append(" AND (UPPER(C.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
					                whereUtw2.append(" AND (UPPER(A.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								} else {
									whereUtw.append(" AND (C.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
									whereUtw2.append(" AND (A.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}
	    		        } else if("ADD".equals(field)){
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
	    			        	if("N".equals(caseYn)) {
					                whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
					                whereUtw.append(" OR UPPER(A.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ");	                
								} else {
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
					                whereUtw.append(" OR A.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}	            	            	            	            	
	    		        } else if("DAT_STRC_NM".equals(field)){
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
	    			        	if("N".equals(caseYn)) {
	    			        		whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
	    			        		whereUtw2.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
								} else {
	    			        		whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
	    			        		whereUtw2.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}	            	            	            	            	            	            	
	    		        } else if("UTW_DEF".equals(field)){ //텀정의문 검색
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
	    		        		if("N".equals(caseYn)) {
	    			        		whereUtw.append(" AND (UPPER(A.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								} else {
									whereUtw.append(" AND (A.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}
	    		        }
	    		        else { //사용자 정의 필드
	    			        HashMap searchParam = new HashMap();
	    			        searchParam.put("keyword", keyword); 
	    			        searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
	    			        
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) ||
								"radio".equals(udpFiledInputTpcdMap.get(field))  ||
								"select".equals(udpFiledInputTpcdMap.get(field))) {
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
					        		if("N".equals(caseYn)) {
										if(udpSearchUpperMap.size() > 0) {
											whereUtw.append(" AND (" + StringUtils.replace((String)udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
										}
	                		        } else {
	                		        	if(udpSearchUpperMap.size() > 0) {
	                		        		whereUtw.append(" AND (" + StringUtils.replace((String)udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
	                		        	}
	                		        }
		    		        	}
		                     } else {
		    		        	if("N".equals(caseYn)) {
			        		        	if(udpSearchUpperMap.size() > 0 ) {
			        		        		whereUtw.append(" AND ("+StringUtils.replace((String)udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
			        		        	}
		                        } else {
		                	        	if(udpSearchUpperMap.size() > 0) {
		                	        		whereUtw.append(" AND ("+ StringUtils.replace((String)udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
		                	        	}
		                        }  			                 		
		                     }
	    		        }
	    		        
		            } else { //OR 이후부터는
		    		        if("ALL".equals(field)){                            	            	            	           		        	
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                whereUtw.append("\n OR (UPPER(B.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'  ");
						                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
						                
						                whereUtw2.append("\n OR (UPPER(A.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
						                whereUtw2.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw2.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
									} else {
										whereUtw.append("\n OR (B.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR C.ABBR LIKE '"+keyword+"' ESCAPE '$' OR C.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
						                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
						                
						                whereUtw2.append("\n OR (A.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR A.ABBR LIKE '"+keyword+"' ESCAPE '$' OR A.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
						                whereUtw2.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw2.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
									}
		    		        	}    		        	
		    		        } else if("UTW_NM".equals(field)){
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                whereUtw.append("\n OR UPPER(B.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
						                whereUtw2.append("\n OR UPPER(A.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
									} else {
										whereUtw.append("\n OR B.UTW_NM LIKE '"+keyword+"' ESCAPE '$' ");
										whereUtw2.append("\n OR A.UTW_NM LIKE '"+keyword+"' ESCAPE '$' ");
									}
		    		        	}    		        	
		    		        } else if("UTW_ITEM_TP_VAL".equals(field)){
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
						                
						                whereUtw2.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw2.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
									} else {
										whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ");
						                
						                whereUtw2.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw2.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw2.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ");
									}
		    		        	}    		        		    		        	            	            	            	
		    		        } else if("ABBR".equals(field)){
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                whereUtw.append("\n OR UPPER(C.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
						                whereUtw2.append("\n OR UPPER(A.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
									} else {
										whereUtw.append("\n OR C.ABBR LIKE '"+keyword+"' ESCAPE '$' ");
										whereUtw2.append("\n OR A.ABBR LIKE '"+keyword+"' ESCAPE '$' ");
									}
		    		        	}    		        	
		    		        } else if("EN_NM".equals(field)){
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                whereUtw.append("\n OR UPPER(C.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
						                whereUtw2.append("\n OR UPPER(A.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
									} else {
										whereUtw.append("\n OR C.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
										whereUtw2.append("\n OR A.EN_NM LIKE '"+keyword+"' ESCAPE '$' ");
									}
		    		        	}
		    		        } else if("ADD".equals(field)){
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
						                whereUtw.append("\n OR UPPER(A.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ");	                
									} else {
										whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
						                whereUtw.append("\n OR A.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ");
									}
		    		        	}	            	            	            	            	
		    		        } else if("DAT_STRC_NM".equals(field)){
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
		    			        		whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
		    			        		whereUtw2.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
									} else {
		    			        		whereUtw.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
		    			        		whereUtw2.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
									}
		    		        	}	            	            	            	            	            	            	
		    		        } else if("UTW_DEF".equals(field)){ //텀정의문 검색
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
		    		        		if("N".equals(caseYn)) {
		    			        		whereUtw.append("\n OR UPPER(A.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
									} else {
										whereUtw.append("\n OR A.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ");
									}
		    		        	}
		    		        }
		    		        else { //사용자 정의 필드
		    			        HashMap searchParam = new HashMap();
		    			        searchParam.put("keyword", keyword); 
		    			        searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
		    			        
								if("checkbox".equals(udpFiledInputTpcdMap.get(field)) ||
									"radio".equals(udpFiledInputTpcdMap.get(field))  ||
									"select".equals(udpFiledInputTpcdMap.get(field))) {
			    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
						        		if("N".equals(caseYn)) {
											if(udpSearchUpperMap.size() > 0) {
												whereUtw.append(" OR " + StringUtils.replace((String)udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
											}
		                		        } else {
		                		        	if(udpSearchUpperMap.size() > 0) {
		                		        		whereUtw.append(" OR " + StringUtils.replace((String)udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchParam)));
		                		        	}
		                		        }
			    		        	}
			                     } else {
			    		        	if("N".equals(caseYn)) {
				        		        	if(udpSearchUpperMap.size() > 0 ) {
				        		        		whereUtw.append(" OR "+ StringUtils.replace((String)udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
				        		        	}
			                        } else {
			                	        	if(udpSearchUpperMap.size() > 0) {
			                	        		whereUtw.append(" OR "+ StringUtils.replace((String)udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
			                	        	}
			                        }  			                 		
			                     }
		    		        }
		            }	            
	            }
	            
	            if(whereUtw.length()>1){
	            	whereUtw.append(" ) ");
	            }
	            
	            if(whereUtw2.length()>1){
	            	whereUtw2.append(" ) ");
	            }
	            
            }
            
            if(!"ALL".equals(utwTpCd)){
            	String utwTpCdSql = utwTpCd == null ? null : utwTpCd.replace("'", "''"); //' 처리
            	whereUtw.append(" AND   D.UTW_TP_CD = '"+utwTpCdSql+"' "); //추가 체크 
            	whereUtw2.append(" AND   A.UTW_TP_CD = '"+utwTpCdSql+"' "); //추가 체크
            }
            
            if(!"ALL".equals(trgUtwDicId)  ){
            	if(trgUtwDicId!=null && !"".equals(trgUtwDicId)) {
            		String trgUtwDicIdSql = trgUtwDicId.replace("'", "''"); //' 처리
	            	whereUtw.append(" AND A.TRG_UTW_DIC_ID = '"+trgUtwDicIdSql+"' "); //추가 체크 
	            	whereUtw2.append(" AND A.TRG_UTW_DIC_ID = '"+trgUtwDicIdSql+"' "); //추가 체크
	            }
            }
            
            if(delYn!=null && !"".equals(delYn)){
    			in.put("DEL_YN", "Y");
    		} else {
    			in.put("DEL_YN", "N");
    		}      
            
            if(startDt==null || "".equals(startDt)){
                in.put("START_DT", "19000101000000");
            } 
            if(endDt==null || "".equals(endDt)){
                in.put("END_DT", "30001212235959");  
            } 
            
            in.put("LANG_CD", langCd);
            in.put("UTW_DIC_ID", utwDicId);
        	
            in.put("FIELD", field);
         	in.put("KEYWORD", keyword);
                    
    		if("Y".equals(dicCopyYn)) { //사전 복사용
    			
    			p.put("whereUtw", whereUtw2.toString());
                return dao.findAllBySearchWorkForCopy(in,p); 
    			
    		} else { //일반 사전
    			
    			p.put("whereUtw", whereUtw.toString());
            	return dao.findAllBySearchWork(in,p);
    			
    		}    		
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            dao.close();
        }
    }

}
