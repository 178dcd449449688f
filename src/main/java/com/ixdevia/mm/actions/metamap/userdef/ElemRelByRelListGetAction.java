/*
 * Answers a search for element relationships filtered on both the source side and the target side,
 * and can also be narrowed by relation group. execute hands the input map to search, which turns
 * each side's request values into SQL text fragments and passes them to
 * TelemrelDAO.findAllByRelSearch. The source block and the target block build matching sets of
 * fragments, and their keys differ only by the SRC_ or TRG_ prefix. When a FIELD value is
 * supplied, search first calls grpSearch, which queries relation groups through TlgclrelgrpDAO and
 * writes an EDA_YN flag into the same input map. The matched group ids then become a subquery
 * filter, and the DAO receives that map with the flag already set.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

/**
 * An MMAction whose entry point is execute; search and grpSearch are public, so they can also be
 * called on their own.
 */
public class ElemRelByRelListGetAction extends MMAction
{
    public ElemRelByRelListGetAction()
    {
    }

    /**
     * Runs the relationship search and returns its rows in an insertion-ordered map under the key
     * "RETURN"; any exception from the search is thrown on unchanged.
     */
    public HashMap execute(HashMap in)
        throws Exception
    {
    	
        System.out.println("@@@@@@@@@@@@@@@ ElemRelByRelListGetAction execute() 시작 @@@@@@@@@@@ ");
        // A LinkedHashMap is used so that entries come back in the order genOutputHash adds them.
        HashMap outputHashMap = new LinkedHashMap();
        try
        {
            CacheResultSet rs = search(in);
            // Converts the result set into output entries labelled "RETURN" through the inherited
            // genOutputHash.
            genOutputHash(outputHashMap, rs, "RETURN");
        } 
        catch(Exception e)
        {
        	throw e;
        }

        return outputHashMap;
    }


