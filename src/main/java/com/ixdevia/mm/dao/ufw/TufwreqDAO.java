/*
 * Wraps named SQL statements whose ids start with mm.TufwreqDAO, each method passing an id to the
 * executeQuery or executeUpdate helpers inherited from CommonDAO and returning a CacheResultSet or
 * an update count. Methods that take a second map p first ask the QueryService singleton for the
 * SQL text of that id, built with p, and then run that text with param. The other methods pass
 * only the id and param. findAllByReqAgreeUser reads an earlier result set through getKeyList to
 * build two WHERE fragments that fill its SQL template.
 */
package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TufwreqDAO extends CommonDAO {
	public TufwreqDAO() throws Exception  {
	}
	
	public TufwreqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * The two maps have different roles: p goes to QueryService.getSQL to produce the statement
	 * text for this id, and param is handed to executeQuery along with that text. The other
	 * two-map finders below follow the same pattern.
	 */
	public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
        String APLY_QUERY_ID="mm.TufwreqDAO.findAllByReqList";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);		
	}
	
	public CacheResultSet findUfwHistoryByUfwId(HashMap param) throws Exception {
        String APLY_QUERY_ID = "mm.TufwreqDAO.findUfwHistoryByUfwId";
		return executeQuery(APLY_QUERY_ID, param);		
	}
	
	public CacheResultSet findUfwHistoryByUfwIdReqdt(HashMap param) throws Exception {
		return executeQuery("mm.TufwreqDAO.findUfwHistoryByUfwIdReqdt", param);
	}
	
	public int insert(HashMap param)
		throws Exception {		
		return executeUpdate("mm.TufwreqDAO.insert", param);
	}
	
	public int update(HashMap param)
	throws Exception {		
		return executeUpdate("mm.TufwreqDAO.update", param);
	}
	
	public int updatePrevEndDate(HashMap param)
		throws Exception {		
		return executeUpdate("mm.TufwreqDAO.updatePrevEndDate", param);
	}
	
	public int updateApprstattpcd(HashMap param)
		throws Exception {		
		return executeUpdate("mm.TufwreqDAO.updateApprstattpcd", param);
	}
	
	public int updateDelYn(HashMap param)
		throws Exception {		
		return executeUpdate("mm.TufwreqDAO.updateDelYn", param);
	}
	
	public int updateDelYnByUfwid(HashMap param)
		throws Exception {		
		return executeUpdate("mm.TufwreqDAO.updateDelYnByUfwid", param);
	}
	
	public CacheResultSet findByUfwInsertValidCheck(HashMap param, HashMap p) throws Exception {
        String APLY_QUERY_ID="mm.TufwreqDAO.findByUfwInsertValidCheck";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);
	}
	
	public CacheResultSet findByUfwUpdateValidCheck(HashMap param, HashMap p) throws Exception {
        String APLY_QUERY_ID="mm.TufwreqDAO.findByUfwUpdateValidCheck";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);
	}

	public CacheResultSet findByUfwReqUpdateValidCheck(HashMap param, HashMap p) throws Exception {
        String APLY_QUERY_ID="mm.TufwreqDAO.findByUfwReqUpdateValidCheck";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);
	}

	
	public CacheResultSet findByUfwDeleteValidCheck(HashMap param, HashMap p) throws Exception {
        String APLY_QUERY_ID="mm.TufwreqDAO.findByUfwDeleteValidCheck";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);
	}
	
	/**
	 * Reads every row of rs, so the cursor is left past its last row afterwards. The param map
	 * stays empty, so executeQuery gets no values beyond the SQL text. Row filtering comes only
	 * from the two fragments placed into p under UFW_KEY_LIST and CODE_DOM_KEY_LIST.
	 */
	public CacheResultSet findAllByReqAgreeUser(CacheResultSet rs) throws Exception {
		
		HashMap keyList		= this.getKeyList(rs);
		HashMap param 		= new HashMap();
		HashMap p 			= new HashMap();
		
		p.put("UFW_KEY_LIST",		(String)keyList.get("UFW_KEY_LIST"));
		p.put("CODE_DOM_KEY_LIST", 	(String)keyList.get("CODE_DOM_KEY_LIST"));
		
        String APLY_QUERY_ID="mm.TufwreqDAO.findAllByReqAgreeUser";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);		
	}
	
	/**
	 * Builds one OR-joined WHERE clause per target type from the TRG_ID, TRG_TP_CD and REQ_DT
	 * columns, and skips rows of any other TRG_TP_CD. For two MM_UFW rows with REQ_DT D1 and
	 * TRG_ID A and B, the UFW fragment becomes WHERE ((REQ_DT = 'D1' AND UFW_ID = 'A') OR (REQ_DT
	 * = 'D1' AND UFW_ID = 'B') ), with the final parenthesis added after the loop.
	 */
	private HashMap getKeyList(CacheResultSet rs) throws Exception
	{
        StringBuffer ufwKeyList 		= new StringBuffer();
        StringBuffer codeDomKeyList 	= new StringBuffer();
		HashMap p 			= new HashMap();
		
		try {
        	while(rs.next()) {
        		String trgId = rs.getString("TRG_ID");
        		String trgTpCd = rs.getString("TRG_TP_CD");
        		String reqDt = rs.getString("REQ_DT");
        		
        		if("MM_UFW".equals(trgTpCd)) {
        			// An empty buffer marks the first matching row, which opens the clause with
        			// WHERE and an extra parenthesis; each later row adds an OR term.
        			if(ufwKeyList.length() < 1) {
        				ufwKeyList.append(" WHERE ((REQ_DT = '" + reqDt + "' AND UFW_ID = '" + trgId + "') ");
        			}
        			else {
        				ufwKeyList.append(" OR (REQ_DT = '" + reqDt + "' AND UFW_ID = '" + trgId + "') ");
        			}
        		}
        		else if("MM_CODE_DOM".equals(trgTpCd)) {
        			if(codeDomKeyList.length() < 1) {
        				codeDomKeyList.append(" WHERE ((REQ_DT = '" + reqDt + "' AND CODE_DOM_ID = '" + trgId + "') ");
        			}
        			else {
        				codeDomKeyList.append(" OR (REQ_DT = '" + reqDt + "' AND CODE_DOM_ID = '" + trgId + "') ");
        			}
        		}
			}	
        	
        	// With no matching rows the fragment becomes WHERE 1 <> 1, which is never true, so the
        	// query returns no rows for that type rather than running without a WHERE clause.
        	// Otherwise the parenthesis opened by the first row is closed here.
        	if(ufwKeyList.length() < 1) {
        		ufwKeyList.append(" WHERE 1 <> 1 ");
        	}
        	else {
        		ufwKeyList.append(") ");
        	}
        	
        	if(codeDomKeyList.length() < 1) {
        		codeDomKeyList.append(" WHERE 1 <> 1 ");
        	}
        	else {
        		codeDomKeyList.append(") ");
        	}
        	
        	p.put("UFW_KEY_LIST", 		ufwKeyList.toString());
        	p.put("CODE_DOM_KEY_LIST", 	codeDomKeyList.toString());
			
			return p;
		}
		catch(Exception e){
			throw e;
		}
	}
	
	public CacheResultSet findByInfotypeid(HashMap param, HashMap p) throws Exception {
        String APLY_QUERY_ID="mm.TufwreqDAO.findByInfotypeid";
        String query = QueryService.getInstance().getSQL(APLY_QUERY_ID, p);
        return executeQuery(APLY_QUERY_ID, query, param);		
	}
	
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TufwreqDAO.findByPrimaryKey", pk);
    }
    
    public CacheResultSet findAll() throws Exception {
		  return executeQuery("mm.TufwreqDAO.findAll");
    }
    
    public int delete(HashMap param) throws Exception {
		  return executeUpdate("mm.TufwreqDAO.delete", param);
    }

    public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception {
		return executeQuery("mm.TufwreqDAO.findConvertibleByPrimaryKey", param);
    }
	
	/**
	 * 결재상태 수정
	 */
	public int setApproveStatus(HashMap param) throws Exception {
		return executeUpdate("mm.TufwreqDAO.setApproveStatus", param);
	}
}
