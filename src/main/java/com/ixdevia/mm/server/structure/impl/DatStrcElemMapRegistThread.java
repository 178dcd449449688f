/*
 * Rebuilds, on a background thread, the element mappings of one data structure from a request map,
 * then updates each mapped element's structure info. It reads the structure record, deletes its
 * existing mappings, and inserts one row per distinct non-empty element id, then commits and
 * reloads the tree. All statements share the mapping DAO's DB assistant, so they run in one
 * transaction. A failure rolls back, sets TreeHandler.errMessage and rethrows, and run only prints
 * the exception. Callers use getInstance, then startMap on the returned object.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class DatStrcElemMapRegistThread extends Thread {
	
	/**
	 * Holds only the most recently created instance.
	 */
	private static DatStrcElemMapRegistThread thread;

	/**
	 * Request map read by the worker thread; startMap assigns it before start, so the new thread
	 * sees it.
	 */
	private HashMap in;
	
	// element type ids that may be registered as sub elements
	private static String[] elemItem = PropertyService.getInstance().getProperty("mm.config", "datstrc.elem.map.regist.item").split(",");

	private DatStrcElemMapRegistThread(){}

	/**
	 * Every call creates a new thread object and overwrites the static field; startMap starts
	 * the object it is called on.
	 */
	public static DatStrcElemMapRegistThread getInstance() {

		thread = new DatStrcElemMapRegistThread();
		return thread;
	}

	public void startMap(HashMap info) {
		in = info;
		// A Thread can be started once, so a second startMap on the same instance throws
		// IllegalThreadStateException.
		start();
	}

	/**
	 * Work is asynchronous, so the caller gets no result or exception; failures are only printed
	 * here.
	 */
	public void run() {
		try {
			datStrcElemMapRegist();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 on success and otherwise throws.
	 */
	private int datStrcElemMapRegist() throws Exception {

		TdatstrcelemmapDAO tdatstrcelemmapDAO = null;
		TeleminfoDAO elemDao = null;
		TdatstrcDAO datastrcDao = null;
		CacheResultSet datastrcRs = null;
		CacheResultSet elemRs = null;
		HashMap param = null;

		try {

			HashMap tmpMap = null;

			String datStrcId = (String) in.get("DAT_STRC_ID");
			
			Object elemInfoIds = in.get("ELEM_INFO_ID");
			Object elemAliasds = in.get("ELEM_ALIAS");
			Object relModelds = in.get("REL_MODEL_NM");

			ArrayHelper ah = new ArrayHelper();

			tdatstrcelemmapDAO = new TdatstrcelemmapDAO();
			// Both DAOs reuse the mapping DAO's DB assistant so their statements join the
			// transaction begun below.
			elemDao = new TeleminfoDAO(tdatstrcelemmapDAO.getDBAssistant());
			datastrcDao = new TdatstrcDAO(tdatstrcelemmapDAO.getDBAssistant());
			tdatstrcelemmapDAO.begin();
			
			TreeHandler.copyTreeMap();
			TreeHandler.clearTreeMap();

			param = new HashMap();
			param.put("DAT_STRC_ID", datStrcId);
			
			datastrcRs = datastrcDao.findByPrimaryKey(param);
			// If no structure row exists, param keeps only DAT_STRC_ID and the delete and inserts
			// still run without the name and namespace fields.
			if (datastrcRs.next()) {
				param.put("DAT_STRC_NM", datastrcRs.getString("DAT_STRC_NM"));
				param.put("DAT_STRC_NAMESPACE", datastrcRs.getString("DAT_STRC_NAMESPACE"));
				param.put("TOP_DAT_STRC_NM", datastrcRs.getString("TOP_DAT_STRC_NM"));
				param.put("TOP_DAT_STRC_ID", datastrcRs.getString("TOP_DAT_STRC_ID"));
			}

			// Existing mappings are deleted first so the submitted list replaces them; an empty or
			// non-array list commits with no mappings left.
			tdatstrcelemmapDAO.deleteByDatStrcId(param);

			if (ah.isArray(elemInfoIds) && ah.validCntCheck(elemInfoIds)) {

				Object[] elemInfoIdArray = ah.fetchArrayOfArray(elemInfoIds);
				Object[] elemAliasArray = ah.fetchArrayOfArray(elemAliasds);
				Object[] relModelArray = ah.fetchArrayOfArray(relModelds);
				
				// element ids already registered, to skip duplicates
				ArrayList insertedIds = new ArrayList();
				
				for ( int i = 0; elemInfoIdArray != null && i < elemInfoIdArray.length; i++ ) {

					// param is reused across iterations, so LNK_INFO_ID and NAMESPACE from an
					// earlier element stay in it when a later lookup finds no row.
					param.put("UPD_ID", in.get("SESS_USER_ID"));
					param.put("UPD_DT", DateUtil.getToday());

					String elemInfoId = (String) elemInfoIdArray[i];
					// Alias and model arrays are read at the same index as the id array.
					String elemAlias = (String) elemAliasArray[i];
					String relModel = (String) relModelArray[i];

					// Ids [A, A, B] insert A with the alias at index 0, skip index 1, then insert
					// B with the alias at index 2.
					if(!insertedIds.contains(elemInfoId) && elemInfoId != null && !"".equals(elemInfoId)){
						
						param.put("ELEM_INFO_ID", elemInfoId);
						param.put("ELEM_ALIAS", elemAlias);
						param.put("REL_MODEL_NM", relModel);

						insertedIds.add(elemInfoId);
						tdatstrcelemmapDAO.insert(param);

						// Queries the parent-child relation between this element and each other
						// submitted id, stopping at the first nonzero count.
						for ( int j = 0, cnt = 0; j < elemInfoIdArray.length; j++ ) {

							if ( i != j) {
								
								String elemInfoChildId = (String) elemInfoIdArray[j];
								
								tmpMap = new HashMap();
								tmpMap.put("PAR_ELEM_INFO_ID", elemInfoId);
								tmpMap.put("ELEM_INFO_ID", elemInfoChildId);
								
								cnt = tdatstrcelemmapDAO.findByPaentAndChild(tmpMap);

								if (cnt > 0) {
									break;
								}
							}
						}

						// Looks up the element by the ELEM_INFO_ID in param; a namespace "a.b"
						// yields the pattern "a.b.%".
						elemRs = elemDao.findByPrimaryKey(param);
						if ( elemRs.next() ) {
							param.put("LNK_INFO_ID", elemRs.getString("LNK_INFO_ID"));
							param.put("NAMESPACE", elemRs.getString("NAMESPACE"));
							param.put("NAMESPACE_LIKE", elemRs.getString("NAMESPACE") + ".%");
						}
						elemDao.updateByStrcInfo(param);
					}
				}
			}
			tdatstrcelemmapDAO.commit();
			
			TreeHandler.getInstance().reload();
			
		} catch (Exception e) {
			// A rollback failure is swallowed so the original exception is the one rethrown.
			try {
				if ( tdatstrcelemmapDAO != null ) {
					tdatstrcelemmapDAO.rollback();
				}
			} catch (Exception ignored) {
			}
			TreeHandler.errMessage = "Error : "+e.getMessage();
			throw e;
		} finally {
			// The DAO is closed on both success and failure.
			if ( tdatstrcelemmapDAO != null ) {
				tdatstrcelemmapDAO.close();
			}
		}
		return 1;
	}

	/**
	 * Recursive. An element already in insertedIds is not inserted again, which also ends the recursion on
	 * repeated ids.
	 */
	private void insertSubElem(TdatstrcelemmapDAO tdatstrcelemmapDAO,
			HashMap param, ArrayList insertedIds) throws Exception {
		
		// Children are read by the ELEM_INFO_ID currently in param; overwriting it before
		// recursing makes the recursive call read that child's children.
		CacheResultSet rs = tdatstrcelemmapDAO.findElemSubListByParElemInfoId(param);
		
		while (rs.next()) {

			if( !insertedIds.contains(rs.getString("ELEM_INFO_ID")) ){
				
				// Only types listed in the config property are inserted, and the subtree under a
				// non-registrable child is not visited.
				if (beRegistable(rs.getString("ELEM_TP_ID"))) {
					
					insertedIds.add(rs.getString("ELEM_INFO_ID"));
					param.put("ELEM_INFO_ID", rs.getString("ELEM_INFO_ID"));
					tdatstrcelemmapDAO.insert(param);
					
					insertSubElem(tdatstrcelemmapDAO, param, insertedIds);
				}			
			}		
		}
	}
	
	private boolean beRegistable(String elemTpId) throws Exception {
		
		// Matching is exact against the comma-split values, which split does not trim.
		for ( int i = 0; i < elemItem.length; i++ ) {
			
			if (elemTpId.equals(elemItem[i])) {
				return true;
			}
		}
		return false;
	}

}
