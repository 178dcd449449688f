package com.ixdevia.mm.server.datadic;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Every method reads its inputs from the given HashMap, so callers and implementations must agree
 * on the keys, which this interface does not fix. Queries return a CacheResultSet. Register,
 * modify and remove return int, the count methods return long, and failures surface as Exception.
 */
public interface IUfw {
          
	/**
	 * UFW 사전 목록 조회
	 */
	public CacheResultSet ufwDicListGet(HashMap in) throws Exception;
	
	/**
	 * UFW상세
	 */
	public CacheResultSet ufwDicGet(HashMap in) throws Exception;
	
	/**
	 * UFW 등록
	 */
	public int ufwDicRegist(HashMap in)throws Exception;
	
	/**
	 * UFW 수정
	 */		
	public int ufwDicModify(HashMap in)throws Exception;

	/**
	 * UFW 삭제
	 */	
	public int ufwDicRemove(HashMap in)throws Exception;
	
	/**
	 * UTWID 기준 uwfId get 
	 */		
	public CacheResultSet ufwutwIdGet(HashMap in)throws Exception;
	

	/**
	 * 복합사전 조합 uwId get 
	 * UFW복합사전 정보 조회
	 */
	public CacheResultSet ufwCmpdGet(HashMap in)throws Exception;
	
	/**
	*
	*	UFW_ID 기준 Ufw get
	*/
	public CacheResultSet ufwGet(HashMap in)throws Exception;		
	
	/**
	* UFW 목록 조회
	*/
	public CacheResultSet ufwListGet(HashMap in) throws Exception;
	/**
	* 복합사전 공통표준용어 조회
	*/
	public CacheResultSet ufwCompositeUtwGet(HashMap in) throws Exception;
	/**
	*	데이터타입 매핑된 목록조회
	*/
	public CacheResultSet dbmsdatatypemapListGet(HashMap in) throws Exception;
	
	/**
	 * A separate method from dbmsdatatypemapListGet with the same parameter. Only the
	 * implementation decides how their results differ.
	 */
	public CacheResultSet dbmsdatatypemapDistinctListGet(HashMap in) throws Exception;
	
	/**
	*	도메인그룹 목록조회
	*/
	public CacheResultSet domgrpListGet(HashMap in) throws Exception;
	
	/**
	*	정보유형 목록조회
	*/
	public CacheResultSet infotypeListGet(HashMap in) throws Exception;
	
	/**
	*	정보유형 상세정보조회
	*/
	public CacheResultSet infotypeGet(HashMap in) throws Exception;
	

	/**
	*	정보유형 표준화DBMS가 매핑된 데이터타입 데이터타입 길이 소수점자리수 목록 가져오기
	*/
	public CacheResultSet infotypeDbmsMapListGet(HashMap in) throws Exception;
	
	/**
	*	정보유형 표준화한 DBMS가 매핑된 데이터타입 데이터타입 길이 소수점자리수 목록 가져오기
	*/
	public CacheResultSet infotypeDbmsMapReqListGet(HashMap in) throws Exception;
	
	/**
	*	정보유형에 영향받는 UFW 목록검색
	*/
	public CacheResultSet infotypeEffectUfw(HashMap in) throws Exception;
	
	/**
	*	정보유형 마지막 수정자세정보 조회
	*/
	public CacheResultSet infotypeHistoryGet(HashMap in) throws Exception;
	
	/**
	*	정보유형 이력조회
	*/
	public CacheResultSet infotypeHistory(HashMap in) throws Exception;
	
	/**
	*	코드목록 검색
	*/
	public CacheResultSet codeListGet(HashMap in) throws Exception;
	
	/**
	*	코드 상세정보 조회
	*/
	public CacheResultSet codeGet(HashMap in) throws Exception;
	
	/**
	*	코드 발전항목에 대한 조회
	*	CODE_VAL_GEN
	*/
	public CacheResultSet codeValGenGet(HashMap in) throws Exception;
	
	/**
	*	코드 복합항목에 대한 조회
	*	CODE_VAL_CMPD
	*/
	public CacheResultSet codeValCmpdGet(HashMap in) throws Exception;
	
	/**
	*	코드 값생성요건 대한 조회
	*	CODE_VAL_GEN_REQ
	*/
	public CacheResultSet codeValGenReqGet(HashMap in) throws Exception;
	
	/**
	*	코드값 대한 조회
	*	CODE_VAL_COMBO
	*/		
	public CacheResultSet codeValComboGet(HashMap in) throws Exception;
	
	/**
	 * These code value queries carry no own description. Like the documented ones above, they
	 * build their result from the keys of the given map.
	 */
	public CacheResultSet codeValReqComboGet(HashMap in) throws Exception;
	
	public CacheResultSet codeValRelComboGet(HashMap in) throws Exception;
	
	public CacheResultSet codeValRelCodeGet(HashMap in) throws Exception;
	
	public CacheResultSet codeValCodeMapGet(HashMap in) throws Exception;
	
