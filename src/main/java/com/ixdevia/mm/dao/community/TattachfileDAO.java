package com.ixdevia.mm.dao.community;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Each method runs the query registered under the matching "mm.TattachfileDAO" key and returns its
 * result or update count.
 */
public class TattachfileDAO extends CommonDAO {


	public TattachfileDAO() throws Exception {
		super();
	}


	public TattachfileDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findAll(HashMap findKey) throws Exception{
		return executeQuery("mm.TattachfileDAO.findAll",findKey);
	}


	/**
	 * Adds an attached file row.
	 *
	 * @param addInfo values of the row to add
	 */
	public int insert(HashMap addInfo) throws Exception{
		return executeUpdate("mm.TattachfileDAO.insert",addInfo);
	}


	/**
	 * fileseq의 값을 채운다.
	 *
	 * @param addInfo values of the row to add
	 */
	public int insertByFileseq(HashMap addInfo) throws Exception{
		return executeUpdate("mm.TattachfileDAO.insertByFileseq",addInfo);
	}


	/**
	 * Changes an attached file row.
	 *
	 * @param changeInfo values to change
	 */
	public int update(HashMap changeInfo) throws Exception{
		return executeUpdate("mm.TattachfileDAO.update",changeInfo);
	}

	public int delete(HashMap removeInfo) throws Exception{
		return executeUpdate("mm.TattachfileDAO.delete",removeInfo);
	}

	/**
	 * Runs its own delete query, separate from delete, so which rows go depends on the keys that
	 * query reads from removeInfo.
	 */
	public int deleteFromIdAndNm(HashMap removeInfo) throws Exception{
		return executeUpdate("mm.TattachfileDAO.deleteFromIdAndNm",removeInfo);
	}
	
	
    public int updateByFileseq(HashMap changeInfo) throws Exception{
		return executeUpdate("mm.TattachfileDAO.updateByFileseq",changeInfo);
	}

}
