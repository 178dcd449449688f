/*
 * Base value generator whose udpValGenerator ignores its map and returns an empty string.
 */
package com.ixdevia.mm.server.udp;

import java.util.HashMap;

public abstract class AbstractUDPValGen {
	public String udpValGenerator(HashMap in) throws Exception{
		return "";


	}
}
