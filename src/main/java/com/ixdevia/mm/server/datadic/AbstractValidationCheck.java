package com.ixdevia.mm.server.datadic;

import java.util.HashMap;

/**
 * 사용자 정의 유효성 체크의 상위 클래스. The class named by {CODE,INFOTYPE,UFW,UTW}.VALIDATION.CLASS
 * extends this and overrides what it needs; the defaults accept every request.
 * 결과 HashMap:
 *  VALID_ID : 검증에 실패한 객체의 key
 *  ERROR_ID : 검증에 실패한 에러코드
 *  ERROR_MSG : 에러 메시지
 *  VALD_CHECK_SUCC_YN : 검증체크에 성공 여부. Y or N
 */
public abstract class AbstractValidationCheck {

	public HashMap checkInsertValid(HashMap info) throws Exception {
		return success();
	}

	public HashMap checkUpdateValid(HashMap info) throws Exception {
		return success();
	}

	public HashMap checkDeleteValid(HashMap info) throws Exception {
		return success();
	}

	protected HashMap success() {
		HashMap result = new HashMap();
		result.put("VALID_ID", null);
		result.put("ERROR_ID", null);
		result.put("ERROR_MSG", null);
		result.put("VALD_CHECK_SUCC_YN", "Y");
		return result;
	}
}
