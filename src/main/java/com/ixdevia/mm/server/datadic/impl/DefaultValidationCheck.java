package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.server.datadic.AbstractValidationCheck;

/**
 * UTW_DIC_ID별 컬럼 인덱스 조회시 유효성 체크를 위한 Class 입니다.
 * 필요시 상위 클래스의 메소드를 Override 해서 사용한다. 
 */
public class DefaultValidationCheck extends AbstractValidationCheck {

}
