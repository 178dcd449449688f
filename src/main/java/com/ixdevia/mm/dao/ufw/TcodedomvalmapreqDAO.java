package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 복제본공통코드값매핑  DAO 클래스
 */
public class TcodedomvalmapreqDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomvalmapreqDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomvalmapreqDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
    /**
	 * 복제본공통코드값매핑요청테이블에 해당하는 복제공통코드를 조회조회한다.
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomvalmapreqVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
		// p only shapes the statement text. Values bound at execution must be in param.
		String query = QueryService.getInstance().getSQL("mm.TcodedomvalmapreqDAO.findAllByReqList", p);
		return super.executeQuery("mm.TcodedomvalmapreqDAO.findAllByReqList", query, param);
	}

	/**
	 * 복제본공통코드값연관테이블의 복제공통코드를 가져온다.
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 * @return TcodedomvalmapreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findByPrimaryKey(HashMap parm) throws Exception {
		// Rows are returned as found. An empty result is not treated as an error here.
		return super.executeQuery("mm.TcodedomvalmapreqDAO.findByPrimaryKey", parm);
	}

	
	/**
	 * 복제본공통코드값연관 등록 
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 */
	public int insert(HashMap parm) throws Exception {
		return super.executeUpdate("mm.TcodedomvalmapreqDAO.insert", parm);
	}

	/**
	 * 복제본공통코드삭제시 복제본공통코드값연관리스트를 삭제한다.
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 * @return	delete 시킨 row 수
	 * @throws Exception
	 */
	public int delete(HashMap parm) throws Exception {
		// Returns the deleted row count. A result of 0 means nothing matched and is not reported.
		return super.executeUpdate("mm.TcodedomvalmapreqDAO.delete", parm);
	}
	
	
	/**
	 * Runs the statement registered as findAllByCmpd, with parm as the bind values and no
	 * conditional text.
	 */
	public CacheResultSet findAllByCmpd(HashMap parm) throws Exception {
		return super.executeQuery("mm.TcodedomvalmapreqDAO.findAllByCmpd", parm);
	}
	
	
	
}
