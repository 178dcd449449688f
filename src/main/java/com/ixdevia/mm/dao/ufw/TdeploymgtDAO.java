package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * Supports deployment by reading request and code data and recording deployments. Most lookups
 * follow one pattern: QueryService turns the second map p into SQL text, then executeQuery runs
 * that text under the same statement key with values from param. findByEleminforeqForModel skips
 * that step and passes a single map. insert writes a TDEPLOYMGT row and returns the update count.
 * The other methods return the CacheResultSet without reading it.
 */
public class TdeploymgtDAO extends com.ixdevia.mm.dao.CommonDAO {

    public TdeploymgtDAO() throws Exception {
	super();
    }
    public TdeploymgtDAO (DBAssistant _dba)	throws Exception {
	// The DBAssistant goes to CommonDAO unchanged, so every lookup and the insert run through it.
	super(_dba);
    }

    //-----------------------------------------------------
    // Insert시 Cache list 조회
    //-----------------------------------------------------
    public CacheResultSet findByCodedomreq(HashMap param, HashMap p) throws Exception {
	// p is used only to produce the SQL text and param only when that text runs; the two maps are
	// never merged here.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodedomreq", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodedomreq", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // Insert시 Cache list 조회
    //-----------------------------------------------------
    public CacheResultSet findByCodedomvalrelreq(HashMap param, HashMap p) throws Exception {
	// The relation request lookup keeps the same two-map split as findByCodedomreq.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodedomvalrelreq", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodedomvalrelreq", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // Insert시 Cache list 조회
    //-----------------------------------------------------
    public CacheResultSet findByCodedomvalrelmapreq(HashMap param, HashMap p) throws Exception {
	// The mapping request lookup keeps the same two-map split, under its own statement key.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodedomvalrelmapreq", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodedomvalrelmapreq", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // Deploy시 CODE List를 검색
    //-----------------------------------------------------
    public CacheResultSet findByCodeDeploy(HashMap param, HashMap p) throws Exception {
	// findByCodeDeploy, findByCodevalDeploy, findByCombocodevalDeploy and
	// findByCodedomvalrelDeploy differ only in their statement keys; each builds its text from p
	// and runs it with param.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodeDeploy", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodeDeploy", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // Deploy시 CODE List를 검색
    //-----------------------------------------------------
    public CacheResultSet findByCodevalDeploy(HashMap param, HashMap p) throws Exception {
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodevalDeploy", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodevalDeploy", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // Deploy시 CODE List를 검색
    //-----------------------------------------------------
    public CacheResultSet findByCombocodevalDeploy(HashMap param, HashMap p) throws Exception {
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCombocodevalDeploy", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCombocodevalDeploy", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // Deploy시 CODE List를 검색
    //-----------------------------------------------------
    public CacheResultSet findByCodedomvalrelDeploy(HashMap param, HashMap p) throws Exception {
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodedomvalrelDeploy", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodedomvalrelDeploy", query, param);
	return crs;
    }
    
    
    //-----------------------------------------------------
    // TDEPLOYMGT Table에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	// The insert count is returned unchanged, so a caller that needs exactly one row written must
	// check it.
	int count = this.executeUpdate("mm.TdeploymgtDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // 업무별 요구사항 ID를 얻기 위한 Select :  클래스명 조회
    //-----------------------------------------------------
    public CacheResultSet findByEleminforeqForCollect(HashMap param,HashMap p) throws Exception {
	// Builds SQL text from p before running it with param, unlike findByEleminforeqForModel below.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByEleminforeqForCollect", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByEleminforeqForCollect", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // 업무별 요구사항 ID를 얻기 위한 Select
    // 검색할 ELEMINFOID가 하나인 경우
    //-----------------------------------------------------
    public CacheResultSet findByEleminforeqForModel(HashMap param) throws Exception {
	// Skips QueryService and passes a single map, so this statement's text does not depend on a
	// second map.
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByEleminforeqForModel", param);
	return crs;
    }

    //-----------------------------------------------------
    // 업무별 요구사항 ID를 얻기 위한 Select
    //-----------------------------------------------------
    public CacheResultSet findByEleminforeqForNotCollect(HashMap param, HashMap p) throws Exception {
	// Uses the same two-step SQL build as findByEleminforeqForCollect, but with its own statement
	// key.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByEleminforeqForNotCollect", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByEleminforeqForNotCollect", query, param);
	return crs;
    }


    //-----------------------------------------------------
    // Deploy시 CODE List를 검색
    //-----------------------------------------------------
    public CacheResultSet findByCodeDeploySfn(HashMap param,HashMap p) throws Exception {
	// Uses a separate statement key from findByCodeDeploy, and p again shapes only the text while
	// param supplies the values.
	String query = QueryService.getInstance().getSQL("mm.TdeploymgtDAO.findByCodeDeploySfn", p);
	CacheResultSet crs = this.executeQuery("mm.TdeploymgtDAO.findByCodeDeploySfn", query, param);
	return crs;
    }
}
