/*
 * Applies an approved element-info request to the live element tables, and cleans up request rows
 * when a request reaches status WFST_C with no matching approval-request detail. deploy reads the
 * request header, finds the owning model and its data structure, and builds a namespace filter. It
 * then applies each changed element as an insert, a delete or a history-preserving update,
 * executes the queued batch, and refreshes column mappings, relations, UDP values, tablespaces and
 * indexes. One mutable parameter map carries keys through every DAO call, so the order of puts
 * decides which values each step sees.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;
import com.ixdevia.mm.dao.elem.TfilereqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.AbstractTablespace;
import com.ixdevia.mm.server.structure.TableIndexRunner;
import com.ixdevia.mm.server.structure.TablespaceRunner;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class NewElemInfoWorkItem extends AbstractWorkItem {
	
	TeleminfoReqDAO dao;
	TeleminfoDAO elemDao;
	TelemvarcolmapDAO mapDao;
	TelemvarcolvalDAO valDao;
	TelemrelDAO relDao;
	TudpvalDAO udpvalDao;
	TdatstrcelemmapDAO datstrcDao;
	TdatstrcDAO strcdao;
	
	/**
	 * Creates all DAOs here so that notifyChangeStatus and deploy can use them directly.
	 */
	public NewElemInfoWorkItem(DBAssistant dba,String tblName) throws Exception {
		super(dba,tblName);
		getDAO();
	}

	@Override
	public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
		return null;
	}
	
	private void getDAO() throws Exception{
		// All eight DAOs are created together, so a non-null dao means the rest exist too.
		if(dao==null){
			dao = new TeleminfoReqDAO(dba);
			elemDao = new TeleminfoDAO(dba);
			mapDao = new TelemvarcolmapDAO(dba);
			valDao = new TelemvarcolvalDAO(dba);
			relDao = new TelemrelDAO(dba);
			udpvalDao = new TudpvalDAO(dba);
			datstrcDao = new TdatstrcelemmapDAO(dba);
			strcdao = new TdatstrcDAO(dba);
		}
	}
	
	@Override
	public void notifyChangeStatus(String status, String trgId, String reqDt, String pkColumn) throws Exception{
		super.notifyChangeStatus(status, trgId, reqDt, pkColumn);

		if(status.equals("WFST_C")){
			HashMap param = new HashMap();
			param.put("REQ_DT",reqDt);
			param.put("TRG_ID",trgId);
			// trgId goes under both TRG_ID and ELEM_INFO_ID because different finders and deletes
			// read different keys.
			param.put("ELEM_INFO_ID",trgId);
			MmapprrequestdetailDAO mmapprrequestdetailDAO = new MmapprrequestdetailDAO(dao.getDBAssistant());
			// Cleanup runs only when no approval-request detail row exists for this target and
			// request date.
			if(!mmapprrequestdetailDAO.findByTrgidReqdt(param).next()){
				TelemrelReqDAO elemrelreqdao = new TelemrelReqDAO(dao.getDBAssistant());
				TelemvarcolmapReqDAO elemvarcolmapreqdao = new TelemvarcolmapReqDAO(dao.getDBAssistant());
				TelemvarcolvalReqDAO elemvarcolvalreqdao = new TelemvarcolvalReqDAO(dao.getDBAssistant());
				TfilereqDAO filedao = new TfilereqDAO(dao.getDBAssistant());
				CacheResultSet rs = dao.findByPrimaryKey(param);
				if(rs.next()){
					// Turns the namespace into a prefix pattern, e.g. "a.b" becomes "a.b%"; if no
					// request row is found, NAMESPACE is never set.
					param.put("NAMESPACE",rs.getString("NAMESPACE")+"%");
				}
				// Child request rows go first: file rows, then values, mappings, and relations
				// both as child and as parent, with the element request row deleted last.
				filedao.deleteByReqDt(param);
				elemvarcolvalreqdao.deleteByReqDtEleminfoid(param);
				elemvarcolmapreqdao.deleteByReqDtEleminfoid(param);
				elemrelreqdao.deleteByReqDtEleminfoid(param);
				elemrelreqdao.deleteByReqDtPareleminfoid(param);
				dao.deleteByReqDtEleminfoid(param);
			}
		}
	}
	
	@Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		return null;
	}
	
	@Override
	public void deploy(String trgId,String reqDt,String reqType) throws Exception {
		CacheResultSet rs = null;
		try{
			System.out.println("========= NewElemInfoWorkItem Deploy ==============");
			HashMap param = new HashMap();
			param.put("ELEM_INFO_ID",trgId);
			param.put("REQ_DT",reqDt);
			String runDate = DateUtil.getToday();
			param.put("UPD_DT",runDate);
			CacheResultSet reqRs = dao.findByPrimaryKey(param);
			// The header row for trgId and reqDt is expected to exist; its values seed the
			// parameter map.
			reqRs.next();
			param.put("NAMESPACE",reqRs.getString("NAMESPACE"));
			param.put("LNK_INFO_ID",reqRs.getString("LNK_INFO_ID"));
			String elemTpId = reqRs.getString("ELEM_TP_ID");
			ArrayList modelNameSpace = new ArrayList();
			boolean isEtcModifyOnly = false;
			ResultSet datStrcInfoRs = null;
			CacheResultSet parInfoRs= null;
			String linkInfoId = "";
			String modelNameSapce = "";
			
			// A Model request uses its own link and namespace; any other type looks up its parent
			// model, and both stay empty strings if none is found.
			if (elemTpId.equals("Model") ) {
				linkInfoId = (String) param.get("LNK_INFO_ID");
				modelNameSapce = (String) param.get("NAMESPACE");
			}else{
				parInfoRs = dao.findByparInfo(param);
				if(parInfoRs.next()){
					linkInfoId = parInfoRs.getString("LNK_INFO_ID");
					modelNameSapce = parInfoRs.getString("NAMESPACE");
				}
			}
			datStrcInfoRs = elemDao.findByNameSpace(linkInfoId, "Model", modelNameSapce);
			String datStrcIdSave ="";
			// datStrcIdSave stays "" when no data structure matches, and that value is still
			// written for every changed row.
			if(datStrcInfoRs != null && datStrcInfoRs.next()){
				datStrcIdSave = datStrcInfoRs.getString("DAT_STRC_ID");
				param.put("DAT_STRC_ID", datStrcIdSave);
				param.put("DAT_STRC_NM", datStrcInfoRs.getString("DAT_STRC_NM"));
				param.put("DAT_STRC_NAMESPACE", datStrcInfoRs.getString("DAT_STRC_NAMESPACE"));
				param.put("TOP_DAT_STRC_NM", datStrcInfoRs.getString("TOP_DAT_STRC_NM"));
				param.put("TOP_DAT_STRC_ID", datStrcInfoRs.getString("TOP_DAT_STRC_ID"));
			}
			if(!elemTpId.equals("Model")){
				String reqNameSpace = escapeLiteral(reqRs.getString("NAMESPACE"));
				// Matches the request namespace or any descendant: "a.b" yields A.NAMESPACE='a.b'
				// OR A.NAMESPACE LIKE 'a.b.%'.
				param.put("NAMESPACE_LIKE", " AND (A.NAMESPACE='"+reqNameSpace+"' OR A.NAMESPACE LIKE '"+reqNameSpace+".%')");
			}else{
				CacheResultSet headRs = dao.findModelReqHeaderInfo(param);
				if(headRs.next()){
					String fileNm = headRs.getString("FILE_NM");
					// A model request without a file only changes other attributes
					if(fileNm == null || "".equals(fileNm)){
						isEtcModifyOnly = true;
					}
				}
			}
			
			rs = dao.findChangedByElemInfoId(param);
			String lnkInfoId = null;
			param.put("SESS_USER_ID",reqRs.getString("UPD_ID"));
			// initRow rewinds reqRs so the later next() reads the header row again.
			reqRs.initRow();
			while(rs.next()){
				String reqTpCd = rs.getString("REQ_TP_CD");
				lnkInfoId = rs.getString("LNK_INFO_ID");
				param.put("LNK_INFO_ID",lnkInfoId);
				
				if(rs.getString("ELEM_TP_ID").equals("Model")){
					modelNameSpace.add(rs.getString("NAMESPACE"));
				}
				// putAll copies every column of the changed row over param, so DAT_STRC_ID and
				// UPD_DT are put back afterwards to override the row's values.
				param.putAll(rs.getMap());
				param.put("DAT_STRC_ID", datStrcIdSave);		
				param.put("UPD_DT",runDate);
				// WFGB_I inserts and WFGB_D marks the element deleted; any other code copies the
				// current element and value rows to history dated runDate, then queues an update.
				if(reqTpCd.equals("WFGB_I")){
					try{
						elemDao.insertRepeat(param);
					}catch(Exception e){
						// Element already exists: keep history and update instead
						elemDao.copyHistory(runDate,rs.getString("ELEM_INFO_ID"));
						valDao.copyHistory(runDate,rs.getString("ELEM_INFO_ID"));
						elemDao.updateAddBatch(param);
					}
				}else if(reqTpCd.equals("WFGB_D")){
					elemDao.setDeleteFromReqWFGB_D(param);
				}else{
					elemDao.copyHistory(runDate,rs.getString("ELEM_INFO_ID"));
					valDao.copyHistory(runDate,rs.getString("ELEM_INFO_ID"));
					elemDao.updateAddBatch(param);
				}
			}
			// Updates queued by updateAddBatch, including those from failed inserts, run here once
			// after the loop.
			elemDao.executeBatchAll();
			rs.close();
			// lnkInfoId stays null when no changed rows came back, which skips the mapping and
			// relation steps.
			if(lnkInfoId != null){
				// When model rows changed, the filter becomes an OR of descendant prefixes only,
				// e.g. models m1 and m2 give A.NAMESPACE LIKE 'm1.%' OR A.NAMESPACE LIKE 'm2.%'.
				if(modelNameSpace.size() > 0){
					StringBuffer sb = new StringBuffer();
					sb.append(" AND (");
					for(int i=0; i<modelNameSpace.size() ; i++){
						if(i>0){
							sb.append(" OR ");
						}
						sb.append(" A.NAMESPACE LIKE '" + escapeLiteral(modelNameSpace.get(i)) +".%' ");				
					}
					sb.append(")");
					param.put("NAMESPACE_LIKE",sb.toString());
				}

				//1. Mapping column name
				mapDao.deleteFromReq(param);
				mapDao.insertFromReq(param);
				
				//2. Change history
				if(isEtcModifyOnly == false ){
					elemDao.moveHistory4Req(param,(String)param.get("NAMESPACE_LIKE"));
					relDao.copyHistoryFromReqByLinkInfoId(param);
					relDao.deleteByLinkInfoIdReqDt(param);
					relDao.insertFromReqByLinkInfoId(param);
				}
			}
			
			// Physical/logical column name changes
			if(reqRs.next()){
				// Restores the header's keys, which the loop's putAll overwrote with the last
				// changed row's values.
				param.put("ELEM_INFO_ID",reqRs.getString("ELEM_INFO_ID"));
				param.put("LNK_INFO_ID",reqRs.getString("LNK_INFO_ID"));
				param.put("NAMESPACE",reqRs.getString("NAMESPACE"));
			}			
			
			mapDao.deleteFromReqByColPhscNm(param);
			mapDao.insertFromReqByColPhscNm(param);
			valDao.deleteFromReqByColPhscNm(param);
			valDao.insertFromReqByColPhscNm(param);

			//3. UDP
			String datStrcId = datstrcDao.findDatStrcIdByElemInfoIdReqDt(trgId, reqDt);
			HashMap param2 = new HashMap();
			param2.put("DAT_STRC_ID", datStrcId);
			CacheResultSet datstrcRs = strcdao.findRootDatStrcByDatStrcId(param2);
			if(datstrcRs.next()){
				param.put("UDP_TRG_ID",datstrcRs.getString("DAT_STRC_ID"));
			}
			udpvalDao.deleteFromReqForDatStrc(param);
			udpvalDao.insertFromReqForDatStrc(param);
			//Tablespace
			AbstractTablespace ts = new TablespaceRunner(datStrcId,dba).getTablespaceObj();
			ts.insertTablespaceToReq(dba,param);
			//Table Index
			AbstractTableIndex idx = new TableIndexRunner(datStrcId,dba).getTableIndexObj();
			idx.insertTableIndexToReq(dba,param);
		}finally{
			// Closes rs if an exception interrupted the run; after a normal run it was already
			// closed once above.
			if(rs!=null) rs.close();
		}
	}
	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal; a null value becomes
	 * the text "null".
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 관리자 모드 전용 배포 기능
	 * @param info
	 */
	@Override
	public void deployAdm(HashMap info) throws Exception {
		
	}
}
