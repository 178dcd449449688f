/*
 * Runs the statements registered under mm.TinitRelDAO, one query id per method, and keeps no state
 * between calls. Besides load, trim, the duplicate check and error marking, it offers a group of
 * no-argument deletes whose names end in DFAll, and an SC load pair that works with query ids
 * ending in Temp.
 */
package com.ixdevia.mm.dao.initdata;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @sql xml에서 쿼리작성...
 *
 */
public class TinitRelDAO extends CommonDAO {

	public TinitRelDAO() throws Exception {}
	
	public int deleteAll() throws Exception {
		
		return executeUpdate("mm.TinitRelDAO.deleteAll", new Object[] {});
		
	}

	public int load(HashMap param) throws Exception {
		
		return executeUpdate("mm.TinitRelDAO.load", param);

	}

	public int updateTrim(HashMap param) throws Exception {
		return executeUpdate("mm.TinitRelDAO.updateTrim", param);
	}
	
	/**
	 * 중복데이터 검증
	 */
	public CacheResultSet findDuplicatedData() throws Exception {
		return executeQuery("mm.TinitRelDAO.findDuplicatedData");
	}
	
	/**
	 * 에러 메세지 세팅
	 */
	public int updateError(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitRelDAO.updateError", hm);
	}

	public int updateUpddt(HashMap hm) throws Exception {
		return executeUpdate("mm.TinitRelDAO.updateUpddt", hm);
	}

	/**
	 * The DFAll deletes take no arguments and run independently of one another. Which of them run,
	 * and in what order, is left to the caller.
	 */
	public int deleteLgclrelgrpmapDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelgrpmapDFAll", new Object[] {});
	}
	
	public int deleteLgclrelgrpmapreqDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelgrpmapreqDFAll", new Object[] {});
	}
	
	public int deleteLgclrelDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelDFAll", new Object[] {});
	}
	
	public int deleteLgclrelreqDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelreqDFAll", new Object[] {});
	}
	
	public int deleteLgclrelgrpDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelgrpDFAll", new Object[] {});
	}
	
	public int deleteLgclrelgrpreqDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelgrpreqDFAll", new Object[] {});
	}
	
	public int deleteLgclrelsearchDFAll() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteLgclrelsearchDFAll", new Object[] {});
	}

	public int loadBySCTemp(HashMap param) throws Exception {
		// Runs the query id mm.TinitRelDAO.loadBySC with param as its binds, so this method's name
		// and its query id differ.
		return executeUpdate("mm.TinitRelDAO.loadBySC", param);		
	}

	public int loadBySC() throws Exception {
		// Runs the query id mm.TinitRelDAO.loadBySCTemp with no bind values, the reverse of the
		// pairing in loadBySCTemp above.
		return executeUpdate("mm.TinitRelDAO.loadBySCTemp", new Object[] {});		
	}

	public int deleteAllTemp() throws Exception {
		return executeUpdate("mm.TinitRelDAO.deleteAllTemp", new Object[] {});		
	}

}
