/*
 * Reads and writes element-type rows by passing a fixed statement key to the inherited CommonDAO
 * helpers. Finders return the CacheResultSet from executeQuery and writers return the int from
 * executeUpdate. Two methods fold the cross-relation rows into a HashMap whose key and value
 * direction depends on the root type the caller asks for.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TelemtypeDAO extends CommonDAO {
	public TelemtypeDAO() throws Exception {
		super();
	}

	public TelemtypeDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findByPrimaryKey", pk);
	}

	public CacheResultSet findAll() throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findAll");
	}
	
	public CacheResultSet findAllCrossRel() throws Exception {
		// Passes an empty Object array as the bind list, unlike findAll, which calls the overload
		// that takes only the key.
		return this.executeQuery("mm.TelemtypeDAO.CrossRel.findAll", new Object[]{});
	}
	
	/**
	 * With rootElemType "Model" each row's DB value becomes the key and its Model value the value.
	 * Any other input gives Model to DB, including null, because the literal is the receiver of
	 * equals. Rows that share a key keep only the last one read, and no rows give an empty map.
	 */
	public HashMap findAllCrossRelField(String rootElemType) throws Exception {
		CacheResultSet rs = this.executeQuery("mm.TelemtypeDAO.CrossRel.field.findAll", new Object[]{});
		HashMap result = new HashMap();
		while (rs.next()) {
			if ("Model".equals(rootElemType)) {
				result.put(rs.getString("DB"), rs.getString("Model"));
			} else {
				result.put(rs.getString("Model"), rs.getString("DB"));
			}
		}
		return result;
	}
	
	/**
	 * Same fold as findAllCrossRelField but in the opposite direction. For a row Model=A, DB=B,
	 * passing "Model" gives A->B here and B->A in the field version.
	 */
	public HashMap findAllCrossRel(String rootElemType) throws Exception {
		CacheResultSet rs = this.findAllCrossRel();
		HashMap result = new HashMap();
		while (rs.next()) {
			if ("Model".equals(rootElemType)) {
				result.put(rs.getString("Model"), rs.getString("DB"));
			} else {
				result.put(rs.getString("DB"), rs.getString("Model"));
			}
		}
		return result;
	}
	
	public CacheResultSet findColumnByTypeId(String id) throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findColumnByTypeId", new String[] {id});
	}
	
	public CacheResultSet findLogicalRel() throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findLogicalRel");
	}
	
	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemtypeDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemtypeDAO.update", param);
	}
	
	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemtypeDAO.delete", param);
	}
	
	public CacheResultSet findAllOrderedHier() throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findAllOrderedHier");
	}

	public CacheResultSet findLvlZero() throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findLvlZero");
	}

	public CacheResultSet findChild(HashMap param) throws Exception {
		return this.executeQuery("mm.TelemtypeDAO.findChild", param);
	}
}
