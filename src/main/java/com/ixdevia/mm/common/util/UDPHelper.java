/*
 * Produces field values or SQL text from settings stored in the database. The two generator
 * methods look up a class name, create it by reflection as an AbstractUDPValGen, and pass the
 * caller's info map to it. udmQueryGenerator instead resolves a stored query id through
 * QueryService.
 */
package com.ixdevia.mm.common.util;

import com.ixdevia.mm.dao.elem.TelemvarcolattrDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.server.udp.AbstractUDPValGen;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

public class UDPHelper {


	public String udpValGenerator( HashMap info, TudpdefDAO tudpdefDAO
			, String udpId, String udpVal, String udpTrgTpCd, String trgId) throws Exception{
		
		String result = null;
		
		HashMap param = new HashMap();
		param.put("UDP_ID",udpId);
		param.put("UDP_TRG_TP_CD",udpTrgTpCd);
		param.put("TRG_ID",trgId);
		
		
		// The definition is keyed by UDP id, target type code and target id; FILED_INPUT_ATTR
		// holds the generator class name.
		CacheResultSet rs = tudpdefDAO.findByPKForClass(param);
		
		AbstractUDPValGen abstractUDPValGen = null;
		String className = null;

		if(rs.next()){
			className = rs.getString("FILED_INPUT_ATTR");
			try{
				// The class needs an accessible no-arg constructor; a lookup, cast or generation
				// failure falls back to the caller's udpVal, as does a missing definition row.
				abstractUDPValGen = (AbstractUDPValGen)Class.forName(className).newInstance();
				result = abstractUDPValGen.udpValGenerator(info);
			}catch(Exception e){
				System.out.println("AbstractUDPValGen.udpValGenerator Exception..");
				//클래스 instance 생성시 오류가 발생해도 그냥 udpValue return하도록 한다
				result = udpVal;
			}
		}else{
			result = udpVal; 
		}
		
		return result;															
		
	}
	

	
	public String udmValGenerator( HashMap info, TelemvarcolattrDAO elemvarcolattrDAO) throws Exception{
		//설정된 생성 클래스를 호출하여 값을 만든다
		String result = "";
		
		HashMap param = new HashMap();
		param.put("ELEM_TP_ID",info.get("ELEM_TP_ID"));
		param.put("COL_PHSC_NM",info.get("COL_PHSC_NM"));
		param.put("LANG_CD",info.get("SESS_LANG_TYPE"));
		param.put("ATTR_VAL","CLASS");
		
		// Lookup by element type, column physical name and session language, with ATTR_VAL fixed
		// to "CLASS"; when no row is found or the class fails, the result stays "".
		CacheResultSet rs = elemvarcolattrDAO.findByPrimaryKey(param);
		
		AbstractUDPValGen abstractUDPValGen = null;
		String className = null;

		if(rs.next()){
			className = rs.getString("ATTR_VAL_NM");
			try{
				abstractUDPValGen = (AbstractUDPValGen)Class.forName(className).newInstance();
				result = abstractUDPValGen.udpValGenerator(info);
			}catch(Exception e){
				System.out.println("AbstractUDPValGen.udmValGenerator Exception..");
			}
		}
		
		return result;
		
	}
	
	
	
	public String udmQueryGenerator( HashMap info, TelemvarcolattrDAO elemvarcolattrDAO) throws Exception{
		
		String result = "";
		
		HashMap param = new HashMap();
		param.put("ELEM_TP_ID",info.get("ELEM_TP_ID"));
		param.put("COL_PHSC_NM",info.get("COL_PHSC_NM"));
		param.put("LANG_CD",info.get("SESS_LANG_TYPE"));
		param.put("ATTR_VAL",info.get("ATTR_VAL"));
		
		CacheResultSet rs = elemvarcolattrDAO.findByPrimaryKey(param);
		
		if(rs.next()){
			// ATTR_VAL_NM is a query id resolved to SQL text; with no matching row the result is
			// "", while DAO errors propagate to the caller.
			result = QueryService.getInstance().getSQL(rs.getString("ATTR_VAL_NM"));
		}
		
		return result;
		
	}
	
	
}
