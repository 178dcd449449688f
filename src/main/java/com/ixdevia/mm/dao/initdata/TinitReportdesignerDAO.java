/*
 * Runs three statements registered under mm.TinitReportdesignerDAO, for deleteAll, load and error
 * marking. The class keeps no state between calls.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

/**
 * @sql xml에서 쿼리작성...
 *
 */
public class TinitReportdesignerDAO extends CommonDAO {

	public TinitReportdesignerDAO() throws Exception {}
	
	public int deleteAll() throws Exception {
		
		return executeUpdate("mm.TinitReportdesignerDAO.deleteAll", new Object[] {});
		
	}

	public int load(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitReportdesignerDAO.load", param);

	}

	/**
	 * 에러 메세지 업데이트
	 * @return
	 * @throws Exception
	 */
	public int updateByError() throws Exception {
		
		// Takes no arguments, so the rows this touches are set entirely by the statement itself,
		// not by the caller.
		return executeUpdate("mm.TinitReportdesignerDAO.updateByError", new Object[] {});
		
	}
}
