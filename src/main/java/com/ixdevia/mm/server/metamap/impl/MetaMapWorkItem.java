/*
 * Records knowledge-map relation requests and moves them through approval states. The addReq
 * overloads and insertReq read parallel values from a request map and register any missing source
 * and target concept objects. They may also register a file and a new relation group, and then
 * insert one request row per relation with status WFST_B. isEditable checks that status on the
 * caller's approval row, and lastApprove copies approved requests into the live relation and
 * group-map tables, retiring any relation they replace; deny and inApproval only rewrite the
 * status. Methods taking a DBAssistant neither commit nor close it, while the no-connection
 * overloads, isEditable and modifyReq open their own DAOs and close them.
 */
package com.ixdevia.mm.server.metamap.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpmapDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.sys.TmmfilecontDAO;
import com.ixdevia.mm.dao.workflow.TapprinfoDAO;
import com.ixdevia.mm.server.workflow.IWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * <pre>
 * 
 * 지식지도 작업착수클래스.
 * </pre>
 */
public class MetaMapWorkItem implements IWorkItem {
	
	/**
	 * <pre>
	 * 지식지도 등록 작업 착수 상신을 한다.
	 * </pre>
	 * 
	 * @param reqDate 요청일자
	 * @param info 요청정보 
	 * @param dba 공유 DB 연결
	 * @return 관계별 아이디와 오류 메시지
	 * @throws Exception
	 */
	public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
		// All four DAOs share the caller's DBAssistant, and nothing here begins, commits or closes
		// it, so every insert joins whatever transaction the caller holds. Failures per relation
		// are caught and reported in the returned array; errors before the relation rows, such as
		// in file or group registration, propagate.
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		TrelobjDAO	   trelobjDAO = null;
		TlgclrelreqDAO tlgclrelreqDAO = null;
		TmmfilecontDAO tmmfilecontDAO = null;
		
		HashMap[] result = null;
		
