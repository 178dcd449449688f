/*
 * Serves the text-dictionary screens by turning an input HashMap into DAO calls: it reads,
 * registers, edits and soft-deletes dictionaries, and it queries terms, restricted words,
 * meanings, abbreviations, history and change requests. Most search methods first normalize the
 * input map in place (deletion flags, language code, date bounds, escaped keyword). They then
 * build raw SQL fragments as strings in a second map that the DAO splices into its statement,
 * while ordinary values stay in the input map. Each method creates its own DAOs and closes them in
 * finally; where several tables are touched, the extra DAOs are built on the DBAssistant of the
 * first one. Whether LIKE comparisons ignore case comes from the SET_CASESENSITIVE_YN system
 * property, read on each call. Only utwReqModify runs an explicit begin, commit and rollback
 * around its work.
 */
package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.AbbreviationException;
import com.ixdevia.mm.common.util.AbbreviationGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.dao.utw.TrstrDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.dao.utw.TutwdicDAO;
import com.ixdevia.mm.dao.utw.TutwlanginfoDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmreqDAO;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;
import com.ixdevia.mm.dao.utw.TutwmeanreqDAO;
import com.ixdevia.mm.dao.utw.TutwrelDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapreqDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import com.ixdevia.mm.server.datadic.UTWWorkItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

/**
 * The class declares no fields, so each call depends only on its input map, the system properties
 * it reads and the DAOs it creates; callers should expect the map they pass in to come back with
 * added or replaced keys.
 */
public class UtwImpl implements IUtw {

