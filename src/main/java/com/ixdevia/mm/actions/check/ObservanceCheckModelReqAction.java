/*
 * Runs a naming-rule check over a model change request and records whether it passed. execute
 * gathers request context into the input map, builds the screen header list, and then walks the
 * rows of the observance query. For each run of rows it checks the table name once, and it checks
 * the table's inserted indexes through chkIndexObj using the same NamingCall. Each result row is
 * an Object array whose slots are placed by fieldNameMap through setData and getData. Failed rows
 * mark their parent entity in entityErrMap, which drives the VALD_CHECK_SUCC_YN update, and the
 * row and index results are returned under RESULT and INDEX_RESULT.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.structure.NamingCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class ObservanceCheckModelReqAction extends MMAction {

	public ObservanceCheckModelReqAction() {
	}

	/**
	 * insert index validation(명명규칙)
	 */
	private boolean chkIndexObj(TtableindexReqDAO indexReqDao, String tblId, String tblName, String reqDt, NamingCall ng,
								ArrayList indexList, String notChkYn) throws Exception {
		// Each inserted index of the table as of reqDt is checked with the index rule and appended
		// to indexList as table name, index name, flag and error message. The flag is 1 on a pass,
		// 0 on a failure (with any exception text as the message), and 2 when notChkYn of 1 waives
		// the failure. The method returns true when the table has no such indexes.
		CacheResultSet insertIndexRs = indexReqDao.findInsertIndexByTbl(tblId, reqDt);
		boolean indexObs = true;

		while(insertIndexRs.next()) {
			Object[] indexData = new Object[4];
			indexData[0] = tblName;
			indexData[1] = insertIndexRs.getString("INDEX_NM");
			// These keys are written into the shared base info, so they replace the table-name
			// value that the caller set for its row.
			ng.getBaseInfo().put("DAT_VAL", insertIndexRs.getString("INDEX_NM"));
			ng.getBaseInfo().put("TABLE_NAME", tblName);

			try {
				if(ng.getNamingRuleObj().index(ng.getBaseInfo())) {
					indexData[2] = "1";
					indexData[3] = "";
				} else {
						indexData[2] = "0";
						indexData[3] = "";
						indexObs = false;
				}
			} catch(Exception e) {
					indexData[2] = "0";
					indexData[3] = e.getMessage();
					indexObs = false;
			}

			// Once indexObs turns false it stays false for later indexes, even passing ones,
			// unless notChkYn is 1. With notChkYn 1, each failure is shown as 2 and the table
			// still passes.
			if(!indexObs && "1".equals(notChkYn)) {
				indexData[2] = "2";
				indexObs = true;
			}

			indexList.add(indexData);
		}
		return indexObs;
	}

	public HashMap execute(HashMap in) throws Exception {
		System.out.println("..........ObservanceCheckModelReqAction..........."+in.toString());
		HashMap outputHash = new HashMap();

		CheckDAO dao = new CheckDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
		TdatstrcelemmapDAO strcdao = new TdatstrcelemmapDAO(dao.getDBAssistant());
		TeleminfoReqDAO reqdao = new TeleminfoReqDAO(dao.getDBAssistant());
	
		TtableindexReqDAO indexReqDao = new TtableindexReqDAO(dao.getDBAssistant());

		try {
			HashMap codeMap = new HashMap();
			codeMap.put("SRC_DATATYPE_TP_CD", "DTTP");
			codeMap.put("TG_DATATYPE_TP_CD", "DTTP");
			codeMap.put("GROUP_ID", "CHCK");

			ArrayList indexList = new ArrayList();
			setCodeMap(codeMap, (String) in.get("SESS_LANG_TYPE"));
			// In collect mode with a non-empty INST_ID, the approval request details become
			// TRG_IDS, a list of [TRG_TP_CD, TRG_ID] pairs. Only the TRG_ID at position 1 is read
			// when results are written back.
			if (CollectorUtil.isFromCollectModel() && in.get("INST_ID") != null && !"".equals(in.get("INST_ID"))) {
				MmapprrequestdetailDAO reqDetailDao = new MmapprrequestdetailDAO(dao.getDBAssistant());
				CacheResultSet rs = reqDetailDao.findByApprId(in);
				ArrayList list = new ArrayList();
				while(rs.next()){
					ArrayList pair = new ArrayList();
					pair.add( rs.getString("TRG_TP_CD"));
					pair.add( rs.getString("TRG_ID"));
					list.add(pair);
				}
				in.put("TRG_IDS",list);
			}
						
			// Only the first structure row is used. Its ELEM_INFO_ID becomes PAR_ELEM_INFO_ID, and
			// all its columns are merged into the input, replacing keys of the same name.
			CacheResultSet strrs = strcdao.findModelElemInfoDetailByDatStrcId(in);
  			if (strrs.next()) {
				in.put("PAR_ELEM_INFO_ID", strrs.getString("ELEM_INFO_ID")); 
				in.putAll(strrs.getMap());
			}            
			
			String reqDate = (in.get("REQ_DT") == null) ? null:(String)in.get("REQ_DT");
			
			in.put("REQ_DT", reqDate);
			// These fixed values are placed in the input map before it is passed to the screen
			// lookup, NamingCall and the observance query.
			in.put("T_ELEM_TP_ID", "Entity");
			in.put("T_MD_ATTR_TYPE", "L");
			in.put("T_AUT_CLT_YN", "N");
            
			Map map = null;
			in.put("ELEM_TP_ID", "OBS");

			CacheResultSet scrRs = scrDao.findListByScrId(in);
			// The array is sized from the row count up front, so each screen row fills one slot in
			// order.
			HashMap result[] = new HashMap[scrRs.getRowCount()];

			int i = 0;
			while(scrRs.next()) {
				map = (Map) scrRs.getMap();
				// Columns whose COL_NM starts with V go to header group 1 (CHCK_UFW); every other
				// column goes to group 2 (CHCK_TG).
				if(scrRs.getString("COL_NM").substring(0,1).equals("V")) {
					map.put("GROUP_ID", "1");
					map.put("GROUP_NM", "CHCK_UFW");
				} else {
					map.put("GROUP_ID", "2");
					map.put("GROUP_NM", "CHCK_TG");
				}			
				result[i]=  (HashMap) map;
				i++;
			}
			genOutputHash(outputHash, result, "HEADER_LIST");
			
			NamingCall ng = null;

			try {
				// A NamingCall that cannot be built is reported as the localized SMSG_MS001
				// message, and the original exception is dropped.
				ng = new NamingCall(in);
			} catch(Exception e) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_MS001", (String)in.get("SESS_LANG_TYPE")));
			}

			//명명규칙 체크
			ArrayList observances = new ArrayList();
			int objErrCnt = 0 , rowCnt = 0;
			
			// The check type comes from the OBSERVANCECHECKMODEL_TYPE system property and reaches
			// the observance query through the input map.
			in.put("OBS_CHK_TYPE", SysHandler.getInstance().getProperty("OBSERVANCECHECKMODEL_TYPE"));
			CacheResultSet rs = dao.observanceCheckModelReq(in);

			// These carry state from the previous row: its table name, and its cached table-name
			// flag and message, so that repeated rows of the same table reuse one check.
			String preTmpTableName = "";
			String preTmpErrMsg = "";
			String preTmpTBLNMFlag = "";
			
			HashMap entityErrMap = new HashMap();
			
			// Column order of the RESULT set; fieldNameMap maps each name to its array position.
			String fieldName[] = {  "FLAG", "TBL_NM_C", "ERR_MSG" , "T_ELEM_LGCL_NM", "T_COL_ODR", "T_COL_PHSC_NM", "T_COL_LGCL_NM", "T_INFT_NM", "T_COL_TP_NM",  "V_ELEM_LGCL_NM", "V_COL_PHSC_NM", "V_COL_LGCL_NM", "V_INFT_NM", "V_COL_TP_NM",  "COL_PHSC_C", "COL_LGL_C", "COL_INFO_C", "COL_TP_C" , "PAR_ELEM_INFO_ID", "ELEM_INFO_ID" , "REQ_DT" , "STDMAP_YN" ,"NOT_CHK_YN", "STD_OBEY_EXCEPT_YN", "STD_OBEY_EXCEPT_RSN" };
			
			HashMap fieldNameMap = new HashMap();
			for(int j = 0 ; j < fieldName.length; j++){
				fieldNameMap.put(fieldName[j], new Integer(j));
			}
			
			while(rs.next()) {
				Object[] vals = new  Object[fieldNameMap.size()];
				
				setData("FLAG", rs.getString("FLAG"),  vals, fieldNameMap);
				try {
					ng.getBaseInfo().put("DAT_VAL", rs.getString("T_ELEM_LGCL_NM"));
					ng.getBaseInfo().put("DAT_SYS_ID", in.get("DAT_SYS_ID"));
					
					// Only rows with request type WFGB_I get a table-name check; every other row
					// passes with TBL_NM_C 1.
					if("WFGB_I".equals(rs.getString("T_ELEM_REQ_TP_CD"))) {
						// preTmpTableName still holds the previous row's name here, so a later row
						// of the same table copies the cached flag and prefixes the cached message
						// with the table name. The rowCnt test stops the first row from matching
						// the initial empty name.
						if( preTmpTableName.equals(rs.getString("T_ELEM_LGCL_NM")) && rowCnt != 0) {

							setData("TBL_NM_C",preTmpTBLNMFlag,  vals, fieldNameMap);
							
							if(!"".equals(preTmpErrMsg)) {
								setData("ERR_MSG",rs.getString("T_ELEM_LGCL_NM") + " : " + preTmpErrMsg,  vals, fieldNameMap);
							} else {
								setData("ERR_MSG",preTmpErrMsg,  vals, fieldNameMap);
							}
						} else {
								// A failed rule check sets TBL_NM_C to 0 and leaves ERR_MSG unset.
								if(!ng.getNamingRuleObj().table(ng.getBaseInfo())) {
									setData("TBL_NM_C", "0",  vals, fieldNameMap);						
										preTmpTBLNMFlag = "0";
										preTmpErrMsg = "";
								} else {
									setData("TBL_NM_C", "1",  vals, fieldNameMap);
									setData("ERR_MSG","",  vals, fieldNameMap);
									preTmpTBLNMFlag = "1";
									preTmpErrMsg = "";
								}
						}
					} else {
						setData("TBL_NM_C", "1",  vals, fieldNameMap);
						setData("ERR_MSG","",  vals, fieldNameMap);
						preTmpTBLNMFlag = "1";
						preTmpErrMsg = "";
					}
				} catch(Exception e) {
					// An exception from the rule check fails the row and caches its message, so
					// following rows of the same table repeat it.
					setData("TBL_NM_C", "0",  vals, fieldNameMap);
					setData("ERR_MSG",rs.getString("T_ELEM_LGCL_NM") + " : " + e.getMessage(),  vals, fieldNameMap);
					preTmpTBLNMFlag = "0";
					preTmpErrMsg = e.getMessage();
				}
						
				boolean indexObs = true;
				//Table 이 하나 이상 컬럼을 가지면 rs가 여러 rows를 가지는데 한번만 인덱스 체크를 하려면...
				if(!preTmpTableName.equals(rs.getString("T_ELEM_LGCL_NM"))) {
						// This runs after the table check because chkIndexObj overwrites DAT_VAL
						// in the shared base info. For later rows of the same table indexObs stays
						// true, so an index failure counts against only the first row of that
						// table.
						indexObs = chkIndexObj(indexReqDao, rs.getString("PAR_ELEM_INFO_ID"), rs.getString("T_ELEM_LGCL_NM"), rs.getString("REQ_DT"), ng, indexList, rs.getString("NOT_CHK_YN"));
				}
				preTmpTableName = rs.getString("T_ELEM_LGCL_NM");

				setData("T_ELEM_LGCL_NM", rs.getString("T_ELEM_LGCL_NM"),  vals, fieldNameMap);
				setData("T_COL_ODR", rs.getObject("T_COL_ODR"),  vals, fieldNameMap);
				setData("T_COL_PHSC_NM",rs.getString("T_COL_PHSC_NM"),  vals, fieldNameMap);
				setData("T_COL_LGCL_NM", rs.getString("T_COL_LGCL_NM"),  vals, fieldNameMap);
				setData("T_INFT_NM", rs.getString("T_INFT_NM"),  vals, fieldNameMap);
				setData("T_COL_TP_NM", rs.getString("T_COL_TP_NM"),  vals, fieldNameMap);
	
				setData("V_ELEM_LGCL_NM", rs.getString("V_ELEM_LGCL_NM"),  vals, fieldNameMap);
				setData("V_COL_PHSC_NM", rs.getString("V_COL_PHSC_NM"),  vals, fieldNameMap);
				setData("V_COL_LGCL_NM", rs.getString("V_COL_LGCL_NM"),  vals, fieldNameMap);
				setData("V_INFT_NM", rs.getString("V_INFT_NM"),  vals, fieldNameMap);	
				setData("V_COL_TP_NM", rs.getString("V_COL_TP_NM"),  vals, fieldNameMap);
	
				setData("COL_PHSC_C", rs.getString("COL_PHSC_C"),  vals, fieldNameMap);
				setData("COL_LGL_C", rs.getString("COL_LGL_C"),  vals, fieldNameMap);
				setData("COL_INFO_C", rs.getString("COL_INFO_C"),  vals, fieldNameMap);
				setData("COL_TP_C", rs.getString("COL_TP_C"),  vals, fieldNameMap);

				setData("PAR_ELEM_INFO_ID", rs.getString("PAR_ELEM_INFO_ID"),  vals, fieldNameMap);	
				setData("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"),  vals, fieldNameMap);	
				
				setData("REQ_DT", rs.getString("REQ_DT"),  vals, fieldNameMap);	
				
				setData("STDMAP_YN", rs.getString("STDMAP_YN"),  vals, fieldNameMap);	
				setData("NOT_CHK_YN", rs.getString("NOT_CHK_YN"),  vals, fieldNameMap);
				setData("STD_OBEY_EXCEPT_YN", rs.getString("STD_OBEY_EXCEPT_YN"),  vals, fieldNameMap);
				setData("STD_OBEY_EXCEPT_RSN", rs.getString("STD_OBEY_EXCEPT_RSN"),  vals, fieldNameMap);
								
				observances.add(vals);
				rowCnt++;
				
				// Precedence groups this as indexObs AND ((FLAG not 0 AND TBL_NM_C not 0) OR
				// STDMAP_YN not 0 OR NOT_CHK_YN not 0), and a null value also counts as not 0. For
				// example, FLAG 1, TBL_NM_C 0, STDMAP_YN 0 and NOT_CHK_YN 0 is counted as an
				// error, while the same row with NOT_CHK_YN 1 is not.
				if( indexObs && ( !"0".equals(getData("FLAG", vals, fieldNameMap)) && !"0".equals(getData("TBL_NM_C", vals, fieldNameMap)) || !"0".equals(rs.getString("STDMAP_YN")) || !"0".equals(rs.getString("NOT_CHK_YN")) )  ) continue;
				objErrCnt++;
				// Keys are parent element ids. The collect-mode update marks a target N when its
				// TRG_ID is among them.
				entityErrMap.put(rs.getString("PAR_ELEM_INFO_ID"),"N");				
			}
			
			//유효성 검증 결과를 업데이트한다.

			HashMap mapTemp  = new HashMap();
			// In collect mode with TRG_IDS the outcome is written per target entity. Otherwise a
			// single N/Y is written for ELEM_INFO_ID and REQ_DT.
			if (CollectorUtil.isFromCollectModel() && in.get("TRG_IDS") != null) {
				ArrayList trgIds = (ArrayList)in.get("TRG_IDS");
				for(int j = 0; j< trgIds.size(); j++) {
					Object id = ((ArrayList)trgIds.get(j)).get(1);
					mapTemp.put("ELEM_INFO_ID", id);
					if(entityErrMap.get(id) == null){
						mapTemp.put("VALD_CHECK_SUCC_YN", "Y");
					}else{
						mapTemp.put("VALD_CHECK_SUCC_YN", "N");
					}
					reqdao.updateModelReqValdCheckSuccYnByEntityIds(mapTemp);
				}
			} else {
				mapTemp.put("ELEM_INFO_ID", in.get("ELEM_INFO_ID"));
				mapTemp.put("REQ_DT", reqDate);
				if(objErrCnt != 0){
					mapTemp.put("VALD_CHECK_SUCC_YN", "N");
				}else{
					mapTemp.put("VALD_CHECK_SUCC_YN", "Y");
				}
				reqdao.updateModelReqValdCheckSuccYn(mapTemp);
			}
								
			genOutputHash(outputHash, new CacheResultSet(fieldName, observances), "RESULT");

			// INDEX_RESULT is added only when at least one index was checked, so callers may find
			// it absent.
			if (indexList.size() > 0) {
				String indexFieldName[] = {"TABLE_NM", "INDEX_NM", "FLAG", "ERR_MSG"};
				genOutputHash(outputHash, new CacheResultSet(indexFieldName, indexList), "INDEX_RESULT");
			}
					
			return outputHash;
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if(dao != null) dao.close();
			if(scrDao != null) scrDao.close();	
			if(scrDao != null) scrDao.close();
			if(reqdao != null) reqdao.close();
		}
	}
	
	/**
	 * An unknown field name makes the lookup return null, and the unboxing then throws a
	 * NullPointerException.
	 */
	private void setData(String fieldName, Object val, Object[] arr, HashMap fieldNameMap ){
		arr[((Integer)fieldNameMap.get(fieldName)).intValue()] = val;
	}
	
	private Object getData(String fieldName, Object[] arr, HashMap fieldNameMap ){
		return arr[((Integer)fieldNameMap.get(fieldName)).intValue()];
	}
	
}
