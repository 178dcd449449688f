/*
 * Single-method contract for password validation over a parameter map.
 */
package com.ixdevia.mm.server.user;

import java.util.HashMap;

public interface IPasswordValidCheck {
	public void passwordValidCheck(HashMap in) throws Exception;
}
