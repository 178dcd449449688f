package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdreqDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtlogDAO;
import com.ixdevia.mm.server.datadic.IUfw;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Server-side implementation of IUfw: listing methods for code-domain
 * deployment, deployment logs and code comparison data, which build their
 * search conditions and query the DAOs.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UfwImpl implements IUfw {

	// Builds the code-value relation mapping request list with one set of deployment columns per
	// deploy target in code group "DPCD". DEPLOY_YN filters by deployment state, and the source
	// and target keywords filter the request rows.
	public CacheResultSet coderelmapDeployListGet(java.util.HashMap in) throws java.lang.Exception {
		TdeploymgtDAO tdeploymgtDAO = null;
		try {
			String ufw_dic_id		= (String)in.get("UFW_DIC_ID");
			String deploy_yn		= (String)in.get("DEPLOY_YN");
			CacheResultSet rs		= null;
			tdeploymgtDAO = new TdeploymgtDAO();
			java.util.HashMap params = new java.util.HashMap(); // 확장 argument
			
			String deploy_dt = "";
			String deploy_succ_yn = "";
			String deploy_from = "";
			String deploy_where = "";
			java.util.ArrayList codeName = CodeHandler.getInstance().getCodeGroup("DPCD", (String)in.get("SESS_LANG_TYPE"));
			// For a code C this adds the columns C.DEPLOY_DT C_DEPLOY_DT and C.DEPLOY_SUCC_YN
			// C_DEPLOY_SUCC_YN, a subquery aliased C, and join conditions on C. Each code value is
			// therefore used as a SQL alias and column prefix.
			for(int i=0; i<codeName.size(); i++){
				deploy_dt = deploy_dt + ", " + codeName.get(i) + ".DEPLOY_DT " + codeName.get(i) + "_DEPLOY_DT \n";
				deploy_succ_yn = deploy_succ_yn + ", " + codeName.get(i) + ".DEPLOY_SUCC_YN " + codeName.get(i) + "_DEPLOY_SUCC_YN \n";
				// Rows whose target is C or 'ALL' both count for target C. They are reduced to one
				// row per object and request date by taking MAX.
				deploy_from += ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT \n"
						  + " WHERE DEPLOY_TP_CD = 'MM_CODE_DOM_VAL_MAP_REQ'"
						  + "\n AND   DEPLOY_TRG_CD IN ('" + codeName.get(i) + "', 'ALL')"
						  + "\n GROUP BY DEPLOY_OBJ_ID, REQ_DT) " + codeName.get(i) + " \n";
				// The (+) outer join keeps requests that have no deployment row for C, so
				// C.DEPLOY_DT is NULL for them. The DEPLOY_YN = "N" filter relies on that.
				deploy_where += "AND   A.REQ_DT = "+ codeName.get(i) +".REQ_DT(+) "
							 +  "AND   A.CODE_VAL_REL_ID = "+ codeName.get(i) +".DEPLOY_OBJ_ID(+) \n";
			}
			
			String srcField = (String) in.get("SRC_FIELD");
			String srcKeyword = (String) in.get("SRC_KEYWORD");
			String trgField = (String) in.get("TRG_FIELD");
			String trgKeyword = (String) in.get("TRG_KEYWORD");
			
			// Underscores are escaped with '$' before quotes are doubled, to match the ESCAPE '$'
			// clauses: "A_B" becomes "A$_B". '%' is left as a wildcard, and no '%' is added, so
			// the keyword is the whole LIKE pattern.
			srcKeyword = StringUtils.replace(srcKeyword, "_", "$_");
			trgKeyword = StringUtils.replace(trgKeyword, "_", "$_");
			srcKeyword = StringUtils.replace(srcKeyword, "'", "''");
			trgKeyword = StringUtils.replace(trgKeyword, "'", "''");
			
			System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+trgField+":"+trgKeyword+"<=====");

			StringBuffer whereSrc = new StringBuffer();
			StringBuffer whereTrg = new StringBuffer();
			// Only "N" makes both sides UPPER for case-insensitive matching. Any other value,
			// including null, compares case-sensitively.
			String set_caseSensitive_yn = SysHandler.getInstance().getProperty ("SET_CASESENSITIVE_YN");
			
			// A null or empty keyword, or a field not listed here, adds no source condition.
			if ("ALL".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====1");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				    	whereSrc.append(" AND (UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('" + srcKeyword + "') OR ");
				    	whereSrc.append("UPPER(A.SRC_CODE_VAL) LIKE UPPER('" + srcKeyword + "') OR ");
				    	whereSrc.append("UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('" + srcKeyword + "') OR ");
				    	whereSrc.append("UPPER(A.SRC_MNGM_ID) LIKE UPPER('" + srcKeyword + "') ESCAPE '$') ");
				    }else{
				       	whereSrc.append(" AND (A.SRC_CODE_DOM_NM LIKE '" + srcKeyword + "' OR ");
				       	whereSrc.append("A.SRC_CODE_VAL LIKE '" + srcKeyword + "' OR ");
				       	whereSrc.append("A.SRC_CODE_VAL_NM LIKE '" + srcKeyword + "' OR ");
				       	whereSrc.append("A.SRC_MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$') ");
				    }
				}
			} else if ("CODE_DOM_NM".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====2");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_CODE_DOM_NM) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_CODE_DOM_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====3");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_CODE_VAL) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_CODE_VAL LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL_NM".equals(srcField)) {
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====4");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_CODE_VAL_NM) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_CODE_VAL_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("MNGM_ID".equals(srcField)) { 
				System.out.println("srcField:srcKeyword===>"+srcField+":"+srcKeyword+"<=====5");
				if (srcKeyword != null && !"".equals(srcKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereSrc.append(" AND UPPER(A.SRC_MNGM_ID) LIKE UPPER('" + srcKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereSrc.append(" AND A.SRC_MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$' ");
				    }
				}
			}
			if ("ALL".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND (UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('" + trgKeyword + "') OR ");
				       	whereTrg.append("UPPER(A.TRG_CODE_VAL) LIKE UPPER('" + trgKeyword + "') OR ");
				       	whereTrg.append("UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('" + trgKeyword + "') OR ");
				       	whereTrg.append("UPPER(A.TRG_MNGM_ID) LIKE UPPER('" + trgKeyword + "') ESCAPE '$') ");
				    }else{
				       	whereTrg.append(" AND (A.TRG_CODE_DOM_NM LIKE '" + trgKeyword + "' OR ");
				       	whereTrg.append("A.TRG_CODE_VAL LIKE '" + trgKeyword + "' OR ");
				       	whereTrg.append("A.TRG_CODE_VAL_NM LIKE '" + trgKeyword + "' OR ");
				       	whereTrg.append("A.TRG_MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$') ");
				    }
				}
			} else if ("CODE_DOM_NM".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_CODE_DOM_NM) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_CODE_DOM_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_CODE_VAL) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_CODE_VAL LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("CODE_VAL_NM".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_CODE_VAL_NM) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_CODE_VAL_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			} else if ("MNGM_ID".equals(trgField)) {
				if (trgKeyword != null && !"".equals(trgKeyword)){
				    if( "N".equals( set_caseSensitive_yn  ) ){
				       	whereTrg.append(" AND UPPER(A.TRG_MNGM_ID) LIKE UPPER('" + trgKeyword + "') ESCAPE '$' ");
				    }else{
				       	whereTrg.append(" AND A.TRG_MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$' ");
				    }
				}
			}
			// Search conditions each start with AND and follow the outer join conditions.
			deploy_where = deploy_where + "\n" + whereSrc.toString() + "\n" + whereTrg.toString();
			
			params.put("DEPLOY_DT", deploy_dt);
			params.put("DEPLOY_SUCC_YN", deploy_succ_yn);
			params.put("DEPLOY_FROM", deploy_from);
			params.put("DEPLOY_WHERE", deploy_where);
			
			StringBuffer whereCodeDomReq = new StringBuffer();
			ArrayHelper ah = new ArrayHelper();
			// 배포대상코드가 배열로 넘어온 경우 배포여부 조건 처리
			Object deploy_trg_cd = in.get("DEPLOY_TRG_CD");
			// The deployment-state filter applies only when DEPLOY_TRG_CD arrives as an array. A
			// single value adds no condition.
			if(ah.isArray(deploy_trg_cd)) {
				Object[] deploy_trg_cd_arr = ah.fetchArrayOfArray(deploy_trg_cd);
				for(int i=0; i<deploy_trg_cd_arr.length; i++) {
					deploy_trg_cd = ((deploy_trg_cd_arr != null) && (deploy_trg_cd_arr[i] != null) && (!"".equals(deploy_trg_cd_arr[i]))) ? (String)deploy_trg_cd_arr[i] : null;
					// Each target must be one of the code values, because it is used as the alias
					// of its subquery.
					if(deploy_trg_cd != null && !isDeployTarget(codeName, deploy_trg_cd)) {
						throw new IllegalArgumentException("Unknown DEPLOY_TRG_CD: " + deploy_trg_cd);
					}
					// "Y" means deployed successfully, "N" means never deployed and any other
					// value means the deployment failed. Targets are ORed inside one parenthesis
					// that the first element opens. A null or "ALL" DEPLOY_YN adds nothing.
					if( deploy_yn != null && !"ALL".equals( deploy_yn )){
						if("Y".equals( deploy_yn )) {
							if(i == 0) {
								whereCodeDomReq.append(" AND ("+deploy_trg_cd+".DEPLOY_SUCC_YN = 'Y' ");
							}else {
								whereCodeDomReq.append(" OR "+deploy_trg_cd+".DEPLOY_SUCC_YN = 'Y' ");
							}
						}else if("N".equals( deploy_yn )) {
							if(i == 0) {
								whereCodeDomReq.append(" AND ("+deploy_trg_cd+".DEPLOY_DT IS NULL ");
							}else {
								whereCodeDomReq.append(" OR "+deploy_trg_cd+".DEPLOY_DT IS NULL ");
							}
						}else {
							if(i == 0) {
								whereCodeDomReq.append(" AND ("+deploy_trg_cd+".DEPLOY_SUCC_YN = 'N' ");
							}else {
								whereCodeDomReq.append(" OR "+deploy_trg_cd+".DEPLOY_SUCC_YN = 'N' ");
							}
						} 
					}
				}
				// Closes the parenthesis opened for the first target.
				if(whereCodeDomReq.length() > 1) {
					whereCodeDomReq.append(" ) \n");
				}
			}
			// 업무사전ID 조건 처리
			if(ufw_dic_id != null && !"ALL".equals(ufw_dic_id)) {
				String ufw_dic_id_esc = StringUtils.replace(ufw_dic_id, "'", "''");
				whereCodeDomReq.append(" AND (E.UFW_DIC_ID = '" + ufw_dic_id_esc+ "'"+ " OR T.UFW_DIC_ID = '" + ufw_dic_id_esc+ "' ) ");
			}
			// The DAO reads this condition under the key "whereCodeRelReq".
			params.put("whereCodeRelReq", whereCodeDomReq.toString());
			
			rs = tdeploymgtDAO.findByCodedomvalrelmapreq(in, params);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			// Runs on both return and exception.
			tdeploymgtDAO.close();
		}
		
	}

	// Compares by String.valueOf, so a null value matches only the text "null".
	private static boolean isDeployTarget(java.util.ArrayList codeName, Object value) {
		for(int j=0; j<codeName.size(); j++) {
			if(String.valueOf(codeName.get(j)).equals(String.valueOf(value))) {
				return true;
			}
		}
		return false;
	}

	// Lists deployment log rows. The DAO applies the input map with no extra conditions.
	public CacheResultSet codeDeployLogListGet(java.util.HashMap in) throws java.lang.Exception {
		TdeploymgtlogDAO tdeploymgtlogDAO = null;
		try {
			CacheResultSet rs = null;
			tdeploymgtlogDAO = new TdeploymgtlogDAO();
			java.util.HashMap params = new java.util.HashMap(); // 확장 argument
			rs = tdeploymgtlogDAO.findByDeployobjid(in, params);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tdeploymgtlogDAO.close();
		}
		
	}

	// Lists code comparison rows, which the DAO looks up from the input map.
	public CacheResultSet codeCmpdListGet(java.util.HashMap in) throws java.lang.Exception {
		TcodedomcmpdDAO tcodedomcmpdDAO = null;
		try {
			CacheResultSet rs = null;
			tcodedomcmpdDAO = new TcodedomcmpdDAO();
			rs = tcodedomcmpdDAO.findByCodedomid(in);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tcodedomcmpdDAO.close();
		}
		
	}

	// Lists code comparison request rows, which the DAO looks up from the input map.
	public CacheResultSet codeCmpdReqListGet(java.util.HashMap in) throws java.lang.Exception {
		TcodedomcmpdreqDAO tcodedomcmpdreqDAO = null;
		try {
			CacheResultSet rs = null;
			tcodedomcmpdreqDAO = new TcodedomcmpdreqDAO();
			rs = tcodedomcmpdreqDAO.findByCodedomid(in);
			
			return rs;
		}
		catch(java.lang.Exception e) {
			throw e;			
		}
		finally {
			tcodedomcmpdreqDAO.close();
		}
		
	}

}
