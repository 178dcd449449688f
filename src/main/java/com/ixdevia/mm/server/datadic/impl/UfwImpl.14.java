package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class UfwImpl implements IUfw {

	/*
	 * Builds the source and target search conditions for the meaning list lookup
	 * and passes them to the DAO.
	 */
	public CacheResultSet meanListGet(HashMap in) throws Exception{

		TlgclrelDAO tlgclrelDAO = null;

		try {

			String lgclRelTpCd = (String)in.get("LGCL_REL_TP_CD");
	    	String[] lgclRelTpCdArray=null;
			lgclRelTpCdArray = StringHelper.split(lgclRelTpCd,'_');

	    	String srcTpCd = lgclRelTpCdArray[2];
	    	String trgTpCd = lgclRelTpCdArray[3];

	    	String srcField = (String)in.get("SRC_FIELD");
	    	String srcKeyword = (String)in.get("SRC_KEYWORD");
			String trgField = (String)in.get("TRG_FIELD");
	    	String trgKeyword = (String)in.get("TRG_KEYWORD");

	        CacheResultSet result = null;

	        //jdbc객체
			tlgclrelDAO = new TlgclrelDAO();

			//CODE조회조건
			StringBuffer  srcCodeCond = new StringBuffer();
			//UFW조회조건
			StringBuffer  srcUfwCond =  new StringBuffer();
			//UTW조회조건
			StringBuffer  srcUtwCond =  new StringBuffer();
			//STRC조회조건
			StringBuffer  srcStrcCond =  new StringBuffer();

			//CODE조회조건
			StringBuffer  trgCodeCond = new StringBuffer();
			//UFW조회조건
			StringBuffer  trgUfwCond =  new StringBuffer();
			//UTW조회조건
			StringBuffer  trgUtwCond =  new StringBuffer();
			//STRC조회조건
			StringBuffer  trgStrcCond =  new StringBuffer();

			System.out.println("srcField:srcKeyword===>" + srcField +":" + srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>" + trgField +":" + trgKeyword+"<=====");

			// escape the LIKE wildcard '_' with '$' and double single quotes
			srcKeyword = StringUtils.replace(srcKeyword, "_", "$_");
	        trgKeyword = StringUtils.replace(trgKeyword, "_", "$_");
			srcKeyword = StringUtils.replace(srcKeyword, "'", "''");
	        trgKeyword = StringUtils.replace(trgKeyword, "'", "''");
			System.out.println("srcField:srcKeyword===>" + srcField +":" + srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>" + trgField +":" + trgKeyword+"<=====");

			if ("CODE".equals(srcTpCd))
	        {
				srcUtwCond.append(" ");
				srcUfwCond.append(" ");
				srcStrcCond.append(" ");

				srcCodeCond.append("SELECT CODE_DOM_ID OBJ_ID, MNGM_ID OBJ_NM_1, CODE_DOM_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
				srcCodeCond.append("\n\t   FROM MM_CODE_DOM ");
				srcCodeCond.append("\n\t   WHERE DEL_YN = 'N' ");
				srcCodeCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(srcField)){
	            	if(srcKeyword != null && !"".equals(srcKeyword)) {
		            	srcCodeCond.append(" AND (CODE_DOM_NM LIKE '" + srcKeyword + "' OR MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("CODE_DOM_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcCodeCond.append(" AND CODE_DOM_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("MNGM_ID".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcCodeCond.append(" AND MNGM_ID LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UFW".equals(srcTpCd)){

	        	srcUtwCond.append(" ");
				srcCodeCond.append(" ");
				srcStrcCond.append(" ");

				srcUfwCond.append(" SELECT UFW_ID OBJ_ID, UFW_NM OBJ_NM_1, PHSC_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
				srcUfwCond.append("\n\t   FROM MM_UFW ");
				srcUfwCond.append("\n\t   WHERE DEL_YN = 'N' ");
				srcUfwCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(srcField)){
	            	if(srcKeyword != null && !"".equals(srcKeyword)) {
		            	srcUfwCond.append(" AND (UFW_NM LIKE '" + srcKeyword + "' OR PHSC_NM LIKE '" + srcKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UFW_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUfwCond.append(" AND UFW_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("PHSC_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUfwCond.append(" AND PHSC_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UTW".equals(srcTpCd)){

				srcUfwCond.append(" ");
				srcCodeCond.append(" ");
				srcStrcCond.append(" ");

				srcUtwCond.append(" SELECT  A.UTW_ID OBJ_ID, B.UTW_NM OBJ_NM_1, C.EN_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
				srcUtwCond.append("\n\t   FROM MM_UTW A ");
				srcUtwCond.append("\n\t\t\t , MM_UTW_NM B ");
				srcUtwCond.append("\n\t\t\t , MM_ABBR C ");
				srcUtwCond.append("\n\t\t\t , MM_UFW_DIC D ");
				srcUtwCond.append("\n\t    WHERE A.UTW_NM_ID = B.UTW_NM_ID ");
				srcUtwCond.append("\n\t    AND   A.ABBR_ID = C.ABBR_ID ");
				srcUtwCond.append("\n\t    AND   A.UTW_DIC_ID = D.UTW_DIC_ID ");
				srcUtwCond.append("\n\t    AND   D.UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(srcField)){
	            	if(srcKeyword != null && !"".equals(srcKeyword)) {
	            		srcUtwCond.append(" AND (B.UTW_NM LIKE '" + srcKeyword + "' OR C.EN_NM LIKE '" + srcKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UTW_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUtwCond.append(" AND B.UTW_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("EN_NM".equals(srcField)){
		        	if(srcKeyword != null && !"".equals(srcKeyword)) {
		        		srcUtwCond.append(" AND C.EN_NM LIKE '" + srcKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("STRC".equals(srcTpCd)){
	        	srcCodeCond.append(" ");
				srcUfwCond.append(" ");
				srcUtwCond.append(" ");

				srcStrcCond.append(" SELECT COLUMN_ELEM_INFO_ID OBJ_ID ");
				srcStrcCond.append("\n\t   \t\t   , CASE WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'N' ");
				srcStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('MANAGE_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
				srcStrcCond.append("\n\t\t\t\t           WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'Y' ");
				srcStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('COLLECT_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
				srcStrcCond.append("\n\t\t\t\t      \t   ELSE ELEM_TP_ID  ");
				srcStrcCond.append("\n\t\t\t\t\t\t   END  OBJ_NM_1  ");

				srcStrcCond.append("\n\t           , ENTITY_NM OBJ_NM_2 ");
				srcStrcCond.append("\n\t           , ATTRIBUTE_NM OBJ_NM_3, COLUMN_NM OBJ_NM_4, TABLE_NM OBJ_NM_5, TYPE_LEN OBJ_NM_6 ");
				srcStrcCond.append("\n\t   FROM V_ELEM_INFO_TABLE_COLUMN ");

				srcStrcCond.append(" WHERE UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) +"'");

				// the field holds a comma separated list of structure or model element ids
				String[] datStrcIdArray = StringHelper.split(srcField, ',', true, true);

				for(int i = 0; i < datStrcIdArray.length; i++){
					String datStrcId = quoteLiteral(datStrcIdArray[i]);
					if(i == 0){
						srcStrcCond.append(" AND (DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					}else{
						srcStrcCond.append(" OR DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					} //end if
				} //end for

				if(datStrcIdArray.length >= 1){
					srcStrcCond.append(") ");
				} //end if

	        	if(srcKeyword != null && !"".equals(srcKeyword)) {
	        		srcStrcCond.append(" AND (COLUMN_NM LIKE '" + srcKeyword + "' OR ATTRIBUTE_NM LIKE '" + srcKeyword + "') ");
	        	} //end if
	        }

	        if ("CODE".equals(trgTpCd)){
	        	trgUfwCond.append(" ");
				trgUtwCond.append(" ");
				trgStrcCond.append(" ");

	        	trgCodeCond.append("SELECT CODE_DOM_ID OBJ_ID, MNGM_ID OBJ_NM_1, CODE_DOM_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
	        	trgCodeCond.append("\n\t   FROM MM_CODE_DOM ");
	        	trgCodeCond.append("\n\t   WHERE DEL_YN = 'N' ");
	        	trgCodeCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(trgField)){
	            	if(trgKeyword != null && !"".equals(trgKeyword)) {
		            	trgCodeCond.append(" AND (CODE_DOM_NM LIKE '" + trgKeyword + "' OR MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("CODE_DOM_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgCodeCond.append(" AND CODE_DOM_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("MNGM_ID".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgCodeCond.append(" AND MNGM_ID LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UFW".equals(trgTpCd)){
				trgUtwCond.append(" ");
				trgCodeCond.append(" ");
				trgStrcCond.append(" ");

	        	trgUfwCond.append(" SELECT UFW_ID OBJ_ID, UFW_NM OBJ_NM_1, PHSC_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
	        	trgUfwCond.append("\n\t   FROM MM_UFW ");
	        	trgUfwCond.append("\n\t   WHERE DEL_YN = 'N' ");
	        	trgUfwCond.append("\n\t   AND   UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(trgField)){
	            	if(trgKeyword != null && !"".equals(trgKeyword)) {
		            	trgUfwCond.append(" AND (UFW_NM LIKE '" + trgKeyword + "' OR PHSC_NM LIKE '" + trgKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UFW_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUfwCond.append(" AND UFW_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("PHSC_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUfwCond.append(" AND PHSC_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("UTW".equals(trgTpCd)){
				trgCodeCond.append(" ");
				trgUfwCond.append(" ");
				trgStrcCond.append(" ");

	        	trgUtwCond.append(" SELECT  A.UTW_ID OBJ_ID, B.UTW_NM OBJ_NM_1, C.EN_NM OBJ_NM_2, '' OBJ_NM_3, '' OBJ_NM_4, '' OBJ_NM_5, '' OBJ_NM_6 ");
	        	trgUtwCond.append("\n\t   FROM MM_UTW A ");
	        	trgUtwCond.append("\n\t\t\t , MM_UTW_NM B ");
	        	trgUtwCond.append("\n\t\t\t , MM_ABBR C ");
	        	trgUtwCond.append("\n\t\t\t , MM_UFW_DIC D ");
	        	trgUtwCond.append("\n\t    WHERE A.UTW_NM_ID = B.UTW_NM_ID ");
	        	trgUtwCond.append("\n\t    AND   A.ABBR_ID = C.ABBR_ID ");
	        	trgUtwCond.append("\n\t    AND   A.UTW_DIC_ID = D.UTW_DIC_ID ");
	        	trgUtwCond.append("\n\t    AND   D.UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) + "'");

	        	if ("ALL".equals(trgField)){
	            	if(trgKeyword != null && !"".equals(trgKeyword)) {
		            	trgUtwCond.append(" AND (B.UTW_NM LIKE '" + trgKeyword + "' OR C.EN_NM LIKE '" + trgKeyword + "' ESCAPE '$') ");
		            } //end if
		        }else if ("UTW_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUtwCond.append(" AND B.UTW_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }else if ("EN_NM".equals(trgField)){
		        	if(trgKeyword != null && !"".equals(trgKeyword)) {
		        		trgUtwCond.append(" AND C.EN_NM LIKE '" + trgKeyword + "' ESCAPE '$' ");
		        	} //end if
		        }

	        }else if ("STRC".equals(trgTpCd)){
	        	trgCodeCond.append(" ");
	        	trgUfwCond.append(" ");
	        	trgUtwCond.append(" ");

	        	trgStrcCond.append(" SELECT COLUMN_ELEM_INFO_ID OBJ_ID ");
	        	trgStrcCond.append("\n\t   \t\t   , CASE WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'N' ");
	        	trgStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('MANAGE_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
	        	trgStrcCond.append("\n\t\t\t\t           WHEN UPPER(ELEM_TP_ID) = 'MODEL' AND  AUTO_COLLECT_YN = 'Y' ");
	        	trgStrcCond.append("\n\t\t\t\t           THEN GET_MMCD_NAME('COLLECT_MODEL', '" + quoteLiteral(in.get("SESS_LANG_TYPE")) + "') || '(' || MODEL_TYPE || ')' ");
	        	trgStrcCond.append("\n\t\t\t\t      \t   ELSE ELEM_TP_ID  ");
	        	trgStrcCond.append("\n\t\t\t\t\t\t   END  OBJ_NM_1  ");

	        	trgStrcCond.append("\n\t           , ENTITY_NM OBJ_NM_2 ");
	        	trgStrcCond.append("\n\t           , ATTRIBUTE_NM OBJ_NM_3, COLUMN_NM OBJ_NM_4, TABLE_NM OBJ_NM_5, TYPE_LEN OBJ_NM_6 ");
	        	trgStrcCond.append("\n\t   FROM V_ELEM_INFO_TABLE_COLUMN ");

	        	trgStrcCond.append(" WHERE UFW_DIC_ID = '" + quoteLiteral(in.get("UFW_DIC_ID")) +"'");

				// the field holds a comma separated list of structure or model element ids
				String[] datStrcIdArray = StringHelper.split(trgField,',',true, true);

				for(int i = 0; i < datStrcIdArray.length; i++){
					String datStrcId = quoteLiteral(datStrcIdArray[i]);
					if(i == 0){
						trgStrcCond.append(" AND (DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					}else{
						trgStrcCond.append(" OR DAT_STRC_ID = '" + datStrcId + "' OR MODEL_ELEM_INFO_ID = '" + datStrcId + "' ");
					} //end if
				} //end for

				if(datStrcIdArray.length >= 1){
					trgStrcCond.append(") ");
				} //end if

	        	if(trgKeyword != null && !"".equals(trgKeyword)) {
	        		trgStrcCond.append(" AND (COLUMN_NM LIKE '" + trgKeyword + "' OR ATTRIBUTE_NM LIKE '" + trgKeyword + "') ");
	        	} //end if
	        }

			HashMap condMap = new HashMap();
			condMap.put("SRC_CODE_COND", srcCodeCond.toString());
			condMap.put("SRC_UFW_COND", srcUfwCond.toString());
			condMap.put("SRC_UTW_COND", srcUtwCond.toString());
			condMap.put("SRC_STRC_COND", srcStrcCond.toString());
			condMap.put("TRG_CODE_COND", trgCodeCond.toString());
			condMap.put("TRG_UFW_COND", trgUfwCond.toString());
			condMap.put("TRG_UTW_COND", trgUtwCond.toString());
			condMap.put("TRG_STRC_COND", trgStrcCond.toString());

	        result = tlgclrelDAO.findAllByMean(in, condMap);

	        return result;

	    } catch(Exception e) {
	        throw e;
	    } finally {
	    	if (tlgclrelDAO != null) {
	    		tlgclrelDAO.close();
	    	}
	    } //end try
	}

	/*
	 * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
	 */
	private static String quoteLiteral(Object value) {
		return StringUtils.replace(String.valueOf(value), "'", "''");
	}

}
