package com.ixdevia.mm.common.idgen;

/**
 * Only the lengths of the HIGH and LOW parts, 8 each.
 */
public class HiLoGenerator {

	//HIGH 영역 길이
	private int HIGH_END_LENGTH = 8;
	//LOW 영역 길이
	private int LOW_END_LENGTH = 8;
}
