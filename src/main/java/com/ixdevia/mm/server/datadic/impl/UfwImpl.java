/*
 * Implements IUfw as stateless request handlers over a metadata repository of standard items
 * (UFW), info types, code domains and their values, column domains, deployment records and
 * similar-item mappings. Most methods take the caller's request HashMap, create one DAO (helper
 * DAOs reuse its DBAssistant when they are built from it), run one query or write, and close the
 * DAO in finally. Search methods turn FIELD and KEYWORD inputs into SQL WHERE text. That text,
 * along with lists of user-defined-property (UDP) columns and deploy-status columns, goes to the
 * DAO in a second map. Scalar inputs such as DEL_YN_1/DEL_YN_2, default date bounds and LANG_CD
 * are written back into the request map itself, so callers see those keys after the call. The
 * class has no fields, so calls share no state. The only explicit begin/commit/rollback sequence
 * is the request update.
 */
package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalreqDAO;
import com.ixdevia.mm.dao.ufw.TcodevallanginfoDAO;
import com.ixdevia.mm.dao.ufw.TcoldomDAO;
import com.ixdevia.mm.dao.ufw.TdbmsdatatypemapDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtlogDAO;
import com.ixdevia.mm.dao.ufw.TdomgrpDAO;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.dao.ufw.TinfotypedbmsmapDAO;
import com.ixdevia.mm.dao.ufw.TinfotypedbmsmapreqDAO;
import com.ixdevia.mm.dao.ufw.TinfotypereqDAO;
import com.ixdevia.mm.dao.ufw.TrstrufwDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.dao.ufw.TufwlanginfoDAO;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;
import com.ixdevia.mm.dao.ufw.TufwreqDAO;
import com.ixdevia.mm.dao.ufw.TufwsimilarufwmapDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdreqDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.ArrayList;
import java.util.HashMap;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

