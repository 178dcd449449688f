/*
 * Declares two operations keyed by template name: one returns a String, the other returns a
 * boolean.
 */
package com.ixdevia.mm.server.datadic;

public interface IMMUpDownDialect {	
	/**
	 * 문서를 정해진 템플릿 양식대로 파싱한다.
	 */                                                         
	public String genTemplate(String templateNm)throws Exception; 
    public boolean templateRemove(String templateNm)throws Exception;


}
