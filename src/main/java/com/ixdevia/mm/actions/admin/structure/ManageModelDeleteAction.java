/*
 * Deletes models by namespace in one transaction begun on TeleminfoDAO. ELEM_PHSC_NM holds
 * comma-separated namespace strings, and for each namespace the related mapping, value, relation
 * and index rows are deleted before the element info. The other five DAOs are built on dao's DB
 * assistant, and only dao's begin, commit and rollback are called.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnDAO;

import java.util.HashMap;

import jspeed.base.util.StringHelper;

public class ManageModelDeleteAction extends MMAction
{
	/**
	 * @param in <Key, value> 형식의 parameter<br>
	 */
	public HashMap execute(HashMap in) throws Exception 
	{	
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TelemrelDAO reldao = new TelemrelDAO(dao.getDBAssistant());;
		TelemvarcolmapDAO mapdao = new TelemvarcolmapDAO(dao.getDBAssistant());;
		TelemvarcolvalDAO valdao = new TelemvarcolvalDAO(dao.getDBAssistant());;
		TtableindexDAO indexDao  = new TtableindexDAO(dao.getDBAssistant());;
		TtableindexcolumnDAO indexColDao = new TtableindexcolumnDAO(dao.getDBAssistant());;
		
		
		try
		{
			ArrayHelper ah = new ArrayHelper();
			dao.begin();
			Object elemPhscNm                     = in.get("ELEM_PHSC_NM");
			// Without a valid array the loop is skipped, but the transaction is still committed
			// and RESULT is still 1.
			if(ah.isArray(elemPhscNm) && ah.validCntCheck(elemPhscNm))
			{
				Object[] tmpelemPhscNmArray     = ah.fetchArrayOfArray(elemPhscNm);
				String[] elemPhscNmarr          = null;
				
				for(int i = 0 ; i < tmpelemPhscNmArray.length; i++)
				{
					// Example: ELEM_PHSC_NM {"A,B", "C"} sets NAMESPACE to A, then B, then C, and
					// runs all six deletes for each.
					elemPhscNmarr = StringHelper.split((String)tmpelemPhscNmArray[i], ',', true, true);
					for(int j = 0; j < elemPhscNmarr.length ; j++)
					{
						// 네임스페이스별로 하위 데이터부터 삭제한 뒤 요소 정보 삭제
						in.put("NAMESPACE", elemPhscNmarr[j]);
						// NAMESPACE is written into the caller's map, so after the loop that map
						// keeps the last namespace processed.
						mapdao.deleteModelAllByLnkInfo(in);
						valdao.deleteModelAllByLnkInfo(in);
						reldao.deleteModelAllByLnkInfo(in);
						indexColDao.deleteModelAllByLnkInfo(in);
						indexDao.deleteModelAllByLnkInfo(in);
						dao.deleteModelAllByLnkInfo(in);
					}
				}
			}
			
			dao.commit();
			outputHash.put("RESULT", new Integer("1"));
		}
		catch(Exception e)
		{
			try
			{
				dao.rollback();
			}
			catch(Exception e1)
			{
				//ignore;
			}
			// Rollback failures are swallowed, so the original exception is the one rethrown.
			throw e;
		}
		finally
		{
			try
			{
				if(dao != null)
				{
					dao.close();
				}
			}
			catch(Exception e)
			{
				//ignore
			}
		}
		
		
		return outputHash;
	}
}
