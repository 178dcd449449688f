package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.utw.TutwdicDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UtwImpl implements IUtw {

	/**
	 * UTW분석단어사전List 조회
	 * @param	 HashMap
	 * @return  CacheResultSet
	 * @exception Exception
	 */
	public CacheResultSet utwDicListGet(HashMap in) throws Exception {
		TutwdicDAO tutwdicDAO = null;
		try {
			String strGbn = (String)in.get("DEL_YN");

			tutwdicDAO = new TutwdicDAO();

			// Maps DEL_YN to a pair of flags: empty or null gives N,N (undeleted rows only), "A"
			// gives Y,N (both states), any other value is used for both.
			if (strGbn == null || "".equals(strGbn)){
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}else{
				if ("A".equals(strGbn)){
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				}else{
					in.put("DEL_YN_1", strGbn);
					in.put("DEL_YN_2", strGbn);
				}
			}

			return tutwdicDAO.findAll(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tutwdicDAO.close();
		}
	}

	/**
	 * UTW분석단어사전 조회
	 * @param	 HashMap
	 * @return  CacheResultSet
	 * @exception Exception
	 */
	public CacheResultSet utwDicGet(HashMap in) throws Exception {
		TutwdicDAO tutwdicDAO = null;
		try {
			String strGbn = (String)in.get("DEL_YN");

			tutwdicDAO = new TutwdicDAO();

			// Same DEL_YN mapping as the list lookup; it writes into the caller's map.
			if (strGbn == null || "".equals(strGbn)){
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}else{
				if ("A".equals(strGbn)){
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				}else{
					in.put("DEL_YN_1", strGbn);
					in.put("DEL_YN_2", strGbn);
				}
			}

			return tutwdicDAO.findByPrimaryKeyWithUTWCnt(in);
		} catch (Exception e) {
			throw e;
		} finally {
			if (tutwdicDAO != null) {
				tutwdicDAO.close();
			}
		}
	}

	/**
	 * UTW분석단어사전 등록
	 * @param	 HashMap
	 * @return  HashMap
	 * @exception Exception
	 */
	public HashMap utwDicRegist(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ UtwImpl.java utwDicRegist()  시작 @@@@@@@@@@@@@@@@ ");
		TutwdicDAO tutwdicDAO = null;

		HashMap outputHashMap = new LinkedHashMap();

		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

			tutwdicDAO = new TutwdicDAO();

			// Each registration gets a fresh generated id, and DEL_YN is forced to N, so new
			// entries always start undeleted.
			in.put("UTW_DIC_ID", gen.generate().toString());
			in.put("UPD_ID", in.get("SESS_USER_ID"));
			in.put("UPD_DT", DateUtil.getToday());
			in.put("DEL_YN", "N");

			outputHashMap.put("RETURN", new Integer(tutwdicDAO.insert(in)));

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (tutwdicDAO != null) {
				tutwdicDAO.close();
			}

		}
		return outputHashMap;
	}

	/**
	 * UTW분석단어사전 수정
	 * @param	 HashMap
	 * @return  int
	 * @exception Exception
	 */
	public int utwDicModify(HashMap in) throws Exception {
		TutwdicDAO tutwdicDAO = null;
		CacheResultSet crs = null;
		try {
			tutwdicDAO = new TutwdicDAO();

			crs = tutwdicDAO.findByPrimaryKey(in);
			if (crs.next()) {
				in.put("UPD_ID", in.get("SESS_USER_ID"));
				in.put("UPD_DT", DateUtil.getToday());
				// Copies the stored DEL_YN over whatever the caller sent, so an edit never changes
				// the deletion state.
				in.put("DEL_YN", crs.getString("DEL_YN"));

				tutwdicDAO.update(in);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (tutwdicDAO != null) {
				tutwdicDAO.close();
			}
		}
		// Returns 1 whether or not a row matched the key.
		return 1;
	}

}
