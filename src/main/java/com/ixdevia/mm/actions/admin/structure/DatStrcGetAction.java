/*
 * Gathers a data structure's details into four outputs: the structure under RETURN_1, its links
 * under RETURN_2, sources from TdatstrcsysDAO under RETURN_3 and user-defined metamodel rows under
 * RETURN_4. The last two queries run only when the link result is non-null.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;
import com.ixdevia.mm.dao.structure.TudefmetarelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcGetAction extends MMAction
{
	public HashMap execute(HashMap in) throws Exception
	{
		CacheResultSet rs;
		HashMap outputHashMap = new LinkedHashMap();
		TdatstrcsysDAO tdatstrcsysDAO = new TdatstrcsysDAO();
		// This DAO is built on tdatstrcsysDAO's DB assistant, and only tdatstrcsysDAO is closed in
		// finally.
		TudefmetarelDAO udefmetarelDAO = new TudefmetarelDAO(tdatstrcsysDAO.getDBAssistant());

		try
		{
			rs = getIdat().datStrcGet(in);
			if (rs != null)
			{
				genOutputHash(outputHashMap, rs, "RETURN_1");
			}
			
			// 데이터구조 링크 가져오기
			rs = getIdat().datStrcLnkGet(in);
			if (rs != null)
			{
				genOutputHash(outputHashMap, rs, "RETURN_2");
			}
			
			// 소스 가져오기
			if (rs != null)
			{
				genOutputHash(outputHashMap, tdatstrcsysDAO.findAllByDatstrcid(in), "RETURN_3");
			}
			
			// 사용자 정의 메타모델 가져오기
			if (rs != null)
			{
				genOutputHash(outputHashMap, udefmetarelDAO.findByDatastrcid(in), "RETURN_4");
			}
		}		
		catch (Exception e)
		{
			throw e;
		}		
		finally {
			try {
				if (tdatstrcsysDAO != null) {
					tdatstrcsysDAO.close();
				}
			} catch (Exception e) {
				// ignore
			}
		}
		
		return outputHashMap;
	}

}
