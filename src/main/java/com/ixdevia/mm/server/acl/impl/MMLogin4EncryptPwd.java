package com.ixdevia.mm.server.acl.impl;

/**
 * 사용자가 입력한 비밀번호를 그대로 처리.
 **/
public class MMLogin4EncryptPwd extends MMLogin {

	public MMLogin4EncryptPwd() throws Exception {
		super();
	}

	/**
	 * The password is passed on exactly as entered, with no transformation.
	 */
	protected String encryptPwd(String pwd) throws Exception {
		return pwd;
	}
}
