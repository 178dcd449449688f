package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * Requested relationship objects, including their approval state and validity checks.
 */
public class TrelobjreqDAO extends CommonDAO {
  public TrelobjreqDAO() throws Exception {}
  public TrelobjreqDAO(DBAssistant _dba) throws Exception {super(_dba); }

  /** 관계객체 저장 */
  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjreqDAO.insert", param);
  }

  /** 관계객체 수정 */
  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjreqDAO.update", param);
  }

  /** 관계객체 삭제 */
  public int updateDelYn(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjreqDAO.updateDelYn", param);
  }

  /** 관계객체 상태값 수정 */
  public int updateApprstattpcd(HashMap param) throws Exception {
    return executeUpdate("mm.TrelobjreqDAO.updateApprstattpcd", param);
  }

  /** 해당 relgrpid에 대한 모든 관계를 검색 */
  public CacheResultSet findAllByObjdef(HashMap param) throws Exception {
    return executeQuery("mm.TrelobjreqDAO.findAllByObjdef", param);
  }

  /** 요청 목록 조회 (p로 SQL 구성) */
  public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
    // The same statement id both selects the SQL template and names the query when it runs.
    String query = QueryService.getInstance().getSQL("mm.TrelobjreqDAO.findAllByReqList", p);
    return executeQuery("mm.TrelobjreqDAO.findAllByReqList", query, param);
  }

  /** (관계) 정의요청 파일객체 수정 valid 조회 */
  public CacheResultSet findByFileUpdateValidCheck(HashMap param) throws Exception {
    return executeQuery("mm.TrelobjreqDAO.findByFileUpdateValidCheck", param);
  }

  /** (관계) 정의요청 파일객체 삭제 valid 조회 */
  public CacheResultSet findByFileDeleteValidCheck(HashMap param) throws Exception {
    return executeQuery("mm.TrelobjreqDAO.findByFileDeleteValidCheck", param);
  }
} //class
