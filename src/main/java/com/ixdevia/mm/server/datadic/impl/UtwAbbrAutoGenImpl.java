package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.server.datadic.IUtwAbbrAutoGen;

/**
 * 기본 약어 자동생성 (UTW.ABBRAUTOGEN.CLASS 기본값): UtwImpl.utwAbbrGenerator 를 그대로 사용한다.
 */
public class UtwAbbrAutoGenImpl extends UtwImpl implements IUtwAbbrAutoGen {
}
