/*
 * Reads and updates approval records. The history lookups choose their registered query by
 * appending the TRG_TP_CD value to a base key, so each target type needs its own query text.
 * findBeforeList and findBeforeSummaryList narrow those lookups to WFST_B status by writing
 * APPR_STAT_TP_CD into the caller's map before delegating. Writes go through executeRepeatUpdate,
 * except delete, which uses executeUpdate.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TapprinfoDAO extends CommonDAO {
	
	public QueryHelper getQueryHelper() throws Exception{
		return getDBAssistant().getQueryHelperBySqlId("mm.TapprinfoDAO.findByPrimaryKey");
	}

	public TapprinfoDAO()throws Exception{}
	public TapprinfoDAO(DBAssistant dba) throws Exception{super(dba);}
	
public CacheResultSet findMyReqHistory(HashMap param) throws Exception {
	String targetType = (String)param.get("TRG_TP_CD");
	// Example: TRG_TP_CD X selects mm.TapprinfoDAO.findMyRequestList.X. A missing value makes the
	// key end in the text null.
	return executeQuery("mm.TapprinfoDAO.findMyRequestList."+targetType, param);
}

public CacheResultSet findMyReqHistorySummary(HashMap param) throws Exception {
	return this.executeQuery("mm.TapprinfoDAO.findMyRequestListSummary", param);
}

public CacheResultSet findApprovalHistory(HashMap param) throws Exception {
	String targetType = (String)param.get("TRG_TP_CD");
	return executeQuery("mm.TapprinfoDAO.findApprovalList."+targetType, param);
}

public CacheResultSet findApprovalHistorySummary(HashMap param) throws Exception {
	return this.executeQuery("mm.TapprinfoDAO.findApprovalHistorySummary", param);
}

public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
	return 	this.executeQuery("mm.TapprinfoDAO.findByPrimaryKey", pk);
}

public CacheResultSet findByTargetId_Date(HashMap pk) throws Exception {
	return 	this.executeQuery("mm.TapprinfoDAO.findByTargetId_Date", pk);
}



/**
 * 대기함
 * @param info 정보
 * @return
 * @throws java.lang.Exception
 */
public CacheResultSet findBeforeList(HashMap info) throws Exception {
	// Overwrites any status the caller set, and the change stays in the caller's map after the
	// call.
	info.put("APPR_STAT_TP_CD","WFST_B");
	return this.findApprovalHistory(info);
}
/**
 * 대기함 리스트 요약
 * @param info
 * @return
 * @throws Exception
 */
public CacheResultSet findBeforeSummaryList(HashMap info) throws Exception {
	info.put("APPR_STAT_TP_CD","WFST_B");
	return this.findApprovalHistorySummary(info);
}

	public int cancelNotFinished(HashMap param) throws Exception {
		return executeRepeatUpdate("mm.TapprinfoDAO.cancelNotFinished", param);
	}
	public int setApprStatByLevel(HashMap param) throws Exception {
		return executeRepeatUpdate("mm.TapprinfoDAO.setApprStatByLevel", param);
	}
	public CacheResultSet findAll() throws Exception {
		return 	executeQuery("mm.TapprinfoDAO.findAll");
	}
	public ResultSet findLevel_BCount(HashMap info) throws Exception {
		// Unlike the other reads, this returns a plain ResultSet from executeRepeatQuery rather
		// than a CacheResultSet.
		return this.executeRepeatQuery("mm.TapprinfoDAO.findLevel_BCount", info);
	}	
	
	public int insert(HashMap param) throws Exception {
		return this.executeRepeatUpdate("mm.TapprinfoDAO.insert", param);
	}
	public int update(HashMap param) throws Exception {
		return this.executeRepeatUpdate("mm.TapprinfoDAO.update", param);
	}
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TapprinfoDAO.delete", param);
	}
	public CacheResultSet findModelNameByInstId(HashMap param) throws Exception{
		return 	this.executeQuery("mm.TapprinfoDAO.findModelNameByInstId", param);
	}
}
