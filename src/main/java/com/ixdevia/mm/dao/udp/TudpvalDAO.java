package com.ixdevia.mm.dao.udp;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

/**
 * DAO for UDP values. Most methods copy rows in from the request table or delete them, split by
 * object kind: plain, code value, or data structure.
 */
public class TudpvalDAO extends CommonDAO {
	
	/**
	 * Default Constructor
	 */
	public TudpvalDAO() throws Exception {
		super();
	}

	/**
	 * Constructor
	 */
	public TudpvalDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * Returns the superclass helper unchanged.
	 */
	@Override
	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}
	
	/**
	 * <pre>
	 * tudpvalreq로 부터 insert
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */ 
	public int insertFromReq(HashMap param) throws Exception {
		// Paired with deleteFromReq. The code-value and data-structure variants below use their
		// own queries, so the right pair must be used for each object kind.
		return executeUpdate("mm.TudpvalDAO.insertFromReq", param);
	}

	/**
	 * <pre>
	 * tudpvalreq로 부터 insert : 엔터티 논리물리명 코드관리
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insertFromReqForCodeVal(HashMap param) throws Exception {
		return executeUpdate("mm.TudpvalDAO.insertFromReqForCodeVal", param);
	}

	/**
	 * <pre>
	 * TUDPVALREQ로 부터 delete
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromReqByobjreq(HashMap param) throws Exception {
		// Separate query from deleteFromReq, selected by object request rather than by the plain
		// request key.
		return executeUpdate("mm.TudpvalDAO.deleteFromReqByobjreq", param);
	}

	/**
	 * <pre>
	 * TUDPVALREQ로 부터 delete
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromReq(HashMap param) throws Exception {
		return executeUpdate("mm.TudpvalDAO.deleteFromReq", param);
	}

	/**
	 * <pre>
	 * TUDPVALREQ로 부터 delete : 엔터티 논리물리명 코드관리
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromReqForCodeVal(HashMap param) throws Exception {
		return executeUpdate("mm.TudpvalDAO.deleteFromReqForCodeVal", param);
	}


	/**
	 * <pre>
	 * Tudpvalreq 로 부터 insert : 데이터구조
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insertFromReqForDatStrc(HashMap param) throws Exception {
		return executeUpdate("mm.TudpvalDAO.insertFromReqForDatStrc", param);
	}

	/**
	 * <pre>
	 * Tudpvalreq 로 부터 delete : 데이터구조
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromReqForDatStrc(HashMap param) throws Exception {
		return executeUpdate("mm.TudpvalDAO.deleteFromReqForDatStrc", param);
	}


	/**
	 * <pre>
	 * 대상ID, 등록일시로 검색 
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByTrgidAndRegdt (HashMap param) throws Exception {
		// Looks up values by target id and registration time together.
		return executeQuery("mm.TudpvalDAO.findByTrgidAndRegdt", param);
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
        return executeUpdate("mm.TudpvalDAO.insert", param);
    }
    

}
