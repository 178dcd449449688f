/*
 * Picks and runs the diff query that compares source and target elements. Types listed in
 * childDiffType go through the child diff query, which also receives the otherWhere map. Every
 * other type goes through the plain element diff. Both paths resolve the source and target
 * ElementType from SRC_ELEM_TP_ID and TG_ELEM_TP_ID and return the DAO's ResultSet for the caller
 * to close.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class ElemCheckHelper {
	/**
	 * Extra filter map used only by the child diff query. It stays null unless setOtherWhere is
	 * called.
	 */
	HashMap otherWhere;
	
	public HashMap getOtherWhere() {
		return otherWhere;
	}

	public void setOtherWhere(HashMap otherWhere) {
		this.otherWhere = otherWhere;
	}

	/**
	 * Element type ids routed to the child diff. Only the source type id is looked up here; the
	 * target type does not affect the choice.
	 */
	String[] childDiffType = {"Column", "Attribute", "PK", "ModelPK", "FK", 
			"ModelFK", "PKColumn", "ModelPKColumn", "FKColumn", "ModelFKColumn", 
			"SQLIndex", "SQLIndexColumn"};
	
	public ResultSet getResult(TeleminfoDAO dao, CacheResultSet srcRs, CacheResultSet trgRs, HashMap in) throws Exception{
		// child element types are compared through the child diff query
		if(StringHelper.indexOf(childDiffType, (String)in.get("SRC_ELEM_TP_ID")) >= 0	) {
			return elemChildCheck(in, dao, srcRs, trgRs);
		} else {
			return elemCheck(in, dao, srcRs, trgRs);
		}
	}
	
	public ResultSet elemChildCheck(HashMap in, TeleminfoDAO dao, CacheResultSet srcScrRs, CacheResultSet trgScrRs) throws Exception{	
		ElementType srcElemType = ElementTypeHandler.getInstance().getElementType((String)in.get("SRC_ELEM_TP_ID"));
		ElementType tgElemType = ElementTypeHandler.getInstance().getElementType((String)in.get("TG_ELEM_TP_ID"));
		
		return dao.getDiffChildElemInfoListByTypeRs(srcElemType, srcScrRs, tgElemType, trgScrRs, in, otherWhere);
	}
	
	public ResultSet elemCheck(HashMap in, TeleminfoDAO dao, CacheResultSet srcScrRs, CacheResultSet trgScrRs) throws Exception{	
		ElementType srcElemType = ElementTypeHandler.getInstance().getElementType((String)in.get("SRC_ELEM_TP_ID"));
		ElementType tgElemType = ElementTypeHandler.getInstance().getElementType((String)in.get("TG_ELEM_TP_ID"));
		
		return dao.getDiffElemInfoListByTypeRs(srcElemType, srcScrRs, tgElemType, trgScrRs, in);
	}
}
