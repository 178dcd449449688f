package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;
import com.ixdevia.mm.dao.utw.TutwrelDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UtwImpl implements IUtw {

	public CacheResultSet utwDlgtGet(HashMap in) throws Exception {
		TutwmeanDAO inst = null;
		
		try {
			inst = new TutwmeanDAO();
			
			return inst.findDlgtByUtwId(in);
			
		} catch (Exception e) {
			throw e;
		} finally {
			inst.close();
		}
	}
	
	public int utwDuplicateCheck(HashMap in) throws Exception {
		TutwDAO inst = null;
		try {
			inst = new TutwDAO();
			
			return inst.findByUtwNm(in);
			
		} catch( Exception e ) {
			throw e ;
			
		} finally {
			inst.close() ;
		}		
		
	}
	
	public CacheResultSet utwMappingListGet(HashMap in) throws Exception {
		TutwrelDAO inst = null;
		try {
			inst = new TutwrelDAO();
			
			return inst.findMappingUtw(in) ;
			
		} catch( Exception e ) {
			throw e ;
			
		} finally {
			inst.close() ;
		}
	}
	
	public CacheResultSet utwMappingListAllGet(HashMap in) throws Exception {
		TutwrelDAO inst = null;
		try {
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN") ;
			inst = new TutwrelDAO();
			String field = (String)in.get("FIELD") ;
			String keyword = (String)in.get("KEYWORD") ;
			StringBuffer whereUtwRel = new StringBuffer() ;
			
			// escape the LIKE escape character and '_' with '$', and quotes for the SQL literal
			keyword = StringUtils.replace(keyword, "$", "$$");
			keyword = StringUtils.replace(keyword, "_", "$_");
			keyword = StringUtils.replace(keyword, "'", "''");

			if( "ALL".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( UPPER(C.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(G.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR \n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) OR\n");
						whereUtwRel.append("       UPPER(D.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR \n") ;
						whereUtwRel.append("       UPPER(D.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR \n" ) ;
						whereUtwRel.append("       UPPER(E.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(I.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) \n") ;
					} else {
						whereUtwRel.append(" AND ( C.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR G.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR \n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) OR\n");						
						whereUtwRel.append("       D.ABBR LIKE '"+keyword+"' ESCAPE '$' OR H.ABBR LIKE '"+keyword+"' ESCAPE '$' OR \n") ;
						whereUtwRel.append("       D.EN_NM LIKE '"+keyword+"' ESCAPE '$' OR H.EN_NM LIKE '"+keyword+"' ESCAPE '$' OR \n" ) ;					
						whereUtwRel.append("       E.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' OR I.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' ) \n") ;
					}
				}
			} else if( "UTW_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( UPPER(C.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(G.UTW_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( C.UTW_NM LIKE '"+keyword+"' ESCAPE '$' OR G.UTW_NM LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "UTW_ITEM_TP_VAL".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   UPPER(L.UTW_ITEM_TP_VAL) LIKE UPPER('"+keyword+"') ESCAPE '$' ) )\n");
					} else {
						whereUtwRel.append(" AND ( EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = B.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) OR\n");
						whereUtwRel.append("       EXISTS ( SELECT L.UTW_ID FROM MM_UTW_LANG_INFO L\n");
						whereUtwRel.append("                WHERE L.UTW_ID = F.UTW_ID\n");
						whereUtwRel.append("                AND   L.UTW_ITEM_TP_VAL LIKE '"+keyword+"' ESCAPE '$' ) )\n");
					}
				}
			} else if( "ABBR".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( UPPER(D.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.ABBR) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( D.ABBR LIKE '"+keyword+"' ESCAPE '$' OR H.ABBR LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "EN_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( UPPER(D.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(H.EN_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( D.EN_NM LIKE '"+keyword+"' ESCAPE '$' OR H.EN_NM LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "UTW_DIC_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( UPPER(E.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(I.UTW_DIC_NM) LIKE UPPER('"+keyword+"') ESCAPE '$' ) ") ;
					} else {
						whereUtwRel.append(" AND ( E.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' OR I.UTW_DIC_NM LIKE '"+keyword+"' ESCAPE '$' ) ") ;
					}
				}
			} else if( "ADD".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"')) ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"')) ) OR\n") ;
						whereUtwRel.append("       UPPER(B.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(F.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' ) \n") ;
					} else {
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"') ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;						
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"') ) OR\n") ;						
						whereUtwRel.append("       B.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' OR F.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' ) \n") ;
					}
				}
			} else if( "DAT_STRC_NM".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"')) ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;						
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   UPPER(NVL(DAT_STRC_NM, 'EDA')) LIKE UPPER('"+keyword+"')) )\n") ;
						whereUtwRel.append("     )\n") ;
					} else {
						whereUtwRel.append(" AND ( EXISTS (SELECT * FROM MM_UTW DEF1\n") ;
						whereUtwRel.append("               WHERE DEF1.UTW_ID = B.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;
						whereUtwRel.append("                             AND   DEF1.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"') ) OR\n") ;
						whereUtwRel.append("       EXISTS (SELECT * FROM MM_UTW DEF2\n") ;
						whereUtwRel.append("               WHERE DEF2.UTW_ID = F.UTW_ID\n") ;
						whereUtwRel.append("               AND   EXISTS (SELECT * FROM MM_DAT_STRC STRC, MM_UTW UTW\n") ;
						whereUtwRel.append("                             WHERE STRC.DAT_STRC_ID(+) = UTW.DAT_STRC_ID\n") ;						
						whereUtwRel.append("                             AND   DEF2.UTW_ID = UTW.UTW_ID\n") ;
						whereUtwRel.append("                             AND   NVL(DAT_STRC_NM, 'EDA') LIKE '"+keyword+"') )\n") ;						
						whereUtwRel.append("     )\n") ;
					}
				}
			} else if( "UTW_DEF".equals(field) ) {
				if( keyword != null && !"".equals(keyword) && !"%%".equals(keyword)) {
					if( "N".equals(caseSensitiveYn) ) {
						whereUtwRel.append(" AND (UPPER(B.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' OR UPPER(F.UTW_DEF) LIKE UPPER('"+keyword+"') ESCAPE '$' )\n") ;
					} else {
						whereUtwRel.append(" AND (B.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' OR F.UTW_DEF LIKE '"+keyword+"' ESCAPE '$' )\n") ;
					}
				}
			}
			
			HashMap p = new HashMap() ;
			p.put("whereUtwRel", whereUtwRel.toString()) ;
			
			return inst.findAllMappingUtw(in, p) ;
			
		} catch( Exception e ) {
			throw e ;
			
		} finally {
			inst.close() ;
		}
	}
}
