/*
 * Joins a list of abbreviation strings into one name, lowercasing each part and giving it an
 * uppercase first letter, and prints the list and each step to standard output.
 */
package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.server.datadic.AbstractUfwUDPValGen;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class UfwUDPValGenVarName extends AbstractUfwUDPValGen {

    public UfwUDPValGenVarName() {
    }

    /**
     * 변수 명인 경우: 각 ABBR을 소문자로 바꾼 뒤 첫 글자만 대문자로 하여 이어 붙인다.
     */
    @Override
    public String getFiledValue(ArrayList abbrArray) throws Exception {
        String makeFiledNm = "";

        System.out
                .println("UfwUDPValGenVarName.getFiledValue abbrArray==>" + abbrArray + "<==");

        // A null list skips the loop and yields an empty string; for example ["CUST", "NO"] gives
        // "Cust" and then "CustNo", so the first part is capitalised too.
        for (int j = 0; abbrArray != null && j < abbrArray.size(); j++) {
            makeFiledNm += StringUtils.capitalise(((String) abbrArray.get(j)).toLowerCase());
            System.out.println("UfwUDPValGenVarName.getFiledValue makeFiledNm==>" + makeFiledNm + "<==");
            System.out.println("UfwUDPValGenVarName.getFiledValue abbrArray.get(j)==>" + abbrArray.get(j) + "<==");
        }

        return makeFiledNm;
    }

}
