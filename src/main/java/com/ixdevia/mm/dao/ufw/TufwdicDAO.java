/*
 * Data access for UFW dictionary records: list, key and related lookups, insert, update, a delete
 * flag and a delete, each sent to CommonDAO under a literal query ID with the caller's map.
 * findByUfwDicId is the one method that reduces its result set to a flag.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TufwdicDAO extends CommonDAO {

	public TufwdicDAO() throws Exception {}

	public TufwdicDAO(DBAssistant _dba) throws Exception { super(_dba); }

	public CacheResultSet findAll(HashMap param) throws Exception	{
		System.out.println("@@@@@@@@@@@@@@@ 새거 : TufwdicDAO.java findAll() ");
		return executeQuery("mm.TufwdicDAO.findAll", param);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TufwdicDAO.findByPrimaryKey", pk);
	}

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TufwdicDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TufwdicDAO.update", param);
	}
	
	public int setDelYn(HashMap param) throws Exception {
		return executeUpdate("mm.TufwdicDAO.setDelYn", param);
	}

	public CacheResultSet findByDatstrcid(HashMap param) throws Exception	{
		return executeQuery("mm.TufwdicDAO.findByDatstrcid", param);
	}

	public CacheResultSet findByCodeDomReq(HashMap param) throws Exception	{
		return executeQuery("mm.TufwdicDAO.findByCodeDomReq", param);
	}

	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TufwdicDAO.delete", param);
	}

	public CacheResultSet findUtwDicByUfwDicId(HashMap param) throws Exception {
		return executeQuery("mm.TufwdicDAO.findUtwDicByUfwDicId", param);
	}
	
	public CacheResultSet findUFWDataDicListByUserId(HashMap param) throws Exception   {
		return executeQuery("mm.TufwdicDAO.findUFWDataDicListByUserId", param);
	}

	/**
	 * 업데이트 가능한 UFW인지 확인한다
	 * @param param : ufwDicID
	 * @return : domain 이 붙은 UFW면 1, 아니면 -1
	 * @throws Exception
	 */
	public int findByUfwDicId(HashMap param) throws Exception {
		// 실행
		CacheResultSet rs = executeQuery("mm.TufwdicDAO.findByUfwDicId", param);
		// Only the first row is checked: LAST_UTW_DOMAIN_YN equal to exactly "Y" gives 1, while
		// "N", lowercase "y" or an empty result all fall through to -1.
		if (rs.next()) { // 있다면
			String isDomain = rs.getString("LAST_UTW_DOMAIN_YN");
			if (isDomain.equals("Y"))
				return 1;
		}
		// 없다면
		return -1;
	}

}
