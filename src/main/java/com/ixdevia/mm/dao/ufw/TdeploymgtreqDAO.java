package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * Handles the deployment request table through CommonDAO. It has insert, update and delete
 * statements, two insert validation lookups and a key check that return rows for the caller, and
 * updates of the approval state and the deploy date. It also has four list lookups whose SQL text
 * QueryService builds from a second map before executeQuery runs it with param. Statement keys
 * follow mm.TdeploymgtreqDAO.<method>, including the lower-case k in findByPrimarykey.
 */
public class TdeploymgtreqDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TdeploymgtreqDAO() throws Exception {
	super();
    }
    public TdeploymgtreqDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	// Each write returns the count executeUpdate reports, with no check here.
	int count = this.executeUpdate("mm.TdeploymgtreqDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table에 대한 수정
    //-----------------------------------------------------
    public int update(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdeploymgtreqDAO.update", param);
	return count;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdeploymgtreqDAO.delete", param);
	return count;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table의 Insert시 Valid check 검색
    //-----------------------------------------------------
    public CacheResultSet findByCodeDeployInsertValidCheck(HashMap param) throws Exception {
	// The code and table insert checks run different statements; the caller picks the one that
	// matches the kind of request.
	CacheResultSet crset = this.executeQuery("mm.TdeploymgtreqDAO.findByCodeDeployInsertValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table의 Insert시 Valid check 검색
    //-----------------------------------------------------
    public CacheResultSet findByTableDeployInsertValidCheck(HashMap param) throws Exception {
	CacheResultSet crset = this.executeQuery("mm.TdeploymgtreqDAO.findByTableDeployInsertValidCheck", param);
	return crset;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table의 업무키 Valid check
    //-----------------------------------------------------
    public CacheResultSet findByPrimarykey(HashMap param) throws Exception {
	// The key is spelled findByPrimarykey with a lower-case k; changing the spelling changes which
	// statement is looked up.
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtreqDAO.findByPrimarykey", param);
	return crs;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table의 승인상태를 update
    //-----------------------------------------------------
    public int updateApprstattpcd(HashMap param) throws Exception {
	// Approval state and deploy date are set by separate statements, so changing one does not
	// touch the other.
	int count = this.executeUpdate("mm.TdeploymgtreqDAO.updateApprstattpcd", param);
	return count;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ table의 배포일자를 update
    //-----------------------------------------------------
    public int updateDeploydt(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TdeploymgtreqDAO.updateDeploydt", param);
	return count;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ Table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByCodeReqList(HashMap param,HashMap p) throws Exception {
	// p only shapes the SQL text and param supplies the values; the three ReqList lookups below
	// use the same split, each with its own key.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtreqDAO.findAllByCodeReqList",p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtreqDAO.findAllByCodeReqList",query, param);
	return crs;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ Table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByCoderelReqList(HashMap param,HashMap p) throws Exception {
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtreqDAO.findAllByCoderelReqList",p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtreqDAO.findAllByCoderelReqList",query,param);
	return crs;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ Table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByTableReqList(HashMap param,HashMap p) throws Exception {
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtreqDAO.findAllByTableReqList",p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtreqDAO.findAllByTableReqList", query,param);
	return crs;
    }

    //-----------------------------------------------------
    // TDEPLOYMGTREQ Table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findLnkinfoidForTableReqList(HashMap param, HashMap p) throws Exception {
	// Same two-map pattern, under the findLnkinfoidForTableReqList key.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtreqDAO.findLnkinfoidForTableReqList", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtreqDAO.findLnkinfoidForTableReqList", query, param);
	return crs;
    }
}
