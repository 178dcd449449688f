/*
 * Default generator whose udpValGenerator ignores the input map and returns an empty string.
 */
package com.ixdevia.mm.server.udp.impl;

import com.ixdevia.mm.server.udp.AbstractUDPValGen;

import java.util.HashMap;

public class DefaultUDPValGen extends AbstractUDPValGen{
	public String udpValGenerator(HashMap in) throws Exception{
		return "";
	}
}
