package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcoldomDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.server.datadic.IUfw;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Service for deploy status lists, dictionary duplicate checks and code/column domain lookups and
 * registration. Each method opens its own DAO and closes it in finally.
 */
public class UfwImpl implements IUfw {

	/**
	 * Builds deploy-status SQL fragments per TDCD code and runs either the collect-model query or
	 * the other one, based on PRIOR_MODELING_TOOL.
	 */
	public CacheResultSet tableDeployListGet(HashMap in) throws Exception{

		TdeploymgtDAO deploymgtDAO 				= null;
		TdatstrcelemmapDAO datstrcelemmapDAO	= null;
		CacheResultSet result 					= null;

		try {
			String priorModelingTool = SysHandler.getInstance().getProperty("PRIOR_MODELING_TOOL");

			String deployYn = (String)in.get("DEPLOY_YN");

			deploymgtDAO 	   = new TdeploymgtDAO();
			// This DAO is built on deploymgtDAO's DB assistant, and only deploymgtDAO is closed in
			// the finally block.
			datstrcelemmapDAO  = new TdatstrcelemmapDAO(deploymgtDAO.getDBAssistant());

			CacheResultSet rs;
			rs = datstrcelemmapDAO.findModelElemInfoDetailByDatStrcId(in);
			// Only the first row is used. ELEM_INFO_ID fills both PAR_ELEM_INFO_ID and
			// ELEM_INFO_ID in the caller's map. With no row, the caller's own values stay.
			if(rs.next()){
				in.put("PAR_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
				in.put("LNK_INFO_ID",	   rs.getString("LNK_INFO_ID"));
				in.put("ELEM_INFO_ID",	   rs.getString("ELEM_INFO_ID"));
			}

			HashMap     p = new HashMap();

			String deployDt = "";
			String deploySuccYn = "";
			String deployFrom = "";
			String deployWhere = "";

			ArrayList tableName = CodeHandler.getInstance().getCodeGroup("TDCD", (String) in.get("SESS_LANG_TYPE"));

			// For each TDCD code this adds a select pair, a derived table and an outer join, all
			// aliased by the code. For example, code X gives ", X.DEPLOY_DT X_DEPLOY_DT". Deploy
			// rows targeted at 'ALL' count for every code.
			for(int i=0; i<tableName.size(); i++){
				deployDt  		= deployDt + ", "+ tableName.get(i) +".DEPLOY_DT "+ tableName.get(i) +"_DEPLOY_DT \n";
				deploySuccYn 	= deploySuccYn + ", "+ tableName.get(i) +".DEPLOY_SUCC_YN "+ tableName.get(i) +"_DEPLOY_SUCC_YN \n";

				deployFrom = deployFrom + ", (SELECT DEPLOY_OBJ_ID, REQ_DT, MAX(DEPLOY_DT) DEPLOY_DT, MAX(DEPLOY_SUCC_YN) DEPLOY_SUCC_YN FROM MM_DEPLOY_MGT "
					   + "\n WHERE DEPLOY_TP_CD = 'MM_ELEM_INFO_REQ'"
					   + "\n AND   DEPLOY_TRG_CD IN ('" + tableName.get(i) +"', 'ALL')"
					   + "\n GROUP BY DEPLOY_OBJ_ID, REQ_DT) "+ tableName.get(i) +" \n";

				// The collect model joins deploy rows on ELEM_INFO_ID, and other tools join on
				// REQ_ELEM_INFO_ID. The name filter below switches columns the same way.
				if("collectModel".equals(priorModelingTool)){
					deployWhere = deployWhere + "AND   A.REQ_DT = "+ tableName.get(i) +".REQ_DT(+) "
								+ "AND   A.ELEM_INFO_ID = "+ tableName.get(i) +".DEPLOY_OBJ_ID(+) \n";
				} else {
					deployWhere = deployWhere + "AND   A.REQ_DT = "+ tableName.get(i) +".REQ_DT(+) "
					   			+ "AND   A.REQ_ELEM_INFO_ID = "+ tableName.get(i) +".DEPLOY_OBJ_ID(+) \n";
				}
			}

			ArrayHelper ah = new ArrayHelper();
			Object tableNm = in.get("TABLE_NM");

			if(ah.isArray(tableNm)){

				Object[] tableNmArray 	= ah.fetchArrayOfArray(tableNm);

				for(int i=0; i<tableNmArray.length; i++){
					// quotes are doubled so the value stays inside the SQL literal
					String tableNmLike = String.valueOf(tableNmArray[i]).replace("'", "''");
					// The first name opens the parenthesis and later names are ORed inside it. The
					// line after the loop closes it, so these OR terms never escape the
					// surrounding AND chain.
					if(i == 0){
						if("collectModel".equals(priorModelingTool)){
							deployWhere = deployWhere + "\n AND (A.ELEM_PHSC_NM LIKE '"+ tableNmLike + "' OR A.ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						} else {
							deployWhere = deployWhere + "\n AND (A.REQ_ELEM_PHSC_NM  LIKE '"+ tableNmLike 	+ "' OR A.REQ_ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						}
					}else{
						if("collectModel".equals(priorModelingTool)){
							deployWhere = deployWhere + "\n OR A.ELEM_PHSC_NM LIKE '"+ tableNmLike + "' OR A.ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						} else {
							deployWhere = deployWhere + "\n OR A.REQ_ELEM_PHSC_NM  LIKE '"+ tableNmLike 	+ "' OR A.REQ_ELEM_LGCL_NM LIKE '"+ tableNmLike +"' \n";
						}
					}

				}

				deployWhere = deployWhere + ")";
			}

			p.put("DEPLOY_DT",   deployDt);
			p.put("DEPLOY_SUCC_YN",   deploySuccYn);
			p.put("DEPLOY_FROM", deployFrom);
			p.put("DEPLOY_WHERE", deployWhere);

			// "Y" limits results to each element's latest request with APPR_STAT_TP_CD 'WFST_P'.
			// Otherwise both placeholders get empty strings, so the query text resolves with no
			// extra join.
			if("Y".equals(in.get("LAST_VER_SEARCH_YN"))){
				p.put("FROM_LAST_VER_SEARCH_YN",  "\n , (SELECT ELEM_INFO_ID, MAX(REQ_DT) AS REQ_DT FROM MM_ELEM_INFO_REQ WHERE APPR_STAT_TP_CD = 'WFST_P' GROUP BY ELEM_INFO_ID) Z ");
				p.put("WHERE_LAST_VER_SEARCH_YN", "\n AND A.ELEM_INFO_ID = Z.ELEM_INFO_ID AND A.REQ_DT = Z.REQ_DT ");
			}else{
				p.put("FROM_LAST_VER_SEARCH_YN", "");
				p.put("WHERE_LAST_VER_SEARCH_YN", "");
			}

			//******************** where for req_elem_info

			StringBuffer whereEleminfoReq = new StringBuffer();
			Object deployTrgCd = in.get("DEPLOY_TRG_CD");

			if(ah.isArray(deployTrgCd)){

				Object[] deployTrgCdArray 	= ah.fetchArrayOfArray(deployTrgCd);

				for(int i = 0 ; i < deployTrgCdArray.length; i++){

					deployTrgCd =  deployTrgCdArray != null && deployTrgCdArray[i] != null && !"".equals(deployTrgCdArray[i]) ?  (String)deployTrgCdArray[i] : null;

					// Each DEPLOY_TRG_CD is pasted into the SQL as a table alias, so it must be
					// one of the TDCD codes that the loop above turned into derived-table aliases;
					// anything else is rejected before any SQL is built.
					if(deployTrgCd != null && !isDeployTarget(tableName, deployTrgCd)){
						throw new IllegalArgumentException("Unknown DEPLOY_TRG_CD: " + deployTrgCd);
					}

					// A null DEPLOY_YN or "ALL" adds no deploy-status condition. "Y" keeps
					// succeeded deploys, "N" keeps rows with no deploy date, and any other value
					// keeps failed deploys.
					if(deployYn !=null && !"ALL".equals(deployYn)){
						if("Y".equals(deployYn)){	// 배포일정이 있고 성공한 놈들
							if(i == 0){
								whereEleminfoReq.append(" AND ("+ deployTrgCd + ".DEPLOY_SUCC_YN = 'Y' ");
							}else{
								whereEleminfoReq.append(" OR "+ deployTrgCd +".DEPLOY_SUCC_YN = 'Y' ");
							}
						}else if("N".equals(deployYn)){ //배포일정이 없는 놈들
							if(i == 0){
								whereEleminfoReq.append(" AND ("+ deployTrgCd + ".DEPLOY_DT IS NULL ");
							}else{
								whereEleminfoReq.append(" OR "+ deployTrgCd +".DEPLOY_DT IS NULL ");
							}
						}else{	//배포할놈들
							if(i == 0){
								whereEleminfoReq.append(" AND ("+ deployTrgCd + ".DEPLOY_SUCC_YN = 'N' ");
							}else{
								whereEleminfoReq.append(" OR "+ deployTrgCd +".DEPLOY_SUCC_YN = 'N' ");
							}
						}
					}
				}//end of for

				// Anything appended starts with " AND (", so a non-empty buffer always needs the
				// closing parenthesis. When DEPLOY_YN is null or "ALL", nothing is appended and no
				// parenthesis is added.
				if(whereEleminfoReq.length() > 1)
					whereEleminfoReq.append(" ) \n"); // ()가 한개 더 들어가는 것을 생각해라

			}

			p.put("whereEleminfoReq", whereEleminfoReq.toString());

			//컬렉트이면 일단.. 여기서 . 탄다.
			if("collectModel".equals(priorModelingTool)){
				result = deploymgtDAO.findByEleminforeqForCollect(in, p);
			}else{
				// The non-collect query reads REQ_DT, so it is overwritten with MODEL_REQ_DT. This
				// also changes the caller's map.
				in.put("REQ_DT", in.get("MODEL_REQ_DT"));
				result = deploymgtDAO.findByEleminforeqForNotCollect(in, p);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			deploymgtDAO.close();
		}

		return result;
	}

	/**
	 * Compares string forms, so non-String entries in the code list still match. An empty list
	 * matches nothing.
	 */
	private static boolean isDeployTarget(ArrayList tableName, Object deployTrgCd) {
		String code = String.valueOf(deployTrgCd);
		for (int i = 0; i < tableName.size(); i++) {
			if (code.equals(String.valueOf(tableName.get(i)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 모델/트랜잭션별(테이블 설계 제외) 개별배포유무 조회
	 */
	public CacheResultSet modelDeployListGet(HashMap in) throws Exception{

		TdeploymgtDAO deploymgtDAO 				= null;
		TdatstrcelemmapDAO datstrcelemmapDAO	= null;
		CacheResultSet result 					= null;

		try {
			deploymgtDAO 	   = new TdeploymgtDAO();
			datstrcelemmapDAO  = new TdatstrcelemmapDAO(deploymgtDAO.getDBAssistant());

			CacheResultSet rs;
			rs = datstrcelemmapDAO.findModelElemInfoDetailByDatStrcId(in);

			if(rs.next()){
				in.put("PAR_ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
				in.put("LNK_INFO_ID",	   rs.getString("LNK_INFO_ID"));
				in.put("ELEM_INFO_ID",	   rs.getString("ELEM_INFO_ID"));
			}

			result = deploymgtDAO.findByEleminforeqForModel(in);

		} catch (Exception e) {
			throw e;
		} finally {
			deploymgtDAO.close();
		}

		return result;
	}

	public int ufwSameGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		try{
			tufwDAO = new TufwDAO();
			// Returns the DAO's count for the dictionary, physical-name and name values in the
			// map.
			return tufwDAO.findByUfwDicIdPhscNmUfwNm(in);
		}catch(Exception e){
			throw e;
		}finally{
			tufwDAO.close();
		}
	}

	public CacheResultSet ufwCmpdGet(HashMap in) throws Exception {
		TutwcmpdDAO tutwcmpdDAO 	    = null;
		String ufwId 					= "";
		try{
			// Only UFW_ID is passed on to the DAO; every other key in the map is ignored.
			ufwId = (String)in.get("UFW_ID");
			tutwcmpdDAO = new TutwcmpdDAO();
			HashMap param = new HashMap();
			param.put("UFW_ID",ufwId);
			return tutwcmpdDAO.findByUfwId(param);
		}catch(Exception e){
			throw e;
		}finally{
			tutwcmpdDAO.close();
		}
	}

	public CacheResultSet codeDomApplyStdListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		String codeDomId = "";
		try{
			codeDomId	   = (String)in.get("CODE_DOM_ID");
			HashMap param = new HashMap();
			param.put("CODE_DOM_ID", codeDomId);
			tufwDAO     = new TufwDAO();
			return tufwDAO.findApplySTDByCodeDomId(param);
		}catch(Exception e){
			throw e;
		}finally{
			tufwDAO.close();
		}
	}

	public CacheResultSet codeDomListGet(HashMap in) throws Exception {

		TcodedomDAO tcodedomDAO = null;

		try{

			// A missing or empty filter becomes "%%". A name filter is wrapped as "%name%". For
			// example, "ab" becomes "%ab%".
			String ufwDicId  = in.get("UFW_DIC_ID") != null && !"".equals(in.get("UFW_DIC_ID")) ? (String)in.get("UFW_DIC_ID") : "%%";
			String codeDomNm = in.get("CODE_DOM_NM") != null && !"".equals(in.get("CODE_DOM_NM")) ? "%" + (String)in.get("CODE_DOM_NM") + "%" : "%%";
			HashMap param 	 = new HashMap();
			CacheResultSet result;

			tcodedomDAO = new TcodedomDAO();
			param.put("UFW_DIC_ID", 	ufwDicId);
			param.put("CODE_DOM_NM", 	codeDomNm);

			result = tcodedomDAO.findByUfwDicIdAndCodeDomNmAndMngmCd(param);
			return result;

		}catch(Exception e){
			throw e;
		}finally{
			tcodedomDAO.close();
		}
	}

	public CacheResultSet colDomApplyStdListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		String colDomId 	= "";
		try{
			colDomId	= (String)in.get("COL_DOM_ID");
			tufwDAO  = new TufwDAO();
			HashMap param = new HashMap();
			param.put("COL_DOM_ID", colDomId);
			return tufwDAO.findApplySTDByColDomId(param);
		}catch(Exception e){
			throw e;
		}finally{
			tufwDAO.close();
		}
	}

	public CacheResultSet colDomGet(HashMap in) throws Exception {
		TcoldomDAO tcoldomDAO = null;
		String colDomId 	= "";
		try{
			colDomId	= (String)in.get("COL_DOM_ID");
			tcoldomDAO  = new TcoldomDAO();
			HashMap param = new HashMap();
			param.put("COL_DOM_ID", colDomId);
			return tcoldomDAO.findConvertibleByPrimaryKey(param);
		}catch(Exception e){
			throw e;
		}finally{
			tcoldomDAO.close();
		}

	}

	public int codeDomRegist(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		UUIDHexGenerator gen 	= new UUIDHexGenerator();
		try {

			Object codeDomNms 		  = in.get("CODE_DOM_NM");
			Object codeDomMngmCds 	  = in.get("CODE_DOM_MNGM_CD");
			String ufwDicId  		  = (String)in.get("UFW_DIC_ID");
			Object codeDomDefs 		  = in.get("CODE_DOM_DEF");
			Object prcses 			  = in.get("PRCS");
			Object codeDomEnNms 	  = in.get("CODE_DOM_EN_NM");
			String creId 			  = (String)in.get("CRE_ID");
			// The date is taken once, so every row inserted by this call shares the same CRE_DT.
			String creDt 			  = DateUtil.getToday();
			Object scals 			  = in.get("SCAL");
			Object datatypeTpCds 	  = in.get("DATATYPE_TP_CD");
			Object hierLvls       	  = in.get("HIER_LVL");
			Object hierSeqs 	      = in.get("HIER_SEQ");

			tcodedomDAO = new TcodedomDAO();

			ArrayList paramList = new ArrayList();
			paramList.add(codeDomNms);
			paramList.add(codeDomMngmCds);
			paramList.add(codeDomDefs);
			paramList.add(prcses);
			paramList.add(codeDomEnNms);
			paramList.add(scals);
			paramList.add(datatypeTpCds);
			paramList.add(hierLvls);
			paramList.add(hierSeqs);

			ArrayHelper ah = new ArrayHelper();

			// Rows are inserted one per name only when CODE_DOM_NM is an array and all parallel
			// arrays pass the count check. Otherwise a single row is inserted from the raw values.
			if( ah.isArray(codeDomNms) && ah.validCntCheck(paramList)){

				Object[] codeDomNmArray 	  	= ah.fetchArrayOfArray(codeDomNms);
				Object[] codeDomMngmCdArray   	= ah.fetchArrayOfArray(codeDomMngmCds);
				Object[] codeDomDefArray 		= ah.fetchArrayOfArray(codeDomDefs);
				Object[] prcsArray 	  		  	= ah.fetchArrayOfArray(prcses);
				Object[] codeDomEnNmArray   	= ah.fetchArrayOfArray(codeDomEnNms);
				Object[] scalArray 				= ah.fetchArrayOfArray(scals);
				Object[] datatypeTpCdArray 		= ah.fetchArrayOfArray(datatypeTpCds);
				Object[] hierLvlArray 	    	= ah.fetchArrayOfArray(hierLvls);
				Object[] hierSeqArray 			= ah.fetchArrayOfArray(hierSeqs);

				 for(int i=0; i<codeDomNmArray.length; i++){
					 HashMap param = new HashMap();
						// Each row gets its own generated CODE_DOM_ID. New rows are always
						// top-level (no parent), not updated, and not deleted.
						String codeDomId  = gen.generate().toString();
						param.put("CODE_DOM_ID", 		codeDomId);
						param.put("PAR_CODE_DOM_ID", 	null);
						param.put("CODE_DOM_NM", 		codeDomNmArray[i]);
						param.put("CODE_DOM_MNGM_CD",  	codeDomMngmCdArray[i]);
						param.put("CODE_DOM_DEF",  		codeDomDefArray[i]);
						param.put("PRCS",  				prcsArray[i]);
						param.put("CODE_DOM_EN_NM",  	codeDomEnNmArray[i]);
						param.put("SCAL",  				scalArray[i]);
						param.put("DATATYPE_TP_CD",  	datatypeTpCdArray[i]);
						param.put("HIER_LVL",  			hierLvlArray[i]);
						param.put("HIER_SEQ",  			hierSeqArray[i]);
						param.put("UFW_DIC_ID", 		ufwDicId);
						param.put("CRE_ID", 			creId);
						param.put("CRE_DT", 			creDt);
						param.put("UPD_ID", 			null);
						param.put("UPD_DT", 			null);
			    	param.put("DEL_YN",     	 "N");
						tcodedomDAO.insert(param);
				 }

				 // Returns 1 regardless of how many rows were inserted.
				 return 1;

			}else{

				HashMap param = new HashMap();
				String codeDomId  = gen.generate().toString();
				param.put("CODE_DOM_ID", 		codeDomId);
				param.put("PAR_CODE_DOM_ID", 	null);
				param.put("CODE_DOM_NM", 		codeDomNms);
				param.put("CODE_DOM_MNGM_CD",  	codeDomMngmCds);
				param.put("CODE_DOM_DEF",  		codeDomDefs);
				param.put("PRCS",  				prcses);
				param.put("CODE_DOM_EN_NM",  	codeDomEnNms);
				param.put("SCAL",  				scals);
				param.put("DATATYPE_TP_CD",  	datatypeTpCds);
				param.put("HIER_LVL",  			hierLvls);
				param.put("HIER_SEQ",  			hierSeqs);
				param.put("UFW_DIC_ID", 		ufwDicId);
				param.put("CRE_ID", 			creId);
				param.put("CRE_DT", 			creDt);
				param.put("UPD_ID", 			null);
				param.put("UPD_DT", 			null);
				param.put("DEL_YN",     	 "N");
				tcodedomDAO.insert(param);

			}

		} catch (Exception e) {

		}

		return 1;
	}
}