	/**
	*	코드에 영향받는 UFW 목록검색
	*/
	public CacheResultSet codeEffectUfw(HashMap in) throws Exception;
	/**
	*	코드 마지막 수정자세정보 조회
	*/
	public CacheResultSet codeHistoryGet(HashMap in) throws Exception;
	
	/**
	*	코드 이력조회
	*/
	public CacheResultSet codeHistory(HashMap in) throws Exception;
	
	/**
	*	코드생성시 부가속성값으로 필요한 ValGen값 만들기
	*/
	public CacheResultSet codeForReqValGet(HashMap in) throws Exception;
	
	/**
	*	코드값 전체 목록 조회
	*/
	public CacheResultSet codeValListGetAll(HashMap in) throws Exception;
	/**
	*	UFW 변경 영향 목록검색
	*/
	public CacheResultSet ufwChgImpactListGet(HashMap in) throws Exception;
	
	/**
	*	UFW 비표준 용어사전 매핑목록 검색
	*/
	public CacheResultSet ufwNonStdMapListGet(HashMap in) throws Exception;
	
	/**
	*	UFW 비표준 구조정보 매핑목록 검색
	*/
	public CacheResultSet nonStdStrcListGet(HashMap in) throws Exception;
	
	/**
	*	정보유형 영향받는 UFW 목록검색
	*/
	public CacheResultSet infotypeChgImpactListGet(HashMap in) throws Exception;	
	
	/**
	*	코드 영향받는 UFW 목록검색(ALL)
	*/
	public CacheResultSet codeChgImpactListGet(HashMap in) throws Exception;
	
	/**
	*	코드 영향받는 UFW 목록검색(Ufw)
	*/
	public CacheResultSet codeChgImpactListForUfwGet(HashMap in) throws Exception;
	
	
	
	/**
	*	코드 영향받는 UFW 목록검색(구조)
	*/
	public CacheResultSet codeChgImpactListForStrcGet(HashMap in) throws Exception;
	
	/**
	*	코드 영향받는 UFW 목록검색(콤보)
	*/
	public CacheResultSet codeChgImpactListForComboGet(HashMap in) throws Exception;
	
	
	/**
	*	코드 영향받는 UFW 목록검색(관련코드)
	*/
	public CacheResultSet codeChgImpactListForRelCodeGet(HashMap in) throws Exception;
	
	/**
	*	코드 영향받는 UFW 목록검색
	*/
	public CacheResultSet codeChgImpactListForCpsCodeGet(HashMap in) throws Exception;
	
	/**
	*	코드 영향받는 UFW 목록검색(유사코드)
	*/
	public CacheResultSet codeChgImpactListForSimiCodeGet(HashMap in) throws Exception;
		
	/**
	*	유사코드 목록검색
	*/
	public CacheResultSet codeSimilarListGet(HashMap in) throws Exception;
	
	/**
	*	REFERENCE
	*	UDPAPP_UDP 정보 LISTGET
	*/	
	public CacheResultSet codeUdpListGet(HashMap in) throws Exception;
	
	/**
	*	REFERENCE
	*	UDPAPP_UDP_FIELD_INFO 정보 LISTGET
	*/	
	public CacheResultSet codeUdpFieldInfoListGet(HashMap in) throws Exception;
	
	
	/**
	*	REFERENCE
	*	UDPAPP_UDP_MAIN_RESULT 정보 LISTGET
	*/	
	public CacheResultSet codeUdpMainResultListGet(HashMap in) throws Exception;
	
	/**
	 * Separate from codeDomGet, which also takes a HashMap and returns a CacheResultSet.
	 */
	public CacheResultSet codeDomListGet(HashMap in) throws Exception;
	
	/**
	*	코드표준 배포확정 대상 목록
	*/
	public CacheResultSet codeDeployListGet(HashMap in) throws Exception;
	/**
	*	관련표준요건 배포확정 대상 목록
	*/
	public CacheResultSet coderelDeployListGet(HashMap in) throws Exception;
	/**
	*	관련표준매핑 배포확정 대상 목록
	*/
	public CacheResultSet coderelmapDeployListGet(HashMap in) throws Exception;
	
	/**
	*	코드표준 배포확정 로그
	*/
	public CacheResultSet codeDeployLogListGet(HashMap in) throws Exception;
	/**
	*	복합코드 목록
	*/
	public CacheResultSet codeCmpdListGet(HashMap in) throws Exception;
	
	/**
	*	복합코드작업 대상목록
	*/
	public CacheResultSet codeCmpdReqListGet(HashMap in) throws Exception;
	
	/**
	 * meanListGet, ufwMeanListGet and codeMeanListGet share one signature. IUtw declares
	 * utwMeanListGet with the same shape.
	 */
	public CacheResultSet meanListGet(HashMap in) throws Exception;
	
	public CacheResultSet ufwMeanListGet(HashMap in) throws Exception;
	
	public CacheResultSet codeMeanListGet(HashMap in) throws Exception;
	
	/**
	*	코드값 복합코드구성
	*/
	public CacheResultSet codeValComboCmpdGet(HashMap in) throws Exception;
	
