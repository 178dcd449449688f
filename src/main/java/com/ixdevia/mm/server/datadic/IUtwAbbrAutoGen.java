/*
 * Single method producing an array of maps from an input map.
 */
package com.ixdevia.mm.server.datadic;

import java.util.HashMap;

public interface IUtwAbbrAutoGen {
	/**
     * UFW용어사전 형식에따라 파싱한다
     */
    public HashMap[] utwAbbrGenerator(HashMap in) throws Exception;
}