	/**
	 * UTW분석단어사전List 조회
	 * @param	 HashMap
	 * @return  CacheResultSet
	 * @exception Exception
	 */
	public CacheResultSet utwDicListGet(HashMap in) throws Exception {
		// Lists dictionaries after turning the caller's DEL_YN into the DEL_YN_1 and DEL_YN_2 pair
		// that the DAO receives.
		TutwdicDAO tutwdicDAO = null;
		try {
			// DEL_YN is only read here; the caller's value stays in the map next to the derived
			// pair.
			String delYn = (String)in.get("DEL_YN");

			tutwdicDAO = new TutwdicDAO();

			// A missing or empty value asks for N and N.
			if (delYn == null || "".equals(delYn)){
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}else{
				// The value A sends Y and N, so both deletion states are passed to the DAO at
				// once.
				if ("A".equals(delYn)){
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				}else{
					// Any other value is repeated in both slots, e.g. Y becomes Y and Y, and N
					// becomes N and N.
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}

			// findAll receives the whole input map, so any other search keys the caller sent reach
			// the DAO together with the two flags.
			return tutwdicDAO.findAll(in);
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs in finally, so the DAO is closed whether the query returns or throws.
			tutwdicDAO.close();
		}
	}

	/**
	 * UTW분석단어사전 조회
	 * @param	 HashMap
	 * @return  CacheResultSet
	 * @exception Exception
	 */
	public CacheResultSet utwDicGet(HashMap in) throws Exception {
		// Looks up one dictionary with the same deletion-flag translation as the list method, so a
		// DEL_YN value that lists a dictionary also selects it here.
		TutwdicDAO tutwdicDAO = null;
		try {
			String delYn = (String)in.get("DEL_YN");

			tutwdicDAO = new TutwdicDAO();

			// Same value table as utwDicListGet: empty gives N and N, A gives Y and N, any other
			// value is repeated in both slots.
			if (delYn == null || "".equals(delYn)){
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}else{
				if ("A".equals(delYn)){
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				}else{
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}

			// The map, now holding the pair, goes to the single-dictionary lookup.
			return tutwdicDAO.findByPrimaryKeyWithUTWCnt(in);
		} catch (Exception e) {
			throw e;
		} finally {
			// The null check covers a constructor failure, when the variable is still null and
			// there is nothing to close.
			if (tutwdicDAO != null) {
				tutwdicDAO.close();
			}
		}
	}

	/**
	 * UTW분석단어사전 등록
	 * @param	 HashMap
	 * @return  HashMap
	 * @exception Exception
	 */
	public HashMap utwDicRegist(HashMap in) throws Exception {
		// Writes a start marker to standard output on every registration.
		System.out.println("@@@@@@@@@@@@@@@ UtwImpl.java utwDicRegist()  시작 @@@@@@@@@@@@@@@@ ");
		TutwdicDAO tutwdicDAO = null;

		// A LinkedHashMap keeps insertion order; the result holds only the RETURN key.
		HashMap outputHashMap = new LinkedHashMap();

		try {
			// A new generator on each call supplies the hex identifier that becomes the new
			// dictionary's key.
			UUIDHexGenerator gen = new UUIDHexGenerator();

			tutwdicDAO = new TutwdicDAO();

			// Any UTW_DIC_ID the caller sent is overwritten, so registration always inserts under
			// a freshly generated id.
			in.put("UTW_DIC_ID", gen.generate().toString());
			// The updater is the session user; without SESS_USER_ID in the map, UPD_ID is put as
			// null.
			in.put("UPD_ID", in.get("SESS_USER_ID"));
			// The update timestamp comes from DateUtil at call time, not from the caller.
			in.put("UPD_DT", DateUtil.getToday());
			// A new dictionary always starts undeleted, whatever DEL_YN the caller passed.
			in.put("DEL_YN", "N");

			// The int returned by insert is boxed into an Integer, which callers read under the
			// RETURN key.
			outputHashMap.put("RETURN", new Integer(tutwdicDAO.insert(in)));

		} catch (Exception e) {
			// The stack trace is printed and the same exception is rethrown, so callers still see
			// the original failure.
			e.printStackTrace();
			throw e;
		} finally {
			if (tutwdicDAO != null) {
				tutwdicDAO.close();
			}

		}
		// Reached only when insert did not throw.
		return outputHashMap;
	}

	/**
	 * UTW분석단어사전 수정
	 * @param	 HashMap
	 * @return  int
	 * @exception Exception
	 */
	public int utwDicModify(HashMap in) throws Exception {
		// Updates a dictionary while keeping the deletion flag already stored for it.
		TutwdicDAO tutwdicDAO = null;
		CacheResultSet crs = null;
		try {
			tutwdicDAO = new TutwdicDAO();

			// The current row is read first; only its DEL_YN is used.
			crs = tutwdicDAO.findByPrimaryKey(in);
			// When no row matches the key, nothing is updated and no exception is raised.
			if (crs.next()) {
				// Updater and timestamp are refreshed from the session user and the current date
				// before update.
				in.put("UPD_ID", in.get("SESS_USER_ID"));
				in.put("UPD_DT", DateUtil.getToday());
				// Taking DEL_YN from the stored row means an edit can neither delete nor restore a
				// dictionary; utwDicRemove is the method that sets DEL_YN to Y.
				in.put("DEL_YN", crs.getString("DEL_YN"));

				// update receives the caller's map, so every other column value comes straight
				// from the caller.
				tutwdicDAO.update(in);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (tutwdicDAO != null) {
				tutwdicDAO.close();
			}
		}
		// Returns 1 whether or not a row was found, independent of what update reports.
		return 1;
	}

	/**
	 * UTW 목록 조회
	 * 조회조건		: 키워드(기본 전체)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public CacheResultSet utwListGet(HashMap in) throws Exception {
		// Created outside try so finally can close it without a null check; its DBAssistant is
		// also handed to the field-definition DAO below.
		TutwDAO dao = new TutwDAO();
		
		try {
			
			// Local 변수 선언
			// 시스템설정 중 대소문자 구분 시스템 속성값 조회
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			// Every input is copied into locals before the map is changed further down, so later
			// in.put calls do not affect these values.
			String utwTpCd =  (String) in.get("UTW_TP_CD"); 
			String langCd = (String) in.get("SESS_LANG_TYPE");
			String utwDicId = (String) in.get("UTW_DIC_ID");
			String delYn = (String) in.get("DEL_YN");
			String field = (String) in.get("FIELD");
			String startDt = (String) in.get("START_DT");
			String endDt = (String) in.get("END_DT");
						
			// p carries SQL text (select-list additions, WHERE fragments, ORDER BY) for the DAO to
			// splice in, while in keeps the ordinary parameters.
			HashMap p = new HashMap();
						
			// 사용자정의항목 정보 수집 begin
			HashMap udpFiledInputAttrMap = new HashMap();
			// These maps are keyed by user-defined field id (UDP_ID): the attribute map feeds
			// findSearchStr, and the type map decides whether a search on that field uses an IN
			// list or a LIKE.
			HashMap udpFiledInputTpcdMap = new HashMap();
			// The four template maps differ only in comparison form: exact IN, upper-cased IN,
			// exact LIKE and upper-cased LIKE; each template carries a {KEYWORD} placeholder
			// filled when that field is searched.
			HashMap udpSearchMap = new HashMap();
			HashMap udpSearchUpperMap = new HashMap();
			HashMap udpSearchMapPlain = new HashMap();
			HashMap udpSearchUpperMapPlain = new HashMap();
			
			// udpList gets one correlated subquery column per user-defined field, named after its
			// UDP_ID.
			StringBuffer udpList = new StringBuffer();
			// udpListNone gets a same-named empty column for each field, TO_CLOB('') for CLOB
			// fields and '' for the rest, so both lists name the same columns in the same order.
			StringBuffer udpListNone = new StringBuffer();
			
			// Built on dao's DBAssistant instead of opening its own, and not closed separately
			// here.
			TudpdefDAO udpdefDAO = new TudpdefDAO(dao.getDBAssistant());
			// The fixed target type code UDTP_UTW is the same one every method in this class uses
			// when reading definitions.
			String udpTrgTpCd = "UDTP_UTW";  // 사용자정의항목 대상 유형코드

			HashMap param = new HashMap();
			// The dictionary id is the target id, so the extra columns and the searchable user
			// fields depend on which dictionary is being listed.
			param.put("TRG_ID", utwDicId);
			param.put("UDP_TRG_TP_CD",udpTrgTpCd );
			// Definitions are read in the session language.
			param.put("LANG_CD", (String) in.get("SESS_LANG_TYPE"));
			
			// One row per field definition; the order of these rows is also the order of the extra
			// columns.
			CacheResultSet rs = udpdefDAO.findByPrimaryKey(param);
			
			while (rs.next()) {
				// CLOB-typed fields read UDP_VAL_CLOB; every other type reads UDP_VAL.
				if ("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
					// For a field id X the text is ", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE
					// UDP_ID = 'X' AND TRG_ID = A.UTW_ID) X", so the DAO query must expose alias A
					// with a UTW_ID column.
					udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID)" + " "+rs.getString("UDP_ID"));
					// The empty CLOB keeps the column type of the placeholder in line with the
					// subquery it stands in for.
					udpListNone.append(", TO_CLOB('')" + " "+rs.getString("UDP_ID"));
				} else {
					udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID)" + " "+rs.getString("UDP_ID"));
					udpListNone.append(", ''" + " "+rs.getString("UDP_ID"));
				}
				
				// Templates are stored now and filled only in the keyword loop, where {KEYWORD}
				// becomes the list text from findSearchStr for the IN forms or the escaped keyword
				// for the LIKE forms.
				udpSearchMap.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
						          + " AND UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchUpperMap.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
						          + " AND UPPER(UDP_VAL) IN ({KEYWORD}) ) ");
				// The LIKE templates wrap the keyword in quotes and declare $ as escape character,
				// matching the escaping applied to the keyword in the loop.
				udpSearchMapPlain.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
						           + " AND UDP_VAL LIKE ('{KEYWORD}') ESCAPE '$' ) " );
				udpSearchUpperMapPlain.put(rs.getString("UDP_ID"),	"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UTW_ID"
				           + " AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ESCAPE '$' ) " );
				
				
				// All six maps are filled for every definition, so a field id present in one map
				// is present in all of them.
				udpFiledInputAttrMap.put(rs.getString("UDP_ID"),rs.getString("FILED_INPUT_ATTR"));
				udpFiledInputTpcdMap.put(rs.getString("UDP_ID"),rs.getString("FILED_INPUT_TP_CD"));
			}//end while			
			// With no definitions both strings are empty and the DAO adds no extra columns.
			p.put("UDP_LIST",udpList.toString());
			p.put("UDP_LIST_NONE",udpListNone.toString());
			// 사용자정의항목 정보 수집 end
			
			// Local 변수 선언
			
			StringBuffer whereUtw = new StringBuffer();
			// whereRstr runs parallel to whereUtw for restricted-word rows, which are matched
			// through RSTR_NM and RSTR_DEF; every branch that opens a group in whereUtw also opens
			// one here, except the user-defined LIKE branch.
			StringBuffer whereRstr = new StringBuffer();
			// Stays empty unless a keyword is still set after the loop.
			StringBuffer orderByStr = new StringBuffer();		
			
			// ArrayHelper decides whether KEYWORD arrived as an array; only an array keyword
			// produces search conditions in this method.
			ArrayHelper ah = new ArrayHelper();
			
			// A scalar keyword skips the loop, so it adds no WHERE text, but it can still trigger
			// the ORDER BY further down.
			Object keyword = in.get("KEYWORD");
			// Each array element becomes one alternative: the first element that contributes opens
			// the group with AND, later ones join it with OR, and the group is closed once after
			// the loop.
			if(ah.isArray(keyword)){ //여러개의 키워드가 배열로 넘어 오는 경우(OR 조건으로 검색 처리)
				// fetchArrayOfArray gives the elements as an Object array, read in index order.
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				
				for( int i = 0; i < keywordArray.length; i++){
					
					// A null or empty element becomes null, and every branch below checks for
					// null, empty and %% before appending, so such an element adds nothing.
					keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i]))? (String) keywordArray[i] : null;
					
					// Escaping order matters: $ is doubled first so the $ placed before _ on the
					// next line is not doubled again; a_$b becomes a_$$b and then a$_$$b, which
					// with ESCAPE '$' matches the literal text a_$b. % is left alone and still
					// acts as a wildcard.
					keyword = StringUtils.replace((String)keyword, "$", "$$");
					keyword = StringUtils.replace((String)keyword, "_", "$_");
					// Quotes are doubled last so the value stays inside the quoted literal it is
					// concatenated into.
					keyword = StringUtils.replace((String)keyword, "'", "''");			
					
					// An empty whereUtw marks the first contributing element; because skipped
					// elements leave it empty, for the array ["", "abc"] the element abc still
					// takes this opening branch.
					if(whereUtw.length()==0){
						/** 1. 전체검색 */
						if("ALL".equals(field)){
							// %% is treated like no keyword, so it adds no condition and nothing
							// is filtered by it.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){ //키워드 값이 있을 경우 (all값, 빈화면 아닌경우)
								// Only the exact value N makes the search ignore case by wrapping
								// both sides in UPPER; any other value, including a missing
								// property, keeps exact-case LIKE.
								if("N".equals(caseSensitiveYn)){
									// Opens two parentheses, one for the group closed after the
									// loop and one for this element, which the final ") )" of the
									// relation EXISTS closes. The element matches name,
									// abbreviation, English name, a language-item value in
									// MM_UTW_LANG_INFO, or, through MM_UTW_REL, a relation to a
									// live term whose name fields match (the same subquery as the
									// UTW_REL field).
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
									// Restricted rows match by RSTR_NM or when the keyword matches
									// the constant 'EDA', the constant the ADD and DAT_STRC_NM
									// branches use as NVL fallback for a term's data-structure
									// name; the two opened parentheses leave one open for the
									// closing after the loop.
									whereRstr.append(" AND ((UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') "); 
									
								}else{
									
									// Exact-case form of the branch above; the text differs only
									// by the missing UPPER calls.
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
									whereRstr.append(" AND ((RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') "); 
								}
							}
							
						/** 2. 용어명 */
						}else if("UTW_NM".equals(field)){
							// A single-column field opens only the group parenthesis, because the
							// element is one LIKE.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									// Name search compares B.UTW_NM for terms and RSTR_NM for
									// restricted rows.
									whereUtw.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									whereRstr.append(" AND (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append(" AND (B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" AND (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 3. 데이터항목값 */
						}else if("UTW_ITEM_TP_VAL".equals(field)){ 
							// Language-item search is an EXISTS on MM_UTW_LANG_INFO correlated by
							// A.UTW_ID.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append("\n AND (EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ")
											.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ")
											.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
									
									// 1 <> 1 is always false, so no restricted row survives a
									// language-item search; the parenthesis is still opened
									// because the closing after the loop expects it.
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
							// Abbreviation search reads C.ABBR for terms.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								
								if ("N".equals(caseSensitiveYn)){
									whereUtw.append(" AND (UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									// Restricted rows have only RSTR_NM to match, so abbreviation
									// search, like English-name search, tests their name.
									whereRstr.append(" AND (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
								}else{
									whereUtw.append(" AND (C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereRstr.append(" AND (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 5. 영문명 */
						}else if("EN_NM".equals(field)){
							// English-name search reads C.EN_NM for terms and again RSTR_NM for
							// restricted rows.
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
									// The subquery collects with UNION ALL the terms that are the
									// source of a relation whose target matches (U1) and the terms
									// that are the target of a relation whose source matches (U2),
									// counting only rows with DEL_YN 'N' at both ends; the outer
									// row qualifies when its UTW_ID is in that set. The trailing
									// ") " closes only the EXISTS, so the group stays open.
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
									
									// For restricted rows the relation search falls back to
									// matching RSTR_NM.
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
							// ADD searches the data-structure name or the definition.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
																		
									// NVL gives 'EDA' when GET_DAT_STRC_NAME returns null, so a
									// keyword matching that constant matches every term without a
									// data structure; this name test has no UPPER even in the
									// case-insensitive branch.
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									whereUtw.append(" OR UPPER(A.UTW_DEF) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
									
									// For restricted rows the data-structure test becomes the
									// constant 'EDA' against the keyword, and the definition test
									// uses RSTR_DEF.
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
																		
									// Data-structure name only; restricted rows again compare the
									// constant 'EDA' with the keyword.
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append(" AND ('EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
								}else{
									
									whereUtw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '").append(keyword).append("' ESCAPE '$' ");
									
									whereRstr.append(" AND ('EDA' LIKE  '").append(keyword).append("' ESCAPE '$' ");
								}
							}
							
						/** 9. 용어정의 */
						}else if("UTW_DEF".equals(field)){
							// Definition search reads A.UTW_DEF for terms and RSTR_DEF for
							// restricted rows.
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
							// Any FIELD value not named above is taken as a user-defined field id
							// from the definitions read earlier.
							HashMap searchParam = new HashMap();
							searchParam.put("keyword",keyword);
							// The field's FILED_INPUT_ATTR goes with the keyword to findSearchStr,
							// whose result is the text placed inside IN ( ).
							searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));							
							/** select 항목 검색*/ 
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field))){								
								// The keyword test applies to the choice branch; for these fields
								// an empty or %% keyword adds nothing.
								if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){									
									if ("N".equals(caseSensitiveYn)){
										// All template maps were filled together, so a non-empty
										// map means at least one definition was read for this
										// dictionary.
										if(udpSearchUpperMap.size()>0){
											whereUtw.append(" AND (").append(StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", udpdefDAO.findSearchStr(searchParam))).toString();
										}
									}else{
										if(udpSearchUpperMap.size()>0){
											whereUtw.append(" AND (").append(StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", udpdefDAO.findSearchStr(searchParam))).toString();
										}
									}
									
									// Restricted rows have no user-defined values, so a choice
									// search excludes them; the LIKE branch below leaves whereRstr
									// unchanged.
									whereRstr.append(" AND (1 <> 1 ");
								}
							}
							//기타 유형의 사용자 정의 항목
							else{
								if ("N".equals(caseSensitiveYn)){
									if(udpSearchUpperMap.size()>0){
										// The plain template already holds the quotes and ESCAPE
										// clause, so only the escaped keyword text is inserted.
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
							// Later elements join the open group with OR and balance their own
							// parentheses, leaving only the group parenthesis for the closing
							// after the loop.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){ //키워드 값이 있을 경우 (all값, 빈화면 아닌경우)
								if("N".equals(caseSensitiveYn)){
									// " OR (" opens this element's parenthesis, which the final ")
									// )" of the relation EXISTS closes, so the alternative is
									// self-contained.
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
									// The restricted alternative opens and closes its own
									// parenthesis in the same way.
									whereRstr.append("\n OR (UPPER(RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') ");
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
									whereRstr.append("\n OR (RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' OR 'EDA' LIKE  '").append(keyword).append("' ESCAPE '$') ");
								}
							}
							
						/** 2. 용어명*/	
						}else if("UTW_NM".equals(field)){
							
							// A single LIKE needs no parenthesis of its own, because the OR joins
							// it directly to the open group.
							if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){
								if ("N".equals(caseSensitiveYn)){
									// Terms use B.UTW_NM and restricted rows RSTR_NM, as in the
									// opening branch.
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
									// Same language-item EXISTS as in the opening branch, joined
									// with OR.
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
									// Same relation subquery as in the opening branch, but it ends
									// with a single ")" because no element parenthesis was opened
									// here.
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
							// ADD alternatives are two separate OR terms, data-structure name and
							// definition, added to the open group.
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
							// Definition alternatives: A.UTW_DEF for terms, RSTR_DEF for
							// restricted rows.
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
							// Same user-defined handling as in the opening branch, joined with OR;
							// whereRstr is not touched for these later elements.
							HashMap searchParam = new HashMap();
							searchParam.put("keyword",keyword);
							searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
							
							/** select 항목 검색*/
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field))){
								
								// Choice fields still need a real keyword before anything is
								// appended.
								if(keyword !=null && !"".equals(keyword) && !"%%".equals(keyword)){									
									if ("N".equals(caseSensitiveYn)){
										if(udpSearchUpperMap.size()>0){
											// The IN template is filled with findSearchStr's text
											// for the upper-cased form.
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
								// Plain user-defined fields insert the escaped keyword into the
								// LIKE template and join it with OR.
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
				
				// Closes the group parenthesis opened by the first contributing element; when
				// every element was skipped the buffer is empty and nothing is appended.
				if(whereUtw.length() > 1){ whereUtw.append(" ) ");}
				// Checked separately because whereRstr can be empty while whereUtw is not, as
				// after a plain user-defined field search.
				if(whereRstr.length() > 1){ whereRstr.append(" ) ");}
			}
			
			// Any type code other than ALL restricts the term rows to that code.
			if( !"ALL".equals(utwTpCd) ) {
				// 따옴표 이스케이프 후 SQL 조건에 포함
				String utwTpCdSql = utwTpCd == null ? null : utwTpCd.replace("'", "''");
				// Quotes in the code are doubled so the value stays inside its literal.
				whereUtw.append( " AND   D.UTW_TP_CD = '"+ utwTpCdSql +"' ");
				// Restricted rows pass this test only when the requested type code is the constant
				// UTWC_NONE; for any other code the comparison is false and they drop out.
				whereRstr.append( " AND   'UTWC_NONE' = '"+ utwTpCdSql +"' ");
			}
			
			// Any non-empty DEL_YN, including N, is replaced by Y, and only a missing or empty
			// value gives N; the caller's original flag is not kept in the map.
			if(delYn !=null && !"".equals(delYn)){
				in.put("DEL_YN", "Y");
			} else {
				in.put("DEL_YN", "N");
			}
			 
			// keyword now holds the last array element after escaping (null if that element was
			// empty) or the untouched scalar value, so ["abc", ""] gives no ORDER BY while a
			// scalar abc does.
			if(keyword !=null && !"".equals(keyword)&&!"%%".equals(keyword)){
				orderByStr.append(" ORDER BY UTW_NM ");
			}
			
			// A missing bound is replaced by a fixed 14-character value, so the DAO always
			// receives both START_DT and END_DT.
			if(startDt ==null || "".equals(startDt)){//시작날짜가 없는경우
				in.put("START_DT", "19000101000000");	
			} 
			// The end bound is defaulted on its own, so a caller may give just one of the two
			// dates.
			if(endDt ==null || "".equals(endDt)){ //종료날짜가  없는경우
				in.put("END_DT", "30001212235959");
			}
			
			//파라메터 재설정
			in.put("LANG_CD", langCd);
			in.put("UTW_DIC_ID", utwDicId);
			in.put("FIELD", field);
			// KEYWORD is overwritten with the last value computed above, so an array keyword
			// leaves the map holding a single escaped string.
			in.put("KEYWORD", keyword);
			
			// Empty strings are passed when no condition was built, so the DAO receives all three
			// keys on every call.
			p.put("whereUtw", whereUtw.toString());
			p.put("whereRstr", whereRstr.toString());
			p.put("orderByStr", orderByStr.toString());

			// SQL
			return dao.findAllBySearch(in, p);
		}
		catch (Exception e) {
			// The stack trace is printed before the original exception is rethrown.
			e.printStackTrace();
			throw e;
		}
		finally {
			// Only dao is closed; the definition DAO was built on its DBAssistant.
			dao.close();
		}
	}

/**
 * Builds the work-list query for terms: it reads the search inputs, collects
 * user-defined field definitions, assembles the WHERE clauses for each search field
 * and runs the matching DAO lookup.
 */
    
    public CacheResultSet utwWorkListGet(HashMap in) throws Exception {
        // Created outside try, as in utwListGet, so finally can close it; its DBAssistant also
        // backs the definition DAO below.
        TutwDAO dao = new TutwDAO();

        try {
        	// Only the value N switches the searches below to UPPER on both sides.
        	String caseYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
        	
    		// Inputs are copied into locals before the map is rewritten near the end.
    		String utwTpCd = (String) in.get("UTW_TP_CD");
    		String langCd = (String) in.get("SESS_LANG_TYPE");
    		String utwDicId =  (String) in.get("UTW_DIC_ID");
    		String delYn =  (String) in.get("DEL_YN");

        	String field =  (String) in.get("FIELD");
        	
        	// DIC_COPY_YN chooses between the copy query and the normal work query at the end;
        	// TRG_UTW_DIC_ID, when set, adds a filter on A.TRG_UTW_DIC_ID.
        	String dicCopyYn =  (String) in.get("DIC_COPY_YN");
        	String startDt =  (String) in.get("START_DT");
        	String endDt =  (String) in.get("END_DT");
        	String trgUtwDicId =  (String) in.get("TRG_UTW_DIC_ID");

            // p receives UDP_LIST, UDP_LIST_NONE and one whereUtw entry taken from whichever
            // buffer the copy flag selects.
            HashMap p = new HashMap();
            
            
            // Keyed by UDP_ID like the maps in utwListGet; all six are filled for each definition
            // row.
            HashMap udpFiledInputAttrMap	= new HashMap(); //사용자 정의 필드 입력 기존값
            HashMap udpFiledInputTpcdMap	= new HashMap(); //사용자 정의 필드 입력 TP 코드 
            HashMap udpSearchMap			= new HashMap(); //사용자 정의 필드 조회 
            HashMap udpSearchUpperMap		= new HashMap(); //사용자 정의 필드 대소문자 무시 조회 
            HashMap udpSearchMapPlain		= new HashMap(); //사용자 정의 필드 조회 
            HashMap udpSearchUpperMapPlain	= new HashMap(); //사용자 정의 필드 대소문자 무시 조회 
            
            // One correlated subquery column per user-defined field, named after its UDP_ID.
            StringBuffer udpList = new StringBuffer(); //사용자 정의 값 조회 
            // Unlike utwListGet, the placeholder is '' for every field type, CLOB fields included.
            StringBuffer udpListNone = new StringBuffer(); //사용자 정의 값 자리를 ''값으로 채운 목록  
            // Built on dao's DBAssistant rather than opening its own.
            TudpdefDAO tudpdefDAO = new TudpdefDAO(dao.getDBAssistant());
            String udpTrgTpCd = "UDTP_UTW";
            
            //사용자 정의 필드 조회 시작
            HashMap param = new HashMap();
        	// Definitions are looked up per dictionary, so extra columns and searchable user
        	// fields follow UTW_DIC_ID.
        	param.put("TRG_ID", utwDicId);
        	param.put("UDP_TRG_TP_CD", udpTrgTpCd);
        	param.put("LANG_CD",(String) in.get("SESS_LANG_TYPE"));
        	// Definitions are read with the same UDTP_UTW target type and session language as in
        	// utwListGet.
        	CacheResultSet udpDefId = tudpdefDAO.findByPrimaryKey(param);
        	
        	
        	// udpList, udpSearchMap, udpSearchUpperMap 처리
        	while(udpDefId.next()){
        		//UDP_FIELD 값  처리 
        		if("CLOB".equals(udpDefId.getString("FILED_INPUT_TP_CD"))) {
        			// For a field id X this adds ", (SELECT UDP_VAL_CLOB ... UDP_ID = 'X' AND
        			// TRG_ID = A.UTW_ID) X", so the DAO query needs alias A with a UTW_ID column.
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
        		// The IN templates get findSearchStr's text in place of {KEYWORD}, the LIKE
        		// templates get the escaped keyword.
        		udpSearchUpperMap.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UPPER(UDP_VAL) IN ({KEYWORD}) ) "
    					);         		
        		udpSearchMapPlain.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UDP_VAL LIKE ('{KEYWORD}') ESCAPE '$' ) "
    					);
        		// The upper-cased LIKE form is the one used when case is ignored.
        		udpSearchUpperMapPlain.put(udpDefId.getString("UDP_ID"),
    					"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+udpDefId.getString("UDP_ID")+"' AND TRG_ID = A.UTW_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ESCAPE '$' ) "
    					);
        		//기존체크 정보
        		udpFiledInputAttrMap.put(udpDefId.getString("UDP_ID"), udpDefId.getString("FILED_INPUT_ATTR"));
        		//타입코드
        		udpFiledInputTpcdMap.put(udpDefId.getString("UDP_ID"), udpDefId.getString("FILED_INPUT_TP_CD"));
        	}
            
            // Both strings are empty when the dictionary has no definitions.
            p.put("UDP_LIST", udpList.toString());
            p.put("UDP_LIST_NONE", udpListNone.toString());
        	//사용자 정의 필드 조회 끝
        		    		        	    		    	    		    	
            StringBuffer whereUtw = new StringBuffer();
            // whereUtw2 mirrors whereUtw for the copy query, where name, abbreviation, English
            // name and type code are read through alias A instead of B, C and D; it never decides
            // whether an element comes first.
            StringBuffer whereUtw2 =new StringBuffer();
            // Unlike utwListGet, no ORDER BY and no restricted-word fragment are built here.
            ArrayHelper ah= new ArrayHelper();
            Object keyword =  in.get("KEYWORD");
            // Writes the input map, the keyword and the array test to standard output on every
            // call.
            System.out.println("utwWorkListGet in ==> "+in);
            System.out.println("keyword ==> "+keyword);
            System.out.println("ah.isArray(keyword) ==> "+ah.isArray(keyword));
            
            // Only an array keyword builds conditions; a scalar keyword reaches the DAO only
            // through KEYWORD in the map.
            if(ah.isArray(keyword)){
	            Object[] keywordArray = ah.fetchArrayOfArray(keyword);
	            
	            for(int i=0; i<keywordArray.length;i++){
	            	// Null or empty elements become null and add nothing, because every branch
	            	// tests for null, empty and %%.
	            	keyword = (keywordArray != null && keywordArray[i] != null &&!"".equals(keywordArray[i]))?(String)keywordArray[i]:null;
	            	// $ is doubled before _ gets its $ prefix, so a_$b becomes a$_$$b; quotes are
	            	// doubled last, and % is still a wildcard.
	            	keyword =  StringUtils.replace((String)keyword,"$", "$$"); //$ 처리
	            	keyword =  StringUtils.replace((String)keyword,"_", "$_"); //_ 처리 
	            	keyword =  StringUtils.replace((String)keyword,"\'", "\'\'"); //' 처리	 
		            // First-element detection looks only at whereUtw; for fields that write
		            // nothing to whereUtw2 (ADD, UTW_DEF and user-defined fields), whereUtw2 stays
		            // empty throughout.
		            if(whereUtw.length()==0){
		            	        	
	    		        // The ALL search here covers name, abbreviation, English name and
	    		        // language-item values, without the relation search of utwListGet.
	    		        if("ALL".equals(field)){                            	            	            	           		        	
	    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
			        			
	    			        	if("N".equals(caseYn)) {
					                // " AND ((" opens the group and the element; the ") ) " after
					                // the language-item EXISTS closes the EXISTS and the element,
					                // leaving the group open until after the loop.
					                whereUtw.append(" AND ((UPPER(B.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
					                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
					                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
					                whereUtw.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
					                
					                // Copy-query form of the same test, on A.UTW_NM, A.ABBR and
					                // A.EN_NM.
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
					                // One LIKE, so only the group parenthesis is opened in each
					                // buffer.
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
					                // Language-item search writes the same EXISTS to both buffers
					                // because it is already correlated through A.UTW_ID.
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
					                // ADD writes only whereUtw, so the copy query gets no keyword
					                // filter for this field.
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
	    			        		// Data-structure search writes identical text to both buffers,
	    			        		// since it reads through alias A in either query.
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
	    			        		// Definition search, like ADD, has no copy-query counterpart.
	    			        		whereUtw.append(" AND (UPPER(A.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ");
								} else {
									whereUtw.append(" AND (A.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ");
								}
	    		        	}
	    		        }
	    		        else { //사용자 정의 필드
	    			        // Unmatched FIELD values are treated as user-defined field ids; these
	    			        // conditions go only to whereUtw.
	    			        HashMap searchParam = new HashMap();
	    			        searchParam.put("keyword", keyword); 
	    			        searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
	    			        
							// Choice-type fields use the IN templates filled by findSearchStr;
							// every other type uses the LIKE templates.
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) ||
								"radio".equals(udpFiledInputTpcdMap.get(field))  ||
								"select".equals(udpFiledInputTpcdMap.get(field))) {
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
					        		if("N".equals(caseYn)) {
										if(udpSearchUpperMap.size() > 0) {
											// The filled template follows " AND (", which opens
											// the group parenthesis for the closing after the
											// loop.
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
		    		        // Later elements join with OR and balance their own parentheses.
		    		        if("ALL".equals(field)){                            	            	            	           		        	
		    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
		    			        	if("N".equals(caseYn)) {
						                // " OR (" opens the element parenthesis that the ") ) "
						                // after the language-item EXISTS closes.
						                whereUtw.append("\n OR (UPPER(B.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$'  ");
						                whereUtw.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
						                whereUtw.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
						                whereUtw.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ) ");
						                
						                // Copy-query counterpart joined with OR on alias A.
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
						                // Same EXISTS as the opening branch, joined with OR in
						                // both buffers.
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
						                // ADD alternatives are two OR terms added only to
						                // whereUtw.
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
		    			        // Same user-defined handling as in the opening branch, joined with
		    			        // OR instead of AND (.
		    			        HashMap searchParam = new HashMap();
		    			        searchParam.put("keyword", keyword); 
		    			        searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
		    			        
								if("checkbox".equals(udpFiledInputTpcdMap.get(field)) ||
									"radio".equals(udpFiledInputTpcdMap.get(field))  ||
									"select".equals(udpFiledInputTpcdMap.get(field))) {
			    		        	if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ){
						        		if("N".equals(caseYn)) {
											if(udpSearchUpperMap.size() > 0) {
												// The IN template is filled with findSearchStr's
												// text for the upper-cased form.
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
	            
	            // Closes the group parenthesis; an empty buffer means no element contributed.
	            if(whereUtw.length()>1){
	            	whereUtw.append(" ) ");
	            }
	            
	            // Checked separately because whereUtw2 stays empty for ADD, UTW_DEF and
	            // user-defined fields.
	            if(whereUtw2.length()>1){
	            	whereUtw2.append(" ) ");
	            }
	            
            }
            
            // The type filter is appended after the group, on D for the work query and on A for
            // the copy query.
            if(!"ALL".equals(utwTpCd)){
            	String utwTpCdSql = utwTpCd == null ? null : utwTpCd.replace("'", "''"); //' 처리
            	whereUtw.append(" AND   D.UTW_TP_CD = '"+utwTpCdSql+"' "); //추가 체크 
            	whereUtw2.append(" AND   A.UTW_TP_CD = '"+utwTpCdSql+"' "); //추가 체크
            }
            
            // The target-dictionary filter applies only to a value that is not ALL and not null or
            // empty.
            if(!"ALL".equals(trgUtwDicId)  ){
            	if(trgUtwDicId!=null && !"".equals(trgUtwDicId)) {
            		String trgUtwDicIdSql = trgUtwDicId.replace("'", "''"); //' 처리
	            	// Quotes were doubled just above so the id stays inside its literal.
	            	whereUtw.append(" AND A.TRG_UTW_DIC_ID = '"+trgUtwDicIdSql+"' "); //추가 체크 
	            	whereUtw2.append(" AND A.TRG_UTW_DIC_ID = '"+trgUtwDicIdSql+"' "); //추가 체크
	            }
            }
            
            // Any non-empty DEL_YN, even N, becomes Y; missing or empty becomes N.
            if(delYn!=null && !"".equals(delYn)){
    			in.put("DEL_YN", "Y");
    		} else {
    			in.put("DEL_YN", "N");
    		}      
            
            // Fixed 14-character bounds replace missing dates so both keys always reach the DAO.
            if(startDt==null || "".equals(startDt)){
                in.put("START_DT", "19000101000000");
            } 
            if(endDt==null || "".equals(endDt)){
                in.put("END_DT", "30001212235959");  
            } 
            
            // LANG_CD comes from the session language; UTW_DIC_ID and FIELD are put back
            // unchanged.
            in.put("LANG_CD", langCd);
            in.put("UTW_DIC_ID", utwDicId);
        	
            in.put("FIELD", field);
         	// KEYWORD is replaced by the last processed element in escaped form, or left as the
         	// scalar value.
         	in.put("KEYWORD", keyword);
                    
    		// Y selects the copy query with whereUtw2; any other value, including null, runs the
    		// normal work query with whereUtw.
    		if("Y".equals(dicCopyYn)) { //사전 복사용
    			
    			p.put("whereUtw", whereUtw2.toString());
                return dao.findAllBySearchWorkForCopy(in,p); 
    			
    		} else { //일반 사전
    			
    			p.put("whereUtw", whereUtw.toString());
            	return dao.findAllBySearchWork(in,p);
    			
    		}    		
        } catch (Exception e) {
            // The stack trace is printed before the original exception is rethrown.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing dao also ends the use of the definition DAO that shared its DBAssistant.
            dao.close();
        }
    }

	/**
     * 단어 세부 정보 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwPrimInfoGet(HashMap in) throws Exception {
        // Returns the detail row of either a term or a restricted word, chosen by RSTR_YN.
        TutwDAO tutwDAO = null;
        TrstrDAO trstrDAO = null;
        CacheResultSet result = null;

        try {
            //input data
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드
            // RSTR_YN decides which of the two ids below is used; the other one is ignored.
            String rstrYn = (String)in.get("RSTR_YN");  // rstrYN
            String utwId = (String)in.get("UTW_ID");    // utwId
            String rstrId = (String)in.get("RSTR_ID");  // rstrId

            // Both DAOs are created before either is used, so finally closes both.
            tutwDAO = new TutwDAO(); //META-DATA tutw 전용
            trstrDAO = new TrstrDAO(); //META-DATA trstr 전용

            HashMap p = new HashMap(); // where절 조건절

            // Only select-list columns are built here; a single-row lookup needs no search
            // templates.
            StringBuffer udpList = new StringBuffer();
            // Built on tutwDAO's DBAssistant and not closed separately.
            TudpdefDAO tudpdefDAO = new TudpdefDAO(tutwDAO.getDBAssistant());
            String udpTrgTpCd = "UDTP_UTW";
            HashMap param = new HashMap();
            // Definitions are keyed by dictionary id, as in the list methods.
            param.put("TRG_ID",   (String)in.get("UTW_DIC_ID"));
            param.put("UDP_TRG_TP_CD",                 udpTrgTpCd);
            param.put("LANG_CD",      (String)in.get("SESS_LANG_TYPE"));
            // One definition row per user-defined field, giving one extra column each.
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(param);

            while(rs.next()){
                // CLOB-typed fields read UDP_VAL_CLOB, all others UDP_VAL, each column named by
                // its UDP_ID.
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '").append(rs.getString("UDP_ID")).append("' AND TRG_ID = A.UTW_ID) ").append(rs.getString("UDP_ID"));
                }else{
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '").append(rs.getString("UDP_ID")).append("' AND TRG_ID = A.UTW_ID) ").append(rs.getString("UDP_ID"));
                }
            }

            // Used only by the term branch; the restricted-word branch does not receive p.
            p.put("UDP_LIST",udpList.toString());

            // param is reused as the lookup key: it still holds TRG_ID and UDP_TRG_TP_CD from the
            // definition query, and LANG_CD is put again with the same session value.
            param.put("LANG_CD",langCd);
            // N looks up the term by UTW_ID with the user-defined columns; Y looks up the
            // restricted word by RSTR_ID; any other value, including null, leaves result null, and
            // null is returned.
            if("N".equals(rstrYn)){
            	param.put("UTW_ID", utwId);
                result = tutwDAO.findByPrimaryKeyForUDP(param,p);	// mm-data (META DATA) utw정보 가져오기
            }else if("Y".equals(rstrYn)){
            	// The restricted-word lookup receives param without any user-defined column text.
            	param.put("RSTR_ID", rstrId);
                result = trstrDAO.findByPrimaryKey(param);	// mm-data (META DATA) rstr정보 가져오기
            }else{
                new Exception();
            }

            return result;
        }
        catch (Exception e) {
            throw e;
        }
        finally {
        	// Both DAOs are closed in finally whichever branch ran.
        	tutwDAO.close();
        	trstrDAO.close();
        }

    } // end of utwPrimInfoGet 세부단어 프레임

    /**
     * 단어 유의어, 동음이의어 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwMeanListGet(HashMap in) throws Exception {
        // Lists synonyms and homonyms of one term.
        TutwDAO tutwDAO = null;

        try {
            //input data
            String delYn = (String)in.get("DEL_YN"); // 삭제구분
            // The session language is read here and copied to LANG_CD, the key the DAO reads.
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드

            String utwId = (String)in.get("UTW_ID");    // utw_id
            String utwDicId = (String)in.get("UTW_DIC_ID"); // utw_dic_id

            // UTW_ID and UTW_DIC_ID are put back with the values just read, so only LANG_CD and
            // the deletion pair are new keys.
            in.put("LANG_CD",langCd);
            in.put("UTW_ID",utwId);
            in.put("UTW_DIC_ID",utwDicId);

            // where condition
            if(delYn == null || "".equals(delYn)){
                // A missing or empty DEL_YN asks for N and N.
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                // A gives Y and N; any other value is repeated in both slots.
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

            // Created after the map is prepared; findBySynonymAndHomonym receives the whole map
            // with the added keys.
            tutwDAO = new TutwDAO(); //META-DATA tutw 전용
            return tutwDAO.findBySynonymAndHomonym(in); // 동의어/동음이의어 컨텐츠

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            tutwDAO.close();
        }

    } // end of utwMeanListGet

    /**
     * 단어 관련 복합단어 조회
     * @param HashMap in (UTW_ID, DEL_YN 입력받음)
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwRelRstrGet(HashMap in) throws Exception {
        // Lists restricted words linked to one term.
        TrstrDAO trstrDAO = null;

        try {
            //input data
            String utwId = (String)in.get("UTW_ID");    // utwid
            String delYn = (String)in.get("DEL_YN");    // 삭제구분

            trstrDAO = new TrstrDAO(); // META-DATA Trstr 전용

            // A new map is built, so only UTW_ID and the deletion pair reach the DAO; other keys
            // in the input map are not passed on.
            HashMap p = new HashMap();  // where 조건절
            p.put("UTW_ID", utwId);

            // where condition
            if(delYn == null || "".equals(delYn)){
                // Same value table as the other methods: empty gives N and N, A gives Y and N,
                // other values repeat.
                p.put("DEL_YN_1", "N");
                p.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                p.put("DEL_YN_1", "Y");
                p.put("DEL_YN_2", "N");
            } else {
                p.put("DEL_YN_1", delYn);
                p.put("DEL_YN_2", delYn);
            }

            // findByUtwid receives only the new map.
            return trstrDAO.findByUtwid(p);

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            trstrDAO.close();
        }

    } // end of utwRelRstrGet

    /**
     * 변경영향단어 단건 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwChgImpactGet(HashMap in) throws Exception {
        TutwcmpdDAO tutwcmpdDAO = null;

        try {
            // The input map reaches the DAO unchanged.
            tutwcmpdDAO = new TutwcmpdDAO(); //META-DATA tutwcmpd 전용
            return tutwcmpdDAO.findChgImpact(in); // 변경영향 단어 정보 조회

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            tutwcmpdDAO.close();
        }

    } // end of utwChgImpactGet 변경영향단어 단건

    /**
     * 변경영향단어 목록 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwChgImpactListGet(HashMap in) throws Exception {
        TutwDAO tutwDAO = null;
        // keyList stays empty unless UTW_ID is an array, so a scalar UTW_ID adds no id filter
        // through UTW_KEY_LIST.
        StringBuffer keyList = new StringBuffer();

        try {
            //input data
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드
            String ufwDicId = (String)in.get("UFW_DIC_ID"); // 기능코드

            // ArrayHelper is used only to test and unpack UTW_ID.
            ArrayHelper ah = new ArrayHelper();
            Object utwId = in.get("UTW_ID");
            // Example: ["u1", "u2"] becomes " AND (D.UTW_ID = 'u1'  OR D.UTW_ID = 'u2' ) ".
            if(ah.isArray(utwId)) {
                Object[] utwIdArray = ah.fetchArrayOfArray(utwId);
                for(int i = 0; i < utwIdArray.length; i++) {
                    // 작은따옴표는 SQL 리터럴용으로 이스케이프
                    String quotedId = String.valueOf(utwIdArray[i]).replace("'", "''");
                    // The first id opens the parenthesis; every later id joins with OR.
                    if(keyList.length() < 1){
                        keyList.append(" AND (D.UTW_ID = '").append(quotedId).append("' ");
                    } else {
                        keyList.append(" OR D.UTW_ID = '").append(quotedId).append("' ");
                    }
                }
                // An empty array produces an always-false condition, so the result is empty rather
                // than unfiltered.
                if(keyList.length() < 1){
                    keyList.append(" AND 1 <> 1 "); //대상 ID가 없으면 결과가 없도록 처리
                }else{
                    // Closes the parenthesis opened by the first id.
                    keyList.append(") ");
                }
            }
            // Created only after the key list is built.
            tutwDAO = new TutwDAO(); //META-DATA tutw 전용
            HashMap p = new HashMap();

            in.put("LANG_CD",langCd); // 언어코드
            in.put("UFW_DIC_ID",ufwDicId); // 기능ID

            // The key list goes to the DAO as SQL text under UTW_KEY_LIST, next to the map values.
            p.put("UTW_KEY_LIST",keyList.toString()); // WHERE 조건절

            return tutwDAO.findByChgImpactList(in,p); // 변경영향 정보 조회

        }
        catch (Exception e) {
            // The stack trace is printed before the original exception is rethrown.
            e.printStackTrace();
            throw e;
        }
        finally {
            tutwDAO.close();
        }

    } // end of utwChgImpactListGet 변경영향단어 목록

    /**
     * 단어 이력 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwHistoryGet(HashMap in) throws Exception {
        TutwreqDAO tutwreqDAO = null;

        try {
            // The DAO reads the language as LANG_CD, copied from the session language; the rest of
            // the map passes through.
            in.put("LANG_CD",in.get("SESS_LANG_TYPE"));

            tutwreqDAO = new TutwreqDAO(); //META-DATA tutwreq 전용
            return tutwreqDAO.findHistoryByUtwId(in); // 이력 정보 조회

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            tutwreqDAO.close();
        }

    } // end of utwHistoryGet

    /**
     * 단어 이력 탭 - 이력정보
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwHistory(HashMap in) throws Exception {
        TutwreqDAO tutwreqDAO = null;

        try {
            // Same language copy as utwHistoryGet; only the DAO method called differs.
            in.put("LANG_CD",in.get("SESS_LANG_TYPE"));

            tutwreqDAO = new TutwreqDAO(); //META-DATA tutwreq 전용
            return tutwreqDAO.findHistoryByUtwIdReqdt(in); // 단어 이력 정보 조회

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            tutwreqDAO.close();
        }

    } // end of utwHistory

    /**
     * 공통용어 유의어 및 동음이의어 목록 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwDicMeanListGet(HashMap in) throws Exception {
        TutwDAO tutwDAO = null;

        try {
            // Only N switches the LIKE tests below to UPPER on both sides.
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

            // UTWM_SY selects synonyms; any other value, including null, selects homonyms.
            String meanTpCd = (String)in.get("MEAN_TP_CD"); // UTWM_SY 유의어, 그 외 동음이의어
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드
            String utwDicId = (String)in.get("UTW_DIC_ID"); // utwDicId

            String utwNm = (String)in.get("UTW_NM");    // 공통용어
            String delYn = (String)in.get("DEL_YN");    // 삭제구분

            String field = (String)in.get("FIELD");	// 검색조건 선택 필드명
            // KEYWORD is read as a plain String here, so unlike utwListGet an array keyword is not
            // supported.
            String keyword = (String)in.get("KEYWORD");	// 검색조건 선택 조건값

            tutwDAO = new TutwDAO(); //META-DATA tutw 전용

            // Both buffers receive the same keyword condition; the buffer for the kind not
            // requested is then made always false.
            StringBuffer whereSynonym = new StringBuffer(); // 유의어 where구문
            StringBuffer whereHomonym = new StringBuffer(); // 동음이의어 where구문

            // Same escape order as the list methods: $ doubled, _ prefixed with $, quotes doubled
            // last; % stays a wildcard.
            keyword = StringUtils.replace(keyword,"$","$$"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"_","$_"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"'","''"); // 특수문자 변경

            // where condition
            if("ALL".equals(field)){ // 전체조회
                // An empty or %% keyword adds no keyword condition.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        // " AND (" opens one parenthesis; the ") ) " after the language-item
                        // EXISTS closes the EXISTS and this group.
                        whereSynonym.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('").append(keyword)
                                    .append("') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                        // 다국어 검색조건 추가
                        whereSynonym.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereSynonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereSynonym.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ) ");

                        // The homonym buffer gets exactly the same text as the synonym buffer.
                        whereHomonym.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('").append(keyword)
                                    .append("') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                        // 다국어 검색조건 추가
                        whereHomonym.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereHomonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereHomonym.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ) ");
                    } else {
                        whereSynonym.append(" AND (B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR C.ABBR LIKE '").append(keyword)
                                    .append("' ESCAPE '$' OR C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                        // 다국어 검색조건 추가
                        whereSynonym.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereSynonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereSynonym.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ) ");

                        whereHomonym.append(" AND (B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR C.ABBR LIKE '").append(keyword)
                                    .append("' ESCAPE '$' OR C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                        // 다국어 검색조건 추가
                        whereHomonym.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereHomonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereHomonym.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ) ");
                    }
                }
            }
            else if("UTW_NM".equals(field)){ // 공통용어
                // A single column needs no parenthesis of its own.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereSynonym.append(" AND UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                        whereHomonym.append(" AND UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                    } else {
                        whereSynonym.append(" AND B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                        whereHomonym.append(" AND B.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                    }
                }

            }
            else if("UTW_ITEM_TP_VAL".equals(field)){//다국어 명칭
                // Language-item search is an EXISTS on MM_UTW_LANG_INFO correlated through
                // A.UTW_ID.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereSynonym.append("\n AND EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereSynonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereSynonym.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
                        whereHomonym.append("\n AND EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereHomonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereHomonym.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
                    } else {
                        whereSynonym.append("\n AND EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereSynonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereSynonym.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ");
                        whereHomonym.append("\n AND EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereHomonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereHomonym.append("\n\t\t\t\t\t   AND   L.UTW_ITEM_TP_VAL LIKE '").append(keyword).append("' ESCAPE '$' ) ");
                    }
                }
            }
            else if("ABBR".equals(field)){ // 약어
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereSynonym.append(" AND UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                        whereHomonym.append(" AND UPPER(C.ABBR) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                    } else {
                        whereSynonym.append(" AND C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' ");
                        whereHomonym.append(" AND C.ABBR LIKE '").append(keyword).append("' ESCAPE '$' ");
                    }
                }
            }
            else if("EN_NM".equals(field)){ // 영문명칭
                // FIELD values not listed, such as DAT_STRC_NM or UTW_DEF, add no keyword
                // condition to either buffer.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereSynonym.append(" AND UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                        whereHomonym.append(" AND UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                    } else {
                        whereSynonym.append(" AND C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                        whereHomonym.append(" AND C.EN_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                    }
                }
            }

            // 동음/유의어 따른 동적 조건
            if("UTWM_SY".equals(meanTpCd)) {
                // 1 <> 1 is always false, so when synonyms are requested the homonym fragment
                // matches nothing, and otherwise the synonym fragment matches nothing.
                whereHomonym.append(" AND 1 <> 1 ");
            } else {
                whereSynonym.append(" AND 1 <> 1 ");
            }

            // where condition
            if(delYn == null || "".equals(delYn)){
                // Here any non-empty DEL_YN becomes Y, while the DEL_YN_1 and DEL_YN_2 pair below
                // still follows the original local value; A gives DEL_YN Y with the pair Y and N.
                in.put("DEL_YN","N");
            } else {
                in.put("DEL_YN","Y");
            }

            in.put("LANG_CD",langCd);
            in.put("UTW_DIC_ID",utwDicId);

            in.put("FIELD",field);	// 필드명
            // The escaped keyword replaces the caller's value in the map.
            in.put("KEYWORD",keyword);// 검색조건 값

            // where condition
            if(delYn == null || "".equals(delYn)){
                // A missing or empty DEL_YN gives N and N.
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                // A gives Y and N; any other value is repeated in both slots.
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

            HashMap p = new HashMap();

            // Both fragments are passed; the DAO method chosen below decides which is used.
            p.put("whereSynonym",whereSynonym.toString());
            p.put("whereHomonym",whereHomonym.toString());

            // Same test on MEAN_TP_CD as above, so the called list matches the buffer left open to
            // matches.
            if("UTWM_SY".equals(meanTpCd)) {
                return tutwDAO.findSynonymList(in,p); // 유의어 목록 조회
            } else {
                return tutwDAO.findHomonymList(in,p); // 동음이의어 목록 조회
            }

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            tutwDAO.close();
        }

    } // end of utwDicMeanListGet 공통용어 유의어 및 동음이의어 목록 조회

    /**
     * 표준복합단어 사용 목록 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwRstrListGet(HashMap in) throws Exception {
        TrstrDAO trstrDAO = null;

        try {
            // Only N switches the LIKE tests below to UPPER.
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            String delYn = (String)in.get("DEL_YN");    // 삭제구분
            String field = (String)in.get("FIELD");	// 검색조건 선택 필드명
            String keyword = (String)in.get("KEYWORD");	// 검색조건 선택 조건값

            trstrDAO = new TrstrDAO(); // META-DATA Trstr 전용

            // The conditions test C.UTW_NM and A.RSTR_NM, so the DAO query must provide those
            // aliases.
            StringBuffer whereRstr = new StringBuffer(); // 표준복합단어 where구문

            // Same escape order as elsewhere: $ doubled, _ prefixed with $, quotes doubled last.
            keyword = StringUtils.replace(keyword,"$","$$"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"_","$_"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"'","''"); // 특수문자 변경

            // where condition
            if("ALL".equals(field)){ // 전체조회
                // ALL matches either column and puts the OR inside parentheses so it stays within
                // the leading AND.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereRstr.append(" AND (UPPER(C.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(A.RSTR_NM) LIKE UPPER('").append(keyword)
                                    .append("') ESCAPE '$') ");
                    } else {
                        whereRstr.append(" AND (C.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' OR A.RSTR_NM LIKE '").append(keyword)
                                    .append("' ESCAPE '$') ");
                    }
                }
            }
            else if("UTW_NM".equals(field)){ // 공통용어
                // UTW_NM tests only C.UTW_NM.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereRstr.append(" AND UPPER(C.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                    } else {
                        whereRstr.append(" AND C.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                    }
                }

            }
            else if("RSTR_NM".equals(field)){
                // RSTR_NM tests only A.RSTR_NM; any other FIELD value adds no keyword condition.
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereRstr.append(" AND UPPER(A.RSTR_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                    } else {
                        whereRstr.append(" AND A.RSTR_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                    }
                }
            }

            // where condition
            if(delYn == null || "".equals(delYn)){
                // A missing or empty DEL_YN gives N and N.
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                // A gives Y and N; any other value is repeated in both slots.
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

            HashMap p = new HashMap();
            // whereRstr is an empty string when no keyword condition was built.
            p.put("whereRstr",whereRstr.toString());

            return trstrDAO.findAllByRstrnm(in,p); // 표준복합단어 목록 조회

        }
        catch (Exception e) {
        	throw e;
        }
        finally {
        	trstrDAO.close();
        }

    }

	/**
	 * 제한단어  정보
	 * @param in - RSTR_ID
	 * @return 제한단어  정보
	 * @throws Exception
	 **/
	public CacheResultSet utwRstrGet(HashMap in) throws Exception {
		TrstrDAO trstrDAO = null;
		try {
			trstrDAO = new TrstrDAO();

			// The input map reaches findByRstrid unchanged.
			return trstrDAO.findByRstrid(in);
		} catch (Exception e) {
			throw e;
		} finally {
			trstrDAO.close();
		}
	}

	/**
	 * The abbreviation in the case that UTW_ABBR_UPPERCASE_YN sets: upper for Y, lower for N, as it
	 * is otherwise.
	 */
	private static String abbrInConfiguredCase(String abbr) {
		// The property is read on every call, once per abbreviation.
		String uppercaseYn = SysHandler.getInstance().getProperty("UTW_ABBR_UPPERCASE_YN");
		// A null abbreviation, which the batch path of utwAbbrGenerator passes after a failed
		// generation, comes back null under any setting.
		if("Y".equals(uppercaseYn) && abbr!=null){
			return abbr.toUpperCase();
		}else if("N".equals(uppercaseYn) && abbr!=null){
			return abbr.toLowerCase();
		}
		return abbr;
	}

	/**
	 * 약어 생성
	 * @param in  영문명(EN_NM), 시스템 환경 변수의 UTW_ABBR_UPPERCASE_YN로 대문자, 소문자 구분
	 * @return [ {ABBR:키 값}, ...]
	 * @throws Exception
	 */
	public HashMap[] utwAbbrGenerator(HashMap in) throws Exception {
		// Generates abbreviations for one English name or an array of names, using abbreviations
		// already stored for the dictionary as registered words.
		HashMap[] result = null;
		TutwDAO tutwDAO = null;
		AbbreviationGenerator generator = null;
		CacheResultSet rs = null ;
		ArrayList abbrList = null;

		try {
			// One generator serves the whole call, so abbreviations produced earlier in a batch
			// are registered with it before later names.
			generator = new AbbreviationGenerator();

			tutwDAO = new TutwDAO();
			// The lookup takes the input map as given; every ABBR it returns is collected into the
			// registered-word list.
			rs = tutwDAO
					.findWithAbbrByUtwdicid(in);

			// Filled from every row of the lookup, in the DAO's order.
			abbrList = new ArrayList();
			while (rs.next()) {
				abbrList.add(rs.getString("ABBR"));
			}
			// 이미 등록된 약어
			generator.setRegisteredWords(abbrList);

			ArrayHelper ah = new ArrayHelper();
			// Holds the most recent abbreviation across loop passes; each pass sets it again in
			// try or catch before use.
			String addAbbr = null;
			Object enNm = in.get("EN_NM");
			
			// Prints EN_NM under this label on every call.
			System.out.println("UtwImpl.utwAbbrGenerator.ERROR ==> "+enNm);
			
			// An array EN_NM takes the batch path with per-name error capture; a scalar takes the
			// single path below.
			if(ah.isArray(enNm)){//영문명 배열인경우
				Object[] enNmArray = ah.fetchArrayOfArray(enNm);
				// LINE must be an array at least as long as EN_NM, because lineArray[i] is read
				// for each name and copied into the matching result.
				Object[] lineArray = ah.fetchArrayOfArray(in.get("LINE"));
				// One result map per English name, in input order.
				result = new HashMap[enNmArray.length];
				
				System.out.println("UtwImpl.utwAbbrGenerator.enNmArray.length ==> "+enNmArray.length);
				
				//동일한 약어가 두번 이상 생성될 수 있는 문제 해결을 위해 루프 안에서 약어생성 수행
				for(int i=0; i<enNmArray.length; i++){
                    System.out.println("UtwImpl.utwAbbrGenerator.start ==> "+i);
                    result[i] = new HashMap();
                    System.out.println("###############################################");
                    System.out.println(enNmArray[i]+" : ");
                    System.out.println("###############################################");

                    System.out.println("UtwImpl.utwAbbrGenerator.addAbbr ==> "+addAbbr);
                    
                    // An AbbreviationException is caught per name: that entry gets ERROR_MSG and a
                    // null ABBR and the loop goes on; any other exception ends the whole call.
                    try{
                        addAbbr = generator.Genenrate((String)enNmArray[i], 2, 2);
                        // ERROR_MSG is always present in batch results and is null on success.
                        result[i].put("ERROR_MSG", null);
                    }catch(AbbreviationException e){
                        e.printStackTrace();
                        addAbbr = null;
                        // The exception message becomes the entry's ERROR_MSG.
                        result[i].put("ERROR_MSG", e.getMessage());
                    }
                    
                    /* 약어 첫글자가 숫자 일때 앞에 N붙여줌.
                     * 1, 10, 100는 각각 "N1", "N10", "N100"으로 변환*/
                    if(addAbbr!=null && !"".equals(addAbbr) && generator.IsNumbericWord(addAbbr.substring(0,1))){
                        // An abbreviation whose first character is numeric gets an N prefix; e.g.
                        // 2D becomes N2D, which the case setting then returns as N2D for Y or n2d
                        // for N.
                        addAbbr = "N"+addAbbr;
                    }
                    
                    System.out.println("UtwImpl.utwAbbrGenerator.addAbbr ==> "+addAbbr);
                    
                    //대문자 컨버전 : UTW_ABBR_UPPERCASE_YN
                    result[i].put("EN_NM", enNmArray[i]);
                    // Case conversion applies only to the value put in the result.
                    result[i].put("ABBR", abbrInConfiguredCase(addAbbr));
                    // Position i of LINE is echoed into result i.
                    result[i].put("LINE", lineArray[i]);
                    
                    // The unconverted abbreviation, including any N prefix, is added to the
                    // generator's registered words before the next name.
                    generator.addRegisteredWord(addAbbr);
                }
				
				// Returns from inside try; finally still closes the DAO.
				return result;
			}else{//단일 영문명인 경우
				// A single name yields a one-element array holding only EN_NM and ABBR, without
				// LINE or ERROR_MSG.
				result = new HashMap[1];
				result[0] = new HashMap();
				// No catch here, so an AbbreviationException for a single name reaches the caller.
				addAbbr = generator.Genenrate((String)enNm, 2, 2);
				if(addAbbr!=null && !"".equals(addAbbr) && generator.IsNumbericWord(addAbbr.substring(0,1))){
					addAbbr = "N"+addAbbr;
				}
				result[0].put("EN_NM", enNm);
                result[0].put("ABBR", abbrInConfiguredCase(addAbbr));
			}
		} catch (Exception e) {
			// The stack trace is printed before the original exception is rethrown.
			e.printStackTrace();
			throw e;
		} finally {
			tutwDAO.close();
		}

		// Reached only by the single-name path.
		return result;
	}
	

	/**
	 * 일반 텍스트 사전 조합 이름 생성
	 * @param in - SESS_LANG_TYPE,UFW_NM
	 * @return 조합명 목록
	 * @throws Exception
	 */
	public CacheResultSet ufwCmpdGenGet(HashMap in)
			throws Exception {
		// Builds candidate term matches for one or more function-word names.
		TutwDAO tutwDAO = null;
        TufwdicDAO tufwdicDAO = null;
        // ufwNmList becomes an inline UNION ALL of DUAL rows, one per input name, each numbered by
        // GROUPNO.
        StringBuffer ufwNmList = new StringBuffer(); 
        // whereUfwDelimiterParsing gets one OR-joined condition per contiguous run of name parts
        // when delimiter parsing is on.
        StringBuffer whereUfwDelimiterParsing = new StringBuffer();
        // The four flag fragments switch each kind of match on with AND 1 = 1 or off with AND 1 <>
        // 1, according to UTW_CPS_ITEM.
        StringBuffer utwCpsItemAbbr = new StringBuffer();
        StringBuffer utwCpsItemEnNm = new StringBuffer();
        StringBuffer utwCpsItemUtwNm = new StringBuffer();
        StringBuffer utwCpsItemPhscNm = new StringBuffer();

        try {
            tufwdicDAO = new TufwdicDAO();
            tutwDAO = new TutwDAO();
            // Only N makes the DAO text wrap expressions in UPPER, through the pair put into p
            // below.
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            // Only Y enables splitting names into parts.
            String ufwDelimiterParsingYn =  SysHandler.getInstance().getProperty("UFW_DELIMITER_PARSING_YN");
            // The dictionary lookup asks for undeleted rows only, through the same DEL_YN_1 and
            // DEL_YN_2 pair used elsewhere.
            in.put("DEL_YN_1", "N");
            in.put("DEL_YN_2", "N");
            
            // findByPrimaryKey receives the whole input map; only its first row is used.
            CacheResultSet rs = tufwdicDAO.findByPrimaryKey(in);
            
            // Starts empty so that, with no dictionary row, every indexOf below fails and all four
            // flags become AND 1 <> 1.
            String utwCpsItem = "";
            
            if(rs.next()){
                // Prints the resolved logical and physical delimiter values.
                System.out.println("LGCL_DLMT_CD.getCodeValue==>"+CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));
                System.out.println("PHSC_DLMT_CD.getCodeValue==>"+CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));
                
                
                // The dictionary's UTW_DIC_ID is put into the map that findUfwCmpdList receives.
                in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
                // LDCD and PDCD hold the code values resolved by CodeHandler in the session
                // language, not the raw codes; LDCD is also the split delimiter.
                in.put("LDCD", CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));//논리구분자
                in.put("PDCD", CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));//물리구분자
                // The composition setting that decides the four flags below.
                utwCpsItem = rs.getString("UTW_CPS_ITEM");
            }
            
            ArrayHelper ah = new ArrayHelper();
            Object ufwNm = in.get("UFW_NM");
            // The delimiter falls back to a single space when LDCD is missing or empty, as when no
            // dictionary row was found.
            String delimiter = (in.get("LDCD")!=null && !"".equals((String)in.get("LDCD")))?(String)in.get("LDCD"):" ";
            String pStr = "";
            // Only an array UFW_NM is processed; a scalar leaves both strings empty.
            if(ah.isArray(ufwNm)){
                Object[] ufwNmArray = ah.fetchArrayOfArray(ufwNm);
                for(int i=0; i<ufwNmArray.length; i++){
                   // SQL 문자열 리터럴용 작은따옴표 이스케이프
                   String escapedUfwNm = String.valueOf(ufwNmArray[i]).replace("'", "''");
                   // Example for ["A B", "C"]: " SELECT 'A B' AS NAME, 1 AS GROUPNO FROM DUAL
                   // UNION ALL  SELECT 'C' AS NAME, 2 AS GROUPNO FROM DUAL ", where GROUPNO is the
                   // 1-based position.
                   if(ufwNmList.length()<1){
                       ufwNmList.append(" SELECT '"+escapedUfwNm+"' AS NAME, "+(i+1)+" AS GROUPNO FROM DUAL " );
                   }else{
                       ufwNmList.append(" UNION ALL "+" SELECT '"+escapedUfwNm+"' AS NAME, "+(i+1)+" AS GROUPNO FROM DUAL ");
                   }
                   // The split works on the unescaped name; quotes are doubled only when each run
                   // is written into SQL.
                   if("Y".equals(ufwDelimiterParsingYn)){
                        String[] ufwCmpdNmArray = StringHelper.split((String)ufwNmArray[i], delimiter);
                        // For n parts there are n(n+1)/2 runs; with a space delimiter, CUST ORDER
                        // NO gives CUST, CUST ORDER, CUST ORDER NO, ORDER, ORDER NO and NO.
                        for(int a=0; a<ufwCmpdNmArray.length; a++){
                            for(int b=a; b<ufwCmpdNmArray.length; b++){
                                // Each part is appended with the delimiter in front, so pStr
                                // starts with a delimiter; trim() removes it when the delimiter is
                                // whitespace, as with the default single space.
                                for(int c=a; c<b+1; c++){
                                    pStr += delimiter +ufwCmpdNmArray[c];
                                }
                                // The first condition opens with WHERE and the rest join with OR.
                                if(whereUfwDelimiterParsing.length()<1){
                                    // Each condition ties the run to its name's GROUPNO and
                                    // compares UTW_UPPER_NM with the upper-cased run.
                                    whereUfwDelimiterParsing.append(" WHERE (GROUPNO = "+(i+1)+" AND UTW_UPPER_NM = UPPER('"+pStr.trim().replace("'", "''")+"') ) ");
                                }else{
                                    whereUfwDelimiterParsing.append("\n OR (GROUPNO = "+(i+1)+" AND UTW_UPPER_NM = UPPER('"+pStr.trim().replace("'", "''")+"') ) ");
                                }
                                
                                // Prints every run between markers on standard output.
                                System.out.println("pStr==>"+pStr+"<==");
                                
                                // Reset after each run so the next run is built from scratch.
                                pStr = "";
                            }
                            
                        }
                    }
                }
            }


            // A plain substring test; e.g. a value containing ABBR and EN_NM switches those two on
            // and leaves UTW_NM and PHSC_NM off.
            if(utwCpsItem.indexOf("ABBR")>-1){
                utwCpsItemAbbr.append(" AND 1 = 1 ");
            }else{
                utwCpsItemAbbr.append(" AND 1 <> 1 ");
            }

            if(utwCpsItem.indexOf("EN_NM")>-1){
                utwCpsItemEnNm.append(" AND 1 = 1 ");
            }else{
                utwCpsItemEnNm.append(" AND 1 <> 1 ");
            }
            
            if(utwCpsItem.indexOf("UTW_NM")>-1){
                utwCpsItemUtwNm.append(" AND 1 = 1 ");
            }else{
                utwCpsItemUtwNm.append(" AND 1 <> 1 ");
            }
            
            if(utwCpsItem.indexOf("PHSC_NM")>-1){
                utwCpsItemPhscNm.append(" AND 1 = 1 ");
            }else{
                utwCpsItemPhscNm.append(" AND 1 <> 1 ");
            }
            
            HashMap p = new HashMap();
            
            // The UPPERCASE_ST and UPPERCASE_END pair wraps expressions in UPPER( ) when case is
            // ignored; empty strings leave the DAO text unchanged.
            if("N".equals(caseSensitiveYn)){
                p.put("UPPERCASE_ST", " UPPER(");
                p.put("UPPERCASE_END", ") ");
            }else{
                p.put("UPPERCASE_ST", "");
                p.put("UPPERCASE_END", "");
            }


            p.put("UFW_NM_LIST", ufwNmList.toString());
            // Empty when parsing is off or UFW_NM was not an array.
            p.put("WHERE_UFW_DELIMITER_PARSING", whereUfwDelimiterParsing.toString());
            p.put("UTW_CPS_ITEM_ABBR", utwCpsItemAbbr.toString());
            p.put("UTW_CPS_ITEM_EN_NM", utwCpsItemEnNm.toString());
            p.put("UTW_CPS_ITEM_UTW_NM", utwCpsItemUtwNm.toString());
            p.put("UTW_CPS_ITEM_PHSC_NM", utwCpsItemPhscNm.toString());
            
            // The DAO receives the map with UTW_DIC_ID, LDCD and PDCD added, plus all the text
            // fragments.
            return tutwDAO.findUfwCmpdList(in, p);
        } catch (Exception e) {
             e.printStackTrace();
            throw e;
        } finally {
            // Both DAOs are closed in finally.
            tutwDAO.close();
            tufwdicDAO.close();
        }
    }
	
	
	/**
	 * 다중 언어 정보 목록 조회 
	 * @param in - SESS_LANG_TYPE,UTW_ID,UTW_ITEM_TP_CD
	 * @return 다국어 정보 목록 조회
	 * @throws Exception
	 **/
	public CacheResultSet utwLangInfoListGet(HashMap in)
	throws Exception {
		TutwlanginfoDAO tutwlanginfoDAO = null;
		// keyList stays empty unless UTW_ID is an array, so a scalar UTW_ID adds no key list.
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			// One item type code applies to every id in the list.
			Object utwItemTpCd = in.get("UTW_ITEM_TP_CD");
			Object utwId = in.get("UTW_ID");
			// Example: ids u1 and u2 with item type T give " AND ((UTW_ID = 'u1' AND
			// UTW_ITEM_TP_CD = 'T')  OR (UTW_ID = 'u2' AND UTW_ITEM_TP_CD = 'T') ) ".
			if(ah.isArray(utwId)){
				Object[] utwIdArray = ah.fetchArrayOfArray(utwId);
				// SQL 문자열 리터럴용 작은따옴표 이스케이프
				String escapedTpCd = String.valueOf(utwItemTpCd).replace("'", "''");
				// Each id gets its own parenthesized pair test.
				for(int i=0; i<utwIdArray.length; i++){
					String escapedUtwId = String.valueOf(utwIdArray[i]).replace("'", "''");
					// The first pair opens the outer parenthesis; later pairs join with OR.
					if(keyList.length()<1){
						keyList.append(" AND ((UTW_ID = '"+escapedUtwId+"' AND UTW_ITEM_TP_CD = '"+escapedTpCd+"') ");
					}else{
						keyList.append(" OR (UTW_ID = '"+escapedUtwId+"' AND UTW_ITEM_TP_CD = '"+escapedTpCd+"') ");
					}
				}
				// An empty array gives an always-false condition, so no rows come back.
				if(keyList.length()<1){
					keyList.append(" AND 1 <> 1 ");
				}else{
					// Closes the outer parenthesis opened by the first pair.
					keyList.append(") ");
				}
			}
			
			tutwlanginfoDAO = new TutwlanginfoDAO();
			HashMap p = new HashMap();
			p.put("UTW_KEY_LIST", keyList.toString());
			// The DAO receives both the input map and the key list text.
			return tutwlanginfoDAO.findAllByUtwid(in, p);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tutwlanginfoDAO.close();
		}
	}

	/**
	 * 단일 의미 검색
	 * @param in - 검색 조건
	 * @return 의미 검색 결과 목록
	 * @throws Exception
	 */
    public CacheResultSet meanUTWListGet(HashMap in)
            throws Exception {
        TutwDAO tutwDAO = null;
        try {
            tutwDAO = new TutwDAO();
            // Only N switches the DAO text to UPPER through the pair below.
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            HashMap p = new HashMap();
            // Same UPPERCASE_ST and UPPERCASE_END convention as ufwCmpdGenGet: UPPER( and ) when
            // case is ignored, empty strings otherwise.
            if("N".equals(caseSensitiveYn)){
                p.put("UPPERCASE_ST", " UPPER(");
                p.put("UPPERCASE_END", ") ");
            }else{
                p.put("UPPERCASE_ST", "");
                p.put("UPPERCASE_END", "");
            }
            
            // The input map goes to the DAO unchanged, with the case pair in p.
            return tutwDAO.findMeanSearchByUfw(in, p);
        } catch (Exception e) {
             e.printStackTrace();
            throw e;
        } finally {
            tutwDAO.close();
        }
    }

	/**
	 * 단일 의미 열람
	 * @param in - 조회 조건
	 * @return 의미 목록
	 * @throws Exception
	 */
	public CacheResultSet utwsMeanListGet(HashMap in)
	throws Exception {
		TutwDAO tutwDAO = null;
		try {
			tutwDAO = new TutwDAO();
			// The input map reaches findAllByMean unchanged.
			return tutwDAO.findAllByMean(in);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tutwDAO.close();
		}
	}

	/**
	 * 텍스트 사전의 대표 의미 목록 조회
	 * @param in - UTW_DIC_ID
	 * @return 대표 의미 목록
	 * @throws Exception
	 **/
	public CacheResultSet utwMeanDlgtListGet(HashMap in) throws Exception {
		TutwmeanDAO tutwmeanDAO = null;

		try {
			tutwmeanDAO = new TutwmeanDAO();

			String utwDicId = (String) in.get("UTW_DIC_ID");
			// Only UTW_DIC_ID is copied into a new map, so no other input key reaches the DAO.
			HashMap param = new HashMap();
			param.put("UTW_DIC_ID", utwDicId);

			return tutwmeanDAO.findDlgtByUtwDicId(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tutwmeanDAO.close();
		}
	}

	/**
	 * 텍스트 사전 제거 (DEL_YN = 'Y')
	 * @param in - UTW_DIC_ID
	 * @return  갱신 건수
	 * @throws Exception
	 **/
	public int utwDicRemove(HashMap in) throws Exception {
		TutwdicDAO tutwdicDAO = null;

		try {
			tutwdicDAO = new TutwdicDAO();

			String utwDicId = (String) in.get("UTW_DIC_ID");
			// Removal passes only the dictionary id and DEL_YN Y to updateDelYn.
			String delYn = "Y"; // Constant
			HashMap param = new HashMap();
			param.put("UTW_DIC_ID", utwDicId);
			param.put("DEL_YN", delYn);

			// Returns the count that updateDelYn reports.
			return tutwdicDAO.updateDelYn(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tutwdicDAO.close();
		}
	}

	/**
	 * 작업 요청, 수정 또는 등록 된 텍스트 사전의 요청 정보
     * 리턴 : Row가 포함 된 ArrayList
	 * @param in - REQ_DT,UTW_ID
	 * @throws Exception
	 **/
	public ArrayList utwReqGet(HashMap in) throws Exception {
		TutwreqDAO tutwreqDAO = null;
		TutwlangnmreqDAO tutwlangnmreqDAO = null;
		TutwtpmapreqDAO tutwtpmapreqDAO = null;
		TutwmeanreqDAO tutwmeanreqDAO = null;
		DBAssistant dba = null;
		ArrayList result = new ArrayList();

		try {
			tutwreqDAO = new TutwreqDAO();
			// The three detail DAOs are built on the master DAO's DBAssistant.
			dba = tutwreqDAO.getDBAssistant();
			tutwlangnmreqDAO = new TutwlangnmreqDAO(dba);
			tutwtpmapreqDAO = new TutwtpmapreqDAO(dba);
			tutwmeanreqDAO = new TutwmeanreqDAO(dba);

			// Only UTW_ID and REQ_DT are passed, the pair that keys one request.
			HashMap param = new HashMap();
			param.put("UTW_ID", in.get("UTW_ID"));
			param.put("REQ_DT", in.get("REQ_DT"));

			// Results are added in a fixed order, from tutwreqDAO, tutwlangnmreqDAO,
			// tutwtpmapreqDAO and tutwmeanreqDAO, so callers read them by position 0 to 3.
			result.add(tutwreqDAO.findByPrimaryKey(param));
			result.add(tutwlangnmreqDAO.findByUtwIdAndReqDt(param));
			result.add(tutwtpmapreqDAO.findByUtwIdAndReqDt(param));
			result.add(tutwmeanreqDAO.findByUtwIdAndReqDt(param));

			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			// Each DAO is closed in finally.
			tutwreqDAO.close();
			tutwlangnmreqDAO.close();
			tutwtpmapreqDAO.close();
			tutwmeanreqDAO.close();
		}
	}

	/**
	 * 텍스트 사전 작업 요청 수정 (기존 요청 삭제 후 재등록)
	 * @param in - REQ_DT,UTW_ID,SESS_LANG_TYPE
	 * @return UTW_ID
	 * @throws Exception
	 **/
	public String utwReqModify(HashMap in) throws Exception {
		TutwreqDAO tutwreqDAO = null;
		TutwlangnmreqDAO tutwlangnmreqDAO = null;
		TutwtpmapreqDAO tutwtpmapreqDAO = null;
		TutwmeanreqDAO tutwmeanreqDAO = null;
		TutwDAO tutwDAO = null;
		TutwcmpdDAO tutwcmpdDAO = null;
		DBAssistant dba = null;
		String utwId = null;

		try {
			tutwreqDAO = new TutwreqDAO();
			// All six DAOs share this DBAssistant; begin, commit and rollback are called only on
			// tutwreqDAO.
			dba = tutwreqDAO.getDBAssistant();
			tutwlangnmreqDAO = new TutwlangnmreqDAO(dba);
			tutwtpmapreqDAO = new TutwtpmapreqDAO(dba);
			tutwmeanreqDAO = new TutwmeanreqDAO(dba);
			tutwDAO = new TutwDAO(dba);
			tutwcmpdDAO = new TutwcmpdDAO(dba);

			// The transaction starts before any delete.
			tutwreqDAO.begin();

			// 관련 요청 정보 삭제 후 tutwreq 마스터 삭제, 재등록
			HashMap param = new HashMap();
			// REQ_DT and UTW_ID key both the detail deletes and the master lookup.
			param.put("REQ_DT", in.get("REQ_DT"));
			param.put("UTW_ID", in.get("UTW_ID"));

			// Related record delete...
			int c = removeUtwReq(param, tutwlangnmreqDAO, tutwtpmapreqDAO,
					tutwmeanreqDAO);

			// Any result other than 1 raises the SMSG_UT004 message in the session language.
			if (c != 1) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UT004", (String) in.get("SESS_LANG_TYPE")));
			}

			// 기존 요청 마스터 정보 조회
			CacheResultSet rs = tutwreqDAO
					.findByPrimaryKey(param);

			// The master row must exist; otherwise the SMSG_WF001 message is thrown and the catch
			// block rolls back the detail deletes already made.
			if (!rs.next()) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_WF001", (String) in.get("SESS_LANG_TYPE")));
			}

			// 정보 삭제할 마스터 DAO
			tutwreqDAO.delete(param);
			// Creator, creation date, request type, flags, dictionary, end date and deletion flag
			// are copied from the stored master row into in, so insertReq receives those stored
			// values in place of anything the caller sent for them.
			in.put("CRE_ID", rs.getString("CRE_ID"));
			in.put("CRE_DT", rs.getString("CRE_DT"));
			in.put("REQ_TP_CD", rs.getString("REQ_TP_CD"));
			in.put("UTW_RSTR_YN", rs.getString("UTW_RSTR_YN"));
			in.put("APPR_STAT_TP_CD", rs.getString("APPR_STAT_TP_CD"));
			in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
			in.put("END_DT", rs.getString("END_DT"));
			in.put("DEL_YN", rs.getString("DEL_YN"));

			// Reuse in.. Insert new work
			UTWWorkItem work = new UTWWorkItem();
			// The original REQ_DT is passed as the request date, and all six DAOs take part in the
			// insert.
			utwId = work.insertReq((String)in.get("REQ_DT"), in, tutwDAO, tutwreqDAO,
					tutwtpmapreqDAO, tutwlangnmreqDAO,
					tutwmeanreqDAO, tutwcmpdDAO);

			// Commit happens only after insertReq returns without throwing.
			tutwreqDAO.commit();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors during rollback are swallowed so the original exception is the one rethrown.
			try {
				if (tutwreqDAO != null) {
					tutwreqDAO.rollback();
				}
				System.out.println("rollback");
			} catch (Exception ie) {
			}
			throw e;
		} finally {
			tutwreqDAO.close();
			tutwlangnmreqDAO.close();
			tutwtpmapreqDAO.close();
			tutwmeanreqDAO.close();
			tutwDAO.close();
			tutwcmpdDAO.close();
		}

		// Returns the id produced by insertReq.
		return utwId;
	}

	/**
	 * Deletes the detail rows of one request through the three DAOs in a fixed order and returns 1
	 * once all three calls finish; an exception from any of them propagates to the caller.
	 */
	private int removeUtwReq(HashMap param, TutwlangnmreqDAO tutwlangnmreqDAO,
			TutwtpmapreqDAO tutwtpmapreqDAO, TutwmeanreqDAO tutwmeanreqDAO)
			throws Exception {
		// Remove each related DAOs
		tutwlangnmreqDAO.deleteByUtwIdAndReqDt(param);
		tutwtpmapreqDAO.deleteByUtwIdAndReqDt(param);
		tutwmeanreqDAO.deleteByUtwIdAndReqDt(param);

		// The count is constant; failure is reported only by an exception.
		return 1;
	}

	public CacheResultSet utwDlgtGet(HashMap in) throws Exception {
		TutwmeanDAO inst = null;
		
		try {
			inst = new TutwmeanDAO();
			
			// The input map reaches findDlgtByUtwId unchanged.
			return inst.findDlgtByUtwId(in);
			
		} catch (Exception e) {
			throw e;
		} finally {
			inst.close();
		}
	}
	
	public int utwDuplicateCheck(HashMap in) throws Exception {
		TutwDAO inst = null;
		try {
			inst = new TutwDAO();
			
			// Returns the int reported by findByUtwNm for the unchanged input map.
			return inst.findByUtwNm(in);
			
		} catch( Exception e ) {
			throw e ;
			
		} finally {
			inst.close() ;
		}		
		
	}
	
	public CacheResultSet utwMappingListGet(HashMap in) throws Exception {
		TutwrelDAO inst = null;
		try {
			inst = new TutwrelDAO();
			
			// The input map reaches findMappingUtw unchanged.
			return inst.findMappingUtw(in) ;
			
		} catch( Exception e ) {
			throw e ;
			
		} finally {
			inst.close() ;
		}
	}
	
	public CacheResultSet utwMappingListAllGet(HashMap in) throws Exception {
		TutwrelDAO inst = null;
		try {
			// Only N switches the tests below to UPPER on both sides.
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN") ;
			inst = new TutwrelDAO();
			// FIELD chooses the columns tested; a value not listed below adds no filter.
			String field = (String)in.get("FIELD") ;
			String keyword = (String)in.get("KEYWORD") ;
			StringBuffer whereUtwRel = new StringBuffer() ;
			
			// escape the LIKE escape character and '_' with '$', and quotes for the SQL literal
			keyword = StringUtils.replace(keyword, "$", "$$");
			// Same escape order as elsewhere: $ was doubled first, then _ gets a $ prefix, then
			// quotes are doubled.
			keyword = StringUtils.replace(keyword, "_", "$_");
			keyword = StringUtils.replace(keyword, "'", "''");

			// ALL tests names, language-item values for both terms, abbreviations, English names
			// and dictionary names, all inside one parenthesized OR.
			if( "ALL".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// An empty or %% keyword adds no filter, as in every branch.
						whereUtwRel.append(" AND ( UPPER(C.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(G.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR \n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) OR\n");
						// The language-item EXISTS appears twice, correlated once to B.UTW_ID and
						// once to F.UTW_ID.
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) OR\n");
						whereUtwRel.append("       UPPER(D.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR \n") ;
						whereUtwRel.append("       UPPER(D.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR \n" ) ;
						// The closing parenthesis ends the OR group opened after AND.
						whereUtwRel.append("       UPPER(E.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(I.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) \n") ;
					} else {
						whereUtwRel.append(" AND ( C.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR G.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR \n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) OR\n");						
						whereUtwRel.append("       D.ABBR LIKE '"+keyword+"' ESCAPE '$' OR H.ABBR LIKE '"+keyword+"' ESCAPE '$' OR \n") ;
						whereUtwRel.append("       D.EN_NM LIKE '"+keyword+"' ESCAPE '$' OR H.EN_NM LIKE '"+keyword+"' ESCAPE '$' OR \n" ) ;					
						whereUtwRel.append("       E.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' OR I.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' ) \n") ;
					}
				}
			} else if( "UTW_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// Each side is tested and either match keeps the row.
						whereUtwRel.append(" AND ( UPPER(C.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(G.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( C.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR G.UTW_NM LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "UTW_ITEM_TP_VAL".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// Language-item values of either end, inside one parenthesized OR.
						whereUtwRel.append(" AND ( EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) )\n");
					} else {
						whereUtwRel.append(" AND ( EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) )\n");
					}
				}
			} else if( "ABBR".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// Abbreviation of either end, through D and H.
						whereUtwRel.append(" AND ( UPPER(D.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( D.ABBR LIKE '"+keyword+"' ESCAPE '$' OR H.ABBR LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "EN_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( UPPER(D.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( D.EN_NM LIKE '"+keyword+"' ESCAPE '$' OR H.EN_NM LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "UTW_DIC_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// Dictionary name of either end, through E and I.
						whereUtwRel.append(" AND ( UPPER(E.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(I.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( E.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' OR I.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "ADD".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// ADD combines, for each end, an EXISTS that finds the data-structure name
						// with the definitions of both terms, all OR-joined.
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						// The (+) outer join keeps a term that has no matching structure row, so
						// DAT_STRC_NM is null there and NVL supplies 'EDA' for the comparison.
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						// Unlike the term list methods, the NVL result here is also wrapped in
						// UPPER when case is ignored.
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"') ESCAPE '$') ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"') ESCAPE '$') ) OR\n") ;
						// Definitions of both ends close the ADD group.
						whereUtwRel.append("       UPPER(B.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(F.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ) \n") ;
					} else {
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"' ESCAPE '$') ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;						
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"' ESCAPE '$') ) OR\n") ;						
						whereUtwRel.append("       B.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' OR F.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ) \n") ;
					}
				}
			} else if( "DAT_STRC_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// DAT_STRC_NM uses the same two EXISTS tests without the definitions; the
						// ")" on its own line closes the group.
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"') ESCAPE '$') ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;						
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"') ESCAPE '$') )\n") ;
						whereUtwRel.append("     )\n") ;
					} else {
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"' ESCAPE '$') ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;						
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"' ESCAPE '$') )\n") ;						
						whereUtwRel.append("     )\n") ;
					}
				}
			} else if( "UTW_DEF".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						// Definition of either end, through B.UTW_DEF and F.UTW_DEF.
						whereUtwRel.append(" AND (UPPER(B.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(F.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' )\n") ;
					} else {
						whereUtwRel.append(" AND (B.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' OR F.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' )\n") ;
					}
				}
			}
			
			// The fragment is an empty string when no keyword condition was built.
			HashMap p = new HashMap() ;
			p.put("whereUtwRel", whereUtwRel.toString()) ;
			
			// The DAO receives the input map unchanged together with the filter text.
			return inst.findAllMappingUtw(in, p) ;
			
		} catch( Exception e ) {
			throw e ;
			
		} finally {
			inst.close() ;
		}
	}
}