	/**
	 * Same signature as utwLangInfoListGet in IUtw.
	 */
	public CacheResultSet codeValLangInfoListGet(HashMap in) throws Exception;
	public CacheResultSet ufwLangInfoListGet(HashMap in) throws Exception;
	
	/**
	*	코드적용 UFW
	*/
	public CacheResultSet codeCpsListGet(HashMap in) throws Exception;
	
	
	public CacheResultSet ufwAddInfotypeListGet(HashMap in) throws Exception;
	
	
	
	
	/**
	 * These three mirror utwRstrListGet, utwRstrGet and utwRelRstrGet in IUtw with identical
	 * signatures.
	 */
	public CacheResultSet ufwRstrListGet(HashMap in) throws Exception;
	public CacheResultSet ufwRstrGet(HashMap in) throws Exception;
	public CacheResultSet ufwRelRstrGet(HashMap in) throws Exception;
	
	
	/**
	* 테이블 배포확정 LIST
	*/
	public CacheResultSet tableDeployListGet(HashMap in) throws Exception;
	
	/**
	* 모델 배포확정 LIST
	*/
	public CacheResultSet modelDeployListGet(HashMap in) throws Exception;
	
	
	/**
     * 코드도메인적용 표준  대상 리스트 
     */		
    public CacheResultSet codeDomApplyStdListGet(HashMap in) throws Exception;
    
    /**
     * 컬럼도메인적용 표준  대상 리스트 
     */		
    public CacheResultSet colDomApplyStdListGet(HashMap in) throws Exception;
    
    /**
     * 컬럼도메인
     */		
    public CacheResultSet colDomGet(HashMap in) throws Exception;
	
	
	/**
     * 칼럼도메인 리스트
     */		
    public CacheResultSet colDomListGet(HashMap in) throws Exception;
    
    
    /**
     * 코드 도메인 등록
     */		
    public int codeDomRegist(HashMap in) throws Exception;
    
    /**
     * 코드 도메인 상세
     */    
    public CacheResultSet codeDomGet(HashMap in) throws Exception;
    
    /**
     * 코드 도메인 삭제
     */    
    public int codeDomRemove(HashMap in) throws Exception;
      
    /**
     * The long return leaves room beyond the int range returned by the register, modify and remove
     * methods.
     */
    public long codeDomCountInUFW(HashMap in)throws Exception;  
    
    /**
     * Returns int, like codeDomRegist and codeDomRemove.
     */
    public int codeDomModify(HashMap in) throws Exception;
    
    /**
     * 컬럼도메인 등록
     */		
    public int colDomRegist(HashMap in) throws Exception;
    
    /**
     * Returns int, like colDomRegist.
     */
    public int colDomRemove(HashMap in) throws Exception;
    
    /**
     * Returns long, like codeDomCountInUFW.
     */
    public long colDomCountInUFW(HashMap in)throws Exception;
    
    public int colDomModify(HashMap in) throws Exception;
    
    /**
     * Returns a boolean, unlike utwDuplicateCheck in IUtw, which returns an int. The two checks
     * cannot share result handling.
     */
    public boolean colDomDupChk(HashMap in) throws Exception;
    
    
    /**
	*	UFW  요건조회
	*/
    public CacheResultSet ufwReqGet(HashMap in) throws Exception;
    
    /**
	*	복합용어단어 구성작업대상 LIST
	*/
	public CacheResultSet utwCmpdReqGet(HashMap in) throws Exception;
    
    /**
	*	용어 요건작업
	*/
	public String ufwReqModify(HashMap in) throws Exception;
    
    /**
	*	UFW 마지막 수정자세정보 조회
	*/
	public CacheResultSet ufwHistoryGet(HashMap in) throws Exception;
   
    /**
	*	UFW 이력조회
	*/
	public CacheResultSet ufwHistory(HashMap in) throws Exception;
    
    /**
     * 동의어맵핑
     */    
    public int ufwSameGet(HashMap in) throws Exception;
    
    /**
     * 유사데이터 매핑 등록
     */       
	public int ufwSimilarMappingRegist(HashMap in) throws Exception;
	
	/**
     * 유사데이터목록조회
     */       
	public CacheResultSet getSimilarUfw(HashMap in) throws Exception;
	
	/**
	*	UFW 관련원천 목록조회
	*/	
	public CacheResultSet ufwMappingListGet(HashMap in) throws Exception;
	
	/**
	*	UFW 원천매핑된 도메인 목록 조회
	*/	
	public CacheResultSet ufwMappingListAllGet(HashMap in) throws Exception;
	
	/**
	 * Declared apart from ufwMappingListGet and ufwMappingListAllGet with the same parameter type,
	 * so implementations must supply all three.
	 */
	public CacheResultSet getUfwMappingList(HashMap in) throws Exception;
	/**
     * 유사데이터목록조회 외시스템
     */   
    public CacheResultSet getSimilarAllByDicId(HashMap in) throws Exception;
}