		try {
			tlgclrelgrpDAO = new TlgclrelgrpDAO(dba);
			trelobjDAO = new TrelobjDAO(dba);
			tlgclrelreqDAO = new TlgclrelreqDAO(dba);
			tmmfilecontDAO = new TmmfilecontDAO(dba);
			
			UUIDHexGenerator gen = new UUIDHexGenerator();
			
			String relGrpNm = (String) info.get("REL_GRP_NM");
			String relGrpDesc = (String) info.get("REL_GRP_DESC");
			String relGrpDef = (String) info.get("REL_GRP_DEF");
			// DEL_YN defaults to N when absent or empty, and the same flag is applied to every
			// relation row in this request.
			String delYn = (info.get("DEL_YN") != null && !"".equals(info.get("DEL_YN"))) ? (String) info.get("DEL_YN") : "N";
			String relGrpId = null;
			
			
			// A non-empty FILE_NM registers one file row and stores its generated id in info under
			// FILE_ID; otherwise FILE_ID is set to null, so the caller's map is modified either
			// way and the value feeds a new group below.
			if(info.get("FILE_NM") != null && !"".equals(info.get("FILE_NM"))){
				info.put("FILE_ID", fileRegist(tmmfilecontDAO, gen, info));
			}
			else{
				info.put("FILE_ID", null);
			}
			
			// An existing group id is reused as given, without checking that the group exists;
			// only a missing or empty REL_GRP_ID creates a group row, which carries the FILE_ID
			// stored above.
			if(info.get("REL_GRP_ID") != null && !"".equals(info.get("REL_GRP_ID"))){
				relGrpId = (String)info.get("REL_GRP_ID");
			}
			else{
				relGrpId = lgclRelGrpRegist(relGrpNm, relGrpDesc, relGrpDef, tlgclrelgrpDAO, gen, info, (String)info.get("FILE_ID"));
			}
			
			// Each of these values is either a single value for one relation or a multi-valued
			// entry for several; the shape of SRC_OBJ_ID alone decides which branch runs, and the
			// other entries are expected to match it.
			Object lgclRelTpCds = info.get("LGCL_REL_TP_CD");
			Object lgclRelDefs = info.get("LGCL_REL_DEF");
			Object lgclRelDescs = info.get("LGCL_REL_DESC");
			Object srcObjIds = info.get("SRC_OBJ_ID");
			Object srcObjTpCds = info.get("SRC_OBJ_TP_CD");
			Object srcObjNms = info.get("SRC_OBJ_NM");
			Object srcObjDefs = info.get("SRC_OBJ_DEF");
			Object srcObjDescs = info.get("SRC_OBJ_DESC");
			Object srcSymbolCds = info.get("SRC_SYMBOL_CD");
			Object trgObjIds = info.get("TRG_OBJ_ID");
			Object trgObjTpCds = info.get("TRG_OBJ_TP_CD");
			Object trgObjNms = info.get("TRG_OBJ_NM");
			Object trgObjDefs = info.get("TRG_OBJ_DEF");
			Object trgObjDescs = info.get("TRG_OBJ_DESC");
			Object trgSymbolCds = info.get("TRG_SYMBOL_CD");
			Object lgclRelIds = info.get("LGCL_REL_ID");

			ArrayHelper ah = new ArrayHelper();
			
			// param is reused for every relation: the group, request date, creator, creation date,
			// request type and initial status WFST_B are set once here, and the per-relation keys
			// below are overwritten on each row before its insert.
			HashMap param = new HashMap();
			param.put("REL_GRP_ID", relGrpId);
			param.put("REQ_DT", reqDate);
			param.put("CRE_ID", info.get("SESS_USER_ID"));
			param.put("CRE_DT", DateUtil.getToday());
			param.put("REL_GRP_NM", relGrpNm);
			param.put("REQ_TP_CD", info.get("REQ_TP_CD"));
			param.put("APPR_STAT_TP_CD", "WFST_B");

			// Row i of every array describes one relation, and the loop runs over the length of
			// the source-id array, so each other array must have at least that many elements. For
			// example, two source ids with the first empty yield two result entries, the first
			// using a newly generated concept id.
			if(ah.isArray(srcObjIds)){
				
				Object[] srcObjIdArray = ah.fetchArrayOfArray(srcObjIds);
				Object[] srcObjTpCdArray = ah.fetchArrayOfArray(srcObjTpCds);
				Object[] srcObjNmArray = ah.fetchArrayOfArray(srcObjNms);
				Object[] srcObjDefArray = ah.fetchArrayOfArray(srcObjDefs);
				Object[] srcObjDescArray = ah.fetchArrayOfArray(srcObjDescs);
				Object[] srcSymbolCdArray = ah.fetchArrayOfArray(srcSymbolCds);
				Object[] trgObjIdArray = ah.fetchArrayOfArray(trgObjIds);
				Object[] trgObjTpCdArray = ah.fetchArrayOfArray(trgObjTpCds);
				Object[] trgObjNmArray = ah.fetchArrayOfArray(trgObjNms);
				Object[] trgObjDefArray = ah.fetchArrayOfArray(trgObjDefs);
				Object[] trgObjDescArray = ah.fetchArrayOfArray(trgObjDescs);
				Object[] trgSymbolCdArray = ah.fetchArrayOfArray(trgSymbolCds);
				Object[] lgclRelTpCdArray = ah.fetchArrayOfArray(lgclRelTpCds);
				Object[] lgclRelDefArray = ah.fetchArrayOfArray(lgclRelDefs);
				Object[] lgclRelDescArray = ah.fetchArrayOfArray(lgclRelDescs);
				Object[] lgclRelIdArray = ah.fetchArrayOfArray(lgclRelIds);
				
				// One result entry per relation, holding ID and ERROR; ERROR stays null on
				// success.
				result = new HashMap[(srcObjIdArray != null?srcObjIdArray.length:0)];
				
				for(int i = 0; i < srcObjIdArray.length; i++) {
					result[i] = new HashMap();
					
					// Each row has its own try block, so a failed row records its message and the
					// loop moves on; rows already inserted through the shared connection are not
					// undone here.
					try{
					// The relation id is chosen first in the row so a failure later in the row
					// still reports which id it belonged to; a null or empty id gets a fresh
					// generated one.
					param.put("LGCL_REL_ID", (lgclRelIdArray[i] != null && !"".equals(lgclRelIdArray[i]))?lgclRelIdArray[i]:gen.generate().toString());
					//1. 출발개념이 "" 아니면 param에 put
					if("".equals(srcObjIdArray[i])){
						srcObjIdArray[i] = relObjRegist((String)srcObjNmArray[i], (String)srcObjTpCdArray[i], (String)srcObjDefArray[i], (String)srcObjDescArray[i], 
								(String)srcSymbolCdArray[i], gen, trelobjDAO);
					}
					else{
						relObjRegist((String)srcObjIdArray[i], (String)srcObjNmArray[i], (String)srcObjTpCdArray[i], (String)srcObjDefArray[i], 
								(String)srcObjDescArray[i], (String)srcSymbolCdArray[i], trelobjDAO);
					}
					param.put("SRC_OBJ_ID", srcObjIdArray[i]);
					
					//2. 도착개념이 "" 아니면 param에 put
					if("".equals(trgObjIdArray[i])){
						trgObjIdArray[i] = relObjRegist((String)trgObjNmArray[i], (String)trgObjTpCdArray[i], (String)trgObjDefArray[i], (String)trgObjDescArray[i],
								(String)trgSymbolCdArray[i], gen, trelobjDAO);
					}
					else{
						relObjRegist((String)trgObjIdArray[i], (String)trgObjNmArray[i], (String)trgObjTpCdArray[i], (String)trgObjDefArray[i], 
								(String)trgObjDescArray[i], (String)trgSymbolCdArray[i], trelobjDAO);					
					}
				
					param.put("TRG_OBJ_ID", trgObjIdArray[i]);					
					param.put("LGCL_REL_TP_CD", lgclRelTpCdArray[i]);
					param.put("LGCL_REL_DEF", lgclRelDefArray[i]);
					param.put("LGCL_REL_DESC", lgclRelDescArray[i]);
					param.put("END_DT", null);
					param.put("DEL_YN", delYn);
					
					// END_DT is null for a new request; the row is inserted with every key now in
					// param.
					tlgclrelreqDAO.insert(param);
					
					result[i].put("ID", param.get("LGCL_REL_ID"));
					result[i].put("ERROR", null);
					
					}
					catch(Exception e) {
						result[i].put("ID", param.get("LGCL_REL_ID"));
						result[i].put("ERROR", e.getMessage());
					}
				}
				
				return result;
			}
			else{
				// Exactly one relation, so the result array has one entry. Unlike the array
				// branch, a null source or target id is also treated as missing and gets a new
				// concept.
				result = new HashMap[1];
				result[0] = new HashMap();

				try{
				//1. 출발개념이 "" 아니면 param에 put
				if("".equals(srcObjIds) || srcObjIds == null){
					srcObjIds = relObjRegist((String)srcObjNms, (String)srcObjTpCds, (String)srcObjDefs,
							(String)srcObjDescs, (String)srcSymbolCds, gen, trelobjDAO);
				}
				else{
					relObjRegist((String)srcObjIds, (String)srcObjNms, (String)srcObjTpCds,
							(String)srcObjDefs, (String)srcObjDescs, (String)srcSymbolCds, trelobjDAO);
				}
				param.put("SRC_OBJ_ID", srcObjIds);
				
				//2. 도착개념이 "" 아니면 param에 put
				if("".equals(trgObjIds) || trgObjIds == null){
					trgObjIds = relObjRegist((String)trgObjNms, (String)trgObjTpCds, (String)trgObjDefs, (String)trgObjDescs,
							(String)trgSymbolCds, gen, trelobjDAO);
				}
				else{
					relObjRegist((String)trgObjIds, (String)trgObjNms, (String)trgObjTpCds, 
							(String)trgObjDefs, (String)trgObjDescs, (String)trgSymbolCds, trelobjDAO);
				}
				
				// Here the relation id is settled only after both concepts are registered; a given
				// LGCL_REL_ID is kept, otherwise a new one is generated.
				param.put("LGCL_REL_ID", (lgclRelIds != null && !"".equals(lgclRelIds))?lgclRelIds:gen.generate().toString());
				param.put("TRG_OBJ_ID", trgObjIds);
				
				param.put("LGCL_REL_TP_CD", lgclRelTpCds);
				param.put("LGCL_REL_DEF", lgclRelDefs);
				param.put("LGCL_REL_DESC", lgclRelDescs);
				param.put("END_DT", null);
				param.put("DEL_YN", delYn);
				
				tlgclrelreqDAO.insert(param);
				
				result[0].put("ID", param.get("LGCL_REL_ID"));
				result[0].put("ERROR", null);
				
				}
				catch(Exception e) {
					result[0].put("ID", param.get("LGCL_REL_ID"));
					result[0].put("ERROR", e.getMessage());		
				}
				
				return result;
			}
		}
		catch (Exception e) {
			// Only errors outside the per-relation try blocks reach here, and they are passed on
			// unchanged.
			throw e;
		}		
	}

	/**
	 * <pre>
	 * 지식지도 등록 작업 착수 상신을 한다.
	 * </pre>
	 * 
	 * @param reqDate 요청일자
	 * @param info 요청정보 
	 * @return 지식지도 요청 아이디
	 * @throws Exception
	 */		
	public String addReq(String reqDate, HashMap info) throws Exception {
		// This overload owns its connection: the group DAO opens it and the other DAOs share its
		// DBAssistant, so the begin, commit and rollback on the group DAO cover every insert made
		// through insertReq.
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		TrelobjDAO	   trelobjDAO = null;
		TlgclrelreqDAO tlgclrelreqDAO = null;
		
		String result = "";
		
		try {
			tlgclrelgrpDAO = new TlgclrelgrpDAO();
			trelobjDAO = new TrelobjDAO(tlgclrelgrpDAO.getDBAssistant());
			tlgclrelreqDAO = new TlgclrelreqDAO(tlgclrelgrpDAO.getDBAssistant());
			
			tlgclrelgrpDAO.begin();
			// All relations go in one transaction; insertReq throws on the first failure and the
			// whole request, including any new group and concepts, is rolled back below. No file
			// is registered on this path.
			result = insertReq(reqDate, tlgclrelgrpDAO, tlgclrelreqDAO, trelobjDAO, info);
			tlgclrelgrpDAO.commit();
		}
		catch (Exception e) {
			try {
				// A failure during rollback is swallowed so the original exception is the one
				// rethrown.
				if(tlgclrelgrpDAO != null) tlgclrelgrpDAO.rollback();
			}catch (Exception e1) {}
			
			throw e;
		}
		finally {
			// All three DAOs are closed whether or not the work succeeded.
			if(tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
			if(trelobjDAO != null) trelobjDAO.close();
			if(tlgclrelreqDAO != null) tlgclrelreqDAO.close();
		}
		
		return result;
	}
	/**
	 * <pre>
	 * 지식지도 등록 작업 착수 요청 등록
	 * </pre>
	 * 
	 * @param reqDt 요청일자
	 * @param tlgclrelgrpDAO 작업착수 그룹화
	 * @param tlgclrelreqDAO 작업착수 저장
	 * @param trelobjDAO 작업착수 저장
	 * @param in 요청정보
	 * @return 지식지도 요청 아이디
	 * @throws Exception 
	 */		
	public String insertReq(String reqDt, TlgclrelgrpDAO tlgclrelgrpDAO, TlgclrelreqDAO tlgclrelreqDAO, 
			TrelobjDAO trelobjDAO, HashMap in) throws Exception {				

		// Same steps as the per-relation work in the shared-connection addReq, but without per-row
		// error capture or file registration and with a null file id on any new group; every
		// exception propagates, and no transaction is begun or ended here, so the DAOs passed in
		// decide what a failure undoes.
		UUIDHexGenerator gen = new UUIDHexGenerator();
		
		String relGrpNm = (String) in.get("REL_GRP_NM");
		String relGrpDesc = (String) in.get("REL_GRP_DESC");
		String relGrpDef = (String) in.get("REL_GRP_DEF");
		String delYn = (in.get("DEL_YN") != null && !"".equals(in.get("DEL_YN"))) ? (String) in.get("DEL_YN") : "N";
		// A missing or empty REL_GRP_ID creates a new group with no file; a given one is used
		// unchecked.
		String relGrpId = (in.get("REL_GRP_ID") != null && !"".equals(in.get("REL_GRP_ID"))) ? (String) in.get("REL_GRP_ID") : lgclRelGrpRegist(relGrpNm, relGrpDesc, relGrpDef, tlgclrelgrpDAO, gen, in, null);

		Object lgclRelTpCds = in.get("LGCL_REL_TP_CD");
		Object lgclRelDefs = in.get("LGCL_REL_DEF");
		Object lgclRelDescs = in.get("LGCL_REL_DESC");
		Object srcObjIds = in.get("SRC_OBJ_ID");
		Object srcObjTpCds = in.get("SRC_OBJ_TP_CD");
		Object srcObjNms = in.get("SRC_OBJ_NM");
		Object srcObjDefs = in.get("SRC_OBJ_DEF");
		Object srcObjDescs = in.get("SRC_OBJ_DESC");
		Object srcSymbolCds = in.get("SRC_SYMBOL_CD");
		Object trgObjIds = in.get("TRG_OBJ_ID");
		Object trgObjTpCds = in.get("TRG_OBJ_TP_CD");
		Object trgObjNms = in.get("TRG_OBJ_NM");
		Object trgObjDefs = in.get("TRG_OBJ_DEF");
		Object trgObjDescs = in.get("TRG_OBJ_DESC");
		Object trgSymbolCds = in.get("TRG_SYMBOL_CD");
		Object lgclRelIds = in.get("LGCL_REL_ID");

		ArrayHelper ah = new ArrayHelper();
		
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", relGrpId);
		param.put("REQ_DT", reqDt);
		param.put("CRE_ID", in.get("SESS_USER_ID"));
		param.put("CRE_DT", DateUtil.getToday());
		param.put("REL_GRP_NM", relGrpNm);
		param.put("REQ_TP_CD", in.get("REQ_TP_CD"));
		param.put("APPR_STAT_TP_CD", "WFST_B");
		

		// SRC_OBJ_ID decides the shape; every other array is indexed by the same i and must be at
		// least as long.
		if(ah.isArray(srcObjIds)){
			
			Object[] srcObjIdArray = ah.fetchArrayOfArray(srcObjIds);
			Object[] srcObjTpCdArray = ah.fetchArrayOfArray(srcObjTpCds);
			Object[] srcObjNmArray = ah.fetchArrayOfArray(srcObjNms);
			Object[] srcObjDefArray = ah.fetchArrayOfArray(srcObjDefs);
			Object[] srcObjDescArray = ah.fetchArrayOfArray(srcObjDescs);
			Object[] srcSymbolCdArray = ah.fetchArrayOfArray(srcSymbolCds);
			Object[] trgObjIdArray = ah.fetchArrayOfArray(trgObjIds);
			Object[] trgObjTpCdArray = ah.fetchArrayOfArray(trgObjTpCds);
			Object[] trgObjNmArray = ah.fetchArrayOfArray(trgObjNms);
			Object[] trgObjDefArray = ah.fetchArrayOfArray(trgObjDefs);
			Object[] trgObjDescArray = ah.fetchArrayOfArray(trgObjDescs);
			Object[] trgSymbolCdArray = ah.fetchArrayOfArray(trgSymbolCds);
			Object[] lgclRelTpCdArray = ah.fetchArrayOfArray(lgclRelTpCds);
			Object[] lgclRelDefArray = ah.fetchArrayOfArray(lgclRelDefs);
			Object[] lgclRelDescArray = ah.fetchArrayOfArray(lgclRelDescs);
			Object[] lgclRelIdArray = ah.fetchArrayOfArray(lgclRelIds);

			for(int i = 0; i < srcObjIdArray.length; i++) {
				//1. 출발개념이 "" 아니면 param에 put
				if("".equals(srcObjIdArray[i])){
					srcObjIdArray[i] = relObjRegist((String)srcObjNmArray[i], (String)srcObjTpCdArray[i], (String)srcObjDefArray[i], (String)srcObjDescArray[i], 
							(String)srcSymbolCdArray[i], gen, trelobjDAO);
				}
				else{
					relObjRegist((String)srcObjIdArray[i], (String)srcObjNmArray[i], (String)srcObjTpCdArray[i], (String)srcObjDefArray[i], 
							(String)srcObjDescArray[i], (String)srcSymbolCdArray[i], trelobjDAO);
				}
				param.put("SRC_OBJ_ID", srcObjIdArray[i]);
				
				//2. 도착개념이 "" 아니면 param에 put
				if("".equals(trgObjIdArray[i])){
					trgObjIdArray[i] = relObjRegist((String)trgObjNmArray[i], (String)trgObjTpCdArray[i], (String)trgObjDefArray[i], (String)trgObjDescArray[i],
							(String)trgSymbolCdArray[i], gen, trelobjDAO);
				}
				else{
					relObjRegist((String)trgObjIdArray[i], (String)trgObjNmArray[i], (String)trgObjTpCdArray[i], (String)trgObjDefArray[i], 
							(String)trgObjDescArray[i], (String)trgSymbolCdArray[i], trelobjDAO);					
				}
			
				// The relation id is chosen after both concepts are registered and does not affect
				// the concept ids.
				param.put("LGCL_REL_ID", (lgclRelIdArray[i] != null && !"".equals(lgclRelIdArray[i]))?lgclRelIdArray[i]:gen.generate().toString());
				param.put("TRG_OBJ_ID", trgObjIdArray[i]);					
				param.put("LGCL_REL_TP_CD", lgclRelTpCdArray[i]);
				param.put("LGCL_REL_DEF", lgclRelDefArray[i]);
				param.put("LGCL_REL_DESC", lgclRelDescArray[i]);
				param.put("END_DT", null);
				param.put("DEL_YN", delYn);
				
				tlgclrelreqDAO.insert(param);
			}

		}
		else{
			//1. 출발개념이 "" 아니면 param에 put
			if("".equals(srcObjIds) || srcObjIds == null){
				srcObjIds = relObjRegist((String)srcObjNms, (String)srcObjTpCds, (String)srcObjDefs,
						(String)srcObjDescs, (String)srcSymbolCds, gen, trelobjDAO);
			}
			else{
				relObjRegist((String)srcObjIds, (String)srcObjNms, (String)srcObjTpCds,
						(String)srcObjDefs, (String)srcObjDescs, (String)srcSymbolCds, trelobjDAO);
			}
			param.put("SRC_OBJ_ID", srcObjIds);
			
			//2. 도착개념이 "" 아니면 param에 put
			if("".equals(trgObjIds) || trgObjIds == null){
				trgObjIds = relObjRegist((String)trgObjNms, (String)trgObjTpCds, (String)trgObjDefs, (String)trgObjDescs,
						(String)trgSymbolCds, gen, trelobjDAO);
			}
			else{
				relObjRegist((String)trgObjIds, (String)trgObjNms, (String)trgObjTpCds, 
						(String)trgObjDefs, (String)trgObjDescs, (String)trgSymbolCds, trelobjDAO);
			}
			
			param.put("LGCL_REL_ID", (lgclRelIds != null && !"".equals(lgclRelIds))?lgclRelIds:gen.generate().toString());
			param.put("TRG_OBJ_ID", trgObjIds);
			
			param.put("LGCL_REL_TP_CD", lgclRelTpCds);
			param.put("LGCL_REL_DEF", lgclRelDefs);
			param.put("LGCL_REL_DESC", lgclRelDescs);
			param.put("END_DT", null);
			param.put("DEL_YN", delYn);
			
			tlgclrelreqDAO.insert(param);
		}

		// Returns the relation id of the last row inserted, since param is overwritten per row:
		// for three relations only the third id comes back. With an empty array no row is inserted
		// and the result is null.
		return (String)param.get("LGCL_REL_ID");
	}
	/**
	 * <pre>
	 * 지식지도 요청 파일 저장
	 * </pre>
	 * 
	 * @param tmmfilecontDAO 파일저장
	 * @param gen 아이디 생성기
	 * @param in 요청정보
	 * @return 파일 아이디
	 * @throws Exception 
	 */		
	private String fileRegist(TmmfilecontDAO tmmfilecontDAO, UUIDHexGenerator gen, HashMap in) throws Exception{
		// The generated file id doubles as FILE_GRP_ID, making the file its own group with
		// sequence 1; FILE_SIZE is recorded as 0 and the physical name, display name and position
		// are copied from the request map.
		HashMap param = new HashMap();
		param.put("FILE_ID", gen.generate().toString());
		param.put("FILE_PHSC_NM", in.get("FILE_PHSC_NM"));
		param.put("FILE_NM", in.get("FILE_NM"));
		param.put("FILE_POS", in.get("FILE_POS"));
		param.put("FILE_GRP_ID", param.get("FILE_ID"));
		param.put("FILE_SIZE", "0");
		param.put("CRE_ID", in.get("SESS_USER_ID"));
		param.put("CRE_DT", DateUtil.getToday());
		param.put("FILE_SEQ", "1");

		tmmfilecontDAO.insert(param);

		return (String)param.get("FILE_ID");
	}
	/**
	 * <pre>
	 * 지식지도 요청그룹 아이디 등록
	 * </pre>
	 * 
	 * @param relGrpNm		관계그룹명
	 * @param relGrpDesc	관계그룹설명
	 * @param relGrpDef		관계그룹정의
	 * @param tlgclrelgrpDAO	관계그룹
	 * @param gen		아이디 생성기
	 * @param in		요청정보
	 * @param fileId	파일아이디
	 * @return 관계 그룹 아이디
	 * @throws Exception
	 */		
	private String lgclRelGrpRegist(String relGrpNm, String relGrpDesc, String relGrpDef, TlgclrelgrpDAO tlgclrelgrpDAO, 
			UUIDHexGenerator gen, HashMap in, String fileId) throws Exception{
		HashMap param = new HashMap();
		// A fresh id is generated on every call, so each call creates a distinct group even for a
		// repeated name; the update fields start null.
		param.put("REL_GRP_ID", gen.generate().toString());
		param.put("REL_GRP_NM", relGrpNm);
		param.put("REL_GRP_DEF", relGrpDef);
		param.put("REL_GRP_DESC", relGrpDesc);
		param.put("CRE_ID", in.get("SESS_USER_ID"));
		param.put("CRE_DT", DateUtil.getToday());
		param.put("UPD_ID", null);
		param.put("UPD_DT", null);
		param.put("FILE_ID", fileId);

		tlgclrelgrpDAO.insert(param);

		return (String)param.get("REL_GRP_ID");
	}
	/**
	 * <pre>
	 * 새 아이디로 개념오브젝트를 등록하는 메서드
	 * </pre>
	 * 
	 * @param objName		컨셉명
	 * @param objTpCd		개념타입코드
	 * @param objDef		개념정의
	 * @param objDesc		개념설명 
	 * @param symbolCd		심볼코드
	 * @param gen			아이디 생성기
	 * @param trelobjDAO	개념오브젝트
	 * @return 생성된 개념오브젝트 아이디
	 * @throws Exception
	 */	
	private String relObjRegist(String objName, String objTpCd, String objDef, String objDesc, String symbolCd, 
			UUIDHexGenerator gen, TrelobjDAO trelobjDAO) throws Exception{
		HashMap param = new HashMap();
		// Always inserts under a newly generated id, with no check for an existing concept of the
		// same name.
		param.put("OBJ_ID", gen.generate().toString());
		param.put("OBJ_NM", objName);
		param.put("OBJ_TP_CD", objTpCd);
		param.put("OBJ_DEF", objDef);
		param.put("OBJ_DESC", objDesc);
		param.put("SYMBOL_CD", symbolCd);
		
		trelobjDAO.insert(param);

		return (String)param.get("OBJ_ID");
	}
	/**
	 * <pre>
	 * 주어진 아이디의 개념오브젝트가 없을 때만 
	 * 개념오브젝트를 등록하는 메서드
	 * </pre>
	 * 
	 * @param objId 컨셉 아이디
	 * @param objName 컨셉명
	 * @param objTpCd 개념타입코드
	 * @param objDef 개념정의
	 * @param objDesc 개념설명
	 * @param symbolCd 심볼코드
	 * @param trelobjDAO 개념오브젝트
	 * @throws Exception
	 */	
	private void relObjRegist(String objId, String objName, String objTpCd, String objDef, String objDesc, 
			String symbolCd, TrelobjDAO trelobjDAO) throws Exception{
		HashMap param = new HashMap();
		// Only OBJ_ID is set for the lookup, so an existing concept is left untouched even if the
		// name, type or other values passed in differ.
		param.put("OBJ_ID", objId);

		CacheResultSet rs = trelobjDAO.findByPrimaryKey(param);
		if(rs.next()) return;
		
		param.put("OBJ_NM", objName);
		param.put("OBJ_TP_CD", objTpCd);
		param.put("OBJ_DEF", objDef);
		param.put("OBJ_DESC", objDesc);
		param.put("SYMBOL_CD", symbolCd);
		
		trelobjDAO.insert(param);
	}

	/**
	 * <pre>
	 * 결재 대상의 수정가능 여부를 판단한다.
	 * </pre>
	 * 
	 * @param loginUserId 사용자 아이디 
	 * @param info 요청정보 
	 * @return 수정가능 여부
	 * @throws Exception
	 */		
	public boolean isEditable(String loginUserId, HashMap info) throws Exception{

		// The approval row is looked up by request date, target, target type and the logged-in
		// user as approver.
		TapprinfoDAO tapprinfoDAO = null;
		try {
			tapprinfoDAO = new TapprinfoDAO();
						
			HashMap param = new HashMap();
			param.put("REQ_DT", info.get("REQ_DT"));
			param.put("TRG_ID", info.get("TRG_ID"));
			param.put("TRG_TP_CD", info.get("TRG_TP_CD"));
			param.put("APPR_ID", loginUserId);

			CacheResultSet rs = tapprinfoDAO.findByPrimaryKey(param);
			
			// A found row whose status is anything but WFST_B, the status new requests are created
			// with, makes the target read-only; a row with WFST_B falls through to true.
			if(rs.next()) {
				String apprStatTpCd = rs.getString("APPR_STAT_TP_CD");
				if(!"WFST_B".equals(apprStatTpCd)) return false;
			}
			else{
				// No matching approval row is an error rather than false; the message is looked up
				// by key in the session language taken from info.
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_WF004", (String)info.get("SESS_LANG_TYPE")));
			}
		}
		catch(Exception e) {
			throw e;
		}
		finally {
			if (tapprinfoDAO != null) tapprinfoDAO.close();
		}
		
		return true;
	}
	
	/**
	 * <pre>
	 * 최종결재.
	 * </pre>
	 * 
	 * @param id
	 *            지식지도 아이디 배열 [][] => [][0] = TLGCLRELREQ.LGCL_REL_ID : 관계
	 *            아이디 [][1] = TLGCLRELREQ.REQ_DT : 요청시간
	 * @param dba 공유 DB 연결
	 * @return 관계별 아이디와 오류 메시지
	 * @throws Exception
	 */
	public HashMap[] lastApprove(String[][] id, DBAssistant dba) throws Exception {
		// Each id pair is relation id then request date. The DAOs share the caller's DBAssistant
		// and nothing here commits or closes it; on an exception outside the per-entry handling
		// the shared connection is rolled back and the exception rethrown.
		TlgclrelreqDAO tlgclrelreqDAO = null;
		TlgclrelDAO tlgclrelDAO = null;
		TlgclrelgrpmapDAO tlgclrelgrpmapDAO = null;
		
		HashMap[] result = null;
		
		try {
			tlgclrelreqDAO = new TlgclrelreqDAO(dba);
			tlgclrelgrpmapDAO = new TlgclrelgrpmapDAO(dba);
			tlgclrelDAO = new TlgclrelDAO(dba);

			// One result entry per pair, each holding ID and ERROR.
			result = new HashMap[(id != null?id.length:0)];
			
			for(int i = 0; i < id.length; i++) {

				HashMap param = new HashMap();
				param.put("REQ_DT", id[i][1]);
				param.put("LGCL_REL_ID", id[i][0]);
				
				result[i] = new HashMap();
				
				// A missing request row is reported in its entry rather than thrown.
				CacheResultSet rs = tlgclrelreqDAO.findByPrimaryKey(param);
				
				if(rs.next()) {

		
					// Failures while applying a found request are recorded in its entry and the
					// loop continues; other entries' writes on the shared connection are not
					// undone here.
					try
					{
					

					// 1.최종결재 요청이 들어온 데이터가(요청시 수정이)조회되면 대상 데이터를 삭제작업을 한다. 
					//			-->TLGCLREL
					//			-->TLGCLREGGRPMAP
					param.put("REL_GRP_ID", rs.getString("REL_GRP_ID"));
					// The live relation is looked up with the request's key plus its group id;
					// finding one means this request replaces an existing relation, which is
					// retired before the new copy goes in.
					CacheResultSet lgclRel = tlgclrelDAO.findByPrimaryKey(param);
					if(lgclRel.next()){

						// The old relation's group-map entry is removed first.
						tlgclrelgrpmapDAO.delete(param);
						// 2.수정데이터의 요청테이블 백업, 요청내역 날리기
						// -->최종결재 요청들어온 데이터 조회 성공 => 최종결재 요청들어온 데이터는 수정대상의 원본데이터 참조가능
						param.put("REQ_DT", lgclRel.getString("CRE_DT"));	//REQ_DT구분필요하므로

						// The lookup relies on the live row's CRE_DT equaling the date of the
						// request that produced it, so this finds the original request behind the
						// live relation.
						CacheResultSet lgclRelReq = tlgclrelreqDAO.findByPrimaryKey(param);	
						//수정대상의 원본 데이터삭제 
						if(lgclRelReq.next()){
							// The old request's columns are copied so the update rewrites it
							// unchanged except END_DT, set to the approved request's creation
							// date, and DEL_YN, taken from the live relation; these keys,
							// including the old group id, stay in param for the steps below.
							param.put("SRC_OBJ_ID", lgclRelReq.getString("SRC_OBJ_ID"));
							param.put("CRE_ID", lgclRelReq.getString("CRE_ID"));
							param.put("CRE_DT", lgclRelReq.getString("CRE_DT"));
							param.put("REL_GRP_ID", lgclRelReq.getString("REL_GRP_ID"));
							param.put("REQ_TP_CD", lgclRelReq.getString("REQ_TP_CD"));
							param.put("APPR_STAT_TP_CD", lgclRelReq.getString("APPR_STAT_TP_CD"));
							param.put("TRG_OBJ_ID", lgclRelReq.getString("TRG_OBJ_ID"));
							
							param.put("LGCL_REL_TP_CD", lgclRelReq.getString("LGCL_REL_TP_CD"));
							param.put("LGCL_REL_DEF", lgclRelReq.getString("LGCL_REL_DEF"));
							param.put("LGCL_REL_DESC", lgclRelReq.getString("LGCL_REL_DESC"));
							param.put("END_DT", rs.getString("CRE_DT"));		//데이터 삭제부분은 최종결재 요청시점을 가진다
							param.put("DEL_YN", lgclRel.getString("DEL_YN"));	//수정대상의 원본데이터의 상태와 같게.
							
							//수정 대상데이터의 원본데이터 요청 테이블에 백업
							tlgclrelreqDAO.update(param);
							
							//수정데이터의 요청테이블로부터 기존데이터 삭제
							tlgclrelDAO.delete(param);

						}

					}
					
						//3.최종요청내역을 기존데이터 테이블에 insert
						param.put("REQ_DT", id[i][1]);	//REQ_DT구분필요없으므로
						// REQ_DT goes back to the approved request's date before the live row is
						// built from the request table; when no earlier relation existed, param
						// holds only the relation id, request date and group id here.
						tlgclrelDAO.insertFromReq(param);
						
						//4.최종요청내역을 기존데이터 관계맵 테이블에 insert
						tlgclrelgrpmapDAO.insert(param);
						
						//5.최종요청내역을 요청 테이블에서 수정
						param.put("APPR_STAT_TP_CD", "WFST_A");		//최종승인 상태변경
						// WFST_A marks the request as finally approved; the status update runs
						// last, after the live row and map entry exist.
						tlgclrelreqDAO.updateApprStat(param);
	
	
						result[i].put("ERROR", null);
						result[i].put("ID", id[i][0]);
						
					}
					catch(Exception e)
					{
						result[i].put("ERROR", e.getMessage());
						result[i].put("ID",id[i][0]);
						
					}

				}
				else{
					// A missing request gets message SMSG_WF001 in the fixed ko-KR language, also
					// printed to standard output, and the loop continues.
					String msg = MessageHandler.getInstance().getMessage("SMSG_WF001", "ko-KR");
					System.out.println("error message == " + msg);
					result[i].put("ERROR", msg);
					result[i].put("ID",id[i][0]);
					
				}

			}
			
			return result;
		} catch (Exception e) {
			try {
				// Only failures outside the per-entry try blocks reach here, such as a failed
				// request lookup; rolling back the shared connection also discards earlier
				// entries' uncommitted writes.
				if (tlgclrelreqDAO != null)
					tlgclrelreqDAO.rollback();
			} catch (Exception e1) {
			}

			throw e;
		}
	}
	
	/**
	 * <pre>
	 * 최종결재.
	 * </pre>
	 * 
	 * @param id			: 지식지도 아이디 배열
	 * 						[][] => [][1] => TLGCLRELREQ.REQ_DT : 요청일
	 * 								[][0] => TLGCLRELREQ.LGCL_REL_ID : 관계 아이디  
	 * @throws Exception
	 */
	
	public void lastApprove(String[][] id) throws Exception {

		// The request DAO opens its own connection and the others share its DBAssistant, so one
		// begin and commit on the request DAO covers every pair.
		TlgclrelreqDAO tlgclrelreqDAO = null;
		TlgclrelDAO tlgclrelDAO = null;
		TlgclrelgrpDAO tlgclrelgrpDAO = null;
		TlgclrelgrpmapDAO tlgclrelgrpmapDAO = null;
		try {

			tlgclrelreqDAO = new TlgclrelreqDAO();

			tlgclrelgrpDAO = new TlgclrelgrpDAO(tlgclrelreqDAO.getDBAssistant());
			tlgclrelgrpmapDAO = new TlgclrelgrpmapDAO(tlgclrelreqDAO.getDBAssistant());
			tlgclrelDAO = new TlgclrelDAO(tlgclrelreqDAO.getDBAssistant());
						
			tlgclrelreqDAO.begin();
			
			// Same steps as the shared-connection overload, but a missing request is skipped
			// silently and any exception stops the loop and rolls back every pair in the call.
			for(int i = 0; i < id.length; i++) {

				HashMap param = new HashMap();
				param.put("REQ_DT", id[i][1]);
				param.put("LGCL_REL_ID", id[i][0]);

				
				CacheResultSet rs = tlgclrelreqDAO.findByPrimaryKey(param);
				
				if(rs.next()) {

					// 1.최종결재 요청이 들어온 데이터가(요청시 수정이)조회되면 대상 데이터를 삭제작업을 한다. 
					//			-->TLGCLREL
					//			-->TLGCLREGGRPMAP
					param.put("REL_GRP_ID", rs.getString("REL_GRP_ID"));
					CacheResultSet lgclRel = tlgclrelDAO.findByPrimaryKey(param);
					if(lgclRel.next()){

						tlgclrelgrpmapDAO.delete(param);
						// 2.수정데이터의 요청테이블 백업, 요청내역 날리기
						// -->최종결재 요청들어온 데이터 조회 성공 => 최종결재 요청들어온 데이터는 수정대상의 원본데이터 참조가능
						param.put("REQ_DT", lgclRel.getString("CRE_DT"));	//REQ_DT구분필요하므로

						CacheResultSet lgclRelReq = tlgclrelreqDAO.findByPrimaryKey(param);	
						//수정대상의 원본 데이터삭제 
						if(lgclRelReq.next()){
							param.put("SRC_OBJ_ID", lgclRelReq.getString("SRC_OBJ_ID"));
							param.put("CRE_ID", lgclRelReq.getString("CRE_ID"));
							param.put("CRE_DT", lgclRelReq.getString("CRE_DT"));
							param.put("REL_GRP_ID", lgclRelReq.getString("REL_GRP_ID"));
							param.put("REQ_TP_CD", lgclRelReq.getString("REQ_TP_CD"));
							param.put("APPR_STAT_TP_CD", lgclRelReq.getString("APPR_STAT_TP_CD"));
							param.put("TRG_OBJ_ID", lgclRelReq.getString("TRG_OBJ_ID"));
							
							param.put("LGCL_REL_TP_CD", lgclRelReq.getString("LGCL_REL_TP_CD"));
							param.put("LGCL_REL_DEF", lgclRelReq.getString("LGCL_REL_DEF"));
							param.put("LGCL_REL_DESC", lgclRelReq.getString("LGCL_REL_DESC"));
							param.put("END_DT", rs.getString("CRE_DT"));		//데이터 삭제부분은 최종결재 요청시점을 가진다
							param.put("DEL_YN", lgclRel.getString("DEL_YN"));	//수정대상의 원본데이터의 상태와 같게.
							
							//수정 대상데이터의 원본데이터 요청 테이블에 백업
							tlgclrelreqDAO.update(param);
							
							//수정데이터의 요청테이블로부터 기존데이터 삭제
							tlgclrelDAO.delete(param);

						}

					}
					
						//3.최종요청내역을 기존데이터 테이블에 insert
						param.put("REQ_DT", id[i][1]);	//REQ_DT구분필요없으므로
						tlgclrelDAO.insertFromReq(param);
						
						//4.최종요청내역을 기존데이터 관계맵 테이블에 insert
						tlgclrelgrpmapDAO.insert(param);
						
						//5.최종요청내역을 요청 테이블에서 수정
						param.put("APPR_STAT_TP_CD", "WFST_A");		//최종승인 상태변경
						tlgclrelreqDAO.updateApprStat(param);

				}

			}
			// The commit happens once after all pairs, so approvals in one call are
			// all-or-nothing.
			tlgclrelreqDAO.commit();

		} catch (Exception e) {
			try {
				if (tlgclrelreqDAO != null)
					tlgclrelreqDAO.rollback();
			} catch (Exception e1) {
			}

			throw e;
		} finally {
			// All four DAOs are closed on every path.
			if (tlgclrelreqDAO != null) tlgclrelreqDAO.close();
			if (tlgclrelgrpDAO != null) tlgclrelgrpDAO.close();
			if (tlgclrelgrpmapDAO != null) tlgclrelgrpmapDAO.close();
			if (tlgclrelDAO != null) tlgclrelDAO.close();
		}
	}
	/**
	 * <pre>
	 * 결재 대상 거부.
	 * </pre>
	 * 
	 * @param id			: 지식지도 아이디 배열
	 * 						[][] => [][1] => TLGCLRELREQ.REQ_DT : 요청일
	 * 								[][0] => TLGCLRELREQ.LGCL_REL_ID : 관계 아이디  
	 * @throws Exception
	 */
	
	public void deny(String[][] id) throws Exception {
		
		// WFST_D is written as the status; every other column keeps its stored value.
		modifyReq(id, "WFST_D");
	}
	/**
	 * <pre>
	 * 결재중 설정.
	 * </pre>
	 * 
	 * @param id			: 지식지도 아이디 배열
	 * 						[][] => [][1] => TLGCLRELREQ.REQ_DT : 요청일
	 * 								[][0] => TLGCLRELREQ.LGCL_REL_ID : 관계 아이디  
	 * @throws Exception
	 */	
	
	public void inApproval(String[][] id) throws Exception {
	
		// WFST_I is written as the status; every other column keeps its stored value.
		modifyReq(id, "WFST_I");
	}
	/**
	 * <pre>
	 * 결재중으로 변경 또는 거부로 변경.
	 * </pre>
	 * 
	 * @param id			: 지식지도 아이디 배열
	 * 						[][] => [][1] => TLGCLRELREQ.REQ_DT : 요청일
	 * 								[][0] => TLGCLRELREQ.LGCL_REL_ID : 관계 아이디  
	 * @param apprStatTpCd 	: 결재 상태 타입
	 * @throws Exception
	 */
	
	private void modifyReq(String[][] id, String apprStatTpCd) throws Exception {

		// Opens its own request DAO; each found request is rewritten with its stored values and
		// only APPR_STAT_TP_CD replaced, and pairs with no request row are skipped without error.
		TlgclrelreqDAO tlgclrelreqDAO = null;

		try {
			
			tlgclrelreqDAO = new TlgclrelreqDAO();
		
			
			// One param map serves every pair: the key fields are reset at the top of each
			// iteration and every other column is overwritten from the found row before the
			// update.
			HashMap param = new HashMap();

			for(int i = 0; i < id.length; i++) {

				
				
				param.put("REQ_DT", id[i][1]);
				param.put("LGCL_REL_ID", id[i][0]);
				
				CacheResultSet rs = tlgclrelreqDAO.findByPrimaryKey(param);
				
				if(rs.next()) {
				//1.결재작업 상태 변경
					param.put("SRC_OBJ_ID", rs.getString("SRC_OBJ_ID"));
					param.put("CRE_ID", rs.getString("CRE_ID"));
					param.put("CRE_DT", rs.getString("CRE_DT"));
					param.put("REL_GRP_ID", rs.getString("REL_GRP_ID"));
					param.put("REQ_TP_CD", rs.getString("REQ_TP_CD"));
					param.put("APPR_STAT_TP_CD", apprStatTpCd);
					param.put("TRG_OBJ_ID", rs.getString("TRG_OBJ_ID"));
					
					param.put("LGCL_REL_TP_CD", rs.getString("LGCL_REL_TP_CD"));
					param.put("LGCL_REL_DEF", rs.getString("LGCL_REL_DEF"));
					param.put("LGCL_REL_DESC", rs.getString("LGCL_REL_DESC"));
					// END_DT and DEL_YN are carried over as stored, so a request already retired
					// by lastApprove keeps its end date.
					param.put("END_DT", rs.getString("END_DT"));
					param.put("DEL_YN", rs.getString("DEL_YN"));
					
					tlgclrelreqDAO.update(param);
				
				}
			}
		}
		catch (Exception e) {
			throw e;
		} finally {
			// The DAO is closed whether or not the updates succeeded.
			if (tlgclrelreqDAO != null) tlgclrelreqDAO.close();
		}
						
	}
}
