/*
 * Reads and writes records through named statements: each method passes a key such as
 * mm.MmsysDAO.update, plus any parameter map, to the query or update helper inherited from
 * CommonDAO and returns its result unchanged.
 */
package com.ixdevia.mm.dao.sys;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class MmsysDAO extends CommonDAO {

	public MmsysDAO() throws Exception {
		super();
	}

	public MmsysDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findAll() throws Exception {
		return this.executeQuery("mm.MmsysDAO.findAll");
	}

	public CacheResultSet findAllByfieldadminedityn(HashMap iHashMap)
			throws Exception {
		return this.executeQuery("mm.MmsysDAO.findAllByfieldadminedityn",
				iHashMap);
	}

	public int update(HashMap iHashMap) throws Exception {
		return this.executeUpdate("mm.MmsysDAO.update", iHashMap);
	}

	public int updateAll(HashMap iHashMap) throws Exception {
		return this.executeUpdate("mm.MmsysDAO.updateAll", iHashMap);
	}

	public int insert(HashMap iHashMap) throws Exception {
		return this.executeUpdate("mm.MmsysDAO.insert", iHashMap);
	}

	public int delete(HashMap iHashMap) throws Exception {
		return this.executeUpdate("mm.MmsysDAO.delete", iHashMap);
	}

	/**
	 * Each element must itself be an ArrayList, or a ClassCastException ends the loop partway,
	 * after earlier rows have gone out. An empty list runs nothing.
	 */
	public void updateAll(ArrayList iArrayList) throws Exception {
		for (int i = 0; i < iArrayList.size(); i++) {
			// Uses the single-row update key, not the updateAll key of the map overload, and sends
			// values as a positional array.
			this.executeRepeatUpdate("mm.MmsysDAO.update",
					((ArrayList) iArrayList.get(i)).toArray());
		}

	}

	public CacheResultSet findByPrimaryKey(HashMap param) throws Exception {
		CacheResultSet crs = executeQuery("mm.MmsysDAO.findByPrimaryKey",
				param);
		return crs;
	}

}
