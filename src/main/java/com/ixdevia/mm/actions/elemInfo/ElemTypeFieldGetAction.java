/*
 * Turns the field definitions of one element type into an array of maps, in field-list order,
 * under ELEM-TYPE-META. It also loads the EVTP code list for the session language.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
* 요소타입에 대한 필드정보를 가져온다.
*/
public class ElemTypeFieldGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
    	HashMap outputHash = new HashMap();										// 결과 HashMap
    	HashMap codeMap = new HashMap(); 										// 코드 HashMap

		// 코드
		codeMap.put("COL_PHSC_NM", "EVTP");

    	ElementType elemType = null;
    	ArrayList fieldList = null;
    	ElementTypeColumn column;

		// ELEM_TP_ID is passed as is to the type registry, and getFieldList is called on its
		// result directly.
		elemType = ElementTypeHandler.getInstance().getElementType((String)in.get("ELEM_TP_ID"));
		fieldList = elemType.getFieldList();
		// An empty field list gives a zero-length array, which is still passed to genOutputHash.
		HashMap[] columns = new HashMap[fieldList.size()];
		for(int i = 0; i < fieldList.size(); i++){
			column = (ElementTypeColumn)fieldList.get(i);
			columns[i] = column.toHashMap();
		}

		// 공통코드 아이디로 코드리스트를 가져온다.
        setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

        genOutputHash(outputHash, columns, "ELEM-TYPE-META");								// 컬럼리스트 등록

		return outputHash;
    }
}
