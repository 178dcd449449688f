/*
 * Maps Tutwreq operations to SQL statements in the mm.TutwreqDAO namespace through CommonDAO's
 * executeQuery and executeUpdate. Most methods pass one HashMap straight through. The list query
 * and the insert, update and delete validity checks take two maps: they use the second only to
 * generate the SQL text through QueryService, then run that text with the first. Write methods
 * cover insert, general update, targeted updates of end date, approval status and delete flag, and
 * delete, each returning executeUpdate's int.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TutwreqDAO extends CommonDAO {
    public TutwreqDAO() throws Exception {
        super();
    }

    public TutwreqDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
        // Only p is handed to QueryService.getSQL, so p shapes the statement text for this id.
        // That text then goes with param and the id into the three-argument executeQuery.
        String query = QueryService.getInstance().getSQL("mm.TutwreqDAO.findAllByReqList", p);
        return this.executeQuery("mm.TutwreqDAO.findAllByReqList", query, param);
    }

    /**
     * UTW ID 에 해당됐던 이력정보를 모두 찾는다.
     */
    public CacheResultSet findHistoryByUtwId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwreqDAO.findHistoryByUtwId", param);
    }
    /**
     * UTW ID 와 요청일자에 해당하는 이력정보를 찾는다.
     */
    public CacheResultSet findHistoryByUtwIdReqdt(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwreqDAO.findHistoryByUtwIdReqdt", param);
    }

    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwreqDAO.insert", param);
    }
    /**
     * Runs the same mm.TutwreqDAO.insert statement as insert, so the two methods have identical
     * effects for the same map.
     */
    public int insertTest(HashMap param) throws Exception {
      return this.executeUpdate("mm.TutwreqDAO.insert", param);
    }
    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwreqDAO.update", param);
    }
    public int updatePrevEndDate(HashMap param) throws Exception {
      return this.executeUpdate("mm.TutwreqDAO.updatePrevEndDate", param);
  }

    public int updateApprstattpcd(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwreqDAO.updateApprstattpcd", param);
    }

    public int updateDelYn(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwreqDAO.updateDelYn", param);
    }

    public int updateDelYnByUtwid(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwreqDAO.updateDelYnByUtwid", param);
    }

    /**
     * UTW의 신규 등록 이력 유효성 검증을 수행하다.
     */
    public CacheResultSet findByUtwInsertValidCheck(HashMap param, HashMap p) throws Exception {
        // Follows the same two-map pattern as findAllByReqList: the SQL text is built from p for
        // this id, then run with param.
        String query = QueryService.getInstance().getSQL("mm.TutwreqDAO.findByUtwInsertValidCheck", p);
        return this.executeQuery("mm.TutwreqDAO.findByUtwInsertValidCheck", query, param);
    }
    /**
     * UTW의 최신 업데이트 이력 유효성 검증을 수행하다.
     */
    public CacheResultSet findByUtwUpdateValidCheck(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwreqDAO.findByUtwUpdateValidCheck", p);
        return this.executeQuery("mm.TutwreqDAO.findByUtwUpdateValidCheck", query, param);
    }

    /**
     * This request-level update check has its own statement id, separate from
     * findByUtwUpdateValidCheck. It follows the same sequence: build the text from p, then run it
     * with param.
     */
    public CacheResultSet findByUtwReqUpdateValidCheck(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwreqDAO.findByUtwReqUpdateValidCheck", p);
        return this.executeQuery("mm.TutwreqDAO.findByUtwReqUpdateValidCheck", query, param);
    }
    /**
     * UTW의 최신 삭제 이력 유효성 검증을 수행하다.
     */
    public CacheResultSet findByUtwDeleteValidCheck(HashMap param, HashMap p) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TutwreqDAO.findByUtwDeleteValidCheck", p);
        return this.executeQuery("mm.TutwreqDAO.findByUtwDeleteValidCheck", query, param);
    }

    /**
     * Takes a single map, so unlike the validity checks above, its SQL text is not built here from
     * a second map.
     */
    public CacheResultSet findByReqCheck(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwreqDAO.findByReqCheck", param);
    }

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
	    return this.executeQuery("mm.TutwreqDAO.findByPrimaryKey", pk);
	}
	
	public CacheResultSet findAll() throws Exception {
	    return this.executeQuery("mm.TutwreqDAO.findAll");
	}
	
	public int delete(HashMap param) throws Exception {
	    return this.executeUpdate("mm.TutwreqDAO.delete", param);
	}
	public CacheResultSet findByUtwIdAndEndDt(HashMap param) throws Exception {
    return this.executeQuery("mm.TutwreqDAO.findByUtwIdAndEndDt", param);
   }
	
	/**
	 * Uses its own statement id, distinct from updateApprstattpcd's, so changing one statement
	 * does not change the other method.
	 */
	public int updateApproveStatus(HashMap param) throws Exception {
	  return this.executeUpdate("mm.TutwreqDAO.updateApproveStatus", param);
	}
}
