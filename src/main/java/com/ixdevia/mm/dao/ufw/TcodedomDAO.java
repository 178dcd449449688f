package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * 공통코드  DAO 클래스
 */
public class TcodedomDAO extends CommonDAO {

    /**
     * 생성자
     */
    public TcodedomDAO()  throws Exception {
        // This form lets CommonDAO obtain its own DBAssistant. Use the DBAssistant form to reuse
        // one the caller already holds.
        super();
    }

    /**
     * 생성자
     */
    public TcodedomDAO(DBAssistant _dba)  throws Exception {
        super(_dba);
    }
	
    /**
	 * 공통코드 기본 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAll(HashMap param, HashMap p) throws Exception{
		// p only decides which conditional parts of the statement text are kept. Bind values must
		// be in param, because p is never passed to executeQuery.
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findAll", p);
		// The id is passed together with the built text. The text comes from p, and the values
		// come from param.
		return super.executeQuery("mm.TcodedomDAO.findAll", query, param);
	}
	
	
    /**
	 * 일반화사전 의미에 따라 모든 코드 리스트를 조회한다.
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAllByMean(HashMap pk) throws Exception {		
		return super.executeQuery("mm.TcodedomDAO.findAllByMean", pk);
	}
	
    /**
	 * 복제생성선택화면 코드  리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAllForCopy(HashMap param, HashMap p) throws Exception{
		// Same two-map rule: conditions go in p, bind values go in param.
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findAllForCopy", p);
		return super.executeQuery("mm.TcodedomDAO.findAllForCopy", query, param);
	}
	
    /**
	 * 공통코드 Primary Key에 해당하는 코드의 상세내용을 조회한다.
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByPrimaryKey(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByPrimaryKey", p);
		return super.executeQuery("mm.TcodedomDAO.findByPrimaryKey", query, param);
	}
	
    /**
	 * 관리ID를 쿼리한다.
	 *
	 * @param param SQL 파라미터 Map
	 * @return String
	 */
	public String selectForMngmid(HashMap param) throws Exception{
		// Stays null when the statement returns no row, so callers must expect a null id.
		String mngmId = null;
		CacheResultSet rs = super.executeQuery("mm.TcodedomDAO.selectForMngmid", param);
		if (rs.next()) {
			// Only the first column of the first row is read. Any further rows are ignored.
			mngmId = rs.getString(1);
		}
		return mngmId;
	}
	
    
	/**
	 * 공통코드요청정보에 있는 코드를 일반화환경으로 이관한다.
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int insertFromReq(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.insertFromReq", param);
	}
	
	/**
	 * 현행코드의 구분자, 설명, 참조타입, 복호화여부 변경
	 *
	 * @param param HashMap
	 */
	public int updateFromReq(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.updateFromReq", param);
	}
	
