/*
 * Finds mean lists for similar terms. It builds source and target LIKE conditions on B.UTW_NM and
 * C.EN_NM and passes them as SRC_COND and TRG_COND, along with the request map, to
 * findAllMeanByUtw. The rows that come back are copied into an ordered map under RETURN, and the
 * DAO is closed in finally.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 데이터베이스 표준사전을 위한 Action Class
 * @case : GetType 기능으로 유사단어 Mean List Get
 */
public class SimilarUTWMeanListGetAction  extends MMAction{

	/**
	* @return java.util.HashMap
	* @exception java.lang.Exception
	* @기능 유사단어 Mean List Get
	*/
	public java.util.HashMap execute(java.util.HashMap in) throws Exception{
		// 리턴할 Hash Map을 생성한다.
		HashMap outputHashMap = new LinkedHashMap<String, Object>();
		
		TlgclrelDAO lgclrelDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			lgclrelDAO = new TlgclrelDAO();
			
			StringBuffer srcCond = new StringBuffer();
			StringBuffer trgCond = new StringBuffer();
			
			String src_field = (String)in.get("SRC_FIELD");
			String src_keyword = (String)in.get("SRC_KEYWORD");
			String trg_field = (String)in.get("TRG_FIELD");
			String trg_keyword = (String)in.get("TRG_KEYWORD");

			// 조건절에 그대로 들어가므로 작은따옴표를 이스케이프한다.
			if(src_keyword != null) src_keyword = src_keyword.replace("'", "''");
			// Doubling quotes turns It's% into It''s%. Wildcards are kept, and $ is the declared
			// escape character.
			if(trg_keyword != null) trg_keyword = trg_keyword.replace("'", "''");
			
			// The columns carry the aliases B and C, so these fragments are valid only inside a
			// query that defines those aliases. ALL tests both columns, and any other field value,
			// or an empty keyword, adds nothing.
			if("ALL".equals(src_field)){
				if(src_keyword != null && !"".equals(src_keyword)){
					srcCond.append(" AND (B.UTW_NM LIKE '").append(src_keyword).append("' ESCAPE '$' OR C.EN_NM LIKE '").append(src_keyword).append("' ESCAPE '$') ");
				}
			}else if("UTW_NM".equals(src_field)){
				if(src_keyword != null && !"".equals(src_keyword)){
					srcCond.append(" AND B.UTW_NM LIKE '").append(src_keyword).append("' ESCAPE '$' ");
				}
			}else if("EN_NM".equals(src_field)){
				if(src_keyword != null && !"".equals(src_keyword)){
					srcCond.append(" AND C.EN_NM LIKE '").append(src_keyword).append("' ESCAPE '$' ");
				}
			}

			// This is the same mapping as the source side, applied to TRG_FIELD and TRG_KEYWORD.
			if("ALL".equals(trg_field)){
				if(trg_keyword != null && !"".equals(trg_keyword)){
					trgCond.append(" AND (B.UTW_NM LIKE '").append(trg_keyword).append("' ESCAPE '$' OR C.EN_NM LIKE '").append(trg_keyword).append("' ESCAPE '$') ");
				}
			}else if("UTW_NM".equals(trg_field)){
				if(trg_keyword != null && !"".equals(trg_keyword)){
					trgCond.append(" AND B.UTW_NM LIKE '").append(trg_keyword).append("' ESCAPE '$' ");
				}
			}else if("EN_NM".equals(trg_field)){
				if(trg_keyword != null && !"".equals(trg_keyword)){
					trgCond.append(" AND C.EN_NM LIKE '").append(trg_keyword).append("' ESCAPE '$' ");
				}
			}
			
			HashMap p = new HashMap();
			p.put("SRC_COND", srcCond.toString());
			p.put("TRG_COND", trgCond.toString());
			
			// Both fragments may be empty strings, but neither is ever null.
			rs = lgclrelDAO.findAllMeanByUtw(in, p);
			
			// A null result set leaves the returned map empty.
			if(rs != null) genOutputHash(outputHashMap,rs,"RETURN");

		}catch(Exception ex){
			throw ex;
		}finally{
			lgclrelDAO.close();
		}

		
		
		return outputHashMap;
	}
}
