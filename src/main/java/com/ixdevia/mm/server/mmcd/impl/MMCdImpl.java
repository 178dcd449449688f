/*
 * Serves code lookups and code maintenance for a code group. Lookup methods delegate to the
 * CodeHandler singleton and reshape its results into maps keyed MM_CD, MM_CD_ETC and DISPLAY_NM.
 * Maintenance methods create DAOs on each call and close them in finally blocks. Registration and
 * modification build their second DAO from the first DAO's DB assistant, so both sets of
 * statements go through one assistant.
 */
package com.ixdevia.mm.server.mmcd.impl;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.server.mmcd.IMMCd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class MMCdImpl implements IMMCd {
    public HashMap[] getCodeValues(String mmCdGrpId, String langCd) throws Exception {
        try {
            HashMap codeValues = CodeHandler.getInstance().getCodeGroupValues(mmCdGrpId, langCd);
            String mmCd = null;
            String value = null;

            // The array is sized from the group map, so an empty group yields an empty array.
            HashMap[] mmCdArray = new HashMap[codeValues.size()];
            // Entries come out in the key-set iteration order of the map that CodeHandler returns.
            Iterator keys = codeValues.keySet().iterator();
            int index = 0;

            while (keys.hasNext()) {
                mmCd = (String) keys.next();
                value = (String) codeValues.get(mmCd);
                mmCdArray[index] = new HashMap();
                mmCdArray[index].put("MM_CD", mmCd);
                // The etc value is looked up by group and code only, without the language code.
                mmCdArray[index].put("MM_CD_ETC", CodeHandler.getInstance().getCodeEtc(mmCdGrpId, mmCd));
                mmCdArray[index].put("DISPLAY_NM", value);
                index++;
            }

            return mmCdArray;
        } catch (Exception e) {
            throw e;
        }
    }

    public ArrayList getCodeGroup(String mmCdGrpId, String langCd) throws Exception {
        return CodeHandler.getInstance().getCodeGroup(mmCdGrpId, langCd);
    }

    public String getCodeValue(String mmCdGrp, String column, String langCd) throws Exception {
        return CodeHandler.getInstance().getCodeValue(mmCdGrp, column, langCd);
    }

    /**
     * Writes the codes into param as prefixNm1, prefixNm2 and so on. For example, codes a and b
     * with cnt 4 and prefix CD give CD1=a, CD2=b, CD3=b and CD4=b.
     */
    public void getCodeValues(HashMap param, String prefixNm, int cnt, HashMap[] codeValues) throws Exception {

        System.out.println("codeValues.length" + codeValues.length);
        for (int i = 0; i < codeValues.length; i++) {
            System.out.println("codeValues[" + i + "]=" + codeValues[i].get("MM_CD"));
            param.put(prefixNm + (i + 1), codeValues[i].get("MM_CD"));
        }
        // Padding needs at least one code to copy. An empty array writes nothing, and an array at
        // least cnt long is written in full without any trimming.
        if (codeValues.length > 0 && codeValues.length < cnt) {
            for (int i = codeValues.length; i < cnt; i++) {
                param.put(prefixNm + (i + 1), codeValues[codeValues.length - 1].get("MM_CD"));
            }
        }
    }

    public CacheResultSet getCodeList(HashMap in) throws Exception {
        TmmcdDAO tmmcdDAO = null;

        try {
            tmmcdDAO = new TmmcdDAO();

            return tmmcdDAO.findFilteredByMMCdGrpId(in);
        } catch (Exception e) {
            throw e;
        } finally {
            tmmcdDAO.close();
        }
    }

    public int codeRegist(HashMap in) throws Exception {
        TmmcdDAO tmmcdDAO = null;
        TmmcdnmDAO tmmcdnmDAO = null;
        CacheResultSet rs = null;

        try {
            tmmcdDAO = new TmmcdDAO();
            // The name DAO reuses the code DAO's DB assistant.
            tmmcdnmDAO = new TmmcdnmDAO(tmmcdDAO.getDBAssistant());

            rs = tmmcdDAO.findByPrimaryKey(in);

            // A DEL_YN that is null or empty defaults to "N" before any insert.
            in.put("DEL_YN", (in.get("DEL_YN") != null) && (!"".equals(in.get("DEL_YN"))) ? in.get("DEL_YN") : "N");

            // The master code row is inserted only when the primary-key lookup finds no existing
            // row.
            if (!rs.next()) {
                tmmcdDAO.insert(in);
            }

            // A name row is inserted on every call, whether or not the master row already existed.
            tmmcdnmDAO.insert(in);
        } catch (Exception e) {
            throw e;
        } finally {
            tmmcdDAO.close();
            tmmcdnmDAO.close();
        }

        // Returns 1 whenever no exception was thrown.
        return 1;
    }

    public int codeDuplicateCheck(HashMap in) throws Exception {
        TmmcdnmDAO tmmcdnmDAO = null;

        try {
            tmmcdnmDAO = new TmmcdnmDAO();

            return tmmcdnmDAO.findByMMCdAndLangCd(in);
        } catch (Exception e) {
            throw e;
        } finally {
            tmmcdnmDAO.close();
        }
    }

    public int codeModify(HashMap in) throws Exception {
        TmmcdDAO tmmcdDAO = null;
        TmmcdnmDAO tmmcdnmDAO = null;

        try {
            tmmcdnmDAO = new TmmcdnmDAO();
            // The etc update and the name update share the name DAO's DB assistant.
            tmmcdDAO = new TmmcdDAO(tmmcdnmDAO.getDBAssistant());
            tmmcdDAO.updateEtc(in);

            // The caller receives the result of the name update, not the result of the etc update.
            return tmmcdnmDAO.update(in);
        } catch (Exception e) {
            throw e;
        } finally {
            tmmcdnmDAO.close();
        }
    }

    public CacheResultSet getCodeListAll(HashMap in) throws Exception {
        TmmcdDAO tmmcdDAO = null;

        try {
            tmmcdDAO = new TmmcdDAO();

            return tmmcdDAO.findFilteredByLang(in);
        } catch (Exception e) {
            throw e;
        } finally {
            tmmcdDAO.close();
        }
    }
}
