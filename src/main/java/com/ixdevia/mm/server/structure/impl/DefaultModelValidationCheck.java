/*
 * A validation step that only logs: it turns the ELEM_INFO_ID and REQ_DT entries of param into
 * arrays with ArrayHelper and prints each id paired with the REQ_DT at the same index. A missing
 * ELEM_INFO_ID prints nothing, and a REQ_DT that is missing or too short prints null for that
 * pair.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.server.structure.IValidationCheck;

import java.util.HashMap;

/**
 * 구조체 모델 유효성 체크. 요청된 ELEM_INFO_ID와 REQ_DT 값을 출력한다.
 */
public class DefaultModelValidationCheck implements IValidationCheck {
	public void checkValid(HashMap param) throws Exception{
		System.out.println("DefaultModelValidationCheck start...");
		
		
		ArrayHelper ah = new ArrayHelper();
		Object[] elemInfoIdArray = param.get("ELEM_INFO_ID")!=null?ah.fetchArrayOfArray(param.get("ELEM_INFO_ID")):null;
		Object[] reqDtArray = param.get("REQ_DT")!=null?ah.fetchArrayOfArray(param.get("REQ_DT")):null;
		
		for(int i=0;elemInfoIdArray!=null&&i<elemInfoIdArray.length;i++){

			System.out.println("ELEM_INFO_ID="+elemInfoIdArray[i]+", REQ_DT="+(reqDtArray!=null&&i<reqDtArray.length?reqDtArray[i]:null)+"\n");
		}
	}
}
