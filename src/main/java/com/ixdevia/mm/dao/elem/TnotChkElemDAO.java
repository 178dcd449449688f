package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * DAO class for Table <nobr><b>TNOT_CHK_ELEM</b></nobr>
 */
public class TnotChkElemDAO extends CommonDAO
{

    public TnotChkElemDAO() throws Exception
    {
        super();
    }

    
    /**
     * 모델관리 ERWin Import시 정합성 체크 예외처리 용(적용 파생유형 지정화면)
     * @param dba
     * @throws Exception
     */
    public TnotChkElemDAO(DBAssistant dba) throws Exception
    {
        super(dba);
    }

    /**
     * Delete-Row by PK
     */
    public int delete(HashMap param) throws Exception{
    	 // Returns the count from executeUpdate; the key values are read from param by the
    	 // mm.TnotChkElemDAO.delete statement.
    	 return executeUpdate("mm.TnotChkElemDAO.delete", param);
    }

    /**
     * Insert-Row by param
     */
    public int insert(HashMap param) throws Exception
    {
        return executeUpdate("mm.TnotChkElemDAO.insert", param);
    }

    /**
     * query existence by pk
     * @param elemInfoId
     * @return existence
     * @throws Exception
     */
    public boolean exist(String elemInfoId) throws Exception
    {
        CacheResultSet rs = null;

        // Binds elemInfoId as the single positional value of the same statement that
        // findByPrimaryKey(HashMap) runs with named keys.
        rs = executeQuery("mm.TnotChkElemDAO.findByPrimaryKey", new Object[]{elemInfoId});

        // Only whether a first row exists matters, so several matching rows still give true.
        if(rs.next()) {
            return true;
        }else{
            return false;
        }
    }

    public CacheResultSet findByPrimaryKey(HashMap param) throws Exception {
        return executeQuery("mm.TnotChkElemDAO.findByPrimaryKey", param);    	
    }

    /**
     * Delete-Row by param
     * 정합성 예외대상 data 영역 Report Delete
     */
    public int deleteByUDP(HashMap param) throws Exception{
        return executeUpdate("mm.TnotChkElemDAO.deleteByUDP", param);
    }
    
    /**
     * Insert-Row by param
     * 정합성 예외대상 data 영역 Report Insert
     */
    public int insertByUDP(HashMap param) throws Exception
    {
        return executeUpdate("mm.TnotChkElemDAO.insertByUDP", param);
    }

    /**
     * Insert-Row by param
     * 정합성 예외대상 data 영역 Report Insert - Phsc 정보 add
     */
    public int insertByUDPForPhsc(HashMap param) throws Exception
    {
        // Separate statement from insertByUDP; findByUDPForPhsc reads the rows it writes.
        return executeUpdate("mm.TnotChkElemDAO.insertByUDPForPhsc", param);
    }

    /**
     * query by param
     * for Report Print from 모델관리 ERWin Import시 정합성 체크 예외처리 용(적용 파생유형 지정화면)
     * @param param
     * @return
     * @throws Exception
     */
    public CacheResultSet findByUDPForPhsc(HashMap param) throws Exception {
        return executeQuery("mm.TnotChkElemDAO.findByUDPForPhsc", param);
    }
}
