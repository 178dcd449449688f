/*
 * Returns link information under RETURN in one of two shapes, depending on PAR_OBJ_TP. With no
 * parent object type it returns lnkInfoAllGet4DatStrc; otherwise it fetches the element tree list
 * and copies it into a HashMap array.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LnkInfoTreeGetAction extends MMAction
{

	public HashMap execute(HashMap in) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		HashMap tree[] = null;

		try
		{
			String parObjTp = (String)in.get("PAR_OBJ_TP");
			
			ArrayList result = new ArrayList();
	
			// 모델을 조회하는 경우는 SUB TREE를 가져오는 것으로 처리
			if (parObjTp == null || "".equals(parObjTp)) {
				genOutputHash(outputHashMap,getIlnkinfo().lnkInfoAllGet4DatStrc(in),"RETURN");
			} else {
				
				result = getIlnkinfo().lnkElemTreeGet(in);
				
				// A null tree list leaves RETURN unset.
				if(result != null)
				{
					tree = new HashMap[result.size()];
					for (int i = 0; i < result.size(); i++) {
						// Each list element must be a HashMap, or the cast throws
						// ClassCastException.
						tree[i] = (HashMap)result.get(i);
					}
					genOutputHash(outputHashMap,tree,"RETURN");
				}			
				
			}
			
		}
		catch(Exception e)
		{
			throw e;
		}
		return outputHashMap;
	}

}
