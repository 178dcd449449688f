/*
 * Adds the model element details of a data structure to the request map, then rewrites its
 * NAMESPACE from the physical to the logical display label in the session language. It then runs
 * the hierarchy check and returns the result under RETURN.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class HierCheckModelReqAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap 		= new LinkedHashMap();

		CheckDAO dao = new CheckDAO();
        TdatstrcelemmapDAO datstrcelemmapDAO = new TdatstrcelemmapDAO(dao.getDBAssistant());
        try {
        	 // 모델 요소 상세정보 설정
            CacheResultSet rs = datstrcelemmapDAO.findModelElemInfoDetailByDatStrcId(in);
            // Only the first detail row is merged, and its columns overwrite any request keys that
            // have the same name.
            if (rs.next()){
            	in.putAll(rs.getMap());
            }
            String lName = CodeHandler.getInstance().getDisplayNm("LORP",    "L",   (String)in.get("SESS_LANG_TYPE"));
            String pName = CodeHandler.getInstance().getDisplayNm("LORP",    "P",   (String)in.get("SESS_LANG_TYPE"));
            String namespace =  (String)in.get("NAMESPACE");
            namespace = StringHelper.replaceStr(namespace,pName,lName);
            in.put("NAMESPACE",namespace);

           genOutputHash(outputHashMap, dao.hierCheck(in), "RETURN");

        } catch (Exception e)
        {
            throw e;
        } finally {
        	dao.close();
        }
        return outputHashMap;
	}
}
