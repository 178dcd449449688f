package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

	/**
	 * 코드도메인 목록조회
	 * <pre>
	 * FIELD 값에 따라 KEYWORD 검색 조건을 만든다.
	 *  ALL : 코드도메인명, 약어명, 물리명, MNGM_ID
	 *  MNGM_ID : MNGM_ID
	 *  CODE_DOM_NM : 코드도메인명
	 *  CODE_DOM_PHSC_NM : 약어명, 물리명
	 *  ADD : 데이터구조명, 코드도메인 값
	 *  DAT_STRC_NM : 데이터구조명
	 *  CODE_DOM_VAL : 코드도메인 값
	 *  그 외 : UDP 항목
	 * </pre>
	 *
	 * @param in
	 * [입력]
	 * <pre>
	 *  	SESS_LANG_TYPE - 현재 작업 언어Code
	 * 	    UFW_DIC_ID - 사전 id
	 * 	    CODE_TP_CD
	 *	    START_DT
	 *	    END_DT
	 *	    DEL_YN
	 *	    KEYWORD
	 *	    FIELD
	 *	    DIC_COPY_YN
	 *	    TRG_UFW_DIC_ID - 대상사전 id
	 * </pre>
	 * @return CacheResultSet out
	 * @exception  Exception
	 */
	public CacheResultSet codeListGet(HashMap in) throws Exception {


		TcodedomDAO codedomDAO = null;
		try {
			//------------------------------------------------------------------------------------------------------
			// initialize
			//------------------------------------------------------------------------------------------------------
			String  caseSensitiveYn  = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

			String langCd         = (String) in.get("SESS_LANG_TYPE");
			String ufwDicId    	  = (String) in.get("UFW_DIC_ID");
			String codeTpCd       = (String) in.get("CODE_TP_CD");
			String delYn          = (String) in.get("DEL_YN");
			String field          = (String) in.get("FIELD");

			String dicCopyYn          = (String) in.get("DIC_COPY_YN");

			String startDt          = (String) in.get("START_DT");
			String endDt          =   (String) in.get("END_DT");

			String trgUfwDicId      = (String) in.get("TRG_UFW_DIC_ID"); // 대상사전 아이디
			CacheResultSet out = null;
			codedomDAO = new TcodedomDAO();
			StringBuffer whereCodeDom  = new StringBuffer();
			StringBuffer orderByStr = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();

			Object keyword = (Object) in.get("KEYWORD");

			/******************************************************************************************************
			 * Desc: UDP 항목에 대한 검색 처리
			 ******************************************************************************************************/
			HashMap udpFiledInputAttrMap = new HashMap(); // UDP ID 별 FILED_INPUT_ATTR
			HashMap udpFiledInputTpcdMap = new HashMap(); // UDP ID 별 FILED_INPUT_TP_CD
			HashMap udpSearchMap = new HashMap(); // UDP ID 별 검색CONDITION
			HashMap udpSearchUpperMap = new HashMap(); // UDP ID 별 검색CONDITION
			HashMap udpSearchMapPlain = new HashMap(); // UDP ID 별 검색CONDITION
			HashMap udpSearchUpperMapPlain = new HashMap(); // UDP ID 별 검색CONDITION
			StringBuffer udpList = new StringBuffer(); // UDP LIST
			
			TudpdefDAO tudpdefDAO = new TudpdefDAO(codedomDAO.getDBAssistant());			
			String udpTrgTpCd = "UDTP_CODE_DOM"; // 대상유형 코드_코드도메인
			HashMap param = new HashMap();
			param.put("TRG_ID", ufwDicId);
			param.put("UDP_TRG_TP_CD", udpTrgTpCd);
			param.put("LANG_CD", (String) in.get("SESS_LANG_TYPE"));
			CacheResultSet rs  = tudpdefDAO.findByPrimaryKey(param); // 코드도메인 UDPDEF
			rs.initRow();
			
			System.out.println("rs.getRowCount()==>"+rs.getRowCount());
			while(rs.next()){
				System.out.println("rs.getDataSize()==>"+rs.getDataSize());
				/**
				 * UDP 항목 FOR SELECT LIST
				 */
				if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){			
					udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID) "+rs.getString("UDP_ID")+"");					
				} else {
					udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID) "+rs.getString("UDP_ID")+"");				
				}
				/**
				 * UDP 항목 FOR SEARCH MAP
				 */
				udpSearchMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL IN ({KEYWORD}) ) ");			
				udpSearchUpperMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL LIKE ('{KEYWORD}') ) ");			
				udpSearchUpperMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL LIKE ('{KEYWORD}') ) ");
				/**
				 * 객체 속성 정보 MAP ATTRIBUTE 저장
				 */
				udpFiledInputAttrMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_ATTR"));
				/**
				 * 객체 속성 정보 MAP 속성 TYPE 저장
				 */
				udpFiledInputTpcdMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_TP_CD"));
			}// while
			
			/** UDP 항목 FOR 코드도메인 VAL */
			param.put("UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL"); // 대상유형 UDP 정보를 코드항목값 대상으로 바꾸고 다시한번 검색해서 SEARCH 정보를 넣어준다.
			rs  = tudpdefDAO.findByPrimaryKey(param); // 코드도메인값 UDPDEF
			rs.initRow();
			
			System.out.println("rs.getRowCount()==>"+rs.getRowCount());
			while(rs.next()){				
				// UDP 조건 SEARCH Condition 설정
				udpSearchMap.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchUpperMap.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchMapPlain.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL LIKE ('{KEYWORD}') ) ");
				udpSearchUpperMapPlain.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL LIKE ('{KEYWORD}') ) ");			
				
				/**
				 * 객체 속성 정보 MAP ATTRIBUTE 저장
				 */
				udpFiledInputAttrMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_ATTR"));
				/**
				 * 객체 속성 정보 MAP 속성 TYPE 저장
				 */
				udpFiledInputTpcdMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_TP_CD"));
			}// while
			

			/******************************************************************************************************
			 * Desc: UDP 항목에 대한 검색 처리
			 ******************************************************************************************************/
			HashMap h = new HashMap();
			h.put("UDP_LIST", udpList.toString()); // UDP LIST 정보를 쿼리에서 선언


			if (ah.isArray(keyword)) {

				Object[] keywordArray = (Object[]) ah.fetchArrayOfArray(keyword);

				for(int i=0;i<keywordArray.length;i++) {
					keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i]))? (String)keywordArray[i]:null;

					keyword = (String) StringUtils.replace((String)keyword, "_", "$_");
					keyword = (String) StringUtils.replace((String)keyword, "'", "''");

					if ( i == 0 ) {

						//전체
						if("ALL".equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND ((UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.CODE_DOM_PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(B.PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$') ");
								}else{
									whereCodeDom.append(" AND ((A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' OR A.CODE_DOM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR B.PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$') ");
								}
							}

						} else if("MNGM_ID".equals(field)){ //MNGM_ID

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) { // MNGM_ID

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}

						}

						else if("CODE_DOM_NM".equals(field)){ //코드도메인명

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}

						}
						
						else if("CODE_DOM_PHSC_NM".equals(field)){ //약어명

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) { // CODE_DOM_PHSC_NM

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND ((UPPER(A.CODE_DOM_PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(B.PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$') ");
								}else{
									whereCodeDom.append(" AND ((A.CODE_DOM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR B.PHSC_NM LIKE '"+keyword+"' ESCAPE '$') ");
								}
							}

						}
						
						else if("ADD".equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND ( NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");									
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");									
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
									
								}else{
									whereCodeDom.append(" AND ( NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' )  ");
									
								}

							}

						} else if ("DAT_STRC_NM" .equals(field)){
							
							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
								}

							}							
						}
						
						
						else if ("CODE_DOM_VAL" .equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) { 

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n  AND  (EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");									
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
								} else {
									whereCodeDom.append("\n  AND  (EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' )  ");
								}
							}


						} 
						else{

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {
								
								/*******************************************************************************************
								 * Desc: 사용자정의 속성 처리
								 *******************************************************************************************/
								HashMap h1 = new HashMap();
								h1.put("keyword", keyword); // KEYWORD 항목 추가
								h1.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field)); // UDP FILED_INPUT_ATTR항목 추가
								/********************************************************************************************/								
								if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)) ){
									if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {
										
										if("N".equals(caseSensitiveYn)){
											if( udpSearchUpperMap.size() > 0 ){
												whereCodeDom.append("\n  AND (" + (String) StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(h1)));
											}					
										}else{
											if( udpSearchUpperMap.size() > 0 ){
												whereCodeDom.append("\n  AND (" + (String) StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(h1)));
											}					
										}

									}
								} else {
									if("N".equals(caseSensitiveYn)){
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append(" AND (" + (String) StringUtils.replace((String) udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
										}					
									}else{
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append(" AND (" + (String) StringUtils.replace((String) udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
										}					
									}									
								}
								
								
							}

						}



					}else{

						//전체
						if("ALL".equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.CODE_DOM_PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(B.PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
								}else{
									whereCodeDom.append("\n OR (A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' OR A.CODE_DOM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR B.PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$' ) ");
								}
							}

						} else if("MNGM_ID".equals(field)){ //MNGM_ID

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) { // MNGM_ID

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR UPPER(A.MNGM_ID) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR A.MNGM_ID LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}

						}

						else if("CODE_DOM_NM".equals(field)){ //코드도메인명

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR UPPER(A.CODE_DOM_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR A.CODE_DOM_NM LIKE '"+keyword+"' ESCAPE '$' ");
								}
							}

						}
						
						else if("CODE_DOM_PHSC_NM".equals(field)){ //약어명

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) { // CODE_DOM_PHSC_NM

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR (UPPER(A.CODE_DOM_PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(B.PHSC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$') ");
								}else{
									whereCodeDom.append("\n OR (A.CODE_DOM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR B.PHSC_NM LIKE '"+keyword+"' ESCAPE '$') ");
								}
							}

						}
						
						else if("ADD".equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n  OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");									
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");									
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");	
								}else{
									whereCodeDom.append("\n  OR  NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");	
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n \t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n  \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n  OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' )  ");
								}
							}

						} else if ("DAT_STRC_NM" .equals(field)){
							
							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+keyword+"' ESCAPE '$' ");
								}

							}							
						}
						
						else if ("CODE_DOM_VAL" .equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) { 

								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append(" \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append(" \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append(" \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");									
									whereCodeDom.append("\n OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append(" \t\t\t\t\t\t\t   \t\tAND   (UPPER(C.CODE_VAL_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' OR  UPPER(C.CODE_VAL_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$') )  ");
									whereCodeDom.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ");
								} else {
									whereCodeDom.append("\n OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\t  \t\t   \t\t  \t\t\t\t\t , MM_CODE_DOM_VAL_MAP D");
									whereCodeDom.append(" \t  \t\t   \t\t  \t\t\t\tWHERE A.CODE_DOM_ID = D.CODE_DOM_ID ");
									whereCodeDom.append(" \t  \t\t   \t\t  \t\t\t\tAND   C.CODE_VAL_ID = D.CODE_VAL_ID ");
									whereCodeDom.append(" \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append(" \t\t\t\t\t\t\t   \t\tAND   (C.CODE_VAL_NM LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL LIKE '"+keyword+"' ESCAPE '$' OR  C.CODE_VAL_DEF LIKE '"+keyword+"' ESCAPE '$') )  ");
									whereCodeDom.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L, MM_CODE_DOM_VAL C ");
									whereCodeDom.append("\n\t \t\t  \t\t   WHERE A.CODE_DOM_ID = C.CODE_DOM_ID ");
									whereCodeDom.append("\n\t \t\t  \t\t   AND   L.CODE_VAL_ID = C.CODE_VAL_ID ");
									whereCodeDom.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' )  ");	
								}
							}


						} else {

							/*******************************************************************************************
							 * Desc: 사용자정의 속성 처리
							 *******************************************************************************************/
							HashMap h1 = new HashMap();
							h1.put("keyword", keyword); // KEYWORD 항목 추가
							h1.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field)); // UDP FILED_INPUT_ATTR항목 추가
							/********************************************************************************************/
							
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)) ){
								if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {
									if("N".equals(caseSensitiveYn)){
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append("\n  OR "+(String) StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(h1)));
										}
									} else {
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append("\n  OR "+(String) StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(h1)));
										}
									}
								}
							} else {
								if("N".equals(caseSensitiveYn)){
									if( udpSearchUpperMap.size() > 0 ){
										whereCodeDom.append(" OR "+(String) StringUtils.replace((String) udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
									}
								} else {
									if( udpSearchUpperMap.size() > 0 ){
										whereCodeDom.append(" OR "+(String) StringUtils.replace((String) udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
									}
								}
							}

						}

					}

				}

				if(whereCodeDom.length() > 1)
					whereCodeDom.append(" ) ");
			}

			if(codeTpCd != null && !"ALL".equals(codeTpCd)){
			if("CDTP_REL".equals(codeTpCd)){
				whereCodeDom.append(" AND   EXISTS (SELECT B.CODE_DOM_ID FROM MM_CODE_DOM_VAL B ");
				whereCodeDom.append(" \t   \t\t\t\t\t\t\t\t, MM_CODE_DOM_VAL_REL C ");
				whereCodeDom.append(" WHERE B.CODE_VAL_ID = C.SRC_CODE_VAL_ID ");
				whereCodeDom.append(" AND   A.CODE_DOM_ID = B.CODE_DOM_ID ");
				whereCodeDom.append(" AND   C.CODE_VAL_REL_GRP_CD = 'REGP_REL') ");
			} else {
			whereCodeDom.append(" AND A.CODE_TP_CD = '"+StringUtils.replace(codeTpCd, "'", "''")+"' ");
			}
			}

			if( !"ALL".equals(trgUfwDicId) && trgUfwDicId != null && !"".equals(trgUfwDicId) ){ //대상사전 아이디 검색처리
				whereCodeDom.append(" AND A.TRG_UFW_DIC_ID = '"+StringUtils.replace(trgUfwDicId, "'", "''")+"' ");
			}


			if(delYn != null && !"".equals(delYn)){
				in.put("DEL_YN", "Y");
			}else{
				in.put("DEL_YN", "N");
			}


			if( startDt == null || "".equals(startDt) ) {
				in.put("START_DT", "19000101000000");
			}

			if( endDt == null || "".equals(endDt ) ){
				in.put("END_DT", "30001212235959");
			}

			if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) )
				orderByStr.append(" ORDER BY A.CODE_DOM_NM ");

			in.put("LANG_CD", langCd );
			in.put("UFW_DIC_ID", ufwDicId );
			in.put("FIELD", field );
			in.put("KEYWORD", keyword );

			h.put("whereCodeDom", whereCodeDom.toString() );
			h.put("orderByStr", orderByStr.toString() );
			if("Y".equals(dicCopyYn)) { // 사전자원 복사시 리스트 조회 처리

				out = codedomDAO.findAllForCopy(in, h);

			} else {
				out = codedomDAO.findAll(in, h); 
			}

			return out;
		}catch(Exception e){
			throw e;
		}finally{
			codedomDAO.close();
		}
	}	//end codeListGet()




}
