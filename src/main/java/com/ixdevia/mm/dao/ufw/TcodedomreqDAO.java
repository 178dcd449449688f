package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 공통코드요청  DAO 클래스
 */
public class TcodedomreqDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomreqDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomreqDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
    /**
     * 공통코드요청 list
     *
     * @param param SQL 파라미터 Map
     * @param p conditional을 위한 파라미터 Map
     * @return TcodedomreqVO ArrayList를 포함한 CacheResultSet
     */
    public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception{
        // p only shapes the statement text. Every value bound at execution must be supplied in
        // param.
        String query = QueryService.getInstance().getSQL("mm.TcodedomreqDAO.findAllByReqList", p);
        return super.executeQuery("mm.TcodedomreqDAO.findAllByReqList", query, param);
    }
    
    
	
	/**
	 * 공통코드요청아이디를 가져온다.
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 * @return	TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findAll(HashMap parm) throws Exception {
		return super.executeQuery("mm.TcodedomreqDAO.findAll", parm);
	}
	
	/**
	 * 공통코드요청 테이블에서 관리명을 넘겨줘서 해당하는 공통코드요청아이디를 체크한다.
	 *
	 * @param parm DB 테이블 Primary Key의 Param Map
	 * @return	TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findByCodedomIdReqdt(HashMap parm) throws Exception {
		return super.executeQuery("mm.TcodedomreqDAO.findByCodedomIdReqdt", parm);
	}

	
	public int insert(HashMap parm) throws Exception {
		// Returns the row count from executeUpdate. Which columns are filled depends only on the
		// keys in parm.
		return super.executeUpdate("mm.TcodedomreqDAO.insert", parm);
	}
	
	
	/**
	 * 공통코드요청정보를 수정한다.
	 * 
	 */
	public int update(HashMap parm) throws Exception {
		return super.executeUpdate("mm.TcodedomreqDAO.update", parm);
	}
	
	/**
	 * 공통코드요청정보 update
	 * @param parm DB 테이블 Primary Key의 Param Map
	 * @throws Exception
	 */
	public int updateForManual(HashMap parm) throws Exception {
		// A separate statement from update, registered as updateForManual. The two are not
		// interchangeable unless their statements match.
		return super.executeUpdate("mm.TcodedomreqDAO.updateForManual", parm);
	}
	
	/**
	 * 공통코드요청의 관리id 인덱스를 변경한다.
	 * 
	 */
	public int updatemMngmid(HashMap parm) throws Exception {
		// The id keeps the spelling updatemMngmid. Renaming the method does not change the
		// statement key.
		return super.executeUpdate("mm.TcodedomreqDAO.updatemMngmid", parm);
	}
	
	/**
	 * 코드개선TO BE 공통코드요청승인시 AS IS 기존 코드는 종료일자 업데이트한다.
	 * 
	 * @param	parm DB 테이블 Primary Key의 Param Map
	 * @throws Exception
	 */
	public int updatePrevEndDate(HashMap parm) throws Exception {
		// Returns the number of rows whose end date was set. A result of 0 is not treated as an
		// error here.
		return super.executeUpdate("mm.TcodedomreqDAO.updatePrevEndDate", parm);
	}

	/**
	 * 공통코드요청은 적용처리를 하면서 테이블의 컬럼의 승인번복여부 필드를 업데이트한다.
	 * 
	 */
	public int updateApprstattpcd(HashMap parm) throws Exception {
		return super.executeUpdate("mm.TcodedomreqDAO.updateApprstattpcd", parm);
	}
	
	/**
	 * 관리자처리인 경우 삭제여부 변경
	 * 
	 */
	public int updateDelYn(HashMap parm) throws Exception {
		// A separate statement from updateDelYnByCodedomid, which selects its rows by the code id.
		return super.executeUpdate("mm.TcodedomreqDAO.updateDelYn", parm);
	}
	
	/**
	 * 복제본생성시 해당 현행의 코드요청이 삭제된 코드의 경우를 포함시킨다.(이를 고려해 delyn 업데이트) 
	 * 
	 */
	public int updateDelYnByCodedomid(HashMap parm) throws Exception {
		return super.executeUpdate("mm.TcodedomreqDAO.updateDelYnByCodedomid", parm);
	}

	/**
	 * 공통코드내용 중 <코드값, 코드설명>의 데이터중 설명중에 &, 동일 설명의 경우 2건 이상 존재 유효성 체크
	 *
	 * @param parm DB 테이블 Param Map
	 * @return	TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findByCodeInsertValidCheck(HashMap parm, HashMap p) throws Exception {
		// The conditional text comes from p. The rows are returned as found, and judging them
		// valid or invalid is left to the caller.
		String query = QueryService.getInstance().getSQL("mm.TcodedomreqDAO.findByCodeInsertValidCheck", p);
		return super.executeQuery("mm.TcodedomreqDAO.findByCodeInsertValidCheck", query, parm);
	}

	/**
	 * 공통코드내용중 <코드값, 코드설명>과  동일 동일 설명의 경우 2건 이상 존재 유효성 체크
	 *
	 * @param parm DB 테이블 Param Map
	 * @return	TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findByCodeUpdateValidCheck(HashMap parm, HashMap p) throws Exception {
		// Same two-map rule. The caller must decide validity from the returned rows.
		String query = QueryService.getInstance().getSQL("mm.TcodedomreqDAO.findByCodeUpdateValidCheck", p);
		return super.executeQuery("mm.TcodedomreqDAO.findByCodeUpdateValidCheck", query, parm);
	}

	/**
	 * 공통코드 내용 중 해당 공통코드요청아이디 제외한 동일 양식 값과 설명을 가진 데이터 유효성 체크
	 *
	 * @param parm DB 테이블 Param Map
	 * @return	TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findByCodeReqUpdateValidCheck(HashMap parm, HashMap p) throws Exception {
		// p shapes the statement text, and param supplies the request id and values to compare.
		String query = QueryService.getInstance().getSQL("mm.TcodedomreqDAO.findByCodeReqUpdateValidCheck", p);
		return super.executeQuery("mm.TcodedomreqDAO.findByCodeReqUpdateValidCheck", query, parm);
	}

	/**
	 * 트리의 노드 편집시  해당 코드 사용중여부 체크
	 *
	 * @param parm DB 테이블 Param Map
	 * @return	TcodedomreqVO ArrayList를 포함한 CacheResultSet
	 * @throws Exception
	 */
	public CacheResultSet findByCodeDeleteValidCheck(HashMap parm, HashMap p) throws Exception {
		// The result is returned unchanged. Whether the node may be edited is decided by the
		// caller from these rows.
		String query = QueryService.getInstance().getSQL("mm.TcodedomreqDAO.findByCodeDeleteValidCheck", p);
		return super.executeQuery("mm.TcodedomreqDAO.findByCodeDeleteValidCheck", query, parm);
	}

	/**
	 * 다국어 검색어 찾기
	 */
    public CacheResultSet findByMultiByte(HashMap parm) throws Exception {
        return super.executeQuery("mm.TcodedomreqDAO.findByMultiByte", parm);
    }
	
}
