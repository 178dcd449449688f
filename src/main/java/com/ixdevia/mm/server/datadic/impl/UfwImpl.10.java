package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class UfwImpl  implements IUfw {

	/**
	 * 데이터항목정보서브화면 - 비표준 항목정보 조회
	 */
	public CacheResultSet nonStdStrcListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		StringBuffer datStrcList = new StringBuffer();
		StringBuffer columnAttrbuteList = new StringBuffer();
		try {
			String    datStrcId = (String) in.get("DAT_STRC_ID");
	        ArrayHelper ah = new ArrayHelper();
	        Object keyword = in.get("KEYWORD");
	
			String datStrcIdArray[] = StringHelper.split(datStrcId, ',', true, true);
			for(int i=0; i<datStrcIdArray.length; i++) {
				String datStrcIdValue = String.valueOf(datStrcIdArray[i]).replace("'", "''");
				if(datStrcList.length() < 1) {
					datStrcList.append(" (D.DAT_STRC_ID = '" + datStrcIdValue + "' " + 
							"OR MODEL_ELEM_INFO_ID = '" + datStrcIdValue + "' ");
				} else {
					datStrcList.append(" OR D.DAT_STRC_ID = '" + datStrcIdValue + "' " +
							"OR MODEL_ELEM_INFO_ID = '" + datStrcIdValue + "' ");
				}
			}
	    	if(datStrcList.length() < 1) {
	    		datStrcList.append(" AND 1 = 1 ");
	    	} else {
	    		datStrcList.append(") ");
	    	}
	    	
	    	if(ah.isArray(keyword)) {
				Object keywordArray[] = ah.fetchArrayOfArray(keyword);
				for(int i=0; i<keywordArray.length; i++) {
					String keywordValue = String.valueOf(keywordArray[i]).replace("'", "''");
					if(columnAttrbuteList.length() < 1) {
						columnAttrbuteList.append(" AND ((D.COLUMN_NM LIKE '" + keywordValue + "' OR D.ATTRIBUTE_NM LIKE '" + keywordValue + "' OR D.TABLE_NM LIKE '" + keywordValue + "' OR D.ENTITY_NM LIKE '" + keywordValue + "') ");
					} else {
						columnAttrbuteList.append(" OR (D.COLUMN_NM LIKE '" + keywordValue + "' OR D.ATTRIBUTE_NM LIKE '" + keywordValue + "' OR D.TABLE_NM LIKE '" + keywordValue + "' OR D.ENTITY_NM LIKE '" + keywordValue + "') ");
					}
				}
				if(columnAttrbuteList.length() < 1) {
					columnAttrbuteList.append(" AND 1 <> 1 ");
				} else {
					columnAttrbuteList.append(") ");
				}
	    	} 
			tufwDAO = new TufwDAO();
			HashMap p = new HashMap();
			p.put("DAT_STRC_LIST", datStrcList.toString());
			p.put("COLUMN_ATTRIBUTE_LIST", columnAttrbuteList.toString());

			return tufwDAO.findByNonStdStrcList(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tufwDAO.close();
		}
	}

	public CacheResultSet infotypeChgImpactListGet(HashMap in) throws Exception {
		TinfotypeDAO tinfotypeDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object infotypeId = in.get("INFOTYPE_ID");
			
			if(ah.isArray(infotypeId)) {
		    	Object infotypeIdArray[] = ah.fetchArrayOfArray(infotypeId);
		    	for(int i=0; i<infotypeIdArray.length; i++) {
		    		String infotypeIdValue = String.valueOf(infotypeIdArray[i]).replace("'", "''");
		    		if(keyList.length() < 1) {
		    			keyList.append(" AND (B.INFOTYPE_ID = '" + infotypeIdValue + "' ");
		    		} else {
		    			keyList.append(" OR B.INFOTYPE_ID = '" + infotypeIdValue + "' ");
		    		}
		    	}
		    	if(keyList.length() < 1) {
		    		keyList.append(" AND 1 <> 1 ");
		    	} else {
		    		keyList.append(") ");
		    	}
		    } else {
		    	keyList.append(" AND B.INFOTYPE_ID = '" + String.valueOf(infotypeId).replace("'", "''") + "' ");
		    }
		
			tinfotypeDAO = new TinfotypeDAO();
			HashMap p = new HashMap();
			p.put("INFOTYPE_KEY_LIST", keyList.toString());
			return tinfotypeDAO.findByChgImpactList(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tinfotypeDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String ufwDicId = (String)in.get("UFW_DIC_ID");
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		String codeDomIdValue = String.valueOf(codeDomIdArray[i]).replace("'", "''");
		    		if(keyList.length() < 1) {
		    			keyList.append(" AND (C.CODE_DOM_ID = '" + codeDomIdValue + "' ");
		    		} else {
		    			keyList.append(" OR C.CODE_DOM_ID = '" + codeDomIdValue + "' ");
		    		}
		    	}
		    	if(keyList.length() < 1) {
		    		keyList.append(" AND 1 <> 1 ");
		    	} else {
		    		keyList.append(") ");
		    	}
			}
			tcodedomDAO = new TcodedomDAO();
			HashMap param = new HashMap();
			HashMap p = new HashMap();
			param.put("LANG_CD", langCd);
			param.put("UFW_DIC_ID", ufwDicId);
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactList(param, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListForUfwGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForUfw(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListForStrcGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForStrc(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListForComboGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeValIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeValIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeValIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_VAL_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForCombo(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListForRelCodeGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND A.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeValIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeValIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeValIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_VAL_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForRelCode(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListForCpsCodeGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForCpsCode(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeChgImpactListForSimiCodeGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			
			keyList.append(" AND C.CODE_DOM_ID IN ('NONE' ");
			if(ah.isArray(codeDomId)) {
				Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		keyList.append(" , '" + String.valueOf(codeDomIdArray[i]).replace("'", "''") + "' ");
		    	}
			}
			keyList.append(") ");
			tcodedomDAO = new TcodedomDAO();
			HashMap p = new HashMap();
			p.put("CODE_KEY_LIST", keyList.toString());
			return tcodedomDAO.findByChgImpactListForSimiCode(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeSimilarListGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		StringBuffer keyList = new StringBuffer();
		StringBuffer similarOption = new StringBuffer();
		
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String ufwDicId = (String)in.get("UFW_DIC_ID");
			String similarRate = (String)in.get("SIMILAR_RATE");
			String codeVal = (String)in.get("CODE_VAL");
			String codeValNm = (String)in.get("CODE_VAL_NM");
			String like = (String)in.get("LIKE");
			
			if("Y".equals(codeVal)) {
				if("LIKE".equals(like)) {
					similarOption.append(" BB.CODE_VAL LIKE '%' || AA.CODE_VAL || '%' "); 
				} else {
					similarOption.append(" BB.CODE_VAL = AA.CODE_VAL ");
				}
			}
			if("Y".equals(codeValNm)) {
				if(similarOption.length() < 1) {
					if("LIKE".equals(like)) {
						similarOption.append(" BB.CODE_VAL_NM LIKE '%' || AA.CODE_VAL_NM || '%' "); 
					} else {
						similarOption.append(" BB.CODE_VAL_NM = AA.CODE_VAL_NM ");
					}
				} else {
					if("LIKE".equals(like)) {
						similarOption.append(" AND BB.CODE_VAL_NM LIKE '%' || AA.CODE_VAL_NM || '%' "); 
					} else {
						similarOption.append(" AND BB.CODE_VAL_NM = AA.CODE_VAL_NM ");
					}
				}
			}
			if(similarOption.length() < 1) {
				similarOption.append(" BB.CODE_VAL = AA.CODE_VAL AND BB.CODE_VAL_NM = AA.CODE_VAL_NM ");
			}
			
			if(similarRate == null || "".equals(similarRate)) {
				similarRate = "100";
			}
	
			ArrayHelper ah = new ArrayHelper();
			Object codeDomId = in.get("CODE_DOM_ID");
			Object reqDt = in.get("REQ_DT");


			if(ah.isArray(codeDomId)) {
		    	Object codeDomIdArray[] = ah.fetchArrayOfArray(codeDomId);
		    	Object reqDtArray[] = ah.fetchArrayOfArray(reqDt);
		    	for(int i=0; i<codeDomIdArray.length; i++) {
		    		String codeDomIdValue = String.valueOf(codeDomIdArray[i]).replace("'", "''");
		    		String reqDtValue = String.valueOf(reqDtArray[i]).replace("'", "''");
		    		if(keyList.length() < 1) {
		    			keyList.append(" AND ( (AA.CODE_DOM_ID = '" + codeDomIdValue + "' AND AA.REQ_DT = '" + reqDtValue + "') ");
		    		} else {
		    			keyList.append(" OR (AA.CODE_DOM_ID = '" + codeDomIdValue + "' AND AA.REQ_DT = '" + reqDtValue + "') ");
		    		}
		    	}
		    	if(keyList.length() < 1) {
		    		keyList.append(" AND 1 <> 1 ");
		    	} else {
		    		keyList.append(") ");
		    	}
		    }
			
			tcodedomDAO = new TcodedomDAO();
			HashMap param = new HashMap();
			HashMap p = new HashMap();
			param.put("LANG_CD", langCd);
			param.put("UFW_DIC_ID", ufwDicId);
			param.put("SIMILAR_RATE", similarRate);
			p.put("CODE_KEY_LIST", keyList.toString());
			p.put("SIMILAR_OPTION", similarOption.toString());
			return tcodedomDAO.findBySimilarList(param, p);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeUdpListGet(HashMap in) throws Exception {
		TudpdefDAO tudpdefDAO = null;
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String udpTrgTpCd = (String)in.get("UDP_TRG_TP_CD");
			String trgId = (String)in.get("TRG_ID");
			
			tudpdefDAO = new TudpdefDAO();
			HashMap param = new HashMap();
			param.put("LANG_CD", langCd);
			param.put("UDP_TRG_TP_CD", udpTrgTpCd);
			param.put("TRG_ID", trgId);
			return tudpdefDAO.findByPrimaryKey(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tudpdefDAO.close();
		}
	}

	public CacheResultSet codeUdpFieldInfoListGet(HashMap in) throws Exception {
		TudpdefDAO tudpdefDAO = null;
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String trgId = (String)in.get("TRG_ID");
			
			tudpdefDAO = new TudpdefDAO();
			
			in.put("LANG_CD", langCd);

			return tudpdefDAO.findByKey(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tudpdefDAO.close();
		}
	}

}
