/*
 * Inserts a Java class record and its structure mapping in one transaction under a freshly
 * generated id, and reports a success or failure flag under the RESULT key.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.elem.TjavaclassinfoDAO;
import com.ixdevia.mm.dao.elem.TstrcjavaclassmapDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public class StrcJavaMappintAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
 		HashMap outputHash = new HashMap();
 		System.out.println("...........StrcJavaMappintAction.........." + in.toString());

 		HashMap maps[] = new HashMap[1];
 		maps[0] = new HashMap();
 				
		CommonDAO dao = new CommonDAO();
		dao.begin();
		DBAssistant dba = dao.getDBAssistant();

		try{
			TjavaclassinfoDAO javadao    = new TjavaclassinfoDAO(dba);
			TstrcjavaclassmapDAO mapdao     = new TstrcjavaclassmapDAO(dba);
			// The generated id is put into the input map before both inserts, so the class insert
			// and the mapping insert read the same JAVACLASS_ID from the map they receive.
			in.put("JAVACLASS_ID", createId());
			javadao.insert(in);
			mapdao.insert(in);

			maps[0].put("FLAG", "0");//0 성공
			dao.commit();
		}catch(Exception e){
			// On failure the flag is set but the exception is rethrown, so the result map is never
			// built.
			dao.rollback();
			maps[0].put("FLAG", "1");//1 실패
			throw e;
		}
		finally 
		{
			if(dao != null) dao.close();
			 
		}

		genOutputHash(outputHash, maps, "RESULT");

		return outputHash;
	}
	public String createId() {
		UUIDHexGenerator idgen = new UUIDHexGenerator();
		String id = idgen.generate().toString();
		return id;
	}
}
