package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Workflow Process Template을 구성하는 속성 정보 테이블(TWFPROCATTRCONF : Workflow Process Attribute Configuration) 을 위한 DAO 객체
 * Provides access methods to the TWFPROCATTRCONF table.
 **/
public class TwfprocattrconfDAO extends CommonDAO {

	/**
	 * Uses the no-argument CommonDAO setup; the constructor below hands an existing DBAssistant to
	 * CommonDAO instead.
	 */
	public TwfprocattrconfDAO() throws Exception {
		super();
	}

	public TwfprocattrconfDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/**
	 * Workflow Process Template를 구성하는 속성 정보를 검색합니다.
	 * Finds the list of Workflow Process Template configuration.
	 * @return CacheResultSet
	 * @exception Exception
	 */
	public CacheResultSet findBy(HashMap param) throws Exception {
		return this.executeQuery("mm.TwfprocattrconfDAO.findBy", new Object[0]);
	}
	
	/**
	 * Workflow Process Template를 구성하는 속성 정보를 수정합니다.
	 * Modifies the list of Workflow Process Template configuration.
	 * @return int
	 * @exception Exception
	 */
	public int updateBy(HashMap param) throws Exception {
		// The whole map is handed to the named update statement; the return value is the count of
		// changed rows.
		return this.executeUpdate("mm.TwfprocattrconfDAO.updateBy", param);
	}

}
