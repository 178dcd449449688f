package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.utw.TrstrDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UtwImpl implements IUtw {
	/**
     * 단어 세부 정보 조회
     * @param HashMap in
     * @return CacheResultSet
     * @exception Exception
     */
    public CacheResultSet utwPrimInfoGet(HashMap in) throws Exception {
        TutwDAO tutwDAO = null;
        TrstrDAO trstrDAO = null;
        CacheResultSet result = null;

        try {
            //input data
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드
            String rstrYn = (String)in.get("RSTR_YN");  // rstrYN
            String utwId = (String)in.get("UTW_ID");    // utwId
            String rstrId = (String)in.get("RSTR_ID");  // rstrId

            tutwDAO = new TutwDAO(); //META-DATA tutw 전용
            trstrDAO = new TrstrDAO(); //META-DATA trstr 전용

            HashMap p = new HashMap(); // where절 조건절

            StringBuffer udpList = new StringBuffer();
            TudpdefDAO tudpdefDAO = new TudpdefDAO(tutwDAO.getDBAssistant());
            String udpTrgTpCd = "UDTP_UTW";
            HashMap param = new HashMap();
            param.put("TRG_ID",   (String)in.get("UTW_DIC_ID"));
            param.put("UDP_TRG_TP_CD",                 udpTrgTpCd);
            param.put("LANG_CD",      (String)in.get("SESS_LANG_TYPE"));
            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(param);

            while(rs.next()){
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){
                    udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '").append(rs.getString("UDP_ID")).append("' AND TRG_ID = A.UTW_ID) ").append(rs.getString("UDP_ID"));
                }else{
                    udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '").append(rs.getString("UDP_ID")).append("' AND TRG_ID = A.UTW_ID) ").append(rs.getString("UDP_ID"));
                }
            }

            p.put("UDP_LIST",udpList.toString());

            param.put("LANG_CD",langCd);
            if("N".equals(rstrYn)){
            	param.put("UTW_ID", utwId);
                result = tutwDAO.findByPrimaryKeyForUDP(param,p);	// mm-data (META DATA) utw정보 가져오기
            }else if("Y".equals(rstrYn)){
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
        TutwDAO tutwDAO = null;

        try {
            //input data
            String delYn = (String)in.get("DEL_YN"); // 삭제구분
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드

            String utwId = (String)in.get("UTW_ID");    // utw_id
            String utwDicId = (String)in.get("UTW_DIC_ID"); // utw_dic_id

            in.put("LANG_CD",langCd);
            in.put("UTW_ID",utwId);
            in.put("UTW_DIC_ID",utwDicId);

            // where condition
            if(delYn == null || "".equals(delYn)){
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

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
        TrstrDAO trstrDAO = null;

        try {
            //input data
            String utwId = (String)in.get("UTW_ID");    // utwid
            String delYn = (String)in.get("DEL_YN");    // 삭제구분

            trstrDAO = new TrstrDAO(); // META-DATA Trstr 전용

            HashMap p = new HashMap();  // where 조건절
            p.put("UTW_ID", utwId);

            // where condition
            if(delYn == null || "".equals(delYn)){
                p.put("DEL_YN_1", "N");
                p.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                p.put("DEL_YN_1", "Y");
                p.put("DEL_YN_2", "N");
            } else {
                p.put("DEL_YN_1", delYn);
                p.put("DEL_YN_2", delYn);
            }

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
        StringBuffer keyList = new StringBuffer();

        try {
            //input data
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드
            String ufwDicId = (String)in.get("UFW_DIC_ID"); // 기능코드

            ArrayHelper ah = new ArrayHelper();
            Object utwId = in.get("UTW_ID");
            if(ah.isArray(utwId)) {
                Object[] utwIdArray = ah.fetchArrayOfArray(utwId);
                for(int i = 0; i < utwIdArray.length; i++) {
                    // 작은따옴표는 SQL 리터럴용으로 이스케이프
                    String quotedId = String.valueOf(utwIdArray[i]).replace("'", "''");
                    if(keyList.length() < 1){
                        keyList.append(" AND (D.UTW_ID = '").append(quotedId).append("' ");
                    } else {
                        keyList.append(" OR D.UTW_ID = '").append(quotedId).append("' ");
                    }
                }
                if(keyList.length() < 1){
                    keyList.append(" AND 1 <> 1 "); //대상 ID가 없으면 결과가 없도록 처리
                }else{
                    keyList.append(") ");
                }
            }
            tutwDAO = new TutwDAO(); //META-DATA tutw 전용
            HashMap p = new HashMap();

            in.put("LANG_CD",langCd); // 언어코드
            in.put("UFW_DIC_ID",ufwDicId); // 기능ID

            p.put("UTW_KEY_LIST",keyList.toString()); // WHERE 조건절

            return tutwDAO.findByChgImpactList(in,p); // 변경영향 정보 조회

        }
        catch (Exception e) {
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
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

            String meanTpCd = (String)in.get("MEAN_TP_CD"); // UTWM_SY 유의어, 그 외 동음이의어
            String langCd = (String)in.get("SESS_LANG_TYPE"); // 언어코드
            String utwDicId = (String)in.get("UTW_DIC_ID"); // utwDicId

            String utwNm = (String)in.get("UTW_NM");    // 공통용어
            String delYn = (String)in.get("DEL_YN");    // 삭제구분

            String field = (String)in.get("FIELD");	// 검색조건 선택 필드명
            String keyword = (String)in.get("KEYWORD");	// 검색조건 선택 조건값

            tutwDAO = new TutwDAO(); //META-DATA tutw 전용

            StringBuffer whereSynonym = new StringBuffer(); // 유의어 where구문
            StringBuffer whereHomonym = new StringBuffer(); // 동음이의어 where구문

            keyword = StringUtils.replace(keyword,"$","$$"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"_","$_"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"'","''"); // 특수문자 변경

            // where condition
            if("ALL".equals(field)){ // 전체조회
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereSynonym.append(" AND (UPPER(B.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' OR UPPER(C.ABBR) LIKE UPPER('").append(keyword)
                                    .append("') ESCAPE '$' OR UPPER(C.EN_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                        // 다국어 검색조건 추가
                        whereSynonym.append("\n OR EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereSynonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereSynonym.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ) ");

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
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereSynonym.append("\n AND EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L ");
                        whereSynonym.append("\n\t \t\t  \t\t   WHERE L.UTW_ID = A.UTW_ID ");
                        whereSynonym.append("\n\t\t\t\t\t   AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ) ");
                    } else {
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
                whereHomonym.append(" AND 1 <> 1 ");
            } else {
                whereSynonym.append(" AND 1 <> 1 ");
            }

            // where condition
            if(delYn == null || "".equals(delYn)){
                in.put("DEL_YN","N");
            } else {
                in.put("DEL_YN","Y");
            }

            in.put("LANG_CD",langCd);
            in.put("UTW_DIC_ID",utwDicId);

            in.put("FIELD",field);	// 필드명
            in.put("KEYWORD",keyword);// 검색조건 값

            // where condition
            if(delYn == null || "".equals(delYn)){
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

            HashMap p = new HashMap();

            p.put("whereSynonym",whereSynonym.toString());
            p.put("whereHomonym",whereHomonym.toString());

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
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            String delYn = (String)in.get("DEL_YN");    // 삭제구분
            String field = (String)in.get("FIELD");	// 검색조건 선택 필드명
            String keyword = (String)in.get("KEYWORD");	// 검색조건 선택 조건값

            trstrDAO = new TrstrDAO(); // META-DATA Trstr 전용

            StringBuffer whereRstr = new StringBuffer(); // 표준복합단어 where구문

            keyword = StringUtils.replace(keyword,"$","$$"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"_","$_"); // 특수문자 변경
            keyword = StringUtils.replace(keyword,"'","''"); // 특수문자 변경

            // where condition
            if("ALL".equals(field)){ // 전체조회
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
                if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
                    if("N".equals(caseSensitiveYn)) {
                        whereRstr.append(" AND UPPER(C.UTW_NM) LIKE UPPER('").append(keyword).append("') ESCAPE '$' ");
                    } else {
                        whereRstr.append(" AND C.UTW_NM LIKE '").append(keyword).append("' ESCAPE '$' ");
                    }
                }

            }
            else if("RSTR_NM".equals(field)){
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
                in.put("DEL_YN_1", "N");
                in.put("DEL_YN_2", "N");
            } else if("A".equals(delYn)){
                in.put("DEL_YN_1", "Y");
                in.put("DEL_YN_2", "N");
            } else {
                in.put("DEL_YN_1", delYn);
                in.put("DEL_YN_2", delYn);
            }

            HashMap p = new HashMap();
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

}
