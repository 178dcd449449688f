/*
 * Gathers the named queries under the mm.TutwDAO namespace. Each method hands a fixed query id and
 * the caller's parameters to CommonDAO's executeQuery or executeUpdate. Searches come in two
 * shapes: single-map methods run the stored query directly, while two-map methods first ask
 * QueryService.getSQL for statement text built from one map and then execute that text with the
 * other. Two methods read one column from the first row instead of returning the result set. One
 * insert overload runs on a DBAssistant supplied by the caller.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.record.JDTORecordFactory;

public class TutwDAO extends CommonDAO {
  public TutwDAO() throws Exception {
    super();
  }

  public TutwDAO(DBAssistant dba) throws Exception {
    super(dba);
  }
    /**
     * In every two-map search here, p goes with the query id to QueryService.getSQL to produce the
     * SQL text, and param is passed with that text to executeQuery; the same id names both steps.
     */
    public CacheResultSet findAllBySearch(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwDAO.findAllBySearch", p);
        return executeQuery("mm.TutwDAO.findAllBySearch", query, param);
    }
    public CacheResultSet findAllBySearchWork(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwDAO.findAllBySearchWork", p);
        return executeQuery("mm.TutwDAO.findAllBySearchWork", query, param);
    }
    public CacheResultSet findAllBySearchWorkForCopy(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwDAO.findAllBySearchWorkForCopy", p);
        return executeQuery("mm.TutwDAO.findAllBySearchWorkForCopy", query, param);
    }

    /**
     * Single-map lookups like this one hand the map straight to the inherited executeQuery, so no
     * SQL text is built in this class.
     */
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
      return executeQuery("mm.TutwDAO.findByPrimaryKey", pk);
    }
    
    public CacheResultSet findByPrimaryKeyForUDP(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwDAO.findByPrimaryKeyForUDP", p);
        return executeQuery("mm.TutwDAO.findByPrimaryKeyForUDP", query, param);
    }

  public CacheResultSet findByAbbrNmAndUtwNm(HashMap pk) throws Exception {
    return executeQuery("mm.TutwDAO.findByAbbrNmAndUtwNm", pk);
  }
  public CacheResultSet findBySynonymAndHomonym(HashMap pk) throws Exception {
    return executeQuery("mm.TutwDAO.findBySynonymAndHomonym", pk);
  }

  // 동의어를 검색한다.
  public CacheResultSet findSynonymList(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findSynonymList", p);
    return executeQuery("mm.TutwDAO.findSynonymList", query, param);
  }
  // 이음동이어를 검색한다.
  public CacheResultSet findHomonymList(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findHomonymList", p);
    return executeQuery("mm.TutwDAO.findHomonymList", query, param);
  }
  public CacheResultSet findSynonymAndHomonymList(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findSynonymAndHomonymList", p);
    return executeQuery("mm.TutwDAO.findSynonymAndHomonymList", query, param);
  }
  /**
   * The plain and Release variants for synonyms and homonyms are four separate query ids, and each
   * receives the caller's map unchanged.
   */
  public int updateFromReqForSynonymyn(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.updateFromReqForSynonymyn", param);
  }
  public int updateFromReqForHomonymyn(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.updateFromReqForHomonymyn", param);
  }
  public int updateFromReqForSynonymynRelease(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.updateFromReqForSynonymynRelease", param);
  }
  public int updateFromReqForHomonymynRelease(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.updateFromReqForHomonymynRelease", param);
  }

  public int insertFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.insertFromReq", param);
  }

  public CacheResultSet findWithAbbrByUtwdicid (HashMap param) throws Exception {
    return executeQuery("mm.TutwDAO.findWithAbbrByUtwdicid", param);
  }

  public int updateFromReq(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.updateFromReq", param);
  }

    public int updateFromReqAdm(HashMap param) throws Exception {
        return executeUpdate("mm.TutwDAO.updateFromReqAdm", param);
    }

    public int updateDelYn(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.updateDelYn", param);
  }

  public CacheResultSet findPatternByUtwNm(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findPatternByUtwNm", p);
    return executeQuery("mm.TutwDAO.findPatternByUtwNm", query, param);
  }

  public CacheResultSet findUfwCmpdList(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findUfwCmpdList", p);
    return executeQuery("mm.TutwDAO.findUfwCmpdList", query, param);
  }

  public CacheResultSet findUfwCmpdListWithFull(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findUfwCmpdListWithFull", p);
    return executeQuery("mm.TutwDAO.findUfwCmpdListWithFull", query, param);
  }
  public CacheResultSet findByChgImpactList(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findByChgImpactList", p);
   return executeQuery("mm.TutwDAO.findByChgImpactList", query, param);
  }

  public CacheResultSet findMeanSearchByUfw(HashMap param, HashMap p) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TutwDAO.findMeanSearchByUfw", p);
    return executeQuery("mm.TutwDAO.findMeanSearchByUfw", query, param);
  }

  public CacheResultSet findAllByMean(HashMap param) throws Exception {
    return executeQuery("mm.TutwDAO.findAllByMean",param);
  }

  /**
   * Works with two maps: a fresh map p, holding just eighteen search-string keys copied from
   * param, drives QueryService.getSQL, while the full param goes to executeQuery along with the
   * generated text.
   */
  public CacheResultSet findTotSearch(HashMap param) throws Exception{
        System.out.println("@@@@@ TutwDAO class findTotSearch() 시작  @@@@@@@@@@@ ");


        // Each key is put even when it is absent from param, so p then holds a null value for it;
        // a non-String value under any of these keys makes the cast throw ClassCastException.
        HashMap p = new HashMap();
            p.put("UTW_DIC_ID_STR",(String) param.get("UTW_DIC_ID_STR"));
            p.put("UFW_DIC_ID_STR",(String) param.get("UFW_DIC_ID_STR"));
            p.put("OBJ_ID_STR",(String) param.get("OBJ_ID_STR"));
            p.put("ELEM_TP_AND_STR",(String) param.get("ELEM_TP_AND_STR"));
            p.put("UTW_AND_STR",(String) param.get("UTW_AND_STR"));
            p.put("UFW_AND_STR",(String) param.get("UFW_AND_STR"));
            p.put("INFOTYPE_AND_STR",(String) param.get("INFOTYPE_AND_STR"));
            p.put("CODE_AND_STR",(String) param.get("CODE_AND_STR"));
            p.put("RSTR_AND_STR",(String) param.get("RSTR_AND_STR"));
            p.put("UTW_OR_STR",(String) param.get("UTW_OR_STR"));
            p.put("UFW_OR_STR",(String) param.get("UFW_OR_STR"));
            p.put("INFOTYPE_OR_STR",(String) param.get("INFOTYPE_OR_STR"));
            p.put("CODE_OR_STR",(String) param.get("CODE_OR_STR"));
            p.put("RSTR_OR_STR",(String) param.get("RSTR_OR_STR"));
            p.put("DAT_OR_STR",(String) param.get("DAT_OR_STR"));
            p.put("DAT_STRC_GUBUN",(String) param.get("DAT_STRC_GUBUN"));
            p.put("DAT_STRC_ID_STR",(String) param.get("DAT_STRC_ID_STR"));
            p.put("LGCL_REL_GRP_OR_STR",(String) param.get("LGCL_REL_GRP_OR_STR"));

        String sql = QueryService.getInstance().getSQL("mm.TutwDAO.findTotSearch",p);
        // Execution receives the original param, not p, so any keys beyond the eighteen copied
        // ones still reach executeQuery.
        return executeQuery("mm.TutwDAO.findTotSearch",sql, param);
  }

  public CacheResultSet findTotSearchFormapping(HashMap param, HashMap p) throws Exception{
        String query = QueryService.getInstance().getSQL("mm.TutwDAO.findTotSearchFormapping", p);
        return executeQuery("mm.TutwDAO.findTotSearchFormapping", query, param);
  }


  /**
   * Takes no parameters and runs the stored query by its id alone.
   */
  public CacheResultSet findAll() throws Exception {
    return executeQuery("mm.TutwDAO.findAll");
  }

  public int insert(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.insert", param);
  }

  /**
   * Unlike the map-only insert, this overload wraps param in a record from JDTORecordFactory and
   * runs the same query id through the supplied dba's executeUpdateUsingId, not through the
   * inherited executeUpdate.
   */
  public int insert(DBAssistant  dba, HashMap param) throws Exception  {
    return dba.executeUpdateUsingId("mm.TutwDAO.insert", JDTORecordFactory.getInstance().create(param));
  }

  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.update", param);
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TutwDAO.delete", param);
  }

  /**
   * The argument is stored under the key UFW_DIC_ID, and only the TOT_CNT column of the first row
   * is read; any further rows are ignored.
   */
  public long findTotCntByUtwDicId(String ufwDicId) throws Exception {
    HashMap param = new HashMap();
    param.put("UFW_DIC_ID",ufwDicId);
    CacheResultSet rs = super.executeQuery("mm.TutwDAO.findTotCntByUtwDicId", param);
    if(rs.next()){
      return rs.getLong("TOT_CNT");
    }
    // -1 is returned only when the query yields no row at all.
    return -1;
  }

  public CacheResultSet findWithLangNmByPrimaryKey(HashMap param) throws Exception {
    return executeQuery("mm.TutwDAO.findWithLangNmByPrimaryKey", param);
  }


  // 정보(Utw) 중복 Validation Check
  public int findByUtwNm(HashMap param) throws Exception {
    // Reads CNT from the first row as an int; an empty result is not treated as zero but raises a
    // plain Exception with no message.
    CacheResultSet rs = executeQuery("mm.TutwDAO.findByUtwNm", param);
        if (rs.next()) {
            return rs.getInt("CNT");
        } else {
            throw new Exception();
        }
  }
  // 정보(Utw) 중복 Validation Check 1-1
  public CacheResultSet findByUtwNmAndEnFullNm(HashMap param) throws Exception{
    return executeQuery("mm.TutwDAO.findByUtwNmAndEnFullNm",param);
  }

  // 정보(Utw) 중복 Validation Check 1-2
  public CacheResultSet findByUtwNmAndEnNmAndAbbr(HashMap param) throws Exception{
    return executeQuery("mm.TutwDAO.findByUtwNmAndEnNmAndAbbr",param);
  }

  // 정보 ID로 데이터 도메인 그룹명 조회
  public CacheResultSet findDomgrpnmByUtwid(HashMap param) throws Exception {
    return executeQuery("mm.TutwDAO.findDomgrpnmByUtwid", param);
  }
    
    /**
     * Passes the same map p to both getSQL and executeQuery, and uses the query id
     * mm.TutwDAO.findLastPosByUfwNm, which differs from this method's name.
     */
    public CacheResultSet findUfwLastPos(HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwDAO.findLastPosByUfwNm",p);
        return executeQuery("mm.TutwDAO.findLastPosByUfwNm",query,p);
    }
}
