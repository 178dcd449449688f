package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;

/**
 * MMAction 상속
 * 
 * ElemType 을 이용하여 실행한다. execute() 를 Override 하지 않음.
 * 
 * executeElem() 을 override 해서 사용
 */
public abstract class AbstractElemAction extends MMAction{
	
	protected ElementType elemType;
	
	@Override
	public String getCodeValue( String codeGroup, String code) throws Exception {
		String value = super.getCodeValue(codeGroup, code);
		if(value == null) value = super.getCodeValue(codeGroup, codeGroup+"_"+code);
		return value;
	}
	
	/** 
	 *  ElemType, code 정보를 설정 후 executeElem() 을 호출
	 */
	public HashMap execute(HashMap in) throws Exception {
		elemType = ElementTypeHandler.getInstance().getElementType( (String)in.get("ELEM_TP_ID"));
		setCodeMap( elemType.getColumnCodeMap(), (String)in.get("SESS_LANG_TYPE"));
		return executeElem(in);
	}

	protected abstract HashMap executeElem(HashMap in) throws Exception;
}
