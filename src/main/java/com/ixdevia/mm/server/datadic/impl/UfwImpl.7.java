package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcodedomreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalreqDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

    /**
     * Builds one scalar sub-select column per user-defined property, aliased by the property id.
     * Single quotes are doubled for the string literal and double quotes for the quoted alias. For
     * example, id O'X gives WHERE UDP_ID = 'O''X' and alias "O'X". A null id becomes the text
     * null. A scalar sub-select raises an SQL error if more than one row matches.
     */
    private static String udpSubSelect(String valColumn, String trgColumn, String udpId) {
        String id = String.valueOf(udpId);
        // The leading comma lets each piece be appended straight after an existing select list.
        // trgColumn goes in verbatim, so it must be a column expression, never input text.
        return ", (SELECT " + valColumn + " FROM MM_UDP_VAL WHERE UDP_ID = '" + id.replace("'", "''")
                + "' AND TRG_ID = " + trgColumn + ") \"" + id.replace("\"", "\"\"") + "\"";
    }

    public CacheResultSet codeGet(HashMap in) throws Exception {
        TcodedomDAO codedomDAO = null;
        try {

            String langCd = (String)in.get("SESS_LANG_TYPE");
            String codeDomId = (String)in.get("CODE_DOM_ID");
            String ufwDicId = (String)in.get("UFW_DIC_ID");

            CacheResultSet result = null;

            codedomDAO = new TcodedomDAO();

            HashMap param = new HashMap();
            // This writes into the caller's map, not into param. LANG_CD, TRG_ID and UDP_TRG_TP_CD
            // stay in in after return, and both queries below read them from it.
            in.put("LANG_CD", langCd);

            StringBuffer udpList = new StringBuffer();

            // This shares codedomDAO's DB assistant, which is why only codedomDAO is closed in
            // finally.
            TudpdefDAO tudpdefDAO = new TudpdefDAO(codedomDAO.getDBAssistant());
            String udpTrgTpCd = "UDTP_CODE_DOM";
            in.put("TRG_ID", ufwDicId);
            in.put("UDP_TRG_TP_CD", udpTrgTpCd);

            CacheResultSet rs = tudpdefDAO.findByPrimaryKey(in);

            // one sub-select column per user-defined property
            while(rs.next()) {

                // Only an exact "CLOB" reads UDP_VAL_CLOB. A null or any other input type falls
                // back to UDP_VAL.
                if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))) {
                    udpList.append(udpSubSelect("UDP_VAL_CLOB", "A.CODE_DOM_ID", rs.getString("UDP_ID")));
                } else {
                    udpList.append(udpSubSelect("UDP_VAL", "A.CODE_DOM_ID", rs.getString("UDP_ID")));
                }
            }

            // No property rows leave UDP_LIST as an empty string, so no extra columns are added.
            HashMap p = new HashMap();
            p.put("UDP_LIST", udpList.toString());

            result = codedomDAO.findByPrimaryKey(in, p);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomDAO.close();
        }
    }



    public CacheResultSet codeValGenGet(HashMap in) throws Exception {
        TcodedomvalDAO codedomvalDAO = null;
        TudpdefDAO tudpdefDAO = null;
        StringBuffer codeValUdpList = new StringBuffer();

        try {

            String dicCopyYn = (String)in.get("DIC_COPY_YN");

            CacheResultSet result = null;
            codedomvalDAO = new TcodedomvalDAO();
            // This DAO opens its own connection, unlike the one in codeGet, so it is closed
            // separately in finally.
            tudpdefDAO = new TudpdefDAO();

            in.put("LANG_CD", (String)in.get("SESS_LANG_TYPE"));
            in.put("TRG_ID", (String)in.get("UFW_DIC_ID"));
            // Properties here target code domain values, so sub-selects correlate on
            // A.CODE_VAL_ID, not CODE_DOM_ID.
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

            // The copy path ignores the property columns, even though the property query above has
            // already run.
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


    public CacheResultSet codeValComboGet(HashMap in) throws Exception {
        TcodedomvalmapDAO codedomvalmapDAO = null;
        TudpdefDAO tudpdefDAO = null;
        StringBuffer codeValUdpList = new StringBuffer();

        try {
            CacheResultSet result = null;
            codedomvalmapDAO = new TcodedomvalmapDAO();
            // This shares the map DAO's DB assistant, so closing codedomvalmapDAO covers both.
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

    public CacheResultSet codeValRelCodeGet(HashMap in) throws Exception {
        TcodedomvalrelDAO codedomvalrelDAO = null;
        try {
            CacheResultSet result = null;
            codedomvalrelDAO = new TcodedomvalrelDAO();

            // This overwrites any group code the caller set. codeValCodeMapGet runs the same query
            // with REGP_MAP instead.
            in.put("CODE_VAL_REL_GRP_CD", "REGP_REL");
            result = codedomvalrelDAO.findByCodedomid(in);

            return result;

        } catch(Exception e) {
            throw e;
        } finally {
            codedomvalrelDAO.close();
        }
    }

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

    public CacheResultSet codeHistoryGet(HashMap in) throws Exception {
        TcodedomreqDAO codedomreqDAO = null;
        try {

            String langCd = (String)in.get("SESS_LANG_TYPE");
            String codeDomId = (String)in.get("CODE_DOM_ID");

            CacheResultSet result = null;
            codedomreqDAO = new TcodedomreqDAO();


            // A fresh map is built here, so only LANG_CD and CODE_DOM_ID reach findAll. Other keys
            // in in are not passed on.
            HashMap param = new HashMap();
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
}
