/*
 * Handles code name rows through named queries, each method passing a fixed query id and usually
 * the caller's HashMap to CommonDAO's executeQuery or executeUpdate. Most methods return the
 * result set or int unchanged. findByMMCdAndLangCd instead reads a single count from the first
 * row, and the two-argument insert runs on a caller-given DBAssistant. Rows can be deleted by
 * primary key, by code and by code group, and updateDelyn updates them instead of deleting.
 */
package com.ixdevia.mm.dao.mmcd;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.record.JDTORecordFactory;

public class TmmcdnmDAO extends CommonDAO {
	
	public TmmcdnmDAO() throws Exception {
		super();
	}

	public TmmcdnmDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TmmcdnmDAO.findByPrimaryKey", pk);
	}
	public CacheResultSet findAll() throws Exception{
		return executeQuery("mm.TmmcdnmDAO.findAll");
	}

	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdnmDAO.insert", param);
	}

	/**
	 * Same insert query as above, but run on the dba passed in, with the map wrapped as a
	 * JDTORecordFactory record.
	 */
	public int insert(DBAssistant dba, HashMap param) throws Exception {
		return dba.executeUpdateUsingId("mm.TmmcdnmDAO.insert", JDTORecordFactory.getInstance().create(param));
	}

	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdnmDAO.update", param);
	}

	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdnmDAO.delete", param);
	}

	// returns the CNT column; throws if the query yields no row
	public int findByMMCdAndLangCd(HashMap param) throws Exception {
		CacheResultSet rs = executeQuery("mm.TmmcdnmDAO.findByMMCdAndLangCd", param);
		int count = 0;
		// Only the first row is read, so a row with CNT 3 makes the method return 3. The Exception
		// thrown when there is no row carries no message.
		if ( rs.next() ) {
			count = rs.getInt("CNT");
		}
		else throw new Exception();
		return count;
	}
	
	public int updateDelyn(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdnmDAO.updateDelyn", param);
	}

	public CacheResultSet findBymmcd(HashMap param) throws Exception { 
		return executeQuery("mm.TmmcdnmDAO.findBymmcd", param); 
	} 

	public CacheResultSet findByMmcdgrpid(HashMap param) throws Exception { 
		return executeQuery("mm.TmmcdnmDAO.findByMmcdgrpid", param); 
	} 

	public int deleteByMmcdgrpid(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdnmDAO.deleteByMmcdgrpid", param);
	}

	public int deleteByMmcd(HashMap param) throws Exception {
		return executeUpdate("mm.TmmcdnmDAO.deleteByMmcd", param);
	}

}
