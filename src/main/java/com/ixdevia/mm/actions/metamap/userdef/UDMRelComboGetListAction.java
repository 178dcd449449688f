/*
 * Builds the SQL for a relation combo list through UDPHelper, runs it with QueryHelper and returns
 * the rows under RETURN in insertion order. The input map gets ATTR_VAL before the SQL is
 * generated. When REL_TYPE_KEY is present, it is the single bind value for the generated
 * statement.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.UDPHelper;
import com.ixdevia.mm.dao.elem.TelemvarcolattrDAO;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;

/*
 *  UDM 의 Relation Combo를 가져오기
 */
public class UDMRelComboGetListAction extends MMAction {
	@SuppressWarnings("unchecked")
	public HashMap execute(HashMap in) throws Exception {
	  HashMap outputHashMap = new LinkedHashMap();
      TelemvarcolattrDAO elemvarcolattrDAO = null;
      QueryHelper qHelper = null;
		try {
			qHelper = new QueryHelper();
			elemvarcolattrDAO = new TelemvarcolattrDAO();
			UDPHelper udpHelper = new UDPHelper();
			// ATTR_VAL is written into the caller's own map before udmQueryGenerator receives it,
			// so the caller also sees this entry after the call.
			in.put("ATTR_VAL", "SQL_COMBO");
			String sql = udpHelper.udmQueryGenerator(in, elemvarcolattrDAO);
			Object[] objParam = null;
			// A null or empty REL_TYPE_KEY yields an empty bind array rather than one null
			// parameter.
			if (in.get("REL_TYPE_KEY") != null && !"".equals(in.get("REL_TYPE_KEY"))) {
				objParam = new Object[] {in.get("REL_TYPE_KEY")};								
			} else {
				objParam = new Object[0];
			}
			ResultSet rs = qHelper.executeQuery(sql, objParam);
			CacheResultSet cRs = new CacheResultSet(rs);	        	          		
			if (rs != null) {
				genOutputHash(outputHashMap, cRs, "RETURN");
			}
	    } 
		catch (Exception e) {
		    throw e;
	    }
		finally {
		    // Both the query helper and the DAO are closed in finally, whether the query returns
		    // or throws.
		    qHelper.close();
		    elemvarcolattrDAO.close();
		}
		return outputHashMap;	
	}
}
