/*
 * Reads one requested code domain, identified by REQ_DT and CODE_DOM_ID in the input map, and
 * returns its code values, per-language value names, value mappings and compound entries as four
 * results. All six DAOs share the code-value DAO's database assistant. The input map gains
 * LANG_CD, TRG_ID and UDP_TRG_TP_CD, in that order, before the lookups that read them. The
 * user-defined property definitions for the domain become extra select columns, passed to the list
 * queries as UDP_LIST.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalreqDAO;
import com.ixdevia.mm.dao.ufw.TcodevallanginforeqDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 코드 배포 보기
 */
public class CODEDeployValListGetAction extends MMAction {

    /**
     * 코드 도메인 정보 및 값을 조회한다.
     *
     * @param in	입력변수
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new HashMap();

        TcodedomvalreqDAO tcodedomvalreqDAO = new TcodedomvalreqDAO();
        // Every other DAO is built on this assistant, so only tcodedomvalreqDAO is closed in the
        // finally block.
        TcodedomvalmapreqDAO tcodedomvalmapreqDAO = new TcodedomvalmapreqDAO(tcodedomvalreqDAO.getDBAssistant());
        TcodedomcmpdreqDAO tcodedomcmpdreqDAO = new TcodedomcmpdreqDAO(tcodedomvalreqDAO.getDBAssistant());
        TcodedomreqDAO tcodedomreqDAO = new TcodedomreqDAO(tcodedomvalreqDAO.getDBAssistant());
        TudpdefDAO tudpdefDAO = new TudpdefDAO(tcodedomvalreqDAO.getDBAssistant());
        TcodevallanginforeqDAO tcodevallanginforeqDAO = new TcodevallanginforeqDAO(tcodedomvalreqDAO.getDBAssistant());

        try {
            // The list queries read LANG_CD, so the session language is copied in before any of
            // them run.
            in.put("LANG_CD", in.get("SESS_LANG_TYPE"));

            // DAO 파라미터
            HashMap p = new HashMap();

            // 조건절에 들어가는 값의 작은따옴표는 이스케이프한다.
            String codeDomKeyList = " AND REQ_DT = '" + String.valueOf(in.get("REQ_DT")).replace("'", "''") + "' AND CODE_DOM_ID = '" + String.valueOf(in.get("CODE_DOM_ID")).replace("'", "''") + "' ";

            // UDP 쿼리 생성
            StringBuffer codeValUdpList = new StringBuffer();

            // TRG_ID must be set before the property-definition lookup reads it; with no matching
            // domain row it keeps whatever value the caller passed.
            CacheResultSet rs = tcodedomreqDAO.findByCodedomIdReqdt(in);
            if (rs.next()) {
                in.put("TRG_ID", rs.getString("UFW_DIC_ID"));
            }

            // UDP 정보를 쿼리로 가져온다.
            in.put("UDP_TRG_TP_CD", "UDTP_CODE_DOM_VAL");
            rs = tudpdefDAO.findByPrimaryKey(in);
            // Each definition adds one scalar subquery aliased by its UDP_ID, e.g. a non-CLOB U1
            // gives ", (SELECT UDP_VAL ... WHERE UDP_ID = 'U1' ...) U1"; with no definitions
            // UDP_LIST stays empty.
            while (rs.next()) {
                if ("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    codeValUdpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = CODE_VAL_ID AND REG_DT = REQ_DT) " + rs.getString("UDP_ID"));
                } else {
                    codeValUdpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = CODE_VAL_ID AND REG_DT = REQ_DT) " + rs.getString("UDP_ID"));
                }
            }

            p.put("UDP_LIST", codeValUdpList.toString());
            p.put("CODE_DOM_KEY_LIST", codeDomKeyList);
            genOutputHash(outputHashMap, tcodedomvalreqDAO.findAllByReqList(in, p), "RETURN_CODE_DOM_VAL");						// 코드 값 목록
            genOutputHash(outputHashMap, tcodevallanginforeqDAO.findAllByReqList(in, p), "RETURN_CODE_VAL_LANG");				// 코드 값 다국어 명칭 목록
            // The last two queries get the same filter with A-qualified columns, e.g. " AND
            // A.REQ_DT = 'x' AND A.CODE_DOM_ID = 'y' ".
            p.put("CODE_DOM_KEY_LIST", codeDomKeyList.replaceAll("REQ_DT", "A.REQ_DT").replaceAll("CODE_DOM_ID", "A.CODE_DOM_ID"));
            genOutputHash(outputHashMap, tcodedomvalmapreqDAO.findAllByReqList(in, p), "RETURN_CODE_DOM_VAL_MAP");			// 코드 값 매핑 정보
            genOutputHash(outputHashMap, tcodedomcmpdreqDAO.findAllByReqList(in, p), "RETURN_CODE_DOM_CMPD");					// 코드 도메인 CMPD 요청 목록

            return outputHashMap;
        } catch (Exception e) {
            throw e;
        } finally {
            tcodedomvalreqDAO.close();
        }
    }
}
