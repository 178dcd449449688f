/*
 * Maps user lookups and changes to named statements under the mm.TuserDAO prefix, each run through
 * the executeQuery and executeUpdate helpers inherited from CommonDAO. Most methods pass their map
 * straight through. findUserListByKeyfield and findReporterUserList first fetch SQL text from the
 * QueryService singleton, then extend it or build it from a caller value before running it.
 */
package com.ixdevia.mm.dao.user;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TuserDAO extends CommonDAO {
	public TuserDAO() throws Exception  {
	}
	
	public TuserDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * Delegates unchanged to the inherited getQueryHelper; the public modifier lets callers
	 * outside the package reach it.
	 */
	@Override
	public QueryHelper getQueryHelper()throws Exception{ return super.getQueryHelper(); }

	
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TuserDAO.findByPrimaryKey", pk);
    }
    
    public CacheResultSet findAll() throws Exception {
		  return executeQuery("mm.TuserDAO.findAll");
    }
    
    public int insert(HashMap param)
    		  throws Exception {		
    		  return executeUpdate("mm.TuserDAO.insert", param);
    }
    
    public int update(HashMap param)
  	    	  throws Exception {		
    			  return executeUpdate("mm.TuserDAO.update", param);
    }
    
    public int delete(HashMap param)
    	      throws Exception {		
    	      return executeUpdate("mm.TuserDAO.delete", param);
    }

    public CacheResultSet findByUserNm(HashMap param) throws Exception {
        return executeQuery("mm.TuserDAO.findByUserNm", param);
    }
    
    public CacheResultSet findByGroup(HashMap param) throws Exception {
        return executeQuery("mm.TuserDAO.findByGroup", param);
    }

    public CacheResultSet findByRole(HashMap param) throws Exception {
        return executeQuery("mm.TuserDAO.findByRole", param);
    }
    
    public CacheResultSet findWithGroupAndRoleByPrimaryKey(HashMap param) throws Exception {
        return executeQuery("mm.TuserDAO.findJoinByPrimaryKey", param);
    }

    public int updateDelYnByUserId(HashMap param)
	      throws Exception {		
	      return executeUpdate("mm.TuserDAO.updateDelYnByUserId", param);
}
    
    /**
     * Builds a search on top of the stored base SQL. When KEYWORD holds text other than empty or
     * %% and KEYFIELD is set, the base SQL is wrapped as a subquery, filtered, and then ordered by
     * KEYFIELD.
     */
    public CacheResultSet findUserListByKeyfield(HashMap param) throws Exception {
    	
    	// An empty or missing KEYFIELD becomes null, which also turns off the filter below.
    	String keyfield = (!"".equals(param.get("KEYFIELD"))&&(param.get("KEYFIELD")!=null)) ? (String)param.get("KEYFIELD") : null;
		String keyword	= (param.get("KEYWORD") == null)?"" : (String)param.get("KEYWORD");
        String searchKind	= (String)param.get("SEARCHKIND");
    	// KEYFIELD is spliced into the SQL as text, so it must look like a plain or dotted column
    	// name: U.USER_NM passes, while USER_NM DESC fails on the space.
    	if(keyfield != null && !keyfield.matches("[A-Za-z_][A-Za-z0-9_.$#]*")) {
    		throw new IllegalArgumentException("Invalid KEYFIELD");
    	}
    	String sql = QueryService.getInstance().getSQL("mm.TuserDAO.findUserListByKeyfield");
    	
    	if(!keyword.equals("") && !keyword.equals("%%") && keyfield != null) {
    		sql = "SELECT * FROM ("+ sql +")";				//검색어가 있을 경우 조건 추가
    		// SEARCHKIND is checked only when a filter is added. It must be a comparison operator,
    		// LIKE or NOT LIKE, matched without regard to case after trimming. With KEYFIELD
    		// USER_NM, SEARCHKIND = and KEYWORD ab'c, the text appended is WHERE USER_NM='ab''c'.
    		if(searchKind == null || !searchKind.trim().matches("(?i)=|<>|!=|<|>|<=|>=|(NOT\\s+)?LIKE")) {
    			throw new IllegalArgumentException("Invalid SEARCHKIND");
    		}
    		// quotes in the search word are doubled so it stays a single SQL literal
    		sql += " WHERE "+ keyfield + searchKind + "'" + keyword.replace("'", "''") + "'";
    	}
    	sql += " ORDER BY "+ keyfield;
		return executeQuery("mm.TuserDAO.findUserListByKeyfield", sql, param);
    }
    
    public CacheResultSet findByLoginIdNotDel(HashMap pk) throws Exception {
        return executeQuery("mm.TuserDAO.findByLoginIdNotDel", pk);
    }
    
    public CacheResultSet findReporterUserList(HashMap param) throws Exception {
    	
    	HashMap p = new HashMap();
    	// WHEREFIELD must be present, since toString on a missing value throws
    	// NullPointerException; its text is passed as wherefield to build the SQL.
    	p.put("wherefield", param.get("WHEREFIELD").toString());
        String APLY_QUERY_ID="mm.TuserDAO.findReporterUserList";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);
    }
    
    public CacheResultSet getSysDate() throws Exception {
		return executeQuery("mm.TuserDAO.getSysDate");
    }
	
	public int InsertLogOutLog(HashMap param) throws Exception {
		return executeUpdate("mm.TuserDAO.InsertLogOutLog",param);
	}
	
    public CacheResultSet findByCaccesslog(HashMap pk) throws Exception {
        return executeQuery("mm.TuserDAO.findByCaccesslog", pk);
    }
    
}
