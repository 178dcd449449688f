/*
 * Reads and writes rows through named statements whose ids all start with mm.TlgclrelreqDAO,
 * mostly by passing a HashMap to the inherited executeUpdate or executeQuery. The Clob methods
 * flatten source and target naming fields into long positional arrays for
 * dba.executeUpdateLOBUsingId. That call pairs each write with selectFromClob keyed by LGCL_REL_ID
 * and REQ_DT and writes LGCL_REL_DTL as the large-object value. Search and check methods take a
 * second map that shapes the SQL text through QueryService before the first map is passed to
 * executeQuery with it. getCacheResultSet runs caller-supplied SQL on its own QueryHelper instead
 * of the inherited helpers.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TlgclrelreqDAO extends CommonDAO {
	
	public TlgclrelreqDAO() throws Exception {
		super();
	}
	
	public TlgclrelreqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * Writes forty column values through the insertFromClob statement and then LGCL_REL_DTL
	 * through selectFromClob. A key absent from param becomes a null value rather than an error.
	 */
	public int insertFromClob(HashMap param) throws Exception 
	{
	    // Prints the source and target name fields to standard output, each set joined by "|"
	    // between two rows of asterisks, before any database work. Absent entries print as the
	    // text null.
	    System.out.println("************************************************************************************");
	    System.out.println(param.get("SRC_DAT_STRC_NM")+"|"+param.get("SRC_PAR_ELEM_PHSC_NM")+"|"+param.get("SRC_ELEM_PHSC_NM")+"|"+param.get("SRC_MGT_YN")+"|"+param.get("SRC_TP_CD"));
	    System.out.println(param.get("TRG_DAT_STRC_NM")+"|"+param.get("TRG_PAR_ELEM_PHSC_NM")+"|"+param.get("TRG_ELEM_PHSC_NM")+"|"+param.get("TRG_MGT_YN")+"|"+param.get("TRG_TP_CD"));
        System.out.println("************************************************************************************");
	    // Values bind by position, and several recur: SRC_DAT_STRC_NM appears four times and
	    // SRC_MGT_YN twice, for example. Adding, removing or moving one entry therefore shifts
	    // every later value onto a different placeholder of the named statement.
	    Object[] exeParams = {
                param.get("LGCL_REL_ID")       , param.get("REQ_DT")             , param.get("SRC_MGT_YN")                                   
                ,param.get("SRC_DAT_STRC_NM")  , param.get("SRC_PAR_ELEM_PHSC_NM"), param.get("SRC_ELEM_PHSC_NM")
                ,param.get("SRC_DAT_STRC_NM")  , param.get("SRC_DAT_STRC_NM")     , param.get("SRC_PAR_ELEM_PHSC_NM")
                ,param.get("SRC_ELEM_PHSC_NM") , param.get("SRC_DAT_STRC_NM")     , param.get("SRC_PAR_ELEM_PHSC_NM")
                ,param.get("SRC_ELEM_PHSC_NM") , param.get("TRG_TP_CD")
                ,param.get("TRG_DAT_STRC_NM")  , param.get("TRG_PAR_ELEM_PHSC_NM"), param.get("TRG_ELEM_PHSC_NM")
                ,param.get("TRG_TP_CD")        , param.get("TRG_MGT_YN")
                ,param.get("TRG_DAT_STRC_NM")  , param.get("TRG_DAT_STRC_NM")     , param.get("TRG_PAR_ELEM_PHSC_NM")
                ,param.get("TRG_ELEM_PHSC_NM") , param.get("TRG_DAT_STRC_NM")     , param.get("TRG_PAR_ELEM_PHSC_NM")
                ,param.get("TRG_ELEM_PHSC_NM") , param.get("SRC_MGT_YN")          , param.get("TRG_MGT_YN")
                ,param.get("LGCL_REL_TP_CD")   , param.get("LGCL_REL_DEF")        , param.get("LGCL_REL_DESC")
                ,param.get("DEL_YN")           , param.get("CRE_ID")              , param.get("CRE_DT")
                ,param.get("UPD_ID")           , param.get("UPD_DT")
                ,param.get("REQ_TP_CD")
                ,param.get("VALD_CHECK_SUCC_YN")
                ,param.get("ERROR_CD")
                ,param.get("DISP_ODR")
            };
            // This key pair must match the LGCL_REL_ID and REQ_DT placed at the start of
            // exeParams, or the large-object write targets a different row.
            Object[] selParams = {param.get("LGCL_REL_ID"), param.get("REQ_DT")};
            Object[] lobData = {param.get("LGCL_REL_DTL")};
            return dba.executeUpdateLOBUsingId("mm.TlgclrelreqDAO.insertFromClob", exeParams, "mm.TlgclrelreqDAO.selectFromClob", selParams, lobData);
        }

        /**
         * Prints only the source fields, without the asterisk rows used by insertFromClob.
         */
        public int updateFromClob(HashMap param) throws Exception 
        {
            System.out.println(param.get("SRC_DAT_STRC_NM")+"|"+param.get("SRC_PAR_ELEM_PHSC_NM")+"|"+param.get("SRC_ELEM_PHSC_NM")+"|"+param.get("SRC_MGT_YN"));
            // Thirty-five positional values with the same repeated name pattern as the insert. The
            // array ends with LGCL_REL_ID and REQ_DT, the row key shared with selParams. Creation
            // fields, DEL_YN, REQ_TP_CD and LGCL_REL_TP_CD are not included, so this path leaves
            // them as stored.
            Object[] exeParams = {
                param.get("SRC_MGT_YN")        , param.get("SRC_DAT_STRC_NM")  ,  param.get("SRC_PAR_ELEM_PHSC_NM")
                ,param.get("SRC_ELEM_PHSC_NM") , param.get("SRC_DAT_STRC_NM")  ,  param.get("SRC_DAT_STRC_NM")
                ,param.get("SRC_PAR_ELEM_PHSC_NM") ,  param.get("SRC_ELEM_PHSC_NM")
                ,param.get("SRC_DAT_STRC_NM")            ,  param.get("SRC_PAR_ELEM_PHSC_NM") ,  param.get("SRC_ELEM_PHSC_NM")
                ,param.get("TRG_TP_CD")        ,  param.get("TRG_DAT_STRC_NM")  ,  param.get("TRG_PAR_ELEM_PHSC_NM")
                ,param.get("TRG_ELEM_PHSC_NM") , param.get("TRG_TP_CD")         , param.get("TRG_MGT_YN") , param.get("TRG_DAT_STRC_NM")
                ,param.get("TRG_DAT_STRC_NM")  , param.get("TRG_PAR_ELEM_PHSC_NM")  , param.get("TRG_ELEM_PHSC_NM") , param.get("TRG_DAT_STRC_NM")
                ,param.get("TRG_PAR_ELEM_PHSC_NM") , param.get("TRG_ELEM_PHSC_NM") , param.get("SRC_MGT_YN") , param.get("TRG_MGT_YN")
                ,param.get("LGCL_REL_DEF")
                ,param.get("LGCL_REL_DESC")    , param.get("UPD_ID")           , param.get("UPD_DT")
                ,param.get("VALD_CHECK_SUCC_YN")
                ,param.get("ERROR_CD")         ,param.get("DISP_ODR")
                ,param.get("LGCL_REL_ID")      ,param.get("REQ_DT")
            };
            Object[] selParams = {param.get("LGCL_REL_ID"), param.get("REQ_DT")};
            Object[] lobData = {param.get("LGCL_REL_DTL")};
            
            return dba.executeUpdateLOBUsingId("mm.TlgclrelreqDAO.updateFromClob", exeParams, "mm.TlgclrelreqDAO.selectFromClob", selParams, lobData);
        }


    public int insertFrom(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.insertFrom", param); 
    }


    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.update", param); 
    }
    
    public int updateDelYn(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.updateDelYn", param); 
    }

    public int updateDelYnFromReq(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.updateDelYnFromReq", param); 
    }

    /**
     * Two maps with separate roles: queryParam only feeds QueryService.getSQL to produce the
     * statement text, and param is then handed to executeQuery with that text. A key needed to
     * shape the SQL has to be in queryParam, even if it is also in param.
     */
    public CacheResultSet findByRelInsertValidCheck(HashMap param, HashMap queryParam) throws Exception {
   		String query = QueryService.getInstance().getSQL("mm.TlgclrelreqDAO.findByRelInsertValidCheck", queryParam);

   		return executeQuery("mm.TlgclrelreqDAO.findByRelInsertValidCheck", query, param);
  }

  public CacheResultSet findByRelUpdateValidCheck(HashMap param, HashMap queryParam) 
  throws Exception {
  	   String query = QueryService.getInstance().getSQL("mm.TlgclrelreqDAO.findByRelUpdateValidCheck", queryParam);
        
       return executeQuery("mm.TlgclrelreqDAO.findByRelUpdateValidCheck", query, param);
  }


  public CacheResultSet findAllByReqList(HashMap param, HashMap queryParam) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TlgclrelreqDAO.findAllByReqList", queryParam);
    
    return executeQuery("mm.TlgclrelreqDAO.findAllByReqList", query, param);
  }

  public CacheResultSet findAllByReqListForSmartcard(HashMap param, HashMap queryParam) throws Exception {
    String query = QueryService.getInstance().getSQL("mm.TlgclrelreqDAO.findAllByReqListForSmartcard", queryParam);
    
    return executeQuery("mm.TlgclrelreqDAO.findAllByReqListForSmartcard", query, param);
  }
  

    public int insertFromInit(HashMap param) throws Exception {
        // The statement id is derived by DBUtil.getQueryId from ROOT_ELEM_TP_ID and the base id. A
        // non-String value there throws ClassCastException before any update runs.
        String queryId = DBUtil.getQueryId( (String)param.get("ROOT_ELEM_TP_ID"), "mm.TlgclrelreqDAO.insertFromInit");        
        return executeUpdate(queryId, param);
    }

    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.insert", param); 
    }

    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.delete", param); 
    }    

    public int deleteFromSrc(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.deleteFromSrc", param); 
    }
    
    public int updateApprstattpcd(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelreqDAO.updateApprstattpcd", param);
    }
    

    public CacheResultSet findAllByRelReqListForsearch(HashMap param,HashMap queryParam) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TlgclrelreqDAO.findAllByRelReqListForsearch", queryParam);
        
        return executeQuery("mm.TlgclrelreqDAO.findAllByRelReqListForsearch", query, param);
        
    }
    public CacheResultSet findAllByRelReqList(HashMap param,HashMap queryParam) throws Exception {
        String query = QueryService.getInstance().getSQL("mm.TlgclrelreqDAO.findAllByRelReqList", queryParam);
        
        return executeQuery("mm.TlgclrelreqDAO.findAllByRelReqList", query, param);
        
    }

    
  public CacheResultSet findByMeanInsertValidCheck(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelreqDAO.findByMeanInsertValidCheck", param);   
  }

  public CacheResultSet findByMeanDeleteValidCheck(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelreqDAO.findByMeanDeleteValidCheck", param);   
  }

  public CacheResultSet findByPrimaryKey(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelreqDAO.findByPrimaryKey", param);   
  }

  public CacheResultSet findAll() throws Exception {
  	return executeQuery("mm.TlgclrelreqDAO.findAll");   
  }

  public int updateApprStat(HashMap param) throws Exception {
    return executeUpdate("mm.TlgclrelreqDAO.updateApprStat", param); 
  }
  
  
  public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception {
      return executeQuery("mm.TlgclrelreqDAO.findConvertibleByPrimaryKey", param);   
  }

  /**
   * Executes raw SQL text with no parameters on a freshly created QueryHelper and wraps the
   * ResultSet in a CacheResultSet. The inherited dba and executeQuery are not used for this.
   */
  public CacheResultSet getCacheResultSet(String sql) throws Exception {
  	QueryHelper qHelper = new QueryHelper();
  	CacheResultSet cRs = null;
  	ResultSet rs = null;
  	
  	try {
  		// An empty argument array is passed, so sql must be complete text with any values already
  		// written into it.
  		rs = qHelper.executeQuery(sql, new Object[0]);
  		cRs = new CacheResultSet(rs);
  	} catch(Exception e) {
  		// Rethrows the same exception unchanged, so only the finally block adds behaviour on
  		// failure.
  		throw e;
  	} finally {
  		// The ResultSet and the helper are closed whether or not the query succeeded. The
  		// CacheResultSet is built before this point, while rs is still open.
  		if(rs != null) {
  			rs.close();
  		}
  		if(qHelper != null) {
  			qHelper.close();
  		}
  	}
  	return cRs;
  }

}
