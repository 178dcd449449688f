package com.ixdevia.mm.dao.dir;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class TmmdiritemDAO extends CommonDAO {
	
	public TmmdiritemDAO() throws Exception {
		super();
	}

	public TmmdiritemDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/**
	 * Finds a directory item by its key.
	 * 
	 * @return CacheResultSet result
	 */
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return  executeQuery("mm.TmmdiritemDAO.findByPrimaryKey",pk);
	}		

	/**
	 * Finds directory items; '*' in SEARCH_DIR_ITEM_NM acts as a wildcard.
	 *
	 * @return CacheResultSet list
	 */
	public CacheResultSet findAll(HashMap findKey) throws Exception{
        String searchDirNm = (String) findKey.get("SEARCH_DIR_ITEM_NM");
        if (searchDirNm != null) {
            findKey.put("SEARCH_DIR_ITEM_NM", StringHelper.replaceStr(searchDirNm, "*", "%"));
        }
		return executeQuery("mm.TmmdiritemDAO.findAll",findKey);
	}


	/**
	 * Returns the current maximum display order plus one, or 1 if there is none.
	 *
	 * @param findKey search conditions
	 *
	 * @return Double next display order
	 */
	public Double getNextMaxSeq(HashMap findKey) throws Exception{
		// If there are no rows or the maximum is null, the result is 1. Otherwise it is the
		// maximum plus one, so 7.5 gives 8.5.
		CacheResultSet rs = executeQuery("mm.TmmdiritemDAO.getNextMaxSeq",findKey);
		double nextseq = 1;
		if (rs.next() && rs.getObject(1) != null)
			nextseq = rs.getDouble(1) + 1;
		
		return new Double(nextseq);
	}

	/**
	 * Adds a directory item row with a generated DIR_ITEM_ID at the end of the display order.
	 *
	 * @param addInfo values of the row to add
	 */
	public int insert(HashMap addInfo) throws Exception{
		UUIDHexGenerator idGen = new UUIDHexGenerator();		

		addInfo.put("DIR_ITEM_ID", idGen.generate().toString());
		// The order is looked up using addInfo itself, so its search keys must be set before this
		// call. It overwrites any order the caller gave.
		addInfo.put("DISP_ODR", getNextMaxSeq(addInfo));
		return executeUpdate("mm.TmmdiritemDAO.insert",addInfo);
	}


	/**
	 * Changes a directory item row.
	 *
	 * @param changeInfo values to change
	 */
	public int update(HashMap changeInfo) throws Exception{
		return executeUpdate("mm.TmmdiritemDAO.update",changeInfo);
	}

	/**
	 * Returns the display order midway between PREV_DISP_ODR and the found one,
	 * or PREV_DISP_ODR plus one if none is found.
	 *
	 * @param findKey search conditions
	 *
	 * @return Double new display order
	 */
	public Double getNextSeq(HashMap findKey) throws Exception{
		CacheResultSet rs = executeQuery("mm.TmmdiritemDAO.getNextSeq",findKey);
		double nextseq;
		// Orders are doubles so an item can sit between two neighbours without renumbering.
		// PREV_DISP_ODR "2" with a found order of 3 gives 2.5.
		if (rs.next() && rs.getObject(1) != null) {
			double currentseq = rs.getDouble(1);
			// PREV_DISP_ODR must be a String holding a number. A missing or non-numeric value
			// throws.
			double previousseq = Double.parseDouble((String)findKey.get("PREV_DISP_ODR"));
			nextseq = (currentseq+previousseq)/2;
			
		} else {
			// With no following item, the order goes one past the previous, so "4" gives 5.0.
			nextseq = Double.parseDouble((String)findKey.get("PREV_DISP_ODR")) + 1;			
		}
		
		return new Double(nextseq);
	}

	
	/**
	 * Sets DISP_ODR from getNextSeq, so moveInfo must carry PREV_DISP_ODR and the keys that query
	 * reads.
	 */
	public int move(HashMap moveInfo) throws Exception{
		moveInfo.put("DISP_ODR", getNextSeq(moveInfo));
		return executeUpdate("mm.TmmdiritemDAO.move",moveInfo);
	}	

	public int delete(HashMap removeInfo) throws Exception{
		return executeUpdate("mm.TmmdiritemDAO.delete",removeInfo);
	}

}
