package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

/**
 * DAO class for Table <nobr><b>TTMPJP1SQLREPORT</b></nobr>
 */
public class Ttmpjp1sqlreportDAO extends CommonDAO
{
    public Ttmpjp1sqlreportDAO() throws Exception
    {
        super();
    }

    
    /**
     * ERWin Import시 정합성 체크 예외 대상용
     * @param dba
     * @throws Exception
     */
    public Ttmpjp1sqlreportDAO(DBAssistant dba) throws Exception
    {
        super(dba);
    }

    /**
     * Delete all rows (param is not used)
     */
    public int delete(HashMap param) throws Exception
    {
    	// param is never read and an empty bind array is passed, so callers may pass anything,
    	// including null.
    	return executeUpdate("mm.Ttmpjp1sqlreportDAO.delete", new Object[0]);
    }

    /**
     * Insert-Row by param
     */
    public int insert(HashMap param) throws Exception
    {
        // Insert values come from the keys the insert statement reads from param.
        return executeUpdate("mm.Ttmpjp1sqlreportDAO.insert", param);
    }
}
