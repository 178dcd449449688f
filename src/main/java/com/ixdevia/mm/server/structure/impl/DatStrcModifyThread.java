/*
 * Updates one data structure and its linked business records on a background thread. It checks
 * that the structure exists, updates it and its mapped business record, and relinks the package
 * mapping under the parent's business. It drops that business's group and user authorities when
 * the parent changed. Java class and system links are then replaced, display orders are updated,
 * and the work is committed before the tree cache is cleared and reloaded. Every DAO shares
 * tdatstrcDAO's DB assistant and one transaction; any exception rolls back and is rethrown to run,
 * which prints it. Callers use getInstance, then startMap.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.common.dao.CbizDAO;
import com.ixdevia.common.dao.CgrouprolebizauthDAO;
import com.ixdevia.common.dao.CpkgbizmapDAO;
import com.ixdevia.common.dao.CuserbizauthDAO;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.TreeHandler;
import com.ixdevia.mm.dao.structure.MMbizdatstrcmapDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcsysDAO;
import com.ixdevia.mm.dao.structure.TstrcjavaclassmapDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class DatStrcModifyThread extends Thread {
	
	/**
	 * Holds only the most recently created instance.
	 */
	private static DatStrcModifyThread thread;

	private HashMap in;

	private DatStrcModifyThread(){}

	public static DatStrcModifyThread getInstance() {

		thread = new DatStrcModifyThread();
		return thread;
	}

	public void startMap(HashMap info) {
		in = info;
		// start may be called once per object; a second startMap on the same instance throws
		// IllegalThreadStateException.
		this.start();
	}

	public void run() {
		try {
			datStrcModify();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 on success and otherwise throws.
	 */
	private int datStrcModify() throws Exception {

		System.out.println("@@@@@@@@@@@@@@@@@@ DatStrcImpl.java datStrcRegist() @@@@@@@@@@@");
		TdatstrcDAO tdatstrcDAO = new TdatstrcDAO();
		MMbizdatstrcmapDAO mmbizdatstrcmapDAO = new MMbizdatstrcmapDAO(tdatstrcDAO.getDBAssistant());
		CbizDAO cbizDAO = new CbizDAO(tdatstrcDAO.getDBAssistant());
		CpkgbizmapDAO cpkgbizmapDAO = new CpkgbizmapDAO(tdatstrcDAO.getDBAssistant());
		CgrouprolebizauthDAO cgrouprolebizauthDAO = new CgrouprolebizauthDAO(tdatstrcDAO.getDBAssistant());
		CuserbizauthDAO cuserbizauthDAO = new CuserbizauthDAO(tdatstrcDAO.getDBAssistant());
		TstrcjavaclassmapDAO tstrcjavaclassmapDAO = new TstrcjavaclassmapDAO(tdatstrcDAO.getDBAssistant());
		CacheResultSet rs = null;
		TdatstrcsysDAO tdatstrcsysDAO = new TdatstrcsysDAO(tdatstrcDAO.getDBAssistant());
		
		try {

			String asIsParDatStrcId = (String)in.get("ASIS_PAR_DAT_STRC_ID");
			String parDatStrcId = (String)in.get("PAR_DAT_STRC_ID");
			
			// APPR_ESSEN_YN and DEL_YN default to "N" when null or empty, and ROOT_YN is "Y"
			// exactly when no parent id is given.
			in.put("APPR_ESSEN_YN" ,(in.get("APPR_ESSEN_YN")==null||"".equals(in.get("APPR_ESSEN_YN")))? "N" : (String)in.get("APPR_ESSEN_YN"));
			in.put("ROOT_YN" ,(parDatStrcId==null||"".equals(parDatStrcId))?"Y":"N");
			in.put("DEL_YN" ,(in.get("DEL_YN")==null||"".equals(in.get("DEL_YN")))?"N":(String)in.get("DEL_YN"));
			
			// default parent business id, used when the parent structure has no business mapping
			Integer parBizId = new Integer(84);
			Integer bizId = null;

			System.out.println("par_strc_id1====>"+parDatStrcId);
			System.out.println("PAR_DAT_STRC_ID====>"+in.get("PAR_DAT_STRC_ID"));
			tdatstrcDAO.begin();
			// Looks up the structure by the key in the request; with no row the else branch throws
			// message SMSG_DS001, which rolls back.
			rs = tdatstrcDAO.findByPrimaryKey(in);

			if ( rs.next() ) {
				
				HashMap map = new HashMap();
				map.put("DAT_STRC_ID" , parDatStrcId );
				// The parent's business id replaces the default only if the parent has a mapping
				// row.
				rs = mmbizdatstrcmapDAO.findByPrimaryKey(map);
				if (rs.next()) {
					parBizId = new Integer(rs.getInt("BIZ_ID"));
				}
				System.out.println("par_strc_id2====>"+parDatStrcId);
				in.put("UPD_ID", in.get("SESS_USER_ID"));
				in.put("UPD_DT", DateUtil.getToday());
				tdatstrcDAO.update(in);
				
				// bizId stays null when the structure has no business mapping, and null is then
				// passed to the business updates.
				rs = mmbizdatstrcmapDAO.findByPrimaryKey(in);
				if (rs.next()) {
					bizId = new Integer(rs.getInt("BIZ_ID"));
				}
				
				// A missing PAR_HIER_LVL gives depth 1, while "3" gives 3; a non-numeric value
				// throws NumberFormatException and rolls back.
				int biz_disp_depth = ( (String)in.get("PAR_HIER_LVL")        == null ) ? 1 : Integer.parseInt((String)in.get("PAR_HIER_LVL"));

				HashMap param2 = new HashMap();
				param2.put("BIZ_NM"          , in.get("DAT_STRC_NM") ); 
				param2.put("BIZ_DESC"        , in.get("DAT_STRC_DESC") ); 
				param2.put("DISPLAY_DEPTH"   , Integer.toString(biz_disp_depth) );
				param2.put("DISPLAY_ORDER"   , in.get("DISP_ODR") );
				param2.put("SESS_USER_ID"    , in.get("SESS_USER_ID"));
				param2.put("EDIT_YN"         , "N" );
				param2.put("TODAY"           , DateUtil.getToday() );
				param2.put("BIZ_ID"          , bizId);
				cbizDAO.executeUpdate("common.CbizDAO.update", param2);
				
				HashMap param3 = new HashMap();
				param3.put("SESS_USER_ID"    , in.get("SESS_USER_ID"));
				param3.put("TODAY"           , DateUtil.getToday() );
				param3.put("BIZ_ID"          , bizId);
				// A DEL_YN of "Y" also runs the delete-flag update on the business.
				if ( "Y".equals(in.get("DEL_YN")) ) {
					cbizDAO.executeUpdate("common.CbizDAO.updateSetDelYN", param3);
				}
				
				// The package mappings for BIZ_ID are deleted and one is reinserted under
				// parBizId, so the link follows the current parent.
				cbizDAO.executeUpdate("common.CpkgbizmapDAO.deleteByBizId", param2);

				HashMap param4 = new HashMap();
				param4.put("PKG_ID", new Integer(5) );
				param4.put("PAR_BIZ_ID", parBizId);
				param4.put("BIZ_ID", bizId);
				cpkgbizmapDAO.executeUpdate("common.CpkgbizmapDAO.insert", param4);

				// parent changed: drop the authorities granted on this business
				if( !(asIsParDatStrcId == null ? "" : asIsParDatStrcId).equals(parDatStrcId == null ? "" : parDatStrcId) ){

					// Null and empty parent ids compare equal, so a change from null to "" keeps
					// the authorities; param4 supplies BIZ_ID to both deletes.
					cgrouprolebizauthDAO.executeUpdate("common.CgrouprolebizauthDAO.deleteByBizId", param4);
					cuserbizauthDAO.executeUpdate("common.CuserbizauthDAO.deleteByBizId", param4);
				}

				// Java class mappings are replaced: JAVACLASS must be a list of rows whose first
				// entry is a class id, and empty rows or null or empty ids are skipped.
				tstrcjavaclassmapDAO.deleteByDatStrcId( in );
				
				ArrayList classArray = (ArrayList) in.get("JAVACLASS");
				HashMap classparm = new HashMap();
				// classparm is a copy of the request so setting JAVACLASS_ID leaves the request
				// map unchanged.
				classparm.putAll(in);
				for( int i = 0 ; i < classArray.size() ; i++ ) {
					ArrayList temp = (ArrayList) classArray.get(i) ;
					if( temp.size() != 0 && temp.get(0) != null && !"".equals(temp.get(0)) ) {
						classparm.put("JAVACLASS_ID" , temp.get(0) );
						tstrcjavaclassmapDAO.insert(classparm);
					}
				}
				
				tdatstrcDAO.updateDisplayOrder(in);
				tdatstrcDAO.updateCBizDisplayOrder(param2);
				
				ArrayHelper ah = new ArrayHelper();
				Object sysId = in.get("SYS_ID");
				Object lnkPrdtCd = in.get("LNK_PRDT_CD");
				
				// System links are replaced by pairing SYS_ID and LNK_PRDT_CD at the same index;
				// the request map ends holding the last pair.
				tdatstrcsysDAO.delete(in);
				
				if (ah.isArray(sysId)) {
					
					Object[] sysIdArray = ah.fetchArrayOfArray(sysId);
					Object[] lnkPrdtCdArray = ah.fetchArrayOfArray(lnkPrdtCd);

					for ( int i = 0; i < sysIdArray.length; i++ ) {

						in.put("SYS_ID", sysIdArray[i]);
						in.put("LNK_PRDT_CD", lnkPrdtCdArray[i]);
						tdatstrcsysDAO.insert(in);
					}
				}
				
				// The tree cache is cleared and reloaded only after commit, so a rolled-back
				// update leaves it as it was.
				tdatstrcDAO.commit();
				
				TreeHandler.clearTreeMap();
				TreeHandler.getInstance().reload();
				
				return 1;
				
			} else {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS001", "ko-KR"));
			}
		} catch (Exception e) {
			try {
				// A rollback failure is swallowed so the original exception is rethrown.
				tdatstrcDAO.rollback();
			} catch (Exception ignored) {}
			throw e;
		} finally {

			// Each close has its own try so one failing close does not skip the rest.
			try {
				if (cbizDAO != null) cbizDAO.close();
			} catch (Exception ignored) {}

			try {
				if (cpkgbizmapDAO != null) cpkgbizmapDAO.close();
			} catch (Exception ignored) {}

			try {
				if (mmbizdatstrcmapDAO != null) mmbizdatstrcmapDAO.close();
			} catch (Exception ignored) {}

			try {
				if (tdatstrcDAO != null) tdatstrcDAO.close();
			} catch (Exception ignored) {}

			try {
				if (cgrouprolebizauthDAO != null) cgrouprolebizauthDAO.close();
			} catch (Exception ignored) {}

			try {
				if (cuserbizauthDAO != null) cuserbizauthDAO.close();
			} catch (Exception ignored) {}

			try {
				if (tstrcjavaclassmapDAO != null) tstrcjavaclassmapDAO.close();
			} catch (Exception ignored) {}
		}
	}
	
}
