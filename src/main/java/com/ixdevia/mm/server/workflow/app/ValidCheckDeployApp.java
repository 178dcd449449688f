/*
 * Checks that a workflow request is ready to deploy. It loads the request's detail rows and groups
 * their target ids by target type into SQL condition fragments. Each fragment goes to the work
 * item for that type through listGetReq, and each returned result set is scanned. The first row
 * whose VALD_CHECK_SUCC_YN is "N" throws a localized message, and function rows must also carry a
 * non-empty PHSC_NM. Types are checked in a fixed order (UTW, UFW, INFOTYPE, CODE_DOM,
 * CODE_DOM_VAL_REL), so the first failing type decides the message, and "success" is returned only
 * when every set passes.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class ValidCheckDeployApp implements IApplication{

	/**
	 * Returns "success" or throws; it never returns a failure value, so callers treat any
	 * exception as a failed check. Every work item is queried before any result is examined, so
	 * all five queries run even when the first set already fails.
	 */
	public String execute(DBAssistant dba, WSParam params, WfactModel model) throws Exception {
		
		System.out.println("@@@@@@@@@@@@@@@@@ ValidCheckApp.execute start..  params ==> " + params);
		System.out.println("@@@@@@@@@@@@@@@@@ ValidCheckApp.execute start..  SESS_LANG_TYPE ==> " + params.getParameter("SESS_LANG_TYPE"));
		
		MmworksboxdetailDAO mmworksboxdetailDAO = null;
		MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
		CacheResultSet rs = null;
		
		HashMap in = params.getHashMap();
		String langCd = params.getParameter("SESS_LANG_TYPE");
			
		WorkFlowApplication wf 	= new WorkFlowApplication(dba, langCd);				
		
		// A non-empty INST_ID reads the detail rows by approval id; otherwise they are read by box
		// id, using the same request map in both cases.
		if(params.getParameter("INST_ID") != null && !"".equals(params.getParameter("INST_ID"))) {
			mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dba);
			rs = mmapprrequestdetailDAO.findByApprId(in);
		}else {
			mmworksboxdetailDAO = new MmworksboxdetailDAO(dba);
			rs = mmworksboxdetailDAO.findByBoxId(in);
		}
		
		// Always yields all five keys, because types with no rows get a placeholder condition, so
		// the casts below never receive null from the map.
		HashMap keyList		= getKeyList(rs);
		
		/*** START.. UTW(Resouces) Valid check ***/
		AbstractWorkItem utwItem = wf.getWorkItem( "MM_UTW" );
		// The fragment starts with " AND ", so it is appended to a WHERE clause in the work item's
		// query.
		HashMap resultUtw =  utwItem.listGetReq(in, (String)keyList.get("UTW_KEY_LIST"));
		/*** END UTW(Resouces) valid check ***/
				
		/*** START.. UFW(Function) Valid check ***/
		AbstractWorkItem ufwItem = wf.getWorkItem( "MM_UFW" );
		HashMap resultUfw =  ufwItem.listGetReq(in, (String)keyList.get("UFW_KEY_LIST"));
		/*** END UFW(Function) Valid check ***/
		
		/*** START.. INFOTYPE(Menu) Valid check ***/
		AbstractWorkItem infotypeItem = wf.getWorkItem( "MM_INFOTYPE" );
		HashMap resultInfotype =  infotypeItem.listGetReq(in, (String)keyList.get("INFOTYPE_KEY_LIST"));
		/*** END INFOTYPE(Menu) Valid check ***/
		
		/*** START.. CODE_DOM(Code) Valid check ***/
		AbstractWorkItem codeDomItem = wf.getWorkItem( "MM_CODE_DOM" );
		HashMap resultCodeDom =  codeDomItem.listGetReq(in, (String)keyList.get("CODE_DOM_KEY_LIST"));
		/*** END CODE_DOM(Code) Valid check ***/
		
		/*** START.. CODE_DOM_VAL_REL(Domain Relation) Valid check ***/
		AbstractWorkItem codeDomValRelItem = wf.getWorkItem( "MM_CODE_DOM_VAL_REL" );
		HashMap resultCodeDomValRel =  codeDomValRelItem.listGetReq(in, (String)keyList.get("CODE_DOM_VAL_REL_KEY_LIST"));
		/*** END CODE_DOM_VAL_REL(Domain Relation) Valid check ***/
		
		
		/***** START..UTW(Resouces) Valid Result process ******/		
		CacheResultSet utwRs = (CacheResultSet)resultUtw.get("RETURN_UTW");
		
		// An empty result set passes silently; only an explicit "N" fails, so null or other flag
		// values are accepted.
		while(utwRs.next()) {
			if("N".equals(utwRs.getString("VALD_CHECK_SUCC_YN"))) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_VD021", langCd));
			}
		}
		/***** END UTW(Resouces) Valid Result process ******/
		
		/***** START..UFW(Function) Valid Result process ******/		
		CacheResultSet ufwRs = (CacheResultSet)resultUfw.get("RETURN_UFW");
		
		while(ufwRs.next()) {
			if("N".equals(ufwRs.getString("VALD_CHECK_SUCC_YN"))) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_VD022", langCd));
			}else {
				/*** START.....UFW(Function) Physical Procedure Check ***/
				System.out.println("@@@@@@@@@@@@@@@@@ ValidCheckApp.execute start..  ufwRs.getString(PHSC_NM) ==> " + ufwRs.getString("PHSC_NM"));
				
				// Runs only for rows that passed the "N" check; a null or zero-length PHSC_NM
				// raises SMSG_VD026 for the first such row.
				if( !(ufwRs.getString("PHSC_NM") != null && ufwRs.getString("PHSC_NM").length() >= 1) ) {
					throw new Exception(MessageHandler.getInstance().getMessage("SMSG_VD026", langCd));	
				}
				/*** END.....UFW(Function) Physical Procedure Check ***/
			}
		}
		/***** END UFW(Function) Valid Result process ******/
		
		/***** START..INFOTYPE(Menu) Valid Result process ******/		
		CacheResultSet infotypeRs = (CacheResultSet)resultInfotype.get("RETURN_INFOTYPE");
		
		while(infotypeRs.next()) {
			if("N".equals(infotypeRs.getString("VALD_CHECK_SUCC_YN"))) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_VD023", langCd));
			}
		}
		/***** END INFOTYPE(Menu) Valid Result process ******/
	
		/***** START..CODE_DOM(Code) Valid Result process ******/		
		CacheResultSet codeRs = (CacheResultSet)resultCodeDom.get("RETURN_CODE_DOM");
		
		while(codeRs.next()) {
			if("N".equals(codeRs.getString("VALD_CHECK_SUCC_YN"))) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_VD024", langCd));
			}
		}
		/***** END CODE_DOM(Code) Valid Result process ******/
		
		/***** START..CODE_DOM_VAL_REL(Domain Relation) Valid Result process ******/		
		CacheResultSet codeDomValRelRs = (CacheResultSet)resultCodeDomValRel.get("RETURN_CODE_DOM_VAL_REL");
		
		while(codeDomValRelRs.next()) {
			if("N".equals(codeDomValRelRs.getString("VALD_CHECK_SUCC_YN"))) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_VD025", langCd));
			}
		}
		/***** END CODE_DOM_VAL_REL(Domain Relation) Valid Result process ******/
		
		return "success";
	}



	/**
	 * Builds one OR-joined condition per target type from the detail rows and stores them under
	 * *_KEY_LIST keys. For example, two MM_UTW rows (R1, X) and (R2, Y) give " AND ((REQ_DT = 'R1'
	 * AND UTW_ID = 'X')  OR (REQ_DT = 'R2' AND UTW_ID = 'Y') ) ". Rows whose TRG_TP_CD matches
	 * none of the five types are skipped, and the cursor is consumed here.
	 */
	private HashMap getKeyList(CacheResultSet rs) throws Exception {
			
		System.out.println("ValidCheckDeployApp.getKeyList.in ==> " + rs);
		//target_id별 key 리스트 MAKE...

		StringBuffer utwKeyList = new StringBuffer();
		StringBuffer ufwKeyList = new StringBuffer();
		StringBuffer infotypeKeyList = new StringBuffer();
		StringBuffer codeDomKeyList = new StringBuffer();
		StringBuffer codeDomValRelKeyList = new StringBuffer();
	
		HashMap p = new HashMap();
		
		try {
			while( rs.next() ) {
				// TRG_ID and REQ_DT go through escapeLiteral before being placed between single
				// quotes; TRG_TP_CD is only compared, never embedded.
				String trgId = escapeLiteral(rs.getString("TRG_ID"));
				String trgTpCd = rs.getString("TRG_TP_CD");
				String reqDt = escapeLiteral(rs.getString("REQ_DT"));
				
				// An empty buffer means this is the first row of the type, so it opens the outer
				// parenthesis with " AND ((". Later rows add " OR (", and the closing parenthesis
				// is added after the loop.
				if("MM_UTW".equals(trgTpCd) == true) {
					if(utwKeyList.length() < 1)											
						utwKeyList.append(" AND ((REQ_DT = '" + reqDt + "' AND UTW_ID = '" + trgId + "') ");
					else
						utwKeyList.append(" OR (REQ_DT = '" + reqDt + "' AND UTW_ID = '" + trgId + "') ");
				}
					
				else if("MM_UFW".equals(trgTpCd) == true) {
					// Each type uses its own column prefix (none, A. or C.) exactly as written in
					// its fragment, so the prefixes are not interchangeable between types.
					if(ufwKeyList.length() < 1)
						ufwKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.UFW_ID = '" + trgId + "') ");
					else
						ufwKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.UFW_ID = '" + trgId + "') ");	
				}else if("MM_INFOTYPE".equals(trgTpCd) == true) {
					if(infotypeKeyList.length() < 1)
						infotypeKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "' AND A.INFOTYPE_ID = '" + trgId + "') ");
					else
						infotypeKeyList.append(" OR (A.REQ_DT = '" + reqDt + "' AND A.INFOTYPE_ID = '" + trgId + "') ");	
				}else if("MM_CODE_DOM".equals(trgTpCd) == true) {
					if(codeDomKeyList.length() < 1)
						codeDomKeyList.append(" AND ((REQ_DT = '" + reqDt + "' AND CODE_DOM_ID = '" + trgId + "') ");
					else
						codeDomKeyList.append(" OR (REQ_DT = '" + reqDt + "' AND CODE_DOM_ID = '" + trgId + "') ");	
				}else if("MM_CODE_DOM_VAL_REL".equals(trgTpCd) == true) {
					if(codeDomValRelKeyList.length() < 1)
						codeDomValRelKeyList.append(" AND ((C.REQ_DT = '" + reqDt + "' AND C.CODE_VAL_REL_ID = '" + trgId + "') ");
					else
						codeDomValRelKeyList.append(" OR (C.REQ_DT = '" + reqDt + "' AND C.CODE_VAL_REL_ID = '" + trgId + "') ");	
				}
				
			}
			
			// With no rows of a type, the fragment compares REQ_DT and the id column to the
			// literal 'NONE' instead of leaving the query with an empty filter. Otherwise the
			// parenthesis opened by the first row is closed.
			if(utwKeyList.length() < 1) {
				utwKeyList.append(" AND REQ_DT = 'NONE' AND UTW_ID = 'NONE' ");
			}else {
				utwKeyList.append(") ");
			}
			
			if(ufwKeyList.length() < 1) {
				ufwKeyList.append(" AND A.REQ_DT = 'NONE' AND A.UFW_ID = 'NONE' ");
			}else {
				ufwKeyList.append(") ");
			}
			
			if(infotypeKeyList.length() < 1) {
				infotypeKeyList.append(" AND A.REQ_DT = 'NONE' AND A.INFOTYPE_ID = 'NONE' ");
			}else {
				infotypeKeyList.append(") ");
			}
			
			if(codeDomKeyList.length() < 1) {
				codeDomKeyList.append(" AND REQ_DT = 'NONE' AND CODE_DOM_ID = 'NONE' ");
			}else {
				codeDomKeyList.append(") ");
			}
			
			if(codeDomValRelKeyList.length() < 1) {
				codeDomValRelKeyList.append(" AND C.REQ_DT = 'NONE' AND C.CODE_VAL_REL_ID = 'NONE' ");
			}else {
				codeDomValRelKeyList.append(") ");
			}

			p.put("UTW_KEY_LIST", utwKeyList.toString());
			p.put("UFW_KEY_LIST", ufwKeyList.toString());
			p.put("INFOTYPE_KEY_LIST", infotypeKeyList.toString());
			p.put("CODE_DOM_KEY_LIST", codeDomKeyList.toString());
			p.put("CODE_DOM_VAL_REL_KEY_LIST", codeDomValRelKeyList.toString());
			
			return p;
			
		}catch(Exception e) {
			throw e;
		}
		
	}

	/**
	 * Doubles each single quote so that the value stays inside one SQL string literal; for
	 * example, O'Hara becomes O''Hara. Null passes through as null and is then concatenated as the
	 * text "null".
	 */
	private static String escapeLiteral(String value) {
		if(value == null) {
			return null;
		}
		// Reserves eight extra characters for doubled quotes; StringBuffer grows on its own if
		// more are needed.
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for(int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if(c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
