package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.server.datadic.IUfw;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

    /**
     * Builds the deploy-list query for code domain value relations from the request parameters.
     */
    public CacheResultSet coderelDeployListGet(HashMap in) throws Exception {
        TdeploymgtDAO deploymgtDAO = null;
		
		try {
			
			String ufwDicId = (String) in.get("UFW_DIC_ID");
			String deployYn = (String) in.get("DEPLOY_YN");
			
			CacheResultSet result = null;
			deploymgtDAO = new TdeploymgtDAO();
			HashMap p = new HashMap();
			
			String deployDt = ""; 
			String deploySuccYn = "";
			String deployFrom = ""; 
			String deployWhere = "";
			
			// Each code in the DPCD group becomes an SQL alias. For code X this adds ",
			// X.DEPLOY_DT X_DEPLOY_DT" to the select list. An empty group leaves all four
			// fragments empty.
			ArrayList codeName = CodeHandler.getInstance().getCodeGroup("DPCD", (String) in.get("SESS_LANG_TYPE"));
			for(int i=0; i < codeName.size(); i++){
				deployDt = deployDt + ", " + codeName.get(i) + ".DEPLOY_DT " + codeName.get(i) + "_DEPLOY_DT \n";
				deploySuccYn = deploySuccYn + ", " + codeName.get(i) + ".DEPLOY_SUCC_YN " + codeName.get(i) + "_DEPLOY_SUCC_YN \n";
				// One grouped subquery per target, aliased by the code, reads deploy rows for that
				// target or 'ALL'. It collapses them to one row per object and request date,
				// taking the MAX of date and success flag.
				deployFrom = deployFrom + ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT "
									    + "\n WHERE DEPLOY_TP_CD = 'MM_CODE_DOM_VAL_REL_REQ'"
									    + "\n AND   DEPLOY_TRG_CD IN ('" + codeName.get(i) + "', 'ALL')"
									    + "\n GROUP BY DEPLOY_OBJ_ID, REQ_DT) " + codeName.get(i) + " \n";
				// The Oracle (+) outer joins keep requests that have no deploy row for a target.
				// Those rows show null DEPLOY_DT and DEPLOY_SUCC_YN columns for that target.
				deployWhere = deployWhere + "AND   A.REQ_DT = " + codeName.get(i) + ".REQ_DT(+) "
									      + "AND   A.CODE_VAL_REL_ID = " + codeName.get(i) + ".DEPLOY_OBJ_ID(+) \n";
			}
			
			// 검색 처리 수행
			String srcField = (String) in.get("SRC_FIELD");
			String srcKeyword = (String) in.get("SRC_KEYWORD");
			String trgField = (String) in.get("TRG_FIELD");
			String trgKeyword = (String) in.get("TRG_KEYWORD");
			
			// Underscores are escaped with '$' to match the ESCAPE '$' clauses, so an underscore
			// matches only itself. No '%' is added, so without one typed by the user the match
			// covers the whole value. Quote doubling follows, so the '$' escaping is not affected
			// by it.
			srcKeyword = StringUtils.replace(srcKeyword,"_","$_");
			trgKeyword = StringUtils.replace(trgKeyword,"_","$_");

			srcKeyword = StringUtils.replace(srcKeyword,"'","''");
			trgKeyword = StringUtils.replace(trgKeyword,"'","''");
			System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+trgField+":"+trgKeyword+"<=====");			
			
			StringBuffer whereSrc = new StringBuffer();
			StringBuffer whereTrg = new StringBuffer();
			
			// Only the exact value "N" makes matching case-insensitive. Any other value, or null,
			// keeps it case-sensitive.
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			
			// A null or unknown field, or a null or empty keyword, adds no source filter. The
			// target block below follows the same rule.
			if(("ALL").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====1");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND (UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' " 
										+ "OR UPPER(A.SRC_CODE_VAL) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.SRC_MNGM_ID) LIKE UPPER('"+srcKeyword+"') ESCAPE '$') ");
					}else {
						whereSrc.append(" AND (A.SRC_CODE_DOM_NM LIKE '"+srcKeyword+"' ESCAPE '$' " 
										+ "OR A.SRC_CODE_VAL LIKE '"+srcKeyword+"' ESCAPE '$' "
										+ "OR A.SRC_CODE_VAL_NM LIKE '"+srcKeyword+"' ESCAPE '$' "
										+ "OR A.SRC_MNGM_ID LIKE '"+srcKeyword+"' ESCAPE '$') ");
					}
				}
			}else if(("CODE_DOM_NM").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====2");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");
					}else {
						whereSrc.append(" AND A.SRC_CODE_DOM_NM LIKE '"+srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if(("CODE_VAL").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====3");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_CODE_VAL) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");	
					}else {
						whereSrc.append(" AND A.SRC_CODE_VAL LIKE '"+srcKeyword+"' ESCAPE '$' ");	
					}
				}
			}else if(("CODE_VAL_NM").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====4");
				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");
					}else {
						whereSrc.append(" AND A.SRC_CODE_VAL_NM LIKE '"+srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if(("MNGM_ID").equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====5");

				if(srcKeyword!= null && !"".equals(srcKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.SRC_MNGM_ID) LIKE UPPER('"+srcKeyword+"') ESCAPE '$' ");		
					}else {
						whereSrc.append(" AND A.SRC_MNGM_ID LIKE '"+srcKeyword+"' ESCAPE '$' ");		
					}
				}
			}
			if(("ALL").equals(trgField)) {
				
				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND (UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.TRG_CODE_VAL) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' "
										+ "OR UPPER(A.TRG_MNGM_ID) LIKE UPPER('"+trgKeyword+"') ESCAPE '$') ");
					}else {
						whereTrg.append(" AND (A.TRG_CODE_DOM_NM LIKE '"+trgKeyword+"' ESCAPE '$' "
										+ "OR A.TRG_CODE_VAL LIKE '"+trgKeyword+"' ESCAPE '$' "
										+ "OR A.TRG_CODE_VAL_NM LIKE '"+trgKeyword+"' ESCAPE '$' "
										+ "OR A.TRG_MNGM_ID LIKE '"+trgKeyword+"' ESCAPE '$')  ");
					}
				}
			}else if(("CODE_DOM_NM").equals(trgField)) {
				
				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");				
					}else {
						whereTrg.append(" AND A.TRG_CODE_DOM_NM LIKE '"+trgKeyword+"' ESCAPE '$' ");				
					}
				}
			}else if(("CODE_VAL").equals(trgField)) {

				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_CODE_VAL) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");					
					}else {
						whereTrg.append(" AND A.TRG_CODE_VAL LIKE '"+trgKeyword+"' ESCAPE '$' ");					
					}
				}
			}else if(("CODE_VAL_NM").equals(trgField)) {

				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");				
					}else {
						whereTrg.append(" AND A.TRG_CODE_VAL_NM LIKE '"+trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if(("MNGM_ID").equals(trgField)) {

				if(trgKeyword!= null && !"".equals(trgKeyword)) {
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(A.TRG_MNGM_ID) LIKE UPPER('"+trgKeyword+"') ESCAPE '$' ");				
					}else {
						whereTrg.append(" AND A.TRG_MNGM_ID LIKE '"+trgKeyword+"' ESCAPE '$' ");				
					}
				}
			}

			// The search filters go after the join conditions, so all of them share the one
			// DEPLOY_WHERE fragment.
			deployWhere = deployWhere + "\n" + whereSrc.toString() + "\n" + whereTrg.toString();
				
			p.put("DEPLOY_DT", deployDt);
			p.put("DEPLOY_SUCC_YN", deploySuccYn);
			p.put("DEPLOY_FROM", deployFrom);
			p.put("DEPLOY_WHERE", deployWhere);
			
			StringBuffer whereCodeDomReq = new StringBuffer();
			
			ArrayHelper ah = new ArrayHelper();
			Object deployTrgCd = in.get("DEPLOY_TRG_CD");
			// Target status filters are built only when ah.isArray reports an array.
			if(ah.isArray(deployTrgCd)) {
				Object[] deployTrgCdArray = ah.fetchArrayOfArray(deployTrgCd);
				for (int i=0; i<deployTrgCdArray.length; i++) {
					// Empty or null entries become null, and isDeployTarget then skips them. Only
					// values found in the DPCD group get through, since each one is used as a
					// table alias that exists only for those codes.
					deployTrgCd = (deployTrgCdArray != null && deployTrgCdArray[i] != null && !"".equals(deployTrgCdArray[i])) ? (String) deployTrgCdArray[i] : null;
					
					if(!isDeployTarget(codeName, deployTrgCd)) {
						continue;
					}
					
					// A null or "ALL" deployYn adds no status filter. "Y" keeps successful
					// deploys, "N" keeps rows with no deploy date, and any other value keeps
					// failed deploys. The conditions for each target are ORed inside one
					// parenthesis, which the first condition opens.
					if(deployYn != null && !"ALL".equals(deployYn)) {
						if("Y".equals(deployYn)){
							if(whereCodeDomReq.length() == 0) {
								whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
							}else {
								whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
							}
						}else if("N".equals(deployYn)){
							if(whereCodeDomReq.length() == 0) {
								whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_DT IS NULL ");
							}else {
								whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_DT IS NULL ");
							}
						}else {
							if(whereCodeDomReq.length() == 0) {
								whereCodeDomReq.append(" AND (" + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
							}else {
								whereCodeDomReq.append(" OR " + deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
							}
						}
					}
				}
				// The buffer is still empty before this block, so any text here means a "(" was
				// opened and needs closing.
				if(whereCodeDomReq.length() > 1) {
					whereCodeDomReq.append(" ) \n");
				}
				
			}
			
			// A null or "ALL" dictionary id leaves the query unrestricted by dictionary.
			if(ufwDicId != null && !"ALL".equals(ufwDicId)){
				whereCodeDomReq.append(" AND A.UFW_DIC_ID = '" + StringUtils.replace(ufwDicId,"'","''") + "' ");
			}
			
			p.put("whereCodeRelReq", whereCodeDomReq.toString());
				
			result = deploymgtDAO.findByCodedomvalrelreq(in, p);
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			deploymgtDAO.close();
		}
    }

    /**
     * Returns true only when value equals the String form of some code. A null value or list
     * returns false, and a value that is not a String never matches.
     */
    private static boolean isDeployTarget(ArrayList codeName, Object value) {
        if(value == null || codeName == null) {
            return false;
        }
        for(int i=0; i < codeName.size(); i++) {
            if(String.valueOf(codeName.get(i)).equals(value)) {
                return true;
            }
        }
        return false;
    }

}