	/**
	 * 적용승인될경우 현행의 구분자, 설명, 복호화여부는 관리자처리이관코드에서, 참조타입은 mdm에서 변경
	 *
	 * @param param HashMap
	 */
	public int updateFromReqAdm(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.updateFromReqAdm", param);
	}
	
	
	/**
	 * 공통코드 삭제처리
	 *
	 * @param param SQL 파라미터 Map
	 */
	public int updateDelYn(HashMap param) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.updateDelYn", param);
	}
	
	/**
	 * 기본코드영향도 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactList(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactList", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactList", query, param);
	}
	
	/**
	 * 코드영향도  UFW 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactListForUfw(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactListForUfw", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactListForUfw", query, param);
	}
	
	/**
	 * 코드영향도  시스템 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactListForStrc(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactListForStrc", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactListForStrc", query, param);
	}
	
	/**
	 * 코드영향도 콤보 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactListForCombo(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactListForCombo", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactListForCombo", query, param);
	}
	
	/**
	 * 코드영향도 연관코드 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactListForRelCode(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactListForRelCode", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactListForRelCode", query, param);
	}
	
	/**
	 * 코드영향도 연계코드 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactListForCpsCode(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactListForCpsCode", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactListForCpsCode", query, param);
	}
	
	/**
	 * 코드영향도 유사코드 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByChgImpactListForSimiCode(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findByChgImpactListForSimiCode", p);
		return super.executeQuery("mm.TcodedomDAO.findByChgImpactListForSimiCode", query, param);
	}
	
	/**
	 * 유사코드 리스트
	 *
	 * @param param SQL 파라미터 Map
	 * @param p conditional을 위한 파라미터 Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findBySimilarList(HashMap param, HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TcodedomDAO.findBySimilarList", p);
		return super.executeQuery("mm.TcodedomDAO.findBySimilarList", query, param);
	}
	
	/**
	 * 동일관리번호에 이미 생성된 공통코드가 있는지 체크한다.
	 * 
	 * @param param HashMap 객체
	 * @throws Exception
	 */
	public CacheResultSet findByCodeValidCheck(HashMap param) throws Exception{
		// The rows are returned as found. Deciding whether a duplicate exists is left to the
		// caller, for example by checking next().
		return super.executeQuery("mm.TcodedomDAO.findByCodeValidCheck", param);
	}
	
	
	
	/**
	 * 타겟 변경된 코드를 조회한다.
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findConvertibleByPrimaryKey(HashMap pk) throws Exception {		
		return super.executeQuery("mm.TcodedomDAO.findConvertibleByPrimaryKey", pk);
	}
	
	
	
	/**
	 * 관리번호가 양식 값과 일치하는 "마스터"설명을 가진 공통코드를 조회한다.
	 *
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findAll() throws Exception {		
		// Uses the same id, mm.TcodedomDAO.findAll, as the two-argument overload. That overload
		// runs the text built through QueryService, while this one runs the statement directly.
		// Changing that statement affects both.
		return super.executeQuery("mm.TcodedomDAO.findAll");
	}
	

	/**
	 * 공통코드를 등록한다.
	 *
	 * @param pk DB 테이블 Param Map
	 */
	public int insert(HashMap pk) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.insert", pk);
	}

	/**
	 * 공통코드 구분자를 수정한다.
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 */
	public int update(HashMap pk) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.update", pk);
	}

	/**
	 * 공통코드를 삭제한다.
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 */
	public int delete(HashMap pk) throws Exception {
		return super.executeUpdate("mm.TcodedomDAO.delete", pk);
	}
	
	/**
	 * 공통코드를 삭제한다. (일반화사전동기화시 사용)
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 */
	public int deleteByUfwDicId(HashMap pk) throws Exception {
		// A separate statement from delete. Which rows it removes depends only on the statement
		// registered as deleteByUfwDicId.
		return super.executeUpdate("mm.TcodedomDAO.deleteByUfwDicId", pk);
	}

	/**
	 * UFW사전용어 아이디가 해당하는 공통코드을 조회한다.
	 *
	 * @param paramMap  sql where 조건절에 사용될 값을 Key-Value에 담은 Param Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByUfwDicIdAndCodeDomNmAndMngmCd(HashMap paramMap) throws Exception {		
		// Runs the statement registered as findByUfwDicIdAndCodeDomNm. The string, not the method
		// name, decides which statement runs.
		return super.executeQuery("mm.TcodedomDAO.findByUfwDicIdAndCodeDomNm", paramMap);
	}

	/**
	 * UFW사전용어 아이디가 해당하는 공통코드을 조회한다.
	 *
	 * @param paramMap  sql where 조건절에 사용될 값을 Key-Value에 담은 Param Map
	 * @return TcodedomVO ArrayList를 포함한 CacheResultSet
	 */
	public CacheResultSet findByUfwDicIdAndMngmCd(HashMap paramMap) throws Exception {		
		// Runs the statement registered as findByUfwDicId. Any filtering on the management code
		// must come from that statement and paramMap.
		return super.executeQuery("mm.TcodedomDAO.findByUfwDicId", paramMap);
	}

	/**
	 * UFW사전용어 아이디와 코드명이 해당하는 공통코드의 총 건수를 얻는다.
	 *
	 * @param paramMap  sql where 조건절에 사용될 값을 Key-Value에 담은 Param Map
	 * @return 총 건수
	 */
	public int findTotCntByUfwDicIdAndCodeDomNm(HashMap paramMap) throws Exception {
		// Only set when a row is returned. There is no path that returns this initial 0 unchanged.
		int totCnt = 0;
		CacheResultSet cachedRs = super.executeQuery("mm.TcodedomDAO.findTotCntByUfwDicIdAndCodeDomNm", paramMap);
		if (cachedRs.next()) {
			// Reads the column by the name TOT_CNT, so the statement must alias its count exactly
			// that way.
			totCnt = cachedRs.getInt("TOT_CNT"); 
		} else {
			// An empty result throws an Exception with no message instead of returning 0. Callers
			// cannot tell it apart from other failures by its text.
			throw new Exception();
		}
		return totCnt;
	}

	/**
	 * 공통코드 삭제여부를 변경한다.
	 *
	 * @param pk DB 테이블 Primary Key의 Param Map
	 */
	public int setDelYn(HashMap pk) throws Exception {
		// A separate statement from updateDelYn. The two are not interchangeable unless their
		// registered statements match.
		return super.executeUpdate("mm.TcodedomDAO.setDelYn", pk);
	}
	
	
	
}
