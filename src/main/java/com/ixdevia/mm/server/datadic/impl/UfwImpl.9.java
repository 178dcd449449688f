package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

    public CacheResultSet codeValListGetAll(HashMap in) throws Exception {
        CacheResultSet rs = null;
        TcodedomvalrelDAO tcodedomvalrelDAO = null;
        try {
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            String langCd = (String) in.get("SESS_LANG_TYPE");

            String s_CODE_VAL_REL_GRP_CD = (String) in.get("CODE_VAL_REL_GRP_CD");
            String s_UFW_DIC_ID = (String) in.get("UFW_DIC_ID");
            String s_srcField = (String) in.get("SRC_FIELD");
            String s_srcKeyword = (String) in.get("SRC_KEYWORD");

            String s_trgField = (String) in.get("TRG_FIELD");
            String s_trgKeyword = (String) in.get("TRG_KEYWORD");
            
            tcodedomvalrelDAO = new TcodedomvalrelDAO();
            
			in.put("CODE_VAL_REL_GRP_CD", s_CODE_VAL_REL_GRP_CD);
			if(s_UFW_DIC_ID==null || "".equals(s_UFW_DIC_ID)) in.put("UFW_DIC_ID" ,"%%");
			else in.put("UFW_DIC_ID", s_UFW_DIC_ID);
			StringBuffer whereSrc = new StringBuffer();
			StringBuffer whereTrg = new StringBuffer();
			
			System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+s_trgField+":"+s_trgKeyword+"<=====");
			
				s_srcKeyword = StringUtils.replace(s_srcKeyword, "_", "$_");
				s_trgKeyword = StringUtils.replace(s_trgKeyword, "_", "$_");
			
				// SQL Injection에 대한 보완추가
				s_srcKeyword = StringUtils.replace(s_srcKeyword, "'", "''");
				s_trgKeyword = StringUtils.replace(s_trgKeyword, "'", "''");
			
			System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====");
			System.out.println("trgField:trgKeyword===>"+s_trgField+":"+s_trgKeyword+"<=====");
			
			if("ALL".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====1");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND (UPPER(A.CODE_DOM_NM) LIKE UPPER('"+s_srcKeyword+"') OR UPPER(B.CODE_VAL) LIKE UPPER('"+s_srcKeyword+"') OR UPPER(B.CODE_VAL_NM) LIKE UPPER('"+s_srcKeyword+"') OR UPPER(A.MNGM_ID) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
						whereSrc.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ) ) ");	
					} else {
						whereSrc.append(" AND (A.CODE_DOM_NM LIKE '"+s_srcKeyword+"' OR B.CODE_VAL LIKE '"+s_srcKeyword+"' OR B.CODE_VAL_NM LIKE '"+s_srcKeyword+"' OR A.MNGM_ID LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
						whereSrc.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' ) ) ");
					}
				}
			} else if("CODE_DOM_NM".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====2");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.CODE_DOM_NM) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND A.CODE_DOM_NM LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====3");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(B.CODE_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND B.CODE_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL_NM".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====4");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(B.CODE_VAL_NM) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND B.CODE_VAL_NM LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CD_VAL_ITEM_TP_VAL".equals(s_srcField)){
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword) && !"%%".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' )  ");
					} else {
						whereSrc.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereSrc.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = B.CODE_VAL_ID ");
						whereSrc.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_srcKeyword+"' ESCAPE '$' )  ");
					}
				}
			}else if("MNGM_ID".equals(s_srcField)){
				System.out.println("srcField:srcKeyword===>"+s_srcField+":"+s_srcKeyword+"<=====5");
				if(s_srcKeyword!=null && !"".equals(s_srcKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereSrc.append(" AND UPPER(A.MNGM_ID) LIKE UPPER('"+s_srcKeyword+"') ESCAPE '$' ");
					} else {
						whereSrc.append(" AND A.MNGM_ID LIKE '"+s_srcKeyword+"' ESCAPE '$' ");
					}
				}
			}
			
			
			
			if("ALL".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND (UPPER(E.CODE_DOM_NM) LIKE UPPER('"+s_trgKeyword+"') OR UPPER(D.CODE_VAL) LIKE UPPER('"+s_trgKeyword+"') OR UPPER(D.CODE_VAL_NM) LIKE UPPER('"+s_trgKeyword+"') OR UPPER(E.MNGM_ID) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
						whereTrg.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ) ) ");
					} else {
						whereTrg.append(" AND (E.CODE_DOM_NM LIKE '"+s_trgKeyword+"' OR D.CODE_VAL LIKE '"+s_trgKeyword+"' OR D.CODE_VAL_NM LIKE '"+s_trgKeyword+"' OR E.MNGM_ID LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
						whereTrg.append("\n OR  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' ) ) ");
					}
				}
			} else if("CODE_DOM_NM".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(E.CODE_DOM_NM) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND E.CODE_DOM_NM LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(D.CODE_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND D.CODE_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CODE_VAL_NM".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(D.CODE_VAL_NM) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND D.CODE_VAL_NM LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}else if("CD_VAL_ITEM_TP_VAL".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword) && !"%%".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   UPPER(L.CD_VAL_ITEM_TP_VAL) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' )  ");
					} else {
						whereTrg.append("\n AND  EXISTS ( SELECT L.CODE_VAL_ID FROM MM_CODE_VAL_LANG_INFO L ");
						whereTrg.append("\n\t \t\t  \t\t   WHERE L.CODE_VAL_ID = D.CODE_VAL_ID ");
						whereTrg.append("\n\t\t\t\t\t   AND   L.CD_VAL_ITEM_TP_VAL LIKE '"+s_trgKeyword+"' ESCAPE '$' )  ");
					}
				}
			}else if("MNGM_ID".equals(s_trgField)){
				if(s_trgKeyword!=null && !"".equals(s_trgKeyword)){
					if("N".equals(caseSensitiveYn)) {
						whereTrg.append(" AND UPPER(E.MNGM_ID) LIKE UPPER('"+s_trgKeyword+"') ESCAPE '$' ");
					} else {
						whereTrg.append(" AND E.MNGM_ID LIKE '"+s_trgKeyword+"' ESCAPE '$' ");
					}
				}
			}
			
			HashMap p = new HashMap();
			p.put("whereSrc",whereSrc.toString());
			p.put("whereTrg",whereTrg.toString());
			rs = tcodedomvalrelDAO.findByAll(in,p);
	        
	        return rs;
		} catch(Exception e) {
			throw e;
		} finally {
			tcodedomvalrelDAO.close();
		}
	}
    
    
    public CacheResultSet ufwChgImpactListGet(HashMap in) throws Exception {
        CacheResultSet rs = null;
        TufwDAO tufwDAO = null;
        StringBuffer keyList = new StringBuffer();
        
        try {
           String langCd = (String) in.get("SESS_LANG_TYPE");
           String ufwDicId = (String) in.get("UFW_DIC_ID");
         
           ArrayHelper ah = new ArrayHelper();
           Object ufwId = in.get("UFW_ID");
           
           if (ah.isArray(ufwId)) {
              Object[] ufwIdArray = ah.fetchArrayOfArray(ufwId);
              for(int i=0; i < ufwIdArray.length ; i++){
                 // quotes are doubled so the id stays inside the SQL literal
                 String ufwIdValue = StringUtils.replace(String.valueOf(ufwIdArray[i]), "'", "''");
                 if (keyList.length()<1) {
                    keyList.append(" AND (A.UFW_ID = '"+ufwIdValue+"' ");
                 } else {
                    keyList.append(" OR A.UFW_ID = '"+ufwIdValue+"' ");
                 }   
              }
             
              if (keyList.length()<1) keyList.append(" AND 1 <> 1 ");
              else keyList.append(") ");
           }
           
           tufwDAO = new TufwDAO();
           HashMap param = new HashMap();
           HashMap p = new HashMap();
           in.put("LANG_CD", langCd);
           param.put("UFW_DIC_ID", ufwDicId);
           p.put("UFW_KEY_LIST", keyList.toString());
           rs = tufwDAO.findByChgImpactList(in , p);
           
           return rs;
        } catch (Exception e) {
           throw e;
        } finally {
           tufwDAO.close();
        }
     }

     public CacheResultSet ufwNonStdMapListGet(HashMap in) throws Exception {
        CacheResultSet rs = null;
        TufwDAO tufwDAO = null;
        StringBuffer keyList = new StringBuffer();
        
        try {
           String langCd = (String) in.get("SESS_LANG_TYPE");
           String ufwDicId = (String) in.get("UFW_DIC_ID");
         
           ArrayHelper ah = new ArrayHelper();
           Object ufwId = in.get("UFW_ID");
           
           if (ah.isArray(ufwId)) {
              Object[] ufwIdArray = ah.fetchArrayOfArray(ufwId);
              for(int i=0; i < ufwIdArray.length ; i++){
                 // quotes are doubled so the id stays inside the SQL literal
                 String ufwIdValue = StringUtils.replace(String.valueOf(ufwIdArray[i]), "'", "''");
                 if (keyList.length()<1) {
                    keyList.append(" AND (A.UFW_ID = '"+ufwIdValue+"' ");
                 } else {
                    keyList.append(" OR A.UFW_ID = '"+ufwIdValue+"' ");
                 }   
              }
             
              if (keyList.length()<1) keyList.append(" AND 1 <> 1 ");
              else keyList.append(") ");
           }
           
           tufwDAO = new TufwDAO();
           HashMap param = new HashMap();
           HashMap p = new HashMap();
           in.put("LANG_CD", langCd);
           param.put("UFW_DIC_ID", ufwDicId);
           p.put("UFW_KEY_LIST", keyList.toString());
           rs = tufwDAO.findByNonStdList(in , p);
           
           return rs;
        } catch (Exception e) {
           throw e;
        } finally {
           tufwDAO.close();
        }
     }
    
}