/**
 * The suppression covers the raw HashMap and ArrayList values used throughout. Request maps mix
 * String, array and null values, so the methods cast them and put into them without generic types.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UfwImpl implements IUfw {

	// Lists dictionaries after turning DEL_YN into the DEL_YN_1/DEL_YN_2 pair that the DAO query
	// reads. Empty or missing DEL_YN gives N/N, so only live rows. A gives Y/N, so deleted and
	// live rows both match. Any other value, such as Y, is copied into both slots. findAll then
	// runs on the caller's map, which keeps the added keys after return.
	@Override
	public CacheResultSet ufwDicListGet(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;

		try {

			String delYn = ((String) in.get("DEL_YN"));
			tufwdicDAO = new TufwdicDAO();

			// The empty-string test is needed because form inputs often arrive as "" rather than
			// null. Both are treated as "no delete filter requested", which means live rows only.
			if (delYn == null || "".equals(delYn)) {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			} else {

				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}

			// findAll receives the mutated request map, not a copy, so any other keys the caller
			// left in it also reach the query.
			return tufwdicDAO.findAll(in);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

	// Reads one dictionary by UFW_DIC_ID, applying the same DEL_YN pair mapping as the list
	// method. With the default N/N pair, a soft-deleted dictionary is not returned even when its
	// id is given.
	@Override
	public CacheResultSet ufwDicGet(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;

		try {

			// UFW_DIC_ID is read and put back unchanged, so a missing id stays null in the map
			// handed to findByPrimaryKey.
			String ufwDicId = (String) in.get("UFW_DIC_ID");

			String delYn = ((String) in.get("DEL_YN"));
			in.put("UFW_DIC_ID", ufwDicId);
			if (delYn == null || "".equals(delYn)) {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");

			} else {

				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
		
				}
			}

			tufwdicDAO = new TufwdicDAO();
			return tufwdicDAO.findByPrimaryKey(in);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

	// Creates a dictionary row. The key is always freshly generated, the session user is recorded
	// as updater with today's date, and the row starts live. The method returns the DAO's insert
	// result. If the insert fails, the exception is printed and rethrown, so the initial -1 is
	// never actually returned.
	@Override
	public int ufwDicRegist(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ UfwImpl.java ufwDicRegist()  시작 @@@@@@@@@@@@@@@@ ");

		int sucess = -1;
		TufwdicDAO tufwdicDAO = null;

		try {

			// UUIDHexGenerator supplies the new primary key. A new generator is made for each
			// call, and its generate() result is turned into the id string.
			UUIDHexGenerator gen = new UUIDHexGenerator();
			tufwdicDAO = new TufwdicDAO();

			// Assigning UFW_DIC_ID here overwrites any id the caller sent. The caller's map
			// therefore carries the generated id after the call, which callers can read to find
			// the new row.
			in.put("UFW_DIC_ID", gen.generate().toString());
			in.put("UPD_ID", in.get("SESS_USER_ID"));
			in.put("UPD_DT", DateUtil.getToday());
			in.put("DEL_YN", "N");
			
			// The whole request map is passed to insert, so every column the DAO reads must
			// already be present as a key, including the four filled just above.
			sucess = tufwdicDAO.insert(in);

		} catch (Exception e) {

			e.printStackTrace();
			throw e;
		} finally {

			// close is guarded against a null DAO here. An exception thrown while closing is
			// rethrown from finally, and by Java rules it replaces any exception already
			// propagating from the try block.
			try {
				if (tufwdicDAO != null)
					tufwdicDAO.close();
			} catch (Exception e) {

				throw e;
			}
		}
		return sucess;
	}

	// Updates a dictionary only if findByPrimaryKey finds it under the DEL_YN pair filter.
	// Otherwise nothing is written and 0 is returned. UTW_DIC_ID and DEL_YN come from the stored
	// row, so this update cannot change them. Names, lengths and flags come from the request, and
	// UPD_ID/UPD_DT record the session user and today's date.
	@Override
	public int ufwDicModify(HashMap in) throws Exception {

		
		TufwdicDAO tufwdicDAO = null;

		int returnVal = 0;
		try {

			// DEL_YN is read before the map is touched. The pair built from it below decides
			// whether an already deleted dictionary can be found and updated; with the default N/N
			// it cannot.
			String delYn = ((String) in.get("DEL_YN"));
			tufwdicDAO = new TufwdicDAO();

			if (delYn == null || "".equals(delYn)) {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			} else {

				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}

			// The lookup uses the same request map, which now holds DEL_YN_1/DEL_YN_2 and the
			// UFW_DIC_ID sent by the caller.
			CacheResultSet rs = tufwdicDAO.findByPrimaryKey(in);

			if (rs.next()) {
				// The stored UTW_DIC_ID replaces whatever the request carried, keeping the
				// dictionary's UTW link fixed across edits.
				in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
				in.put("LGCL_DLMT_CD", in.get("LGCL_DLMT_CD"));
				in.put("PHSC_DLMT_CD", in.get("PHSC_DLMT_CD"));
				in.put("UFW_DIC_NM", in.get("UFW_DIC_NM"));
				in.put("UFW_DIC_DEF", in.get("UFW_DIC_DEF"));
				in.put("UFW_DIC_DESC", in.get("UFW_DIC_DESC"));
				in.put("UPD_ID", in.get("SESS_USER_ID"));
				in.put("UPD_DT", DateUtil.getToday());
				// DEL_YN is reset to the stored value, because the request's DEL_YN was only used
				// as a lookup filter and must not change the row's delete state.
				in.put("DEL_YN", rs.getString("DEL_YN"));
				in.put("LGCL_NM_LEN", in.get("LGCL_NM_LEN"));
				in.put("PHSC_NM_LEN", in.get("PHSC_NM_LEN"));
				in.put("HOST_YN", in.get("HOST_YN"));
				in.put("UFW_DEF_LEN", in.get("UFW_DEF_LEN"));
				in.put("LAST_UTW_DOMAIN_YN", in.get("LAST_UTW_DOMAIN_YN"));
				in.put("CD_ID_AUTO_YN", in.get("CD_ID_AUTO_YN"));
				in.put("CD_ID_LEN", in.get("CD_ID_LEN"));
				in.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
				in.put("UFW_DEF_MIN_LEN", in.get("UFW_DEF_MIN_LEN"));
				in.put("INFOTYPE_ADD_YN", in.get("INFOTYPE_ADD_YN"));
				
				// update receives the full request map, including any extra keys the caller added,
				// and its return value becomes the method result.
				returnVal = tufwdicDAO.update(in);
			}

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}

		return returnVal;

	}

	// Soft-deletes a dictionary. DEL_YN is forced to Y in the caller's map and setDelYn receives
	// that map with the caller's UFW_DIC_ID. The returned int comes straight from the DAO.
	@Override
	public int ufwDicRemove(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;

		try {

			tufwdicDAO = new TufwdicDAO();
			// Setting DEL_YN to Y in the request map is what turns setDelYn into a delete. Rows
			// are flagged, not removed.
			in.put("DEL_YN", "Y");
			in.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			return tufwdicDAO.setDelYn(in);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

	// Looks up dictionary ids for a data structure. Only DAT_STRC_ID is passed to findByDatstrcid.
	@Override
	public CacheResultSet ufwutwIdGet(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;
		
		try {

			tufwdicDAO = new TufwdicDAO();
			// A fresh map is used, so no other request keys can influence findByDatstrcid.
			HashMap param = new HashMap();	
	    	param.put("DAT_STRC_ID",in.get("DAT_STRC_ID"));
	    	
			return tufwdicDAO.findByDatstrcid(param);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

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
        // Runs the UFW search in three phases. First, UDP definitions for the dictionary become
        // extra select columns and per-UDP search templates. Second, each element of an array
        // KEYWORD becomes a condition on the FIELD column or columns, joined with OR. Third, the
        // delete, date and target-dictionary inputs are normalised. The WHERE fragment, ORDER BY
        // and UDP column list go to the DAO in map p, and scalar values stay in the request map.
        TufwDAO tufwDAO = null;
        try {
            tufwDAO = new TufwDAO();
            // SET_CASESENSITIVE_YN = N switches every generated name test to UPPER(column) LIKE
            // UPPER('kw'). Any other value, including a missing property, leaves the LIKE tests
            // case-sensitive.
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            /***************************************************************************
             *	BEGIN : UFW List Conditions
             ***************************************************************************/
            // 	인자 매핑
            String field               = (String)in.get("FIELD");            // 컬럼항목(필드명)
            // Only these inputs are read up front. KEYWORD is read later as an Object, because it
            // may arrive as an array.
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
            // Four template maps keyed by UDP id. The IN forms receive a list from findSearchStr
            // for choice-type fields, and the Plain forms receive a LIKE pattern. udpSearchMap and
            // udpSearchUpperMap hold identical text, so case mode changes only which Plain
            // template is used.
            HashMap udpSearchMap               = new HashMap();
            HashMap udpSearchUpperMap          = new HashMap();
            HashMap udpSearchMapPlain          = new HashMap();
            HashMap udpSearchUpperMapPlain     = new HashMap();
            StringBuffer udpList               = new StringBuffer();
            // UDPDEF Query Build 및 변수할당
            TudpdefDAO tudpdefDAO   = new TudpdefDAO(tufwDAO.getDBAssistant());
            // UDTP_UFW selects the UDP definitions that target UFW rows. Other methods use their
            // own type codes, for info types and code domains.
            String udpTrgTpCd       = "UDTP_UFW";
            
            HashMap param = new HashMap();
            param.put("TRG_ID",         ufwDicId);
            param.put("UDP_TRG_TP_CD",  udpTrgTpCd);
            param.put("LANG_CD",  (String)in.get("SESS_LANG_TYPE"));
        
            // Definitions are keyed by the dictionary id as TRG_ID, the target type and the
            // session language. With no UFW_DIC_ID, TRG_ID is null, and the query result decides
            // whether any UDP columns appear.
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(param);
            // Each definition adds one scalar sub-select column aliased by its UDP id, reading
            // UDP_VAL_CLOB for CLOB fields and UDP_VAL otherwise. For example, text field U1
            // yields , (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = 'U1' AND TRG_ID = A.UFW_ID)
            // U1.
            while(rs.next()) {
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+ rs.getString("UDP_ID") +"' AND TRG_ID = A.UFW_ID) " + rs.getString("UDP_ID"));
                } else {
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+ rs.getString("UDP_ID") +"' AND TRG_ID = A.UFW_ID) " + rs.getString("UDP_ID"));
                }
                // {KEYWORD} stays as a placeholder. It is replaced only if FIELD names this UDP id
                // in the keyword loop below; all other templates are never used.
                udpSearchMap.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UDP_VAL IN ({KEYWORD}) ) ");            
                udpSearchUpperMap.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UDP_VAL IN ({KEYWORD}) ) ");            
                // The Plain templates wrap {KEYWORD} in quotes with ESCAPE '$', so they expect the
                // same escaped keyword used by the built-in fields, for example AB$_% for AB_%.
                udpSearchMapPlain.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UDP_VAL LIKE ('{KEYWORD}') ESCAPE '$' ) ");            
                udpSearchUpperMapPlain.put(rs.getString("UDP_ID"),"EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = A.UFW_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ESCAPE '$' ) ");
                // The input attribute and input type code are kept per UDP id. Later they decide
                // the template (choice or plain) and are passed to findSearchStr.
                udpFiledInputAttrMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_ATTR"));
                udpFiledInputTpcdMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_TP_CD"));
            }
            // UDP_LIST is an empty string when the dictionary has no UDP definitions, so the DAO
            // query gets no extra columns.
            p.put("UDP_LIST", udpList.toString());
            CacheResultSet result = null;
            StringBuffer whereUfw = new StringBuffer();
            StringBuffer orderByStr = new StringBuffer();
            
            /********************************************************
             *  검색조건에 대한 SQL Where 조건절 분기
             ********************************************************/
            ArrayHelper ah    = new ArrayHelper();
            // Only an array KEYWORD produces search conditions. A single String or null skips the
            // whole block, yet is still copied back into the map and still decides the ORDER BY
            // further down.
            Object keyword    = in.get("KEYWORD");
            if (ah.isArray(keyword)) {
                // The array is read through ArrayHelper, which returns the elements as Object[]
                // for the loop below.
                Object[] keywordArray = ah.fetchArrayOfArray(keyword);
                
                for (int i = 0; i < keywordArray.length; i++) {
                    // Null or empty elements become null. The non-empty checks then skip them, so
                    // a blank element neither opens the group nor adds an OR.
                    keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i])) ? (String)keywordArray[i]:null;
                    // Escaping order matters. First _ becomes $_, so ESCAPE '$' matches a literal
                    // underscore. Then single quotes are doubled, so the value stays inside its
                    // SQL literal. For example, O'K_1% turns into O''K$_1%, and the caller's %
                    // wildcards pass through unchanged.
                    keyword = StringUtils.replace((String)keyword, "_", "$_");
                    keyword = StringUtils.replace((String)keyword, "'", "''");
                    
                    // The first element that actually appends text opens the group with AND (, and
                    // every later one joins with OR; the group is closed once after the loop.
                    // Example: UFW_NM with keywords A% and B%, case-insensitive, gives AND
                    // (UPPER(A.UFW_NM) LIKE UPPER('A%') ESCAPE '$' OR UPPER(A.UFW_NM) LIKE
                    // UPPER('B%') ESCAPE '$' ).
                    if (whereUfw.length() == 0) {
                        // ALL tests name, physical name, info type name, DBMS data type name and
                        // the UFW's language-info item values. It also matches UFWs related
                        // through MM_UFW_REL, in either direction, to a live UFW whose name or
                        // physical name matches. A keyword of %% counts as empty and adds nothing.
                        if ("ALL".equals(field)) {      // 전체조회
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    // The second parenthesis after AND ( wraps this keyword's
                                    // alternatives, so the whole OR list stays a single term
                                    // inside the outer group that later keywords extend.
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
                                	
                                    // The case-sensitive branch builds the same structure without
                                    // UPPER. Keep both branches in step when adding columns, or
                                    // the two modes will search different fields.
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
                            // Single-column fields open the group with AND ( and no inner
                            // parenthesis. The ) appended after the loop closes it.
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(A.UFW_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (A.UFW_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                        } else if("UFW_ITEM_TP_VAL".equals(field)) {
                            // UFW_ITEM_TP_VAL matches when any language-info row of the UFW holds
                            // a matching item value. The EXISTS is closed here and the group
                            // later.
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
                            // This if has no braces, so the nested if/else is its whole body. The
                            // behaviour is the same as the braced fields around it.
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword))
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(A.PHSC_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (A.PHSC_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                        } else if("INFOTYPE_NM".equals(field)) {
                            // Columns prefixed B come from the second source the DAO query
                            // provides under that alias. The fragment only names them, so the
                            // alias must exist in every query that receives whereUfw.
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(B.INFOTYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (B.INFOTYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else if("DBMS_DATATYPE_NM".equals(field)) {
                            // DBMS_DATATYPE_NM follows the same single-column pattern, opening the
                            // group that the closing step after the loop completes.
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (UPPER(B.DBMS_DATATYPE_NM) LIKE UPPER('"+ keyword +"') ESCAPE '$' ");
                                } else {
                                    whereUfw.append(" AND (B.DBMS_DATATYPE_NM LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                        } else if("UFW_REL".equals(field)) {
                            // UFW_REL uses only the relation sub-query. Its EXISTS closes here,
                            // and the AND ( opened with it is closed after the loop.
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
                            // ADD tests the data structure name from GET_DAT_STRC_NAME, with EDA
                            // substituted when it returns null, or the UFW definition. The
                            // structure-name test is the same in both case modes.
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
                            // Both case branches append identical text, so the data structure name
                            // is compared as written in either mode.
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    whereUfw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                } else {
                                	 whereUfw.append(" AND (NVL(GET_DAT_STRC_NAME(A.DAT_STRC_ID), 'EDA') LIKE '"+ keyword +"' ESCAPE '$' ");
                                }
                            }
                            
                        } else if("UFW_DEF".equals(field)) {
                            // UFW_DEF searches the definition text with the usual case handling.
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
                                // Any FIELD not named above is treated as a UDP id. searchParam
                                // carries the escaped keyword and that UDP's input attribute for
                                // findSearchStr.
                                HashMap searchParam = new HashMap();
                                searchParam.put("keyword",keyword);
                                searchParam.put("FILED_INPUT_ATTR",udpFiledInputAttrMap.get(field));
                                
                                // The negation sends checkbox, radio and select fields to the else
                                // branch, where an IN list replaces {KEYWORD}. All other input
                                // types use the LIKE template with the keyword itself.
                                if(!("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)))) {
                                    if (("N").equals(caseSensitiveYn)) {
                                        // Appending depends only on at least one UDP definition
                                        // existing, not on FIELD being among them, so FIELD must
                                        // be a loaded UDP id for this branch to produce a usable
                                        // template.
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
                                            // For choice fields the IN template is filled with
                                            // whatever findSearchStr returns for this keyword and
                                            // input attribute. The result is placed unchanged
                                            // between the IN parentheses.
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
                        // Later keywords repeat the per-field text but start with OR instead of
                        // AND (. Together, all keywords mean "match any of them" within the one
                        // group.
                        if("ALL".equals(field)) {      // 전체조회
                            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                                if (("N").equals(caseSensitiveYn)) {
                                    // The later ALL form opens its own parenthesis and closes it
                                    // with the final ) of the relation test, so each keyword stays
                                    // one OR term.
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
                            // Later single-column keywords add a bare OR term. Precedence is still
                            // correct because everything sits inside the group opened by the first
                            // keyword.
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
                            // Like the first-keyword PHSC_NM branch, this if has no braces around
                            // the nested if/else.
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
                            // The later UFW_REL form adds OR EXISTS without an extra parenthesis.
                            // The relation sub-query ends with the EXISTS close, just as in the
                            // first-keyword form.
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
                            // Later ADD keywords wrap both alternatives in their own parenthesis,
                            // so they form a single OR term.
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
                                // Later UDP keywords reuse the same template choice as the first
                                // keyword, with OR in front instead of AND (.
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
                // Closes the AND ( opened by the first appended keyword. If no keyword appended
                // text, the buffer is still empty and nothing is added.
                if(whereUfw.length() > 1) {
                    whereUfw.append(" ) ");
                }
            }
                    
            
            /********************************************************
             *  검색조건에 대한 SQL Where 조건절 분기(END)
             ********************************************************/
            
            //대상UFW 사전 ID
            if(!"ALL".equals(trgUfwDicId) && trgUfwDicId != null && !"".equals(trgUfwDicId)) {           
                // A target dictionary id other than null, empty or ALL adds an equality filter
                // after the keyword group, with quotes doubled so the value stays a literal.
                whereUfw.append(" AND A.TRG_UFW_DIC_ID = '"+ StringUtils.replace(trgUfwDicId, "'", "''") +"' ");
            }
            
            // DEL_YN is reduced to a flag: any non-empty input becomes Y and empty or missing
            // becomes N. The original value still drives the pair below, so for example A gives
            // DEL_YN Y with DEL_YN_1/DEL_YN_2 = Y/N.
            if(delYn != null && !"".equals(delYn)) {
                in.put("DEL_YN", "Y");
            } else {
                in.put("DEL_YN", "N");
            }
            
            // ufwDicId and field are written back unchanged. KEYWORD is replaced by the loop
            // variable, which after an array input holds the last element in escaped form, or
            // null.
            in.put("UFW_DIC_ID", ufwDicId);
            in.put("FIELD",      field);
            in.put("KEYWORD",    keyword);
            
            // The pair follows the usual mapping: empty gives N/N (live only), A gives Y/N (both
            // states), and any other value fills both slots.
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
            
            // A missing or empty START_DT or END_DT is replaced by a very early or very late
            // 14-digit timestamp, so the date range does not narrow the result.
            if(startDt == null || "".equals(startDt)) {
                in.put("START_DT", "19000101000000");
            }
            if(endDt == null || "".equals(endDt)) {
                in.put("END_DT", "30001212235959");
            }
            
            // The result is sorted by UFW name only when the final keyword value is non-empty and
            // not %%. Unfiltered lists keep the DAO's own order.
            if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
                     orderByStr.append(" ORDER BY A.UFW_NM ");
                 }
            
            // DIC_COPY_YN = Y selects the copy variant of the list query. Both variants receive
            // the same request map and the same fragments in p.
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
                // findAllBy is the normal list query. It reads UDP_LIST, whereUfw and orderByStr
                // from p and the normalised scalars from in.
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

	      
    
    // Reads one UFW together with its UDP columns. The dictionary's UDTP_UFW definitions in the
    // session language become scalar sub-select columns aliased by UDP id, and then the UFW is
    // read by primary key. TRG_ID, UDP_TRG_TP_CD and LANG_CD are written into the caller's map,
    // and that same map feeds both queries.
    public    CacheResultSet    ufwGet( HashMap    in )  
        throws Exception
    {
    	TufwDAO tudpdefDAO = null;
    	try {
    		tudpdefDAO  =   new  TufwDAO();
    		
    		StringBuffer    udpList = new StringBuffer();
    		
    		// The UDP DAO is built on the UFW DAO's DBAssistant and is not closed separately. Only
    		// the UFW DAO is closed in finally.
    		TudpdefDAO udpDAO = new  TudpdefDAO(tudpdefDAO.getDBAssistant());
    		
    		String ufwDicId   =   (String)in.get( "UFW_DIC_ID" );
    		String udpTrgTpCd =   "UDTP_UFW";
    		
    		in.put( "TRG_ID", ufwDicId );
    		in.put( "UDP_TRG_TP_CD", udpTrgTpCd );
    		in.put( "LANG_CD", in.get("SESS_LANG_TYPE") );
    		    		
    		// The definitions lookup reads TRG_ID, UDP_TRG_TP_CD and LANG_CD from the request map
    		// just populated. Any other keys there are passed along as well.
    		CacheResultSet  rs  =   udpDAO.findByPrimaryKey( in ); 
    		
    		    		
    		// The CLOB test picks UDP_VAL_CLOB or UDP_VAL for each definition, producing the same
    		// column shape as in the list method, so detail and list views show matching UDP
    		// columns.
    		while( rs.next() ) {
    			if ( "CLOB".equals( rs.getString( "FILED_INPUT_TP_CD" ) ) ) 
				{
    				udpList.append( ", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '" ).append( rs.getString( "UDP_ID" ) ).append( "' AND TRG_ID = A.UFW_ID) " ).append( rs.getString( "UDP_ID" ) );            				   				
    			} else {
    				udpList.append( ", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" ).append( rs.getString( "UDP_ID" ) ).append( "' AND TRG_ID = A.UFW_ID) " ).append( rs.getString( "UDP_ID" ) );
    			}
    		}
    		
    		HashMap p = new HashMap();
    		p.put( "UDP_LIST", udpList.toString() );
    		
    		// findByPrimaryKey gets the request map, which now also carries TRG_ID and the UDP
    		// keys, plus p with the column list.
    		return  tudpdefDAO.findByPrimaryKey( in, p );     		
    	} catch( Exception e ) {
    		throw e;
    	} finally{
    		tudpdefDAO.close();		
    	}
    }
    
    // Returns the composite UTW rows of one UFW. Only SESS_LANG_TYPE, sent as LANG_CD, and UFW_ID
    // are passed.
    public CacheResultSet ufwCompositeUtwGet( HashMap in ) throws Exception
    {
    	TutwcmpdDAO tutwcmpdDAO = null;
    	
    	try {
    		tutwcmpdDAO = new TutwcmpdDAO();
    		String langCd = (String)in.get( "SESS_LANG_TYPE" );
    		String ufwId = (String)in.get( "UFW_ID" );
    		
    		HashMap param = new HashMap();
    		param.put( "LANG_CD", langCd );
    		param.put( "UFW_ID", ufwId );
    		
    		return tutwcmpdDAO.findByUfwId( param );
    	} catch( Exception e ) {
    		throw e;
    	} finally{
    		tutwcmpdDAO.close();		
    	}
    }
    
    // The request map goes unchanged to findMappingUfw, and the DAO is closed afterwards.
    public CacheResultSet ufwMappingListGet( HashMap in )
    		throws Exception
    {
    	TufwrelDAO tufwrelDAO = null;
    	
    	try{
    		tufwrelDAO = new TufwrelDAO();
    		return tufwrelDAO.findMappingUfw( in );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwrelDAO.close();		
    	}
    }
    
    // Searches UFW relation mappings with a single String KEYWORD. Every condition tests both the
    // B and F aliases, so a match on either one qualifies the row, and SET_CASESENSITIVE_YN = N
    // adds UPPER on both sides.
    public CacheResultSet ufwMappingListAllGet( HashMap in )
		throws Exception
    {
    	TufwrelDAO tufwrelDAO = null;
    	
    	try{
    			    		
    		/////////////대소문자를 구분한다면 yes로 ...
    		String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
    		
    		tufwrelDAO = new TufwrelDAO();
    		
    		// KEYWORD is cast to String here, so this method expects a scalar keyword rather than
    		// the array form used by the list searches.
    		String field        = (String)in.get( "FIELD" );
    		String keyword      = (String)in.get( "KEYWORD" );
    		StringBuffer whereUfwRel = new StringBuffer();
    		
    		// escape the LIKE wildcard '_' and single quotes
    		keyword     =   StringUtils.replace(keyword, "_", "$_");
    		keyword     =   StringUtils.replace(keyword, "'", "''");
    		
    		// Each branch opens and closes its own parenthesis, so no closing step is needed. A
    		// FIELD other than ALL, UFW_NM or PHSC_NM adds nothing, and neither does a null, empty
    		// or %% keyword.
    		if ( "ALL".equals( field ) ) {
    			if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {    				
    				if("N".equals(caseSensitiveYn)) {
    					   					
    					whereUfwRel.append( " AND (" )
	    					.append( "UPPER(B.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
	    					.append( "UPPER(F.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(B.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(F.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' " )
							.append( ") " );    					

    				} else {
    					    					
    					whereUfwRel.append( " AND (" )
	    					.append( "B.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
	    					.append( "F.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
							.append( "B.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
							.append( "F.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " )
							.append( ") " );
    				}					
    			}
    		} else if ( "UFW_NM".equals( field ) ) {
    			if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    				if("N".equals(caseSensitiveYn)) {    					
    					
    					whereUfwRel.append( " AND (" )
							.append( "UPPER(B.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(F.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' " )
							.append( ") " );    					
    					
    				} else {
    					
    					whereUfwRel.append( " AND (" )
							.append( "B.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
							.append( "F.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " )
							.append( ") " );
    				}
    				
    				          			 
    			}
    		} else if ( "PHSC_NM".equals( field ) ) {
    			if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    				if("N".equals(caseSensitiveYn)) {   	
    					
    					whereUfwRel.append( " AND (" )
							.append( "UPPER(B.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(F.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' " )
							.append( ") " );    					
    				} else {
    					whereUfwRel.append( " AND (" )
						.append( "B.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
						.append( "F.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " )
						.append( ") " );
    				}
    				    		
    			}
    		}
    		
    		// The fragment goes to findAllMappingUfw under the key whereUfwRel, beside the
    		// unchanged request map.
    		HashMap p = new HashMap();
    		p.put( "whereUfwRel", whereUfwRel.toString() );
    		return tufwrelDAO.findAllMappingUfw( in, p );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwrelDAO.close();		
    	}
    }
    
    // Returns the request history of one UFW by passing the request map unchanged to
    // findUfwHistoryByUfwId.
    public CacheResultSet ufwHistoryGet( HashMap in ) throws Exception
    {
    	TufwreqDAO tufwreqDAO = null;
    	try{
    		tufwreqDAO = new TufwreqDAO();
    		return tufwreqDAO.findUfwHistoryByUfwId( in );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwreqDAO.close();		
    	}
    }
    
    // Unlike ufwHistoryGet, this calls the DAO method keyed by UFW id and request date. The
    // request map is passed as is, so it must carry both keys the DAO reads.
    public CacheResultSet ufwHistory( HashMap in ) throws Exception
    {
    	TufwreqDAO tufwreqDAO = null;
    	try{
    		tufwreqDAO = new TufwreqDAO();
    		return tufwreqDAO.findUfwHistoryByUfwIdReqdt( in );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwreqDAO.close();		
    	}
    }
    
    /**
     * Retrieves the data type list of Mappings.
     *
     * @param      in           request data
     *
     * @return     CacheResultSet
     *
     * @exception  Exception
     */
    public CacheResultSet dbmsdatatypemapListGet(HashMap in)
                           throws Exception
    {
        // The request map goes straight to findAll. The intermediate result variable only holds
        // the value until it is returned.
        TdbmsdatatypemapDAO tdbmsdatatypemapDAO = null;
        
        try
        {
            CacheResultSet		result       =   null;
            
            tdbmsdatatypemapDAO = new TdbmsdatatypemapDAO();
            result       =   tdbmsdatatypemapDAO.findAll(in);
            
            return  result;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            tdbmsdatatypemapDAO.close();
        }
    }
    
    // The distinct variant of the data type mapping list. It passes the request map unchanged and
    // closes the DAO.
    public CacheResultSet dbmsdatatypemapDistinctListGet(HashMap in)
    				throws Exception
    {
    	TdbmsdatatypemapDAO tdbmsdatatypemapDAO = null;
    	
    	try {
    		CacheResultSet  result = null;
    		tdbmsdatatypemapDAO = new TdbmsdatatypemapDAO();
    		result = tdbmsdatatypemapDAO.findAllByDistinct( in );
    		
    		return result;
    	} catch ( Exception e ) {
    		throw e;
    	} finally {
    		tdbmsdatatypemapDAO.close();
    	}
    }

    // UFW_DIC_ID is read and put back unchanged before findByUfwdicid, so the query sees the map
    // exactly as the caller sent it.
    public CacheResultSet domgrpListGet( HashMap in ) throws Exception
    {
    	TdomgrpDAO tdomgrpDAO = null;
    	try {
    		String ufwDicId = (String)in.get( "UFW_DIC_ID" );
    		
    		CacheResultSet  result = null;
    		tdomgrpDAO = new TdomgrpDAO();
    		in.put( "UFW_DIC_ID", ufwDicId );
    		result = tdomgrpDAO.findByUfwdicid( in );
    		
    		return  result;
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tdomgrpDAO.close();
    	}
    }
    
    // Searches column domains. The elements of an array KEYWORD match COL_DOM_NM, DOMAIN_LGCL_NM,
    // or both when FIELD is ALL. The tests use LIKE with ESCAPE '$' and are always case-sensitive,
    // because SET_CASESENSITIVE_YN is not read. A DOM_GRP_NM then narrows the result to one group.
    public CacheResultSet colDomListGet(HashMap in)
    		throws Exception
    {
    	TcoldomDAO tcoldomDAO = null;
    	try {
    		CacheResultSet	result	=	null;
    		tcoldomDAO	=	new	TcoldomDAO();

    		String field        =   (String)in.get( "FIELD" );
    		String   domGrpNm	=	(String)in.get( "DOM_GRP_NM" );
    		
    		StringBuffer whereColdom = new StringBuffer();
    		
    		ArrayHelper ah  =   new  ArrayHelper();
    		Object      keyword =   in.get( "KEYWORD" );
    		
    		// Only an array KEYWORD is searched. A scalar keyword adds no condition and leaves
    		// only the group filter.
    		if(ah.isArray(keyword))
    		{
    			Object[] keywordArray =    ah.fetchArrayOfArray(keyword);
    		
    			for(int i=0;i<keywordArray.length;i++){
    				    				  
    				// escape the LIKE wildcard '_' and single quotes
    				keyword =   keywordArray !=null && keywordArray[i] !=null && !"".equals(keywordArray[i]) ? (String)keywordArray[i] : null;
    				keyword =   StringUtils.replace((String)keyword, "_", "$_");
    				keyword =   StringUtils.replace((String)keyword, "'", "''");

    				// The first appended keyword opens AND (, and later ones add OR terms. Empty,
    				// null and %% elements are skipped by the checks inside each field branch.
    				if(whereColdom.length() == 0){
    					if ( "ALL".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( " AND (" )
    								.append( "(A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
    								.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' ) " );
    						}
    					} else if ( "COL_DOM_NM".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( " AND (" )
									.append( "A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );
    						}
    					} else if ( "DOMAIN_LGCL_NM".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( " AND (" )
									.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );
    						}
    					}
    				}    				
    				else{
    					if ( "ALL".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( "\n OR " )
    								.append( "(A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
    								.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' ) " );
    						}
    					} else if ( "COL_DOM_NM".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    						whereColdom.append( "\n OR " )
    								.append( "A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );    						
    						}
    					} else if ( "DOMAIN_LGCL_NM".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    						whereColdom.append( "\n OR " )
    								.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );
    						}
    					}
    				}    				    				  
    			}
    		
    			// Closes the keyword group. It runs only when some keyword appended text, since
    			// the buffer would otherwise be empty.
    			if(whereColdom.length() > 1)
    				whereColdom.append( " ) " );
    		}
    		
    		// The group-name filter is an exact match on B.DOM_GRP_NM placed after the keyword
    		// group. It always narrows the result with AND and is skipped for empty or %%.
    		if ( domGrpNm != null && !"".equals( domGrpNm ) && !"%%".equals( domGrpNm ) ) {
    			whereColdom.append( "\n" )
    				.append( " AND B.DOM_GRP_NM = '" ).append( StringUtils.replace( domGrpNm, "'", "''" ) ).append( "' " );
    		}
    		
    		// whereColdom travels to findByUfwdicid in p, while the request map keeps UFW_DIC_ID
    		// and the other scalar inputs.
    		HashMap p = new HashMap();
    		p.put( "whereColdom", whereColdom.toString() );
    		result	=	tcoldomDAO.findByUfwdicid(in, p);
    		
    		return	result;
    	}
    	catch(Exception e)
    	{
    		throw	e;
    	}
    	finally
    	{
    		tcoldomDAO.close();
    	}
    }

	 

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
        // Searches info types like the UFW search, but builds two fragments at once. whereInfotype
        // leaves DOMAIN_LGCL_NM and COL_DOM_NM unqualified, while whereInfotype1 prefixes them
        // with A. The copy query receives whereInfotype1 and the normal query receives
        // whereInfotype, both under the key whereInfotype. Every condition is appended to both
        // buffers, so their parentheses always match.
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
            
            // p carries UDP_LIST, the chosen WHERE fragment and orderByStr. Scalars such as
            // DEL_YN, dates, FIELD and DOM_GRP_ID stay in the request map.
            HashMap p = new HashMap();
            HashMap udpFiledInputAttrMap = new HashMap(); //UDP입력방식_속성
            HashMap udpFiledInputTpcdMap = new HashMap(); //UDP입력방식코드
            HashMap udpSearchMap = new HashMap(); //UDP검색
            HashMap udpSearchUpperMap = new HashMap(); //UDP검색(대소문자)
            HashMap udpSearchMapPlain = new HashMap(); //UDP검색(Plain)
            HashMap udpSearchUpperMapPlain = new HashMap(); //UDP검색(대소문자,Plain)
            
            StringBuffer udpList = new StringBuffer();
            TudpdefDAO tudpdefDAO = new TudpdefDAO(infotypeDAO.getDBAssistant());
            
            
            // Info type UDP definitions use target type UDTP_INFOTYPE, and their sub-selects join
            // on A.INFOTYPE_ID instead of A.UFW_ID.
            String udpTrgTpCd = "UDTP_INFOTYPE";  //인포타입 사용자정의
            HashMap param = new HashMap();
            param.put("TRG_ID", ufwDicId);
            param.put("UDP_TRG_TP_CD", udpTrgTpCd);
            param.put("LANG_CD", (String)in.get("SESS_LANG_TYPE"));
            
            // The UDP DAO runs on infotypeDAO's DBAssistant and is not closed on its own.
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(param);
            
            // Each definition adds one sub-select column, UDP_VAL_CLOB for CLOB fields and UDP_VAL
            // otherwise, plus the four search templates keyed by UDP id.
            while(rs.next()){
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID) "+rs.getString("UDP_ID"));        
                }else{
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID) "+rs.getString("UDP_ID"));        
                }
                udpSearchMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UDP_VAL IN ({KEYWORD}) ) ");
                udpSearchUpperMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UDP_VAL IN ({KEYWORD}) ) ");
                udpSearchMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UDP_VAL LIKE ('{KEYWORD}') ESCAPE '$' ) ");
                udpSearchUpperMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.INFOTYPE_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ESCAPE '$' ) ");
                
                udpFiledInputAttrMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_ATTR"));
                udpFiledInputTpcdMap.put(rs.getString("UDP_ID"), rs.getString("FILED_INPUT_TP_CD"));
            }
            
            System.out.println("::::::::::::udpList:"+udpList.toString());
            
            // UDP_LIST goes to both the normal and the copy query, since it is set before the
            // choice between them.
            p.put("UDP_LIST", udpList.toString());
            
            CacheResultSet result = null;
            
            // Two WHERE buffers are needed because the copy query, unlike the normal one, requires
            // the domain columns qualified with A.
            StringBuffer whereInfotype = new StringBuffer();
            StringBuffer whereInfotype1 = new StringBuffer();
            StringBuffer orderByStr = new StringBuffer();
            ArrayHelper ah = new ArrayHelper();
            Object keyword = in.get("KEYWORD");
            
            // Only an array KEYWORD adds conditions. Each element is escaped ($_ for underscore,
            // doubled quotes), and null, empty or %% elements fall into the empty then-branches.
            if (ah.isArray(keyword)) {
                Object[] keywordArray = ah.fetchArrayOfArray(keyword);
                
                for(int i=0;i<keywordArray.length;i++){
                	  
                	
                	// A null or empty element becomes null here, so the skip branch below ignores
                	// it.
                	keyword = keywordArray!=null&&keywordArray[i]!=null&&!"".equals(keywordArray[i])?(String)keywordArray[i]:null;
                    // LIKE 검색용 이스케이프 처리
                    keyword = StringUtils.replace((String) keyword, "_", "$_");
                    keyword = StringUtils.replace((String) keyword, "'", "''");
                	  
                	// Only whereInfotype's length decides whether this keyword opens AND ( or adds
                	// OR. That works because both buffers always receive text together.
                	if(whereInfotype.length() == 0){ 
                        if("ALL".equals(field)){
                            // The empty then-branch is the skip case. Nothing is appended for
                            // null, empty or %% keywords.
                            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                                
                            }else{
                                //대소문자 구분 시스템변수 지원
                                if("N".equals(caseSensitiveYn)) {
                                    // The first-keyword ALL form also tests DBMS_DATATYPE_NM. The
                                    // two buffers differ only in the A. prefix on DOMAIN_LGCL_NM
                                    // and COL_DOM_NM.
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
                                    // For info types, ADD matches only the data structure name
                                    // (EDA when GET_DAT_STRC_NAME returns null), and both case
                                    // branches are identical.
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
                                    // DOM_GRP_NM is searched without an alias in both buffers, so
                                    // the column must resolve uniquely in both the normal and the
                                    // copy query.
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
                                // Any other FIELD is a UDP id. checkbox, radio and select fields
                                // fill the IN template from findSearchStr, and other fields fill
                                // the LIKE template with the escaped keyword.
                                HashMap searchParam = new HashMap();
                                searchParam.put("keyword", keyword);
                                searchParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field));
                                
                                // findSearchStr is called separately for each buffer, so a
                                // choice-type keyword causes two calls that receive the same
                                // parameters.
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
                        // Later keywords repeat the per-field conditions prefixed with OR. Each
                        // ALL form is wrapped in its own parenthesis so it stays one term.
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
		        
                // Each buffer closes its own group. Both are non-empty together, because every
                // branch appends to both.
                if(whereInfotype.length()>1){
                    whereInfotype.append(" ) ");
                }
                if(whereInfotype1.length()>1){
                    whereInfotype1.append(" ) ");
                }
            }
            
            // The target dictionary filter goes into both buffers, so it applies whichever query
            // runs.
            if(!"ALL".equals(trgUfwDicId)&&trgUfwDicId!=null&&!"".equals(trgUfwDicId)){
                whereInfotype.append(" AND A.TRG_UFW_DIC_ID = '"+StringUtils.replace(trgUfwDicId, "'", "''")+"' ");
                whereInfotype1.append(" AND A.TRG_UFW_DIC_ID = '"+StringUtils.replace(trgUfwDicId, "'", "''")+"' ");
            }
            
            // Only the flag is set here: non-empty DEL_YN becomes Y, and empty or missing becomes
            // N. No DEL_YN_1/DEL_YN_2 pair is built for info types.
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
            
            // FIELD, KEYWORD and UFW_DIC_ID are written back. KEYWORD holds the last processed
            // element, escaped, or the original scalar.
            in.put("FIELD", field);
            in.put("KEYWORD", keyword);
            in.put("UFW_DIC_ID", ufwDicId);
            // DOM_GRP_ID ALL is replaced by %% before the query. Any other value, including null,
            // is passed unchanged.
            if("ALL".equals(domGrpId)){
                in.put("DOM_GRP_ID", "%%");
            }else{
                in.put("DOM_GRP_ID", domGrpId);
            }

            // Sorting by info type name is added only when the final keyword value is non-empty
            // and not %%.
            if(keyword==null||"".equals(keyword)||"%%".equals(keyword)){
                
            }else{
                orderByStr.append(" ORDER BY A.INFOTYPE_NM ");
            }
            
            // DIC_COPY_YN = Y picks findAllForCopy with the A-qualified fragment. Any other value
            // picks findAll with the unqualified one.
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
	

	// Reads one info type by passing the request map unchanged to findByPrimaryKey.
	public CacheResultSet infotypeGet(HashMap in) throws Exception {
		
		TinfotypeDAO infotypeDAO = null;
		try {
			CacheResultSet result = null;
			
			infotypeDAO = new TinfotypeDAO();
			result = infotypeDAO.findByPrimaryKey(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			infotypeDAO.close();
		}
	}
	
	// Lists the DBMS data type mappings of an info type via findByInfotypeId.
	public CacheResultSet infotypeDbmsMapListGet(HashMap in) throws Exception {
		
		TinfotypedbmsmapDAO infotypedbmsmapDAO = null;
		try {
			CacheResultSet result = null;
			
			infotypedbmsmapDAO = new TinfotypedbmsmapDAO();
			result = infotypedbmsmapDAO.findByInfotypeId(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			infotypedbmsmapDAO.close();
		}
	}
	
	// The request-side counterpart of the mapping list. It reads mappings by info type id and
	// request date from the request map.
	public CacheResultSet infotypeDbmsMapReqListGet(HashMap in) throws Exception {
		
		TinfotypedbmsmapreqDAO infotypedbmsmapreqDAO = null;
		try {
			CacheResultSet result = null;
			
			infotypedbmsmapreqDAO = new TinfotypedbmsmapreqDAO();
			result = infotypedbmsmapreqDAO.findByInfotypeIdReqdt(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			infotypedbmsmapreqDAO.close();
		}
	}
	
	// Lists UFWs that use an info type, filtered by the DEL_YN_1/DEL_YN_2 pair. Empty DEL_YN gives
	// N/N, A gives Y/N, and any other value fills both slots.
	public CacheResultSet infotypeEffectUfw(HashMap in) throws Exception {
		
		TufwDAO tufwDAO = null;
		try {
			String delYn = (String)in.get("DEL_YN");
			CacheResultSet result = null;
			
			tufwDAO = new TufwDAO();
			if(delYn!=null && !"".equals(delYn)){
				if("A".equals(delYn)){	//All 인경우
					in.put("DEL_YN_1","Y");
					in.put("DEL_YN_2","N");
				}else{
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}else{
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}
			
			result = tufwDAO.findByInfotypeid(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tufwDAO.close();
		}
	}
	
	// Only INFOTYPE_ID reaches the history query, through a fresh map, so other request keys
	// cannot affect it.
	public CacheResultSet infotypeHistoryGet(HashMap in) throws Exception {
		
		TinfotypereqDAO tinfotypereqDAO = null;
		try {
			String infotypeId = (String)in.get("INFOTYPE_ID");
			CacheResultSet result = null;
			
			tinfotypereqDAO = new TinfotypereqDAO();
			
			HashMap param = new HashMap();
			
			param.put("INFOTYPE_ID",infotypeId);
			result = tinfotypereqDAO.findByInfotypeId(param);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tinfotypereqDAO.close();
		}
	}
	
	// Reads one history entry of an info type by id and request date, with the request map passed
	// as is.
	public CacheResultSet infotypeHistory(HashMap in) throws Exception {
		
		TinfotypereqDAO tinfotypereqDAO = null;
		try {
			CacheResultSet result = null;
			
			tinfotypereqDAO = new TinfotypereqDAO();
			result = tinfotypereqDAO.findByInfotypeIdReqdt(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tinfotypereqDAO.close();
		}
	}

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


		// Two UDP passes feed the search maps. Code-domain UDPs (UDTP_CODE_DOM) add select columns
		// and templates matched on A.CODE_DOM_ID. Code-value UDPs (UDTP_CODE_DOM_VAL) add
		// templates that match through any value row of the domain. Both passes write into the
		// same maps, so an id present in both keeps the value-level template.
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

			Object keyword = in.get("KEYWORD");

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
			
			// The UDP DAO shares codedomDAO's DBAssistant and is not closed separately.
			TudpdefDAO tudpdefDAO = new TudpdefDAO(codedomDAO.getDBAssistant());			
			String udpTrgTpCd = "UDTP_CODE_DOM"; // 대상유형 코드_코드도메인
			HashMap param = new HashMap();
			param.put("TRG_ID", ufwDicId);
			param.put("UDP_TRG_TP_CD", udpTrgTpCd);
			param.put("LANG_CD", (String) in.get("SESS_LANG_TYPE"));
			// The first lookup returns the code-domain definitions, keyed by dictionary id, target
			// type and session language.
			CacheResultSet rs  = tudpdefDAO.findByPrimaryKey(param); // 코드도메인 UDPDEF
			rs.initRow();
			
			System.out.println("rs.getRowCount()==>"+rs.getRowCount());
			while(rs.next()){
				System.out.println("rs.getDataSize()==>"+rs.getDataSize());
				/**
				 * UDP 항목 FOR SELECT LIST
				 */
				if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){			
					// Only this first pass adds select columns. Code-value UDPs are searchable but
					// not shown as columns of the domain list.
					udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID) "+rs.getString("UDP_ID")+"");					
				} else {
					udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID) "+rs.getString("UDP_ID")+"");				
				}
				/**
				 * UDP 항목 FOR SEARCH MAP
				 */
				udpSearchMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL IN ({KEYWORD}) ) ");			
				// Domain-level templates test MM_UDP_VAL rows whose TRG_ID is the domain itself,
				// with the same IN and LIKE forms as the UFW search.
				udpSearchUpperMap.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UDP_VAL LIKE ('{KEYWORD}') ESCAPE '$' ) ");			
				udpSearchUpperMapPlain.put(rs.getString("UDP_ID"), "EXISTS (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.CODE_DOM_ID AND UPPER(UDP_VAL) LIKE UPPER('{KEYWORD}') ESCAPE '$' ) ");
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
			// param is reused with only UDP_TRG_TP_CD changed, so the second lookup keeps the
			// dictionary id and language of the first.
			rs  = tudpdefDAO.findByPrimaryKey(param); // 코드도메인값 UDPDEF
			rs.initRow();
			
			System.out.println("rs.getRowCount()==>"+rs.getRowCount());
			while(rs.next()){				
				// UDP 조건 SEARCH Condition 설정
				udpSearchMap.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL IN ({KEYWORD}) ) ");
				// Value-level templates join MM_CODE_DOM_VAL to MM_UDP_VAL. A domain qualifies
				// when any of its values carries a matching UDP value.
				udpSearchUpperMap.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL IN ({KEYWORD}) ) ");
				udpSearchMapPlain.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND U.UDP_VAL LIKE ('{KEYWORD}') ) ");
				udpSearchUpperMapPlain.put(rs.getString("UDP_ID"), "EXISTS ( SELECT C.CODE_VAL_ID FROM MM_CODE_DOM_VAL C, MM_UDP_VAL U WHERE A.CODE_DOM_ID = C.CODE_DOM_ID\tAND U.UDP_ID = '"+rs.getString("UDP_ID")+"' AND U.TRG_ID = C.CODE_VAL_ID AND UPPER(U.UDP_VAL) LIKE UPPER('{KEYWORD}') ) ");			
				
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
			HashMap p = new HashMap();
			// UDP_LIST holds only the domain-level columns built in the first pass.
			p.put("UDP_LIST", udpList.toString()); // UDP LIST 정보를 쿼리에서 선언


			// Only an array KEYWORD is searched. Each element is escaped, and the first appended
			// condition opens AND (.
			if (ah.isArray(keyword)) {

				Object[] keywordArray = ah.fetchArrayOfArray(keyword);

				for(int i=0;i<keywordArray.length;i++) {
					keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i]))? (String)keywordArray[i]:null;

					keyword = StringUtils.replace((String)keyword, "_", "$_");
					keyword = StringUtils.replace((String)keyword, "'", "''");

					// The first appended keyword opens the group and later ones add OR terms. ALL
					// covers domain name, domain physical name, B.PHSC_NM and MNGM_ID.
					if ( whereCodeDom.length() == 0 ) {

						//전체
						if("ALL".equals(field)){

							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {

								if("N".equals(caseSensitiveYn)){
									// The extra parenthesis keeps the four ALL alternatives as one
									// term inside the keyword group.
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

							// ADD matches the data structure name, or any value of the domain:
							// through MM_CODE_DOM_VAL_MAP rows, directly through MM_CODE_DOM_VAL,
							// or through the language-info rows of those values. Value name, value
							// and definition are all searched.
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

							// CODE_DOM_VAL searches the same three value paths as ADD, without the
							// structure name. AND (EXISTS opens the keyword group itself.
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

							// Any other FIELD is a UDP id. It may name a domain-level or a
							// value-level UDP, since both passes filled the same maps.
							if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {
								
								/*******************************************************************************************
								 * Desc: 사용자정의 속성 처리
								 *******************************************************************************************/
								HashMap searchStrParam = new HashMap();
								searchStrParam.put("keyword", keyword); // KEYWORD 항목 추가
								searchStrParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field)); // UDP FILED_INPUT_ATTR항목 추가
								/********************************************************************************************/								
								if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)) ){
									if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {
										
										if("N".equals(caseSensitiveYn)){
											if( udpSearchUpperMap.size() > 0 ){
												whereCodeDom.append("\n  AND (" + StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchStrParam)));
											}					
										}else{
											if( udpSearchUpperMap.size() > 0 ){
												whereCodeDom.append("\n  AND (" + StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchStrParam)));
											}					
										}

									}
								} else {
									if("N".equals(caseSensitiveYn)){
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append(" AND (" + StringUtils.replace((String) udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
										}					
									}else{
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append(" AND (" + StringUtils.replace((String) udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
										}					
									}									
								}
								
								
							}

						}



					}else{

						//전체
						if("ALL".equals(field)){

							// Later keywords add the same tests prefixed with OR. The ALL form is
							// wrapped in its own parenthesis.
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
							HashMap searchStrParam = new HashMap();
							searchStrParam.put("keyword", keyword); // KEYWORD 항목 추가
							searchStrParam.put("FILED_INPUT_ATTR", udpFiledInputAttrMap.get(field)); // UDP FILED_INPUT_ATTR항목 추가
							/********************************************************************************************/
							
							if("checkbox".equals(udpFiledInputTpcdMap.get(field)) || "radio".equals(udpFiledInputTpcdMap.get(field)) || "select".equals(udpFiledInputTpcdMap.get(field)) ){
								if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) ) {
									if("N".equals(caseSensitiveYn)){
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append("\n  OR "+StringUtils.replace((String) udpSearchUpperMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchStrParam)));
										}
									} else {
										if( udpSearchUpperMap.size() > 0 ){
											whereCodeDom.append("\n  OR "+StringUtils.replace((String) udpSearchMap.get(field), "{KEYWORD}", tudpdefDAO.findSearchStr(searchStrParam)));
										}
									}
								}
							} else {
								if("N".equals(caseSensitiveYn)){
									if( udpSearchUpperMap.size() > 0 ){
										whereCodeDom.append(" OR "+StringUtils.replace((String) udpSearchUpperMapPlain.get(field), "{KEYWORD}", (String)keyword));
									}
								} else {
									if( udpSearchUpperMap.size() > 0 ){
										whereCodeDom.append(" OR "+StringUtils.replace((String) udpSearchMapPlain.get(field), "{KEYWORD}", (String)keyword));
									}
								}
							}

						}

					}

				}

				if(whereCodeDom.length() > 1)
					whereCodeDom.append(" ) ");
			}

			// Any CODE_TP_CD except null and ALL narrows the list. CDTP_REL keeps domains with at
			// least one value that is the source of a REGP_REL relation. Any other code compares
			// A.CODE_TP_CD directly, with quotes doubled.
			if(codeTpCd != null && !"ALL".equals(codeTpCd)){
			// The CDTP_REL test is an EXISTS over values and relations, so it checks that
			// relations exist rather than comparing the domain's type code.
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

			// A target dictionary id other than null, empty or ALL adds an equality filter on
			// A.TRG_UFW_DIC_ID.
			if( !"ALL".equals(trgUfwDicId) && trgUfwDicId != null && !"".equals(trgUfwDicId) ){ //대상사전 아이디 검색처리
				whereCodeDom.append(" AND A.TRG_UFW_DIC_ID = '"+StringUtils.replace(trgUfwDicId, "'", "''")+"' ");
			}


			// DEL_YN becomes a flag: any non-empty input gives Y, and empty or missing gives N.
			if(delYn != null && !"".equals(delYn)){
				in.put("DEL_YN", "Y");
			}else{
				in.put("DEL_YN", "N");
			}


			// Missing dates get very early and very late bounds, so the date range does not narrow
			// the result.
			if( startDt == null || "".equals(startDt) ) {
				in.put("START_DT", "19000101000000");
			}

			if( endDt == null || "".equals(endDt ) ){
				in.put("END_DT", "30001212235959");
			}

			// Sorting by domain name is added only when the final keyword value is non-empty and
			// not %%.
			if( (keyword != null) && !"".equals(keyword) && !"%%".equals(keyword) )
				orderByStr.append(" ORDER BY A.CODE_DOM_NM ");

			// LANG_CD, UFW_DIC_ID, FIELD and KEYWORD are written back. KEYWORD holds the last
			// processed element, escaped, or the original scalar.
			in.put("LANG_CD", langCd );
			in.put("UFW_DIC_ID", ufwDicId );
			in.put("FIELD", field );
			in.put("KEYWORD", keyword );

			p.put("whereCodeDom", whereCodeDom.toString() );
			p.put("orderByStr", orderByStr.toString() );
			// DIC_COPY_YN = Y runs findAllForCopy, and any other value runs findAll. Both receive
			// the same map and fragments.
			if("Y".equals(dicCopyYn)) { // 사전자원 복사시 리스트 조회 처리

				out = codedomDAO.findAllForCopy(in, p);

			} else {
				out = codedomDAO.findAll(in, p); 
			}

			return out;
		}catch(Exception e){
			throw e;
		}finally{
			codedomDAO.close();
		}
	}	//end codeListGet()

    // Builds one select-list entry of the form , (SELECT col FROM MM_UDP_VAL WHERE UDP_ID = 'id'
    // AND TRG_ID = trg) "id". Single quotes are doubled in the literal and double quotes in the
    // quoted alias, so the column name equals the UDP id exactly, including case. For example, U1
    // gives ... UDP_ID = 'U1' AND TRG_ID = A.CODE_DOM_ID) "U1".
    private static String udpSubSelect(String valColumn, String trgColumn, String udpId) {
        String id = String.valueOf(udpId);
        return ", (SELECT " + valColumn + " FROM MM_UDP_VAL WHERE UDP_ID = '" + id.replace("'", "''")
                + "' AND TRG_ID = " + trgColumn + ") \"" + id.replace("\"", "\"\"") + "\"";
    }

    // Reads one code domain with its UDP columns. The caller's map receives LANG_CD, TRG_ID and
    // UDP_TRG_TP_CD and is used for both the definitions lookup and the domain read. Columns are
    // built through udpSubSelect, so their aliases are quoted.
    public CacheResultSet codeGet(HashMap in) throws Exception {
        TcodedomDAO codedomDAO = null;
        try {

            String langCd = (String)in.get("SESS_LANG_TYPE");
            String codeDomId = (String)in.get("CODE_DOM_ID");
            String ufwDicId = (String)in.get("UFW_DIC_ID");

            CacheResultSet result = null;

            codedomDAO = new TcodedomDAO();

            HashMap param = new HashMap();
            // LANG_CD is copied from the session language into the caller's map, because the
            // definitions lookup and the domain read both take that map.
            in.put("LANG_CD", langCd);

            StringBuffer udpList = new StringBuffer();

            TudpdefDAO tudpdefDAO = new TudpdefDAO(codedomDAO.getDBAssistant());
            String udpTrgTpCd = "UDTP_CODE_DOM";
            in.put("TRG_ID", ufwDicId);
            in.put("UDP_TRG_TP_CD", udpTrgTpCd);

            // The lookup uses the caller's map with TRG_ID set to the dictionary id and the target
            // type UDTP_CODE_DOM.
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(in);

            // one sub-select column per user-defined property
            while(rs.next()) {

                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    udpList.append(udpSubSelect("UDP_VAL_CLOB", "A.CODE_DOM_ID", rs.getString("UDP_ID")));
                } else {
                    udpList.append(udpSubSelect("UDP_VAL", "A.CODE_DOM_ID", rs.getString("UDP_ID")));
                }
            }

            HashMap p = new HashMap();
            p.put("UDP_LIST", udpList.toString());

            // findByPrimaryKey receives the request map, so CODE_DOM_ID must be present there
            // under that key.
            result = codedomDAO.findByPrimaryKey(in, p);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomDAO.close();
        }
    }



    // Lists the values of a code domain with code-value UDP columns built by udpSubSelect on
    // A.CODE_VAL_ID. With DIC_COPY_YN = Y the copy query runs on the request map alone, without
    // the UDP column list. Both DAOs are closed in finally.
    public CacheResultSet codeValGenGet(HashMap in) throws Exception {
        TcodedomvalDAO codedomvalDAO = null;
        TudpdefDAO tudpdefDAO = null;
        StringBuffer codeValUdpList = new StringBuffer();

        try {

            String dicCopyYn = (String)in.get("DIC_COPY_YN");

            CacheResultSet result = null;
            codedomvalDAO = new TcodedomvalDAO();
            // This UDP DAO is created on its own rather than on the value DAO's DBAssistant, and
            // it is closed separately in finally.
            tudpdefDAO = new TudpdefDAO();

            // LANG_CD, TRG_ID and UDP_TRG_TP_CD are written into the caller's map, which then
            // feeds both the definitions lookup and the value query.
            in.put("LANG_CD", (String)in.get("SESS_LANG_TYPE"));
            in.put("TRG_ID", (String)in.get("UFW_DIC_ID"));
            in.put("UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL");

            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(in);

            while(rs.next()) {

                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    codeValUdpList.append(udpSubSelect("UDP_VAL_CLOB", "A.CODE_VAL_ID", rs.getString("UDP_ID")));
                } else {
                    codeValUdpList.append(udpSubSelect("UDP_VAL", "A.CODE_VAL_ID", rs.getString("UDP_ID")));
                }
            }

            HashMap p = new HashMap();
            p.put("UDP_LIST", codeValUdpList.toString());

            // Only the non-copy query receives p, so UDP columns appear only in the normal value
            // list.
            if("Y".equals(dicCopyYn)) {
                result = codedomvalDAO.findByCodedomidForCopy(in);
            } else {
                result = codedomvalDAO.findByCodedomid(in, p);
            }

            return result;
        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalDAO.close();
            tudpdefDAO.close();
        }
    }

    // Lists composite values of a code domain, passing the request map unchanged to
    // findByCmpdCodedomid.
    public CacheResultSet codeValCmpdGet(HashMap in) throws Exception {
        TcodedomvalDAO codedomvalDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalDAO = new TcodedomvalDAO();
            result = codedomvalDAO.findByCmpdCodedomid(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalDAO.close();
        }
    }

    // Reads the request-side value rows of a code domain by primary key from the request map.
    public CacheResultSet codeValGenReqGet(HashMap in) throws Exception {
        TcodedomvalreqDAO codedomvalreqDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalreqDAO = new TcodedomvalreqDAO();
            result = codedomvalreqDAO.findByPrimaryKey(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalreqDAO.close();
        }
    }


    // Builds the same UDP columns as codeValGenGet, but for the mapped value list. The UDP DAO
    // shares codedomvalmapDAO's DBAssistant, and only codedomvalmapDAO is closed.
    public CacheResultSet codeValComboGet(HashMap in) throws Exception {
        TcodedomvalmapDAO codedomvalmapDAO = null;
        TudpdefDAO tudpdefDAO = null;
        StringBuffer codeValUdpList = new StringBuffer();

        try {
            CacheResultSet result = null;
            codedomvalmapDAO = new TcodedomvalmapDAO();
            // Sharing the assistant means the definitions lookup and the mapped value query use
            // the same connection setup, with no second close needed.
            tudpdefDAO = new TudpdefDAO(codedomvalmapDAO.getDBAssistant());

            in.put("LANG_CD", (String)in.get("SESS_LANG_TYPE"));
            in.put("TRG_ID", (String)in.get("UFW_DIC_ID"));
            in.put("UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL");

            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(in);

            while(rs.next()) {

                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    codeValUdpList.append(udpSubSelect("UDP_VAL_CLOB", "A.CODE_VAL_ID", rs.getString("UDP_ID")));
                } else {
                    codeValUdpList.append(udpSubSelect("UDP_VAL", "A.CODE_VAL_ID", rs.getString("UDP_ID")));
                }
            }

            HashMap p = new HashMap();
            p.put("UDP_LIST", codeValUdpList.toString());

            result = codedomvalmapDAO.findByCodedomid(in, p);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalmapDAO.close();
        }
    }

    // Reads request-side mapped values by primary key from the request map.
    public CacheResultSet codeValReqComboGet(HashMap in) throws Exception {
        TcodedomvalmapreqDAO codedomvalmapreqDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalmapreqDAO = new TcodedomvalmapreqDAO();
            result = codedomvalmapreqDAO.findByPrimaryKey(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalmapreqDAO.close();
        }
    }

    // Lists related mapped values for a combo through findByRelCombo, with the map as sent.
    public CacheResultSet codeValRelComboGet(HashMap in) throws Exception {
        TcodedomvalmapDAO codedomvalmapDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalmapDAO = new TcodedomvalmapDAO();
            result = codedomvalmapDAO.findByRelCombo(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalmapDAO.close();
        }
    }

    // REGP_REL is forced into CODE_VAL_REL_GRP_CD, overriding any value from the caller, so this
    // method returns only relation-group rows.
    public CacheResultSet codeValRelCodeGet(HashMap in) throws Exception {
        TcodedomvalrelDAO codedomvalrelDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalrelDAO = new TcodedomvalrelDAO();

            in.put("CODE_VAL_REL_GRP_CD", "REGP_REL");
            result = codedomvalrelDAO.findByCodedomid(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalrelDAO.close();
        }
    }

    // Same lookup as codeValRelCodeGet, but with group REGP_MAP, so the one DAO method serves both
    // relation and mapping views.
    public CacheResultSet codeValCodeMapGet(HashMap in) throws Exception {
        TcodedomvalrelDAO codedomvalrelDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalrelDAO = new TcodedomvalrelDAO();

            in.put("CODE_VAL_REL_GRP_CD", "REGP_MAP");
            result = codedomvalrelDAO.findByCodedomid(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalrelDAO.close();
        }
    }


    // Lists UFWs that reference a code domain, filtered through the DEL_YN_1/DEL_YN_2 pair. Empty
    // DEL_YN keeps live rows (N/N), and any value other than A fills both slots.
    public CacheResultSet codeEffectUfw(HashMap in) throws Exception {
        TufwDAO ufwDAO = null;
        try {
            String delYn = (String)in.get("DEL_YN");
            CacheResultSet result = null;
            ufwDAO = new TufwDAO();

            // "A" selects both deleted and non-deleted rows
            if(delYn == null || "".equals(delYn)) {
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)) {
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

            result = ufwDAO.findByCodedomid(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            ufwDAO.close();
        }
    }

    // Only the session language, as LANG_CD, and CODE_DOM_ID reach the history query, through a
    // fresh map.
    public CacheResultSet codeHistoryGet(HashMap in) throws Exception {
        TcodedomreqDAO codedomreqDAO = null;
        try {

            String langCd = (String)in.get("SESS_LANG_TYPE");
            String codeDomId = (String)in.get("CODE_DOM_ID");

            CacheResultSet result = null;
            codedomreqDAO = new TcodedomreqDAO();


            HashMap param = new HashMap();
            // Building a new map keeps other request keys out of findAll.
            param.put("LANG_CD", langCd);
            param.put("CODE_DOM_ID", codeDomId);

            result = codedomreqDAO.findAll(param);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomreqDAO.close();
        }
    }

    // Reads one history entry of a code domain by domain id and request date from the request map.
    public CacheResultSet codeHistory(HashMap in) throws Exception {
        TcodedomreqDAO codedomreqDAO = null;
        try {
            CacheResultSet result = null;
            codedomreqDAO = new TcodedomreqDAO();

            result = codedomreqDAO.findByCodedomIdReqdt(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomreqDAO.close();
        }
    }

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
		// A scalar KEYWORD is accepted here as well as an array. The array path builds an AND
		// (...) OR ... group that is closed after the loop. The scalar path appends one
		// self-contained condition. FIELD is ALL, CODE_DOM_NM, MNGM_ID, CODE_VAL_NM,
		// CD_VAL_ITEM_TP_VAL or CODE_VAL, on columns prefixed A (domain name, MNGM_ID) and B
		// (value name, value).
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
			// With an array KEYWORD, each element is escaped and the first appended one opens the
			// group.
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
					
					// An empty buffer means no keyword has appended text yet. That decides between
					// opening with AND ( and joining with OR.
					if(whereCodeDomVal.length()==0){
						// ALL tests domain name, MNGM_ID, value name, value and language-info item
						// values. Its own parenthesis closes after the EXISTS, leaving the outer
						// group open.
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
								// Single-field first keywords open the group with AND ( and no
								// inner parenthesis; the ) after the loop closes it.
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
								// CD_VAL_ITEM_TP_VAL matches when any language-info row of the
								// value holds a matching item value.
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
						// Later keywords repeat the per-field tests with OR. Each ALL form stays
						// one parenthesised term.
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
					// Closes the array group only when a keyword appended text.
					whereCodeDomVal.append(" ) ");
				}
			}
			else{
				//특수문자 치환처리
				keyword = StringUtils.replace((String)keyword, "_", "$_");
				// The non-array KEYWORD is cast to String and escaped in the same way.
				// Single-field conditions here have no parenthesis, and ALL wraps its own
				// alternatives, so no closing step follows.
				keyword = StringUtils.replace((String)keyword, "'", "''");
				
				// In the scalar path, ALL opens and closes one parenthesis around all five
				// alternatives.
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
						// Scalar single-field conditions are appended as plain AND terms.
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
				// DEL_YN becomes N when empty or missing and Y otherwise. No DEL_YN_1/DEL_YN_2
				// pair is set for this query.
				in.put("DEL_YN", "N");
			}
			else{
				in.put("DEL_YN", "Y");
			}
			
			// whereCodeDomVal goes to findByCodeForReq beside the request map, which carries the
			// adjusted DEL_YN.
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

    // Lists code value relations with separate source and target searches. SRC_FIELD and
    // SRC_KEYWORD build whereSrc on aliases A and B. TRG_FIELD and TRG_KEYWORD build whereTrg on E
    // and D. Both go to findByAll with the request map.
    public CacheResultSet codeValListGetAll(HashMap in) throws Exception {
        CacheResultSet rs = null;
        TcodedomvalrelDAO tcodedomvalrelDAO = null;
        try {
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            String langCd = (String) in.get("SESS_LANG_TYPE");

            String s_CODE_VAL_REL_GRP_CD = (String) in.get("CODE_VAL_REL_GRP_CD");
            String s_UFW_DIC_ID = (String) in.get("UFW_DIC_ID");
            String s_srcField = (String) in.get("SRC_FIELD");
            String s_srcKeyword = (String) in.get("SRC_KEYWORD");

            String s_trgField = (String) in.get("TRG_FIELD");
            String s_trgKeyword = (String) in.get("TRG_KEYWORD");
            
            tcodedomvalrelDAO = new TcodedomvalrelDAO();
            
			in.put("CODE_VAL_REL_GRP_CD", s_CODE_VAL_REL_GRP_CD);
			// An empty or missing UFW_DIC_ID becomes %% in the request map; otherwise the caller's
			// id is kept.
			if(s_UFW_DIC_ID==null || "".equals(s_UFW_DIC_ID)) in.put("UFW_DIC_ID" ,"%%");
			else in.put("UFW_DIC_ID", s_UFW_DIC_ID);
			StringBuffer whereSrc = new StringBuffer();
			StringBuffer whereTrg = new StringBuffer();
			
			System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+s_trgField+":"+s_trgKeyword+"<=====");
			
				// Both keywords are single Strings. Each is escaped for ESCAPE '$' and then has
				// its quotes doubled, in the same order as the array searches.
				s_srcKeyword = StringUtils.replace(s_srcKeyword, "_", "$_");
				s_trgKeyword = StringUtils.replace(s_trgKeyword, "_", "$_");
			
				// SQL Injection에 대한 보완추가
				s_srcKeyword = StringUtils.replace(s_srcKeyword, "'", "''");
				s_trgKeyword = StringUtils.replace(s_trgKeyword, "'", "''");
			
			System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+s_trgField+":"+s_trgKeyword+"<=====");
			
			// Source ALL tests domain name, value, value name, MNGM_ID and language-info item
			// values, inside one parenthesis that the final ) ) closes.
			if("ALL".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====1");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' OR UPPER(B.CODE_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' OR UPPER(B.CODE_VAL_NM) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
						whereSrc.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ) ) ");	
					} else {
						whereSrc.append(" AND (A.CODE_DOM_NM LIKE '"+s_srcKeyword+"' ESCAPE '$' OR B.CODE_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' OR B.CODE_VAL_NM LIKE '"+s_srcKeyword+"' ESCAPE '$' OR A.MNGM_ID LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
						whereSrc.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' ) ) ");
					}
				}
			} else if("CODE_DOM_NM".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====2");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.CODE_DOM_NM) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND A.CODE_DOM_NM LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====3");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(B.CODE_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND B.CODE_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL_NM".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====4");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(B.CODE_VAL_NM) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND B.CODE_VAL_NM LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CD_VAL_ITEM_TP_VAL".equals(s_srcField)){
				// Most source fields skip only null or empty keywords, so %% reaches the SQL as a
				// match-all pattern. CD_VAL_ITEM_TP_VAL also skips %%.
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword) && !"%%".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' )  ");
					} else {
						whereSrc.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' )  ");
					}
				}
			}else if("MNGM_ID".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====5");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.MNGM_ID) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND A.MNGM_ID LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}
			
			
			
			// The target side mirrors the source side on aliases E (domain) and D (value), with
			// the same skip rules per field.
			if("ALL".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND (UPPER(E.CODE_DOM_NM) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' OR UPPER(D.CODE_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' OR UPPER(D.CODE_VAL_NM) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' OR UPPER(E.MNGM_ID) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
						whereTrg.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ) ) ");
					} else {
						whereTrg.append(" AND (E.CODE_DOM_NM LIKE '"+s_trgKeyword+"' ESCAPE '$' OR D.CODE_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' OR D.CODE_VAL_NM LIKE '"+s_trgKeyword+"' ESCAPE '$' OR E.MNGM_ID LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
						whereTrg.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' ) ) ");
					}
				}
			} else if("CODE_DOM_NM".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(E.CODE_DOM_NM) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND E.CODE_DOM_NM LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(D.CODE_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND D.CODE_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL_NM".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(D.CODE_VAL_NM) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND D.CODE_VAL_NM LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CD_VAL_ITEM_TP_VAL".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword) && !"%%".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' )  ");
					} else {
						whereTrg.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' )  ");
					}
				}
			}else if("MNGM_ID".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(E.MNGM_ID) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND E.MNGM_ID LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}
			
			// The two fragments are kept separate in p, as whereSrc and whereTrg, so the DAO can
			// place each beside its own side of the relation.
			HashMap p = new HashMap();
			p.put("whereSrc",whereSrc.toString());
			p.put("whereTrg",whereTrg.toString());
			rs = tcodedomvalrelDAO.findByAll(in,p);
	        
	        return rs;
		} catch(Exception e) {
			throw e;
		} finally {
			tcodedomvalrelDAO.close();
		}
	}
    
    
    // Builds UFW_KEY_LIST from an array UFW_ID: the first id opens AND (A.UFW_ID = 'x', later ids
    // add OR terms, and the group is closed. For example, ids X and Y give AND (A.UFW_ID = 'X' OR
    // A.UFW_ID = 'Y' ). The request map, with LANG_CD added, goes to findByChgImpactList.
    public CacheResultSet ufwChgImpactListGet(HashMap in) throws Exception {
        CacheResultSet rs = null;
        TufwDAO tufwDAO = null;
        StringBuffer keyList = new StringBuffer();
        
        try {
           String langCd = (String) in.get("SESS_LANG_TYPE");
           String ufwDicId = (String) in.get("UFW_DIC_ID");
         
           ArrayHelper ah = new ArrayHelper();
           Object ufwId = in.get("UFW_ID");
           
           // A non-array UFW_ID leaves keyList empty, so no id restriction is applied to the
           // impact query.
           if (ah.isArray(ufwId)) {
              Object[] ufwIdArray = ah.fetchArrayOfArray(ufwId);
              for(int i=0; i < ufwIdArray.length ; i++){
                 // quotes are doubled so the id stays inside the SQL literal
                 String ufwIdValue = StringUtils.replace(String.valueOf(ufwIdArray[i]), "'", "''");
                 if (keyList.length()<1) {
                    keyList.append(" AND (A.UFW_ID = '"+ufwIdValue+"' ");
                 } else {
                    keyList.append(" OR A.UFW_ID = '"+ufwIdValue+"' ");
                 }   
              }
             
              // An empty array yields AND 1 <> 1, which is always false, so no rows come back
              // instead of all rows.
              if (keyList.length()<1) keyList.append(" AND 1 <> 1 ");
              else keyList.append(") ");
           }
           
           tufwDAO = new TufwDAO();
           HashMap param = new HashMap();
           HashMap p = new HashMap();
           // LANG_CD is written into the caller's map because that map, not param, is passed to
           // the DAO.
           in.put("LANG_CD", langCd);
           param.put("UFW_DIC_ID", ufwDicId);
           p.put("UFW_KEY_LIST", keyList.toString());
           rs = tufwDAO.findByChgImpactList(in , p);
           
           return rs;
        } catch (Exception e) {
           throw e;
        } finally {
           tufwDAO.close();
        }
     }

     // Builds the same UFW_KEY_LIST as ufwChgImpactListGet, with the same empty-array and
     // non-array rules, but for findByNonStdList.
     public CacheResultSet ufwNonStdMapListGet(HashMap in) throws Exception {
        CacheResultSet rs = null;
        TufwDAO tufwDAO = null;
        StringBuffer keyList = new StringBuffer();
        
        try {
           String langCd = (String) in.get("SESS_LANG_TYPE");
           String ufwDicId = (String) in.get("UFW_DIC_ID");
         
           ArrayHelper ah = new ArrayHelper();
           Object ufwId = in.get("UFW_ID");
           
           if (ah.isArray(ufwId)) {
              Object[] ufwIdArray = ah.fetchArrayOfArray(ufwId);
              for(int i=0; i < ufwIdArray.length ; i++){
                 // quotes are doubled so the id stays inside the SQL literal
                 String ufwIdValue = StringUtils.replace(String.valueOf(ufwIdArray[i]), "'", "''");
                 if (keyList.length()<1) {
                    keyList.append(" AND (A.UFW_ID = '"+ufwIdValue+"' ");
                 } else {
                    keyList.append(" OR A.UFW_ID = '"+ufwIdValue+"' ");
                 }   
              }
             
              if (keyList.length()<1) keyList.append(" AND 1 <> 1 ");
              else keyList.append(") ");
           }
           
           tufwDAO = new TufwDAO();
           HashMap param = new HashMap();
           HashMap p = new HashMap();
           in.put("LANG_CD", langCd);
           param.put("UFW_DIC_ID", ufwDicId);
           p.put("UFW_KEY_LIST", keyList.toString());
           rs = tufwDAO.findByNonStdList(in , p);
           
           return rs;
        } catch (Exception e) {
           throw e;
        } finally {
           tufwDAO.close();
        }
     }

	/**
	 * 데이터항목정보서브화면 - 비표준 항목정보 조회
	 */
	public CacheResultSet nonStdStrcListGet(HashMap in) throws Exception {
		// Lists non-standard structure items. DAT_STRC_ID is a comma-separated string whose ids
		// each match D.DAT_STRC_ID or MODEL_ELEM_INFO_ID. An array KEYWORD matches column,
		// attribute, table or entity names. Both lists go to findByNonStdStrcList in p.
		TufwDAO tufwDAO = null;
		StringBuffer datStrcList = new StringBuffer();
		StringBuffer columnAttrbuteList = new StringBuffer();
		try {
			String    datStrcId = (String) in.get("DAT_STRC_ID");
	        ArrayHelper ah = new ArrayHelper();
	        Object keyword = in.get("KEYWORD");
	
			// StringHelper.split breaks the id string at commas into the array looped below.
			String datStrcIdArray[] = StringHelper.split(datStrcId, ',', true, true);
			for(int i=0; i<datStrcIdArray.length; i++) {
				String datStrcIdValue = String.valueOf(datStrcIdArray[i]).replace("'", "''");
				if(datStrcList.length() < 1) {
					datStrcList.append(" (D.DAT_STRC_ID = '" + datStrcIdValue + "' " + 
							"OR MODEL_ELEM_INFO_ID = '" + datStrcIdValue + "' ");
				} else {
					datStrcList.append(" OR D.DAT_STRC_ID = '" + datStrcIdValue + "' " +
							"OR MODEL_ELEM_INFO_ID = '" + datStrcIdValue + "' ");
				}
			}
	    	// Without any id the fragment becomes AND 1 = 1, which leaves the structure side
	    	// unrestricted, unlike the keyword list below where an empty array matches nothing.
	    	if(datStrcList.length() < 1) {
	    		datStrcList.append(" AND 1 = 1 ");
	    	} else {
	    		datStrcList.append(") ");
	    	}
	    	
	    	// These LIKE tests double quotes but add no ESCAPE and no underscore escaping, so _
	    	// and % in a keyword act as wildcards.
	    	if(ah.isArray(keyword)) {
				Object keywordArray[] = ah.fetchArrayOfArray(keyword);
				for(int i=0; i<keywordArray.length; i++) {
					String keywordValue = String.valueOf(keywordArray[i]).replace("'", "''");
					if(columnAttrbuteList.length() < 1) {
						columnAttrbuteList.append(" AND ((D.COLUMN_NM LIKE '" + keywordValue + "' OR D.ATTRIBUTE_NM LIKE '" + keywordValue + "' OR D.TABLE_NM LIKE '" + keywordValue + "' OR D.ENTITY_NM LIKE '" + keywordValue + "') ");
					} else {
						columnAttrbuteList.append(" OR (D.COLUMN_NM LIKE '" + keywordValue + "' OR D.ATTRIBUTE_NM LIKE '" + keywordValue + "' OR D.TABLE_NM LIKE '" + keywordValue + "' OR D.ENTITY_NM LIKE '" + keywordValue + "') ");
					}
				}
				// An empty keyword array yields AND 1 <> 1, so no rows. A non-array KEYWORD leaves
				// the list empty and adds no name filter.
				if(columnAttrbuteList.length() < 1) {
					columnAttrbuteList.append(" AND 1 <> 1 ");
				} else {
					columnAttrbuteList.append(") ");
				}
	    	} 
			tufwDAO = new TufwDAO();
			HashMap p = new HashMap();
			p.put("DAT_STRC_LIST", datStrcList.toString());
			p.put("COLUMN_ATTRIBUTE_LIST", columnAttrbuteList.toString());

			return tufwDAO.findByNonStdStrcList(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tufwDAO.close();
		}
	}

	// An array INFOTYPE_ID builds an OR group on B.INFOTYPE_ID, and an empty array yields AND 1 <>
	// 1. Any other value becomes a single equality; String.valueOf turns null into the text null.
	public CacheResultSet infotypeChgImpactListGet(HashMap in) throws Exception {
		TinfotypeDAO tinfotypeDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object infotypeId = in.get("INFOTYPE_ID");
			
			if(ah.isArray(infotypeId)) {
		    	Object infotypeIdArray[] = ah.fetchArrayOfArray(infotypeId);
		    	for(int i=0; i<infotypeIdArray.length; i++) {
		    		String infotypeIdValue = String.valueOf(infotypeIdArray[i]).replace("'", "''");
		    		if(keyList.length() < 1) {
		    			keyList.append(" AND (B.INFOTYPE_ID = '" + infotypeIdValue + "' ");
		    		} else {
		    			keyList.append(" OR B.INFOTYPE_ID = '" + infotypeIdValue + "' ");
		    		}
		    	}
		    	if(keyList.length() < 1) {
		    		keyList.append(" AND 1 <> 1 ");
		    	} else {
		    		keyList.append(") ");
		    	}
		    } else {
		    	// The scalar path always restricts to one id, so this method never runs without an
		    	// id filter.
		    	keyList.append(" AND B.INFOTYPE_ID = '" + String.valueOf(infotypeId).replace("'", "''") + "' ");
		    }
		
			tinfotypeDAO = new TinfotypeDAO();
			HashMap p = new HashMap();
			p.put("INFOTYPE_KEY_LIST", keyList.toString());
			return tinfotypeDAO.findByChgImpactList(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tinfotypeDAO.close();
		}
	}

	// Only LANG_CD and UFW_DIC_ID reach the query map. CODE_KEY_LIST holds the OR group on
	// C.CODE_DOM_ID from an array CODE_DOM_ID, AND 1 <> 1 for an empty array, or nothing for a
	// non-array value.
	public CacheResultSet codeChgImpactListGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String ufwDicId = (String)in.get("UFW_DIC_ID");
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			// Each id is quote-doubled before it is placed in its equality term.
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		String codeDomIdValue = String.valueOf(codeDomIdArray[i]).replace("'", "''");
		    		if(keyList.length() < 1) {
		    			keyList.append(" AND (C.CODE_DOM_ID = '" + codeDomIdValue + "' ");
		    		} else {
		    			keyList.append(" OR C.CODE_DOM_ID = '" + codeDomIdValue + "' ");
		    		}
		    	}
		    	if(keyList.length() < 1) {
		    		keyList.append(" AND 1 <> 1 ");
		    	} else {
		    		keyList.append(") ");
		    	}
			}
			tcodedomDAO = new TcodedomDAO();
			HashMap param = new HashMap();
			HashMap p = new HashMap();
			param.put("LANG_CD", langCd);
			param.put("UFW_DIC_ID", ufwDicId);
			// The request map is not passed here. findByChgImpactList sees only param and p.
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactList(param, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// The IN list starts with the literal NONE, so it is never empty and stays valid SQL. No ids
	// give IN ('NONE'), while ids X and Y give IN ('NONE' , 'X' , 'Y'). The request map is passed
	// unchanged beside CODE_KEY_LIST.
	public CacheResultSet codeChgImpactListForUfwGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			// A non-array CODE_DOM_ID leaves only NONE in the list, so matching depends on whether
			// any row carries that literal id.
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForUfw(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// Builds the same NONE-led IN list as the UFW variant, for the structure impact query.
	public CacheResultSet codeChgImpactListForStrcGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForStrc(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// Builds the NONE-led IN list on C.CODE_DOM_ID from CODE_DOM_ID, stored under the key
	// CODE_VAL_KEY_LIST for the combo impact query.
	public CacheResultSet codeChgImpactListForComboGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeValIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeValIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeValIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			// The DAO method reads the list under CODE_VAL_KEY_LIST, so the key name here must
			// match it.
			p.put("CODE_VAL_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForCombo(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// Same NONE-led IN list, but on A.CODE_DOM_ID for the related-code impact query.
	public CacheResultSet codeChgImpactListForRelCodeGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			// The alias differs from the other impact variants, so the list must match the alias
			// used in findByChgImpactListForRelCode.
			keyList.append(" AND A.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeValIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeValIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeValIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_VAL_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForRelCode(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// NONE-led IN list on C.CODE_DOM_ID for the composite-code impact query.
	public CacheResultSet codeChgImpactListForCpsCodeGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForCpsCode(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// NONE-led IN list on C.CODE_DOM_ID for the similar-code impact query.
	public CacheResultSet codeChgImpactListForSimiCodeGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForSimiCode(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// Compares request values AA with candidate values BB. CODE_VAL = Y and CODE_VAL_NM = Y choose
	// which columns must match, joined by AND. LIKE = LIKE turns each test from equality into
	// containment. With neither flag, both columns must be equal, and SIMILAR_RATE defaults to
	// 100.
	public CacheResultSet codeSimilarListGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		StringBuffer similarOption = new StringBuffer();
		
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String ufwDicId = (String)in.get("UFW_DIC_ID");
			String similarRate = (String)in.get("SIMILAR_RATE");
			String codeVal = (String)in.get("CODE_VAL");
			String codeValNm = (String)in.get("CODE_VAL_NM");
			String like = (String)in.get("LIKE");
			
			// The CODE_VAL flag is handled first, so when both flags are set the value test comes
			// before the name test.
			if("Y".equals(codeVal)) {
				if("LIKE".equals(like)) {
					similarOption.append(" BB.CODE_VAL LIKE '%' || AA.CODE_VAL || '%' "); 
				} else {
					similarOption.append(" BB.CODE_VAL = AA.CODE_VAL ");
				}
			}
			// With both flags and LIKE the option reads BB.CODE_VAL LIKE '%' || AA.CODE_VAL || '%'
			// AND BB.CODE_VAL_NM LIKE '%' || AA.CODE_VAL_NM || '%'. Without LIKE, the same tests
			// use =.
			if("Y".equals(codeValNm)) {
				if(similarOption.length() < 1) {
					if("LIKE".equals(like)) {
						similarOption.append(" BB.CODE_VAL_NM LIKE '%' || AA.CODE_VAL_NM || '%' "); 
					} else {
						similarOption.append(" BB.CODE_VAL_NM = AA.CODE_VAL_NM ");
					}
				} else {
					if("LIKE".equals(like)) {
						similarOption.append(" AND BB.CODE_VAL_NM LIKE '%' || AA.CODE_VAL_NM || '%' "); 
					} else {
						similarOption.append(" AND BB.CODE_VAL_NM = AA.CODE_VAL_NM ");
					}
				}
			}
			// No flag selected means exact match on both value and name, so the option is never
			// empty.
			if(similarOption.length() < 1) {
				similarOption.append(" BB.CODE_VAL = AA.CODE_VAL AND BB.CODE_VAL_NM = AA.CODE_VAL_NM ");
			}
			
			// A missing or empty SIMILAR_RATE is replaced by the string 100 before the query.
			if(similarRate == null || "".equals(similarRate)) {
				similarRate = "100";
			}
	
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			Object reqDt = in.get("REQ_DT");


			// The CODE_DOM_ID and REQ_DT arrays are paired by index, so REQ_DT needs at least as
			// many elements. Each pair adds (AA.CODE_DOM_ID = 'x' AND AA.REQ_DT = 'd'), joined
			// with OR. An empty array gives AND 1 <> 1.
			if(ah.isArray(codeDomId)) {
		    	Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	Object reqDtArray[] = ah.fetchArrayOfArray(reqDt);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		String codeDomIdValue = String.valueOf(codeDomIdArray[i]).replace("'", "''");
		    		String reqDtValue = String.valueOf(reqDtArray[i]).replace("'", "''");
		    		if(keyList.length() < 1) {
		    			keyList.append(" AND ( (AA.CODE_DOM_ID = '" + codeDomIdValue + "' AND AA.REQ_DT = '" + reqDtValue + "') ");
		    		} else {
		    			keyList.append(" OR (AA.CODE_DOM_ID = '" + codeDomIdValue + "' AND AA.REQ_DT = '" + reqDtValue + "') ");
		    		}
		    	}
		    	if(keyList.length() < 1) {
		    		keyList.append(" AND 1 <> 1 ");
		    	} else {
		    		keyList.append(") ");
		    	}
		    }
			
			// Only language, dictionary and rate reach the query map. The request map itself is
			// not passed to findBySimilarList.
			tcodedomDAO = new TcodedomDAO();
			HashMap param = new HashMap();
			HashMap p = new HashMap();
			param.put("LANG_CD", langCd);
			param.put("UFW_DIC_ID", ufwDicId);
			param.put("SIMILAR_RATE", similarRate);
			p.put("CODE_KEY_LIST", keyList.toString());
			p.put("SIMILAR_OPTION", similarOption.toString());
			return tcodedomDAO.findBySimilarList(param, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// Returns UDP definitions for whatever target type and target id the caller sends, in the
	// session language. Only those three keys are passed.
	public CacheResultSet codeUdpListGet(HashMap in) throws Exception {
		TudpdefDAO tudpdefDAO = null;
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String udpTrgTpCd = (String)in.get("UDP_TRG_TP_CD");
			String trgId = (String)in.get("TRG_ID");
			
			tudpdefDAO = new TudpdefDAO();
			HashMap param = new HashMap();
			param.put("LANG_CD", langCd);
			param.put("UDP_TRG_TP_CD", udpTrgTpCd);
			param.put("TRG_ID", trgId);
			return tudpdefDAO.findByPrimaryKey(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tudpdefDAO.close();
		}
	}

	// SESS_LANG_TYPE is copied to LANG_CD in the caller's map, and the whole map then goes to
	// findByKey.
	public CacheResultSet codeUdpFieldInfoListGet(HashMap in) throws Exception {
		TudpdefDAO tudpdefDAO = null;
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String trgId = (String)in.get("TRG_ID");
			
			tudpdefDAO = new TudpdefDAO();
			
			in.put("LANG_CD", langCd);

			return tudpdefDAO.findByKey(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tudpdefDAO.close();
		}
	}

	// Request keys are renamed for the DAO: REQ_DT is sent as REG_DT and TRG_VAL_ID as TRG_ID,
	// together with the session language.
	public CacheResultSet codeUdpMainResultListGet(HashMap in) throws Exception {
		TudpvalDAO tudpvalDAO = null;
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String reqDt = (String)in.get("REQ_DT");
			String trgValId = (String)in.get("TRG_VAL_ID");
			tudpvalDAO = new TudpvalDAO();
			HashMap param = new HashMap();
			HashMap result = new HashMap();
			
			param.put("LANG_CD", langCd);
			// The DAO method reads REG_DT, so the request date must be stored under that key.
			param.put("REG_DT", reqDt);
			param.put("TRG_ID", trgValId);
			
			return tudpvalDAO.findByTrgidAndRegdt(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tudpvalDAO.close();
		}
	}	
	
	// Builds a deploy-status list for code-domain requests, with one column set per code in group
	// DPCD. Each code C adds C.DEPLOY_DT and C.DEPLOY_SUCC_YN columns, an inline view C over
	// MM_DEPLOY_MGT rows of type MM_CODE_DOM_REQ for target C or ALL, and Oracle (+) outer joins
	// on REQ_DT and CODE_DOM_ID. Requests without a deployment therefore still appear, with null
	// status.
	public CacheResultSet codeDeployListGet(HashMap in) throws Exception {
		TdeploymgtDAO deploymgtDAO = null;
		try {
			String ufwDicId = (String)in.get("UFW_DIC_ID");
			String deployYn = (String)in.get("DEPLOY_YN");
			CacheResultSet result = null;
			deploymgtDAO = new TdeploymgtDAO();
			HashMap p = new HashMap();
			
			// 코드배포 최종일시
			String deployDt = "";
			String deploySuccYn = "";
			String deployFrom = "";
			String deployWhere = "";
			// The code list comes from CodeHandler for group DPCD in the session language. Its
			// entries become table aliases and column-name prefixes below.
			ArrayList codeName = CodeHandler.getInstance().getCodeGroup("DPCD", (String)in.get("SESS_LANG_TYPE"));		
			for (int i=0; i < codeName.size(); i++) {
				// For a code T1 this adds , T1.DEPLOY_DT T1_DEPLOY_DT and , T1.DEPLOY_SUCC_YN
				// T1_DEPLOY_SUCC_YN to the select list.
				deployDt += ", " + codeName.get(i) + ".DEPLOY_DT " + codeName.get(i) + "_DEPLOY_DT \n";
				deploySuccYn += ", " + codeName.get(i) + ".DEPLOY_SUCC_YN " + codeName.get(i) + "_DEPLOY_SUCC_YN \n";
				// The view takes MAX of the deploy date and the success flag per object and
				// request date, so each request joins at most one row per target.
				deployFrom += ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT "
					        + "\n" + " WHERE DEPLOY_TP_CD = 'MM_CODE_DOM_REQ'"
					        + "\n" + " AND   DEPLOY_TRG_CD IN ('" + codeName.get(i) + "', 'ALL')"
							+ "\n" + " GROUP BY DEPLOY_OBJ_ID, REQ_DT) "  + codeName.get(i) + " \n";
				// The (+) markers make these outer joins, so a request with no deployment row for
				// a target keeps null values in that target's columns.
				deployWhere += "AND   A.REQ_DT = " + codeName.get(i) + ".REQ_DT(+) "
							 + "AND   A.CODE_DOM_ID = " + codeName.get(i) + ".DEPLOY_OBJ_ID(+) \n";
			}
			
			// 코드검색
			ArrayHelper ah = new ArrayHelper();
			Object keyword = in.get("KEYWORD");
			String field = (String)in.get("FIELD");
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			StringBuffer whereCodeDom = new StringBuffer();
			
			// The array KEYWORD search over CODE_DOM_NM and MNGM_ID follows the usual
			// open-with-AND, join-with-OR scheme. It is appended to deployWhere after the join
			// conditions.
			if(ah.isArray(keyword)){
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				for(int i = 0; i < keywordArray.length; i++){
				
					keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i]))?(String)keywordArray[i]:null;

					keyword = StringUtils.replace((String)keyword, "_", "$_");	// 오라클 Like연산자 처리를 위해.
					keyword = StringUtils.replace((String)keyword, "'", "''");	// 작은따옴표 이스케이프

					if(whereCodeDom.length() == 0){
						if("ALL".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND ((UPPER(A.CODE_DOM_NM) LIKE UPPER('"
											   				   + keyword + "') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"
											   				   + keyword + "') ESCAPE '$') ");
								}else{
									whereCodeDom.append(" AND ((A.CODE_DOM_NM LIKE '"
											   			   + keyword + "' ESCAPE '$' OR A.MNGM_ID LIKE '"
											   			   + keyword + "' ESCAPE '$') ");
								}
							}
						}else if("MNGM_ID".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (UPPER(A.MNGM_ID) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (A.MNGM_ID LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
							}
						}else if("CODE_DOM_NM".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (A.CODE_DOM_NM LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
							}
						}
					}else{
						if("ALL".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR (UPPER(A.CODE_DOM_NM) LIKE UPPER('"
											   			   +keyword+"') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"
											   			   +keyword+"') ESCAPE '$' ) ");													
								}else{
									whereCodeDom.append("\n OR (A.CODE_DOM_NM LIKE '"
											   			   +keyword+"' ESCAPE '$' OR A.MNGM_ID LIKE '"
											   			   +keyword+"' ESCAPE '$' ) ");
								}
							}
						}else if("MNGM_ID".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR UPPER(A.MNGM_ID) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR A.MNGM_ID LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
							}
						}else if("CODE_DOM_NM".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR UPPER(A.CODE_DOM_NM) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR A.CODE_DOM_NM LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
								
							}
						}
					}
				}
				
				if(whereCodeDom.length() > 1){
					whereCodeDom.append(" ) ");
				}
			}
			
			// Keyword conditions go into DEPLOY_WHERE, while deploy-status conditions go into a
			// separate whereCodeDomReq below.
			deployWhere += "\n" + whereCodeDom.toString();
			
			// The four deploy strings are placed into p for the DAO under fixed keys.
			p.put("DEPLOY_DT", deployDt);
			p.put("DEPLOY_SUCC_YN", deploySuccYn);
			p.put("DEPLOY_FROM", deployFrom);
			p.put("DEPLOY_WHERE", deployWhere);
			
			// 코드배포여부, 배포대상
			StringBuffer whereCodeDomReq = new StringBuffer();
			Object deployTrgCd = in.get("DEPLOY_TRG_CD");
			
	
			// DEPLOY_TRG_CD names are used as table aliases in the status conditions. When
			// DEPLOY_YN filters (not null, not ALL), each non-null target must be one of the DPCD
			// codes, otherwise IllegalArgumentException is thrown.
			if(ah.isArray(deployTrgCd)){
				Object[] deployTrgCdArray = ah.fetchArrayOfArray(deployTrgCd);
				for(int i = 0; i < deployTrgCdArray.length; i++){
					deployTrgCd = (deployTrgCdArray != null && deployTrgCdArray[i] != null && !"".equals(deployTrgCdArray[i]))?(String)deployTrgCdArray[i]:null;
					// isCodeName compares against the same code list that named the views, so only
					// aliases that exist in DEPLOY_FROM pass.
					if(deployYn != null && !"ALL".equals(deployYn) && deployTrgCd != null && !isCodeName(codeName, deployTrgCd)){
						throw new IllegalArgumentException("DEPLOY_TRG_CD");
					}
					// With DEPLOY_YN null or ALL, no status condition is added; the empty branch
					// is the no-filter case.
					if(deployYn == null || "ALL".equals(deployYn)){ 
			
					}else if("Y".equals(deployYn) && !"".equals(deployTrgCd)){				
						// DEPLOY_YN Y keeps targets with success Y, N keeps targets never deployed
						// (DEPLOY_DT null), and any other value keeps failed targets (success N).
						// Index 0 opens AND (, and later indexes add OR.
						if(i == 0){
							whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
						}else{
							whereCodeDomReq.append(" OR "+deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
						}
					}else if("N".equals(deployYn) && !"".equals(deployTrgCd)){		
						if(i == 0){
							whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_DT IS NULL ");
						}else{
							whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_DT IS NULL ");
						}
					}else if(!"".equals(deployTrgCd)){	
						if(i == 0){
							whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
						}else{
							whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
						}
					}
				}
				
				// Closes the status group when any target appended text.
				if(whereCodeDomReq.length() > 1){
					whereCodeDomReq.append(" ) \n");
				}
			}
			
			// A UFW_DIC_ID other than null or ALL restricts requests to that dictionary, after the
			// deploy-status group.
			if(ufwDicId != null && !"ALL".equals(ufwDicId) ){										
				whereCodeDomReq.append(" AND A.UFW_DIC_ID = '" + StringUtils.replace(ufwDicId, "'", "''") + "' ");
			}
			
			p.put("whereCodeDomReq", whereCodeDomReq.toString());

			result = deploymgtDAO.findByCodedomreq(in, p);
			return result;
		} catch (Exception e) {
			throw e;
		}finally{
			deploymgtDAO.close();
		}  
	}

	// Linear search that compares the string form of each non-null code with value using
	// String.equals. A non-String value never matches, and an empty list returns false.
	private static boolean isCodeName(ArrayList codeName, Object value) {
		for (int i = 0; i < codeName.size(); i++) {
			if (codeName.get(i) != null && String.valueOf(codeName.get(i)).equals(value)) {
				return true;
			}
		}
		return false;
	}

    /**
     * Builds the deploy-list query for code domain value relations from the request parameters.
     */
    public CacheResultSet coderelDeployListGet(HashMap in) throws Exception {
        // Same column-set construction as codeDeployListGet, but for code value relation requests.
        // Views read MM_DEPLOY_MGT rows of type MM_CODE_DOM_VAL_REL_REQ and join on
        // A.CODE_VAL_REL_ID. Source and target keywords build single-String filters on the SRC_
        // and TRG_ columns of A, appended to DEPLOY_WHERE.
        TdeploymgtDAO deploymgtDAO = null;
		
		try {
			
			String ufwDicId = (String) in.get("UFW_DIC_ID");
			String deployYn = (String) in.get("DEPLOY_YN");
			
			CacheResultSet result = null;
			deploymgtDAO = new TdeploymgtDAO();
			HashMap p = new HashMap();
			
			String deployDt = ""; 
			String deploySuccYn = "";
			String deployFrom = ""; 
			String deployWhere = "";
			
			// Each DPCD code names one inline view and one pair of status columns, exactly as in
			// the code-domain deploy list.
			ArrayList codeName = CodeHandler.getInstance().getCodeGroup("DPCD", (String) in.get("SESS_LANG_TYPE"));
			for(int i=0; i < codeName.size(); i++){
				deployDt = deployDt + ", " + codeName.get(i) + ".DEPLOY_DT " + codeName.get(i) + "_DEPLOY_DT \n";
				deploySuccYn = deploySuccYn + ", " + codeName.get(i) + ".DEPLOY_SUCC_YN " + codeName.get(i) + "_DEPLOY_SUCC_YN \n";
				// The deploy type code here selects relation-request deployments, and the join
				// column is the relation id instead of the domain id.
				deployFrom = deployFrom + ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT "
									    + "\n WHERE DEPLOY_TP_CD = 'MM_CODE_DOM_VAL_REL_REQ'"
									    + "\n AND   DEPLOY_TRG_CD IN ('" + codeName.get(i) + "', 'ALL')"
									    + "\n GROUP BY DEPLOY_OBJ_ID, REQ_DT) " + codeName.get(i) + " \n";
				deployWhere = deployWhere + "AND   A.REQ_DT = " + codeName.get(i) + ".REQ_DT(+) "
									      + "AND   A.CODE_VAL_REL_ID = " + codeName.get(i) + ".DEPLOY_OBJ_ID(+) \n";
			}
			
			// 검색 처리 수행
			String srcField = (String) in.get("SRC_FIELD");
			String srcKeyword = (String) in.get("SRC_KEYWORD");
			String trgField = (String) in.get("TRG_FIELD");
			String trgKeyword = (String) in.get("TRG_KEYWORD");
			
			// Both keywords are escaped for ESCAPE '$' first, and then have their quotes doubled.
			srcKeyword = StringUtils.replace(srcKeyword,"_","$_");
			trgKeyword = StringUtils.replace(trgKeyword,"_","$_");

			srcKeyword = StringUtils.replace(srcKeyword,"'","''");
			trgKeyword = StringUtils.replace(trgKeyword,"'","''");
			System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+trgField+":"+trgKeyword+"<=====");			
			
			StringBuffer whereSrc = new StringBuffer();
			StringBuffer whereTrg = new StringBuffer();
			
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			
			if(("ALL").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====1");
				// Only null or empty keywords are skipped, so %% reaches the SQL as a match-all
				// pattern.
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND (UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' " 
										+ "OR UPPER(A.SRC_CODE_VAL) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.SRC_MNGM_ID) LIKE UPPER('"+srcKeyword+"') ESCAPE '$') ");
					}else {
						whereSrc.append(" AND (A.SRC_CODE_DOM_NM LIKE '"+srcKeyword+"' ESCAPE '$' " 
										+ "OR A.SRC_CODE_VAL LIKE '"+srcKeyword+"' ESCAPE '$' "
										+ "OR A.SRC_CODE_VAL_NM LIKE '"+srcKeyword+"' ESCAPE '$' "
										+ "OR A.SRC_MNGM_ID LIKE '"+srcKeyword+"' ESCAPE '$') ");
					}
				}
			}else if(("CODE_DOM_NM").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====2");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");
					}else {
						whereSrc.append(" AND A.SRC_CODE_DOM_NM LIKE '"+srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if(("CODE_VAL").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====3");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_CODE_VAL) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");	
					}else {
						whereSrc.append(" AND A.SRC_CODE_VAL LIKE '"+srcKeyword+"' ESCAPE '$' ");	
					}
				}
			}else if(("CODE_VAL_NM").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====4");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");
					}else {
						whereSrc.append(" AND A.SRC_CODE_VAL_NM LIKE '"+srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if(("MNGM_ID").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====5");

				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_MNGM_ID) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");		
					}else {
						whereSrc.append(" AND A.SRC_MNGM_ID LIKE '"+srcKeyword+"' ESCAPE '$' ");		
					}
				}
			}
			// The target-side filters mirror the source side on the TRG_ columns, with the same
			// case handling.
			if(("ALL").equals(trgField)) {
				
				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND (UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.TRG_CODE_VAL) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.TRG_MNGM_ID) LIKE UPPER('"+trgKeyword+"') ESCAPE '$') ");
					}else {
						whereTrg.append(" AND (A.TRG_CODE_DOM_NM LIKE '"+trgKeyword+"' ESCAPE '$' "
										+ "OR A.TRG_CODE_VAL LIKE '"+trgKeyword+"' ESCAPE '$' "
										+ "OR A.TRG_CODE_VAL_NM LIKE '"+trgKeyword+"' ESCAPE '$' "
										+ "OR A.TRG_MNGM_ID LIKE '"+trgKeyword+"' ESCAPE '$')  ");
					}
				}
			}else if(("CODE_DOM_NM").equals(trgField)) {
				
				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");				
					}else {
						whereTrg.append(" AND A.TRG_CODE_DOM_NM LIKE '"+trgKeyword+"' ESCAPE '$' ");				
					}
				}
			}else if(("CODE_VAL").equals(trgField)) {

				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_CODE_VAL) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");					
					}else {
						whereTrg.append(" AND A.TRG_CODE_VAL LIKE '"+trgKeyword+"' ESCAPE '$' ");					
					}
				}
			}else if(("CODE_VAL_NM").equals(trgField)) {

				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");				
					}else {
						whereTrg.append(" AND A.TRG_CODE_VAL_NM LIKE '"+trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if(("MNGM_ID").equals(trgField)) {

				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_MNGM_ID) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");				
					}else {
						whereTrg.append(" AND A.TRG_MNGM_ID LIKE '"+trgKeyword+"' ESCAPE '$' ");				
					}
				}
			}

			// Source and target conditions are appended after the join conditions, each on its own
			// line.
			deployWhere = deployWhere + "\n" + whereSrc.toString() + "\n" + whereTrg.toString();
				
			p.put("DEPLOY_DT", deployDt);
			p.put("DEPLOY_SUCC_YN", deploySuccYn);
			p.put("DEPLOY_FROM", deployFrom);
			p.put("DEPLOY_WHERE", deployWhere);
			
			StringBuffer whereCodeDomReq = new StringBuffer();
			
			ArrayHelper ah = new ArrayHelper();
			Object deployTrgCd = in.get("DEPLOY_TRG_CD");
			// Targets that are not DPCD codes, including null, are skipped rather than rejected.
			// Because the buffer length, not the index, is tested, the group opens on the first
			// accepted target. With DEPLOY_YN null or ALL, no status condition is added.
			if(ah.isArray(deployTrgCd)) {
				Object[] deployTrgCdArray = ah.fetchArrayOfArray(deployTrgCd);
				for (int i=0; i<deployTrgCdArray.length; i++) {
					deployTrgCd = (deployTrgCdArray != null && deployTrgCdArray[i] != null && !"".equals(deployTrgCdArray[i])) ? (String) deployTrgCdArray[i] : null;
					
					// isDeployTarget returns false for null, so a blank array element is skipped
					// here before it can reach the SQL text.
					if(!isDeployTarget(codeName, deployTrgCd)) {
						continue;
					}
					
					// Y keeps successful targets, N keeps never-deployed targets, and any other
					// value keeps failed targets. Conditions on different targets are joined with
					// OR.
					if(deployYn != null && !"ALL".equals(deployYn)) {
						if("Y".equals(deployYn)){
							if(whereCodeDomReq.length() == 0) {
								whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
							}else {
								whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
							}
						}else if("N".equals(deployYn)){
							if(whereCodeDomReq.length() == 0) {
								whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_DT IS NULL ");
							}else {
								whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_DT IS NULL ");
							}
						}else {
							if(whereCodeDomReq.length() == 0) {
								whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
							}else {
								whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
							}
						}
					}
				}
				if(whereCodeDomReq.length() > 1) {
					whereCodeDomReq.append(" ) \n");
				}
				
			}
			
			// The dictionary filter follows the status group, and the whole fragment goes to the
			// DAO under whereCodeRelReq.
			if(ufwDicId != null && !"ALL".equals(ufwDicId)){
				whereCodeDomReq.append(" AND A.UFW_DIC_ID = '" + StringUtils.replace(ufwDicId,"'","''") + "' ");
			}
			
			// The key differs from the code-domain variant, matching what findByCodedomvalrelreq
			// reads.
			p.put("whereCodeRelReq", whereCodeDomReq.toString());
				
			result = deploymgtDAO.findByCodedomvalrelreq(in, p);
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			deploymgtDAO.close();
		}
    }

    // Returns false for a null value or a null list. Otherwise it compares the string form of each
    // code against value with String.equals, so the match is case-exact.
    private static boolean isDeployTarget(ArrayList codeName, Object value) {
        if(value == null || codeName == null) {
            return false;
        }
        for(int i=0; i < codeName.size(); i++) {
            if(String.valueOf(codeName.get(i)).equals(value)) {
                return true;
            }
        }
        return false;
    }

