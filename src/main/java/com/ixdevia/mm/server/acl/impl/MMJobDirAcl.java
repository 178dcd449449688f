package com.ixdevia.mm.server.acl.impl;

import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.dao.utw.TutwdicDAO;
import com.ixdevia.mm.server.acl.IJobDirAcl;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 사용자 권한에 따른 데이터 구조 및 데이터 사전 접근을 처리하는 IJobDirAcl 구현 클래스
 **/
public class MMJobDirAcl implements IJobDirAcl {

	/**
	 * 사용자 본인 여부 확인  - 사용하지 않음
	 * @param HashMap
	 * @return boolean
	 */
	public boolean accessible(HashMap in) {
		return false;
	}
	
	/**
	 * 사용자 권한 정보 확인  - 사용하지 않음
	 * @param HashMap
	 * @return String[]
	 */
	public String[] getAccessibleRightType(HashMap in) {
		return null;
	}
	
	/**
	 * 사용자 권한 정보 확인  - 사용하지 않음
	 * @param HashMap
	 * @return HashMap[]
	 */
	public HashMap[] getAccessibleDescendant(HashMap in) throws Exception {
		return null;
	}

	/**
	 * 사용자 권한으로 TDATSTRC의 테이블 정보 확인
	 * @param HashMap
	 * @return CacheResultSet
	 */
	public CacheResultSet getAccessibleDataStrc(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ MMJobDirAcl.java getAccessibleDataStrc() ");
		TdatstrcDAO tdatstrcDAO = null;
		try {
			tdatstrcDAO = new TdatstrcDAO();
			// The filters are written into the caller's map, so it keeps DEL_YN_1 and DEL_YN_2
			// after the call.
			in.put("DEL_YN_1", "N");
			in.put("DEL_YN_2", "N");
			
			return tdatstrcDAO.findDatStrcListByUserId(in);
		}
		catch (Exception e) {
			// A rollback failure is dropped so that the original exception e reaches the caller.
			try {
				if(tdatstrcDAO != null) tdatstrcDAO.rollback();
			}
			catch(Exception e1) {}
			throw e;
		}
		finally {
			// Close runs on both success and failure; its own errors are ignored.
			try {
				if(tdatstrcDAO != null) tdatstrcDAO.close();
			}catch(Exception e) {}
		}
	}

	/**
	 * STRC_ID로 TDATSTRC의 상위 구조 목록 확인
	 * @param HashMap
	 * @return CacheResultSet
	 */
	public CacheResultSet getParentDataStrcList(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ MMJobDirAcl.java getParentDataStrcList() ");
		TdatstrcDAO tdatstrcDAO = null;
		try {
			tdatstrcDAO = new TdatstrcDAO();
			return tdatstrcDAO.findDatStrcListByStrcId(in);
		}
		catch (Exception e) {
			try {
				if(tdatstrcDAO != null) tdatstrcDAO.rollback();
			}
			catch(Exception e1) {}
			throw e;
		}
		finally {
			try {
				if(tdatstrcDAO != null) tdatstrcDAO.close();
			}catch(Exception e) {}
		}
	}
	
	/**
	 * 사용자 권한으로 UTWDataDic 정보 확인
	 * @param HashMap
	 * @return CacheResultSet
	 */
	public CacheResultSet getAccessibleUTWDataDic(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ 새거 : MMJobDirAcl.java getAccessibleUTWDataDic() ");
		TutwdicDAO utwdicDAO = null;
		try {
			utwdicDAO = new TutwdicDAO();
			// An EDA gets every undeleted entry. A fresh map is used so that user keys in "in" do
			// not narrow the query.
			if ("Y".equals(in.get("EDA_YN"))) {
				HashMap param = new HashMap<>();
				param.put("DEL_YN_1", "N");
				param.put("DEL_YN_2", "N");
				return utwdicDAO.findAll(param);
			}
			else {
				// Other users see only entries linked to their id; the caller's map gains the
				// delete filters.
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
				return utwdicDAO.findUTWDataDicListByUserId(in);
			}
		}
		catch (Exception e) {
			try {
				if(utwdicDAO != null) utwdicDAO.rollback();
			}
			catch(Exception e1) {}
			throw e;
		}
		finally {
			try {
				if(utwdicDAO != null) utwdicDAO.close();
			}catch(Exception e) {}
		}
	}
	
	/**
	 * 사용자 권한으로 UFWDataDic 정보 확인
	 * @param HashMap
	 * @return CacheResultSet
	 */
	public CacheResultSet getAccessibleUFWDataDic(HashMap in) throws Exception {
		System.out.println("@@@@@@@@@@@@@@@ 새거 : MMJobDirAcl.java getAccessibleUTWDataDic() ");
		TufwdicDAO ufwdicDAO = null;
		try {
			ufwdicDAO = new TufwdicDAO();
			// Unlike the UTW lookup, ADMIN_YN = "Y" also grants the full list here.
			if (("Y".equals(in.get("EDA_YN"))) || ("Y".equals(in.get("ADMIN_YN")))) {
				HashMap param = new HashMap<>();
				param.put("DEL_YN_1", "N");
				param.put("DEL_YN_2", "N");
				return ufwdicDAO.findAll(param);
			}
			else {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
				return ufwdicDAO.findUFWDataDicListByUserId(in);
			}
		}
		catch (Exception e) {
			try {
				if(ufwdicDAO != null) ufwdicDAO.rollback();
			}
			catch(Exception e1) {}
			throw e;
		}
		finally {
			try {
				if(ufwdicDAO != null) ufwdicDAO.close();
			}catch(Exception e) {}
		}
	}
}
