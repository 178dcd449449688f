/*
 * Serves the metamap screens: it reads data structures, columns, logical relations, relation
 * groups, file objects and user-defined objects through DAOs, and saves relation groups and
 * relation requests. Most list methods work the same way. They read METAMAP_FLOW_ROOT_DATSTRC_YN
 * to pick a root condition, load up to 1000 data-structure ids as page 1, and turn those ids into
 * an IN filter. They then add LIKE filters chosen by FIELD and KEYWORD, and put the caller's
 * PAGE_NUM and FETCH_SIZE back before running the paged query. Request values spliced into SQL
 * text have their single quotes doubled, mostly through quoteLiteral. The SQL fragments travel to
 * the DAO in a second HashMap, and every method creates its own DAOs and closes them in finally.
 */
package com.ixdevia.mm.server.metamap.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.metamap.TfilefiledobjDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpreqDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.dao.metamap.TrelfileobjDAO;
import com.ixdevia.mm.dao.metamap.TrelfileobjreqDAO;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.metamap.VdatstrccolumlistDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.server.metamap.IMetaMap;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Has no fields, so nothing carries over between calls; every DAO lives only for one method call.
 */
public class MetaMapImpl
	implements IMetaMap
{
	/**
	 * Returns one page of data-structure columns. The rows are limited to the structures that
	 * findAllForDatstrcnm returns, optionally to one DAT_STRC_ID, and to a keyword match on parent
	 * or element physical names.
	 */
	public CacheResultSet datStrcColumListGet(HashMap in)
		throws Exception 
	{
		VdatstrccolumlistDAO datstrccolumlistDAO = null;
		CacheResultSet rs = null;
		
		try
		{
			// FIELD is only compared with equals and never spliced into SQL, so it is not quoted;
			// an unknown FIELD adds no keyword condition.
			String 	field 		= (String) in.get("FIELD");  
			// quoteLiteral doubles single quotes before the value goes into a literal, e.g. O'BR%
			// becomes O''BR%.
			String 	keyword 	= quoteLiteral(in.get("KEYWORD"));
			String datStrcId   = quoteLiteral(in.get("DAT_STRC_ID"));
			String pageNum  = (String) in.get("PAGE_NUM");
			String fetchSize     = (String) in.get("FETCH_SIZE");
			CacheResultSet result     = null;
			
			datstrccolumlistDAO = new VdatstrccolumlistDAO();
			
			StringBuffer whereDatStrcColumList = new StringBuffer();
			StringBuffer orderByStr = new StringBuffer();
			
			// The id lookup below is requested as page 1 with 1000 rows, which overwrites the
			// caller's paging in the shared map; the saved pageNum and fetchSize are written back
			// before the final query.
			in.put("PAGE_NUM", "1");
			in.put("FETCH_SIZE", "1000");
			
			// A null, empty or "Y" property restricts the lookup to root structures with A.ROOT_YN
			// = 'Y'; any other value passes the no-op condition 1 = 1.
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null || "".equals(metamapFlowRootDatstrcYn) || "Y".equals(metamapFlowRootDatstrcYn)){
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
			}else{
				p.put("ROOT_YN_COND", " 1 = 1 ");
			}			
			rs = datstrccolumlistDAO.findAllForDatstrcnm(in, p);
			StringBuffer datStrcNmList = new StringBuffer(); 
			
			// Seeding the list with 'dummy' keeps the IN list from ever being empty when no
			// structure ids come back, and it lets every real id be written with a leading comma.
			datStrcNmList.append(" 'dummy' ");
			while(rs.next())
			{
				datStrcNmList.append(" \n, '" + rs.getString("DAT_STRC_ID") + "' ");
			}
			
			whereDatStrcColumList.append("\n AND DAT_STRC_ID IN ( ");
			whereDatStrcColumList.append(datStrcNmList.toString());
			whereDatStrcColumList.append(" ) ");			
			
			// The value "ALL" keeps every structure from the IN list; any other value adds an
			// equality on top of it.
			if(!"ALL".equals(datStrcId))
				whereDatStrcColumList.append("\n AND DAT_STRC_ID = '" + datStrcId + "' ");
			
			// Underscores are escaped with $ so LIKE treats them literally, matching the ESCAPE
			// '$' in each clause; e.g. %EMP_NO% becomes %EMP$_NO%.
			keyword = StringUtils.replace(keyword, "_", "$_");

			if( "ALL".equals(field)) {
				// The keyword is used as the whole LIKE pattern, so the caller supplies the
				// wildcards; an empty keyword or "%%" adds no condition.
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereDatStrcColumList.append("\n AND (PAR_ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$') ");
				}	
			}
			else if( "PAR_ELEM_PHSC_NM".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereDatStrcColumList.append("\n AND PAR_ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' ");
				}
			}		
			else if( "ELEM_PHSC_NM".equals(field) ) {			
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereDatStrcColumList.append("\n AND ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' ");					
				}
			}
						
			// A fresh map replaces the one that held ROOT_YN_COND, so findAll only sees the column
			// filter and orderByStr, which stays empty here.
			p = new HashMap();
			p.put("whereDatStrcColumList", whereDatStrcColumList.toString());
			p.put("orderByStr", orderByStr.toString());
			
			// Restores the caller's paging after the 1000-row id lookup so findAll returns the
			// page that was asked for.
			in.put("PAGE_NUM", 		 pageNum);
			in.put("FETCH_SIZE",     fetchSize);			
			
			result = datstrccolumlistDAO.findAll(in, p);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			// The DAO is closed in finally whether the query returned or threw.
			if (datstrccolumlistDAO != null) datstrccolumlistDAO.close();
		}
	}

	/**
	 * Builds the same structure, name and keyword filter as datStrcColumListGet, then lets TP_CD
	 * pick the query. DFOT_STRC runs findAll, DFOT_STRC_T runs findTableAll, DFOT_FILE runs the
	 * file column query, and any other value, including null, runs trelobjDAO.findAllUserDef.
	 */
	public CacheResultSet strcFileColumListGet(HashMap in)
		throws Exception 
	{
		VdatstrccolumlistDAO datstrccolumlistDAO = null;
		TfilefiledobjDAO tfilefiledobjDAO = null;
		TrelobjDAO trelobjDAO = null;
		CacheResultSet rs = null;		
		
		try
		{
			String 	field 		= (String) in.get("FIELD");  
			String 	keyword 	= quoteLiteral(in.get("KEYWORD"));
			String datStrcId   = quoteLiteral(in.get("DAT_STRC_ID"));
			// TP_CD is only compared with constants to choose the DAO call, never spliced into
			// SQL.
			String tpCd		= (String) in.get("TP_CD");
			String pageNum  = (String) in.get("PAGE_NUM");
			String fetchSize     = (String) in.get("FETCH_SIZE");
			CacheResultSet result     = null;
			
			datstrccolumlistDAO = new VdatstrccolumlistDAO();
			tfilefiledobjDAO = new TfilefiledobjDAO();
			trelobjDAO = new TrelobjDAO();
			
			StringBuffer whereDatStrcColumList = new StringBuffer();
			StringBuffer orderByStr = new StringBuffer();
			
			in.put("PAGE_NUM", "1");
			in.put("FETCH_SIZE", "1000");
			
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null || "".equals(metamapFlowRootDatstrcYn) || "Y".equals(metamapFlowRootDatstrcYn)){
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
			}else{
				p.put("ROOT_YN_COND", " 1 = 1 ");
			}
			rs = datstrccolumlistDAO.findAllForDatstrcnm(in, p);
			StringBuffer datStrcNmList = new StringBuffer(); 
			
			datStrcNmList.append(" 'dummy' ");
			while(rs.next())
			{
				datStrcNmList.append("\n , '" + rs.getString("DAT_STRC_ID") + "' ");
			}
			
			whereDatStrcColumList.append("\n AND DAT_STRC_ID IN ( ");
			whereDatStrcColumList.append(datStrcNmList.toString());
			whereDatStrcColumList.append(" ) ");			
			
			if(!"ALL".equals(datStrcId))
				whereDatStrcColumList.append("\n AND DAT_STRC_ID = '" + datStrcId + "' ");	
			keyword = StringUtils.replace(keyword, "_", "$_");
			if( "ALL".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereDatStrcColumList.append("\n AND (PAR_ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' OR ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$') ");
				}	
			}
			else if( "PAR_ELEM_PHSC_NM".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereDatStrcColumList.append("\n AND PAR_ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' ");
				}
			}		
			else if( "ELEM_PHSC_NM".equals(field) ) {			
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereDatStrcColumList.append("\n AND ELEM_PHSC_NM LIKE '"+keyword+"' ESCAPE '$' ");					
				}
			}
						
			p = new HashMap();
			p.put("whereDatStrcColumList", whereDatStrcColumList.toString());
			p.put("orderByStr", orderByStr.toString());
			
			in.put("PAGE_NUM", 		 pageNum);
			in.put("FETCH_SIZE",     fetchSize);
			
						
			// Every branch receives the same parameter map, so each DAO query must accept the
			// whereDatStrcColumList and orderByStr keys.
			if( "DFOT_STRC".equals(tpCd)){
				result = datstrccolumlistDAO.findAll(in, p);
				return result;					
			}
			else if( "DFOT_STRC_T".equals(tpCd)){
				result = datstrccolumlistDAO.findTableAll(in, p);
				return result;					
			}
			else if( "DFOT_FILE".equals(tpCd)){
				result = tfilefiledobjDAO.findAllColumlist(in, p);
				return result;	
			}
			else{
				result = trelobjDAO.findAllUserDef(in, p);
				return result;	
			}
				
		}
		catch(Exception e){
			throw e;
		}
		finally{
			// All three DAOs are created before the branch, so all three are closed here whichever
			// branch ran.
			if (datstrccolumlistDAO != null) datstrccolumlistDAO.close();
			if (tfilefiledobjDAO != null) tfilefiledobjDAO.close();
			if (trelobjDAO != null) trelobjDAO.close();
		}		
	}

	/**
	 * Returns a page of logical relation groups filtered by group type and keyword. Groups are
	 * limited to those whose DAT_STRC_ID is in the loaded structure list or is null.
	 */
	public CacheResultSet lgclRelGrpListGet(HashMap in)
		throws Exception 
	{
		TlgclrelgrpDAO lgclrelgrpDAO = null;
		CacheResultSet rs 			 = null;
		
		try
		{			
			String 	field 		 = (String) in.get("FIELD");  
			String 	keyword 	 = quoteLiteral(in.get("KEYWORD"));
			String relGrpTpCd    = quoteLiteral(in.get("REL_GRP_TP_CD"));
			String pageNum       = (String) in.get("PAGE_NUM");
			String fetchSize     = (String) in.get("FETCH_SIZE");
			CacheResultSet result     = null;
			
			lgclrelgrpDAO = new TlgclrelgrpDAO();
			
			StringBuffer whereLgclRelGrp = new StringBuffer();
			StringBuffer orderByStr    = new StringBuffer();
			
			in.put("PAGE_NUM", "1");
			in.put("FETCH_SIZE", "1000");
			StringBuffer whereDatStrcId = new StringBuffer();
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null || "".equals(metamapFlowRootDatstrcYn) || "Y".equals(metamapFlowRootDatstrcYn)){
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
			}else{
				p.put("ROOT_YN_COND", " 1 = 1 ");
			}
			rs = lgclrelgrpDAO.findAllForDatstrcnm(in,p);
			
			// IN lists are split into chunks of 900 ids joined by OR
			int count = 0;
			// Example with 1000 rows: ids 0 to 899 fill the first IN list and bring count to 900.
			// Row 900 closes it, resets count and opens "OR DAT_STRC_ID IN (" with its own id, and
			// rows 901 to 999 join that second list, giving 900 plus 100. The row count is read
			// before iteration because it decides the closing text.
			int rowCnt = rs.getRowCount();
			for(int i=0; rs.next() ; i++){
				if(count < 900){
					if(i == 0){
						whereDatStrcId.append(" AND (DAT_STRC_ID IN ('" + rs.getString("DAT_STRC_ID") + "'");
					}
					else{
						whereDatStrcId.append(", '" + rs.getString("DAT_STRC_ID") + "'");
					}
					count++;
				}
				else{
					count = 0;
					whereDatStrcId.append(") \n OR DAT_STRC_ID IN ('" + rs.getString("DAT_STRC_ID") + "'");
				}
			}
			// With at least one row this closes the last IN list, lets groups without a structure
			// match through IS NULL, and closes the outer parenthesis, giving e.g. " AND
			// (DAT_STRC_ID IN ('a', 'b') OR DAT_STRC_ID IS NULL ) ". With no rows whereDatStrcId
			// stays empty and no structure filter applies.
			if(rowCnt > 0) whereDatStrcId.append(") \n OR DAT_STRC_ID IS NULL ");
			if(rowCnt > 0) whereDatStrcId.append(") ");	
			
			// A null, empty or "ALL" group type means no type filter.
			if(relGrpTpCd != null && !"".equals(relGrpTpCd) && !"ALL".equals(relGrpTpCd) )
				whereLgclRelGrp.append("\n AND REL_GRP_TP_CD = '"+relGrpTpCd+"' ");
			
			keyword = StringUtils.replace(keyword, "_", "$_");
			
			// FIELD "ALL" matches the keyword against group name or description, each with the
			// same $ escape for underscores.
			if( "ALL".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereLgclRelGrp.append("\n AND (REL_GRP_NM LIKE '"+keyword+"' ESCAPE '$' OR REL_GRP_DESC LIKE '"+keyword+"' ESCAPE '$') ");
				}	
			}
			else if( "REL_GRP_NM".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereLgclRelGrp.append("\n AND REL_GRP_NM LIKE '"+keyword+"' ESCAPE '$' ");
				}
			}
			else if( "REL_GRP_DESC".equals(field) ) {			
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereLgclRelGrp.append("\n AND REL_GRP_DESC LIKE '"+keyword+"' ESCAPE '$' ");					
				}
			}
						
			// findAll receives three fragments: the type and keyword filter, an empty order-by and
			// the structure-id filter.
			p = new HashMap();
			p.put("whereLgclRelGrp", whereLgclRelGrp.toString());
			p.put("orderByStr", orderByStr.toString());
			p.put("whereDatStrcId", whereDatStrcId.toString());
			
			in.put("PAGE_NUM", 		 pageNum);
			in.put("FETCH_SIZE",     fetchSize);			
			
			result = lgclrelgrpDAO.findAll(in, p);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelgrpDAO != null) lgclrelgrpDAO.close();
		}		
	}

	/**
	 * Searches logical relations within relation groups using optional group, source and target
	 * conditions. The structure-id filter is chunked like lgclRelGrpListGet, but it uses the A.
	 * alias and has no IS NULL branch.
	 */
	public CacheResultSet lgclRelByGrpListGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO lgclrelDAO = null;
		TlgclrelgrpDAO lgclrelgrpDAO = null;
		CacheResultSet rs = null;
		
		try
		{
			lgclrelgrpDAO = new TlgclrelgrpDAO();
			
			// Read without quoting because it is quoted where it is spliced into the group-type
			// condition below.
			String 	relGrpTpCd 			 = (String) in.get("REL_GRP_TP_CD");  
			String 	relGrpId 			 = quoteLiteral(in.get("REL_GRP_ID"));
			String  relGrpNm             = quoteLiteral(in.get("REL_GRP_NM"));
			String 	srcDatStrcId     	 = quoteLiteral(in.get("SRC_DAT_STRC_ID"));
			String 	srcParElemPhscNm 	 = quoteLiteral(in.get("SRC_PAR_ELEM_PHSC_NM"));
			String 	srcElemPhscNm 		 = quoteLiteral(in.get("SRC_ELEM_PHSC_NM"));
			String 	trgDatStrcId     	 = quoteLiteral(in.get("TRG_DAT_STRC_ID"));
			String 	trgParElemPhscNm 	 = quoteLiteral(in.get("TRG_PAR_ELEM_PHSC_NM"));
			String 	trgElemPhscNm 		 = quoteLiteral(in.get("TRG_ELEM_PHSC_NM"));
			String 	andOr 				 = (String) in.get("AND_OR");
			String  pageNum              = (String) in.get("PAGE_NUM");
			String  fetchSize            = (String) in.get("FETCH_SIZE");
			CacheResultSet result        = null;
			
			lgclrelDAO = new TlgclrelDAO();
			
			StringBuffer whereSrc     = new StringBuffer();
			StringBuffer whereTrg     = new StringBuffer();
			
			in.put("PAGE_NUM", "1");
			in.put("FETCH_SIZE", "1000");
			StringBuffer whereDatStrcId = new StringBuffer();
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null || "".equals(metamapFlowRootDatstrcYn) || "Y".equals(metamapFlowRootDatstrcYn)){
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
			}else{
				p.put("ROOT_YN_COND", " 1 = 1 ");
			}
			rs = lgclrelgrpDAO.findAllForDatstrcnm(in, p);
			
			// IN lists are split into chunks of 900 ids joined by OR
			int count = 0;
			// Same 900-id chunking as in lgclRelGrpListGet; with at least one row the closing "))
			// " ends both the last IN list and the outer group, and with no rows no structure
			// filter is added.
			int rowCnt = rs.getRowCount();
			for(int i=0; rs.next() ; i++){
				if(count < 900){
					if(i == 0){
						whereDatStrcId.append(" AND (A.DAT_STRC_ID IN ('" + rs.getString("DAT_STRC_ID") + "'");
					}
					else{
						whereDatStrcId.append(", '" + rs.getString("DAT_STRC_ID") + "'");
					}
					count++;
				}
				else{
					count = 0;
					whereDatStrcId.append(") \n OR A.DAT_STRC_ID IN ('" + rs.getString("DAT_STRC_ID") + "'");
				}
			}
			if(rowCnt > 0) whereDatStrcId.append(")) ");	
			
			if(andOr == null || "".equals(andOr))
				andOr = " AND ";		
			
			// A null, empty or "ALL" group type adds nothing; any other value filters on
			// A.REL_GRP_TP_CD.
			if(relGrpTpCd != null && !"".equals(relGrpTpCd) && !"ALL".equals(relGrpTpCd))
				whereSrc.append("\n AND A.REL_GRP_TP_CD = '" + quoteLiteral(relGrpTpCd) + "' ");

			if(relGrpId != null && !"".equals(relGrpId))
				whereSrc.append("\n AND A.REL_GRP_ID = '" + relGrpId + "' ");
			
			// In these name filters a single "%" counts as no filter, and the value is the full
			// LIKE pattern with no ESCAPE clause, so underscores act as wildcards here.
			if(relGrpNm != null && !"".equals(relGrpNm) && !"%".equals(relGrpNm) ){
				whereSrc.append("\n AND REL_GRP_NM LIKE '"+relGrpNm+"' ");
			}
				
			if(srcDatStrcId != null && !"".equals(srcDatStrcId) && !"ALL".equals(srcDatStrcId))
				whereSrc.append("\n AND SRC_DAT_STRC_ID = '" + srcDatStrcId + "' ");
			
			if(srcParElemPhscNm != null && !"".equals(srcParElemPhscNm) && !"%".equals(srcParElemPhscNm))
				whereSrc.append("\n AND SRC_PAR_ELEM_PHSC_NM LIKE '" + srcParElemPhscNm + "' ");
			
			if(srcElemPhscNm != null && !"".equals(srcElemPhscNm) && !"%".equals(srcElemPhscNm))
				whereSrc.append("\n AND SRC_ELEM_PHSC_NM LIKE '" + srcElemPhscNm + "' ");
			
			// Only the target data-structure equality goes into whereTrg. The source conditions,
			// group conditions and the two target name patterns below all collect in whereSrc.
			if(trgDatStrcId != null && !"".equals(trgDatStrcId) && !"ALL".equals(trgDatStrcId))
				whereTrg.append("\n AND TRG_DAT_STRC_ID = '" + trgDatStrcId + "' ");
			
			if(trgParElemPhscNm != null && !"".equals(trgParElemPhscNm) && !"%".equals(trgParElemPhscNm))
				whereSrc.append("\n AND TRG_PAR_ELEM_PHSC_NM LIKE '" + trgParElemPhscNm + "' ");
			
			if(trgElemPhscNm != null && !"".equals(trgElemPhscNm) && !"%".equals(trgElemPhscNm))
				whereSrc.append("\n AND TRG_ELEM_PHSC_NM LIKE '" + trgElemPhscNm + "' ");
			
			// findAllByGrpSearch receives the source, target and structure fragments under fixed
			// keys.
			p = new HashMap();
			p.put("whereSrc", whereSrc.toString());
			p.put("whereTrg", whereTrg.toString());
			p.put("whereDatStrcId", whereDatStrcId.toString());
			
			in.put("PAGE_NUM", 		 pageNum);
			in.put("FETCH_SIZE",     fetchSize);
			
			// The caller's PAGE_NUM and FETCH_SIZE were restored just above, so this is the paged
			// search.
			result = lgclrelDAO.findAllByGrpSearch(in, p);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelDAO != null) lgclrelDAO.close();
			if (lgclrelgrpDAO != null) lgclrelgrpDAO.close();
		}		
	}

	/**
	 * Passes the request map unchanged to findAllBySrcTrg and returns its rows.
	 */
	public CacheResultSet lgclRelBySrcTrgGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO lgclrelDAO = null;
		
		try
		{
			CacheResultSet result = null;
			
			lgclrelDAO = new TlgclrelDAO();
			
			result = lgclrelDAO.findAllBySrcTrg(in);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelDAO != null) lgclrelDAO.close();
		}
	}

	/**
	 * Returns a page of relation file objects. The rows are limited to the data structures found
	 * through the relation-group DAO, then by file type, a single structure and a keyword on
	 * object or creator name.
	 */
	public CacheResultSet relFileObjListGet(HashMap in)
		throws Exception 
	{
		TrelfileobjDAO relfileobjDAO = null;
		TlgclrelgrpDAO lgclrelgrpDAO = null;
		CacheResultSet rs 			 = null;
		
		try
		{
			lgclrelgrpDAO = new TlgclrelgrpDAO();
			
			String 	field 		 = (String) in.get("FIELD");  
			String 	keyword 	 = quoteLiteral(in.get("KEYWORD"));
			String datStrcId 	 = quoteLiteral(in.get("DAT_STRC_ID"));
			String fileTpCd      = quoteLiteral(in.get("FILE_TP_CD"));
			String pageNum       = (String) in.get("PAGE_NUM");
			String fetchSize     = (String) in.get("FETCH_SIZE");
			CacheResultSet result     = null;
			
			relfileobjDAO = new TrelfileobjDAO();
			
			StringBuffer whereRelFileObj = new StringBuffer();
			StringBuffer orderByStr    = new StringBuffer();
			
			in.put("PAGE_NUM", "1");
			in.put("FETCH_SIZE", "1000");
			
			StringBuffer whereDatStrcId = new StringBuffer();
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null || "".equals(metamapFlowRootDatstrcYn) || "Y".equals(metamapFlowRootDatstrcYn)){
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
			}else{
				p.put("ROOT_YN_COND", " 1 = 1 ");
			}
			// The structure ids come from TlgclrelgrpDAO, while the file-object rows come from
			// TrelfileobjDAO; both DAOs are closed in finally.
			rs = lgclrelgrpDAO.findAllForDatstrcnm(in,p);
			
			
			StringBuffer datStrcNmList = new StringBuffer(); 
			
			datStrcNmList.append(" 'dummy' ");
			while(rs.next())
			{
				datStrcNmList.append("\n , '" + rs.getString("DAT_STRC_ID") + "' ");
			}
			
			whereDatStrcId.append("\n AND A.DAT_STRC_ID IN ( ");
			whereDatStrcId.append(datStrcNmList.toString());
			whereDatStrcId.append(" ) ");
			
			
			// Any non-empty FILE_TP_CD narrows the rows; unlike the structure id, there is no
			// "ALL" value here.
			if(fileTpCd != null && !"".equals(fileTpCd) )
				whereRelFileObj.append("\n AND A.FILE_TP_CD = '"+fileTpCd+"' ");
			
			if( !"ALL".equals(datStrcId))
				whereRelFileObj.append("\n AND A.DAT_STRC_ID = '"+datStrcId+"' ");
			
			keyword = StringUtils.replace(keyword, "_", "$_");			
			
			if( "ALL".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					// "ALL" matches the keyword against the object name or the creator name, which
					// the query gets from the GET_USER_NAME database function on A.CRE_ID.
					whereRelFileObj.append("\n AND (FILE_OBJ_NM LIKE '"+keyword+"' ESCAPE '$' OR GET_USER_NAME(A.CRE_ID) LIKE '"+keyword+"' ESCAPE '$') ");
				}	
			}
			else if( "FILE_OBJ_NM".equals(field)) {
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereRelFileObj.append("\n AND FILE_OBJ_NM LIKE '"+keyword+"' ESCAPE '$' ");
				}
			}		
			else if( "CRE_NM".equals(field) ) {			
				if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) {
					whereRelFileObj.append("\n AND GET_USER_NAME(A.CRE_ID) LIKE '"+keyword+"' ESCAPE '$' ");
				}
			}
						
			p = new HashMap();
			p.put("whereRelFileObj", whereRelFileObj.toString());
			p.put("orderByStr", orderByStr.toString());
			p.put("whereDatStrcId", whereDatStrcId.toString());
			
			in.put("PAGE_NUM", 		 pageNum);
			in.put("FETCH_SIZE",     fetchSize);			
			
			// Runs with the caller's paging, which was restored after the 1000-row structure
			// lookup.
			result = relfileobjDAO.findAll(in, p);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (relfileobjDAO != null) relfileobjDAO.close();
			if (lgclrelgrpDAO != null) lgclrelgrpDAO.close();
		}		
	}

	/**
	 * Returns the request history of a file object through findHistoryByFileObjId. The DAO is
	 * built before the try, so the finally clause only covers the query itself.
	 */
	public CacheResultSet relFileObjHistoryListGet(HashMap in)
		throws Exception 
	{
		TrelfileobjreqDAO relfileobjreqDAO = new TrelfileobjreqDAO();
		CacheResultSet result              = null;
				
		try
		{
			result = relfileobjreqDAO.findHistoryByFileObjId(in);
			
			return result;
		}
		catch(Exception e){
			throw e;			
		}
		finally{
			if (relfileobjreqDAO != null) relfileobjreqDAO.close();
		}
	}

	/**
	 * Reads one relation file object through findByFileobjid, passing the request map as is.
	 */
	public CacheResultSet relFileObjGet(HashMap in)
		throws Exception 
	{
		TrelfileobjDAO lgclrelgrpDAO = null;
		
		try
		{
			CacheResultSet result = null;
			
			lgclrelgrpDAO = new TrelfileobjDAO();
			
			result = lgclrelgrpDAO.findByFileobjid(in);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelgrpDAO != null) lgclrelgrpDAO.close();
		}		
	}
	
	/**
	 * Lists file field objects by handing the request map straight to TfilefiledobjDAO.findAll.
	 */
	public CacheResultSet fileFiledObjListGet(HashMap in)
		throws Exception 
	{
		TfilefiledobjDAO lgclrelDAO = null;
		
		try
		{
			CacheResultSet result = null;
			
			lgclrelDAO = new TfilefiledobjDAO();
			
			result = lgclrelDAO.findAll(in);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelDAO != null) lgclrelDAO.close();
		}		
	}

	/**
	 * Produces two result sets in one map. RETURN_SRCTRG holds the relations whose LGCL_REL_ID is
	 * in the request, and RETURN_TAB is run with the other relations excluded by id and with the
	 * requested source and target object pairs.
	 */
	public HashMap metaMapTabListGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO lgclrelDAO = null;	
		HashMap result = new HashMap();		
		
		try
		{
			// ArrayHelper decides whether a request value holds several entries, and each id list
			// below is built only in that case.
			ArrayHelper ah  	   = new ArrayHelper();
			
			Object lgclRelId = in.get("LGCL_REL_ID");
			Object srcObjId = in.get("SRC_OBJ_ID");
			Object trgObjId = in.get("TRG_OBJ_ID");
			
			lgclrelDAO = new TlgclrelDAO();
			
			StringBuffer srcTrgRel = new StringBuffer();
			StringBuffer whereCond1 = new StringBuffer();
			StringBuffer whereCond2 = new StringBuffer();
			
			// The NONE/NONE pair gives the OR chain a first term, so it stays valid SQL when no
			// pairs are given. The target array is read with the source array's indices, so it
			// must hold at least as many entries.
			srcTrgRel.append(" (SRC_OBJ_ID = 'NONE' AND TRG_OBJ_ID = 'NONE') ");
			if(ah.isArray(srcObjId)){
				Object[] srcObjIdArray = ah.fetchArrayOfArray(srcObjId);
				Object[] trgObjIdArray = ah.fetchArrayOfArray(trgObjId);
				
				for(int i=0; i<srcObjIdArray.length; i++)
					srcTrgRel.append("\n OR (SRC_OBJ_ID = '"+quoteLiteral(srcObjIdArray[i])+"' AND TRG_OBJ_ID = '"+quoteLiteral(trgObjIdArray[i])+"')  ");
			}
			
			// Example ids r1 and r2 give whereCond1 " AND (LGCL_REL_ID = 'r1' OR LGCL_REL_ID =
			// 'r2' ) " and whereCond2 " LGCL_REL_ID <> 'NONE' AND LGCL_REL_ID <> 'r1' AND
			// LGCL_REL_ID <> 'r2' ". The NONE term lets every exclusion start with AND.
			whereCond2.append(" LGCL_REL_ID <> 'NONE' ");
			if(ah.isArray(lgclRelId))
			{				
				Object[] lgclRelIdArray = ah.fetchArrayOfArray(lgclRelId);
				
				for(int i =0; i < lgclRelIdArray.length; i++)
				{
					if(i == 0)
					{
						whereCond1.append("\n AND (LGCL_REL_ID = '"+quoteLiteral(lgclRelIdArray[i])+"' ");
						whereCond2.append("\n AND LGCL_REL_ID <> '"+quoteLiteral(lgclRelIdArray[i])+"' ");
					}
					else
					{
						whereCond1.append("\n OR LGCL_REL_ID = '"+quoteLiteral(lgclRelIdArray[i])+"' ");
						whereCond2.append("\n AND LGCL_REL_ID <> '"+quoteLiteral(lgclRelIdArray[i])+"' ");
					}
				}
				// An empty id array leaves whereCond1 empty, so "1 <> 1" is used to make the
				// source/target query return no rows instead of all rows.
				if(whereCond1.length() < 1)
					whereCond1.append("\n AND 1 <> 1 ");
				else
					whereCond1.append(" ) ");				
			}
			else
				whereCond1.append("\n AND 1 <> 1 ");
				
			
			//SRC TARGET 결과
			HashMap p = new HashMap();
			p.put("whereCond1", whereCond1.toString());
			// The first query runs before whereCond2 and SRC_TRG_REL are added, so it only sees
			// whereCond1.
			result.put("RETURN_SRCTRG", lgclrelDAO.findAllByLgclrelidForMapSrcTrg(in, p));		
			
			//TAB 결과
			p.put("whereCond2", whereCond2.toString());
			// The same map is reused, so the tab query also receives whereCond1 along with the
			// exclusion and pair conditions.
			p.put("SRC_TRG_REL", srcTrgRel.toString());
			
			result.put("RETURN_TAB", lgclrelDAO.findAllByLgclrelidForMapTabList(in, p));
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelDAO != null) lgclrelDAO.close();
		}		
	}
	
	/**
	 * Like metaMapTabListGet, but it selects relations by one OBJ_ID instead of a list of relation
	 * ids. LINK_YN decides which side of the relation the object must be on, and the tab query is
	 * findAllByLgclrelidForMapTab.
	 */
	public HashMap metaMapTabGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO lgclrelDAO = null;	
		HashMap result = new HashMap();		
		
		try
		{
			ArrayHelper ah = new ArrayHelper();
			
			// OBJ_ID is quoted once here and then spliced into each subquery on MM_LGCL_REL.
			String objId 	= quoteLiteral(in.get("OBJ_ID"));
			String srcTrgCd	= (String) in.get("SRC_TRG_CD");
			String linkYn   = (String) in.get("LINK_YN");
			Object srcObjId = in.get("SRC_OBJ_ID");
			Object trgObjId = in.get("TRG_OBJ_ID");
			
			lgclrelDAO = new TlgclrelDAO();
			
			StringBuffer srcTrgRel = new StringBuffer();
			StringBuffer whereCond1 = new StringBuffer();
			StringBuffer whereCond2 = new StringBuffer();
			
			srcTrgRel.append(" (SRC_OBJ_ID = 'NONE' AND TRG_OBJ_ID = 'NONE') ");
			if(ah.isArray(srcObjId)){
				Object[] srcObjIdArray = ah.fetchArrayOfArray(srcObjId);
				Object[] trgObjIdArray = ah.fetchArrayOfArray(trgObjId);
				
				for(int i=0; i<srcObjIdArray.length; i++)
					srcTrgRel.append("\n OR (SRC_OBJ_ID = '"+quoteLiteral(srcObjIdArray[i])+"' AND TRG_OBJ_ID = '"+quoteLiteral(trgObjIdArray[i])+"')  ");
			}
			
			// "A" takes relations where the object is source or target, "S" only where it is the
			// target, and "T" only where it is the source. In each case whereCond1 includes those
			// relation ids and whereCond2 excludes them.
			if("A".equals(linkYn))
			{		
				whereCond1.append("\n AND   (LGCL_REL_ID in (SELECT LGCL_REL_ID ")
						  .append("\n \t\t\t\t\t\t\t FROM MM_LGCL_REL ")
						  .append("\n \t\t\t\t\t\t\t WHERE SRC_OBJ_ID  = '"+objId+"' ")
						  .append("\n \t\t\t\t\t\t\t OR    TRG_OBJ_ID  = '"+objId+"')) ");
				
				 whereCond2.append("\n LGCL_REL_ID not in (SELECT LGCL_REL_ID ")
						  .append("\n \t\t\t FROM MM_LGCL_REL ")
						  .append("\n \t\t\t WHERE SRC_OBJ_ID  = '"+objId+"' ")
						  .append("\n \t\t\t OR    TRG_OBJ_ID  = '"+objId+"') ");
			}
			else if("S".equals(linkYn))
			{
				whereCond1.append("\n AND   (LGCL_REL_ID in (SELECT LGCL_REL_ID ")
						  .append("\n \t\t\t\t\t\t\t FROM MM_LGCL_REL ")
						  .append("\n \t\t\t\t\t\t\t WHERE TRG_OBJ_ID  = '"+objId+"')) ");
				
				whereCond2.append("\n LGCL_REL_ID not in (SELECT LGCL_REL_ID ")
						  .append("\n \t\t\t FROM MM_LGCL_REL ")
						  .append("\n \t\t\t WHERE TRG_OBJ_ID  = '"+objId+"') ");

			}
			else if("T".equals(linkYn))
			{
				whereCond1.append("\n AND   (LGCL_REL_ID in (SELECT LGCL_REL_ID ")
						  .append("\n \t\t\t\t\t\t\t FROM MM_LGCL_REL ")
						  .append("\n \t\t\t\t\t\t\t WHERE SRC_OBJ_ID  = '"+objId+"')) ");
				
				whereCond2.append("\n LGCL_REL_ID not in (SELECT LGCL_REL_ID ")
				  .append("\n \t\t\t FROM MM_LGCL_REL ")
				  .append("\n \t\t\t WHERE SRC_OBJ_ID  = '"+objId+"') ");
			
			}
			else
			{				
				// Any other LINK_YN, including null, gives no source/target rows and leaves the
				// tab query excluding only the 'NONE' id.
				whereCond1.append("\n AND    1 <> 1 ");
				whereCond2.append(" LGCL_REL_ID <> 'NONE' ");
			}
						
			//SRC TARGET 결과
			HashMap p = new HashMap();
			p.put("whereCond1", whereCond1.toString());
			result.put("RETURN_SRCTRG", lgclrelDAO.findAllByLgclrelidForMapSrcTrg(in, p));
			
			//TAB 결과
			p.put("whereCond2", whereCond2.toString());
			p.put("SRC_TRG_REL", srcTrgRel.toString());
							  
			// RETURN_TAB comes from the single-object tab query, while RETURN_SRCTRG uses the same
			// call as metaMapTabListGet.
			result.put("RETURN_TAB", lgclrelDAO.findAllByLgclrelidForMapTab(in, p));									  
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelDAO != null) lgclrelDAO.close();
		}		
	}

	/**
	 * Lists user-defined objects by passing the request map to findAllByObjdef.
	 */
	public CacheResultSet metaMapUDListGet(HashMap in)
		throws Exception 
	{
		TrelobjDAO trelobjDAO 		 = null;
		
		try
		{
			CacheResultSet result = null;
			
			trelobjDAO = new TrelobjDAO();
			
			result = trelobjDAO.findAllByObjdef(in);
			
			return result;
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (trelobjDAO != null) trelobjDAO.close();
		}		
	}

	
	/**
	 * Returns user-defined relation objects matching any of several keywords, optionally narrowed
	 * to one data structure and one object type. The structure and type conditions are appended
	 * after the keyword group, so they apply to every keyword match.
	 */
	public CacheResultSet userDefObjListGet(HashMap in)
		throws Exception 
	{
		TrelobjDAO trelobjDAO 		 = null;
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		CacheResultSet result         = null;
		
		try
		{			
			String 	field 		 = (String) in.get("FIELD");
			String 	datStrcId 	 = quoteLiteral(in.get("DAT_STRC_ID"));
			String 	objTpCd      = quoteLiteral(in.get("OBJ_TP_CD"));
			
			trelobjDAO = new TrelobjDAO();
			
			StringBuffer whereRelobj = new StringBuffer();
			ArrayHelper ah 		     = new ArrayHelper();
			Object keyword = in.get("KEYWORD");	
			
			// Keyword conditions are only built when ArrayHelper reports KEYWORD as an array;
			// otherwise no keyword filter is added.
			if(ah.isArray(keyword))
			{
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				
				for(int i=0; i<keywordArray.length; i++)
				{
					// A null or empty entry becomes null and is then skipped by the checks below.
					// Each usable entry gets $-escaped underscores and doubled single quotes.
					keyword = (keywordArray!=null && keywordArray[i]!=null && !"".equals(keywordArray[i])) ? (String)keywordArray[i] : null;
					keyword = StringUtils.replace((String)keyword, "_", "$_");
					keyword = StringUtils.replace((String)keyword, "'", "''");
					
					// The first usable entry opens "AND (" and later ones join with OR. Entries
					// that are empty or "%%" add nothing, so the next usable entry still opens the
					// group. Example: OBJ_NM with A% and B% gives " AND (A.OBJ_NM LIKE 'A%' ESCAPE
					// '$' OR A.OBJ_NM LIKE 'B%' ESCAPE '$' ) ".
					if(whereRelobj.length() == 0)
					{
						if( "ALL".equals(field)) 
						{
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) 
								whereRelobj.append("\n AND (A.OBJ_NM LIKE '"+keyword+"' ESCAPE '$' OR A.OBJ_DEF LIKE '"+keyword+"' ESCAPE '$' ");
						}
						else if( "OBJ_NM".equals(field))
						{
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) 
								whereRelobj.append("\n AND (A.OBJ_NM LIKE '"+keyword+"' ESCAPE '$' ");
						}
						else if( "OBJ_DEF".equals(field) ) 
						{			
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) 
								whereRelobj.append("\n AND (A.OBJ_DEF LIKE '"+keyword+"' ESCAPE '$' ");					
						}
					}
					else
					{
						if( "ALL".equals(field)) 
						{
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) 
								whereRelobj.append("\n OR A.OBJ_NM LIKE '"+keyword+"' ESCAPE '$' OR A.OBJ_DEF LIKE '"+keyword+"' ESCAPE '$' ");
						}
						else if( "OBJ_NM".equals(field))
						{
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) 
								whereRelobj.append("\n OR A.OBJ_NM LIKE '"+keyword+"' ESCAPE '$' ");
						}
						else if( "OBJ_DEF".equals(field) ) 
						{			
							if(keyword != null && !"".equals(keyword) && !"%%".equals(keyword) ) 
								whereRelobj.append("\n OR A.OBJ_DEF LIKE '"+keyword+"' ESCAPE '$' ");					
						}
					}
				}
				
				// Closes the OR group only when something opened it, so an array with no usable
				// keyword leaves whereRelobj empty.
				if(whereRelobj.length() > 1)
					whereRelobj.append(" ) ");
			}
			
			StringBuffer whereDatStrcColumList = new StringBuffer();
			tlgclrelgrpDAO = new TlgclrelgrpDAO();
			CacheResultSet rs = null;
			in.put("PAGE_NUM", "1");
			in.put("FETCH_SIZE", "1000");
			String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");
			HashMap p = new HashMap();
			if(metamapFlowRootDatstrcYn==null || "".equals(metamapFlowRootDatstrcYn) || "Y".equals(metamapFlowRootDatstrcYn)){
				p.put("ROOT_YN_COND", " A.ROOT_YN = 'Y' ");
			}else{
				p.put("ROOT_YN_COND", " 1 = 1 ");
			}
			rs = tlgclrelgrpDAO.findAllForDatstrcnm(in, p);
			StringBuffer datStrcNmList = new StringBuffer(); 
			
			datStrcNmList.append(" 'dummy' ");
			while(rs.next())
			{
				datStrcNmList.append("\n, '" + rs.getString("DAT_STRC_ID") + "' ");
			}
			
			whereDatStrcColumList.append("\n AND A.DAT_STRC_ID IN ( ");
			whereDatStrcColumList.append(datStrcNmList.toString());
			whereDatStrcColumList.append(" ) ");
			
			// This equality is added after the keyword group's closing parenthesis, so it is ANDed
			// with the whole group rather than with one OR term.
			if(datStrcId != null && !"".equals(datStrcId) && !"ALL".equals(datStrcId))
				whereRelobj.append("\n AND A.DAT_STRC_ID = '" + datStrcId + "' ");
			
			// "ALL" skips the type filter; any other value, including null, goes through
			// quoteLiteral and is appended as an equality.
			if( !"ALL".equals(objTpCd))
				whereRelobj.append("\n AND A.OBJ_TP_CD = '"+objTpCd+"' ");
			
			p = new HashMap();
			p.put("whereDatStrcColumList", "");
			// Only the whereRelobj key carries conditions into findAll; whereDatStrcColumList is
			// passed as an empty string.
			p.put("whereRelobj", whereRelobj.toString());
			
			result = trelobjDAO.findAll(in, p);
			
			return result;
		}
		catch(Exception e){
			// The stack trace is printed before the exception is rethrown to the caller.
			e.printStackTrace();
			throw e;
		}
		finally{
			if (tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
			if (trelobjDAO != null) trelobjDAO.close();
		}		
	}

	/**
	 * Reads one user-defined object together with one extra column per user-defined property
	 * defined for MM_REL_OBJ and the object's type. Each column is a scalar subquery on MM_UDP_VAL
	 * named after its UDP_ID.
	 */
	public CacheResultSet userDefObjGet(HashMap in)
		throws Exception 
	{
		TrelobjDAO trelobjDAO   = null;
		
		CacheResultSet result = null;
		
		try
		{
			trelobjDAO = new TrelobjDAO();
			
			StringBuffer udpList = new StringBuffer();
			// TudpdefDAO is built on trelobjDAO's DB assistant, so both queries use the same
			// connection and only trelobjDAO is closed in finally.
			TudpdefDAO tudpdefDAO = new TudpdefDAO(trelobjDAO.getDBAssistant());
			CacheResultSet rs = null;
			// The property lookup needs LANG_CD, TRG_ID and UDP_TRG_TP_CD in the request map, so
			// they are written into the caller's map before findByPrimaryKey.
			in.put("LANG_CD", (String) in.get("SESS_LANG_TYPE"));
			in.put("TRG_ID", "MM_REL_OBJ");			
			in.put("UDP_TRG_TP_CD", (String) in.get("OBJ_TP_CD"));
			
			rs = tudpdefDAO.findByPrimaryKey(in);
			
			while(rs.next())
			{				
				// Example UDP_ID U1 adds ", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = 'U1'
				// AND TRG_ID = A.OBJ_ID) U1", which becomes an extra column named U1 in the
				// result.
				udpList.append("\n, (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '"+rs.getString("UDP_ID")+"' AND TRG_ID = A.OBJ_ID) "+
							   rs.getString("UDP_ID"));
			}
			
			HashMap p = new HashMap();
			p.put("UDP_LIST", udpList.toString());
			
			result = trelobjDAO.findAllByObjid(in, p);
			
			return result;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			if (trelobjDAO != null) trelobjDAO.close();
		}
	}
	
	/**
	 * Reads one relation group through findAllByRelgrpid with the request map as is.
	 */
	public CacheResultSet lgclRelGrpGet(HashMap in) 
		throws Exception
	{
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		
		try
		{
			tlgclrelgrpDAO = new TlgclrelgrpDAO();			
			return tlgclrelgrpDAO.findAllByRelgrpid(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
		}
	}

	/**
	 * Reads the request history of one relation group from the group request DAO.
	 */
	public CacheResultSet lgclRelGrpHistoryGet(HashMap in) 
		throws Exception
	{
		TlgclrelgrpreqDAO tlgclrelgrpreqDAO = null;
		
		try
		{
			tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO();			
			return tlgclrelgrpreqDAO.findAllByRelgrpid(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelgrpreqDAO != null) tlgclrelgrpreqDAO.close();
		}
	}

	/**
	 * Lists logical relations for an element through findAllByPEleminfoid.
	 */
	public CacheResultSet lgclRelByElemListGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO lgclrelDAO = null;
		
		try
		{
			CacheResultSet result = null;
			
			lgclrelDAO = new TlgclrelDAO();
			
			result = lgclrelDAO.findAllByPEleminfoid(in);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (lgclrelDAO != null) lgclrelDAO.close();
		}		
	}

	/**
	 * Returns relation requests tied to one group request. The tuple IN subquery keeps only the
	 * (LGCL_REL_ID, REQ_DT) pairs that MM_LGCL_REL_GRP_MAP_REQ records for the given REL_GRP_ID
	 * and GRP_REQ_DT.
	 */
	public CacheResultSet mMapHistory(HashMap in) 
		throws Exception 
	{
		TlgclrelreqDAO lgclrelreqDAO = null;
		
		try
		{
			CacheResultSet result = null;
			
			lgclrelreqDAO = new TlgclrelreqDAO();
			StringBuffer lgclRelKeyList = new StringBuffer();
			
			lgclRelKeyList.append(" AND   (A.LGCL_REL_ID, A.REQ_DT) IN (SELECT LGCL_REL_ID, REL_REQ_DT  ");
			lgclRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\tFROM MM_LGCL_REL_GRP_MAP_REQ  ");
			// Both REL_GRP_ID and REQ_DT are quoted before being spliced into the subquery
			// literals.
			lgclRelKeyList.append("\n \t\t\t\t\t\t\t\t\t\tWHERE REL_GRP_ID = '"+quoteLiteral(in.get("REL_GRP_ID"))+"' AND GRP_REQ_DT = '"+quoteLiteral(in.get("REQ_DT"))+"') ");
			
			HashMap p = new HashMap();
			p.put("LGCL_REL_KEY_LIST", lgclRelKeyList.toString());
			
			result = lgclrelreqDAO.findAllByReqList(in, p);
			
			return result;								
		}
		catch(Exception e){
			throw e;
		}		
		finally{
			if (lgclrelreqDAO != null) lgclrelreqDAO.close();
		}
	}

	
	/**
	 * Returns a map with REL_LIST, an array of relation maps with one entry per object pair,
	 * OBJ_LIST, the distinct objects of the group, and REL_GRP_LIST, the other groups found from
	 * this group.
	 */
	public HashMap relListGetByRelGrpId(HashMap in)
		throws Exception 
	{
		TlgclrelDAO tlgclrelDAO = null;
		HashMap result        = new HashMap();
		
		try
		{
			ArrayHelper ah = new ArrayHelper();			 
			
			Object pSrcObjId = in.get("SRC_OBJ_ID");
			Object pTrgObjId = in.get("TRG_OBJ_ID");
			
			StringBuffer srcTrgObjId = new StringBuffer();
			// The NONE/NONE pair starts the OR chain, so the condition is valid even when no
			// source/target pairs are supplied; the target array must be at least as long as the
			// source array.
			srcTrgObjId.append(" (SRC_OBJ_ID = 'NONE' AND TRG_OBJ_ID = 'NONE') ");
			
			if(ah.isArray(pSrcObjId))
			{
				Object[] pSrcObjIdArray = ah.fetchArrayOfArray(pSrcObjId);
				Object[] pTrgObjIdArray = ah.fetchArrayOfArray(pTrgObjId);
				
				for(int i=0; i<pSrcObjIdArray.length; i++)
					srcTrgObjId.append(" OR (SRC_OBJ_ID = '"+quoteLiteral(pSrcObjIdArray[i])+"' AND TRG_OBJ_ID = '"+quoteLiteral(pTrgObjIdArray[i])+"') ");
			}
			
			HashMap p = new HashMap();
			p.put("SRC_TRG_OBJ_ID", srcTrgObjId.toString());
						
			tlgclrelDAO = new TlgclrelDAO();			
			CacheResultSet rs1 = tlgclrelDAO.findAllConvertibleByRegGrpId(in, p);			
			ArrayList seenPairs = new ArrayList();			
			ArrayList distinctRel = new ArrayList();			
			HashMap rel = null;
			String srcObjId = null;
			String trgObjId = null;			
			
			// keep one relation per unordered object pair, skipping self relations
			while(rs1.next())
			{
				srcObjId = rs1.getString("SRC_OBJ_ID");
				trgObjId = rs1.getString("TRG_OBJ_ID");
				
				// The pair key joins the ids with "_" and is checked in both orders. Rows (a,b),
				// (b,a) and (c,c) keep only (a,b). SRC_OBJ_ID must be non-null because equals is
				// called on it.
				if(!seenPairs.contains(srcObjId+"_"+trgObjId) && !seenPairs.contains(trgObjId+"_"+srcObjId) && !srcObjId.equals(trgObjId))
				{
					rel = new HashMap();
					setRel(rel, rs1);
					distinctRel.add(rel);
					seenPairs.add(srcObjId+"_"+trgObjId);
				}
			}
			
			// Copies the kept relations into a HashMap array in the order they were first seen.
			HashMap[] rels = new HashMap[distinctRel.size()];
			for(int i=0; i<distinctRel.size(); i++) rels[i] = (HashMap)distinctRel.get(i);
						
			// The object query gets the same SRC_TRG_OBJ_ID condition as the relation query, while
			// the other-group query gets only the request map.
			CacheResultSet rs2 = tlgclrelDAO.findDistinctRelObjByRelGrpId(in, p);
			CacheResultSet rs3 = tlgclrelDAO.findAnotherRelGrpByRelGrpId(in);
			
			result.put("REL_LIST", rels);
			result.put("OBJ_LIST", rs2);
			result.put("REL_GRP_LIST", rs3);
			
			return result;			
		}
		catch(Exception e){
			throw e;			
		}
		finally{
			if (tlgclrelDAO != null) tlgclrelDAO.close();
		}
	}
	
	/**
	 * Copies a fixed set of relation, source, target and group columns from the current row into
	 * rel. Every named column must exist in the result set.
	 */
	private void setRel(HashMap rel, CacheResultSet rs)
		throws Exception
	{		
		rel.put("REL_ID",              rs.getString("REL_ID"));
		rel.put("REL_TP_CD", 	       rs.getString("REL_TP_CD"));
		rel.put("SRC_OBJ_ID", 	       rs.getString("SRC_OBJ_ID"));
		rel.put("TRG_OBJ_ID", 	       rs.getString("TRG_OBJ_ID"));
		rel.put("REL_DEF",             rs.getString("REL_DEF"));
		rel.put("REL_GRP_ID",          rs.getString("REL_GRP_ID"));
		rel.put("REL_GRP_NM",          rs.getString("REL_GRP_NM"));
		
		rel.put("SRC_OBJ_LGCL_NM", 	   rs.getString("SRC_OBJ_LGCL_NM"));
		rel.put("SRC_OBJ_PHSC_NM", 	   rs.getString("SRC_OBJ_PHSC_NM"));
		rel.put("SRC_OBJ_TP_CD",  rs.getString("SRC_OBJ_TP_CD"));
		rel.put("TRG_OBJ_LGCL_NM", 	   rs.getString("TRG_OBJ_LGCL_NM"));
		rel.put("TRG_OBJ_PHSC_NM", 	   rs.getString("TRG_OBJ_PHSC_NM"));
		rel.put("TRG_OBJ_TP_CD",  rs.getString("TRG_OBJ_TP_CD"));
			
		rel.put("REL_GRP_TP", 	 	   rs.getString("REL_GRP_TP"));
		rel.put("REL_GRP_TP_NM", 	   rs.getString("REL_GRP_TP_NM"));
		
		rel.put("SRC_OBJ_SYMBOL_CD",  rs.getString("SRC_OBJ_SYMBOL_CD"));
		rel.put("TRG_OBJ_SYMBOL_CD",  rs.getString("TRG_OBJ_SYMBOL_CD"));
		
		rel.put("SRC_OBJ_IS_VALID",  rs.getString("SRC_OBJ_IS_VALID"));
		rel.put("TRG_OBJ_IS_VALID",  rs.getString("TRG_OBJ_IS_VALID"));
	}
	
	/**
	 * Makes a value usable inside a single-quoted SQL literal by doubling its quotes, e.g. O'Neil
	 * becomes O''Neil. Null stays null, and non-strings go through String.valueOf. LIKE wildcards
	 * are left unchanged.
	 */
	private static String quoteLiteral(Object value)
	{
		return value == null ? null : StringUtils.replace(String.valueOf(value), "'", "''");
	}
	
	/**
	 * Returns the DAO's count of relation groups matching the name in the request.
	 */
	public int sameNameGrpCntGet(HashMap in)
		throws Exception 
	{
		TlgclrelgrpDAO tlgclrelgrpDAO 	= null;
		
		try
		{
			tlgclrelgrpDAO = new TlgclrelgrpDAO();
			
			return tlgclrelgrpDAO.findCountByGrpNm(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
		}		
	}

	/**
	 * Returns the DAO's count of user-defined relation objects matching the name in the request.
	 */
	public int sameNameUDFRelObjCntGet(HashMap in)
		throws Exception 
	{
		TrelobjDAO trelobjDAO 	= null;
		
		try
		{
			trelobjDAO = new TrelobjDAO();
			
			return trelobjDAO.findCountByObjNm(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (trelobjDAO != null) trelobjDAO.close();
		}		
	}
	
	/**
	 * Inserts a new relation group with a generated hex UUID as REL_GRP_ID, the session user as
	 * creator and today's date, with update fields null. It returns the generated id so the caller
	 * can refer to the new group.
	 */
	public String lgclRelGrpRegist(HashMap in)
		throws Exception 
	{
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		try
		{
			HashMap param = new HashMap();
			param.put("REL_GRP_ID"    , gen.generate().toString());
			param.put("REL_GRP_NM"    , in.get("REL_GRP_NM"));
			param.put("CRE_ID"    , in.get("SESS_USER_ID"));
			param.put("CRE_DT"    , DateUtil.getToday());
			param.put("UPD_ID"    , null);
			param.put("UPD_DT"    , null);
			
			tlgclrelgrpDAO = new TlgclrelgrpDAO();
			
			tlgclrelgrpDAO.insert(param);

			return (String) param.get("REL_GRP_ID");
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();			
		}
	}

	public CacheResultSet relGrpListGet(HashMap in)
		throws Exception 
	{
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		TeleminfoDAO teleminfoDAO = null;
		
		try
		{
			// An absent or empty REL_GRP_TP sends the search to relation groups; any value sends
			// it to TeleminfoDAO.findPhscGrpBy.
			boolean isUDG = ((in.get("REL_GRP_TP") == null) || ("".equals(in.get("REL_GRP_TP"))));
			// The name becomes a contains pattern, e.g. ORD gives %ORD%, and no name gives %%.
			String relGrpNm = ((in.get("REL_GRP_NM") == null) || ("".equals(in.get("REL_GRP_NM")))) ? "%%" : "%"+in.get("REL_GRP_NM")+"%";
			
			HashMap param = new HashMap();
			param.put("REL_GRP_NM", relGrpNm);
			
			if(isUDG)
			{
				tlgclrelgrpDAO = new TlgclrelgrpDAO();				
				return tlgclrelgrpDAO.findAllBy(param);			
			}
			else
			{
				teleminfoDAO = new TeleminfoDAO();				
				return teleminfoDAO.findPhscGrpBy(param);					
			}
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if(tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
			if(teleminfoDAO != null) teleminfoDAO.close();
		}
	}

	/**
	 * Reads one logical relation through findConvertibleByPrimaryKey.
	 */
	public CacheResultSet lgclRelGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO tlgclrelDAO = null;
		
		try
		{
			tlgclrelDAO = new TlgclrelDAO();			
			return tlgclrelDAO.findConvertibleByPrimaryKey(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelDAO != null) tlgclrelDAO.close();			
		}
	}

	/**
	 * Normalizes the search keys in the caller's map before choosing a view. Empty or "%%" names
	 * become "", and an empty REL_GRP_TP becomes "%%".
	 */
	public CacheResultSet lgclRelListGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO tlgclrelDAO = null;
		
		try
		{
			tlgclrelDAO = new TlgclrelDAO();
			
			in.put("REL_GRP_NM", in.get("REL_GRP_NM") != null && !"".equals(in.get("REL_GRP_NM")) && !"%%".equals(in.get("REL_GRP_NM")) ? (String) in.get("REL_GRP_NM") : "" );
			in.put("SRC_OBJ_NM", in.get("SRC_OBJ_NM") != null && !"".equals(in.get("SRC_OBJ_NM")) && !"%%".equals(in.get("SRC_OBJ_NM")) ? (String) in.get("SRC_OBJ_NM") : "" );
			in.put("TRG_OBJ_NM", in.get("TRG_OBJ_NM") != null && !"".equals(in.get("TRG_OBJ_NM")) && !"%%".equals(in.get("TRG_OBJ_NM")) ? (String) in.get("TRG_OBJ_NM") : "" );
			in.put("REL_GRP_TP", in.get("REL_GRP_TP") != null && !"".equals(in.get("REL_GRP_TP")) ? in.get("REL_GRP_TP") : "%%" );
					
			// SEARCH_TYPE "ALL" uses the all-view query; any other value uses
			// findAllConvertibleInView.
			if("ALL".equals(in.get("SEARCH_TYPE")))
				return tlgclrelDAO.findAllConvertibleInAllView(in);

			return tlgclrelDAO.findAllConvertibleInView(in);			
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelDAO != null) tlgclrelDAO.close();			
		}
	}
	
	/**
	 * Reads one relation object by its primary key.
	 */
	public CacheResultSet relObjGet(HashMap in)
		throws Exception 
	{
		TrelobjDAO trelobjDAO = null;
		
		try
		{
			trelobjDAO = new TrelobjDAO();			
			return trelobjDAO.findByPrimaryKey(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (trelobjDAO != null) trelobjDAO.close();
		}
	}

	/**
	 * Returns the relations found for the object ids in the request.
	 */
	public CacheResultSet relGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO tlgclrelDAO 	= null;
		
		try
		{
			tlgclrelDAO = new TlgclrelDAO();
			
			return tlgclrelDAO.findRelationByObjIds(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelDAO != null) tlgclrelDAO.close();
		}		
	}

	/**
	 * Replaces the request rows of a logical relation inside one transaction and returns 1 on
	 * success. The three DAOs share one DB assistant, so the delete and the work done by
	 * MetaMapWorkItem.insertReq commit or roll back together.
	 */
	public int lgclRelReqModify(HashMap in)
		throws Exception 
	{
		TlgclrelreqDAO tlgclrelreqDAO 	= null;
		TlgclrelgrpDAO tlgclrelgrpDAO 	= null;
		TrelobjDAO trelobjDAO 			= null;

		try
		{
			tlgclrelreqDAO = new TlgclrelreqDAO();
			trelobjDAO 	   = new TrelobjDAO(tlgclrelreqDAO.getDBAssistant());
			tlgclrelgrpDAO = new TlgclrelgrpDAO(tlgclrelreqDAO.getDBAssistant());
			
			// The transaction starts before the delete, so a failure in insertReq also rolls back
			// the delete.
			tlgclrelreqDAO.begin();
			
			tlgclrelreqDAO.delete(in);			

			MetaMapWorkItem mWorkItem = new MetaMapWorkItem();			
			mWorkItem.insertReq((String)in.get("REQ_DT"), tlgclrelgrpDAO, tlgclrelreqDAO, trelobjDAO, in);			
			
			tlgclrelreqDAO.commit();
		}
		catch(Exception e){
			try{
				// A rollback failure is swallowed so that the original exception is the one
				// rethrown.
				if(tlgclrelreqDAO != null) tlgclrelreqDAO.rollback();
			}
			catch(Exception e1){
				;
			}
			throw e;
		}
		finally{
			// All three DAOs are closed even though they share one DB assistant.
			if (tlgclrelreqDAO != null) tlgclrelreqDAO.close();
			if (tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
			if (trelobjDAO != null) trelobjDAO.close();
		}
		
		return 1;
	}

	/**
	 * Reads one logical relation request through findConvertibleByPrimaryKey.
	 */
	public CacheResultSet lgclRelReqGet(HashMap in)
		throws Exception 
	{
		TlgclrelreqDAO tlgclrelreqDAO = null;
		
		try
		{
			tlgclrelreqDAO = new TlgclrelreqDAO();
			
			return tlgclrelreqDAO.findConvertibleByPrimaryKey(in);			
		}
		catch(Exception e){
			throw e;		
		}
		finally{
			if (tlgclrelreqDAO != null) tlgclrelreqDAO.close();
		}
	}

	
	/**
	 * Lists relation objects whose name contains OBJ_NM. The search value is upper-cased and
	 * wrapped in %, e.g. cust becomes %CUST%, and an empty name becomes %%.
	 */
	public CacheResultSet relObjListGet(HashMap in)
		throws Exception 
	{
		TrelobjDAO trelobjDAO = null;
		
		try
		{
			in.put("OBJ_NM", in.get("OBJ_NM") != null && !"".equals(in.get("OBJ_NM")) ? "%"+((String) in.get("OBJ_NM")).toUpperCase()+"%" : "%%");
			
			trelobjDAO = new TrelobjDAO();
			
			return trelobjDAO.findAllBy(in);
			
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (trelobjDAO != null) trelobjDAO.close();
		}
		
	}

	/**
	 * Returns the relation details for the relation id in the request.
	 */
	public CacheResultSet relInfoGet(HashMap in)
		throws Exception 
	{
		TlgclrelDAO tlgclrelDAO 	= null;
		
		try
		{
			tlgclrelDAO = new TlgclrelDAO();
			
			return tlgclrelDAO.findRelationByRelId(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelDAO != null) tlgclrelDAO.close();
		}		
	}

	
	/**
	 * Returns the number that findDuplicateRelation reports for the relation described in the
	 * request.
	 */
	public int duplicateCheck(HashMap in)
		throws Exception 
	{
		TlgclrelDAO tlgclrelDAO 	= null;
		
		try{
			tlgclrelDAO = new TlgclrelDAO();
			
			return tlgclrelDAO.findDuplicateRelation(in);
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if (tlgclrelDAO != null) tlgclrelDAO.close();
		}
	}	
	
	

}
