package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

	@Override
	public CacheResultSet ufwDicListGet(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;

		try {

			String delYn = ((String) in.get("DEL_YN"));
			tufwdicDAO = new TufwdicDAO();

			// A blank DEL_YN means both flags are "N"; "A" sets the pair to "Y" and "N"; any other
			// value is passed as both. The same mapping is used in ufwDicGet and ufwDicModify, and
			// it writes into the caller's map.
			if (delYn == null || "".equals(delYn)) {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			} else {

				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}

			return tufwdicDAO.findAll(in);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

	@Override
	public CacheResultSet ufwDicGet(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;

		try {

			String ufwDicId = (String) in.get("UFW_DIC_ID");

			String delYn = ((String) in.get("DEL_YN"));
			in.put("UFW_DIC_ID", ufwDicId);
			if (delYn == null || "".equals(delYn)) {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");

			} else {

				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
		
				}
			}

			tufwdicDAO = new TufwdicDAO();
			return tufwdicDAO.findByPrimaryKey(in);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

	@Override
	public int ufwDicRegist(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ UfwImpl.java ufwDicRegist()  시작 @@@@@@@@@@@@@@@@ ");

		int sucess = -1;
		TufwdicDAO tufwdicDAO = null;

		try {

			// The key comes from the generator here and overwrites any UFW_DIC_ID the caller sent.
			UUIDHexGenerator gen = new UUIDHexGenerator();
			tufwdicDAO = new TufwdicDAO();

			in.put("UFW_DIC_ID", gen.generate().toString());
			// The session user becomes the updater and the row always starts with DEL_YN "N".
			in.put("UPD_ID", in.get("SESS_USER_ID"));
			in.put("UPD_DT", DateUtil.getToday());
			in.put("DEL_YN", "N");
			
			sucess = tufwdicDAO.insert(in);

		} catch (Exception e) {

			e.printStackTrace();
			throw e;
		} finally {

			try {
				if (tufwdicDAO != null)
					tufwdicDAO.close();
			} catch (Exception e) {

				throw e;
			}
		}
		return sucess;
	}

	@Override
	public int ufwDicModify(HashMap in) throws Exception {

		
		TufwdicDAO tufwdicDAO = null;

		int returnVal = 0;
		try {

			String delYn = ((String) in.get("DEL_YN"));
			tufwdicDAO = new TufwdicDAO();

			if (delYn == null || "".equals(delYn)) {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			} else {

				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}

			// The row is looked up with the same DEL_YN filter, so a row outside that filter is
			// never updated and the method returns 0.
			CacheResultSet rs = tufwdicDAO.findByPrimaryKey(in);

			if (rs.next()) {
				in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
				in.put("LGCL_DLMT_CD", in.get("LGCL_DLMT_CD"));
				in.put("PHSC_DLMT_CD", in.get("PHSC_DLMT_CD"));
				in.put("UFW_DIC_NM", in.get("UFW_DIC_NM"));
				in.put("UFW_DIC_DEF", in.get("UFW_DIC_DEF"));
				in.put("UFW_DIC_DESC", in.get("UFW_DIC_DESC"));
				in.put("UPD_ID", in.get("SESS_USER_ID"));
				in.put("UPD_DT", DateUtil.getToday());
				// DEL_YN is copied from the stored row, so modifying cannot change the deleted
				// flag. Only ufwDicRemove sets it.
				in.put("DEL_YN", rs.getString("DEL_YN"));
				in.put("LGCL_NM_LEN", in.get("LGCL_NM_LEN"));
				in.put("PHSC_NM_LEN", in.get("PHSC_NM_LEN"));
				in.put("HOST_YN", in.get("HOST_YN"));
				in.put("UFW_DEF_LEN", in.get("UFW_DEF_LEN"));
				in.put("LAST_UTW_DOMAIN_YN", in.get("LAST_UTW_DOMAIN_YN"));
				in.put("CD_ID_AUTO_YN", in.get("CD_ID_AUTO_YN"));
				in.put("CD_ID_LEN", in.get("CD_ID_LEN"));
				in.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
				in.put("UFW_DEF_MIN_LEN", in.get("UFW_DEF_MIN_LEN"));
				in.put("INFOTYPE_ADD_YN", in.get("INFOTYPE_ADD_YN"));
				
				returnVal = tufwdicDAO.update(in);
			}

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}

		return returnVal;

	}

	@Override
	public int ufwDicRemove(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;

		try {

			tufwdicDAO = new TufwdicDAO();
			// Removal only sets DEL_YN to "Y" through setDelYn. No row is deleted.
			in.put("DEL_YN", "Y");
			in.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			return tufwdicDAO.setDelYn(in);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

	@Override
	public CacheResultSet ufwutwIdGet(HashMap in) throws Exception {

		TufwdicDAO tufwdicDAO = null;
		
		try {

			tufwdicDAO = new TufwdicDAO();
			// Only DAT_STRC_ID is passed, in a new map, so the caller's map is left unchanged.
			HashMap param = new HashMap();	
	    	param.put("DAT_STRC_ID",in.get("DAT_STRC_ID"));
	    	
			return tufwdicDAO.findByDatstrcid(param);

		} catch (Exception e) {

			throw e;
		} finally {

			tufwdicDAO.close();
		}
	}

}
