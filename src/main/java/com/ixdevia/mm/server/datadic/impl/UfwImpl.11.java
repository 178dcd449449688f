package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.server.datadic.IUfw;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

	public CacheResultSet codeUdpMainResultListGet(HashMap in) throws Exception {
		TudpvalDAO tudpvalDAO = null;
		try {
			String langCd = (String)in.get("SESS_LANG_TYPE");
			String reqDt = (String)in.get("REQ_DT");
			String trgValId = (String)in.get("TRG_VAL_ID");
			tudpvalDAO = new TudpvalDAO();
			HashMap param = new HashMap();
			HashMap result = new HashMap();
			
			param.put("LANG_CD", langCd);
			param.put("REG_DT", reqDt);
			param.put("TRG_ID", trgValId);
			
			return tudpvalDAO.findByTrgidAndRegdt(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tudpvalDAO.close();
		}
	}	
	
	public CacheResultSet codeDeployListGet(HashMap in) throws Exception {
		TdeploymgtDAO deploymgtDAO = null;
		try {
			String ufwDicId = (String)in.get("UFW_DIC_ID");
			String deployYn = (String)in.get("DEPLOY_YN");
			CacheResultSet result = null;
			deploymgtDAO = new TdeploymgtDAO();
			HashMap p = new HashMap();
			
			// 코드배포 최종일시
			String deployDt = "";
			String deploySuccYn = "";
			String deployFrom = "";
			String deployWhere = "";
			ArrayList codeName = CodeHandler.getInstance().getCodeGroup("DPCD", (String)in.get("SESS_LANG_TYPE"));		
			for (int i=0; i < codeName.size(); i++) {
				deployDt += ", " + codeName.get(i) + ".DEPLOY_DT " + codeName.get(i) + "_DEPLOY_DT \n";
				deploySuccYn += ", " + codeName.get(i) + ".DEPLOY_SUCC_YN " + codeName.get(i) + "_DEPLOY_SUCC_YN \n";
				deployFrom += ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT "
					        + "\n" + " WHERE DEPLOY_TP_CD = 'MM_CODE_DOM_REQ'"
					        + "\n" + " AND   DEPLOY_TRG_CD IN ('" + codeName.get(i) + "', 'ALL')"
							+ "\n" + " GROUP BY DEPLOY_OBJ_ID, REQ_DT) "  + codeName.get(i) + " \n";
				deployWhere += "AND   A.REQ_DT = " + codeName.get(i) + ".REQ_DT(+) "
							 + "AND   A.CODE_DOM_ID = " + codeName.get(i) + ".DEPLOY_OBJ_ID(+) \n";
			}
			
			// 코드검색
			ArrayHelper ah = new ArrayHelper();
			Object keyword = in.get("KEYWORD");
			String field = (String)in.get("FIELD");
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			StringBuffer whereCodeDom = new StringBuffer();
			
			if(ah.isArray(keyword)){
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				for(int i = 0; i < keywordArray.length; i++){
				
					keyword = (keywordArray != null && keywordArray[i] != null && !"".equals(keywordArray[i]))?(String)keywordArray[i]:null;

					keyword = StringUtils.replace((String)keyword, "_", "$_");	// 오라클 Like연산자 처리를 위해.
					keyword = StringUtils.replace((String)keyword, "'", "''");	// 작은따옴표 이스케이프

					if(i == 0){
						if("ALL".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND ((UPPER(A.CODE_DOM_NM) LIKE UPPER('"
											   				   + keyword + "') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"
											   				   + keyword + "') ESCAPE '$') ");
								}else{
									whereCodeDom.append(" AND ((A.CODE_DOM_NM LIKE '"
											   			   + keyword + "' ESCAPE '$' OR A.MNGM_ID LIKE '"
											   			   + keyword + "' ESCAPE '$') ");
								}
							}
						}else if("MNGM_ID".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (UPPER(A.MNGM_ID) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (A.MNGM_ID LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
							}
						}else if("CODE_DOM_NM".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append(" AND (A.CODE_DOM_NM LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
							}
						}
					}else{
						if("ALL".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR (UPPER(A.CODE_DOM_NM) LIKE UPPER('"
											   			   +keyword+"') ESCAPE '$' OR UPPER(A.MNGM_ID) LIKE UPPER('"
											   			   +keyword+"') ESCAPE '$' ) ");													
								}else{
									whereCodeDom.append("\n OR (A.CODE_DOM_NM LIKE '"
											   			   +keyword+"' ESCAPE '$' OR A.MNGM_ID LIKE '"
											   			   +keyword+"' ESCAPE '$' ) ");
								}
							}
						}else if("MNGM_ID".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR UPPER(A.MNGM_ID) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR A.MNGM_ID LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
							}
						}else if("CODE_DOM_NM".equals(field)){
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword)){
								if("N".equals(caseSensitiveYn)){
									whereCodeDom.append("\n OR UPPER(A.CODE_DOM_NM) LIKE UPPER('"
													   +keyword+"') ESCAPE '$' ");
								}else{
									whereCodeDom.append("\n OR A.CODE_DOM_NM LIKE '"
													   +keyword+"' ESCAPE '$' ");
								}
								
							}
						}
					}
				}
				
				if(whereCodeDom.length() > 1){
					whereCodeDom.append(" ) ");
				}
			}
			
			deployWhere += "\n" + whereCodeDom.toString();
			
			p.put("DEPLOY_DT", deployDt);
			p.put("DEPLOY_SUCC_YN", deploySuccYn);
			p.put("DEPLOY_FROM", deployFrom);
			p.put("DEPLOY_WHERE", deployWhere);
			
			// 코드배포여부, 배포대상
			StringBuffer whereCodeDomReq = new StringBuffer();
			Object deployTrgCd = in.get("DEPLOY_TRG_CD");
			
	
			if(ah.isArray(deployTrgCd)){
				Object[] deployTrgCdArray = ah.fetchArrayOfArray(deployTrgCd);
				for(int i = 0; i < deployTrgCdArray.length; i++){
					deployTrgCd = (deployTrgCdArray != null && deployTrgCdArray[i] != null && !"".equals(deployTrgCdArray[i]))?(String)deployTrgCdArray[i]:null;
					if(deployYn != null && !"ALL".equals(deployYn) && deployTrgCd != null && !isCodeName(codeName, deployTrgCd)){
						throw new IllegalArgumentException("DEPLOY_TRG_CD");
					}
					if(deployYn == null || "ALL".equals(deployYn)){ 
			
					}else if("Y".equals(deployYn) && !"".equals(deployTrgCd)){				
						if(i == 0){
							whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
						}else{
							whereCodeDomReq.append(" OR "+deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
						}
					}else if("N".equals(deployYn) && !"".equals(deployTrgCd)){		
						if(i == 0){
							whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_DT IS NULL ");
						}else{
							whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_DT IS NULL ");
						}
					}else if(!"".equals(deployTrgCd)){	
						if(i == 0){
							whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
						}else{
							whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
						}
					}
				}
				
				if(whereCodeDomReq.length() > 1){
					whereCodeDomReq.append(" ) \n");
				}
			}
			
			if(ufwDicId != null && !"ALL".equals(ufwDicId) ){										
				whereCodeDomReq.append(" AND A.UFW_DIC_ID = '" + StringUtils.replace(ufwDicId, "'", "''") + "' ");
			}
			
			p.put("whereCodeDomReq", whereCodeDomReq.toString());

			result = deploymgtDAO.findByCodedomreq(in, p);
			return result;
		} catch (Exception e) {
			throw e;
		}finally{
			deploymgtDAO.close();
		}  
	}

	private static boolean isCodeName(ArrayList codeName, Object value) {
		for (int i = 0; i < codeName.size(); i++) {
			if (codeName.get(i) != null && String.valueOf(codeName.get(i)).equals(value)) {
				return true;
			}
		}
		return false;
	}
}
