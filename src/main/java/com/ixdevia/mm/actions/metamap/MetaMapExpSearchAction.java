/*
 * Builds two inline row sources of source and target object ID pairs from the SRC_ELEM_REL and
 * TRG_ELEM_REL request values. It passes them as SRC_ELEM_REL_FROM and TRG_ELEM_REL_FROM to
 * TlgclrelDAO.findExpSearchForUdm, together with the untouched request map. The DAO result goes to
 * genOutputHash under RETURN, and the DAO is closed in finally whether the query succeeds or
 * throws.
 */
package com.ixdevia.mm.actions.metamap;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

public class MetaMapExpSearchAction extends MMAction {

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHash = new LinkedHashMap();
    TlgclrelDAO lgclrelDAO = new TlgclrelDAO();

    try {
      //SRC_ELEM_REL_FROM 
      StringBuffer srcElemRelFrom = new StringBuffer();
      ArrayHelper ah = new ArrayHelper();
      Object srcElemRel = in.get("SRC_ELEM_REL");

      // The dummy row keeps the row source a valid SELECT even when no pairs are supplied. Each
      // pair is then appended after it with UNION ALL, so one entry "A,B" yields the dummy row
      // plus SELECT 'A' SRC_OBJ_ID, 'B' TRG_OBJ_ID FROM DUAL.
      srcElemRelFrom.append("\n SELECT 'dummy' SRC_OBJ_ID, 'dummy' TRG_OBJ_ID FROM DUAL ");
      if (ah.isArray(srcElemRel)) {
        Object[] srcElemRelArray = ah.fetchArrayOfArray(srcElemRel);
        String[] srcElemRelArraySplit = null;
        for (int i = 0; i < srcElemRelArray.length; i++) {
          // Each element must be a comma-separated string with at least two parts, because only
          // indexes 0 and 1 are read.
          srcElemRelArraySplit = StringHelper.split((String) srcElemRelArray[i], ',', true, true);
          
          srcElemRelFrom.append( "\n UNION ALL ");
          // Single quotes are doubled before embedding, so a value O'K becomes the SQL literal
          // 'O''K'.
          srcElemRelFrom.append("\n SELECT '"+String.valueOf(srcElemRelArraySplit[0]).replace("'", "''")+"' SRC_OBJ_ID, '"+String.valueOf(srcElemRelArraySplit[1]).replace("'", "''")+"' TRG_OBJ_ID FROM DUAL ");
        }
      }

      //TRG_ELEM_REL_FROM 
      StringBuffer trgElemRelFrom = new StringBuffer();
      Object trgElemRel = in.get("TRG_ELEM_REL");

      // Built exactly like the source list: dummy row first, then one UNION ALL row per pair.
      trgElemRelFrom.append("\n SELECT 'dummy' SRC_OBJ_ID, 'dummy' TRG_OBJ_ID FROM DUAL ");
      if (ah.isArray(trgElemRel)) {
        Object[] trgElemRelArray = ah.fetchArrayOfArray(trgElemRel);
        String[] trgElemRelArraySplit = null;
        for (int i = 0; i < trgElemRelArray.length; i++) {
          trgElemRelArraySplit = StringHelper.split((String) trgElemRelArray[i], ',', true, true);
          
          trgElemRelFrom.append( "\n UNION ALL ");
          trgElemRelFrom.append("\n SELECT '"+String.valueOf(trgElemRelArraySplit[0]).replace("'", "''")+"' SRC_OBJ_ID, '"+String.valueOf(trgElemRelArraySplit[1]).replace("'", "''")+"' TRG_OBJ_ID FROM DUAL ");
        }
      }
      
      HashMap p = new HashMap();
      p.put("SRC_ELEM_REL_FROM", srcElemRelFrom.toString());
      p.put("TRG_ELEM_REL_FROM", trgElemRelFrom.toString());
      
      genOutputHash(outputHash, lgclrelDAO.findExpSearchForUdm(in, p),"RETURN");
      
    } catch (Exception e) {
      throw e;
    } finally {
      // Runs after both success and a rethrown exception, so the DAO is released either way.
      if (lgclrelDAO != null) {
        lgclrelDAO.close();
      }
    }
    return outputHash;
  }
}
