package com.ixdevia.mm.server.acl;

import com.ixdevia.common.server.user.SessionHelper;

import javax.servlet.http.HttpSession;

/**
 * SessionHelper를 확장하여 EDA, DBA 여부 판단을 제공하는 클래스
 * @see javax.servlet.http.HttpSession
 **/
public class MMSessionHelper extends SessionHelper {
	
	 /**
    * HttpSession 권한을 가져오기 위해 객체 생성 
    * @param session - HttpSession 세션정보 
    */
	public MMSessionHelper(HttpSession session) {
		super(session);
	}
	
	 /**
    * 사용자 본인의 EDA여부 판단 
    * @return boolean
    */
	public boolean isEDA() throws Exception {
		// A null or any value other than "Y" gives false.
		String isEDA = (String) this.getUserInfo("EDA_YN");
		return "Y".equals(isEDA);
	}
	
	 /**
    * 사용자 본인의 권한 여부 판단 
    * @return boolean
    */
	public boolean isSuperUser() throws Exception {
		// An EDA also counts as super user. The EDA flag is read only when the parent check fails.
		boolean result = super.isSuperUser();
		if (!result) {
			return isEDA();
		}
		else {
			return result;
		}
	}
	
	 /**
    * 사용자 본인의 DBA여부 판단 
    * @return boolean
    */
	public boolean isDBA() throws Exception {
		// Same rule as isEDA: only "Y" gives true.
		String isDBA = (String) this.getUserInfo("DBA_YN");
		return "Y".equals(isDBA);
	}

}
