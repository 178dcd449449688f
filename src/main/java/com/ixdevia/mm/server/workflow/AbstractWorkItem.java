/*
 * Base for workflow items bound to one table name, where each query id is built as
 * "mm.workflow.<action>." plus tblName and run through a CommonDAO on the given DBAssistant.
 * deploy closes the previous version and then inserts or updates from the request data.
 * notifyChangeStatus writes the approval status and falls back to direct SQL on the table's _REQ
 * form if the named query fails. isEditable decides from the latest status row. Subclasses supply
 * deployAdm, addReq and listGetReq.
 */
package com.ixdevia.mm.server.workflow;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public abstract class AbstractWorkItem {
	
	protected DBAssistant dba;
	String tblName;
	CommonDAO dao;
	public AbstractWorkItem(DBAssistant dba, String tblName) throws Exception {
		this.dba=dba;
		this.tblName=tblName;
		dao = new CommonDAO(dba);
	}
	/**
	 * A rollback in addReq undoes every row that the call wrote before the failing one, so those
	 * rows (each one not refused by its check) are reported as failed too.
	 */
	protected void failWrittenRows(HashMap[] result, int failedRow, String langType){
		// Only rows before failedRow are touched, and rows already marked "N" keep their own
		// error.
		for (int j = 0; j < failedRow; j++) {
			if (!"N".equals(result[j].get("VALD_CHECK_SUCC_YN"))) {
				result[j].put("VALD_CHECK_SUCC_YN", "N");
				result[j].put("ID", null);
				result[j].put("ERROR_ID", "EXCEPTION");
				result[j].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", langType));
			}
		}
	}
	protected int updateFromReq(String trgId,String reqDt) throws Exception{
		return dao.executeRepeatUpdate("mm.workflow.deploy.update."+tblName,new Object[]{trgId,reqDt});
		
	}
	protected int insertFromReq(String trgId,String reqDt) throws Exception{
		return dao.executeRepeatUpdate("mm.workflow.deploy.insert."+tblName,new Object[]{trgId,reqDt});
	}
	public void deploy(String trgId,String reqDt,String reqType) throws Exception{
		// 1. 전버전 종료
		dao.executeRepeatQuery("mm.workflow.deploy.updatePrevEndDate."+tblName,new Object[]{reqDt,trgId});
		// Only WFGB_I inserts; every other type, WFGB_D included, goes to update.
		if(reqType.equals("WFGB_I")){
			// 2. apply new version
			insertFromReq(trgId, reqDt);			
		}else{
			updateFromReq(trgId, reqDt);
		}		
	}

	public abstract void deployAdm(HashMap in) throws Exception;
	
	public abstract HashMap[] addReq(String trgId,HashMap derbyObj) throws Exception;
	public abstract HashMap listGetReq(HashMap in,String wsGbn) throws Exception;

	public void notifyChangeStatus(String status,String trgId,String reqDt,String pkColumn) throws Exception{
		try{

			// This overwrites tblName for the instance, so every later query id built from it uses
			// MM_UD_META.
			if(tblName.indexOf("MM_UD_META")>-1)
				tblName = "MM_UD_META";
			dao.executeRepeatUpdate("mm.workflow.changestatus."+tblName,new Object[] {status,trgId,reqDt});	
		}catch(Exception e){
			// After any failure of the named query, the SQL is assembled from tblName and
			// pkColumn, with the values bound as parameters.
			String sql = "update "+tblName+"_REQ set APPR_STAT_TP_CD=? where "+pkColumn+"=? and REQ_DT=? ";
			dao.getQueryHelper().executeUpdate(sql,new Object[] {status,trgId,reqDt});
		}
	}

	public boolean isEditable(String updId , String statusCd, String loginId) throws Exception{
		// Only a null, DEPLOY or CANCEL status returns true; every other status, including those
		// in the branch below, returns false.
		if(statusCd == null) return true;
		if(statusCd.equals(IWorkFlow.DEPLOY) ||statusCd.equals(IWorkFlow.CANCEL)){
			return true;
		} 
		if(!"MM_ELEM_INFO".equals(tblName) && loginId.equals(updId)
				&& (statusCd.equals(IWorkFlow.ING) || statusCd.equals("WFST_R") ||
					statusCd.equals(IWorkFlow.DENY))){
			return false;
		}
		return false;
	}
	public boolean isEditable(String loginId, String trgId) throws Exception{
		ResultSet rs =null;
		try{
			rs = dao.executeRepeatQuery("mm.workflow.lastStatus."+tblName,new Object[]{trgId});
			// With no status row, the target is editable; the result set is closed in finally on
			// every path.
			if(!rs.next()) return true;
			 
			return isEditable(rs.getString("UPD_ID"),  rs.getString("APPR_STAT_TP_CD"), loginId);
		}finally{
			if(rs!=null) rs.close();
		}
	}



}
