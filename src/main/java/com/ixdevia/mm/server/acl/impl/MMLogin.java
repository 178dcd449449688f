package com.ixdevia.mm.server.acl.impl;

import com.ixdevia.common.dao.CuserDAO;
import com.ixdevia.common.server.user.impl.CommonLogin;
import com.ixdevia.mm.common.util.SysHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 사용자 로그인 정보를 처리하기 위한 클래스
 **/
public class MMLogin extends CommonLogin {

	public MMLogin() throws Exception {
		super();
	}

	/**
	 * 사용자 아이디 정보로 CUser 정보 가져오기
	 * @param CuserDAO, HashMap
	 * @return CacheResultSet
	 * @exception Exception
	 */
	protected CacheResultSet getCUserInfo(CuserDAO dao, HashMap param) throws Exception {
		return dao.executeQuery("common.CuserDAO.findByLoginId.upperDept", param);
	}
	
	/**
	 * UserGroupRole 에서 EDA, DBA 정보 여부 확인
	 * @param HashMap
	 * @return CacheResultSet
	 * @exception Exception
	 */
	protected CacheResultSet getLoginInfo(HashMap param) throws Exception {
		CacheResultSet rs = super.getLoginInfo(param);
		// A missing or non-numeric property makes new BigDecimal throw, which aborts the login.
		BigDecimal edaRoleId = new BigDecimal(SysHandler.getInstance().getProperty("EDA_ROLE_ID"));
		BigDecimal dbaRoleId = new BigDecimal(SysHandler.getInstance().getProperty("DBA_ROLE_ID"));
		// GROUP_ROLE_MAP must be an ArrayList of maps in param once super.getLoginInfo returns; if
		// it is null, size() throws.
		ArrayList list = (ArrayList) param.get("GROUP_ROLE_MAP");
		for (int i = 0; i < list.size(); i++) {
			HashMap roleGroupInfo = (HashMap) list.get(i);
			// BigDecimal.equals also compares scale, so ROLE_ID 10 matches "10" but 10.0 does not.
			// ROLE_ID must be a BigDecimal to match at all.
			if (edaRoleId.equals(roleGroupInfo.get("ROLE_ID"))) {
				param.put("EDA_YN", "Y");
			}
			else if (dbaRoleId.equals(roleGroupInfo.get("ROLE_ID"))) {
				param.put("DBA_YN", "Y");
			}
		}
		// Defaults make both flags always "Y" or "N" in param; the returned rs is not changed.
		if (param.get("EDA_YN") == null) {
			param.put("EDA_YN", "N");
		}
		
		if (param.get("DBA_YN") == null) {
			param.put("DBA_YN", "N");
		}
		return rs;
	}
}
