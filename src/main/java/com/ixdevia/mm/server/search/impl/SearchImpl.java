/*
 * Builds the SQL fragments for a combined keyword search over dictionaries, code domains,
 * data-structure elements, reports and relationship groups, then passes them to
 * TutwDAO.findTotSearch and returns its result set. search copies the request map and turns the
 * comma-separated check lists into enable flags, quoted ID lists and always-false guards. It then
 * calls makeWhereAndString once per keyword. makeWhereAndString reads the partial OR clauses that
 * the previous call left in outParam and appends to them, so those keys must be seeded before the
 * first call. After the loop, search closes each open clause and merges outParam into the copied
 * map, overwriting same-named input keys.
 */
package com.ixdevia.mm.server.search.impl;

import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.server.search.ISearch;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class SearchImpl implements ISearch {

	/**
	 * The check lists are read by fixed position as "Y" or any other value, and the search terms
	 * come from KEYWORD or KEYWORDARRAY. Any exception from building the map or from the DAO is
	 * rethrown unchanged. The finally block closes the DAO whether the query succeeded or failed.
	 */
	public CacheResultSet search(HashMap in) throws Exception {
		 System.out.println("@@@@@@@@@@@@@@@ SearchImpl class search() 시작 @@@@@@@@@@@ ");
		TutwDAO tutwDAO = null;
	
		try {
			// The DAO is created inside try so the finally block can close it; if the constructor
			// itself throws, tutwDAO stays null and close is skipped.
			tutwDAO = new TutwDAO();

		
			// SEARCH_GUBUN "D" switches off the five standard sections below and "S" switches off
			// the data-structure sections. Any other value, including the empty default, leaves
			// both on.
			String searchGubun = (in.get("SEARCH_GUBUN") == null) ? "" : (String) in.get("SEARCH_GUBUN"); // 검색 대상 구분(전체/정/동)
			// Single quotes are doubled here and in the keyword, OBJ_ID and report values because
			// each of them is later placed inside a quoted SQL literal.
			String ufwdicId = (in.get("UFW_DIC_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("UFW_DIC_ID"), "'", "''"); //선택한 표준사전
			String utwdicId = (in.get("UTW_DIC_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("UTW_DIC_ID"), "'", "''"); //선택한 도메인사전
			String stdchkIds = (in.get("STD_CHK_LIST") == null) ? "" : (String) in.get("STD_CHK_LIST"); //표준 선택시 용어사전,단어사전, 표준인포타입, 코드, 코드리스트 
			String datchkIds = (in.get("DAT_CHK_LIST") == null) ? "" : (String) in.get("DAT_CHK_LIST");//데이터표준 선택시 엔터티,테이블,속성,컬럼,전략,모델FK,PK,인덱스 
			String optchkIds = (in.get("OPT_CHK_LIST") == null) ? "" : (String) in.get("OPT_CHK_LIST");// 검색옵션 논리명,약어,정의 / 대소문자 구분여부 
			String datStrcGubun = (in.get("DAT_STRC_GUBUN") == null) ? "" : (String) in.get("DAT_STRC_GUBUN");//데이터 구조 체크시 사용
			
			

			HashMap param = new HashMap();
			// The copy lets the DAO parameters grow without changing in. The relationship-group
			// value is removed so that makeWhereAndString only sees a condition set later in this
			// method, never one supplied by the caller.
			param.putAll(in);
			param.remove("LGCL_REL_GRP_OR_STR");

			String keyword = (in.get("KEYWORD") == null) ? "" : StringHelper.replaceStr((String) in.get("KEYWORD"), "'", "''");
			// For the single KEYWORD case, a '%' anywhere in the text switches from equality to
			// LIKE; the KEYWORDARRAY path below uses a narrower rule.
			String likeStr = " = ";
			if(keyword.indexOf('%') != -1) {likeStr = " LIKE ";}
			
			// Positions are fixed: stdchk 0 to 4, datchk 0 to 6, optchk 0 to 3 and datStrcchk 0 to
			// 4 are read below. A list with fewer entries throws ArrayIndexOutOfBoundsException
			// when a missing index is reached.
			String[] stdchk = StringHelper.split(stdchkIds, ',', true, true);
			String[] datchk = StringHelper.split(datchkIds, ',', true, true);
			String[] optchk = StringHelper.split(optchkIds, ',', true, true);
			String[] datStrcchk = StringHelper.split(datStrcGubun, ',', true, true);			

			
			 System.out.println("------------------------ 조건 처리 ------------------------");
			//1. 용어사전, 단어사전 분리하기 
			String[] tmpufwdicIdArray = StringHelper.split(ufwdicId,',', true, true);//선택된 사전의 아이디
			String[] tmputwdicIdArray = StringHelper.split(utwdicId,',', true, true);
			String ufwdicIdStr = "";
			String utwdicIdStr = "";
			// Each ID gets a leading comma and quotes, so "A,B" becomes ",'A','B'"; substring(1)
			// below strips only that first comma to leave an IN list.
			for (int i = 0; i < tmpufwdicIdArray.length; i++) {
				ufwdicIdStr += ",'" + tmpufwdicIdArray[i] + "'";
			}
			for (int i = 0; i < tmputwdicIdArray.length; i++) {
				utwdicIdStr += ",'" + tmputwdicIdArray[i] + "'";
			}
			// The UFW list is kept only when at least one ID was given and stdchk position 1, 2 or
			// 3 is "Y". Otherwise a single quoted literal replaces it, so the IN list is never
			// empty. Example: IDs "A,B" with stdchk[2] = "Y" gives "'A','B'".
			if (ufwdicIdStr.length() < 1 || !("Y".equals(stdchk[1]) || "Y".equals(stdchk[2]) || "Y".equals(stdchk[3]))) {
				ufwdicIdStr = "'" + "NOT_UFW_DIC_ID" + "'";
			} else {
				ufwdicIdStr = ufwdicIdStr.substring(1);
			}

			// The UTW list follows the same rule, but it is tied to stdchk positions 0 and 4.
			if (utwdicIdStr.length() < 1 || !("Y".equals(stdchk[0]) || "Y".equals(stdchk[4]))) {
				utwdicIdStr = "'" + "NOT_UTW_DIC_ID" + "'";
			} else {
				utwdicIdStr = utwdicIdStr.substring(1);
			}

			param.put("UFW_DIC_ID_STR", ufwdicIdStr);
			param.put("UTW_DIC_ID_STR", utwdicIdStr);
			
			/////////////////////////////////
			////////검색대상 설정 START//////////
			////////and절 추가 START/////////
			/////////////////////////////////
			
			//2. 목록에서 체크한 값을 가지고 전체 검색시에는 선택항목만 검색 
			//용어사전 조회여부 
			if (!"D".equals(searchGubun) && "Y".equals(stdchk[0])) {
				// An empty string enables the section, and it is also the exact value
				// makeWhereAndString tests before building that section's OR clause. " AND
				// 'X'='Y'" is always false in SQL, so appending it switches the section off. The
				// four blocks below repeat this for stdchk positions 1 to 4.
				param.put("UTW_AND_STR", "");
			} else {
				param.put("UTW_AND_STR", " AND 'X'='Y'");
			}
			
			//단어사전 조회여부 
			if (!"D".equals(searchGubun) && "Y".equals(stdchk[1])) {
				param.put("UFW_AND_STR", "");
			} else {
				param.put("UFW_AND_STR", " AND 'X'='Y'");
			}
			
			//표준인포타입 조회여부 
			if (!"D".equals(searchGubun) && "Y".equals(stdchk[2])) {
				param.put("INFOTYPE_AND_STR", "");
			} else {
				param.put("INFOTYPE_AND_STR", " AND 'X'='Y'");
			}
			
			//표준코드 조회여부 
			if (!"D".equals(searchGubun) && "Y".equals(stdchk[3])) {
				param.put("CODE_AND_STR", "");
			} else {
				param.put("CODE_AND_STR", " AND 'X'='Y'");
			}
			
			//코드리스트 조회여부 
			if (!"D".equals(searchGubun) && "Y".equals(stdchk[4])) {
				param.put("RSTR_AND_STR", "");
			} else {
				param.put("RSTR_AND_STR", " AND 'X'='Y'");
			}
			
			/* 데이터표준 시작 : ElemTp에서 확장 */
			//데이터구조 조회여부 
			String datchkStr = "";
			// Element-type names are gathered into one quoted IN list; each data check adds one or
			// two type names, and none apply when SEARCH_GUBUN is "S". Example: datchk
			// "Y,N,N,N,Y,N,N" gives ",'Entity','Table','SQLIndex'" before the leading comma is
			// stripped.
			if (!"S".equals(searchGubun) && "Y".equals(datchk[0])) {
				datchkStr += ",'Entity'" + ",'Table'";
			}
						
			if (!"S".equals(searchGubun) && "Y".equals(datchk[1])) {
				datchkStr += ",'Attribute'" + ",'Column'";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datchk[2])) {
				datchkStr += ",'ModelPK'" + ",'PK'";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datchk[3])) {
				datchkStr += ",'ModelFK'" + ",'FK'";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datchk[4])) {
				datchkStr += ",'SQLIndex'";
			}			
			if (!"S".equals(searchGubun) && "Y".equals(datchk[5])) {				
				datchkStr += ",'View', 'ModelView'";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datchk[6])) {
				datchkStr += ",'Procedure'";
			}
			/* 데이터표준 끝 : ElemTp에서 확장 */
			
			/* 리포트 시작*/
			String reportChkList = (in.get("REPORT_CHK_LIST") == null || "".equals(in.get("REPORT_CHK_LIST"))) ? "" : StringHelper.replaceStr((String) in.get("REPORT_CHK_LIST"), "'", "''");// 리포트 체크된 항목
			// Report IDs join the same list and, unlike the data checks, are added even when
			// SEARCH_GUBUN is "S".
			String[] reportChkListArray = StringHelper.split(reportChkList,',', true, true);//선택된 리포트 아이디
			for(int i=0; i<reportChkListArray.length; i++) {
				datchkStr += ",'" + reportChkListArray[i] + "'";
			}
			/* 리포트 끝*/
			
			//위의 데이터구조에 대한 조건 string값이 없으면 임의의 값 입력
			if (datchkStr.length() < 1) {
				// With nothing selected, the list becomes the literal 'NOT_ELEM_TYPE'.
				// makeWhereAndString compares ELEM_TP_AND_STR against exactly this quoted text to
				// skip the data-structure OR clause, so the two spellings must stay identical.
				datchkStr = "'" + "NOT_ELEM_TYPE" + "'";
			} else {
				datchkStr = datchkStr.substring(1);
			}
			
			param.put("ELEM_TP_AND_STR", datchkStr);
			
			/////////////////////////////////
			////////and절 추가 END/////////
			/////////////////////////////////

			/* 데이터구조 시작: 관계그룹 , 설정 */
			
			String datStrcStr = "\n AND ( A.ELEM_TP_ID = 'NONE' ";
			// The clause opens with A.ELEM_TP_ID = 'NONE', so every added branch can begin with OR
			// and the parentheses balance even when nothing is added. Positions 1 and 2 both match
			// Model rows and differ only in D.AUTO_COLLECT_YN.
			if (!"S".equals(searchGubun) && "Y".equals(datStrcchk[0])) {
				datStrcStr += "\n\t  OR A.ELEM_TP_ID = 'Schema' ";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datStrcchk[1])) {
				datStrcStr += "\n\t  OR (A.ELEM_TP_ID = 'Model' AND D.AUTO_COLLECT_YN = 'N') ";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datStrcchk[2])) {
				datStrcStr += "\n\t  OR (A.ELEM_TP_ID = 'Model' AND D.AUTO_COLLECT_YN = 'Y') ";
			}
			if (!"S".equals(searchGubun) && "Y".equals(datStrcchk[3])) {
				datStrcStr += "\n\t  OR A.ELEM_TP_ID = 'Report' ";
			}
			
			// When SEARCH_GUBUN is "S" or datStrcchk position 4 is not "Y", a fixed REL_GRP_ID
			// condition is stored here. makeWhereAndString then copies that condition instead of
			// building keyword clauses for relationship groups.
			if ("S".equals(searchGubun) || !"Y".equals(datStrcchk[4])) { // 논리관계설정	 
				param.put("LGCL_REL_GRP_OR_STR", "\n AND E.REL_GRP_ID = 'NONE' "); 
			}
			
			// This closes the parenthesis opened with the 'NONE' test. The result reaches the DAO
			// as DAT_STRC_GUBUN through outParam and replaces the comma list the caller sent under
			// that key.
			datStrcStr += "\n ) ";
			/* 데이터구조 끝 : 관계그룹 */
			
			/////////////////////////////////
			////////업무구조에 따라 증가세팅 START//////////
			/////////////////////////////////

			/* 작업선택 */
			int limitInSize = 900; // IN 절 하나에 넣는 최대 항목 수
			String objId = (in.get("OBJ_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("OBJ_ID"), "'", "''");
			String[] tmpobjIdArray = StringHelper.split(objId, ',', true, true);
			// The list opens with a literal entry, so the outer parenthesis and the first IN list
			// are well-formed even when OBJ_ID is empty.
			String objidStr = " AND (X.ELEM_INFO_ID IN ('NOT_OBJ_ID' ";
			for (int i = 0; i < tmpobjIdArray.length; i++) {
				// IDs are split into IN lists of at most 900 entries joined by OR: indexes 0, 900,
				// 1800 and so on close the current list and open a new one. Example: 1000 IDs give
				// the literal list, a list of IDs 0 to 899 and a list of IDs 900 to 999. The final
				// "))" closes the last list and the outer group.
				if (i % limitInSize == 0) {
					objidStr += ") " + "\n OR X.ELEM_INFO_ID IN ('" + tmpobjIdArray[i] + "'";
				} else {
					objidStr += ",'" + tmpobjIdArray[i] + "'";
				}
			}
			objidStr += "))";
			param.put("OBJ_ID_STR", objidStr);
			/* 데이터구조 선택 */
			objId = (in.get("OBJ_ID") == null) ? "" : StringHelper.replaceStr((String) in.get("OBJ_ID"), "'", "''");
			tmpobjIdArray = StringHelper.split(objId, ',', true, true);
			// The same OBJ_ID values are re-read and chunked the same way, this time against
			// DAT_STRC_ID, and sent under a separate key.
			String datStrcIdStr = " AND (DAT_STRC_ID IN ('NOT_OBJ_ID' ";
			for (int i = 0; i < tmpobjIdArray.length; i++) {
				if (i % limitInSize == 0) {
					datStrcIdStr += ") " + "\n OR DAT_STRC_ID IN ('" + tmpobjIdArray[i] + "'";
				} else {
					datStrcIdStr += ",'" + tmpobjIdArray[i] + "'";
				}
			}
			datStrcIdStr += "))";
			param.put("DAT_STRC_ID_STR", datStrcIdStr);

			/////////////////////////////////
			////////업무구조에 따라 증가세팅  END//////////
			/////////////////////////////////

			param.put("LGCL_NM_YN", optchk[0]);
			// Option positions 0 to 2 become the name, physical-name and definition switches that
			// makeWhereAndString reads from param; position 3 is passed to it directly as the case
			// flag.
			param.put("PHSC_NM_YN", optchk[1]);
			param.put("DEF_YN", optchk[2]);

			// Each element of KEYWORDARRAY is itself a list whose first entry is the keyword. A
			// missing key leaves keywordArray null, which the check below guards before size() is
			// called.
			ArrayList keywordArray = (ArrayList) in.get("KEYWORDARRAY");

			HashMap outParam = new HashMap();
			// Each OR key starts as an empty string because makeWhereAndString calls toString() on
			// it and reads empty as "no group opened yet". LGCL_REL_GRP_OR_STR is not seeded, and
			// the helper handles its null.
			outParam.put("UTW_OR_STR", "");
			outParam.put("UFW_OR_STR", "");
			outParam.put("INFOTYPE_OR_STR", "");
			outParam.put("CODE_OR_STR", "");
			outParam.put("RSTR_OR_STR", "");
			outParam.put("DAT_OR_STR", "");
			outParam.put("DAT_STRC_GUBUN", datStrcStr);

			if (in.get("KEYWORDARRAY") != null && keywordArray.size() != 0) {// 키워드 배열이 있으면 키워드별로 조건 누적
				for (int i = 0; i < keywordArray.size(); i++) {
					ArrayList keywordVal = (ArrayList) keywordArray.get(i);
					keyword = (String) keywordVal.get(0) == null ? "" : StringHelper.replaceStr((String) keywordVal.get(0), "'", "''");
					likeStr = " = "; // default: 같다조건  =
					// Here LIKE applies only when the keyword starts or ends with '%', so "a%b" is
					// compared with =. An empty keyword also stays on =.
					if (keyword.length() > 0 && (keyword.charAt(0) == '%' || keyword.charAt(keyword.length() - 1) == '%')) {
						likeStr = " LIKE ";
					}
					// Each call ORs this keyword's conditions onto those of earlier keywords, so a
					// row qualifies when any keyword matches any chosen field.
					makeWhereAndString(param, outParam, likeStr, keyword, optchk[3]);//optchk[3] casesensitiveYn
				}
			} else {
				// Without a keyword array, the single KEYWORD is used even when it is empty.
				makeWhereAndString(param, outParam, likeStr, keyword, optchk[3]);
			}

			// makeWhereAndString opens each group with " AND ( " but leaves it open, so the
			// parenthesis is closed here once, after the last keyword. An empty value means the
			// section was off or no field option was "Y", and it stays empty.
			if (outParam.get("UTW_OR_STR").toString().length() > 0) {
				outParam.put("UTW_OR_STR", outParam.get("UTW_OR_STR") + ")");
			}
			if (outParam.get("UFW_OR_STR").toString().length() > 0) {
				outParam.put("UFW_OR_STR", outParam.get("UFW_OR_STR") + ")");
			}
			if (outParam.get("INFOTYPE_OR_STR").toString().length() > 0) {
				outParam.put("INFOTYPE_OR_STR", outParam.get("INFOTYPE_OR_STR") + ")");
			}
			if (outParam.get("CODE_OR_STR").toString().length() > 0) {
				outParam.put("CODE_OR_STR", outParam.get("CODE_OR_STR") + ")");
			}
			if (outParam.get("RSTR_OR_STR").toString().length() > 0) {
				outParam.put("RSTR_OR_STR", outParam.get("RSTR_OR_STR") + ")");
			}
			if (outParam.get("DAT_OR_STR").toString().length() > 0) {
				outParam.put("DAT_OR_STR", outParam.get("DAT_OR_STR") + ")");
			}

			// outParam is merged last, so its values win over same-named keys copied from in.
			param.putAll(outParam);
			return tutwDAO.findTotSearch(param);

		} 
		catch (Exception e) {
			throw e;
		} 
		finally {
			if (tutwDAO != null) {
				tutwDAO.close();
			}
		}
	}

	
	// 검색 옵션별 OR 조건 문자열을 만들어 outParam에 누적
	private void makeWhereAndString(HashMap param, HashMap outParam, String likeStr, String keyword, String casesensitiveYn) {
		// Each buffer starts from the text the previous call left in outParam. A non-empty buffer
		// therefore means " AND ( " was already written, and new conditions must start with OR.
		StringBuffer utwOrStr = new StringBuffer();
		StringBuffer ufwOrStr = new StringBuffer();
		StringBuffer infotypeOrStr = new StringBuffer();
		StringBuffer codeOrStr = new StringBuffer();
		StringBuffer rstrOrStr = new StringBuffer();
		StringBuffer datOrStr = new StringBuffer();
		StringBuffer lgclRelGrpOrStr = new StringBuffer();
		
		String toUpperStart = "";// 대소문자 구분 없이 비교하기 위한 대문자 변환 SQL
		String toUpperEnd = "";
		
		//빈값으로 초기화 됨. 
		utwOrStr.append(outParam.get("UTW_OR_STR").toString());
		ufwOrStr.append(outParam.get("UFW_OR_STR").toString());
		infotypeOrStr.append(outParam.get("INFOTYPE_OR_STR").toString());
		codeOrStr.append(outParam.get("CODE_OR_STR").toString());
		rstrOrStr.append(outParam.get("RSTR_OR_STR").toString());
		datOrStr.append(outParam.get("DAT_OR_STR").toString());
		
		// With casesensitiveYn "N", both sides are wrapped in UPPER: keyword abc becomes
		// UPPER('abc') and the column becomes UPPER(B.UTW_NM). Any other value, including null,
		// compares the raw column with 'abc'.
		if("N".equals(casesensitiveYn)) {
			keyword = "UPPER('" + keyword + "')";	
			toUpperStart = "UPPER(";
			toUpperEnd = ")";
		} else {
			keyword = "'" + keyword + "'"; 
			toUpperStart = "";	
			toUpperEnd = "";
		}
		//용어사전 
		if ("".equals(param.get("UTW_AND_STR"))) 
		{
			// Conditions are built only when search left UTW_AND_STR empty. For the logical name,
			// a match on B.UTW_NM or on any MM_UTW_LANG_INFO row with the same UTW_ID counts.
			if ("Y".equals(param.get("LGCL_NM_YN"))) 
			{
				if (utwOrStr.length() < 1) 
				{
					// Example for the first keyword abc, case-sensitive, with =: " AND ( B.UTW_NM
					// =  'abc'" followed by an OR EXISTS subquery. The open parenthesis is closed
					// by search after all keywords.
					utwOrStr.append(" AND ( ").append(toUpperStart).append("B.UTW_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					utwOrStr.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ").append("\n");
					utwOrStr.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ").append("\n");
					utwOrStr.append("\n\t\t\t\t\t   AND   ").append(toUpperStart).append("L.UTW_ITEM_TP_VAL").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append(") \n");
				} 
				else 
				{
					utwOrStr.append(" OR ").append(toUpperStart).append("B.UTW_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					utwOrStr.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ").append("\n");
					utwOrStr.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ").append("\n");
					utwOrStr.append("\n\t\t\t\t\t   AND   ").append(toUpperStart).append("L.UTW_ITEM_TP_VAL").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append(") \n");
				}
			}
			

			// Physical name and definition follow the same rule: the first condition written opens
			// the group and later ones are ORed onto it.
			if ("Y".equals(param.get("PHSC_NM_YN"))) 
			{
				if (utwOrStr.length() < 1) 
				{
					utwOrStr.append(" AND ( ").append(toUpperStart).append("C.ABBR").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} 
				else 
				{
					utwOrStr.append(" OR ").append(toUpperStart).append("C.ABBR").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}

			if ("Y".equals(param.get("DEF_YN"))) 
			{
				if (utwOrStr.length() < 1) 
				{
					utwOrStr.append(" AND ( ").append(toUpperStart).append("A.UTW_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} 
				else 
				{
					utwOrStr.append(" OR ").append(toUpperStart).append("A.UTW_DEF ").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
		}
		// The buffer is written back even when unchanged, so the next call and the closing step in
		// search see the latest text.
		outParam.put("UTW_OR_STR", utwOrStr.toString());
		
		//단어사전 
		if ("".equals(param.get("UFW_AND_STR"))) {
			// The UFW section mirrors the UTW one, matching A.UFW_NM or any MM_UFW_LANG_INFO row
			// with the same UFW_ID.
			if ("Y".equals(param.get("LGCL_NM_YN"))) {
				if (ufwOrStr.length() < 1) {
					ufwOrStr.append(" AND ( ").append(toUpperStart).append("A.UFW_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					ufwOrStr.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ").append("\n");
					ufwOrStr.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ").append("\n");
					ufwOrStr.append("\n\t\t\t\t\t   AND   ").append(toUpperStart).append("L.UFW_ITEM_TP_VAL").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append(") \n");
				} else {
					ufwOrStr.append(" OR ").append(toUpperStart).append("A.UFW_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					ufwOrStr.append("\n OR EXISTS ( SELECT L.UFW_ID FROM MM_UFW_LANG_INFO L ").append("\n");
					ufwOrStr.append("\n\t \t\t  \t\t   WHERE L.UFW_ID = A.UFW_ID ").append("\n");
					ufwOrStr.append("\n\t\t\t\t\t   AND   ").append(toUpperStart).append("L.UFW_ITEM_TP_VAL").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append(") \n");
				}
			}

			if ("Y".equals(param.get("PHSC_NM_YN"))) {
				if (ufwOrStr.length() < 1) {
					ufwOrStr.append(" AND ( ").append(toUpperStart).append("A.PHSC_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					ufwOrStr.append(" OR ").append(toUpperStart).append("A.PHSC_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}

			if ("Y".equals(param.get("DEF_YN"))) {
				if (ufwOrStr.length() < 1) {
					ufwOrStr.append(" AND ( ").append(toUpperStart).append("A.UFW_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					ufwOrStr.append(" OR ").append(toUpperStart).append("A.UFW_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			 }
		}
		outParam.put("UFW_OR_STR", ufwOrStr.toString());
		
		//표준인포타입 
		if ("".equals(param.get("INFOTYPE_AND_STR"))) {
			// Info types have no physical-name branch, so PHSC_NM_YN has no effect on this
			// section.
			if ("Y".equals(param.get("LGCL_NM_YN"))) {
				if (infotypeOrStr.length() < 1) {
					infotypeOrStr.append(" AND ( ").append(toUpperStart).append("A.INFOTYPE_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					infotypeOrStr.append(" OR ").append(toUpperStart).append("A.INFOTYPE_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}

			if ("Y".equals(param.get("DEF_YN"))) {
				if (infotypeOrStr.length() < 1) {
					infotypeOrStr.append(" AND ( ").append(toUpperStart).append("A.INFOTYPE_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					infotypeOrStr.append(" OR ").append(toUpperStart).append("A.INFOTYPE_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
		}
		outParam.put("INFOTYPE_OR_STR", infotypeOrStr.toString());
		
		//표준코드
		if ("".equals(param.get("CODE_AND_STR"))) {
			// For code domains, each chosen option matches either the domain row or any
			// MM_CODE_DOM_VAL row with the same CODE_DOM_ID. In the subquery, the name option
			// tests CODE_VAL_NM, the physical-name option tests CODE_VAL and the definition option
			// tests CODE_VAL_DEF.
			if ("Y".equals(param.get("LGCL_NM_YN"))) {
				if (codeOrStr.length() < 1) {
					codeOrStr.append(" AND ( ").append(toUpperStart).append("A.CODE_DOM_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					codeOrStr.append(" OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C \n");
					codeOrStr.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID \n");
					codeOrStr.append(" \t\t\t\t\t\t\t   \t\tAND " + toUpperStart + " C.CODE_VAL_NM " + toUpperEnd + " " + likeStr + "  " + keyword + " ) \n");
				} else {
					codeOrStr.append(" OR ").append(toUpperStart).append("A.CODE_DOM_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					codeOrStr.append(" OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C \n");
					codeOrStr.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID \n");
					codeOrStr.append(" \t\t\t\t\t\t\t   \t\tAND " + toUpperStart + " C.CODE_VAL_NM " + toUpperEnd + " " + likeStr + "  " + keyword + " ) \n");
				}
			}
			if ("Y".equals(param.get("PHSC_NM_YN"))) {
				if (codeOrStr.length() < 1) {
					codeOrStr.append(" AND ( ").append(toUpperStart).append("A.CODE_DOM_PHSC_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					codeOrStr.append(" OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C \n");
					codeOrStr.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID \n");
					codeOrStr.append(" \t\t\t\t\t\t\t   \t\tAND " + toUpperStart + " C.CODE_VAL " + toUpperEnd + " " + likeStr + "  " + keyword + " ) \n");
				} else {
					codeOrStr.append(" OR ").append(toUpperStart).append("A.CODE_DOM_PHSC_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					codeOrStr.append(" OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C \n");
					codeOrStr.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID \n");
					codeOrStr.append(" \t\t\t\t\t\t\t   \t\tAND " + toUpperStart + " C.CODE_VAL " + toUpperEnd + " " + likeStr + "  " + keyword + " ) \n");
				}
			}

			if ("Y".equals(param.get("DEF_YN"))) {
				if (codeOrStr.length() < 1) {
					codeOrStr.append(" AND ( ").append(toUpperStart).append("C.UFW_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					codeOrStr.append(" OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C \n");
					codeOrStr.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID \n");
					codeOrStr.append(" \t\t\t\t\t\t\t   \t\tAND " + toUpperStart + " C.CODE_VAL_DEF " + toUpperEnd + " " + likeStr + "  " + keyword + " ) \n");
				} else {
					codeOrStr.append(" OR ").append(toUpperStart).append("C.UFW_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
					codeOrStr.append(" OR EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C \n");
					codeOrStr.append("\t\t   \t\t   \t\t\t   \t\tWHERE A.CODE_DOM_ID = C.CODE_DOM_ID \n");
					codeOrStr.append(" \t\t\t\t\t\t\t   \t\tAND " + toUpperStart + " C.CODE_VAL_DEF " + toUpperEnd + " " + likeStr + "  " + keyword + " ) \n");
				}
			}
		}
		
		outParam.put("CODE_OR_STR", codeOrStr.toString());
		
		//코드리스트 
		if ("".equals(param.get("RSTR_AND_STR"))) {
			// Code lists, like info types, are searched only by name and definition.
			if ("Y".equals(param.get("LGCL_NM_YN"))) {
				if (rstrOrStr.length() < 1) {
					rstrOrStr.append(" AND ( ").append(toUpperStart).append("A.RSTR_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					rstrOrStr.append(" OR ").append(toUpperStart).append("A.RSTR_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}

			if ("Y".equals(param.get("DEF_YN"))) {
				if (rstrOrStr.length() < 1) {
					rstrOrStr.append(" AND ( ").append(toUpperStart).append("A.RSTR_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					rstrOrStr.append(" OR ").append(toUpperStart).append("A.RSTR_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
		}
		outParam.put("RSTR_OR_STR", rstrOrStr.toString());
		
		//데이터구조
		if (!"'NOT_ELEM_TYPE'".equals(param.get("ELEM_TP_AND_STR"))) {	// ELEM_TP_ID : Entity, Table, Attribute, Column 선택시
			
			// This section runs whenever any element type or report was selected, which search
			// signals by any value other than the quoted NOT_ELEM_TYPE literal.
			if ("Y".equals(param.get("LGCL_NM_YN"))) {
				if (datOrStr.length() < 1) {
					datOrStr.append(" AND ( ").append(toUpperStart).append("B.ELEM_LGCL_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					datOrStr.append(" OR ").append(toUpperStart).append("B.ELEM_LGCL_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
			if ("Y".equals(param.get("PHSC_NM_YN"))) {
				if (datOrStr.length() < 1) {
					datOrStr.append(" AND ( ").append(toUpperStart).append("B.ELEM_PHSC_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					datOrStr.append(" OR ").append(toUpperStart).append("B.ELEM_PHSC_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
			if ("Y".equals(param.get("DEF_YN"))) {
				if (datOrStr.length() < 1) {
					// The definition test only counts C rows whose COL_PHSC_NM is DEFINITION,
					// DESCRIPTION or NOTE. The first form needs no parentheses of its own because
					// AND binds tighter than OR inside the opened group. Later forms are wrapped
					// so the pair stays together after OR.
					datOrStr.append(" AND ( ").append(toUpperStart).append("C.STR_VAL").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append(" AND C.COL_PHSC_NM IN ('DEFINITION','DESCRIPTION','NOTE') ").append("\n");
				} else {
					datOrStr.append(" OR ( ").append(toUpperStart).append("C.STR_VAL").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append(" AND C.COL_PHSC_NM IN ('DEFINITION','DESCRIPTION','NOTE') )").append("\n");
				}
				
			}
		}
		outParam.put("DAT_OR_STR", datOrStr.toString());
		
		//관계그룹 검색-논리관계설정
		if(param.get("LGCL_REL_GRP_OR_STR") == null || "".equals(param.get("LGCL_REL_GRP_OR_STR"))) {
			// Unlike the other sections, this group is closed inside the method with " ) ". On the
			// next keyword, that three-character suffix is cut from the previous text to reopen
			// the group. Example: after keyword a the text ends with "'a'\n ) "; for keyword b
			// that " ) " is removed and " OR REL_GRP_NM ..." follows. On the first call outParam
			// has no entry, so nothing is carried over.
			String prevRelGrpStr = (String) outParam.get("LGCL_REL_GRP_OR_STR");
			if (prevRelGrpStr != null && prevRelGrpStr.endsWith(" ) ")) {
				lgclRelGrpOrStr.append(prevRelGrpStr.substring(0, prevRelGrpStr.length() - 3));
			}
			//관계그룹 검색-업무정보
			//관계그룹 그룹명, 그룹정의에서 일치 검색
			if ("Y".equals(param.get("LGCL_NM_YN"))) {
				// Both the logical-name and physical-name options compare REL_GRP_NM, so with both
				// set the same condition is written twice; the definition option uses REL_GRP_DEF.
				if (lgclRelGrpOrStr.length() < 1) {
					lgclRelGrpOrStr.append(" AND ( ").append(toUpperStart).append("REL_GRP_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} else {
					lgclRelGrpOrStr.append(" OR ").append(toUpperStart).append("REL_GRP_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
			if ("Y".equals(param.get("PHSC_NM_YN"))) {
				if (lgclRelGrpOrStr.length() < 1) {
					lgclRelGrpOrStr.append(" AND ( ").append(toUpperStart).append("REL_GRP_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				} 
				else {
					lgclRelGrpOrStr.append(" OR ").append(toUpperStart).append("REL_GRP_NM").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			} 
			if ("Y".equals(param.get("DEF_YN"))) 
			{
				if (lgclRelGrpOrStr.length() < 1)
				{
					lgclRelGrpOrStr.append(" AND ( ").append(toUpperStart).append("REL_GRP_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
				else 
				{
					lgclRelGrpOrStr.append(" OR ").append(toUpperStart).append("REL_GRP_DEF").append(toUpperEnd).append(" ").append(likeStr).append(" ").append(keyword).append("\n");
				}
			}
			if (lgclRelGrpOrStr.length() > 1) 
			{
				// The group is closed only when something was appended, so an empty buffer adds no
				// stray parenthesis to the SQL.
				lgclRelGrpOrStr.append(" ) ");
			}
		} else {
			// When search stored the fixed REL_GRP_ID condition, it is copied as is on every call,
			// so repeated keywords never add to it.
			lgclRelGrpOrStr.append(param.get("LGCL_REL_GRP_OR_STR"));
		}
		// search later copies this into param, replacing the value read at the start of this
		// block.
		outParam.put("LGCL_REL_GRP_OR_STR", lgclRelGrpOrStr.toString());
	}
}
