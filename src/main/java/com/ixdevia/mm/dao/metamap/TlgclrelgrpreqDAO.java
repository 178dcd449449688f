/*
 * Reads and writes rows through named statements whose ids all start with mm.TlgclrelgrpreqDAO.
 * Most methods pass their HashMap straight to the inherited executeUpdate or executeQuery and
 * return the affected-row count or a CacheResultSet. The two Clob methods instead unpack the map
 * into positional arrays and hand them to the inherited dba's executeUpdateLOBUsingId. That call
 * pairs the write statement with selectFromClob, keyed by REL_GRP_ID and REQ_DT, and passes
 * REL_GRP_DTL as the large-object value. insertFromInit picks its statement id at run time from
 * ROOT_ELEM_TP_ID.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TlgclrelgrpreqDAO extends CommonDAO {
	
	public TlgclrelgrpreqDAO() throws Exception {
		super();
	}
	
	public TlgclrelgrpreqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * Writes sixteen column values through the insertFromClob statement, then REL_GRP_DTL through
	 * the selectFromClob statement located by the same key. An entry missing from param goes in as
	 * null, because HashMap.get returns null for absent keys.
	 */
	public int insertFromClob(HashMap param) throws Exception 
	{
	    // The array is positional, so its order has to follow the placeholders of the
	    // insertFromClob statement. REL_GRP_DTL is deliberately absent here and travels separately
	    // as lobData.
	    Object[] exeParams = {
               param.get("REL_GRP_ID")         , param.get("REQ_DT")            , param.get("REL_GRP_TP_CD")           
               ,param.get("REL_GRP_NM")        , param.get("REL_GRP_DEF")       , param.get("REL_GRP_DESC")
               ,param.get("DEL_YN")            , param.get("CRE_ID")            , param.get("CRE_DT")                  
               ,param.get("UPD_ID")            , param.get("UPD_DT")            , param.get("APPR_STAT_TP_CD")
               ,param.get("REQ_TP_CD")         , param.get("VALD_CHECK_SUCC_YN"), param.get("ERROR_CD")
               ,param.get("DAT_STRC_NM")  
        };
        // REL_GRP_ID and REQ_DT together locate the row for selectFromClob, so both must already
        // be in param, matching the first two inserted values.
        Object[] selParams = {param.get("REL_GRP_ID"), param.get("REQ_DT")};
        
        Object[] lobData = {param.get("REL_GRP_DTL")};
        
        return dba.executeUpdateLOBUsingId("mm.TlgclrelgrpreqDAO.insertFromClob", exeParams, "mm.TlgclrelgrpreqDAO.selectFromClob", selParams, lobData);
    }
	
	
	/**
	 * Like insertFromClob, but with nine values: the editable columns, the update user and date,
	 * the check result and the error code. The array ends with the key pair REL_GRP_ID and REQ_DT,
	 * the same pair given to selectFromClob. Creation fields, DEL_YN and the type codes are not
	 * passed, so this path cannot change them.
	 */
	public int updateFromClob(HashMap param) throws Exception 
	{
	    Object[] exeParams = {
                param.get("REL_GRP_NM")           , param.get("REL_GRP_DEF")          ,param.get("REL_GRP_DESC")
                ,param.get("UPD_ID")             , param.get("UPD_DT")              ,param.get("VALD_CHECK_SUCC_YN")
                ,param.get("ERROR_CD")           , param.get("REL_GRP_ID")          ,param.get("REQ_DT")
        };
        Object[] selParams = {param.get("REL_GRP_ID"), param.get("REQ_DT")};
        
        Object[] lobData = {param.get("REL_GRP_DTL")};
        
        return dba.executeUpdateLOBUsingId("mm.TlgclrelgrpreqDAO.updateFromClob", exeParams, "mm.TlgclrelgrpreqDAO.selectFromClob", selParams, lobData);
    }
	
	
	
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.insert", param); 
    }
    public int insertByUdm(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.insertByUdm", param); 
    }
    
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.update", param); 
    }
    public int updateByUdm(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.updateByUdm", param); 
    }

    public int updateFromRel(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.updateFromRel", param); 	  
    }

    public int updateApprstattpcd(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.updateApprstattpcd", param);
    }
    
    public int updateDelYnByRelGrpid(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.updateDelYnByRelGrpid", param);
    }

    public int updateDelYn(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpreqDAO.updateDelYn", param); 
    }

  public CacheResultSet findByGrpInsertValidCheck(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.findByGrpInsertValidCheck", param);   
  }

  public CacheResultSet findByGrpUpdateValidCheck(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.findByGrpUpdateValidCheck", param);   
  }

  public CacheResultSet findByGrpReqUpdateValidCheck(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.findByGrpReqUpdateValidCheck", param);   
  }

  public CacheResultSet findByGrpDeleteValidCheck(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.findByGrpDeleteValidCheck", param);   
  }

  public CacheResultSet selectFromRelgrpid(HashMap param) throws Exception {
    	return executeQuery("mm.TlgclrelgrpreqDAO.selectFromRelgrpid", param);   
  }

    public int insertFromInit(HashMap param) throws Exception {
        // The statement id is derived by DBUtil.getQueryId from ROOT_ELEM_TP_ID and the base id.
        // The cast throws ClassCastException if that entry is not a String.
        String queryId = DBUtil.getQueryId( (String)param.get("ROOT_ELEM_TP_ID"), "mm.TlgclrelgrpreqDAO.insertFromInit");
        
        return executeUpdate(queryId, param);
    }

  public CacheResultSet findAllByRelgrpid(HashMap param) throws Exception {
	return executeQuery("mm.TlgclrelgrpreqDAO.findAllByRelgrpid", param);
  }
  
  public CacheResultSet selectBySrctrg(HashMap param) throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.selectBySrctrg", param); 
  }

  public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.findByPrimaryKey", pk);   
  }
  
  public CacheResultSet findWithFileInfoByPrimaryKey(HashMap pk) throws Exception {
    return executeQuery("mm.TlgclrelgrpreqDAO.findWithFileInfoByPrimaryKey", pk);   
  }

  /**
   * The only query here that takes no map, so the named statement has no parameters.
   */
  public CacheResultSet findAll() throws Exception {
  	return executeQuery("mm.TlgclrelgrpreqDAO.findAll");   
  }

  public int delete(HashMap param) throws Exception {
    return executeUpdate("mm.TlgclrelgrpreqDAO.delete", param); 
  }

  
	/**
	 * Returns the CNT column of the first row only. When the query yields no row the result is 1,
	 * not 0, so a caller testing for zero sees a missing row the same as one match.
	 */
	public int findCountByGrpNm(HashMap param) throws Exception {
		CacheResultSet rs = executeQuery("mm.TlgclrelgrpreqDAO.findCountByGrpNm", param);
		if (rs.next()) {
			return rs.getInt("CNT");
		}
		return 1;
 }
	
  public CacheResultSet findAllBy(HashMap param) throws Exception {
      return executeQuery("mm.TlgclrelgrpreqDAO.findAllBy", param);
  }
  
  
  public CacheResultSet findByRelGrpNm(HashMap param) throws Exception {
	  return executeQuery("mm.TlgclrelgrpreqDAO.findByRelGrpNm", param);
  }

}
