package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.server.datadic.AbstractSearchParamGet;

/**
 * UTW_DIC_ID별 컬럼 인덱스 조회시 조건값 처리를 위한 Class 입니다.
 * 필요시 상위 클래스의 메소드를 Override 해서 사용한다. 
 */
public class DefaultSearchParamGet extends AbstractSearchParamGet {
	

}
