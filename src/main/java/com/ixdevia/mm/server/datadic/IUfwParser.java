package com.ixdevia.mm.server.datadic;

import java.util.HashMap;

/**
 * Unlike IUfw, results come back as a HashMap array, not a CacheResultSet.
 */
public interface IUfwParser {
	
	/**
     * UFW복합사전 형식에따라 파싱한다.
     */
    public HashMap[] ufwCmpdGenerate(HashMap in) throws Exception;

	/**
     * UFW복합사전 한 건(line)을 파싱한다.
     */
    public HashMap getUfwCmpdGenerate(HashMap in, String line) throws Exception;

}
