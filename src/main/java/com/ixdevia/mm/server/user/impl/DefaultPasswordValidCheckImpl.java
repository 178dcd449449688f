/*
 * Default password check that accepts every input: it only prints a start message and never
 * throws.
 */
package com.ixdevia.mm.server.user.impl;

import com.ixdevia.mm.server.user.IPasswordValidCheck;

import java.util.HashMap;

public class DefaultPasswordValidCheckImpl implements IPasswordValidCheck {
	public void passwordValidCheck(HashMap in) throws Exception{
		System.out.println("DefaultPasswordValidCheckImpl start...");
	}
}
