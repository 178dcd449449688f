package com.ixdevia.mm.server.datadic;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Every method takes its parameters from the given HashMap. utwAbbrGenerator has the same
 * signature as in IUtwAbbrAutoGen, so one method satisfies both.
 */
public interface IUtw {
          
	/**
	 * UTW DIC 참조처리
	 * 공통표준용어 사전 정보 조회
	 */
	public CacheResultSet utwDicListGet(HashMap in) throws Exception;
	
    public CacheResultSet utwListGet(HashMap in) throws Exception;

    public CacheResultSet utwWorkListGet(HashMap in) throws Exception;

    public CacheResultSet utwDicGet(HashMap in) throws Exception;

    /**
     * utw 관련 제약조건 get
     */
    public CacheResultSet utwRelRstrGet(HashMap in) throws Exception;
    
    public CacheResultSet utwChgImpactGet(HashMap in) throws Exception;
    
    public CacheResultSet utwChgImpactListGet(HashMap in) throws Exception;

    /**
     * Returns a HashMap rather than a count, unlike utwDicModify and utwDicRemove.
     */
    public HashMap utwDicRegist(HashMap in) throws Exception;

    /**
     * @return the result Count
     */    
    public int utwDicModify(HashMap in) throws Exception;
    
    public CacheResultSet utwMeanListGet(HashMap in) throws Exception;
    
    public CacheResultSet utwDicMeanListGet(HashMap in) throws Exception;

    /**
     * utw 제약조건 목록 get
     * 
     */
    public CacheResultSet utwRstrListGet(HashMap in) throws Exception;
    
    /**
     * utw 제약조건 get
     * 
     */
    public CacheResultSet utwRstrGet(HashMap in) throws Exception;
    
    /**
     * UFW용어사전 형식에따라 파싱한다
     */
    public HashMap[] utwAbbrGenerator(HashMap in) throws Exception;
    
    /**
     * UFW 복합사전 생성정보 조회
     */
    public CacheResultSet ufwCmpdGenGet(HashMap in) throws Exception;
    
    public CacheResultSet utwLangInfoListGet(HashMap in) throws Exception;
    
    public CacheResultSet meanUTWListGet(HashMap in) throws Exception;
    
    public CacheResultSet utwsMeanListGet(HashMap in) throws Exception;


    /**
     * utw 정보get
     * 
     */
    public CacheResultSet utwPrimInfoGet(HashMap in) throws Exception;
    
    public CacheResultSet utwMeanDlgtListGet(HashMap in) throws Exception;
    
	/**
     * @return the result Count
     */    
    public int utwDicRemove(HashMap in) throws Exception;
    
    /**
     * Returns an ArrayList, while IUfw.ufwReqGet returns a CacheResultSet, so callers cannot
     * handle both alike.
     */
    public ArrayList utwReqGet(HashMap in) throws Exception;
    
    /**
     * 용어 요건작업
     */
    public String utwReqModify(HashMap in) throws Exception;
    
    /**
	*	UTW 마지막 수정자세정보 조회
	*/
	public CacheResultSet utwHistoryGet(HashMap in) throws Exception;
    
    /**
	*	UTW 이력조회
	*/
	public CacheResultSet utwHistory(HashMap in) throws Exception;
	
	/**
     * 용어 대리권한
     */
    public CacheResultSet utwDlgtGet(HashMap in) throws Exception;
    
    /**
     * 용어 중복체크
     */
    public int utwDuplicateCheck(HashMap in) throws Exception;
    
    /**
     *	UTW 관련원천 목록조회
     */	
    public CacheResultSet utwMappingListGet(HashMap in) throws Exception;
    
    /**
     *	UTW 원천매핑된 도메인 목록 조회
     */	
    public CacheResultSet utwMappingListAllGet(HashMap in) throws Exception;
    
    
}
