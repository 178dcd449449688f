package com.ixdevia.mm.common.util;

/**
 * Checked exception carrying a numeric error code alongside its message. The code stays NO_ERROR
 * until the constructor sets it.
 */
public class AbbreviationException extends Exception {
	//개발자의 실수로 인한 로직 에러
	public static final int CODE_LOGICAL_ERROR				= -6;
	//만들어낸 약어를 정제하였더니 중복의 약어가 존재함
	public static final int CANT_CLEAN_DUPLICATED_ABBREVIATION	= -5;
	//숫자단어를 지원하지 않음
	public static final int NO_SUPPORT_NUMERICWORD			= -4;
	//유효한 단어들이 없음
	public static final int NO_VALID_WORDS				= -3;
	//아직 지원되지 않는 기능
	public static final int UNSUPPORT_YET					= -2;
	//오류 없음 - 정상적으로 수행 완료
	public static final int NO_ERROR						= -1;
	//NULL 문자열
	public static final int NULL_STRING					= 0;
	//공백 문자열
	public static final int BLANK_STRING					= 1;

	//에러 번호
	private int m_no = NO_ERROR;

	/**
	 * 생성자
	 * @param errNo
	 * @param errMsg
	 */
	public AbbreviationException(int errNo, String errMsg) {
	    super(errMsg);
	    m_no = errNo;
	}

	/**
	 * 에러 번호 반환
	 * @return m_no
	 */
	public int getErrorNo() {
	    return m_no;
	}

	/**
	 * 에러 번호에 맞는 메시지로 예외를 생성한다.
	 */
	static AbbreviationException create(int errNo) {
		// Builds the exception with the fixed message for each known code. An unknown code still
		// yields an exception that keeps the given number, with a generic message.
		switch ( errNo ) {

		case CODE_LOGICAL_ERROR 			:
			return new AbbreviationException(errNo, "개발자의 실수로 인한 로직 에러입니다..");
		case CANT_CLEAN_DUPLICATED_ABBREVIATION:
			return new AbbreviationException(errNo, "유일한 약어를 만들 수 없습니다.");
		case NO_SUPPORT_NUMERICWORD		:
			return new AbbreviationException(errNo, "자동 약어를 지원하지 않는 숫자단어가 있습니다. 수작업으로 만드세요.");
		case NO_VALID_WORDS			:
			return new AbbreviationException(errNo, "유효한 단어들이 없습니다.");
		case UNSUPPORT_YET			:
			return new AbbreviationException(errNo, "아직 개발 중입니다.");
		case NULL_STRING				:
			return new AbbreviationException(errNo, "NULL문자열 입니다.");
		case BLANK_STRING			:
			return new AbbreviationException(errNo, "공백문자열 입니다.");
		default				:
			return new AbbreviationException(errNo, "잘못되거나 정의되지 않은 에러 넘버 입니다.");
		}
	}

}
