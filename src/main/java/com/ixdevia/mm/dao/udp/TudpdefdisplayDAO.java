package com.ixdevia.mm.dao.udp;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * DAO for UDP display settings. Deletes can go by primary key, by target type code, or by target
 * type code plus field name.
 */
public class TudpdefdisplayDAO extends CommonDAO {
	
	/**
	 * Default Constructor
	 */
	public TudpdefdisplayDAO() throws Exception {
		super();
	}

	/**
	 * Constructor
	 */
	public TudpdefdisplayDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	/**
	 * <pre>
	 * insert
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefdisplayDAO.insert", param);
	}
	
	/**
	 * <pre>
	 * update
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefdisplayDAO.update", param);
	}
	
	/**
	 * <pre>
	 * delete
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefdisplayDAO.delete", param);
	}
	
	/**
	 * <pre>
	 * delete
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromUdptrgtpcd(HashMap param) throws Exception {
		// Removes every display row for the target type code. deleteFromUdptrgtpcdFieldnm narrows
		// the delete to one field name.
		return executeUpdate("mm.TudpdefdisplayDAO.deleteFromUdptrgtpcd", param);
	}
	
	/**
	 * <pre>
	 * deleteFromUdptrgtpcdFieldnm
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromUdptrgtpcdFieldnm(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefdisplayDAO.deleteFromUdptrgtpcdFieldnm", param);
	}
	
	/**
	 * <pre>
	 * findByUdptrgtpcdFieldnm
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findByUdptrgtpcdFieldnm(HashMap param) throws Exception {
    	// Looks up display rows by target type code and field name, the same pair
    	// deleteFromUdptrgtpcdFieldnm uses.
    	return executeQuery("mm.TudpdefdisplayDAO.findByUdptrgtpcdFieldnm", param);
    }   
    
}
