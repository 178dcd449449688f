package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 공통코드값연관  DAO 클래스
 */
public class TcodedomvalrelDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomvalrelDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomvalrelDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
	
	/**
	 * 공통코드아이디에 해당하는 연관값을 조회한다.
	 *
	 * @param parm DB 테이블 Param Map
	 * @return TcodedomvalrelVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByCodedomid(HashMap parm) throws Exception {		
		return super.executeQuery("mm.TcodedomvalrelDAO.findByCodedomid", parm);
	}
	
	
	/**
	 * 복제공통코드 등록
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int insertFromReq(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomvalrelDAO.insertFromReq", param);
	}
	
	/**
	 * 코드연관리스트를 현행에서 삭제
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteFromReq(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomvalrelDAO.deleteFromReq", param);
	}
	
	/**
	 * 연관값삭제요청IDM 전송 전 현재 연관사전의 소스코드값을 사용하는 것 삭제 --update 연관값 전송 
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteFromSrccodevalForU(HashMap param) throws Exception {
		// Source-side delete for the update case. The target side is a separate statement,
		// deleteFromTrgcodevalForU, so clearing both sides takes both calls.
		return super.executeUpdate("mm.TcodedomvalrelDAO.deleteFromSrccodevalForU", param);
	}
	
	/**
	 * 연관값삭제요청IDM 전송 전 현재 연관사전의 타겟코드값을 사용하는 것 삭제 --update 연관값 전송
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteFromTrgcodevalForU(HashMap param) throws Exception {
		// Target-side counterpart of deleteFromSrccodevalForU. This class does not order the two
		// calls.
		return super.executeUpdate("mm.TcodedomvalrelDAO.deleteFromTrgcodevalForU", param);
	}
	
	/**
	 * 연관값삭제요청IDM 전송 전 현재 연관사전의 소스코드값을 사용하는 것 삭제 --delete 연관값 전송
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteFromSrccodevalForD(HashMap param) throws Exception {
		// Source-side delete for the delete case. It is kept apart from the ForU statement and
		// from the target side, deleteFromTrgcodevalForD.
		return super.executeUpdate("mm.TcodedomvalrelDAO.deleteFromSrccodevalForD", param);
	}
	
	/**
	 * 연관값삭제요청IDM 전송 전 현재 연관사전의 타겟코드값을 사용하는 것 삭제 --delete 연관값 전송
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int deleteFromTrgcodevalForD(HashMap param) throws Exception {
		// Target-side counterpart of deleteFromSrccodevalForD. Each call returns its own row
		// count.
		return super.executeUpdate("mm.TcodedomvalrelDAO.deleteFromTrgcodevalForD", param);
	}


	/**
	 * 공통코드요청아이디에 해당하는 복제공통코드값연관을 조회한다.
	 * 
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomvalrelVO ArrayList를 포함한 CacheResultSet
	 */
    public CacheResultSet findByAll(HashMap param, HashMap p) throws Exception{
        // p selects the conditional text, and param supplies the bind values. p is not passed to
        // executeQuery.
        String query = QueryService.getInstance().getSQL("mm.TcodedomvalrelDAO.findByAll", p);
        return super.executeQuery("mm.TcodedomvalrelDAO.findByAll", query, param);
    }
	
	
	/**
	 * 연관값  등록
	 * 
	 * @param param HashMap 객체
	 * @throws Exception
	 */
	public int insert(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomvalrelDAO.insert", param);
	}

    /**
     * 연관값  등록
      *
     * @param param HashMap 객체
     * @throws Exception
     */
    public int insertForCopy(HashMap param) throws Exception {
        // A separate statement from insert, registered as insertForCopy. The two are not
        // interchangeable unless their statements match.
        return super.executeUpdate("mm.TcodedomvalrelDAO.insertForCopy", param);
    }
	
	
	/**
	 * 연관값  삭제 삭제항목 클릭 후 삭제처리
	 * 
	 * @param param HashMap 객체
	 * @throws Exception
	 */
	public int delete(HashMap param) throws Exception {
		// A separate statement from deleteFromReq. Which rows it removes depends only on the
		// statement registered as delete.
		return super.executeUpdate("mm.TcodedomvalrelDAO.delete", param);
	}
	
	
	
	/**
	 * 연관사전 등록시 연관사전 시스템구분자에 해당하는 코드가 테이블코드나 공통코드로 생성되어 있는지  값 존재 유효성 체크
	 * @param parm SQL 파라미터 Map
	 */
	public CacheResultSet findByCoderelInsertValidCheck(HashMap parm) throws Exception{
		// The rows are returned as found. Whether the code exists, and so whether registration may
		// proceed, is decided by the caller.
		return super.executeQuery("mm.TcodedomvalrelDAO.findByCoderelInsertValidCheck", parm);
	}

	/**
	 * 현재 연관사전  <시스템구분자ID, 테이블명, 컬럼명 중복 존재> 유효성 체크
	 * 
	 * @param param SQL 파라미터 Map
	 * @return CacheResultSet
	 */
	public CacheResultSet findByCoderelValidCheck(HashMap param) throws Exception{
		// The result is returned unchanged. The caller must treat any returned row as a possible
		// duplicate of the system id, table and column.
		return super.executeQuery("mm.TcodedomvalrelDAO.findByCoderelValidCheck", param);
	}
	
	
	
}
