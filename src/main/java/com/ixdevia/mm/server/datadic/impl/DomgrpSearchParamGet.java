package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.server.datadic.AbstractSearchParamGet;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * UTW_DIC_ID별 컬럼 인덱스 조회시 조건값 처리를 위한 Class 입니다.
 * 도메인 그룹명을 검색 조건으로 설정한다. 
 */
public class DomgrpSearchParamGet extends AbstractSearchParamGet {
	
	@Override
	public void searchParamGet(HashMap in) throws Exception {


		TutwDAO tutwDAO = null;
		CacheResultSet rs = null;
		ArrayList array = new ArrayList();
		ArrayList arrayToArray  = new ArrayList();

		//도메인 그룹명 존재여부 체크
		try{
			tutwDAO = new TutwDAO();
			rs = tutwDAO.findDomgrpnmByUtwid(in);
			if(rs.next()) array.add(rs.getString("DOM_GRP_NM"));
			else array.add("NOT_SERARCH"); //도메인 그룹명이 없는 경우
			arrayToArray.add(array);
		}catch(Exception e){
			throw e;
		}finally{
			if(tutwDAO!=null) tutwDAO.close();
		}
		String sColNm = "DOM_GRP_NM";
		in.put("FIELD",sColNm);
		in.put("KEYWORD",arrayToArray);
	}
}
