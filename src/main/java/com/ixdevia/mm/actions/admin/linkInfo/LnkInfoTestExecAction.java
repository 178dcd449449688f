/*
 * Tests a link's settings by creating an adapter through reflection. The class factory picks the
 * adapter class from the root element type, product code and version. Its constructor takes five
 * Strings: product code, version, URI, user and password. Success puts "1" under "RETURN". Any
 * exception from the lookup or the construction propagates, and an adapter that was created is
 * closed in the finally block.
 */
package com.ixdevia.mm.actions.admin.linkInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.server.collector.adapter.Adapter;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * <p>
 * 테스트 실행 Action
 * </p>
 */
public class LnkInfoTestExecAction extends MMAction {
  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();
    Adapter adapter = null;
    
    try {
      String adaperClass = 
        MMClassFactory.getInstance().getAdapterClassName(
            (String) in.get("ROOT_ELEM_TP_ID"), (String) in.get("PRDT_CD"), (String) in.get("PRDT_VER"));
      
      String prdtCd = (String) in.get("PRDT_CD");
      // Code의 경우,
      if("Code".equals((String) in.get("ROOT_ELEM_TP_ID"))) {
        // For the "Code" root type the product code carries a "_Code" suffix, which is cut off, so
        // "X_Code" becomes "X". A code without "_Code" makes indexOf return -1, and substring
        // throws.
        prdtCd = prdtCd.substring(0, prdtCd.indexOf("_Code"));
      }
      
      // The adapter class must expose a public constructor with exactly five String parameters, or
      // getConstructor throws NoSuchMethodException.
      adapter = (
          (Adapter) Class.forName(adaperClass).getConstructor(
              new Class[] {String.class, String.class, String.class, String.class, String.class})
                             .newInstance(
                              new Object[] {
                              prdtCd ,
                              (String) in.get("PRDT_VER"),
                              (String) in.get("URI"), 
                              (String) in.get("LNK_USER"),
                              (String) in.get("LNK_USER_PWD")}));
      
      outputHashMap.put("RETURN", "1");
    } catch (Exception e) {
      throw e;
    } finally {
      if(adapter != null) adapter.close();
    }

    return outputHashMap;
  }
}