    /**
     * Builds every dynamic WHERE fragment for the source side, the target side and the optional
     * relation-group filter, then runs one DAO query with them. Each fragment is an empty string
     * when its input is absent, so the query only gets the conditions that were actually
     * requested. The DAO is closed in the finally block whether the query succeeds or fails.
     */
    public CacheResultSet search(HashMap in)
        throws Exception
    {
    	
        // Declared outside the try so the finally block can close it.
        TelemrelDAO telemrelDAO = null;
        CacheResultSet rs = null;
        try
        {	
            telemrelDAO = new TelemrelDAO();
            // Prefix written in front of each parenthesised column and keyword in the
            // case-insensitive branches below; it is empty here, so those operands are emitted
            // only with their parentheses.
            String upperStr = "";
            
            // Each value is run through replaceStr, turning every single quote into two, because
            // it is later placed directly inside single-quoted SQL literals. A missing key becomes
            // an empty string rather than null.
            String srcUfwdicId      = in.get("SRC_UFW_DIC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("SRC_UFW_DIC_ID"), "'", "''");
            String srcUtwdicId      = in.get("SRC_UTW_DIC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("SRC_UTW_DIC_ID"), "'", "''");
            String srcElemInfoId    = in.get("SRC_ELEM_INFO_ID") == null ? "" : StringHelper.replaceStr((String)in.get("SRC_ELEM_INFO_ID"), "'", "''");
            String srcDatStrcId     = in.get("SRC_DAT_STRC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("SRC_DAT_STRC_ID"), "'", "''");
            String srcObjTpCd       = in.get("SRC_OBJ_TP_CD") == null ? "" : StringHelper.replaceStr((String)in.get("SRC_OBJ_TP_CD"), "'", "''");
            // Not quote-processed, because it is only compared with the fixed names ALL,
            // OBJ_LGCL_NM and OBJ_PHSC_NM and is never written into SQL.
            String srcField         = in.get("SRC_FIELD") == null ? "" : (String)in.get("SRC_FIELD");
            String srcKeyword		= in.get("SRC_KEYWORD") == null ? "" : StringHelper.replaceStr((String)in.get("SRC_KEYWORD"), "'", "''");

            System.out.println("------------------------ 조건 처리 ------------------------");
            // Each id parameter is a comma-separated list, split here into individual values
            // before being turned into IN-list literals.
            String srcUfwdicIdArray[] = StringHelper.split(srcUfwdicId, ',', true, true);
            String srcUtwdicIdArray[] = StringHelper.split(srcUtwdicId, ',', true, true);
            String srcElemInfoIdArray[] = StringHelper.split(srcElemInfoId, ',', true, true);
            String srcDatStrcIdArray[] = StringHelper.split(srcDatStrcId, ',', true, true);
            // The dictionary id lists start with the literal 'NONE', so the IN list has at least
            // one element even when no ids were given. For input "d1,d2" the loops below produce
            // 'NONE','d1','d2'.
            String srcUfwdicIdStr = "'NONE'";
            String srcUtwdicIdStr = "'NONE'";
            String srcElemInfoIdStr = "";
            String srcDatStrcIdStr = "";
            // Both counters are reused by each chunking loop and are reset before every loop.
            int count = 0;
            int rowCnt = 0;

            for(int i = 0; i < srcUfwdicIdArray.length; i++)
            {
                srcUfwdicIdStr += ",'"+srcUfwdicIdArray[i]+"'";
            }
            for(int i = 0; i < srcUtwdicIdArray.length; i++)
            {
                srcUtwdicIdStr += ",'"+srcUtwdicIdArray[i]+"'";
            }
            
            count = 0;
            // Remembered so that the closing parentheses are added only when at least one id was
            // written.
            rowCnt = srcElemInfoIdArray.length;
            
            // IN lists are split into chunks of 900 values
            for(int i = 0; i < srcElemInfoIdArray.length; i++)
            {
                // The element ids are written as OR-joined IN groups so that no single literal
                // list gets too long. The first 900 values go into the opening group. The 901st
                // value resets count to 0 and starts a new "OR X.ELEM_INFO_ID IN (" group. Because
                // that first value of a new group does not increment count, each later group holds
                // 901 values; 2000 ids become groups of 900, 901 and 199.
                if(count < 900)
                {
                    // Only the very first id opens the outer parenthesis, so the whole set of
                    // groups stays a single AND condition.
                    if(i == 0)
                        srcElemInfoIdStr += " AND (X.ELEM_INFO_ID IN ('"+srcElemInfoIdArray[i]+"'";
                    else
                        srcElemInfoIdStr += ", '"+srcElemInfoIdArray[i]+"'";

                    count++;
                }
                else
                {
                    count = 0;
                    srcElemInfoIdStr += ") \n OR X.ELEM_INFO_ID IN ('"+srcElemInfoIdArray[i]+"'";
                }
            }
            // Closes the last open IN list and then the outer group. With no ids the fragment
            // stays empty and the query gets no element-id condition.
            if(rowCnt > 0)
                srcElemInfoIdStr += ")) ";

            count = 0;
            rowCnt = srcDatStrcIdArray.length;
            
            // Same chunking as for element ids, applied to data-structure ids against
            // A.DAT_STRC_ID.
            for(int i = 0; i < srcDatStrcIdArray.length; i++)
            {
                if(count < 900)
                {
                    if(i == 0)
                        srcDatStrcIdStr += " AND (A.DAT_STRC_ID IN ('"+srcDatStrcIdArray[i]+"'";
                    else
                        srcDatStrcIdStr += ", '"+srcDatStrcIdArray[i]+"'";

                    count++;
                }
                else
                {
                    count = 0;
                    srcDatStrcIdStr += ") \n OR A.DAT_STRC_ID IN ('"+srcDatStrcIdArray[i]+"'";
                }
            }
            if(rowCnt > 0)
                srcDatStrcIdStr += ")) ";

            // One pair of buffers per object kind: the ObjTpCd buffer holds the object-type
            // restriction and the SearchStr buffer holds the keyword condition. Buffers that
            // receive nothing are passed on as empty strings.
            StringBuffer srcUtwObjTpCd = new StringBuffer();
            StringBuffer srcUtwSearchStr = new StringBuffer();
            StringBuffer srcUfwObjTpCd = new StringBuffer();
            StringBuffer srcUfwSearchStr = new StringBuffer();
            StringBuffer srcInfotypeObjTpCd = new StringBuffer();
            StringBuffer srcInfotypeSearchStr = new StringBuffer();
            StringBuffer srcCodeObjTpCd = new StringBuffer();
            StringBuffer srcCodeSearchStr = new StringBuffer();
            StringBuffer srcRstrObjTpCd = new StringBuffer();
            StringBuffer srcRstrSearchStr = new StringBuffer();
            StringBuffer srcElemObjTpCd = new StringBuffer();
            StringBuffer srcElemSearchStr = new StringBuffer();
            StringBuffer srcRelobjObjTpCd = new StringBuffer();
            StringBuffer srcRelobjSearchStr = new StringBuffer();
            StringBuffer srcFileObjTpCd = new StringBuffer();
            StringBuffer srcFileSearchStr = new StringBuffer();
            StringBuffer srcFilefiledObjTpCd = new StringBuffer();
            StringBuffer srcFilefiledSearchStr = new StringBuffer();
            StringBuffer srcUserdefmetaObjTpCd = new StringBuffer();
            StringBuffer srcUserdefmetaSearchStr = new StringBuffer();
            
            // An empty object type or ALL leaves every type buffer empty, so no kind is excluded.
            if(!"".equals(srcObjTpCd) && !"ALL".equals(srcObjTpCd))
            {
                // A fragment of the form 'UDMP_UTW' = 'chosen value' compares two literals. It
                // holds only when the chosen type is that exact code, so the rows for every kind
                // other than the selected one are filtered out.
                srcUtwObjTpCd.append("AND 'UDMP_UTW' = '"+srcObjTpCd+"'");
                srcUfwObjTpCd.append("AND 'UDMP_UFW' = '"+srcObjTpCd+"'");
                srcInfotypeObjTpCd.append("AND 'UDMP_INFOTYPE' = '"+srcObjTpCd+"'");
                srcCodeObjTpCd.append("AND 'UDMP_CODE' = '"+srcObjTpCd+"'");
                srcRstrObjTpCd.append("AND 'UDMP_RSTR' = '"+srcObjTpCd+"'");
                // Element types are matched on the part after the first underscore. For example,
                // the value UDMP_X1 has its underscore at position 5, so SUBSTR begins at position
                // 6 and yields X1, which is compared with B.ELEM_TP_ID.
                srcElemObjTpCd.append("AND B.ELEM_TP_ID = SUBSTR('"+srcObjTpCd+"', INSTR('"+srcObjTpCd+"', '_')+1)");
                srcRelobjObjTpCd.append("AND 'UDMP_RELOBJ' = '"+srcObjTpCd+"'");
                srcFileObjTpCd.append("AND 'UDMP_FILE' = '"+srcObjTpCd+"'");
                srcFilefiledObjTpCd.append("AND 'UDMP_FILEFILED' = '"+srcObjTpCd+"'");
                // User-defined metadata is compared with the whole object-type code, not with a
                // suffix.
                srcUserdefmetaObjTpCd.append("AND A.ELEM_TP_ID = '"+srcObjTpCd+"'");
            }
            
            // Reads the system-wide setting that decides which keyword-clause form is built. Only
            // the value N selects the branches that use upperStr, and the same setting applies to
            // the target side.
            String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            
            // ALL matches the keyword against both the logical and the physical name of each kind.
            // Any field value other than the three checked names adds no keyword condition at all.
            if("ALL".equals(srcField))
            {
		 		// An empty keyword, or the match-everything pattern %%, adds no condition and
		 		// leaves the query unrestricted by name.
		 		if(srcKeyword != null && !"".equals(srcKeyword) && !"%%".equals(srcKeyword))
				{            
		 		    if("N".equals(caseSensitiveYn))
		 		    {
		 		        // The keyword is inserted as the LIKE pattern as given, so any % or _
		 		        // wildcards the caller includes take effect.
		 		        srcUtwSearchStr.append(" AND ("+upperStr+"(B.UTW_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(C.EN_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcUfwSearchStr.append(" AND ("+upperStr+"(A.UFW_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(A.PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcInfotypeSearchStr.append(" AND ("+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        // For code domains the physical name falls back to C.PHSC_NM when
		 		        // A.CODE_DOM_PHSC_NM is null, and that chosen value is what gets matched.
		 		        srcCodeSearchStr.append(" AND ("+upperStr+"(A.CODE_DOM_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN "+upperStr+"(C.PHSC_NM) ELSE "+upperStr+"(A.CODE_DOM_PHSC_NM) END LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcRstrSearchStr.append(" AND ("+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcElemSearchStr.append(" AND ("+upperStr+"(B.ELEM_LGCL_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(B.ELEM_PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcRelobjSearchStr.append(" AND ("+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcFileSearchStr.append(" AND ("+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        srcFilefiledSearchStr.append(" AND ("+upperStr+"(B.FILED_OBJ_KOR_NM) LIKE "+upperStr+"('"+srcKeyword+"') OR "+upperStr+"(B.FILED_OBJ_ENG_NM) LIKE "+upperStr+"('"+srcKeyword+"')) ");
		 		        // User-defined metadata is matched only on its physical name, whichever
		 		        // field is selected.
		 		        srcUserdefmetaSearchStr.append(" AND "+upperStr+"(A.ELEM_PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
		 		    }
		 		    else
		 		    {
			 		    // The case-sensitive form compares the raw column with the keyword literal
			 		    // without any wrapping.
			 		    srcUtwSearchStr.append(" AND (B.UTW_NM LIKE '"+srcKeyword+"' OR C.EN_NM LIKE '"+srcKeyword+"') ");
			 		    srcUfwSearchStr.append(" AND (A.UFW_NM LIKE '"+srcKeyword+"' OR A.PHSC_NM LIKE '"+srcKeyword+"') ");
			 		    srcInfotypeSearchStr.append(" AND (A.INFOTYPE_NM LIKE '"+srcKeyword+"' OR A.INFOTYPE_NM LIKE '"+srcKeyword+"') ");
			 		    srcCodeSearchStr.append(" AND (A.CODE_DOM_NM LIKE '"+srcKeyword+"' OR CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN C.PHSC_NM ELSE A.CODE_DOM_PHSC_NM END LIKE '"+srcKeyword+"') ");
			 		    srcRstrSearchStr.append(" AND (A.RSTR_NM LIKE '"+srcKeyword+"' OR A.RSTR_NM LIKE '"+srcKeyword+"') ");
			 		    srcElemSearchStr.append(" AND (B.ELEM_LGCL_NM LIKE '"+srcKeyword+"' OR B.ELEM_PHSC_NM LIKE '"+srcKeyword+"') ");
			 		    srcRelobjSearchStr.append(" AND (A.OBJ_NM LIKE '"+srcKeyword+"' OR A.OBJ_NM LIKE '"+srcKeyword+"') ");
			 		    srcFileSearchStr.append(" AND (A.FILE_OBJ_NM LIKE '"+srcKeyword+"' OR A.FILE_OBJ_NM LIKE '"+srcKeyword+"') ");
			 		    srcFilefiledSearchStr.append(" AND (B.FILED_OBJ_KOR_NM LIKE '"+srcKeyword+"' OR B.FILED_OBJ_ENG_NM LIKE '"+srcKeyword+"') ");
			 		    srcUserdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '"+srcKeyword+"' ");
		 		    }
			 	}          
			}
            else if("OBJ_LGCL_NM".equals(srcField))
            {
            	// OBJ_LGCL_NM restricts matching to the logical-name column of each kind. Kinds
            	// that have only one name column use that column again.
            	if(srcKeyword != null && !"".equals(srcKeyword) && !"%%".equals(srcKeyword))
            	{
                    if("N".equals(caseSensitiveYn))
                    {
                        // Same clauses as the ALL branch, keeping only the logical-name half of
                        // each OR.
                        srcUtwSearchStr.append(" AND "+upperStr+"(B.UTW_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcUfwSearchStr.append(" AND "+upperStr+"(A.UFW_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcInfotypeSearchStr.append(" AND "+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcCodeSearchStr.append(" AND "+upperStr+"(A.CODE_DOM_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcRstrSearchStr.append(" AND "+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcElemSearchStr.append(" AND "+upperStr+"(B.ELEM_LGCL_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcRelobjSearchStr.append(" AND "+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcFileSearchStr.append(" AND "+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcFilefiledSearchStr.append(" AND "+upperStr+"(B.FILED_OBJ_KOR_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcUserdefmetaSearchStr.append(" AND "+upperStr+"(A.ELEM_PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                    }
                    else
                    {
	            		// Case-sensitive logical-name clauses with no function around the
	            		// operands.
	            		srcUtwSearchStr.append(" AND B.UTW_NM LIKE '"+srcKeyword+"' ");
	            		srcUfwSearchStr.append(" AND A.UFW_NM LIKE '"+srcKeyword+"' ");
	            		srcInfotypeSearchStr.append(" AND A.INFOTYPE_NM LIKE '"+srcKeyword+"' ");
	            		srcCodeSearchStr.append(" AND A.CODE_DOM_NM LIKE '"+srcKeyword+"' ");
	            		srcRstrSearchStr.append(" AND A.RSTR_NM LIKE '"+srcKeyword+"' ");
	            		srcElemSearchStr.append(" AND B.ELEM_LGCL_NM LIKE '"+srcKeyword+"' ");
	            		srcRelobjSearchStr.append(" AND A.OBJ_NM LIKE '"+srcKeyword+"' ");
	            		srcFileSearchStr.append(" AND A.FILE_OBJ_NM LIKE '"+srcKeyword+"' ");
	            		srcFilefiledSearchStr.append(" AND B.FILED_OBJ_KOR_NM LIKE '"+srcKeyword+"' ");
	            		srcUserdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '"+srcKeyword+"' ");
                    }
            	}
            }
            else if("OBJ_PHSC_NM".equals(srcField))
            {
            	// OBJ_PHSC_NM restricts matching to the physical-name column; for UTW rows this is
            	// C.EN_NM and for file fields it is B.FILED_OBJ_ENG_NM.
            	if(srcKeyword != null && !"".equals(srcKeyword) && !"%%".equals(srcKeyword))
            	{
                    if("N".equals(caseSensitiveYn))
                    {
                        srcUtwSearchStr.append(" AND "+upperStr+"(C.EN_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcUfwSearchStr.append(" AND "+upperStr+"(A.PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcInfotypeSearchStr.append(" AND "+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        // The null fallback to C.PHSC_NM applies here as in the ALL branch.
                        srcCodeSearchStr.append(" AND CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN "+upperStr+"(C.PHSC_NM) ELSE "+upperStr+"(A.CODE_DOM_PHSC_NM) END LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcRstrSearchStr.append(" AND "+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcElemSearchStr.append(" AND "+upperStr+"(B.ELEM_PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcRelobjSearchStr.append(" AND "+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcFileSearchStr.append(" AND "+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcFilefiledSearchStr.append(" AND "+upperStr+"(B.FILED_OBJ_ENG_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                        srcUserdefmetaSearchStr.append(" AND "+upperStr+"(A.ELEM_PHSC_NM) LIKE "+upperStr+"('"+srcKeyword+"') ");
                    }
                    else
                    {
	            		// Case-sensitive physical-name clauses.
	            		srcUtwSearchStr.append(" AND C.EN_NM LIKE '"+srcKeyword+"' ");
	            		srcUfwSearchStr.append(" AND A.PHSC_NM LIKE '"+srcKeyword+"' ");
	            		srcInfotypeSearchStr.append(" AND A.INFOTYPE_NM LIKE '"+srcKeyword+"' ");
	            		srcCodeSearchStr.append(" AND CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN C.PHSC_NM ELSE A.CODE_DOM_PHSC_NM END LIKE '"+srcKeyword+"' ");
	            		srcRstrSearchStr.append(" AND A.RSTR_NM LIKE '"+srcKeyword+"' ");
	            		srcElemSearchStr.append(" AND B.ELEM_PHSC_NM LIKE '"+srcKeyword+"' ");
	            		srcRelobjSearchStr.append(" AND A.OBJ_NM LIKE '"+srcKeyword+"' ");
	            		srcFileSearchStr.append(" AND A.FILE_OBJ_NM LIKE '"+srcKeyword+"' ");
	            		srcFilefiledSearchStr.append(" AND B.FILED_OBJ_ENG_NM LIKE '"+srcKeyword+"' ");
	            		srcUserdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '"+srcKeyword+"' ");
                    }
            	}
            }
            
            // The target side repeats the source-side parsing on the TRG_ keys, with the same
            // quote doubling and the same empty-string defaults.
            String trgUfwdicId      = in.get("TRG_UFW_DIC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("TRG_UFW_DIC_ID"), "'", "''");
            String trgUtwdicId      = in.get("TRG_UTW_DIC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("TRG_UTW_DIC_ID"), "'", "''");
            String trgElemInfoId    = in.get("TRG_ELEM_INFO_ID") == null ? "" : StringHelper.replaceStr((String)in.get("TRG_ELEM_INFO_ID"), "'", "''");
            String trgDatStrcId     = in.get("TRG_DAT_STRC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("TRG_DAT_STRC_ID"), "'", "''");
            String trgObjTpCd       = in.get("TRG_OBJ_TP_CD") == null ? "" : StringHelper.replaceStr((String)in.get("TRG_OBJ_TP_CD"), "'", "''");
            // Like SRC_FIELD, only compared with fixed names and never written into SQL.
            String trgField         = in.get("TRG_FIELD") == null ? "" : (String)in.get("TRG_FIELD");
            String trgKeyword		= in.get("TRG_KEYWORD") == null ? "" : StringHelper.replaceStr((String)in.get("TRG_KEYWORD"), "'", "''");

            System.out.println("------------------------ 조건 처리 ------------------------");
            String trgUfwdicIdArray[] = StringHelper.split(trgUfwdicId, ',', true, true);
            String trgUtwdicIdArray[] = StringHelper.split(trgUtwdicId, ',', true, true);
            String trgElemInfoIdArray[] = StringHelper.split(trgElemInfoId, ',', true, true);
            String trgDatStrcIdArray[] = StringHelper.split(trgDatStrcId, ',', true, true);
            // The 'NONE' seed keeps the target dictionary IN lists non-empty in the same way as on
            // the source side.
            String trgUfwdicIdStr = "'NONE'";
            String trgUtwdicIdStr = "'NONE'";
            String trgElemInfoIdStr = "";
            String trgDatStrcIdStr = "";
            
            for(int i = 0; i < trgUfwdicIdArray.length; i++)
            {
                trgUfwdicIdStr += ",'"+trgUfwdicIdArray[i]+"'";
            }
            for(int i = 0; i < trgUtwdicIdArray.length; i++)
            {
                trgUtwdicIdStr += ",'"+trgUtwdicIdArray[i]+"'";
            }
            
            // The counters are reset here, because the source data-structure loop left them
            // holding its own values.
            count = 0;
            rowCnt = trgElemInfoIdArray.length;
            
            // Same 900-value chunking as on the source side, writing target element ids against
            // X.ELEM_INFO_ID.
            for(int i = 0; i < trgElemInfoIdArray.length; i++)
            {
                if(count < 900)
                {
                    if(i == 0)
                        trgElemInfoIdStr += " AND (X.ELEM_INFO_ID IN ('"+trgElemInfoIdArray[i]+"'";
                    else
                        trgElemInfoIdStr += ", '"+trgElemInfoIdArray[i]+"'";

                    count++;
                }
                else
                {
                    count = 0;
                    trgElemInfoIdStr += ") \n OR X.ELEM_INFO_ID IN ('"+trgElemInfoIdArray[i]+"'";
                }
            }
            // Closes the target element-id group only when at least one id was given.
            if(rowCnt > 0)
                trgElemInfoIdStr += ")) ";
            
            count = 0;
            rowCnt = trgDatStrcIdArray.length;
            
            // Chunks the target data-structure ids against A.DAT_STRC_ID.
            for(int i = 0; i < trgDatStrcIdArray.length; i++)
            {
                if(count < 900)
                {
                    if(i == 0)
                        trgDatStrcIdStr += " AND (A.DAT_STRC_ID IN ('"+trgDatStrcIdArray[i]+"'";
                    else
                        trgDatStrcIdStr += ", '"+trgDatStrcIdArray[i]+"'";

                    count++;
                }
                else
                {
                    count = 0;
                    trgDatStrcIdStr += ") \n OR A.DAT_STRC_ID IN ('"+trgDatStrcIdArray[i]+"'";
                }
            }
            if(rowCnt > 0)
                trgDatStrcIdStr += ")) ";
            
            // Target-side counterparts of the source buffers; only their map keys differ, so the
            // DAO can apply each set to its own side.
            StringBuffer trgUtwObjTpCd = new StringBuffer();
            StringBuffer trgUtwSearchStr = new StringBuffer();
            StringBuffer trgUfwObjTpCd = new StringBuffer();
            StringBuffer trgUfwSearchStr = new StringBuffer();
            StringBuffer trgInfotypeObjTpCd = new StringBuffer();
            StringBuffer trgInfotypeSearchStr = new StringBuffer();
            StringBuffer trgCodeObjTpCd = new StringBuffer();
            StringBuffer trgCodeSearchStr = new StringBuffer();
            StringBuffer trgRstrObjTpCd = new StringBuffer();
            StringBuffer trgRstrSearchStr = new StringBuffer();
            StringBuffer trgElemObjTpCd = new StringBuffer();
            StringBuffer trgElemSearchStr = new StringBuffer();
            StringBuffer trgRelobjObjTpCd = new StringBuffer();
            StringBuffer trgRelobjSearchStr = new StringBuffer();
            StringBuffer trgFileObjTpCd = new StringBuffer();
            StringBuffer trgFileSearchStr = new StringBuffer();
            StringBuffer trgFilefiledObjTpCd = new StringBuffer();
            StringBuffer trgFilefiledSearchStr = new StringBuffer();
            StringBuffer trgUserdefmetaObjTpCd = new StringBuffer();
            StringBuffer trgUserdefmetaSearchStr = new StringBuffer();
            
            // The target object-type filter follows the same literal-comparison rule as the source
            // filter, with its own selected type.
            if(!"".equals(trgObjTpCd) && !"ALL".equals(trgObjTpCd))
            {
                trgUtwObjTpCd.append("AND 'UDMP_UTW' = '"+trgObjTpCd+"'");
                trgUfwObjTpCd.append("AND 'UDMP_UFW' = '"+trgObjTpCd+"'");
                trgInfotypeObjTpCd.append("AND 'UDMP_INFOTYPE' = '"+trgObjTpCd+"'");
                trgCodeObjTpCd.append("AND 'UDMP_CODE' = '"+trgObjTpCd+"'");
                trgRstrObjTpCd.append("AND 'UDMP_RSTR' = '"+trgObjTpCd+"'");
                // Uses the same suffix-after-underscore matching as on the source side.
                trgElemObjTpCd.append("AND B.ELEM_TP_ID = SUBSTR('"+trgObjTpCd+"', INSTR('"+trgObjTpCd+"', '_')+1)");
                trgRelobjObjTpCd.append("AND 'UDMP_RELOBJ' = '"+trgObjTpCd+"'");
                trgFileObjTpCd.append("AND 'UDMP_FILE' = '"+trgObjTpCd+"'");
                trgFilefiledObjTpCd.append("AND 'UDMP_FILEFILED' = '"+trgObjTpCd+"'");
                trgUserdefmetaObjTpCd.append("AND A.ELEM_TP_ID = '"+trgObjTpCd+"'");
            }
            
            // The target keyword is independent of the source keyword, so each side can match a
            // different name.
            if("ALL".equals(trgField))
            {
		 		// Skipped when the target keyword is empty or %%.
		 		if(trgKeyword != null && !"".equals(trgKeyword) && !"%%".equals(trgKeyword))
				{            
                    // Uses the same case setting that was read once for the source side.
                    if("N".equals(caseSensitiveYn))
                    {
                        trgUtwSearchStr.append(" AND ("+upperStr+"(B.UTW_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(C.EN_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgUfwSearchStr.append(" AND ("+upperStr+"(A.UFW_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(A.PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgInfotypeSearchStr.append(" AND ("+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgCodeSearchStr.append(" AND ("+upperStr+"(A.CODE_DOM_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN "+upperStr+"(C.PHSC_NM) ELSE "+upperStr+"(A.CODE_DOM_PHSC_NM) END LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgRstrSearchStr.append(" AND ("+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgElemSearchStr.append(" AND ("+upperStr+"(B.ELEM_LGCL_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(B.ELEM_PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgRelobjSearchStr.append(" AND ("+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgFileSearchStr.append(" AND ("+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgFilefiledSearchStr.append(" AND ("+upperStr+"(B.FILED_OBJ_KOR_NM) LIKE "+upperStr+"('"+trgKeyword+"') OR "+upperStr+"(B.FILED_OBJ_ENG_NM) LIKE "+upperStr+"('"+trgKeyword+"')) ");
                        trgUserdefmetaSearchStr.append(" AND "+upperStr+"(A.ELEM_PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                    }
                    else
                    {
	            		trgUtwSearchStr.append(" AND (B.UTW_NM LIKE '"+trgKeyword+"' OR C.EN_NM LIKE '"+trgKeyword+"') ");
	            		trgUfwSearchStr.append(" AND (A.UFW_NM LIKE '"+trgKeyword+"' OR A.PHSC_NM LIKE '"+trgKeyword+"') ");
	            		trgInfotypeSearchStr.append(" AND (A.INFOTYPE_NM LIKE '"+trgKeyword+"' OR A.INFOTYPE_NM LIKE '"+trgKeyword+"') ");
	            		trgCodeSearchStr.append(" AND (A.CODE_DOM_NM LIKE '"+trgKeyword+"' OR CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN C.PHSC_NM ELSE A.CODE_DOM_PHSC_NM END LIKE '"+trgKeyword+"') ");
	            		trgRstrSearchStr.append(" AND (A.RSTR_NM LIKE '"+trgKeyword+"' OR A.RSTR_NM LIKE '"+trgKeyword+"') ");
	            		trgElemSearchStr.append(" AND (B.ELEM_LGCL_NM LIKE '"+trgKeyword+"' OR B.ELEM_PHSC_NM LIKE '"+trgKeyword+"') ");
	            		trgRelobjSearchStr.append(" AND (A.OBJ_NM LIKE '"+trgKeyword+"' OR A.OBJ_NM LIKE '"+trgKeyword+"') ");
	            		trgFileSearchStr.append(" AND (A.FILE_OBJ_NM LIKE '"+trgKeyword+"' OR A.FILE_OBJ_NM LIKE '"+trgKeyword+"') ");
	            		trgFilefiledSearchStr.append(" AND (B.FILED_OBJ_KOR_NM LIKE '"+trgKeyword+"' OR B.FILED_OBJ_ENG_NM LIKE '"+trgKeyword+"') ");
	            		trgUserdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '"+trgKeyword+"' ");
                    }
			 	}                
			}
            else if("OBJ_LGCL_NM".equals(trgField))
            {
            	// Target logical-name matching.
            	if(trgKeyword != null && !"".equals(trgKeyword) && !"%%".equals(trgKeyword))
            	{
                    if("N".equals(caseSensitiveYn))
                    {
                        trgUtwSearchStr.append(" AND "+upperStr+"(B.UTW_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgUfwSearchStr.append(" AND "+upperStr+"(A.UFW_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgInfotypeSearchStr.append(" AND "+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgCodeSearchStr.append(" AND "+upperStr+"(A.CODE_DOM_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgRstrSearchStr.append(" AND "+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgElemSearchStr.append(" AND "+upperStr+"(B.ELEM_LGCL_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgRelobjSearchStr.append(" AND "+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgFileSearchStr.append(" AND "+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgFilefiledSearchStr.append(" AND "+upperStr+"(B.FILED_OBJ_KOR_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgUserdefmetaSearchStr.append(" AND "+upperStr+"(A.ELEM_PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                    }
                    else
                    {
	            		trgUtwSearchStr.append(" AND B.UTW_NM LIKE '"+trgKeyword+"' ");
	            		trgUfwSearchStr.append(" AND A.UFW_NM LIKE '"+trgKeyword+"' ");
	            		trgInfotypeSearchStr.append(" AND A.INFOTYPE_NM LIKE '"+trgKeyword+"' ");
	            		trgCodeSearchStr.append(" AND A.CODE_DOM_NM LIKE '"+trgKeyword+"' ");
	            		trgRstrSearchStr.append(" AND A.RSTR_NM LIKE '"+trgKeyword+"' ");
	            		trgElemSearchStr.append(" AND B.ELEM_LGCL_NM LIKE '"+trgKeyword+"' ");
	            		trgRelobjSearchStr.append(" AND A.OBJ_NM LIKE '"+trgKeyword+"' ");
	            		trgFileSearchStr.append(" AND A.FILE_OBJ_NM LIKE '"+trgKeyword+"' ");
	            		trgFilefiledSearchStr.append(" AND B.FILED_OBJ_KOR_NM LIKE '"+trgKeyword+"' ");
	            		trgUserdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '"+trgKeyword+"' ");
                    }
            	}
            }
            else if("OBJ_PHSC_NM".equals(trgField))
            {
            	// Target physical-name matching.
            	if(trgKeyword != null && !"".equals(trgKeyword) && !"%%".equals(trgKeyword))
            	{
                    if("N".equals(caseSensitiveYn))
                    {
                        trgUtwSearchStr.append(" AND "+upperStr+"(C.EN_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgUfwSearchStr.append(" AND "+upperStr+"(A.PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgInfotypeSearchStr.append(" AND "+upperStr+"(A.INFOTYPE_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        // Target code-domain physical names use the same null fallback.
                        trgCodeSearchStr.append(" AND CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN "+upperStr+"(C.PHSC_NM) ELSE "+upperStr+"(A.CODE_DOM_PHSC_NM) END LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgRstrSearchStr.append(" AND "+upperStr+"(A.RSTR_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgElemSearchStr.append(" AND "+upperStr+"(B.ELEM_PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgRelobjSearchStr.append(" AND "+upperStr+"(A.OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgFileSearchStr.append(" AND "+upperStr+"(A.FILE_OBJ_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgFilefiledSearchStr.append(" AND "+upperStr+"(B.FILED_OBJ_ENG_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                        trgUserdefmetaSearchStr.append(" AND "+upperStr+"(A.ELEM_PHSC_NM) LIKE "+upperStr+"('"+trgKeyword+"') ");
                    }
                    else
                    {
	            		trgUtwSearchStr.append(" AND C.EN_NM LIKE '"+trgKeyword+"' ");
	            		trgUfwSearchStr.append(" AND A.PHSC_NM LIKE '"+trgKeyword+"' ");
	            		trgInfotypeSearchStr.append(" AND A.INFOTYPE_NM LIKE '"+trgKeyword+"' ");
	            		trgCodeSearchStr.append(" AND CASE WHEN A.CODE_DOM_PHSC_NM IS NULL THEN C.PHSC_NM ELSE A.CODE_DOM_PHSC_NM END LIKE '"+trgKeyword+"' ");
	            		trgRstrSearchStr.append(" AND A.RSTR_NM LIKE '"+trgKeyword+"' ");
	            		trgElemSearchStr.append(" AND B.ELEM_PHSC_NM LIKE '"+trgKeyword+"' ");
	            		trgRelobjSearchStr.append(" AND A.OBJ_NM LIKE '"+trgKeyword+"' ");
	            		trgFileSearchStr.append(" AND A.FILE_OBJ_NM LIKE '"+trgKeyword+"' ");
	            		trgFilefiledSearchStr.append(" AND B.FILED_OBJ_ENG_NM LIKE '"+trgKeyword+"' ");
	            		trgUserdefmetaSearchStr.append(" AND A.ELEM_PHSC_NM LIKE '"+trgKeyword+"' ");
                    }
            	}
            }
            
            // FIELD is separate from SRC_FIELD and TRG_FIELD; when it is set, the relation-group
            // lookup is switched on.
            String field				= (String) in.get("FIELD");
            StringBuffer elemRelSearchStr = new StringBuffer();
            // Seeded with 'NONE' so the group IN list remains valid SQL even when the group search
            // returns no rows; in that case the filter matches no group.
            String paramStr = "'NONE'";
            int icount = 0;
            
            
            if ( field != null && !"".equals(field) && !"%%".equals(field) ) { // 관련어 그룹 검색
            	// The group search receives the same input map and adds EDA_YN to it before
            	// findAllByRelSearch runs.
            	CacheResultSet lgclrelgrpRs = grpSearch(in);
            	
            	while ( lgclrelgrpRs.next() ) {	
            		String relGrpId = lgclrelgrpRs.getString("REL_GRP_ID");
            		// Each group id has its quotes doubled before being appended. For ids g1 and
            		// g2 the list becomes 'NONE', 'g1', 'g2'.
            		paramStr += (", '" + (relGrpId == null ? "" : StringHelper.replaceStr(relGrpId, "'", "''")) + "'");
                    icount++;
            	}
            	
            	// Keeps only relationships whose parent-element and element id pair appears in
            	// MM_REL_GRP_MAP under one of the matched groups. Without FIELD this buffer stays
            	// empty and no group condition is applied.
            	elemRelSearchStr.append("AND (A.PAR_ELEM_INFO_ID, A.ELEM_INFO_ID)");
                elemRelSearchStr.append("			IN (SELECT PAR_ELEM_INFO_ID, ELEM_INFO_ID FROM MM_REL_GRP_MAP WHERE REL_GRP_ID IN (" + paramStr+ "))");
            }
            
            
            // Fragment map passed to the DAO next to the raw input; each key names one placeholder
            // value the DAO consumes.
            HashMap params = new HashMap();
            
            params.put("SRC_UTW_OBJ_TP_CD", srcUtwObjTpCd.toString());
            params.put("SRC_UTW_SEARCH_STR", srcUtwSearchStr.toString());
            params.put("SRC_UFW_OBJ_TP_CD", srcUfwObjTpCd.toString());
            params.put("SRC_UFW_SEARCH_STR", srcUfwSearchStr.toString());
            params.put("SRC_INFOTYPE_OBJ_TP_CD", srcInfotypeObjTpCd.toString());
            params.put("SRC_INFOTYPE_SEARCH_STR", srcInfotypeSearchStr.toString());
            params.put("SRC_CODE_OBJ_TP_CD", srcCodeObjTpCd.toString());
            params.put("SRC_CODE_SEARCH_STR", srcCodeSearchStr.toString());
            params.put("SRC_RSTR_OBJ_TP_CD", srcRstrObjTpCd.toString());
            params.put("SRC_RSTR_SEARCH_STR", srcRstrSearchStr.toString());
            params.put("SRC_ELEM_OBJ_TP_CD", srcElemObjTpCd.toString());
            params.put("SRC_ELEM_SEARCH_STR", srcElemSearchStr.toString());
            params.put("SRC_RELOBJ_OBJ_TP_CD", srcRelobjObjTpCd.toString());
            params.put("SRC_RELOBJ_SEARCH_STR", srcRelobjSearchStr.toString());
            params.put("SRC_FILE_OBJ_TP_CD", srcFileObjTpCd.toString());
            params.put("SRC_FILE_SEARCH_STR", srcFileSearchStr.toString());
            params.put("SRC_FILEFILED_OBJ_TP_CD", srcFilefiledObjTpCd.toString());
            params.put("SRC_FILEFILED_SEARCH_STR", srcFilefiledSearchStr.toString());
            params.put("SRC_USERDEFMETA_OBJ_TP_CD", srcUserdefmetaObjTpCd.toString());
            params.put("SRC_USERDEFMETA_SEARCH_STR", srcUserdefmetaSearchStr.toString());
            // The dictionary id lists are always non-empty because of the 'NONE' seed, whereas the
            // element and data-structure strings can be empty.
            params.put("SRC_UFW_DIC_ID_STR", srcUfwdicIdStr);
            params.put("SRC_UTW_DIC_ID_STR", srcUtwdicIdStr);
            params.put("SRC_ELEM_INFO_ID_STR", srcElemInfoIdStr);
            params.put("SRC_DAT_STRC_ID_STR", srcDatStrcIdStr);
            
            // Target fragments are added under TRG_ keys that mirror the SRC_ keys above.
            params.put("TRG_UTW_OBJ_TP_CD", trgUtwObjTpCd.toString());
            params.put("TRG_UTW_SEARCH_STR", trgUtwSearchStr.toString());
            params.put("TRG_UFW_OBJ_TP_CD", trgUfwObjTpCd.toString());
            params.put("TRG_UFW_SEARCH_STR", trgUfwSearchStr.toString());
            params.put("TRG_INFOTYPE_OBJ_TP_CD", trgInfotypeObjTpCd.toString());
            params.put("TRG_INFOTYPE_SEARCH_STR", trgInfotypeSearchStr.toString());
            params.put("TRG_CODE_OBJ_TP_CD", trgCodeObjTpCd.toString());
            params.put("TRG_CODE_SEARCH_STR", trgCodeSearchStr.toString());
            params.put("TRG_RSTR_OBJ_TP_CD", trgRstrObjTpCd.toString());
            params.put("TRG_RSTR_SEARCH_STR", trgRstrSearchStr.toString());
            params.put("TRG_ELEM_OBJ_TP_CD", trgElemObjTpCd.toString());
            params.put("TRG_ELEM_SEARCH_STR", trgElemSearchStr.toString());
            params.put("TRG_RELOBJ_OBJ_TP_CD", trgRelobjObjTpCd.toString());
            params.put("TRG_RELOBJ_SEARCH_STR", trgRelobjSearchStr.toString());
            params.put("TRG_FILE_OBJ_TP_CD", trgFileObjTpCd.toString());
            params.put("TRG_FILE_SEARCH_STR", trgFileSearchStr.toString());
            params.put("TRG_FILEFILED_OBJ_TP_CD", trgFilefiledObjTpCd.toString());
            params.put("TRG_FILEFILED_SEARCH_STR", trgFilefiledSearchStr.toString());
            params.put("TRG_USERDEFMETA_OBJ_TP_CD", trgUserdefmetaObjTpCd.toString());
            params.put("TRG_USERDEFMETA_SEARCH_STR", trgUserdefmetaSearchStr.toString());
            params.put("TRG_UFW_DIC_ID_STR", trgUfwdicIdStr);
            params.put("TRG_UTW_DIC_ID_STR", trgUtwdicIdStr);
            params.put("TRG_ELEM_INFO_ID_STR", trgElemInfoIdStr);
            params.put("TRG_DAT_STRC_ID_STR", trgDatStrcIdStr);
            
            // An empty string unless a relation-group search ran.
            params.put("ELEM_REL_SEARCH_STR", elemRelSearchStr.toString());
            
            // Both the original input map and the fragment map go to the DAO, which builds and
            // runs the final query.
            rs = telemrelDAO.findAllByRelSearch(in, params);           
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            // Closes the DAO on both success and failure; the result set is returned after the
            // close.
            telemrelDAO.close();
        }

        return rs;
    }
    
	/**
	 * Looks up relation groups for the group filter in search, filtered by group type, name
	 * keyword and data-structure ids. It writes EDA_YN into the caller's map and returns the DAO's
	 * rows.
	 */
	public CacheResultSet grpSearch(HashMap in)
	throws Exception
	{
		// Declared before the try so the finally block can close it only if construction
		// succeeded.
		TlgclrelgrpDAO lgclrelgrpDAO = null;
		CacheResultSet	result 					= null;
		
		try
		{
			// EDA 여부
			MMSessionHelper helper = new MMSessionHelper(getSession());
			// The session helper decides whether EDA_YN is Y or N; the flag is stored in the
			// shared input map, where both the group DAO and the later relationship query can read
			// it.
			if ( helper.isEDA() )
				in.put("EDA_YN", "Y");
			else
				in.put("EDA_YN", "N");
			
			// Reads FIELD and KEYWORD, the same keys search used to decide whether to run this
			// lookup.
			String field			= (String) in.get("FIELD");
			// A missing keyword stays null rather than becoming empty; the checks below handle
			// both cases.
			String keyword			= in.get("KEYWORD") == null ? null : StringHelper.replaceStr((String) in.get("KEYWORD"), "'", "''");
			String relGrpTpCd		= in.get("REL_GRP_TP_CD") == null ? null : StringHelper.replaceStr((String)in.get("REL_GRP_TP_CD"), "'", "''");
			// A missing DAT_STRC_ID becomes an empty string, so the chunking below writes no
			// condition for it.
			String datStrcId		= in.get("DAT_STRC_ID") == null ? "" : StringHelper.replaceStr((String)in.get("DAT_STRC_ID"), "'", "''");
			
			lgclrelgrpDAO = new TlgclrelgrpDAO();
			
			StringBuffer whereLgclRelGrp = new StringBuffer();
			StringBuffer datStrcIdStr = new StringBuffer();
			StringBuffer orderByStr = new StringBuffer();
			
			
			// A null, empty or ALL group type adds no type filter.
			if ( relGrpTpCd != null && !"".equals(relGrpTpCd) && !"ALL".equals(relGrpTpCd) ) { 
				whereLgclRelGrp.append("\n AND " + "REL_GRP_TP_CD = '" + relGrpTpCd + "' ");	
			}
	
			
			// ALL and REL_GRP_NM both match the keyword against REL_GRP_NM, only with different
			// parentheses; any other FIELD value only switches the lookup on and adds no name
			// filter.
			if ( "ALL".equals(field) ) {
				if ( keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereLgclRelGrp.append("\n AND (REL_GRP_NM LIKE '" + keyword + "' ) ");
				}
			} else if ( "REL_GRP_NM".equals(field) ) {
				if ( keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereLgclRelGrp.append("\n AND REL_GRP_NM LIKE '" + keyword + "' ");
				}
			}
			
			
			// Data-structure ids are split on commas and chunked exactly like the id lists in
			// search, but they compare against the bare DAT_STRC_ID column.
			String datStrcIdArray[] = StringHelper.split(datStrcId, ',', true, true);
            int count = 0;
            int rowCnt = datStrcIdArray.length;
			
            for(int i = 0; i < datStrcIdArray.length; i++)
            {
                // After 900 values a new OR-joined IN group starts, and because count resets to 0
                // on that group's first value, later groups hold up to 901 values.
                if(count < 900)
                {
                    if(i == 0)
                        datStrcIdStr.append(" AND (DAT_STRC_ID IN ('"+datStrcIdArray[i]+"'");
                    else
                        datStrcIdStr.append(", '"+datStrcIdArray[i]+"'");

                    count++;
                }
                else
                {
                    count = 0;
                    datStrcIdStr.append(") \n OR DAT_STRC_ID IN ('"+datStrcIdArray[i]+"'");
                }
            }
            // Closes both parentheses only when at least one id was written.
            if(rowCnt > 0)
            	datStrcIdStr.append(")) ");
            
			
			// Three placeholder values for the group DAO; orderByStr is always passed as an empty
			// string.
			HashMap params = new HashMap();
            params.put("whereLgclRelGrp", whereLgclRelGrp.toString());
            params.put("DAT_STRC_ID_STR", datStrcIdStr.toString());
            params.put("orderByStr", orderByStr.toString());
			
            // The DAO receives the input map, which now carries EDA_YN, together with the built
            // fragments.
            result = lgclrelgrpDAO.findAllByUdm(in, params);
			
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// Guarded, because the DAO is still null if an exception occurred before it was
			// created.
			if(lgclrelgrpDAO != null) lgclrelgrpDAO.close();
		}
		
		// Returned to search, which reads REL_GRP_ID from each row.
		return result;
	}
    
}
