/*
 * Queries, inserts and deletes rows through the mm.TdatstrcsysDAO statement keys. Each method
 * forwards a fixed key, plus the caller's HashMap where one is passed, to the inherited CommonDAO
 * helpers. It returns the CacheResultSet or affected-row count as received, without checking or
 * changing the map.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TdatstrcsysDAO extends CommonDAO {
    
    /**
     * 생성자
     */
    public TdatstrcsysDAO() throws Exception {
	    super();
    }
    
    /**
     * 생성자
     */
    public TdatstrcsysDAO(DBAssistant _dba) throws Exception {
        // Hands the given DBAssistant to CommonDAO, so this DAO works through it rather than
        // through whatever the no-argument base constructor uses.
        super(_dba);
    }
    
    public QueryHelper getQueryHelper() throws Exception {
        return super.getQueryHelper();
    }
 
    /**
     * 데이터스트럭처 id 에 따른 전체 목록을 조회
     */
    public CacheResultSet findAllByDatstrcid(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcsysDAO.findAllByDatstrcid", param);
    }
    
    /**
     * 데이터 입력
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TdatstrcsysDAO.insert",param);
    }    
    
    /**
     * 데이터 삭제
     */
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TdatstrcsysDAO.delete",param);
    }
    
    /**
     * 전체Key값 조회
     */
    
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TdatstrcsysDAO.findAll");
    }
    
    /**
     * 속성ID와 구축공정ID로 조회
     */
    public CacheResultSet findByEleminfoidAndPrdt(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcsysDAO.findByEleminfoidAndPrdt", param);
    }
    
    /**
     * 스키마 매핑시 전체 목록을 조회
     */
    public CacheResultSet findAllByDatstrcidLnkprdtcd(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcsysDAO.findAllByDatstrcidLnkprdtcd", param);
    }
    
    /**
     * 시스템매핑 시 모든 시스템 조회
     */
    public CacheResultSet findAllForSchema(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcsysDAO.findAllForSchema");
    }
}
