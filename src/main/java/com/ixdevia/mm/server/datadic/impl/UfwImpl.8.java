package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TcodedomvalDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

	/**
	 * 요청용 코드 도메인 값 조회<br/>
	 * : Case-sensitive 구분 (SET_CASESENSITIVE_YN)<br/>
	 * <ul>
	 * 		<li>====================================================</li>
	 * 		<li>ESCAPE절 와일드카드 검색</li>
	 * 		<li>특수문자 사용 1.wildcard(_)		: '$_'로 치환</li>
	 * 		<li>			2.Escape문자($)	: ESCAPE 처리시 사용</li>
	 * 		<li>			3.Quotation(='')	: query string처리시 사용</li>
	 * 		<li>====================================================</li>
	 * </ul>
	 */
	public CacheResultSet codeForReqValGet(HashMap in) throws Exception {
		TcodedomvalDAO tcodedomvalDAO = null;
		try {
			String caseSensitiveYn = SysHandler.getInstance().
					getProperty("SET_CASESENSITIVE_YN");
			
			String delYn	= (String)in.get("DEL_YN");
			String field 	= (String)in.get("FIELD");

			CacheResultSet result = null;
						
			/* Load...DAO */
			tcodedomvalDAO = new TcodedomvalDAO();

			/* Query문 조건별 조립 */
			StringBuffer whereCodeDomVal = new StringBuffer();

			/* Parameter set-up
			 * Keyword가 배열인지 여부 확인후 배열 처리 */
			ArrayHelper ah = new ArrayHelper();
			Object keyword	= in.get("KEYWORD");
			if(ah.isArray(keyword)){
				Object[] keywordArray = ah.
						fetchArrayOfArray(keyword);

				for(int i=0;i<keywordArray.length;i++){
					keyword	= ( keywordArray!=null 
							&& keywordArray[i]!=null && !"".equals(keywordArray[i]) ) 
							? (String)keywordArray[i] : null;

					//특수문자 치환처리
					keyword = StringUtils.replace((String)keyword, "_", "$_");
					keyword = StringUtils.replace((String)keyword, "'", "''");
					
					if(i==0){
						if("ALL".equals(field)){
							/* 키워드 존재여부,  ALL이면서 keyword가 %%가 아닐때 */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//AND... CODE_DOM_NM Like '%' OR MNGM_ID Like '%' 
									//OR CODE_VAL_NM Like '%' OR CODE_VAL Like '%'
									whereCodeDomVal.append(" AND ((UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'")
									.append(" OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$'")
									.append(" OR UPPER(B.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'")
									.append(" OR UPPER(B.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
									
									//국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
								}
								else{
									//AND... CODE_DOM_NM Like '%' OR MNGM_ID Like '%' 
									//OR CODE_VAL_NM Like '%' OR CODE_VAL Like '%' ESCAPE '$'
									whereCodeDomVal.append(" AND ((A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$'")
									.append(" OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$'")
									.append(" OR B.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$'")
									.append(" OR B.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' ");
	
									//국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
								}
							}
						}
						else if("CODE_DOM_NM".equals(field)){
							/* CODE_DOM_NM일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//AND... CODE_DOM_NM Like '%'
									whereCodeDomVal.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}
								else{
									//AND... CODE_DOM_NM Like '%' ESCAPE '$'
									whereCodeDomVal.append(" AND (A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}
						}
						else if("MNGM_ID".equals(field)){
							/* MNGM_ID일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//AND... MNGM_ID Like '%'
									whereCodeDomVal.append(" AND (UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}
								else{
									//AND... MNGM_ID Like '%' ESCAPE '$'
									whereCodeDomVal.append(" AND (A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}
						}
						else if("CODE_VAL_NM".equals(field)){
							/* CODE_VAL_NM일때... */
							if(keyword!=null && !"".equals(keyword)
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//AND... CODE_VAL_NM Like '%'
									whereCodeDomVal.append(" AND (UPPER(B.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");	
								}
								else{
									//AND... CODE_VAL_NM Like '%' ESCAPE '$'
									whereCodeDomVal.append(" AND (B.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' ");	
								}
							}
						}
						else if("CD_VAL_ITEM_TP_VAL".equals(field)){
							/* CD_VAL_ITEM_TP_VAL일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//AND... 국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n AND  (EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' )  ");	
								}
								else{
									//AND... 국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n AND  (EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' )  ");
								}
							}
						}
						else if("CODE_VAL".equals(field)){
							/* CODE_VAL일때... */
							if(keyword!=null && !"".equals(keyword)
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//AND... CODE_VAL Like '%'
									whereCodeDomVal.append(" AND (UPPER(B.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}
								else{
									//AND... CODE_VAL Like '%' ESCAPE '$'
									whereCodeDomVal.append(" AND (B.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' ");	
								}
							}
						}
					}
					else{
						if("ALL".equals(field)){
							/* ALL일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//OR... CODE_DOM_NM Like '%' OR MNGM_ID Like '%' 
									//OR CODE_VAL_NM Like '%' OR CODE_VAL Like '%'
									whereCodeDomVal.append(" OR (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'")
									.append(" OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$'")
									.append(" OR UPPER(B.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'")
									.append(" OR UPPER(B.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
									
									//국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
								}
								else{
									//OR... CODE_DOM_NM Like '%' OR MNGM_ID Like '%' 
									//OR CODE_VAL_NM Like '%' OR CODE_VAL Like '%' ESCAPE '$'
									whereCodeDomVal.append(" OR (A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$'")
									.append(" OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$'")
									.append(" OR B.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$'")
									.append(" OR B.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' ");
	
									//국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
								}
							}
						}
						else if("CODE_DOM_NM".equals(field)){
							/* CODE_DOM_NM일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//OR... CODE_DOM_NM Like '%'
									whereCodeDomVal.append(" OR UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}
								else{
									//OR... CODE_DOM_NM Like '%' ESCAPE '$'
									whereCodeDomVal.append(" OR A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}
						}
						else if("MNGM_ID".equals(field)){
							/* MNGM_ID일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//OR... MNGM_ID Like '%'
									whereCodeDomVal.append(" OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}
								else{
									//OR... MNGM_ID Like '%' ESCAPE '$'
									whereCodeDomVal.append(" OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}
						}
						else if("CODE_VAL_NM".equals(field)){
							/* CODE_VAL_NM일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//OR... CODE_VAL_NM Like '%'
									whereCodeDomVal.append(" OR UPPER(B.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");	
								}
								else{
									//OR... CODE_VAL_NM Like '%' ESCAPE '$'
									whereCodeDomVal.append(" OR B.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' ");	
								}
							}
						}
						else if("CD_VAL_ITEM_TP_VAL".equals(field)){
							/* CD_VAL_ITEM_TP_VAL일때... */
							if(keyword!=null && !"".equals(keyword) 
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//OR... 국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");	
								}
								else{
									//OR... 국가별 코드 항목...(SUB쿼리)
									whereCodeDomVal
									.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
									whereCodeDomVal
									.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
									whereCodeDomVal
									.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ");
								}
							}
						}
						else if("CODE_VAL".equals(field)){
							/* CODE_VAL일때... */
							if(keyword!=null && !"".equals(keyword)
									&& !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									//OR... CODE_VAL Like '%'
									whereCodeDomVal.append(" OR UPPER(B.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}
								else{
									//OR... CODE_VAL Like '%' ESCAPE '$'
									whereCodeDomVal.append(" OR B.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' ");	
								}
							}
						}
					}
				}//end for..
				
				//end whereCodeDomVal append..
				if(whereCodeDomVal.length()>1){
					whereCodeDomVal.append(" ) ");
				}
			}
			else{
				//특수문자 치환처리
				keyword = StringUtils.replace((String)keyword, "_", "$_");
				keyword = StringUtils.replace((String)keyword, "'", "''");
				
				if("ALL".equals(field)){
					/* 키워드 존재여부,  ALL이면서 keyword가 %%가 아닐때 */
					if(keyword!=null && !"".equals(keyword) 
							&& !"%%".equals(keyword)){
						if("N".equals(caseSensitiveYn)){
							//AND... CODE_DOM_NM Like '%' OR MNGM_ID Like '%' 
							//OR CODE_VAL_NM Like '%' OR CODE_VAL Like '%'
							whereCodeDomVal.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'")
							.append(" OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$'")
							.append(" OR UPPER(B.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'")
							.append(" OR UPPER(B.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
							
							//국가별 코드 항목...(SUB쿼리)
							whereCodeDomVal
							.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
							whereCodeDomVal
							.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
							whereCodeDomVal
							.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
						}
						else{
							//AND... CODE_DOM_NM Like '%' OR MNGM_ID Like '%' 
							//OR CODE_VAL_NM Like '%' OR CODE_VAL Like '%' ESCAPE '$'
							whereCodeDomVal.append(" AND (A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$'")
							.append(" OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$'")
							.append(" OR B.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$'")
							.append(" OR B.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' ");

							//국가별 코드 항목...(SUB쿼리)
							whereCodeDomVal
							.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
							whereCodeDomVal
							.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
							whereCodeDomVal
							.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) ) ");
						}
					}
				}
				else if("CODE_DOM_NM".equals(field)){
					/* CODE_DOM_NM일때... */
					if(keyword!=null && !"".equals(keyword) 
							&& !"%%".equals(keyword)){
						if("N".equals(caseSensitiveYn)){
							//AND... CODE_DOM_NM Like '%'
							whereCodeDomVal.append(" AND UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
						}
						else{
							//AND... CODE_DOM_NM Like '%' ESCAPE '$'
							whereCodeDomVal.append(" AND A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
						}
					}
				}
				else if("MNGM_ID".equals(field)){
					/* MNGM_ID일때... */
					if(keyword!=null && !"".equals(keyword) 
							&& !"%%".equals(keyword)){
						if("N".equals(caseSensitiveYn)){
							//AND... MNGM_ID Like '%'
							whereCodeDomVal.append(" AND UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
						}
						else{
							//AND... MNGM_ID Like '%' ESCAPE '$'
							whereCodeDomVal.append(" AND A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$' ");
						}
					}
				}
				else if("CODE_VAL_NM".equals(field)){
					/* CODE_VAL_NM일때... */
					if(keyword!=null && !"".equals(keyword)
							&& !"%%".equals(keyword)){
						if("N".equals(caseSensitiveYn)){
							//AND... CODE_VAL_NM Like '%'
							whereCodeDomVal.append(" AND UPPER(B.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");	
						}
						else{
							//AND... CODE_VAL_NM Like '%' ESCAPE '$'
							whereCodeDomVal.append(" AND B.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' ");	
						}
					}
				}
				else if("CD_VAL_ITEM_TP_VAL".equals(field)){
					/* CD_VAL_ITEM_TP_VAL일때... */
					if(keyword!=null && !"".equals(keyword) 
							&& !"%%".equals(keyword)){
						if("N".equals(caseSensitiveYn)){
							//AND... 국가별 코드 항목...(SUB쿼리)
							whereCodeDomVal
							.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
							whereCodeDomVal
							.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
							whereCodeDomVal
							.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' )  ");	
						}
						else{
							//AND... 국가별 코드 항목...(SUB쿼리)
							whereCodeDomVal
							.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
							whereCodeDomVal
							.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
							whereCodeDomVal
							.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' )  ");
						}
					}
				}
				else if("CODE_VAL".equals(field)){
					/* CODE_VAL일때... */
					if(keyword!=null && !"".equals(keyword) 
							&& !"%%".equals(keyword)){
						if("N".equals(caseSensitiveYn)){
							//AND... CODE_VAL Like '%'
							whereCodeDomVal.append(" AND UPPER(B.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ");	
						}
						else{
							//AND... CODE_VAL Like '%' ESCAPE '$'
							whereCodeDomVal.append(" AND B.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' ");	
						}
					}
				}
			}
			//end whereCodeDomVal make()...
			
			/* DEL_YN 값이 있으면 Y, 없으면 N */
			if(delYn==null || "".equals(delYn)) {
				in.put("DEL_YN", "N");
			}
			else{
				in.put("DEL_YN", "Y");
			}
			
			HashMap p = new HashMap();
			p.put("whereCodeDomVal", whereCodeDomVal.toString());
			
			result = tcodedomvalDAO.findByCodeForReq(in, p);
			return result;			
		} 
		catch(Exception e) { 
			throw e; 
		} 
		finally{
			tcodedomvalDAO.close();
		}
	}
}
