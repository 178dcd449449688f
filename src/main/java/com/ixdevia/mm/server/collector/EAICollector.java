/*
 * Loads interface objects and their relations from an external source into the metadata tables,
 * using an Adapter created through reflection. The constructor copies connection settings out of
 * the param map, resolves the adapter class name through MMClassFactory, records that name back
 * into param and builds the adapter. runImport works in one DAO session and makes two passes:
 * first object rows with their requests, then relation rows with a display order, committing after
 * each pass. It then hands param to InterfaceLgclRelETL, whose check count becomes the value
 * getChangeCount returns. Each runImport ends by closing the adapter.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.DatstrcSysHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.metamap.TrelobjreqDAO;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.schedule.impl.InterfaceLgclRelETL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class EAICollector implements ICollector {
	Adapter m_adapter;
	HashMap param;
	HashMap modelInfo;
	/**
	 * Set only at the end of a successful runImport from the ETL check count. It stays 0 before
	 * that, and getChangeCount reports it.
	 */
	int totalCount;
	boolean isInterrupted;

	HashMap entityInfo;
	HashMap filterMap;
	HashSet unique;
	//===============
	String adaperClass;
	String productName;
	String version;
	String connectStr;
	String userId;
	String userPwd;

	String rootElem;
	
	/**
	 * The param map is kept by reference, so the ADAPTER_CLASS_NAME entry added below is visible
	 * to the caller and to the adapter calls in runImport.
	 */
	public EAICollector(HashMap param) throws Exception {
		this.param = param;
		
		productName = (String) param.get("PRDT_CD");
		version = (String) param.get("PRDT_VER");
		connectStr = (String) param.get("URI");
		userId = (String) param.get("LNK_USER");
		userPwd = (String) param.get("LNK_USER_PWD");
		rootElem = (String) param.get("ROOT_ELEM_TP_ID");
		
		
		
		// adaperClass has no initializer, so here it is always null and the name always comes from
		// MMClassFactory, keyed on root element type, product code and version.
		if(adaperClass == null) {
			adaperClass = MMClassFactory.getInstance().getAdapterClassName(rootElem, productName, version);
			param.put("ADAPTER_CLASS_NAME", adaperClass);
		}
		System.out.println(adaperClass + " initialize...");

		// When no class name is found the adapter stays null. runImport then skips both load
		// passes but still runs InterfaceLgclRelETL.
		if(adaperClass != null) {
			// The adapter class must declare a public constructor taking five Strings in the order
			// product, version, URI, user and password. Reflection failures propagate out of this
			// constructor.
			m_adapter = (Adapter)Class.forName(adaperClass).getConstructor(new Class[]{
					String.class , String.class, String.class, String.class, String.class
			}).newInstance(new Object[]{productName, version, connectStr, userId, userPwd});
		}
		
	}


	/**
	 * @return Returns the m_adapter.
	 */
	public Adapter getAdapter() {
		return m_adapter;
	}

	/**
	 * Exceptions from closing the adapter are printed, not thrown, so the call from runImport's
	 * finally block does not replace an exception already propagating.
	 */
	public void close() {
		try {
			if(m_adapter != null)
				m_adapter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getChangeCount() throws Exception {
		return (long) totalCount ;
	}

	public void interrupt() {
		isInterrupted = true;
	}

	public void runImport() throws Exception {
		InterfaceLgclRelETL interfaceLgclRelETL = new InterfaceLgclRelETL();
		TinitrelDAO tinitrelDAO = new TinitrelDAO();
		DBAssistant dba = tinitrelDAO.getDBAssistant();
		// The object and request DAOs are built on the same DBAssistant as tinitrelDAO, whose
		// begin, commit and rollback bracket the writes below.
		TrelobjDAO trelobjDAO = new TrelobjDAO(dba);
		TrelobjreqDAO trelobjreqDAO = new TrelobjreqDAO(dba);
		CacheResultSet rs = null;


		try {
			tinitrelDAO.begin();
			DatstrcSysHandler.getInstance().reload();
			
			String currDate = DateUtil.getToday();
			// This property value is written as creator and updater on every object request row.
			String sessUserId = SysHandler.getInstance().getProperty("EDA_ROLE_ID");
			UUIDHexGenerator gen = new UUIDHexGenerator();
			
			String delimeter = ",";
			ArrayList dstastrcSysList = null;
			
			if(m_adapter != null){
				Iterator it = m_adapter.getObjectInfo(param);
				
				String objId = null;

				String objNm = null;
				String[] objNmArray = null;
				
				while(it != null && it.hasNext()) {
					HashMap rsInfo = (HashMap)it.next();
					
					// One source record can map to several data-structure ids. The record is
					// written once per id and, within each id, once per comma-separated object
					// name.
					dstastrcSysList = DatstrcSysHandler.getInstance().getDatStrcId((String)rsInfo.get("DAT_STRC_ID"));
					// The original name list is saved because OBJ_NM is overwritten with a single
					// name inside the loops. For "A, B" and two ids this gives four lookups: A and
					// B under each id.
					String orgObjNm = (String)rsInfo.get("OBJ_NM");
					
					for(int j=0; j < dstastrcSysList.size(); j++){
						
						rsInfo.put("DAT_STRC_ID" , dstastrcSysList.get(j));
						rsInfo.put("SYMBOL_CD" , CodeHandler.getInstance().getCodeEtc("OBJT",(String)rsInfo.get("OBJ_TP_CD")));
						objNm = orgObjNm;
						objNmArray = StringHelper.split(objNm, delimeter);

						for(int i=0; i < objNmArray.length; i++){
							rsInfo.put("OBJ_NM" , objNmArray[i].trim());
							rs = trelobjDAO.findAllByLoad(rsInfo);

							// A match means the object already exists, so its id is reused and the
							// update path runs. Otherwise a new hex UUID becomes OBJ_ID and the
							// insert path runs. Both paths set the same audit fields and differ
							// only in REQ_TP_CD and the object DAO call.
							if(rs.next()){
								objId = rs.getString("OBJ_ID");
								rsInfo.put("OBJ_ID", objId);
								rsInfo.put("REQ_DT", currDate);
								rsInfo.put("DEL_YN", "N");
								rsInfo.put("CRE_ID", sessUserId);
								rsInfo.put("CRE_DT", currDate);
								rsInfo.put("UPD_ID", sessUserId);
								rsInfo.put("UPD_DT", currDate);
								rsInfo.put("APPR_STAT_TP_CD", "WFST_P");
								rsInfo.put("REQ_TP_CD", "WFGB_U");
								rsInfo.put("VALD_CHECK_SUCC_YN", "Y");
								rsInfo.put("ERROR_CD", "");
								
								try{
									trelobjreqDAO.insert(rsInfo);
									trelobjDAO.updateFromReqUserdef(rsInfo);
								}catch(Exception e){
								}

							}else{
								objId = gen.generate().toString();
								rsInfo.put("OBJ_ID", objId);
								rsInfo.put("REQ_DT", currDate);
								rsInfo.put("DEL_YN", "N");
								rsInfo.put("CRE_ID", sessUserId);
								rsInfo.put("CRE_DT", currDate);
								rsInfo.put("UPD_ID", sessUserId);
								rsInfo.put("UPD_DT", currDate);
								rsInfo.put("APPR_STAT_TP_CD", "WFST_P");
								rsInfo.put("REQ_TP_CD", "WFGB_I");
								rsInfo.put("VALD_CHECK_SUCC_YN", "Y");
								rsInfo.put("ERROR_CD", "");
								
								try{
									trelobjreqDAO.insert(rsInfo);
									trelobjDAO.insertFromReqUserdef(rsInfo);
								}catch(Exception e){
								}
							}
						}
					}
				}
				// Committing here makes the object pass durable on its own, so a failure in the
				// relation pass below rolls back only the relation rows.
				tinitrelDAO.commit();
			}

			ArrayList dstastrcNmTrgSysList = null;
			ArrayList dstastrcNmSrcSysList = null;
						
			if(m_adapter != null){
				Iterator it = m_adapter.getChangeInfo(param);
				
				String trgTblFileNm = null;
				String[] trgTblFileNmArray = null;
				String srcTblFileNm = null;
				String[] srcTblFileNmArray = null;
				String relGrpNm = "";
				String postRelGrpNm = "";
				int disOdr = 1;

					
				while(it.hasNext()) {
					HashMap rsInfo = (HashMap)it.next();
					// The original values are saved because these map entries are overwritten for
					// each combination below and would otherwise be split again from an earlier
					// single value.
					String orgSrcDatStrcNm = (String)rsInfo.get("SRC_DAT_STRC_NM");
					String orgTrgTblFileNm = (String)rsInfo.get("TRG_TBL_FILE_NM");
					String orgSrcTblFileNm = (String)rsInfo.get("SRC_TBL_FILE_NM");
					dstastrcNmTrgSysList = DatstrcSysHandler.getInstance().getDatStrcNm((String)rsInfo.get("TRG_DAT_STRC_NM"));

					for(int i=0; i < dstastrcNmTrgSysList.size(); i++){

						rsInfo.put("TRG_DAT_STRC_NM" , dstastrcNmTrgSysList.get(i));
						// The source list is fetched again for each target, so every target data
						// structure is paired with every source data structure.
						dstastrcNmSrcSysList = DatstrcSysHandler.getInstance().getDatStrcNm(orgSrcDatStrcNm);
						
						for(int j=0; j < dstastrcNmSrcSysList.size(); j++){
							rsInfo.put("SRC_DAT_STRC_NM" , dstastrcNmSrcSysList.get(j));
							relGrpNm = (String)rsInfo.get("REL_GRP_NM");
							
							System.out.println("rsInfo.get(DISP_ODR)" + rsInfo.get("DISP_ODR"));
							System.out.println("(String)rsInfo.get(DISP_ODR)" + (String)rsInfo.get("DISP_ODR"));
							
							// a new relation group restarts the display order from its own DISP_ODR
							if(!relGrpNm.equals(postRelGrpNm)){
								disOdr = Integer.parseInt((String)rsInfo.get("DISP_ODR"));
							}		
							trgTblFileNm = orgTrgTblFileNm;
							trgTblFileNmArray = StringHelper.split(trgTblFileNm, delimeter);
							srcTblFileNm = orgSrcTblFileNm;
							srcTblFileNmArray = StringHelper.split(srcTblFileNm, delimeter);

							// Every target file is paired with every source file, and each pair
							// takes the next display order. For group G with DISP_ODR "5", targets
							// "A, B" and source "X", rows A/X and B/X get 5 and 6, and the next
							// row of G continues at 7.
							for(int k=0; k < trgTblFileNmArray.length; k++){
								rsInfo.put("TRG_TBL_FILE_NM" , trgTblFileNmArray[k].trim()); 
								for(int l=0; l < srcTblFileNmArray.length; l++){
									rsInfo.put("SRC_TBL_FILE_NM" , srcTblFileNmArray[l].trim());  
									rsInfo.put("DISP_ODR", disOdr+ "");
									tinitrelDAO.insert(rsInfo);
									disOdr++;
								}
							}
							// Remembering the previous row's group lets the counter carry on
							// across consecutive records of the same group.
							postRelGrpNm = relGrpNm;
						}
					}
				}
				tinitrelDAO.commit();
			}			

			// The ETL runs after both passes have committed and receives the same param map,
			// including ADAPTER_CLASS_NAME.
			interfaceLgclRelETL.run(param);
			
			totalCount = (int) interfaceLgclRelETL.getCheckCount();
			
		} catch (Exception e) {
			tinitrelDAO.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			if(rs != null) rs.close();
			if(tinitrelDAO != null) tinitrelDAO.close();
			close();
		}

	}
}
