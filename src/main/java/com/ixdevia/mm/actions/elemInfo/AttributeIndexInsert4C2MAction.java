/*
 * Registers change requests for a managed entity's attributes and indexes inside one transaction.
 * execute begins the request DAO's transaction, shares its DB assistant with the other DAOs, and
 * passes each input list to the public insert. That method walks the rows and calls the private
 * insert once per element. For indexes it also copies each index's member columns, resolves each
 * column's attribute id by namespace, and registers the index through a table index runner. Queued
 * batches are executed before commit, and any exception rolls the transaction back.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.TableIndexRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class AttributeIndexInsert4C2MAction extends MMAction {
	/**
	 * ATTRIBUTES and INDEXES are lists of row lists. Either may be null and is then skipped.
	 * RESULT "1" is put only after commit succeeds.
	 */
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new java.util.LinkedHashMap();

		TeleminfoReqDAO reqDao = new TeleminfoReqDAO();
		reqDao.begin();
		// Every DAO is built on the request DAO's DB assistant, so all of their work falls inside
		// the transaction begun above.
		TelemvarcolmapReqDAO mapReqDao = new TelemvarcolmapReqDAO(reqDao.getDBAssistant());
		TelemrelReqDAO relReqDao = new TelemrelReqDAO(reqDao.getDBAssistant());
		TelemvarcolvalReqDAO valReqDao = new TelemvarcolvalReqDAO(reqDao.getDBAssistant());
		TeleminfoDAO dao = new TeleminfoDAO(reqDao.getDBAssistant());

		try {
			ArrayList attributes = (ArrayList) in.get("ATTRIBUTES");
			ArrayList indexes = (ArrayList) in.get("INDEXES");

			// 생성일자
			String reqDt = (String) in.get("REQ_DT");

			String entityId = (String) in.get("MNG_ENTITY_ID");
			if (attributes != null)
				insert("Attribute", null, reqDao, dao, mapReqDao, relReqDao, valReqDao, entityId, reqDt, in, attributes);
			if (indexes != null)
				insert("ModelIndex", "ModelIndexColumn", reqDao, dao, mapReqDao, relReqDao, valReqDao, entityId, reqDt, in, indexes);

			// 요청 정보 등록을 수행한다.
			reqDao.executeBatchAll();
			relReqDao.executeBatchAll();

			reqDao.commit();

			outputHash.put("RESULT", "1");
		} catch (Exception e) {
			reqDao.rollback();
			throw e;
		} finally {
			if (dao != null) reqDao.close();
		}

		return outputHash;
	}
	
	/**
	 * Reads one element by ELEM_INFO_ID and returns its first row as a map, or null when no row
	 * matches.
	 */
	private Map getInfo(TeleminfoDAO dao, String elemInfoId) throws Exception {
		HashMap pk = new HashMap();
		pk.put("ELEM_INFO_ID",elemInfoId);
		CacheResultSet rs = dao.findByPrimaryKey(pk);
		if(rs.next()){
			return rs.getMap();
		}
		return null;
	}

	/**
	 * Builds the request record for one element. With a non-empty collectId it starts from the
	 * collected element's row and throws if that namespace is already requested under the same
	 * link, element type and date. Otherwise it starts from an empty map.
	 */
	private Map insert(String elemTpID, String reqTpCd, HashMap in, TeleminfoReqDAO reqDao, TeleminfoDAO dao, TelemvarcolmapReqDAO mapReqDao, TelemrelReqDAO relReqDao, TelemvarcolvalReqDAO valReqDao, String parentId, String collectId, String mngId, String reqDt) throws Exception {
		HashMap info = null;
		if(collectId != null && !"".equals(collectId)){
			info = (HashMap)getInfo(dao,collectId);	
			if(reqDao.findIdByNameSpace((String)in.get("MNG_LNK_INFO_ID"), elemTpID, (String)info.get("NAMESPACE"), reqDt) != null)
				throw new Exception(info.get("NAMESPACE") +":"+CodeHandler.getInstance().getDisplayNm("SMSG", "SMSG_ME031", (String)in.get("SESS_LANG_TYPE")));
		}else{
			 info = new HashMap();
		}
		
		info.put("ELEM_TP_ID", elemTpID);
		info.put("REQ_TP_CD", reqTpCd);
		info.put("LNK_INFO_ID", in.get("MNG_LNK_INFO_ID"));
		info.put("REQ_DT", reqDt);
		info.put("UPD_DT", reqDt);
		info.put("SESS_USER_ID", in.get("SESS_USER_ID"));
		info.put("ELEM_INFO_ID", mngId);
		
		// The code WFGB_D removes the request together with its map and relation children and
		// returns before any batch is queued.
		if(reqTpCd.equals("WFGB_D")){
			reqDao.deleteIncludeChild(info);
			mapReqDao.deleteIncludeChild(info);
			relReqDao.deleteIncludeChild(info);
			return info;
		}
		
		// The element is queued under parentId with relation type RLTP_P, then map and value rows
		// are copied from the old collected id.
		reqDao.insertAddBatch(info);
		relReqDao.insertAddBatch(parentId, (String) info.get("ELEM_INFO_ID"), 2, "RLTP_P", reqDt);
		info.put("OLD_ELEM_INFO_ID", collectId);
		mapReqDao.insertFromMapExcludeObj(info);
		valReqDao.insertFromVal(info);		
		
		return info;
	}	
	
	/**
	 * Each row holds request code, collected id and managed id, with optional physical and logical
	 * names. Rows shorter than three are skipped, and a three-entry row leaves both names null.
	 */
	public void insert(String elemTypeNm, String childColumn, TeleminfoReqDAO reqDao, TeleminfoDAO dao, TelemvarcolmapReqDAO mapReqDao, TelemrelReqDAO relReqDao, TelemvarcolvalReqDAO valReqDao, String entityId, String reqDt, HashMap in, ArrayList datas) throws Exception {
		for(int i = 0; i < datas.size(); i++) {
			ArrayList list = (ArrayList)datas.get(i);
			if(list.size() < 3) continue;
			String reqTpCd = (String)list.get(0);
			String collectId = (String)list.get(1);
			String mngId = (String)list.get(2);
			String phscNm = list.size() > 3 ? (String)list.get(3) : null;
			String lgclNm = list.size() > 4 ? (String)list.get(4) : null;
			
			HashMap info = (HashMap)insert(elemTypeNm, reqTpCd, in, reqDao, dao, mapReqDao, relReqDao, valReqDao, entityId, collectId, mngId, reqDt);
			
			// childColumn is null for attributes, so only index rows enter the member column copy.
			if(childColumn != null) {
				info.put("ELEM_TP_ID", childColumn);

				ElementType elemType = ElementTypeHandler.getInstance().getElementType(childColumn);

				info.put("SCR_ID", "GRID_DS_0049");
				info.put("SESS_LANG_TYPE",in.get("SESS_LANG_TYPE"));
				
				TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
				CacheResultSet scrRs = scrDao.findListByScrId(info);
				scrRs.initRow();
				
				String parentId = (String)info.get("ELEM_INFO_ID");
				info.put("COLLECT_PAR_ELEM_INFO_ID", collectId);
				info.put("MNG_LNK_INFO_ID", in.get("MNG_LNK_INFO_ID"));
				CacheResultSet rs = dao.getSameElemInCollect_Mng_Model(elemType, scrRs, info);
				
				ArrayList columnInfo = new ArrayList();
				String entityName = null;
				UUIDHexGenerator idgen = new UUIDHexGenerator();
				// One generated index id is shared by every column row of this index.
				if("ModelIndex".equals(elemTypeNm)) info.put("INDEX_ID", idgen.generate().toString());
				
				//테이블 복사하기
				while(rs.next()) {
					reqTpCd = rs.getString("REQ_TP_CD");
					entityName = rs.getString("ENTITY_NAME");
					String colcollectId = rs.getString("ELEM_INFO_ID");
					String colmngId = rs.getString("MNG_ELEM_INFO_ID");
					
					// Each child's returned map is merged into info, so keys from earlier children
					// stay unless they are overwritten.
					info.putAll(insert(childColumn, reqTpCd, in, reqDao, dao, mapReqDao, relReqDao, valReqDao, parentId, colcollectId, colmngId, reqDt));
					
					//속성의 수집 아이디에 해당하는 아이디를 찾는다.
					String colNamespace = null;
					// Foreign key columns take the referenced model and entity. For example, model
					// M, entity E and column C give the namespace M.E.C.
					if(childColumn.equals("ModelFKColumn")){
						colNamespace=rs.getString("FKMODEL_NAME")+"."+rs.getString("FKENTITY_NAME")+"."+rs.getString("ELEM_PHSC_NM");
					}else{
						colNamespace=rs.getString("MODEL_NAME")+"."+rs.getString("ENTITY_NAME")+"."+rs.getString("ELEM_PHSC_NM");
					}
					String newIndexColId = dao.findIdByNameSpace((String)in.get("MNG_LNK_INFO_ID"), "Attribute", colNamespace);
					//INSERT후 굳이 ID를 못찾는 경우는... Batch가 수행되지 않았기 때문이므로 BATCH를 수행하고 약간 속도가 저하되겠지만...
					if(newIndexColId == null) {
						reqDao.executeBatchAll();
						newIndexColId = reqDao.findIdByNameSpace((String)in.get("MNG_LNK_INFO_ID"), "Attribute", colNamespace, reqDt);		
					}
					//해당 테이블의 컬럼 연계정보를 수집된 정보 중에 복사한다.
					info.put("COL_PHSC_NM", "ATTRIBUTE_ID");
					info.put("REF_VAL_ID", newIndexColId);
					reqDao.insertColumnAddBatch(info);
							
					if("ModelIndex".equals(elemTypeNm)) {
						// Entry order: index id, attribute id, ordinal position, sort direction,
						// empty string.
						ArrayList column = new ArrayList();
						column.add(info.get("INDEX_ID"));
						column.add(newIndexColId);
						column.add(rs.getString("ORDINAL_POSITION"));
						column.add(rs.getString("ASC_OR_DESC"));
						column.add("");
						columnInfo.add(column);
					}
				}	
				
				// reqTpCd and entityName come from the last column row. With no rows, reqTpCd
				// keeps the row's own code and entityName stays null.
				if("ModelIndex".equals(elemTypeNm)) {
					info.put("ELEM_INFO_ID", info.get("COLLECT_PAR_ELEM_INFO_ID"));
					info.put("ELEM_TP_ID", elemTypeNm);
					info.put("INDEX_NM", phscNm);
					info.put("TABLE_NAME", entityName);
					info.putAll(dao.findDetailByPrimaryKey(info));
					info.put("REQ_TP_CD", reqTpCd);
					info.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
					
					AbstractTableIndex ts = new TableIndexRunner((String)in.get("DAT_STRC_ID"),dao.getDBAssistant()).getTableIndexObj();
			        // The ids are switched back to the managed index and the requesting entity
			        // before the index request is registered.
			        info.put("ELEM_INFO_ID", mngId);
			        info.put("REQ_ELEM_INFO_ID", entityId);
			        info.put("PART_INFO", new ArrayList());
			        info.put("REQ_DT", reqDt);
			        
					 //인덱스 등록하기
				    ts.insertTableIndexReq(dao.getDBAssistant(), info, columnInfo);
				}
			}
		}
	}
}