/**
 * Server-side implementation of IUfw: listing methods for code-domain
 * deployment, deployment logs and code comparison data, which build their
 * search conditions and query the DAOs.
 */
	// Builds the code-value relation mapping request list with one set of deployment columns per
	// deploy target in code group "DPCD". DEPLOY_YN filters by deployment state, and the source
	// and target keywords filter the request rows.
	public CacheResultSet coderelmapDeployListGet(java.util.HashMap in) throws java.lang.Exception {
		TdeploymgtDAO tdeploymgtDAO = null;
		try {
			String ufw_dic_id		= (String)in.get("UFW_DIC_ID");
			String deploy_yn		= (String)in.get("DEPLOY_YN");
			CacheResultSet rs		= null;
			tdeploymgtDAO = new TdeploymgtDAO();
			java.util.HashMap params = new java.util.HashMap(); // 확장 argument
			
			String deploy_dt = "";
			String deploy_succ_yn = "";
			String deploy_from = "";
			String deploy_where = "";
			// The deploy targets come from group DPCD in the session language, the same group the
			// other code deploy lists use.
			java.util.ArrayList codeName = CodeHandler.getInstance().getCodeGroup("DPCD", (String)in.get("SESS_LANG_TYPE"));
			for(int i=0; i<codeName.size(); i++){
				deploy_dt = deploy_dt + ", " + codeName.get(i) + ".DEPLOY_DT " + codeName.get(i) + "_DEPLOY_DT \n";
				deploy_succ_yn = deploy_succ_yn + ", " + codeName.get(i) + ".DEPLOY_SUCC_YN " + codeName.get(i) + "_DEPLOY_SUCC_YN \n";
				// Views read MM_DEPLOY_MGT rows of type MM_CODE_DOM_VAL_MAP_REQ and join on
				// A.CODE_VAL_REL_ID.
				deploy_from += ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT \n"
						  + " WHERE DEPLOY_TP_CD = 'MM_CODE_DOM_VAL_MAP_REQ'"
						  + "\n AND   DEPLOY_TRG_CD IN ('" + codeName.get(i) + "', 'ALL')"
						  + "\n GROUP BY DEPLOY_OBJ_ID, REQ_DT) " + codeName.get(i) + " \n";
				deploy_where += "AND   A.REQ_DT = "+ codeName.get(i) +".REQ_DT(+) "
							 +  "AND   A.CODE_VAL_REL_ID = "+ codeName.get(i) +".DEPLOY_OBJ_ID(+) \n";
			}
			
			String srcField = (String) in.get("SRC_FIELD");
			String srcKeyword = (String) in.get("SRC_KEYWORD");
			String trgField = (String) in.get("TRG_FIELD");
			String trgKeyword = (String) in.get("TRG_KEYWORD");
			
			// Escaping for ESCAPE '$' comes before quote doubling, the same order as elsewhere in
			// the class.
			srcKeyword = StringUtils.replace(srcKeyword, "_", "$_");
			trgKeyword = StringUtils.replace(trgKeyword, "_", "$_");
			srcKeyword = StringUtils.replace(srcKeyword, "'", "''");
			trgKeyword = StringUtils.replace(trgKeyword, "'", "''");
			
			System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+trgField+":"+trgKeyword+"<=====");

			StringBuffer whereSrc = new StringBuffer();
			StringBuffer whereTrg = new StringBuffer();
			String set_caseSensitive_yn = SysHandler.getInstance().getProperty ("SET_CASESENSITIVE_YN");
			
			// Source ALL tests domain name, value, value name and MNGM_ID on the SRC_ columns
			// inside one parenthesis. Keywords that are only %% are not skipped.
			if ("ALL".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====1");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				    	whereSrc.append(" AND (UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' OR ");
				    	whereSrc.append("UPPER(A.SRC_CODE_VAL) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' OR ");
				    	whereSrc.append("UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' OR ");
				    	whereSrc.append("UPPER(A.SRC_MNGM_ID) LIKE UPPER('" + srcKeyword + "') ESCAPE '$') ");
				    }else{
				       	whereSrc.append(" AND (A.SRC_CODE_DOM_NM LIKE '" + srcKeyword + "' ESCAPE '$' OR ");
				       	whereSrc.append("A.SRC_CODE_VAL LIKE '" + srcKeyword + "' ESCAPE '$' OR ");
				       	whereSrc.append("A.SRC_CODE_VAL_NM LIKE '" + srcKeyword + "' ESCAPE '$' OR ");
				       	whereSrc.append("A.SRC_MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$') ");
				    }
				}
			} else if ("CODE_DOM_NM".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====2");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_CODE_DOM_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====3");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_CODE_VAL) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_CODE_VAL LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL_NM".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====4");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_CODE_VAL_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("MNGM_ID".equals(srcField)) { 
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====5");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_MNGM_ID) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			}
			if ("ALL".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND (UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' OR ");
				       	whereTrg.append("UPPER(A.TRG_CODE_VAL) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' OR ");
				       	whereTrg.append("UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' OR ");
				       	whereTrg.append("UPPER(A.TRG_MNGM_ID) LIKE UPPER('" + trgKeyword + "') ESCAPE '$') ");
				    }else{
				       	whereTrg.append(" AND (A.TRG_CODE_DOM_NM LIKE '" + trgKeyword + "' ESCAPE '$' OR ");
				       	whereTrg.append("A.TRG_CODE_VAL LIKE '" + trgKeyword + "' ESCAPE '$' OR ");
				       	whereTrg.append("A.TRG_CODE_VAL_NM LIKE '" + trgKeyword + "' ESCAPE '$' OR ");
				       	whereTrg.append("A.TRG_MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$') ");
				    }
				}
			} else if ("CODE_DOM_NM".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_CODE_DOM_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_CODE_VAL) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_CODE_VAL LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL_NM".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_CODE_VAL_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("MNGM_ID".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_MNGM_ID) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			}
			// Source and target conditions are appended to DEPLOY_WHERE after the join conditions.
			deploy_where = deploy_where + "\n" + whereSrc.toString() + "\n" + whereTrg.toString();
			
			params.put("DEPLOY_DT", deploy_dt);
			params.put("DEPLOY_SUCC_YN", deploy_succ_yn);
			params.put("DEPLOY_FROM", deploy_from);
			params.put("DEPLOY_WHERE", deploy_where);
			
			StringBuffer whereCodeDomReq = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			// 배포대상코드가 배열로 넘어온 경우 배포여부 조건 처리
			Object deploy_trg_cd = in.get("DEPLOY_TRG_CD");
			// Non-null targets outside the DPCD codes raise IllegalArgumentException naming the
			// value. Index 0 opens the status group, and later indexes join with OR.
			if(ah.isArray(deploy_trg_cd)) {
				Object[] deploy_trg_cd_arr = ah.fetchArrayOfArray(deploy_trg_cd);
				for(int i=0; i<deploy_trg_cd_arr.length; i++) {
					deploy_trg_cd = ((deploy_trg_cd_arr != null) && (deploy_trg_cd_arr[i] != null) && (!"".equals(deploy_trg_cd_arr[i]))) ? (String)deploy_trg_cd_arr[i] : null;
					// The check runs for every non-null target, even when DEPLOY_YN is null or ALL
					// and no status condition will be built.
					if(deploy_trg_cd != null && !isDeployTarget(codeName, deploy_trg_cd)) {
						throw new IllegalArgumentException("Unknown DEPLOY_TRG_CD: " + deploy_trg_cd);
					}
					if( deploy_yn != null && !"ALL".equals( deploy_yn )){
						if("Y".equals( deploy_yn )) {
							// The status meanings match the other deploy lists: Y success, N never
							// deployed, anything else failed.
							if(i == 0) {
								whereCodeDomReq.append(" AND ("+deploy_trg_cd+".DEPLOY_SUCC_YN = 'Y' ");
							}else {
								whereCodeDomReq.append(" OR "+deploy_trg_cd+".DEPLOY_SUCC_YN = 'Y' ");
							}
						}else if("N".equals( deploy_yn )) {
							if(i == 0) {
								whereCodeDomReq.append(" AND ("+deploy_trg_cd+".DEPLOY_DT IS NULL ");
							}else {
								whereCodeDomReq.append(" OR "+deploy_trg_cd+".DEPLOY_DT IS NULL ");
							}
						}else {
							if(i == 0) {
								whereCodeDomReq.append(" AND ("+deploy_trg_cd+".DEPLOY_SUCC_YN = 'N' ");
							}else {
								whereCodeDomReq.append(" OR "+deploy_trg_cd+".DEPLOY_SUCC_YN = 'N' ");
							}
						} 
					}
				}
				if(whereCodeDomReq.length() > 1) {
					whereCodeDomReq.append(" ) \n");
				}
			}
			// 업무사전ID 조건 처리
			if(ufw_dic_id != null && !"ALL".equals(ufw_dic_id)) {
				String ufw_dic_id_esc = StringUtils.replace(ufw_dic_id, "'", "''");
				whereCodeDomReq.append(" AND (E.UFW_DIC_ID = '" + ufw_dic_id_esc+ "'"+ " OR T.UFW_DIC_ID = '" + ufw_dic_id_esc+ "' ) ");
			}
			params.put("whereCodeRelReq", whereCodeDomReq.toString());
			
			rs = tdeploymgtDAO.findByCodedomvalrelmapreq(in, params);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tdeploymgtDAO.close();
		}
		
	}

	// Passes an empty extension map, together with the request map, to findByDeployobjid.
	public CacheResultSet codeDeployLogListGet(java.util.HashMap in) throws java.lang.Exception {
		TdeploymgtlogDAO tdeploymgtlogDAO = null;
		try {
			CacheResultSet rs = null;
			tdeploymgtlogDAO = new TdeploymgtlogDAO();
			java.util.HashMap params = new java.util.HashMap(); // 확장 argument
			rs = tdeploymgtlogDAO.findByDeployobjid(in, params);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tdeploymgtlogDAO.close();
		}
		
	}

	// Lists the composite entries of a code domain, passing the request map unchanged.
	public CacheResultSet codeCmpdListGet(java.util.HashMap in) throws java.lang.Exception {
		TcodedomcmpdDAO tcodedomcmpdDAO = null;
		try {
			CacheResultSet rs = null;
			tcodedomcmpdDAO = new TcodedomcmpdDAO();
			rs = tcodedomcmpdDAO.findByCodedomid(in);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tcodedomcmpdDAO.close();
		}
		
	}

	// The request-side counterpart of codeCmpdListGet. It reads composite entries by domain from
	// the request map.
	public CacheResultSet codeCmpdReqListGet(java.util.HashMap in) throws java.lang.Exception {
		TcodedomcmpdreqDAO tcodedomcmpdreqDAO = null;
		try {
			CacheResultSet rs = null;
			tcodedomcmpdreqDAO = new TcodedomcmpdreqDAO();
			rs = tcodedomcmpdreqDAO.findByCodedomid(in);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tcodedomcmpdreqDAO.close();
		}
		
	}

	/*
	 * Builds the source and target search conditions for the meaning list lookup
	 * and passes them to the DAO.
	 */
	public CacheResultSet meanListGet(HashMap in) throws Exception{

		// Splits LGCL_REL_TP_CD on underscores and uses parts 2 and 3, counted from zero, as the
		// source and target object types, so the code needs at least four parts. For example,
		// X_Y_UFW_CODE gives source UFW and target CODE. For each side, one of the CODE, UFW, UTW
		// and STRC SELECTs is built and the other three get a single blank. An unrecognised type
		// leaves all four empty.
		TlgclrelDAO tlgclrelDAO = null;

		try {

			// Only LGCL_REL_TP_CD decides which SELECT each side uses. FIELD and KEYWORD values
			// are interpreted per type below.
			String lgclRelTpCd = (String)in.get("LGCL_REL_TP_CD");
	    	String[] lgclRelTpCdArray=null;
			lgclRelTpCdArray = StringHelper.split(lgclRelTpCd,'_');

	    	// A code with fewer than four parts makes this array access throw before any DAO is
	    	// created.
	    	String srcTpCd = lgclRelTpCdArray[2];
	    	String trgTpCd = lgclRelTpCdArray[3];

	    	String srcField = (String)in.get("SRC_FIELD");
	    	String srcKeyword = (String)in.get("SRC_KEYWORD");
			String trgField = (String)in.get("TRG_FIELD");
	    	String trgKeyword = (String)in.get("TRG_KEYWORD");

	        CacheResultSet result = null;

	        //jdbc객체
			tlgclrelDAO = new TlgclrelDAO();

			//CODE조회조건
			StringBuffer  srcCodeCond = new StringBuffer();
			//UFW조회조건
			StringBuffer  srcUfwCond =  new StringBuffer();
			//UTW조회조건
			StringBuffer  srcUtwCond =  new StringBuffer();
			//STRC조회조건
			StringBuffer  srcStrcCond =  new StringBuffer();

			//CODE조회조건
			StringBuffer  trgCodeCond = new StringBuffer();
			//UFW조회조건
			StringBuffer  trgUfwCond =  new StringBuffer();
			//UTW조회조건
			StringBuffer  trgUtwCond =  new StringBuffer();
			//STRC조회조건
			StringBuffer  trgStrcCond =  new StringBuffer();

			System.out.println("srcField:srcKeyword===>" + srcField +":" + srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>" + trgField +":" + trgKeyword+"<=====");

			// escape the LIKE wildcard '_' with '$' and double single quotes
			srcKeyword = StringUtils.replace(srcKeyword, "_", "$_");
	        trgKeyword = StringUtils.replace(trgKeyword, "_", "$_");
			srcKeyword = StringUtils.replace(srcKeyword, "'", "''");
	        trgKeyword = StringUtils.replace(trgKeyword, "'", "''");
			System.out.println("srcField:srcKeyword===>" + srcField +":" + srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>" + trgField +":" + trgKeyword+"<=====");

			// Each type builds a complete SELECT, not a condition, so the DAO places the chosen
			// SELECT text for each side into its query.
			if ("CODE".equals(srcTpCd))
	        {
				// The unused type slots get a single blank rather than staying empty. The eight
				// strings handed to the DAO are therefore non-empty whenever the type is
				// recognised.
				srcUtwCond.append(" ");
				srcUfwCond.append(" ");
				srcStrcCond.append(" ");

				srcCodeCond.append("SELECT CODE_DOM_ID OBJ_ID, MNGM_ID OBJ_NM_1, CODE_DOM_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
				srcCodeCond.append("\n\t   FROM MM_CODE_DOM ");
				srcCodeCond.append("\n\t   WHERE DEL_YN = 'N' ");
				// The dictionary id is embedded through quoteLiteral. Every SELECT returns OBJ_ID
				// and OBJ_NM_1 to OBJ_NM_6, so the four object types share one column shape.
				srcCodeCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(srcField)){
	            	if(srcKeyword != null && !"".equals(srcKeyword)) {
		            	srcCodeCond.append(" AND (CODE_DOM_NM LIKE '" + srcKeyword + "' ESCAPE '$' OR MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("CODE_DOM_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcCodeCond.append(" AND CODE_DOM_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("MNGM_ID".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcCodeCond.append(" AND MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UFW".equals(srcTpCd)){

	        	srcUtwCond.append(" ");
				srcCodeCond.append(" ");
				srcStrcCond.append(" ");

				// UFW rows are restricted to live rows of the dictionary and searched by name,
				// physical name, or both for ALL.
				srcUfwCond.append(" SELECT UFW_ID OBJ_ID, UFW_NM OBJ_NM_1, PHSC_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
				srcUfwCond.append("\n\t   FROM MM_UFW ");
				srcUfwCond.append("\n\t   WHERE DEL_YN = 'N' ");
				srcUfwCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(srcField)){
	            	if(srcKeyword != null && !"".equals(srcKeyword)) {
		            	srcUfwCond.append(" AND (UFW_NM LIKE '" + srcKeyword + "' ESCAPE '$' OR PHSC_NM LIKE '" + srcKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UFW_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUfwCond.append(" AND UFW_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("PHSC_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUfwCond.append(" AND PHSC_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UTW".equals(srcTpCd)){

				srcUfwCond.append(" ");
				srcCodeCond.append(" ");
				srcStrcCond.append(" ");

				// UTW rows are joined to their name, abbreviation and dictionary rows and limited
				// to UTW dictionaries linked to the UFW dictionary. Name and English name are
				// searched.
				srcUtwCond.append(" SELECT  A.UTW_ID OBJ_ID, B.UTW_NM OBJ_NM_1, C.EN_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
				srcUtwCond.append("\n\t   FROM MM_UTW A ");
				srcUtwCond.append("\n\t\t\t , MM_UTW_NM B ");
				srcUtwCond.append("\n\t\t\t , MM_ABBR C ");
				srcUtwCond.append("\n\t\t\t , MM_UFW_DIC D ");
				srcUtwCond.append("\n\t    WHERE A.UTW_NM_ID = B.UTW_NM_ID ");
				srcUtwCond.append("\n\t    AND   A.ABBR_ID = C.ABBR_ID ");
				srcUtwCond.append("\n\t    AND   A.UTW_DIC_ID = D.UTW_DIC_ID ");
				srcUtwCond.append("\n\t    AND   D.UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(srcField)){
	            	if(srcKeyword != null && !"".equals(srcKeyword)) {
	            		srcUtwCond.append(" AND (B.UTW_NM LIKE '" + srcKeyword + "' ESCAPE '$' OR C.EN_NM LIKE '" + srcKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UTW_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUtwCond.append(" AND B.UTW_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("EN_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUtwCond.append(" AND C.EN_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("STRC".equals(srcTpCd)){
	        	srcCodeCond.append(" ");
				srcUfwCond.append(" ");
				srcUtwCond.append(" ");

				// STRC rows come from V_ELEM_INFO_TABLE_COLUMN. For model elements, OBJ_NM_1 shows
				// a GET_MMCD_NAME label for managed or collected models followed by the model type
				// in parentheses; otherwise it shows the element type.
				srcStrcCond.append(" SELECT COLUMN_ELEM_INFO_ID OBJ_ID ");
				srcStrcCond.append("\n\t   \t\t   , CASE WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'N' ");
				// The session language is embedded with quoteLiteral, so GET_MMCD_NAME receives it
				// as a quoted literal.
				srcStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('MANAGE_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
				srcStrcCond.append("\n\t\t\t\t           WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'Y' ");
				srcStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('COLLECT_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
				srcStrcCond.append("\n\t\t\t\t      \t   ELSE ELEM_TP_ID  ");
				srcStrcCond.append("\n\t\t\t\t\t\t   END  OBJ_NM_1  ");

				srcStrcCond.append("\n\t           , ENTITY_NM OBJ_NM_2 ");
				srcStrcCond.append("\n\t           , ATTRIBUTE_NM OBJ_NM_3, COLUMN_NM OBJ_NM_4, TABLE_NM OBJ_NM_5, TYPE_LEN OBJ_NM_6 ");
				srcStrcCond.append("\n\t   FROM V_ELEM_INFO_TABLE_COLUMN ");

				// Structure rows are restricted by dictionary id before the id list and keyword
				// tests are added.
				srcStrcCond.append(" WHERE UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) +"'");

				// the field holds a comma separated list of structure or model element ids
				String[] datStrcIdArray = StringHelper.split(srcField, ',', true, true);

				// Each id matches DAT_STRC_ID or MODEL_ELEM_INFO_ID. The first opens AND (, and
				// later ones add OR terms. For example, S1,S2 gives AND (DAT_STRC_ID = 'S1' OR
				// MODEL_ELEM_INFO_ID = 'S1' OR DAT_STRC_ID = 'S2' OR MODEL_ELEM_INFO_ID = 'S2' ).
				for(int i = 0; i < datStrcIdArray.length; i++){
					String datStrcId = quoteLiteral(datStrcIdArray[i]);
					if(i == 0){
						srcStrcCond.append(" AND (DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					}else{
						srcStrcCond.append(" OR DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					} //end if
				} //end for

				// The parenthesis is closed only when at least one id was added, matching the AND
				// ( opened at index 0.
				if(datStrcIdArray.length >= 1){
					srcStrcCond.append(") ");
				} //end if

	        	// For structures, a non-empty keyword always searches column and attribute names,
	        	// because the field input holds ids rather than a column choice.
	        	if(srcKeyword != null && !"".equals(srcKeyword)) {
	        		srcStrcCond.append(" AND (COLUMN_NM LIKE '" + srcKeyword + "' ESCAPE '$' OR ATTRIBUTE_NM LIKE '" + srcKeyword + "' ESCAPE '$') ");
	        	} //end if
	        }

	        // The target side mirrors the source side for the four types, reading TRG_FIELD and
	        // TRG_KEYWORD.
	        if ("CODE".equals(trgTpCd)){
	        	trgUfwCond.append(" ");
				trgUtwCond.append(" ");
				trgStrcCond.append(" ");

	        	trgCodeCond.append("SELECT CODE_DOM_ID OBJ_ID, MNGM_ID OBJ_NM_1, CODE_DOM_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
	        	trgCodeCond.append("\n\t   FROM MM_CODE_DOM ");
	        	trgCodeCond.append("\n\t   WHERE DEL_YN = 'N' ");
	        	trgCodeCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(trgField)){
	            	if(trgKeyword != null && !"".equals(trgKeyword)) {
		            	trgCodeCond.append(" AND (CODE_DOM_NM LIKE '" + trgKeyword + "' ESCAPE '$' OR MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("CODE_DOM_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgCodeCond.append(" AND CODE_DOM_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("MNGM_ID".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgCodeCond.append(" AND MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UFW".equals(trgTpCd)){
				trgUtwCond.append(" ");
				trgCodeCond.append(" ");
				trgStrcCond.append(" ");

	        	trgUfwCond.append(" SELECT UFW_ID OBJ_ID, UFW_NM OBJ_NM_1, PHSC_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
	        	trgUfwCond.append("\n\t   FROM MM_UFW ");
	        	trgUfwCond.append("\n\t   WHERE DEL_YN = 'N' ");
	        	trgUfwCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(trgField)){
	            	if(trgKeyword != null && !"".equals(trgKeyword)) {
		            	trgUfwCond.append(" AND (UFW_NM LIKE '" + trgKeyword + "' ESCAPE '$' OR PHSC_NM LIKE '" + trgKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UFW_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUfwCond.append(" AND UFW_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("PHSC_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUfwCond.append(" AND PHSC_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UTW".equals(trgTpCd)){
				trgCodeCond.append(" ");
				trgUfwCond.append(" ");
				trgStrcCond.append(" ");

	        	trgUtwCond.append(" SELECT  A.UTW_ID OBJ_ID, B.UTW_NM OBJ_NM_1, C.EN_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
	        	trgUtwCond.append("\n\t   FROM MM_UTW A ");
	        	trgUtwCond.append("\n\t\t\t , MM_UTW_NM B ");
	        	trgUtwCond.append("\n\t\t\t , MM_ABBR C ");
	        	trgUtwCond.append("\n\t\t\t , MM_UFW_DIC D ");
	        	trgUtwCond.append("\n\t    WHERE A.UTW_NM_ID = B.UTW_NM_ID ");
	        	trgUtwCond.append("\n\t    AND   A.ABBR_ID = C.ABBR_ID ");
	        	trgUtwCond.append("\n\t    AND   A.UTW_DIC_ID = D.UTW_DIC_ID ");
	        	trgUtwCond.append("\n\t    AND   D.UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(trgField)){
	            	if(trgKeyword != null && !"".equals(trgKeyword)) {
		            	trgUtwCond.append(" AND (B.UTW_NM LIKE '" + trgKeyword + "' ESCAPE '$' OR C.EN_NM LIKE '" + trgKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UTW_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUtwCond.append(" AND B.UTW_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("EN_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUtwCond.append(" AND C.EN_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("STRC".equals(trgTpCd)){
	        	trgCodeCond.append(" ");
	        	trgUfwCond.append(" ");
	        	trgUtwCond.append(" ");

	        	trgStrcCond.append(" SELECT COLUMN_ELEM_INFO_ID OBJ_ID ");
	        	trgStrcCond.append("\n\t   \t\t   , CASE WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'N' ");
	        	trgStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('MANAGE_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
	        	trgStrcCond.append("\n\t\t\t\t           WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'Y' ");
	        	trgStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('COLLECT_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
	        	trgStrcCond.append("\n\t\t\t\t      \t   ELSE ELEM_TP_ID  ");
	        	trgStrcCond.append("\n\t\t\t\t\t\t   END  OBJ_NM_1  ");

	        	trgStrcCond.append("\n\t           , ENTITY_NM OBJ_NM_2 ");
	        	trgStrcCond.append("\n\t           , ATTRIBUTE_NM OBJ_NM_3, COLUMN_NM OBJ_NM_4, TABLE_NM OBJ_NM_5, TYPE_LEN OBJ_NM_6 ");
	        	trgStrcCond.append("\n\t   FROM V_ELEM_INFO_TABLE_COLUMN ");

	        	trgStrcCond.append(" WHERE UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) +"'");

				// the field holds a comma separated list of structure or model element ids
				String[] datStrcIdArray = StringHelper.split(trgField,',',true, true);

				// Target structure ids are split from TRG_FIELD and OR-joined in the same way as
				// the source ids.
				for(int i = 0; i < datStrcIdArray.length; i++){
					String datStrcId = quoteLiteral(datStrcIdArray[i]);
					if(i == 0){
						trgStrcCond.append(" AND (DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					}else{
						trgStrcCond.append(" OR DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					} //end if
				} //end for

				if(datStrcIdArray.length >= 1){
					trgStrcCond.append(") ");
				} //end if

	        	if(trgKeyword != null && !"".equals(trgKeyword)) {
	        		trgStrcCond.append(" AND (COLUMN_NM LIKE '" + trgKeyword + "' ESCAPE '$' OR ATTRIBUTE_NM LIKE '" + trgKeyword + "' ESCAPE '$') ");
	        	} //end if
	        }

			// condMap carries all eight SELECT strings, so the DAO can choose by key without
			// knowing which types were requested.
			HashMap condMap = new HashMap();
			condMap.put("SRC_CODE_COND", srcCodeCond.toString());
			condMap.put("SRC_UFW_COND", srcUfwCond.toString());
			condMap.put("SRC_UTW_COND", srcUtwCond.toString());
			condMap.put("SRC_STRC_COND", srcStrcCond.toString());
			condMap.put("TRG_CODE_COND", trgCodeCond.toString());
			condMap.put("TRG_UFW_COND", trgUfwCond.toString());
			condMap.put("TRG_UTW_COND", trgUtwCond.toString());
			condMap.put("TRG_STRC_COND", trgStrcCond.toString());

	        result = tlgclrelDAO.findAllByMean(in, condMap);

	        return result;

	    } catch(Exception e) {
	        throw e;
	    } finally {
	    	// close is guarded here, because the DAO may be null if the type code split fails
	    	// before it is created.
	    	if (tlgclrelDAO != null) {
	    		tlgclrelDAO.close();
	    	}
	    } //end try
	}

	/*
	 * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
	 */
	private static String quoteLiteral(Object value) {
		// String.valueOf turns a null value into the text null before quotes are doubled.
		return StringUtils.replace(String.valueOf(value), "'", "''");
	}

	

	// Passes the request map unchanged to findAllByMean on the UFW DAO.
	public CacheResultSet ufwMeanListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		try {
			tufwDAO = new TufwDAO();
			return tufwDAO.findAllByMean(in);
		} catch (Exception e) {
		
			throw e;
		} finally {
			tufwDAO.close();
		}
	}

	// Passes the request map unchanged to findAllByMean on the code domain DAO.
	public CacheResultSet codeMeanListGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		try {
			tcodedomDAO = new TcodedomDAO();
			return tcodedomDAO.findAllByMean(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	// Lists composite mapped values of a request by passing the map to findAllByCmpd.
	public CacheResultSet codeValComboCmpdGet(HashMap in) throws Exception {
		TcodedomvalmapreqDAO tcodedomvalmapreqDAO = null;
		try {
			tcodedomvalmapreqDAO = new TcodedomvalmapreqDAO();
			return tcodedomvalmapreqDAO.findAllByCmpd(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomvalmapreqDAO.close();
		}
	}

	// An array CODE_DOM_ID becomes an OR group of (CODE_DOM_ID = 'x') terms under
	// CODE_DOM_KEY_LIST. An empty array matches nothing, and a non-array value adds no filter.
	public CacheResultSet codeValLangInfoListGet(HashMap in) throws Exception {
		TcodevallanginfoDAO tcodevallanginfoDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {

			ArrayHelper ah = new ArrayHelper();

			Object codeDomId = in.get("CODE_DOM_ID");
			// For example, ids X and Y give AND ((CODE_DOM_ID = 'X') OR (CODE_DOM_ID = 'Y') ).
			if (ah.isArray(codeDomId)) {
				Object[] codeDomIdArray = ah
						.fetchArrayOfArray(codeDomId);
				for (int i = 0; i < codeDomIdArray.length; i++) {
					// quotes are doubled so the id stays inside its SQL literal
					String codeDomIdValue = StringUtils.replace(
							String.valueOf(codeDomIdArray[i]), "'", "''");
					if (keyList.length() < 1) {
						keyList
								.append(" AND ((CODE_DOM_ID = '"
										+ codeDomIdValue + "') ");
					} else {
						keyList.append(" OR (CODE_DOM_ID = '"
								+ codeDomIdValue + "') ");
					}
				}
				// AND 1 <> 1 makes an empty id array return no language rows rather than all of
				// them.
				if (keyList.length() < 1) {
					keyList.append(" AND 1 <> 1 ");
				} else {
					keyList.append(") ");
				}
			}

			tcodevallanginfoDAO = new TcodevallanginfoDAO();
			HashMap p = new HashMap();
			p.put("CODE_DOM_KEY_LIST", keyList.toString());
			return tcodevallanginfoDAO.findAllByCodevalid(in, p);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tcodevallanginfoDAO.close();
		}
	}

	// Each UFW id in the array is paired with the single UFW_ITEM_TP_CD value. For example, ids U1
	// and U2 with type T give AND ((UFW_ID = 'U1' AND UFW_ITEM_TP_CD = 'T') OR (UFW_ID = 'U2' AND
	// UFW_ITEM_TP_CD = 'T') ).
	public CacheResultSet ufwLangInfoListGet(HashMap in) throws Exception {
		TufwlanginfoDAO tufwlanginfoDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {

			ArrayHelper ah = new ArrayHelper();
			
			// UFW_ITEM_TP_CD is read as one value and repeated in every pair. It is quote-doubled
			// once, before the loop.
			Object ufwItemTpCd = in.get("UFW_ITEM_TP_CD");
			Object ufwId = in.get("UFW_ID");
			if (ah.isArray(ufwId)) {
				Object[] ufwIdArray = ah.fetchArrayOfArray(ufwId);
				// quotes are doubled so the values stay inside their SQL literals
				String ufwItemTpCdValue = StringUtils.replace(
						String.valueOf(ufwItemTpCd), "'", "''");
				for (int i = 0; i < ufwIdArray.length; i++) {
					String ufwIdValue = StringUtils.replace(
							String.valueOf(ufwIdArray[i]), "'", "''");
					if (keyList.length() < 1) {
						keyList.append(" AND ((UFW_ID = '" + ufwIdValue
								+ "' AND UFW_ITEM_TP_CD = '" + ufwItemTpCdValue
								+ "') ");
					} else {
						keyList.append(" OR (UFW_ID = '" + ufwIdValue
								+ "' AND UFW_ITEM_TP_CD = '" + ufwItemTpCdValue
								+ "') ");
					}
				}
				if (keyList.length() < 1) {
					keyList.append(" AND 1 <> 1 ");
				} else {
					keyList.append(") ");
				}
			}
			tufwlanginfoDAO = new TufwlanginfoDAO();
			HashMap p = new HashMap();
			p.put("UFW_KEY_LIST", keyList.toString());
			return tufwlanginfoDAO.findAllByUfwid(in, p);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tufwlanginfoDAO.close();
		}
	}

	// Searches composite codes on CD_CPS_NM, PHSC_NM, or both for ALL, using the usual array
	// keyword group and the case mode. A CD_CPS_TP_CD other than null, empty or ALL then adds an
	// equality filter.
	public CacheResultSet codeCpsListGet(HashMap in) throws Exception {
		TcodedomcmpdDAO codedomcmpdDAO = null;
		try {
			String caseSensitiveYn = SysHandler.getInstance().getProperty(
					"SET_CASESENSITIVE_YN");
			CacheResultSet result = null;
			codedomcmpdDAO = new TcodedomcmpdDAO();

			StringBuffer whereCodecmpd = new StringBuffer();
			String field = (String) in.get("FIELD");
			String cdCpsTpCd = (String) in.get("CD_CPS_TP_CD");

			ArrayHelper ah = new ArrayHelper();

			Object keyword = in.get("KEYWORD");
			// Only an array KEYWORD is searched. Each element is escaped, and the first appended
			// one opens AND (.
			if (ah.isArray(keyword)) {
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				for (int i = 0; i < keywordArray.length; i++) {
					keyword = (keywordArray == null || keywordArray[i] == null || "".equals(keywordArray[i])) ? null
							: (String) keywordArray[i];

					keyword = StringUtils.replace(((String) keyword), "_",
							"$_");
					keyword = StringUtils.replace(((String) keyword), "'", "''");

					if (whereCodecmpd.length() == 0) {
						if ("ALL".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd.append(" AND ((UPPER(CD_CPS_NM) LIKE UPPER('"
											+ keyword
											+ "') ESCAPE '$' OR UPPER(PHSC_NM) LIKE UPPER('"
											+ keyword + "') ESCAPE '$' ) ");

								} else {
									whereCodecmpd.append(" AND ((CD_CPS_NM LIKE '"
											+ keyword
											+ "' ESCAPE '$' OR PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ) ");

								}
							}
						} else if ("CD_CPS_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append(" AND (UPPER(CD_CPS_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append(" AND (CD_CPS_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						} else if ("PHSC_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append(" AND (UPPER(PHSC_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append(" AND (PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						}
					} else {
						if ("ALL".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append("\n OR (UPPER(CD_CPS_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' OR UPPER(PHSC_NM) LIKE UPPER('"
													+ keyword + "') ESCAPE '$' ) ");

								} else {
									whereCodecmpd.append("\n OR (CD_CPS_NM LIKE '"
											+ keyword
											+ "' ESCAPE '$' OR PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ) ");

								}
							}
						} else if ("CD_CPS_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append("\n OR UPPER(CD_CPS_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append("\n OR CD_CPS_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						} else if ("PHSC_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append("\n OR UPPER(PHSC_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append("\n OR PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						}
					}
				}
				if (whereCodecmpd.length() > 1) {
					whereCodecmpd.append(" ) ");
				}

			}

			// The type filter follows the keyword group, so it always narrows the result with AND.
			if (!"ALL".equals(cdCpsTpCd) && cdCpsTpCd != null
					&& !"".equals(cdCpsTpCd)) {
				whereCodecmpd.append(" AND CD_CPS_TP_CD = '"
						+ StringUtils.replace(cdCpsTpCd, "'", "''")
						+ "' ");
			}

			HashMap p = new HashMap();
			p.put("whereCodecmpd", whereCodecmpd.toString());

			result = codedomcmpdDAO.findAllForCodecmpd(in, p);

			return result;

		} catch (Exception e) {
			throw e;
		} finally {
			codedomcmpdDAO.close();
		}
	}

	// UFW_KEY_LIST restricts the info type source list to the single request UFW_ID, with quotes
	// doubled.
	public CacheResultSet ufwAddInfotypeListGet(HashMap in) throws Exception {
		TinfotypeDAO infotypeDAO = null;
		try {
			infotypeDAO = new TinfotypeDAO();

			HashMap p = new HashMap();
			p.put("UFW_KEY_LIST", " AND A.UFW_ID = '"
					+ StringUtils.replace(String.valueOf(in.get("UFW_ID")), "'", "''") + "'");

			return infotypeDAO.findAllFromsrc(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			infotypeDAO.close();
		}
	}

	// Searches restricted UFWs with a single String KEYWORD on B.UFW_NM, A.RSTR_UFW_NM, or both.
	// Each branch is self-contained, so no closing step follows. DEL_YN is mapped to the usual
	// DEL_YN_1/DEL_YN_2 pair.
	public CacheResultSet ufwRstrListGet(HashMap in) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		try {
			String caseSensitiveYn = SysHandler.getInstance().getProperty(
					"SET_CASESENSITIVE_YN");

			String delYn = (String) in.get("DEL_YN");
			String field = (String) in.get("FIELD");
			String keyword = (String) in.get("KEYWORD");

			trstrufwDAO = new TrstrufwDAO();

			StringBuffer whereRstr = new StringBuffer();
			// Escaping for ESCAPE '$' comes before quote doubling. Null, empty and %% keywords add
			// no condition.
			keyword = StringUtils.replace(keyword, "_", "$_");
			keyword = StringUtils.replace(keyword, "'", "''");

			if ("ALL".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					if ("N".equals(caseSensitiveYn)) {
						whereRstr
								.append(" AND (UPPER(B.UFW_NM) LIKE UPPER('"
										+ keyword
										+ "') ESCAPE '$' OR UPPER(A.RSTR_UFW_NM) LIKE UPPER('"
										+ keyword + "') ESCAPE '$') ");

					} else {
						whereRstr.append(" AND (B.UFW_NM LIKE '"
								+ keyword
								+ "' ESCAPE '$' OR A.RSTR_UFW_NM LIKE '"
								+ keyword + "' ESCAPE '$') ");

					}
				}
			} else if ("UFW_NM".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					if ("N".equals(caseSensitiveYn)) {
						whereRstr.append(" AND UPPER(B.UFW_NM) LIKE UPPER('"
								+ keyword + "') ESCAPE '$' ");
					} else {
						whereRstr.append(" AND B.UFW_NM LIKE '" + keyword
								+ "' ESCAPE '$' ");

					}
				}
			} else if ("RSTR_UFW_NM".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					if ("N".equals(caseSensitiveYn)) {
						whereRstr
								.append(" AND UPPER(A.RSTR_UFW_NM) LIKE UPPER('"
										+ keyword + "') ESCAPE '$' ");
					} else {
						whereRstr.append(" AND A.RSTR_UFW_NM LIKE '" + keyword
								+ "' ESCAPE '$' ");

					}
				}
			}

			// Empty DEL_YN gives N/N, A gives Y/N, and any other value fills both slots.
			if (delYn != null && !"".equals(delYn)) {
				if ("A".equals(delYn)) {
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

			HashMap p = new HashMap();
			p.put("whereRstr", whereRstr.toString());

			return trstrufwDAO.findAllByRstrnm(in, p);

		} catch (Exception e) {
			throw e;
		} finally {
			trstrufwDAO.close();
		}
	}

	// Reads one restricted UFW by passing the request map to findByRstrufwid.
	public CacheResultSet ufwRstrGet(HashMap in) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		try {
			trstrufwDAO = new TrstrufwDAO();
			return trstrufwDAO.findByRstrufwid(in);
		} catch (Exception e) {
			throw e;
		} finally {
			trstrufwDAO.close();
		}
	}

	// Lists the restricted UFWs of one UFW under the usual DEL_YN pair mapping.
	public CacheResultSet ufwRelRstrGet(HashMap in) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		try {
			String delYn = (String) in.get("DEL_YN");
			
			trstrufwDAO = new TrstrufwDAO();
			
			if (delYn != null && !"".equals(delYn)) {
				if ("A".equals(delYn)) {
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
			
			return trstrufwDAO.findByUfwid(in);
		} catch (Exception e) {
			throw e;
		} finally {
			trstrufwDAO.close();
		}
	}

	// Deploy-status list for table element requests, with one column set per code in group TDCD
	// and views over MM_DEPLOY_MGT rows of type MM_ELEM_INFO_REQ. When PRIOR_MODELING_TOOL is
	// collectModel, views join on A.ELEM_INFO_ID and ELEM_ names are searched. Otherwise they join
	// on A.REQ_ELEM_INFO_ID, REQ_ELEM_ names are searched, and the non-collect query runs.
	public CacheResultSet tableDeployListGet(HashMap in) throws Exception{

		TdeploymgtDAO deploymgtDAO 				= null;
		TdatstrcelemmapDAO datstrcelemmapDAO	= null;
		CacheResultSet result 					= null;

		try {
			// PRIOR_MODELING_TOOL is read once. It chooses the join column, the searched name
			// columns and the DAO query.
			String priorModelingTool = SysHandler.getInstance().getProperty("PRIOR_MODELING_TOOL");

			String deployYn = (String)in.get("DEPLOY_YN");

			deploymgtDAO 	   = new TdeploymgtDAO();
			datstrcelemmapDAO  = new TdatstrcelemmapDAO(deploymgtDAO.getDBAssistant());

			CacheResultSet rs;
			// The first model element row for the data structure supplies ELEM_INFO_ID, copied
			// into both PAR_ELEM_INFO_ID and ELEM_INFO_ID, along with LNK_INFO_ID. With no row,
			// the request map keeps its own values.
			rs = datstrcelemmapDAO.findModelElemInfoDetailByDatStrcId(in);
			if(rs.next()){
				in.put("PAR_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
				in.put("LNK_INFO_ID",	   rs.getString("LNK_INFO_ID"));
				in.put("ELEM_INFO_ID",	   rs.getString("ELEM_INFO_ID"));
			}

			HashMap     p = new HashMap();

			String deployDt = "";
			String deploySuccYn = "";
			String deployFrom = "";
			String deployWhere = "";

			// The table deploy targets come from group TDCD, not DPCD, so the aliases and the
			// validation below use that list.
			ArrayList tableName = CodeHandler.getInstance().getCodeGroup("TDCD", (String) in.get("SESS_LANG_TYPE"));

			for(int i=0; i<tableName.size(); i++){
				deployDt  		= deployDt + ", "+ tableName.get(i) +".DEPLOY_DT "+ tableName.get(i) +"_DEPLOY_DT \n";
				deploySuccYn 	= deploySuccYn + ", "+ tableName.get(i) +".DEPLOY_SUCC_YN "+ tableName.get(i) +"_DEPLOY_SUCC_YN \n";

				deployFrom = deployFrom + ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT "
					   + "\n WHERE DEPLOY_TP_CD = 'MM_ELEM_INFO_REQ'"
					   + "\n AND   DEPLOY_TRG_CD IN ('" + tableName.get(i) +"', 'ALL')"
					   + "\n GROUP BY DEPLOY_OBJ_ID, REQ_DT) "+ tableName.get(i) +" \n";

				// The join column depends on the modelling tool, so DEPLOY_WHERE matches the query
				// variant chosen at the end.
				if("collectModel".equals(priorModelingTool)){
					deployWhere = deployWhere + "AND   A.REQ_DT = "+ tableName.get(i) +".REQ_DT(+) "
								+ "AND   A.ELEM_INFO_ID = "+ tableName.get(i) +".DEPLOY_OBJ_ID(+) \n";
				} else {
					deployWhere = deployWhere + "AND   A.REQ_DT = "+ tableName.get(i) +".REQ_DT(+) "
					   			+ "AND   A.REQ_ELEM_INFO_ID = "+ tableName.get(i) +".DEPLOY_OBJ_ID(+) \n";
				}
			}

			ArrayHelper ah = new ArrayHelper();
			Object tableNm = in.get("TABLE_NM");

			// TABLE_NM array entries are LIKE patterns on physical or logical name, with quotes
			// doubled and no ESCAPE, so % and _ keep their wildcard meaning. The first entry opens
			// AND (, and later ones add OR terms.
			if(ah.isArray(tableNm)){

				Object[] tableNmArray 	= ah.fetchArrayOfArray(tableNm);

				for(int i=0; i<tableNmArray.length; i++){
					// quotes are doubled so the value stays inside the SQL literal
					String tableNmLike = String.valueOf(tableNmArray[i]).replace("'", "''");
					if(i == 0){
						if("collectModel".equals(priorModelingTool)){
							deployWhere = deployWhere + "\n AND (A.ELEM_PHSC_NM LIKE '"+ tableNmLike + "' OR A.ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						} else {
							deployWhere = deployWhere + "\n AND (A.REQ_ELEM_PHSC_NM  LIKE '"+ tableNmLike 	+ "' OR A.REQ_ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						}
					}else{
						if("collectModel".equals(priorModelingTool)){
							deployWhere = deployWhere + "\n OR A.ELEM_PHSC_NM LIKE '"+ tableNmLike + "' OR A.ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						} else {
							deployWhere = deployWhere + "\n OR A.REQ_ELEM_PHSC_NM  LIKE '"+ tableNmLike 	+ "' OR A.REQ_ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						}
					}

				}

				// One ) closes the TABLE_NM group opened by the first entry.
				deployWhere = deployWhere + ")";
			}

			p.put("DEPLOY_DT",   deployDt);
			p.put("DEPLOY_SUCC_YN",   deploySuccYn);
			p.put("DEPLOY_FROM", deployFrom);
			p.put("DEPLOY_WHERE", deployWhere);

			// LAST_VER_SEARCH_YN = Y adds an inline view Z with the latest request date per
			// element among WFST_P rows, and joins A to it, keeping only each element's latest
			// such request. Otherwise both placeholders are empty strings.
			if("Y".equals(in.get("LAST_VER_SEARCH_YN"))){
				p.put("FROM_LAST_VER_SEARCH_YN",  "\n , (SELECT ELEM_INFO_ID, MAX(REQ_DT) AS REQ_DT FROM MM_ELEM_INFO_REQ WHERE APPR_STAT_TP_CD = 'WFST_P' GROUP BY ELEM_INFO_ID) Z ");
				p.put("WHERE_LAST_VER_SEARCH_YN", "\n AND A.ELEM_INFO_ID = Z.ELEM_INFO_ID AND A.REQ_DT = Z.REQ_DT ");
			}else{
				p.put("FROM_LAST_VER_SEARCH_YN", "");
				p.put("WHERE_LAST_VER_SEARCH_YN", "");
			}

			//******************** where for req_elem_info

			StringBuffer whereEleminfoReq = new StringBuffer();
			Object deployTrgCd = in.get("DEPLOY_TRG_CD");

			if(ah.isArray(deployTrgCd)){

				Object[] deployTrgCdArray 	= ah.fetchArrayOfArray(deployTrgCd);

				for(int i = 0 ; i < deployTrgCdArray.length; i++){

					deployTrgCd =  deployTrgCdArray != null && deployTrgCdArray[i] != null && !"".equals(deployTrgCdArray[i]) ?  (String)deployTrgCdArray[i] : null;

					// Targets become table aliases, so each non-null target must be a TDCD code,
					// or IllegalArgumentException names the value.
					if(deployTrgCd != null && !isDeployTarget(tableName, deployTrgCd)){
						throw new IllegalArgumentException("Unknown DEPLOY_TRG_CD: " + deployTrgCd);
					}

					// Y keeps successful targets, N keeps never-deployed ones, and any other value
					// keeps failed ones. Index 0 opens the group.
					if(deployYn !=null && !"ALL".equals(deployYn)){
						if("Y".equals(deployYn)){	// 배포일정이 있고 성공한 놈들
							if(i == 0){
								whereEleminfoReq.append(" AND ("+ deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
							}else{
								whereEleminfoReq.append(" OR "+ deployTrgCd +".DEPLOY_SUCC_YN = 'Y' ");
							}
						}else if("N".equals(deployYn)){ //배포일정이 없는 놈들
							if(i == 0){
								whereEleminfoReq.append(" AND ("+ deployTrgCd + ".DEPLOY_DT IS NULL ");
							}else{
								whereEleminfoReq.append(" OR "+ deployTrgCd +".DEPLOY_DT IS NULL ");
							}
						}else{	//배포할놈들
							if(i == 0){
								whereEleminfoReq.append(" AND ("+ deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
							}else{
								whereEleminfoReq.append(" OR "+ deployTrgCd +".DEPLOY_SUCC_YN = 'N' ");
							}
						}
					}
				}//end of for

				if(whereEleminfoReq.length() > 1)
					whereEleminfoReq.append(" ) \n"); // ()가 한개 더 들어가는 것을 생각해라

			}

			// The status group goes under whereEleminfoReq, separate from DEPLOY_WHERE.
			p.put("whereEleminfoReq", whereEleminfoReq.toString());

			//컬렉트이면 일단.. 여기서 . 탄다.
			if("collectModel".equals(priorModelingTool)){
				result = deploymgtDAO.findByEleminforeqForCollect(in, p);
			}else{
				// The non-collect query reads REQ_DT, so it is overwritten with MODEL_REQ_DT
				// before that query runs.
				in.put("REQ_DT", in.get("MODEL_REQ_DT"));
				result = deploymgtDAO.findByEleminforeqForNotCollect(in, p);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			// Only deploymgtDAO is closed. datstrcelemmapDAO works through its DBAssistant.
			deploymgtDAO.close();
		}

		return result;
	}

	/**
	 모델/트랜잭션별(테이블 설계 제외) 개별배포유무 조회
	 */
	public CacheResultSet modelDeployListGet(HashMap in) throws Exception{

		// Reads the first model element of the data structure, as tableDeployListGet does, and
		// copies its ids into the request map when one is found. It then runs
		// findByEleminforeqForModel with that map, without building any deploy columns.
		TdeploymgtDAO deploymgtDAO 				= null;
		TdatstrcelemmapDAO datstrcelemmapDAO	= null;
		CacheResultSet result 					= null;

		try {
			deploymgtDAO 	   = new TdeploymgtDAO();
			datstrcelemmapDAO  = new TdatstrcelemmapDAO(deploymgtDAO.getDBAssistant());

			CacheResultSet rs;
			rs = datstrcelemmapDAO.findModelElemInfoDetailByDatStrcId(in);

			if(rs.next()){
				in.put("PAR_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
				in.put("LNK_INFO_ID",	   rs.getString("LNK_INFO_ID"));
				in.put("ELEM_INFO_ID",	   rs.getString("ELEM_INFO_ID"));
			}

			// The per-model query receives only the request map, which now holds the element ids
			// found above, if any.
			result = deploymgtDAO.findByEleminforeqForModel(in);

		} catch (Exception e) {
			throw e;
		} finally {
			deploymgtDAO.close();
		}

		return result;
	}

	// Returns the int from findByUfwDicIdPhscNmUfwNm unchanged. The request map is passed as is.
	public int ufwSameGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		try{
			tufwDAO = new TufwDAO();
			return tufwDAO.findByUfwDicIdPhscNmUfwNm(in);
		}catch(Exception e){
			throw e;
		}finally{
			tufwDAO.close();
		}
	}

	// Only UFW_ID reaches findByUfwId, through a fresh map.
	public CacheResultSet ufwCmpdGet(HashMap in) throws Exception {
		TutwcmpdDAO tutwcmpdDAO 	    = null;
		String ufwId 					= "";
		try{
			ufwId = (String)in.get("UFW_ID");
			tutwcmpdDAO = new TutwcmpdDAO();
			HashMap param = new HashMap();
			param.put("UFW_ID",ufwId);
			return tutwcmpdDAO.findByUfwId(param);
		}catch(Exception e){
			throw e;
		}finally{
			tutwcmpdDAO.close();
		}
	}

	// Lists standard UFWs that apply a code domain. Only CODE_DOM_ID is passed.
	public CacheResultSet codeDomApplyStdListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		String codeDomId = "";
		try{
			codeDomId	   = (String)in.get("CODE_DOM_ID");
			HashMap param = new HashMap();
			param.put("CODE_DOM_ID", codeDomId);
			tufwDAO     = new TufwDAO();
			return tufwDAO.findApplySTDByCodeDomId(param);
		}catch(Exception e){
			throw e;
		}finally{
			tufwDAO.close();
		}
	}

	// A missing or empty UFW_DIC_ID becomes %%. CODE_DOM_NM is wrapped in % on both sides for a
	// containment match, so ABC becomes %ABC%, or it becomes %% when missing. The name is not
	// escaped.
	public CacheResultSet codeDomListGet(HashMap in) throws Exception {

		TcodedomDAO tcodedomDAO = null;

		try{

			// Both values are pre-built patterns, so the DAO query receives them ready for
			// comparison.
			String ufwDicId  = in.get("UFW_DIC_ID") != null && !"".equals(in.get("UFW_DIC_ID")) ? (String)in.get("UFW_DIC_ID") : "%%";
			// The name is wrapped as sent, so any _ or % typed by the user keeps its wildcard
			// meaning.
			String codeDomNm = in.get("CODE_DOM_NM") != null && !"".equals(in.get("CODE_DOM_NM")) ? "%" + (String)in.get("CODE_DOM_NM") + "%" : "%%";
			HashMap param 	 = new HashMap();
			CacheResultSet result;

			tcodedomDAO = new TcodedomDAO();
			param.put("UFW_DIC_ID", 	ufwDicId);
			param.put("CODE_DOM_NM", 	codeDomNm);

			result = tcodedomDAO.findByUfwDicIdAndCodeDomNmAndMngmCd(param);
			return result;

		}catch(Exception e){
			throw e;
		}finally{
			tcodedomDAO.close();
		}
	}

	// Lists standard UFWs that apply a column domain. Only COL_DOM_ID is passed.
	public CacheResultSet colDomApplyStdListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		String colDomId 	= "";
		try{
			colDomId	= (String)in.get("COL_DOM_ID");
			tufwDAO  = new TufwDAO();
			HashMap param = new HashMap();
			param.put("COL_DOM_ID", colDomId);
			return tufwDAO.findApplySTDByColDomId(param);
		}catch(Exception e){
			throw e;
		}finally{
			tufwDAO.close();
		}
	}

	// Reads one column domain by COL_DOM_ID through findConvertibleByPrimaryKey.
	public CacheResultSet colDomGet(HashMap in) throws Exception {
		TcoldomDAO tcoldomDAO = null;
		String colDomId 	= "";
		try{
			colDomId	= (String)in.get("COL_DOM_ID");
			tcoldomDAO  = new TcoldomDAO();
			HashMap param = new HashMap();
			param.put("COL_DOM_ID", colDomId);
			return tcoldomDAO.findConvertibleByPrimaryKey(param);
		}catch(Exception e){
			throw e;
		}finally{
			tcoldomDAO.close();
		}

	}

	// Creates one or many code domains. If CODE_DOM_NM is an array and ah.validCntCheck accepts
	// the nine value inputs, row i takes element i of each array. Otherwise one row is built from
	// the raw values. Every row gets a new UUID id, a null parent, CRE_ID from the request,
	// today's CRE_DT, null update fields and DEL_YN N. Both paths return 1, and failures propagate
	// as exceptions.
	public int codeDomRegist(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		UUIDHexGenerator gen 	= new UUIDHexGenerator();
		try {

			Object codeDomNms 		  = in.get("CODE_DOM_NM");
			Object codeDomMngmCds 	  = in.get("CODE_DOM_MNGM_CD");
			String ufwDicId  		  = (String)in.get("UFW_DIC_ID");
			Object codeDomDefs 		  = in.get("CODE_DOM_DEF");
			Object prcses 			  = in.get("PRCS");
			Object codeDomEnNms 	  = in.get("CODE_DOM_EN_NM");
			String creId 			  = (String)in.get("CRE_ID");
			String creDt 			  = DateUtil.getToday();
			Object scals 			  = in.get("SCAL");
			Object datatypeTpCds 	  = in.get("DATATYPE_TP_CD");
			Object hierLvls       	  = in.get("HIER_LVL");
			Object hierSeqs 	      = in.get("HIER_SEQ");

			tcodedomDAO = new TcodedomDAO();

			// The list holds every per-row input, so validCntCheck sees all of them before the
			// batch path indexes them in step.
			ArrayList paramList = new ArrayList();
			paramList.add(codeDomNms);
			paramList.add(codeDomMngmCds);
			paramList.add(codeDomDefs);
			paramList.add(prcses);
			paramList.add(codeDomEnNms);
			paramList.add(scals);
			paramList.add(datatypeTpCds);
			paramList.add(hierLvls);
			paramList.add(hierSeqs);

			ArrayHelper ah = new ArrayHelper();

			// Batch mode needs both conditions. An array name list that fails the check falls to
			// the single-row branch, which stores the array objects as given.
			if( ah.isArray(codeDomNms) && ah.validCntCheck(paramList)){

				Object[] codeDomNmArray 	  	= ah.fetchArrayOfArray(codeDomNms);
				Object[] codeDomMngmCdArray   	= ah.fetchArrayOfArray(codeDomMngmCds);
				Object[] codeDomDefArray 		= ah.fetchArrayOfArray(codeDomDefs);
				Object[] prcsArray 	  		  	= ah.fetchArrayOfArray(prcses);
				Object[] codeDomEnNmArray   	= ah.fetchArrayOfArray(codeDomEnNms);
				Object[] scalArray 				= ah.fetchArrayOfArray(scals);
				Object[] datatypeTpCdArray 		= ah.fetchArrayOfArray(datatypeTpCds);
				Object[] hierLvlArray 	    	= ah.fetchArrayOfArray(hierLvls);
				Object[] hierSeqArray 			= ah.fetchArrayOfArray(hierSeqs);

				 for(int i=0; i<codeDomNmArray.length; i++){
					 HashMap param = new HashMap();
						// One generator serves the whole call, and a new id is drawn for each row,
						// so rows in one batch never share a key.
						String codeDomId  = gen.generate().toString();
						param.put("CODE_DOM_ID", 		codeDomId);
						param.put("PAR_CODE_DOM_ID", 	null);
						param.put("CODE_DOM_NM", 		codeDomNmArray[i]);
						param.put("CODE_DOM_MNGM_CD",  	codeDomMngmCdArray[i]);
						param.put("CODE_DOM_DEF",  		codeDomDefArray[i]);
						param.put("PRCS",  				prcsArray[i]);
						param.put("CODE_DOM_EN_NM",  	codeDomEnNmArray[i]);
						param.put("SCAL",  				scalArray[i]);
						param.put("DATATYPE_TP_CD",  	datatypeTpCdArray[i]);
						param.put("HIER_LVL",  			hierLvlArray[i]);
						param.put("HIER_SEQ",  			hierSeqArray[i]);
						param.put("UFW_DIC_ID", 		ufwDicId);
						param.put("CRE_ID", 			creId);
						param.put("CRE_DT", 			creDt);
						param.put("UPD_ID", 			null);
						param.put("UPD_DT", 			null);
			    	param.put("DEL_YN",     	 "N");
						tcodedomDAO.insert(param);
				 }

				 return 1;

			}else{

				// In the single-row path the raw request values are stored directly, with the same
				// fixed fields as in the batch.
				HashMap param = new HashMap();
				String codeDomId  = gen.generate().toString();
				param.put("CODE_DOM_ID", 		codeDomId);
				param.put("PAR_CODE_DOM_ID", 	null);
				param.put("CODE_DOM_NM", 		codeDomNms);
				param.put("CODE_DOM_MNGM_CD",  	codeDomMngmCds);
				param.put("CODE_DOM_DEF",  		codeDomDefs);
				param.put("PRCS",  				prcses);
				param.put("CODE_DOM_EN_NM",  	codeDomEnNms);
				param.put("SCAL",  				scals);
				param.put("DATATYPE_TP_CD",  	datatypeTpCds);
				param.put("HIER_LVL",  			hierLvls);
				param.put("HIER_SEQ",  			hierSeqs);
				param.put("UFW_DIC_ID", 		ufwDicId);
				param.put("CRE_ID", 			creId);
				param.put("CRE_DT", 			creDt);
				param.put("UPD_ID", 			null);
				param.put("UPD_DT", 			null);
				param.put("DEL_YN",     	 "N");
				tcodedomDAO.insert(param);

			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (tcodedomDAO != null)
				tcodedomDAO.close();
		}

		// This return is reached after the single-row insert. The batch path returns 1 inside the
		// try.
		return 1;
	}

	/**
	 * 코드도메인을 조회한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet codeDomGet(HashMap in) throws Exception{
		
		// Reads one code domain by CODE_DOM_ID through findConvertibleByPrimaryKey, passing only
		// that key.
		TcodedomDAO tcodedomDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			String codeDomId = (String)in.get("CODE_DOM_ID");

			tcodedomDAO = new TcodedomDAO();
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("CODE_DOM_ID", codeDomId);	
			rs = tcodedomDAO.findConvertibleByPrimaryKey(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcodedomDAO.close();
		}
		return rs;
	}
	
	
	/**
	 * 코드도메인을  삭제한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int codeDomRemove(HashMap in) throws Exception{
		
		// Soft-deletes code domains: DEL_YN is set to Y in the caller's map, and setDelYn receives
		// that map.
		TcodedomDAO tcodedomDAO = null;
		int rtn = -1;
		
		try{
			
			tcodedomDAO = new TcodedomDAO();
			// The flag is written into the request map itself, so the caller sees DEL_YN = Y after
			// the call.
			in.put("DEL_YN", "Y");
			
			rtn = tcodedomDAO.setDelYn(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcodedomDAO.close();
		}
		return rtn;
	}
	
	/**
	 * UFW의 코드 도메인ID를 기준으로 코드도메인을 참조하고 있는 UFW수량을 집계한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public long codeDomCountInUFW(HashMap in) throws Exception{
		
		// Counts the UFWs that reference a code domain, passing only CODE_DOM_ID.
		TufwDAO tufwDAO = null;
		long cnt = 0;
		
		try{
			
			tufwDAO = new TufwDAO();
			String codeDomId = (String)in.get("CODE_DOM_ID");
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("CODE_DOM_ID", codeDomId);	
			
			cnt = tufwDAO.findUfwTotCntByCodeDomId(param);
		
		} catch (Exception e){
			throw e;
		}finally {
			tufwDAO.close();
		}
		return cnt;
	}	
	
	
	/**
	 * TCODEDOM 테이블의 ROW를 Update한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int codeDomModify(HashMap in) throws Exception{
		
		// Updates a code domain based on its stored row. It throws with message SMSG_UF005 in the
		// session language when CODE_DOM_ID does not exist. Parent id, management code, DEL_YN and
		// creation fields are kept from the row. Name, definition, precision, scale, data type and
		// dictionary come from the request, and HIER_LVL and HIER_SEQ are cleared.
		int rtn = -1;
		TcodedomDAO tcodedomDAO = null;
		
		try{
			
			CacheResultSet rs = null;
			HashMap<String, Object> param = new HashMap<String, Object>();
			
			tcodedomDAO = new TcodedomDAO();
			
			param.put("CODE_DOM_ID", in.get("CODE_DOM_ID"));
			
			HashMap<String, Object> p = new HashMap<String, Object>();
			// An empty UDP_LIST keeps the primary-key read to its base columns, which is all this
			// update needs.
			p.put("UDP_LIST", "");

			rs = tcodedomDAO.findByPrimaryKey(param, p);
			
			// A missing row stops the update before any write happens. The message text comes from
			// MessageHandler.
			if(!rs.next()){				
				throw new Exception(MessageHandler.getInstance()
						.getMessage("SMSG_UF005", (String)in.get("SESS_LANG_TYPE")));
			} 
			
			// Stored values are copied into param, so the update rewrites them unchanged and the
			// caller cannot alter them here.
			param.put("PAR_CODE_DOM_ID", rs.getString("PAR_CODE_DOM_ID"));
			param.put("CODE_DOM_NM", in.get("CODE_DOM_NM"));
			param.put("CODE_DOM_MNGM_CD", rs.getString("CODE_DOM_MNGM_CD"));
			param.put("CODE_DOM_DEF", in.get("CODE_DOM_DEF"));
			param.put("PRCS", in.get("PRCS"));
			param.put("CODE_DOM_EN_NM", in.get("CODE_DOM_EN_NM"));
			param.put("SCAL", in.get("SCAL"));
			param.put("DATATYPE_TP_CD", in.get("DATATYPE_TP_CD"));
			// The hierarchy fields are set to null on every modify, whatever the stored row held.
			param.put("HIER_LVL", null);
			param.put("HIER_SEQ", null);
			param.put("DEL_YN", rs.getString("DEL_YN"));			
			param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			param.put("CRE_ID", rs.getString("CRE_ID"));
			param.put("CRE_DT", rs.getString("CRE_DT"));
			param.put("UPD_ID", in.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			
			rtn = tcodedomDAO.update(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcodedomDAO.close();
		}
		return rtn;
	}
	
	/**
	 * TCOLDOM 테이블의 ROW를 INSERT한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int colDomRegist(HashMap in) throws Exception{
				
		// Creates one or many column domains, following the batch or single-row rule of
		// codeDomRegist. CRE_ID comes from the session user and DFLT_VAL is included. Each row
		// gets a fresh UUID, a null parent, null update fields and DEL_YN N, and the method
		// returns 1.
		TcoldomDAO tcoldomDAO = null;
		UUIDHexGenerator gen = new UUIDHexGenerator();

		try{
			
			tcoldomDAO = new TcoldomDAO();			

			Object colDomNms = in.get("COL_DOM_NM");
			Object colDomDefs = in.get("COL_DOM_DEF");
			Object dataTypeTpCds = in.get("DATATYPE_TP_CD");
			Object prcses = in.get("PRCS");
			Object scals = in.get("SCAL");
			Object dfltVals = in.get("DFLT_VAL");
			Object hierLvls = in.get("HIER_LVL");
			Object hierSeqs = in.get("HIER_SEQ");
			String ufwDicId = (String)in.get("UFW_DIC_ID"); 			
			// Here the creator is the session user, whereas codeDomRegist reads a CRE_ID key from
			// the request.
			String creId = (String)in.get("SESS_USER_ID");
			String creDt = DateUtil.getToday();  
			
			ArrayHelper ah = new ArrayHelper();
			ArrayList paramList = new ArrayList();
			paramList.add(colDomNms);
			paramList.add(colDomDefs);
			paramList.add(dataTypeTpCds);
			paramList.add(prcses);
			paramList.add(scals);
			paramList.add(dfltVals);		
			paramList.add(hierLvls);
			paramList.add(hierSeqs);
			
	
			// Batch mode requires an array COL_DOM_NM accepted by validCntCheck over all eight
			// inputs. Otherwise one row is built from the raw values.
			if(ah.isArray(colDomNms) && ah.validCntCheck(paramList)){

				Object[] colDomNmArray = ah.fetchArrayOfArray(colDomNms);
				Object[] colDomDefArray= ah.fetchArrayOfArray(colDomDefs);
				Object[] dataTypeTpCdArray= ah.fetchArrayOfArray(dataTypeTpCds);
				Object[] prcsArray= ah.fetchArrayOfArray(prcses);
				Object[] scalArray= ah.fetchArrayOfArray(scals);
				Object[] dfltValArray= ah.fetchArrayOfArray(dfltVals);
				Object[] hierLvlArray= ah.fetchArrayOfArray(hierLvls);
				Object[] hierSeqArray= ah.fetchArrayOfArray(hierSeqs);	
				
				for(int i=0; i < colDomNmArray.length;i++){
					
					HashMap<String, Object> param = new HashMap<String, Object>();
					
					String colDomId = gen.generate().toString();					
					param.put("COL_DOM_ID", colDomId);
					param.put("PAR_COL_DOM_ID", null);
					param.put("COL_DOM_NM", colDomNmArray[i]);
					param.put("COL_DOM_DEF", colDomDefArray[i]);
					param.put("DATATYPE_TP_CD", dataTypeTpCdArray[i]);
					param.put("PRCS", prcsArray[i]);
					param.put("SCAL", scalArray[i]);
					param.put("DFLT_VAL", dfltValArray[i]);
					param.put("HIER_LVL",hierLvlArray[i] );
					param.put("HIER_SEQ", hierSeqArray[i]);
					param.put("UFW_DIC_ID", ufwDicId);
					param.put("CRE_ID", creId);
					param.put("CRE_DT", creDt);
					param.put("UPD_ID", null);
					param.put("UPD_DT", null);						
					param.put("DEL_YN", "N");
					
					tcoldomDAO.insert(param);
				}
				
				return 1;
				
			} else {
				
				// The single-row path stores each input object as received.
				HashMap<String, Object> param = new HashMap<String, Object>();
				
				String colDomId = gen.generate().toString();					
				param.put("COL_DOM_ID", colDomId);
				param.put("PAR_COL_DOM_ID", null);
				param.put("COL_DOM_NM", colDomNms);
				param.put("COL_DOM_DEF", colDomDefs);
				param.put("DATATYPE_TP_CD", dataTypeTpCds);
				param.put("PRCS", prcses);
				param.put("SCAL", scals);
				param.put("DFLT_VAL", dfltVals);
				param.put("HIER_LVL",hierLvls );
				param.put("HIER_SEQ", hierSeqs);
				param.put("UFW_DIC_ID", ufwDicId);
				param.put("CRE_ID", creId);
				param.put("CRE_DT", creDt);
				param.put("UPD_ID", null);
				param.put("UPD_DT", null);						
				param.put("DEL_YN", "N");
				
				tcoldomDAO.insert(param);
			}
										
		} catch (Exception e){
			throw e;
		}finally {
			tcoldomDAO.close();			
		}		
		return 1;
	}
		


	/**
	 * TCOLDOM 테이블의 ROW를  DEL_YN=Y로 Update한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int colDomRemove(HashMap in) throws Exception{
		
		// Soft-deletes column domains: DEL_YN is set to Y in the caller's map, and setDelYn
		// receives that map.
		TcoldomDAO tcoldomDAO = null;
		int rtn = -1;
		
		try{
			
			in.put("DEL_YN", "Y");
			
			tcoldomDAO = new TcoldomDAO();

			rtn = tcoldomDAO.setDelYn(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcoldomDAO.close();
		}
		return rtn;
	}
	
	/**
	 * 컬럼도메인을 참조하는 UFW의 수량을 집계한다.
	 * @param in
	 * @return long Type의 개수
	 * @throws Exception
	 */
	public long colDomCountInUFW(HashMap in) throws Exception{
		
		// Counts the UFWs that reference a column domain, passing only COL_DOM_ID.
		TufwDAO tufwDAO = null;
		long cnt = 0;
		
		try{
		
			tufwDAO = new TufwDAO();
			String colDomId = (String)in.get("COL_DOM_ID");
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("COL_DOM_ID", colDomId);	
			
			cnt = tufwDAO.findUfwTotCntByColDomId(param);
		
		} catch (Exception e){
			throw e;
		}finally {
			tufwDAO.close();
		}
		return cnt;
	}	
	

	/**
	 * 컬럼 도메인을 수정한다. TCOLDOM 테이블의 ROW를 Update한다.
	 * @param in
	 * @return Update된 ROW의 수
	 * @throws Exception
	 */
	public int colDomModify(HashMap in) throws Exception{
		
		// Updates a column domain based on its stored row. It throws with message SMSG_UF006 in
		// the session language when COL_DOM_ID is missing. Parent id, creation fields and DEL_YN
		// are kept from the row, other columns come from the request, and the hierarchy fields are
		// cleared.
		int rtn = -1;
		TcoldomDAO tcoldomDAO = null;
		
		try{
			
			CacheResultSet rs = null;
			HashMap<String, Object> param = new HashMap<String, Object>();
			
			tcoldomDAO = new TcoldomDAO();
			
			param.put("COL_DOM_ID", in.get("COL_DOM_ID"));
			
			rs = tcoldomDAO.findByPrimaryKey(param);
			
			// The missing-row check runs before param is filled, so nothing is written for an
			// unknown id.
			if(!rs.next()){				
				throw new Exception(MessageHandler.getInstance()
						.getMessage("SMSG_UF006", (String)in.get("SESS_LANG_TYPE")));
			} 
			
			// Only the parent id, creation fields and DEL_YN are taken from the stored row. Every
			// other column is replaced by the request value, even when that value is null.
			param.put("PAR_COL_DOM_ID", rs.getString("PAR_COL_DOM_ID"));
			param.put("COL_DOM_NM", in.get("COL_DOM_NM"));				
			param.put("COL_DOM_DEF", in.get("COL_DOM_DEF"));
			param.put("DATATYPE_TP_CD", in.get("DATATYPE_TP_CD"));
			param.put("PRCS", in.get("PRCS"));
			param.put("SCAL", in.get("SCAL"));
			param.put("DFLT_VAL", in.get("DFLT_VAL"));
			param.put("HIER_LVL", null);
			param.put("HIER_SEQ", null);
			param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			param.put("CRE_ID", rs.getString("CRE_ID"));
			param.put("CRE_DT", rs.getString("CRE_DT"));
			param.put("UPD_ID", in.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());			
			param.put("DEL_YN", rs.getString("DEL_YN"));
			
			rtn = tcoldomDAO.update(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcoldomDAO.close();
		}
		return rtn;
	}				
	
	/**
	 * 컬럼 도메인 중복체크를 수행한다.
	 * @param in
	 * @return 중복된 컬럼 도메인이 존재하지 않으면 true, 1개라도 존재하면 false	 
	 * @throws Exception
	 */	
	public boolean colDomDupChk(HashMap in) throws Exception{
		
		// Returns true only when no column domain with the same dictionary and name exists, that
		// is, when the count is 0. One or more gives false.
		TcoldomDAO tcoldomDAO = null;
		boolean rtn = false;
		
		try{
			
			tcoldomDAO = new TcoldomDAO();
			long cnt = tcoldomDAO.findTotCntByUfwDicIdAndColDomNm(in);
			
			// A count above zero means a duplicate exists, so false is returned.
			if(cnt > 0) rtn = false;
			else rtn = true;
			
		} catch (Exception e){
			throw e;
		} finally{
			tcoldomDAO.close();
		}
		return rtn;
	}
	
	
	
	
	
	/**
	 * 코드 도메인 중복체크를 수행한다.
	 * @param in
	 * @return 중복된 코드 도메인이 존재하지 않으면 true, 1개라도 존재하면 false	 
	 * @throws Exception
	 */	
	public boolean codeDomDupChk(HashMap in) throws Exception{
		
		// Returns true only when the dictionary has no code domain with this name. The request map
		// goes to the count query unchanged.
		TcodedomDAO tcodedomDAO = null;
		boolean rtn = false;
		
		try{
			
			tcodedomDAO = new TcodedomDAO();
			long cnt = tcodedomDAO.findTotCntByUfwDicIdAndCodeDomNm(in);
			if(cnt > 0) rtn = false;
			else rtn = true;
			
		} catch (Exception e){
			throw e;
		} finally {
			tcodedomDAO.close();
		}
		return rtn;
	}
	
	
	
	
	
	/**
	 * UFW 요청 정보를 조회한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet ufwReqGet(HashMap in) throws Exception{
		
		// Reads one UFW request by primary key through findConvertibleByPrimaryKey with the
		// request map.
		TufwreqDAO tufwreqDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			tufwreqDAO = new TufwreqDAO();
			
			rs = tufwreqDAO.findConvertibleByPrimaryKey(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tufwreqDAO.close();
		}
		return rs;
	}

	/**
	 * UTW 요청과 연결된 UFW인지를 검색한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet utwCmpdReqGet(HashMap in) throws Exception{
		
		// Passes only UFW_ID and REQ_DT to findByUtwDeleteValidCheck and returns its rows.
		TutwcmpdreqDAO tutwcmpdreqDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			tutwcmpdreqDAO = new TutwcmpdreqDAO();
			HashMap<String, Object> param = new HashMap<String, Object>();
			
			param.put("UFW_ID", in.get("UFW_ID"));
			param.put("REQ_DT", in.get("REQ_DT"));
			rs = tutwcmpdreqDAO.findByUtwDeleteValidCheck(param);			
			
		} catch (Exception e){
			throw e;
		}finally {
			tutwcmpdreqDAO.close();
		}
		return rs;
	}
	
	
	/**
	 * UFW 정보를 수정한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public String ufwReqModify(HashMap in) throws Exception{
		
		// Updates a UFW change request in one transaction and returns the request's UFW_ID. The
		// stored row, looked up by UFW_ID and REQ_DT, supplies REQ_DT and the creation fields. The
		// approval state is set to WFST_B, and the remaining columns come from the request. Any
		// exception triggers a rollback; a failing rollback is ignored so that the original
		// exception is rethrown.
		DBAssistant dba = null;
		TufwreqDAO tufwreqDAO = null;
		TutwcmpdreqDAO tutwcmpdreqDAO = null;
		
		try{
			
			tufwreqDAO = new TufwreqDAO();
			
			dba = tufwreqDAO.getDBAssistant();
			
			// The UTW request DAO is built on tufwreqDAO's DBAssistant, so both DAOs take part in
			// the transaction started below.
			tutwcmpdreqDAO = new TutwcmpdreqDAO(dba);
		
			// begin precedes both queries, so the check, the lookup and the update all run inside
			// the same transaction.
			tufwreqDAO.begin();
			
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("UFW_ID", in.get("UFW_ID"));
			param.put("REQ_DT", in.get("REQ_DT"));
			/*UTW 연계여부 체크*/
			CacheResultSet rs = tutwcmpdreqDAO.findByUtwDeleteValidCheck(param);
			
			/*UFW 정보 조회*/		
			rs = tufwreqDAO.findByPrimaryKey(param);
			
			// A missing request row aborts with message SMSG_WF001 in the session language, and
			// the catch block then rolls back.
			if(!rs.next()){				
				throw new Exception(MessageHandler.getInstance()
						.getMessage("SMSG_WF001", (String)in.get("SESS_LANG_TYPE")));
			} 
			
			// REQ_DT is taken from the stored row, so the update targets exactly the row that was
			// read.
			param.put("REQ_DT", rs.getString("REQ_DT"));
			param.put("REQ_TP_CD", in.get("REQ_TP_CD"));
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("UFW_NM", in.get("UFW_NM"));
			param.put("UFW_DEF", in.get("UFW_DEF"));
			param.put("CRE_ID", rs.getString("CRE_ID"));
			param.put("CRE_DT", rs.getString("CRE_DT"));
			param.put("PRCS", in.get("PRCS"));		
			param.put("SCAL", in.get("SCAL"));				
			param.put("DOM_TP_CD", in.get("DOM_TP_CD"));
			param.put("COL_DOM_ID", in.get("COL_DOM_ID"));
			param.put("CODE_DOM_ID", in.get("CODE_DOM_ID"));
			param.put("DATATYPE_TP_CD", in.get("DATATYPE_TP_CD"));			
			param.put("UFW_ID", in.get("UFW_ID"));
			param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));			
			param.put("END_DT", null);
			param.put("PHSC_NM", in.get("PHSC_NM"));
			// DEL_YN defaults to N when it is absent or empty.
			param.put("DEL_YN", (in.get("DEL_YN") == null || "".equals(in.get("DEL_YN")))? "N" : in.get("DEL_YN"));
			param.put("UFW_DESC", in.get("UFW_DESC"));
			
			// The update is committed immediately after it runs. A failure before this point
			// leaves nothing committed by this method.
			tufwreqDAO.update(param);
			tufwreqDAO.commit();
			
			
		} catch (Exception e){
			
			// The rollback is wrapped so that its own failure cannot hide the exception that
			// caused it.
			try{
				if(tufwreqDAO != null) tufwreqDAO.rollback();
			}catch (Exception e1){}
			
			throw e;
			
		} finally {
			
			tufwreqDAO.close();
			tutwcmpdreqDAO.close();			
		}
		
		// The method returns the caller's UFW_ID, not a value read from the database.
		return (String)in.get("UFW_ID");
	}
	
	
	
	/**
	 * UFW 간의 유사UFW를 매핑한다.
	 * @param in
	 * @return 1
	 * @throws Exception
	 */
	public int ufwSimilarMappingRegist(HashMap in) throws Exception{
		
		// Replaces the similar-UFW mappings of parent P_UFW_ID. All existing rows for the parent
		// are deleted first, then one row is inserted for each element of an array C_UFW_ID. A
		// non-array C_UFW_ID leaves the parent with no mappings. No transaction is opened here,
		// and 1 is returned on success.
		TufwsimilarufwmapDAO similarUfwMapDAO = null;		
		
		try{
			
			similarUfwMapDAO = new TufwsimilarufwmapDAO();
			
			Object parentUfwId = in.get("P_UFW_ID");
			Object similarUfwIds = in.get("C_UFW_ID");
			
			/**
			 * 기존의 유사UFW 매핑기록을 삭제한다.
			 */
			HashMap<String, Object> delParam = new HashMap<String, Object>();
			delParam.put("P_UFW_ID", parentUfwId);
			
			// Deleting first makes the call a full replacement: children omitted from the new list
			// lose their mapping.
			similarUfwMapDAO.deleteParentUfwId(delParam);
			
			ArrayHelper ah = new ArrayHelper();
			
			// Only an array input inserts rows. Each element becomes one C_UFW_ID paired with the
			// same parent id.
			if(ah.isArray(similarUfwIds)){	
				
				Object[] similarUfwIdsArray = ah.fetchArrayOfArray(similarUfwIds);
				/**
				 * 배열에 ufwId가 들어 있는 경우에만 Insert 수행  
				 */
				if(similarUfwIdsArray != null){
					
					for(int i=0; i < similarUfwIdsArray.length;i++){
						
						HashMap<String, Object> param = new HashMap<String, Object>();				
						param.put("P_UFW_ID", parentUfwId);
						param.put("C_UFW_ID", similarUfwIdsArray[i]);				
						
						similarUfwMapDAO.insert(param);				
					}					
				}				
			}						
			
		} catch (Exception e){
			throw e;
		}finally {
			similarUfwMapDAO.close();
		}		
		return 1;
	}
	
	
	/**
	 * 지정된 UFW와 유사한 UFW를 검색해 온다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getSimilarUfw(HashMap in) throws Exception{
		
		// Only P_UFW_ID reaches getSimilarUfw, through a fresh typed map.
		TufwsimilarufwmapDAO tufwsimilarufwmapDAO = null;
		
		CacheResultSet rs = null;
		
		try{

			tufwsimilarufwmapDAO = new TufwsimilarufwmapDAO();
		
			String parentUfwId = (String)in.get("P_UFW_ID");
			
			HashMap<String, String> param = new HashMap<String, String>();
			
			param.put("P_UFW_ID",parentUfwId);
			rs = tufwsimilarufwmapDAO.getSimilarUfw(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tufwsimilarufwmapDAO.close();
		}		
		return rs;
	}

	
	/**
	 * TUFWSIMILARUFWMAP 테이블의 Row를 검색해 온다.
	 * @param in
	 * @return
	 */
	public CacheResultSet getUfwMappingList(HashMap in) throws Exception{
		
		// Passes the request map unchanged to getUfwMappingList on the similar-mapping DAO.
		TufwsimilarufwmapDAO tufwsimilarufwmapDAO = null;
		
		CacheResultSet rs = null;
		
		try{
			tufwsimilarufwmapDAO = new TufwsimilarufwmapDAO();			
			rs = tufwsimilarufwmapDAO.getUfwMappingList(in);
		} catch (Exception e){
			throw e;
		}finally {
			tufwsimilarufwmapDAO.close();
		}		
		
		return rs;
	}

	/**
	 * 사전ID 기준으로 유사UFW 매핑 전체를 검색해 온다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getSimilarAllByDicId(HashMap in) throws Exception{
		
		// Returns every similar-UFW mapping of a dictionary, passing the request map unchanged.
		TufwsimilarufwmapDAO tufwsimilarufwmapDAO = null;
		
		CacheResultSet rs  = null;		

		try{			
			tufwsimilarufwmapDAO = new TufwsimilarufwmapDAO();
			rs = tufwsimilarufwmapDAO.getSimilarAllByDicId(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tufwsimilarufwmapDAO.close();
		}
		
		return rs;
	}
}
